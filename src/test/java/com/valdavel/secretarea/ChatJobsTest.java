/*
 * Drives the chat screens in Robolectric against a local test server. Each test seeds two mutual
 * friends in the server's store, launches the app logged in as one of them, and then works the
 * friends list, a private chat, the conversation list or the gift dialog. The fields me, friend
 * and home are set only by startAsFriends, which every test reaches directly or through openChat
 * before reading them. messages() reads the private conversation's history from the IM client, so
 * the send and gift tests check what went into the conversation, not only what the screen draws.
 */
package com.valdavel.secretarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valdavel.secretarea.chat.activity.ChatConversionActivity;
import com.valdavel.secretarea.chat.fragment.ChatConversionListFragment;
import com.valdavel.secretarea.chat.fragment.ChatFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.message.SCGiftSendedMessage;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * The chat area's jobs against the server stand-in, each from a logged-in start: the friends page,
 * a private chat with a friend, and a gift from the chat's gift plugin.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    /**
     * JUnit applies this rule around each test; the users and store the tests seed are reached
     * through it.
     */
    @Rule
    public final ServerRule server = new ServerRule();
    /**
     * JUnit 4 builds a new instance for each test method, so each test gets its own driver and
     * nothing carries over.
     */
    private final AppDriver driver = new AppDriver().grantStartPermissions();
    private JSONObject me;
    private JSONObject friend;
    private Activity home;

    /** A man and a host who became friends on an earlier run; he starts the app with his session. */
    private Activity startAsFriends(long balance) {
        // The gift tests read diamondBalance from me after spending, so me has to be the record
        // the server updates, not a copy of it.
        me = server.user("小刚", "1", false).fluentPut("phone", "13712345678");
        friend = server.user("小雨", "2", false).fluentPut("phone", "13912345678");
        // The friendship is written on both records so that each user's list holds the other's
        // userId.
        me.put("friends", new JSONArray().fluentAdd(friend.getString("userId")));
        friend.put("friends", new JSONArray().fluentAdd(me.getString("userId")));
        // Intimacy is a map on this user's record keyed by the friend's userId; the friends-page
        // test expects the value 10 to show as the text "1".
        me.put("intimacy", new JSONObject().fluentPut(friend.getString("userId"), 10));
        // Balance is counted in diamonds; the gift tests pass 15 and 5 against a rose that costs
        // 10.
        me.put("diamondBalance", balance);
        // The chat-list test expects her row's state to be 1 only because she holds a session
        // here.
        server.server.store.issueToken(friend); // she is logged in on her phone
        // home is kept so the chat-list test can search its fragments after the chat screen has
        // been finished.
        return home = driver.launchLoggedIn(server.server.store, me);
    }

    /**
     * With one friend seeded, row 0 of the friends list is that friend; follow() returns the
     * screen the start-chat tap opened, cast to the chat screen.
     */
    private ChatConversionActivity openChat(long balance) {
        RecyclerView friends = driver.openFriends(startAsFriends(balance));
        driver.tap(friends.getChildAt(0).findViewById(R.id.fl_start_chat));
        return (ChatConversionActivity) driver.follow();
    }

    /**
     * Read again on each call, so a test can compare sizes before and after an action; the last
     * element is the newest message.
     */
    private List<Message> messages() {
        return RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, friend.getString("userId"));
    }

    @Test
    public void theFriendsPageListsTheUsersFriendsFromTheServer() {
        // A balance of 0 is enough here because nothing on this path spends diamonds.
        RecyclerView friends = driver.openFriends(startAsFriends(0));

        assertEquals(1, friends.getAdapter().getItemCount());
        List<String> texts = AppDriver.texts(friends);
        assertTrue(texts.toString(), texts.contains("小雨"));
        // texts is a list of whole strings, so contains("1") needs a view whose entire text is
        // "1"; a longer text that merely holds a 1 does not count.
        assertTrue(texts.toString(), texts.contains("1")); // their intimacy level
    }

    @Test
    public void aPrivateChatWithAFriendSendsAndShowsAText() {
        ChatConversionActivity chat = openChat(0);
        // The friend's name in the chat window shows the chat opened on her conversation.
        assertTrue(AppDriver.texts(chat.getWindow().getDecorView()).contains("小雨"));

        send(chat, "你好");

        // The IM history is checked first, then the screen, so a message that is only drawn but
        // never sent still fails the test.
        assertEquals("你好", ((TextMessage) messages().get(messages().size() - 1).getContent()).getContent());
        assertTrue(AppDriver.texts(chat.getWindow().getDecorView()).contains("你好"));
    }

    @Test
    public void theChatListMarksAPeerWhoIsLoggedInAsOnline() {
        // Closing the chat screen and draining the looper puts the home screen back on top before
        // its conversation list is read.
        send(openChat(0), "你好");
        driver.current().finish();
        driver.idle();

        // row stays null when no conversation with her exists, and the assertion below then fails
        // with a NullPointerException.
        UIConversation row = null;
        // The IM kit's list sits two levels deep: a child fragment of ChatConversionListFragment,
        // which itself sits inside ChatFragment.
        Fragment page = AppDriver.fragment(AppDriver.fragment(home, ChatFragment.class), ChatConversionListFragment.class);
        ConversationListFragment list = (ConversationListFragment) page.getChildFragmentManager().findFragmentById(R.id.conversationlist);
        for (UIConversation conversation : list.getCurrentConversionList()) {
            if (conversation.getConversationTargetId().equals(friend.getString("userId"))) {
                row = conversation;
            }
        }
        // State 1 is the value the test's name describes as online.
        assertEquals(1, row.getState());
    }

    @Test
    public void theChatsIntimacyRulesListTheServersLevels() throws Exception {
        driver.tap(openChat(0).findViewById(R.id.tv_explain_intimacy));
        Activity rules = driver.follow();

        assertTrue(AppDriver.texts(rules.getWindow().getDecorView()).contains("亲密度规则"));
        // The level lines are searched in the page text as two substrings, so other levels or
        // extra wording around them do not break the check.
        String page = AppDriver.page(rules);
        assertTrue(page, page.contains("1级：亲密度1，消息20条，语音，动图") && page.contains("2级：亲密度100，消息不限"));
    }

    private void send(ChatConversionActivity chat, String text) {
        // Types into the first EditText of the chat window and taps the view whose text is the
        // send label; idle() lets the send finish before callers read the history.
        View root = chat.getWindow().getDecorView();
        AppDriver.findFirst(root, EditText.class).setText(text);
        driver.tap(AppDriver.findText(root, "发送"));
        driver.idle();
    }

    @Test
    public void aGiftFromTheChatPluginIsPaidOnTheServerAndSentAsAGiftMessage() {
        sendRose(openChat(15));

        // 15 minus one 10-diamond rose leaves 5.
        assertEquals(5, me.getLongValue("diamondBalance"));
        SCGiftSendedMessage gift = (SCGiftSendedMessage) messages().get(messages().size() - 1).getContent();
        assertEquals("玫瑰", gift.getName());
        assertEquals(1, gift.getCount());
    }

    @Test
    public void aGiftBeyondTheBalanceIsRefusedAndTheRechargeWarningShows() {
        ChatConversionActivity chat = openChat(5);
        // shown is counted after the chat has opened, so the equality below proves that the
        // refused gift added no message.
        int shown = messages().size();
        sendRose(chat);

        assertEquals(5, me.getLongValue("diamondBalance"));
        assertEquals(shown, messages().size());
        // The warning is looked up in the most recently shown dialog, which is the one raised
        // after the gift dialog.
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您的钻石余额不足，请先充值"));
    }

    /** The chat's gift plugin, then one rose (10 diamonds) from the gift dialog. */
    private void sendRose(ChatConversionActivity chat) {
        // The first child of the plugin row is the gift plugin; idle() lets its dialog appear
        // before getLatestDialog reads it.
        driver.tap(((ViewGroup) chat.findViewById(R.id.tr_plugins)).getChildAt(0));
        driver.idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The gift is chosen by its visible name and then sent; its price of 10 is what the
        // balance assertions count on.
        driver.tap(AppDriver.findText(dialog, "玫瑰"));
        driver.tap(dialog.findViewById(R.id.tv_gift_send));
        driver.idle();
    }
}
