/*
 * Carries one order's details as a mutable bean. Codes, bounty, freight, accept time, total amount
 * and buyer remark are all kept as strings, and goods is a list of GoodsBean. No value is parsed,
 * checked or defaulted, so each getter returns null until its setter runs. Fields that hold
 * numbers must be converted by the caller.
 */
package com.norsalia.dispatch.beans;

import java.util.List;

public class OrderInfoBean {

    private String orderCode;
    private String logisticsCode;
    private String bounty;
    private String freight;
    private String shopAcceptTime;
    private String totalAmount;
    private String buyerRemark;
    /**
     * The list reference is stored and returned as given, so a change made through it by either
     * side shows in the bean. A null list stays null.
     */
    private List<GoodsBean> goods;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getLogisticsCode() {
        return logisticsCode;
    }

    public void setLogisticsCode(String logisticsCode) {
        this.logisticsCode = logisticsCode;
    }

    public String getBounty() {
        return bounty;
    }

    public void setBounty(String bounty) {
        this.bounty = bounty;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getShopAcceptTime() {
        return shopAcceptTime;
    }

    public void setShopAcceptTime(String shopAcceptTime) {
        this.shopAcceptTime = shopAcceptTime;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getBuyerRemark() {
        return buyerRemark;
    }

    public void setBuyerRemark(String buyerRemark) {
        this.buyerRemark = buyerRemark;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }
}
