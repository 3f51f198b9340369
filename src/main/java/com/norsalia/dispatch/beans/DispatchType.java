/*
 * Pairs the three dispatch code strings "1" to "3" with Chinese display names; compare getType()
 * with the String field, not the enum name.
 */
package com.norsalia.dispatch.beans;

/** dispatchType codes of an order. */
public enum DispatchType {
    TYPE_GRAB("1", "抢单"),
    TYPE_MANUALLY("2", "人工派单"),
    TYPE_INTELLI("3", "智能派单");

    private String type;
    private String typeName;

    DispatchType(String type, String typeName) {
        this.type = type;
        this.typeName = typeName;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }
}
