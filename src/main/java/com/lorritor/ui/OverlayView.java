/*
 * Draws a camera guide overlay: a translucent gradient and a rounded outline over the guide frame,
 * highlighted edge segments for the sides that DetectionInfo reports, and an optional scan line.
 * Callers pass the preview rectangle with setCameraPreviewRect before setPreviewFrame, because the
 * gradient drawable and border path are only built when the preview rectangle is already set.
 * setDetectionInfo stores the latest detection and redraws. setLaserLine and setScanning switch
 * the scan line on. While scanning, each onDraw advances the line in moveLaser and schedules the
 * next redraw of the frame area, so the animation keeps itself running.
 */
package com.lorritor.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorritor.R;
import com.lianlian.face.DetectionInfo;

/**
 * 带遮罩的view
 */

public class OverlayView extends View {
    private final static String TAG = OverlayView.class.getSimpleName();

    /**
     * One paint, reused for the outline, the edge highlights and the laser; onDraw resets its
     * width, colour and style before each use.
     */
    private final Paint strokePaint;
    private int          guideColor;
    private int          highlightColor;
    private DetectionInfo detectionInfo;
    /**
     * Fill used for a single frame when highlightPending is set; it has the same preview
     * background colour as idleFillPaint.
     */
    private final Paint    detectedFillPaint;
    private final Paint    idleFillPaint;
    private       Rect     frameRect;
    /**
     * Current top of the scan line in view pixels; 0 means it has not been placed yet, and
     * moveLaser then starts it at the frame top.
     */
    private       int      laserY;
    private       RectF    frameRectF;
    private float  cornerRadius;
    /**
     * Milliseconds between animation frames, computed once in moveLaser from the first frame
     * height and then cached.
     */
    private long   scanDelay;
    private long   scanStep;
    private Bitmap laserBitmap;
    private int laserLineResId;
    private Rect laserRect;
    private Path borderPath;
    private Rect cameraPreviewRect;
    private LinearGradient scanGradient;
    /**
     * Corner flags, clockwise from top-left (0 top-left, 1 top-right, 2 bottom-right, 3
     * bottom-left); a corner is set only when both of its adjacent edges are detected.
     */
    private boolean[] cornerEdges;
    /**
     * Side flags in clockwise order: top, right, bottom, left.
     */
    private boolean[] sideEdges;
    private GradientDrawable gradientDrawable;
    private int laserHeight;

    /**
     * Indexed by rotation / 90, so 0, 90, 180 and 270 degrees select top-to-bottom, left-to-right,
     * bottom-to-top and right-to-left.
     */
    private final static GradientDrawable.Orientation[] ORIENTATIONS = new GradientDrawable.Orientation[]{
            GradientDrawable.Orientation.TOP_BOTTOM,
            GradientDrawable.Orientation.LEFT_RIGHT,
            GradientDrawable.Orientation.BOTTOM_TOP,
            GradientDrawable.Orientation.RIGHT_LEFT
    };

    /**
     * 为true时，下次绘制使用检测到时的填充画笔
     */
    private boolean highlightPending;

    /**
     * 是否画扫描框中的线
     */
    private boolean laserLine = false;
    /**
     * 是否以扫描动画的形式显示
     */
    private boolean scanning = false;

    public OverlayView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Draws this view through a software layer instead of the hardware-accelerated path.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        guideColor = ContextCompat.getColor(context, R.color.ocr_guideLayer_color);
        highlightColor = ContextCompat.getColor(context, R.color.ocr_guideLayer_highlight_color);
        int previewBgColor = ContextCompat.getColor(context, R.color.ocr_video_backgroundColor);

        detectedFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        detectedFillPaint.clearShadowLayer();
        detectedFillPaint.setStyle(Paint.Style.FILL);
        detectedFillPaint.setColor(previewBgColor);

        idleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        idleFillPaint.clearShadowLayer();
        idleFillPaint.setStyle(Paint.Style.FILL);
        idleFillPaint.setColor(previewBgColor);

        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        // 圆角半径默认12dp
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, displayMetrics);

        // The line moves 2.5dp per frame; 5dp is only the initial laser height, and drawLaser
        // replaces it with the bitmap height once a bitmap is drawn.
        scanStep = dpToPx(context, 2.5f);
        laserHeight = dpToPx(context, 5f);

        laserRect = new Rect();

    }

    /**
     * 设置检测信息.
     *
     * @param detectionInfo 检测信息
     */
    public void setDetectionInfo(DetectionInfo detectionInfo) {
        // A null argument is ignored, so the previous detection stays on screen.
        if (detectionInfo != null) {
            this.detectionInfo = detectionInfo;

            // Both flag arrays are allocated once and then overwritten on each call.
            if (cornerEdges == null) {
                cornerEdges = new boolean[4];
            }
            cornerEdges[0] = this.detectionInfo.leftEdge && this.detectionInfo.topEdge;
            cornerEdges[1] = this.detectionInfo.topEdge && this.detectionInfo.rightEdge;
            cornerEdges[2] = this.detectionInfo.rightEdge && this.detectionInfo.bottomEdge;
            cornerEdges[3] = this.detectionInfo.bottomEdge && this.detectionInfo.leftEdge;

            if (sideEdges == null) {
                sideEdges = new boolean[4];
            }
            sideEdges[0] = this.detectionInfo.topEdge;
            sideEdges[1] = this.detectionInfo.rightEdge;
            sideEdges[2] = this.detectionInfo.bottomEdge;
            sideEdges[3] = this.detectionInfo.leftEdge;


            invalidate();
        }
    }

    public void setCameraPreviewRect(Rect cameraPreviewRect) {
        this.cameraPreviewRect = cameraPreviewRect;
    }

    /**
     * Takes the guide frame in view pixels and the camera rotation in degrees. The rotation must
     * be non-negative, since -90 gives index -1 and throws. Example: rotation 270 gives (270 / 90)
     * % 4 = 3, which selects RIGHT_LEFT.
     */
    public void setPreviewFrame(Rect guideBounds, int rotation) {
        this.frameRect = guideBounds;
        this.frameRectF = new RectF(frameRect.left, frameRect.top, frameRect.right, frameRect.bottom);
        if (cameraPreviewRect != null) {
            GradientDrawable.Orientation orientation = ORIENTATIONS[(rotation / 90) % 4];
            gradientDrawable = new GradientDrawable(orientation, new int[]{Color.WHITE, Color.BLACK});
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gradientDrawable.setBounds(frameRect);
            gradientDrawable.setCornerRadius(cornerRadius);
            // An alpha of 80 out of 255 keeps the gradient mostly see-through over the preview.
            gradientDrawable.setAlpha(80);

            borderPath = new Path();
        }

        // The shader is built only on the first call, so its width comes from the first frame
        // passed in.
        if (scanGradient == null) {
            scanGradient = new LinearGradient(0, 0, frameRect.width(), 0,
                    new int[]{Color.parseColor("#b4b4b6"), Color.parseColor("#ffffff"), Color.parseColor("#b4b4b6")},
                    new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP);
        }

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (frameRect != null) {
            if (cameraPreviewRect == null) {
                // Without a preview rectangle nothing is drawn, which also keeps the gradient
                // drawable from being used before it is built.
                return;
            }

            canvas.save();

            // region 绘制矩形高亮背景
            gradientDrawable.draw(canvas);
            // highlightPending is cleared right after use, so the detected fill lasts for one
            // frame only.
            if (detectionInfo != null && highlightPending) {
                canvas.drawPath(borderPath, detectedFillPaint);
                highlightPending = false;
            } else {
                canvas.drawPath(borderPath, idleFillPaint);
            }
            // endregion

            strokePaint.clearShadowLayer();
            strokePaint.setStrokeWidth(4);
            strokePaint.setColor(guideColor);
            strokePaint.setStyle(Paint.Style.STROKE);
            canvas.drawRoundRect(frameRectF, cornerRadius, cornerRadius, strokePaint);

            // The laser is drawn first and then moved, so each frame shows the position computed
            // on the frame before.
            if (laserLine) {

                drawLaser(canvas);
                moveLaser();

            }

            strokePaint.clearShadowLayer();
            strokePaint.setStrokeWidth(4);
            strokePaint.setColor(highlightColor);

            // Each detected edge draws its straight segment plus the 45-degree half of both
            // adjacent corner arcs that touches it. Two detected neighbouring edges therefore
            // close a full 90-degree corner. Angles run clockwise from the positive x axis, so the
            // top-left corner spans 180 to 270 degrees.
            if (detectionInfo != null) {
                //画edge部分
                //top
                if (detectionInfo.topEdge) {
                    //预留4个4分之一圆半径
                    canvas.drawLine(frameRect.left + cornerRadius, frameRect.top, frameRect.right - cornerRadius, frameRect.top, strokePaint);
                    // The corner oval is twice the radius, using the radius truncated to an int
                    // before doubling; a radius of 31.5px gives a 62px oval. This arc covers 225
                    // to 270 degrees, the upper half of the top-left corner.
                    canvas.drawArc(toRectF(frameRect.left, frameRect.top, frameRect.left + ((int) cornerRadius * 2), frameRect.top + ((int) cornerRadius * 2)), 225, 45, false, strokePaint);
                    canvas.drawArc(toRectF(frameRect.right - ((int) cornerRadius * 2), frameRect.top, frameRect.right, frameRect.top + ((int) cornerRadius * 2)), 270, 45, false, strokePaint);
                }

                //bottom
                if (detectionInfo.bottomEdge) {
                    canvas.drawLine(frameRect.left + cornerRadius, frameRect.bottom, frameRect.right - cornerRadius, frameRect.bottom, strokePaint);
                    // Bottom-left corner from 90 to 135 degrees; the left edge draws the other
                    // half, 135 to 180.
                    canvas.drawArc(toRectF(frameRect.left, frameRect.bottom - ((int) cornerRadius * 2), frameRect.left + ((int) cornerRadius * 2), frameRect.bottom), 90, 45, false, strokePaint);
                    // Bottom-right corner from 45 to 90 degrees; the right edge draws 0 to 45.
                    canvas.drawArc(toRectF(frameRect.right - ((int) cornerRadius * 2), frameRect.bottom - ((int) cornerRadius * 2), frameRect.right, frameRect.bottom), 45, 45, false, strokePaint);
                }

                //left
                if (detectionInfo.leftEdge) {
                    canvas.drawLine(frameRect.left, frameRect.top + cornerRadius, frameRect.left, frameRect.bottom - cornerRadius, strokePaint);
                    // Upper-left corner half, 180 to 225 degrees, completing the 225 to 270 part
                    // drawn for the top edge.
                    canvas.drawArc(toRectF(frameRect.left, frameRect.top, frameRect.left + ((int) cornerRadius * 2), frameRect.top + ((int) cornerRadius * 2)), 180, 45, false, strokePaint);
                    canvas.drawArc(toRectF(frameRect.left, frameRect.bottom - ((int) cornerRadius * 2), frameRect.left + ((int) cornerRadius * 2), frameRect.bottom), 135, 45, false, strokePaint);
                }

                //right
                if (detectionInfo.rightEdge) {
                    canvas.drawLine(frameRect.right, frameRect.top + cornerRadius, frameRect.right, frameRect.bottom - cornerRadius, strokePaint);
                    // Top-right corner from 315 to 360 degrees, meeting the 270 to 315 arc drawn
                    // for the top edge.
                    canvas.drawArc(toRectF(frameRect.right - ((int) cornerRadius * 2), frameRect.top, frameRect.right, frameRect.top + ((int) cornerRadius * 2)), 315, 45, false, strokePaint);
                    canvas.drawArc(toRectF(frameRect.right - ((int) cornerRadius * 2), frameRect.bottom - ((int) cornerRadius * 2), frameRect.right, frameRect.bottom), 0, 45, false, strokePaint);
                }
            }

            canvas.restore();
        }

    }

    /**
     * 移动扫描线位置
     */
    private void moveLaser() {
        // A frame top of 0 also resets here, which gives the same start position anyway.
        if (laserY == 0) {
            laserY = frameRect.top;
        }
        laserY += scanStep;
        // Wraps to the top once the line's midpoint would pass the bottom. Example: frame 200..600
        // with a 10px laser wraps when laserY reaches 595.
        if (laserY >= frameRect.bottom - laserHeight / 2) {
            laserY = frameRect.top;
        }

        if (scanDelay == 0) {
            // Aims for about one sweep per second. Example: a 5px step over a 400px frame gives 5
            // * 1000 / 400 = 12ms, and 80 steps take about 960ms.
            scanDelay = (int) (scanStep * 1000f / (frameRect.bottom - frameRect.top));
        }

        if (scanning) {
            // Only the frame area is invalidated, padded by 6px so that the 4px outline, which
            // straddles the frame bounds, is repainted too.
            postInvalidateDelayed(scanDelay, frameRect.left - 6, frameRect.top - 6, frameRect.right + 6, frameRect.bottom + 6);
        }
    }


    private void drawLaser(Canvas canvas) {
        if (scanning) {
            // Insets the line from both sides by 1/25 of the frame height; a 400px frame gives
            // 16px on each side.
            int margin = frameRect.height() / 25;
            // A custom resource is decoded again on every frame. Without one, the default bitmap
            // is decoded once and kept in laserBitmap.
            if (laserLineResId != 0) {
                laserBitmap = BitmapFactory.decodeResource(getResources(), laserLineResId);
            }
            if (laserBitmap == null) {
                laserBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.udcredit_scan_line);
            }
            if (laserBitmap != null) {
                //宽度不改变，只通过缩放高度
                laserHeight = (int) (laserBitmap.getHeight() * 1.3f);
                laserRect.left = frameRect.left + margin;
                laserRect.top = laserY;
                laserRect.right = frameRect.right - margin;
                // The bitmap is stretched into laserRect, whose width comes from the frame and the
                // margin.
                laserRect.bottom = laserY + laserHeight;

                canvas.drawBitmap(laserBitmap, null, laserRect, strokePaint);
            }
        } else {
            //使用代码设置个扫描动画
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.TRANSPARENT);

            // Without scanning, the band is stroked in a transparent colour at laserY, and laserY
            // keeps advancing only while onDraw runs.
            canvas.drawRect(frameRect.left, laserY, frameRect.right, laserY + laserHeight, strokePaint);
        }
    }


    /**
     * 设置是否画扫描线，默认否
     *
     * @param laserLine 是否画扫描线
     */
    public void setLaserLine(boolean laserLine) {
        this.laserLine = laserLine;
    }

    /**
     * 是否以扫描动画的形式显示
     *
     * @param scanning 是否动画
     */
    public void setScanning(boolean scanning) {
        this.scanning = scanning;
    }

    /**
     * 设置扫描动画的图片
     *
     * @param laserLineResId 图片资源id
     */
    public void setLaserLineResId(int laserLineResId) {
        this.laserLineResId = laserLineResId;
    }

    /**
     * Converts integer bounds to a RectF for the drawArc calls; each call allocates a new object.
     */
    private RectF toRectF(int left, int top, int right, int bottom) {
        RectF rectF = new RectF();
        rectF.left = left;
        rectF.top = top;
        rectF.right = right;
        rectF.bottom = bottom;
        return rectF;
    }

    /**
     * dp转px(像素)
     *
     * @param context 上下文
     * @param dpVal   dp值
     * @return 像素px
     */
    public static int dpToPx(final Context context, final float dpVal) {
        // The result is truncated, not rounded; 2.5dp at density 2.625 gives 6.5625, so 6px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                context.getResources().getDisplayMetrics());
    }
}
