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
        driver.launch();
        Activity login = driver.start(new Intent(driver.app, LoginActivity.class));
        click(login, R.id.iv_wechat_login);
        Activity next = driver.follow();
        System.out.println("APPCORE wx -> " + next.getClass().getSimpleName());
        next = driver.follow();
        System.out.println("APPCORE wx2 -> " + next.getClass().getSimpleName() + " token=" + DeviceInfo.getToken());
        assertTrue(next instanceof FillPersonInfoActivity || next instanceof HomeActivity);
    }
}
