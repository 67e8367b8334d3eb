package com.valdavel.secretarea.mine.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Show and hide animations of the floating call guide on a profile page. The guide fades in while
 * it slides up from below, and fades out while it slides back down. Each lasts 300 ms.
 */
public class FloatGuideAnimations {

    public static void show(final View target) {
        if (target == null) return;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(target, "alpha", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(target, "translationY", 100.0f, 0.0f));
        set.setDuration(300);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                target.setVisibility(View.VISIBLE);
            }
        });
        set.start();
    }

    public static void hide(final View target) {
        if (target == null) return;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(target, "alpha", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(target, "translationY", 0.0f, 100.0f));
        set.setDuration(300);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The guide leaves the layout only once it has faded out.
                target.setVisibility(View.GONE);
            }
        });
        set.start();
    }
}
