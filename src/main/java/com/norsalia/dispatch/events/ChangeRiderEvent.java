/*
 * Carries a phone string that is set once in the constructor; there is no setter.
 */
package com.norsalia.dispatch.events;

public class ChangeRiderEvent {

    private String phone;

    public ChangeRiderEvent(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
