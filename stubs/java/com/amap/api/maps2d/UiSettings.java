/*
 * Stand-in for AMap 2D SDK's UiSettings (not used from the SDK here). The stand-in map draws no
 * zoom buttons and no logo, so these settings are only kept.
 */
package com.amap.api.maps2d;

public class UiSettings {

    boolean zoomControlsEnabled = true;
    int logoPosition;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setLogoPosition(int position) {
        logoPosition = position;
    }
}
