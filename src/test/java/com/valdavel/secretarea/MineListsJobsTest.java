/*
 * Tests the mine tab's friend applications, gift records, diamond recharge records, a WeChat
 * payment returned unpaid, and the help screen's customer-service chat, under Robolectric with a
 * local HTTP server. Before each test two users are seeded, each with a phone number. startAs logs
 * one in, stores that phone as the bound phone in ConfigDao, and opens a home tab, keeping the
 * home activity in a field that later helpers use. Some tests act for another user by posting
 * forms straight to the server with fromPhoneOf, others through the app's own GiftController and
 * gift dialog. Results are read both from the Store's JSON and from the texts laid out on screen.
 */
package com.valdavel.secretarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.config.ConfigKeys;
import com.valdavel.framework.dao.ConfigDao;
import com.valdavel.framework.dao.dbBeans.ConfigBean;
import com.valdavel.secretarea.activity.BindPhoneActivity;
import com.valdavel.secretarea.chat.activity.ChatConversionActivity;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.gift.GiftController;
import com.valdavel.secretarea.mine.activity.DiamondCountActivity;
import com.valdavel.secretarea.mine.activity.DiamondRechargeRecordActivity;
import com.valdavel.secretarea.mine.activity.FriendApplyActivity;
import com.valdavel.secretarea.mine.activity.GiftListActivity;
import com.valdavel.secretarea.mine.activity.HelpActivity;
import com.valdavel.secretarea.widget.CommonTitleLayout;
import com.valdavel.secretarea.widget.CustomSlidingTabLayout;
import com.valdavel.secretarea.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import stubserver.Store;

