/*
 * Event object carrying one BasicUserInfo.Permission value, set at construction and replaceable
 * through the setter, with no null check.
 */
package com.valdavel.framework.event;

import com.valdavel.framework.dao.dbBeans.BasicUserInfo;

public class PermissionChangeEvent {

    private BasicUserInfo.Permission havePermissionVo;

    public PermissionChangeEvent(BasicUserInfo.Permission havePermissionVo) {
        this.havePermissionVo = havePermissionVo;
    }

    public BasicUserInfo.Permission getHavePermissionVo() {
        return havePermissionVo;
    }

    public void setHavePermissionVo(BasicUserInfo.Permission havePermissionVo) {
        this.havePermissionVo = havePermissionVo;
    }
}
