/*
 * Drives the app's profile, blocking, reporting and visitor screens under Robolectric against a
 * local HTTP server owned by the ServerRule. The rule's Store both seeds users and essays and is
 * read back to check what the app sent. Each test logs a user in through AppDriver.launchLoggedIn,
 * then walks the screens with tap, which taps a view and returns what driver.follow yields.
 * Assertions read both the Store's JSON and the texts in the current view tree. The last test
 * steps two activity lifecycles by hand through their controllers to reproduce the order Android
 * uses when going back.
 */
package com.valdavel.secretarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valdavel.secretarea.friend.fragment.FriendDynamicFragment;
import com.valdavel.secretarea.home.fragment.HomeFragment;
import com.valdavel.secretarea.mine.activity.BlackListActivity;
import com.valdavel.secretarea.mine.activity.EditCommonInfoActivity;
import com.valdavel.secretarea.mine.activity.EditInfoActivity;
import com.valdavel.secretarea.mine.activity.PersonCenterActivity;
import com.valdavel.secretarea.mine.activity.ReportActivity;
import com.valdavel.secretarea.mine.activity.UserInterviewActivity;
import com.valdavel.secretarea.widget.CommonTitleLayout;
import com.valdavel.secretarea.widget.CustomSlidingTabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import io.rong.push.RongPushClient;
import io.rong.push.notification.PushNotificationMessage;
import stubserver.Store;

