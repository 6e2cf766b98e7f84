// Stand-in for the HMS Map Kit (com.huawei.hms:maps), which is not served: where the camera looks.
package com.huawei.hms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
