/*
 * A fixed pair of a label and a colour resource. The int is a resource id checked by @ColorRes
 * lint, not a resolved colour value.
 */
package com.norsalia.dispatch.beans;

import android.support.annotation.ColorRes;

public class SheetItemBean {

    private String name;
    private int color;

    public SheetItemBean(String name, @ColorRes int color) {
        this.name = name;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    @ColorRes
    public int getColor() {
        return color;
    }
}
