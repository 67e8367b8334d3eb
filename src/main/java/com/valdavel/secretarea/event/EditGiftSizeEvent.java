/*
 * Carries one int gift size, set in the constructor or the setter; the getter returns it widened
 * to long.
 */
package com.valdavel.secretarea.event;

/**
 * 修改礼物大小
 */

public class EditGiftSizeEvent {

    private int giftSize;

    public EditGiftSizeEvent(int size){
        this.giftSize = size;
    }

    public long getGiftSize() {
        return giftSize;
    }

    public void setGiftSize(int giftSize) {
        this.giftSize = giftSize;
    }
}
