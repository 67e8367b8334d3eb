/*
 * Scans the front and then the back of a card from the camera preview, with a manual photo path as
 * a fallback. The preview callback copies each frame into pendingFrame under frameLock. The run
 * loop, started from onCreate, copies the frame out and calls OCRVehicle.cardDet while holding the
 * detector's lock, then posts handler messages for the overlay, tips and focus. A detector hit
 * clears detecting and posts 10002 or 10003, whose handler cases upload through OcrPresenter.
 * Presenter callbacks then switch to the back side, finish, or call resetDetection to scan again.
 */
package com.lorritor.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorritor.OcrPresenter;
import com.lorritor.api.OnCameraPortraitCallback;
import com.lorritor.component.OCRVehicleComponent;
import com.lorritor.module.BaseResponse;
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
import com.lianlian.face.OCRVehicle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 行驶证 OCR 识别 Fragment：相机预览自动识别正/反面，支持拍照或相册手动上传。
 */
public class OCRVehicleFragment extends BaseFragment implements Runnable {
    private static final String TAG = "OCRVehicleFragment";

    /**
     * Static, so it outlives a single fragment instance; startDetector releases any earlier
     * detector before creating a new one, and onDestroy releases it under its own lock and clears
     * it.
     */
    private static OCRVehicle ocrVehicle;

    // ---- Views ----
    private FrameLayout previewContainer;//摄像头容器
    private SurfaceView surfaceView;
    private Bitmap frontPhoto;//正面照
    private Bitmap backPhoto;//反面照
    private OverlayView overlayView;//描边
    private OverlayMaskView maskView;//边框遮罩
    private TextView frontBackTips;
    private View tipsLayout;
    private View detectingLayout;
    private View bottomLayout;
    private RelativeLayout flashLayout, agreeLayoutTopVehicle;
    private TextView flashTipText, longTimeTip, rightText;
    private ImageView floatImage;
    private ObjectAnimator rotationAnimator;
    private RelativeLayout toolbar;
    private CheckBox agreeCheckBox, agreeCheckBoxTop;
    private LinearLayout agreeLayoutTopTip, agreeLayout;
    TextView flashText;
    private ImageButton helpButton;
    private TextView photoButton;

    // ---- State ----
    private volatile boolean focusIdle = true;
    /**
     * Gates the whole pipeline: while false, preview frames are dropped. The detector listener
     * clears it on its first hit so only one upload starts per round, and resetDetection,
     * switchToBackSide and the agreement check boxes set it again.
     */
    private volatile boolean detecting = true;
    private AlertDialog dialog;
    /**
     * True while scanning the front; the value picks detector type 0 or 1 and decides which upload
     * and tips are used.
     */
    private boolean frontSide = true;
    private boolean firstCameraError = true;
    /**
     * Start time of the last focus attempt; triggerAutoFocus allows a new one only after 2000 ms
     * have passed.
     */
    private long lastFocusTime;
    /**
     * Vertical centre of the guide rectangle mapped into the camera focus-area range -1000..1000;
     * set by clampFocusCoordinate.
     */
    private int  focusY;
    /**
     * Built lazily on the first focus attempt and reused afterwards, so a later change of focusY
     * does not move it.
     */
    private Rect focusRect;
    private boolean firstFrame = true;

    // ---- Camera ----
    Camera camera;
    /**
     * Sensor orientation in degrees from Camera.CameraInfo; a value of 270 makes the run loop turn
     * each frame by 180 degrees before detection.
     */
    private int cameraOrientation;
    private int displayRotation;
    /**
     * Worker-thread copy of the latest frame, allocated once at the length of the first frame and
     * then reused.
     */
    private byte[] frameCopy;
    /**
     * Keeps the run loop alive; cleared in onDestroy and checked again inside the detector lock
     * before each cardDet call.
     */
    private volatile boolean running = false;
    /**
     * Start of the current brightness and long-time tip timer in ms; 0 means the timer has not
     * started, which the run loop treats as its own case.
     */
    private long lightStartTime;

    // ---- Detection ----
    private boolean firstDetect = true;
    private DetectionInfo detectionInfo;
    private boolean frontDetected;
    private boolean backDetected;
    private boolean manualMode;
    /**
     * Main-thread handler created in initHandler and nulled in onDestroy; the run loop reads it
     * into a local and stops for good when it is null.
     */
    private Handler handler;

    // ---- Handler message constants ----
    private final int MSG_FRONT_BACK = 98;
    private final int MSG_DETECTED = 97;
    private final int MSG_TOO_DARK = 96;
    private final int MSG_TOO_BRIGHT = 95;
    private final int MSG_LONG_TIME_TIP = 91;

    private int frameMode = 1;
    private PreviewScale previewRatio;//计算pixil比例

    /**
     * Cached camera-size setting, -1 until a value is stored under cameraSizeKey; onConfigResult
     * restarts the camera when the server sends a different number.
     */
    private int cameraSizeConfig = -1;
    /**
     * Incremented by onPreviewData for each accepted frame; the run loop only works while it is
     * ahead of processedFrames.
     */
    private int frameCount = 0;
    /**
     * Set to frameCount after each copy, so frames that arrive while one frame is being detected
     * collapse into the newest one.
     */
    private int processedFrames = 0;
    private OCRVehicleComponent ocrComponent;
    /**
     * Set when the manual photo screen is launched so repeated taps do nothing; cleared in
     * onResume and when agreement is given.
     */
    private boolean navigating;
    /**
     * While true, preview frames are ignored; set by showErrorDialog and cleared only in the
     * fail-count-3 branch of its OK handler.
     */
    private volatile boolean dialogShowing = false;
    /**
     * The first setupCamera call asks for four permissions including phone state; every later call
     * asks only for storage and camera.
     */
    private int permissionRequestCount = 0;
    private long lastTimestamp = 0;
    private final String cameraSizeKey = "CAMERA_SIZE_CONFIG";
    /**
     * Guards pendingFrame between the preview callback, which writes it, and the run loop, which
     * copies it out.
     */
    private final Object frameLock = new Object();
    private byte[] pendingFrame;

    private OcrPresenter presenter;
    /**
     * Set by initOcr; onDestroy and startDetector call release only when it is true.
     */
    public boolean ocrInitialized = false;
    public boolean resultPending = false;


