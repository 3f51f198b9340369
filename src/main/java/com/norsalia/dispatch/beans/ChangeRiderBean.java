/*
 * Response listing riders: it extends the package-level ResultBean, and its nested result holds
 * ListBean entries, each with a name, job number, phone, job status and riderId, all as strings.
 */
package com.norsalia.dispatch.beans;

import java.util.List;

public class ChangeRiderBean extends com.norsalia.dispatch.beans.ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * All five fields stay null when the JSON omits them, since nothing in this class sets
             * defaults.
             */
            private String name;
            private String jobNum;
            private String phone;
            /**
             * jobStatus here is a String, while the logged-in rider's ContactUitls.JOB_STATUS is
             * an int, so comparing the two needs a parse.
             */
            private String jobStatus;
            private String riderId;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getJobNum() {
                return jobNum;
            }

            public void setJobNum(String jobNum) {
                this.jobNum = jobNum;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getJobStatus() {
                return jobStatus;
            }

            public void setJobStatus(String jobStatus) {
                this.jobStatus = jobStatus;
            }

            public String getRiderId() {
                return riderId;
            }

            public void setRiderId(String riderId) {
                this.riderId = riderId;
            }
        }
    }
}
