/*
 * Holds one flag, isOpen, as text, so callers compare the string themselves.
 */
package com.norsalia.dispatch.beans;

public class ShouldShowIntelliResult {

    private String isOpen;

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }
}
