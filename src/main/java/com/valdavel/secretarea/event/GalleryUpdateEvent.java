/*
 * Carries one public sendGift flag; the no-argument constructor leaves it false, while the other
 * constructor sets it.
 */
package com.valdavel.secretarea.event;

/**
 * 照片墙数据更新事件
 */
public class GalleryUpdateEvent {

    public GalleryUpdateEvent(){
        super();
    }

    public GalleryUpdateEvent(boolean sendGift){
        this.sendGift = sendGift;
    }

    public boolean sendGift = false;
}
