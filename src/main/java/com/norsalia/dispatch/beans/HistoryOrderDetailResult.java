package com.norsalia.dispatch.beans;

import android.text.SpannableString;
import com.alibaba.fastjson.annotation.JSONField;

public class HistoryOrderDetailResult {

    private String orderType;
    private String completeTime;
    private String useTime;
    private String disDistance;
    private String checkCode;
    private String isTimeOut;
    private String isAcceptTimeOut;
    private String dispatchType;
    private String bounty;
    private String sendName;
    private String sendAddress;
    private String sendPhoneNum;
    private String revLbsAddress;
    private String revAddress;
    private String revName;
    private String revPhone;
    private String shopAcceptTime;
    private String freight;
    private String rewardAmount;
    private String goodsName;
    private String acceptTime;
    private OrderInfoBean orderInfo;
    private CharSequence distanceSpan;

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getDisDistance() {
        return disDistance;
    }

    public void setDisDistance(String disDistance) {
        this.disDistance = disDistance;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getIsTimeOut() {
        return isTimeOut;
    }

    public void setIsTimeOut(String isTimeOut) {
        this.isTimeOut = isTimeOut;
    }

    public String getIsAcceptTimeOut() {
        return isAcceptTimeOut;
    }

    public void setIsAcceptTimeOut(String isAcceptTimeOut) {
        this.isAcceptTimeOut = isAcceptTimeOut;
    }

    public String getDispatchType() {
        return dispatchType;
    }

    public void setDispatchType(String dispatchType) {
        this.dispatchType = dispatchType;
    }

    public String getBounty() {
        return bounty;
    }

    public void setBounty(String bounty) {
        this.bounty = bounty;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    public String getSendPhoneNum() {
        return sendPhoneNum;
    }

    public void setSendPhoneNum(String sendPhoneNum) {
        this.sendPhoneNum = sendPhoneNum;
    }

    public String getRevLbsAddress() {
        return revLbsAddress;
    }

    public void setRevLbsAddress(String revLbsAddress) {
        this.revLbsAddress = revLbsAddress;
    }

    public String getRevAddress() {
        return revAddress;
    }

    public void setRevAddress(String revAddress) {
        this.revAddress = revAddress;
    }

    public String getRevName() {
        return revName;
    }

    public void setRevName(String revName) {
        this.revName = revName;
    }

    public String getRevPhone() {
        return revPhone;
    }

    public void setRevPhone(String revPhone) {
        this.revPhone = revPhone;
    }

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

    @JSONField(serialize = false, deserialize = false)
    public CharSequence getDistanceSpan() {
        return distanceSpan;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setDistanceSpan(SpannableString distanceSpan) {
        this.distanceSpan = distanceSpan;
    }
}