    /**
     * Detector listener: cardType 0 leads to the front upload (message 10002) and 1 to the back
     * upload (10003). Each case acts only while detecting is true and clears it at once, so
     * further hits are ignored until resetDetection. The bitmaps are kept through createBitmap,
     * and the upload itself is left to the handler. Returns true for every cardType.
     */
    OCRVehicle.OcrDetListener ocrDetListener = new OCRVehicle.OcrDetListener() {
        @Override
        public boolean detSuccess(int i, Bitmap bitmap, Bitmap bitmap1, float detScore, float def, float ratio) {
            switch (detectionInfo.cardType) {
                case 0:
                    if (detecting) {
                        detecting = false;
                        detectionInfo.frontBitmap = Bitmap.createBitmap(bitmap);
                        detectionInfo.frontFaceBitmap = Bitmap.createBitmap(bitmap1);
                        frontPhoto = Bitmap.createBitmap(bitmap);
                        handler.sendEmptyMessage(10002);
                    }
                    break;
                case 1:
                    if (detecting) {
                        detecting = false;
                        // The previous back image is recycled before it is replaced.
                        if (backPhoto != null && !backPhoto.isRecycled()) {
                            backPhoto.recycle();
                        }
                        backPhoto = Bitmap.createBitmap(bitmap);
                        handler.sendEmptyMessage(10003);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

        @Override
        public void detSuccessScore(float def, float def2, float def3) {

        }
    };


    /**
     * Stores the component under the key "component"; onCreate reads it back with the same key, so
     * the two must stay in step.
     */
    public static OCRVehicleFragment newInstance(OCRVehicleComponent component) {
        OCRVehicleFragment fragment = new OCRVehicleFragment();
        Bundle args = new Bundle();
        args.putParcelable("component", component);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindViews must run before initPreviewViews, which reads previewContainer, flashText and
        // photoButton.
        View view = inflater.inflate(LayoutRes.udcredit_fragment_ocr_vehicle, container, false);
        ScreenUtil.init(superActivity.getApplication());
        ScreenUtil.adapt(superActivity.getApplicationContext(), 720.0F, 1, 0);
        bindViews(view);
        initPreviewViews();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar(view, getResources().getString(StringRes.ocr_vehicle_title));
        toolbar = view.findViewById(ViewIds.udcredit_toolbar_ocr_vehicle);
        toolbar.setFitsSystemWindows(true);
        androidx.core.f.t.r(toolbar);
        // Needs helpButton, which bindViews has already assigned during onCreateView.
        setupAnimator();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pageIndex and pageState act as once-only flags for the allEdge and hasEdge logs in the
        // run loop.
        pageIndex = 0;
        pageState = 0;
        ocrComponent = getArguments().getParcelable("component");
        presenter = new OcrPresenter(presenterCallback, superActivity);
        // The current value -1 is passed as the default for the stored string; a stored value that
        // is not a number throws NumberFormatException here.
        cameraSizeConfig = Integer.valueOf(AppUtils.getString(superActivity, cameraSizeKey, String.valueOf(cameraSizeConfig)));
        presenter.loadConfig();
        // startDetector starts the worker thread before initHandler creates the handler; the
        // thread only reaches the handler after a preview frame arrives, which needs the surface
        // created in onCreateView.
        startDetector();
        initHandler();
    }

    private void setupAnimator() {
        // Spins the help button a full turn every 800 ms, linearly and without end, until
        // stopHelpAnimation.
        rotationAnimator = ObjectAnimator.ofFloat(helpButton, "rotation", 0f, 360f);
        rotationAnimator.setDuration(800);
        rotationAnimator.setRepeatMode(android.animation.ValueAnimator.RESTART);
        rotationAnimator.setRepeatCount(android.animation.ValueAnimator.INFINITE);
        rotationAnimator.setInterpolator(new LinearInterpolator());
    }

    /**
     * Switches the help icon to its alternate image and starts the spin; called after upload
     * failures, failed results and the timeout. The isRunning check keeps a repeated call from
     * restarting the spin.
     */
    public void applyStatusBarStyle() {
        helpButton.setImageResource(DrawableRes.udcredit_ic_ocr_help_a);
        if (rotationAnimator != null && !rotationAnimator.isRunning()) {
            rotationAnimator.start();
        }
    }

    public void stopHelpAnimation() {

        // Only a started animator is ended; the icon is reset in every case.
        if (rotationAnimator != null && rotationAnimator.isStarted()) {
            rotationAnimator.end();
            rotationAnimator.cancel();
        }
        helpButton.setImageResource(DrawableRes.udcredit_ic_ocr_help);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again on return from the manual photo screen, so navigating is cleared to allow
        // another launch, and any help spin from an earlier failure is stopped.
        navigating = false;
        flashOn = false;
        stopHelpAnimation();
    }

    @Override
    public void onDestroy() {
        ToastUtil.cancel();
        LogReporter.addOcrLog(LogBuilder.createBodyEntry("finish", LogEnum.LogLevel.I,
                "msg", "finish"), frontSide);
        LogReporter.flushOcrLogs();
        // running is cleared first so the run loop stops at its next check. Release then happens
        // under the detector's lock, which the loop also holds around cardDet, so a release cannot
        // overlap a detection.
        running = false;
        if (ocrVehicle != null) {
            synchronized (ocrVehicle) {
                ocrVehicle.setOcrDetListener(null);
                if (ocrInitialized) {
                    ocrVehicle.release();
                    ocrInitialized = false;
                }
            }
            ocrVehicle = null;
        }
        // Dropping queued messages and nulling the handler lets the run loop see null and exit
        // instead of posting to a destroyed view.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void startDetector() {
        // A detector left in the static field by an earlier instance is released first.
        if (ocrVehicle != null) {
            if (ocrInitialized) {
                ocrVehicle.release();
                ocrInitialized = false;
            }
            ocrVehicle = null;
        }

        // Display rotation is captured once here; setupCamera and clampFocusCoordinate both use
        // this value.
        displayRotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();

        ocrVehicle = new OCRVehicle();

        detectionInfo = new DetectionInfo();
        running = true;
        // The fragment itself is the Runnable, and the thread idles in run until preview frames
        // arrive. OCRVehicle.init is deferred to initOcr, which runs when the camera opens.
        new Thread(this).start();

        LogReporter.addOcrLogAndFlush(LogBuilder.createBodyEntry("init", LogEnum.LogLevel.I, "msg", "into"), 1, frontSide);
    }

    private void bindViews(View view) {
        previewContainer = view.findViewById(ViewIds.udcredit_preview_vehicle);
        frontBackTips = view.findViewById(ViewIds.udcredit_tv_front_back_tips_vehicle);
        tipsLayout = view.findViewById(ViewIds.udcredit_layout_tips_vehicle);
        detectingLayout = view.findViewById(ViewIds.udcredit_layout_detecting_vehicle);
        bottomLayout = view.findViewById(ViewIds.udcredit_layout_bottom_vehicle);
        longTimeTip = view.findViewById(ViewIds.udcredit_tv_tip_long_time_vehicle);
        floatImage = view.findViewById(ViewIds.udcredit_image_float_vehicle);
        rightText = view.findViewById(ViewIds.udcredit_toolbar_tv_right);
        agreeCheckBox = view.findViewById(ViewIds.udcredit_agree_check_box);
        agreeLayoutTopVehicle = view.findViewById(ViewIds.udcredit_agree_layout_top_vehicle);
        agreeLayoutTopTip = view.findViewById(ViewIds.udcredit_agree_layout_top_tip);
        agreeLayout = view.findViewById(ViewIds.udcredit_agree_layout);
        agreeCheckBoxTop = view.findViewById(ViewIds.udcredit_agree_check_box_top);
        flashLayout = view.findViewById(ViewIds.udcredit_flash_layout_vehicle);
        flashTipText = view.findViewById(ViewIds.udcredit_tv_ocr_flash_tip);
        flashText = view.findViewById(ViewIds.udcredit_tv_ocr_flash);

        setOcrTip(flashTipText, 11, true);
        resetFlashButton(flashText);
        // Each listener routes its click through AntiShakeAspect; their runClick bodies call
        // toggleFlash, openHelpPage and openCameraPortrait in turn.
        flashText.setOnClickListener(new OCRVehicleFragment$12(this));

        helpButton = view.findViewById(ViewIds.udcredit_toolbar_ib_right);
        helpButton.setVisibility(View.VISIBLE);
        // Hardware layer for the spinning help icon; onDestroyView sets it back to none.
        helpButton.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        helpButton.setOnClickListener(new OCRVehicleFragment$13(this));

        photoButton = view.findViewById(ViewIds.udcredit_photo_btn_vehicle);
        photoButton.setOnClickListener(new OCRVehicleFragment$14(this));

        superActivity.setShowAgree(true);
        superActivity.isInitAgree = true;
        showAgreeLayout(view, agreeCheckBox, true);
    }

    final void openHelpPage() {
        // The current time is appended as a query value, so each open uses a distinct address.
        String url = "https://static.helpcenter.example/help/ocrHelpCenter.html?time=" + new Date().getTime();
        startActivity(WebActivity.getIntent(getActivity(), url,
                getResources().getString(StringRes.super_help_title)));
    }

    private void initPreviewViews() {
        // The surface, mask and overlay are added in that order, so the overlay is drawn above the
        // mask and both are drawn above the preview.
        surfaceView = new SurfaceView(getActivity());
        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        previewContainer.addView(surfaceView, surfaceView.getLayoutParams());
        maskView = new OverlayMaskView(superActivity, null);
        maskView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        maskView.showGuide();
        maskView.setHintHidden(false);
        previewContainer.addView(maskView);

        overlayView = new OverlayView(getActivity(), null);
        overlayView.setLaserLine(true);
        overlayView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        previewContainer.addView(overlayView);

        // Registered after the views exist; surfaceCreated opens the camera and surfaceDestroyed
        // releases it.
        surfaceView.getHolder().addCallback(surfaceCallback);

        // Only manual-entry mode gets a right toolbar button, which shows the presenter's current
        // card info.
        if (ocrComponent.isManualOCR()) {
            superActivity.setRightButton(rightText, getSafeString(StringRes.super_card_manual), 0, new SuperActivity.OnRightButtonClickListener() {
                @Override
                public void onRightButtonClick() {
                    superActivity.showCardManual(presenter.getCardInfo());
                }
            });
        } else {
            superActivity.setRightButton(rightText, "", 0, null);
        }

        flashText.setVisibility(ocrComponent.isOpenFlashlight() ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the photo button's space in the layout when manual mode
        // is off.
        photoButton.setVisibility(ocrComponent.isManualOCR() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Posted 15 s after an upload starts in onRecognizing, unless a later
     * removeCallbacksAndMessages drops it. When it runs, it clears the presenter timer, cancels
     * the request and offers a rescan or an exit.
     */
    private Runnable createLongTimeTask() {
        return new Runnable() {
            @Override
            public void run() {
                if (superActivity != null) {
                    presenter.setStartTime(0L);
                    presenter.cancelRequest();
                    showTimeoutDialog(getSafeString(StringRes.super_long_time_tip));
                    applyStatusBarStyle();
                }
            }
        };
    }

    private void showTimeoutDialog(String title) {
        // The help button was disabled by onRecognizing and is re-enabled here, before the
        // activity check.
        helpButton.setEnabled(true);
        helpButton.setClickable(true);
        if (superActivity == null) {
            return;
        }

        LogReporter.addOcrLog(LogBuilder.createBodyEntry("timeout", LogEnum.LogLevel.I,
                "msg", "time_out", "type", manualMode ? "manual" : "ocr"), frontSide);
        AlertDialog.Builder builder = new AlertDialog.Builder(superActivity);
        // Not cancelable, so the user must pick rescan, which restores the tips layout and
        // restarts detection, or exit, which finishes the activity.
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setPositiveButton(getSafeString(StringRes.super_rescan),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        detectingLayout.setVisibility(View.INVISIBLE);
                        tipsLayout.setVisibility(View.VISIBLE);
                        resetDetection();
                    }
                });
        builder.setNegativeButton(getSafeString(StringRes.super_do_next_time),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        superActivity.finish();
                    }
                });
        // Kept so that dismissDialog can close it when a result arrives.
        dialog = builder.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Removes every pending handler message and runnable, including the 15 s timeout and queued
     * autofocus, before completing.
     */
    private void onRecognizeSuccess() {
        longTimeTip.setVisibility(View.GONE);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        presenter.complete();
    }

    private void resetDetection() {
        // Starts a new detection round: firstDetect false selects the 4500 ms tip delay,
        // lightStartTime restarts the timer, and the detector type follows the current side (front
        // 0, back 1).
        overlayView.setScanning(true);
        firstDetect = false;
        resultPending = false;
        detecting = true;
        lightStartTime = System.currentTimeMillis();
        ocrVehicle.setType(frontSide ? 0 : 1);
    }

    private void showErrorDialog(String msg) {
        // Called from onBackResult when the fail count is 3. Sets dialogShowing so preview frames
        // are dropped while the dialog is open. The OK handler reads the count again at click
        // time, resuming scanning at 3 and finishing the activity at 5.
        if (isAdded()) {
            dialogShowing = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(superActivity);
            builder.setCancelable(false);
            builder.setTitle(msg);
            builder.setPositiveButton(getSafeString(StringRes.super_ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            if (presenter.getFailCount() == 3) {
                                dialogShowing = false;
                                dialog.cancel();
                                detectingLayout.setVisibility(View.INVISIBLE);
                                tipsLayout.setVisibility(View.VISIBLE);
                                resetDetection();
                            } else if (presenter.getFailCount() == 5) {
                                superActivity.finish();
                            }
                        }
                    });
            builder.show();
        }
    }

    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            onSurfaceReady(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            releaseCamera();
        }
    };

    /**
     * Also the retry path for onPermissionGranted and onConfigResult. If setupCamera returned
     * early for permissions, previewRatio can still be null and clampFocusCoordinate does nothing,
     * and message 1 checks for a null camera. Any exception, including a missing 4:3 size,
     * releases the camera. The first failure shows the permission dialog; a later one shows a
     * toast and ends with an AUTHORITY_FAILD response.
     */
    void onSurfaceReady(SurfaceHolder holder) {
        try {
            setupCamera(holder);
            clampFocusCoordinate(displayRotation);
            handler.sendEmptyMessageDelayed(1, 1500);
        } catch (Exception e) {
            releaseCamera();
            LogReporter.addOcrLogAndFlush(LogBuilder.createBodyEntry("cameraError", LogEnum.LogLevel.I,
                    "msg", e.getMessage(), "isFirst", String.valueOf(firstCameraError)), 1, frontSide);
            e.printStackTrace();
            if (firstCameraError) {
                firstCameraError = false;
                showPermissionDeniedDialog("android.permission.CAMERA");
            } else {
                ToastUtil.show(getActivity(), "启动相机失败，请重启手机再试", 0);
                BaseResponse response = new BaseResponse(BaseResponse.ResponseError.AUTHORITY_FAILD);
                superActivity.optionBack(-1, response.toJson());
            }
        }
    }

    private void setupCamera(SurfaceHolder holder) throws Exception {
        // Only the first request includes READ_PHONE_STATE; a true result means a request is still
        // pending, and setup stops here until a later call.
        if (permissionRequestCount == 0) {
            permissionRequestCount++;
            // 返回 true 表示仍有权限待申请
            if (PermissionUtil.requestIfMissing(this, new String[]{
                    "android.permission.READ_PHONE_STATE",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.CAMERA"
            }, 100)) {
                return;
            }
        } else {
            if (PermissionUtil.requestIfMissing(this, new String[]{
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.CAMERA"
            }, 100)) {
                return;
            }
        }

        // A second call, for example after a permission grant, keeps the open camera instead of
        // opening another one.
        if (camera != null) {
            return;
        }

        holder.setKeepScreenOn(true);
        Camera.CameraInfo info = new Camera.CameraInfo();
        camera = AppUtils.openCamera(false, info);
        // hasCameraPermission is checked against the opened camera; failing either check throws,
        // so onSurfaceReady takes its error path.
        if (camera == null || !hasCameraPermission(camera)) {
            throw new Exception("no camera");
        }

        camera.setPreviewDisplay(holder);
        int degrees = 0;
        // Maps Surface.ROTATION_0..3 to degrees. The display orientation is then (sensor - display
        // + 360) % 360: sensor 90 with rotation 0 gives 90, and sensor 270 with rotation 1 (90
        // degrees) gives 180.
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
        int orientation = (info.orientation - degrees + 360) % 360;
        camera.setDisplayOrientation(orientation);

        Camera.Parameters params = camera.getParameters();
        // A null result fails on size.width and ends up in onSurfaceReady's catch.
        final Camera.Size size = chooseBestPreviewSize(params);
        params.setPreviewSize(size.width, size.height);
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        params.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
        params.setZoom(0);
        camera.setParameters(params);

        // Stored swapped for the portrait screen: a 1280x960 size gives previewHeight 1280 and
        // previewWidth 960. cardDet and rotateYuv receive (previewHeight, previewWidth) as width
        // and height, which restores the buffer's own layout.
        previewHeight = size.width;
        previewWidth = size.height;
        previewRatio = new PreviewScale(size.width, size.height);
        cameraOrientation = info.orientation;
        camera.setPreviewCallback(previewCallback);

        Camera.Parameters params2 = camera.getParameters();
        int bits = ImageFormat.getBitsPerPixel(params2.getPreviewFormat());
        int bytes = bits / 8;
        byte[] buffer = new byte[size.width * size.height * bytes * 3];
        camera.setParameters(params2);
        camera.addCallbackBuffer(buffer);

        // The detector is initialised, with its listener and type set, before startPreview, so the
        // first frame already meets a ready detector.
        initOcr();

        camera.startPreview();
    }

    void initOcr() {
        ocrVehicle.init(getActivity());
        ocrVehicle.setOcrDetListener(ocrDetListener);
        ocrVehicle.setType(frontSide ? 0 : 1);
        ocrInitialized = true;
    }


    void clampFocusCoordinate(int rotation) {
        // previewRatio is set only by setupCamera, so this returns early until a camera has been
        // configured.
        if (previewRatio == null) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
        // Keeps the preview aspect ratio at the view's width: with ratio height 1280, ratio width
        // 960 and a 720 px wide view, the surface becomes 960 px tall.
        int previewTargetHeight = previewRatio.height * surfaceView.getWidth() / previewRatio.width;
        params.height = previewTargetHeight;
        surfaceView.setLayoutParams(params);

        Rect guide = new Rect();
        // The ROI spans the full previewWidth, is 3/4 of it tall and starts a tenth of it down;
        // previewWidth 960 gives (0, 96, 960, 720).
        int roiW = previewWidth;
        int roiH = previewWidth * 3 / 4;
        int roiX = 0;
        int roiY = previewWidth / 10;
        ocrVehicle.setRoi(roiX, roiY, roiW, roiH);
        // getFrame fills guide, which is then used as a view-space rectangle for the overlay, the
        // mask, the focus point and the layouts below.
        ocrVehicle.getFrame(previewTargetHeight, surfaceView.getWidth(), previewHeight, previewWidth, frameMode, guide);
        overlayView.setCameraPreviewRect(new Rect(surfaceView.getLeft(), surfaceView.getTop(),
                surfaceView.getRight(), surfaceView.getBottom()));
        overlayView.setPreviewFrame(guide, rotation);
        maskView.setGuideAndRotation(guide);

        // Maps the guide centre from view pixels to -1000..1000: centreY 480 in a 960 px surface
        // gives 0, and centreY 720 gives 500.
        focusY = guide.centerY() * 2000 / previewTargetHeight - 1000;

        int[] location = new int[2];
        toolbar.getLocationOnScreen(location);
        RelativeLayout.LayoutParams detectingLayoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both layouts end roiH/12 below the guide, measured from the toolbar's bottom on screen;
        // roiH 720 adds 60 px.
        detectingLayoutParams.height = guide.bottom - location[1] - toolbar.getHeight() + (roiH / 12);
        detectingLayout.setLayoutParams(detectingLayoutParams);

        RelativeLayout.LayoutParams tipsLayoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        tipsLayoutParams.height = guide.bottom - location[1] -
                toolbar.getHeight() + roiH / 12;
        tipsLayoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                getResources().getDisplayMetrics());
        tipsLayout.setLayoutParams(tipsLayoutParams);

        RelativeLayout.LayoutParams bottomLayoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        // The bottom panel starts the same roiH/12 below the guide and fills down to the parent
        // bottom.
        bottomLayoutParams.topMargin = guide.bottom + (roiH / 12);
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(bottomLayoutParams);

        camera.startPreview();

        // After uncheckAgreement, the top agreement layout is shown if the box is not checked.
        uncheckAgreement(agreeCheckBox);
        if (!agreeCheckBox.isChecked()) {
            agreeLayoutTopVehicle.setVisibility(View.VISIBLE);
        }
        if (detecting) {
            overlayView.setScanning(true);
        }
    }

