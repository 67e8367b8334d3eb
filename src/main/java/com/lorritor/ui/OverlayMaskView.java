/*
 * Paints a full-view background colour with a rounded guide rectangle inside it, and draws nothing
 * until setGuideAndRotation supplies that rectangle. showGuide cuts the rectangle out of a mask
 * layer. While the hint is visible, the rectangle is filled and carries centred text; otherwise it
 * is cleared with an XOR paint.
 */
package com.lorritor.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.lorritor.R;

public class OverlayMaskView extends View {
    private static final String TAG = "OverlayMaskView";
    private boolean guideShown;
    private float cornerRadius;
    private Rect guideRect;
    private RectF guideRectF;

    private Rect maskRect;
    private Paint cutoutPaint;
    private Paint backgroundPaint;
    private Paint streamPaint;
    private Paint textPaint;
    private Rect textBounds;

    private int streamBackgroundColor;
    private int backgroundColor;

    private boolean hintHidden = false;
    private String noAgreeText;

    public OverlayMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Renders the view in software, so the XOR paint used directly on the canvas combines with
        // this view's own pixels.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        noAgreeText = getResources().getString(R.string.super_no_agree);
        int cutoutColor = ActivityCompat.getColor(context, R.color.ocr_guideLayer_color);
        backgroundColor = ActivityCompat.getColor(context, R.color.ocr_video_backgroundColor);
        streamBackgroundColor = ActivityCompat.getColor(context, R.color.ocr_videoStream_backgroundColor);
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        maskRect = new Rect();
        cutoutPaint = new Paint();
        cutoutPaint.setAntiAlias(true);
        cutoutPaint.setColor(cutoutColor);
        // Under XOR, overlapping opaque source and destination pixels both drop out, so drawing
        // the guide with this paint punches a transparent hole.
        cutoutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);
        streamPaint = new Paint();
        streamPaint.setAntiAlias(true);
        streamPaint.setColor(streamBackgroundColor);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(ActivityCompat.getColor(context, R.color.ocr_needtoagree_titleColor));
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.ocr_needtoagree_fontSize));
        textBounds = new Rect();
    }

    public void showGuide() {
        guideShown = true;
        invalidate();
    }

    public void setHintHidden(boolean hintHidden) {
        this.hintHidden = hintHidden;
        invalidate();
    }

    /**
     * Reads getWidth and getHeight when called, so before layout maskRect stays 0 by 0 and no mask
     * is drawn. guideRect keeps the caller's Rect while guideRectF is copied now, so later edits
     * to that Rect move the text but not the shapes.
     */
    public void setGuideAndRotation(Rect guide) {
        guideRect = guide;
        guideRectF = new RectF(guideRect.left, guideRect.top, guideRect.right, guideRect.bottom);
        maskRect.left = 0;
        maskRect.top = 0;
        maskRect.right = getWidth();
        maskRect.bottom = getHeight();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (guideRect == null)
            return;

        canvas.drawColor(backgroundColor);

        if (guideShown) {
            // The separate layer keeps the XOR cut to the mask; after restore, the hole shows the
            // background colour already drawn underneath.
            int saveLayerCount = canvas.saveLayer(0, 0, getWidth(),
                    getHeight(), null, Canvas.ALL_SAVE_FLAG);
            canvas.drawRect(maskRect, backgroundPaint);
            canvas.drawRoundRect(guideRectF, cornerRadius, cornerRadius, cutoutPaint);
            canvas.restoreToCount(saveLayerCount);
        }

        if (!hintHidden) {
            streamPaint.setColor(streamBackgroundColor);
            streamPaint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(guideRectF, cornerRadius, cornerRadius, streamPaint);

            textPaint.getTextBounds(noAgreeText, 0, noAgreeText.length(), textBounds);
            // drawText takes a baseline, so textTop is the baseline. For example, guide top 100,
            // height 200 and text height 40 give a baseline of 220.
            int textLeft = guideRect.left + guideRect.width()/2 - textBounds.width()/2;
            int textTop = guideRect.top + guideRect.height()/2 + textBounds.height()/2;
            // The text is centred horizontally: guide left 50, width 300 and text width 120 give
            // 50 + 150 - 60 = 140.
            canvas.drawText(noAgreeText, textLeft, textTop, textPaint);
        } else {
            // With the hint hidden, the guide is XORed straight onto the canvas, clearing the
            // background there so what lies behind the view shows through.
            canvas.drawRoundRect(guideRectF, cornerRadius, cornerRadius, cutoutPaint);
        }
    }
}
