/*
 * Response for a review list: it extends the package-level ResultBean and puts its data in result,
 * a nested class holding the AppriseBean list and the average user and shop scores.
 */
package com.norsalia.dispatch.beans;

import java.util.List;

public class AppriseListBean extends com.norsalia.dispatch.beans.ResultBean {

    /**
     * Inside this class body the simple name ResultBean means the nested class below, not the
     * package-level one that is extended.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private List<AppriseBean> list;
        private String avgUserScore;
        private String avgShopScore;

        public List<AppriseBean> getList() {
            return list;
        }

        public void setList(List<AppriseBean> list) {
            this.list = list;
        }

        public String getAvgUserScore() {
            return avgUserScore;
        }

        public void setAvgUserScore(String avgUserScore) {
            this.avgUserScore = avgUserScore;
        }

        public String getAvgShopScore() {
            return avgShopScore;
        }

        public void setAvgShopScore(String avgShopScore) {
            this.avgShopScore = avgShopScore;
        }
    }
}
