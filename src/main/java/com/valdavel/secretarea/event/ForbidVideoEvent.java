/*
 * Wraps a single HostVideoBean reference, given to the constructor and readable or replaceable
 * through the getter and setter.
 */
package com.valdavel.secretarea.event;

import com.valdavel.secretarea.bean.HostVideoBean;

public class ForbidVideoEvent {

    private HostVideoBean bean;

    public ForbidVideoEvent(HostVideoBean bean) {
        this.bean = bean;
    }

    public HostVideoBean getBean() {
        return bean;
    }

    public void setBean(HostVideoBean bean) {
        this.bean = bean;
    }
}
