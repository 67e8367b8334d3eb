/*
 * Runs the photo and video album screens in Robolectric against a local test server. Uploads take
 * the app's own picking path: the floating menu opens MutilGalleryActivity, pick() answers its
 * ACTION_GET_CONTENT request with files written to the cache dir, and the upload screen then runs
 * until it finishes. Every video is only a small PNG file; ShadowMediaMetadataRetriever is told
 * its duration, size, rotation and first frame, so the app's length check and thumbnail step read
 * those values. Album items are either seeded straight into the store with stored() or read back
 * with album(), and uploaded files are compared byte for byte with what the server serves. The her
 * field is set by her() and reused by the later steps of the same test.
 */
package com.valdavel.secretarea;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valdavel.framework.config.ConfigKeys;
import com.valdavel.framework.dao.ConfigDao;
import com.valdavel.framework.dao.dbBeans.ConfigBean;
import com.valdavel.secretarea.chat.activity.ChatConversionActivity;
import com.valdavel.secretarea.gallery.activity.GalleryListActivity;
import com.valdavel.secretarea.gallery.activity.GalleryShowActivity;
import com.valdavel.secretarea.gallery.activity.MutilGalleryActivity;
import com.valdavel.secretarea.gallery.adapter.GalleryShowAdapter;
import com.valdavel.secretarea.home.activity.GynamicMediaActivity;
import com.valdavel.secretarea.mine.activity.PrewImageWithLoadingActivity;
import com.valdavel.secretarea.mine.fragment.IntimatePhotoAlbumFragment;
import com.valdavel.secretarea.mine.fragment.NewPersonCenterFragment;
import com.valdavel.secretarea.mine.fragment.PersonDynamicFragment;
import com.valdavel.secretarea.widget.CommonTitleLayout;
import com.valdavel.secretarea.widget.CustomSlidingTabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.AppServer;
import stubserver.Store;

