/*
 * Runs the host video flows from logged-in starts. her() creates the host and stores her in a
 * field that reviewed() and the tests read, so it is called before either. video() writes a small
 * file and registers its length, its size and, optionally, its frames with Robolectric's
 * ShadowMediaMetadataRetriever. pick() feeds that file back through the gallery screen's content
 * request. tap() idles the driver and one second of the main looper before returning the next
 * screen. Review states are written straight into the store's hostVideos entries, and the screens
 * only see a change after a pull-down refresh.
 */
package com.valdavel.secretarea;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valdavel.framework.config.ConfigKeys;
import com.valdavel.framework.dao.ConfigDao;
import com.valdavel.framework.dao.dbBeans.ConfigBean;
import com.valdavel.secretarea.anchor.fragment.AnchorVideoListFragment;
import com.valdavel.secretarea.chat.activity.SingleVoIPChatActivity;
import com.valdavel.secretarea.gallery.activity.MutilGalleryActivity;
import com.valdavel.secretarea.mine.activity.EditInfoActivity;
import com.valdavel.secretarea.mine.activity.PersonCenterActivity;
import com.valdavel.secretarea.mine.activity.ReportActivity;
import com.valdavel.secretarea.mine.fragment.NewPersonCenterFragment;
import com.valdavel.secretarea.video.activity.CertificPrewActivity;
import com.valdavel.secretarea.video.activity.LocalPrewCertificActivity;
import com.valdavel.secretarea.video.activity.VideoCertifStatusActivity;
import com.valdavel.secretarea.video.activity.VideoCertificationStepMainActivity;
import com.valdavel.secretarea.widget.media.IjkVideoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.Store;

