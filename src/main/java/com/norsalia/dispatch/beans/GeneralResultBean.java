/*
 * Adds a result payload of any type T to ResultBean.
 */
package com.norsalia.dispatch.beans;

public class GeneralResultBean<T> extends ResultBean {

    private T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
