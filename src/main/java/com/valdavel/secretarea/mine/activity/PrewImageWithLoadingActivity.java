/*
 * Shows one image, given as a URL in the launch intent, full screen in a zoomable PhotoView.
 * startPrewImageActivity puts the URL into the extras, and init reads it back. When the URL is not
 * empty, init shows a loading HUD and has Glide load the image into the view. The HUD is dismissed
 * when loading succeeds; on failure the failure text replaces the image. Tapping the image or the
 * root layout closes the screen.
 */
package com.valdavel.secretarea.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.util.HandlerUtils;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.utils.StringUtils;

/**
 * 带加载状态的图片预览界面
 */
public class PrewImageWithLoadingActivity extends BaseActivity {

    @BindView(R.id.pv_preview_image)
    PhotoView mPvPreviewImage;

    @BindView(R.id.tv_load_fail)
    TextView mTvLoadFail;

    /**
     * URL read from the intent in init. It stays null when the intent has no extras, and then
     * nothing is loaded.
     */
    private String imageUrl;
    /**
     * Stores the URL under IntentKeys.pathAltKey, the same key init reads back.
     */
    public static void startPrewImageActivity(Context context, String imageUrl) {
        Intent intent = new Intent(context, PrewImageWithLoadingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(IntentKeys.pathAltKey, imageUrl);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_prew_image_with_loading);
    }

    @Override
    public void init() {
        if(getIntent()!=null && getIntent().getExtras()!=null){
            imageUrl = getIntent().getExtras().getString(IntentKeys.pathAltKey);
        }
        // An empty or missing URL skips loading entirely, so no HUD is shown and the views keep
        // their inflated visibility.
        if(!StringUtils.isEmpty(imageUrl)){
            getSvProgressHud().showWithStatus("加载中");
            Glide.with(this).load(imageUrl).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // The HUD and visibility changes are posted through HandlerUtils instead of
                    // running inline in Glide's failure callback.
                    HandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            getSvProgressHud().dismissImmediately();
                            ViewUtil.show(mTvLoadFail);
                            ViewUtil.hide(mPvPreviewImage);
                        }
                    });
                    // Returning false lets Glide go on with its normal failure handling on the
                    // target, such as any error placeholder.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    getSvProgressHud().dismissImmediately();
                    // Returning false lets Glide set the drawable on mPvPreviewImage itself. Only
                    // the HUD is handled here.
                    return false;
                }
            }).into(mPvPreviewImage);
        }
    }

    @OnClick
    void click(View view) {
        switch (view.getId()) {
            // Both ids close the screen, so a tap on the background or on the image dismisses the
            // preview.
            case R.id.rl_root:
            case R.id.pv_preview_image:
                finish();
                break;
        }
    }
}