/**
 * The mine tab's lists against the server stand-in, each from a logged-in start: a friend request
 * with a gift and the applications it makes, gift records, recharge records, help with the
 * customer service, and a WeChat payment left unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class MineListsJobsTest {
    @Rule
    public final ServerRule server = new ServerRule();
    private final AppDriver driver = new AppDriver().grantStartPermissions();
    private JSONObject her;
    private JSONObject him;
    /**
     * Set by startAs or by a direct launch; askHerToBeFriends builds its controller on it, so it
     * must be assigned first.
     */
    private Activity home;

    @Before
    public void twoUsers() {
        // Both users carry a phone so that startAs has a number to store as the bound phone.
        her = server.user("小雨", "2", true).fluentPut("phone", "13912345678");
        him = server.user("小刚", "1", false).fluentPut("phone", "13712345678");
    }

    private Store store() {
        return server.server.store;
    }


    /** The user starts the app with the session (and bound phone) an earlier run's login kept, on this tab. */
    private Activity startAs(JSONObject user, int tab) {
        // Kept in the field so askHerToBeFriends and later taps can reach the home screen.
        home = driver.launchLoggedIn(store(), user);
        // The app reads the bound phone from this config key; the no-phone test stores an empty
        // value here instead.
        ConfigDao.getInstance().put(new ConfigBean(ConfigKeys.phoneKey, user.getString("phone")));
        tap(home.findViewById(tab));
        return home;
    }

    private Activity tap(View view) {
        driver.tap(view);
        return driver.follow();
    }

    /** On his phone he sends her a gift or a friend request with it (1 rose = 10 diamonds, 2 heart = 52). */
    private void fromPhoneOf(JSONObject giver, String path, int giftId) throws Exception {
        // Adds 100 diamonds before each send, enough for a single gift of amount 1 at the listed
        // prices: a 10-diamond rose or a 52-diamond heart.
        giver.put("diamondBalance", giver.getLongValue("diamondBalance") + 100);
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.server.port()
                + "/secret_app/remote/" + path).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            // Reuses the giver's loginToken when his JSON has one, else issues a new token, then
            // sends her id, the gift id, amount 1 and essayId 0 as a form body.
            out.write(("token=" + (giver.containsKey("loginToken") ? giver.getString("loginToken") : store().issueToken(giver))
                    + "&toUserId=" + her.getString("userId") + "&giftId=" + giftId + "&giftAmount=1&essayId=0")
                    .getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
        // Closing the response stream ends the exchange before the next request or the app starts.
        http.getInputStream().close();
    }

    private String shown(View root) {
        // Runs pending app work, then one more second of the main looper so list rows exist before
        // their texts are collected.
        driver.idle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // lists are laid out on the next frame
        // Joins the texts with a bar so a failing assertion prints everything that was shown.
        return String.join("|", AppDriver.texts(root));
    }

    private String shown(Activity screen) {
        return shown(screen.getWindow().getDecorView());
    }

    private static View dialog() {
        // Fetched afresh on each call, since a tap can replace the latest dialog.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** In the gift dialog, the gift with this name, then send. */
    private void sendGift(String name) {
        // The gift is found by its visible name inside the dialog, then sent.
        driver.tap(AppDriver.findText(dialog(), name));
        driver.tap(dialog().findViewById(R.id.tv_gift_send));
        driver.idle();
    }

    /** The friend request as the gift controller sends it (type 2, the add-friend gifts), from his home screen. */
    private void askHerToBeFriends() {
        // Built on his home activity with her id, IntentKeys.defaultSelection and 0L;
        // fetchGiftConfig asks the server for the gift list, and the idle lets its reply be
        // handled before the next step.
        new GiftController((BaseActivity) home, her.getString("userId"), IntentKeys.defaultSelection, 0L).fetchGiftConfig();
        driver.idle();
    }

    @Test
    public void aFriendRequestWithAGiftReachesHerAndWaitsInHisApplications() {
        // He starts with 100 diamonds; one heart at 52 leaves 100 - 52 = 48, checked below.
        him.put("diamondBalance", 100);
        startAs(him, R.id.tv_tab_mine);
        askHerToBeFriends();
        sendGift("爱心");

        // The toast confirms the application was sent.
        assertEquals("好友申请已发送", ShadowToast.getTextOfLatestToast());
        JSONObject apply = store().friendApplies.get(0);
        assertEquals(him.getString("userId"), apply.getString("fromId"));
        assertEquals(her.getString("userId"), apply.getString("toId"));
        // A new application waits with confirmStatus 0; the next test expects 1 after agreeing and
        // 2 after rejecting.
        assertEquals(0, apply.getIntValue("confirmStatus"));
        assertEquals(48, him.getLongValue("diamondBalance"));
        Activity applies = tap(home.findViewById(R.id.rl_apply));
        assertEquals(FriendApplyActivity.class, applies.getClass());
        String rows = shown(applies);
        // His row names her, the heart with count 1, and the waiting state.
        assertTrue(rows, rows.contains("小雨") && rows.contains("爱心*1") && rows.contains("等待通过"));
    }

    @Test
    public void aFriendRequestWithNoBoundPhoneAsksToBindOneFirst() {
        home = driver.launchLoggedIn(store(), him);
        ConfigDao.getInstance().put(new ConfigBean(ConfigKeys.phoneKey, "")); // he has not bound a phone
        askHerToBeFriends();

        // With no bound phone the request leads to BindPhoneActivity, and the Store gets no
        // application.
        assertEquals(BindPhoneActivity.class, driver.follow().getClass());
        assertTrue(store().friendApplies.isEmpty());
    }

    @Test
    public void sheAgreesToOneApplicationAndRejectsAnotherAndHerFriendsPageShowsTheNewFriend() throws Exception {
        // A third user with a phone, who applies with a heart while he applies with a rose.
        JSONObject other = server.user("小明", "1", false).fluentPut("phone", "13612345678");
        // The Store keeps applications in arrival order: his at index 0, the other's at index 1.
        fromPhoneOf(him, "friendApply/addRecord", 1);
        fromPhoneOf(other, "friendApply/addRecord", 2);
        Activity applies = tap(startAs(her, R.id.tv_tab_mine).findViewById(R.id.rl_apply));
        // Position 0 of the applications pager lists the waiting ones.
        RecyclerView waiting = pageList(applies, 0);
        String rows = shown(waiting);
        assertTrue(rows, rows.contains("小刚") && rows.contains("小明") && rows.contains("同意"));

        // Rows are found by name, so the test does not depend on their order on screen.
        driver.tap(rowOf(waiting, "小刚").findViewById(R.id.tv_agree));
        driver.tap(rowOf(waiting, "小明").findViewById(R.id.tv_reject));
        driver.idle();

        assertEquals(1, store().friendApplies.get(0).getIntValue("confirmStatus"));
        assertEquals(2, store().friendApplies.get(1).getIntValue("confirmStatus"));
        assertTrue(her.getJSONArray("friends").contains(him.getString("userId")));
        assertTrue(him.getJSONArray("friends").contains(her.getString("userId")));
        // Once both are handled, the waiting page has nothing left and shows its empty view.
        assertEquals(View.VISIBLE, page(applies, 0).findViewById(R.id.ll_empty_view).getVisibility());
        // Tab 1 holds the handled applications with their outcome.
        driver.tap(((CustomSlidingTabLayout) applies.findViewById(R.id.sliding_tabs)).getTabView(1));
        driver.idle();
        String history = shown(pageList(applies, 1));
        assertTrue(history, history.contains("已同意") && history.contains("已拒绝"));

        // Finishing the applications screen returns to home, from which the friends page is
        // opened.
        applies.finish();
        String friends = shown(driver.openFriends(home));
        // Only the accepted applicant becomes her friend; the rejected one is absent.
        assertTrue(friends, friends.contains("小刚") && !friends.contains("小明"));
    }

    /** The pager's page at this position. */
    private static View page(Activity screen, int position) {
        // Idles so the pager's fragments exist, then takes them from the fragment manager's list
        // in pager order, so position 0 is the first tab.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return ((FragmentActivity) screen).getSupportFragmentManager().getFragments().get(position).getView();
    }

    private static RecyclerView pageList(Activity screen, int position) {
        return page(screen, position).findViewById(R.id.rv_friend_apply);
    }

    private static View rowOf(RecyclerView list, String name) {
        // Only laid-out children are scanned, so a row that is not laid out is never found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        // Fails the test with the missing name instead of returning null.
        throw new AssertionError("no row of " + name);
    }

    @Test
    public void giftsSentThroughTheGiftDialogAreListedInHisGiftRecords() {
        him.put("diamondBalance", 100);
        startAs(him, R.id.tv_tab_mine);
        RecyclerView recommended = home.findViewById(R.id.rv_recommend);
        // The list was fetched before this idle; its rows exist only after it, so getChildAt(0)
        // comes next.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Activity page = tap(recommended.getChildAt(0));
        // The gift button on her page opens the gift dialog; idling lets its gift list load before
        // a gift is picked.
        driver.tap(page.findViewById(R.id.rl_communcation_gift));
        driver.idle();
        sendGift("玫瑰");
        // The dialog is opened again for the second gift.
        driver.tap(page.findViewById(R.id.rl_communcation_gift));
        driver.idle();
        sendGift("爱心");
        page.finish();

        // One Store gift order per gift sent.
        assertEquals(2, store().giftOrders.size());
        // Her charm is the diamond value received: rose 10 + heart 52 = 62.
        assertEquals(62, her.getLongValue("charm"));
        Activity gifts = tap(home.findViewById(R.id.rl_gift));
        assertEquals(GiftListActivity.class, gifts.getClass());
        String rows = shown(gifts);
        // His records show her, each gift with count 1, and the 62 total.
        assertTrue(rows, rows.contains("小雨") && rows.contains("玫瑰*1") && rows.contains("爱心*1") && rows.contains("62"));
    }

    @Test
    public void herGiftRecordsListTheGiftsReceivedWithTheirTotal() throws Exception {
        // Rose then heart, each posted as a giveGift form with amount 1.
        fromPhoneOf(him, "giftOrder/giveGift", 1);
        fromPhoneOf(him, "giftOrder/giveGift", 2);
        Activity gifts = tap(startAs(her, R.id.tv_tab_mine).findViewById(R.id.rl_gift));
        assertEquals(GiftListActivity.class, gifts.getClass());
        driver.idle();
        // The first page of her gift records lists received gifts with a total of 10 + 52 = 62.
        String rows = shown(page(gifts, 0));

        assertTrue(rows, rows.contains("一共收到") && rows.contains("62"));
        assertTrue(rows, rows.contains("小刚") && rows.contains("赠送") && rows.contains("玫瑰*1") && rows.contains("爱心*1"));
    }

    /** In the diamond account, the package at this row ordered and paid with this channel row; the confirm dialog. */
    private View order(Activity account, int pkg, int channel) {
        // Idles so the package rows exist, taps the price of row pkg to open the confirm dialog,
        // then taps the channel row inside it and returns that dialog.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View row = ((RecyclerView) account.findViewById(R.id.rv_diamond_package)).getChildAt(pkg);
        tap(row.findViewById(R.id.tv_diamond_money));
        View confirm = dialog();
        tap(confirm.findViewById(channel));
        return confirm;
    }

    @Test
    public void theRechargeRecordsListThePaidOrders() {
        startAs(him, R.id.tv_tab_mine);
        Activity account = tap(home.findViewById(R.id.rl_anchor));
        assertEquals(DiamondCountActivity.class, account.getClass());
        for (int pkg = 0; pkg < 3; pkg++) {
            // Each of the first three packages is ordered with Alipay and its dialog is then
            // cancelled.
            driver.tap(order(account, pkg, R.id.rl_alipay).findViewById(R.id.tv_cancel));
        }
        // Every order attempt leaves one order in the Store, whatever its later status.
        assertEquals(3, store().orders.size());
        // The pay center reports the first two paid; the third stays as the billing stand-in left it.
        store().orders.get(0).put("status", "PAID");
        store().orders.get(1).put("status", "PAID");

        // The title's right text of the diamond account opens the recharge records.
        Activity records = tap(((CommonTitleLayout) account.findViewById(R.id.ctl_title)).getmTvRight());
        assertEquals(DiamondRechargeRecordActivity.class, records.getClass());
        String rows = shown(records);
        assertTrue(rows, rows.contains("充值编号:" + store().orders.get(0).getString("orderSeq")));
        assertTrue(rows, rows.contains("充值编号:" + store().orders.get(1).getString("orderSeq")));
        // The order left unpaid has no row in the records.
        assertFalse(rows, rows.contains("充值编号:" + store().orders.get(2).getString("orderSeq")));
    }

    @Test
    public void aWeChatPaymentLeftUnpaidReachesTheAccountAsAFailure() {
        // Registers a package named com.tencent.mm so the app finds WeChat installed and can pay
        // with it.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        Shadows.shadowOf(driver.app.getPackageManager()).installPackage(weChat);
        him.put("diamondBalance", 100);
        startAs(him, R.id.tv_tab_mine);
        Activity account = tap(home.findViewById(R.id.rl_anchor));
        // Orders package row 1 with WeChat pay.
        order(account, 1, R.id.rl_wechat_pay);
        // The last screen the driver recorded is the WeChat answer screen, which finishes itself.
        Activity weChatAnswer = driver.screens.get(driver.screens.size() - 1);

        assertEquals(WXPayEntryActivity.class, weChatAnswer.getClass());
        assertTrue(weChatAnswer.isFinishing());
        driver.idle();
        // After the answer is handled, the latest dialog reports the failed recharge.
        assertTrue(shown(dialog()).contains("充值失败"));
        // The order stays UNPAID and no diamonds are added: 100 in the Store and on screen.
        assertEquals("UNPAID", store().orders.get(0).getString("status"));
        assertEquals(100, him.getLongValue("diamondBalance"));
        assertEquals("100", ((TextView) account.findViewById(R.id.tv_diamond_number)).getText().toString());
    }

    @Test
    public void helpShowsTheServiceAccountAndContactingItOpensItsChatWithItsGreeting() {
        startAs(him, R.id.tv_tab_mine);
        Activity settings = tap(home.findViewById(R.id.rl_top_setting));
        Activity help = tap(settings.findViewById(R.id.cil_help));
        assertEquals(HelpActivity.class, help.getClass());
        // The help screen shows the service account's name.
        assertTrue(shown(help).contains("secret_service01"));

        Activity chat = tap(help.findViewById(R.id.tv_communcation));

        // The service user is found in the Store by its customerService flag.
        JSONObject service = store().findUser("customerService", "true");
        assertEquals(ChatConversionActivity.class, chat.getClass());
        // The chat screen's data URI carries the service user's id as targetId.
        assertEquals(service.getString("userId"), chat.getIntent().getData().getQueryParameter("targetId"));
        String greeting = "您好，这里是秘区客服，请问有什么可以帮您？";
        // The greeting is stored as his first system message and marked delivered, then shown in
        // the chat.
        assertEquals(greeting, him.getJSONArray("systemMessages").getJSONObject(0).getString("content"));
        assertTrue(him.getJSONArray("systemMessages").getJSONObject(0).getBooleanValue("delivered"));
        assertTrue(shown(chat).contains(greeting));
    }
}
