package com.norsalia.dispatch.beans;

import java.util.List;

public class OrderListResultBean {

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

        private List<OrderListBean> list;
        private InfoBean info;

        public List<OrderListBean> getList() {
            return list;
        }

        public void setList(List<OrderListBean> list) {
            this.list = list;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public static class InfoBean {

            private String wCount;
            private String wBounty;
            private String tCount;
            private String tBounty;
            private String pCount;
            private String pBounty;

            public String getWCount() {
                return wCount;
            }

            public void setWCount(String wCount) {
                this.wCount = wCount;
            }

            public String getWBounty() {
                return wBounty;
            }

            public void setWBounty(String wBounty) {
                this.wBounty = wBounty;
            }

            public String getTCount() {
                return tCount;
            }

            public void setTCount(String tCount) {
                this.tCount = tCount;
            }

            public String getTBounty() {
                return tBounty;
            }

            public void setTBounty(String tBounty) {
                this.tBounty = tBounty;
            }

            public String getPCount() {
                return pCount;
            }

            public void setPCount(String pCount) {
                this.pCount = pCount;
            }

            public String getPBounty() {
                return pBounty;
            }

            public void setPBounty(String pBounty) {
                this.pBounty = pBounty;
            }
        }
    }
}
