/*
 * Runs ID-card scanning on a camera preview. Preview frames are copied into a shared buffer under
 * frameLock. A background thread in run() takes the newest frame, rotates it when needed, passes
 * it to the static OCR engine under engineLock, and posts message codes to a main-thread Handler
 * that shows tips and updates the overlay. When the engine reports a card through ocrDetListener,
 * scanning stops and the handler uploads the front or back image through OcrController. The
 * controller's callbacks then move from the front side to the back, finish, or resume scanning
 * after a failure. The scanning flag, which follows the agreement checkbox, gates both frame
 * caching and uploads.
 */
package com.lorritor.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorritor.OcrController;
import com.lorritor.api.AuthBuilder;
import com.lorritor.api.OnCameraPortraitCallback;
import com.lorritor.component.OCRComponent;
import com.lorritor.module.BaseResponse;
import com.lorritor.res.ArrayRes;
import com.lorritor.res.DrawableRes;
import com.lorritor.res.LayoutRes;
import com.lorritor.res.StringRes;
import com.lorritor.res.ViewIds;
import com.lorritor.ulog.LogBuilder;
import com.lorritor.ulog.LogEnum;
import com.lorritor.ulog.LogReporter;
import com.lorritor.util.AppUtils;
import com.lorritor.util.ErrorBuilder;
import com.lorritor.util.ErrorToast;
import com.lorritor.util.LogUtil;
import com.lorritor.util.PermissionUtil;
import com.lorritor.util.PreviewScale;
import com.lorritor.util.ScreenUtil;
import com.lorritor.util.ToastUtil;
import com.lianlian.face.DetectionInfo;
import com.lianlian.face.FaceUtil;
import com.lianlian.face.OCR;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * initDetector hands this fragment to a new Thread, so run() is the body of the background
 * detection loop. It shares this instance's fields with the main thread.
 */
public class OCRFragment extends BaseFragment implements Runnable {
    /**
     * The only implementation is detectionListener below. It is reached from the handler's 97 and
     * 98 cases and from cacheFrame on the first preview frame.
     */
    interface DetectionListener {
        void onFirstFrame(int rotation);

        void onDetectionUpdated(DetectionInfo info);

        void onSideDetected(DetectionInfo info);
    }

    private static final String TAG = "OCRFragment";

    /**
     * Static, so one engine is shared by every instance of the fragment. initDetector releases any
     * previous engine before creating a new one, clampFocusCoordinate initializes it, and
     * onDestroy releases and clears it.
     */
    private static OCR ocrEngine;
    /**
     * onDestroy holds this lock while releasing the engine, and run() holds it around cardDet. A
     * release therefore cannot happen while a frame is inside the engine.
     */
    private static final Object engineLock = new Object();

    private Handler handler;

    private SurfaceView surfaceView;
    private FrameLayout previewContainer;
    Camera camera;
    private PreviewScale previewRatio;
    private OverlayView overlayView;
    private OverlayMaskView overlayMaskView;

    private TextView frontBackTipsView;
    private View tipsLayout;
    private View detectingLayout;
    private View bottomLayout;
    private TextView longTimeTipView;
    private TextView rightButtonText;
    private ImageButton helpButton;
    private ObjectAnimator rotateAnimator;
    private CheckBox agreeCheckBox;
    private TextView agreeTextView;
    private RelativeLayout toolbarLayout;
    private RelativeLayout agreeTopLayout;
    private LinearLayout agreeLayout;
    private LinearLayout agreeTopTipLayout;
    private CheckBox agreeTopCheckBox;
    private TextView photoButton;
    private RelativeLayout flashLayout;
    private TextView flashTipView;
    TextView flashButton;

    /**
     * Written on the main thread and from detSuccess; read by the preview callback and the
     * detection thread. While it is false, frames are not cached and a detection success does not
     * trigger a new upload.
     */
    private volatile boolean scanning = true;
    /**
     * While true, onPreviewFrame drops every frame. showRetryDialog sets it, and its OK button
     * clears it when the controller is in state 3.
     */
    private volatile boolean retryDialogShowing = false;
    private boolean isFront = true;
    private boolean firstCameraError = true;

    private boolean pendingFlag = false;

    private int rotationMode = 1;
    private int displayRotation;
    private int cameraOrientation;
    private boolean firstFrame = true;

    private boolean running = false;
    private boolean shortWait = true;
    private boolean hasFront = false;
    private boolean hasBack = false;
    private boolean manualCapture = false;
    private boolean portraitLaunching = false;

    /**
     * Start of the current tip interval in run(). resetScanState restarts it, so the next scan tip
     * waits a full interval.
     */
    private long noCardStartTime;
    private int cameraSizeConfig = -1;
    /**
     * frameCount grows with each cached frame, and processedFrames catches up to it when the
     * thread takes a copy. The thread only works while processedFrames is behind, so frames that
     * arrive during one detection pass collapse into the newest one.
     */
    private int frameCount = 0;
    private int processedFrames = 0;
    /**
     * Both buffers are allocated on first use at the size of that frame and reused afterwards.
     * pendingFrame is written by cacheFrame and read by run() only under frameLock. frameCopy is
     * used only by the detection thread.
     */
    private byte[] pendingFrame;
    private byte[] frameCopy;
    /**
     * Focus threshold passed to cardDet. onCreate replaces the default based on the clarity level,
     * updateMinFocusScore replaces it from the model config, and run() lowers it to 35 after a
     * long hold.
     */
    private float minFocusScore = 29.5f;
    private float focusScore = 0f;
    private long openTime = 0;
    /**
     * Time at which all four edges were first seen while scanning, or 0; resetDetection and
     * onResume clear it.
     */
    private long fullEdgeStartTime = 0;

    private final String cameraSizeKey = "CAMERA_SIZE_CONFIG";
    private final Object frameLock = new Object();
    private long lastTipTime;
    private Rect focusRect;
    /**
     * edgeStartTime marks the first frame with any edge. scanDurationMs is the scan time that
     * reportScanResult sends; launchCameraPortrait fills it before a manual capture.
     */
    private long edgeStartTime;
    private long scanDurationMs;

    /**
     * Set once clampFocusCoordinate has initialized the engine. initDetector and onDestroy call
     * release only when it is true.
     */
    public boolean ocrReady = false;
    /**
     * Exposure limit passed to cardDet and compared with detectionInfo.exposure in run(). onCreate
     * sets it to 0 when the component has exposure detection off.
     */
    private float targetExposure = 0.6f;
    private float exposureValue = 0.0f;
    private float detectFocusScore = 0f;
    private float brightScore = 0f;

    private int clarityLevel;
    private int permissionRequests;
    private DetectionInfo detectionInfo;
    private Runnable timeoutTask;
    private OcrController ocrController;

    private OCRComponent ocrComponent;

    private Bitmap frontBitmap;
    private Bitmap backBitmap;
    private AlertDialog alertDialog;

    /**
     * Message codes for the handler in initHandler, alongside the literal codes 1, 99, 10002 and
     * 10003 used there.
     */
    private final int sideDetectedMsg = 98;
    private final int detectionUpdateMsg = 97;
    private final int darkMsg = 96;
    private final int brightMsg = 95;
    private final int scanHintMsg = 91;

    /**
     * Engine callback for a successful detection. The branch is chosen from
     * detectionInfo.cardType, not from the type argument: 0 takes the front upload path and 1 the
     * back.
     */
    OCR.OcrDetListener ocrDetListener = new OCR.OcrDetListener() {
        @Override
        public boolean detSuccess(int type, Bitmap bmp, Bitmap bmpFace, float bright, float faceClarity, float faceJust) {
            switch (detectionInfo.cardType) {
                case 0:
                    exposureValue = detectionInfo.exposure;
                    detectFocusScore = detectionInfo.focusScore;
                    brightScore = detectionInfo.brightScore;

                    detectionInfo.frontBitmap = bmp;
                    detectionInfo.frontFaceBitmap = bmpFace;
                    frontBitmap = detectionInfo.frontBitmap;
                    // Only the first success while scanning posts the upload message. scanning is
                    // cleared right after, so a repeat callback stores the bitmap again but posts
                    // nothing.
                    if (scanning) {
                        handler.sendEmptyMessage(10002);
                    }
                    scanning = false;
                    break;
                case 1:
                    exposureValue = detectionInfo.exposure;
                    detectFocusScore = detectionInfo.focusScore;
                    brightScore = detectionInfo.brightScore;

                    // The previous back image is recycled before being replaced, so only the
                    // newest one is held.
                    if (backBitmap != null && !backBitmap.isRecycled()) {
                        backBitmap.recycle();
                    }
                    backBitmap = bmp;
                    if (scanning) {
                        handler.sendEmptyMessage(10003);
                    }
                    scanning = false;
                    break;
                default:
                    break;
            }
            // The result is true for every card type.
            return true;
        }

        @Override
        public void detSuccessScore(float a, float b, float c) {
        }
    };

