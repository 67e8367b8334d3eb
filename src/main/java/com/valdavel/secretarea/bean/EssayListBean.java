/*
 * Wraps a list of Essay entries. The outer class only holds the list. Each Essay is a flat record
 * with author fields, text, a created time and one media item given as image or video, plus the
 * image size. No method checks or computes anything, so callers decide how mediaType chooses
 * between image and video.
 */
package com.valdavel.secretarea.bean;

import java.util.List;

/**
 * 动态列表
 */
public class EssayListBean {

    /**
     * Null until set. The getter returns the stored list itself, so changes made through the
     * returned list show up in this bean.
     */
    private List<Essay> essayList;

    public List<Essay> getEssayList() {
        return essayList;
    }

    public void setEssayList(List<Essay> essayList) {
        this.essayList = essayList;
    }


    /**
     * 一条动态; mediaType 为图片或视频
     */
    public static class Essay {

        private long id;
        /**
         * The user id is a String here, unlike the long userId in CoverBean.
         */
        private String userId;
        /**
         * Public, unlike the fields around it, so code may read or write it directly as well as
         * through getNickname and setNickname, which touch the same field.
         */
        public String nickname;
        private String userHeadurl;
        private int sex;
        /**
         * Age is carried as text, not as a number, so any arithmetic on it needs parsing by the
         * caller.
         */
        private String age;
        private String city;
        private String content;
        /**
         * A long that stays 0 until it is set.
         */
        private long created;
        private int friendFlag;
        private int mediaType;
        private String image;
        private String video;
        /**
         * Width and height stay 0 until set, so a caller that computes an aspect ratio from them
         * must guard against dividing by zero.
         */
        private int imageWidth;
        private int imageHeight;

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

        public String getUserHeadurl() {
            return userHeadurl;
        }

        public void setUserHeadurl(String userHeadurl) {
            this.userHeadurl = userHeadurl;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreated() {
            return created;
        }

        public void setCreated(long created) {
            this.created = created;
        }

        public int getFriendFlag() {
            return friendFlag;
        }

        public void setFriendFlag(int friendFlag) {
            this.friendFlag = friendFlag;
        }

        public int getMediaType() {
            return mediaType;
        }

        public void setMediaType(int mediaType) {
            this.mediaType = mediaType;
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

    }
}
