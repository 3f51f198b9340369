/*
 * Response for history statistics: the package-level ResultBean plus a nested result with eleven
 * counters, rankings and a ratio, every one kept as a String.
 */
package com.norsalia.dispatch.beans;

public class HistoryStatisticBean extends com.norsalia.dispatch.beans.ResultBean {

    /**
     * Typed as the nested ResultBean, which shadows the package-level class of that name inside
     * this body.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Every field stays null when its key is missing, so a screen showing these must check
         * each one before parsing or display.
         */
        private String finishNumber;
        private String numberRanking;
        private String punctualityRanking;
        /**
         * punctualityRatio is stored exactly as received; this class does no scaling or rounding.
         */
        private String punctualityRatio;
        private String systemNumber;
        /**
         * grabNumber, dispatchNumber and systemNumber are separate counts; the class keeps no sum
         * of them and does not check that they add up to finishNumber.
         */
        private String grabNumber;
        private String dispatchNumber;
        private String wNumber;
        private String runNumber;
        private String errorNumber;
        private String groupNumber;

        public String getFinishNumber() {
            return finishNumber;
        }

        public void setFinishNumber(String finishNumber) {
            this.finishNumber = finishNumber;
        }

        public String getNumberRanking() {
            return numberRanking;
        }

        public void setNumberRanking(String numberRanking) {
            this.numberRanking = numberRanking;
        }

        public String getPunctualityRanking() {
            return punctualityRanking;
        }

        public void setPunctualityRanking(String punctualityRanking) {
            this.punctualityRanking = punctualityRanking;
        }

        public String getPunctualityRatio() {
            return punctualityRatio;
        }

        public void setPunctualityRatio(String punctualityRatio) {
            this.punctualityRatio = punctualityRatio;
        }

        public String getSystemNumber() {
            return systemNumber;
        }

        public void setSystemNumber(String systemNumber) {
            this.systemNumber = systemNumber;
        }

        public String getGrabNumber() {
            return grabNumber;
        }

        public void setGrabNumber(String grabNumber) {
            this.grabNumber = grabNumber;
        }

        public String getDispatchNumber() {
            return dispatchNumber;
        }

        public void setDispatchNumber(String dispatchNumber) {
            this.dispatchNumber = dispatchNumber;
        }

        /**
         * The lower-case w in getwNumber and setwNumber keeps the JavaBeans property name wNumber;
         * a getWNumber would name the property WNumber instead.
         */
        public String getwNumber() {
            return wNumber;
        }

        public void setwNumber(String wNumber) {
            this.wNumber = wNumber;
        }

        public String getRunNumber() {
            return runNumber;
        }

        public void setRunNumber(String runNumber) {
            this.runNumber = runNumber;
        }

        public String getErrorNumber() {
            return errorNumber;
        }

        public void setErrorNumber(String errorNumber) {
            this.errorNumber = errorNumber;
        }

        public String getGroupNumber() {
            return groupNumber;
        }

        public void setGroupNumber(String groupNumber) {
            this.groupNumber = groupNumber;
        }
    }
}
