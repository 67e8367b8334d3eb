/*
 * Event pairing two strings, key and value, both set once in the constructor, read through
 * getters, unchecked for null.
 */
package com.valdavel.secretarea.event;

/**
 * 修改单项资料事件: key 为资料类型, value 为新内容
 */
public class UpdateUserInfoEvent {

    private String key;
    private String value;

    public UpdateUserInfoEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
