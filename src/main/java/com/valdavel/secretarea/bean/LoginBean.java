/*
 * Holds the login response (token, user id, rongCloudToken, phone) and persists it through
 * saveLoginInfo. That method writes all four values to the config store through ConfigDao. It
 * mirrors only the token and the user id into SharedPreferences through SpUtil, so those two can
 * be read from either store.
 */
package com.valdavel.secretarea.bean;

import com.valdavel.framework.config.ConfigKeys;
import com.valdavel.framework.dao.ConfigDao;
import com.valdavel.framework.dao.dbBeans.ConfigBean;
import com.valdavel.framework.util.SpUtil;

/**
 * 登录返回: 登录凭证、用户id、融云 token、手机号
 */
public class LoginBean {

    private String token;
    private String userId;
    private String rongCloudToken;
    private String phone;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRongCloudToken() {
        return rongCloudToken;
    }

    public void setRongCloudToken(String rongCloudToken) {
        this.rongCloudToken = rongCloudToken;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * 保存登录信息, 写入数据库和 SharedPreferences (ClearActivity 退出时清空同样的 key)
     */
    public void saveLoginInfo() {
        // Each value goes under its own ConfigKeys key and is stored as it is, so call this only
        // after the response fields are set.
        ConfigDao.getInstance().put(new ConfigBean(ConfigKeys.tokenKey, token));
        SpUtil.putString2(ConfigKeys.tokenKey, token);
        ConfigDao.getInstance().put(new ConfigBean(ConfigKeys.rongCloudTokenKey, rongCloudToken));
        ConfigDao.getInstance().put(new ConfigBean(ConfigKeys.userIdKey, userId));
        SpUtil.putString2(ConfigKeys.userIdKey, userId);
        ConfigDao.getInstance().put(new ConfigBean(ConfigKeys.phoneKey, phone));
    }
}
