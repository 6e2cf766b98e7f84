// Stand-in for the HMS Map Kit (com.huawei.hms:maps), which is not served: a camera move, applied by HuaweiMap.
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
