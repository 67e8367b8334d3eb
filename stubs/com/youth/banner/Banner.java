// Stand-in for youth Banner 1.x (com.youth.banner.Banner): shows one slide at a time, each made and filled by
// the image loader, turns to the next slide every few seconds while auto-play runs or on a horizontal swipe,
// and reports slide clicks.
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds every slide as a child and shows only the current one: show sets current and hides the
 * rest, and both the auto-play runnable and a swipe go through it, wrapping past either end.
 * Unlike Banner, which pages a ViewPager, slides switch at once, with no animation, and do not
 * follow the finger.
 */
public class Banner extends FrameLayout {
    private static final long DELAY_MS = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<View> slides = new ArrayList<>();
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private int bannerStyle;
    private int current;
    private boolean autoPlaying;
    private float downX;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (autoPlaying && slides.size() > 1) {
                show((current + 1) % slides.size());
                handler.postDelayed(this, DELAY_MS);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        return this;
    }

    /** Style 0 shows no indicator; 1 shows the slide indicator. This stand-in draws no indicator. */
    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Builds one view per image through the loader, shows the first and starts auto-play. */
    public Banner start() {
        stopAutoPlay();
        removeAllViews();
        slides.clear();
        for (int i = 0; i < images.size(); i++) {
            final int position = i;
            View view = imageLoader != null ? imageLoader.createImageView(getContext()) : null;
            if (view == null) {
                view = new ImageView(getContext());
            }
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(i), view);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            slides.add(view);
        }
        show(0);
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        handler.removeCallbacks(turn);
        autoPlaying = true;
        handler.postDelayed(turn, DELAY_MS);
    }

    public void stopAutoPlay() {
        autoPlaying = false;
        handler.removeCallbacks(turn);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /** A horizontal swipe turns to the next or the previous slide. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A press does not pause auto-play here; Banner stops auto-play on a press and restarts it
        // on release.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && slides.size() > 1) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                show((current + (dx < 0 ? 1 : slides.size() - 1)) % slides.size());
            }
        }
        return true;
    }

    private void show(int position) {
        current = position;
        for (int i = 0; i < slides.size(); i++) {
            slides.get(i).setVisibility(i == position ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
