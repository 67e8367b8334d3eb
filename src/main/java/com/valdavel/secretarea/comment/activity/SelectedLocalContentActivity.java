/*
 * Gets one media item and forwards it to UploadCommentActivity. The starter passes a choice and an
 * optional task id. init() either launches the system video recorder into a new file, or opens a
 * Matisse picker for videos or for images; any other choice finishes at once. onActivityResult()
 * takes the recorded file or the first picked path and starts the upload screen with an avatar
 * flag that is true only for the image choice, plus the task id when present. It then finishes in
 * every case. The recording file's path survives recreation through the saved-state bundle.
 */
package com.valdavel.secretarea.comment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.util.CollectionUtils;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.utils.MatisseImageEngine;
import com.valdavel.secretarea.utils.UriUtils;
import com.valdavel.secretarea.utils.VideoFileFactory;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.List;

public class SelectedLocalContentActivity extends BaseActivity {
    private static final String VIDEO_FILE_KEY = "videoFile";
    /**
     * Kept in a field because init() takes no arguments and reads the restored bundle from here.
     */
    private Bundle savedState;
    private File videoFile;
    private int mediaType;
    private String comment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the recording target so that a recreated activity can still find the file the
        // recorder writes into.
        if (videoFile != null) {
            outState.putString(VIDEO_FILE_KEY, videoFile.getPath());
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_selected_local_content);
    }

    @Override
    public void init() {
        Bundle data = this.getIntent().getExtras();
        if (null == data) {
            return;
        }
        // A missing choice reads as 0 and falls through to finish(), unless one of the request
        // codes is 0.
        mediaType = data.getInt(IntentKeys.choiceKey);
        // Holds the task id extra; it is null when the starter got an empty id.
        comment = data.getString(IntentKeys.taskIdKey);

        if (mediaType == IntentKeys.requestCodePhoto) {
            String savedPath = savedState == null ? null : savedState.getString(VIDEO_FILE_KEY);
            // After recreation the file is restored from the saved path and no second capture is
            // launched.
            if (savedPath != null) {
                videoFile = new File(savedPath);
                return;
            }
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            videoFile = VideoFileFactory.createVideoFile();
            // EXTRA_OUTPUT makes the recorder write into videoFile, and the duration-limit extra
            // caps recording at 10 seconds.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.getUriForFile(this, videoFile));
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
            startActivityForResult(intent, IntentKeys.requestCodePhoto);
        } else if (mediaType == IntentKeys.requestCodeCover) {
            // Video picker limited to MP4, QuickTime and 3GPP; its result returns under
            // requestCodeCover.
            Matisse.from(this)
                .choose(MimeType.of(MimeType.MP4, MimeType.QUICKTIME,MimeType.THREEGPP))
                .a(true)
                .b(true)
                .b(1)
                .thumbnailScale(0.85f)
                .imageEngine(new MatisseImageEngine())
                .a(R.style.Matisse_Dracula)
                .c(IntentKeys.requestCodeCover);
        } else if (mediaType == IntentKeys.requestCodeAvatar) {
            // The same picker limited to JPEG, PNG and GIF images; its result returns under
            // requestCodeAvatar.
            Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF))
                .a(true)
                .b(true)
                .b(1)
                .thumbnailScale(0.85f)
                .imageEngine(new MatisseImageEngine())
                .a(R.style.Matisse_Dracula)
                .c(IntentKeys.requestCodeAvatar);
        } else {
            this.finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IntentKeys.requestCodeCover && resultCode == RESULT_OK && data != null) {
            List<String> result = Matisse.a(data);
            // Only the first picked path is used; an empty list or a blank path forwards nothing.
            if (CollectionUtils.isNotEmpty(result) && !TextUtils.isEmpty(result.get(0))) {
                if (!TextUtils.isEmpty(comment)) {
                    UploadCommentActivity.startUploadCommentActivity(this, false, result.get(0), comment);
                } else {
                    UploadCommentActivity.startUploadCommentActivity(this, false, result.get(0));
                }
            }
        } else if (requestCode == IntentKeys.requestCodePhoto && resultCode == RESULT_OK) {
            // The path comes from the field rather than the result intent, because the recorder
            // wrote to the file given in EXTRA_OUTPUT.
            if (!TextUtils.isEmpty(comment)) {
                UploadCommentActivity.startUploadCommentActivity(this, false, videoFile.getPath(), comment);
            } else {
                UploadCommentActivity.startUploadCommentActivity(this, false, videoFile.getPath());
            }

        } else if (requestCode == IntentKeys.requestCodeAvatar && resultCode == RESULT_OK) {
            List<String> result = Matisse.a(data);
            if (CollectionUtils.isNotEmpty(result) && !TextUtils.isEmpty(result.get(0))) {
                if (!TextUtils.isEmpty(comment)) {
                    // true marks the image-picker result; both video paths pass false.
                    UploadCommentActivity.startUploadCommentActivity(this, true, result.get(0), comment);
                } else {
                    UploadCommentActivity.startUploadCommentActivity(this, true, result.get(0));
                }
            }
        }

        // Runs for every result, including a cancel, so this activity does not stay on screen
        // after its one request.
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes the activity at once, and the default key handling still runs
            // afterwards.
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void startSelectContentActivity(Context context, int choice, String taskId) {
        Intent intent = new Intent(context, SelectedLocalContentActivity.class);
        Bundle bundle = new Bundle();
        // An empty task id is left out, so init() reads null and the shorter upload starter is
        // used.
        if(!TextUtils.isEmpty(taskId)) {
            bundle.putString(IntentKeys.taskIdKey, taskId);
        }
        bundle.putInt(IntentKeys.choiceKey, choice);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
