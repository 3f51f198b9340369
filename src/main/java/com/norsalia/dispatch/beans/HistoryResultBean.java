/*
 * Response for order history: the package-level ResultBean plus a result whose list holds
 * HistoryListBean groups, each holding HistoryItemBean entries by date.
 */
package com.norsalia.dispatch.beans;

import java.util.List;

public class HistoryResultBean extends com.norsalia.dispatch.beans.ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private List<HistoryListBean> list;

        public List<HistoryListBean> getList() {
            return list;
        }

        public void setList(List<HistoryListBean> list) {
            this.list = list;
        }
    }
}
