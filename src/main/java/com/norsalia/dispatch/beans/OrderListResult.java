/*
 * Wraps a list of OrderBean items with three counters, waitPickCount, waitSendCount and
 * undoneCount, all kept as strings. The list and the counts are separate fields, so nothing here
 * ties a counter to the size of the list.
 */
package com.norsalia.dispatch.beans;

import java.util.List;

public class OrderListResult {

    private List<OrderBean> list;
    /**
     * Text, not a number. Callers convert it, and it is null when never set.
     */
    private String waitPickCount;
    private String waitSendCount;
    private String undoneCount;

    public List<OrderBean> getList() {
        return list;
    }

    public void setList(List<OrderBean> list) {
        this.list = list;
    }

    public String getWaitPickCount() {
        return waitPickCount;
    }

    public void setWaitPickCount(String waitPickCount) {
        this.waitPickCount = waitPickCount;
    }

    public String getWaitSendCount() {
        return waitSendCount;
    }

    public void setWaitSendCount(String waitSendCount) {
        this.waitSendCount = waitSendCount;
    }

    public String getUndoneCount() {
        return undoneCount;
    }

    public void setUndoneCount(String undoneCount) {
        this.undoneCount = undoneCount;
    }
}
