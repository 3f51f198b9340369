/*
 * Full detail of one order, split in two parts. logisticsInfo is a LogisticsInfoBean that extends
 * OrderBean and adds shop and receiver coordinates, a shop logo, an accept time and a goods name;
 * orderInfo is an OrderInfoBean. OrderBean's copying constructor turns logisticsInfo into a plain
 * OrderBean and drops those five added fields.
 */
package com.norsalia.dispatch.beans;

public class OrderDetailBean {

    /**
     * This is null if the JSON omits logisticsInfo; passing that null to new OrderBean(...) throws
     * NullPointerException.
     */
    private LogisticsInfoBean logisticsInfo;
    private OrderInfoBean orderInfo;

    public LogisticsInfoBean getLogisticsInfo() {
        return logisticsInfo;
    }

    public void setLogisticsInfo(LogisticsInfoBean logisticsInfo) {
        this.logisticsInfo = logisticsInfo;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    /** The order part of the detail: the list row's fields, and where the shop and the buyer are. */
    public static class LogisticsInfoBean extends OrderBean {

        /**
         * Each coordinate is a single String; this class does no splitting or parsing of it.
         */
        private String shopCoordinate;
        private String revCoordinate;
        private String shopLogo;
        private String acceptTime;
        private String goodsName;

        public String getShopCoordinate() {
            return shopCoordinate;
        }

        public void setShopCoordinate(String shopCoordinate) {
            this.shopCoordinate = shopCoordinate;
        }

        public String getRevCoordinate() {
            return revCoordinate;
        }

        public void setRevCoordinate(String revCoordinate) {
            this.revCoordinate = revCoordinate;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public void setShopLogo(String shopLogo) {
            this.shopLogo = shopLogo;
        }

        public String getAcceptTime() {
            return acceptTime;
        }

        public void setAcceptTime(String acceptTime) {
            this.acceptTime = acceptTime;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }
    }
}
