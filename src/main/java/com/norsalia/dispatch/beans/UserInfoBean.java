/*
 * Extends the package's ResultBean with a result of the nested ResultBean type, which holds the
 * rider's profile. Name, account, area name, job number and isForceJobstatus are strings;
 * jobStatus, count, isHealthy and isRead are ints. The int fields are primitives, so they read 0
 * when never set, and a caller cannot tell that apart from a 0 that was sent. The string fields
 * read null instead.
 */
package com.norsalia.dispatch.beans;

/**
 * Written fully qualified because, inside this class, ResultBean names the nested type.
 */
public class UserInfoBean extends com.norsalia.dispatch.beans.ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String name;
        private String account;
        private String areaName;
        private String jobNum;
        /**
         * Kept as a string, while jobStatus beside it is an int, so the two values are compared in
         * different ways.
         */
        private String isForceJobstatus;
        private int jobStatus;
        private int count;
        private int isHealthy;
        private int isRead;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getJobNum() {
            return jobNum;
        }

        public void setJobNum(String jobNum) {
            this.jobNum = jobNum;
        }

        public String getIsForceJobstatus() {
            return isForceJobstatus;
        }

        public void setIsForceJobstatus(String isForceJobstatus) {
            this.isForceJobstatus = isForceJobstatus;
        }

        public int getJobStatus() {
            return jobStatus;
        }

        public void setJobStatus(int jobStatus) {
            this.jobStatus = jobStatus;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getIsHealthy() {
            return isHealthy;
        }

        public void setIsHealthy(int isHealthy) {
            this.isHealthy = isHealthy;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }
    }
}
