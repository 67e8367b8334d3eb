/*
 * Part of the stand-in for the app's server (see AppServer): the chat area's endpoints. Friends,
 * intimacy and diamond balances live on the user records: "friends" (user ids), "intimacy" (other
 * user id → diamonds given between the two) and "diamondBalance" (a new user starts with the
 * seed's giftConfig.startBalance). The gift catalogue and what each intimacy level may send
 * (chatLevels) come from the seed.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import stubserver.AppServer.ApiError;

final class ChatEndpoints {

    /** The app's code for a balance too short for the gift. */
    static final String BALANCE_SHORT = "1007";

    private ChatEndpoints() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        server.route("/secret_app/remote/friendApply/getFriendList", form -> {
            JSONObject viewer = store.auth(form);
            JSONArray friends = new JSONArray();
            for (Object friendId : Store.friends(viewer)) {
                JSONObject user = store.users.get(String.valueOf(friendId));
                if (user != null) {
                    JSONObject friend = new JSONObject(true);
                    friend.put("friendId", user.getString("userId"));
                    friend.put("nickName", user.getString("nickName"));
                    friend.put("headUrl", user.getString("headUrl"));
                    friend.put("level", level(store, viewer, user));
                    friends.add(friend);
                }
            }
            return friends.toJSONString();
        });
        server.route("/secret_app/remote/giftConfig/getConfig", form -> {
            JSONObject viewer = store.auth(form);
            JSONObject catalogue = store.seed.getJSONObject("giftConfig");
            int kind = Integer.parseInt(AccountEndpoints.required(form, "type", "礼物种类错误"));
            JSONArray gifts = new JSONArray();
            for (Object entry : catalogue.getJSONArray("gifts")) {
                JSONObject gift = (JSONObject) entry;
                if (gift.getJSONArray("kinds").contains(kind)) {
                    JSONObject vo = new JSONObject(true);
                    vo.put("id", gift.getLongValue("id"));
                    vo.put("name", gift.getString("name"));
                    vo.put("icon", gift.getString("icon"));
                    vo.put("unitPrice", gift.getDoubleValue("unitPrice"));
                    gifts.add(vo);
                }
            }
            JSONObject config = new JSONObject(true);
            config.put("diamondType", catalogue.getIntValue("diamondType"));
            config.put("diamondIcon", catalogue.getString("diamondIcon"));
            config.put("diamonAmount", balance(store, viewer));
            config.put("giftConfigVos", gifts);
            return config;
        });
        server.route("/secret_app/remote/giftOrder/giveGift",
                form -> give(store, store.auth(form), form).toJSONString());
        // Statuses in the order of the ids asked for: 1 while the user is logged in, else 0.
        server.route("/secret_app/remote/userInfo/getOnlineStatusByUserId", form -> {
            store.auth(form);
            StringBuilder statuses = new StringBuilder();
            for (String userId : form.getOrDefault("userIds", "").split(",")) {
                if (!userId.isEmpty()) {
                    statuses.append(statuses.length() > 0 ? "," : "").append(store.tokens.containsValue(userId) ? 1 : 0);
                }
            }
            JSONObject reply = new JSONObject(true);
            reply.put("onlineStatus", statuses.toString());
            return reply.toJSONString();
        });
    }

    /**
     * Gives giftAmount of the gift to toUserId: the price comes off the giver's balance (refused
     * when short) and adds to the two users' intimacy and, kept as a gift order, to the receiver's
     * charm (MoneyEndpoints.recordGift). The reply carries the giver's permission
     * towards the other user afterwards, with the unlock notice when the level rose, and
     * showAnimation when the gifts cost at least the catalogue's broadcastAmount (such a gift is
     * announced to everyone: BroadcastEndpoints).
     */
    static JSONObject give(Store store, JSONObject giver, Map<String, String> form) throws ApiError {
        JSONObject target = store.users.get(form.get("toUserId"));
        if (target == null || target == giver) {
            throw new ApiError(AppServer.FAILED, "用户不存在");
        }
        JSONObject catalogue = store.seed.getJSONObject("giftConfig");
        JSONObject gift = gift(store, form.get("giftId"));
        long count = Long.parseLong(AccountEndpoints.required(form, "giftAmount", "请选择礼物数量"));
        if (gift == null || count <= 0) {
            throw new ApiError(AppServer.FAILED, "礼物不存在");
        }
        long cost = (long) (gift.getDoubleValue("unitPrice") * count);
        long balance = balance(store, giver);
        if (balance < cost) {
            throw new ApiError(BALANCE_SHORT, "余额不足");
        }
        int before = level(store, giver, target);
        giver.put("diamondBalance", balance - cost);
        addIntimacy(giver, target.getString("userId"), cost);
        addIntimacy(target, giver.getString("userId"), cost);
        MoneyEndpoints.recordGift(store, giver, target, gift, count, cost);
        int after = level(store, giver, target);
        JSONObject permission = permission(store, giver, target);
        if (after > before) {
            JSONObject tip = new JSONObject(true);
            tip.put("msg", store.seed.getJSONArray("chatLevels").getJSONObject(after).getString("unlockTip"));
            permission.put("unLockMsgTip", new JSONArray().fluentAdd(tip).toJSONString());
        }
        JSONObject reply = new JSONObject(true);
        reply.put("havePermissionVo", permission);
        reply.put("level", after);
        reply.put("showAnimation", cost >= catalogue.getLongValue("broadcastAmount"));
        if (reply.getBooleanValue("showAnimation")) {
            BroadcastEndpoints.announce(store, giver, target, gift, count);
        }
        return reply;
    }

    private static JSONObject gift(Store store, String giftId) {
        for (Object entry : store.seed.getJSONObject("giftConfig").getJSONArray("gifts")) {
            if (((JSONObject) entry).getString("id").equals(giftId)) {
                return (JSONObject) entry;
            }
        }
        return null;
    }

    static long balance(Store store, JSONObject user) {
        if (!user.containsKey("diamondBalance")) {
            user.put("diamondBalance", store.seed.getJSONObject("giftConfig").getLongValue("startBalance"));
        }
        return user.getLongValue("diamondBalance");
    }

    private static void addIntimacy(JSONObject user, String otherId, long amount) {
        JSONObject intimacy = user.containsKey("intimacy") ? user.getJSONObject("intimacy") : new JSONObject(true);
        intimacy.put(otherId, intimacy.getLongValue(otherId) + amount);
        user.put("intimacy", intimacy);
    }

    /** The two users' intimacy: the diamonds given between them, as the user record keeps it. */
    static long intimacy(JSONObject user, JSONObject other) {
        JSONObject intimacy = user.getJSONObject("intimacy");
        return intimacy == null ? 0 : intimacy.getLongValue(other.getString("userId"));
    }

    /** The last chatLevels entry whose intimacy the two users' intimacy reaches. */
    static int level(Store store, JSONObject user, JSONObject other) {
        long points = intimacy(user, other);
        JSONArray levels = store.seed.getJSONArray("chatLevels");
        int level = 0;
        for (int i = 0; i < levels.size(); i++) {
            if (points >= levels.getJSONObject(i).getLongValue("intimacy")) {
                level = i;
            }
        }
        return level;
    }

    /** The intimacy rules page (the app's closeRuleUrl): each chatLevels entry and what it unlocks. */
    static String rulePage(Store store) {
        JSONArray levels = store.seed.getJSONArray("chatLevels");
        StringBuilder page = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>亲密度规则</title></head>\n"
                + "<body><h1>亲密度规则</h1><p>两人互送礼物的钻石数即亲密度。</p><ul>");
        for (int i = 0; i < levels.size(); i++) {
            JSONObject level = levels.getJSONObject(i);
            int count = level.getIntValue("msgCount");
            page.append("<li>").append(i).append("级：亲密度").append(level.getLongValue("intimacy"))
                    .append("，消息").append(count < 0 ? "不限" : count + "条");
            for (String[] kind : new String[][]{{"voice", "语音"}, {"emojiPic", "动图"}, {"picture", "图片"}, {"video", "视频通话"}}) {
                page.append(level.getBooleanValue(kind[0]) ? "，" + kind[1] : "");
            }
            page.append("</li>");
        }
        return page.append("</ul></body></html>").toString();
    }

    /**
     * What the user may send to the other user (the app's BasicUserInfo.Permission): the entry of
     * their level in chatLevels; friends may send any number of messages.
     */
    static JSONObject permission(Store store, JSONObject user, JSONObject other) {
        int level = level(store, user, other);
        JSONObject rule = store.seed.getJSONArray("chatLevels").getJSONObject(level);
        JSONObject permission = new JSONObject(true);
        permission.put("userId", other.getString("userId"));
        permission.put("level", level);
        permission.put("msgCount", Store.isFriend(user, other) ? -100 : rule.getIntValue("msgCount"));
        JSONObject tip = new JSONObject(true);
        tip.put("msg", rule.getString("msgTip"));
        permission.put("msgTip", new JSONArray().fluentAdd(tip).toJSONString());
        for (String kind : new String[]{"picture", "voice", "emojiPic"}) {
            JSONObject grant = new JSONObject(true);
            grant.put("permission", rule.getBooleanValue(kind));
            grant.put("msg", rule.getBooleanValue(kind) ? "" : "亲密度不足，送礼物提升亲密度解锁");
            permission.put(kind, grant.toJSONString());
        }
        permission.put("video", rule.getBooleanValue("video"));
        permission.put("changeLevel", false);
        return permission;
    }
}
