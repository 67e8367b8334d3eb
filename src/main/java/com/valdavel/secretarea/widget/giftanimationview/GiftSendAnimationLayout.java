/*
 * Shows one gift as an animated row: the text block slides in, then the icon, then a label counts
 * up through precomputed steps with a scale pulse on each step, and finally the whole row fades
 * out and reports itself to its OnFinishListener. bindGift sets the listener, builds the steps
 * from the gift's count and loads the icon with Glide, and play runs only once the icon is ready.
 * The animators are built on the first play and reused after that, and stop cancels all of them.
 * currentStep ties the label text to the scale animator's repeats.
 */
package com.valdavel.secretarea.widget.giftanimationview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.bean.GiftConfigBean;
import com.valdavel.secretarea.utils.StringUtils;

import java.util.ArrayList;

public class GiftSendAnimationLayout extends RelativeLayout {
    @BindView(R.id.ll_text)
    LinearLayout mLlText;
    @BindView(R.id.tv_gift_name)
    TextView mTvGiftName;
    @BindView(R.id.iv_gift_icon)
    ImageView mIvGiftIcon;
    @BindView(R.id.tv_gift_size)
    TextView mTvGiftSize;

    /**
     * Runs the two scale animators together as one pulse sequence; its end starts the fade.
     */
    private AnimatorSet animatorSet;
    private ObjectAnimator textAnimator;
    private ObjectAnimator iconAnimator;
    private OnFinishListener listener;
    /**
     * Holds the default of 1 until bindGift replaces it with the gift's count.
     */
    private int animCount = 1;
    /**
     * Guards setupAnimations so the animators are built only once per row.
     */
    private boolean prepared = false;
    /**
     * Values the label shows in order, one per pulse; the first entry is shown before any repeat.
     */
    private ArrayList<Integer> countSteps = new ArrayList<>();

    public void setListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public GiftSendAnimationLayout(Context context) {
        this(context, null);
    }

