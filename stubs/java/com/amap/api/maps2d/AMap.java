/*
 * Stand-in for AMap 2D SDK's AMap (not used from the SDK here): the state of one MapView, that is
 * its camera (target and zoom), its markers, the info window adapter and the map-click listener.
 * Camera changes apply at once, without animation.
 */
package com.amap.api.maps2d;

import android.view.View;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMapClickListener {

        void onMapClick(LatLng latLng);
    }

    public interface InfoWindowAdapter {

        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    LatLng target = new LatLng(0, 0);
    float zoom = 10;
    OnMapClickListener mapClickListener;
    InfoWindowAdapter infoWindowAdapter;

    private final Marker.Host host = new Marker.Host() {
        @Override
        public void removeMarker(Marker marker) {
            markers.remove(marker);
            view.hideInfoWindow(marker);
            view.invalidate();
        }

        @Override
        public void showInfoWindow(Marker marker) {
            if (markers.contains(marker)) {
                view.showInfoWindow(marker);
            }
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void animateCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        // This stub takes the zoom as given and does not clamp it to a minimum or maximum level,
        // unlike the SDK, which keeps the zoom inside the map's supported range.
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        view.requestLayout();
        view.invalidate();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(host, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }
}