/**
 * The mine area's jobs against the server stand-in, each from a logged-in start: editing the
 * profile, blocking a friend from her page (she leaves his friends and feed) and releasing her,
 * reporting a user, and seeing who visited one's page.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /**
     * JUnit builds a new test instance per test method, so each test gets its own ServerRule and
     * its own Store with no users, blacks or reports carried over.
     */
    @Rule
    public final ServerRule server = new ServerRule();
    private final AppDriver driver = new AppDriver().grantStartPermissions();

    private Store store() {
        // The Store reached through the rule's server; tests both seed it and read it after the
        // app has acted.
        return server.server.store;
    }

    private Activity startAs(JSONObject user) {
        // Starts the app already logged in as this user in the Store, returning the home activity
        // that later taps go through.
        return driver.launchLoggedIn(store(), user);
    }

    private Activity tap(Activity screen, int id) {
        // Looks the id up on the given screen only, so the view must belong to that screen's
        // layout.
        driver.tap(screen.findViewById(id));
        // The returned screen is what driver.follow yields after the tap; callers that stay on the
        // same screen ignore it.
        return driver.follow();
    }

    private static boolean shows(Activity screen, String text) {
        // Matches whole texts collected from the decor view, so a partial string does not count as
        // shown.
        return AppDriver.texts(screen.getWindow().getDecorView()).contains(text);
    }

    /** A man opens the mine tab and taps the first recommended user: her page. */
    private Activity openRecommended(Activity home) {
        tap(home, R.id.tv_tab_mine);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the list is laid out on the next frame
        RecyclerView recommended = home.findViewById(R.id.rv_recommend);
        // Taps the first laid-out row; without the idle above, getChildAt(0) would find no child
        // yet.
        driver.tap(recommended.getChildAt(0));
        return driver.follow();
    }

    /** On another user's page, the more button's menu item with this id. */
    private Activity pickMore(Activity page, int item) {
        // The more button opens a popup window, so it must be tapped before the latest popup is
        // searched for the item.
        driver.tap(page.findViewById(R.id.iv_top_advice));
        driver.tap(Shadows.shadowOf(driver.app).getLatestPopupWindow().getContentView().findViewById(item));
        return driver.follow();
    }

    @Test
    public void editingTheNicknameAndSignatureSavesThemAndTheMineTabShowsThem() {
        // The JSON returned is the user the Store holds, which is why the app's saved edits can be
        // checked on this same object below.
        JSONObject me = server.user("小刚", "1", false);
        Activity home = startAs(me);
        tap(home, R.id.tv_tab_mine);
        Activity edit = tap(home, R.id.iv_edit);
        assertEquals(EditInfoActivity.class, edit.getClass());

        Activity nick = tap(edit, R.id.cil_nick_name);
        assertEquals(EditCommonInfoActivity.class, nick.getClass());
        ((EditText) nick.findViewById(R.id.et_input)).setText("大刚");
        // The title's right text saves the nickname, and this save asks for one more confirmation
        // in a dialog, unlike the signature below.
        driver.tap(((CommonTitleLayout) nick.findViewById(R.id.ctl_title)).getmTvRight());
        driver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        Activity sign = tap(edit, R.id.cil_signature);
        ((EditText) sign.findViewById(R.id.et_input)).setText("今天天气不错");
        driver.tap(((CommonTitleLayout) sign.findViewById(R.id.ctl_title)).getmTvRight());
        // Saving the whole form finishes the edit screen, checked next.
        tap(edit, R.id.tv_right_edit);

        assertTrue(edit.isFinishing());
        assertEquals("大刚", me.getString("nickName"));
        assertEquals("今天天气不错", me.getString("personSign"));
        // Leaving and reopening the mine tab makes it show the saved values, which the two checks
        // below rely on.
        tap(home, R.id.tv_tab_home);
        tap(home, R.id.tv_tab_mine);
        assertTrue(shows(home, "大刚"));
        assertTrue(shows(home, "今天天气不错"));
    }

    @Test
    public void aFriendBlockedFromHerPageLeavesHisFriendsAndFeedAndIsReleasedFromTheBlackList() {
        JSONObject her = server.user("小红", "2", false);
        JSONObject me = server.user("小刚", "1", false);
        me.put("friends", new JSONArray().fluentAdd(her.getString("userId"))); // friends since an earlier run
        // Friendship is kept on both sides, so each user's friends array holds the other's id.
        her.put("friends", new JSONArray().fluentAdd(me.getString("userId")));
        // One image essay by her that no one has blocked: the post the friends' feed would show
        // while she is still his friend.
        store().essays.add(new JSONObject().fluentPut("id", 1).fluentPut("userId", her.getString("userId")).fluentPut("content", "海边")
                .fluentPut("image", "a.jpg").fluentPut("video", "").fluentPut("mediaType", 1).fluentPut("forbiddenBy", new JSONArray()));
        Activity home = startAs(me);
        Activity page = openRecommended(home);
        assertEquals(PersonCenterActivity.class, page.getClass());
        // Shielding from the more menu must add exactly one entry to the Store's black list.
        pickMore(page, R.id.tv_shield);
        assertEquals(1, store().blacks.size());

        Activity settings = tap(home, R.id.rl_top_setting);
        Activity blackList = tap(settings, R.id.cil_black_list);
        assertEquals(BlackListActivity.class, blackList.getClass());
        assertTrue(shows(blackList, "小红"));
        // The black list's rows are laid out on the next frame, so the looper is idled before
        // getChildAt(0).
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView rows = blackList.findViewById(R.id.rv_black_list);
        driver.tap(rows.getChildAt(0).findViewById(R.id.tv_black_option));
        // Idling lets the release request's reply be handled before the Store and the empty view
        // are checked.
        driver.idle();

        assertTrue(store().blacks.isEmpty());
        // With its only entry released, the list falls back to its empty view.
        assertEquals(View.VISIBLE, blackList.findViewById(R.id.ll_empty_view).getVisibility());

        // Released, she is no friend again: neither his friends page nor the friends' feed shows her.
        assertFalse(AppDriver.texts(driver.openFriends(home)).contains("小红"));
        tap(home, R.id.tv_tab_home);
        // Tab index 2 of the home fragment's sliding tabs is the one whose page
        // FriendDynamicFragment supplies, read below.
        driver.tap(((CustomSlidingTabLayout) AppDriver.fragment(home, HomeFragment.class).getView().findViewById(R.id.sliding_tabs)).getTabView(2));
        driver.idle();
        // Gives the feed's list a frame to lay out before its texts are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(AppDriver.texts(AppDriver.fragment(home, FriendDynamicFragment.class).getView()).contains("海边"));
    }

    @Test
    public void aReportOnAUserFromHerPageReachesTheServer() {
        JSONObject her = server.user("小红", "2", false);
        JSONObject me = server.user("小刚", "1", false);
        Activity report = pickMore(openRecommended(startAs(me)), R.id.tv_report);
        assertEquals(ReportActivity.class, report.getClass());
        ((EditText) report.findViewById(R.id.et_report_content)).setText("  发广告 ");
        // The typed text has spaces around it; the saved reason is expected without them.
        tap(report, R.id.tv_report_commit);

        assertTrue(report.isFinishing());
        // The first and only report; fromId must be his id and toId hers.
        JSONObject saved = store().reports.get(0);
        assertEquals(me.getString("userId"), saved.getString("fromId"));
        assertEquals(her.getString("userId"), saved.getString("toId"));
        assertEquals("发广告", saved.getString("reason"));
    }

    @Test
    public void someoneWhoOpenedHerPageIsListedInHerVisitors() throws Exception {
        JSONObject her = server.user("小红", "2", true);
        JSONObject him = server.user("小刚", "1", false);
        // He opens her page on his phone.
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.server.port()
                + "/secret_app/remote/userInfo/getUserDetail").openConnection();
        // A form POST to getUserDetail carrying his token and her id as detailUserId, the call
        // that makes him one of her visitors.
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            // issueToken gives him a session token without launching the app as him.
            out.write(("token=" + store().issueToken(him) + "&detailUserId=" + her.getString("userId"))
                    .getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code completes the request, so the visit is stored before her app
        // starts.
        assertEquals(200, http.getResponseCode());

        // She logs in only after the visit, so her visitors list loads with him in it.
        Activity home = startAs(her);
        tap(home, R.id.tv_tab_mine);
        Activity visitors = tap(home, R.id.ll_root_interview);
        assertEquals(UserInterviewActivity.class, visitors.getClass());
        assertTrue(shows(visitors, "小刚"));
    }

    @Test
    public void herPageStillReloadsWhenAPersonPageOpenedOverItCloses() {
        JSONObject her = server.user("小红", "2", false);
        // He is logged in and opens her page from the recommended list, as in the other tests.
        Activity page = openRecommended(startAs(server.user("小刚", "1", false)));
        // He taps a push about her: a second person page opens over hers, which stops.
        PushNotificationMessage push = new PushNotificationMessage();
        // A PUSH_SERVICE message whose extra is a JSON string naming the personInfo action, with
        // opParam itself a JSON string holding her userId.
        push.setConversationType(RongPushClient.ConversationType.PUSH_SERVICE);
        push.setExtra(new JSONObject().fluentPut("opId", "personInfo")
                .fluentPut("opParam", new JSONObject().fluentPut("userId", her.getString("userId")).toJSONString()).toJSONString());
        // The click broadcast is restricted to the app's own package so only its receiver handles
        // it, as a tap on the notification would.
        driver.app.sendBroadcast(new Intent("io.rong.push.intent.MESSAGE_CLICKED").setPackage(driver.app.getPackageName()).putExtra("message", push));
        Activity second = driver.follow();
        assertEquals(PersonCenterActivity.class, second.getClass());
        // Each Robolectric activity shadow keeps the ActivityController that built it; fetching
        // both lets the test step the two lifecycles one call at a time.
        ActivityController<?> below = ReflectionHelpers.getField(Shadow.extract(page), "controller");
        ActivityController<?> above = ReflectionHelpers.getField(Shadow.extract(second), "controller");
        // Her page is paused and stopped, as it would be under the new page.
        below.pause().stop();
        her.put("nickName", "小红红"); // she renames herself meanwhile

        // Back, in Android's order: her page resumes (and reloads) before the second one is destroyed.
        second.finish();
        above.pause();
        // Her page restarts and resumes while the second page is paused but not yet stopped or
        // destroyed; the rename is only on screen if this resume fetches her data again.
        below.restart().resume();
        above.stop().destroy();
        // Lets the reload's reply arrive before the page's texts are read.
        driver.idle();

        assertTrue(shows(page, "小红红"));
    }
}
