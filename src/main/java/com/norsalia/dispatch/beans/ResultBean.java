/*
 * Holds the response status pair, resultcode and resultdesc, as strings. UpdateResultBean,
 * UserInfoBean and OrderListResultBean extend it and add their own result.
 */
package com.norsalia.dispatch.beans;

public class ResultBean {

    private String resultcode;
    private String resultdesc;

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
}
