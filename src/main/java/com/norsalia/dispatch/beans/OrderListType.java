package com.norsalia.dispatch.beans;

/** The "type" of dispatchdelivery.intelligentDelivery: the route list of all undone orders, or the 待取货 / 待送货 tab. */
public enum OrderListType {
    TYPE_INTELLI("0"),
    TYPE_GET_GOODS("1"),
    TYPE_SEND_GOODS("2");

    private String type;

    OrderListType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
