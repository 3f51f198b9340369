/*
 * Holds one message's title, content and creation time inside a nested result, on top of the
 * package-level ResultBean.
 */
package com.norsalia.dispatch.beans;

/**
 * message/queryMessageDetail 的返回
 */
public class MessageDetailBean extends com.norsalia.dispatch.beans.ResultBean {
    /**
     * The field's type is the nested ResultBean, which shadows the package-level class inside this
     * body.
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
         * No message id is kept here, unlike the entries of MessageListBean.
         */
        private String title;
        private String content;
        private String createTime;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
