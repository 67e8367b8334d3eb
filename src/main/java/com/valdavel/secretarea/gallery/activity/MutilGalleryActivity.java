/*
 * Lets the user pick local media through the Matisse picker, either up to nine images or a single
 * video, and hands the chosen paths to a caller-supplied TagsSelectListener. One of the static
 * startGalleryActivity methods stores the listener in a static field and launches the activity
 * with a mode in its extras. init opens the picker for that mode, and onActivityResult delivers
 * the paths to the listener. finish then clears the listener, so each launch needs its own
 * listener.
 */
package com.valdavel.secretarea.gallery.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.util.CollectionUtils;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.gallery.MediaDurationFilter;
import com.valdavel.secretarea.mine.listener.TagsSelectListener;
import com.valdavel.secretarea.utils.MatisseImageEngine;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * 图库、视频多选
 */
public class MutilGalleryActivity extends BaseActivity {

    /**
     * Static so the static launcher can set it before the activity exists. It is shared by every
     * instance and cleared in finish.
     */
    private static TagsSelectListener listener;
    private int mediaType;
    private boolean trimVideo;  // 是否按视频时长过滤

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_selected_local_content);
    }

    @Override
    public void init() {
        Bundle bundle = getIntent().getExtras();
        if(bundle == null) {
            finish();
            return;
        }
        // The mode read here must be requestCodeFirst for images or requestCodeSecond for video;
        // any other value finishes the activity at once.
        mediaType = bundle.getInt(IntentKeys.choiceKey);
        trimVideo = bundle.getBoolean(IntentKeys.filterKey,false);
        if(mediaType == IntentKeys.requestCodeFirst) {
            // Image mode allows JPEG, PNG and GIF. The request code given last is the one
            // onActivityResult matches for the image branch.
            Matisse.from(MutilGalleryActivity.this).choose(MimeType.of(MimeType.JPEG,MimeType.PNG,MimeType.GIF))
                    .a(true).b(true).b(9).thumbnailScale(0.85f)
                    .imageEngine(new MatisseImageEngine()).a(R.style.Matisse_Dracula)
                    .c(IntentKeys.requestCodeFirst);
        }else if(mediaType == IntentKeys.requestCodeSecond){
            SelectionCreator tempBuilder = Matisse.from(MutilGalleryActivity.this).choose(MimeType.of(MimeType.MP4, MimeType.QUICKTIME, MimeType.THREEGPP))
                    .a(true).b(true).b(1).thumbnailScale(0.85f)
                    .imageEngine(new MatisseImageEngine()).a(R.style.Matisse_Dracula);
            // trimVideo is true only when the launch set filterKey, which only the two-argument
            // startGalleryActivity does.
            if(trimVideo){
                // Adds a MediaDurationFilter with bounds of 5*1000 = 5000 and 11*1000 = 11000.
                tempBuilder.a(new MediaDurationFilter(5*1000,11*1000));
            }
            tempBuilder.c(IntentKeys.requestCodeSecond);
        }else{
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled pick delivers nothing. The image branch passes
        // the list on even if it is empty, while the video branch skips empty lists.
        if(resultCode == -1 && requestCode == IntentKeys.requestCodeFirst){
            List<String> paths = Matisse.a(data);
            if(listener != null){
                listener.onTagsSelected((ArrayList) paths);
            }
        }else if(resultCode == -1 && requestCode == IntentKeys.requestCodeSecond){
            List<String> paths = Matisse.a(data);
            if(CollectionUtils.isNotEmpty(paths)){
                if(listener != null){
                    listener.onTagsSelected((ArrayList) paths);
                }
            }
        }
        // Finishes whatever the outcome, which also clears the static listener.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(event.getAction() == 4) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // Clearing here means a later launch that passes a null listener gets no callback, because
        // the launchers only overwrite the field when given a non-null listener.
        if(listener != null){
            listener = null;
        }
    }

    /**
     * 启动本地相册Activity
     */
    public static void startGalleryActivity(Context context, int mediaType,TagsSelectListener l){
        if(l!=null){
            listener = l;
        }
        Intent intent = new Intent(context,MutilGalleryActivity.class);
        Bundle bundle = new Bundle();
        // No filterKey is put here, so trimVideo stays false for either mode.
        bundle.putInt(IntentKeys.choiceKey, mediaType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 启动本地相册Activity
     */
    public static void startGalleryActivity(Context context,TagsSelectListener l){
        if(l!=null){
            listener = l;
        }
        Intent intent = new Intent(context,MutilGalleryActivity.class);
        Bundle bundle = new Bundle();
        // Always opens the video picker with the duration filter switched on.
        bundle.putInt(IntentKeys.choiceKey, IntentKeys.requestCodeSecond);
        bundle.putBoolean(IntentKeys.filterKey,true);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
