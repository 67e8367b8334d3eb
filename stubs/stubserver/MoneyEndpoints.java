/*
 * Part of the stand-in for the app's server (see AppServer): gift orders and the charm account.
 * Every gift given (ChatEndpoints.give) is kept as a gift order and adds its price in diamonds to
 * the receiver's charm (the user record's "charm"); the gift records and the income detail list
 * those orders; so do a call's paid minutes (recordCallMinute). A host's account
 * (getDiamondPackages) is her charm. The bank card lives on the user record ("bank"); a withdrawal
 * takes the whole charm to the bound card, once the charm reaches the seed's
 * charmAccount.withdrawMin, and is kept with its month for the withdrawal records.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.AppServer.ApiError;

final class MoneyEndpoints {

    /** The account type of charm (the app's diamondType 1). */
    static final int CHARM_TYPE = 1;
    /** Gift order types: a gift, and the gift that goes with a friend request. */
    static final int GIFT = 1;
    static final int FRIEND_GIFT = 2;
    /** The order type of a voice call's income; a video call's is the next. */
    static final int CALL = 3;
    /** Rows per page of the gift records. */
    static final int PAGE_SIZE = 20;

    private MoneyEndpoints() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        server.route("/secret_app/remote/userInfo/getBankInfo", form -> {
            JSONObject bank = store.auth(form).getJSONObject("bank");
            return bank == null ? new JSONObject().fluentPut("bindBankFlag", 0) : bank;
        });
        server.route("/secret_app/remote/userInfo/updateBank", form -> {
            JSONObject user = store.auth(form);
            JSONObject bank = new JSONObject(true);
            bank.put("bankName", AccountEndpoints.required(form, "bankName", "请选择开户银行"));
            bank.put("bankBranch", AccountEndpoints.required(form, "bankBranch", "请填写开户支行"));
            String number = AccountEndpoints.required(form, "bankCardNumber", "请填写银行卡号");
            if (!number.matches("\\d{12,20}")) {
                throw new ApiError(AppServer.FAILED, "银行卡格式错误");
            }
            bank.put("bankCardNumber", number);
            bank.put("bindBankFlag", 1);
            user.put("bank", bank);
            return "";
        });
        server.route("/secret_app/remote/giftOrder/receiveList", form -> giftPage(store, store.auth(form), form, true));
        server.route("/secret_app/remote/giftOrder/sendOutList", form -> giftPage(store, store.auth(form), form, false));
        // The user's received gifts of one month (this month unless year and month are given), of
        // the types giftType lists (its digits; all when empty), newest first, by page.
        server.route("/secret_app/remote/giftOrder/receiveListDetail", form -> {
            JSONObject user = store.auth(form);
            LocalDate month = month(form);
            String types = form.getOrDefault("giftType", "");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject order : store.giftOrders) {
                if (order.getString("toId").equals(user.getString("userId")) && in(month, order.getLongValue("created"))
                        && (types.isEmpty() || types.contains(order.getString("type")))) {
                    JSONObject row = new JSONObject(true);
                    row.put("name", order.getString("name"));
                    row.put("icon", order.getString("icon"));
                    row.put("amount", order.getIntValue("amount"));
                    row.put("diamondAmount", order.getString("cost"));
                    row.put("type", order.getIntValue("type"));
                    row.put("created", order.getLongValue("created"));
                    rows.add(0, row);
                }
            }
            int size = Integer.parseInt(form.getOrDefault("pageSize", String.valueOf(PAGE_SIZE)));
            int from = Math.max(0, Integer.parseInt(form.getOrDefault("pageNum", "1")) - 1) * size;
            JSONObject reply = new JSONObject(true);
            reply.put("diamondIcon", charmIcon(store));
            reply.put("diamondType", CHARM_TYPE);
            reply.put("year", String.valueOf(month.getYear()));
            reply.put("month", String.valueOf(month.getMonthValue()));
            reply.put("giftOrderDetailList", rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
            return reply;
        });
        // What a withdrawal would take now and where it goes; refused with no bound card.
        server.route("/secret_app/remote/extractMoney/extractFirst", form -> {
            JSONObject user = store.auth(form);
            JSONObject bank = boundCard(user);
            JSONObject reply = new JSONObject(true);
            reply.put("money", String.valueOf(user.getLongValue("charm")));
            reply.put("bankName", bank.getString("bankName"));
            reply.put("bankCardNumber", bank.getString("bankCardNumber"));
            return reply;
        });
        server.route("/secret_app/remote/extractMoney/extractMoney", form -> {
            JSONObject user = store.auth(form);
            JSONObject bank = boundCard(user);
            long charm = user.getLongValue("charm");
            long least = store.seed.getJSONObject("charmAccount").getLongValue("withdrawMin");
            if (charm < least || charm <= 0) {
                throw new ApiError(AppServer.FAILED, "魅力值满" + least + "才可提现");
            }
            user.put("charm", 0L);
            JSONObject withdrawal = new JSONObject(true);
            withdrawal.put("id", store.withdrawals.size() + 1);
            withdrawal.put("userId", user.getString("userId"));
            withdrawal.put("money", String.valueOf(charm));
            withdrawal.put("bankName", bank.getString("bankName"));
            withdrawal.put("bankCardNumber", bank.getString("bankCardNumber"));
            withdrawal.put("result", "审核中");
            withdrawal.put("created", System.currentTimeMillis());
            store.withdrawals.add(withdrawal);
            JSONObject reply = new JSONObject(true);
            reply.put("money", withdrawal.getString("money"));
            reply.put("bankName", bank.getString("bankName"));
            reply.put("bankCardNumber", bank.getString("bankCardNumber"));
            return reply;
        });
        // The user's withdrawals of one month (this month unless year and month are given), newest first.
        server.route("/secret_app/remote/extractMoney/extractMoneyRecord", form -> {
            JSONObject user = store.auth(form);
            LocalDate month = month(form);
            JSONArray rows = new JSONArray();
            for (JSONObject withdrawal : store.withdrawals) {
                if (withdrawal.getString("userId").equals(user.getString("userId")) && in(month, withdrawal.getLongValue("created"))) {
                    JSONObject row = new JSONObject(true);
                    row.put("money", withdrawal.getString("money"));
                    row.put("created", withdrawal.getLongValue("created"));
                    row.put("result", withdrawal.getString("result"));
                    rows.add(0, row);
                }
            }
            return rows;
        });
    }

    /** Keeps a gift given (the price already paid) and adds its price to the receiver's charm. */
    static JSONObject recordGift(Store store, JSONObject giver, JSONObject target, JSONObject gift, long count, long cost) {
        JSONObject order = new JSONObject(true);
        order.put("id", store.giftOrders.size() + 1);
        order.put("fromId", giver.getString("userId"));
        order.put("toId", target.getString("userId"));
        order.put("giftId", gift.getLongValue("id"));
        order.put("name", gift.getString("name"));
        order.put("icon", gift.getString("icon"));
        order.put("amount", count);
        order.put("cost", String.valueOf(cost));
        order.put("type", GIFT);
        order.put("created", System.currentTimeMillis());
        store.giftOrders.add(order);
        target.put("charm", target.getLongValue("charm") + cost);
        return order;
    }

    /**
     * A paid minute of a call is the peer's income: one order per call (type 3 voice, 4 video, named
     * by the seed's callConfig.incomes) counts the minutes and diamonds; each minute adds to her charm.
     */
    static void recordCallMinute(Store store, JSONObject session, JSONObject caller, long price) {
        JSONObject peer = store.users.get(session.getString("toId"));
        if (!session.containsKey("incomeId")) {
            JSONObject call = store.seed.getJSONObject("callConfig").getJSONArray("incomes").getJSONObject(session.getIntValue("type"));
            JSONObject order = recordGift(store, caller, peer, call, 0, 0);
            order.put("type", CALL + session.getIntValue("type"));
            session.put("incomeId", order.getLongValue("id"));
        }
        JSONObject order = store.giftOrders.get(session.getIntValue("incomeId") - 1);
        order.put("amount", order.getLongValue("amount") + 1);
        order.put("cost", String.valueOf(Long.parseLong(order.getString("cost")) + price));
        peer.put("charm", peer.getLongValue("charm") + price);
    }

    /** A host's account as the diamond-account call answers it: her charm. */
    static JSONObject charmAccount(Store store, JSONObject user) {
        JSONObject reply = new JSONObject(true);
        reply.put("diamondIcon", charmIcon(store));
        reply.put("diamondType", CHARM_TYPE);
        reply.put("diamondBalance", String.valueOf(user.getLongValue("charm")));
        reply.put("helpUrl", store.seed.getJSONObject("charmAccount").getString("helpUrl"));
        reply.put("dialogFlag", 0);
        return reply;
    }

    /** Another user's card as the lists show it (the app's UserInfoBean). */
    static JSONObject card(Store store, String userId) {
        JSONObject user = store.users.get(userId);
        JSONObject card = new JSONObject(true);
        card.put("userId", userId);
        card.put("nickName", user == null ? "" : user.getString("nickName"));
        card.put("headUrl", user == null ? "" : user.getString("headUrl"));
        return card;
    }

    /**
     * Received (toId is the user) or sent gift orders, newest first, those before lastId, with the
     * total: the charm they brought, or the diamonds they cost.
     */
    private static JSONObject giftPage(Store store, JSONObject user, Map<String, String> form, boolean received) {
        long lastId = Long.parseLong(form.getOrDefault("lastId", "-1"));
        String side = received ? "toId" : "fromId";
        long sum = 0;
        JSONArray rows = new JSONArray();
        for (int i = store.giftOrders.size() - 1; i >= 0; i--) {
            JSONObject order = store.giftOrders.get(i);
            if (!order.getString(side).equals(user.getString("userId"))) {
                continue;
            }
            sum += order.getLongValue("cost");
            if ((lastId < 0 || order.getLongValue("id") < lastId) && rows.size() < PAGE_SIZE) {
                JSONObject row = new JSONObject(true);
                row.put("id", order.getLongValue("id"));
                row.put("cardInfoVo", card(store, order.getString(received ? "fromId" : "toId")));
                row.put("icon", order.getString("icon"));
                row.put("name", order.getString("name"));
                row.put("amount", order.getIntValue("amount"));
                row.put("type", order.getIntValue("type"));
                rows.add(row);
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("diamondIcon", received ? charmIcon(store) : store.seed.getJSONObject("giftConfig").getString("diamondIcon"));
        reply.put("diamondType", received ? CHARM_TYPE : store.seed.getJSONObject("giftConfig").getIntValue("diamondType"));
        reply.put("sumAmount", String.valueOf(sum));
        reply.put("giftOrderList", rows);
        return reply;
    }

    private static JSONObject boundCard(JSONObject user) throws ApiError {
        JSONObject bank = user.getJSONObject("bank");
        if (bank == null || bank.getIntValue("bindBankFlag") != 1) {
            throw new ApiError(AppServer.FAILED, "请先绑定银行卡");
        }
        return bank;
    }

    private static String charmIcon(Store store) {
        return store.seed.getJSONObject("charmAccount").getString("icon");
    }

    /** The first day of the month the form names by year and month, else of this month. */
    private static LocalDate month(Map<String, String> form) {
        String year = form.get("year");
        String month = form.get("month");
        if (year == null || year.isEmpty() || month == null || month.isEmpty()) {
            return LocalDate.now().withDayOfMonth(1);
        }
        return LocalDate.of(Integer.parseInt(year), Integer.parseInt(month), 1);
    }

    private static boolean in(LocalDate month, long time) {
        ZonedDateTime at = Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault());
        return at.getYear() == month.getYear() && at.getMonthValue() == month.getMonthValue();
    }
}
