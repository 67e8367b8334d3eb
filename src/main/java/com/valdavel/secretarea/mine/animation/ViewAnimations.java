/*
 * Pops a view in or out while turning a second view, by running an AnimatorSet of four 100 ms
 * animators in parallel: scale X and Y between 0 and 1, alpha between 0 and 1, and a rotation of
 * the other view between 0 and -45 degrees. showWithAnimation makes the target visible as the set
 * starts, and hideWithAnimation sets it GONE once the set ends. buildShowAnimator and
 * buildHideAnimator assemble the sets, and each gets its rotation part from rotate.
 */
package com.valdavel.secretarea.mine.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class ViewAnimations {
    public static void showWithAnimation(View source, View target) {

        // A null target returns before anything is built, so the source view is not rotated
        // either.
        if (target == null) return;

        AnimatorSet bouncer = buildShowAnimator(target, source);

        bouncer.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Visibility is switched on only when the set starts; because scale and alpha
                // begin at 0, the view does not flash at full size first.
                target.setVisibility(View.VISIBLE);
                // A measure spec of 0 means UNSPECIFIED with size 0, so the view works out the
                // size it wants without any limit from its parent.
                target.measure(0, 0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // ignored
            }
        });

        bouncer.start();

    }


    public static void hideWithAnimation(View source, View target) {
        AnimatorSet bouncer = buildHideAnimator(target, source);

        bouncer.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // ignored
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE is set after the fade has reached alpha 0, so the view stops taking layout
                // space only once it is already invisible.
                target.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // ignored
            }
        });

        bouncer.start();
    }

    public static ObjectAnimator rotate(View target, float start, float end) {
        ObjectAnimator rotateAnimation = ObjectAnimator.ofFloat(
                target, "rotation", start, end);

        // The pivot is placed at the centre, using integer division, so the view spins in place: a
        // 45 px wide view gets a pivot X of 22.
        target.setPivotX(target.getWidth() / 2);
        target.setPivotY(target.getHeight() / 2);

        rotateAnimation.setDuration(100);

        return rotateAnimation;
    }

    public static AnimatorSet buildShowAnimator(View target, View toRotate) {
        AnimatorSet bouncer = new AnimatorSet();

        ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(
                target, "scaleX", 0.0f, 1.0f);

        // Pivots belong to the view and not to the animator, so this one pair serves both scale
        // animators. Scaling grows from or shrinks toward a point 40 px in from the bottom-right
        // corner: a 300×200 view scales around (260, 160).
        target.setPivotX(target.getWidth() - 40);
        target.setPivotY(target.getHeight() - 40);

        scaleXAnimation.setDuration(100);
        ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(
                target, "scaleY", 0.0f, 1.0f);

        target.setPivotX(target.getWidth() - 40);
        target.setPivotY(target.getHeight() - 40);

        scaleYAnimation.setDuration(100);

        ObjectAnimator bounceAnimation = ObjectAnimator.ofFloat(
                target, "alpha", 0.0f, 1.0f);

        bounceAnimation.setDuration(100);
        // The show set turns the other view 45 degrees counter-clockwise, and the hide set turns
        // it back from -45 to 0.
        ObjectAnimator rotateAnimation = rotate(toRotate, 0.0f, -45.0f);
        // All four animators start together and last 100 ms each, so they also finish together and
        // the end listener fires once.
        bouncer.playTogether(scaleXAnimation, scaleYAnimation, bounceAnimation, rotateAnimation);

        return bouncer;
    }

    public static AnimatorSet buildHideAnimator(View target, View toRotate) {
        AnimatorSet bouncer = new AnimatorSet();

        ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(
                target, "scaleX", 1.0f, 0.0f);

        target.setPivotX(target.getWidth() - 40);
        target.setPivotY(target.getHeight() - 40);

        scaleXAnimation.setDuration(100);
        ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(
                target, "scaleY", 1.0f, 0.0f);

        target.setPivotX(target.getWidth() - 40);
        target.setPivotY(target.getHeight() - 40);

        scaleYAnimation.setDuration(100);

        ObjectAnimator bounceAnimation = ObjectAnimator.ofFloat(
                target, "alpha", 1.0f, 0.0f);

        bounceAnimation.setDuration(100);
        ObjectAnimator rotateAnimation = rotate(toRotate, -45.0f, 0.0f);
        bouncer.playTogether(scaleXAnimation, scaleYAnimation, bounceAnimation, rotateAnimation);

        return bouncer;
    }
}
