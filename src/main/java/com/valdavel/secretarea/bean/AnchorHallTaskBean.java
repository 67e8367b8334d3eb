/*
 * Holds one diamond type, its icon, and the list of AnchorTaskBean entries that go with it, all
 * read and written through getters and setters.
 */
package com.valdavel.secretarea.bean;

import java.util.List;

public class AnchorHallTaskBean {

    private String diamondType; //钻石类型
    private String diamondIcon;
    /**
     * Null until set; the getter returns the stored list object itself.
     */
    private List<AnchorTaskBean> taskList;

    public String getDiamondType() {
        return diamondType;
    }

    public void setDiamondType(String diamondType) {
        this.diamondType = diamondType;
    }

    public String getDiamondIcon() {
        return diamondIcon;
    }

    public void setDiamondIcon(String diamondIcon) {
        this.diamondIcon = diamondIcon;
    }

    public List<AnchorTaskBean> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<AnchorTaskBean> taskList) {
        this.taskList = taskList;
    }
}
