/*
 * Response for a per-day bill list: it extends the package-level ResultBean, and its result holds
 * a list of ListBean rows, each with a date, an order count and a bounty.
 */
package com.norsalia.dispatch.beans;

import java.util.List;

public class BillDayBean extends com.norsalia.dispatch.beans.ResultBean {

    /**
     * The type is the nested ResultBean, which shadows the package-level class of the same name
     * inside this body.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * Unlike BillBean, a day row has a single date string instead of separate year and
             * month fields.
             */
            private String date;
            private String orderCount;
            private String bounty;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getOrderCount() {
                return orderCount;
            }

            public void setOrderCount(String orderCount) {
                this.orderCount = orderCount;
            }

            public String getBounty() {
                return bounty;
            }

            public void setBounty(String bounty) {
                this.bounty = bounty;
            }
        }
    }
}
