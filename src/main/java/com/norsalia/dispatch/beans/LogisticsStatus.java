package com.norsalia.dispatch.beans;

/** logisticsStatus codes of an order in delivery; the next flow opeType is the status + 1. */
public enum LogisticsStatus {
    WAIT_PICK("1", "待取货"),
    WAIT_SEND("2", "待送货");

    private String type;
    private String typeName;

    LogisticsStatus(String type, String typeName) {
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
