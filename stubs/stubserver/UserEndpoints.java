/*
 * Part of the stand-in for the app's server (see AppServer): a user's profile as the mine pages
 * read it (detail, recommended users) and edit it (updateUser), answered from the user records.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import stubserver.AppServer.ApiError;

final class UserEndpoints {

    /** Profile fields the app edits through updateUser and reads back in the detail's userInfoVo. */
    static final List<String> PROFILE = Arrays.asList("nickName", "headUrl", "sex", "province", "city", "height",
            "education", "professional", "annualIncome", "totalAssets", "womanData", "personSign", "backgroundUrl",
            "telSet", "telPrice", "videoSet", "videoTelPrice");

    private UserEndpoints() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        server.route("/secret_app/remote/userInfo/getUserDetail", form -> {
            JSONObject viewer = store.auth(form);
            String userId = form.get("detailUserId");
            JSONObject user = userId == null || userId.isEmpty() ? viewer : store.users.get(userId);
            if (user == null) {
                throw new ApiError(AppServer.FAILED, "用户不存在");
            }
            JSONObject detail = detail(user, user == viewer);
            // the viewer's friendship and intimacy level with the user, as the friends list has them
            detail.put("friend", Store.isFriend(viewer, user));
            detail.put("intimacyLevel", ChatEndpoints.level(store, viewer, user));
            return MineEndpoints.visit(store, viewer, user, MediaEndpoints.certification(store, user, detail));
        });
        server.route("/secret_app/remote/userInfo/updateUser", form -> {
            JSONObject user = store.auth(form);
            if (!user.getString("userId").equals(form.get("id"))) {
                throw new ApiError(AppServer.FAILED, "只能修改自己的资料");
            }
            for (String field : PROFILE) {
                if (form.containsKey(field)) {
                    boolean file = field.equals("headUrl") || field.equals("backgroundUrl");
                    user.put(field, file ? server.fileUrl(form.get(field)) : form.get(field));
                }
            }
            if (form.containsKey("year")) {
                user.put("birthDate", LocalDate.of(Integer.parseInt(form.get("year")),
                        Integer.parseInt(form.get("month")), Integer.parseInt(form.get("day"))).toString());
            }
            if (form.containsKey("homeList")) {
                user.put("homeList", JSON.parseArray(form.get("homeList")));
            }
            return user.getString("userId");
        });
        server.route("/secret_app/remote/media/index/recommendFriends", form -> {
            JSONObject viewer = store.auth(form);
            // Users who have set up their profile and are of the other sex.
            JSONArray friends = new JSONArray();
            for (JSONObject user : store.users.values()) {
                if (user != viewer && !user.getBooleanValue("needSet")
                        && !Objects.equals(user.getString("sex"), viewer.getString("sex"))) {
                    JSONObject friend = new JSONObject(true);
                    friend.put("userId", user.getString("userId"));
                    friend.put("nickName", user.getString("nickName"));
                    friend.put("headUrl", user.getString("headUrl"));
                    friend.put("city", user.getString("city"));
                    friends.add(friend);
                }
            }
            return friends;
        });
    }

    private static JSONObject detail(JSONObject user, boolean own) {
        JSONObject info = new JSONObject(true);
        info.put("id", user.getString("userId"));
        info.put("userId", user.getString("userId"));
        for (String field : PROFILE) {
            info.put(field, user.get(field));
        }
        info.put("birthDate", user.getString("birthDate"));
        JSONObject detail = new JSONObject(true);
        detail.put("userInfoVo", info);
        detail.put("releaseAuth", user.getBooleanValue("releaseAuth"));
        // a host who switched video calls on shows the video button; her saved beauty settings show as set
        detail.put("videoButton", "1".equals(user.getString("videoSet")));
        detail.put("beautyOption", user.containsKey("beauty"));
        // the user's account: 1 charm (hosts earn it from gifts), 2 diamonds (the gift catalogue's)
        detail.put("diamondType", user.getBooleanValue("releaseAuth") ? MoneyEndpoints.CHARM_TYPE : 2);
        if (own) {
            detail.put("phone", user.getString("phone"));
        }
        detail.put("birth", user.getString("birthDate"));
        if (user.getString("birthDate") != null) {
            detail.put("age", String.valueOf(Period.between(LocalDate.parse(user.getString("birthDate")), LocalDate.now()).getYears()));
        }
        detail.put("homeList", user.containsKey("homeList") ? user.getJSONArray("homeList") : new JSONArray());
        return detail;
    }
}
