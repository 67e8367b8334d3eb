/*
 * One album category: a count, a time text, a cover url, a view flag and a type. It is filled
 * either through the five-value constructor or through setters.
 */
package com.valdavel.secretarea.bean;

/**
 * 相册分类: 数量、最近更新时间、封面、是否有权限查看、类型
 */
public class CategoryBean {

    private int total;
    private String timeStr;
    private String url;
    /**
     * false by default, so a bean built with the no-argument constructor starts without view
     * rights.
     */
    private boolean permission;
    private int type;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isPermission() {
        return permission;
    }

    public void setPermission(boolean permission) {
        this.permission = permission;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves every field at its default, 0, null or false, for filling through setters.
     */
    public CategoryBean() {
    }

    /**
     * The arguments go in field order: total, timeStr, url, permission, type.
     */
    public CategoryBean(int total, String timeStr, String url, boolean permission, int type) {
        this.total = total;
        this.timeStr = timeStr;
        this.url = url;
        this.permission = permission;
        this.type = type;
    }
}
