/*
 * Part of the stand-in for the app's server (see AppServer): a user's gallery and host videos.
 * The gallery (Store.media) holds three albums per user: intimate photos (type 0), private photos
 * (type 1) and videos (type 2), listed newest first, a page after the item with lastId. Its owner
 * sees every album; anyone sees the videos, friends the private photos, and friends whose intimacy
 * level unlocks pictures (the seed's chatLevels) the intimate photos. Only the owner deletes.
 * Host videos (Store.hostVideos) are the certification videos of the home grid: a saved one waits
 * for review (status 0; 1 passed, 2 refused, set from outside the app) and replaces the host's
 * earlier one; a viewer who shields (forbids) a video no longer sees it.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stubserver.AppServer.ApiError;

final class MediaEndpoints {

    /** Items per page of an album. */
    static final int PAGE_SIZE = 10;
    static final int INTIMATE = 0;
    static final int PRIVATE = 1;
    static final int VIDEO = 2;

    private MediaEndpoints() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        server.route("/secret_app/remote/media/photo/addPhoto", form -> {
            JSONObject user = store.auth(form);
            int type = (int) AppServer.number(form, "type");
            if (type != INTIMATE && type != PRIVATE) {
                throw new ApiError(AppServer.FAILED, "相册类型错误");
            }
            add(store, user, type, form.get("listPhotos"));
            return "";
        });
        server.route("/secret_app/remote/media/video/addVideo", form -> {
            add(store, store.auth(form), VIDEO, form.get("listVideos"));
            return "";
        });
        server.route("/secret_app/remote/media/photo/getPhotoList", form -> {
            int type = (int) AppServer.number(form, "type");
            return page(server, store.auth(form), owner(store, form), type == INTIMATE ? INTIMATE : PRIVATE, AppServer.number(form, "lastId"));
        });
        server.route("/secret_app/remote/media/video/getVideoImageList",
                form -> page(server, store.auth(form), owner(store, form), VIDEO, AppServer.number(form, "lastId")));
        server.route("/secret_app/remote/media/photo/delPhoto",
                form -> delete(store, store.auth(form), AppServer.number(form, "photoId"), AppServer.number(form, "type") == INTIMATE ? INTIMATE : PRIVATE));
        server.route("/secret_app/remote/media/video/delVideo",
                form -> delete(store, store.auth(form), AppServer.number(form, "videoId"), VIDEO));
        server.route("/secret_app/remote/media/index/getDataIndex", form -> {
            JSONObject viewer = store.auth(form);
            JSONObject owner = owner(store, form);
            JSONObject index = new JSONObject(true);
            String[] names = {"intimatePhoto", "privatePhoto", "video"};
            int total = 0;
            for (int type = INTIMATE; type <= VIDEO; type++) {
                List<JSONObject> items = album(store, owner, type);
                total += items.size();
                index.put(names[type] + "Total", items.size());
                index.put(names[type] + "Permission", permitted(store, viewer, owner, type));
                if (!items.isEmpty()) {
                    index.put(names[type] + "Url", server.fileUrl(items.get(0).getString("image")));
                    index.put(names[type] + "LastTimeStr", new SimpleDateFormat("yyyy-MM-dd").format(new Date(items.get(0).getLongValue("created"))));
                }
            }
            index.put("photoTotal", total);
            int essays = 0;
            for (JSONObject essay : store.essays) {
                essays += essay.getString("userId").equals(owner.getString("userId")) ? 1 : 0;
            }
            index.put("dynamicTotal", essays);
            return index;
        });

        server.route("/secret_app/remote/hostVideo/save", form -> {
            JSONObject host = store.auth(form);
            String video = form.getOrDefault("videoUrl", "");
            String image = form.getOrDefault("imageUrl", "");
            if (video.isEmpty() || image.isEmpty()) {
                throw new ApiError(AppServer.FAILED, "认证视频不能为空");
            }
            store.hostVideos.removeIf(entry -> host.getString("userId").equals(entry.getString("userId")));
            long id = 0;
            for (JSONObject entry : store.hostVideos) {
                id = Math.max(id, entry.getLongValue("id"));
            }
            JSONObject entry = new JSONObject(true);
            entry.put("id", id + 1);
            entry.put("userId", host.getString("userId"));
            entry.put("nickname", host.getString("nickName"));
            entry.put("headUrl", host.getString("headUrl"));
            entry.put("city", host.getString("city"));
            entry.put("price", host.getString("videoTelPrice"));
            entry.put("imageUrl", server.fileUrl(image));
            entry.put("imageWidth", AppServer.number(form, "imageWidth"));
            entry.put("imageHeight", AppServer.number(form, "imageHeight"));
            entry.put("videoFirstUrl", server.fileUrl(video));
            entry.put("videoSecondUrl", server.fileUrl(video));
            entry.put("status", 0);
            store.hostVideos.add(entry);
            return String.valueOf(id + 1);
        });
        server.route("/secret_app/remote/hostVideo/forbidVideo", form -> {
            JSONObject viewer = store.auth(form);
            JSONObject video = hostVideo(store, AppServer.number(form, "videoId"));
            JSONArray forbiddenBy = video.containsKey("forbiddenBy") ? video.getJSONArray("forbiddenBy") : new JSONArray();
            if (!forbiddenBy.contains(viewer.getString("userId"))) {
                forbiddenBy.add(viewer.getString("userId"));
            }
            video.put("forbiddenBy", forbiddenBy);
            return "";
        });
        // The host's current name, avatar and video call price (the grid's entry keeps those of
        // when it was saved); videoFirstUrl here is the video's cover (CertificVideoDetailBean).
        server.route("/secret_app/remote/hostVideo/getVideoDetail", form -> {
            store.auth(form);
            JSONObject video = hostVideo(store, AppServer.number(form, "videoId"));
            JSONObject host = store.users.get(video.getString("userId"));
            JSONObject detail = new JSONObject(true);
            detail.put("nickname", host == null ? video.getString("nickname") : host.getString("nickName"));
            detail.put("headUrl", host == null ? video.getString("headUrl") : host.getString("headUrl"));
            detail.put("price", host == null ? video.getString("price") : host.getString("videoTelPrice"));
            detail.put("videoFirstUrl", video.getString("imageUrl"));
            detail.put("videoFirstWidth", video.getIntValue("imageWidth"));
            detail.put("videoFirstHeight", video.getIntValue("imageHeight"));
            return detail;
        });
    }

    /** Whether the viewer may see the home grid's host video: reviewed and not shielded by the viewer. */
    static boolean listed(JSONObject video, JSONObject viewer) {
        JSONArray forbiddenBy = video.getJSONArray("forbiddenBy");
        return video.getIntValue("status") == 1
                && (viewer == null || forbiddenBy == null || !forbiddenBy.contains(viewer.getString("userId")));
    }

    /** The user detail's certification: the cover and review status of the user's host video. */
    static JSONObject certification(Store store, JSONObject user, JSONObject detail) {
        for (JSONObject video : store.hostVideos) {
            if (user.getString("userId").equals(video.getString("userId"))) {
                detail.put("videoImageUrl", video.getString("imageUrl"));
                detail.put("videoStatus", video.getIntValue("status"));
            }
        }
        return detail;
    }

    static boolean permitted(Store store, JSONObject viewer, JSONObject owner, int type) {
        if (viewer == owner || type == VIDEO) {
            return true;
        }
        if (!Store.isFriend(viewer, owner)) {
            return false;
        }
        return type == PRIVATE || store.seed.getJSONArray("chatLevels")
                .getJSONObject(ChatEndpoints.level(store, viewer, owner)).getBooleanValue("picture");
    }

    private static void add(Store store, JSONObject user, int type, String list) throws ApiError {
        JSONArray items = list == null || list.isEmpty() ? new JSONArray() : JSON.parseArray(list);
        if (items.isEmpty()) {
            throw new ApiError(AppServer.FAILED, "请选择要上传的内容");
        }
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (item.getString("image") == null || (type == VIDEO && item.getString("video") == null)) {
                throw new ApiError(AppServer.FAILED, "上传内容不完整");
            }
        }
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject media = new JSONObject(true);
            media.put("id", store.media.isEmpty() ? 1 : store.media.get(store.media.size() - 1).getLongValue("id") + 1);
            media.put("userId", user.getString("userId"));
            media.put("type", type);
            media.put("image", item.getString("image"));
            media.put("imageWidth", item.getIntValue("imageWidth"));
            media.put("imageHeight", item.getIntValue("imageHeight"));
            media.put("video", type == VIDEO ? item.getString("video") : "");
            media.put("created", System.currentTimeMillis());
            store.media.add(media);
        }
    }

    /** The owner's album of this type, newest first. */
    private static List<JSONObject> album(Store store, JSONObject owner, int type) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject media : store.media) {
            if (media.getString("userId").equals(owner.getString("userId")) && media.getIntValue("type") == type) {
                items.add(media);
            }
        }
        Collections.reverse(items);
        return items;
    }

    /** The app's GalleryMediabean list: the page after lastId, each with the album's total. */
    private static JSONArray page(AppServer server, JSONObject viewer, JSONObject owner, int type, long lastId) throws ApiError {
        if (!permitted(server.store, viewer, owner, type)) {
            throw new ApiError(AppServer.FAILED, "没有查看权限");
        }
        List<JSONObject> items = album(server.store, owner, type);
        JSONArray page = new JSONArray();
        for (JSONObject media : items) {
            if ((lastId <= 0 || media.getLongValue("id") < lastId) && page.size() < PAGE_SIZE) {
                JSONObject bean = new JSONObject(true);
                bean.put("id", media.getLongValue("id"));
                bean.put("image", server.fileUrl(media.getString("image")));
                bean.put("video", server.fileUrl(media.getString("video")));
                bean.put("imageWidth", media.getIntValue("imageWidth"));
                bean.put("imageHeight", media.getIntValue("imageHeight"));
                bean.put("total", items.size());
                page.add(bean);
            }
        }
        return page;
    }

    private static String delete(Store store, JSONObject user, long id, int type) throws ApiError {
        for (JSONObject media : store.media) {
            if (media.getLongValue("id") == id && media.getIntValue("type") == type) {
                if (!media.getString("userId").equals(user.getString("userId"))) {
                    throw new ApiError(AppServer.FAILED, "只能删除自己的相册");
                }
                store.media.remove(media);
                return "";
            }
        }
        throw new ApiError(AppServer.FAILED, "内容不存在");
    }

    private static JSONObject owner(Store store, Map<String, String> form) throws ApiError {
        JSONObject owner = store.users.get(form.get("userToId"));
        if (owner == null) {
            throw new ApiError(AppServer.FAILED, "用户不存在");
        }
        return owner;
    }

    private static JSONObject hostVideo(Store store, long id) throws ApiError {
        for (JSONObject video : store.hostVideos) {
            if (video.getLongValue("id") == id) {
                return video;
            }
        }
        throw new ApiError(AppServer.FAILED, "视频不存在");
    }
}
