/*
 * Runs a two-sided card capture screen. A Camera preview copies frames into a shared buffer, and
 * the background thread started in initDetector runs OCRDrive detection on copies of them. Results
 * reach the UI thread as Handler messages. A detector callback or a manual photo from
 * CameraPortraitActivity stores the card bitmap and hands it to OcrPresenter for upload: the front
 * first, then the back unless the component is single-front. The presenter's callbacks then move
 * on to the back side, finish the flow, or call restartDetection to scan again. The volatile
 * detecting flag gates frame caching and result handling, lock guards the frame buffers, and
 * detectorLock guards the static detector and the handler that onDestroy tears down.
 */
package com.lorritor.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

import com.lorritor.OcrPresenter;
import com.lorritor.R;
import com.lorritor.api.OnCameraPortraitCallback;
import com.lorritor.component.OCRDriveComponent;
import com.lorritor.module.BaseResponse;
import com.lorritor.ulog.LogBuilder;
import com.lorritor.ulog.LogEnum;
import com.lorritor.ulog.LogReporter;
import com.lorritor.util.LogUtil;
import com.lorritor.util.PermissionUtil;
import com.lorritor.util.PreviewScale;
import com.lorritor.util.ToastUtil;
import com.lianlian.face.DetectionInfo;
import com.lianlian.face.FaceUtil;
import com.lianlian.face.OCRDrive;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class OCRDriveFragment extends BaseFragment implements OcrPresenter.Listener, Runnable {

    private static final String TAG = "OCRDriveFragment";
    /**
     * Message codes posted to handler by the worker thread. initHandler also handles the raw codes
     * 1 (start an autofocus), 10002 (upload the front) and 10003 (upload the back).
     */
    private final int msgDetectResult = 98;
    private final int msgDetectionUpdate = 97;
    private final int msgTooDark = 96;/**欠曝*/
    private final int msgTooBright = 95;/**过曝*/
    private final int msgTipFirstSide = 91;
    /**
     * Set to 1 on the first cached frame and passed to ocrDrive.getFrame when the guide rectangle
     * is laid out.
     */
    private int frameType = 1;
    /**
     * Sensor orientation copied from Camera.CameraInfo in openCamera. When it is 270, the worker
     * rearranges each frame with rotateYuv before detection.
     */
    private int cameraOrientation;
    /**
     * Starts at -1 until onCreate loads the saved value. onConfigResult compares it with the
     * server's value and reopens the camera when they differ.
     */
    private int cameraSizeConfig = -1;
    /**
     * frameCount and processedCount form the frame handshake. cacheFrame increments processedCount
     * for every stored frame. The worker copies the buffer, sets frameCount equal to
     * processedCount, and waits while frameCount is not below processedCount.
     */
    private int frameCount = 0;
    private int processedCount = 0;
    private int displayRotation;
    /**相机对焦区域中心点*/
    private int focusCenter;
    /**
     * 对焦锁定
     */
    private volatile boolean focusEnabled = true;
    /**
     * 检测结束标志
     */
    private volatile boolean detecting = true;
    /**
     * 弹窗显示标志位
     */
    private volatile boolean dialogShowing = false;
    /**
     * Time the last autofocus was started by triggerAutoFocus; it keeps those requests at least
     * 2000 ms apart.
     */
    private long lastFocusTime;
    /**
     * True while the front is scanned. It becomes false in startBackSideScan, in the 10003 message
     * and for a manual back photo. It also selects the detector type (0 front, 1 back) and is
     * passed to every log record.
     */
    private boolean frontSide = true;
    /**
     * The first camera failure in startCamera shows the permission dialog; this flag makes later
     * failures end the flow instead.
     */
    private boolean firstCameraError = true;
    /**
     * Zero only before the first openCamera call. The first permission request also asks for
     * READ_PHONE_STATE; later requests leave it out.
     */
    private int permissionRequests = 0;
    /**
     * frameBuffer is written by cacheFrame and frameCopy is the worker's own copy. Both are
     * guarded by lock and allocated once at the length of the first frame.
     */
    private byte[] frameBuffer;
    private byte[] frameCopy;
    /**
     * Loop condition of the worker thread: set in initDetector, cleared in onDestroy.
     */
    private boolean running = false;
    /**
     * Static, so one detector is shared by every instance of this fragment. initDetector releases
     * and replaces any earlier one, and the worker and onDestroy touch it only under detectorLock.
     */
    private static OCRDrive ocrDrive;
    /**
     * Filled by cardDet on the worker thread and read on the UI thread by handler messages.
     * onAgreeChanged swaps in a fresh one when the agreement is unchecked.
     */
    private DetectionInfo detectionInfo;
    private Bitmap backBitmap;
    private Bitmap lastFrontBitmap;
    private boolean firstFrame = true;
    /**
     * Start of the current tip wait in run; 0 means no wait has started. shortWait selects 3000 ms
     * for the first wait and 4500 ms once any tip has been sent.
     */
    private long firstDetectTime = 0L;
    private boolean shortWait = true;
    private long startTimeMillis = 0L;
    /**
     * Each of these two flags is set once by onSideDetected when the detector first reports that
     * side, and never cleared.
     */
    private boolean hasFrontCaptured = false;
    private boolean hasBackCaptured = false;
    /**
     * True while the upload in flight came from a manual photo. Timeout and failure logs record it
     * as type manual or ocr.
     */
    private boolean manualCapture = false;
    private final String cameraSizeKey = "CAMERA_SIZE_CONFIG";
    /**
     * Blocks a second launch of the photo activity until onResume clears it.
     */
    private boolean captureInProgress = false;
    private Handler handler;
    private final Object lock = new Object();
    /**
     * lock guards only the frame buffers. detectorLock guards ocrDrive and handler together, so
     * the worker never sees one cleared by onDestroy and the other still set.
     */
    private final Object detectorLock = new Object();
    private FrameLayout previewContainer;
    private ImageButton helpButton;
    private RelativeLayout toolbar;
    private TextView frontBackTipView;
    private LinearLayout agreeLayout;
    private TextView rightTextView;
    private View tipsLayout;
    private CheckBox agreeCheckBox;
    private TextView takePhotoButton;
    private RelativeLayout flashLayout;

    private PreviewScale previewScale;
    private Rect focusArea;
    private AlertDialog dialog;
    /**
     * Called on the UI thread from handler messages. It pushes the current detection state to the
     * overlay and records which card sides have been seen.
     */
    private DetectionListener detectionListener = new DetectionListener() {
        @Override
        public void onFirstFrame(int frameType) {
        }

        @Override
        public void onDetectionUpdate(DetectionInfo info) {
            info.detected();
            overlayView.setDetectionInfo(info);
        }

        @Override
        public void onSideDetected(DetectionInfo info) {
            if (!hasFrontCaptured && info.isHasFront) {
                hasFrontCaptured = true;
            }
            if (!hasBackCaptured && info.isHasBack) {
                hasBackCaptured = true;
            }
        }
    };
    private OverlayMaskView overlayMaskView;
    private RelativeLayout agreeLayoutTop;
    private LinearLayout agreeTopTipLayout;
    private CheckBox agreeCheckBoxTop;
    private SurfaceView surfaceView;
    private View detectingLayout;
    private View bottomLayout;
    private RelativeLayout.LayoutParams tipLayoutParams;
    private OverlayView overlayView;
    private OCRDriveComponent component;
    private TextView longTimeTipView;
    private TextView flashTipView;
    private ObjectAnimator rotateAnimator;
    /**
     * flashText and camera are package-visible because the flash click listener reads both from
     * the fragment.
     */
    TextView flashText;
    Camera camera;
    private com.lorritor.OcrPresenter presenter;

    /**
     * The component travels in the arguments Bundle, and onCreate reads it back from there, also
     * when the fragment is recreated.
     */
    public static OCRDriveFragment newInstance(OCRDriveComponent component) {
        OCRDriveFragment fragment = new OCRDriveFragment();
        Bundle args = new Bundle();
        args.putParcelable("component", component);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View contentView = layoutInflater.inflate(R.layout.udcredit_fragment_ocr_drive, viewGroup, false);
        com.lorritor.util.ScreenUtil.init(superActivity.getApplication());
        com.lorritor.util.ScreenUtil.adapt(superActivity.getApplicationContext(), 720.0F, 1, 0);
        // initViews must run before setupPreview, which uses previewContainer, flashText and
        // takePhotoButton looked up there.
        initViews(contentView);
        setupPreview();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar(view, getResources().getString(R.string.ocr_drive_title));
        toolbar = (RelativeLayout) view.findViewById(R.id.udcredit_toolbar_ocr_drive);
        toolbar.setFitsSystemWindows(true);
        androidx.core.f.t.r(toolbar);
        // Initialize rotation animator for help button
        initRotateAnimator();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pageIndex and pageState serve as once-only flags in run for the allEdge and hasEdge
        // logs. Zeroing them here lets each new fragment log both events once.
        pageIndex = 0;
        pageState = 0;
        component = getArguments().getParcelable("component");
        presenter = new OcrPresenter(this, superActivity, component);
        // The value is stored as text under CAMERA_SIZE_CONFIG, with the current -1 as the
        // default, so a first run reads -1.
        this.cameraSizeConfig = Integer.valueOf(com.lorritor.util.AppUtils.getConfig(superActivity, "CAMERA_SIZE_CONFIG", String.valueOf(this.cameraSizeConfig)));
        this.presenter.start();
        // The presenter starts first, then initDetector launches the worker, and the handler is
        // built last. The worker only reaches handler after preview frames have arrived.
        initDetector();
        initHandler();
    }

    private void initRotateAnimator() {
        // One full turn every 800 ms at constant speed. A repeat count of -1 repeats forever.
        // applyStatusBarStyle starts it and stopRotateAnimation ends it.
        rotateAnimator = ObjectAnimator.ofFloat(helpButton, "rotation", 0f, 360f);
        rotateAnimator.setDuration(800);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setRepeatCount(-1);
        rotateAnimator.setInterpolator(new LinearInterpolator());
    }

    public void applyStatusBarStyle() {
        // Switches the help button to its alternate icon and starts the spin, unless it is already
        // running. The timeout task and the failure callbacks call this.
        helpButton.setImageResource(R.drawable.udcredit_ic_ocr_help_a);
        if (this.rotateAnimator != null && !this.rotateAnimator.isRunning()) {
            this.rotateAnimator.start();
        }
    }

    public void stopRotateAnimation() {
        if (this.rotateAnimator != null && this.rotateAnimator.isStarted()) {
            // end then cancel leaves the view at its end rotation with the animator stopped. The
            // icon is reset below whether or not it was spinning.
            this.rotateAnimator.end();
            this.rotateAnimator.cancel();
        }
        helpButton.setImageResource(R.drawable.udcredit_ic_ocr_help);
    }

    @Override
    public void onResume() {
        super.onResume();
        // tipLayoutParams is computed in clampFocusCoordinate; setting it again restores the tip
        // layout's computed height when the screen comes back.
        if (this.tipLayoutParams != null) {
            tipsLayout.setLayoutParams(this.tipLayoutParams);
        }
        // Clearing captureInProgress lets launchCameraPortrait work again after returning from the
        // photo activity.
        captureInProgress = false;
        flashOn = false;
        stopRotateAnimation();
    }

    @Override
    public void onDestroy() {
        ToastUtil.cancel();
        LogReporter.record(LogBuilder.create("finish", LogEnum.LogLevel.I, "msg", "finish"), this.frontSide);
        LogReporter.flush();
        // Stopping the loop flag, then clearing the detector and handler under detectorLock, makes
        // the worker return at its next detection step instead of using released objects.
        this.running = false;
        synchronized (detectorLock) {
            if (ocrDrive != null) {
                // The listener is detached before the detector is released and the handler is
                // nulled, so detSuccess is not left pointing into this fragment.
                ocrDrive.setOcrDetListener(null);
                if(ocrInitialized) {
                    ocrDrive.release();
                    ocrInitialized = false;
                }
                ocrDrive = null;
            }
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        this.presenter.release();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void run() {
        while (running) {
            // Sleeps in 10 ms steps until cacheFrame has stored a frame newer than the last one
            // processed.
            if ((frameCount >= processedCount) || (frameBuffer == null)) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            // Copying under lock gives detection a stable frame while cacheFrame keeps overwriting
            // frameBuffer.
            synchronized (lock) {
                if ((frameBuffer != null) && (frameBuffer.length > 0)) {
                    if (frameCopy == null) {
                        frameCopy = new byte[frameBuffer.length];
                    }
                    System.arraycopy(frameBuffer, 0, frameCopy, 0, frameBuffer.length);
                }
                // Marks every frame up to now as consumed, so frames that arrived meanwhile are
                // skipped, not queued.
                frameCount = processedCount;
            }
            boolean edgeDetected = false;
            Handler workerHandler;
            // If onDestroy has already cleared the detector, or the handler is found null just
            // below, the worker thread ends.
            synchronized (detectorLock) {
                if (ocrDrive == null) {
                    return;
                }
                // previewHeight and previewWidth hold the preview size's width and height swapped.
                // For a 270-degree sensor the frame passes through rotateYuv first. The float
                // argument is passed to cardDet as it stands.
                if (cameraOrientation == 270) {
                    byte[] arrayOfByte = rotateYuv(frameCopy, this.previewHeight, this.previewWidth);
                    edgeDetected = ocrDrive.cardDet(arrayOfByte, this.previewHeight, this.previewWidth, detectionInfo, 29.5f);
                } else {
                    edgeDetected = ocrDrive.cardDet(frameCopy, this.previewHeight, this.previewWidth, detectionInfo, 29.5f);
                }
                workerHandler = handler;
            }
            if (workerHandler == null) {
                return;
            }
            if (detectionListener != null) {
                // detectionListener is set when the fragment is constructed, so every processed
                // frame posts an overlay update to the UI thread.
                workerHandler.sendEmptyMessage(msgDetectionUpdate);
            }
            // Counts how many of the four edges were found. Only the first frame with any edge is
            // logged, because pageState goes from 0 to 1 once per fragment.
            if ((detectionInfo.topEdge) || (detectionInfo.bottomEdge) || (detectionInfo.rightEdge) || (detectionInfo.leftEdge)) {
                int edgeCount = 0;
                if (detectionInfo.topEdge) {
                    edgeCount++;
                }
                if (detectionInfo.bottomEdge) {
                    edgeCount++;
                }
                if (detectionInfo.rightEdge) {
                    edgeCount++;
                }
                if (detectionInfo.leftEdge) {
                    edgeCount++;
                }
                if (pageState == 0) {
                    pageState++;
                    LogReporter.record(LogBuilder.create("hasEdge", LogEnum.LogLevel.I, "count", edgeCount + ""), true, this.frontSide);
                }
            }
            // The rest of the tip logic runs only for frames where detected() is true. The first
            // such frame also logs allEdge once, as pageIndex goes from 0 to 1.
            if (detectionInfo.detected()) {
                if (pageIndex == 0) {
                    pageIndex++;
                    LogReporter.record(LogBuilder.create("allEdge", LogEnum.LogLevel.I, "msg", "allEdge"), true, this.frontSide);
                    LogReporter.flush();
                }
                // Low light or a focus need starts a timer on the first such frame. After 3000 ms
                // the too-dark tip is posted, the timer restarts, and later tips wait 4500 ms. For
                // example, with the first frame at t=0 the tips come at t>=3000 and then at
                // t>=7500.
                long limitWaitTime = this.shortWait ? 3000L : 4500L;
                if (detectionInfo.lightType == 1) {
                    LogUtil.d("亮度正常");
                } else if ((detectionInfo.lightType == -1) || (detectionInfo.isNeedFocus)) {
                    if ((this.firstDetectTime != 0L) &&
                            (System.currentTimeMillis() - this.firstDetectTime >= limitWaitTime)) {
                        this.shortWait = false;
                        this.firstDetectTime = System.currentTimeMillis();
                        workerHandler.sendEmptyMessage(msgTooDark);
                    } else if (this.firstDetectTime == 0L) {
                        this.firstDetectTime = System.currentTimeMillis();
                    }
                } else {
                    // Other light values with no card edge found: the first time, the tip goes out
                    // at once and the timer starts. Frames within the wait then continue, which
                    // skips the autofocus check below. When the wait runs out, the tip is sent
                    // again and the timer restarts.
                    if (!edgeDetected) {
                        if (this.firstDetectTime == 0L) {
                            this.shortWait = false;
                            this.firstDetectTime = System.currentTimeMillis();
                            workerHandler.sendEmptyMessage(msgTipFirstSide);
                            continue;
                        }
                        long waitDuration = System.currentTimeMillis() - this.firstDetectTime;
                        if (waitDuration < limitWaitTime) {
                            if (this.firstDetectTime != 0L) {
                                continue;
                            }
                            this.firstDetectTime = System.currentTimeMillis();
                            continue;
                        }
                        this.shortWait = false;
                        this.firstDetectTime = System.currentTimeMillis();
                        workerHandler.sendEmptyMessage(msgTipFirstSide);
                    }
                }
            }
            // Frames that get here with isNeedFocus request autofocus; triggerAutoFocus decides
            // whether one actually starts.
            if (detectionInfo.isNeedFocus) {
                triggerAutoFocus();
            }
        }
    }

    /**
     * Expects at least width*height*3/2 bytes: a luma plane followed by interleaved chroma pairs.
     * It writes the luma bytes in reverse order, then the chroma pairs in reverse pair order,
     * keeping the two bytes of each pair in order. With width*height = 4 the output is 6 bytes:
     * luma from indices 3, 2, 1, 0, then the single pair, bytes 4 and 5.
     */
    private static byte[] rotateYuv(byte[] yuvData, int width, int height) {
        int i = 0;
        int j = width * height * 3 / 2;
        byte[] yuv90 = new byte[j];
        for (int k = width * height - 1; k >= 0; k--) {
            yuv90[i] = yuvData[k];
            i++;
        }
        for (int k = width * height * 3 / 2 - 1; k >= width * height; k -= 2) {
            yuv90[i] = yuvData[(k - 1)];
            yuv90[(i + 1)] = yuvData[k];
            i += 2;
        }
        return yuv90;
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // The Handler binds to the looper of the thread running initHandler, the main thread in
        // onCreate. So UI work triggered by the worker and by the detector callback happens here.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        // Message 1 is posted by startCamera, startBackSideScan and the photo
                        // callback to start an autofocus after a delay. A null camera is skipped,
                        // and errors from autoFocus are only printed.
                        if(camera != null){
                            try {
                                camera.autoFocus(autoFocusCallback3);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        break;
                    }
                    case msgDetectionUpdate: {
                        detectionListener.onDetectionUpdate(detectionInfo);
                        break;
                    }
                    case msgTipFirstSide: {
                        if (frontSide) {
                            showTipWithDelay(getSafeString(R.string.super_ocr_drive_first));
                        } else {
                            showTipWithDelay(getSafeString(R.string.super_ocr_drive_second));
                        }
                        break;
                    }
                    case msgDetectResult: {
                        detectionListener.onSideDetected(detectionInfo);
                        break;
                    }
                    case msgTooDark: {
                        // The too-dark tip is shown only while detection is active.
                        if (detecting) {
                            showTipWithDelay(getSafeString(R.string.super_to_dark));
                        }
                        break;
                    }
                    case msgTooBright: {
                        LogUtil.i("OcrFragment", "ImageTo:图片过亮");
                        break;
                    }
                    case 10002: {
                        // 10002 follows a front detection: it uploads the front and face bitmaps
                        // stored in detectionInfo and stops the scan line.
                        hideAgreeLayout(10);
                        manualCapture = false;
                        LogUtil.d(TAG, " start front server check");
                        presenter.uploadFront(detectionInfo.frontBitmap, detectionInfo.frontFaceBitmap);
                        overlayView.setScanning(false);
                        break;
                    }
                    case 10003: {
                        // 10003 follows a back detection. frontSide is forced false before
                        // backBitmap is uploaded.
                        frontSide = false;
                        manualCapture = false;
                        presenter.uploadBack(backBitmap);
                        overlayView.setScanning(false);
                        break;
                    }
                    default:
                        break;
                }
            }
        };
    }

    /**
     * True between initDetectorListener and release. release is called only while it is true, and
     * it is cleared right after.
     */
    public boolean ocrInitialized = false;
    /**
     * 初始化检测
     */
    private void initDetector() {
        // Because ocrDrive is static, a detector left by an earlier instance is released here
        // before a new one is made.
        if (ocrDrive != null) {
            if(ocrInitialized){
                ocrDrive.release();
                ocrInitialized = false;
            }
            ocrDrive = null;
        }
        // The display rotation is read once here; openCamera and clampFocusCoordinate both use it.
        this.displayRotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        if (ocrDrive == null) {
            ocrDrive = new OCRDrive();
        }
        this.detectionInfo = new DetectionInfo();
        running = true;
        // Starts the worker thread that runs run(). It idles until preview frames arrive.
        new Thread(this).start();
        LogReporter.record(LogBuilder.create("init", LogEnum.LogLevel.I, "msg", "into"), 1, this.frontSide);
    }

    /**相机检测回调*/
    OCRDrive.OcrDetListener ocrDetListener = new OCRDrive.OcrDetListener() {

        // Called by the detector with card and face bitmaps, and cardType selects front (0) or
        // back (1). Checking detecting and then setting it false limits this to one upload per
        // scan until restartDetection. It always returns true.
        @Override
        public boolean detSuccess(int size, Bitmap CardBmp, Bitmap FaceBmp, float wclarity, float bright, float ocv) {
            switch (OCRDriveFragment.this.detectionInfo.cardType) {
                //正面
                case 0:
                    if (detecting) {
                        detectionInfo.frontBitmap = CardBmp;
                        detectionInfo.frontFaceBitmap = FaceBmp;
                        lastFrontBitmap = CardBmp;
                        handler.sendEmptyMessage(10002);
                        detecting = false;
                    }
                    break;
                //反面
                case 1:
                    if (detecting) {
                        // The previous back image is recycled before it is replaced, unless it was
                        // already recycled.
                        if (backBitmap != null && !backBitmap.isRecycled()) {
                            backBitmap.recycle();
                        }
                        backBitmap = CardBmp;
                        handler.sendEmptyMessage(10003);
                        detecting = false;
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

        @Override
        public void detSuccessScore(float v, float v1, float v2) {

        }
    };

    /**初始化检测器并设置检测回调*/
    void initDetectorListener() {
        // Called from openCamera just before startPreview. Order: init, listener, detector type
        // from frontSide, and only then ocrInitialized is set.
        ocrDrive.init(getActivity());
        ocrDrive.setOcrDetListener(ocrDetListener);
        ocrDrive.setType(this.frontSide ? 0 : 1);
        ocrInitialized = true;
    }

    /**界面初始化*/
    private void initViews(View contentView) {
        previewContainer = (FrameLayout) contentView.findViewById(R.id.udcredit_preview_drive);
        frontBackTipView = (TextView) contentView.findViewById(R.id.udcredit_tv_front_back_tips_drive);
        tipsLayout = contentView.findViewById(R.id.udcredit_layout_tips_drive);
        detectingLayout = contentView.findViewById(R.id.udcredit_layout_detecting_drive);
        bottomLayout = contentView.findViewById(R.id.udcredit_layout_bottom_drive);
        longTimeTipView = (TextView) contentView.findViewById(R.id.udcredit_tv_tip_long_time_drive);
        rightTextView = (TextView) contentView.findViewById(R.id.udcredit_toolbar_tv_right);
        agreeCheckBox = (CheckBox) contentView.findViewById(R.id.udcredit_agree_check_box);
        agreeLayoutTop = (RelativeLayout) contentView.findViewById(R.id.udcredit_agree_layout_top);
        agreeTopTipLayout = (LinearLayout) contentView.findViewById(R.id.udcredit_agree_layout_top_tip);
        agreeLayout = (LinearLayout) contentView.findViewById(R.id.udcredit_agree_layout);
        agreeCheckBoxTop = (CheckBox) contentView.findViewById(R.id.udcredit_agree_check_box_top);
        flashLayout = (RelativeLayout) contentView.findViewById(R.id.udcredit_flash_layout);
        flashTipView = (TextView) contentView.findViewById(R.id.udcredit_tv_ocr_flash_tip);
        flashText = (TextView) contentView.findViewById(R.id.udcredit_tv_ocr_flash);
        // The flash, help and photo buttons each get a listener that sends the click through the
        // anti-shake aspect before calling back into this fragment.
        flashText.setOnClickListener(new OCRDriveFragment$11(this));
        resetFlashButton(flashText);
        setOcrTip(this.flashTipView, 10, true);

        helpButton = (ImageButton) contentView.findViewById(R.id.udcredit_toolbar_ib_right);
        helpButton.setVisibility(View.VISIBLE);
        helpButton.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        helpButton.setOnClickListener(new OCRDriveFragment$12(this));
        takePhotoButton = (TextView) contentView.findViewById(R.id.udcredit_photo_btn_drive);
        takePhotoButton.setOnClickListener(new OCRDriveFragment$13(this));
        takePhotoButton.setText(getResources().getString(R.string.super_go_to_take_photo));
        superActivity.setShowAgree(true);
        superActivity.isInitAgree = true;
        // Agreement state is initialized here and kept in sync later by onAgreeChanged, which also
        // sets detecting.
        showAgreeLayout(contentView, agreeCheckBox, true);
    }

    final void openHelpPage() {
        // The time query parameter makes every opened URL distinct.
        String needUrl = "https://static.ocr-help.example/id/ocrHelpCenter.html" + "?time=" + new Date().getTime();
        startActivity(com.lorritor.ui.WebActivity.getIntent(getActivity(), needUrl, getResources().getString(R.string.super_help_title)));
    }

    /**预览组件初始化*/
    private void setupPreview() {
        this.surfaceView = new SurfaceView(getActivity());
        // -1 is MATCH_PARENT in both directions. Views stack in the order they are added: camera
        // surface, mask, then guide overlay on top.
        this.surfaceView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        this.previewContainer.addView(this.surfaceView, this.surfaceView.getLayoutParams());
        //阴影层
        overlayMaskView = new OverlayMaskView(superActivity, null);
        overlayMaskView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        overlayMaskView.initMask();
        //阴影层隐藏
        overlayMaskView.showMask(false);
        previewContainer.addView(overlayMaskView);
        //检测框线条
        overlayView = new OverlayView(getActivity(), null);
        overlayView.setLaserLine(true);
        overlayView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        previewContainer.addView(overlayView);
        //自动检测(相机回调)
        surfaceView.getHolder().addCallback(surfaceCallback);
        // The right button opens the presenter's card manual only when the component enables
        // manual OCR; otherwise the button is given empty text and no listener.
        if (component.isManualOCR()) {
            superActivity.setRightButton(rightTextView, getSafeString(R.string.super_card_manual), 0, new SuperActivity.RightButtonListener() {
                @Override
                public void onClick() {
                    superActivity.showCardManual(presenter.getCardManualInfo());
                }
            });
        } else {
            superActivity.setRightButton(rightTextView, "", 0, null);
        }
        flashText.setVisibility(component.isOpenFlashlight() ? View.VISIBLE : View.GONE);
        takePhotoButton.setVisibility(View.VISIBLE);
    }

    //检测超时
    private Runnable createTimeoutTask() {
        // Posted 15000 ms after onDetecting(true) and dropped when onDetecting(false) clears the
        // handler. If it fires while the activity exists, it zeroes the presenter's start time,
        // cancels the request and shows the timeout dialog.
        return new Runnable() {
            @Override
            public void run() {
                if (superActivity == null) {
                    return;
                }
                presenter.setStartTime(0L);
                presenter.cancelRequest();
                showTimeoutDialog(getSafeString(R.string.super_long_time_tip));
                applyStatusBarStyle();
            }
        };
    }

    private void showTimeoutDialog(String message) {
        // The help button is re-enabled even when no dialog can be shown.
        helpButton.setEnabled(true);
        helpButton.setClickable(true);
        if (superActivity == null) {
            return;
        }
        LogReporter.record(LogBuilder.create("timeout", LogEnum.LogLevel.I,
                "msg", "time_out", "type", manualCapture ? "manual" : "ocr"), this.frontSide);
        AlertDialog.Builder builder = new AlertDialog.Builder(superActivity);
        // Not cancelable, so the user has to choose between rescanning and leaving the activity.
        builder.setCancelable(false);
        builder.setTitle(message);
        builder.setPositiveButton(getSafeString(R.string.super_rescan), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
                detectingLayout.setVisibility(View.INVISIBLE);
                tipsLayout.setVisibility(View.VISIBLE);
                restartDetection();
            }
        });
        builder.setNegativeButton(getSafeString(R.string.super_do_next_time), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
                superActivity.finish();
            }
        });
        // Only this timeout dialog is kept in dialog; dismissDialog closes it if it is still
        // showing.
        dialog = builder.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void stopWaiting() {
        // Clears every pending handler task, including the timeout and queued autofocus, before
        // the presenter is told the flow is complete.
        longTimeTipView.setVisibility(View.GONE);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        presenter.complete();
    }

    private void restartDetection() {
        // Re-arms detection: detecting lets frames be cached and detSuccess act again, the tip
        // timer restarts on the long wait, and the detector is set to the current side.
        detecting = true;
        overlayView.setScanning(true);
        shortWait = false;
        firstDetectTime = System.currentTimeMillis();
        ocrDrive.setType(frontSide ? 0 : 1);
    }

    private void showRetryDialog(final String message) {
        if (!isAdded()) {
            return;
        }
        // dialogShowing makes the preview callback drop frames while the dialog is up; it is
        // cleared only on the step-3 path.
        dialogShowing = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(superActivity);

        builder.setCancelable(false);
        builder.setTitle(message);
        builder.setPositiveButton(getSafeString(R.string.super_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Step 3 rescans the back side; step 5 closes the activity.
                if (presenter.getStep() == 3) {
                    dialogShowing = false;
                    dialogInterface.cancel();
                    detectingLayout.setVisibility(View.INVISIBLE);
                    tipsLayout.setVisibility(View.VISIBLE);
                    restartDetection();
                }else if(presenter.getStep() == 5){
                    superActivity.finish();
                }
            }
        });
        builder.show();
    }

    /**开启相机*/
    void startCamera(SurfaceHolder holder) {
        try {
            openCamera(holder);
            clampFocusCoordinate(this.displayRotation);
            // Message 1 starts an autofocus 1500 ms after the camera is set up.
            handler.sendEmptyMessageDelayed(1, 1500L);
        } catch (Exception e) {
            releaseCamera();
            LogReporter.record(LogBuilder.create("cameraError", LogEnum.LogLevel.I, "msg", e.getMessage(), "isFirst", String.valueOf(firstCameraError)), 1, this.frontSide);
            e.printStackTrace();
            // The first failure is treated as a permission problem and shows the dialog. Any later
            // failure shows a toast and ends the flow with an AUTHORITY_FAILD response.
            if (this.firstCameraError) {
                this.firstCameraError = false;
                showPermissionDeniedDialog("android.permission.CAMERA");
            } else {
                ToastUtil.show(getActivity(), "启动相机失败，请重启手机再试", 0);
                BaseResponse response = new BaseResponse(BaseResponse.ResponseError.AUTHORITY_FAILD);
                superActivity.optionBack(-1, response.toJson());
            }
        }
    }

    private void openCamera(SurfaceHolder holder) throws Exception {
        if (this.permissionRequests == 0) {
            this.permissionRequests += 1;
            String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            // A true result from PermissionUtil.request ends the call before the camera opens.
            // onPermissionGranted later calls startCamera again.
            if (PermissionUtil.request(this, permissions, 100)) {
                return;
            }
        } else {
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            if (PermissionUtil.request(this, permissions, 100)) {
                return;
            }
        }
        // Returns early if a camera is already open, so repeated surface or permission callbacks
        // never open a second one.
        if (this.camera != null) {
            return;
        }
        holder.setKeepScreenOn(true);
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        this.camera = com.lorritor.util.AppUtils.openCamera(false, cameraInfo);
        // A missing camera or a failed permission check becomes an exception, which startCamera
        // handles as a failure.
        if ((this.camera == null) || (!hasCameraPermission(this.camera))) {
            throw new Exception("no camera");
        }
        this.camera.setPreviewDisplay(holder);
        int degrees = 0;

        // Converts the Surface rotation constant to degrees for the orientation formula below.
        switch (displayRotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        // Sensor orientation 90 with the display at ROTATION_0 gives 90; at ROTATION_270 it gives
        // (90-270+360)%360 = 180.
        int cameraRotateOrientation = (cameraInfo.orientation - degrees + 360) % 360;
        this.camera.setDisplayOrientation(cameraRotateOrientation);
        Camera.Parameters parameters = this.camera.getParameters();
        Camera.Size size = chooseBestPreviewSize(parameters);
        parameters.setPreviewSize(size.width, size.height);
        // Continuous focus, automatic white balance and no zoom. triggerAutoFocus later switches
        // to single-shot auto mode.
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
        parameters.setZoom(0);
        this.camera.setParameters(parameters);
        // Stored swapped, so a 1280x960 size gives previewHeight 1280 and previewWidth 960. The
        // worker and clampFocusCoordinate use them as the frame dimensions.
        previewHeight = size.width;
        previewWidth = size.height;
        this.previewScale = new PreviewScale(size.width, size.height);
        this.cameraOrientation = cameraInfo.orientation;
        this.camera.setPreviewCallback(this.previewCallback);

        parameters = this.camera.getParameters();
        // For a 12-bit format, integer division gives 1 byte per pixel, so a 1280x960 preview gets
        // 1*1228800*3 = 3686400 bytes.
        int formatBit = android.graphics.ImageFormat.getBitsPerPixel(parameters.getPreviewFormat()) / 8;
        byte[] callBackBuff = new byte[formatBit * (size.width * size.height) * 3];

        this.camera.setParameters(parameters);
        this.camera.addCallbackBuffer(callBackBuff);
        // The detector gets its listener and side type after the camera is configured and before
        // preview starts.
        initDetectorListener();
        this.camera.startPreview();
    }

    /**
     * 对焦区域和预览区域信息的获取
     *
     * @param displayRotate 用户展示屏幕预览的方向,如竖屏
     */
    void clampFocusCoordinate(int displayRotate) {
        // Does nothing until openCamera has set previewScale.
        if (this.previewScale == null) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.surfaceView.getLayoutParams();

        int picHeight = this.previewScale.height;
        int picWidth = this.previewScale.width;
        //根据底片尺寸和surfaceView尺寸，计算预览区域的宽被高。
        int curHeight = this.surfaceView.getWidth() * picHeight / picWidth;
        // Sets the surface height to match the preview aspect. If previewScale reports height 1280
        // and width 960, a 720-wide surface gets 720*1280/960 = 960.
        layoutParams.height = curHeight;
        this.surfaceView.setLayoutParams(layoutParams);
        //获取预览区域的坐标位置（上下左右边的像素位置）
        Rect rect = new Rect();
        //检测范围面积
        int areaX = 0;
        // Detector region of interest in frame units: full width, starting a tenth of the width
        // down, three quarters of the width tall. For previewWidth 960 that is x 0, y 96, 960 by
        // 720.
        int areaY = previewWidth / 10;
        int areaWidth = previewWidth;
        int areaHeight = previewWidth * 3 / 4;
        this.ocrDrive.setRoi(areaX, areaY, areaWidth, areaHeight);

        // rect, filled by getFrame, is the guide rectangle given to the overlay and the mask.
        this.ocrDrive.getFrame(curHeight, this.surfaceView.getWidth(), this.previewHeight, this.previewWidth, frameType, rect);

        this.overlayView.setCameraPreviewRect(new Rect(this.surfaceView.getLeft(), this.surfaceView.getTop(), this.surfaceView.getRight(), this.surfaceView.getBottom()));

        this.overlayView.setGuideRect(rect, displayRotate);
        //绘制阴影层并设置透明框居中
        this.overlayMaskView.setGuideAndRotation(rect);

        // Maps the guide's vertical center into the camera's -1000..1000 area range. centerY 480
        // with curHeight 960 gives 480*2000/960-1000 = 0.
        this.focusCenter = (rect.centerY() * 2000 / curHeight - 1000);

        int[] toolbarStartPosition = new int[2];
        this.toolbar.getLocationOnScreen(toolbarStartPosition);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
        // The tip and detecting layouts reach areaHeight/12 below the guide, measured from under
        // the toolbar. With rect.bottom 900, toolbar top 0, toolbar height 100 and areaHeight 720,
        // that is 900-0-100+60 = 860.
        layoutParams2.height = (rect.bottom - toolbarStartPosition[1] - this.toolbar.getHeight() + areaHeight / 12);
        this.detectingLayout.setLayoutParams(layoutParams2);
        this.tipLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
        tipLayoutParams.height = (rect.bottom - toolbarStartPosition[1] - this.toolbar.getHeight() + areaHeight / 12);
        // Unit 1 is COMPLEX_UNIT_DIP, so the top margin is 30 dp.
        tipLayoutParams.topMargin = (int) TypedValue.applyDimension(1, 30, getResources().getDisplayMetrics());
        this.tipsLayout.setLayoutParams(tipLayoutParams);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1, -1);
        // The bottom area starts areaHeight/12 below the guide's bottom edge.
        layoutParams3.topMargin = (rect.bottom + areaHeight / 12);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.bottomLayout.setLayoutParams(layoutParams3);
        this.camera.startPreview();
        uncheckAgreement(agreeCheckBox);
        // After uncheckAgreement runs, an unchecked box shows the top agreement bar.
        if (!this.agreeCheckBox.isChecked()) {
            this.agreeLayoutTop.setVisibility(View.VISIBLE);
        }
        if (this.detecting) {
            overlayView.setScanning(true);
        }
    }

    /**触发自动对焦*/
    public void triggerAutoFocus() {
        // Runs on the worker thread. focusEnabled stays false from the start of a request until
        // autoFocusCallback3, and lastFocusTime adds a 2000 ms minimum gap, so one request runs at
        // a time.
        if (this.camera == null) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        if(this.focusEnabled) {
            if (currentTime - this.lastFocusTime > 2000L) {
                try {
                    this.focusEnabled = false;
                    this.lastFocusTime = currentTime;
                    this.camera.cancelAutoFocus();
                    Camera.Parameters localParameters = this.camera.getParameters();
                    float previewHeight2 = this.previewHeight / 2;
                    float previewWidth2 = this.previewWidth / 2;
                    int left = (int) previewHeight2 - 50;
                    int top = (int) previewWidth2 - 50;
                    int curLeft = clampFocus(left);
                    int curRight = clampFocus(curLeft + 100);
                    int curTop = clampFocus(top);
                    int curBottom = clampFocus(curTop + 100);
                    Rect localRect = new Rect(curLeft, curTop, curRight, curBottom);
                    // The focus area is built once from focusCenter and then reused. With
                    // focusCenter 0 it is (-100,-100,100,100); with 950 it gets left 850 and right
                    // clamped to 1000.
                    if (this.focusArea == null) {
                        this.focusArea = new Rect();
                        this.focusArea.left = clampFocus(this.focusCenter - 100);
                        this.focusArea.top = -100;
                        this.focusArea.right = clampFocus(this.focusCenter + 100);
                        this.focusArea.bottom = 100;
                    }
                    // Focus areas are set only when the device supports at least one. The weight
                    // 800 is on the camera's 1..1000 scale.
                    if (localParameters.getMaxNumFocusAreas() > 0) {
                        List<Camera.Area> focusList = new ArrayList<Camera.Area>();
                        Camera.Area focusArea = new Camera.Area(this.focusArea, 800);
                        focusList.add(focusArea);
                        localParameters.setFocusAreas(focusList);
                    }
                    // autoFocus runs in FOCUS_MODE_AUTO here, replacing the continuous mode set in
                    // openCamera.
                    localParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    this.camera.setParameters(localParameters);
                    this.camera.autoFocus(this.autoFocusCallback3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 取消自动对焦并释放相机
     */
    void releaseCamera() {
        // flashOn is forced true before toggleFlash, whatever the flash state was. Scanning then
        // stops and focusLocked is set.
        this.flashOn = true;
        toggleFlash(this.camera, this.flashText);
        overlayView.setScanning(false);
        this.focusLocked = true;
        try {
            if (this.camera != null) {
                this.camera.autoFocus(null);
                this.camera.setPreviewCallback(null);
                this.camera.stopPreview();
                this.camera.release();
                this.camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Whether the block above finished or threw, the camera field ends up null, with one
            // more release attempt if it was still set.
            if (this.camera != null) {
                this.camera.release();
            }
            this.camera = null;
        }
    }

    /**
     * Sorts the supported sizes by width, largest first, and returns the first size that is
     * exactly 4:3. From 1920x1080, 1280x960 and 640x480 it picks 1280x960, since 1280*3 = 960*4.
     * If no size is 4:3 it returns null; openCamera then fails on size.width, and startCamera
     * treats that as an open failure.
     */
    protected Camera.Size chooseBestPreviewSize(Camera.Parameters parameters) {

        List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();
        java.util.Collections.sort(sizeList, new java.util.Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size size, Camera.Size t1) {
                return t1.width - size.width;
            }
        });
        Camera.Size bestSize = null;
        for (Camera.Size s : sizeList) {
            if (s.width * 3 == s.height * 4) {
                bestSize = s;
                break;
            }
        }
        return bestSize;
    }

    private void showTipWithDelay(final String tip) {
        // Re-enables help, then on the UI thread shows the tip 1 ms later and hides it after 1500
        // ms.
        helpButton.setEnabled(true);
        helpButton.setClickable(true);
        longTimeTipView.postDelayed(new Runnable() {

            public void run() {
                longTimeTipView.setText(tip);
                longTimeTipView.setVisibility(View.VISIBLE);
                longTimeTipView.postDelayed(new Runnable() {

                    public void run() {
                        longTimeTipView.setVisibility(View.GONE);
                    }
                }, 1500L);
            }
        }, 1L);
    }

    private void showLongTimeTipLater() {
        // After 10 s, if the back side is being scanned and the tip view is not shown, shows the
        // long-time tip for 3 s.
        longTimeTipView.postDelayed(new Runnable() {

            public void run() {
                if ((!frontSide) && (!longTimeTipView.isShown())) {
                    longTimeTipView.setText(R.string.super_tip_long_time);
                    longTimeTipView.setVisibility(View.VISIBLE);
                    longTimeTipView.postDelayed(new Runnable() {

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
        // Retries the whole open. permissionRequests is no longer zero by now, so the shorter
        // permission list is checked.
        this.startCamera(surfaceView.getHolder());
    }

    /**
     * Limits a value to the camera area range -1000..1000. For example, 1100 becomes 1000 and
     * -1200 becomes -1000.
     */
    private int clampFocus(int value) {
        if (value > 1000) {
            return 1000;
        }
        if (value < -1000) {
            return -1000;
        }
        return value;
    }


    /**相机自动对焦完成回调重设回调状态*/
    private Camera.AutoFocusCallback autoFocusCallback3 = new Camera.AutoFocusCallback() {
        // Clears focusEnabled's lock on every result so triggerAutoFocus can run again. A
        // successful focus is also cancelled, and any error from that call is only printed.
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            OCRDriveFragment.this.focusEnabled = true;
            if(success){
                try {
                    camera.cancelAutoFocus();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Recycles every bitmap this fragment holds and nulls each field, so none of them is
        // recycled twice.
        helpButton.setLayerType(View.LAYER_TYPE_NONE, null);
        if (this.detectionInfo != null) {
            if (this.detectionInfo.frontBitmap != null) {
                this.detectionInfo.frontBitmap.recycle();
                this.detectionInfo.frontBitmap = null;
            }
            if (this.detectionInfo.backBitmap != null) {
                this.detectionInfo.backBitmap.recycle();
                this.detectionInfo.backBitmap = null;
            }
            if (this.detectionInfo.frontFaceBitmap != null) {
                this.detectionInfo.frontFaceBitmap.recycle();
                this.detectionInfo.frontFaceBitmap = null;
            }
        }
        if (this.lastFrontBitmap != null) {
            this.lastFrontBitmap.recycle();
            this.lastFrontBitmap = null;
        }
        if (this.backBitmap != null) {
            this.backBitmap.recycle();
            this.backBitmap = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onAgreeChanged(boolean isChecked) {
        // Keeps both checkboxes in step and makes detecting follow the agreement, so frames are
        // ignored while it is unchecked.
        agreeCheckBox.setChecked(isChecked);
        agreeCheckBoxTop.setChecked(isChecked);
        detecting = isChecked;
        if (isChecked) {
            this.agreeStartTime = System.currentTimeMillis();
            this.captureInProgress = false;
            this.frontBackTipView.setVisibility(View.INVISIBLE);
            this.agreeTopTipLayout.setVisibility(View.INVISIBLE);
            animateTransition(this.agreeLayoutTop, agreeLayout, this.flashLayout);
            overlayView.setScanning(true);
            overlayMaskView.showMask(true);
        } else {
            this.frontBackTipView.setVisibility(View.INVISIBLE);
            this.agreeLayout.setVisibility(View.INVISIBLE);
            this.agreeLayoutTop.setVisibility(View.VISIBLE);
            this.flashLayout.setVisibility(View.INVISIBLE);
            this.agreeTopTipLayout.setVisibility(View.VISIBLE);
            overlayView.setScanning(false);
            overlayMaskView.showMask(false);
            if (this.detectionInfo != null) {
                // Unchecking swaps in fresh detection state, so the overlay shows an empty result.
                this.detectionInfo = new DetectionInfo();
                overlayView.setDetectionInfo(this.detectionInfo);
            }
        }
    }

    @Override
    public void onAgreementToggled(boolean isChecked) {
        super.onAgreementToggled(isChecked);
        // The base class handles the toggle; this only makes detecting follow it.
        detecting = isChecked;
    }

    private void startBackSideScan() {
        // frontSide must be false before restartDetection, so the detector type becomes 1 (back).
        this.frontSide = false;
        detecting = true;
        restartDetection();
        showLongTimeTipLater();
        this.setOcrSuccessTip(this.flashTipView, 10);
        // Starts an autofocus 1 s later for the back side.
        handler.sendEmptyMessageDelayed(1, 1000L);
        LogReporter.flush();
        LogReporter.record(LogBuilder.create("init", LogEnum.LogLevel.I, "msg", "into"), 1, this.frontSide);
    }

    final void launchCameraPortrait() {
        // Requires active detection, no capture already running, an attached view, and a visible,
        // checked agreement box; otherwise a toast asks for agreement.
        if (detecting && !captureInProgress && getView() != null) {
            final CheckBox agreeBox = getView().findViewById(R.id.udcredit_agree_check_box);
            if (agreeBox != null && agreeBox.getVisibility() == View.VISIBLE && agreeBox.isChecked()) {
                captureInProgress = true;
                // The preview camera is released before the photo activity is started.
                releaseCamera();
                // The callback is registered statically on CameraPortraitActivity and released
                // through cameraPortraitCallbackRelease after each result.
                CameraPortraitActivity.setOnCameraPortraitCallback(cameraPortraitCallback);
                Intent cameraIntent = new Intent(getActivity(), CameraPortraitActivity.class);
                cameraIntent.putExtra("isFront", frontSide);
                cameraIntent.putExtra("support_album",this.component.isOpenLocalAlbum());
                cameraIntent.putExtra("camera_component", 10);
                cameraIntent.putExtra("camera_sub_title", this.getResources().getString(R.string.super_drive_photo_tip));
                cameraIntent.putExtra("camera_title", this.frontSide ? this.getResources().getString(R.string.super_drive_front) : this.getResources().getString(R.string.super_drive_back));
                this.startActivityForResult(cameraIntent, 99);
            } else {
                ToastUtil.show(superActivity, this.getSafeString(R.string.super_no_agree), 0);
            }
        }
    }

    private OnCameraPortraitCallback cameraPortraitCallback = new OnCameraPortraitCallback() {
        @Override
        public void callBack(Bitmap neededBiemap) {
            // A null bitmap skips the upload but still schedules autofocus and resets the logs.
            if (neededBiemap != null) {
                byte[] data = com.lorritor.util.AppUtils.bitmapToBytes(neededBiemap);
                handleCapturedPhoto(data);
            }
            handler.sendEmptyMessageDelayed(1, 1000);
            LogReporter.reset();
            CameraPortraitActivity.cameraPortraitCallbackRelease();
        }
    };

    private void handleCapturedPhoto(byte[] data) {
        try {
            Bitmap neededBiemap = BitmapFactory.decodeByteArray(data, 0, data.length);
            // Clearing detecting stops frame caching and detector uploads while the manual photo
            // is uploaded.
            detecting = false;
            manualCapture = true;
            LogReporter.recordNow(LogBuilder.create("manual_" + (frontSide ? "front" : "back"), LogEnum.LogLevel.I, "isFront", String.valueOf(frontSide)), 0);
            if (frontSide) {
                lastFrontBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                FaceUtil.init(getActivity());
                // 先找半身
                int width = neededBiemap.getWidth();
                int height = neededBiemap.getHeight();
                LogUtil.d(TAG, "width " + width + " height " + height);
                // The face search covers only the right half of the photo: a 1000x630 photo gives
                // rect1 (500,0,1000,630).
                Rect rect1 = new Rect(width / 2, 0, width, height);
                // A face found here is checked by searching again inside its crop; if that second
                // search finds nothing, the face is discarded.
                Bitmap faceBitmap = FaceUtil.findFaceInBitmap1(neededBiemap, rect1);
                if (faceBitmap != null) {
                    Rect facerect = new Rect(0, 0, faceBitmap.getWidth(), faceBitmap.getHeight());
                    Bitmap faceBitmap1 = FaceUtil.findFaceInBitmap1(faceBitmap, facerect);
                    LogReporter.recordNow(LogBuilder.create("noHead_front", LogEnum.LogLevel.I, "msg",
                            "noHead", "times", "2"), 0);
                    if (faceBitmap1 == null) {
                        faceBitmap = null;
                    }
                }
                if (faceBitmap == null) {
                    // Fallback search with the overload that takes 180, checked the same way
                    // below.
                    faceBitmap = FaceUtil.findFaceInBitmap1(neededBiemap, 180, rect1);
                }
                if (faceBitmap != null) {
                    Rect facerect = new Rect(0, 0, faceBitmap.getWidth(), faceBitmap.getHeight());
                    Bitmap faceBitmap1 = FaceUtil.findFaceInBitmap1(faceBitmap, facerect);
                    LogReporter.recordNow(LogBuilder.create("noHead_front", LogEnum.LogLevel.I, "msg",
                            "noHead", "times", "2"), 0);
                    if (faceBitmap1 == null) {
                        faceBitmap = null;
                    }
                }
                if (faceBitmap == null) {
                    LogReporter.recordNow(LogBuilder.create("noHead_front", LogEnum.LogLevel.I,
                            "msg", "noHead"), 0);
                    // With no face found, the whole photo is sent as the face image.
                    faceBitmap = neededBiemap;
                }
                hideAgreeLayout(10);
                longTimeTipView.setVisibility(View.GONE);
                presenter.uploadFront(neededBiemap, faceBitmap);
                overlayView.setScanning(false);
            } else {
                // The previous back image is recycled before it is replaced, as in detSuccess.
                if (backBitmap != null && !backBitmap.isRecycled()) {
                    backBitmap.recycle();
                }
                backBitmap = neededBiemap;
                longTimeTipView.setVisibility(View.GONE);
                frontSide = false;
                presenter.uploadBack(neededBiemap);
                overlayView.setScanning(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, decoding included, returns to scanning.
            restartDetection();
        }
    }

    /**相机数据流回调*/
    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // Frames are cached only while detecting, with no retry dialog up, and when they are
            // longer than one byte; errors are printed and the frame is dropped.
            if (detecting && !dialogShowing && data != null && data.length > 1) {
                try {
                    cacheFrame(data);
                } catch (Exception e) { e.printStackTrace(); }
            }
        }
    };

    private void cacheFrame(byte[] data) {
        // processedCount is raised before the copy; the worker proceeds only once it exceeds
        // frameCount.
        processedCount++;
        if (firstFrame) {
            firstFrame = false;
            frameType = 1;
            if (detectionListener != null) {
                detectionListener.onFirstFrame(1);
            }
        }
        synchronized (lock) {
            // The buffer is sized from the first frame and reused for every later one.
            if (frameBuffer == null) {
                frameBuffer = new byte[data.length];
            }
            System.arraycopy(data, 0, frameBuffer, 0, data.length);
        }
    }

    /**超时机制*/
    @Override
    public void onDetecting(boolean start) {
        // Help stays disabled while a request runs. Start arms the 15000 ms timeout; stop clears
        // every pending handler callback and message, the timeout and any queued autofocus
        // included.
        helpButton.setEnabled(false);
        helpButton.setClickable(false);
        if (start) {
            Runnable runnable = createTimeoutTask();
            handler.postDelayed(runnable, 15000L);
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
        if (isAdded()) {
            vibrate2(component.isOpenVibrate());
            if (response != null) {
                LogReporter.record(LogBuilder.create("uploadFailed", LogEnum.LogLevel.W, "msg",
                        response.getRet_msg(), "ret_code", response.getRet_code()), this.frontSide);
            }
            // Code 900002 shows ErrorBuilder's message with the network-error text as fallback.
            // Other non-null responses use ErrorBuilder's mapping. A null response shows no tip
            // but still restarts detection.
            if (response != null && response.getRet_code().equals("900002")) {
                this.showTipWithDelay(com.lorritor.util.ErrorBuilder.getInstance().getMessage("900002", getSafeString(R.string.super_net_error)));
            } else if (response != null) {
                showTipWithDelay(com.lorritor.util.ErrorBuilder.getInstance().getMessage(response));
            }
            presenter.setStartTime(0L);
            restartDetection();
        }
        // Help is re-enabled and spun whether or not the fragment is still attached.
        helpButton.setEnabled(true);
        helpButton.setClickable(true);
        applyStatusBarStyle();

    }

    @Override
    public void onFrontResult(BaseResponse response) {
        // Acts only while the fragment is attached, visible and still on the front side. A front
        // result arriving later only re-enables help.
        if (isAdded() && isVisible() && frontSide) {
            vibrate2(component.isOpenVibrate());
            try {
                if (response.isSuccess()) {
                    superActivity.cancelRightButton(rightTextView);
                    if (component.isSingleFront()) {
                        finishSingleFront();
                    } else {
                        startBackSideScan();
                    }
                } else {
                    // Code 500003 is shown as 410004; any other code is shown as itself.
                    if ("500003".equals(response.getRet_code())) {
                        showTipWithDelay("410004:" + getSafeString(R.string.super_detect_failed));
                        com.lorritor.util.ErrorToast.show(response.getRet_msg());
                        applyStatusBarStyle();
                        restartDetection();
                    } else {
                        showTipWithDelay(response.getRet_code() + ":" + getSafeString(R.string.super_detect_failed));
                        com.lorritor.util.ErrorToast.show(response.getRet_msg());
                        applyStatusBarStyle();
                        restartDetection();
                    }
                }
                // A failure is logged and restartDetection runs once more; dismissDialog closes
                // any timeout dialog either way.
                if (!response.isSuccess()) {
                    LogReporter.record(LogBuilder.create("identifyFailed", LogEnum.LogLevel.E, "msg", "identifyFailed", "retMsg", "identifyFailed", "ret_code", response.getRet_code(), "type", manualCapture ? "manual" : "ocr"), this.frontSide);
                }
                if (!response.isSuccess()) {
                    restartDetection();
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
        helpButton.setEnabled(true);
        helpButton.setClickable(true);
        vibrate2(this.component.isOpenVibrate());
        // Success hides the preview and completes the flow through stopWaiting.
        if (response.isSuccess()) {
            this.surfaceView.setVisibility(View.INVISIBLE);
            stopWaiting();
        } else {
            setOcrTip(this.flashTipView, 10, false);
            applyStatusBarStyle();
            restartDetection();
            // Failures branch on the presenter step first. Step 3 shows the retry dialog and step
            // 5 a tip. Otherwise code 410006 shows its own message, and 500003 is shown as 410003.
            if (this.presenter.getStep() == 3) {
                showRetryDialog(this.getSafeString(R.string.super_ocr_drive_second_failed));
            } else if (this.presenter.getStep() == 5) {
                showTipWithDelay("410003:" + getSafeString(R.string.super_detect_failed));
                restartDetection();
            } else if (response.getRet_code().equals("410006")) {
                showTipWithDelay(response.getRet_code() + ":" + response.getRet_msg());
                restartDetection();
            } else {
                if ("500003".equals(response.getRet_code())) {
                    showTipWithDelay("410003:" + getSafeString(R.string.super_detect_failed));
                    com.lorritor.util.ErrorToast.show(response.getRet_msg());
                    restartDetection();
                } else {
                    showTipWithDelay(response.getRet_code() + ":" + getSafeString(R.string.super_detect_failed));
                    restartDetection();
                }
            }
            LogReporter.record(LogBuilder.create("identifyFailed", LogEnum.LogLevel.E,
                    "msg", "identifyFailed", "retMsg", "identifyFailed", "ret_code", response.getRet_code(), "type",
                    this.manualCapture ? "manual" : "ocr"), this.frontSide);
        }
        dismissDialog();

    }

    @Override
    public void onConfigResult(BaseResponse response) {
        try {
            // Reads configValue from the response JSON. Empty keeps the current setting, and a
            // non-numeric value throws and is swallowed. A different value resets the preview's
            // top margin, releases and reopens the camera, restarts detection and is saved for the next
            // onCreate.
            String jsonString = new JSONObject(response.toJson()).optString("configValue");
            if (TextUtils.isEmpty(jsonString)) {
                return;
            }
            Integer newConfig = Integer.valueOf(jsonString);
            // An Integer compared with an int is unboxed, so this compares values: a saved -1 and
            // a server value of 2 differ and trigger a reopen.
            if (newConfig != this.cameraSizeConfig) {
                this.cameraSizeConfig = newConfig;
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.previewContainer.getLayoutParams();
                lp.topMargin = 0;
                this.previewContainer.setLayoutParams(lp);
                releaseCamera();
                // The camera is reopened here only when the surface is valid; otherwise
                // surfaceCreated opens it later.
                if (this.surfaceView.getHolder().getSurface().isValid()) {
                    startCamera(this.surfaceView.getHolder());
                }
                restartDetection();
                com.lorritor.util.AppUtils.saveConfig(superActivity, "CAMERA_SIZE_CONFIG", String.valueOf(newConfig));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void finishSingleFront() {
        // Ends a front-only flow the same way as stopWaiting and also hides the preview.
        longTimeTipView.setVisibility(View.GONE);
        surfaceView.setVisibility(View.INVISIBLE);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        presenter.complete();
    }

    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // startCamera checks permissions and returns at once if a camera is already open.
            startCamera(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Releasing here frees the camera whenever the surface goes away, for example when the
            // photo activity covers the screen.
            releaseCamera();
        }
    };

    /**
     * Callbacks used by this fragment. onFirstFrame is called from cacheFrame; the other two are
     * called from handler messages on the UI thread.
     */
    interface DetectionListener {

        void onFirstFrame(int frameType);

        void onDetectionUpdate(DetectionInfo detectionInfo);

        void onSideDetected(DetectionInfo detectionInfo);
    }

}
