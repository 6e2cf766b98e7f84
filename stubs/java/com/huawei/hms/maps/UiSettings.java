// Stand-in for the HMS Map Kit (com.huawei.hms:maps), which is not served: the map's control switches, only stored.
package com.huawei.hms.maps;

public final class UiSettings {
    /**
     * Every switch starts false here and only stores what the setters put in, while the Map Kit
     * map starts with its gestures, compass and zoom controls on.
     */
    private boolean myLocationButtonEnabled, scrollGesturesEnabled, compassEnabled, zoomGesturesEnabled, zoomControlsEnabled;

    public boolean isMyLocationButtonEnabled() { return myLocationButtonEnabled; }
    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButtonEnabled = enabled; }
    public boolean isScrollGesturesEnabled() { return scrollGesturesEnabled; }
    public void setScrollGesturesEnabled(boolean enabled) { scrollGesturesEnabled = enabled; }
    public boolean isCompassEnabled() { return compassEnabled; }
    public void setCompassEnabled(boolean enabled) { compassEnabled = enabled; }
    public boolean isZoomGesturesEnabled() { return zoomGesturesEnabled; }
    public void setZoomGesturesEnabled(boolean enabled) { zoomGesturesEnabled = enabled; }
    public boolean isZoomControlsEnabled() { return zoomControlsEnabled; }
    public void setZoomControlsEnabled(boolean enabled) { zoomControlsEnabled = enabled; }
}
