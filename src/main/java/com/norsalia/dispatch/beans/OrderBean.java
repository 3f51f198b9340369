/*
 * Holds one delivery order: logistics id and status, timing values, flags, shop and receiver
 * contact data and a check code, all as strings, plus a display-only distanceSpan. It can be
 * filled through its setters after the no-argument constructor, or copied from an
 * OrderDetailBean.LogisticsInfoBean by the second constructor. distanceSpan is excluded from JSON
 * in both directions, so it is only ever set in code.
 */
package com.norsalia.dispatch.beans;

import android.text.SpannableString;
import com.alibaba.fastjson.annotation.JSONField;

public class OrderBean {

    private String logisticsId;
    private String orderType;
    /**
     * The logisticsStatus code is a String compared with LogisticsStatus.getType(); for example,
     * "1" matches WAIT_PICK and "2" matches WAIT_SEND.
     */
    private String logisticsStatus;
    private String shopHandoverTime;
    /**
     * countdown is kept as text; any timer built on it must parse it and allow for null.
     */
    private String countdown;
    /**
     * isUrged, isOverTime, isRefunding and isAcceptTimeOut are flags kept as Strings, so checks
     * must compare text rather than booleans; null means the key was absent.
     */
    private String isUrged;
    private String isOverTime;
    private String isRefunding;
    private String isAcceptTimeOut;
    private String checkCode;
    /**
     * Matched against DispatchType.getType(); for example, "2" is TYPE_MANUALLY.
     */
    private String dispatchType;
    private String userSelectTime;
    private String pickUpTime;
    private String estimateTime;
    private String distance;
    private String shopName;
    private String shopAddress;
    private String lbsName;
    private String revName;
    private String revAddress;
    private String revPhoneNum;
    private String sendPhoneNum;
    private String buyerRemark;
    /**
     * Styled distance text; it stays null until setDistanceSpan is called, because neither
     * constructor sets it.
     */
    private CharSequence distanceSpan;

    /**
     * It has to be written out, because declaring the copying constructor removes Java's implicit
     * no-argument one; it leaves every field null for the setters to fill.
     */
    public OrderBean() {
    }

    /**
     * Copies the twenty-two shared fields one by one. buyerRemark and distanceSpan stay null, and
     * the fields that only the info has (coordinates, logo, accept time and goods name) are
     * dropped. A null info throws NullPointerException at the first getter.
     */
    public OrderBean(OrderDetailBean.LogisticsInfoBean info) {
        this.logisticsId = info.getLogisticsId();
        this.orderType = info.getOrderType();
        this.logisticsStatus = info.getLogisticsStatus();
        this.shopHandoverTime = info.getShopHandoverTime();
        this.countdown = info.getCountdown();
        this.isUrged = info.getIsUrged();
        this.isOverTime = info.getIsOverTime();
        this.isRefunding = info.getIsRefunding();
        this.isAcceptTimeOut = info.getIsAcceptTimeOut();
        this.checkCode = info.getCheckCode();
        this.dispatchType = info.getDispatchType();
        this.userSelectTime = info.getUserSelectTime();
        this.pickUpTime = info.getPickUpTime();
        this.estimateTime = info.getEstimateTime();
        // distance is copied as the raw string; distanceSpan is not rebuilt from it here, so a
        // caller that wants styled text must call setDistanceSpan.
        this.distance = info.getDistance();
        this.shopName = info.getShopName();
        this.shopAddress = info.getShopAddress();
        this.lbsName = info.getLbsName();
        this.revName = info.getRevName();
        this.revAddress = info.getRevAddress();
        this.revPhoneNum = info.getRevPhoneNum();
        this.sendPhoneNum = info.getSendPhoneNum();
    }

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

    public String getLogisticsStatus() {
        return logisticsStatus;
    }

    public void setLogisticsStatus(String logisticsStatus) {
        this.logisticsStatus = logisticsStatus;
    }

    public String getShopHandoverTime() {
        return shopHandoverTime;
    }

    public void setShopHandoverTime(String shopHandoverTime) {
        this.shopHandoverTime = shopHandoverTime;
    }

    public String getCountdown() {
        return countdown;
    }

    public void setCountdown(String countdown) {
        this.countdown = countdown;
    }

    public String getIsUrged() {
        return isUrged;
    }

    public void setIsUrged(String isUrged) {
        this.isUrged = isUrged;
    }

    public String getIsOverTime() {
        return isOverTime;
    }

    public void setIsOverTime(String isOverTime) {
        this.isOverTime = isOverTime;
    }

    public String getIsRefunding() {
        return isRefunding;
    }

    public void setIsRefunding(String isRefunding) {
        this.isRefunding = isRefunding;
    }

    public String getIsAcceptTimeOut() {
        return isAcceptTimeOut;
    }

    public void setIsAcceptTimeOut(String isAcceptTimeOut) {
        this.isAcceptTimeOut = isAcceptTimeOut;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getDispatchType() {
        return dispatchType;
    }

    public void setDispatchType(String dispatchType) {
        this.dispatchType = dispatchType;
    }

    public String getUserSelectTime() {
        return userSelectTime;
    }

    public void setUserSelectTime(String userSelectTime) {
        this.userSelectTime = userSelectTime;
    }

    public String getPickUpTime() {
        return pickUpTime;
    }

    public void setPickUpTime(String pickUpTime) {
        this.pickUpTime = pickUpTime;
    }

    public String getEstimateTime() {
        return estimateTime;
    }

    public void setEstimateTime(String estimateTime) {
        this.estimateTime = estimateTime;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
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

    public String getRevName() {
        return revName;
    }

    public void setRevName(String revName) {
        this.revName = revName;
    }

    public String getRevAddress() {
        return revAddress;
    }

    public void setRevAddress(String revAddress) {
        this.revAddress = revAddress;
    }

    public String getRevPhoneNum() {
        return revPhoneNum;
    }

    public void setRevPhoneNum(String revPhoneNum) {
        this.revPhoneNum = revPhoneNum;
    }

    public String getSendPhoneNum() {
        return sendPhoneNum;
    }

    public void setSendPhoneNum(String sendPhoneNum) {
        this.sendPhoneNum = sendPhoneNum;
    }

    public String getBuyerRemark() {
        return buyerRemark;
    }

    public void setBuyerRemark(String buyerRemark) {
        this.buyerRemark = buyerRemark;
    }

    @JSONField(serialize = false, deserialize = false)
    public CharSequence getDistanceSpan() {
        return distanceSpan;
    }

    /**
     * The setter accepts only a SpannableString although the field and getter use CharSequence, so
     * a plain String must be wrapped before it is stored.
     */
    @JSONField(serialize = false, deserialize = false)
    public void setDistanceSpan(SpannableString distanceSpan) {
        this.distanceSpan = distanceSpan;
    }
}
