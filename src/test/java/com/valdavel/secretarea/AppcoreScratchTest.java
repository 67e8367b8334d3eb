package com.valdavel.secretarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.valdavel.framework.config.DeviceInfo;
import com.valdavel.secretarea.home.activity.HomeActivity;
import com.valdavel.secretarea.login.activity.FillPersonInfoActivity;
import com.valdavel.secretarea.login.activity.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Scratch check by appcore (removed after the run). */
@RunWith(RobolectricTestRunner.class)
public class AppcoreScratchTest {
    @Rule
    public final ServerRule server = new ServerRule();
    private final AppDriver driver = new AppDriver().grantStartPermissions();

    private void click(Activity a, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        a.findViewById(id).performClick();
    }

    @Test
    public void smsLoginThenFillInfoMaleGoesHome() {
        driver.launch();
        Activity login = driver.start(new Intent(driver.app, LoginActivity.class));
        System.out.println("APPCORE screen " + login.getClass().getSimpleName() + " " + AppDriver.texts(login.getWindow().getDecorView()));
        ((EditText) login.findViewById(R.id.et_phone)).setText("13812345678");
        click(login, R.id.tv_send_code);
        driver.idle();
        String code = server.server.store.smsCodes.get("13812345678");
        System.out.println("APPCORE code " + code + " sendBtn=" + ((android.widget.TextView) login.findViewById(R.id.tv_send_code)).getText());
        ((EditText) login.findViewById(R.id.et_auth_code)).setText(code);
        click(login, R.id.tv_login);
        Activity next = driver.follow();
        System.out.println("APPCORE after login " + next.getClass().getSimpleName() + " token=" + DeviceInfo.getToken() + " uid=" + DeviceInfo.getUserId());
        assertEquals(FillPersonInfoActivity.class, next.getClass());
        ((EditText) next.findViewById(R.id.et_nickname)).setText("小明");
        click(next, R.id.tv_upload_info);
        Activity home = driver.follow();
        System.out.println("APPCORE after fill " + home.getClass().getSimpleName() + " loggedIn=" + DeviceInfo.isLoggedIn());
        assertEquals(HomeActivity.class, home.getClass());
    }

    @Test
    public void weChatLoginGoesThroughWxEntry() {
        android.content.pm.PackageInfo wx = new android.content.pm.PackageInfo();
        wx.packageName = "com.tencent.mm";
        org.robolectric.Shadows.shadowOf(driver.app.getPackageManager()).installPackage(wx);
        driver.launch();
        Activity login = driver.start(new Intent(driver.app, LoginActivity.class));
        click(login, R.id.iv_wechat_login);
        driver.idle();
        Intent answer = new Intent(driver.app, com.valdavel.secretarea.wxapi.WXEntryActivity.class);
        answer.putExtra("_wxapi_command_type", 1);
        answer.putExtra("_wxapi_baseresp_errcode", 0);
        answer.putExtra("_wxapi_sendauth_resp_token", "authcode1");
        answer.putExtra("_wxapi_sendauth_resp_state", "secret_session");
        Activity next = driver.start(answer);
        System.out.println("APPCORE wx -> " + next.getClass().getSimpleName() + " token=" + DeviceInfo.getToken() + " uid=" + DeviceInfo.getUserId());
        assertTrue(next instanceof FillPersonInfoActivity || next instanceof HomeActivity);
    }

    @Test
    public void femaleFillInfoRunsIdentityCheckThenApply() {
        driver.launch();
        Activity login = driver.start(new Intent(driver.app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_phone)).setText("13912345678");
        click(login, R.id.tv_send_code);
        driver.idle();
        ((EditText) login.findViewById(R.id.et_auth_code)).setText(server.server.store.smsCodes.get("13912345678"));
        click(login, R.id.tv_login);
        Activity fill = driver.follow();
        com.lorritor.api.DeviceInput.idName = "张三";
        com.lorritor.api.DeviceInput.idNumber = "11010519491231002X";
        com.lorritor.api.DeviceInput.idPortraitPhoto = "http://127.0.0.1/face.png";
        com.lorritor.api.DeviceInput.livingPhoto = "http://127.0.0.1/face.png";
        ((EditText) fill.findViewById(R.id.et_nickname)).setText("小红");
        click(fill, R.id.ll_female);
        click(fill, R.id.tv_upload_info);
        for (int k = 0; k < 10; k++) { driver.idle(); org.robolectric.shadows.ShadowLooper.idleMainLooper(Duration.ofSeconds(1)); }
        Activity next = driver.follow();
        System.out.println("APPCORE female -> " + next.getClass().getSimpleName() + " " + AppDriver.texts(next.getWindow().getDecorView()));
        com.lorritor.api.DeviceInput.clear();
        assertEquals(com.valdavel.secretarea.login.activity.AnchorApplyActivity.class, next.getClass());
    }

    @Test
    public void bindPhoneAndWebView() {
        driver.launch();
        Activity login = driver.start(new Intent(driver.app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_phone)).setText("13712345678");
        click(login, R.id.tv_send_code);
        driver.idle();
        ((EditText) login.findViewById(R.id.et_auth_code)).setText(server.server.store.smsCodes.get("13712345678"));
        click(login, R.id.tv_login);
        driver.follow();
        Activity bind = driver.start(new Intent(driver.app, com.valdavel.secretarea.activity.BindPhoneActivity.class));
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13612345678");
        click(bind, R.id.tv_send_code);
        driver.idle();
        String code = server.server.store.smsCodes.get("13612345678");
        System.out.println("APPCORE bind code " + code);
        ((EditText) bind.findViewById(R.id.et_auth_code)).setText(code);
        click(bind, R.id.tv_bind);
        driver.idle();
        System.out.println("APPCORE bind finishing=" + bind.isFinishing());
        com.valdavel.secretarea.activity.WebViewActivity.startWebViewActivity(bind, "http://127.0.0.1/x", "标题");
        Activity web = driver.follow();
        System.out.println("APPCORE web " + web.getClass().getSimpleName() + " " + AppDriver.texts(web.getWindow().getDecorView()));
    }
}
