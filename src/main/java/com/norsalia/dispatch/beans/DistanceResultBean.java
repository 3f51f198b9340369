/*
 * Response for the distance breakdown: it extends the package-level ResultBean, and its nested
 * result holds the DistanceBean list.
 */
package com.norsalia.dispatch.beans;

import java.util.List;

public class DistanceResultBean extends com.norsalia.dispatch.beans.ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * The list is null when the response has no list key, so check it before iterating.
         */
        private List<DistanceBean> list;

        public List<DistanceBean> getList() {
            return list;
        }

        public void setList(List<DistanceBean> list) {
            this.list = list;
        }
    }
}
