/*
 * Plain data holder for a user's profile: id, nickname, avatar address, video flag, friend flag,
 * level and a nested permission set. The nested Permission keeps tip texts, media permission
 * fields, a message count and a level, and its hasPermission and getPermissionTips read the
 * permission and msg keys from JSON text that the caller passes in. PermissionDesc has the same
 * two fields as that JSON. No logic is present beyond these two parsers.
 */
package com.valdavel.framework.dao.dbBeans;

import com.alibaba.fastjson.JSONObject;

public class BasicUserInfo {

    private String userId;//用户id
    private String nickName;//用户昵称
    private String headUrl;//用户头像
    private boolean video;

    /**
     * Null until set, so callers must check it before use.
     */
    private Permission havePermission;
    private boolean isFriend;

    private int level;

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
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

    public Permission getHavePermission() {
        return havePermission;
    }

    public void setHavePermission(Permission havePermission) {
        this.havePermission = havePermission;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }



    /**
     * Static nested, so it can be created without an outer BasicUserInfo, unlike PermissionDesc.
     */
    public static class Permission{

        private String msgTip;//提示文案
        private String unLockMsgTip;//解锁提示文案
        private String voice;//语音
        private String picture;//图片，json格式{ "permission":"boolean", "msg":"text"}
        private String emojiPic;//动图
        private boolean video;//视频
        private boolean changeLevel;//是否可以变更等级
        private String userId;
        private int msgCount;
        private int level;

        public boolean isVideo() {
            return video;
        }

        public void setVideo(boolean video) {
            this.video = video;
        }

        public boolean isChangeLevel() {
            return changeLevel;
        }

        public void setChangeLevel(boolean changeLevel) {
            this.changeLevel = changeLevel;
        }

        public String getUnLockMsgTip() {
            return unLockMsgTip;
        }

        public void setUnLockMsgTip(String unLockMsgTip) {
            this.unLockMsgTip = unLockMsgTip;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }


        /**
         * Parses the given text, not any field of this object. For example
         * {"permission":true,"msg":"hi"} gives true; a missing key, null or unparsable text, or a
         * null value under the key all give false, the last through the caught unboxing error.
         */
        public boolean hasPermission(String jsonStr) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(jsonStr);
                if (jsonObject.containsKey("permission")) {
                    return jsonObject.getBoolean("permission");
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * Same parsing as hasPermission, reading the msg key instead: the example there gives
         * "hi", while a missing key or a failed parse gives an empty string.
         */
        public String getPermissionTips(String jsonStr) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(jsonStr);
                if (jsonObject.containsKey("msg")) {
                    return jsonObject.getString("msg");
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        public String getMsgTip() {
            return msgTip;
        }

        public void setMsgTip(String msgTip) {
            this.msgTip = msgTip;
        }

        public String getVoice() {
            return voice;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getEmojiPic() {
            return emojiPic;
        }

        public void setEmojiPic(String emojiPic) {
            this.emojiPic = emojiPic;
        }

        public int getMsgCount() {
            return msgCount;
        }

        public void setMsgCount(int msgCount) {
            this.msgCount = msgCount;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

    }

    /**
     * Inner, not static: creating one needs an enclosing BasicUserInfo instance. Its two fields
     * mirror the permission and msg keys read above.
     */
    public class PermissionDesc{

        private String msg;
        private boolean permission;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public boolean isPermission() {
            return permission;
        }

        public void setPermission(boolean permission) {
            this.permission = permission;
        }
    }


}