    public GiftSendAnimationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftSendAnimationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_anim_gift_send, this);
        ButterKnife.bind(this);
        ViewUtil.invisible(this);
    }

    private void setupAnimations() {
        // Start offsets use widths read at setup, so they stay fixed for later plays of this row;
        // the text block starts shifted left by its own width. The text starts at 500 ms and the
        // icon at 750 ms, each taking 400 ms, so the icon lands at 1150 ms.
        textAnimator = ObjectAnimator.ofFloat(mLlText, "translationX", -mLlText.getWidth(), 0).setDuration(400);
        textAnimator.setStartDelay(500);
        textAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                ViewUtil.show(GiftSendAnimationLayout.this);
                ViewUtil.hide(mIvGiftIcon);
                // A fade kept from an earlier play would hold the row transparent.
                GiftSendAnimationLayout.this.clearAnimation();
                GiftSendAnimationLayout.this.setAlpha(1f);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        final ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mTvGiftSize, "scaleX", 1.6f, 1f);
        final ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mTvGiftSize, "scaleY", 1.6f, 1f);
        scaleXAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                // Each repeat moves to the next step. Example: for steps [1, 10, 20, 30, 35] the
                // label starts at x 1, and the four repeats show 10, 20, 30 and 35.
                currentStep ++;
                if (currentStep < countSteps.size()) {
                    mTvGiftSize.setText("x " + countSteps.get(currentStep));
                }
            }
        });
        animatorSet = new AnimatorSet();
        // Duration set on the set applies to both scale animators, so each pulse lasts 300 ms and
        // the label springs from 1.6 back to 1 with an overshoot.
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new OvershootInterpolator(2f));
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The fade starts only after the last repeat, once the count has reached its final
                // value.
                if (fadeOutAnimation != null) {
                    startAnimation(fadeOutAnimation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        // Starting at -getRight() puts the icon's right edge on its parent's left edge, so it
        // slides in from fully out of view.
        iconAnimator = ObjectAnimator.ofFloat(mIvGiftIcon, "translationX", -mIvGiftIcon.getRight(), 0).setDuration(400);
        iconAnimator.setStartDelay(750);
        iconAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                ViewUtil.show(mIvGiftIcon);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (animatorSet != null) {
                    ViewUtil.show(mTvGiftSize);
                    // Repeat counts are set here from the current steps rather than at setup, so a
                    // row bound again pulses once per step of its own gift. Example: a count of 5
                    // gives 4 repeats, which is 5 pulses.
                    mTvGiftSize.setText("x " + countSteps.get(currentStep));
                    scaleXAnimator.setRepeatCount(countSteps.size() - 1);
                    scaleYAnimator.setRepeatCount(countSteps.size() - 1);
                    animatorSet.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        prepared = true;
        // With fill-after the row stays at zero alpha after the fade, until it is removed or the
        // next play's start listener clears it.
        fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setDuration(300);
        fadeOutAnimation.setFillAfter(true);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onFinish(GiftSendAnimationLayout.this);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Hides the count label so it appears only when counting begins. Counting starts again from the
     * first step, so a row bound again counts its own gift.
     */
    public void play() {
        // Setup waits for the first play, so the widths it reads come from the row as it is at
        // that moment.
        if (!prepared) {
            setupAnimations();
        }

        if (textAnimator != null) {
            currentStep = 0;
            ViewUtil.hide(mTvGiftSize);
            textAnimator.start();
            if (iconAnimator != null) {
                iconAnimator.start();
            }
        }
    }

    /**
     * Index into countSteps of the value on the label; play resets it to 0 and each scale repeat
     * advances it.
     */
    int currentStep = 0;
    /**
     * Created in setupAnimations, so it is null before the first play, which is why stop and the
     * set's end listener check it.
     */
    private AlphaAnimation fadeOutAnimation = null;

    /**
     * The set is cancelled before the fade: cancelling a running set can run its end listener,
     * which starts the fade, and the fade cancel that follows covers that.
     */
    public void stop() {
        if (textAnimator != null) {
            textAnimator.cancel();
        }
        if (iconAnimator != null) {
            iconAnimator.cancel();
        }
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (fadeOutAnimation != null) {
            fadeOutAnimation.cancel();
        }
    }

    /**
     * A null listener keeps the one already set, and an empty name leaves the name text unchanged.
     * The row plays only after Glide delivers the icon drawable.
     */
    public void bindGift(GiftConfigBean.Gift gift, OnFinishListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
        animCount = gift.getAnimCount();
        buildCountSteps(animCount);
        if (!StringUtils.isEmpty(gift.getName()) && mTvGiftName != null) {
            mTvGiftName.setText(gift.getName());
        }
        Glide.with(getContext()).load(gift.getIcon()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                mIvGiftIcon.setImageDrawable(resource);
                play();
            }
        });
    }

    /**
     * maxStep ends as the largest power of ten not above the count: 35 gives 10, 100 gives 100 and
     * 999 gives 100.
     */
    private void buildCountSteps(int animCount) {
        countSteps.clear();
        // 拿到最大数
        int maxStep = 1;
        while (animCount / maxStep >= 10) {
            maxStep *= 10;
        }
        // Counts up to 10 list every integer, so 4 gives [1, 2, 3, 4]; a count of zero or less
        // leaves the list empty.
        if (animCount <= 10) {
            int i = 1;
            while (i <= animCount) {
                countSteps.add(i++);
            }
        } else {
            int i = maxStep;
            countSteps.add(1);
            // An exact power of ten steps by the next lower power, so 100 gives 1, 10, 20 … 90,
            // 100 rather than 1, 100.
            if (animCount == i) {
                maxStep /= 10;
                i = maxStep;
            }
            // The loop stops below the count, so the count itself is added once at the end.
            // Example: 35 gives [1, 10, 20, 30, 35], and 11 gives [1, 10, 11].
            while (i < animCount) {
                countSteps.add(i);
                i += maxStep;
            }
            countSteps.add(animCount);
        }
    }
}
