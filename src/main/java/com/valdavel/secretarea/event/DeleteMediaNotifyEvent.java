/*
 * Event carrying one int index fixed at construction; no range check is made on it.
 */
package com.valdavel.secretarea.event;

/**
 * 照片墙删除媒体事件, index 为被删除的位置
 */
public class DeleteMediaNotifyEvent {

    private int index;

    public DeleteMediaNotifyEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
