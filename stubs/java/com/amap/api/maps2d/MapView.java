/*
 * Stand-in for AMap 2D SDK's MapView (not used from the SDK here: the real one needs a key and
 * outside network). It draws no tiles: each marker's bitmap stands with its bottom centre on the
 * marker's point, placed by a Web Mercator projection around the camera target (a grey dot when a
 * marker has no bitmap). The info window view from the adapter is shown above its marker, and a
 * tap calls the map-click listener with the LatLng under the finger.
 */
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;

public class MapView extends FrameLayout {

    private static final String KEY_LAT = "com.amap.api.maps2d.MapView.lat";
    private static final String KEY_LNG = "com.amap.api.maps2d.MapView.lng";
    private static final String KEY_ZOOM = "com.amap.api.maps2d.MapView.zoom";

    private final AMap map = new AMap(this);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Marker infoMarker;
    private View infoWindow;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFEEEEEE);
        dotPaint.setColor(Color.GRAY);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Restores the camera saved by onSaveInstanceState.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            map.target = new LatLng(savedInstanceState.getDouble(KEY_LAT), savedInstanceState.getDouble(KEY_LNG));
            map.zoom = savedInstanceState.getFloat(KEY_ZOOM);
        }
    }

    /**
     * Nothing loads or runs in the background, so there is nothing to resume.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.markers.clear();
        if (infoMarker != null) {
            hideInfoWindow(infoMarker);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDouble(KEY_LAT, map.target.latitude);
        outState.putDouble(KEY_LNG, map.target.longitude);
        outState.putFloat(KEY_ZOOM, map.zoom);
    }

    void showInfoWindow(Marker marker) {
        if (infoMarker != null) {
            hideInfoWindow(infoMarker);
        }
        if (map.infoWindowAdapter == null) {
            return;
        }
        View window = map.infoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            window = map.infoWindowAdapter.getInfoContents(marker);
        }
        if (window == null) {
            return;
        }
        if (window.getParent() instanceof ViewGroup) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        infoMarker = marker;
        infoWindow = window;
        addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Hides the info window if it belongs to the marker.
     */
    void hideInfoWindow(Marker marker) {
        if (infoMarker == marker && infoWindow != null) {
            removeView(infoWindow);
            infoMarker = null;
            infoWindow = null;
        }
    }

    /**
     * Size of the whole world in pixels at the camera's zoom (256 dp at zoom 0).
     */
    private double worldSize() {
        return 256 * getResources().getDisplayMetrics().density * Math.pow(2, map.zoom);
    }

    private double worldX(double longitude) {
        return (longitude + 180) / 360 * worldSize();
    }

    private double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize();
    }

    private PointF toScreen(LatLng latLng) {
        return new PointF((float) (getWidth() / 2.0 + worldX(latLng.longitude) - worldX(map.target.longitude)),
                (float) (getHeight() / 2.0 + worldY(latLng.latitude) - worldY(map.target.latitude)));
    }

    private LatLng fromScreen(float x, float y) {
        double wx = worldX(map.target.longitude) + x - getWidth() / 2.0;
        double wy = worldY(map.target.latitude) + y - getHeight() / 2.0;
        double longitude = wx / worldSize() * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / worldSize()))));
        return new LatLng(latitude, longitude);
    }

    private Bitmap iconOf(Marker marker) {
        return marker.getIcon() == null ? null : marker.getIcon().getBitmap(getContext());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Marker marker : map.markers) {
            if (marker.getPosition() == null) {
                continue;
            }
            PointF p = toScreen(marker.getPosition());
            Bitmap icon = iconOf(marker);
            if (icon != null) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
            } else {
                canvas.drawCircle(p.x, p.y, 6 * getResources().getDisplayMetrics().density, dotPaint);
            }
        }
    }

    /**
     * Lays the info window out centred above its marker's icon.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoWindow != null && infoMarker.getPosition() != null) {
            PointF p = toScreen(infoMarker.getPosition());
            Bitmap icon = iconOf(infoMarker);
            int x = (int) p.x - infoWindow.getMeasuredWidth() / 2;
            int y = (int) p.y - (icon == null ? 0 : icon.getHeight()) - infoWindow.getMeasuredHeight();
            infoWindow.layout(x, y, x + infoWindow.getMeasuredWidth(), y + infoWindow.getMeasuredHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (map.mapClickListener != null) {
                map.mapClickListener.onMapClick(fromScreen(event.getX(), event.getY()));
            }
        }
        return true;
    }
}
