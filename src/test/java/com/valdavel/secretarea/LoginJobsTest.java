/*
 * Covers sign-in and account flows with Robolectric, each reached from launch: SMS login and
 * profile fill-in, an avatar upload, code errors, a voice code, identity checks for a female user,
 * a sign-in through another app, agreement pages, a login elsewhere, phone binding and logout. The
 * helpers chain the steps: agreeAndOpenLogin accepts the privacy dialog from a guarded tab,
 * smsLogin asks for a code and types the one the server store recorded, loggedInStart launches
 * with a stored session, and openSettings walks from the mine tab to settings. Results are checked
 * on screens, in toasts and dialogs, in DeviceInfo and in the store's user record.
 */
package com.valdavel.secretarea;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lorritor.api.DeviceInput;
import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.config.ConfigKeys;
import com.valdavel.framework.config.DeviceInfo;
import com.valdavel.framework.dao.ConfigDao;
import com.valdavel.secretarea.activity.BindPhoneActivity;
import com.valdavel.secretarea.activity.WebViewActivity;
import com.valdavel.secretarea.home.activity.HomeActivity;
import com.valdavel.secretarea.login.activity.AnchorApplyActivity;
import com.valdavel.secretarea.login.activity.FillPersonInfoActivity;
import com.valdavel.secretarea.login.activity.LoginActivity;
import com.valdavel.secretarea.mine.activity.PersonInfoActivity;
import com.valdavel.secretarea.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import cn.finalteam.galleryfinal.GalleryFinalActivity;

