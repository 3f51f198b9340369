/*
 * One dated entry inside a HistoryListBean group: the historyDate string and its order count, both
 * kept as strings.
 */
package com.norsalia.dispatch.beans;

public class HistoryItemBean {

    private String historyDate;
    private String orderCount;

    public String getHistoryDate() {
        return historyDate;
    }

    public void setHistoryDate(String historyDate) {
        this.historyDate = historyDate;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }
}
