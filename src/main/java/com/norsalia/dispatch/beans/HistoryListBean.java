/*
 * Groups HistoryItemBean entries under one historyMonth and carries an open flag that lives only
 * in memory.
 */
package com.norsalia.dispatch.beans;

import com.alibaba.fastjson.annotation.JSONField;
import java.util.List;

public class HistoryListBean {

    private String historyMonth;
    private List<HistoryItemBean> list;
    private boolean open;

    public String getHistoryMonth() {
        return historyMonth;
    }

    public void setHistoryMonth(String historyMonth) {
        this.historyMonth = historyMonth;
    }

    public List<HistoryItemBean> getList() {
        return list;
    }

    public void setList(List<HistoryItemBean> list) {
        this.list = list;
    }

    /**
     * The JSONField flags make fastjson skip open in both directions, so a parsed bean always
     * starts with open false and the flag is never written out.
     */
    @JSONField(serialize = false, deserialize = false)
    public boolean isOpen() {
        return open;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setOpen(boolean open) {
        this.open = open;
    }
}