    public static OCRFragment newInstance(OCRComponent ocrComponent) {
        OCRFragment fragment = new OCRFragment();
        Bundle args = new Bundle();
        args.putParcelable("component", ocrComponent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.udcredit_fragment_idcard, container, false);
        ScreenUtil.init(superActivity.getApplication());
        ScreenUtil.adapt(superActivity.getApplicationContext(), 720.0F, 1, 0);
        bindViews(view);
        setupPreviewViews();
        return view;
    }

    /**
     * Receives the photo from CameraPortraitActivity. A non-null bitmap is turned into bytes and
     * handed to onManualPhotoTaken. Whether or not a bitmap arrives, autofocus is requested after
     * one second, the manual log is flushed and the static callback is released.
     */
    private OnCameraPortraitCallback portraitCallback = new OnCameraPortraitCallback() {
        @Override
        public void callBack(final Bitmap bitmap) {
            if (bitmap != null) {
                byte[] bytes = AppUtils.bitmapToBytes(bitmap);
                onManualPhotoTaken(bytes);
            }
            handler.sendEmptyMessageDelayed(1, 1000L);
            LogReporter.flushManualLog();
            CameraPortraitActivity.cameraPortraitCallbackRelease();
        }
    };

    private OcrController.ControllerCallback controllerCallback = new OcrController.ControllerCallback() {
        @Override
        public void onDetecting(boolean isDetecting) {
            // The help button is disabled while a request runs. The failure, result and timeout
            // paths re-enable it.
            helpButton.setEnabled(false);
            helpButton.setClickable(false);
            if (isDetecting) {
                // Starting a detection arms a 15-second timeout. If no result arrives first, the
                // timeout task cancels the request and offers a rescan.
                timeoutTask = createTimeoutTask();
                handler.postDelayed(timeoutTask, 15000L);
                tipsLayout.setVisibility(View.INVISIBLE);
                detectingLayout.setVisibility(View.VISIBLE);
            } else {
                // Passing null clears every pending callback and message on this handler. This
                // drops the timeout along with any queued tips and autofocus requests.
                handler.removeCallbacksAndMessages(null);
                tipsLayout.setVisibility(View.VISIBLE);
                detectingLayout.setVisibility(View.INVISIBLE);
            }
            LogUtil.debug(TAG, "vDetecting position " + detectingLayout.getWidth()
                    + "   " + detectingLayout.getHeight());
            LogUtil.debug(TAG, "overlay position "
                    + overlayView.getWidth()
                    + "   "
                    + overlayView.getHeight());
            LogUtil.debug(TAG, "overlayMask position "
                    + overlayMaskView.getWidth()
                    + "   "
                    + overlayMaskView.getHeight());
            LogUtil.debug(TAG, "mBottom position "
                    + bottomLayout.getWidth()
                    + "   "
                    + bottomLayout.getHeight());
        }

        @Override
        public void onUploadFailed(BaseResponse response) {
            // Only an attached fragment shows the error and resumes scanning. A null response
            // skips the message but still resets the start time and the scanning state.
            if (isAdded()) {
                vibrate2(ocrComponent.isOpenVibrate());
                if (response != null) {
                    LogReporter.addOcrLog(LogBuilder.createEntry("uploadFailed", LogEnum.LogLevel.W, "msg", response.getRet_msg(), "ret_code", response.getRet_code()), isFront);
                }
                // Code 900002 gets the network error text through ErrorBuilder. Any other non-null
                // response has its message built from the response itself.
                if (response != null && response.getRet_code().equals("900002")) {
                    String errorMessage = ErrorBuilder.getInstance().buildMessage("900002", getSafeString(StringRes.super_net_error));
                    showTipMessage(errorMessage);
                } else if (response != null) {
                    String errorMessage = ErrorBuilder.getInstance().buildResponseMessage(response);
                    showTipMessage(errorMessage);
                }
                ocrController.setStartTime(0L);
                resetScanState();
            }
            helpButton.setEnabled(true);
            helpButton.setClickable(true);
            // The help icon is switched and spun afterwards, whether or not the fragment is
            // attached.
            applyStatusBarStyle();
        }

        @Override
        public void onFrontResult(BaseResponse response) {
            // Results that arrive after the switch to the back side, or while the fragment is
            // hidden or detached, are ignored apart from re-enabling the help button.
            if (isAdded() && isVisible() && isFront) {
                vibrate2(ocrComponent.isOpenVibrate());
                try {
                    // On success the front side is reported and logged, and onSideFinished then
                    // either completes or switches to the back side.
                    if (response.isSuccess()) {
                        superActivity.cancelRightButton(rightButtonText);
                        reportScanResult(true, true);
                        logExposureValue();
                        onSideFinished();
                        logAgreeTime(0);
                    } else if ("500003".equals(response.getRet_code())) {
                        showTipMessage("410004:" + getSafeString(StringRes.super_detect_failed));
                        ErrorToast.show(response.getRet_msg());
                        applyStatusBarStyle();
                        resetScanState();
                    } else {
                        showTipMessage(response.getRet_code() + ":" + getSafeString(StringRes.super_detect_failed));
                        ErrorToast.show(response.getRet_msg());
                        applyStatusBarStyle();
                        resetScanState();
                    }
                    // Failed attempts are reported to the clock log and logged with manual or ocr
                    // as the capture type. The second resetScanState call restarts the tip timer
                    // once more.
                    if (!response.isSuccess()) {
                        reportScanResult(true, false);
                        LogReporter.addOcrLog(LogBuilder.createEntry("identifyFailed", LogEnum.LogLevel.E, "msg", "identifyFailed", "retMsg",
                                "identifyFailed", "ret_code", response.getRet_code(), "type", manualCapture ? "manual" : "ocr"), isFront);
                    }
                    if (!response.isSuccess()) {
                        resetScanState();
                    }
                    dismissDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            helpButton.setEnabled(true);
            helpButton.setClickable(true);
        }

        @Override
        public void onBackResult(BaseResponse response) {
            // Unlike onFrontResult, this path has no attached or visible check.
            vibrate2(ocrComponent.isOpenVibrate());
            helpButton.setEnabled(true);
            helpButton.setClickable(true);
            // Success hides the preview and stops the detection flow, which clears pending
            // messages and completes the controller.
            if (response.isSuccess()) {
                surfaceView.setVisibility(View.INVISIBLE);
                stopDetectionFlow();
                reportScanResult(false, true);
            } else {
                applyStatusBarStyle();
                resetScanState();
                setOcrTip(flashTipView, 0, false);
                // Controller states 3 and 5 are checked before the response code, so in those
                // states codes 410006 and 500003 are never looked at.
                if (ocrController.getState() == 3) {
                    // State 3 opens the retry dialog, which stops frame caching until OK is
                    // pressed.
                    showRetryDialog(getSafeString(StringRes.super_scan_back_pls));
                } else if (ocrController.getState() == 5) {
                    showTipMessage("410003:" + getSafeString(StringRes.super_detect_failed));
                    resetScanState();
                } else if (response.getRet_code().equals("410006")) {
                    showTipMessage(response.getRet_code() + ":" + response.getRet_msg());
                    resetScanState();
                } else if ("500003".equals(response.getRet_code())) {
                    showTipMessage("410003:" + getSafeString(StringRes.super_detect_failed));
                    ErrorToast.show(response.getRet_msg());
                    resetScanState();
                } else {
                    showTipMessage(response.getRet_code() + ":" + getSafeString(StringRes.super_detect_failed));
                    resetScanState();
                }
                if (response != null) {
                    LogReporter.addOcrLog(LogBuilder.createEntry("identifyFailed", LogEnum.LogLevel.E, "msg", "identifyFailed", "retMsg",
                            "identifyFailed", "ret_code", response.getRet_code(), "type", manualCapture ? "manual" : "ocr"), isFront);
                }
                reportScanResult(false, false);
            }
            dismissDialog();
        }

        @Override
        public long getElapsedTime() {
            // Milliseconds elapsed since openTime.
            return new Date().getTime() - openTime;
        }

        // A changed size config resets the preview top margin and releases the camera, reopening
        // it when the surface already exists. It then
        // stores the value with the current time. An empty config stores the current value again,
        // which refreshes the timestamp that onCreate checks for the seven-day expiry.
        @Override
        public void onCameraConfig(BaseResponse response) {
            try {
                JSONObject json = new JSONObject(response.toJson());
                String configValue = json.optString("configValue");
                json.optLong("clarityValue", 0L);
                if (!TextUtils.isEmpty(configValue)) {
                    // A non-numeric value throws NumberFormatException, which the catch below
                    // swallows, leaving the stored config untouched.
                    Integer value = Integer.valueOf(configValue);
                    // The Integer is unboxed for the comparison, so an equal value, such as 1
                    // against 1, changes nothing.
                    if (value != cameraSizeConfig) {
                        cameraSizeConfig = value;
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewContainer.getLayoutParams();
                        layoutParams.topMargin = 0;
                        previewContainer.setLayoutParams(layoutParams);
                        releaseCamera();
                        resetScanState();
                        if (surfaceView.getHolder().getSurface().isValid()) {
                            // releaseCamera set cameraReleased, so it is cleared before reopening;
                            // otherwise run() would keep skipping focus requests.
                            cameraReleased = false;
                            startCamera(surfaceView.getHolder());
                        }
                        AppUtils.putString(superActivity, "CAMERA_SIZE_CONFIG", String.valueOf(value));
                        AppUtils.putLong(superActivity, "invalid_time", System.currentTimeMillis());
                    }
                } else {
                    AppUtils.putString(superActivity, "CAMERA_SIZE_CONFIG", String.valueOf(cameraSizeConfig));
                    AppUtils.putLong(superActivity, "invalid_time", System.currentTimeMillis());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onModelConfig(BaseResponse response) {
            try {
                LogUtil.debug(TAG, "onModelConfig response " + response.toString());
                // A successful response stores its score (0 when absent) in focusScore and in
                // preferences under focus_score, then derives the threshold from it.
                if (response.isSuccess()) {
                    JSONObject json = new JSONObject(response.toJson());
                    double score = json.optDouble("score", 0f);
                    focusScore = (float) score;
                    AppUtils.putFloat(superActivity, "focus_score", focusScore);
                    updateMinFocusScore(focusScore);
                } else {
                    LogUtil.debug(TAG, "onModelConfig response " + response.getRet_msg());
                    // A failed response passes 0, which updateMinFocusScore maps to the default
                    // for the clarity level.
                    updateMinFocusScore(0f);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // After an exception, the last known focusScore is reused.
                updateMinFocusScore(focusScore);
            }
        }
    };

    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            LogUtil.debug(TAG, "surfaceCreated ");
            // Cleared before startCamera so that run() may request area focus again on the new
            // camera.
            cameraReleased = false;
            startCamera(holder);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            LogUtil.debug(TAG, "surfaceDestroyed ");
            // Losing the surface releases the camera; surfaceCreated reopens it.
            releaseCamera();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int i, int i1, int i2) {
        }
    };

    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // A frame is cached only while scanning, with no retry dialog open, and when it holds
            // more than one byte. If the copy fails, the error is printed and the frame is
            // dropped.
            if (!(!scanning || retryDialogShowing || data == null || data.length <= 1)) {
                try {
                    cacheFrame(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private Camera.AutoFocusCallback autoFocusCallback4 = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // A successful one-shot focus is cancelled; a failed focus is left as it is.
            if (success) {
                try {
                    camera.cancelAutoFocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private DetectionListener detectionListener = new DetectionListener() {
        @Override
        public void onDetectionUpdated(DetectionInfo info) {
            // The return value of detected() is not used here. The overlay receives the same info
            // object that the detection thread fills.
            info.detected();
            overlayView.setDetectionInfo(info);
        }

        @Override
        public void onSideDetected(DetectionInfo info) {
            // The side flags only ever change from false to true here.
            if (!hasFront && info.isHasFront) {
                hasFront = true;
            }
            if (!hasBack && info.isHasBack) {
                hasBack = true;
            }
        }

        @Override
        public void onFirstFrame(int rotation) {
        }
    };

    private void initRotateAnimator() {
        // Spins the help button one full turn every 800 ms at constant speed, restarting endlessly
        // until stopHelpAnimation ends it.
        rotateAnimator = ObjectAnimator.ofFloat(helpButton, "rotation", 0.0F, 360.0F);
        rotateAnimator.setDuration(800L);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
    }

    /**
     * Swaps the help icon to its alternate image and starts the spin unless it is already running.
     * The failure and timeout paths call this.
     */
    public void applyStatusBarStyle() {
        helpButton.setImageResource(DrawableRes.udcredit_ic_ocr_help_a);
        if (rotateAnimator != null && !rotateAnimator.isRunning()) {
            rotateAnimator.start();
        }
    }

    public void stopHelpAnimation() {
        // end() jumps the animation to its final rotation before cancel(). The plain icon is
        // restored even when no animation was started.
        if (rotateAnimator != null && rotateAnimator.isStarted()) {
            rotateAnimator.end();
            rotateAnimator.cancel();
        }
        helpButton.setImageResource(DrawableRes.udcredit_ic_ocr_help);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the fragment allows a new manual capture, clears the preview pause flag,
        // restarts the full-edge timer and stops the help animation.
        portraitLaunching = false;
        previewPaused = false;
        fullEdgeStartTime = 0;
        stopHelpAnimation();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String title = getResources().getString(StringRes.super_step_1);
        setupToolbar(view, title);
        toolbarLayout = (RelativeLayout) view.findViewById(ViewIds.udcredit_toolbar_ocr_id);
        toolbarLayout.setFitsSystemWindows(true);
        androidx.core.f.t.r(toolbarLayout);
        initRotateAnimator();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The edge log counters are reset so each fragment logs its first hasEdge and allEdge
        // events once.
        edgeLogged = 0;
        allEdgeLogged = 0;
        ocrComponent = getArguments().getParcelable("component");
        // Clarity level 2 lowers the default focus threshold to 25 and level 1 raises it to 45;
        // other levels keep 29.5. Without a component, the level is treated as 0.
        clarityLevel = ocrComponent != null ? ocrComponent.getClarityLevel() : 0;
        if (ocrComponent != null) {
            targetExposure = ocrComponent.isExposureDetection() ? 0.6f : 0.0f;
        }
        LogUtil.debug(TAG, "targetExposure " + targetExposure);
        if (clarityLevel == 2) {
            minFocusScore = 25f;
        }
        if (clarityLevel == 1) {
            minFocusScore = 45f;
        }
        // The controller must exist before the config requests below, whose answers arrive through
        // controllerCallback.
        ocrController = new OcrController(controllerCallback, superActivity, ocrComponent);
        // The fallback is the current value, -1, so an empty string comes back only when an empty
        // value was stored. A missing entry has invalid_time 0 and so counts as expired, which
        // triggers requestCameraConfig.
        String configStr = AppUtils.getString(superActivity, "CAMERA_SIZE_CONFIG", String.valueOf(cameraSizeConfig));
        long invalidTime = AppUtils.getLong(superActivity, "invalid_time", 0L);
        if (TextUtils.isEmpty(configStr)) {
            ocrController.requestCameraConfig();
        } else {
            long currentTime = System.currentTimeMillis();
            // the cached camera size config expires after seven days
            if (currentTime - invalidTime > 604800000L) {
                ocrController.requestCameraConfig();
            } else {
                cameraSizeConfig = Integer.valueOf(configStr);
            }
        }
        // initDetector starts the detection thread before initHandler assigns the handler. run()
        // ends for good if it reads a null handler, so the handler must be in place before the
        // first preview frame is cached.
        ocrController.requestModelConfig();
        initDetector();
        initHandler();
    }

    @Override
    public void onDestroy() {
        ToastUtil.cancel();
        LogReporter.addOcrLog(LogBuilder.createEntry("finish", LogEnum.LogLevel.I, "msg", "finish"), isFront);
        LogReporter.flushOcrLogs();
        // Clearing running ends the detection loop at its next check. The engine is released under
        // engineLock, so an in-flight cardDet finishes first, and the listener is detached so no
        // further success reaches this fragment.
        running = false;
        synchronized (engineLock) {
            if (ocrEngine != null) {
                ocrEngine.setOcrDetListener(null);
                if (ocrReady) {
                    ocrEngine.release();
                    ocrReady = false;
                }
                ocrEngine = null;
            }
        }
        // Pending messages are dropped and the handler is nulled. A detection pass that reads the
        // null handler returns, which ends the thread.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        ocrController.release();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void run() {
        // Polls every 10 ms until a new frame has been cached. It then runs one detection pass on
        // a private copy and posts the outcomes to the handler.
        while (running) {
            if (processedFrames >= frameCount || pendingFrame == null) {
                try {
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }

            // Only the copy happens under frameLock, so cacheFrame can overwrite pendingFrame with
            // the next frame while this pass runs cardDet.
            synchronized (frameLock) {
                if (pendingFrame != null && pendingFrame.length > 0) {
                    if (frameCopy == null) {
                        frameCopy = new byte[pendingFrame.length];
                    }
                    System.arraycopy(pendingFrame, 0, frameCopy, 0, pendingFrame.length);
                }
                // Marking every frame counted so far as processed means that frames arriving
                // during this pass trigger one further pass on the newest frame.
                processedFrames = frameCount;
            }

            // The engine and handler are read once. If either is gone, the method returns, which
            // ends the thread instead of waiting.
            OCR engine = ocrEngine;
            Handler passHandler = handler;
            if (engine == null || passHandler == null) return;

            int width = previewWidth2;
            int height = previewHeight2;
            byte[] data;

            // Frames from a camera whose sensor orientation is 270 are turned 180 degrees before
            // detection; width and height are unchanged.
            if (cameraOrientation == 270) {
                data = rotateNv21(frameCopy, width, height);
            } else {
                data = frameCopy;
            }

            boolean result;
            synchronized (engineLock) {
                // The static field is checked again under the lock, because onDestroy may have
                // released the engine after it was read above.
                if (ocrEngine == null) return;
                result = engine.cardDet(data, width, height, detectionInfo,
                        minFocusScore, clarityLevel, targetExposure);
            }
            boolean isExposure = false;

            // Overexposure is flagged when exposure passes targetExposure. Tip message 99 is
            // posted at most once every 3 seconds; for example, overexposed frames at 0, 1 and 3.5
            // s post at 0 and 3.5 s.
            if ((targetExposure > 0.0f || ocrComponent.isExposureDetection()) && detectionInfo.exposure > targetExposure) {
                if (lastTipTime == 0L || System.currentTimeMillis() - lastTipTime > 3000L) {
                    passHandler.sendEmptyMessage(99);
                    lastTipTime = System.currentTimeMillis();
                }
                isExposure = true;
            }

            // At clarity level 1, an overexposed frame restarts the full-edge timer, so the hold
            // time counts from the last overexposed frame. The duration is measured before this
            // frame may start the timer, so it is 0 on the starting frame.
            long fullEdgeDuration = 0;
            if (fullEdgeStartTime > 0) {
                if (ocrComponent.getClarityLevel() == 1 && isExposure) {
                    fullEdgeStartTime = System.currentTimeMillis();
                }
                fullEdgeDuration = System.currentTimeMillis() - fullEdgeStartTime;
            }

            // The timer starts on the first frame with all four edges while scanning. It keeps
            // running, even if edges are lost, until resetDetection or onResume clears it.
            if (fullEdgeStartTime == 0 && detectionInfo.leftEdge && detectionInfo.topEdge
                    && detectionInfo.rightEdge && detectionInfo.bottomEdge && scanning) {
                fullEdgeStartTime = System.currentTimeMillis();
            }

            // after ten seconds with all edges found, relax the required focus score
            if (fullEdgeStartTime > 0L && fullEdgeDuration >= 10000L
                    && ocrComponent.getClarityLevel() == 1 && minFocusScore > 35f && isFront && !portraitLaunching) {
                // The relaxed threshold applies only at clarity level 1, on the front side, when
                // the current threshold is above 35 and no manual capture is starting. For
                // example, a threshold of 45 drops to 35 after a 10-second hold, while one of 30
                // stays at 30.
                minFocusScore = 35f;
            }

            // This second check of the field, made after the local copy was taken, catches an
            // onDestroy that ran during this pass.
            if (handler == null) return;

            LogUtil.debug(TAG, "0000000000000000000 ");
            // Message 97 makes the main thread push detectionInfo to the overlay.
            if (detectionListener != null) {
                passHandler.sendEmptyMessage(detectionUpdateMsg);
            }

            // The first frame with any edge starts edgeStartTime for the scan-time report.
            // edgeLogged limits the hasEdge log to once per fragment; the log carries the edge
            // count, e.g. 3 when the left edge is missing.
            if (detectionInfo.topEdge || detectionInfo.bottomEdge || detectionInfo.rightEdge || detectionInfo.leftEdge) {
                if (edgeStartTime == 0) {
                    edgeStartTime = System.currentTimeMillis();
                }
                int edges = 0;
                if (detectionInfo.topEdge) edges++;
                if (detectionInfo.bottomEdge) edges++;
                if (detectionInfo.rightEdge) edges++;
                if (detectionInfo.leftEdge) edges++;
                if (edgeLogged == 0) {
                    edgeLogged++;
                    LogReporter.addRoutedLog(LogBuilder.createEntry("hasEdge", LogEnum.LogLevel.I, "count", "" + edges),
                            true, isFront);
                }
            }

            // allEdge is logged and flushed once. The tip logic below runs only for frames where
            // detected() is true.
            if (detectionInfo.detected()) {
                if (allEdgeLogged == 0) {
                    allEdgeLogged++;
                    LogReporter.addRoutedLog(LogBuilder.createEntry("allEdge", LogEnum.LogLevel.I, "msg", "allEdge"),
                            true, isFront);
                    LogReporter.flushOcrLogs();
                }
                // Until the first tip, tips repeat after 3 s; after that they repeat after 4.5 s,
                // because sending a tip clears shortWait and resetScanState clears it too.
                long threshold = shortWait ? 3000L : 4500L;
                // For a lightType other than 1, there are two cases. With a light type other than
                // -1 and no focus need, a failed detection without overexposure posts scan tip 91
                // when the interval has passed or never started. With lightType -1 or a needed
                // focus, dark tip 96 is posted once a running interval reaches the threshold, and
                // the interval is started if it has not begun.
                if (detectionInfo.lightType != 1) {
                    if (detectionInfo.lightType != -1 && !detectionInfo.isNeedFocus) {
                        if (!result && !isExposure) {
                            // Example: with shortWait true and noCardStartTime 0, the first failed
                            // frame posts 91 at once, clears shortWait and starts the clock, so
                            // the next 91 waits 4.5 s.
                            if (noCardStartTime != 0 && (System.currentTimeMillis() - noCardStartTime < threshold)) {
                                if (noCardStartTime == 0) {
                                    noCardStartTime = System.currentTimeMillis();
                                }
                            } else {
                                shortWait = false;
                                noCardStartTime = System.currentTimeMillis();
                                passHandler.sendEmptyMessage(scanHintMsg);
                            }
                        }
                    } else if (noCardStartTime != 0 && System.currentTimeMillis() - noCardStartTime >= threshold) {
                        // The dark tip resets the clock as the scan tip does, so it repeats at
                        // most once per threshold.
                        shortWait = false;
                        noCardStartTime = System.currentTimeMillis();
                        passHandler.sendEmptyMessage(darkMsg);
                    } else if (noCardStartTime == 0) {
                        noCardStartTime = System.currentTimeMillis();
                    }
                }
            }

            // Area focus is requested from this background thread while the camera is not
            // released, using the rectangle computed in layoutPreview.
            if (detectionInfo.isNeedFocus && !cameraReleased) {
                focusOnArea(camera, focusRect);
            }
        }
    }

    /**
     * Rotates an NV21 frame by 180 degrees: the Y plane and the interleaved VU pairs are written in reverse order.
     */
    private static byte[] rotateNv21(byte[] nv21, int width, int height) {
        // Example: a 4x2 frame has 8 Y bytes and 12 bytes in all. Y indexes 7..0 fill dst 0..7,
        // then the pairs at 10-11 and 8-9 fill dst 8-11, each pair keeping its byte order.
        int frameSize = width * height;
        int last = frameSize * 3 / 2;
        byte[] dst = new byte[last];
        int nPos = 0;
        // y
        for (int i = frameSize - 1; i >= 0; i--) {
            dst[nPos++] = nv21[i];
        }
        // v u
        last--;
        // last starts at the final byte, so last - 1 and last address one VU pair. The loop stops
        // once last falls below frameSize, the end of the Y plane.
        for (; last >= frameSize; last -= 2) {
            dst[nPos++] = nv21[last - 1];
            dst[nPos++] = nv21[last];
        }
        return dst;
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Created in onCreate, so it runs its messages on the main thread's looper. Every view
        // update from the detection thread goes through it.
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    // Code 1 starts a one-shot autofocus when a camera is open. It is posted after
                    // camera start, after a side is finished and after a manual photo.
                    case 1:
                        if (camera != null) {
                            try {
                                camera.autoFocus(autoFocusCallback4);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 91:
                        if (isFront) {
                            showTipMessage(getSafeString(StringRes.super_id_scan_front));
                        } else {
                            showTipMessage(getSafeString(StringRes.super_id_scan_back));
                        }
                        break;
                    // Codes 10002 and 10003 come from detSuccess. Both clear manualCapture, upload
                    // the detected image through the controller and clear the edge state; 10003
                    // also switches to the back side.
                    case 10002:
                        hideAgreeLayout(0);
                        hideLongTimeTip();
                        manualCapture = false;
                        ocrController.uploadFront(detectionInfo.frontBitmap, detectionInfo.frontFaceBitmap);
                        resetDetection();
                        break;
                    case 10003:
                        isFront = false;
                        manualCapture = false;
                        ocrController.uploadBack(backBitmap);
                        resetDetection();
                        break;
                    case 95:
                        Log.e("OcrFragment", "ImageTo:\u56fe\u7247\u8fc7\u4eae");
                        break;
                    // The dark tip is shown only while scanning, so a tip queued just before a
                    // detection succeeds is not shown.
                    case 96:
                        if (scanning) {
                            showTipMessage(getSafeString(StringRes.super_to_dark));
                        }
                        break;
                    case 97:
                        detectionListener.onDetectionUpdated(detectionInfo);
                        break;
                    case 98:
                        detectionListener.onSideDetected(detectionInfo);
                        break;
                    case 99:
                        showTipMessage(getSafeString(StringRes.super_id_scan_exposure));
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * After an automatic detection is handed off for upload, this clears the four edge flags and
     * the full-edge timer and sets the overlay to not scanning.
     */
    private void resetDetection() {
        detectionInfo.bottomEdge = false;
        detectionInfo.rightEdge = false;
        detectionInfo.topEdge = false;
        detectionInfo.leftEdge = false;
        fullEdgeStartTime = 0;
        overlayView.setScanning(false);
    }

    private void initDetector() {
        // Any engine left by an earlier instance is released first if it was initialized, then
        // replaced. The new engine is initialized only later, by clampFocusCoordinate during
        // camera setup.
        if (ocrEngine != null) {
            if (ocrReady) {
                ocrEngine.release();
                ocrReady = false;
            }
            ocrEngine = null;
        }
        // The display rotation is read once here. It later sets the display orientation in
        // configureCamera and is passed to the overlay in layoutPreview.
        displayRotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        ocrEngine = new OCR();
        detectionInfo = new DetectionInfo();
        running = true;
        // Each call starts a new detection thread, which runs until running is cleared or it reads
        // a null engine or handler.
        Thread thread = new Thread(this);
        thread.start();
        LogReporter.addTypedLog(LogBuilder.createEntry("init", LogEnum.LogLevel.I, "msg", "into"), 1, isFront);
    }

    private void bindViews(View view) {
        previewContainer = (FrameLayout) view.findViewById(ViewIds.udcredit_preview_id);
        frontBackTipsView = (TextView) view.findViewById(ViewIds.udcredit_tv_front_back_tips_id);
        tipsLayout = view.findViewById(ViewIds.udcredit_layout_tips_id);
        detectingLayout = view.findViewById(ViewIds.udcredit_layout_detecting_id);
        bottomLayout = view.findViewById(ViewIds.udcredit_layout_bottom_id);
        longTimeTipView = (TextView) view.findViewById(ViewIds.udcredit_tv_tip_long_time_id);
        rightButtonText = (TextView) view.findViewById(ViewIds.udcredit_toolbar_tv_right);
        agreeCheckBox = (CheckBox) view.findViewById(ViewIds.udcredit_agree_check_box);
        agreeTextView = (TextView) view.findViewById(ViewIds.udcredit_tv_text_id);
        agreeTopLayout = (RelativeLayout) view.findViewById(ViewIds.udcredit_agree_layout_top_idCard);
        agreeLayout = (LinearLayout) view.findViewById(ViewIds.udcredit_agree_layout);
        agreeTopTipLayout = (LinearLayout) view.findViewById(ViewIds.udcredit_agree_layout_top_tip);
        agreeTopCheckBox = (CheckBox) view.findViewById(ViewIds.udcredit_agree_check_box_top);
        flashLayout = (RelativeLayout) view.findViewById(ViewIds.udcredit_flash_layout_idCard);
        flashTipView = (TextView) view.findViewById(ViewIds.udcredit_tv_ocr_flash_tip);
        flashButton = (TextView) view.findViewById(ViewIds.udcredit_tv_ocr_flash);
        // The flash, help and photo buttons get listeners whose clicks pass through
        // AntiShakeAspect before they toggle the flash, open the help page or launch the photo
        // screen.
        setOcrTip(flashTipView, 0, true);
        resetFlashButton(flashButton);
        flashButton.setOnClickListener(new OCRFragment$12(this));
        helpButton = (ImageButton) view.findViewById(ViewIds.udcredit_toolbar_ib_right);
        helpButton.setVisibility(View.VISIBLE);
        // onDestroyView sets the layer type back to none.
        helpButton.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        helpButton.setOnClickListener(new OCRFragment$13(this));
        photoButton = (TextView) view.findViewById(ViewIds.udcredit_photo_btn_id);
        photoButton.setOnClickListener(new OCRFragment$14(this));
        showAgreeLayout(view, agreeCheckBox, true);
    }

    final void openHelpCenter() {
        String url = "https://help.service.example/id/idsafeHelpCenter.html?time=" + new Date().getTime();
        String title = getResources().getString(StringRes.super_help_title);
        startActivity(WebActivity.getIntent(getActivity(), url, title));
    }

    private void setupPreviewViews() {
        // The surface, the mask and the overlay are added to the preview container in that order,
        // so the overlay is drawn above the mask and both are drawn above the camera image.
        surfaceView = new SurfaceView(getActivity());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        surfaceView.setLayoutParams(layoutParams);
        previewContainer.addView(surfaceView, surfaceView.getLayoutParams());

        overlayMaskView = new OverlayMaskView(superActivity, null);
        overlayMaskView.showGuide();
        overlayMaskView.setHintHidden(false);
        overlayMaskView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        previewContainer.addView(overlayMaskView);

        overlayView = new OverlayView(superActivity, null);
        overlayView.setLaserLine(true);
        overlayView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        previewContainer.addView(overlayView);

        // The camera opens only once the surface callback reports that the surface has been
        // created.
        surfaceView.getHolder().addCallback(surfaceCallback);
        // The manual right button appears only for a handable component and opens manual card
        // entry with the controller's manual info. Otherwise the right button gets no text and no
        // listener.
        if (ocrComponent.isHandable()) {
            superActivity.setRightButton(rightButtonText,
                    getSafeString(StringRes.super_card_manual),
                    0, new SuperActivity.RightButtonListener() {
                        @Override
                        public void onRightButtonClick() {
                            superActivity.showCardManual(ocrController.getManualInfo());
                        }
                    });
        } else {
            superActivity.setRightButton(rightButtonText, "", 0, null);
        }

        if (ocrComponent.isOpenFlashlight()) {
            flashButton.setVisibility(View.VISIBLE);
        } else {
            flashButton.setVisibility(View.GONE);
        }
        // The photo button's visibility follows the static AuthBuilder.IS_MANUAL_OCR flag.
        // INVISIBLE keeps the button's space in the layout.
        photoButton.setVisibility(AuthBuilder.IS_MANUAL_OCR ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * A fresh task is built for each detection start. It runs 15 s later unless a handler-wide
     * removeCallbacksAndMessages has cleared it first.
     */
    private Runnable createTimeoutTask() {
        return new Runnable() {
            @Override
            public void run() {
                if (superActivity != null) {
                    ocrController.setStartTime(0L);
                    ocrController.cancelRequest();
                    showTimeoutDialog(getSafeString(StringRes.super_long_time_tip));
                    applyStatusBarStyle();
                }
            }
        };
    }

    private void showTimeoutDialog(String message) {
        helpButton.setEnabled(true);
        helpButton.setClickable(true);
        // The help button is re-enabled even when the activity is gone and no dialog can be shown.
        if (superActivity == null) {
            return;
        }
        LogReporter.addOcrLog(LogBuilder.createEntry("timeout", LogEnum.LogLevel.I, "msg", "time_out", "type", manualCapture ? "manual" : "ocr"), isFront);
        AlertDialog.Builder builder = new AlertDialog.Builder(superActivity);
        // Back and outside touches cannot dismiss the dialog. Rescan restores the tips and resumes
        // scanning; the other button finishes the activity.
        builder.setCancelable(false);
        builder.setTitle(message);
        builder.setPositiveButton(getSafeString(StringRes.super_rescan), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                detectingLayout.setVisibility(View.INVISIBLE);
                tipsLayout.setVisibility(View.VISIBLE);
                resetScanState();
            }
        });
        builder.setNegativeButton(getSafeString(StringRes.super_do_next_time), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                superActivity.finish();
            }
        });
        // Kept so dismissDialog can close it if a result arrives after the timeout.
        alertDialog = builder.show();
    }

    /**
     * Closes only the timeout dialog, since the retry dialog is not stored.
     */
    public void dismissDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    private void hideLongTimeTip() {
        longTimeTipView.setVisibility(View.GONE);
    }

    private void stopDetectionFlow() {
        // Used on a successful back result: it hides the tip, drops every pending message and
        // completes the controller.
        longTimeTipView.setVisibility(View.GONE);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        ocrController.complete();
    }

    private void resetScanState() {
        // Resumes scanning: the overlay scans again, tips wait the long 4.5 s interval counted
        // from now, and the engine type is set from the current side.
        scanning = true;
        overlayView.setScanning(true);
        shortWait = false;
        noCardStartTime = System.currentTimeMillis();
        int type = isFront ? 1 : 0;
        // type ^ 1 flips 1 and 0, so the front gives 1 ^ 1 = 0 and the back gives 0 ^ 1 = 1, the
        // same values clampFocusCoordinate uses.
        ocrEngine.setType(type ^ 1);
    }

    private void showRetryDialog(String message) {
        if (isAdded()) {
            // Set first, so onPreviewFrame stops caching frames while the dialog is open.
            retryDialogShowing = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(superActivity);
            builder.setCancelable(false);
            builder.setTitle(message);
            builder.setPositiveButton(getSafeString(StringRes.super_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The controller state is read when OK is pressed. State 3 clears the flag,
                    // restores the tips and resumes scanning; state 5 finishes the activity.
                    if (ocrController.getState() == 3) {
                        retryDialogShowing = false;
                        dialog.cancel();
                        detectingLayout.setVisibility(View.INVISIBLE);
                        tipsLayout.setVisibility(View.VISIBLE);
                        resetScanState();
                    } else if (ocrController.getState() == 5) {
                        superActivity.finish();
                    }
                }
            });
            builder.show();
        }
    }

    void startCamera(SurfaceHolder holder) {
        // Called on surface creation, after a config change and after permission is granted.
        // configureCamera may return early to wait for permission; layoutPreview then returns at
        // once if no preview size has been chosen yet.
        try {
            configureCamera(holder);
            layoutPreview(displayRotation);
            // Autofocus is requested 1.5 s after setup. The handler skips it when no camera is
            // open.
            handler.sendEmptyMessageDelayed(1, 1500L);
        } catch (Exception e) {
            // Any failure, such as a missing camera or no 4:3 preview size, releases the camera.
            // The first failure shows the camera permission dialog; later ones show a toast and
            // pass an AUTHORITY_FAILD response to optionBack.
            releaseCamera();
            LogReporter.addTypedLog(LogBuilder.createEntry("cameraError", LogEnum.LogLevel.I, "msg", e.getMessage(),
                    "isFirst", String.valueOf(firstCameraError)), 1, isFront);
            e.printStackTrace();
            if (firstCameraError) {
                firstCameraError = false;
                showPermissionDeniedDialog(Manifest.permission.CAMERA);
            } else {
                ToastUtil.show(getActivity(), "\u542f\u52a8\u76f8\u673a\u5931\u8d25\uff0c\u8bf7\u91cd\u542f\u624b\u673a\u518d\u8bd5", Toast.LENGTH_SHORT);
                BaseResponse baseResponse = new BaseResponse(BaseResponse.ResponseError.AUTHORITY_FAILD);
                superActivity.optionBack(-1, baseResponse.toJson());
            }
        }
    }

    private void configureCamera(SurfaceHolder holder) throws Exception {
        // the phone state permission is only asked for on the first attempt
        if (permissionRequests == 0) {
            permissionRequests++;
            // When requestIfNeeded returns true, the method stops here, and onPermissionGranted
            // later calls startCamera again.
            if (PermissionUtil.requestIfNeeded(this,
                    new String[]{
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                    }, 100)) {
                return;
            }
        } else if (PermissionUtil.requestIfNeeded(this,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                }, 100)) {
            return;
        }
        // A camera that is already open is kept as it is, and nothing below runs.
        if (camera != null) {
            return;
        }
        holder.setKeepScreenOn(true);
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        camera = AppUtils.openCamera(false, cameraInfo);
        // A null camera or a failed hasCameraPermission check is turned into an exception, so
        // startCamera takes its failure path.
        if (camera == null || !hasCameraPermission(camera)) {
            throw new Exception("no camera");
        }
        camera.setPreviewDisplay(holder);
        int degrees = 0;
        switch (displayRotation) {
            case 0:
                degrees = 0;
                break;
            case 1:
                degrees = 90;
                break;
            case 2:
                degrees = 180;
                break;
            case 3:
                degrees = 270;
                break;
        }
        // Example: a sensor orientation of 90 gives 90 at display rotation 0 and (90 - 90 + 360) %
        // 360 = 0 at rotation 1. Adding 360 keeps the value non-negative before the modulo.
        int result = (cameraInfo.orientation - degrees + 360) % 360;
        camera.setDisplayOrientation(result);

        Camera.Parameters parameters = camera.getParameters();
        Camera.Size previewSize = chooseBestPreviewSize(parameters);
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
        parameters.setZoom(0);
        camera.setParameters(parameters);

        // The chosen size is kept for the detection thread and for layoutPreview, which scales the
        // surface to the same ratio.
        previewWidth2 = previewSize.width;
        previewHeight2 = previewSize.height;
        previewRatio = new PreviewScale(previewSize.width, previewSize.height);
        cameraOrientation = cameraInfo.orientation;
        // From here on, each preview frame goes to previewCallback and then on to cacheFrame.
        camera.setPreviewCallback(previewCallback);

        parameters = camera.getParameters();
        // Bits per pixel are divided by 8 with integer rounding. For the 12-bit NV21 format this
        // gives 1, so a 1280x960 preview gets a buffer of 1280 * 960 * 1 * 3 = 3686400 bytes.
        int bytesPerPixel = ImageFormat.getBitsPerPixel(parameters.getPreviewFormat()) / 8;
        int bufferSize = previewSize.width * previewSize.height * bytesPerPixel * 3;
        byte[] buffer = new byte[bufferSize];
        camera.setParameters(parameters);
        camera.addCallbackBuffer(buffer);

        // The engine is set up before startPreview, so frames that reach the detection thread meet
        // an initialized engine.
        clampFocusCoordinate(bufferSize);
        camera.startPreview();
    }

    void clampFocusCoordinate(int rotationMode) {
        // Initializes the engine with the activity, attaches ocrDetListener and sets the side type
        // (0 for the front, 1 for the back), then marks the engine ready for a later release.
        ocrEngine.init(getActivity());
        ocrEngine.setOcrDetListener(ocrDetListener);
        ocrEngine.setType(!isFront ? 1 : 0);
        ocrReady = true;
    }

    void layoutPreview(int rotation) {
        // Nothing can be laid out before configureCamera has chosen a preview size.
        if (previewRatio == null) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
        int width = surfaceView.getWidth();
        // The surface keeps the camera's aspect ratio at full width; e.g. a 1080-pixel width with
        // a 1280x960 preview gives a height of 1080 * 960 / 1280 = 810 pixels.
        layoutParams.height = width * previewRatio.height / previewRatio.width;
        surfaceView.setLayoutParams(layoutParams);

        // The region of interest is three quarters of the preview height. With a 960-pixel height
        // that is 720, so setRoi receives 0, 48, 960 and 720.
        int roiHeight = previewHeight2 * 3 / 4;
        Rect roi = new Rect();
        ocrEngine.setRoi(0, roiHeight / 15, previewHeight2, roiHeight);
        // roi starts empty and is passed to getFrame along with the surface and preview sizes. The
        // same Rect then places the overlay frame, the mask guide and the layouts below.
        ocrEngine.getFrame(layoutParams.height, surfaceView.getWidth(), previewWidth2, previewHeight2, rotationMode, roi);
        overlayView.setCameraPreviewRect(new Rect(surfaceView.getLeft(), surfaceView.getTop(),
                surfaceView.getRight(), surfaceView.getBottom()));
        overlayView.setPreviewFrame(roi, rotation);
        overlayMaskView.setGuideAndRotation(roi);

        int[] toolbarLocation = new int[2];
        toolbarLayout.getLocationOnScreen(toolbarLocation);
        int toolbarOffset = toolbarLocation[1];
        RelativeLayout.LayoutParams detectingParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The detecting and tips layouts share one height: roi.bottom minus the toolbar's screen
        // offset and height, plus a twelfth of the ROI height.
        detectingParams.height = roi.bottom - toolbarOffset - toolbarLayout.getHeight() + roiHeight / 12;
        detectingLayout.setLayoutParams(detectingParams);

        RelativeLayout.LayoutParams tipsParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipsParams.height = roi.bottom - toolbarOffset - toolbarLayout.getHeight() + roiHeight / 12;
        tipsParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0f, getResources().getDisplayMetrics());
        tipsLayout.setLayoutParams(tipsParams);

        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The bottom layout starts a twelfth of the ROI height below roi.bottom and fills down to
        // the parent's bottom.
        bottomParams.topMargin = roi.bottom + roiHeight / 12;
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(bottomParams);

        // Both centre coordinates are scaled by the preview height over the surface width; e.g.
        // centre (540, 600) with a 960 height and a 1080 width gives (480, 533).
        int focusX = roi.centerX() * previewHeight2 / surfaceView.getWidth();
        int focusY = roi.centerY() * previewHeight2 / surfaceView.getWidth();
        if (focusRect == null) {
            focusRect = new Rect();
        }
        // A 200-pixel square is centred on that point, so the example gives 380, 433, 580, 633.
        // run() uses this square for area focus.
        focusRect.left = focusX - 100;
        focusRect.top = focusY - 100;
        focusRect.right = focusRect.left + 200;
        focusRect.bottom = focusRect.top + 200;
        // The preview is started again after layout, and uncheckAgreement is applied to the
        // agreement box. The top agreement layout is then shown if the box is not checked.
        camera.startPreview();
        uncheckAgreement(agreeCheckBox);

        if (scanning) {
            overlayView.setScanning(true);
        }
        if (!agreeCheckBox.isChecked()) {
            agreeTopLayout.setVisibility(View.VISIBLE);
        }
    }

    void releaseCamera() {
        // previewPaused and cameraReleased are set before the camera goes away, so the detection
        // thread stops requesting area focus. toggleFlash runs here exactly as it does for a flash
        // button click.
        previewPaused = true;
        toggleFlash(camera, flashButton);
        overlayView.setScanning(false);
        cameraReleased = true;
        try {
            if (camera != null) {
                camera.autoFocus(null);
                // The preview callback is removed before stopPreview, so no further frames reach
                // cacheFrame. The finally block releases and clears the camera even when a step
                // above throws.
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (camera != null) {
                camera.release();
            }
            camera = null;
        }
    }

    protected Camera.Size chooseBestPreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> supportedSizes = parameters.getSupportedPreviewSizes();
        // The supported sizes are sorted in place, widest first, so the loop below returns the
        // widest 4:3 size.
        Collections.sort(supportedSizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size size1, Camera.Size size2) {
                return size2.width - size1.width;
            }
        });

        // the widest size with a 4:3 aspect ratio
        for (Camera.Size size : supportedSizes) {
            // Example: 1920x1080 fails because 5760 != 4320, while 1440x1080 passes because 4320
            // == 4320.
            if (size.width * 3 == size.height * 4) {
                return size;
            }
        }
        // With no 4:3 size the result is null, and configureCamera then throws when it reads the
        // size's width.
        return null;
    }

    private void showTipMessage(final String message) {
        // The help button is re-enabled at once. The text is set 1 ms later on the tip view's
        // queue and hidden again 1.5 s after it appears.
        helpButton.setEnabled(true);
        helpButton.setClickable(true);
        longTimeTipView.postDelayed(new Runnable() {
            @Override
            public void run() {
                longTimeTipView.setText(message);
                longTimeTipView.setVisibility(View.VISIBLE);
                longTimeTipView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        longTimeTipView.setVisibility(View.GONE);
                    }
                }, 1500L);
            }
        }, 1L);
    }

    private void scheduleLongTimeTip() {
        // Ten seconds later, and only on the back side with no tip visible, the long-time tip is
        // shown for 3 seconds.
        longTimeTipView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFront && !longTimeTipView.isShown()) {
                    longTimeTipView.setText(StringRes.super_tip_long_time);
                    longTimeTipView.setVisibility(View.VISIBLE);
                    longTimeTipView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            longTimeTipView.setVisibility(View.GONE);
                        }
                    }, 3000L);
                }
            }
        }, 10000L);
    }

    @Override
    public void onPermissionGranted() {
        // Resumes camera setup after configureCamera stopped to ask for permissions.
        startCamera(surfaceView.getHolder());
    }

    @Override
    public void onDestroyView() {
        // Every held bitmap is recycled and dropped here. frontBitmap can be the same object as
        // detectionInfo.frontBitmap, because detSuccess stores both.
        helpButton.setLayerType(View.LAYER_TYPE_NONE, null);
        if (detectionInfo != null) {
            if (detectionInfo.frontBitmap != null) {
                detectionInfo.frontBitmap.recycle();
                detectionInfo.frontBitmap = null;
            }
            if (detectionInfo.backBitmap != null) {
                detectionInfo.backBitmap.recycle();
                detectionInfo.backBitmap = null;
            }
            if (detectionInfo.frontFaceBitmap != null) {
                detectionInfo.frontFaceBitmap.recycle();
                detectionInfo.frontFaceBitmap = null;
            }
        }
        if (frontBitmap != null) {
            frontBitmap.recycle();
            frontBitmap = null;
        }
        if (backBitmap != null) {
            backBitmap.recycle();
            backBitmap = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onAgreeChanged(boolean checked) {
        // Both agreement boxes are kept in sync, and scanning follows the box, so unchecking stops
        // frame caching.
        agreeCheckBox.setChecked(checked);
        agreeTopCheckBox.setChecked(checked);
        scanning = checked;
        if (checked) {
            // Checking records agreeTime, allows a new manual capture and hides the hints. It then
            // passes the top agreement, agreement and flash layouts to animateTransition.
            agreeTime = System.currentTimeMillis();
            portraitLaunching = false;
            frontBackTipsView.setVisibility(View.INVISIBLE);
            overlayView.setScanning(true);
            overlayMaskView.setHintHidden(true);
            agreeTopTipLayout.setVisibility(View.INVISIBLE);
            animateTransition(agreeTopLayout, agreeLayout, flashLayout);
        } else {
            frontBackTipsView.setVisibility(View.INVISIBLE);
            overlayMaskView.setHintHidden(false);
            flashLayout.setVisibility(View.INVISIBLE);
            agreeTopLayout.setVisibility(View.VISIBLE);
            agreeTopTipLayout.setVisibility(View.VISIBLE);
            agreeLayout.setVisibility(View.INVISIBLE);
            overlayView.setScanning(false);
            // Unchecking replaces detectionInfo with a fresh object and hands it to the overlay,
            // so the drawn edges disappear.
            if (detectionInfo != null) {
                detectionInfo = new DetectionInfo();
                overlayView.setDetectionInfo(detectionInfo);
            }
        }
    }

    @Override
    public void onAgreementToggled(boolean isChecked) {
        super.onAgreementToggled(isChecked);
        // The base class handles the toggle first; scanning then follows the new state.
        scanning = isChecked;
    }

    private void onSideFinished() {
        // A single-front component completes after the front. Otherwise the fragment switches to
        // the back side, resumes scanning with engine type 1 and recomputes the threshold from
        // focusScore, which also undoes a drop to 35 made during the front scan.
        if (ocrComponent.isSingleFront()) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            ocrController.complete();
        } else {
            isFront = false;
            scanning = true;
            resetScanState();
            updateMinFocusScore(focusScore);
            setOcrSuccessTip(flashTipView, 0);
        }
        // Both paths schedule the long-time tip, request autofocus after one second and log a new
        // init entry for the side that is now current.
        scheduleLongTimeTip();
        handler.sendEmptyMessageDelayed(1, 1000L);
        LogReporter.flushOcrLogs();
        LogReporter.addTypedLog(LogBuilder.createEntry("init", LogEnum.LogLevel.I, "msg", "into"), 1, isFront);
    }

    void launchCameraPortrait(View view) {
        // A manual capture starts only while scanning, only once per launch, and only when the
        // agreement box is visible and checked; otherwise a toast asks for agreement.
        if (scanning && !portraitLaunching) {
            View currentView = getView();
            if (currentView != null) {
                CheckBox cb = (CheckBox) currentView.findViewById(ViewIds.udcredit_agree_check_box);
                if (cb == null || cb.getVisibility() != View.VISIBLE || !cb.isChecked()) {
                    ToastUtil.show(superActivity, getSafeString(StringRes.super_no_agree), Toast.LENGTH_SHORT);
                } else {
                    portraitLaunching = true;
                    // The camera is released before the photo screen starts. The static callback
                    // is registered so the photo reaches portraitCallback.
                    releaseCamera();
                    CameraPortraitActivity.setOnCameraPortraitCallback(portraitCallback);
                    Intent intent = new Intent(getActivity(), CameraPortraitActivity.class);
                    intent.putExtra("isFront", isFront);
                    intent.putExtra("support_album", ocrComponent.isOpenLocalAlbum());
                    intent.putExtra("camera_sub_title", isFront ?
                            getResources().getString(StringRes.super_take_photo_front_tip)
                            : getResources().getString(StringRes.super_take_photo_back_tip));
                    intent.putExtra("camera_component", 0);
                    intent.putExtra("camera_title", isFront ?
                            getResources().getString(StringRes.super_photo_front)
                            : getResources().getString(StringRes.super_photo_back));
                    startActivityForResult(intent, 99);
                    // The time from the first edge to the launch becomes the scan time reported
                    // for the manual capture, or 0 if no edge was seen.
                    scanDurationMs = edgeStartTime == 0 ? 0 : System.currentTimeMillis() - edgeStartTime;
                    edgeStartTime = 0;
                }
            }
        }
    }

    private void onManualPhotoTaken(byte[] imageData) {
        try {
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
            // Scanning stops, so no more frames are cached. manualCapture marks the upload for
            // logs and reports.
            scanning = false;
            manualCapture = true;
            LogReporter.addManualLog(LogBuilder.createEntry("manual_" + (isFront ? "front" : "back"), LogEnum.LogLevel.I, "isFront", String.valueOf(isFront)), 0);

            if (isFront) {
                frontBitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                FaceUtil.init(getActivity());
                // The face is searched for in the right half of the photo; e.g. a 1000-pixel-wide
                // image is searched from x = 500 to 1000 over its full height.
                int halfWidth = bitmap.getWidth() / 2;
                Rect faceRect = new Rect(halfWidth, 0, bitmap.getWidth(), bitmap.getHeight());
                Bitmap faceBitmap = FaceUtil.findFaceInBitmap1(bitmap, faceRect);

                // a found face is only accepted when it is found again inside the cropped face
                if (faceBitmap != null) {
                    Rect fullRect = new Rect(0, 0, faceBitmap.getWidth(), faceBitmap.getHeight());
                    Bitmap retriedFace = FaceUtil.findFaceInBitmap1(faceBitmap, fullRect);
                    LogReporter.addManualLog(LogBuilder.createEntry("noHead_front", LogEnum.LogLevel.I, "msg", "noHead", "times", "2"),
                            0);
                    if (retriedFace == null) {
                        faceBitmap = null;
                    }
                }

                if (faceBitmap == null) {
                    // If the first search fails or its result does not hold up, a second search
                    // with the extra 180 argument runs on the same half, under the same re-check.
                    faceBitmap = FaceUtil.findFaceInBitmap1(bitmap, 180, faceRect);
                    if (faceBitmap != null) {
                        Rect fullRect = new Rect(0, 0, faceBitmap.getWidth(), faceBitmap.getHeight());
                        Bitmap retriedFace = FaceUtil.findFaceInBitmap1(faceBitmap, fullRect);
                        LogReporter.addManualLog(LogBuilder.createEntry("noHead_front", LogEnum.LogLevel.I, "msg", "noHead", "times", "2"),
                                0);
                        if (retriedFace == null) {
                            faceBitmap = null;
                        }
                    }
                }

                if (faceBitmap == null) {
                    LogReporter.addManualLog(LogBuilder.createEntry("noHead_front", LogEnum.LogLevel.I, "msg", "noHead"), 0);
                    // If no face is found at all, the whole photo is also uploaded as the face
                    // image.
                    faceBitmap = bitmap;
                }

                hideAgreeLayout(0);
                longTimeTipView.setVisibility(View.GONE);
                ocrController.uploadFront(bitmap, faceBitmap);
                overlayView.setScanning(false);
            } else {
                // On the back side, the previous back image is recycled and the photo is uploaded
                // as the new one.
                if (backBitmap != null && !backBitmap.isRecycled()) {
                    backBitmap.recycle();
                }
                backBitmap = bitmap;
                longTimeTipView.setVisibility(View.GONE);
                isFront = false;
                ocrController.uploadBack(bitmap);
                overlayView.setScanning(false);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void cacheFrame(byte[] data) {
        // frameCount is incremented outside frameLock. run() compares it with processedFrames to
        // tell whether a newer frame exists.
        frameCount++;
        if (firstFrame) {
            firstFrame = false;
            rotationMode = 1;
            if (detectionListener != null) {
                detectionListener.onFirstFrame(1);
            }
        }
        synchronized (frameLock) {
            // The buffer is sized by the first frame and reused, so later frames are copied into
            // it at their own length. A longer frame makes arraycopy throw, which onPreviewFrame
            // catches.
            if (pendingFrame == null) {
                pendingFrame = new byte[data.length];
            }
            System.arraycopy(data, 0, pendingFrame, 0, data.length);
        }
    }

    private void updateMinFocusScore(float apiScore) {
        // Without a component, the default 29.5 applies. A score of 0, passed when the config
        // failed or had no score, selects the level's default: 29.5 for level 0, 25 for level 2,
        // and for other levels 45 on device models in the super_mobile_model list or 29.5
        // elsewhere.
        if (ocrComponent == null) {
            minFocusScore = 29.5f;
            return;
        }
        if (ocrComponent.getClarityLevel() == 0) {
            if (apiScore == 0.0f) {
                minFocusScore = 29.5f;
            } else {
                minFocusScore = apiScore;
            }
        } else if (ocrComponent.getClarityLevel() == 2) {
            if (apiScore == 0.0f) {
                minFocusScore = 25f;
            } else {
                minFocusScore = apiScore;
            }
        } else {
            if (apiScore == 0.0f) {
                if (Arrays.asList(getResources().getStringArray(ArrayRes.super_mobile_model)).contains(Build.MODEL)) {
                    minFocusScore = 45f;
                } else {
                    minFocusScore = 29.5f;
                }
            } else if (apiScore <= 29.5f) {
                // Levels other than 0 and 2 never go below 29.5: a received 20 becomes 29.5, while
                // 40 is used as is. Levels 0 and 2 use any non-zero score unchanged.
                minFocusScore = 29.5f;
            } else {
                minFocusScore = apiScore;
            }
        }
    }

    private void reportScanResult(boolean isFrontSide, boolean success) {
        // A running edge timer gives the scan time. Otherwise the value set by
        // launchCameraPortrait is kept, or 0 if there is none.
        if (!(edgeStartTime == 0)) {
            scanDurationMs = System.currentTimeMillis() - edgeStartTime;
        }
        HashMap<String, Object> log = new HashMap<>();
        log.put("model", Build.MODEL);
        log.put("side", isFrontSide ? "front" : "back");
        // Manual captures report 0 for the focus and brightness scores and 0 for isScan, because
        // detSuccess fills those scores only for automatic detections.
        log.put("focus_score", manualCapture ? 0.0f : detectFocusScore);
        log.put("bright_score", manualCapture ? 0.0f : brightScore);
        log.put("min_focus_score", minFocusScore);
        log.put("recognition_success", success);
        log.put("level", ocrComponent.getClarityLevel());
        log.put("sdk_version", "V4.3.LL190509.20190606");
        log.put("scanner_time", scanDurationMs);
        log.put("isScan", manualCapture ? 0 : 1);
        LogReporter.uploadClockLog(log);
        // Both timers are reset so the next side's report starts fresh.
        scanDurationMs = 0;
        edgeStartTime = 0;
    }

    private void logExposureValue() {
        // Only automatic captures with exposure detection on log their exposure. It is formatted
        // to six decimals in the default locale, so 0.61 becomes 0.610000, or 0,610000 where the
        // locale uses a decimal comma.
        if (ocrComponent != null && ocrComponent.isExposureDetection() && !manualCapture) {
            String exposure = String.format(Locale.getDefault(), "%.6f", exposureValue);
            LogReporter.addOcrLog(LogBuilder.createEntry("passExposureValue", LogEnum.LogLevel.I, "exposure", exposure), true);
            LogUtil.debug(TAG, "passExposureValue " + exposure);
        }
    }
}
