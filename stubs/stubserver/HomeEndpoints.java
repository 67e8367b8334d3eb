/*
 * Part of the stand-in for the app's server (see AppServer): the home screen's lists, answered
 * from the seed's entries: banners, host videos (Store.hostVideos, newest first, paged after the
 * last id the app shows), anchor covers (by count, paged after the last cover's count and user id) and the gift
 * animations the app downloads.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HomeEndpoints {

    /** Entries per page of the host-video and cover lists; a guest sees the first page only. */
    static final int PAGE_SIZE = 4;

    private HomeEndpoints() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        server.route("/secret_app/remote/banner/bannerList", form -> entries(store, "banners"));
        server.route("/secret_app/remote/hostVideo/unloginHomeList", form -> videosAfter(store, null, -1));
        server.route("/secret_app/remote/hostVideo/homeList", form -> videosAfter(store, store.auth(form), AppServer.number(form, "lastId")));
        server.route("/secret_app/remote/background/backgroundListNoLogin",
                form -> coversAfter(store, AppServer.number(form, "lastCount"), -1, -1));
        server.route("/secret_app/remote/background/backgroundList", form -> {
            store.auth(form);
            return coversAfter(store, AppServer.number(form, "lastCount"), AppServer.number(form, "lastUserId"), AppServer.number(form, "timestamp"));
        });
        // The app compares each animation's version with the one it keeps, so every animation is
        // listed whether fullFlag asks for all of them or not.
        server.route("/secret_app/remote/svga/download/getGiftSvga", form -> {
            store.auth(form);
            return entries(store, "giftSvgas");
        });
    }

    private static JSONArray entries(Store store, String key) {
        JSONArray entries = store.seed.getJSONArray(key);
        return entries == null ? new JSONArray() : entries;
    }

    /**
     * The page of host videos the viewer may see (MediaEndpoints.listed) after the one with lastId
     * (from the newest when lastId is negative).
     */
    private static List<Object> videosAfter(Store store, JSONObject viewer, long lastId) {
        List<JSONObject> videos = new ArrayList<>(store.hostVideos);
        videos.removeIf(video -> !MediaEndpoints.listed(video, viewer));
        videos.sort(Comparator.comparingLong((JSONObject video) -> video.getLongValue("id")).reversed());
        List<Object> page = new ArrayList<>();
        for (JSONObject video : videos) {
            if ((lastId < 0 || video.getLongValue("id") < lastId) && page.size() < PAGE_SIZE) {
                page.add(video);
            }
        }
        return page;
    }

    /**
     * The page of covers after the cover with lastCount and lastUserId (from the top when lastCount
     * is negative), ordered by count, then user id, both descending; timestamp marks the list the
     * pages belong to and comes back unchanged on later pages.
     */
    private static JSONObject coversAfter(Store store, long lastCount, long lastUserId, long timestamp) {
        List<JSONObject> covers = entries(store, "covers").toJavaList(JSONObject.class);
        covers.sort(Comparator.comparingLong((JSONObject cover) -> cover.getLongValue("count"))
                .thenComparingLong(cover -> cover.getLongValue("userId")).reversed());
        List<Object> page = new ArrayList<>();
        for (JSONObject cover : covers) {
            long count = cover.getLongValue("count");
            boolean after = lastCount < 0 || count < lastCount
                    || (count == lastCount && cover.getLongValue("userId") < lastUserId);
            if (after && page.size() < PAGE_SIZE) {
                page.add(cover);
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("list", page);
        reply.put("timestamp", timestamp > 0 ? timestamp : System.currentTimeMillis());
        return reply;
    }
}
