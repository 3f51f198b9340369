/*
 * Holds a single isOpen value, kept as a String instead of a boolean.
 */
package com.norsalia.dispatch.beans;

public class CheckIntelliResult {

    private String isOpen;

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }
}
