/*
 * Holds three int counts, grabCount, dispatchCount and count. Each starts at 0 and changes only
 * through its setter, so one instance can be filled in separate steps.
 */
package com.norsalia.dispatch.events;

public class UpdateCountEvent {

    private int grabCount;
    private int dispatchCount;
    private int count;

    public void setGrabCount(int grabCount) {
        this.grabCount = grabCount;
    }

    public int getDispatchCount() {
        return dispatchCount;
    }

    public void setDispatchCount(int dispatchCount) {
        this.dispatchCount = dispatchCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
