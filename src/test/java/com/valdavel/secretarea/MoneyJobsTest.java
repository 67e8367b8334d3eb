/*
 * Tests the charm account of the user seeded with the true flag: charm from gifts and calls,
 * binding and changing her bank card, and the income detail with its filters, month picker,
 * refresh and paging. It also covers withdrawals with and without a bound card. The other user's
 * actions are posted straight to the local server as form requests by fromHisPhone, which first
 * adds to his diamonds. Her side is reached in each test through openCharm, which logs her in and
 * keeps the charm screen in a field that later taps reuse. Helpers idle the looper before reading,
 * so lists and delayed error HUDs are laid out first.
 */
package com.valdavel.secretarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.contrarywind.view.WheelView;
import com.valdavel.secretarea.financial.activity.BankCardActivity;
import com.valdavel.secretarea.financial.activity.CardBindSuccessActivity;
import com.valdavel.secretarea.financial.activity.ChangeBankCardActivity;
import com.valdavel.secretarea.financial.activity.IncomingDetailActivity;
import com.valdavel.secretarea.financial.activity.WithDrawRecordActivity;
import com.valdavel.secretarea.mine.activity.CharmCountActivity;
import com.valdavel.secretarea.mine.activity.WithDrawActivity;
import com.valdavel.secretarea.widget.CommonTitleLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.Store;