/**
 * The host video jobs against the server stand-in, each from a logged-in start: a host certifies
 * with a video from her profile editor (a too short one is refused) and follows its review; a man
 * opens her video from the home grid, plays it, visits her, calls her, reports and shields it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {
    @Rule
    public final ServerRule server = new ServerRule();
    private final AppDriver driver = new AppDriver().grantStartPermissions();
    /**
     * Set by her(); null until then.
     */
    private JSONObject her;

    private Store store() {
        return server.server.store;
    }

    /** The host 小红, with her video call price. */
    private JSONObject her() {
        her = server.user("小红", "2", true);
        // Kept as a string; reviewed() copies it into the video's price.
        her.put("videoTelPrice", "30");
        return her;
    }

    private Activity tap(View view) {
        driver.tap(view);
        // The driver's pending work runs before the main looper advances, so the screen returned
        // below reflects both.
        driver.idle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // lists are laid out on the next frame
        return driver.follow();
    }

    private static List<String> texts(Activity screen) {
        return AppDriver.texts(screen.getWindow().getDecorView());
    }

    /** The player a video screen put in its container. */
    private static IjkVideoView player(Activity screen) {
        // The player is taken to be the container's first child.
        return (IjkVideoView) ((ViewGroup) screen.findViewById(R.id.fl_container)).getChildAt(0);
    }

    /** A pull down on the refresh layout: the screen reloads. */
    private void pullDown(View layout) {
        AppDriver.pull(layout, true);
        driver.idle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * A video on the phone, as the phone's decoder reads it: its length, size and, when readable,
     * its first and middle frames (the middle one makes the thumbnail).
     */
    private File video(String name, int millis, boolean readable) throws Exception {
        // The bytes written are "video " plus the name; the upload test compares the served file
        // with exactly these bytes.
        File file = new File(driver.app.getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(("video " + name).getBytes());
        }
        Uri uri = Uri.fromFile(file);
        // Metadata is registered for both the file path and the file URI, so the shadow answers
        // whichever source the app hands to the retriever.
        for (DataSource source : new DataSource[]{DataSource.toDataSource(file.getPath()), DataSource.toDataSource(driver.app, uri)}) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "36");
            // Width 36 becomes the saved imageWidth asserted after the upload.
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        }
        // Frames are keyed by path only; with readable false no frame exists, which is how the
        // thumbnail failure is produced.
        if (readable) {
            Bitmap frame = Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888);
            ShadowMediaMetadataRetriever.addFrame(file.getPath(), 1, frame);
            // Frame times are in microseconds: half of millis * 1000 is millis * 500, so for 8000
            // ms the middle frame sits at 4,000,000 µs; the long literal keeps the product out of
            // int arithmetic.
            ShadowMediaMetadataRetriever.addFrame(file.getPath(), millis * 500L, frame);
        }
        return file;
    }

    /** From the certification screen, picks this video in the system picker. */
    private void pick(Activity certify, File video) {
        Activity picker = tap(certify.findViewById(R.id.iv_certification));
        assertEquals(MutilGalleryActivity.class, picker.getClass());
        // The gallery screen asks the system with ACTION_GET_CONTENT; the result is delivered by
        // hand with a file URI.
        ShadowActivity.IntentForResult ask = Shadows.shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, ask.intent.getAction());
        Shadows.shadowOf(picker).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // Lets the app read the metadata and make the thumbnail before the caller checks toasts
        // and the commit button.
        driver.idle();
    }

    /** She opens her mine tab, then her profile editor. */
    private Activity openEditor(Activity home) {
        tap(home.findViewById(R.id.tv_tab_mine));
        Activity edit = tap(home.findViewById(R.id.iv_edit));
        assertEquals(EditInfoActivity.class, edit.getClass());
        return edit;
    }

    /** A host video of hers that was reviewed with this status. */
    private JSONObject reviewed(JSONObject host, int status) {
        // The ordered fastjson constructor keeps keys in insertion order.
        JSONObject video = new JSONObject(true);
        video.put("id", 100);
        video.put("userId", host.getString("userId"));
        video.put("nickname", host.getString("nickName"));
        video.put("headUrl", "");
        video.put("price", host.getString("videoTelPrice"));
        video.put("imageUrl", server.server.fileUrl("her_cover.jpg"));
        video.put("imageWidth", 360);
        video.put("imageHeight", 640);
        video.put("videoFirstUrl", server.server.fileUrl("her_video.mp4"));
        video.put("videoSecondUrl", server.server.fileUrl("her_video.mp4"));
        // Going by the texts each status screen shows in these tests, status 0 is in review, 1 is
        // passed and 2 is refused.
        video.put("status", status);
        store().hostVideos.add(video);
        return video;
    }

    @Test
    public void aHostCertifiesWithAVideoOfTheRightLengthAndSeesItInReview() throws Exception {
        Activity home = driver.launchLoggedIn(store(), her());
        Activity edit = openEditor(home);
        Activity certify = tap(edit.findViewById(R.id.rl_change_video));
        assertEquals(VideoCertificationStepMainActivity.class, certify.getClass());

        // 3000 ms is under the five-second minimum, so the toast appears and commit stays
        // disabled.
        pick(certify, video("short.mp4", 3000, true));
        assertEquals("视频时长不能小于 5 秒", ShadowToast.getTextOfLatestToast());
        assertFalse(certify.findViewById(R.id.tv_certification_commit).isEnabled());

        // 8000 ms passes the length check, but no frame was registered, so thumbnail creation
        // fails.
        pick(certify, video("broken.mp4", 8000, false));
        assertEquals("视频缩略图生成失败,请重新选择", ShadowToast.getTextOfLatestToast());
        assertFalse(certify.findViewById(R.id.tv_certification_commit).isEnabled());

        File clip = video("clip.mp4", 8000, true);
        pick(certify, clip);
        assertTrue(certify.findViewById(R.id.tv_certification_commit).isEnabled());
        // Once a valid clip is picked, the same image opens the local preview instead of the
        // picker.
        Activity preview = tap(certify.findViewById(R.id.iv_certification));
        assertEquals(LocalPrewCertificActivity.class, preview.getClass());
        assertTrue(player(preview).isPlaying());
        tap(preview.findViewById(R.id.iv_edit_back));

        tap(certify.findViewById(R.id.tv_certification_commit));
        // The upload finishes over several idle passes; at most 20 are run, so an upload that
        // never finishes fails the assert below instead of hanging.
        for (int i = 0; i < 20 && !certify.isFinishing(); i++) {
            driver.idle();
        }
        assertTrue(certify.isFinishing());
        // The submitted video is appended, so the last entry is the new one.
        JSONObject saved = store().hostVideos.get(store().hostVideos.size() - 1);
        assertEquals(her.getString("userId"), saved.getString("userId"));
        assertEquals(0, saved.getIntValue("status"));
        assertEquals(36, saved.getIntValue("imageWidth"));
        try (InputStream in = new URL(saved.getString("videoFirstUrl")).openStream()) {
            assertArrayEquals(Files.readAllBytes(clip.toPath()), in.readAllBytes());
        }

        // Back on her page, a pull refreshes her profile: the editor now shows the review.
        tap(edit.findViewById(R.id.iv_edit_back));
        // The profile only learns of the new review after this refresh, which is why it comes
        // before reopening the editor.
        pullDown(AppDriver.fragment(home, NewPersonCenterFragment.class).getView().findViewById(R.id.srfl_refreshlayout));
        Activity status = tap(openEditor(home).findViewById(R.id.rl_change_video));
        assertEquals(VideoCertifStatusActivity.class, status.getClass());
        assertTrue(texts(status).contains("审核中，请耐心等待"));
        // While in review there is no resubmit button.
        assertEquals(View.GONE, status.findViewById(R.id.tv_certific_commit).getVisibility());
    }

    @Test
    public void theCertificationStatusFollowsTheReviewAndARefusedHostCertifiesAgain() {
        JSONObject video = reviewed(her(), 1);
        Activity home = driver.launchLoggedIn(store(), her);
        Activity status = tap(openEditor(home).findViewById(R.id.rl_change_video));
        assertTrue(texts(status).contains("恭喜，您的视频已通过审核"));

        video.put("status", 2); // the review is taken back
        // Again a refresh is needed for the changed status to reach the editor.
        pullDown(AppDriver.fragment(home, NewPersonCenterFragment.class).getView().findViewById(R.id.srfl_refreshlayout));
        status = tap(openEditor(home).findViewById(R.id.rl_change_video));
        assertTrue(texts(status).contains("很遗憾，您的审核未通过"));
        TextView retry = status.findViewById(R.id.tv_certific_commit);
        assertEquals("重新认证", retry.getText().toString());
        assertEquals(VideoCertificationStepMainActivity.class, tap(retry).getClass());
        // Retrying opens certification and finishes the status screen.
        assertTrue(status.isFinishing());
    }

    @Test
    public void aManOpensAHostVideoFromTheHomeGridVisitsCallsReportsAndShieldsIt() {
        JSONObject video = reviewed(her(), 1);
        JSONObject me = server.user("小刚", "1", false);
        me.put("phone", "13712345678");
        me.put("diamondBalance", 100);
        me.put("intimacy", new JSONObject().fluentPut(her.getString("userId"), 100));
        her.put("videoTelPrice", "40"); // raised since her video was listed
        Activity home = driver.launchLoggedIn(store(), me);
        ConfigDao.getInstance().put(new ConfigBean(ConfigKeys.phoneKey, "13712345678")); // kept by his earlier login
        RecyclerView grid = AppDriver.fragment(home, AnchorVideoListFragment.class).getView().findViewById(R.id.rv_anchor_list);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Activity preview = tap(grid.getChildAt(1)); // after the banner row: the newest video, hers
        assertEquals(CertificPrewActivity.class, preview.getClass());
        assertTrue(texts(preview).contains("小红"));
        // The video entry still carries price 30 from reviewed(); the preview shows 40, so it
        // takes the price from her current user record.
        assertTrue(texts(preview).contains("40钻/分钟"));
        assertTrue(player(preview).isPlaying());

        // The avatar opens her page; the following taps go back to the preview, which stays
        // usable.
        Activity page = tap(preview.findViewById(R.id.civ_avatar));
        assertEquals(PersonCenterActivity.class, page.getClass());
        assertTrue(texts(page).contains("小红"));
        // Camera and microphone are granted just before the call, on top of the start permissions.
        Shadows.shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity call = tap(preview.findViewById(R.id.ll_start_video));
        assertTrue(call instanceof SingleVoIPChatActivity);
        // The call created a session in the store, of type 1.
        assertEquals(1, store().sessions.values().iterator().next().getIntValue("type"));

        // The advice icon opens a popup; report and shield are each reached by reopening it and
        // reading the latest popup.
        tap(preview.findViewById(R.id.iv_top_advice));
        Activity report = tap(Shadows.shadowOf(driver.app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_report));
        assertEquals(ReportActivity.class, report.getClass());
        tap(preview.findViewById(R.id.iv_top_advice));
        tap(Shadows.shadowOf(driver.app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_shield));
        // Shielding records his userId in the video's forbiddenBy list.
        assertEquals(new JSONArray().fluentAdd(me.getString("userId")), video.getJSONArray("forbiddenBy"));

        // After a refresh the grid no longer lists her, since the video now names him in
        // forbiddenBy.
        pullDown(AppDriver.fragment(home, AnchorVideoListFragment.class).getView().findViewById(R.id.srfl_refreshlayout));
        assertFalse(AppDriver.texts(grid).contains("小红"));
    }
}
