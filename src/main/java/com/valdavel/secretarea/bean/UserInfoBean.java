/*
 * Holds a user profile of twenty-one fields and implements Parcelable so a profile can pass
 * between Android components. Three fields are public and also have accessors; the rest are
 * private. The Parcel constructor and writeToParcel must keep one shared order of values, and
 * CREATOR lets Android rebuild instances from it. Nothing is validated or derived.
 */
package com.valdavel.secretarea.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户资料; userId/nickName/headUrl 也可直接读取
 */
public class UserInfoBean implements Parcelable {

    /**
     * A separate String id next to userId; the two are distinct fields and are set independently.
     */
    private String id;
    /**
     * Public, so code can read or change it directly. The getter and setter touch the same field,
     * and a direct write skips nothing because the setter has no logic.
     */
    public String userId;
    public String nickName;
    public String headUrl;
    /**
     * Sex is a bare int code, and no constants for its values exist here.
     */
    private int sex;
    /**
     * Birth date, height, income and assets are Strings, so they keep their text form, and any
     * comparison or arithmetic on them needs parsing.
     */
    private String birthDate;
    private String province;
    private String city;
    private String height;
    private String education;
    private String professional;
    private String annualIncome;
    private String totalAssets;
    private String womanData;
    private String personSign;
    private String backgroundUrl;
    /**
     * The status is an int code that stays 0 until it is set.
     */
    private int applyStatus;
    /**
     * Both call prices are Strings, kept in the text form they were set with.
     */
    private String telPrice;
    private String videoTelPrice;
    /**
     * telSet and videoSet are int codes that stay 0 until they are set.
     */
    private int telSet;
    private int videoSet;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public String getAnnualIncome() {
        return annualIncome;
    }

    public void setAnnualIncome(String annualIncome) {
        this.annualIncome = annualIncome;
    }

    public String getTotalAssets() {
        return totalAssets;
    }

    public void setTotalAssets(String totalAssets) {
        this.totalAssets = totalAssets;
    }

    public String getWomanData() {
        return womanData;
    }

    public void setWomanData(String womanData) {
        this.womanData = womanData;
    }

    public String getPersonSign() {
        return personSign;
    }

    public void setPersonSign(String personSign) {
        this.personSign = personSign;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getTelPrice() {
        return telPrice;
    }

    public void setTelPrice(String telPrice) {
        this.telPrice = telPrice;
    }

    public String getVideoTelPrice() {
        return videoTelPrice;
    }

    public void setVideoTelPrice(String videoTelPrice) {
        this.videoTelPrice = videoTelPrice;
    }

    public int getTelSet() {
        return telSet;
    }

    public void setTelSet(int telSet) {
        this.telSet = telSet;
    }

    public int getVideoSet() {
        return videoSet;
    }

    public void setVideoSet(int videoSet) {
        this.videoSet = videoSet;
    }

    /**
     * No-arg constructor; each field starts at 0 or null.
     */
    public UserInfoBean() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. First come id, userId, nickName
     * and headUrl as Strings, then sex as an int, then eleven Strings from birthDate to
     * backgroundUrl. After those come applyStatus as an int, the two price Strings, and finally
     * telSet and videoSet as ints. A String swapped with a String would not throw but would
     * silently move values between fields. An int read where a String was written shifts every
     * later read.
     */
    protected UserInfoBean(Parcel in) {
        id = in.readString();
        userId = in.readString();
        nickName = in.readString();
        headUrl = in.readString();
        sex = in.readInt();
        birthDate = in.readString();
        province = in.readString();
        city = in.readString();
        height = in.readString();
        education = in.readString();
        professional = in.readString();
        annualIncome = in.readString();
        totalAssets = in.readString();
        womanData = in.readString();
        personSign = in.readString();
        backgroundUrl = in.readString();
        applyStatus = in.readInt();
        telPrice = in.readString();
        videoTelPrice = in.readString();
        telSet = in.readInt();
        videoSet = in.readInt();
    }

    /**
     * Android finds this static CREATOR by name when unmarshalling; newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel in) {
            return new UserInfoBean(in);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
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
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(nickName);
        dest.writeString(headUrl);
        dest.writeInt(sex);
        dest.writeString(birthDate);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(height);
        dest.writeString(education);
        dest.writeString(professional);
        dest.writeString(annualIncome);
        dest.writeString(totalAssets);
        dest.writeString(womanData);
        dest.writeString(personSign);
        dest.writeString(backgroundUrl);
        dest.writeInt(applyStatus);
        dest.writeString(telPrice);
        dest.writeString(videoTelPrice);
        dest.writeInt(telSet);
        dest.writeInt(videoSet);
    }
}
