/*
 * Detail of a history order: it extends OrderListBean and adds the shop accept time, freight,
 * reward amount, goods name, accept time and a nested OrderInfoBean.
 */
package com.norsalia.dispatch.beans;

public class HistoryOrderDetailResult extends OrderListBean {

    private String shopAcceptTime;
    /**
     * freight and rewardAmount stay Strings, so any sum of them needs parsing and a null check.
     */
    private String freight;
    private String rewardAmount;
    private String goodsName;
    private String acceptTime;
    /**
     * orderInfo stays null when the JSON has no orderInfo object.
     */
    private OrderInfoBean orderInfo;

    public String getShopAcceptTime() {
        return shopAcceptTime;
    }

    public void setShopAcceptTime(String shopAcceptTime) {
        this.shopAcceptTime = shopAcceptTime;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }
}
