/*
 * Part of the stand-in for the app's server (see AppServer): the mine area's endpoints: the black
 * list (add from a user's page, which ends the pair's friendship; list by pages, release), reports
 * on a user, and the visitors of a user's page (each opening of another user's detail is a visit),
 * all kept from what users do.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.AppServer.ApiError;

final class MineEndpoints {

    /** Rows per page of the black list. */
    static final int PAGE_SIZE = 20;

    private MineEndpoints() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        server.route("/secret_app/remote/userInfo/addBlack", form -> {
            JSONObject user = store.auth(form);
            JSONObject black = existingUser(store, form.get("blackId"));
            if (black == user) {
                throw new ApiError(AppServer.FAILED, "不能拉黑自己");
            }
            if (findBlack(store, user, black.getString("userId")) == null) {
                JSONObject entry = new JSONObject(true);
                entry.put("id", store.blacks.isEmpty() ? 1 : store.blacks.get(store.blacks.size() - 1).getLongValue("id") + 1);
                entry.put("userId", user.getString("userId"));
                entry.put("blackId", black.getString("userId"));
                store.blacks.add(entry);
            }
            // blacking ends the pair's friendship (releasing does not renew it)
            for (JSONObject[] pair : new JSONObject[][]{{user, black}, {black, user}}) {
                Store.friends(pair[0]).remove(pair[1].getString("userId"));
            }
            return "";
        });
        server.route("/secret_app/remote/userInfo/releaseBlack", form -> {
            JSONObject user = store.auth(form);
            JSONObject entry = findBlack(store, user, form.get("blackId"));
            if (entry == null) {
                throw new ApiError(AppServer.FAILED, "该用户不在黑名单中");
            }
            store.blacks.remove(entry);
            return "";
        });
        // Rows in order of adding, the page after the row with lastId (from the first when negative).
        server.route("/secret_app/remote/userInfo/queryBlackList", form -> {
            JSONObject user = store.auth(form);
            long lastId = AppServer.number(form, "lastId");
            JSONArray page = new JSONArray();
            for (JSONObject entry : store.blacks) {
                if (entry.getString("userId").equals(user.getString("userId"))
                        && entry.getLongValue("id") > lastId && page.size() < PAGE_SIZE) {
                    JSONObject black = store.users.get(entry.getString("blackId"));
                    JSONObject row = new JSONObject(true);
                    row.put("id", entry.getLongValue("id"));
                    row.put("blackId", Long.parseLong(entry.getString("blackId")));
                    row.put("nickName", black.getString("nickName"));
                    row.put("headUrl", black.getString("headUrl"));
                    page.add(row);
                }
            }
            return page;
        });
        server.route("/secret_app/remote/reportRecord/save", form -> {
            JSONObject user = store.auth(form);
            if (!user.getString("userId").equals(form.get("fromId"))) {
                throw new ApiError(AppServer.FAILED, "只能以自己的名义举报");
            }
            existingUser(store, form.get("toId"));
            JSONObject report = new JSONObject(true);
            report.put("id", String.valueOf(store.reports.size() + 1));
            report.put("fromId", user.getString("userId"));
            report.put("toId", form.get("toId"));
            report.put("reason", form.get("reason"));
            store.reports.add(report);
            return report.getString("id");
        });
        // The user's visitors, the latest first, each once.
        server.route("/secret_app/remote/visit/getTargetVisitList", form -> {
            store.auth(form);
            existingUser(store, form.get("userId"));
            List<JSONObject> visitors = new ArrayList<>(visitors(store, form.get("userId")));
            Collections.reverse(visitors);
            JSONArray records = new JSONArray();
            for (JSONObject visitor : visitors) {
                JSONObject record = new JSONObject(true);
                record.put("fromId", visitor.getString("userId"));
                record.put("nickName", visitor.getString("nickName"));
                record.put("headUrl", visitor.getString("headUrl"));
                records.add(record);
            }
            return records;
        });
    }

    /**
     * Called when the viewer opens a user's detail: a look at another user's page is a visit; the
     * user's own detail lists the avatars of the visitors (the latest last).
     */
    static JSONObject visit(Store store, JSONObject viewer, JSONObject user, JSONObject detail) {
        if (viewer != user) {
            JSONObject visit = new JSONObject(true);
            visit.put("fromId", viewer.getString("userId"));
            visit.put("toId", user.getString("userId"));
            store.visits.add(visit);
        } else {
            JSONArray heads = new JSONArray();
            for (JSONObject visitor : visitors(store, user.getString("userId"))) {
                JSONObject head = new JSONObject(true);
                head.put("headUrl", visitor.getString("headUrl"));
                heads.add(head);
            }
            detail.put("headImgVoList", heads);
        }
        return detail;
    }

    /** The distinct visitors of the user, ordered by their latest visit, the latest last. */
    private static List<JSONObject> visitors(Store store, String userId) {
        Map<String, JSONObject> visitors = new LinkedHashMap<>();
        for (JSONObject visit : store.visits) {
            if (visit.getString("toId").equals(userId)) {
                visitors.remove(visit.getString("fromId"));
                visitors.put(visit.getString("fromId"), store.users.get(visit.getString("fromId")));
            }
        }
        return new ArrayList<>(visitors.values());
    }

    private static JSONObject findBlack(Store store, JSONObject user, String blackId) {
        for (JSONObject entry : store.blacks) {
            if (entry.getString("userId").equals(user.getString("userId")) && entry.getString("blackId").equals(blackId)) {
                return entry;
            }
        }
        return null;
    }

    private static JSONObject existingUser(Store store, String userId) throws ApiError {
        JSONObject user = userId == null ? null : store.users.get(userId);
        if (user == null) {
            throw new ApiError(AppServer.FAILED, "用户不存在");
        }
        return user;
    }
}
