/*
 * Part of the stand-in for the app's server (see AppServer): everything the server keeps, in memory.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Store {

    /** Data put in from outside the app: latest app version, default avatars, ... */
    public final JSONObject seed;
    /** Users by user id; each is the record the server answers profile requests from. */
    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** Login token → user id. */
    public final Map<String, String> tokens = new HashMap<>();
    /** Phone → the SMS code last "sent" to it. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Identity-check serials by serial number, in order of issue. */
    public final Map<String, JSONObject> serials = new LinkedHashMap<>();
    /** Activated devices, in order. */
    public final List<JSONObject> devices = new ArrayList<>();
    private final Random random = new Random();
    private long nextUserId = 100001;

    public Store(JSONObject seed) {
        this.seed = seed;
        if (seed.containsKey("hostVideos")) {
            for (Object video : seed.getJSONArray("hostVideos")) {
                hostVideos.add((JSONObject) video);
            }
        }
    }

    public JSONObject newUser() {
        JSONObject user = new JSONObject(true);
        String userId = String.valueOf(nextUserId++);
        user.put("userId", userId);
        user.put("nickName", "");
        user.put("headUrl", "");
        user.put("needSet", true);
        user.put("releaseAuth", false);
        user.put("level", 1);
        users.put(userId, user);
        return user;
    }

    /** The ids of the user's friends (the user record's "friends"; none yet is an empty list). */
    static JSONArray friends(JSONObject user) {
        return user.containsKey("friends") ? user.getJSONArray("friends") : new JSONArray();
    }

    /** Whether the other user is among the user's friends. */
    static boolean isFriend(JSONObject user, JSONObject other) {
        return friends(user).contains(other.getString("userId"));
    }

    public JSONObject findUser(String field, String value) {
        for (JSONObject user : users.values()) {
            if (value != null && value.equals(user.getString(field))) {
                return user;
            }
        }
        return null;
    }

    /** A fresh login token for the user; the user's earlier tokens stop working. */
    public String issueToken(JSONObject user) {
        tokens.values().removeIf(user.getString("userId")::equals);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getString("userId"));
        user.put("loginToken", token);
        user.put("rongCloudToken", "im-" + user.getString("userId") + "-" + token.substring(0, 8));
        return token;
    }

    /** The user a signed request comes from, by the token the app adds to every form. */
    public JSONObject auth(Map<String, String> form) throws AppServer.ApiError {
        String userId = tokens.get(form.get("token"));
        if (userId == null) {
            throw new AppServer.ApiError(AppServer.NEED_LOGIN, "登录已失效，请重新登录");
        }
        return users.get(userId);
    }

    public JSONObject lastSerialOf(String userId) {
        JSONObject last = null;
        for (JSONObject serial : serials.values()) {
            if (userId.equals(serial.getString("userId"))) {
                last = serial;
            }
        }
        return last;
    }

    public String sendCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        AppServer.log("SMS code for " + phone + ": " + code);
        return code;
    }

    /** Checks and uses up the code sent to the phone. */
    public void checkCode(String phone, String code) throws AppServer.ApiError {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            throw new AppServer.ApiError(AppServer.FAILED, "验证码错误");
        }
        smsCodes.remove(phone);
    }

    /** Black-list entries, in order of adding: id, userId (who blocked), blackId (who is blocked). */
    public final List<JSONObject> blacks = new ArrayList<>();
    /** Reports, in order: id, fromId, toId, reason. */
    public final List<JSONObject> reports = new ArrayList<>();
    /** Visits to a user's profile, in order: fromId (the visitor), toId (the visited user). */
    public final List<JSONObject> visits = new ArrayList<>();
    /** Diamond orders, in order of creating: orderSeq, userId, diamondPackageId, diamondNum, orderFee, status, created. */
    public final List<JSONObject> orders = new ArrayList<>();
    /** Published tasks, in order: id, userId (publisher), taskTemplateId, title, icon, diamondAmount, answer. */
    public final List<JSONObject> tasks = new ArrayList<>();
    /**
     * Essays users published, in order: id, userId, content, image, imageWidth, imageHeight,
     * video, videoWidth, videoHeight, mediaType, created, forbiddenBy (ids of users who shielded it).
     */
    public final List<JSONObject> essays = new ArrayList<>();
    /**
     * Call sessions by session id: sessionId, fromId (the caller, who pays), toId, roomId, type (0 voice,
     * 1 video), unitPrice, sessionStatus, heartbeats (paid minutes), diamondCount, reason, incomeId (its gift order).
     */
    public final Map<String, JSONObject> sessions = new LinkedHashMap<>();
    /**
     * Gift orders, in order of giving: id, fromId, toId, giftId, name, icon, amount (count), cost
     * (diamonds), type (1 a gift, 2 a friend request's gift, 3 / 4 a voice / video call's income), created.
     */
    public final List<JSONObject> giftOrders = new ArrayList<>();
    /** Friend applications, in order: id, fromId, toId, giftOrderId, confirmStatus (0 waiting, 1 agreed, 2 rejected). */
    public final List<JSONObject> friendApplies = new ArrayList<>();
    /** Withdrawals, in order: id, userId, money, bankName, bankCardNumber, result, created. */
    public final List<JSONObject> withdrawals = new ArrayList<>();
    /** Gallery items, in order of adding: id, userId, type (0 intimate, 1 private photo, 2 video), image, imageWidth, imageHeight, video, created. */
    public final List<JSONObject> media = new ArrayList<>();
    /**
     * Host videos of the home grid, the seed's first: id, userId, nickname, headUrl, city, price, imageUrl,
     * imageWidth, imageHeight, videoFirstUrl, videoSecondUrl, status (0 in review, 1 passed, 2 refused),
     * forbiddenBy (ids of users who shielded it).
     */
    public final List<JSONObject> hostVideos = new ArrayList<>();
    /** Global broadcasts (gifts announced to everyone), in order: headUrl, nickName, cNickName, giftUrl, giftCount, userId. */
    public final List<JSONObject> broadcasts = new ArrayList<>();
}
