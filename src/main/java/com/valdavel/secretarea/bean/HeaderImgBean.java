/*
 * Holds one avatar URL and implements Parcelable so it can pass between Android components,
 * writing and reading its single String field.
 */
package com.valdavel.secretarea.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 头像记录
 */
public class HeaderImgBean implements Parcelable {

    private String headUrl;

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public HeaderImgBean() {
    }

    /**
     * Reads the one String that writeToParcel writes. Any field added later must be read here at
     * the same position where it is written.
     */
    protected HeaderImgBean(Parcel in) {
        headUrl = in.readString();
    }

    /**
     * Android finds this static CREATOR by name to rebuild instances.
     */
    public static final Creator<HeaderImgBean> CREATOR = new Creator<HeaderImgBean>() {
        @Override
        public HeaderImgBean createFromParcel(Parcel in) {
            return new HeaderImgBean(in);
        }

        @Override
        public HeaderImgBean[] newArray(int size) {
            return new HeaderImgBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(headUrl);
    }
}
