package com.valdavel.secretarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.valdavel.framework.config.ConfigKeys;
import com.valdavel.framework.dao.ConfigDao;
import com.valdavel.framework.dao.dbBeans.ConfigBean;
import com.valdavel.secretarea.mine.activity.DiamondCountActivity;
import com.valdavel.secretarea.mine.activity.TaskActivity;
import com.valdavel.secretarea.task.activity.PublishTaskActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The diamond account and the task jobs against the server stand-in, each from a logged-in start
 * through the mine tab: recharging (billing answers unpaid), publishing a task, and publishing
 * beyond the balance.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {
    @Rule
    public final ServerRule server = new ServerRule();
    private final AppDriver driver = new AppDriver().grantStartPermissions();
    private JSONObject me;
    private Activity home;

    /** A man with a bound phone and this balance, who logged in on an earlier run, opens the mine tab. */
    private void startWith(long balance) {
        me = server.user("小刚", "1", false);
        me.put("phone", "13712345678");
        me.put("diamondBalance", balance);
        home = driver.launchLoggedIn(server.server.store, me);
        // what the earlier run's login kept
        ConfigDao.getInstance().put(new ConfigBean(ConfigKeys.phoneKey, "13712345678"));
        tap(home, R.id.tv_tab_mine);
    }

    /**
     * Both overloads return the screen driver.follow() reports after the tap.
     */
    private Activity tap(Activity screen, int id) {
        return tap(screen.findViewById(id));
    }

    private Activity tap(View view) {
        driver.tap(view);
        return driver.follow();
    }

    private static View row(Activity screen, int list, int position) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the list is laid out on the next frame
        return ((RecyclerView) screen.findViewById(list)).getChildAt(position);
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** From the task page, publishes the first template with this bounty. */
    private Activity publish(String amount) {
        Activity tasks = tap(home, R.id.rl_task);
        assertEquals(TaskActivity.class, tasks.getClass());
        Activity publish = tap(tasks, R.id.tv_publish);
        assertEquals(PublishTaskActivity.class, publish.getClass());
        // Tapping publish on the first template row opens the bounty dialog. The amount is typed
        // into it, then pay and confirm are tapped, each on whichever dialog is latest at that
        // moment.
        tap(row(publish, R.id.rv_template, 0).findViewById(R.id.btn_publish));
        ((EditText) dialog().findViewById(R.id.et_diamond_number)).setText(amount);
        tap(dialog().findViewById(R.id.btn_pay));
        tap(dialog().findViewById(R.id.tv_sure));
        // Returns the task page, not the publish screen, so callers can check its list afterwards.
        return tasks;
    }

    @Test
    public void aHostsTaskPageOpensTheTaskRulesFromTheServer() throws Exception {
        me = server.user("小雨", "2", true);
        home = driver.launchLoggedIn(server.server.store, me);
        tap(home, R.id.tv_tab_mine);
        Activity rules = tap(tap(home, R.id.rl_task), R.id.tv_check_rule);

        assertTrue(AppDriver.texts(rules.getWindow().getDecorView()).contains("任务规则"));
        assertTrue(AppDriver.page(rules).contains("悬赏计入主播的魅力值"));
    }

    @Test
    public void theDiamondAccountListsThePackagesAndAnOrderLeftUnpaidKeepsTheBalance() {
        startWith(100);
        Activity account = tap(home, R.id.rl_anchor);
        assertEquals(DiamondCountActivity.class, account.getClass());
        assertEquals("100", ((TextView) account.findViewById(R.id.tv_diamond_number)).getText().toString());
        // Position 1 is the second package; the order below records package id 2 for it.
        View second = row(account, R.id.rv_diamond_package, 1);
        assertTrue(AppDriver.texts(second).contains("300"));

        tap(second.findViewById(R.id.tv_diamond_money));
        // Choosing Alipay creates an order in the store; it stays UNPAID, so the balance remains
        // 100.
        tap(dialog().findViewById(R.id.rl_alipay));

        JSONObject order = server.server.store.orders.get(0);
        assertEquals(2, order.getIntValue("diamondPackageId"));
        assertEquals("UNPAID", order.getString("status"));
        assertEquals(100, me.getLongValue("diamondBalance"));
    }

    @Test
    public void aPublishedTaskTakesItsDiamondsAndShowsInTheUsersTaskList() {
        startWith(1000);
        // Seeded with 1000, a 600 bounty leaves 1000 - 600 = 400.
        Activity tasks = publish("600");

        assertEquals(400, me.getLongValue("diamondBalance"));
        assertEquals(1, server.server.store.tasks.size());
        assertTrue(AppDriver.texts(row(tasks, R.id.rv_task, 0)).contains("拍一张今天的穿搭"));
        assertTrue(AppDriver.texts(row(tasks, R.id.rv_task, 0)).contains("600"));
    }

    @Test
    public void aBountyTooLongForAnIntBringsUpTheMaximumWarning() {
        startWith(1000);
        // 99999999999 has 11 digits and exceeds Integer.MAX_VALUE (2147483647), so it cannot fit
        // an int; the balance stays 1000 and no task is stored.
        publish("99999999999");

        assertTrue(AppDriver.texts(dialog()).contains("发布任务最高设置1000万钻石"));
        assertEquals(1000, me.getLongValue("diamondBalance"));
        assertTrue(server.server.store.tasks.isEmpty());
    }

    @Test
    public void aTaskBeyondTheBalanceIsRefusedAndTheRechargePromptShows() {
        startWith(500);
        // 520 exceeds the seeded 500, so the publish is refused and the balance stays 500.
        publish("520");

        assertEquals(500, me.getLongValue("diamondBalance"));
        assertTrue(server.server.store.tasks.isEmpty());
        assertTrue(AppDriver.texts(dialog()).contains("您的钻石余额不足，请先充值"));
    }
}
