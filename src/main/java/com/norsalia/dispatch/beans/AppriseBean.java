/*
 * Carries one review as plain strings: a name, the score, the text and the creation time;
 * AppriseListBean lists these beside two average scores.
 */
package com.norsalia.dispatch.beans;

public class AppriseBean {

    private String name;
    /**
     * The score is a String, so any numeric use must parse it and allow for null.
     */
    private String score;
    private String content;
    private String createTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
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
