package com.valdavel.framework.event;

/**
 *
 * 钻石不足或者等级
 *
 * **/
public class LevelNotEnoughEvent {
}
