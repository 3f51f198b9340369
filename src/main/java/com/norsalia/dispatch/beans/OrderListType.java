package com.norsalia.dispatch.beans;

/** The "type" of dispatchdelivery.intelligentDelivery: the route list of all undone orders, or the 待取货 / 待送货 tab. */
public enum OrderListType {
    TYPE_INTELLI("0", "智能路线"),
    TYPE_GET_GOODS("1", "待取货"),
    TYPE_SEND_GOODS("2", "待送货");

    private String type;
    private String typeName;

    OrderListType(String type, String typeName) {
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