/**
 * The gallery jobs against the server stand-in, each from a logged-in start: a host uploads photos
 * and a video from her mine tab (a too long video is refused; one the phone cannot open, one whose
 * first frame cannot be read, or one whose upload token is refused fails), pages her album and
 * deletes a photo and the video;
 * a man sees her albums locked or open and chats from her video; her avatar and a post's media open
 * their previews.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryJobsTest {
    /**
     * JUnit applies this rule around each test; the server, its file URLs and its store are
     * reached through it.
     */
    @Rule
    public final ServerRule server = new ServerRule();
    /**
     * JUnit 4 builds a new instance for each test method, so the driver and the her field start
     * fresh in every test.
     */
    private final AppDriver driver = new AppDriver().grantStartPermissions();
    /**
     * Set only by her(); each test calls her() once and then uses this field.
     */
    private JSONObject her;

    private Store store() {
        return server.server.store;
    }

    /** The host 小红. */
    private JSONObject her() {
        // Creates the host and keeps her in the field, so the following steps can use her without
        // calling this again.
        return her = server.user("小红", "2", true);
    }

    /** The user opens the mine tab. */
    private Activity openMineTab(JSONObject user) {
        // Returns home rather than the screen the tap followed, because the mine tab is a fragment
        // of home that later steps search with AppDriver.fragment.
        Activity home = driver.launchLoggedIn(store(), user);
        tap(home.findViewById(R.id.tv_tab_mine));
        return home;
    }

    /**
     * Each step waits: idle() runs pending tasks, the looper advances a second for delayed work,
     * and follow() returns the screen the tap led to. Callers compare that with the current screen
     * to prove that a tap opened nothing.
     */
    private Activity tap(View view) {
        driver.tap(view);
        driver.idle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // lists are laid out on the next frame
        return driver.follow();
    }

    /** An item the user put in her album on an earlier run. */
    private JSONObject stored(JSONObject user, int type, String image) {
        // JSONObject(true) keeps the keys in insertion order. The id is one more than the current
        // count, so the ids run 1..n when only this method adds items, and only type 2 gets a
        // video name, built from the image name.
        JSONObject media = new JSONObject(true);
        media.put("id", store().media.size() + 1);
        media.put("userId", user.getString("userId"));
        // The tests use type 0 for the intimate album, 1 for the private album and 2 for videos.
        media.put("type", type);
        media.put("image", image);
        media.put("video", type == 2 ? image + ".mp4" : "");
        media.put("created", System.currentTimeMillis());
        store().media.add(media);
        return media;
    }

    private List<JSONObject> album(int type) {
        List<JSONObject> items = new ArrayList<>();
        // Keeps store order, so index 0 is the earliest item added of that type.
        for (JSONObject media : store().media) {
            if (media.getIntValue("type") == type) {
                items.add(media);
            }
        }
        return items;
    }

    private File file(String name, int color) throws Exception {
        File file = new File(driver.app.getCacheDir(), name);
        // Every file is a real 8x6 PNG filled with one colour, so width checks expect 8 and
        // previews are told apart by their first pixel.
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A video on the phone, as the phone's decoder reads it: its length, size and first frame. */
    private File video(String name, int millis) throws Exception {
        // Delegates with rotation "0", then registers a 36x64 frame at time 1, which the upload
        // reads as its thumbnail; hence the 36 and 64 checked later.
        File file = video(name, millis, "0");
        Bitmap frame = Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888);
        ShadowMediaMetadataRetriever.addFrame(file.getPath(), 1, frame);
        return file;
    }

    /** A video whose decoder reads its length, size and rotation (none when null), but no frame. */
    private File video(String name, int millis, String rotation) throws Exception {
        // The bytes are a blue PNG; only the shadow metadata makes the decoder report a 360x640
        // video of the given length.
        File file = file(name, Color.BLUE);
        String path = file.getPath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "360");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "640");
        // With a null rotation no rotation key is registered, which lets one test show that a
        // video without one still uploads.
        if (rotation != null) {
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, rotation);
        }
        return file;
    }

    /** She picks this video from the mine tab; the upload fails with the failure shown and its screen closes. */
    private void videoFails(Activity home, File video) {
        // Opens the floating menu, chooses video and answers the picker with the file; the checks
        // then expect the upload screen to have finished itself, a failure toast and no video in
        // the store.
        tap(home.findViewById(R.id.rl_floating));
        Activity upload = pick(tap(home.findViewById(R.id.ll_float_video)), video);
        assertTrue(upload.isFinishing());
        assertEquals("上传失败,请重试！", ShadowToast.getTextOfLatestToast());
        assertTrue(album(2).isEmpty());
    }

    /** The system picker that MutilGalleryActivity opened answers with these files. */
    private Activity pick(Activity picker, File... files) {
        // Fails at once if the tap led somewhere other than the picker screen.
        assertEquals(MutilGalleryActivity.class, picker.getClass());
        ShadowActivity.IntentForResult ask = Shadows.shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, ask.intent.getAction());
        // The first file seeds the ClipData and the rest are added as items, so callers must pass
        // at least one file; files[0] on an empty array throws.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent answer = new Intent();
        answer.setClipData(clip);
        // The answer goes back as RESULT_OK for the exact intent the picker screen started, as the
        // system picker would return it.
        Shadows.shadowOf(picker).receiveResult(ask.intent, Activity.RESULT_OK, answer);
        driver.idle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the upload screen opens 200 ms later
        Activity upload = driver.follow();
        // Up to 20 idle rounds give the upload screen time to finish after its requests; the loop
        // stops early once it is finishing, and a screen still open after that is returned as it
        // is.
        for (int i = 0; i < 20 && !upload.isFinishing(); i++) {
            driver.idle();
        }
        // A last second on the looper and one more idle let toasts and list refreshes on home run
        // before callers assert.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        driver.idle();
        return upload;
    }

    /** The album tab's categories (intimate, private, video, those with items). */
    private static RecyclerView categories(Activity screen) {
        // Looked up inside the given screen, so the same helper serves her own home and another
        // user's page.
        return AppDriver.fragment(screen, IntimatePhotoAlbumFragment.class).getView().findViewById(R.id.rv_root);
    }

    /** The person center's tabs (album, posts). */
    private static CustomSlidingTabLayout tabs(Activity screen) {
        return AppDriver.fragment(screen, NewPersonCenterFragment.class).getView().findViewById(R.id.sliding_tabs);
    }

    private static RecyclerView list(Activity screen, int id) {
        // The looper advances first so the list is laid out and getChildAt returns rows.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return screen.findViewById(id);
    }

    private static String title(Activity screen) {
        // The centre text of the title bar, which the album screens fill with the category name
        // and its count.
        return ((CommonTitleLayout) screen.findViewById(R.id.ctl_title)).getmTvCenter().getText().toString();
    }

    /** The user put this file in the storage on an earlier run (the upload SDK's form upload). */
    private String putInStorage(JSONObject user, String key, File file) throws Exception {
        // The token URL is built from a file URL by string replacement, so it relies on fileUrl
        // ending in /files/<key>; the reply's data.token is the upload token.
        HttpURLConnection http = (HttpURLConnection) new URL(server.server.fileUrl("x").replace("/files/x", "/secret_app/remote/upload/token")).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("token=" + store().issueToken(user)).getBytes(StandardCharsets.UTF_8));
        }
        String token = JSON.parseObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data").getString("token");
        // A hand-built multipart form with boundary "part", posted to the server root: the token
        // and key fields, then the file part named after the key, then the closing boundary.
        http = (HttpURLConnection) new URL(server.server.fileUrl("x").replace("/files/x", "/")).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "multipart/form-data; boundary=part");
        try (OutputStream out = http.getOutputStream()) {
            for (String[] field : new String[][]{{"token", token}, {"key", key}}) {
                out.write(("--part\r\nContent-Disposition: form-data; name=\"" + field[0] + "\"\r\n\r\n" + field[1] + "\r\n").getBytes(StandardCharsets.UTF_8));
            }
            out.write(("--part\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + key + "\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(Files.readAllBytes(file.toPath()));
            out.write("\r\n--part--\r\n".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
        // The returned URL is set as her avatar or background, so the app loads the stored file
        // from the server.
        return server.server.fileUrl(key);
    }

    /** The colour of the picture a preview screen loaded. */
    private static int previewed(Activity preview) {
        // The failure label must be hidden, so a wrong colour means a wrong picture rather than a
        // failed load; pixel 0,0 is enough since each test picture is one colour.
        assertEquals(View.GONE, preview.findViewById(R.id.tv_load_fail).getVisibility());
        Drawable shown = ((ImageView) preview.findViewById(R.id.pv_preview_image)).getDrawable();
        return ((BitmapDrawable) shown).getBitmap().getPixel(0, 0);
    }

    private byte[] served(String key) throws Exception {
        // Downloads a stored file by key so an upload can be compared byte for byte with the
        // picked file.
        try (InputStream in = new URL(server.server.fileUrl(key)).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void twoPhotosPickedFromTheMineTabAreUploadedToHerPrivateAlbum() throws Exception {
        Activity home = openMineTab(her());
        tap(home.findViewById(R.id.rl_floating));
        // The private-album entry shows a choice dialog; choosing from photos opens the picker,
        // which is answered with two files.
        tap(home.findViewById(R.id.ll_float_private));
        File first = file("first.png", Color.RED);
        File second = file("second.png", Color.GREEN);
        pick(tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_choice_from_photo)), first, second);

        // The store holds the photos in pick order, so index 0 matches the first file, and
        // imageWidth 8 is the PNG's own width.
        List<JSONObject> photos = album(1);
        assertEquals(2, photos.size());
        assertEquals(her.getString("userId"), photos.get(0).getString("userId"));
        assertEquals(8, photos.get(0).getIntValue("imageWidth"));
        assertArrayEquals(Files.readAllBytes(first.toPath()), served(photos.get(0).getString("image")));
        assertArrayEquals(Files.readAllBytes(second.toPath()), served(photos.get(1).getString("image")));
        List<String> shown = AppDriver.texts(categories(home));
        // The category label shows its count after two spaces, and the album tab counts the same
        // two photos.
        assertTrue(shown.toString(), shown.contains("私密相册  2"));
        assertTrue(AppDriver.texts(tabs(home)).contains("相册  2"));
    }

    @Test
    public void aVideoFromTheMineTabIsUploadedWithItsFirstFrameOneTooLongIsRefusedAndSheDeletesIt() throws Exception {
        Activity home = openMineTab(her());
        tap(home.findViewById(R.id.rl_floating));
        // 15000 ms is over the 10-second limit, so a toast refuses it and nothing is stored; the
        // 8000 ms clip below passes.
        pick(tap(home.findViewById(R.id.ll_float_video)), video("long.mp4", 15000));
        assertEquals("视频长度大于10s,不能上传!", ShadowToast.getTextOfLatestToast());
        assertTrue(album(2).isEmpty());

        tap(home.findViewById(R.id.rl_floating));
        File clip = video("clip.mp4", 8000);
        pick(tap(home.findViewById(R.id.ll_float_video)), clip);

        JSONObject video = album(2).get(0);
        assertArrayEquals(Files.readAllBytes(clip.toPath()), served(video.getString("video")));
        // The stored size is that of the registered 36x64 frame, not the 360x640 from the
        // metadata.
        assertEquals(36, video.getIntValue("imageWidth"));
        assertEquals(64, video.getIntValue("imageHeight"));
        assertTrue(served(video.getString("image")).length > 0);
        assertTrue(AppDriver.texts(categories(home)).contains("视频  1"));

        // She opens the video and deletes it.
        Activity videos = tap(categories(home).getChildAt(0));
        Activity viewer = tap(list(videos, R.id.rv_gallery_list).getChildAt(0));
        tap(viewer.findViewById(R.id.iv_media_delete));
        // The confirm text speaks of a video, which shows the viewer knows the item's type.
        assertEquals("确定删除这个视频吗?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete)).getText().toString());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertTrue(album(2).isEmpty());
        // After the delete, the list the viewer came from is empty and shows its empty view.
        assertEquals(0, list(videos, R.id.rv_gallery_list).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, videos.findViewById(R.id.ll_empty_view).getVisibility());
    }

    @Test
    public void aVideoThePhoneCannotOpenFailsAndOneWithoutRotationIsUploaded() throws Exception {
        Activity home = openMineTab(her());
        File broken = file("broken.mp4", Color.BLUE);
        // The retriever throws for this path, so the app cannot read the file at all.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(broken.getPath()), new IllegalArgumentException("not a video"));
        videoFails(home, broken);

        tap(home.findViewById(R.id.rl_floating));
        // No rotation key but a frame added by hand, so the missing rotation is the only thing
        // that differs from a good clip.
        File clip = video("clip.mp4", 8000, null);
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1, Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888));
        pick(tap(home.findViewById(R.id.ll_float_video)), clip);
        assertArrayEquals(Files.readAllBytes(clip.toPath()), served(album(2).get(0).getString("video")));
    }

    @Test
    public void aVideoWhoseFirstFrameCannotBeReadFails() throws Exception {
        // A rotation is given but no frame is registered, so the thumbnail step finds nothing to
        // read.
        videoFails(openMineTab(her()), video("frameless.mp4", 8000, "0"));
    }

    @Test
    public void aVideoUploadWhoseTokenIsRefusedFailsWithTheServersMessage() throws Exception {
        // The token route is replaced by one that throws a failure with a message; the app must
        // show that message as well as its usual failure toast.
        server.server.route("/secret_app/remote/upload/token", form -> {
            throw new AppServer.ApiError(AppServer.FAILED, "上传暂不可用");
        });
        videoFails(openMineTab(her()), video("clip.mp4", 8000));
        assertTrue(ShadowToast.showedToast("上传暂不可用"));
    }

    @Test
    public void herPrivateAlbumPagesItsPhotosAndOneDeletedFromTheViewerLeavesIt() {
        // Twelve private photos; the first pass calls her() to create her and the later passes
        // reuse the field, so the ids run 1..12.
        for (int i = 1; i <= 12; i++) {
            stored(i == 1 ? her() : her, 1, "p" + i + ".jpg");
        }
        // Shown newest first, media.get(10) (id 11) is second and media.get(9) (id 10) is third.
        JSONObject second = store().media.get(10);
        JSONObject third = store().media.get(9);
        Activity home = openMineTab(her);

        Activity album = tap(categories(home).getChildAt(0));
        assertEquals(GalleryListActivity.class, album.getClass());
        assertEquals("私密相册  12", title(album));
        RecyclerView grid = list(album, R.id.rv_gallery_list);
        // The first page holds 10 items; pulling up loads the remaining 2.
        assertEquals(10, grid.getAdapter().getItemCount());
        View pull = album.findViewById(R.id.srfl_refreshlayout); // pulled up: the next page
        AppDriver.pull(pull, false);
        driver.idle();
        assertEquals(12, grid.getAdapter().getItemCount());

        Activity viewer = tap(grid.getChildAt(1)); // newest first: the second newest
        assertEquals(GalleryShowActivity.class, viewer.getClass());
        // The indicator reads position over total, so the second item of twelve shows 2/12.
        assertEquals("2/12", ((TextView) viewer.findViewById(R.id.tv_indicator)).getText().toString());
        // On her own photo the option bar stays hidden; the visitor test shows it with her name,
        // gift and chat.
        assertEquals(View.GONE, list(viewer, R.id.rv_media).getChildAt(0).findViewById(R.id.rl_option_root).getVisibility());
        tap(viewer.findViewById(R.id.iv_media_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));

        // One delete updates the store, the viewer's list, the grid behind it and the title count
        // together.
        assertEquals(11, album(1).size());
        assertFalse(store().media.contains(second));
        assertEquals(11, list(viewer, R.id.rv_media).getAdapter().getItemCount());
        assertEquals(11, grid.getAdapter().getItemCount());
        assertEquals("私密相册  11", title(album));
        tap(viewer.findViewById(R.id.iv_edit_back)); // back on her album she opens the photo that followed it
        // After the delete, grid position 1 holds what was third; the view holder is looked up by
        // adapter position because child indexes follow layout, not data.
        Activity next = tap(list(album, R.id.rv_gallery_list).findViewHolderForAdapterPosition(1).itemView);
        RecyclerView shown = list(next, R.id.rv_media);
        // The viewer scrolls to the tapped item, so its first visible position indexes the item
        // that must carry the third photo's id.
        int at = ((LinearLayoutManager) shown.getLayoutManager()).findFirstVisibleItemPosition();
        assertEquals(third.getLongValue("id"), ((GalleryShowAdapter) shown.getAdapter()).getItems().get(at).getId());
    }

    @Test
    public void aManWhoIsNotHerFriendFindsHerPhotosLockedAndChatsFromHerVideo() {
        // One intimate item, one private item and two videos, so the visitor sees three
        // categories.
        stored(her(), 0, "i1.jpg");
        stored(her, 1, "p1.jpg");
        stored(her, 2, "v1.jpg");
        stored(her, 2, "v2.jpg");
        Activity home = openMineTab(server.user("小刚", "1", false));
        ConfigDao.getInstance().put(new ConfigBean(ConfigKeys.phoneKey, "13712345678")); // kept by his earlier login
        // The first recommended row is her, the only other user seeded.
        Activity page = tap(list(home, R.id.rv_recommend).getChildAt(0));

        RecyclerView categories = categories(page);
        assertEquals(3, categories.getAdapter().getItemCount());
        // For a man who is not her friend, the intimate and private albums are locked and the
        // video album is open.
        assertEquals(View.VISIBLE, categories.getChildAt(0).findViewById(R.id.iv_lock).getVisibility());
        assertEquals(View.VISIBLE, categories.getChildAt(1).findViewById(R.id.iv_lock).getVisibility());
        assertEquals(View.GONE, categories.getChildAt(2).findViewById(R.id.iv_lock).getVisibility());
        // A tap on a locked album opens nothing, so tap returns the same page and a toast gives
        // the reason.
        assertEquals(page, tap(categories.getChildAt(1)));
        assertEquals("你还不是好友，还不能查看", ShadowToast.getTextOfLatestToast());

        Activity videos = tap(categories.getChildAt(2));
        assertEquals("视频  2", title(videos));
        Activity viewer = tap(list(videos, R.id.rv_gallery_list).getChildAt(0));
        View item = list(viewer, R.id.rv_media).getChildAt(0);
        // Someone else's video shows the option bar with her name and hides the delete button.
        assertEquals(View.VISIBLE, item.findViewById(R.id.rl_option_root).getVisibility());
        assertEquals("小红", ((TextView) item.findViewById(R.id.tv_content_name)).getText().toString());
        assertEquals(View.GONE, viewer.findViewById(R.id.iv_media_delete).getVisibility());

        tap(item.findViewById(R.id.iv_content_gift));
        // The dialog is dismissed so that the later dialog lookups and taps reach the viewer
        // again.
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("火箭"));
        ShadowDialog.getLatestDialog().dismiss();
        Activity chat = tap(item.findViewById(R.id.tv_content_online));
        assertEquals(ChatConversionActivity.class, chat.getClass());
        // The chat screen is opened by a URI whose targetId query parameter carries her userId.
        assertEquals(her.getString("userId"), chat.getIntent().getData().getQueryParameter("targetId"));
    }

    @Test
    public void aFriendWithTooLittleIntimacySeesTheirLevelAndIsToldSoOnHerIntimateAlbum() {
        stored(her(), 0, "i1.jpg");
        JSONObject him = server.user("小刚", "1", false);
        // The friendship is on both records, so only the intimacy level can block the album.
        him.put("friends", new JSONArray().fluentAdd(her.getString("userId"))); // friends since an earlier run
        her.put("friends", new JSONArray().fluentAdd(him.getString("userId")));
        him.put("intimacy", new JSONObject().fluentPut(her.getString("userId"), 10)); // level 1: no pictures yet
        Activity page = tap(list(openMineTab(him), R.id.rv_recommend).getChildAt(0));

        // The level label shows LV 1 for an intimacy value of 10.
        assertEquals("LV  1", ((TextView) page.findViewById(R.id.tv_intimacy_level)).getText().toString());
        // With only an intimate item seeded, child 0 is the intimate album; the tap opens nothing
        // and a toast gives the reason.
        assertEquals(page, tap(categories(page).getChildAt(0)));
        assertEquals("亲密度不够，还不能查看", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void herAvatarAndAPostsPictureOpenTheirPreviews() throws Exception {
        // Avatar and background are stored on the server first, yellow and cyan, so each preview
        // can be checked by its colour.
        her().put("headUrl", putInStorage(her, "head.png", file("head.png", Color.YELLOW)));
        her.put("backgroundUrl", putInStorage(her, "page.png", file("page.png", Color.CYAN)));
        // The post goes straight into the store as one image post with mediaType 1 and an empty
        // forbiddenBy array.
        JSONObject essay = new JSONObject(true);
        essay.put("id", 1);
        essay.put("userId", her.getString("userId"));
        essay.put("content", "海边的日落");
        essay.put("image", "sunset.jpg");
        essay.put("video", "");
        essay.put("mediaType", 1);
        essay.put("created", System.currentTimeMillis());
        essay.put("forbiddenBy", new JSONArray());
        store().essays.add(essay);
        Activity home = openMineTab(her);

        // The avatar opens a loading preview; a tap on its picture closes it again.
        Activity avatar = tap(home.findViewById(R.id.civ_header));
        assertEquals(PrewImageWithLoadingActivity.class, avatar.getClass());
        assertEquals(Color.YELLOW, previewed(avatar));
        tap(avatar.findViewById(R.id.pv_preview_image));
        assertTrue(avatar.isFinishing());
        Activity edit = tap(home.findViewById(R.id.iv_edit));
        // The page image on the edit screen opens its own preview, which must show the cyan
        // background.
        assertEquals(Color.CYAN, previewed(tap(edit.findViewById(R.id.civ_page))));
        tap(edit.findViewById(R.id.iv_edit_back));

        // Tab 1 of the person center is the posts tab.
        tap(tabs(home).getTabView(1));
        RecyclerView posts = AppDriver.fragment(home, PersonDynamicFragment.class).getView().findViewById(R.id.rv_root);
        // Tapping the post's media opens the media feed screen.
        Activity feed = tap(posts.getChildAt(0).findViewById(R.id.iv_dynamic_media));
        assertEquals(GynamicMediaActivity.class, feed.getClass());
        // the feed opens on the tapped post
        View post = list(feed, R.id.rv_content_media).getChildAt(0);
        assertEquals("海边的日落", ((TextView) post.findViewById(R.id.pstv_content_desc)).getText().toString());
    }
}
