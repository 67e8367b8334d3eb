/*
 * Runs the bank-card scan screen: camera frames are copied by the preview callback, checked by a
 * shared OCRBank on a background thread, and turned into UI work through uiHandler messages. The
 * camera follows the SurfaceView: it is opened through setupCamera and clampFocusCoordinate when
 * the surface is created and released when it is destroyed. A capture from detListener posts
 * 10002, and the UI thread uploads it through UploadPresenter, whose callbacks drive the timeout,
 * the tips and the result. frameLock guards the frame hand-off, and the static bankLock guards the
 * one bank shared across instances. Manual photos from CameraPortraitActivity go through the same
 * presenter.
 */
package com.lorritor.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.Surface;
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

import com.lorritor.UploadPresenter;
import com.lorritor.res.DrawableRes;
import com.lorritor.res.LayoutRes;
import com.lorritor.res.StringRes;
import com.lorritor.res.ViewIds;
import com.lorritor.api.OnCameraPortraitCallback;
import com.lorritor.component.OCRBankComponent;
import com.lorritor.module.BaseResponse;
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
import com.lianlian.face.OCRBank;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class OCRBankFragment extends BaseFragment implements Runnable {

    private static final String TAG = "OCRBankFragment";

    /**
     * Message codes for uiHandler. The detection thread sends MSG_DETECT_FRONT, MSG_TOO_DARK and
     * MSG_SHOW_FIRST_TIP. handleMessage also handles 1 for auto focus, 10002 for uploading a
     * capture, and 10003.
     */
    private final int MSG_DETECT_BACK = 98;
    private final int MSG_DETECT_FRONT = 97;
    private final int MSG_TOO_DARK = 96;
    private final int MSG_TOO_BRIGHT = 95;
    private final int MSG_SHOW_FIRST_TIP = 91;
    /**
     * Preference key under which cameraSizeConfig is stored as a decimal string. It is read in
     * onCreate and written in onConfigResult when the value changes.
     */
    private final String cameraSizeConfigKey = "CAMERA_SIZE_CONFIG";
    //预览窗口相关
    private FrameLayout previewFrame;
    private SurfaceView surfaceView;
    private View tipsLayout;
    private View detectingLayout;

    private View bottomLayout;
    private TextView longTimeTipText;
    private TextView rightToolbarText;
    private CheckBox agreeCheckBox;
    private LinearLayout agreeLayoutTopTip, agreeLayout;
    private RelativeLayout agreeLayoutTop, flashLayout;
    private RelativeLayout toolbarLayout;

    /**
     * Package-private so FlashClickListener can pass it to toggleFlash. It is null while no camera
     * is open, because releaseCamera clears it.
     */
    Camera camera;
    private CheckBox topAgreeCheckBox;

    private TextView frontBackTipsText;

    private TextView photoButton;
    private ImageButton helpButton;


    // 结果
    private DetectionInfo detectionInfo;

    // 检测线程
    private volatile boolean running = false;
    /**
     * A Surface.ROTATION_* constant read once in initDetection. setupCamera maps it to degrees,
     * and startPreview passes it to clampFocusCoordinate for the overlay.
     */
    private int displayRotation;

    /**
     * Guards latestFrame against the camera callback writing a new frame while the detection
     * thread copies one out.
     */
    private final Object frameLock = new Object();

    /**
     * Most recent preview frame. cacheFrame allocates it once at the first frame's length and
     * overwrites it in place with every later frame.
     */
    private byte[] latestFrame;
    /**
     * The detection thread's own copy of latestFrame, so cardDet reads a stable frame while the
     * camera keeps writing. It is also allocated only once.
     */
    private byte[] frameBuffer;
    /**
     * frameCount counts cached frames, and processedCount is that count at the last frame run()
     * took. Frames that arrive during one detection collapse into one. Example: if frames 5 to 7
     * arrive while frame 4 is being checked, the next pass copies only frame 7 and processedCount
     * jumps from 4 to 7.
     */
    private volatile int frameCount = 0;
    private int processedCount = 0;
    //permission request count
    private int permissionRequestCount = 0;
    // 调焦
    private Rect focusRect;
    // 外接消息
    private Handler uiHandler;


    /**
     * Frame mode passed to the bank's getFrame. cacheFrame sets it to 1 again on the first frame.
     */
    private int rectMode = 1;

    /**
     * Cleared when a capture or a manual photo is taken, or when agreement is withdrawn, which
     * makes previewCallback drop frames. resetScanState and the agreement handlers set it again.
     */
    private volatile boolean scanEnabled = true;
    private volatile boolean paused = false;
    /**
     * Side being scanned. Message 10003 sets it to false; after that, onDetectResult ignores
     * results and onPortraitCaptured uploads nothing.
     */
    private boolean isFront = true;
    private boolean firstCameraError = true;
    private boolean firstFrame = true;

    public boolean initialized = false;
    /**
     * Set by detSuccess so that one capture posts one upload. onUploadResult and onDetectResult
     * clear it.
     */
    public boolean captured = false;
    /**
     * Picks the wait between tips in run(): 3000 ms while true, 4500 ms once a tip has fired or
     * resetScanState has run.
     */
    private boolean useShortWait = true;
    /**
     * Time of the last tip, or of the start of a wait. 0 means no wait has started yet.
     */
    private long lastTriggerTime;
    private boolean hasFront = false;
    private boolean hasBack = false;
    /**
     * True after a manual photo and false after an automatic capture. It is read only to tag
     * timeout and failure logs as manual or ocr.
     */
    private boolean manualMode = false;
    /**
     * Blocks a second openCameraPortrait while the photo screen is open. It is cleared in onResume
     * and when agreement is checked.
     */
    private boolean photoPending = false;
    /**
     * Sensor orientation in degrees from Camera.CameraInfo. A value of 270 makes run() turn each
     * frame by 180 degrees before detection.
     */
    private int cameraOrientation;

    private AlertDialog timeoutDialog;
    private PreviewScale previewScale;
    /**
     * -1 until a value is stored. Each config result is compared with it to decide whether to
     * reopen the camera.
     */
    private int cameraSizeConfig = -1;

    private UploadPresenter presenter;
    /**
     * run() posts MSG_DETECT_FRONT and handleMessage calls onDetectionUpdate, so the overlay is
     * redrawn on the UI thread, not the detection thread.
     */
    private DetectionCallback detectionCallback = new DetectionCallback() {
        @Override
        public void onDetectionUpdate(DetectionInfo info) {
            overlayView.setDetectionInfo(info);
        }

        @Override
        public void onSideDetected(DetectionInfo info) {
            // The side flags are only ever raised here, so a side stays recorded once it has been
            // seen.
            if (!hasFront && info.isHasFront) {
                hasFront = true;
            }
            if (!hasBack && info.isHasBack) {
                hasBack = true;
            }
        }

        @Override
        public void onPhaseChanged(int phase) {

        }
    };
    private OverlayView overlayView;
    private OverlayMaskView overlayMaskView;
    private OCRBankComponent component;
    private long startTime = 0;

    /**
     * Static, so initDetection in any instance releases the bank a previous instance left behind,
     * and onDestroy releases the bank this instance created. At most one bank is live across
     * instances.
     */
    private static OCRBank sharedBank;
    /**
     * Guards releasing and clearing sharedBank, and each cardDet call, so a bank is not released
     * in the middle of a detection.
     */
    private static final Object bankLock = new Object();
    /**
     * Whether sharedBank has been through init, so whichever instance next replaces or destroys it
     * knows a release is due.
     */
    private static boolean sharedBankInitialized;
    /**
     * The bank this instance created. onDestroy compares it with sharedBank so an instance tears
     * down only its own bank, not one that a newer instance put in place.
     */
    private OCRBank ownBank;

    /**
     * Extra copies of the front image, kept apart from detectionInfo and recycled in
     * onDestroyView.
     */
    private Bitmap frontBitmapCopy;
    private Bitmap backBitmapCopy;


    /**
     * Package-private so FlashClickListener can hand it to toggleFlash along with camera.
     */
    TextView flashText;
    /**
     * Registered on the bank in initOcrBank. On success it first stops scanning; then, only if
     * nothing is captured yet, it keeps two copies of the bitmap and posts 10002 so the upload
     * starts on the UI thread. It returns true in every case.
     */
    OCRBank.OcrDetListener detListener = new OCRBank.OcrDetListener() {

        @Override
        public boolean detSuccess(Bitmap bitmap, float x1, float y1, float x2) {
            //检测到可用图片
            //开始抓拍,暂停扫描
            scanEnabled = false;
            if (!captured) {
                captured = true;
                // detectionInfo.frontBitmap is the copy that message 10002 uploads; both copies
                // are recycled in onDestroyView.
                detectionInfo.frontBitmap = Bitmap.createBitmap(bitmap);
                frontBitmapCopy = Bitmap.createBitmap(bitmap);
                uiHandler.sendEmptyMessage(10002);
            }
            return true;
        }

        @Override
        public void detSuccessScore(float v, float v1, float v2) {

        }
    };

    // Lets the photo button listener reach the private click handler.
    static void handlePhotoClick(OCRBankFragment fragment, View view) {
        fragment.openCameraPortrait(view);
    }

    /**
     * The component travels in the argument Bundle that onCreate reads back. Later code calls its
     * methods without a null check, so it must be non-null.
     */
    public static OCRBankFragment newInstance(OCRBankComponent component) {
        OCRBankFragment fragment = new OCRBankFragment();
        Bundle args = new Bundle();
        args.putParcelable("component", component);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(LayoutRes.udcredit_fragment_ocr_bank, container, false);
        ScreenUtil.init(superActivity.getApplication());
        ScreenUtil.adapt(superActivity.getApplicationContext(), 720F, 1, 0);
        // bindViews must run first, because setupPreviewViews adds views to previewFrame and sets
        // visibility on flashText and photoButton, all of which are found there.
        bindViews(layout);
        setupPreviewViews();
        return layout;
    }


    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        setupToolbar(v, getResources().getString(StringRes.ocr_bank_title));
        // clampFocusCoordinate reads this layout's screen position and height to place the tip and
        // detecting layouts below the toolbar.
        toolbarLayout = (RelativeLayout) v.findViewById(ViewIds.udcredit_toolbar_ocr_bank);
        toolbarLayout.setFitsSystemWindows(true);
        androidx.core.f.t.r(toolbarLayout);
        //启动帮助动画
        initRotationAnimator();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pageIndex and pageState act as one-shot flags in run(). Each is raised from 0 once, so
        // the allEdge and hasEdge logs go out once per fragment.
        pageIndex = 0;
        pageState = 0;
        component = getArguments().getParcelable("component");
        presenter = new UploadPresenter(uploadCallback, superActivity);
        // The preference holds a string, so the default -1 is written as "-1" and parsed back. A
        // stored non-numeric value makes Integer.valueOf throw here.
        cameraSizeConfig = Integer.valueOf(AppUtils.getPref(superActivity, cameraSizeConfigKey, String.valueOf(cameraSizeConfig)));
        presenter.load();
        // initDetection starts the detection thread before initHandler creates uiHandler. The
        // thread reaches uiHandler only after a frame has been cached, which needs the camera that
        // the surface callback starts later.
        initDetection();
        initHandler();
    }

    private ObjectAnimator rotationAnimator;

    /**
     * One full turn every 800 ms, repeated without end at constant speed. It is created here but
     * started only by applyStatusBarStyle.
     */
    private void initRotationAnimator() {
        rotationAnimator = ObjectAnimator.ofFloat(helpButton, "rotation", 0f, 360f);
        rotationAnimator.setDuration(800);
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setInterpolator(new LinearInterpolator());
    }

    /**
     * Switches the help icon to its alternate image and starts the spin unless it is already
     * running. It is called after a timeout and after failed uploads or detections.
     */
    public void applyStatusBarStyle() {
        helpButton.setImageResource(DrawableRes.udcredit_ic_ocr_help_a);
        if (rotationAnimator != null && !rotationAnimator.isRunning()) {
            rotationAnimator.start();
        }
    }

    public void stopHelpAnimation() {
        // end() jumps to the final 360-degree rotation, which matches the rest position, before
        // cancel().
        if (rotationAnimator != null && rotationAnimator.isStarted()) {
            rotationAnimator.end();
            rotationAnimator.cancel();
        }
        helpButton.setImageResource(DrawableRes.udcredit_ic_ocr_help);
    }


    @Override
    public void onResume() {
        super.onResume();
        // tipLayoutParams stays null until clampFocusCoordinate first runs; after that it is
        // applied again on each resume.
        if (tipLayoutParams != null)
            tipsLayout.setLayoutParams(tipLayoutParams);
        // Clearing photoPending here lets the photo button work again after the fragment resumes.
        photoPending = false;
        flashOn = false;
        stopHelpAnimation();
    }

    @Override
    public void onDestroy() {
        ToastUtil.dismiss();
        LogReporter.addOcrLog(LogBuilder.createBodyEntry("finish",
                LogEnum.LogLevel.I, "msg", "finish"), isFront);
        LogReporter.flushOcrLogs();

        // The detection loop stops at its next check.
        running = false;
        synchronized (bankLock) {
            // Only the bank this instance created is torn down, and release runs only if init ran.
            // A bank that a newer instance put in place is left alone.
            if (sharedBank != null && sharedBank == ownBank) {
                sharedBank.setOcrDetListener(null);
                if (initialized) {
                    sharedBank.release();
                    initialized = false;
                    sharedBankInitialized = false;
                }

                sharedBank = null;
            }
        }
        // Drops pending timeouts and messages. With uiHandler null, the detection thread leaves
        // its loop at the handler check even if it is mid-pass.
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler = null;
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void run() {
        while (running) {
            // latestFrame is still null for the first frame's count, because cacheFrame raises
            // frameCount before it copies.
            if (processedCount >= frameCount || latestFrame == null) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                synchronized (frameLock) {
                    if (latestFrame != null && latestFrame.length > 0) {
                        // Sized once from the first frame; later copies reuse it.
                        if (frameBuffer == null) {
                            frameBuffer = new byte[latestFrame.length];
                        }
                        System.arraycopy(latestFrame, 0, frameBuffer, 0, latestFrame.length);
                    }
                    processedCount = frameCount;
                }
                // Read without the lock first, so a cleared bank ends the thread. The check under
                // bankLock then confirms the bank was not released or swapped in between.
                OCRBank bank = sharedBank;
                if (null == bank) {
                    break;
                }
                boolean hasCard;
                synchronized (bankLock) {
                    if (bank != sharedBank) {
                        break;
                    }
                    // With a sensor orientation of 270, the frame is turned 180 degrees first.
                    // previewHeight holds the preview size's width and previewWidth its height, so
                    // for a 1280x960 preview cardDet gets 1280 then 960.
                    hasCard = bank.cardDet(
                            cameraOrientation == 270 ? rotateNv21(frameBuffer, previewHeight, previewWidth) : frameBuffer,
                            previewHeight,
                            previewWidth,
                            detectionInfo,
                            29.5f
                    );
                }
                Handler handler = uiHandler;
                if (handler == null) {
                    break;
                }
                if (detectionCallback != null) {
                    // Posted after every checked frame, so the overlay is redrawn with the new
                    // detectionInfo.
                    handler.sendEmptyMessage(MSG_DETECT_FRONT);
                }

                if (detectionInfo.topEdge || detectionInfo.bottomEdge || detectionInfo.rightEdge || detectionInfo.leftEdge) {
                    // Counts the edges found for the hasEdge log; with only the top and left edges
                    // found, count is 2. pageState lets this log go out only once.
                    int count = 0;
                    if (detectionInfo.topEdge) count++;
                    if (detectionInfo.bottomEdge) count++;
                    if (detectionInfo.rightEdge) count++;
                    if (detectionInfo.leftEdge) count++;
                    if (pageState == 0) {
                        pageState++;
                        LogReporter.addRoutedLog(LogBuilder.createBodyEntry("hasEdge",
                                LogEnum.LogLevel.I, "count", "" + count), true, isFront);
                    }
                }

                if (detectionInfo.detected()) {
                    if (pageIndex == 0) {
                        pageIndex++;
                        LogReporter.addRoutedLog(LogBuilder.createBodyEntry("allEdge",
                                LogEnum.LogLevel.I, "msg", "allEdge"), true, isFront);
                        LogReporter.flushOcrLogs();
                    }

                    long warmTime = 3000;
                    long coldTime = 4500;
                    // Dark or unfocused frames: the first one only starts the clock, and a tip is
                    // posted when a later one comes at least i ms after it. Example: a dark frame
                    // at t=0 sets lastTriggerTime, and a dark frame at 3100 ms posts MSG_TOO_DARK,
                    // switches to the 4500 ms wait and restarts the clock.
                    long i = useShortWait ? warmTime : coldTime;
                    if (detectionInfo.lightType == 1) {
                        LogUtil.log("light is normal ");
                    } else if (detectionInfo.lightType == -1 || detectionInfo.isNeedFocus) {
                        //过暗
                        if (lastTriggerTime != 0 && (System.currentTimeMillis() - lastTriggerTime >= i)) {
                            useShortWait = false;
                            lastTriggerTime = System.currentTimeMillis();
                            handler.sendEmptyMessage(MSG_TOO_DARK);
                        } else if (lastTriggerTime == 0) {
                            lastTriggerTime = System.currentTimeMillis();
                        }
                    } else {
                        // Normal light with no card from cardDet: unlike the dark branch, a tip
                        // fires at once when no wait has started, then every i ms. lastTriggerTime
                        // is shared with the dark branch, so either tip restarts the other's wait.
                        if (!hasCard) {
                            if (lastTriggerTime == 0
                                    || (System.currentTimeMillis() - lastTriggerTime >= i)) {
                                useShortWait = false;
                                lastTriggerTime = System.currentTimeMillis();
                                handler.sendEmptyMessage(MSG_SHOW_FIRST_TIP);
                            }
                        }
                    }
                }

                // Runs on the detection thread with the focus box set in clampFocusCoordinate;
                // camera may already be null after releaseCamera.
                if (detectionInfo.isNeedFocus) {
                    focusOnArea(camera, focusRect);
                }
            }
        }
    }

    // Rotates an NV21 frame by 180 degrees
    private static byte[] rotateNv21(final byte[] src, int width, int height) {
        // The Y plane is reversed byte by byte, then the interleaved chroma is reversed two bytes
        // at a time with each V and U pair kept in order. The dimensions stay the same. Example: a
        // 4x2 frame has 8 Y bytes and 12 in total; Y comes out as bytes 7 down to 0, followed by
        // the chroma pairs 10-11 and 8-9.
        int pixel_count = width * height;
        int new_pixel_count = pixel_count * 3 / 2;
        byte[] rotateNv21 = new byte[new_pixel_count];

        // Y分量
        int yPos = 0;
        for (int i = pixel_count - 1; i >= 0; i--) {
            rotateNv21[yPos++] = src[i];
        }
        // U V 分量
        for (int i = new_pixel_count - 1; i >= pixel_count; i -= 2) {
            rotateNv21[yPos++] = src[i - 1];
            rotateNv21[yPos++] = src[i];
        }
        return rotateNv21;
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // The no-argument Handler binds to the calling thread's looper. initHandler runs from
        // onCreate on the main thread, so every case below runs there and may touch views.
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1://自动聚焦
                    {
                        // Posted 1500 ms after preview start and 1000 ms after a manual photo;
                        // camera may be null by then, hence the check.
                        if (null != camera) {
                            try {
                                camera.autoFocus(autoFocusCallback2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                    case MSG_TOO_BRIGHT://提示：图片过亮
                    {
                        Log.e("OcrFragment", "ImageTo:图片过亮");
                    }
                    break;
                    case MSG_TOO_DARK://提示：图片过暗
                    {
                        // Dark tips are dropped while scanning is off, for example after a capture
                        // or while agreement is unchecked.
                        if (!scanEnabled) return;
                        showTip(getSafeString(StringRes.super_to_dark));
                    }
                    break;
                    case MSG_SHOW_FIRST_TIP: {
                        if (isFront) {
                            showTip(getSafeString(StringRes.super_ocr_bank_first));
                        } else {
                            showTip(getSafeString(StringRes.super_ocr_bank_second));
                        }
                    }
                    break;
                    case MSG_DETECT_FRONT: {
                        detectionCallback.onDetectionUpdate(detectionInfo);
                    }
                    break;
                    case MSG_DETECT_BACK: {
                        detectionCallback.onSideDetected(detectionInfo);
                    }
                    break;
                    // Posted by detSuccess once per capture. The upload result later clears
                    // captured and resets scanning.
                    case 10002: {

                        hideAgreeLayout(12);
                        manualMode = false;
                        presenter.uploadBitmap(detectionInfo.frontBitmap);
                        overlayView.setScanning(false);
                    }
                    break;
                    // Moves to the back side. From here on, onDetectResult ignores results and
                    // manual photos are not uploaded.
                    case 10003: {
                        isFront = false;
                        manualMode = false;
                    }
                    break;
                }
            }
        };

    }

    //==================================检测部分start================================
    private void initDetection() {
        // A bank left by an earlier instance is released only if it was initialized, then dropped,
        // so this instance starts from a new OCRBank.
        synchronized (bankLock) {
            if (sharedBank != null) {
                if (sharedBankInitialized) {
                    sharedBank.release();
                    sharedBankInitialized = false;
                }
                sharedBank = null;
            }
        }

        displayRotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        // Created here but initialized only in initOcrBank, once the camera is open.
        sharedBank = new OCRBank();
        ownBank = sharedBank;
        detectionInfo = new DetectionInfo();
        running = true;
        // The thread idles on its 10 ms poll until frames arrive.
        new Thread(this).start();

        LogReporter.addOcrLogAndFlush(LogBuilder.createBodyEntry(
                "init", LogEnum.LogLevel.I, "msg", "into"), 1, isFront);

    }
    //==================================检测部分end==================================

    private OnCameraPortraitCallback portraitCallback = new OnCameraPortraitCallback() {
        @Override
        public void callBack(Bitmap bitmap) {
            // A null bitmap skips the upload, but the focus request and the log flush still
            // happen.
            if (bitmap != null) {
                byte[] imgData = AppUtils.bitmapToBytes(bitmap);
                onPortraitCaptured(imgData);
            }
            // Auto focus is requested one second later; the handler case checks for a null camera.
            uiHandler.sendEmptyMessageDelayed(1, 1000);
            LogReporter.flushManualLog();
            CameraPortraitActivity.cameraPortraitCallbackRelease();
        }
    };

    /**
     * Looks up the views and wires the three click listeners. The handler method of each listener
     * calls back into this fragment.
     */
    private void bindViews(View v) {
        previewFrame = (FrameLayout) v.findViewById(ViewIds.udcredit_preview_bank);
        frontBackTipsText = (TextView) v.findViewById(ViewIds.udcredit_tv_front_back_tips_bank);
        tipsLayout = v.findViewById(ViewIds.udcredit_layout_tips_bank);
        detectingLayout = v.findViewById(ViewIds.udcredit_layout_detecting_bank);
        bottomLayout = v.findViewById(ViewIds.udcredit_layout_bottom_bank);
        longTimeTipText = (TextView) v.findViewById(ViewIds.udcredit_tv_tip_long_time_bank);
        rightToolbarText = (TextView) v.findViewById(ViewIds.udcredit_toolbar_tv_right);
        agreeCheckBox = (CheckBox) v.findViewById(ViewIds.udcredit_agree_check_box);
        agreeLayoutTop = (RelativeLayout) v.findViewById(ViewIds.udcredit_agree_layout_top_bank);
        agreeLayout = (LinearLayout) v.findViewById(ViewIds.udcredit_agree_layout);
        agreeLayoutTopTip = (LinearLayout) v.findViewById(ViewIds.udcredit_agree_layout_top_tip);
        flashLayout = (RelativeLayout) v.findViewById(ViewIds.udcredit_flash_layout_bank);
        topAgreeCheckBox = (CheckBox) v.findViewById(ViewIds.udcredit_agree_check_box_top);
        flashText = (TextView) v.findViewById(ViewIds.udcredit_tv_ocr_flash);
        TextView flashTip = (TextView) v.findViewById(ViewIds.udcredit_tv_ocr_flash_tip);
        setOcrTip(flashTip, 12, true);
        flashText.setOnClickListener(new FlashClickListener(this));
        resetFlashButton(flashText);
        helpButton = (ImageButton) v.findViewById(ViewIds.udcredit_toolbar_ib_right);
        helpButton.setVisibility(View.VISIBLE);
        helpButton.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        helpButton.setOnClickListener(new HelpClickListener(this));
        photoButton = (TextView) v.findViewById(ViewIds.udcredit_photo_btn_bank);
        photoButton.setOnClickListener(new PhotoClickListener(this));
        superActivity.setShowAgree(true);
        superActivity.isInitAgree = true;
        showAgreeLayout(v, agreeCheckBox, true);
    }


    /**
     * The current time in milliseconds goes into the query string, so each opening requests a
     * different URL.
     */
    final void openHelpPage() {
        String helpUrl = "https://static.sdk.example/id/idsafeOcrHelpCenter.html?time=" + new Date().getTime();
        Intent intent = WebActivity.getIntent(getActivity(), helpUrl, getResources().getString(StringRes.super_help_title));
        startActivity(intent);
    }


    /**
     * Children are stacked in the order added: the preview surface, then the mask, then the
     * overlay on top. The surface callback is registered last, so the camera starts only when the
     * surface is created.
     */
    private void setupPreviewViews() {
        surfaceView = new SurfaceView(getActivity());
        surfaceView.setLayoutParams(
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT)
        );
        previewFrame.addView(surfaceView, surfaceView.getLayoutParams());
        //overlay mask layer ,set around camera preview
        overlayMaskView = new OverlayMaskView(superActivity, null);
        overlayMaskView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlayMaskView.showGuide();
        overlayMaskView.setHintHidden(false);
        previewFrame.addView(overlayMaskView);

        overlayView = new OverlayView(getActivity(), null);
        overlayView.setLaserLine(true);
        overlayView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        previewFrame.addView(overlayView);
        surfaceView.getHolder().addCallback(surfaceCallback);

        // With manual OCR on, the toolbar's right button opens manual card entry filled with the
        // presenter's card info. Otherwise the button gets empty text and no callback.
        if (component.isManualOCR()) {
            superActivity.setRightButton(rightToolbarText, getSafeString(StringRes.super_card_manual), 0, new SuperActivity.RightButtonCallback() {
                @Override
                public void onClick() {
                    superActivity.showCardManual(presenter.getCardInfo());
                }
            });
        } else {
            superActivity.setRightButton(rightToolbarText, "", 0, null);
        }

        flashText.setVisibility(component.isOpenFlashlight() ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the photo button's space in the layout when manual OCR
        // is off.
        photoButton.setVisibility(component.isManualOCR() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Built fresh each time loading starts and posted to run 15000 ms later; the
     * removeCallbacksAndMessages(null) in onLoadingChanged drops it if loading ends first. When it
     * runs, it resets and restarts the presenter's timer, shows the timeout dialog and starts the
     * help animation.
     */
    private Runnable createTimeoutTask() {
        return new Runnable() {
            @Override
            public void run() {
                if (superActivity == null) {
                    return;
                }
                presenter.setTimeout(0);
                presenter.startTimer();
                showTimeoutDialog(getSafeString(StringRes.super_long_time_tip));
                applyStatusBarStyle();
            }
        };
    }

    /**
     * The help button is enabled before the activity check, so it comes back even when no dialog
     * can be shown. The dialog cannot be cancelled by back or outside taps: rescan restores the
     * tips and scanning, and the other button finishes the activity.
     */
    private void showTimeoutDialog(String hintMessage) {
        helpButton.setEnabled(true);
        helpButton.setClickable(true);
        if (superActivity == null) {
            return;
        }

        // Tagged manual or ocr so the log shows which capture path timed out.
        LogReporter.addOcrLog(LogBuilder.createBodyEntry("timeout",
                LogEnum.LogLevel.I, "msg", "time_out", "type",
                manualMode ? "manual" : "ocr"
        ), isFront);
        AlertDialog.Builder builder = new AlertDialog.Builder(superActivity);
        builder.setCancelable(false);
        builder.setTitle(hintMessage);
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
        // Kept so that dismissTimeoutDialog can close it when a detect result arrives.
        timeoutDialog = builder.show();
    }

    public void dismissTimeoutDialog() {
        if (timeoutDialog != null && timeoutDialog.isShowing()) {
            timeoutDialog.dismiss();
        }
    }

    /**
     * Scanning resumes with the long wait: lastTriggerTime is set to now, so the next tip from
     * run() comes no sooner than 4500 ms.
     */
    private void resetScanState() {
        scanEnabled = true;
        overlayView.setScanning(true);
        useShortWait = false;
        lastTriggerTime = System.currentTimeMillis();
    }

    /**
     * Any exception from camera setup or layout lands in the catch. The first failure is treated
     * as a missing camera permission and shows the permission dialog; a later one shows a toast
     * and ends the flow with AUTHORITY_FAILD.
     */
    void startPreview(SurfaceHolder holder) {
        try {
            setupCamera(holder);
            // While previewScale is still null, as after setupCamera returns early for a
            // permission request, this call does nothing.
            clampFocusCoordinate(displayRotation);
            uiHandler.sendEmptyMessageDelayed(1, 1500);
        } catch (Exception e) {
            releaseCamera();
            LogReporter.addOcrLogAndFlush(LogBuilder.createBodyEntry("cameraError",
                    LogEnum.LogLevel.I, "msg", e.getMessage()
                    , "isFirst", String.valueOf(firstCameraError)), 1, isFront);
            e.printStackTrace();
            if (firstCameraError) {
                firstCameraError = false;
                showPermissionDeniedDialog(Manifest.permission.CAMERA);
            } else {
                ToastUtil.show(getActivity(), "启动相机失败，请重启手机再试", Toast.LENGTH_SHORT);
                BaseResponse resp = new BaseResponse(BaseResponse.ResponseError.AUTHORITY_FAILD);
                // The failure is reported with RESULT_OK, and the error is carried in the response
                // JSON.
                superActivity.optionBack(Activity.RESULT_OK, resp.toJson());
            }
        }
    }

    /**
     * Requests permissions first, with READ_PHONE_STATE included only on the first request. When
     * the request returns true, setup stops here, and onPermissionGranted later calls startPreview
     * again.
     */
    private void setupCamera(final SurfaceHolder holder) throws Exception {
        boolean denied = false;
        String[] permissions;
        if (permissionRequestCount == 0) {
            permissionRequestCount++;
            permissions = new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA};
        } else {
            permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA};

        }
        denied = PermissionUtil.request(this, permissions, 100);
        if (denied) {
            return;
        }

        // An already open camera turns the rest into a no-op, so repeated startPreview calls never
        // open a second camera.
        if (camera != null) return;
        holder.setKeepScreenOn(true);
        Camera.CameraInfo camInfo = new Camera.CameraInfo();
        camera = AppUtils.openCamera(false, camInfo);
        // A failed open is thrown as an exception so that startPreview's error handling runs.
        if (camera == null || !hasCameraPermission(camera)) {
            throw new Exception("no camera");
        }

        camera.setPreviewDisplay(holder);

        int rotation = 0;
        switch (displayRotation) {
            case Surface.ROTATION_0:
                rotation = 0;
                break;
            case Surface.ROTATION_90:
                rotation = 90;
                break;
            case Surface.ROTATION_180:
                rotation = 180;
                break;
            case Surface.ROTATION_270:
                rotation = 270;
                break;
        }
        // Sensor orientation minus display rotation, kept in 0..359 by adding 360. Example: sensor
        // 90 with ROTATION_90 gives (90 - 90 + 360) % 360 = 0, and sensor 90 with ROTATION_0 gives
        // 90.
        int displayOrientation = (camInfo.orientation - rotation + 360) % 360;
        camera.setDisplayOrientation(displayOrientation);

        Camera.Parameters params = camera.getParameters();
        // chooseBestPreviewSize returns null when no 4:3 size exists. The next line then throws,
        // and startPreview treats that as a camera error.
        Camera.Size previewSize = chooseBestPreviewSize(params);
        params.setPreviewSize(previewSize.width, previewSize.height);
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        params.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
        params.setZoom(0);
        camera.setParameters(params);

        // Swapped for the portrait screen: previewHeight gets the sensor width and previewWidth
        // the sensor height. For 1280x960, previewHeight is 1280 and previewWidth 960.
        previewHeight = previewSize.width;
        previewWidth = previewSize.height;
        previewScale = new PreviewScale(previewSize.width, previewSize.height);
        cameraOrientation = camInfo.orientation;

        camera.setPreviewCallback(previewCallback);

        Camera.Parameters parameters = camera.getParameters();
        int format = parameters.getPreviewFormat();
        int bits = ImageFormat.getBitsPerPixel(format);
        int byteSpec = bits / 8;
        int bufferSize = previewSize.width * previewSize.height * byteSpec * 3;
        byte[] buffer = new byte[bufferSize];
        camera.setParameters(parameters);
        camera.addCallbackBuffer(buffer);

        // The bank is initialized and its listener set before startPreview, so frames reach the
        // detection thread only once the bank is ready.
        initOcrBank();
        camera.startPreview();
    }

    /**
     * Sets both flags: initialized lets this instance's onDestroy release the bank, and
     * sharedBankInitialized lets a later instance release it in initDetection.
     */
    void initOcrBank() {
        sharedBank.init(getActivity());
        sharedBank.setOcrDetListener(detListener);
        initialized = true;
        sharedBankInitialized = true;
    }

    /**
     * Runs after the camera is set up. It sizes the surface to the preview's aspect ratio, sets
     * the bank's region of interest, and gets the guide rectangle from getFrame. It then lays out
     * the overlays, the tip, detecting and bottom layouts, and the focus box around that
     * rectangle. The parameter shadows the field of the same name.
     */
    void clampFocusCoordinate(int displayRotation) {
        if (previewScale == null) return;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
        lp.height = (surfaceView.getWidth() * previewScale.height) / previewScale.width;
        surfaceView.setLayoutParams(lp);
        // Region example for previewWidth 960: x = 96, h = 624 and y = 96 + 48 = 144, so the
        // region starts 144 px down and spans the full width and 624 px.
        int x = previewWidth / 10;
        int w = previewWidth;
        int h = (int) (previewWidth * 0.65f);
        int y = x + (int) (0.05 * w);
        Rect rect = new Rect();
        sharedBank.setRoi(0, y, previewWidth, h);
        // rect starts empty and is read after this call, which supplies the guide rectangle in
        // view coordinates.
        sharedBank.getFrame(lp.height, surfaceView.getWidth(), previewHeight, previewWidth, rectMode, rect);

        overlayView.setCameraPreviewRect(new Rect(surfaceView.getLeft(), surfaceView.getTop(),
                surfaceView.getRight(), surfaceView.getBottom()));
        overlayView.setPreviewFrame(rect, displayRotation);
        overlayMaskView.setGuideAndRotation(rect);

        int[] loc = new int[2];
        toolbarLayout.getLocationOnScreen(loc);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Reaches from the toolbar's bottom on screen down to the guide rectangle's bottom, plus
        // h/12; for h = 624 that extra is 52 px.
        lp2.height = rect.bottom - loc[1] - toolbarLayout.getHeight() + h / 12;
        detectingLayout.setLayoutParams(lp2);

        tipLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tipLayoutParams.height = rect.bottom - loc[1] - toolbarLayout.getHeight() + h / 12;
        tipLayoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        tipsLayout.setLayoutParams(tipLayoutParams);

        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The bottom layout starts h/12 below the guide rectangle.
        lp3.topMargin = rect.bottom + h / 12;
        lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(lp3);

        if (!agreeCheckBox.isChecked()) {
            agreeLayoutTop.setVisibility(View.VISIBLE);
        }
        if (!agreeCheckBox.isChecked()) {
            agreeLayoutTop.setVisibility(View.VISIBLE);
        }
        if (focusRect == null) {
            focusRect = new Rect();
        }
        // The guide centre is scaled on both axes by previewWidth over the surface width, and a
        // 200 px box is set around it. Example: surface width 1080, previewWidth 960 and centre
        // (540, 700) give cx 480 and cy 622, so the box runs from 380,522 to 580,722.
        int cx = rect.centerX() * previewWidth / surfaceView.getWidth();
        int cy = rect.centerY() * previewWidth / surfaceView.getWidth();
        focusRect.left = cx - 100;
        focusRect.top = cy - 100;
        focusRect.right = cx + 100;
        focusRect.bottom = cy + 100;
        camera.startPreview();

        uncheckAgreement(agreeCheckBox);
        // The scanning animation starts only while scanning is allowed.
        if (scanEnabled) {
            overlayView.setScanning(true);
        }
    }

    /**
     * Callbacks are cleared before stopPreview and release, so no frame or focus result arrives
     * afterwards. The finally block leaves camera null even if a step throws, releasing it first
     * when the try did not get that far.
     */
    void releaseCamera() {
        flashOn = true;
        toggleFlash(camera, flashText);
        try {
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
     * Sorts the supported sizes widest first and returns the first whose width-to-height ratio is
     * exactly 4:3, or null if there is none. Example: 1920x1080 fails (5760 vs 4320), while
     * 1280x960 passes (3840 = 3840).
     */
    protected Camera.Size chooseBestPreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();
        Collections.sort(sizeList, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size lhs, Camera.Size rhs) {
                return compareSizes(lhs, rhs);
            }

            public int compareSizes(Camera.Size lhs, Camera.Size rhs) {
                return rhs.width - lhs.width;
            }
        });

        Camera.Size retSize = null;
        for (Camera.Size size : sizeList) {
            if (size.width * 3 == size.height * 4) {
                retSize = size;
                break;
            }
        }
        return retSize;
    }


    /**
     * Enables the help button, then posts through the tip view with a 1 ms delay, so the text is
     * set on the UI thread. The tip stays visible for 1500 ms.
     */
    private void showTip(final String tip) {
        helpButton.setEnabled(true);
        helpButton.setClickable(true);
        longTimeTipText.postDelayed(new Runnable() {
            @Override
            public void run() {
                longTimeTipText.setText(tip);
                longTimeTipText.setVisibility(View.VISIBLE);
                longTimeTipText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        longTimeTipText.setVisibility(View.GONE);
                    }
                }, 1500);
            }
        }, 1);

    }

    /**********************************************************************************
     **** Permission Callback
     **********************************************************************************/

    @Override
    public void onPermissionGranted() {
        // Reruns the whole setup with the current surface holder once permission is granted.
        startPreview(surfaceView.getHolder());
    }


    @Override
    public void onDestroyView() {
        // Bitmaps from captures and manual photos are recycled and set to null, so a second pass
        // finds nothing left to recycle.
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
        if (frontBitmapCopy != null) {
            frontBitmapCopy.recycle();
            frontBitmapCopy = null;
        }
        if (backBitmapCopy != null) {
            backBitmapCopy.recycle();
            backBitmapCopy = null;
        }
        super.onDestroyView();
    }

    // Set checkboxs from the toolbar checkbox, and start scanning

    @Override
    public void onAgreeChanged(boolean checked) {
        // Unchecking stops scanning, brings back the agreement prompt and swaps in a new
        // DetectionInfo, so the overlay drops the last detection. Checking hides the prompt with a
        // transition and records agreeStartTime.
        agreeCheckBox.setChecked(checked);
        topAgreeCheckBox.setChecked(checked);
        scanEnabled = checked;
        if (checked) {
            agreeStartTime = System.currentTimeMillis();
            photoPending = false;
            frontBackTipsText.setVisibility(View.INVISIBLE);
            agreeLayoutTopTip.setVisibility(View.INVISIBLE);
            animateTransition(agreeLayoutTop, agreeLayout, flashLayout);
            overlayView.setScanning(true);
            overlayMaskView.setHintHidden(true);
        } else {
            frontBackTipsText.setVisibility(View.INVISIBLE);
            flashLayout.setVisibility(View.INVISIBLE);
            agreeLayoutTop.setVisibility(View.VISIBLE);
            agreeLayout.setVisibility(View.INVISIBLE);
            agreeLayoutTopTip.setVisibility(View.VISIBLE);
            overlayView.setScanning(false);
            overlayMaskView.setHintHidden(false);
            if (detectionInfo != null) {
                detectionInfo = new DetectionInfo();
                overlayView.setDetectionInfo(detectionInfo);
            }
        }
    }

    @Override
    public void onAgreementToggled(boolean checked) {
        super.onAgreementToggled(checked);
        // Keeps scanEnabled in step with the agreement box on top of the base class handling.
        scanEnabled = checked;
    }

    private void openCameraPortrait(View view) {
        // Works only while scanning is allowed, no photo is pending and the view exists. A
        // visible, checked agreement box is also required; otherwise a toast asks for agreement.
        if (!scanEnabled || photoPending || getView() == null) {
            return;
        }
        CheckBox agreeCheckBox = (CheckBox) getView().findViewById(ViewIds.udcredit_agree_check_box);
        if (agreeCheckBox != null && agreeCheckBox.getVisibility() == View.VISIBLE && agreeCheckBox.isChecked()) {
            photoPending = true;
            // The camera is released before CameraPortraitActivity starts, and the photo comes
            // back through portraitCallback.
            releaseCamera();
            CameraPortraitActivity.setOnCameraPortraitCallback(portraitCallback);
            Intent intent = new Intent(getActivity(), CameraPortraitActivity.class);
            intent.putExtra("isFront", isFront);
            intent.putExtra("support_album", component.isOpenLocalAlbum());
            intent.putExtra("camera_component", 12);
            intent.putExtra("camera_sub_title", getResources().getString(StringRes.super_bank_photo_tip));
            intent.putExtra("camera_title", isFront ? getResources().getString(StringRes.super_bank_front) : getResources().getString(StringRes.super_bank_back));
            startActivityForResult(intent, 99);
        } else {
            ToastUtil.show(superActivity, getSafeString(StringRes.super_no_agree), Toast.LENGTH_SHORT);
        }
    }

    private void onPortraitCaptured(byte[] imgData) {
        try {
            // The bytes are decoded twice: one bitmap for the upload and one kept as
            // frontBitmapCopy. Scanning stops for either side, but only the front side is
            // uploaded.
            Bitmap bitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
            scanEnabled = false;

            manualMode = true;

            LogReporter.addManualLog(LogBuilder.createBodyEntry("manual_" + (isFront ? "front" : "back"),
                    LogEnum.LogLevel.I, "isFront", String.valueOf(isFront)), 0);
            if (isFront) {
                frontBitmapCopy = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
                hideAgreeLayout(12);
                longTimeTipText.setVisibility(View.GONE);
                presenter.uploadBitmap(bitmap);
                overlayView.setScanning(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private UploadPresenter.UploadCallback uploadCallback = new UploadPresenter.UploadCallback() {
        // The help button is disabled for both states; showTip, the timeout dialog and the result
        // callbacks enable it again. When loading ends, every pending handler message and runnable
        // is dropped, the 15 s timeout included.
        @Override
        public void onLoadingChanged(boolean isLoading) {
            helpButton.setEnabled(false);
            helpButton.setClickable(false);
            if (isLoading) {
                Runnable timeoutTask = createTimeoutTask();
                uiHandler.postDelayed(timeoutTask, 15000);
                tipsLayout.setVisibility(View.INVISIBLE);
                detectingLayout.setVisibility(View.VISIBLE);
            } else {
                uiHandler.removeCallbacksAndMessages(null);
                tipsLayout.setVisibility(View.VISIBLE);
                detectingLayout.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onUploadResult(BaseResponse response) {
            if (isAdded()) {
                vibrate2(component.isOpenVibrate());
                if (response != null) {
                    LogReporter.addOcrLog(LogBuilder.createBodyEntry("uploadFailed",
                            LogEnum.LogLevel.W, "msg", response.getRet_msg(),
                            "ret_code", response.getRet_code()), isFront
                    );
                }
                if (null != response && response.getRet_code().equals("900002")) {
                    showTip(ErrorBuilder.create().withCode("900002", getSafeString(StringRes.super_net_error)));
                } else if (null != response) {
                    showTip(ErrorBuilder.create().fromResponse(response));
                }
                presenter.setTimeout(0);
                resetScanState();
            }
            captured = false;
            helpButton.setEnabled(true);
            helpButton.setClickable(true);
            applyStatusBarStyle();
        }

        @Override
        public void onDetectResult(BaseResponse response) {
            if (isAdded() && isVisible() && isFront) {
                vibrate2(component.isOpenVibrate());
                try {
                    if (response.isSuccess()) {
                        superActivity.cancelRightButton(rightToolbarText);
                        onRecognitionDone();
                    } else {
                        String ret_code = response.getRet_code();
                        if ("500003".equals(ret_code)) {
                            showTip(410004 + ":" + getSafeString(StringRes.super_detect_failed));
                            ErrorToast.show(response.getRet_msg());
                            applyStatusBarStyle();
                            resetScanState();
                        } else {
                            showTip(ret_code + ":" + getSafeString(StringRes.super_detect_failed));
                            ErrorToast.show(response.getRet_msg());
                            applyStatusBarStyle();
                            resetScanState();
                        }
                    }

                    if (!response.isSuccess()) {
                        LogReporter.addOcrLog(LogBuilder.createBodyEntry("identifyFailed",
                                LogEnum.LogLevel.E, "msg", "identifyFailed",
                                "retMsg", "identifyFailed", "ret_code", response.getRet_code(),
                                "type", manualMode ? "manual" : "ocr"), isFront);
                    }

                    if (!response.isSuccess()) {
                        resetScanState();
                    }
                    dismissTimeoutDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            captured = false;
            helpButton.setEnabled(true);
            helpButton.setClickable(true);
        }

        @Override
        public void onConfigResult(BaseResponse response) {
            try {
                JSONObject jsonObject = new JSONObject(response.toJson());
                String configValue = jsonObject.getString("configValue");
                if (TextUtils.isEmpty(configValue)) {
                    return;
                }
                Integer integer = Integer.valueOf(configValue);
                // integer is unboxed, so this compares values. A changed value is saved and the
                // camera is released and reopened.
                if (integer != cameraSizeConfig) {
                    cameraSizeConfig = integer;
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) previewFrame.getLayoutParams();
                    lp.topMargin = 0;
                    previewFrame.setLayoutParams(lp);
                    releaseCamera();
                    if (surfaceView.getHolder().getSurface().isValid()) {
                        startPreview(surfaceView.getHolder());
                    }
                    resetScanState();
                    AppUtils.putPref(superActivity, cameraSizeConfigKey, String.valueOf(integer));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };


    /**
     * Ends the scan: hides the preview and the tip and drops pending handler work before the
     * presenter finishes.
     */
    private void onRecognitionDone() {
        surfaceView.setVisibility(View.INVISIBLE);
        longTimeTipText.setVisibility(View.GONE);
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        presenter.finishUpload();
    }


    /**
     * The camera's life follows the surface: it is opened when the surface is created and released
     * when it is destroyed. Size changes are ignored.
     */
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            startPreview(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            releaseCamera();
        }
    };


    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] bytes, Camera camera) {
            // Frames are dropped while scanning is off or paused, and null, empty or one-byte
            // buffers are ignored.
            if (!scanEnabled || paused) {
                return;
            }
            if (bytes == null || bytes.length <= 1) {
                return;
            }
            try {
                cacheFrame(bytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private Camera.AutoFocusCallback autoFocusCallback2 = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            try {
                // After a successful focus, cancelAutoFocus releases the lock so continuous focus
                // resumes.
                if (success) camera.cancelAutoFocus();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Computed in clampFocusCoordinate and applied again in onResume.
     */
    private RelativeLayout.LayoutParams tipLayoutParams;

    /**
     * Called from the preview callback for each accepted frame. frameCount is raised before the
     * copy, which run() allows for by also waiting for a non-null latestFrame. The first frame
     * sets rectMode to 1 and reports phase 1, once.
     */
    private void cacheFrame(byte[] bytes) {
        frameCount++;
        if (firstFrame) {
            firstFrame = false;
            rectMode = 1;
            if (detectionCallback != null) {
                detectionCallback.onPhaseChanged(1);
            }
        }
        synchronized (frameLock) {
            if (latestFrame == null) {
                latestFrame = new byte[bytes.length];
            }
            System.arraycopy(bytes, 0, latestFrame, 0, bytes.length);
        }
    }

    /**
     * Hooks from the detection flow to the UI. The detectionCallback field implements them to
     * update the overlay and record the sides seen.
     */
    interface DetectionCallback {
        void onDetectionUpdate(DetectionInfo info);

        void onSideDetected(DetectionInfo info);

        void onPhaseChanged(int phase);
    }


}
