/*
 * Part of the stand-in for the app's server (see AppServer): start, login and account endpoints.
 * Sign-in stays a plain stand-in: an SMS code is "sent" by keeping it and printing it to the log;
 * a WeChat auth code stands for the WeChat account it was issued to.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import stubserver.AppServer.ApiError;

final class AccountEndpoints {

    private AccountEndpoints() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        server.route("/secret_app/remote/device_active/save", form -> {
            JSONObject device = new JSONObject(true);
            device.put("deviceId", form.get("gateDeviceId"));
            device.put("channel", form.get("secretChannel"));
            store.devices.add(device);
            return form.get("gateDeviceId");
        });
        server.route("/app_hs_secret/v1/appVersion/getAppVersion", form -> store.seed.getJSONObject("appVersion"));
        server.route("/lc_secret/v1/code/send", form -> {
            store.sendCode(required(form, "phone", "请输入手机号"));
            return true;
        });
        server.route("/lc_secret/v1/login/secret", form -> {
            String phone = required(form, "phone", "请输入手机号");
            store.checkCode(phone, form.get("code"));
            JSONObject user = store.findUser("phone", phone);
            if (user == null) {
                user = store.newUser();
                user.put("phone", phone);
            }
            store.issueToken(user);
            return loginInfo(user);
        });
        server.route("/lc_secret/v1/login/tokenSecret", form -> {
            String userId = store.tokens.get(form.get("loginToken"));
            if (userId == null) {
                throw new ApiError(AppServer.NEED_LOGIN, "登录已失效，请重新登录");
            }
            JSONObject user = store.users.get(userId);
            store.issueToken(user);
            return loginInfo(user);
        });
        server.route("/lc_hs/v1/login/applicationSecret", form -> {
            String openId = "wx-" + required(form, "authCode", "授权失败");
            JSONObject user = store.findUser("wxOpenId", openId);
            if (user == null) {
                user = store.newUser();
                user.put("wxOpenId", openId);
            }
            store.issueToken(user);
            return loginInfo(user).toJSONString();
        });
        server.route("/lc_secret/v1/login/logOutSecret", form -> {
            store.tokens.remove(form.get("token"));
            return true;
        });
        server.route("/secret_app/remote/userInfo/needSet", form -> {
            JSONObject user = store.auth(form);
            JSONObject info = new JSONObject(true);
            info.put("needSet", user.getBooleanValue("needSet"));
            info.put("nickName", user.getString("nickName"));
            info.put("releaseAuth", user.getBooleanValue("releaseAuth"));
            info.put("manHead", store.seed.getString("manHead"));
            info.put("womanHead", store.seed.getString("womanHead"));
            return info;
        });
        server.route("/secret_app/remote/userInfo/basicInfo", form -> {
            JSONObject viewer = store.auth(form);
            JSONObject user = store.users.get(form.get("detailUserId"));
            if (user == null) {
                throw new ApiError(AppServer.FAILED, "用户不存在");
            }
            JSONObject info = new JSONObject(true);
            info.put("userId", user.getString("userId"));
            info.put("nickName", user.getString("nickName"));
            info.put("headUrl", user.getString("headUrl"));
            // The level, the friendship and what the viewer may send are those between the two.
            JSONObject permission = ChatEndpoints.permission(store, viewer, user);
            info.put("level", permission.getIntValue("level"));
            info.put("friend", Store.isFriend(viewer, user));
            info.put("video", permission.getBooleanValue("video"));
            info.put("havePermission", permission);
            return info;
        });
        server.route("/secret_app/remote/userInfo/updateNecessaryInfo", form -> {
            JSONObject user = store.auth(form);
            user.put("nickName", required(form, "nickName", "请输入昵称"));
            user.put("headUrl", server.fileUrl(form.getOrDefault("headUrl", "")));
            user.put("sex", form.get("sex"));
            // Women are hosts: they may publish, and apply through the operator's WeChat.
            user.put("releaseAuth", "2".equals(form.get("sex")));
            user.put("needSet", false);
            JSONObject info = new JSONObject(true);
            info.put("nickName", user.getString("nickName"));
            info.put("releaseAuth", user.getBooleanValue("releaseAuth"));
            info.put("wx", store.seed.getString("anchorApplyWx"));
            return info;
        });
        server.route("/secret_app/remote/upload/token", form -> {
            JSONObject token = new JSONObject(true);
            token.put("token", server.storage.issueToken(store.auth(form).getString("userId")));
            return token;
        });
        server.route("/secret_app/remote/sms/editPhoneBySendCode", form -> {
            store.auth(form);
            store.sendCode(required(form, "phone", "请输入手机号"));
            return "";
        });
        server.route("/secret_app/remote/sms/editPhone", form -> {
            JSONObject user = store.auth(form);
            String phone = required(form, "phone", "请输入手机号");
            store.checkCode(phone, form.get("code"));
            JSONObject owner = store.findUser("phone", phone);
            if (owner != null && owner != user) {
                throw new ApiError(AppServer.FAILED, "该手机号已绑定其他账号");
            }
            user.put("phone", phone);
            return phone;
        });
    }

    private static JSONObject loginInfo(JSONObject user) {
        JSONObject info = new JSONObject(true);
        info.put("userId", user.getString("userId"));
        info.put("token", user.getString("loginToken"));
        info.put("loginToken", user.getString("loginToken"));
        info.put("rongCloudToken", user.getString("rongCloudToken"));
        info.put("phone", user.getString("phone"));
        return info;
    }

    static String required(Map<String, String> form, String field, String message) throws ApiError {
        String value = form.get(field);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError(AppServer.FAILED, message);
        }
        return value;
    }
}
