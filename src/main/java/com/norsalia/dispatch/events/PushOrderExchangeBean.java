/*
 * Carries one flag string fixed at construction; there is no setter.
 */
package com.norsalia.dispatch.events;

public class PushOrderExchangeBean {

    private String flag;

    public PushOrderExchangeBean(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }
}
