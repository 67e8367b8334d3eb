/*
 * Part of the stand-in for the app's server (see AppServer): call sessions and the beauty-filter
 * settings. A session is a call from a caller to a peer; the caller pays the peer's price per
 * minute (the peer's telPrice or videoTelPrice, else the seed's callConfig), one minute for each
 * heartbeat of the running call; each paid minute is the peer's income (MoneyEndpoints
 * .recordCallMinute). A video call needs the video right of the two users' intimacy level
 * (chatLevels). Beauty settings are kept on the user record as "beauty".
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import stubserver.AppServer.ApiError;

final class CallEndpoints {

    /** The app's code for a balance too short for a minute of the call (it opens the diamond account). */
    static final String BALANCE_SHORT = "1101";
    /** The app's code for a call their intimacy level does not allow yet (it offers a gift). */
    static final String INTIMACY_SHORT = "1109";

    private CallEndpoints() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        server.route("/secret_app/remote/session/insert", form -> {
            JSONObject caller = store.auth(form);
            JSONObject peer = store.users.get(form.get("targetUserId"));
            if (peer == null || peer == caller) {
                throw new ApiError(AppServer.FAILED, "用户不存在");
            }
            boolean video = "1".equals(form.get("type"));
            if (video && !ChatEndpoints.permission(store, caller, peer).getBooleanValue("video")) {
                throw new ApiError(INTIMACY_SHORT, "你与对方的亲密度不够，送礼物解锁视频通话");
            }
            JSONObject prices = store.seed.getJSONObject("callConfig");
            String priceKey = video ? "videoTelPrice" : "telPrice";
            double unitPrice = peer.get(priceKey) != null && !peer.getString(priceKey).isEmpty()
                    ? peer.getDoubleValue(priceKey) : prices.getDoubleValue(priceKey);
            if (ChatEndpoints.balance(store, caller) < unitPrice) {
                throw new ApiError(BALANCE_SHORT, "钻石不足");
            }
            JSONObject session = new JSONObject(true);
            session.put("sessionId", "S" + (store.sessions.size() + 1));
            session.put("fromId", caller.getString("userId"));
            session.put("toId", peer.getString("userId"));
            session.put("roomId", form.get("roomId"));
            session.put("type", video ? 1 : 0);
            session.put("unitPrice", unitPrice);
            session.put("sessionStatus", "CALLING");
            session.put("phoneStartTime", String.valueOf(System.currentTimeMillis()));
            session.put("heartbeats", 0);
            session.put("diamondCount", "0");
            session.put("reason", "");
            // Gifts given during the call show as the rise of the two users' intimacy.
            session.put("intimacyAtStart", ChatEndpoints.intimacy(caller, peer));
            store.sessions.put(session.getString("sessionId"), session);
            JSONObject bean = bean(session);
            bean.put("agoraToken", token(session));
            return bean.toJSONString();
        });
        server.route("/secret_app/remote/session/generateToken", form -> {
            JSONObject user = store.auth(form);
            JSONObject session = session(store, user, form.get("sessionId"));
            JSONObject reply = new JSONObject(true);
            reply.put("token", token(session));
            return reply.toJSONString();
        });
        // One minute of a running call: the caller pays it; a caller who can't ends the call.
        server.route("/secret_app/remote/session/heartbeat", form -> {
            JSONObject user = store.auth(form);
            JSONObject session = session(store, user, form.get("roomId"));
            if (!"CALLING".equals(session.getString("sessionStatus"))) {
                throw new ApiError(AppServer.FAILED, "通话已结束");
            }
            if (user.getString("userId").equals(session.getString("fromId"))) {
                long price = (long) session.getDoubleValue("unitPrice");
                long balance = ChatEndpoints.balance(store, user);
                if (balance < price) {
                    session.put("sessionStatus", "FINISHED");
                    session.put("reason", "钻石不足，通话已结束");
                    throw new ApiError(BALANCE_SHORT, "钻石不足，通话已结束");
                }
                user.put("diamondBalance", balance - price);
                session.put("heartbeats", session.getIntValue("heartbeats") + 1);
                session.put("diamondCount", String.valueOf(Long.parseLong(session.getString("diamondCount")) + price));
                MoneyEndpoints.recordCallMinute(store, session, user, price);
            }
            session.put("heartbeatTime", String.valueOf(System.currentTimeMillis()));
            return bean(session).toJSONString();
        });
        // Ends the session (once; a second finish answers the same totals) with the permission
        // the user now has towards the other party.
        server.route("/secret_app/remote/session/finish", form -> {
            JSONObject user = store.auth(form);
            JSONObject session = session(store, user, form.get("roomId"));
            session.put("sessionStatus", "FINISHED");
            JSONObject caller = store.users.get(session.getString("fromId"));
            JSONObject peer = store.users.get(session.getString("toId"));
            JSONObject other = user == caller ? peer : caller;
            JSONObject bean = bean(session);
            bean.put("giftCount", ChatEndpoints.intimacy(caller, peer) - session.getLongValue("intimacyAtStart"));
            bean.put("havePermissionVo", ChatEndpoints.permission(store, user, other));
            bean.put("level", ChatEndpoints.level(store, user, other));
            return bean.toJSONString();
        });
        server.route("/secret_app/remote/beauty/getOptions", form -> {
            JSONObject user = store.auth(form);
            JSONObject beauty = user.getJSONObject("beauty");
            return (beauty != null ? beauty : store.seed.getJSONObject("beautyDefaults")).toJSONString();
        });
        server.route("/secret_app/remote/beauty/setOptions", form -> {
            JSONObject user = store.auth(form);
            JSONObject beauty = new JSONObject(true);
            beauty.put("lightening", level(form.get("lightening"), 100));
            beauty.put("lighteningContrastLevel", level(form.get("lighteningContrastLevel"), 2));
            beauty.put("redness", level(form.get("redness"), 100));
            beauty.put("smoothness", level(form.get("smoothness"), 100));
            user.put("beauty", beauty);
            return beauty.toJSONString();
        });
    }

    /** A session the user takes part in. */
    private static JSONObject session(Store store, JSONObject user, String sessionId) throws ApiError {
        JSONObject session = sessionId == null ? null : store.sessions.get(sessionId);
        String userId = user.getString("userId");
        if (session == null || !(userId.equals(session.getString("fromId")) || userId.equals(session.getString("toId")))) {
            throw new ApiError(AppServer.FAILED, "通话不存在");
        }
        return session;
    }

    /** What the app's SessionBean reads; the call time counts the paid minutes. */
    private static JSONObject bean(JSONObject session) {
        JSONObject bean = new JSONObject(true);
        for (String field : new String[]{"sessionId", "fromId", "toId", "unitPrice", "sessionStatus", "phoneStartTime",
                "heartbeatTime", "diamondCount", "reason"}) {
            bean.put(field, session.get(field));
        }
        bean.put("callTime", session.getIntValue("heartbeats") * 60L);
        return bean;
    }

    /** The media token of a session: the video engine, not served, only carries it. */
    private static String token(JSONObject session) {
        return "media-" + session.getString("sessionId") + "-" + Integer.toHexString(session.getString("phoneStartTime").hashCode());
    }

    private static int level(String value, int max) throws ApiError {
        try {
            int level = Integer.parseInt(value);
            if (level >= 0 && level <= max) {
                return level;
            }
        } catch (NumberFormatException ignored) {
        }
        throw new ApiError(AppServer.FAILED, "美颜参数错误");
    }
}
