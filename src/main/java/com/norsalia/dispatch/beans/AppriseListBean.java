package com.norsalia.dispatch.beans;

import java.util.List;

public class AppriseListBean {

    private String resultcode;
    private String resultdesc;
    private ResultBean result;

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getResultdesc() {
        return resultdesc;
    }

    public void setResultdesc(String resultdesc) {
        this.resultdesc = resultdesc;
    }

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