    /**
     * Throttled focus: starts only when no focus is in progress and more than 2000 ms have passed
     * since the last start, and returns true when it starts one. It switches from continuous to
     * AUTO focus with one weighted area around focusY. On any exception focusIdle is restored, so
     * a later call can try again.
     */
    private boolean triggerAutoFocus() {
        if (camera == null) {
            return false;
        }

        long now = System.currentTimeMillis();
        if (focusIdle && now - lastFocusTime > 2000) {
            try {
                focusIdle = false;
                lastFocusTime = now;
                camera.cancelAutoFocus();
                Camera.Parameters params = camera.getParameters();
                if (focusRect == null) {
                    focusRect = new Rect();
                    // Each side is clamped: focusY 950 gives left 850 and right 1000 instead of
                    // 1050.
                    focusRect.left = clampFocus(focusY - 100);
                    focusRect.top = -100;
                    focusRect.right = clampFocus(focusY + 100);
                    focusRect.bottom = 100;
                }
                // Devices reporting no focus areas still get the AUTO focus call, only without the
                // area.
                if (params.getMaxNumFocusAreas() > 0) {
                    List<Camera.Area> areas = new ArrayList<>();
                    areas.add(new Camera.Area(focusRect, 800));
                    params.setFocusAreas(areas);
                }

                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                camera.setParameters(params);
                camera.autoFocus(autoFocusCallback5);
            } catch (Exception e) {
                focusIdle = true;
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    private int clampFocus(int value) {
        if (value > 1000) {
            return 1000;
        }
        if (value < -1000) {
            return -1000;
        }
        return value;
    }

    private Camera.AutoFocusCallback autoFocusCallback5 = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // Frees triggerAutoFocus for its next attempt, whether focus succeeded or not.
            focusIdle = true;
            if (success) {
                try {
                    camera.cancelAutoFocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    void releaseCamera() {
        // Runs before the null check, so toggleFlash is reached even when no camera is open.
        flashOn = true;
        toggleFlash(camera, flashText);
        try {
            // Teardown order: clear the focus and preview callbacks so no more results or frames
            // arrive, then stop and release. With no camera open, nothing inside the try runs.
            if (camera != null) {
                camera.autoFocus(null);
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

    /**
     * Sorts the supported list by width, largest first, and returns the first size with an exact
     * 4:3 ratio (width*3 == height*4). For example, 1280x960 passes as 3840 == 3840 while 1280x720
     * does not. Returns null when no 4:3 size exists.
     */
    protected Camera.Size chooseBestPreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        // 按宽度从大到小排序
        Collections.sort(sizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size lhs, Camera.Size rhs) {
                return compareSizes(lhs, rhs);
            }

            public int compareSizes(Camera.Size lhs, Camera.Size rhs) {
                return (rhs.width - lhs.width);
            }
        });
        for (Camera.Size size : sizes) {
            if (size.width * 3 == size.height * 4) {
                return size;
            }
        }
        return null;
    }

    /**
     * Posted after 1 ms, it shows msg for 1500 ms and then hides it; it also re-enables the help
     * button that onRecognizing disabled.
     */
    private void showTip(final String msg) {
        helpButton.setEnabled(true);
        helpButton.setClickable(true);
        longTimeTip.postDelayed(new Runnable() {
            @Override
            public void run() {
                longTimeTip.setText(msg);
                longTimeTip.setVisibility(View.VISIBLE);
                longTimeTip.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        longTimeTip.setVisibility(View.GONE);
                    }
                }, 1500);
            }
        }, 1L);
    }

    /**
     * After 10 s, only on the back side and only if no tip is visible, shows the long-time hint
     * for 3 s; scheduled from switchToBackSide.
     */
    private void showLongTimeTip() {
        longTimeTip.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!frontSide && !longTimeTip.isShown()) {
                    longTimeTip.setText(StringRes.super_tip_long_time);
                    longTimeTip.setVisibility(View.VISIBLE);
                    longTimeTip.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            longTimeTip.setVisibility(View.GONE);
                        }
                    }, 3000);
                }
            }
        }, 10000);
    }

    @Override
    public void onPermissionGranted() {
        // Re-runs the full camera setup once permissions are granted.
        onSurfaceReady(surfaceView.getHolder());
    }

    @Override
    public void onDestroyView() {
        // Each bitmap is recycled and its field nulled, so later code sees null instead of a
        // recycled bitmap.
        floatImage.setImageBitmap(null);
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
        if (frontPhoto != null) {
            frontPhoto.recycle();
            frontPhoto = null;
        }
        if (backPhoto != null) {
            backPhoto.recycle();
            backPhoto = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onAgreeChanged(boolean agree) {
        agreeCheckBox.setChecked(agree);
        agreeCheckBoxTop.setChecked(agree);
        detecting = agree;
        if (agree) {
            agreeStartTime = System.currentTimeMillis();
            navigating = false;
            frontBackTips.setVisibility(View.INVISIBLE);
            agreeLayoutTopTip.setVisibility(View.INVISIBLE);
            animateTransition(agreeLayoutTopVehicle, agreeLayout, flashLayout);
            overlayView.setScanning(true);
            maskView.setHintHidden(true);
        } else {
            frontBackTips.setVisibility(View.INVISIBLE);
            agreeLayoutTopVehicle.setVisibility(View.VISIBLE);
            agreeLayout.setVisibility(View.INVISIBLE);
            flashLayout.setVisibility(View.INVISIBLE);
            agreeLayoutTopTip.setVisibility(View.VISIBLE);
            overlayView.setScanning(false);
            maskView.setHintHidden(false);
            if (detectionInfo != null) {
                detectionInfo = new DetectionInfo();
                overlayView.setDetectionInfo(detectionInfo);
            }
        }
    }

    @Override
    public void onAgreementToggled(boolean checked) {
        super.onAgreementToggled(checked);
        detecting = checked;
    }

    private void switchToBackSide() {
        // frontSide must be false before resetDetection so that the detector is switched to type
        // 1.
        frontSide = false;
        detecting = true;
        resetDetection();
        showLongTimeTip();
        setOcrSuccessTip(flashTipText, 11);

        // Focus again after 1 s, then close out the front-side logs and open a new log session for
        // the back.
        handler.sendEmptyMessageDelayed(1, 1000);
        LogReporter.flushOcrLogs();
        LogReporter.addOcrLogAndFlush(
                LogBuilder.createBodyEntry("init", LogEnum.LogLevel.I, "msg", "into"),
                1, frontSide);
    }

    final void openCameraPortrait() {
        // Ignored while detecting is false, while a launch is already in progress, or when there
        // is no view. The agreement check box, found again by id, must also be visible and
        // checked.
        if (!detecting || navigating || getView() == null) return;
        CheckBox cb = getView().findViewById(ViewIds.udcredit_agree_check_box);
        if (cb == null || cb.getVisibility() != View.VISIBLE || !cb.isChecked()) {
            ToastUtil.show(superActivity, getSafeString(StringRes.super_no_agree), 0);
            return;
        }
        navigating = true;
        // The preview camera is released before the photo screen opens; the photo comes back
        // through portraitCallback, which is registered statically on CameraPortraitActivity.
        releaseCamera();
        CameraPortraitActivity.setOnCameraPortraitCallback(portraitCallback);
        Intent intent = new Intent(getActivity(), CameraPortraitActivity.class);
        intent.putExtra("isFront", frontSide);
        intent.putExtra("support_album", ocrComponent.isOpenLocalAlbum());
        intent.putExtra("camera_component", 11);
        intent.putExtra("camera_sub_title", getResources().getString(StringRes.super_vehicle_photo_tip));
        intent.putExtra("camera_title", frontSide ?
                getResources().getString(StringRes.super_vehicle_front) :
                getResources().getString(StringRes.super_vehicle_back));
        startActivityForResult(intent, 99);
    }

    private OnCameraPortraitCallback portraitCallback = new OnCameraPortraitCallback() {
        @Override
        public void callBack(Bitmap bitmap) {
            // A null bitmap skips the upload, but autofocus is still queued and
            // cameraPortraitCallbackRelease is still called.
            if (bitmap != null) {
                byte[] data = AppUtils.bitmapToBytes(bitmap);
                onManualPhotoTaken(data);
            }
            handler.sendEmptyMessageDelayed(1, 1000);
            LogReporter.flushManualLog();
            CameraPortraitActivity.cameraPortraitCallbackRelease();
        }
    };

    /**
     * detecting is cleared so live frames stop while the manual photo uploads, and manualMode tags
     * the logs as manual. On the front side the bytes are decoded a second time for frontPhoto
     * while the first bitmap is uploaded. On the back side the previous back image is recycled,
     * and the decoded one is kept and uploaded. Any exception is only printed.
     */
    private void onManualPhotoTaken(byte[] data) {
        try {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            detecting = false;
            manualMode = true;
            LogReporter.addManualLog(LogBuilder.createBodyEntry(
                    "manual_" + (frontSide ? "front" : "back"), LogEnum.LogLevel.I,
                    "isFront", String.valueOf(frontSide)), 0);

            if (frontSide) {
                frontPhoto = BitmapFactory.decodeByteArray(data, 0, data.length);
                hideAgreeLayout(11);
                longTimeTip.setVisibility(View.GONE);
                presenter.uploadFront(bitmap);
                overlayView.setScanning(false);
            } else {
                if (backPhoto != null && !backPhoto.isRecycled()) {
                    backPhoto.recycle();
                }
                backPhoto = bitmap;
                longTimeTip.setVisibility(View.GONE);
                frontSide = false;
                presenter.uploadBack(bitmap);
                overlayView.setScanning(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        while (running) {
            // frameCount ahead of processedFrames means a newer frame exists. For example,
            // frameCount 12 with processedFrames 9 yields one detection on the newest copy, and
            // processedFrames becomes 12.
            if (processedFrames >= frameCount || pendingFrame == null) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }

            synchronized (frameLock) {
                if (pendingFrame != null && pendingFrame.length > 0) {
                    if (frameCopy == null) {
                        frameCopy = new byte[pendingFrame.length];
                    }
                    System.arraycopy(pendingFrame, 0, frameCopy, 0, pendingFrame.length);
                }
                processedFrames = frameCount;
            }

            // Snapshot of the field; a null detector after onDestroy ends the thread.
            OCRVehicle vehicle = ocrVehicle;
            if (vehicle == null) {
                return;
            }

            float frontCardScore = 29.5F;

            boolean detected;
            synchronized (vehicle) {
                // Checked again under the lock, so cardDet never runs on a detector that onDestroy
                // has released.
                if (!running) {
                    return;
                }
                // A 270-degree sensor gets the frame turned by 180 degrees; the rotated array is a
                // new allocation for each frame.
                detected = vehicle.cardDet(cameraOrientation == 270 ? rotateYuv(frameCopy, previewHeight, previewWidth) : frameCopy,
                        previewHeight, previewWidth, detectionInfo, frontCardScore);
            }
            Handler currentHandler = handler;
            if (currentHandler == null) {
                return;
            } else {
                // detectionCallback is set at construction, so MSG_DETECTED is posted after every
                // detection to refresh the overlay.
                if (detectionCallback != null) {
                    currentHandler.sendEmptyMessage(MSG_DETECTED);
                }
            }

            // Logs hasEdge with the number of detected edges once per fragment instance, using
            // pageState as the once-only flag; top and left edges, for example, give count 2.
            if (detectionInfo.topEdge || detectionInfo.bottomEdge || detectionInfo.rightEdge || detectionInfo.leftEdge) {
                int edgeCount = 0;
                if (detectionInfo.topEdge) edgeCount++;
                if (detectionInfo.bottomEdge) edgeCount++;
                if (detectionInfo.rightEdge) edgeCount++;
                if (detectionInfo.leftEdge) edgeCount++;
                if (pageState == 0) {
                    pageState++;
                    LogReporter.addRoutedLog(LogBuilder.createBodyEntry("hasEdge", LogEnum.LogLevel.I,
                            "count", edgeCount + ""), true, frontSide);
                }
            }
            if (detectionInfo.detected()) {
                // pageIndex makes the allEdge log and flush happen once per fragment instance.
                if (pageIndex == 0) {
                    pageIndex++;
                    LogReporter.addRoutedLog(LogBuilder.createBodyEntry("allEdge", LogEnum.LogLevel.I,
                            "msg", "allEdge"), true, frontSide);
                    LogReporter.flushOcrLogs();
                }

                // Tip delay: 3000 ms until the first tip or reset, 4500 ms after that.
                long lightCheckDelay = 4500;
                if (firstDetect) {
                    lightCheckDelay = 3000;
                }

                // lightType 1 gives no tip. lightType -1, or a focus request, posts MSG_TOO_DARK
                // at most once per delay: a timer at 0 only starts, and once the delay has passed
                // the message is posted and the timer restarts. Any other lightType with no
                // cardDet hit posts MSG_LONG_TIME_TIP, at once when the timer is 0.
                if (detectionInfo.lightType == 1) {
                    LogUtil.log("light is normal");
                } else if (detectionInfo.lightType == -1 || detectionInfo.isNeedFocus) {
                    if (lightStartTime != 0 && System.currentTimeMillis() - lightStartTime >= lightCheckDelay) {
                        firstDetect = false;
                        lightStartTime = System.currentTimeMillis();
                        currentHandler.sendEmptyMessage(MSG_TOO_DARK);
                    } else if (lightStartTime == 0) {
                        lightStartTime = System.currentTimeMillis();
                    }
                } else {
                    if (!detected) {
                        if (lightStartTime == 0 || System.currentTimeMillis() - lightStartTime >= lightCheckDelay) {
                            firstDetect = false;
                            lightStartTime = System.currentTimeMillis();
                            currentHandler.sendEmptyMessage(MSG_LONG_TIME_TIP);
                        }
                    }
                }
            }

            // Throttled inside triggerAutoFocus, so this can run on every frame.
            if (detectionInfo.isNeedFocus) {
                triggerAutoFocus();
            }
        }
    }

    // 将 NV21 帧旋转 180 度
    private static byte[] rotateYuv(byte[] rotateData, int width, int height) {
        // The Y plane of w*h bytes is copied in reverse. The interleaved chroma plane (w*h/2
        // bytes) is reversed in 2-byte pairs, each pair kept in order, so a pixel's two chroma
        // values stay together. For a 4x2 frame, chroma bytes 10 and 11 are copied first, then 8
        // and 9.
        byte[] result = new byte[width * height * 3 / 2];
        int pos = 0;
        for (int j = width * height - 1; j >= 0; j--) {
            result[pos++] = rotateData[j];
        }
        int pos2 = width * height;
        for (int j = width * height * 3 / 2 - 1; j >= width * height; j -= 2) {
            result[pos2++] = rotateData[j - 1];
            result[pos2++] = rotateData[j];
        }
        return result;
    }

    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // Frames are dropped while detection is off, while an error dialog is open, or when
            // the data is null or at most one byte long.
            if (!detecting || dialogShowing || data == null || data.length <= 1) {
                return;
            }
            try {
                onPreviewData(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void onPreviewData(byte[] data) {
        // The counter is what wakes the run loop; the first frame also sets frameMode to 1 and
        // reports it to detectionCallback.
        frameCount++;
        if (firstFrame) {
            firstFrame = false;
            frameMode = 1;
            if (detectionCallback != null) {
                detectionCallback.onStateChanged(frameMode);
            }
        }

        synchronized (frameLock) {
            // pendingFrame is allocated once at the first frame's length and overwritten in place
            // under frameLock, so the run loop never copies a half-written frame.
            if (pendingFrame == null) {
                pendingFrame = new byte[data.length];
            }
            System.arraycopy(data, 0, pendingFrame, 0, data.length);
        }
    }

    /**
     * Used when only the front is required: hides the preview, drops all pending handler work and
     * completes the presenter.
     */
    private void onSingleSideDone() {
        surfaceView.setVisibility(View.INVISIBLE);
        longTimeTip.setVisibility(View.GONE);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        presenter.complete();
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Created on the thread running onCreate, so messages are handled on the main thread even
        // when the run loop or the detector posts them.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_TOO_DARK:
                        // 图片过暗
                        if (detecting) {
                            showTip(getSafeString(StringRes.super_to_dark));
                        }
                        break;
                    case 91:// long time tip
                        if (frontSide) {
                            showTip(getSafeString(StringRes.super_ocr_vehicle_first));
                        } else {
                            showTip(getSafeString(StringRes.super_ocr_vehicle_second));
                        }
                        break;
                    // Front hit from the detector: uploads detectionInfo.frontBitmap, tags the
                    // result as non-manual and turns off overlay scanning.
                    case 10002:
                        // 上传正面
                        hideAgreeLayout(11);
                        manualMode = false;
                        presenter.uploadFront(detectionInfo.frontBitmap);
                        overlayView.setScanning(false);
                        break;
                    // Back hit: frontSide is set false once more, then backPhoto is uploaded.
                    case 10003:
                        // 上传背面
                        frontSide = false;
                        manualMode = false;
                        presenter.uploadBack(backPhoto);
                        overlayView.setScanning(false);
                        break;
                    // Delayed autofocus, queued by onSurfaceReady, switchToBackSide and
                    // portraitCallback.
                    case 1:
                        // auto focus
                        if (camera != null) {
                            try {
                                camera.autoFocus(autoFocusCallback5);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case MSG_TOO_BRIGHT:
                        Log.e("OcrFragment", "ImageTo:图片过亮");
                        break;
                    case MSG_FRONT_BACK:
                        detectionCallback.onSideDetected(detectionInfo);
                        break;
                    case MSG_DETECTED:
                        detectionCallback.onDetected(detectionInfo);
                        break;
                }
            }
        };
    }

    interface DetectionCallback {
        void onDetected(DetectionInfo info);
        void onSideDetected(DetectionInfo info);
        void onStateChanged(int mode);
    }

    private DetectionCallback detectionCallback = new DetectionCallback() {
        @Override
        public void onDetected(DetectionInfo info) {
            // The result of info.detected() is discarded; the overlay draws from info itself.
            info.detected();
            overlayView.setDetectionInfo(info);
        }

        @Override
        public void onSideDetected(DetectionInfo info) {
            // Latches frontDetected and backDetected to true once the info reports each side.
            if (!frontDetected && info.isHasFront) {
                frontDetected = true;
            }
            if (!backDetected && info.isHasBack) {
                backDetected = true;
            }
        }

        @Override
        public void onStateChanged(int mode) {
        }
    };

    private OcrPresenter.Callback presenterCallback = new OcrPresenter.Callback() {
        @Override
        public void onRecognizing(boolean isImgRecognizing) {
            // Help is disabled either way. If true, an upload has started: the 15 s timeout
            // runnable is queued and the detecting layout replaces the tips. If false, every
            // pending handler message and runnable is dropped, that timeout included.
            helpButton.setEnabled(false);
            helpButton.setClickable(false);
            if (isImgRecognizing) {
                Runnable runnable = createLongTimeTask();
                handler.postDelayed(runnable, 15000);
                tipsLayout.setVisibility(View.INVISIBLE);
                detectingLayout.setVisibility(View.VISIBLE);
            } else {
                handler.removeCallbacksAndMessages(null);
                tipsLayout.setVisibility(View.VISIBLE);
                detectingLayout.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onUploadFailed(BaseResponse response) {
            // Network failures (ret_code 900002) get a fixed network-error tip, other responses
            // get a tip built from the response, and a null response gets no tip. The presenter
            // timer and detection are reset only while attached; the help button, resultPending
            // and the help spin are handled in every case.
            vibrate2(ocrComponent.isOpenVibrate());
            if (isAdded()) {
                if (response != null) {
                    LogReporter.addOcrLog(LogBuilder.createBodyEntry("uploadFailed",
                            LogEnum.LogLevel.W, "msg", response.getRet_msg(),
                            "ret_code", response.getRet_code()), frontSide);
                }
                if (response != null && response.getRet_code().equals("900002")) {
                    showTip(ErrorBuilder.getInstance().build("900002",
                            getSafeString(StringRes.super_net_error)));
                } else if (response != null) {
                    showTip(ErrorBuilder.getInstance().fromResponse(response));
                }
                presenter.setStartTime(0L);
                resetDetection();
            }
            helpButton.setEnabled(true);
            helpButton.setClickable(true);
            resultPending = false;
            applyStatusBarStyle();
        }

        @Override
        public void onFrontResult(BaseResponse response) {
            // A result that arrives after detaching, while hidden, or once the back side is active
            // is ignored apart from re-enabling help.
            if (!isAdded() || !isVisible() || !frontSide) {
                helpButton.setEnabled(true);
                helpButton.setClickable(true);
                return;
            }
            vibrate2(ocrComponent.isOpenVibrate());
            try {
                if (response.isSuccess()) {
                    // 正面识别成功
                    superActivity.cancelRightButton(rightText);
                    // Single-front mode finishes here; otherwise scanning moves on to the back
                    // side.
                    if (ocrComponent.isSingleFront()) {
                        onSingleSideDone();
                    } else {
                        switchToBackSide();
                    }
                } else if ("500003".equals(response.getRet_code())) {
                    showTip("410004:" + getSafeString(StringRes.super_detect_failed));
                    ErrorToast.show(response.getRet_msg());
                    applyStatusBarStyle();
                    resetDetection();
                } else {
                    showTip(response.getRet_code() + ":" + getSafeString(StringRes.super_detect_failed));
                    ErrorToast.show(response.getRet_msg());
                    applyStatusBarStyle();
                    resetDetection();
                }
                if (!response.isSuccess()) {
                    LogReporter.addOcrLog(LogBuilder.createBodyEntry("identifyFailed",
                            LogEnum.LogLevel.E, "msg", "identifyFailed", "retMsg",
                            "identifyFailed", "ret_code", response.getRet_code(),
                            "type", manualMode ? "manual" : "ocr"), frontSide);
                }
                if (!response.isSuccess()) {
                    resetDetection();
                }
                dismissDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
            helpButton.setEnabled(true);
            helpButton.setClickable(true);
        }

        @Override
        public void onBackResult(BaseResponse response) {
            vibrate2(ocrComponent.isOpenVibrate());
            helpButton.setEnabled(true);
            helpButton.setClickable(true);
            // Success hides the preview and completes. On failure the branches are checked in
            // order: fail count 3 opens the error dialog; fail count 5 shows a 410003 tip;
            // ret_code 410006 shows the server message; 500003 maps to a 410003 tip with the
            // server message toasted; any other code is shown with the detect-failed text.
            if (response.isSuccess()) {
                surfaceView.setVisibility(View.INVISIBLE);
                onRecognizeSuccess();
            } else {
                applyStatusBarStyle();
                setOcrTip(flashTipText, 11, false);
                resetDetection();
                if (presenter.getFailCount() == 3) {
                    showErrorDialog(getSafeString(StringRes.super_ocr_vehicle_second_failed));
                } else if (presenter.getFailCount() == 5) {
                    showTip("410003:" + getSafeString(StringRes.super_detect_failed));
                    resetDetection();
                } else if (response.getRet_code().equals("410006")) {
                    showTip(response.getRet_code() + ":" + response.getRet_msg());
                    resetDetection();
                } else if ("500003".equals(response.getRet_code())) {
                    showTip("410003:" + getSafeString(StringRes.super_detect_failed));
                    ErrorToast.show(response.getRet_msg());
                    resetDetection();
                } else {
                    showTip(response.getRet_code() + ":" + getSafeString(StringRes.super_detect_failed));
                    resetDetection();
                }
                LogReporter.addOcrLog(LogBuilder.createBodyEntry("identifyFailed",
                        LogEnum.LogLevel.E, "msg", "identifyFailed", "retMsg",
                        "identifyFailed", "ret_code", response.getRet_code(),
                        "type", manualMode ? "manual" : "ocr"), frontSide);
            }
            dismissDialog();
        }

        @Override
        public void onConfigResult(BaseResponse response) {
            try {
                // Reads configValue from the response JSON; a missing key or a value that is not a
                // number throws, and the exception is only printed.
                String vehicleType = new JSONObject(response.toJson())
                        .getString("configValue");
                if (!TextUtils.isEmpty(vehicleType)) {
                    Integer type = Integer.valueOf(vehicleType);
                    // Compared as int after unboxing: a stored -1 and a value of "1" count as a
                    // change, while a value of "-1" does not. A change resets the container's top
                    // margin, restarts detection, persists the value, and reopens the camera only
                    // if one was open.
                    if (type != cameraSizeConfig) {
                        cameraSizeConfig = type;
                        RelativeLayout.LayoutParams params =
                                (RelativeLayout.LayoutParams) previewContainer.getLayoutParams();
                        params.topMargin = 0;
                        previewContainer.setLayoutParams(params);
                        boolean cameraOpen = camera != null;
                        releaseCamera();
                        resetDetection();
                        AppUtils.putString(superActivity, cameraSizeKey, String.valueOf(cameraSizeConfig));
                        if (cameraOpen) {
                            onSurfaceReady(surfaceView.getHolder());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
