/*
 * Stand-in for Huawei Mobile Services (HMS) location (see LocationServices): the update callback.
 */
package com.huawei.hms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability availability) {
    }
}
