/*
 * Runs the post (essay) screens in Robolectric against a local test server. publish() creates
 * posts over HTTP as another client would, both before the app starts and while it runs, so the
 * lists the app shows are loaded from the server's store and not typed in through the UI. Each
 * test opens a screen through the driver, advances the main looper so the lists are laid out, then
 * checks the rows on screen and, for a delete, the store's essays list. Shielding is checked
 * twice: at once in the open list, and again after a pull-down refresh brings a fresh list from
 * the server.
 */
package com.valdavel.secretarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valdavel.secretarea.bean.EssayListBean;
import com.valdavel.secretarea.friend.adapter.FriendDynamicAdapter;
import com.valdavel.secretarea.friend.fragment.FriendDynamicFragment;
import com.valdavel.secretarea.mine.fragment.NewPersonCenterFragment;
import com.valdavel.secretarea.mine.fragment.PersonDynamicFragment;
import com.valdavel.secretarea.widget.CustomSlidingTabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.Store;

/**
 * The essay area's jobs against the server stand-in, each from a logged-in start: a friend's post
 * in the home tab's friends feed, one's own posts on the mine tab (and deleting one), and shielding
 * a friend's post from the feed.
 */
@RunWith(RobolectricTestRunner.class)
public class EssayJobsTest {
    /**
     * JUnit applies this rule around each test; the server, its port and its store are reached
     * through it.
     */
    @Rule
    public final ServerRule server = new ServerRule();
    private final AppDriver driver = new AppDriver().grantStartPermissions();

    /**
     * Shortcut to the running server's store, which holds the essays that the delete test checks.
     */
    private Store store() {
        return server.server.store;
    }

    /** Two users who became friends on an earlier run. */
    private static void befriend(JSONObject one, JSONObject other) {
        // Each call replaces any existing friends array with a one-element one, so one user can be
        // befriended with only one other user this way.
        one.put("friends", new JSONArray().fluentAdd(other.getString("userId")));
        other.put("friends", new JSONArray().fluentAdd(one.getString("userId")));
    }

    /** The user publishes an image post on her phone. */
    private void publish(JSONObject user, String content) throws Exception {
        // Posts a form to the essay insert endpoint on the server's local port, so the server must
        // already be running from the rule.
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.server.port()
                + "/secret_app/remote/essay/insert").openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            // A token is issued for the author on each post, so the server files the post under
            // that user. The content is URL-encoded because it holds non-ASCII text, and the image
            // fields make it a fixed 300x400 image post.
            out.write(("token=" + store().issueToken(user) + "&content=" + URLEncoder.encode(content, "UTF-8")
                    + "&image=essay.jpg&imageHeight=400&imageWidth=300").getBytes(StandardCharsets.UTF_8));
        }
        // Reading the status code also sends the request; anything but 200 fails the test before
        // the app is launched.
        assertEquals(200, http.getResponseCode());
    }

    /** The home tab's third page "好友动态". */
    private RecyclerView openFriendFeed(Activity home) {
        CustomSlidingTabLayout tabs = home.findViewById(R.id.sliding_tabs);
        // Index 2 is the third tab; the idle calls let the fragment load its posts and lay out
        // rows before its RecyclerView is looked up.
        driver.tap(tabs.getTabView(2));
        driver.idle();
        // Advancing the main looper a full second runs delayed work as well, such as the list's
        // layout.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return AppDriver.fragment(home, FriendDynamicFragment.class).getView().findViewById(R.id.rv_dynamic_list);
    }

    @Test
    public void aFriendsPostShowsInTheFriendFeed() throws Exception {
        JSONObject me = server.user("小刚", "1", false);
        JSONObject friend = server.user("小雨", "2", false);
        JSONObject stranger = server.user("小白", "2", false);
        befriend(me, friend);
        publish(friend, "今天去海边了");
        // The stranger posts too, so the one-item count below shows that the feed keeps only
        // friends' posts.
        publish(stranger, "陌生人的动态");

        RecyclerView feed = openFriendFeed(driver.launchLoggedIn(store(), me));

        assertEquals(1, feed.getAdapter().getItemCount());
        assertTrue(AppDriver.texts(feed).contains("今天去海边了"));
        assertTrue(AppDriver.texts(feed).contains("小雨"));
    }

    @Test
    public void theMinePostsTabListsOwnPostsAndDeletesOne() throws Exception {
        JSONObject me = server.user("小红", "2", false);
        // The record is changed before launch so the app sees it at login.
        me.put("releaseAuth", true); // a host: her mine tab has the album and posts tabs
        publish(me, "第一条");
        publish(me, "第二条");
        Activity home = driver.launchLoggedIn(store(), me);
        driver.tap(home.findViewById(R.id.tv_tab_mine));
        driver.follow();
        View mine = AppDriver.fragment(home, NewPersonCenterFragment.class).getView();
        // Tab 1 of the person center is the posts tab.
        driver.tap(((CustomSlidingTabLayout) mine.findViewById(R.id.sliding_tabs)).getTabView(1));
        driver.idle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView posts = AppDriver.fragment(home, PersonDynamicFragment.class).getView().findViewById(R.id.rv_root);
        assertTrue(AppDriver.texts(posts).containsAll(Arrays.asList("第一条", "第二条")));

        // Row 0 is the second post, since the list shows newest first.
        driver.tap(posts.getChildAt(0).findViewById(R.id.iv_dynamic_delete)); // the newest post
        // The delete asks for confirmation in a dialog, and tv_sure confirms it.
        driver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        driver.idle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Only the first post remains in the store, so the delete reached the server; the list
        // then drops the row without a reload.
        assertEquals(1, store().essays.size());
        assertEquals("第一条", store().essays.get(0).getString("content"));
        assertFalse(AppDriver.texts(posts).contains("第二条"));
        assertTrue(AppDriver.texts(posts).contains("第一条"));
    }

    @Test
    public void aShieldedPostLeavesTheFriendFeed() throws Exception {
        JSONObject me = server.user("小刚", "1", false);
        JSONObject friend = server.user("小雨", "2", false);
        befriend(me, friend);
        publish(friend, "海边的照片");
        publish(friend, "不想看的动态");
        Activity home = driver.launchLoggedIn(store(), me);
        RecyclerView feed = openFriendFeed(home);
        assertTrue(AppDriver.texts(feed).contains("不想看的动态"));

        // The shield button opens a popup window, and its tv_report item carries out the shield.
        driver.tap(feed.getChildAt(0).findViewById(R.id.iv_dynamic_shield)); // the newest post
        driver.tap(Shadows.shadowOf(driver.app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_report));
        driver.idle();
        // Right after shielding, the open list holds only the other post.
        assertEquals(1, feed.getAdapter().getItemCount());

        // She posts again; he pulls the feed down: the new list leaves the shielded post out.
        publish(friend, "新的动态");
        View refresh = AppDriver.fragment(home, FriendDynamicFragment.class).getView().findViewById(R.id.srfl_refreshlayout);
        // true makes this a pull-down refresh, which reloads the list from the server.
        AppDriver.pull(refresh, true);
        driver.idle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Reads the adapter's data instead of the views, so items not yet laid out still count;
        // the expected order is newest first without the shielded post.
        List<String> shown = new ArrayList<>();
        for (EssayListBean.Essay essay : ((FriendDynamicAdapter) feed.getAdapter()).getEssays()) {
            shown.add(essay.getContent());
        }
        assertEquals(Arrays.asList("新的动态", "海边的照片"), shown);
    }
}
