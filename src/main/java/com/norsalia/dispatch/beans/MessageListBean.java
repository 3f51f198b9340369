/*
 * Carries a list of message summaries in result; each ListBean has a messageId, title, content and
 * creation time, all as strings.
 */
package com.norsalia.dispatch.beans;

import java.util.List;

/**
 * message/queryMessageList 的返回
 */
public class MessageListBean extends com.norsalia.dispatch.beans.ResultBean {
    /**
     * The nested ResultBean again shadows the package-level class, so this field is the wrapper
     * that holds list.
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
         * list is null when the response omits it, which differs from an empty list; handle both
         * cases.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * messageId appears only on list entries; MessageDetailBean's result has no id, so the
             * id has to come from here.
             */
            private String messageId;
            private String title;
            private String content;
            private String createTime;

            public String getMessageId() {
                return messageId;
            }

            public void setMessageId(String messageId) {
                this.messageId = messageId;
            }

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
}
