/*
 * Holds one recharge record: an id, a sequence string, a diamond count as text and a created time
 * as a long.
 */
package com.valdavel.secretarea.bean;

/**
 * 充值记录
 */
public class RechargeRecordBean {

    private long id;
    private String seq;
    /**
     * A String rather than a number, so it must be parsed before any arithmetic.
     */
    private String diamondNum;
    private long created;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getDiamondNum() {
        return diamondNum;
    }

    public void setDiamondNum(String diamondNum) {
        this.diamondNum = diamondNum;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

}
