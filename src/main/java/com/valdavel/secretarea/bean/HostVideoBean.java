/*
 * Holds one host verification video entry: author details, a price, a cover image with its size
 * and two video URLs. It implements Parcelable so it can pass between Android components. The
 * Parcel constructor and writeToParcel share one fixed order of eleven values, and CREATOR links
 * them to the Android framework.
 */
package com.valdavel.secretarea.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 主播认证视频
 */
public class HostVideoBean implements Parcelable {

    private long id;
    private String userId;
    private String nickname;
    private String headUrl;
    private String city;
    /**
     * The price is a String, so it keeps the text form it was set with and must be parsed before
     * any arithmetic.
     */
    private String price;
    private String imageUrl;
    /**
     * The cover size is held in ints that are 0 until set, so a layout that computes height from
     * width must guard against a zero width.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Two separate video URLs. Either may be null when unset, and Parcel writes and reads null
     * Strings without error.
     */
    private String videoFirstUrl;
    private String videoSecondUrl;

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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getVideoFirstUrl() {
        return videoFirstUrl;
    }

    public void setVideoFirstUrl(String videoFirstUrl) {
        this.videoFirstUrl = videoFirstUrl;
    }

    public String getVideoSecondUrl() {
        return videoSecondUrl;
    }

    public void setVideoSecondUrl(String videoSecondUrl) {
        this.videoSecondUrl = videoSecondUrl;
    }

    public HostVideoBean() {
    }

    /**
     * Reads a long, six Strings, two ints and then two Strings, mirroring writeToParcel. Swapping
     * two String reads would not fail but would silently put, for example, the city into the
     * nickname.
     */
    protected HostVideoBean(Parcel in) {
        id = in.readLong();
        userId = in.readString();
        nickname = in.readString();
        headUrl = in.readString();
        city = in.readString();
        price = in.readString();
        imageUrl = in.readString();
        imageWidth = in.readInt();
        imageHeight = in.readInt();
        videoFirstUrl = in.readString();
        videoSecondUrl = in.readString();
    }

    /**
     * Android finds this static CREATOR by name when unmarshalling; newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<HostVideoBean> CREATOR = new Creator<HostVideoBean>() {
        @Override
        public HostVideoBean createFromParcel(Parcel in) {
            return new HostVideoBean(in);
        }

        @Override
        public HostVideoBean[] newArray(int size) {
            return new HostVideoBean[size];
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
        dest.writeLong(id);
        dest.writeString(userId);
        dest.writeString(nickname);
        dest.writeString(headUrl);
        dest.writeString(city);
        dest.writeString(price);
        dest.writeString(imageUrl);
        dest.writeInt(imageWidth);
        dest.writeInt(imageHeight);
        dest.writeString(videoFirstUrl);
        dest.writeString(videoSecondUrl);
    }
}
