/*
 * Holds the profile-completion response: a nickname, a wx value and a releaseAuth flag, with plain
 * accessors.
 */
package com.valdavel.secretarea.bean;

/**
 * 完善资料的返回
 */
public class NecessaryInfoBean {

    private String nickName;
    private String wx;
    /**
     * The flag stays false until it is set.
     */
    private boolean releaseAuth;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public boolean isReleaseAuth() {
        return releaseAuth;
    }

    public void setReleaseAuth(boolean releaseAuth) {
        this.releaseAuth = releaseAuth;
    }

}
