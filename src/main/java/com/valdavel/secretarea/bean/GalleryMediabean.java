/*
 * Holds one gallery photo or video and implements Parcelable so instances can pass between Android
 * components. The Parcel constructor, CREATOR and writeToParcel work together to turn the six
 * fields into a flat Parcel and back.
 */
package com.valdavel.secretarea.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 相册里的一张照片或一个视频; total 为相册总数
 */
public class GalleryMediabean implements Parcelable {

    private long id;
    private String image;
    private String video;
    private int imageWidth;
    private int imageHeight;
    /**
     * The total sits on each item rather than on a list wrapper, so each item carries its own copy
     * of the count.
     */
    private int total;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * No-arg constructor for building an instance by hand; the fields keep their defaults of 0 and
     * null.
     */
    public GalleryMediabean() {
    }

    /**
     * Reads id as a long, image and video as Strings, then width, height and total as ints.
     * Reading in any other order would shift each later value into the wrong field.
     */
    protected GalleryMediabean(Parcel in) {
        id = in.readLong();
        image = in.readString();
        video = in.readString();
        imageWidth = in.readInt();
        imageHeight = in.readInt();
        total = in.readInt();
    }

    /**
     * Android looks up this static field named CREATOR to rebuild objects from a Parcel; newArray
     * only allocates an array of nulls.
     */
    public static final Creator<GalleryMediabean> CREATOR = new Creator<GalleryMediabean>() {
        @Override
        public GalleryMediabean createFromParcel(Parcel in) {
            return new GalleryMediabean(in);
        }

        @Override
        public GalleryMediabean[] newArray(int size) {
            return new GalleryMediabean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the Parcel carries no file descriptors.
        return 0;
    }

    /**
     * The write order must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(image);
        dest.writeString(video);
        dest.writeInt(imageWidth);
        dest.writeInt(imageHeight);
        dest.writeInt(total);
    }
}
