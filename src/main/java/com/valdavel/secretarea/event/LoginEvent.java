/*
 * Event wrapping one int type set once; values outside the documented codes are not rejected.
 */
package com.valdavel.secretarea.event;

/**
 * 登录事件: 0 退出登录, 1 登录成功, 2 登录失败
 */
public class LoginEvent {

    private int type;

    public LoginEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
