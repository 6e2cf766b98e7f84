/*
 * Stand-in for Huawei Mobile Services (HMS) location, which isn't served and has no service on this
 * host: the entry points the app calls. There is no HMS location provider, so the settings check
 * fails and no location is delivered.
 */
package com.huawei.hms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient();
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient();
    }
}
