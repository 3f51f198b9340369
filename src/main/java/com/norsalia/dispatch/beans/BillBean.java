/*
 * One monthly earnings row as strings: year and month kept apart, the order count and the bounty;
 * BillMonthBean carries a list of these.
 */
package com.norsalia.dispatch.beans;

public class BillBean {

    private String year;
    private String month;
    /**
     * Counts and amounts are Strings, so sums or formatting need parsing and a null check.
     */
    private String orderCount;
    private String bounty;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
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
