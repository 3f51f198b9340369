/*
 * Stand-in for AMap 2D SDK's Marker (not used from the SDK here): a marker on a MapView, made
 * from a copy of its MarkerOptions.
 */
package com.amap.api.maps2d.model;

public class Marker {

    /**
     * Called by the Marker on the map that holds it.
     */
    public interface Host {

        void removeMarker(Marker marker);

        void showInfoWindow(Marker marker);
    }

    private final Host host;
    private final LatLng position;
    private final String snippet;
    private final BitmapDescriptor icon;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        position = options.position;
        snippet = options.snippet;
        // The map draws markers still, so an animated marker shows its first icon.
        icon = options.icons.isEmpty() ? null : options.icons.get(0);
    }

    public void remove() {
        host.removeMarker(this);
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
