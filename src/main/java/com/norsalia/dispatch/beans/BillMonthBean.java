/*
 * Response for the monthly bill list: the package-level ResultBean plus a result whose list holds
 * BillBean rows with year and month.
 */
package com.norsalia.dispatch.beans;

import java.util.List;

public class BillMonthBean extends com.norsalia.dispatch.beans.ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private List<BillBean> list;

        public List<BillBean> getList() {
            return list;
        }

        public void setList(List<BillBean> list) {
            this.list = list;
        }
    }
}
