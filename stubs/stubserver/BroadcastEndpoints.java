/*
 * Part of the stand-in for the app's server (see AppServer): global broadcasts. A gift that costs at
 * least the catalogue's broadcastAmount is announced to everyone (ChatEndpoints.give); the seed may
 * hold announcements made before the server started ("broadcasts"). Each user's app polls
 * getMessage and gets every announcement once, in order.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class BroadcastEndpoints {

    private BroadcastEndpoints() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        server.route("/secret_app/remote/broadcast/getMessage", form -> {
            JSONObject user = store.auth(form);
            List<Object> all = new ArrayList<>();
            JSONArray seeded = store.seed.getJSONArray("broadcasts");
            if (seeded != null) {
                all.addAll(seeded);
            }
            all.addAll(store.broadcasts);
            int seen = Math.min(user.getIntValue("broadcastsSeen"), all.size());
            user.put("broadcastsSeen", all.size());
            return new ArrayList<>(all.subList(seen, all.size()));
        });
    }

    /** Announces a gift: the receiver's avatar and name (a tap opens the receiver), the giver's name, the gift's icon and count. */
    static void announce(Store store, JSONObject giver, JSONObject receiver, JSONObject gift, long count) {
        JSONObject broadcast = new JSONObject(true);
        broadcast.put("headUrl", receiver.getString("headUrl"));
        broadcast.put("nickName", receiver.getString("nickName"));
        broadcast.put("cNickName", giver.getString("nickName"));
        broadcast.put("giftUrl", gift.getString("icon"));
        broadcast.put("giftCount", count);
        broadcast.put("userId", receiver.getString("userId"));
        store.broadcasts.add(broadcast);
    }
}