/**
 * The charm account's jobs against the server stand-in, each from a host's logged-in start through
 * the mine tab: her charm from gifts received, binding and changing the bank card, the income
 * detail, a withdrawal and its records, and a withdrawal with no bound card.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {
    @Rule
    public final ServerRule server = new ServerRule();
    private final AppDriver driver = new AppDriver().grantStartPermissions();
    private JSONObject her;
    private JSONObject him;
    /**
     * Set by openCharm; tests come back to it after the card and withdrawal screens to open the
     * next one.
     */
    private Activity charm;

    @Before
    public void twoUsers() {
        her = server.user("小雨", "2", true);
        him = server.user("小刚", "1", false);
    }

    private Store store() {
        return server.server.store;
    }

    /** On his phone he gives her gifts (1 rose = 10 diamonds, 2 heart = 52), or asks her to be friends with one. */
    private void fromHisPhone(String path, int giftId, int count) throws Exception {
        // giftAmount is the count, so gift 1 with count 2 is 2 x 10 = 20 charm.
        fromHisPhone(path, "&toUserId=" + her.getString("userId") + "&giftId=" + giftId + "&giftAmount=" + count + "&essayId=0");
    }

    private void fromHisPhone(String path, String form) throws Exception {
        // Adds 1000 diamonds before each request, more than any single request here spends; four
        // hearts are 4 x 52 = 208.
        him.put("diamondBalance", him.getLongValue("diamondBalance") + 1000);
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.server.port()
                + "/secret_app/remote/" + path).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            // Reuses his loginToken when his JSON has one, else issues a token, then appends the
            // given form fields.
            out.write(("token=" + (him.containsKey("loginToken") ? him.getString("loginToken") : store().issueToken(him))
                    + form).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
        // Closing the response stream ends the exchange before the next request.
        http.getInputStream().close();
    }

    /** She starts the app with her session and opens her charm account from the mine tab. */
    private Activity openCharm() {
        // She is logged in with the Store's session, then the mine tab and its anchor row lead to
        // the charm account.
        Activity home = driver.launchLoggedIn(store(), her);
        tap(home.findViewById(R.id.tv_tab_mine));
        charm = tap(home.findViewById(R.id.rl_anchor));
        assertEquals(CharmCountActivity.class, charm.getClass());
        return charm;
    }

    private Activity tap(View view) {
        driver.tap(view);
        return driver.follow();
    }

    private static String text(Activity screen, int id) {
        // Reads the text of a TextView with this id on the screen.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private List<String> texts(Activity screen) {
        driver.idle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // lists are laid out on the next frame
        return AppDriver.texts(screen.getWindow().getDecorView());
    }

    /** A pull on the screen's refresh layout: down reloads, up loads the next page. */
    private static void pull(Activity screen, boolean down) {
        // The refresh layout is looked up by the same id on every screen passed in.
        AppDriver.pull(screen.findViewById(R.id.srfl_refreshlayout), down);
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The HUD's error, shown half a second after the server's refusal. */
    private String hudError() {
        driver.idle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Idles one second of looper so the delayed HUD is shown, then joins the dialog's texts
        // with spaces for a contains check.
        return String.join(" ", AppDriver.texts(dialog()));
    }

    private void bindCard(String bank, String branch, String number) {
        // Writes a bound card straight into her Store JSON with bindBankFlag 1, so a test starts
        // with a card without filling the form.
        her.put("bank", new JSONObject().fluentPut("bankName", bank).fluentPut("bankBranch", branch)
                .fluentPut("bankCardNumber", number).fluentPut("bindBankFlag", 1));
    }

    /** The bank picked on the wheel of the card form (array_bank_name), branch and card number typed in. */
    private void fillCardForm(Activity form, int bank, String branch, String number) {
        // Opens the bank picker dialog and sets its wheel to the given index; the asserts below
        // expect index 2 to be saved as 中国银行 and index 6 as 招商银行.
        driver.tap(form.findViewById(R.id.ll_card_account_open));
        ((WheelView) dialog().findViewById(R.id.wheelview)).setCurrentItem(bank);
        // The finish button applies the wheel's pick to the form.
        driver.tap(dialog().findViewById(R.id.tv_finish));
        ((EditText) form.findViewById(R.id.et_bank_branch)).setText(branch);
        ((EditText) form.findViewById(R.id.et_bank_card)).setText(number);
    }

    @Test
    public void theCharmAccountShowsTheCharmFromGiftsReceived() throws Exception {
        // Two roses, 2 x 10 = 20, and one heart, 52, make 72 charm.
        fromHisPhone("giftOrder/giveGift", 1, 2);
        fromHisPhone("giftOrder/giveGift", 2, 1);

        openCharm();

        assertEquals(72, her.getLongValue("charm"));
        assertEquals("72", text(charm, R.id.tv_charm_count));
    }

    @Test
    public void aCardBoundFromTheCharmAccountIsKeptAndShownReadOnly() {
        Activity card = tap(openCharm().findViewById(R.id.cil_bank_card));
        assertEquals(BankCardActivity.class, card.getClass());
        // The card number is left empty, which keeps the next button disabled.
        fillCardForm(card, 2, "杭州西湖支行", "");
        assertFalse(card.findViewById(R.id.btn_next).isEnabled()); // no card number yet
        ((EditText) card.findViewById(R.id.et_bank_card)).setText("6216600100012345678");
        // With a number typed in, next binds the card and opens the success screen.
        Activity done = tap(card.findViewById(R.id.btn_next));

        assertEquals(CardBindSuccessActivity.class, done.getClass());
        JSONObject bank = her.getJSONObject("bank");
        assertEquals("中国银行", bank.getString("bankName"));
        assertEquals("杭州西湖支行", bank.getString("bankBranch"));
        assertEquals("6216600100012345678", bank.getString("bankCardNumber"));
        // The success screen's button leads back to the charm account, kept in the field.
        tap(done.findViewById(R.id.btn_withdraw));
        Activity again = tap(charm.findViewById(R.id.cil_bank_card));
        assertEquals("中国银行", text(again, R.id.tv_bank_name));
        assertEquals("6216600100012345678", text(again, R.id.et_bank_card));
        // A bound card is shown not focusable, with the title's right text offering the change.
        assertFalse(again.findViewById(R.id.et_bank_card).isFocusable());
        assertEquals(View.VISIBLE, ((CommonTitleLayout) again.findViewById(R.id.ctl_title)).getmTvRight().getVisibility());
    }

    @Test
    public void aBoundCardIsChangedAfterTheWarning() {
        // She starts with a card already bound, so the card screen opens read-only.
        bindCard("中国银行", "杭州西湖支行", "6216600100012345678");
        Activity card = tap(openCharm().findViewById(R.id.cil_bank_card));
        Activity change = tap(((CommonTitleLayout) card.findViewById(R.id.ctl_title)).getmTvRight());
        assertEquals(ChangeBankCardActivity.class, change.getClass());
        fillCardForm(change, 6, "上海陆家嘴支行", "6225880212345678");
        // Next only opens the warning dialog; the card stays as it was until the warning's confirm
        // is tapped.
        driver.tap(change.findViewById(R.id.btn_next));
        assertEquals("6216600100012345678", her.getJSONObject("bank").getString("bankCardNumber")); // not before the warning
        Activity done = tap(dialog().findViewById(R.id.tv_sure));

        assertEquals(CardBindSuccessActivity.class, done.getClass());
        assertEquals("招商银行", her.getJSONObject("bank").getString("bankName"));
        assertEquals("6225880212345678", her.getJSONObject("bank").getString("bankCardNumber"));
    }

    @Test
    public void aBranchNameNotInChineseIsRefusedBeforeAnythingIsSent() {
        bindCard("中国银行", "杭州西湖支行", "6216600100012345678");
        Activity card = tap(openCharm().findViewById(R.id.cil_bank_card));
        Activity change = tap(((CommonTitleLayout) card.findViewById(R.id.ctl_title)).getmTvRight());
        // The same form with a Latin branch name.
        fillCardForm(change, 6, "Lujiazui", "6225880212345678");
        driver.tap(change.findViewById(R.id.btn_next));
        driver.tap(dialog().findViewById(R.id.tv_sure));
        driver.idle();

        // The refusal is a toast; her bank stays the old one and the change screen stays open.
        assertEquals("开户银行名称错误", ShadowToast.getTextOfLatestToast());
        assertEquals("中国银行", her.getJSONObject("bank").getString("bankName"));
        assertFalse(change.isFinishing());
    }

    @Test
    public void theIncomeDetailListsTheGiftsAndCallsReceivedByTypeAndMonth() throws Exception {
        fromHisPhone("giftOrder/giveGift", 1, 2);
        // A friend application sent with a heart also counts as income: 52.
        fromHisPhone("friendApply/addRecord", 2, 1);
        // He calls her for two paid minutes (10 diamonds each).
        fromHisPhone("session/insert", "&targetUserId=" + her.getString("userId") + "&type=0&roomId=r1");
        for (String path : new String[]{"session/heartbeat", "session/heartbeat", "session/finish"}) {
            fromHisPhone(path, "&roomId=S1");
        }
        // 20 from roses, 52 from the heart and 20 from the call: 92.
        assertEquals("92", text(openCharm(), R.id.tv_charm_count));
        Activity income = tap(charm.findViewById(R.id.cil_income));
        assertEquals(IncomingDetailActivity.class, income.getClass());
        List<String> rows = texts(income);
        assertTrue(rows.toString(), rows.contains("收到  爱心*1") && rows.contains("+ 52"));
        assertTrue(rows.toString(), rows.contains("收到  玫瑰*2") && rows.contains("+ 20"));
        // The month title starts at the current year and month.
        assertEquals(LocalDate.now().getYear() + "年" + LocalDate.now().getMonthValue() + "月", text(income, R.id.tv_month));

        // Calls only (the filter popup).
        driver.tap(income.findViewById(R.id.ll_selected));
        // The popup's content view is kept and reused when the filter is opened again.
        View filter = Shadows.shadowOf(driver.app).getLatestPopupWindow().getContentView();
        driver.tap(filter.findViewById(R.id.rl_filter_phone));
        // The popup's confirm button has the id btn_withdraw.
        driver.tap(filter.findViewById(R.id.btn_withdraw));
        driver.idle();
        rows = texts(income);
        // With calls only, the two-minute call shows and the roses do not.
        assertTrue(rows.toString(), rows.contains("语音通话*2") && rows.contains("+ 20") && !rows.contains("收到  玫瑰*2"));

        // All types, the same month a year ago (the month picker): nothing either.
        driver.tap(income.findViewById(R.id.ll_selected));
        driver.tap(filter.findViewById(R.id.rl_filter_all));
        driver.tap(filter.findViewById(R.id.btn_withdraw));
        driver.idle();
        // Back to all types, the roses show again.
        assertTrue(texts(income).contains("收到  玫瑰*2"));
        LocalDate yearAgo = LocalDate.now().minusYears(1);
        // The month picker's wheels are indexed as year minus 2019 and month minus one.
        driver.tap(income.findViewById(R.id.tv_month));
        ((WheelView) dialog().findViewById(R.id.wheelview_year)).setCurrentItem(yearAgo.getYear() - 2019);
        ((WheelView) dialog().findViewById(R.id.wheelview_month)).setCurrentItem(yearAgo.getMonthValue() - 1);
        driver.tap(dialog().findViewById(R.id.tv_finish));
        driver.idle();
        assertEquals(yearAgo.getYear() + "年" + yearAgo.getMonthValue() + "月", text(income, R.id.tv_month));
        // A year earlier there is nothing, so the empty view shows.
        assertEquals(View.VISIBLE, income.findViewById(R.id.ll_empty_view).getVisibility());
    }

    @Test
    public void aRefreshOfTheIncomeDetailThatFailedCanBeDoneAgain() throws Exception {
        fromHisPhone("giftOrder/giveGift", 1, 2);
        Activity income = tap(openCharm().findViewById(R.id.cil_income));
        // The port is kept so the server can restart where the app already sends its requests.
        int port = server.server.port();
        server.server.stop(); // no network for her first pull
        pull(income, true);
        // Waits for the failed refresh's error HUD before the server comes back.
        hudError();
        server.server.start(port);
        fromHisPhone("giftOrder/giveGift", 2, 1);
        // The second pull after the failure reloads and shows both the old roses and the new
        // heart.
        pull(income, true);

        List<String> rows = texts(income);
        assertTrue(rows.toString(), rows.contains("收到  爱心*1") && rows.contains("收到  玫瑰*2"));
    }

    @Test
    public void aNextPageThatComesAfterTheFilterChangedIsNotShown() throws Exception {
        // A call, then 21 roses: the second page of all types holds the oldest rose and the call.
        fromHisPhone("session/insert", "&targetUserId=" + her.getString("userId") + "&type=0&roomId=r1");
        fromHisPhone("session/heartbeat", "&roomId=S1");
        fromHisPhone("session/finish", "&roomId=S1");
        // After the call, 21 roses; the first page of all types holds the 20 newest.
        for (int i = 0; i < 21; i++) {
            fromHisPhone("giftOrder/giveGift", 1, 1);
        }
        Activity income = tap(openCharm().findViewById(R.id.cil_income));
        RecyclerView.Adapter<?> list = ((RecyclerView) income.findViewById(R.id.rv_incoming)).getAdapter();
        // The first page shows 20 items.
        assertEquals(20, list.getItemCount());
        driver.tap(income.findViewById(R.id.ll_selected));
        View filter = Shadows.shadowOf(driver.app).getLatestPopupWindow().getContentView();
        // Gifts only is selected in the popup but not yet confirmed.
        driver.tap(filter.findViewById(R.id.rl_filter_gift));
        // She pulls up for the next page and confirms gifts only before it comes.
        pull(income, false);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        filter.findViewById(R.id.btn_withdraw).performClick();
        driver.idle();

        // That late page is not added, so the list still holds the 20 newest roses.
        assertEquals(20, list.getItemCount()); // the newest 20 roses
        pull(income, false);
        driver.idle();
        // A new pull up under gifts only adds the oldest rose, 21 in all, and not the call.
        assertEquals(21, list.getItemCount()); // and the oldest rose, not the call
    }

    @Test
    public void aWithdrawalTakesTheCharmToTheCardAndShowsInTheMonthsRecords() throws Exception {
        bindCard("中国银行", "杭州西湖支行", "6216600100012345678");
        // Four hearts: 4 x 52 = 208 charm.
        fromHisPhone("giftOrder/giveGift", 2, 4); // 208
        Activity withdraw = tap(openCharm().findViewById(R.id.btn_withdraw));
        assertEquals(WithDrawActivity.class, withdraw.getClass());
        assertEquals("可提现 208", text(withdraw, R.id.tv_withdraw_money));
        // The card shows as its bank and the last four digits of 6216600100012345678, that is
        // 5678.
        assertEquals("中国银行 尾号5678", text(withdraw, R.id.tv_withdraw_card));
        tap(withdraw.findViewById(R.id.btn_apply_withdraw));

        assertTrue(withdraw.isFinishing());
        // Applying takes the whole 208: her charm drops to 0 and the withdrawal's money is "208".
        assertEquals(0, her.getLongValue("charm"));
        assertEquals("208", store().withdrawals.get(0).getString("money"));
        Activity records = tap(charm.findViewById(R.id.cil_withdraw));
        assertEquals(WithDrawRecordActivity.class, records.getClass());
        // This month's records show the withdrawal with its amount and its under-review status.
        assertTrue(texts(records).containsAll(java.util.Arrays.asList("本月", "208", "审核中")));
    }

    @Test
    public void aWithdrawalWithNoBoundCardIsRefused() throws Exception {
        // The same 208 charm, but no card is bound.
        fromHisPhone("giftOrder/giveGift", 2, 4);
        Activity withdraw = tap(openCharm().findViewById(R.id.btn_withdraw));
        // Opening the withdrawal screen already shows the bind-a-card error.
        assertTrue(hudError().contains("请先绑定银行卡"));
        driver.tap(withdraw.findViewById(R.id.btn_apply_withdraw));

        // Applying shows the same error; the screen stays open, her charm stays 208, no withdrawal
        // is stored and she has no bank.
        assertTrue(hudError().contains("请先绑定银行卡"));
        assertFalse(withdraw.isFinishing());
        assertEquals(208, her.getLongValue("charm"));
        assertTrue(store().withdrawals.isEmpty());
        assertNull(her.getJSONObject("bank"));
    }
}
