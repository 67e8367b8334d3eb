/*
 * Carries an optional list of UserHomePictureBean with two flags: updateList, false by default,
 * and modify, true by default. The list constructor stores the list and sets updateList to true,
 * whereas setHomeList replaces the list but leaves updateList as it was.
 */
package com.valdavel.secretarea.event;

import com.valdavel.secretarea.bean.UserHomePictureBean;

import java.util.List;

/**
 * 编辑个人信息相关
 */
public class PersonInfoEditEvent {

    /**
     * Stays null when the no-argument constructor is used and setHomeList is never called.
     */
    private List<UserHomePictureBean> mList;

    private boolean updateList = false;
    private boolean modify = true;

    public PersonInfoEditEvent() {
        super();
    }

    public PersonInfoEditEvent(List<UserHomePictureBean> list){
        this.mList = list;
        this.updateList = true;
    }

    public void setHomeList(List<UserHomePictureBean> list){
        this.mList = list;
    }

    public List<UserHomePictureBean> getHomeList(){
        return this.mList;
    }

    public boolean isUpdateList() {
        return updateList;
    }

    public void setUpdateList(boolean updateList) {
        this.updateList = updateList;
    }

    public boolean isModify() {
        return modify;
    }

    public void setModify(boolean modify) {
        this.modify = modify;
    }
}
