/*
 * Pairs an int count with a list of WaitPickBean. The count is a separate field and is not derived
 * from the list size.
 */
package com.norsalia.dispatch.beans;

import java.util.List;

public class WaitGrabResult {

    private int count;
    private List<WaitPickBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<WaitPickBean> getList() {
        return list;
    }

    public void setList(List<WaitPickBean> list) {
        this.list = list;
    }
}
