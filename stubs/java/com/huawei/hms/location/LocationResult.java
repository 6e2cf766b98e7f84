/*
 * Stand-in for Huawei Mobile Services (HMS) location (see LocationServices): a batch of locations.
 */
package com.huawei.hms.location;

import android.location.Location;

import java.util.List;

public final class LocationResult {
    private final List<Location> locations;

    public LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public List<Location> getLocations() {
        return locations;
    }
}
