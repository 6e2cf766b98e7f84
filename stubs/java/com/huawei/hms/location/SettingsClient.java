/*
 * Stand-in for Huawei Mobile Services (HMS) location (see LocationServices): the settings check,
 * which fails since this host has no HMS location service.
 */
package com.huawei.hms.location;

import com.huawei.hmf.tasks.Task;

public final class SettingsClient {
    public Task<Void> checkLocationSettings(LocationSettingsRequest request) {
        return Task.failed(new Exception("HMS location service is not available"));
    }
}
