/*
 * Holds a single areaId string with no checks; it is null until set.
 */
package com.norsalia.dispatch.beans;

public class StateResultBean {

    private String areaId;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}
