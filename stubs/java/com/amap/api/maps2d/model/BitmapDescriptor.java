/*
 * Stand-in for AMap 2D SDK's BitmapDescriptor (not used from the SDK here): a marker image, given
 * as a bitmap or as a drawable resource that is decoded the first time the map draws it.
 */
package com.amap.api.maps2d.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDescriptor {

    private Bitmap bitmap;
    private final int resId;

    BitmapDescriptor(Bitmap bitmap, int resId) {
        this.bitmap = bitmap;
        this.resId = resId;
    }

    /**
     * May be null when the bitmap given was null or the resource can't be decoded.
     */
    public Bitmap getBitmap(Context context) {
        if (bitmap == null && resId != 0) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        }
        return bitmap;
    }
}
