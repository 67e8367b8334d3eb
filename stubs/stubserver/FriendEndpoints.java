/*
 * Part of the stand-in for the app's server (see AppServer): friend applications and the customer
 * service. A friend request comes with a gift, paid and kept as gifts are (ChatEndpoints.give, gift
 * order type 2); it waits for the other user, who agrees (the two become friends: the user
 * records' "friends") or rejects it. The customer service is a user the server makes from the
 * seed's customerService on first use; the system message it sends a user is kept on that user's
 * record ("systemMessages": fromId, content, created, delivered), as the IM server would hold it;
 * the user's IM client fetches it once (/im/pull, the IM stand-in's ImServerSync).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.AppServer.ApiError;

final class FriendEndpoints {

    static final int WAITING = 0;
    static final int AGREED = 1;
    static final int REJECTED = 2;

    private FriendEndpoints() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        server.route("/secret_app/remote/friendApply/addRecord", form -> {
            JSONObject user = store.auth(form);
            String userId = user.getString("userId");
            JSONObject target = store.users.get(form.get("toUserId"));
            if (target != null && Store.isFriend(user, target)) {
                throw new ApiError(AppServer.FAILED, "你们已经是好友了");
            }
            for (JSONObject apply : store.friendApplies) {
                if (apply.getIntValue("confirmStatus") == WAITING && apply.getString("fromId").equals(userId)
                        && apply.getString("toId").equals(form.get("toUserId"))) {
                    throw new ApiError(AppServer.FAILED, "已发送过好友申请，请等待对方通过");
                }
            }
            JSONObject reply = ChatEndpoints.give(store, user, form);
            JSONObject order = store.giftOrders.get(store.giftOrders.size() - 1);
            order.put("type", MoneyEndpoints.FRIEND_GIFT);
            JSONObject apply = new JSONObject(true);
            apply.put("id", store.friendApplies.size() + 1);
            apply.put("fromId", userId);
            apply.put("toId", order.getString("toId"));
            apply.put("giftOrderId", order.getLongValue("id"));
            apply.put("confirmStatus", WAITING);
            store.friendApplies.add(apply);
            return reply.toJSONString();
        });
        // The receiver answers a waiting application: status 1 agrees, 2 rejects.
        server.route("/secret_app/remote/friendApply/confirm", form -> {
            JSONObject user = store.auth(form);
            JSONObject apply = null;
            for (JSONObject each : store.friendApplies) {
                if (each.getString("id").equals(form.get("applyId")) && each.getString("toId").equals(user.getString("userId"))) {
                    apply = each;
                }
            }
            String status = form.getOrDefault("status", "");
            if (apply == null || apply.getIntValue("confirmStatus") != WAITING) {
                throw new ApiError(AppServer.FAILED, "该申请已处理");
            }
            if (!status.equals(String.valueOf(AGREED)) && !status.equals(String.valueOf(REJECTED))) {
                throw new ApiError(AppServer.FAILED, "操作错误");
            }
            apply.put("confirmStatus", Integer.parseInt(status));
            if (apply.getIntValue("confirmStatus") == AGREED) {
                JSONObject applicant = store.users.get(apply.getString("fromId"));
                befriend(user, applicant.getString("userId"));
                befriend(applicant, user.getString("userId"));
            }
            return "";
        });
        server.route("/secret_app/remote/friendApply/getVaildList", form -> applies(store, store.auth(form), form.get("lastId"), true));
        server.route("/secret_app/remote/friendApply/getHistoryList", form -> applies(store, store.auth(form), form.get("lastId"), false));
        server.route("/secret_app/remote/userInfo/getWx", form -> {
            store.auth(form);
            JSONObject service = store.seed.getJSONObject("customerService");
            JSONObject reply = new JSONObject(true);
            reply.put("wx", service.getString("wx"));
            reply.put("text", service.getString("text"));
            reply.put("systemUserId", serviceUser(store).getString("userId"));
            return reply;
        });
        // The customer service greets the user: the message is kept for the user's conversations.
        server.route("/secret_app/remote/rongYun/sendSystemMsg", form -> {
            JSONObject user = store.auth(form);
            JSONObject service = serviceUser(store);
            JSONObject message = new JSONObject(true);
            message.put("fromId", service.getString("userId"));
            message.put("content", store.seed.getJSONObject("customerService").getString("greeting"));
            message.put("created", System.currentTimeMillis());
            JSONArray messages = user.containsKey("systemMessages") ? user.getJSONArray("systemMessages") : new JSONArray();
            messages.add(message);
            user.put("systemMessages", messages);
            return service.getString("userId");
        });
        // The IM server's side (played here): hands the IM client of the token's user the messages held
        // for it, once.
        server.route("/im/pull", form -> {
            JSONObject user = store.findUser("rongCloudToken", form.get("imToken"));
            if (user == null) {
                throw new ApiError(AppServer.NEED_LOGIN, "token incorrect");
            }
            JSONArray held = new JSONArray();
            for (Object each : user.containsKey("systemMessages") ? user.getJSONArray("systemMessages") : new JSONArray()) {
                JSONObject message = (JSONObject) each;
                if (!message.getBooleanValue("delivered")) {
                    message.put("delivered", true);
                    held.add(message);
                }
            }
            return held;
        });
    }

    /**
     * The user's applications, sent or received, newest first, those before lastId: only the
     * waiting ones, or all (the history).
     */
    private static JSONArray applies(Store store, JSONObject user, String lastIdField, boolean waitingOnly) {
        long lastId = lastIdField == null ? -1 : Long.parseLong(lastIdField);
        String userId = user.getString("userId");
        JSONArray rows = new JSONArray();
        for (int i = store.friendApplies.size() - 1; i >= 0; i--) {
            JSONObject apply = store.friendApplies.get(i);
            boolean oneself = apply.getString("fromId").equals(userId);
            if ((!oneself && !apply.getString("toId").equals(userId))
                    || (waitingOnly && apply.getIntValue("confirmStatus") != WAITING)
                    || (lastId >= 0 && apply.getLongValue("id") >= lastId) || rows.size() >= MoneyEndpoints.PAGE_SIZE) {
                continue;
            }
            JSONObject gift = store.giftOrders.get(apply.getIntValue("giftOrderId") - 1);
            JSONObject row = new JSONObject(true);
            row.put("id", apply.getLongValue("id"));
            row.put("cardInfoVo", MoneyEndpoints.card(store, apply.getString(oneself ? "toId" : "fromId")));
            row.put("confirmStatus", apply.getIntValue("confirmStatus"));
            row.put("giftIcon", gift.getString("icon"));
            row.put("name", gift.getString("name"));
            row.put("giftAmount", gift.getLongValue("amount"));
            row.put("oneself", oneself);
            rows.add(row);
        }
        return rows;
    }

    private static void befriend(JSONObject user, String friendId) {
        JSONArray friends = Store.friends(user);
        if (!friends.contains(friendId)) {
            friends.add(friendId);
        }
        user.put("friends", friends);
    }

    /** The customer service's user, made from the seed on first use. */
    static JSONObject serviceUser(Store store) {
        JSONObject service = store.findUser("customerService", "true");
        if (service == null) {
            service = store.newUser();
            service.put("nickName", store.seed.getJSONObject("customerService").getString("nickName"));
            service.put("customerService", "true");
        }
        return service;
    }
}
