/*
 * Extends ResultBean with result, whose info carries the version-check answer: isForced,
 * description and url, all strings. The response shape nests result and then info, so either level
 * can be null when absent. Callers must check both levels before reading a field.
 */
package com.norsalia.dispatch.beans;

public class UpdateResultBean extends ResultBean {

    private UpdateResult result;

    public UpdateResult getResult() {
        return result;
    }

    public void setResult(UpdateResult result) {
        this.result = result;
    }

    public static class UpdateResult {

        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public static class InfoBean {

            /**
             * A text flag, not a boolean; comparing it is up to the caller.
             */
            private String isForced;
            private String description;
            private String url;

            public String getIsForced() {
                return isForced;
            }

            public void setIsForced(String isForced) {
                this.isForced = isForced;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
