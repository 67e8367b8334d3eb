/*
 * Holds a nickname, male and female avatar values, a needSet flag and a releaseAuth flag, and
 * implements Parcelable so it can be passed between components. Values come in through the setters
 * or the Parcel constructor and go out through the getters or writeToParcel.
 */
package com.valdavel.secretarea.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoDefaultBean implements Parcelable {

    /**
     * nickName : string
     * manHead : string
     * needSet : boolean
     * womanHead : string
     */

    private String nickName;
    private String manHead;
    private boolean needSet;
    private String womanHead;
    /**
     * releaseAuth is written to and read from the Parcel after womanHead.
     */
    private boolean releaseAuth;    //是否允许发布动态

    /**
     * The read order must match writeToParcel: nickName, manHead, needSet, womanHead, releaseAuth.
     */
    protected InfoDefaultBean(Parcel in) {
        nickName = in.readString();
        manHead = in.readString();
        // Booleans travel as one byte: any nonzero byte reads back as true, and writeToParcel
        // writes 1 or 0.
        needSet = in.readByte() != 0;
        womanHead = in.readString();
        releaseAuth = in.readByte() != 0;
    }

    /**
     * Android finds this static CREATOR field to rebuild single objects and arrays from a Parcel;
     * newArray returns an array of nulls of the given size.
     */
    public static final Creator<InfoDefaultBean> CREATOR = new Creator<InfoDefaultBean>() {
        @Override
        public InfoDefaultBean createFromParcel(Parcel in) {
            return new InfoDefaultBean(in);
        }

        @Override
        public InfoDefaultBean[] newArray(int size) {
            return new InfoDefaultBean[size];
        }
    };

    /**
     * A public no-arg constructor lets code or a parser create an empty instance, with strings
     * null and both flags false.
     */
    public InfoDefaultBean(){

    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getManHead() {
        return manHead;
    }

    public void setManHead(String manHead) {
        this.manHead = manHead;
    }

    public boolean isNeedSet() {
        return needSet;
    }

    public void setNeedSet(boolean needSet) {
        this.needSet = needSet;
    }

    public String getWomanHead() {
        return womanHead;
    }

    public void setWomanHead(String womanHead) {
        this.womanHead = womanHead;
    }

    public boolean isReleaseAuth() {
        return releaseAuth;
    }

    public void setReleaseAuth(boolean releaseAuth) {
        this.releaseAuth = releaseAuth;
    }

    @Override
    public int describeContents() {
        // 0 means the Parcel holds no file descriptors.
        return 0;
    }

    /**
     * The write order must match the Parcel constructor. releaseAuth comes last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickName);
        dest.writeString(manHead);
        dest.writeByte((byte) (needSet ? 1 : 0));
        dest.writeString(womanHead);
        dest.writeByte((byte) (releaseAuth ? 1 : 0));
    }
}
