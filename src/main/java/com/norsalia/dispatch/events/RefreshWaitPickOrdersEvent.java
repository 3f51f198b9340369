/*
 * Carries an int count fixed at construction, which can only be read through getCount.
 */
package com.norsalia.dispatch.events;

public class RefreshWaitPickOrdersEvent {

    private int count;

    public RefreshWaitPickOrdersEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
