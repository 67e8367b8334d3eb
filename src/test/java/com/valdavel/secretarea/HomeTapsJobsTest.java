/*
 * Drives the home screen from the app's start: a gift large enough to be broadcast, logout
 * stopping the broadcast service, a link from outside, the privacy dialog on a guarded tab, banner
 * and cover taps, and paging of the video grid. Each test seeds users or lists through the
 * ServerRule, launches through the AppDriver as a guest or with a stored session, taps views and
 * follows the screens they start. It then checks both the UI and the server store's broadcasts,
 * visits and tokens. The two private helpers read a TextView's text and a fragment's shared list.
 */
package com.valdavel.secretarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valdavel.framework.globalbroadcast.widget.GlobalBroadCastLayout;
import com.valdavel.framework.net.interceptor.ParamKeys;
import com.valdavel.framework.util.SpUtil;
import com.valdavel.secretarea.activity.PrivacyStatementActivity;
import com.valdavel.secretarea.activity.SplashActivity;
import com.valdavel.secretarea.activity.WebViewActivity;
import com.valdavel.secretarea.anchor.fragment.AnchorListFragment;
import com.valdavel.secretarea.anchor.fragment.AnchorVideoListFragment;
import com.valdavel.secretarea.chat.activity.ChatConversionActivity;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.home.globalService.GlobalBroadcastService;
import com.valdavel.secretarea.linkedme.MiddleActivity;
import com.valdavel.secretarea.linkedme.UriSchemeProcessActivity;
import com.valdavel.secretarea.mine.activity.DiamondCountActivity;
import com.valdavel.secretarea.mine.activity.PersonCenterActivity;
import com.valdavel.secretarea.widget.CustomSlidingTabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/** The home screen's taps, the global broadcast, deep links and the privacy statement, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HomeTapsJobsTest {
    @Rule
    public final ServerRule server = new ServerRule();

    private final AppDriver driver = new AppDriver().grantStartPermissions();

    @Test
    public void aBigGiftIsBroadcastToTheCurrentScreenAndItsBannerOpensTheReceiver() throws Exception {
        JSONObject me = server.user("小刚", "1", false);
        me.put("phone", "13712345678"); // gifts need a bound phone (GiftController)
        JSONObject her = server.user("小雨", "2", false);
        // Friendship is written on both users, so each lists the other, and the intimacy map is
        // keyed by her user id.
        me.put("friends", new JSONArray().fluentAdd(her.getString("userId")));
        her.put("friends", new JSONArray().fluentAdd(me.getString("userId")));
        me.put("intimacy", new JSONObject().fluentPut(her.getString("userId"), 10));
        // A balance of 600 covers the 520-diamond car sent below, leaving 80.
        me.put("diamondBalance", 600);
        server.server.store.issueToken(her); // she is logged in on her phone
        Activity home = driver.launchLoggedIn(server.server.store, me);
        // A non-empty stored uuid shows the logged-in launch wrote the session into preferences.
        assertFalse(SpUtil.getString2("useruuid").isEmpty());
        assertTrue(me.containsKey("broadcastsSeen")); // the service polled once at the start

        // The chat tab's friends page, a chat with her, and a car (520 diamonds) from the gift plugin.
        RecyclerView friends = driver.openFriends(home);
        // She is the only friend seeded, so the first row is hers.
        driver.tap(friends.getChildAt(0).findViewById(R.id.fl_start_chat));
        ChatConversionActivity chat = (ChatConversionActivity) driver.follow();
        // The first view in the chat's plugin row is the gift plugin; the gift picker it opens is
        // read next as the latest dialog.
        driver.tap(((ViewGroup) chat.findViewById(R.id.tr_plugins)).getChildAt(0));
        driver.idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        driver.tap(AppDriver.findText(dialog, "跑车"));
        // The broadcast slides in and out on the current screen within the host's frames: the
        // test keeps the layout the manager adds there.
        List<GlobalBroadCastLayout> shown = new java.util.ArrayList<>();
        ((ViewGroup) chat.findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof GlobalBroadCastLayout) {
                    shown.add((GlobalBroadCastLayout) child);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // The hierarchy listener above is set before this send tap, so the broadcast layout is
        // caught at the moment it is added; since it slides out again, a later lookup in the
        // content view could miss it.
        driver.tap(dialog.findViewById(R.id.tv_gift_send));
        // Idles at most 20 times and stops as soon as a layout has been added, so the test cannot
        // hang; if nothing appears, the size checks below fail.
        for (int i = 0; i < 20 && shown.isEmpty(); i++) {
            driver.idle();
        }

        // Exactly one broadcast record on the server and one layout on screen, so the gift is
        // neither lost nor shown twice.
        assertEquals(1, server.server.store.broadcasts.size());
        assertEquals(1, shown.size());
        assertEquals("小雨", text(shown.get(0), R.id.tv_global_receiver_name));
        assertEquals("小刚", text(shown.get(0), R.id.tv_global_sender_name));
        // A single car was sent, so the count reads as one.
        assertEquals("x 1", text(shown.get(0), R.id.tv_global_giftSize));

        // Tapping the broadcast's root opens the receiver's person center, and the server logs
        // that as a visit whose toId is her id.
        driver.tap(shown.get(0).findViewById(R.id.ll_global_root));
        Activity person = driver.follow();
        assertEquals(PersonCenterActivity.class, person.getClass());
        assertEquals(her.getString("userId"), server.server.store.visits.get(0).getString("toId"));
    }

    @Test
    public void logoutStopsTheBroadcastService() {
        JSONObject me = server.user("小刚", "1", false);
        Activity home = driver.launchLoggedIn(server.server.store, me);
        driver.tap(home.findViewById(R.id.tv_tab_mine));
        driver.idle();
        driver.tap(home.findViewById(R.id.rl_top_setting));
        Activity settings = driver.follow();

        driver.tap(settings.findViewById(R.id.tv_logout));
        driver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        driver.follow();

        // Robolectric records stopped services on the application's shadow; the next one must be
        // the broadcast service.
        Intent stopped = Shadows.shadowOf(driver.app).getNextStoppedService();
        assertEquals(GlobalBroadcastService.class.getName(), stopped.getComponent().getClassName());
        // Logout leaves an empty stored uuid, and the server must hold no token mapped to this
        // user's id.
        assertEquals("", SpUtil.getString2("useruuid"));
        assertFalse(server.server.store.tokens.containsValue(me.getString("userId")));
    }

    @Test
    public void aLinkFromOutsideOpensTheLinkedScreenOnceTheAppHasStarted() {
        JSONObject me = server.user("小刚", "1", false);
        me.put("diamondBalance", 88);
        // The session is stored without any launch, so the link itself is the app's first start.
        driver.storeSession(server.server.store.issueToken(me), me.getString("userId"));

        // The VIEW action with the BROWSABLE category is how a browser hands a link to an app.
        Activity shown = driver.start(new Intent(Intent.ACTION_VIEW, Uri.parse("secret://linkedme/diamond"))
                .addCategory(Intent.CATEGORY_BROWSABLE));

        assertEquals(DiamondCountActivity.class, shown.getClass());
        // The driver's screens list keeps every started screen in order: the scheme handler first,
        // then the splash, with the middle screen among the later ones.
        assertEquals(UriSchemeProcessActivity.class, driver.screens.get(0).getClass());
        assertEquals(SplashActivity.class, driver.screens.get(1).getClass());
        assertTrue(driver.screens.stream().anyMatch(screen -> screen instanceof MiddleActivity));
        // The diamond screen must show the seeded balance of 88.
        assertTrue(AppDriver.texts(shown.getWindow().getDecorView()).toString().contains("88"));
    }

    @Test
    public void thePrivacyDialogsLinkShowsTheStatementAndDisagreeKeepsTheGuestOut() {
        Activity home = driver.launch();
        driver.tap(home.findViewById(R.id.tv_tab_chat));
        // A guest's tap on the chat tab shows the privacy dialog first, and its statement link
        // opens the full statement screen.
        driver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_statement));
        Activity statement = driver.follow();
        assertEquals(PrivacyStatementActivity.class, statement.getClass());
        assertTrue(AppDriver.texts(statement.getWindow().getDecorView()).contains(statement.getString(R.string.privacy_statement)));

        // The tab is tapped a second time to bring the dialog back, this time to refuse it.
        driver.tap(home.findViewById(R.id.tv_tab_chat));
        Dialog dialog = ShadowDialog.getLatestDialog();
        driver.tap(dialog.findViewById(R.id.tv_cancel));
        driver.idle();

        assertFalse(dialog.isShowing());
        // No start is pending after the refusal, so no login screen opens; the agreement flag
        // stays false, the home tab stays selected and the server holds no token.
        assertNull(Shadows.shadowOf(driver.app).getNextStartedActivity());
        assertFalse(SpUtil.getBooleanOr(ParamKeys.meizuPrivacyKey, false));
        assertTrue(home.findViewById(R.id.tv_tab_home).isSelected());
        assertTrue(server.server.store.tokens.isEmpty());
    }

    @Test
    public void aBannerOpensItsPageTitledWithItsNameServedOnTheServersPort() throws Exception {
        Activity home = driver.launchLoggedIn(server.server.store, server.user("小刚", "1", false));
        ViewGroup banner = list(home, AnchorVideoListFragment.class).findViewById(R.id.banner_home);
        driver.tap(banner.getChildAt(0));
        Activity web = driver.follow();

        assertEquals(WebViewActivity.class, web.getClass());
        assertTrue(AppDriver.texts(web.getWindow().getDecorView()).contains("新人福利"));
        String url = web.getIntent().getStringExtra(IntentKeys.urlKey);
        // The banner url points at the loopback address and the ServerRule's own port, so the page
        // comes from the test server; the 200 response shows the file is served there.
        assertEquals("http://127.0.0.1:" + server.server.port() + "/files/newcomer.html", url);
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }

    @Test
    public void aBannerOfAnUnknownTypeAsksForAnUpdate() {
        // Jump type 9 is changed before launch so the first banner already loads with a type the
        // app does not handle.
        server.seed.getJSONArray("banners").getJSONObject(0).put("jumpType", 9);
        Activity home = driver.launchLoggedIn(server.server.store, server.user("小刚", "1", false));
        ViewGroup banner = list(home, AnchorVideoListFragment.class).findViewById(R.id.banner_home);
        driver.tap(banner.getChildAt(0));

        // Only the update toast appears, and no screen is started.
        assertEquals("请更新到最新版本查看该功能!", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(driver.app).getNextStartedActivity());
    }

    @Test
    public void aCoverInRecommendedOpensThatUsersPersonCenter() {
        JSONObject anchor = server.user("安安", "2", false);
        // A count of 120 is above the seeded top of 98, so this cover sorts first, at adapter
        // position 1 right after the banner row; the true argument makes fastjson keep the keys in
        // insertion order.
        server.seed.getJSONArray("covers").add(new JSONObject(true).fluentPut("userId", anchor.getLongValue("userId"))
                .fluentPut("nickName", "安安").fluentPut("city", "南京").fluentPut("count", 120)
                .fluentPut("backgroundUrl", server.server.fileUrl("background_200001.jpg")));
        Activity home = driver.launchLoggedIn(server.server.store, server.user("小刚", "1", false));
        driver.tap(((CustomSlidingTabLayout) home.findViewById(R.id.sliding_tabs)).getTabView(1));
        driver.idle();

        RecyclerView covers = list(home, AnchorListFragment.class);
        driver.tap(covers.findViewHolderForAdapterPosition(1).itemView);
        Activity person = driver.follow();

        assertEquals(PersonCenterActivity.class, person.getClass());
        assertTrue(AppDriver.texts(person.getWindow().getDecorView()).contains("安安"));
        // The visit's toId is compared as a string with the new user's id.
        assertEquals(anchor.getString("userId"), server.server.store.visits.get(0).getString("toId"));
    }

    @Test
    public void theVideoGridLoadsItsNextPageOnLoadMore() {
        Activity home = driver.launchLoggedIn(server.server.store, server.user("小刚", "1", false));
        RecyclerView list = list(home, AnchorVideoListFragment.class);
        // First page: one banner row plus four of the videos.
        assertEquals(1 + 4, list.getAdapter().getItemCount());

        View refresh = home.findViewById(R.id.srfl_refreshlayout);
        // The false flag selects the load-more gesture this test relies on, and the driver idles
        // twice before the count is read.
        AppDriver.pull(refresh, false);
        driver.idle();
        driver.idle();

        // After load more every stored host video is listed: with five seeded, 1 + 5 = 6 items.
        assertEquals(1 + server.server.store.hostVideos.size(), list.getAdapter().getItemCount());
        // Scrolls to the last row first so it is laid out before its texts are read for the oldest
        // video's name.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        driver.idle();
        assertTrue(AppDriver.texts(list).contains("小雨"));
    }

    /**
     * The cast throws ClassCastException if the id names a view that is not a TextView, and
     * findViewById returning null gives a NullPointerException.
     */
    private static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Both tabs' fragments share the list id, so the fragment class picks the list.
     */
    private static RecyclerView list(Activity home, Class<? extends Fragment> type) {
        return AppDriver.fragment(home, type).getView().findViewById(R.id.rv_anchor_list);
    }
}
