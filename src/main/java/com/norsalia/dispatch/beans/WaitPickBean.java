/*
 * Holds one order awaiting pickup, all as strings: ids and type, the user's chosen time, the
 * distances to shop and to user, shop name and address, location name and receiver address, isTurn
 * and riderName. No field is parsed or checked. Distances and times therefore stay in whatever
 * text form they were set, and each is null until set.
 */
package com.norsalia.dispatch.beans;

public class WaitPickBean {

    /**
     * Only an id as text; nothing here checks that it is present or unique.
     */
    private String logisticsId;
    private String orderType;
    private String userSelectTime;
    /**
     * Distance as text, with no unit or number format applied here, so formatting belongs to
     * whoever displays it.
     */
    private String toShopDistance;
    private String toUserDistance;
    private String shopName;
    private String shopAddress;
    private String lbsName;
    private String revAddress;
    /**
     * Kept as text. riderName is a separate field, and nothing in this class ties the two
     * together.
     */
    private String isTurn;
    private String riderName;

    public String getLogisticsId() {
        return logisticsId;
    }

    public void setLogisticsId(String logisticsId) {
        this.logisticsId = logisticsId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getUserSelectTime() {
        return userSelectTime;
    }

    public void setUserSelectTime(String userSelectTime) {
        this.userSelectTime = userSelectTime;
    }

    public String getToShopDistance() {
        return toShopDistance;
    }

    public void setToShopDistance(String toShopDistance) {
        this.toShopDistance = toShopDistance;
    }

    public String getToUserDistance() {
        return toUserDistance;
    }

    public void setToUserDistance(String toUserDistance) {
        this.toUserDistance = toUserDistance;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getLbsName() {
        return lbsName;
    }

    public void setLbsName(String lbsName) {
        this.lbsName = lbsName;
    }

    public String getRevAddress() {
        return revAddress;
    }

    public void setRevAddress(String revAddress) {
        this.revAddress = revAddress;
    }

    public String getIsTurn() {
        return isTurn;
    }

    public void setIsTurn(String isTurn) {
        this.isTurn = isTurn;
    }

    public String getRiderName() {
        return riderName;
    }

    public void setRiderName(String riderName) {
        this.riderName = riderName;
    }
}
