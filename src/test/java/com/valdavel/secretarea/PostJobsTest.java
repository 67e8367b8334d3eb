/*
 * Robolectric tests that drive the app's post and task screens against a local server started by
 * ServerRule, with one shared AppDriver for taps, navigation and looper idling. Each test starts
 * from the host user made in aHost, walks the screens, and answers each outside request (picker,
 * camera, recorder) with a generated PNG, bitmap or small file whose video facts are registered
 * with the media retriever shadow. It then checks the server's store (essays, tasks, users), the
 * exact bytes fetched back from file URLs, toasts and list rows. The rule starts the server before
 * each @Before method, so aHost can create users in its store before any app screen launches.
 */
package com.valdavel.secretarea;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valdavel.secretarea.comment.activity.PreviewImageActivity;
import com.valdavel.secretarea.comment.activity.PreviewVideoActivity;
import com.valdavel.secretarea.comment.activity.UploadCommentActivity;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.friend.fragment.FriendDynamicFragment;
import com.valdavel.secretarea.mine.activity.TaskActivity;
import com.valdavel.secretarea.mine.fragment.NewPersonCenterFragment;
import com.valdavel.secretarea.mine.fragment.PersonDynamicFragment;
import com.valdavel.secretarea.task.fragment.TaskFragment;
import com.valdavel.secretarea.widget.CommonTitleLayout;
import com.valdavel.secretarea.widget.CustomSlidingTabLayout;
import com.valdavel.secretarea.widget.media.IjkVideoView;

import org.junit.Before;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Posts and task answers from a host's logged-in start: a post with a photo from the album and one
 * with a recorded video (published from the mine tab, uploaded to the storage stand-in), the task
 * hall's pending and finished lists with their previews, answering a task with a camera photo and
 * with a video from the album, and a post refused for missing text or media or a too long video.
 */
@RunWith(RobolectricTestRunner.class)
public class PostJobsTest {
    @Rule
    public final ServerRule server = new ServerRule();
    /**
     * Shared by every helper below; start permissions are granted once here when the test instance
     * is built.
     */
    private final AppDriver driver = new AppDriver().grantStartPermissions();
    /**
     * Set in aHost before each test; tests that change its fields, such as friends or
     * diamondBalance, do so before the app is launched.
     */
    private JSONObject host;

    @Before
    public void aHost() {
        // releaseAuth true gives this user the publishing right that ServerRule.user stores, which
        // the post tests rely on.
        host = server.user("小红", "2", true);
    }

