/*
 * Wraps a bare list of strings; unlike most response beans here, it does not extend ResultBean.
 */
package com.norsalia.dispatch.beans;

import java.util.List;

public class ErrorListBean {

    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
