/*
 * ObjectBox entity holding one text setting for one user under a key, with typed readers that turn
 * the text into a boolean, int, long or double and fall back to false or 0 when it does not fit.
 */
package com.valdavel.framework.dao.dbBeans;

import android.text.TextUtils;

import io.objectbox.annotation.Entity;

@Entity
public class ConfigBean {

    private long id;
    private String userId;
    private String key;
    private String value;

    public ConfigBean() {
    }

    /**
     * Any value is kept as its text: (k, 5) stores "5", and (k, null) stores "".
     */
    public ConfigBean(String k, Object value) {
        this.key = k;
        this.value = String.valueOf(value==null? "":value);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        if(TextUtils.isEmpty(value)){
            return "";
        }
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }


    public boolean getBoolean(){
        // Only the exact lowercase text "true" counts; "TRUE" or "1" give false.
        return "true".equals(value);
    }

    public int getInt(){
        try {
            return TextUtils.isEmpty(value)?0: Integer.valueOf(value);
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }
    public long getLong(){
        try {
            return TextUtils.isEmpty(value)?0: Long.valueOf(value);
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }
    public double getDouble(){
        try {
            // No empty check here: null or "" make Double.valueOf throw, which is caught and gives
            // 0.
            return Double.valueOf(value);
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    public boolean isEmpty(){
        return TextUtils.isEmpty(value);
    }

    /**
     * Equality is by key alone; userId and value are ignored, and two beans with null keys are
     * never equal.
     */
    @Override
    public boolean equals(Object configBean) {
        if(configBean instanceof ConfigBean && ((ConfigBean) configBean).getKey()!= null && this.key!= null && this.key.equals(((ConfigBean) configBean).getKey())){
            return true;
        }
        return false;
    }
}
