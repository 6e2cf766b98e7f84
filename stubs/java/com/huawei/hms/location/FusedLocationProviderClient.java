/*
 * Stand-in for Huawei Mobile Services (HMS) location (see LocationServices): with no HMS location
 * service there is no last location and no update is delivered.
 */
package com.huawei.hms.location;

import android.location.Location;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;

public final class FusedLocationProviderClient {
    public Task<Location> getLastLocation() {
        return Task.succeeded(null);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        callback.onLocationAvailability(new LocationAvailability(false));
        return Task.succeeded(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        return Task.succeeded(null);
    }
}
