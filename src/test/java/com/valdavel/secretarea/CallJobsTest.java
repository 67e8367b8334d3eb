/*
 * Drives the app through AppDriver against the server that ServerRule provides, one logged-in
 * start per test, and checks three things: the screens reached, the user records the server
 * changes, and the call sessions it stores. startAsFriends, which openChat and openHostPage call,
 * fills the me and host fields that later steps and the push helper read. So a test must call it,
 * or set up its own user, before anything else. Taps go through driver.tap and driver.follow, so
 * each screen has settled before it is read.
 */
package com.valdavel.secretarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;


import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valdavel.secretarea.chat.activity.BeautySettingActivity;
import com.valdavel.secretarea.chat.activity.ChatConversionActivity;
import com.valdavel.secretarea.chat.activity.ChatDialogConversionActivity;
import com.valdavel.secretarea.chat.activity.EndCallActivity;
import com.valdavel.secretarea.chat.activity.SingleVoIPChatActivity;
import com.valdavel.secretarea.mine.activity.DiamondCountActivity;
import com.valdavel.secretarea.mine.activity.PersonCenterActivity;
import com.valdavel.secretarea.mine.activity.PersonInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.message.SCGiftSendedMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import io.rong.push.notification.PushNotificationMessage;

/**
 * The call jobs and the rest of the chat surface against the server stand-in, each from a
 * logged-in start: calls and their summary, beauty settings, the dialog-style chat, gifts shown as
 * gifts, and push notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {
    /**
     * The store behind this rule is what launchLoggedIn issues tokens from and what the tests read
     * sessions and balances from.
     */
    @Rule
    public final ServerRule server = new ServerRule();
    /**
     * A new instance is built for each test, so the AppDriver constructor resets the app's static
     * state every time. Granting the start permissions up front keeps the splash screen from
     * stopping on a request.
     */
    private final AppDriver driver = new AppDriver().grantStartPermissions();
    /**
     * Null until startAsFriends runs; push and the helpers that read host.getString rely on it
     * having been called first.
     */
    private JSONObject me;
    private JSONObject host;

    /** He (with a bound phone and a balance) and a host became friends on an earlier run. */
    private Activity startAsFriends(long balance, long intimacy) {
        // The returned objects are the server's own records: the tests later read the balance
        // straight from me after the server charges it.
        me = server.user("小刚", "1", false).fluentPut("phone", "13712345678");
        host = server.user("小雨", "2", false).fluentPut("phone", "13912345678");
        host.put("releaseAuth", true);
        // Per-minute prices, traced in the tests: a voice call at 10 takes 100 to 80 in two
        // minutes, and a video call at 20 takes 45 to 5.
        host.put("telPrice", "10");
        host.put("videoTelPrice", "20");
        host.put("videoSet", "1");
        // Friendship and intimacy are set on both records so that each side sees the other as a
        // friend.
        me.put("friends", new JSONArray().fluentAdd(host.getString("userId")));
        host.put("friends", new JSONArray().fluentAdd(me.getString("userId")));
        me.put("intimacy", new JSONObject().fluentPut(host.getString("userId"), intimacy));
        host.put("intimacy", new JSONObject().fluentPut(me.getString("userId"), intimacy));
        me.put("diamondBalance", balance);
        // Camera and microphone are granted before launch, for the call screens.
        Shadows.shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // launchLoggedIn writes the token and user id into preferences, so the start skips the
        // login and lands on the home screen.
        return driver.launchLoggedIn(server.server.store, me);
    }

    /** The chat tab, its friends page, then the first friend's row. */
    private View friendRow(Activity home) {
        // With one friend set up, the first row of the list is the host's.
        return driver.openFriends(home).getChildAt(0);
    }

    private ChatConversionActivity openChat(long balance, long intimacy) {
        driver.tap(friendRow(startAsFriends(balance, intimacy)).findViewById(R.id.fl_start_chat));
        // The cast fails the test if the tap opened any screen other than the chat.
        return (ChatConversionActivity) driver.follow();
    }

    private PersonCenterActivity openHostPage(long balance, long intimacy) {
        driver.tap(friendRow(startAsFriends(balance, intimacy)).findViewById(R.id.iv_avatar));
        return (PersonCenterActivity) driver.follow();
    }

    /** The chat's call plugin (after the gift plugin), then the voice or video entry it offers. */
    private Activity callFromChat(ChatConversionActivity chat, int entry) {
        // Child 1 of the plugin row is the call plugin; child 0 is the gift plugin, which
        // aGiftInTheChatIsShownAsAGift taps.
        driver.tap(((ViewGroup) chat.findViewById(R.id.tr_plugins)).getChildAt(1));
        driver.idle();
        // The plugin shows a list dialog; entry 0 is the voice call in the tests here.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
        return driver.follow();
    }

    /** Minutes of a running call pass: the call screen sends a heartbeat each minute. */
    private void callRuns(int minutes) {
        for (int i = 0; i < minutes; i++) {
            // Advancing the main looper by one minute runs the call screen's per-minute heartbeat.
            // driver.idle then lets its reply from the server land.
            ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);
            driver.idle();
        }
    }

    private JSONObject lastSession() {
        // Takes the last value in the map's iteration order as the most recent session.
        List<JSONObject> sessions = new java.util.ArrayList<>(server.server.store.sessions.values());
        return sessions.get(sessions.size() - 1);
    }

    private List<String> texts(Activity screen) {
        return AppDriver.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void aVoiceCallFromTheChatIsChargedByTheMinuteAndEndsOnItsSummary() {
        // Intimacy 10 is enough for a voice call; the refusal test shows it is not enough for
        // video.
        Activity call = callFromChat(openChat(100, 10), 0);

        assertTrue(call instanceof SingleVoIPChatActivity);
        assertTrue(texts(call).toString(), texts(call).contains("小雨") && texts(call).contains("语音通话中"));
        callRuns(2);
        // 100 minus 2 minutes at telPrice 10 gives 80.
        assertEquals(80, me.getLongValue("diamondBalance"));

        driver.tap(call.findViewById(R.id.rc_voip_call_hang_up));
        Activity summary = driver.follow();
        assertTrue(summary instanceof EndCallActivity);
        assertTrue(texts(summary).toString(), texts(summary).contains("小雨"));
        // Two callRuns minutes formatted into the call_time string.
        assertTrue(texts(summary).toString(), texts(summary).contains(summary.getString(R.string.call_time, "2分钟0秒")));
        assertEquals("FINISHED", lastSession().getString("sessionStatus"));
        // The session is charged 2 × 10 = 20 diamonds.
        assertEquals("20", lastSession().getString("diamondCount"));

        driver.tap(summary.findViewById(R.id.tv_go_to_charge));
        assertTrue(driver.follow() instanceof DiamondCountActivity);
    }

    @Test
    public void aVideoCallFromTheHostsPageEndsWhenTheBalanceRunsOutAndContinuesFromTheSummary() {
        // A balance of 45 and intimacy 100: video is allowed, and 45 runs out on the third minute
        // at 20 per minute.
        PersonCenterActivity page = openHostPage(45, 100);
        driver.tap(page.findViewById(R.id.ll_communcation_video));
        Activity call = driver.follow();
        assertTrue(texts(call).toString(), texts(call).contains("视频通话中"));

        // 45 goes to 25 after one minute and to 5 after two. The third minute needs 20, more than
        // 5, so the call ends and the app opens the summary.
        callRuns(3); // the third minute can't be paid
        Activity summary = driver.follow();
        assertTrue(summary instanceof EndCallActivity);
        assertEquals(5, me.getLongValue("diamondBalance"));
        assertTrue(texts(summary).toString(), texts(summary).contains("钻石不足，通话已结束"));

        // Changing me changes the server's record, so the next call check sees 100.
        me.put("diamondBalance", 100); // recharged elsewhere
        driver.tap(summary.findViewById(R.id.btn_continue_video));
        assertTrue(driver.follow() instanceof SingleVoIPChatActivity);
        // The continued call opens a second session, whose type the next line checks is 1.
        assertEquals(2, server.server.store.sessions.size());
        assertEquals(1, lastSession().getIntValue("type"));
        assertTrue(summary.isFinishing());
    }

    @Test
    public void aCallBeyondTheBalanceOffersRechargeAndAVideoCallTheIntimacyRefusesOffersAGift() {
        // A balance of 5 is below the voice price of 10, so the call is refused before any session
        // opens.
        PersonCenterActivity page = openHostPage(5, 10);
        driver.tap(page.findViewById(R.id.ll_communcation_call));
        driver.idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppDriver.texts(dialog).contains("语音通话失败，请保证钻石余额充足"));
        driver.tap(dialog.findViewById(R.id.tv_confirm));
        assertTrue(driver.follow() instanceof DiamondCountActivity);
        // The recharge screen is closed so the host's page is in front again for the next tap.
        driver.current().finish();
        driver.idle();

        driver.tap(page.findViewById(R.id.ll_communcation_video)); // intimacy 10 does not allow video
        driver.idle();
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppDriver.texts(dialog).contains("你与对方的亲密度不够，送礼物解锁视频通话"));
        driver.tap(dialog.findViewById(R.id.tv_confirm));
        driver.idle();
        // Confirming the intimacy dialog opens the gift dialog, which lists the rose.
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("玫瑰"));
        // Neither refusal left a session on the server.
        assertTrue(server.server.store.sessions.isEmpty());
    }

    @Test
    public void aGiftSentDuringACallIsPaidAndAGiftReceivedPlaysItsAnimation() {
        Activity call = callFromChat(openChat(100, 10), 0);
        driver.tap(call.findViewById(R.id.rc_voip_send_gift));
        driver.idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        driver.tap(AppDriver.findText(dialog, "玫瑰"));
        driver.tap(dialog.findViewById(R.id.tv_gift_send));
        driver.idle();
        // No minutes have run yet, so the drop from 100 to 90 is the gift's charge alone.
        assertEquals(90, me.getLongValue("diamondBalance"));

        // Delivers an incoming gift message from the host, as the IM client would.
        RongIM.getInstance().receive(host.getString("userId"), SCGiftSendedMessage.obtain("爱心", "", 1, "小刚", me.getString("userId"), 1, 2));
        driver.idle();
        // A received gift adds its animation views to this container.
        assertTrue(((ViewGroup) call.findViewById(R.id.normal_anim_container)).getChildCount() > 0);
    }

    @Test
    public void aGiftInTheChatIsShownAsAGift() {
        ChatConversionActivity chat = openChat(15, 10);
        driver.tap(((ViewGroup) chat.findViewById(R.id.tr_plugins)).getChildAt(0));
        driver.idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        driver.tap(AppDriver.findText(dialog, "玫瑰"));
        driver.tap(dialog.findViewById(R.id.tv_gift_send));
        driver.idle();

        List<String> shown = texts(chat);
        assertTrue(shown.toString(), shown.contains("赠送给 小雨") && shown.contains("玫瑰 × 1"));
        // The gift message must appear as the gift card, not as its raw type text.
        assertTrue(shown.toString(), !shown.contains("[SC:GiftSended]"));
        RongIM.getInstance().receive(host.getString("userId"), SCGiftSendedMessage.obtain("爱心", "", 1, "小刚", me.getString("userId"), 1, 2));
        driver.idle();
        assertTrue(((ViewGroup) chat.findViewById(R.id.normal_anim_container)).getChildCount() > 0); // hers plays
    }

    @Test
    public void theBeautySettingsAreSavedOnTheServerAndShownWhenReopened() {
        // This test logs in as the host herself (releaseAuth set), whose settings screen holds the
        // beauty entry.
        JSONObject she = server.user("小雨", "2", false).fluentPut("phone", "13912345678");
        she.put("releaseAuth", true);
        Shadows.shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA);
        Activity home = driver.launchLoggedIn(server.server.store, she);
        driver.tap(home.findViewById(R.id.tv_tab_mine));
        driver.tap(home.findViewById(R.id.rl_top_setting));
        PersonInfoActivity settings = (PersonInfoActivity) driver.follow();

        BeautySettingActivity beauty = openBeauty(settings);
        // The screen opens on the contrast setting; this test only checks that the number shown is
        // 1.
        assertEquals("1", ((android.widget.TextView) beauty.findViewById(R.id.tv_progress_bar_num)).getText().toString()); // contrast
        driver.tap(beauty.findViewById(R.id.tv_switch_lightness));
        ((SeekBar) beauty.findViewById(R.id.progress_bar)).setProgress(8);
        driver.tap(beauty.findViewById(R.id.tv_save));
        driver.idle();
        // The seek bar's 8 is stored on the server as 80, ten times the bar's value.
        assertEquals(80, she.getJSONObject("beauty").getIntValue("lightening"));
        assertTrue(beauty.isFinishing());
        // The settings row shows "已设置" once beauty settings exist.
        assertTrue(texts(settings).contains("已设置"));

        beauty = openBeauty(settings);
        driver.tap(beauty.findViewById(R.id.tv_switch_lightness));
        // Reopening reads the saved value back, so the lightness bar shows 8 again.
        assertEquals(8, ((SeekBar) beauty.findViewById(R.id.progress_bar)).getProgress());
    }

    private BeautySettingActivity openBeauty(PersonInfoActivity settings) {
        driver.tap(settings.findViewById(R.id.cil_set_beauty));
        return (BeautySettingActivity) driver.follow();
    }

    @Test
    public void theDialogStyleChatFromTheHostsPageSendsAndShowsAText() {
        PersonCenterActivity page = openHostPage(0, 10);
        driver.tap(page.findViewById(R.id.rl_communcation_message));
        Activity chat = driver.follow();
        // The message entry on the host's page opens the dialog-style chat, not
        // ChatConversionActivity.
        assertTrue(chat instanceof ChatDialogConversionActivity);
        assertTrue(texts(chat).contains("小雨"));

        View root = chat.getWindow().getDecorView();
        AppDriver.findFirst(root, EditText.class).setText("晚上好");
        // findText returns the nearest ancestor with a click listener when the "发送" label itself
        // has none.
        driver.tap(AppDriver.findText(root, "发送"));
        driver.idle();
        // The newest history message of the private conversation with the host must be the text
        // just sent.
        List<Message> messages = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, host.getString("userId"));
        assertEquals("晚上好", ((TextMessage) messages.get(messages.size() - 1).getContent()).getContent());
        assertTrue(texts(chat).contains("晚上好"));
    }

    @Test
    public void aPushShowsANotificationAndItsTapOpensTheChatOrResumesTheCall() {
        // Only the logged-in start and the me and host fields are needed; the home screen itself
        // is not used.
        startAsFriends(100, 10);
        Notification shown = push("在吗");
        assertEquals("在吗", Shadows.shadowOf(shown).getContentText().toString());
        tapNotification(shown);
        // Tapping the notification started the chat, and follow brings it up.
        ChatConversionActivity chat = (ChatConversionActivity) driver.follow();
        assertTrue(texts(chat).contains("小雨"));

        Activity call = callFromChat(chat, 0);
        tapNotification(push("你好"));
        // The intent is read before follow would start it, so its target and flags can be checked:
        // with a call running, the tap brings the call screen forward instead of opening a chat.
        Intent resumed = Shadows.shadowOf(driver.app).getNextStartedActivity();
        assertEquals(call.getComponentName(), resumed.getComponent());
        assertTrue((resumed.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
    }

    /** The push service hands the app a message from her; the app shows it as a notification. */
    private Notification push(String content) {
        // Target and sender are both the host, so the notification refers to her conversation.
        PushNotificationMessage push = new PushNotificationMessage();
        push.setTargetId(host.getString("userId"));
        push.setSenderId(host.getString("userId"));
        push.setTargetUserName("小雨");
        push.setPushContent(content);
        // The broadcast is limited to the app's package with the push action and extras that the
        // app's push receiver reads.
        driver.app.sendBroadcast(new Intent("io.rong.push.intent.MESSAGE_ARRIVED").setPackage(driver.app.getPackageName())
                .putExtra("pushType", "RONG").putExtra("message", push));
        driver.idle();
        List<Notification> shown = Shadows.shadowOf((NotificationManager) driver.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The newest notification posted is the one for this push.
        return shown.get(shown.size() - 1);
    }

    private void tapNotification(Notification notification) {
        try {
            // Sending the content intent stands in for the user's tap; a canceled intent fails the
            // test.
            notification.contentIntent.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        // Runs the main looper so that whatever the intent started has been queued before the
        // caller looks.
        driver.idle();
    }
}
