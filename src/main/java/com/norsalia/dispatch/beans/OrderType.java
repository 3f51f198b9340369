package com.norsalia.dispatch.beans;

/** orderType codes: "1" 外卖, "2"/"3" 跑腿 (取送件/代购), "4" 拼团; ALL is the summary row and the "all types" default. */
public enum OrderType {
    WAIMAI("1", "外卖订单"),
    PAOTUI("2", "跑腿订单"),
    PinTuan("4", "拼团订单"),
    ALL("0", "全部订单");

    private String type;
    private String typeName;

    OrderType(String type, String typeName) {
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