/**
 * Login and account jobs against the server stand-in, each reached from the app's start as a user
 * reaches it: a guest taps the chat or mine tab (the privacy statement comes first), a "needs
 * login" reply sends the login action, and the logged-in mine tab leads to the settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    @Rule
    public final ServerRule server = new ServerRule();
    private final AppDriver driver = new AppDriver().grantStartPermissions();

    /**
     * DeviceInput keeps static fields that the identity test sets, so clearing them after each
     * test stops them carrying into the next one.
     */
    @After
    public void clearCamera() {
        DeviceInput.clear();
    }

    private void tap(Activity screen, int id) {
        driver.tap(screen.findViewById(id));
    }

    /** A guest on home taps a tab that needs login and agrees to the privacy statement shown first. */
    private Activity agreeAndOpenLogin(Activity home, int tab) {
        tap(home, tab);
        // The dialog's tv_sure button agrees, and follow returns the login screen that agreeing
        // starts.
        driver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        return driver.follow();
    }

    /**
     * Returns the screen that login starts: fill-in for a new number, home for a number already on
     * a user, as the tests below expect.
     */
    private Activity smsLogin(Activity login, String phone) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        // The code is read from the store's smsCodes map keyed by phone, after idling so the send
        // request has finished before the read.
        tap(login, R.id.tv_send_code);
        driver.idle();
        ((EditText) login.findViewById(R.id.et_auth_code)).setText(server.server.store.smsCodes.get(phone));
        tap(login, R.id.tv_login);
        return driver.follow();
    }

    /** A man who signed up on an earlier run starts the app with his stored session. */
    private Activity loggedInStart(String phone) {
        // The phone is set on the server user, so a later SMS login with the same number finds
        // this account.
        return driver.launchLoggedIn(server.server.store, server.user("小刚", "1", false).fluentPut("phone", phone));
    }

    /** The logged-in user opens the mine tab and taps its settings button. */
    private Activity openSettings(Activity home) {
        tap(home, R.id.tv_tab_mine);
        driver.idle();
        tap(home, R.id.rl_top_setting);
        return driver.follow();
    }

    private JSONObject user() {
        // Looks the record up by the id DeviceInfo holds now, so it always reflects whoever the
        // app is logged in as.
        return server.server.store.users.get(DeviceInfo.getUserId());
    }

    @Test
    public void aGuestOnTheMineTabAgreesToPrivacyLogsInBySmsAndFillsInAMan() {
        Activity login = agreeAndOpenLogin(driver.launch(), R.id.tv_tab_mine);
        assertEquals(LoginActivity.class, login.getClass());

        Activity fill = smsLogin(login, "13812345678");
        assertEquals(FillPersonInfoActivity.class, fill.getClass());
        ((EditText) fill.findViewById(R.id.et_nickname)).setText("小明");
        tap(fill, R.id.tv_upload_info);

        assertEquals(HomeActivity.class, driver.follow().getClass());
        assertTrue(DeviceInfo.isLoggedIn());
        // The nickname typed on fill-in must reach the server record.
        assertEquals("小明", user().getString("nickName"));
    }

    @Test
    public void aNewUserPicksAnAvatarFromTheAlbumAndItIsUploadedToStorageWithTheProfile() throws Exception {
        Activity fill = smsLogin(agreeAndOpenLogin(driver.launch(), R.id.tv_tab_mine), "13512345678");
        tap(fill, R.id.civ_avatar);
        driver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.personal_bt_choice));
        Activity gallery = driver.follow();
        assertEquals(GalleryFinalActivity.class, gallery.getClass());

        // The system picker answers with a photo from the album.
        File photo = new File(driver.app.getCacheDir(), "album.png");
        // An 8 by 8 red PNG is written to the cache directory as the album photo; its bytes and
        // width are checked again after the upload.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery's pending ACTION_GET_CONTENT request is taken from its shadow and answered
        // with the file's uri, as the system picker would answer.
        ShadowActivity.IntentForResult ask = Shadows.shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, ask.intent.getAction());
        Shadows.shadowOf(gallery).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ((EditText) fill.findViewById(R.id.et_nickname)).setText("小明");
        tap(fill, R.id.tv_upload_info);

        assertEquals(HomeActivity.class, driver.follow().getClass());
        String headUrl = user().getString("headUrl");
        // The head url must lie under the server's a/ file path, and the bytes read back must
        // equal the written PNG and decode to width 8.
        assertTrue(headUrl, headUrl.startsWith(server.server.fileUrl("a/")));
        byte[] stored;
        try (InputStream in = new URL(headUrl).openStream()) {
            stored = in.readAllBytes();
        }
        assertArrayEquals(Files.readAllBytes(photo.toPath()), stored);
        assertEquals(8, BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth());
    }

    @Test
    public void anEmptyPhoneCannotAskForACodeAndAWrongCodeShowsTheServersError() {
        Activity login = agreeAndOpenLogin(driver.launch(), R.id.tv_tab_mine);
        // Send code stays disabled while the phone field is empty.
        assertFalse(login.findViewById(R.id.tv_send_code).isEnabled());

        ((EditText) login.findViewById(R.id.et_phone)).setText("13812345678");
        tap(login, R.id.tv_send_code);
        driver.idle();
        // After a send, the button is still disabled.
        assertFalse(login.findViewById(R.id.tv_send_code).isEnabled());
        ((EditText) login.findViewById(R.id.et_auth_code)).setText("x" + server.server.store.smsCodes.get("13812345678"));
        // The x prefix guarantees the typed code differs from the stored one.
        tap(login, R.id.tv_login);
        driver.idle();
        // Advancing the main looper clock by one second runs delayed posts before the dialog is
        // read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("验证码错误"));
        assertFalse(DeviceInfo.isLoggedIn());
        // The login button is enabled again after the failure, so the user can retry.
        assertTrue(login.findViewById(R.id.tv_login).isEnabled());
    }

    @Test
    public void afterAVoiceCodeARetypedPhoneCanAskForACodeAgain() {
        Activity login = agreeAndOpenLogin(driver.launch(), R.id.tv_tab_mine);
        EditText phone = login.findViewById(R.id.et_phone);
        phone.setText("13812345678");
        tap(login, R.id.tv_send_voice_code);
        driver.idle();
        assertTrue(server.server.store.smsCodes.containsKey("13812345678"));

        // Clearing and retyping a different number is the edit that must re-enable send code after
        // a voice code.
        phone.setText("");
        phone.setText("13812345679");
        assertTrue(login.findViewById(R.id.tv_send_code).isEnabled());
    }

    @Test
    public void aWomanFromTheChatTabIsRefusedABadIdNumberFailsWithAnotherFaceAndPassesWithHerOwn() {
        Activity fill = smsLogin(agreeAndOpenLogin(driver.launch(), R.id.tv_tab_chat), "13912345678");
        DeviceInput.idName = "张三";
        DeviceInput.idNumber = "110105194912310021"; // wrong check digit
        // The portrait and living photo urls differ at first; the last round makes them equal.
        DeviceInput.idPortraitPhoto = "http://127.0.0.1/face.png";
        DeviceInput.livingPhoto = "http://127.0.0.1/other-face.png";
        ((EditText) fill.findViewById(R.id.et_nickname)).setText("小红");
        tap(fill, R.id.ll_female);
        submitAndWait(fill);

        // The first submit is refused with this toast, and the progress HUD must be closed again.
        assertEquals("姓名格式有误，请确认", ShadowToast.getTextOfLatestToast());
        assertFalse(((BaseActivity) fill).getSvProgressHud().isShowing());

        // With the check digit now right, only the photo mismatch is left.
        DeviceInput.idNumber = "11010519491231002X";
        submitAndWait(fill);

        assertEquals("认证失败", ShadowToast.getTextOfLatestToast());
        // No screen starts, so follow still gives the fill-in screen, and the server keeps
        // identified false.
        assertSame(fill, driver.follow());
        assertFalse(user().getBooleanValue("identified"));

        DeviceInput.livingPhoto = "http://127.0.0.1/face.png";
        submitAndWait(fill);
        // With matching photos the identity passes and the apply screen opens, showing the seeded
        // anchorApplyWx value.
        Activity apply = driver.follow();
        assertEquals(AnchorApplyActivity.class, apply.getClass());
        assertTrue(AppDriver.texts(apply.getWindow().getDecorView()).contains(server.seed.getString("anchorApplyWx")));
        assertTrue(user().getBooleanValue("identified"));
    }

    /**
     * Taps submit, then runs five rounds that each idle the driver and advance the main looper by
     * one second, so the chained requests and toasts finish before the checks.
     */
    private void submitAndWait(Activity fill) {
        tap(fill, R.id.tv_upload_info);
        for (int i = 0; i < 5; i++) {
            driver.idle();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    @Test
    public void onceAgreedATabOpensLoginDirectlyAndWeChatSignsIn() {
        // Installing a package with this name in the shadow package manager makes the app see the
        // sign-in app as present.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        Shadows.shadowOf(driver.app.getPackageManager()).installPackage(weChat);
        Activity home = driver.launch();
        // Agrees once from the chat tab, then closes that login screen.
        Activity closed = agreeAndOpenLogin(home, R.id.tv_tab_chat);
        Dialog privacy = ShadowDialog.getLatestDialog();
        tap(closed, R.id.iv_close);
        tap(home, R.id.tv_tab_mine);
        Activity login = driver.follow();
        // The latest dialog is still the first privacy dialog, so agreeing is remembered and the
        // mine tab opens a new login screen directly.
        assertSame(privacy, ShadowDialog.getLatestDialog());
        assertEquals(LoginActivity.class, login.getClass());
        assertNotSame(closed, login);

        tap(login, R.id.iv_wechat_login);
        driver.idle();
        // WeChat answers the sign-in by opening the app's entry screen with the auth code.
        Intent answer = new Intent(driver.app, WXEntryActivity.class);
        // The extras form a successful auth reply with an error code of 0 and authcode1 as its
        // code.
        answer.putExtra("_wxapi_command_type", 1);
        answer.putExtra("_wxapi_baseresp_errcode", 0);
        answer.putExtra("_wxapi_sendauth_resp_token", "authcode1");
        answer.putExtra("_wxapi_sendauth_resp_state", "secret_session");

        // start delivers the reply to the entry screen; a new account lands on fill-in, and the
        // server stores wx-authcode1 as the open id.
        assertEquals(FillPersonInfoActivity.class, driver.start(answer).getClass());
        assertEquals("wx-authcode1", user().getString("wxOpenId"));
    }

    @Test
    public void theLoginScreensAgreementLinksOpenTheirPagesFromTheServerWithTheirTitles() throws Exception {
        Activity login = agreeAndOpenLogin(driver.launch(), R.id.tv_tab_mine);

        // Both links are tapped from the same login screen, and each follow returns the web page
        // its own tap opened.
        tap(login, R.id.tv_protocol_private);
        Activity privacyPage = driver.follow();
        tap(login, R.id.tv_protocol_user);
        Activity userPage = driver.follow();

        assertEquals(WebViewActivity.class, privacyPage.getClass());
        assertTrue(AppDriver.texts(privacyPage.getWindow().getDecorView()).contains("秘境隐私协议"));
        assertEquals(WebViewActivity.class, userPage.getClass());
        assertTrue(AppDriver.texts(userPage.getWindow().getDecorView()).contains("秘境用户服务协议"));
        // page reads the loaded content, so these lines check the served text as well as the
        // titles.
        assertTrue(AppDriver.page(privacyPage).contains("不向第三方出售您的个人信息"));
        assertTrue(AppDriver.page(userPage).contains("不发布违法违规内容"));
    }

    @Test
    public void aLoginElsewhereSendsTheUserToLoginAndLoggingInAgainIssuesANewToken() {
        Activity home = loggedInStart("13712345678");
        JSONObject user = user();
        // A second token for the same user stands for a login on another phone, so the token the
        // app holds is no longer the newest.
        server.server.store.issueToken(user); // the account logs in on another phone

        // The next guarded tap is expected to send the app to login.
        tap(home, R.id.tv_tab_mine);
        Activity login = driver.follow();
        assertEquals(LoginActivity.class, login.getClass());

        assertEquals(HomeActivity.class, smsLogin(login, "13712345678").getClass());
        assertTrue(DeviceInfo.isLoggedIn());
        // After logging in again, the app's token must equal the user's loginToken in the store.
        assertEquals(user.getString("loginToken"), DeviceInfo.getToken());
    }

    @Test
    public void bindPhoneFromTheSettingsScreenStoresAndSavesTheNewNumber() {
        Activity settings = openSettings(loggedInStart("13712345678"));
        assertEquals(PersonInfoActivity.class, settings.getClass());
        // The account row on settings opens the bind screen.
        tap(settings, R.id.cil_account);
        Activity bind = driver.follow();
        assertEquals(BindPhoneActivity.class, bind.getClass());

        ((EditText) bind.findViewById(R.id.et_phone)).setText("13612345678");
        tap(bind, R.id.tv_send_code);
        driver.idle();
        ((EditText) bind.findViewById(R.id.et_auth_code)).setText(server.server.store.smsCodes.get("13612345678"));
        tap(bind, R.id.tv_bind);
        driver.idle();

        // Binding closes the screen and saves the number both in the server record and in the
        // local config table under phoneKey.
        assertTrue(bind.isFinishing());
        assertEquals("13612345678", user().getString("phone"));
        assertEquals("13612345678", ConfigDao.getInstance().getByKey(ConfigKeys.phoneKey).getValue());
    }

    @Test
    public void logoutFromTheSettingsScreenEndsTheSessionAndReopensHomeLoggedOut() {
        Activity settings = openSettings(loggedInStart("13712345678"));
        // The token is read before logout so the server's removal of it can be checked.
        String token = DeviceInfo.getToken();

        tap(settings, R.id.tv_logout);
        driver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));

        // Logout reopens home, drops the token on the server and leaves an empty local token with
        // the user logged out.
        assertEquals(HomeActivity.class, driver.follow().getClass());
        assertFalse(server.server.store.tokens.containsKey(token));
        assertEquals("", DeviceInfo.getToken());
        assertFalse(DeviceInfo.isLoggedIn());
    }
}
