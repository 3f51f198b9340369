/*
 * Login response: the package-level ResultBean with a LoginBean result carrying userKey, customer
 * id, job status, service phone, area name and area id.
 */
package com.norsalia.dispatch.beans;

public class LoginResult extends ResultBean {

    private LoginBean result;

    public LoginBean getResult() {
        return result;
    }

    public void setResult(LoginBean result) {
        this.result = result;
    }

    /**
     * Five of these six fields match statics in ContactUitls, whose comment says they are filled
     * on login; areaId has no counterpart there.
     */
    public static class LoginBean {

        private String userKey;
        private String custId;
        /**
         * jobStatus arrives as a String while ContactUitls.JOB_STATUS is an int, so storing it
         * there needs a parse that can fail on null or non-digit text.
         */
        private String jobStatus;
        private String serviceTel;
        private String areaName;
        private String areaId;

        public String getUserKey() {
            return userKey;
        }

        public void setUserKey(String userKey) {
            this.userKey = userKey;
        }

        public String getCustId() {
            return custId;
        }

        public void setCustId(String custId) {
            this.custId = custId;
        }

        public String getJobStatus() {
            return jobStatus;
        }

        public void setJobStatus(String jobStatus) {
            this.jobStatus = jobStatus;
        }

        public String getServiceTel() {
            return serviceTel;
        }

        public void setServiceTel(String serviceTel) {
            this.serviceTel = serviceTel;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }
    }
}
