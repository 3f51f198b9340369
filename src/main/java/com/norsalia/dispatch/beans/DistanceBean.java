/*
 * One row of earnings grouped by distance: a distance range, the order count and the bounty, all
 * kept as strings.
 */
package com.norsalia.dispatch.beans;

public class DistanceBean {

    /**
     * distanceRange is one String; any bounds in it must be parsed out by whoever reads it.
     */
    private String distanceRange;
    private String orderCount;
    private String bounty;

    public String getDistanceRange() {
        return distanceRange;
    }

    public void setDistanceRange(String distanceRange) {
        this.distanceRange = distanceRange;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getBounty() {
        return bounty;
    }

    public void setBounty(String bounty) {
        this.bounty = bounty;
    }
}
