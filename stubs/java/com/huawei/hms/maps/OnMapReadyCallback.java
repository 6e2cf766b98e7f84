// Stand-in for the HMS Map Kit (com.huawei.hms:maps), which is not served.
package com.huawei.hms.maps;

public interface OnMapReadyCallback {
    void onMapReady(HuaweiMap map);
}
