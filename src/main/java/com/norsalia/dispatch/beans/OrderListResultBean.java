/*
 * Extends the package's ResultBean, so it carries resultcode and resultdesc. It adds a result
 * field whose type is the nested ResultBean declared here, and inside this file that name hides
 * the outer class. The nested class holds a list of OrderListBean rows and an InfoBean of six
 * string totals: three counts and three bounties, paired by prefix letter.
 */
package com.norsalia.dispatch.beans;

import java.util.List;

/**
 * The superclass is written fully qualified because, inside this class, the simple name ResultBean
 * refers to the nested type below.
 */
public class OrderListResultBean extends com.norsalia.dispatch.beans.ResultBean {

    /**
     * Refers to the nested ResultBean, not to the superclass.
     */
    private ResultBean result;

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

        /**
         * Counts and bounties are strings, paired by the w, t and p prefixes. Each getter
         * capitalises the letter after get, e.g. getWCount for wCount.
         */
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
