package com.valdavel.secretarea.event;

/**
 * 一般更新事件
 */
public class CommenUpdateEvent {
}
