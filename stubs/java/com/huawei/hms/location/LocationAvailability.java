/*
 * Stand-in for Huawei Mobile Services (HMS) location (see LocationServices): whether locations can
 * be had.
 */
package com.huawei.hms.location;

public final class LocationAvailability {
    private final boolean available;

    public LocationAvailability(boolean available) {
        this.available = available;
    }

    public boolean isLocationAvailable() {
        return available;
    }
}
