/*
 * Carries a message string that stays 修改成功 unless the second constructor supplies another one.
 */
package com.valdavel.secretarea.event;

/**
 * 编辑信息成功
 */

public class EditInfoSuccessEvent {
    public String message = "修改成功";

    public EditInfoSuccessEvent(){

    }

    public EditInfoSuccessEvent(String message){
        this.message = message;
    }
}
