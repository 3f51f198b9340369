package com.norsalia.dispatch.beans;

import java.util.List;

public class DistanceResultBean {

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

        private List<DistanceBean> list;

        public List<DistanceBean> getList() {
            return list;
        }

        public void setList(List<DistanceBean> list) {
            this.list = list;
        }
    }
}
