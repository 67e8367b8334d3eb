/*
 * Event carrying a single user id string, given to the constructor and readable or replaceable
 * afterwards; null is accepted.
 */
package com.valdavel.framework.event;

/**
 *
 * 通知哪个电话移除掉
 *
 * **/
public class RemoveSessionEvent {


    public RemoveSessionEvent(String removeUserId) {
        this.removeUserId = removeUserId;
    }

    private String removeUserId;
    public String getRemoveUserId() {
        return removeUserId;
    }

    public void setRemoveUserId(String removeUserId) {
        this.removeUserId = removeUserId;
    }
}