    /** The host, who logged in on an earlier run and allowed the camera, opens the mine tab. */
    private Activity startOnMineTab() {
        // Granted on the application's shadow before launch, so a permission check in the app
        // finds the camera already allowed and no request dialog appears.
        Shadows.shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA);
        // Starts the home screen already signed in as the host, using the server's store rather
        // than going through a login flow.
        Activity home = driver.launchLoggedIn(server.server.store, host);
        tap(home.findViewById(R.id.tv_tab_mine));
        return home;
    }

    /**
     * follow returns whichever activity is on top after the tap, which may be the same one; the
     * assertSame in the first test relies on this.
     */
    private Activity tap(View view) {
        driver.tap(view);
        return driver.follow();
    }

    /** From the content dialog, the choice with this id. */
    private Activity choose(int choice) {
        // Takes the most recently shown dialog, so choose must come right after the tap that
        // opened the choices.
        return tap(ShadowDialog.getLatestDialog().findViewById(choice));
    }

    /** The mine tab's publish entry: the floating button, then "动态". */
    private void openPostDialog(Activity home) {
        View mine = AppDriver.fragment(home, NewPersonCenterFragment.class).getView();
        // The floating button has to be tapped first to reveal the menu that holds the post entry
        // tapped next.
        tap(mine.findViewById(R.id.rl_floating));
        tap(mine.findViewById(R.id.ll_float_danamic));
    }

    /** The other app the screen asked (picker, camera, recorder) answers with this result. */
    private Activity answer(Activity asking, String action, Intent result) {
        // Each call takes the next pending request, so a test makes one answer call per request
        // the screen sent, in the order they were sent.
        ShadowActivity.IntentForResult ask = Shadows.shadowOf(asking).getNextStartedActivityForResult();
        // The action is checked before any result is sent, so an unexpected picker or camera fails
        // here instead of later on a missing screen.
        assertEquals(action, ask.intent.getAction());
        // The result goes back with RESULT_OK to the same intent the screen sent, and follow then
        // returns whatever screen the app opens in response.
        Shadows.shadowOf(asking).receiveResult(ask.intent, Activity.RESULT_OK, result);
        return driver.follow();
    }

    /**
     * Writes a solid blue PNG of the given size into the app's cache directory; only the
     * dimensions and file bytes are checked later, for example 60 x 40 becomes imageWidth 60.
     */
    private File photo(String name, int width, int height) throws Exception {
        File file = new File(driver.app.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so the file's bytes are fixed and
            // can be compared exactly with the uploaded copy.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** What the device's media framework reads from the video file at this path. */
    private static void videoFacts(String path, int width, int height, int durationMs) {
        // Facts are keyed by the exact path string, so callers pass the same string the app will
        // hand to the retriever: an intent path, a file path or a file URL.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        // Rotation 0 keeps width and height as given instead of swapping them, so for example 320
        // x 480 stays portrait.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GREEN);
        ShadowMediaMetadataRetriever.addFrame(path, 1, frame); // the first frame, getFrameAtTime()'s
    }

    /**
     * Ratio of the drawable's intrinsic width to height, which does not change when the view
     * scales the image; a 30 x 20 photo gives 30 / 20 = 1.5.
     */
    private static double aspect(ImageView image) {
        return image.getDrawable().getIntrinsicWidth() / (double) image.getDrawable().getIntrinsicHeight();
    }

    /** Taps the title's right button ("发布" / "提交") and lets the upload run. */
    private void submit(UploadCommentActivity upload) {
        // After the tap on the title's right button, a second follow runs before the test goes on
        // to read the store and toasts.
        tap(((CommonTitleLayout) upload.findViewById(R.id.ctl_title)).getmTvRight());
        driver.follow();
    }

    /**
     * Fetches the whole body at a URL, so tests can compare what the server kept byte for byte
     * with what the app uploaded.
     */
    private byte[] stored(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The user does this on his phone: a form post to the server. */
    private String post(JSONObject user, String path, String form) throws Exception {
        // Talks to the same local server the app uses, on its loopback port, without going through
        // any app screen.
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.server.port() + path).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            // The form must already be URL-encoded; a token issued by the store for this user is
            // put in front so the server acts as that user.
            out.write(("token=" + server.server.store.issueToken(user) + "&" + form).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            // Only the response's "data" field is returned, as text; tests either search it with
            // contains or use it directly as an id, as publishTask does.
            return JSONObject.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("data");
        }
    }

    /** A man with diamonds publishes a task (the first template) with this bounty. */
    private String publishTask(long bounty) throws Exception {
        // Each call makes a new user, so every task published this way has a different publisher.
        JSONObject man = server.user("小刚", "1", false);
        // The balance equals the bounty exactly, so after paying it the publisher holds 0
        // diamonds, which the camera photo test checks.
        man.put("diamondBalance", bounty);
        // The returned data is the new task's id, used later to answer the task or to check that
        // the stored answer belongs to it.
        return post(man, "/secret_app/remote/task/insertTask", "taskTemplateId=1&diamondAmount=" + bounty);
    }

    private static RecyclerView list(Fragment fragment, int id) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // laid out on the next frame
        return fragment.getView().findViewById(id);
    }

    /** She scrolls the list to the row at this position. */
    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition finds only bound rows, so the list is scrolled and the
        // looper idled first; an unbound row would give null here.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private RecyclerView postsTab(Activity home) {
        View mine = AppDriver.fragment(home, NewPersonCenterFragment.class).getView();
        // Tab 1 of the mine tab's sliding tabs is the one that holds PersonDynamicFragment's list.
        driver.tap(((CustomSlidingTabLayout) mine.findViewById(R.id.sliding_tabs)).getTabView(1));
        driver.idle();
        return list(AppDriver.fragment(home, PersonDynamicFragment.class), R.id.rv_root);
    }

    /** The task page's list: the pending tab (0) or the finished tab (1). */
    private RecyclerView taskTab(Activity tasks, int tab) {
        View hall = tasks.findViewById(R.id.root);
        driver.tap(((CustomSlidingTabLayout) hall.findViewById(R.id.sliding_tabs)).getTabView(tab));
        driver.idle();
        // The fragment manager holds both task tabs' fragments; the one wanted is found by
        // counting TaskFragment instances in the order the manager lists them.
        List<Fragment> shown = ((FragmentActivity) tasks).getSupportFragmentManager().getFragments();
        int seen = 0;
        for (Fragment fragment : shown) {
            // seen is only increased for a TaskFragment, because the && skips it otherwise; for
            // tab 1 the first TaskFragment moves seen from 0 to 1 and is skipped, and the second
            // matches 1 == 1.
            if (fragment instanceof TaskFragment && seen++ == tab) {
                return list(fragment, R.id.rv_task);
            }
        }
        // Reached only if the manager lists fewer TaskFragments than tab + 1.
        throw new AssertionError("no task tab " + tab);
    }

    @Test
    public void aPostWithAnAlbumPhotoIsUploadedPublishedAndListedInHerPostsAndHerFriendsFeed() throws Exception {
        // Friendship is written on both user objects before launch so that each shows up in the
        // other's friend data.
        JSONObject friend = server.user("小刚", "1", false);
        host.put("friends", new JSONArray().fluentAdd(friend.getString("userId")));
        friend.put("friends", new JSONArray().fluentAdd(host.getString("userId")));
        Activity home = startOnMineTab();
        openPostDialog(home);
        Activity select = choose(R.id.btn_choice_from_photo);
        File photo = photo("beach.png", 30, 20);
        // The picker's answer is the PNG's file URI; the app is expected to open the upload screen
        // with it.
        UploadCommentActivity upload = (UploadCommentActivity) answer(select, Intent.ACTION_GET_CONTENT,
                new Intent().setData(Uri.fromFile(photo)));
        // The decor view's texts include the screen title, which tells the post screen apart from
        // the task answer screen checked in submitAnswer.
        assertTrue(AppDriver.texts(upload.getWindow().getDecorView()).contains("新动态"));

        // She looks at the photo full screen before publishing.
        Activity preview = tap(upload.findViewById(R.id.rl_push_content_root));
        assertEquals(PreviewImageActivity.class, preview.getClass());
        ImageView shown = (ImageView) ((ViewGroup) preview.findViewById(R.id.fl_container)).getChildAt(0);
        driver.idle();
        assertEquals(1.5, aspect(shown), 0.01); // the 30 x 20 photo
        tap(preview.findViewById(R.id.iv_close));

        ((EditText) upload.findViewById(R.id.et_content)).setText("海边的下午");
        // She takes another photo instead: the open screen shows it and keeps her text.
        tap(upload.findViewById(R.id.iv_push_close));
        tap(upload.findViewById(R.id.rl_push_content_root));
        photo = photo("sunset.png", 60, 40);
        // Answering the second pick must return the same upload screen, which is how the test
        // shows her typed text survives the swap.
        assertSame(upload, answer(choose(R.id.btn_choice_from_photo), Intent.ACTION_GET_CONTENT, new Intent().setData(Uri.fromFile(photo))));
        assertEquals(View.VISIBLE, upload.findViewById(R.id.iv_push_close).getVisibility());
        submit(upload);

        JSONObject essay = server.server.store.essays.get(0);
        assertEquals("海边的下午", essay.getString("content"));
        // 60 comes from the second photo, sunset.png, which shows the first photo was replaced.
        assertEquals(60, essay.getIntValue("imageWidth"));
        // The bytes fetched from the server's file URL must match the local PNG exactly, so the
        // upload sent the file unchanged.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), stored(server.server.fileUrl(essay.getString("image"))));
        assertEquals("发布动态成功,可在个人中心查看!", ShadowToast.getTextOfLatestToast());
        assertTrue(upload.isFinishing());
        assertTrue(AppDriver.texts(postsTab(home)).contains("海边的下午"));
        // Asked as the friend directly through the server, so the friend feed is checked without
        // launching a second app session.
        assertTrue(post(friend, "/secret_app/remote/essay/friendIndex", "lastId=-1&totalSize=0").contains("海边的下午"));
    }

    @Test
    public void aPostWithARecordedVideoUploadsItsFirstFrameAndTheVideo() throws Exception {
        Activity home = startOnMineTab();
        openPostDialog(home);
        Activity select = choose(R.id.btn_choice_video);

        // The recorder writes the clip where the app asked (the file provider's "external" root).
        ShadowActivity.IntentForResult ask = Shadows.shadowOf(select).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, ask.intent.getAction());
        Uri output = ask.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] clip = "a recorded clip".getBytes(StandardCharsets.UTF_8);
        // The URI path starts with "/external", which is removed and the rest resolved under
        // external storage; a path "/external/x.mp4" becomes x.mp4 in that directory.
        Files.write(new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external".length())).toPath(), clip);
        Shadows.shadowOf(select).receiveResult(ask.intent, Activity.RESULT_OK, new Intent());
        UploadCommentActivity upload = (UploadCommentActivity) driver.follow();
        // The upload screen receives the file path as an extra, and the video facts are registered
        // under that same string.
        String path = upload.getIntent().getStringExtra(IntentKeys.pathKey);
        // 6000 ms is under the 10 s limit that the last test shows being enforced.
        videoFacts(path, 320, 480, 6000);

        // She plays it before publishing.
        PreviewVideoActivity preview = (PreviewVideoActivity) tap(upload.findViewById(R.id.rl_push_content_root));
        IjkVideoView player = (IjkVideoView) ((ViewGroup) preview.findViewById(R.id.fl_container)).getChildAt(0);
        driver.idle();
        assertTrue(player.isPlaying());
        tap(preview.findViewById(R.id.iv_preview_close));

        ((EditText) upload.findViewById(R.id.et_content)).setText("唱歌");
        submit(upload);

        JSONObject essay = server.server.store.essays.get(0);
        // 2 is the mediaType the server stores for a video post, also checked for the video task
        // answer.
        assertEquals(2, essay.getIntValue("mediaType"));
        assertEquals(320, essay.getIntValue("videoWidth"));
        // imageHeight 480 comes from the registered first frame, which is uploaded as the post's
        // image.
        assertEquals(480, essay.getIntValue("imageHeight"));
        assertArrayEquals(clip, stored(server.server.fileUrl(essay.getString("video"))));
        byte[] frame = stored(server.server.fileUrl(essay.getString("image")));
        // Decoding the stored image and getting width 320 shows the registered frame was encoded
        // and uploaded.
        assertEquals(320, BitmapFactory.decodeByteArray(frame, 0, frame.length).getWidth());
        assertTrue(AppDriver.texts(postsTab(home)).contains("唱歌"));
    }

    @Test
    public void herPostsInAFriendsFeedOpenTheImageAndPlayTheVideoInALoop() throws Exception {
        JSONObject friend = server.user("小刚", "1", false);
        host.put("friends", new JSONArray().fluentAdd(friend.getString("userId")));
        friend.put("friends", new JSONArray().fluentAdd(host.getString("userId")));
        // Both posts are inserted directly through the server; content is sent percent-encoded
        // because post writes the form as it is.
        post(host, "/secret_app/remote/essay/insert", "content=%E7%85%A7%E7%89%87&image=a/photo.png&imageWidth=300&imageHeight=200");
        post(host, "/secret_app/remote/essay/insert", "content=%E8%A7%86%E9%A2%91&image=a/frame.png&imageWidth=320&imageHeight=480"
                + "&video=a/clip.mp4&videoWidth=320&videoHeight=480");
        String video = server.server.fileUrl("a/clip.mp4");
        // Facts are registered under the file URL because that URL is what the feed hands to the
        // player, as checked next.
        videoFacts(video, 320, 480, 6000);

        Activity home = driver.launchLoggedIn(server.server.store, friend);
        // Tab 2 of the home screen's sliding tabs holds FriendDynamicFragment.
        driver.tap(((CustomSlidingTabLayout) home.findViewById(R.id.sliding_tabs)).getTabView(2)); // "好友动态"
        driver.idle();
        RecyclerView feed = list(AppDriver.fragment(home, FriendDynamicFragment.class), R.id.rv_dynamic_list);
        // Row 0 is expected to be the video post, the later of the two inserts, and row 1 the
        // photo post.
        PreviewVideoActivity player = (PreviewVideoActivity) tap(row(feed, 0).findViewById(R.id.rl_area_media));
        assertEquals(video, player.getIntent().getStringExtra(IntentKeys.pathAltKey));
        IjkVideoView view = (IjkVideoView) ((ViewGroup) player.findViewById(R.id.fl_container)).getChildAt(0);
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS); // past the 6 s clip's end: it starts again
        assertTrue(view.isPlaying());
        assertEquals(View.GONE, player.findViewById(R.id.pv_content_image).getVisibility()); // the cover left once it played
        tap(player.findViewById(R.id.iv_preview_close));

        Activity image = tap(row(feed, 1).findViewById(R.id.rl_area_media));
        assertEquals(PreviewImageActivity.class, image.getClass());
        assertEquals(server.server.fileUrl("a/photo.png"), image.getIntent().getStringExtra(IntentKeys.pathAltKey));
    }

    /** The host's task page from the mine tab. */
    private Activity openTasks() {
        Activity home = startOnMineTab();
        // The task entry sits in the mine tab's fragment view, so the home screen must already be
        // on that tab.
        Activity tasks = tap(AppDriver.fragment(home, NewPersonCenterFragment.class).getView().findViewById(R.id.rl_task));
        assertEquals(TaskActivity.class, tasks.getClass());
        return tasks;
    }

    /** She pulls the list down to refresh it. */
    private void pullDown(RecyclerView list) {
        // The pull goes to the list's parent, the refresh container, and the looper is then idled
        // so the reload and layout finish.
        AppDriver.pull((View) list.getParent(), true);
        driver.idle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** "赚赏金" on the first pending task, then this choice of content. */
    private Activity earn(Activity tasks, int choice) {
        // getChildAt(0) is the first row on screen, which is the first task because the list has
        // just been shown from the top.
        tap(taskTab(tasks, 0).getChildAt(0).findViewById(R.id.btn_finish));
        return choose(choice);
    }

    /** Submits the answer and confirms the dialog that says it was sent. */
    private void submitAnswer(UploadCommentActivity upload) {
        // "提交任务" in the title confirms the screen opened in task answer mode rather than post
        // mode.
        assertTrue(AppDriver.texts(upload.getWindow().getDecorView()).contains("提交任务"));
        submit(upload);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppDriver.texts(dialog).contains("任务已提交，等待发布者确认"));
        // The screen is expected to finish only after the confirm button in the dialog is tapped.
        tap(dialog.findViewById(R.id.tv_sure));
        assertTrue(upload.isFinishing());
    }

    /** The finished tab, refreshed, and its first row's "查看". */
    private Activity viewFinished(Activity tasks) {
        RecyclerView finished = taskTab(tasks, 1);
        pullDown(finished);
        // The first finished row must offer "查看"; its button opens the answer's preview.
        View row = finished.getChildAt(0);
        assertTrue(AppDriver.texts(row).contains("查看"));
        return tap(row.findViewById(R.id.btn_finish));
    }

    @Test
    public void theTaskHallListsOthersOpenTasksAndHerFinishedOnes() throws Exception {
        // Three tasks come from other users with bounties 600, 800 and 1000, and the host answers
        // only the 600 one.
        String answered = publishTask(600);
        publishTask(800);
        post(host, "/secret_app/remote/task/insertTaskAnswer", "taskId=" + answered + "&image=a.png&imageWidth=30&imageHeight=20");
        publishTask(1000);
        host.put("diamondBalance", 700);
        post(host, "/secret_app/remote/task/insertTask", "taskTemplateId=3&diamondAmount=700"); // her own: not in her hall

        Activity tasks = openTasks();
        RecyclerView pending = taskTab(tasks, 0);
        // Two are pending: 1000 and 800; the 600 task is answered and her own 700 task is
        // excluded.
        assertEquals(2, pending.getAdapter().getItemCount());
        // The row with 1000 is expected first, with the first template's text and the "赚赏金"
        // button.
        assertTrue(AppDriver.texts(pending.getChildAt(0)).containsAll(Arrays.asList("拍一张今天的穿搭", "1000", "赚赏金")));
        assertTrue(AppDriver.texts(pending.getChildAt(1)).contains("800"));
        RecyclerView finished = taskTab(tasks, 1);
        // Only the 600 task she answered is in the finished tab.
        assertEquals(1, finished.getAdapter().getItemCount());
        assertTrue(AppDriver.texts(finished.getChildAt(0)).containsAll(Arrays.asList("600", "查看")));
    }

    @Test
    public void aTaskAnsweredWithACameraPhotoPaysTheBountyToHerCharmAndPreviewsTheImage() throws Exception {
        String taskId = publishTask(600);
        Activity tasks = openTasks();
        Activity camera = earn(tasks, R.id.btn_choice_photo);
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.RED);
        // The camera answers with a 40 x 30 bitmap in the "data" extra and no file, so the app has
        // to encode and upload that bitmap itself.
        UploadCommentActivity upload = (UploadCommentActivity) answer(camera, MediaStore.ACTION_IMAGE_CAPTURE, new Intent().putExtra("data", shot));
        submitAnswer(upload);

        // Only one task exists in this test, so tasks.get(0) is the one she answered.
        JSONObject answer = server.server.store.tasks.get(0).getJSONObject("answer");
        assertEquals(taskId, server.server.store.tasks.get(0).getString("id"));
        assertEquals(host.getString("userId"), answer.getString("userId"));
        byte[] image = stored(answer.getString("image"));
        assertEquals(40, BitmapFactory.decodeByteArray(image, 0, image.length).getWidth());
        // Her charm rises by the 600 bounty, read from the host object the server updated.
        assertEquals(600, host.getLongValue("charm"));
        JSONObject publisher = server.server.store.users.get(server.server.store.tasks.get(0).getString("userId"));
        // The publisher started with exactly 600 diamonds, so 600 - 600 leaves 0.
        assertEquals(0, publisher.getLongValue("diamondBalance"));
        // The publisher's own task list, asked as that user, must include the answer's image URL.
        assertTrue(post(publisher, "/secret_app/remote/task/listMyTask", "lastId=-1").contains(answer.getString("image")));

        PreviewImageActivity preview = (PreviewImageActivity) viewFinished(tasks);
        ImageView shown = (ImageView) ((ViewGroup) preview.findViewById(R.id.fl_container)).getChildAt(0);
        driver.idle();
        // The preview receives the answer's stored image URL, not a local file path.
        assertEquals(answer.getString("image"), preview.getIntent().getStringExtra(IntentKeys.pathAltKey));
        // the 40 x 30 shot, loaded from the storage stand-in and scaled to the screen
        assertEquals(4 / 3.0, aspect(shown), 0.01);
    }

    @Test
    public void aTaskAnsweredWithAnAlbumVideoIsKeptWithTheTaskAndPlaysFromTheFinishedList() throws Exception {
        // Bounty 900, which later becomes her charm.
        publishTask(900);
        Activity tasks = openTasks();
        Activity select = earn(tasks, R.id.btn_choice_from_video);
        File video = new File(driver.app.getCacheDir(), "dance.mp4");
        Files.write(video.toPath(), "a dance clip".getBytes(StandardCharsets.UTF_8));
        // The file holds arbitrary text; only the registered facts make it an 8 s, 480 x 640
        // video, under the 10 s limit.
        videoFacts(video.getPath(), 480, 640, 8000);
        UploadCommentActivity upload = (UploadCommentActivity) answer(select, Intent.ACTION_GET_CONTENT, new Intent().setData(Uri.fromFile(video)));
        submitAnswer(upload);

        JSONObject answer = server.server.store.tasks.get(0).getJSONObject("answer");
        assertEquals(2, answer.getIntValue("mediaType"));
        assertArrayEquals(Files.readAllBytes(video.toPath()), stored(answer.getString("video")));
        // 640 comes from the registered first frame's height.
        assertEquals(640, answer.getIntValue("imageHeight"));
        assertEquals(900, host.getLongValue("charm"));

        PreviewVideoActivity preview = (PreviewVideoActivity) viewFinished(tasks);
        assertEquals(answer.getString("video"), preview.getIntent().getStringExtra(IntentKeys.pathAltKey));
        driver.idle();
        // The player created in the preview's container is expected to be playing after the looper
        // is idled.
        assertTrue(((IjkVideoView) ((ViewGroup) preview.findViewById(R.id.fl_container)).getChildAt(0)).isPlaying());
    }

    @Test
    public void aPostWithoutTextWithoutMediaOrWithAVideoOverTenSecondsIsNotSent() throws Exception {
        Activity home = startOnMineTab();
        openPostDialog(home);
        // A 10 x 10 photo is attached but no text is typed, so the text check fails first.
        UploadCommentActivity upload = (UploadCommentActivity) answer(choose(R.id.btn_choice_from_photo), Intent.ACTION_GET_CONTENT,
                new Intent().setData(Uri.fromFile(photo("cat.png", 10, 10))));
        submit(upload);
        // The text check runs first: with media attached and no text, this toast appears.
        assertEquals("发布的文本不能为空!", ShadowToast.getTextOfLatestToast());

        ((EditText) upload.findViewById(R.id.et_content)).setText("我的猫");
        // With text typed and the media removed, the media check is what fails next.
        tap(upload.findViewById(R.id.iv_push_close));
        submit(upload);
        assertEquals("发布的视频或图片不能为空!", ShadowToast.getTextOfLatestToast());
        // Both refusals leave the screen open, so the same upload screen is used for the next
        // attempt.
        assertFalse(upload.isFinishing());

        // With no media the content area opens the choices again: a 12 s video is too long.
        tap(upload.findViewById(R.id.rl_push_content_root));
        File video = new File(driver.app.getCacheDir(), "long.mp4");
        Files.write(video.toPath(), "a long clip".getBytes(StandardCharsets.UTF_8));
        // 12000 ms is over the 10 s limit, so the duration check refuses it.
        videoFacts(video.getPath(), 480, 640, 12000);
        // The result is assigned to upload again because answer returns whichever screen follows
        // the pick.
        upload = (UploadCommentActivity) answer(choose(R.id.btn_choice_from_video), Intent.ACTION_GET_CONTENT, new Intent().setData(Uri.fromFile(video)));
        ((EditText) upload.findViewById(R.id.et_content)).setText("跳舞");
        submit(upload);
        assertEquals("视频长度大于10s,不能上传!", ShadowToast.getTextOfLatestToast());
        // None of the three refused attempts reached the server, so the store holds no essays.
        assertTrue(server.server.store.essays.isEmpty());
    }
}
