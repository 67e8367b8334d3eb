/*
 * Holds one session's data as a mutable bean: string ids, string and long time fields, counts, a
 * unit price, a status, a reason, a permission object, a level and a token. Each is read and
 * written through a plain getter and setter. No setter checks or converts its value, so numeric
 * fields read 0 and reference fields read null until set.
 */
package com.valdavel.framework.dao.dbBeans;

public class SessionBean {

    private String sessionId;
    private String fromId;
    private String toId;
    /**
     * Kept as a String, unlike the long callTime and lastTime, so callers must agree on its format
     * themselves; nothing here parses it.
     */
    private String phoneStartTime;//开始打电话时间
    /**
     * A String, while giftCount is an int and unitPrice a double, so any arithmetic needs the
     * caller to parse it first.
     */
    private String diamondCount;//扣的金额
    private long callTime;//电话拨打成功返回的时间
    private int giftCount;//礼物金额
    private int giftSecond;//多少秒
    private String reason;//拨打失败原因
    private String heartbeatTime;//心跳时间

    public String getHeartbeatTime() {
        return heartbeatTime;
    }

    public void setHeartbeatTime(String heartbeatTime) {
        this.heartbeatTime = heartbeatTime;
    }

    /**
     * Free text; no set of allowed values is enforced here.
     */
    private String sessionStatus;

    public String getSessionStatus() {
        return sessionStatus;
    }

    public void setSessionStatus(String sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

    private long lastTime;  //最后消费的时间
    private double unitPrice;  //视频时间单价

    /**
     * Same BasicUserInfo.Permission type that PermissionChangeEvent carries, so the value from
     * such an event can be stored here directly.
     */
    private BasicUserInfo.Permission havePermissionVo;

    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public BasicUserInfo.Permission getHavePermissionVo() {
        return havePermissionVo;
    }

    public void setHavePermissionVo(BasicUserInfo.Permission havePermissionVo) {
        this.havePermissionVo = havePermissionVo;
    }

    public String getAgoraToken() {
        return agoraToken;
    }

    public void setAgoraToken(String agoraToken) {
        this.agoraToken = agoraToken;
    }

    /**
     * Declared below its accessors, which Java allows; getAgoraToken returns null until
     * setAgoraToken is called.
     */
    private String agoraToken;

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }


    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getPhoneStartTime() {
        return phoneStartTime;
    }

    public void setPhoneStartTime(String phoneStartTime) {
        this.phoneStartTime = phoneStartTime;
    }

    public String getDiamondCount() {
        return diamondCount;
    }

    public void setDiamondCount(String diamondCount) {
        this.diamondCount = diamondCount;
    }

    public long getCallTime() {
        return callTime;
    }

    public void setCallTime(long callTime) {
        this.callTime = callTime;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public int getGiftSecond() {
        return giftSecond;
    }

    public void setGiftSecond(int giftSecond) {
        this.giftSecond = giftSecond;
    }


    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
