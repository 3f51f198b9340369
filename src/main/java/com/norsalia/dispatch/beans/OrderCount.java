/*
 * Three order counts as strings: grapCount, deliveryCount and count; the class keeps no link
 * between them, so count is not checked against the other two.
 */
package com.norsalia.dispatch.beans;

public class OrderCount {

    private String grapCount;
    private String deliveryCount;
    private String count;

    public String getGrapCount() {
        return grapCount;
    }

    public void setGrapCount(String grapCount) {
        this.grapCount = grapCount;
    }

    public String getDeliveryCount() {
        return deliveryCount;
    }

    public void setDeliveryCount(String deliveryCount) {
        this.deliveryCount = deliveryCount;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
