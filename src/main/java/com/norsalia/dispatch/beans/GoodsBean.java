/*
 * One goods line of an order: the name, quantity and spec, each kept as the string received.
 */
package com.norsalia.dispatch.beans;

public class GoodsBean {

    private String goodsName;
    /**
     * quantity is a String, so arithmetic on it needs parsing and a null check.
     */
    private String quantity;
    private String spec;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }
}
