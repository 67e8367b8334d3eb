package com.valdavel.secretarea.event;

/**
 * 设置美型参数成功
 */
public class BeautySettingSuccessEvent {
}
