/*
 * Stand-in for AMap 2D SDK's MarkerOptions (not used from the SDK here): what a marker is made
 * from. addMarker copies it, so later changes don't move markers already added.
 */
package com.amap.api.maps2d.model;

import java.util.ArrayList;

public class MarkerOptions {

    LatLng position;
    String title;
    String snippet;
    boolean draggable;
    ArrayList<BitmapDescriptor> icons = new ArrayList<>();
    int period;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        icons = new ArrayList<>();
        icons.add(icon);
        return this;
    }

    /**
     * Several icons make an animated marker in the SDK.
     */
    public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
        this.icons = new ArrayList<>(icons);
        return this;
    }

    /**
     * Speed of an animated marker's frames; the stand-in map draws markers still.
     */
    public MarkerOptions period(int period) {
        this.period = period;
        return this;
    }
}
