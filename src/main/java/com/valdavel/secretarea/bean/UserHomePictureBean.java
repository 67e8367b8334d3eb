/*
 * Holds a home-page background image URL and its storage key, and implements Parcelable so it can
 * pass between Android components.
 */
package com.valdavel.secretarea.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 个人主页背景图; key 为上传后的存储 key
 */
public class UserHomePictureBean implements Parcelable {

    private String homeUrl;
    private String key;

    public String getHomeUrl() {
        return homeUrl;
    }

    public void setHomeUrl(String homeUrl) {
        this.homeUrl = homeUrl;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public UserHomePictureBean() {
    }

    /**
     * Reads homeUrl and then key, the same order in which writeToParcel writes them. Swapping the
     * two reads would not fail but would exchange the values.
     */
    protected UserHomePictureBean(Parcel in) {
        homeUrl = in.readString();
        key = in.readString();
    }

    /**
     * Android finds this static CREATOR by name to rebuild instances.
     */
    public static final Creator<UserHomePictureBean> CREATOR = new Creator<UserHomePictureBean>() {
        @Override
        public UserHomePictureBean createFromParcel(Parcel in) {
            return new UserHomePictureBean(in);
        }

        @Override
        public UserHomePictureBean[] newArray(int size) {
            return new UserHomePictureBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors are carried.
        return 0;
    }

    /**
     * The write order must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(homeUrl);
        dest.writeString(key);
    }
}
