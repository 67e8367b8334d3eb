/*
 * Part of the stand-in for the app's server (see AppServer): the task area's endpoints and the
 * diamond account. Packages, pay channels and task templates come from the seed; orders and tasks
 * are kept from what users do. Billing can't be had: an order is created UNPAID and the pay call
 * only hands out the channel's pay parameters (the pay SDK stand-ins answer unpaid), so no order is
 * ever paid and no balance grows from it. Publishing a task takes its diamonds off the publisher's
 * balance (the user record's "diamondBalance", as gifts do); the first answer completes it and
 * its bounty goes to the answering host's charm (the user record's "charm", as gifts received do).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.AppServer.ApiError;

final class TaskEndpoints {

    /** Rows per page of the task, template and order lists. */
    static final int PAGE_SIZE = 20;
    static final int WAITING = 1;
    static final int ANSWERED = 2;

    private TaskEndpoints() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        server.route("/secret_app/remote/diamondOrder/getDiamondPackages", form -> {
            JSONObject user = store.auth(form);
            if (user.getBooleanValue("releaseAuth")) {
                return MoneyEndpoints.charmAccount(store, user); // a host's account is her charm
            }
            JSONObject account = store.seed.getJSONObject("diamondPackages");
            JSONObject catalogue = store.seed.getJSONObject("giftConfig");
            JSONObject reply = new JSONObject(true);
            reply.put("diamondIcon", catalogue.getString("diamondIcon"));
            reply.put("diamondType", catalogue.getIntValue("diamondType"));
            reply.put("diamondBalance", String.valueOf(ChatEndpoints.balance(store, user)));
            reply.put("diamondPackageList", account.getJSONArray("packages"));
            reply.put("helpUrl", account.getString("helpUrl"));
            reply.put("dialogFlag", account.getIntValue("dialogFlag"));
            return reply;
        });
        // Paid orders only (the recharge records), newest first, those before lastId.
        server.route("/secret_app/remote/diamondOrder/listDiamondOrder", form -> {
            JSONObject user = store.auth(form);
            List<JSONObject> paid = new ArrayList<>();
            for (JSONObject order : store.orders) {
                if (order.getString("userId").equals(user.getString("userId")) && "PAID".equals(order.getString("status"))) {
                    paid.add(0, order);
                }
            }
            JSONArray page = new JSONArray();
            for (JSONObject order : page(paid, AppServer.number(form, "lastId"))) {
                JSONObject row = new JSONObject(true);
                row.put("id", order.getLongValue("id"));
                row.put("seq", order.getString("orderSeq"));
                row.put("diamondNum", order.getString("diamondNum"));
                row.put("created", order.getLongValue("created"));
                page.add(row);
            }
            return page;
        });
        server.route("/oc_secret_app/v1.0/order/createOrder", form -> {
            JSONObject user = store.auth(form);
            JSONObject data = JSON.parseObject(AccountEndpoints.required(form, "data", "订单数据错误"));
            JSONObject ext = JSON.parseObject(data.getString("json"));
            JSONObject pkg = ext == null ? null : find(store.seed.getJSONObject("diamondPackages").getJSONArray("packages"), ext.getLongValue("diamondPackageId"));
            if (pkg == null || data.getDoubleValue("orderFee") != pkg.getDoubleValue("price")) {
                throw new ApiError(AppServer.FAILED, "钻石套餐不存在");
            }
            JSONObject order = new JSONObject(true);
            order.put("id", store.orders.size() + 1);
            order.put("orderSeq", String.format("D%d%06d", System.currentTimeMillis(), store.orders.size() + 1));
            order.put("userId", user.getString("userId"));
            order.put("diamondPackageId", pkg.getLongValue("id"));
            order.put("diamondNum", pkg.getString("diamondNum"));
            order.put("orderFee", pkg.getDoubleValue("price"));
            order.put("rechargeType", ext.getIntValue("rechargeType"));
            order.put("status", "UNPAID");
            order.put("created", System.currentTimeMillis());
            store.orders.add(order);
            JSONObject reply = new JSONObject(true);
            reply.put("orderSeq", order.getString("orderSeq"));
            reply.put("orderFee", order.getDoubleValue("orderFee"));
            return reply;
        });
        server.route("/counter_SecretApp/v1/counter/queryPayChannels", form -> {
            store.auth(form);
            JSONObject reply = new JSONObject(true);
            reply.put("client", form.get("client"));
            reply.put("payChannelList", store.seed.getJSONObject("diamondPackages").getJSONArray("payChannels"));
            reply.put("payprice", form.get("orderAmount"));
            reply.put("recentUserPayManner", "");
            return reply;
        });
        // The channel's pay parameters for the user's unpaid order; the order stays unpaid.
        server.route("/anvepay_SecretApp/v2_0/remote/anvepay/pay", form -> {
            JSONObject user = store.auth(form);
            JSONObject order = order(store, user, form.get("orderNo"));
            JSONObject param = new JSONObject(true);
            if ("WECHAT".equals(form.get("payChannel"))) {
                param.put("appid", "wx-stand-in");
                param.put("partnerid", "stand-in");
                param.put("prepayid", "prepay-" + order.getString("orderSeq"));
                param.put("package", "Sign=WXPay");
                param.put("noncestr", order.getString("orderSeq"));
                param.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                param.put("sign", "");
            } else if ("ALIPAY".equals(form.get("payChannel"))) {
                param.put("credential", "out_trade_no=" + order.getString("orderSeq") + "&total_amount=" + order.getDoubleValue("orderFee"));
            } else {
                throw new ApiError(AppServer.FAILED, "不支持的支付方式");
            }
            return param.toJSONString();
        });
        server.route("/anvepay_SecretApp/anvepay/query/trade",
                form -> order(store, store.auth(form), form.get("orderSeq")).getString("status"));

        server.route("/secret_app/remote/task/listTaskTemplate", form -> {
            store.auth(form);
            long lastId = AppServer.number(form, "lastId");
            JSONArray templates = new JSONArray();
            for (Object entry : store.seed.getJSONArray("taskTemplates")) {
                JSONObject template = (JSONObject) entry;
                if ((lastId < 0 || template.getLongValue("id") > lastId) && templates.size() < PAGE_SIZE) {
                    templates.add(template);
                }
            }
            JSONObject reply = new JSONObject(true);
            reply.put("taskTemplateList", templates);
            return reply;
        });
        server.route("/secret_app/remote/task/insertTask", form -> {
            JSONObject user = store.auth(form);
            JSONObject template = find(store.seed.getJSONArray("taskTemplates"),
                    Long.parseLong(AccountEndpoints.required(form, "taskTemplateId", "请选择任务")));
            long amount = Long.parseLong(AccountEndpoints.required(form, "diamondAmount", "请输入赏金数"));
            if (template == null || amount <= 0) {
                throw new ApiError(AppServer.FAILED, "任务不存在");
            }
            long balance = ChatEndpoints.balance(store, user);
            if (balance < amount) {
                throw new ApiError(ChatEndpoints.BALANCE_SHORT, "余额不足");
            }
            user.put("diamondBalance", balance - amount);
            JSONObject task = new JSONObject(true);
            task.put("id", store.tasks.size() + 1);
            task.put("userId", user.getString("userId"));
            task.put("taskTemplateId", template.getLongValue("id"));
            task.put("title", template.getString("title"));
            task.put("icon", template.getString("icon"));
            task.put("diamondAmount", String.valueOf(amount));
            store.tasks.add(task);
            return task.getString("id");
        });
        // Others' tasks still waiting for an answer.
        server.route("/secret_app/remote/task/listHallTask", form -> {
            JSONObject user = store.auth(form);
            List<JSONObject> open = new ArrayList<>();
            for (JSONObject task : store.tasks) {
                if (!task.getString("userId").equals(user.getString("userId")) && !task.containsKey("answer")) {
                    open.add(0, task);
                }
            }
            return tasks(store, page(open, AppServer.number(form, "lastId")));
        });
        server.route("/secret_app/remote/task/listMyTask", form -> {
            JSONObject user = store.auth(form);
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject task : store.tasks) {
                if (task.getString("userId").equals(user.getString("userId"))) {
                    mine.add(0, task);
                }
            }
            return tasks(store, page(mine, AppServer.number(form, "lastId")));
        });
        // Tasks the user answered.
        server.route("/secret_app/remote/task/listMyTaskFinish", form -> {
            JSONObject user = store.auth(form);
            List<JSONObject> done = new ArrayList<>();
            for (JSONObject task : store.tasks) {
                if (task.containsKey("answer") && task.getJSONObject("answer").getString("userId").equals(user.getString("userId"))) {
                    done.add(0, task);
                }
            }
            return tasks(store, page(done, AppServer.number(form, "lastId")));
        });
        server.route("/secret_app/remote/task/insertTaskAnswer", form -> {
            JSONObject user = store.auth(form);
            JSONObject task = null;
            for (JSONObject each : store.tasks) {
                if (each.getString("id").equals(form.get("taskId"))) {
                    task = each;
                }
            }
            if (task == null || task.getString("userId").equals(user.getString("userId"))) {
                throw new ApiError(AppServer.FAILED, "任务不存在");
            }
            if (task.containsKey("answer")) {
                throw new ApiError(AppServer.FAILED, "任务已被完成");
            }
            JSONObject answer = new JSONObject(true);
            answer.put("userId", user.getString("userId"));
            answer.put("image", server.fileUrl(AccountEndpoints.required(form, "image", "请上传图片")));
            answer.put("imageWidth", Integer.parseInt(form.getOrDefault("imageWidth", "0")));
            answer.put("imageHeight", Integer.parseInt(form.getOrDefault("imageHeight", "0")));
            boolean video = form.get("video") != null && !form.get("video").isEmpty();
            answer.put("mediaType", video ? 2 : 1);
            answer.put("video", video ? server.fileUrl(form.get("video")) : "");
            task.put("answer", answer);
            // the bounty the publisher paid goes to the answering host's charm
            user.put("charm", user.getLongValue("charm") + Long.parseLong(task.getString("diamondAmount")));
            return task.getString("id");
        });
    }

    /** The list's rows after the row with lastId (from the first when lastId is negative), one page. */
    private static List<JSONObject> page(List<JSONObject> rows, long lastId) {
        int from = 0;
        if (lastId >= 0) {
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i).getLongValue("id") == lastId) {
                    from = i + 1;
                }
            }
        }
        return rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE_SIZE, rows.size()));
    }

    /** The app's AnchorHallTaskBean: the diamond kind and the tasks with their answer's media. */
    private static JSONObject tasks(Store store, List<JSONObject> tasks) {
        JSONArray list = new JSONArray();
        for (JSONObject task : tasks) {
            JSONObject row = new JSONObject(true);
            row.put("id", task.getLongValue("id"));
            row.put("title", task.getString("title"));
            row.put("icon", task.getString("icon"));
            row.put("diamondAmount", task.getString("diamondAmount"));
            JSONObject answer = task.getJSONObject("answer");
            row.put("status", answer == null ? WAITING : ANSWERED);
            row.put("statusStr", answer == null ? "待完成" : "查看");
            if (answer != null) {
                for (String field : new String[]{"mediaType", "image", "video", "imageWidth", "imageHeight"}) {
                    row.put(field, answer.get(field));
                }
            }
            list.add(row);
        }
        JSONObject catalogue = store.seed.getJSONObject("giftConfig");
        JSONObject reply = new JSONObject(true);
        reply.put("diamondType", catalogue.getString("diamondType"));
        reply.put("diamondIcon", catalogue.getString("diamondIcon"));
        reply.put("taskList", list);
        return reply;
    }

    private static JSONObject order(Store store, JSONObject user, String orderSeq) throws ApiError {
        for (JSONObject order : store.orders) {
            if (order.getString("orderSeq").equals(orderSeq) && order.getString("userId").equals(user.getString("userId"))) {
                return order;
            }
        }
        throw new ApiError(AppServer.FAILED, "订单不存在");
    }

    private static JSONObject find(JSONArray entries, long id) {
        for (Object entry : entries) {
            if (((JSONObject) entry).getLongValue("id") == id) {
                return (JSONObject) entry;
            }
        }
        return null;
    }
}
