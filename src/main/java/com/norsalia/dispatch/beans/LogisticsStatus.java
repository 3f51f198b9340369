package com.norsalia.dispatch.beans;

/** logisticsStatus codes of an order in delivery; the next flow opeType is the status + 1. */
public enum LogisticsStatus {
    WAIT_PICK("1"),
    WAIT_SEND("2");

    private String type;

    LogisticsStatus(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
