/*
 * Holds the user detail record that UserInfoApi.getUserDetail returns and lets it cross Android
 * component boundaries as a Parcelable. The record covers diamond and gift counts, red-dot flags,
 * friend and intimacy state, price and guide texts, and picture lists. writeToParcel and the
 * Parcel constructor process the same twenty-six fields in the same order, nesting UserInfoBean
 * through writeParcelable and both picture lists through typed lists, so CREATOR can rebuild a
 * copy with the same values. Getters and setters only read and assign fields, with no checks.
 */
package com.valdavel.secretarea.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserDetailBean implements Parcelable {

    /**
     * Kept as a String, while giftCount and applyFriend are ints, so numeric handling of this
     * count is up to the caller.
     */
    private String diamondCount;
    private int diamondType;
    private String text;
    private int giftCount;
    private int applyFriend;
    /**
     * This nested bean is written with writeParcelable, so the class UserInfoBean must itself
     * implement Parcelable.
     */
    private UserInfoBean userInfoVo;
    private boolean modify;
    private boolean releaseAuth;
    private String phone;
    private boolean giftCountRedDot;
    private boolean applyFriendRedDot;
    private boolean diamondCountRedDot;
    private boolean taskRedDot;
    private boolean friend;
    private String telPriceText;
    private String birth;
    private String age;
    private int intimacyLevel;
    /**
     * Both lists are written with writeTypedList, which needs element types that provide a
     * CREATOR, as UserHomePictureBean and HeaderImgBean do when read back.
     */
    private List<UserHomePictureBean> homeList;
    private List<HeaderImgBean> headImgVoList;
    private String videoImageUrl;
    private int videoStatus;
    private String videoPriceText;
    private boolean videoButton;
    private String callGuideText;
    private boolean beautyOption;

    /**
     * Leaves every field at its Java default: null strings, bean and lists, zero ints and false
     * flags.
     */
    public UserDetailBean() {
    }

    /**
     * Reads the fields by position in the same order as writeToParcel. Adding or moving a field on
     * one side only shifts every later read; for example, a string inserted after phone on the
     * write side alone would be read as the giftCountRedDot byte and the following fields.
     */
    protected UserDetailBean(Parcel in) {
        diamondCount = in.readString();
        diamondType = in.readInt();
        text = in.readString();
        giftCount = in.readInt();
        applyFriend = in.readInt();
        // writeParcelable stores the class name first, and UserInfoBean's class loader is used to
        // resolve that name; a null userInfoVo is written as null and comes back null.
        userInfoVo = in.readParcelable(UserInfoBean.class.getClassLoader());
        // Each boolean is one byte, and any nonzero value reads back as true.
        modify = in.readByte() != 0;
        releaseAuth = in.readByte() != 0;
        phone = in.readString();
        giftCountRedDot = in.readByte() != 0;
        applyFriendRedDot = in.readByte() != 0;
        diamondCountRedDot = in.readByte() != 0;
        taskRedDot = in.readByte() != 0;
        friend = in.readByte() != 0;
        telPriceText = in.readString();
        birth = in.readString();
        age = in.readString();
        intimacyLevel = in.readInt();
        // createTypedArrayList returns null when a null list was written and otherwise builds a
        // new ArrayList with each element made by the given CREATOR.
        homeList = in.createTypedArrayList(UserHomePictureBean.CREATOR);
        headImgVoList = in.createTypedArrayList(HeaderImgBean.CREATOR);
        videoImageUrl = in.readString();
        videoStatus = in.readInt();
        videoPriceText = in.readString();
        videoButton = in.readByte() != 0;
        callGuideText = in.readString();
        beautyOption = in.readByte() != 0;
    }

    public String getDiamondCount() {
        return diamondCount;
    }

    public void setDiamondCount(String diamondCount) {
        this.diamondCount = diamondCount;
    }

    public int getDiamondType() {
        return diamondType;
    }

    public void setDiamondType(int diamondType) {
        this.diamondType = diamondType;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public int getApplyFriend() {
        return applyFriend;
    }

    public void setApplyFriend(int applyFriend) {
        this.applyFriend = applyFriend;
    }

    public UserInfoBean getUserInfoVo() {
        return userInfoVo;
    }

    public void setUserInfoVo(UserInfoBean userInfoVo) {
        this.userInfoVo = userInfoVo;
    }

    public boolean isModify() {
        return modify;
    }

    public void setModify(boolean modify) {
        this.modify = modify;
    }

    public boolean isReleaseAuth() {
        return releaseAuth;
    }

    public void setReleaseAuth(boolean releaseAuth) {
        this.releaseAuth = releaseAuth;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isGiftCountRedDot() {
        return giftCountRedDot;
    }

    public void setGiftCountRedDot(boolean giftCountRedDot) {
        this.giftCountRedDot = giftCountRedDot;
    }

    public boolean isApplyFriendRedDot() {
        return applyFriendRedDot;
    }

    public void setApplyFriendRedDot(boolean applyFriendRedDot) {
        this.applyFriendRedDot = applyFriendRedDot;
    }

    public boolean isDiamondCountRedDot() {
        return diamondCountRedDot;
    }

    public void setDiamondCountRedDot(boolean diamondCountRedDot) {
        this.diamondCountRedDot = diamondCountRedDot;
    }

    public boolean isTaskRedDot() {
        return taskRedDot;
    }

    public void setTaskRedDot(boolean taskRedDot) {
        this.taskRedDot = taskRedDot;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTelPriceText() {
        return telPriceText;
    }

    public void setTelPriceText(String telPriceText) {
        this.telPriceText = telPriceText;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public int getIntimacyLevel() {
        return intimacyLevel;
    }

    public void setIntimacyLevel(int intimacyLevel) {
        this.intimacyLevel = intimacyLevel;
    }

    public List<UserHomePictureBean> getHomeList() {
        return homeList;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show up through
     * getHomeList; setHeadImgVoList behaves the same way.
     */
    public void setHomeList(List<UserHomePictureBean> homeList) {
        this.homeList = homeList;
    }

    public List<HeaderImgBean> getHeadImgVoList() {
        return headImgVoList;
    }

    public void setHeadImgVoList(List<HeaderImgBean> headImgVoList) {
        this.headImgVoList = headImgVoList;
    }

    public String getVideoImageUrl() {
        return videoImageUrl;
    }

    public void setVideoImageUrl(String videoImageUrl) {
        this.videoImageUrl = videoImageUrl;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }

    public String getVideoPriceText() {
        return videoPriceText;
    }

    public void setVideoPriceText(String videoPriceText) {
        this.videoPriceText = videoPriceText;
    }

    public boolean isVideoButton() {
        return videoButton;
    }

    public void setVideoButton(boolean videoButton) {
        this.videoButton = videoButton;
    }

    public String getCallGuideText() {
        return callGuideText;
    }

    public void setCallGuideText(String callGuideText) {
        this.callGuideText = callGuideText;
    }

    public boolean isBeautyOption() {
        return beautyOption;
    }

    public void setBeautyOption(boolean beautyOption) {
        this.beautyOption = beautyOption;
    }

    /**
     * Returns 0 because none of the fields, nested ones included as far as this class writes them,
     * is flagged as holding a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must stay in step with the Parcel constructor, field by field, from
     * diamondCount through beautyOption.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(diamondCount);
        dest.writeInt(diamondType);
        dest.writeString(text);
        dest.writeInt(giftCount);
        dest.writeInt(applyFriend);
        // The caller's flags are passed on so that the nested UserInfoBean is written under the
        // same write conditions.
        dest.writeParcelable(userInfoVo, flags);
        // Booleans are written as one byte, 1 or 0, matching the != 0 reads in the constructor.
        dest.writeByte((byte) (modify ? 1 : 0));
        dest.writeByte((byte) (releaseAuth ? 1 : 0));
        dest.writeString(phone);
        dest.writeByte((byte) (giftCountRedDot ? 1 : 0));
        dest.writeByte((byte) (applyFriendRedDot ? 1 : 0));
        dest.writeByte((byte) (diamondCountRedDot ? 1 : 0));
        dest.writeByte((byte) (taskRedDot ? 1 : 0));
        dest.writeByte((byte) (friend ? 1 : 0));
        dest.writeString(telPriceText);
        dest.writeString(birth);
        dest.writeString(age);
        dest.writeInt(intimacyLevel);
        // writeTypedList writes a length and then each element, or a length of -1 for a null list,
        // which createTypedArrayList turns back into null.
        dest.writeTypedList(homeList);
        dest.writeTypedList(headImgVoList);
        dest.writeString(videoImageUrl);
        dest.writeInt(videoStatus);
        dest.writeString(videoPriceText);
        dest.writeByte((byte) (videoButton ? 1 : 0));
        dest.writeString(callGuideText);
        dest.writeByte((byte) (beautyOption ? 1 : 0));
    }

    /**
     * Android looks up this static CREATOR to rebuild instances; newArray only allocates an array
     * of nulls for the caller to fill.
     */
    public static final Creator<UserDetailBean> CREATOR = new Creator<UserDetailBean>() {
        @Override
        public UserDetailBean createFromParcel(Parcel in) {
            return new UserDetailBean(in);
        }

        @Override
        public UserDetailBean[] newArray(int size) {
            return new UserDetailBean[size];
        }
    };
}
