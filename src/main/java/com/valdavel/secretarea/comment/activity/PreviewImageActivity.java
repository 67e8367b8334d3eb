/*
 * Shows one image full screen in a zoomable view and closes when the close button is tapped. The
 * static starter stores the URL under IntentKeys.pathAltKey, and init() reads it back. showImage()
 * then builds a fresh PhotoView that fills the container and hands it to ImageLoader2 with that
 * URL.
 */
package com.valdavel.secretarea.comment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.chrisbanes.photoview.PhotoView;
import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.image.ImageLoader2;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.config.IntentKeys;

public class PreviewImageActivity extends BaseActivity {
    /**
     * Not bound from the layout; showImage() creates it in code each time it runs.
     */
    PhotoView photoView;
    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_preview_image);
    }

    @Override
    public void init() {
        Bundle data = this.getIntent().getExtras();
        // Without extras nothing is loaded, and the container keeps whatever the layout put in it.
        if (data == null) {
            return;
        }
        imageUrl = data.getString(IntentKeys.pathAltKey);
        showImage();
    }

    private void showImage() {
        photoView = new PhotoView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        photoView.setLayoutParams(layoutParams);
        // Clearing first keeps the container to a single child even if showImage() runs more than
        // once.
        mFlContainer.removeAllViews();
        mFlContainer.addView(photoView);
        ImageLoader2.builder().withContext(this).withTarget(photoView).withUrl(imageUrl).build().display();
    }

    /**
     * Only iv_close is wired to this method by the binding class, so any other id falls through
     * and does nothing.
     */
    @OnClick
    void click(View view) {
        if (view.getId() == R.id.iv_close) {
            finish();
        }
    }

    /**
     * The key written here must match the one init() reads, or the activity opens empty.
     */
    public static void startPreviewImageActivity(Context context, String imageUrl) {
        Intent intent = new Intent(context, PreviewImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(IntentKeys.pathAltKey, imageUrl);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
