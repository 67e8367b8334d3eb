/*
 * Part of the stand-in for the app's server (see AppServer): the essay area's endpoints. Essays
 * are what users publish (Store.essays); lists come newest first, a page after the essay with
 * lastId (from the newest when lastId is not positive). A user who shields (forbids) an essay no
 * longer sees it in any list; only its author deletes it.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stubserver.AppServer.ApiError;

final class EssayEndpoints {

    /** Essays per page; the user's media list shows up to this many on each side of an essay. */
    static final int PAGE_SIZE = 10;
    static final int IMAGE = 1;
    static final int VIDEO = 2;

    private EssayEndpoints() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        server.route("/secret_app/remote/essay/insert", form -> {
            JSONObject user = store.auth(form);
            String image = form.getOrDefault("image", "");
            String video = form.getOrDefault("video", "");
            if (image.isEmpty() && video.isEmpty()) {
                throw new ApiError(AppServer.FAILED, "请上传图片或视频");
            }
            JSONObject essay = new JSONObject(true);
            essay.put("id", store.essays.isEmpty() ? 1 : store.essays.get(store.essays.size() - 1).getLongValue("id") + 1);
            essay.put("userId", user.getString("userId"));
            essay.put("content", form.getOrDefault("content", ""));
            essay.put("image", image);
            essay.put("imageWidth", AppServer.number(form, "imageWidth"));
            essay.put("imageHeight", AppServer.number(form, "imageHeight"));
            essay.put("video", video);
            essay.put("videoWidth", AppServer.number(form, "videoWidth"));
            essay.put("videoHeight", AppServer.number(form, "videoHeight"));
            essay.put("mediaType", video.isEmpty() ? IMAGE : VIDEO);
            essay.put("created", System.currentTimeMillis());
            essay.put("forbiddenBy", new JSONArray());
            store.essays.add(essay);
            return essay.getString("id");
        });
        server.route("/secret_app/remote/essay/hallIndex", form -> {
            JSONObject viewer = store.auth(form);
            return page(server, viewer, AppServer.number(form, "lastId"), essay -> true);
        });
        server.route("/secret_app/remote/essay/hallIndexUnLogin", form -> page(server, null, -1, essay -> true));
        server.route("/secret_app/remote/essay/friendIndex", form -> {
            JSONObject viewer = store.auth(form);
            JSONArray friends = Store.friends(viewer);
            return page(server, viewer, AppServer.number(form, "lastId"), essay -> friends.contains(essay.getString("userId")));
        });
        server.route("/secret_app/remote/essay/homeIndex", form -> {
            JSONObject viewer = store.auth(form);
            String homeUserId = form.get("homeUserId");
            return page(server, viewer, AppServer.number(form, "lastId"), essay -> essay.getString("userId").equals(homeUserId));
        });
        // refreshType 0: the essays around essayId; 1: the newer ones; 2: the older ones.
        server.route("/secret_app/remote/essay/mediaDetailList", form -> {
            JSONObject viewer = store.auth(form);
            String homeUserId = form.get("homeUserId");
            long essayId = AppServer.number(form, "essayId");
            long type = AppServer.number(form, "refreshType");
            List<JSONObject> newer = new ArrayList<>();
            List<JSONObject> older = new ArrayList<>();
            JSONObject self = null;
            for (JSONObject essay : visible(store, viewer, essay -> essay.getString("userId").equals(homeUserId))) {
                long id = essay.getLongValue("id");
                if (id > essayId) {
                    newer.add(essay);
                } else if (id < essayId) {
                    older.add(essay);
                } else {
                    self = essay;
                }
            }
            int side = type == 0 ? PAGE_SIZE / 2 - 1 : PAGE_SIZE;
            List<JSONObject> chosen = new ArrayList<>();
            if (type != 2) {
                chosen.addAll(newer.subList(Math.max(0, newer.size() - side), newer.size()));
            }
            if (type == 0 && self != null) {
                chosen.add(self);
            }
            if (type != 1) {
                chosen.addAll(older.subList(0, Math.min(older.size(), side)));
            }
            return list(server, viewer, chosen);
        });
        server.route("/secret_app/remote/essay/deleteEssay", form -> {
            JSONObject viewer = store.auth(form);
            JSONObject essay = essay(store, form);
            if (!essay.getString("userId").equals(viewer.getString("userId"))) {
                throw new ApiError(AppServer.FAILED, "只能删除自己的动态");
            }
            store.essays.remove(essay);
            return "";
        });
        server.route("/secret_app/remote/essay/forbidEssay", form -> {
            JSONObject viewer = store.auth(form);
            JSONArray forbiddenBy = essay(store, form).getJSONArray("forbiddenBy");
            if (!forbiddenBy.contains(viewer.getString("userId"))) {
                forbiddenBy.add(viewer.getString("userId"));
            }
            return "";
        });
    }

    /** The essays the viewer may see that pass the filter, newest first. */
    private static List<JSONObject> visible(Store store, JSONObject viewer, Predicate<JSONObject> filter) {
        List<JSONObject> essays = new ArrayList<>();
        for (JSONObject essay : store.essays) {
            if (filter.test(essay) && (viewer == null || !essay.getJSONArray("forbiddenBy").contains(viewer.getString("userId")))) {
                essays.add(essay);
            }
        }
        Collections.reverse(essays);
        return essays;
    }

    private static JSONObject page(AppServer server, JSONObject viewer, long lastId, Predicate<JSONObject> filter) {
        List<JSONObject> page = new ArrayList<>();
        for (JSONObject essay : visible(server.store, viewer, filter)) {
            if ((lastId <= 0 || essay.getLongValue("id") < lastId) && page.size() < PAGE_SIZE) {
                page.add(essay);
            }
        }
        return list(server, viewer, page);
    }

    /**
     * The app's EssayListBean: each essay with its author's name, avatar, sex, age and city, and
     * friendFlag 0 for the viewer's own essays, 1 for a friend's, 2 for anyone else's.
     */
    private static JSONObject list(AppServer server, JSONObject viewer, List<JSONObject> essays) {
        JSONArray rows = new JSONArray();
        for (JSONObject essay : essays) {
            JSONObject author = server.store.users.get(essay.getString("userId"));
            JSONObject row = new JSONObject(true);
            row.put("id", essay.getLongValue("id"));
            row.put("userId", essay.getString("userId"));
            row.put("nickname", author.getString("nickName"));
            row.put("userHeadurl", server.fileUrl(author.getString("headUrl") == null ? "" : author.getString("headUrl")));
            row.put("sex", author.getIntValue("sex"));
            if (author.getString("birthDate") != null) {
                row.put("age", String.valueOf(Period.between(LocalDate.parse(author.getString("birthDate")), LocalDate.now()).getYears()));
            }
            row.put("city", author.getString("city"));
            row.put("content", essay.getString("content"));
            row.put("created", essay.getLongValue("created"));
            row.put("friendFlag", viewer == null ? 2 : viewer == author ? 0
                    : Store.isFriend(viewer, author) ? 1 : 2);
            row.put("mediaType", essay.getIntValue("mediaType"));
            row.put("image", server.fileUrl(essay.getString("image")));
            row.put("video", server.fileUrl(essay.getString("video")));
            row.put("imageWidth", essay.getIntValue("imageWidth"));
            row.put("imageHeight", essay.getIntValue("imageHeight"));
            rows.add(row);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("essayList", rows);
        return reply;
    }

    private static JSONObject essay(Store store, Map<String, String> form) throws ApiError {
        long essayId = AppServer.number(form, "essayId");
        for (JSONObject essay : store.essays) {
            if (essay.getLongValue("id") == essayId) {
                return essay;
            }
        }
        throw new ApiError(AppServer.FAILED, "动态不存在");
    }
}
