/*
 * Holds two distances as text, distance and toTargetDistance, read and written only through plain
 * getters and setters, with no checks or conversion.
 */
package com.norsalia.dispatch.beans;

public class OrderDetailDistance {

    private String distance;
    private String toTargetDistance;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getToTargetDistance() {
        return toTargetDistance;
    }

    public void setToTargetDistance(String toTargetDistance) {
        this.toTargetDistance = toTargetDistance;
    }
}
