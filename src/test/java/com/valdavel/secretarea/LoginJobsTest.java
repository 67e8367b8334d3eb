package com.valdavel.secretarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import com.lorritor.api.DeviceInput;
import com.valdavel.framework.config.DeviceInfo;
import com.valdavel.secretarea.activity.BindPhoneActivity;
import com.valdavel.secretarea.activity.WebViewActivity;
import com.valdavel.secretarea.home.activity.HomeActivity;
import com.valdavel.secretarea.login.activity.AnchorApplyActivity;
import com.valdavel.secretarea.login.activity.ClearActivity;
import com.valdavel.secretarea.login.activity.FillPersonInfoActivity;
import com.valdavel.secretarea.login.activity.LoginActivity;
import com.valdavel.secretarea.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/**
 * Login jobs against the server stand-in: SMS login, fill-in (man, or woman with the identity
 * check), WeChat login, bind phone, web page, logout.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    @Rule
    public final ServerRule server = new ServerRule();
    private final AppDriver driver = new AppDriver().grantStartPermissions();

    @After
    public void clearCamera() {
        DeviceInput.clear();
    }

    /** A person taps after the screen has settled (the click guards let one tap through at a time). */
    private void click(Activity screen, int id) {
        driver.idle();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        screen.findViewById(id).performClick();
    }

    private Activity smsLogin(String phone) {
        driver.launch();
        Activity login = driver.start(new Intent(driver.app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        click(login, R.id.tv_send_code);
        driver.idle();
        ((EditText) login.findViewById(R.id.et_auth_code)).setText(server.server.store.smsCodes.get(phone));
        click(login, R.id.tv_login);
        return driver.follow();
    }

    @Test
    public void smsLoginOfANewUserFillsInAManAndGoesHome() {
        Activity fill = smsLogin("13812345678");
        assertEquals(FillPersonInfoActivity.class, fill.getClass());
        assertTrue(DeviceInfo.getToken().length() > 0);

        ((EditText) fill.findViewById(R.id.et_nickname)).setText("小明");
        click(fill, R.id.tv_upload_info);

        assertEquals(HomeActivity.class, driver.follow().getClass());
        assertTrue(DeviceInfo.isLoggedIn());
        assertEquals("小明", server.server.store.users.get(DeviceInfo.getUserId()).getString("nickName"));
    }

    @Test
    public void aWomanPassesTheIdentityCheckAndIsShownTheApplyWeChat() {
        Activity fill = smsLogin("13912345678");
        DeviceInput.idName = "张三";
        DeviceInput.idNumber = "11010519491231002X";
        DeviceInput.idPortraitPhoto = "http://127.0.0.1/face.png";
        DeviceInput.livingPhoto = "http://127.0.0.1/face.png";
        ((EditText) fill.findViewById(R.id.et_nickname)).setText("小红");
        click(fill, R.id.ll_female);
        click(fill, R.id.tv_upload_info);
        for (int i = 0; i < 5; i++) {
            driver.idle();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }

        Activity apply = driver.follow();
        assertEquals(AnchorApplyActivity.class, apply.getClass());
        assertTrue(AppDriver.texts(apply.getWindow().getDecorView()).contains(server.seed.getString("anchorApplyWx")));
        assertTrue(server.server.store.users.get(DeviceInfo.getUserId()).getBooleanValue("identified"));
    }

    @Test
    public void weChatSignInLogsInThroughTheEntryScreen() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        Shadows.shadowOf(driver.app.getPackageManager()).installPackage(weChat);
        driver.launch();
        Activity login = driver.start(new Intent(driver.app, LoginActivity.class));
        click(login, R.id.iv_wechat_login);
        driver.idle();

        // WeChat answers the sign-in by opening the app's entry screen with the auth code.
        Intent answer = new Intent(driver.app, WXEntryActivity.class);
        answer.putExtra("_wxapi_command_type", 1);
        answer.putExtra("_wxapi_baseresp_errcode", 0);
        answer.putExtra("_wxapi_sendauth_resp_token", "authcode1");
        answer.putExtra("_wxapi_sendauth_resp_state", "secret_session");

        assertEquals(FillPersonInfoActivity.class, driver.start(answer).getClass());
        assertEquals("wx-authcode1", server.server.store.users.get(DeviceInfo.getUserId()).getString("wxOpenId"));
    }

    @Test
    public void bindPhoneSavesTheNewNumberAndAWebPageShowsItsTitle() {
        smsLogin("13712345678");
        Activity bind = driver.start(new Intent(driver.app, BindPhoneActivity.class));
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13612345678");
        click(bind, R.id.tv_send_code);
        driver.idle();
        ((EditText) bind.findViewById(R.id.et_auth_code)).setText(server.server.store.smsCodes.get("13612345678"));
        click(bind, R.id.tv_bind);
        driver.idle();
        assertTrue(bind.isFinishing());
        assertEquals("13612345678", server.server.store.users.get(DeviceInfo.getUserId()).getString("phone"));

        WebViewActivity.startWebViewActivity(bind, "http://127.0.0.1/x", "标题");
        Activity web = driver.follow();
        assertEquals(WebViewActivity.class, web.getClass());
        assertTrue(AppDriver.texts(web.getWindow().getDecorView()).contains("标题"));
    }

    @Test
    public void clearingTheSessionLogsOutAndReopensHome() {
        Activity fill = smsLogin("13512345678");
        ((EditText) fill.findViewById(R.id.et_nickname)).setText("小刚");
        click(fill, R.id.tv_upload_info);
        driver.follow();
        assertTrue(DeviceInfo.isLoggedIn());

        Activity home = driver.start(new Intent(driver.app, ClearActivity.class));

        assertEquals(HomeActivity.class, home.getClass());
        assertEquals("", DeviceInfo.getToken());
        assertFalse(DeviceInfo.isLoggedIn());
    }
}
