package com.valdavel.secretarea;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.valdavel.framework.config.DeviceInfo;
import com.valdavel.secretarea.activity.SplashActivity;
import com.valdavel.secretarea.home.activity.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The start's jobs against the server stand-in: launch, device activation, version check, login by token. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    @Rule
    public final ServerRule server = new ServerRule();

    private final AppDriver driver = new AppDriver().grantStartPermissions();

    @Test
    public void launcherStartsThroughMainApplicationActivatesTheDeviceAndGoesHome() {
        assertTrue(driver.app instanceof MainApplication);

        Activity shown = driver.launch();

        assertTrue(driver.screens.get(0) instanceof SplashActivity);
        assertEquals(HomeActivity.class, shown.getClass());
        assertTrue(AppDriver.texts(shown.getWindow().getDecorView()).contains("首页"));
        // Exactly one device record means activation ran once for this launch.
        assertEquals(1, server.server.store.devices.size());
        // No session was stored beforehand, so home opens logged out.
        assertFalse(DeviceInfo.isLoggedIn());
    }

    @Test
    public void optionalUpdateShowsTheDialogAndCancelGoesOn() {
        // Both seed values are set before launch() so the start's version check reads them; with
        // updateType 2 the asserts below expect the force button to be hidden.
        server.seed.getJSONObject("appVersion").put("version", "9.9.9");
        server.seed.getJSONObject("appVersion").put("updateType", 2);

        Activity shown = driver.launch();

        assertTrue(shown instanceof SplashActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_update_force).getVisibility());
        dialog.findViewById(R.id.tv_cancel).performClick();
        // follow() gives the screen opened after the cancel, which must be home.
        assertEquals(HomeActivity.class, driver.follow().getClass());
    }

    @Test
    public void forcedUpdateOffersOnlyTheUpdateButtonDownloadsTheFileAndAsksTheInstaller() throws Exception {
        server.seed.getJSONObject("appVersion").put("version", "9.9.9");
        // With updateType 1 the asserts expect only the force button, a hidden ll_update row and a
        // dialog that cannot be cancelled.
        server.seed.getJSONObject("appVersion").put("updateType", 1);

        Activity shown = driver.launch();

        assertTrue(shown instanceof SplashActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_update_force).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_update).getVisibility());
        assertFalse(org.robolectric.Shadows.shadowOf(dialog).isCancelable());

        driver.tap(dialog.findViewById(R.id.tv_update_force));
        // idle() lets the download finish before the started intent is read.
        driver.idle();
        // The installer intent is started from the application context, so it is read from the
        // application's shadow.
        Intent install = org.robolectric.Shadows.shadowOf(driver.app).getNextStartedActivity();
        assertFalse(dialog.isShowing());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(driver.app.getExternalCacheDir(), install.getData().getLastPathSegment());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/stubserver/files/secret_1.0.0.apk")), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void storedTokenLogsInAndOpensTheLoggedInHome() {
        JSONObject user = server.server.store.newUser();
        user.put("needSet", false);
        user.put("nickName", "小明");
        Activity shown = driver.launchLoggedIn(server.server.store, user);

        assertEquals(HomeActivity.class, shown.getClass());
        assertTrue(DeviceInfo.isLoggedIn());
        assertEquals(user.getString("userId"), DeviceInfo.getUserId());
        assertEquals(user.getString("loginToken"), DeviceInfo.getToken());
    }

    @Test
    public void unknownTokenIsRefusedAndHomeOpensLoggedOut() {
        driver.storeSession("no-such-token", "424242");
        // Confirms a token is really present, so the logged-out home below comes from the server
        // refusing it and not from a missing session.
        assertNotNull(DeviceInfo.getToken());

        Activity shown = driver.launch();

        assertEquals(HomeActivity.class, shown.getClass());
        assertFalse(DeviceInfo.isLoggedIn());
    }
}
