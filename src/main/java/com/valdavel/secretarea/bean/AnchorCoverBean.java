/*
 * One page of cover entries plus a timestamp. list stays null and timestamp stays 0 until their
 * setters are called.
 */
package com.valdavel.secretarea.bean;

import java.util.List;

/**
 * 主播封面列表: 一页封面和下一页用的时间戳
 */
public class AnchorCoverBean {

    private List<CoverBean> list;
    private long timestamp;

    public List<CoverBean> getList() {
        return list;
    }

    public void setList(List<CoverBean> list) {
        this.list = list;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
