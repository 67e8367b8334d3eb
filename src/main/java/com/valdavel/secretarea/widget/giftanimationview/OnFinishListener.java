/*
 * Callback a gift row calls with itself once its fade-out ends.
 */
package com.valdavel.secretarea.widget.giftanimationview;

public interface OnFinishListener {
    void onFinish(GiftSendAnimationLayout animLayout);
}
