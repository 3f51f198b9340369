/*
 * Stand-in for AMap 2D SDK's CameraUpdate (not used from the SDK here): a new camera target
 * and/or zoom level; a part left null keeps the camera's current one.
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public class CameraUpdate {

    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
