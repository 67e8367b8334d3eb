/*
 * Runs a camera-based face liveness check. openCamera sets up the front camera and starts a
 * detection thread (run). Each preview frame is copied into the shared buffer lastFrameData under
 * frameLock, and the thread passes the newest frame to the static FaceAr engine. A first phase
 * collects a sharp face bitmap until matchCount reaches requiredMatchCount. After that the engine
 * scores each requested action, and SmileDetector polls separately for smiles. Both threads report
 * through numeric messages to handler, which starts, fails, retries or completes actions on the
 * looper thread. After the last action succeeds, the best photo is uploaded and the result is
 * submitted.
 */
package com.lorritor.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorritor.ApiClient;
import com.lorritor.AuthManager;
import com.lorritor.res.ColorAttrs;
import com.lorritor.res.DrawableRes;
import com.lorritor.res.LayoutRes;
import com.lorritor.res.RawRes;
import com.lorritor.res.StringRes;
import com.lorritor.res.ViewIds;
import com.lorritor.api.AuthBuilder;
import com.lorritor.component.LivingComponent;
import com.lorritor.module.Action;
import com.lorritor.module.BaseResponse;
import com.lorritor.module.SendFileResponse;
import com.lorritor.module.SuperBean;
import com.lorritor.ulog.LogBuilder;
import com.lorritor.ulog.LogEnum;
import com.lorritor.ulog.LogReporter;
import com.lorritor.util.BitmapUtil;
import com.lorritor.util.DeviceUtil;
import com.lorritor.util.ErrorToast;
import com.lorritor.util.FVSdk;
import com.lorritor.util.LogUtil;
import com.lorritor.util.PermissionUtil;
import com.lorritor.util.PreviewScale;
import com.lorritor.util.ToastUtil;
import com.lorritor.widget.CircleSurfaceView;
import com.lorritor.widget.CircleSurfaceViewOver;
import com.google.gson.Gson;
import com.lianlian.face.FaceAr;
import com.lianlian.face.FaceInfo;
import com.lianlian.face.ImageUtil;
import com.lianlian.face.LLBitmap;
import com.lianlian.face.LLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Runnable so the fragment itself is the body of the detection thread started by
 * startFaceThread.
 */
public class LivenessFragment extends BaseFragment implements Runnable {
    private static final String TAG = "LivenessFragment";
    /**
     * Held, inside frameLock, while the static faceEngine is replaced in initFaceEngine.
     */
    private static final Object faceLock = new Object();
    /**
     * Static, so it outlives a single fragment; handler case 10006 bumps it, and startLiving and
     * any successful action reset it to 0.
     */
    public static int timeoutCount;
    /**
     * Bumped by handler case 10007 (face lost during an action); reset together with timeoutCount.
     */
    public static int faceOutCount;
    /**
     * sdk 初始化成功标志
     */
    private static boolean sdkInited;
    /**
     * One engine shared by every instance; releaseFaceEngine nulls it, which ends the detection
     * loop and makes saveVideo a no-op.
     */
    private static FaceAr faceEngine;

    /**
     * Face size divided by previewWidth above this counts as too close; for example, a 300 px face
     * in a 480 px wide frame gives 0.625.
     */
    public static float closeFaceRatio = 0.6f;
    /**
     * A ratio below this picks the too-far tip (10015) over the blurry tip (10011) when no usable
     * best photo was found.
     */
    public static float farFaceRatio = 0.4f;

    /**
     * 预览尺寸
     */
    private PreviewScale previewSize;
    /**
     * 预览 surface 高度
     */
    private int surfaceHeight;
    /**
     * 预览 surface 宽度
     */
    private int surfaceWidth;
    /**
     * 摄像头打开的时间预热
     */
    private long previewWarmupTime = 0;
    /**
     * SDK 开始使用时间
     */
    private long sdkStartTime = 0;
    /**
     * Time of the last focus change; setFocusArea ignores calls within 1500 ms of it.
     */
    private long lastFocusTime = 0L;
    /**
     * 是否首次打开相机
     */
    private boolean firstCameraTry = true;
    /**
     * Loop flag of run(); cleared by releaseCamera and when the final action succeeds.
     */
    private boolean threadRunning = false;
    /**
     * Loop flag of SmileDetector; cleared on pause, destroy, camera release and completion.
     */
    private boolean running;
    /**
     * 当前是否用户可见
     */
    private boolean visible = true;
    private boolean resumeFlag;
    /**
     * 流程是否需要结束
     */
    private boolean finished = false;
    /**
     * 是否首次显示动作提示
     */
    private boolean firstTip = true;
    /**
     * Guards openCamera against opening a second camera while a preview is running.
     */
    private boolean previewStarted = false;
    /**
     * Gates the preview callback, so frames reach onFrameData only between startLiving and
     * completion or destroy.
     */
    private boolean livingStarted = false;
    private boolean frameResetPending = false;

    /**
     * 相机引用
     */
    private Camera camera;
    /**
     * 本地帧数据
     */
    private byte[] lastFrameData;
    /**
     * 本地当前帧脸部位置
     */
    private Rect faceRect;
    /**
     * Created lazily on the first delivered frame. faceDet fills it in place, and handler case
     * 10002 reads its errorString.
     */
    private FaceInfo faceInfo;

    /**
     * 流程引用
     */
    private LivingComponent livingComponent;

    /**
     * Makes the 10 s action timeout fire at most once per action; handler case 10004 clears it
     * when the next action starts.
     */
    private boolean timeoutFlag = false;
    /**
     * 动作进行中标志
     */
    private boolean actionActive = false;
    /**
     * 动作完成后标志
     */
    private boolean actionEnded = false;
    /**
     * 当前动作索引
     */
    private int actionIndex = 0;
    /**
     * 失败次数
     */
    private int failTimes = 0;
    /**
     * Holds the ordinal of the running action for tip timing. 11 means idle and 10 means the
     * long-tip phase; updateTipState and onActionEnd move between these.
     */
    private int currentActionType = 11;

    /**
     * Producer counter, incremented by onFrameData for every copied frame.
     */
    private int frameCount = 0;
    /**
     * Consumer mark: run() sets it to frameCount and idles while they are equal. Frames that
     * arrive between two detections are overwritten and only the newest is processed.
     */
    private int processedFrames = 0;

    /**
     * Running index into the 20-slot frameIntervals ring; the slot is frameIndex % 20.
     */
    private int frameIndex = 0;
    /**
     * 匹配数
     */
    private int matchCount = 0;
    /**
     * 弱匹配数（3s后计入匹配数）
     */
    private int weakMatchCount = 0;
    /**
     * 所需匹配数
     */
    private int requiredMatchCount = 5;
    /**
     * Running index into the 20-slot loopIntervals ring used by run().
     */
    private int loopIndex = 0;
    /**
     * 动作列表
     */
    private ArrayList<FVSdk.FVLivingType> livingActions;
    /**
     * 动作完成情况
     */
    private ArrayList<Boolean> actionDone;
    /**
     * 操作同步锁
     */
    private final Object frameLock = new Object();
    /**
     * 相机预览 view
     */
    private CircleSurfaceView surfaceView;
    private CircleSurfaceViewOver surfaceViewOver;
    private RelativeLayout topAgreeLayout;
    private LinearLayout topTipLayout;
    private CheckBox topAgreeCheckBox;
    private FrameLayout tipLayout;
    private LinearLayout agreeLayout;
    private TextView identifyText;
    private ImageView liveImage;
    private ImageView identifyImage;

    private TextView startButton;
    private TextView saveButton;

    private TextView startTipText;
    private TextView longTipText;
    private CheckBox agreeCheckBox;
    private View maskView;
    /**
     * Package-private so the LivenessFragment$9 click handler can change its icon.
     */
    ImageButton voiceButton;
    /**
     * Package-private for LivenessFragment$9; onDestroy releases it and sets it to null.
     */
    SoundPool soundPool;

    boolean voiceMuted;
    /**
     * Id of the last sample played by the load listener; 0 means nothing has played, and stopSound
     * skips stopping then.
     */
    int loadedSoundId;

    /**
     * Gaps in ms between the last 20 frames. The sum divided by 20 becomes faceInfo.cameraTime, so
     * with only five 33 ms gaps recorded the average reads 8.25.
     */
    private int[] frameIntervals = new int[20];
    /**
     * Gaps between the last 20 detection passes, averaged the same way into faceInfo.frameTime.
     */
    private int[] loopIntervals = new int[20];
    /**
     * 本地记录动作完成历史
     */
    private ArrayList<Action> actionHistory = new ArrayList<>();

    /**
     * Frame copies keyed by action index. It is synchronized because the detection and smile
     * threads write it while onActionEnd removes entries on the looper thread.
     */
    private Map<Integer, byte[]> actionPhotos = Collections.synchronizedMap(new HashMap<Integer, byte[]>());
    /**
     * 动作流程日志持有
     */
    private StringBuilder actionTypeLog = new StringBuilder();
    /**
     * Comma-separated action durations in ms, in order, for example "2310,1870"; no comma is added
     * before the first entry.
     */
    private StringBuilder actionTimeLog = new StringBuilder();
    /**
     * Maps an action code to the filename returned by its photo upload. It is replaced with an
     * empty object on failure and sent as action_photo at submission.
     */
    private JSONObject actionPhotoJson = new JSONObject();
    /**
     * Set by initBestPhotoPath; the best bitmap is written there once the best-photo phase reaches
     * enough matches.
     */
    private String bestPhotoPath = "";
    /**
     * 保留的最近帧
     */
    private SparseArray<byte[]> recentFrames = new SparseArray<>();

    /**
     * 动作开始时间
     */
    private long actionStartTime;
    /**
     * 总体开始时间
     */
    private long totalStartTime;

    private long lastLoopTime;
    private long lastFrameTime;
    /**
     * Progress timestamp for the active action. It is refreshed on each match and on each
     * completed action, and the 10 s timeout and the 4 s no-photo tip both measure from it.
     */
    private long lastActionTime;
    /**
     * Start of the 3 s best-photo window; 0 means the next accepted face frame starts a new
     * window.
     */
    private long bestWindowStart;
    /**
     * 最佳帧
     */
    private LLBitmap bestBitmap;
    /**
     * 脸部过近计数
     */
    private int closeFaceCount = 0;
    /**
     * 未对准人脸的开始时间
     */
    private long noFaceSince = 0;

    /**
     * Counts frames with more than one face; every fifth one fails the current action.
     */
    private int multiFaceCount;
    /**
     * 0 lets loadSound(11) queue the start prompt once; loading it sets 1, and checking the
     * agreement box sets 0 again.
     */
    private int startSoundState = 0;

    /**
     * Engine callbacks; only face loss has an effect here.
     */
    private FaceAr.FaceChangeListener faceChangeListener = new FaceAr.FaceChangeListener() {

        @Override
        public void onDetFace(boolean hasFace) {
        }

        @Override
        public void onLoseFace() {

            // Face loss counts only while an action is scored: flow started, action active, not
            // timed out or ended, and the best-photo phase complete. Setting actionEnded first
            // keeps the detection loop from marking the action done afterwards.
            if (livingStarted && actionActive && !timeoutFlag && !actionEnded) {
                if (matchCount >= requiredMatchCount) {
                    actionEnded = true;
                    handler.sendEmptyMessage(10007);
                }
            }
        }
    };

    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            LogUtil.debug(TAG, "surfaceDestroyed ");
            releaseCamera();
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Once the flow has finished, a recreated surface does not reopen the camera.
            if (finished) {
                return;
            }
            holder.setKeepScreenOn(true);
            // Releasing first matters because openCamera returns at once while camera is non-null,
            // so a camera left from an earlier surface would block the new preview.
            releaseCamera();
            LogUtil.debug(TAG, "surfaceCreated ");
            openCamera(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }
    };
    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // Frames before startLiving are dropped, so no detection work runs while the start
            // screen is shown.
            if (!livingStarted) {
                return;
            }
            // The first frame after the start only stamps previewWarmupTime (now plus 3 s) and is
            // dropped; later frames go to onFrameData.
            if (previewWarmupTime == 0) {
                previewWarmupTime = System.currentTimeMillis() + 3 * 1000;
                return;
            }
            // Errors are logged, not thrown, so a bad frame does not stop later callbacks.
            try {
                if (frameResetPending) {
                    frameResetPending = false;
                }
                onFrameData(data);
            } catch (Exception e) {
                ErrorToast.log("onPreviewFrame：ERROR ");
                e.printStackTrace();
            }
            // Runs after every frame, including failed ones, which makes the frame rate the clock
            // for the long-tip timeouts.
            updateTipState();
        }
    };

    private SmileDetector smileThread;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10003:
                    // 开始当前动作
                    if (actionIndex <= livingActions.size() - 1) {
                        lastActionTime = System.currentTimeMillis();
                        startAction(livingActions.get(actionIndex));
                        lastActionTime = System.currentTimeMillis();
                    }
                    break;
                case 10004:
                    // Starting an action cancels the repeating no-face tip and any queued too-far
                    // tip.
                    handler.removeMessages(10012);
                    handler.removeMessages(10015);
                    actionActive = true;
                    actionEnded = false;
                    timeoutFlag = false;
                    break;
                case 10005:
                    handler.removeMessages(10012);
                    handler.removeMessages(10015);
                    // firstTip becomes false in showTip when the first action starts, so only the
                    // first 10005 starts the action sequence; later ones only cancel the tips.
                    if (firstTip) {
                        try {
                            // A missing bestBitmap only skips this log, because the exception is
                            // caught and the action still starts.
                            LogReporter.addLiveLog(LogBuilder.createBodyEntry("startLive", LogEnum.LogLevel.I, "score", "" + bestBitmap.score), 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        handler.sendEmptyMessage(10003);
                    }
                    break;
                case 10006:
                    timeoutCount++;
                    // 动作超时，按失败结束当前动作
                    Message tempMsg_6 = handler.obtainMessage(10002);
                    tempMsg_6.arg1 = 2;
                    handler.sendMessage(tempMsg_6);
                    ToastUtil.showTip(superActivity, getSafeString(StringRes.super_live_action_timeout), 0);
                    break;
                case 10001:
                    faceOutCount = 0;
                    timeoutCount = 0;
                    // Confirms success for the current action; the bound check covers a list
                    // rebuilt or finished before the message arrived.
                    if (livingActions != null && livingActions.size() > actionIndex) {
                        onActionEnd(livingActions.get(actionIndex), true, 0);
                    }
                    break;
                case 10007: {
                    faceOutCount++;
                    Message tempMsg_7 = handler.obtainMessage(10002);
                    // Face loss becomes a failure with arg1 3.
                    tempMsg_7.arg1 = 3;
                    handler.sendMessage(tempMsg_7);
                    break;
                }
                case 10002: {
                    stopSound();
                    // 结束当前动作（失败），稍后重新开始动作
                    if (actionActive) {
                        actionActive = false;
                        actionEnded = true;
                        matchCount = 0;
                        int curMsgType = msg.arg1;//参数传递过来，表示是什么原因失败
                        // Plain sendEmptyMessage(10002) calls, from multi-face or detResult -1,
                        // leave arg1 at 0, which is reported as failType 1.
                        onActionEnd(livingActions.get(actionIndex), false, curMsgType == 0 ? 1 : curMsgType);
                        handler.sendEmptyMessageDelayed(10003, 1000);
                    }
                    LogUtil.debug(TAG, "error message " + faceInfo.errorString);
                    if (!TextUtils.isEmpty(faceInfo.errorString)) {
                        ToastUtil.showTip(superActivity, faceInfo.errorString, 0);
                    }
                    break;
                }
                case 10009:
                    handler.removeMessages(10012);
                    handler.removeMessages(10015);
                    BaseResponse liveTimeOut = null;
                    // arg1 holds the original message code; codes without a case leave liveTimeOut
                    // null, so nothing is reported.
                    switch (msg.arg1) {
                        case 10002:
                            liveTimeOut = new BaseResponse(BaseResponse.ResponseError.LIVE_OVER_TIMES);
                            break;
                        case 10006:
                            // 检测超时
                            liveTimeOut = new BaseResponse(BaseResponse.ResponseError.LIVE_TIME_OUT);
                            break;
                        case 10007:
                            liveTimeOut = new BaseResponse(BaseResponse.ResponseError.LIVE_FACE_OUT);
                            break;
                    }
                    if (liveTimeOut != null) {
                        callbackError(liveTimeOut.toJson());
                        LogReporter.addLiveLog(LogBuilder.createBodyEntry("liveException", LogEnum.LogLevel.E, "msg", "face_exit", "ret_code", liveTimeOut.getRet_code()), 1);
                    }
                    break;
                case 10011: {
                    ToastUtil.showTip(superActivity, "有点模糊\n调整角度试一下,不要背光哦", 0);
                    LogReporter.addLiveLog(LogBuilder.createBodyEntry("face_best_fail", LogEnum.LogLevel.E, "msg", "fail"), 1);
                    break;
                }
                case 10012:
                    // The tip and its log appear only while the fragment is visible, but the
                    // message always reschedules itself every 5 s until a 10004, 10005 or 10009
                    // removes it.
                    if (visible) {
                        LogReporter.addLiveLog(LogBuilder.createBodyEntry("face_get_fail", LogEnum.LogLevel.E, "msg", "fail"), 1);
                        ToastUtil.showTip(superActivity, "没有检测到脸\n请保持光线充足，脸部对准框框哦", 0);
                    }
                    handler.sendEmptyMessageDelayed(10012, 5000);
                    break;
                case 10014:
                    // Shown in the long tip view for 1.5 s by showTempTip.
                    showTempTip(getSafeString(StringRes.super_live_too_close_camera));
                    break;
                case 10015:
                    ToastUtil.show(getActivity(), getSafeString(StringRes.super_live_too_fast_camera));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Creating the pool at attach time means it exists before openCamera or the agreement box
        // can call loadSound.
        initSound(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.udcredit_fragment_live, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        initViews(view);
    }

    private void initSound(Activity activity) {
        // Six simultaneous streams on the ring stream; sounds are played from the load listener,
        // so calling loadSound is what triggers playback.
        soundPool = new SoundPool(6, AudioManager.STREAM_RING, 5);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                LogUtil.debug(TAG, "onLoadComplete sampleId " + sampleId);
                // Plays only when the component enables voice prompts and the user has not muted
                // them. livingComponent is set in onViewCreated, before any load is requested.
                if (livingComponent.isOpenLivenessVoice && !voiceMuted) {

                    // A different sample finishing its load stops the previous id before the new
                    // prompt starts.
                    if (loadedSoundId != 0 && loadedSoundId != sampleId) {
                        soundPool.stop(loadedSoundId);
                    }

                    try {

                        AudioManager audioManager = (AudioManager) superActivity.getSystemService(Context.AUDIO_SERVICE);
                        float volume = audioManager.getStreamVolume(AudioManager.STREAM_RING);// 当前音量
                        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);// 最大音量
                        // Plays at the ring stream's relative volume; for example, level 4 of a
                        // maximum 7 gives 0.571 for both channels.
                        float volumnCurrent = volume * 1.0f / maxVolume;
                        soundPool.play(sampleId, volumnCurrent, volumnCurrent, 1, 0, 1f);
                        loadedSoundId = sampleId;

                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.info(TAG, "error " + e.toString());
                    }
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
        // Adding the callback again lets a surface recreated after a pause reach surfaceCreated
        // and reopen the camera.
        surfaceView.getHolder().addCallback(surfaceCallback);
        if (!resumeFlag) {
            resumeFlag = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;
        // Only the smile loop's flag is cleared here; the detection loop's flag is cleared by
        // releaseCamera.
        running = false;
        stopSound();
    }

    /**
     * Package-private for LivenessFragment$9; it stops nothing until a prompt has played, and
     * exceptions are logged, not thrown.
     */
    final void stopSound() {
        try {
            if (soundPool != null && loadedSoundId != 0) {
                soundPool.stop(loadedSoundId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flags are cleared first so both worker loops can exit.
        running = false;
        livingStarted = false;
        ToastUtil.cancel();
        LLog.clearLogCache();
        // frameLock is held while releasing because run() holds it for a whole faceDet pass, so
        // the engine is not released mid-detection.
        synchronized (frameLock) {
            releaseFaceEngine();
        }
        releaseCamera();
        // previewHeight holds the preview width (see openCamera), so this logs the sensor size,
        // for example 640x480.
        LogReporter.addLiveLog(LogBuilder.createBodyEntry("originalPixel", LogEnum.LogLevel.I, "size", "" + previewHeight + "x" + previewWidth), 1);
        LogReporter.addLiveLog(LogBuilder.createBodyEntry("closed", LogEnum.LogLevel.W, "msg", "closed"), 1);
        actionPhotos.clear();
        // The best bitmap is recycled and dropped because its pixel memory is no longer needed
        // once the screen closes.
        if (bestBitmap != null && bestBitmap.bitmap != null) {
            bestBitmap.bitmap.recycle();
            bestBitmap.bitmap = null;
            bestBitmap = null;

        }
        if (soundPool != null) {
            stopSound();
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * The component travels as a Parcelable under "component"; readArguments reads it back under
     * the same key.
     */
    public static LivenessFragment newInstance(LivingComponent livingComponent) {
        LivenessFragment fragment = new LivenessFragment();
        Bundle args = new Bundle();
        args.putParcelable("component", livingComponent);
        fragment.setArguments(args);
        return fragment;
    }

    private void readArguments() {
        livingComponent = (LivingComponent) getArguments().getParcelable("component");
        // A missing argument falls back to a default LivingComponent, so later code can read its
        // fields without null checks.
        if (livingComponent == null) {
            livingComponent = new LivingComponent();
        }
    }

    private void initViews(View view) {
        liveImage = view.findViewById(ViewIds.udcredit_image_live);
        topAgreeLayout = view.findViewById(ViewIds.udcredit_agree_layout_top_live);
        topTipLayout = view.findViewById(ViewIds.udcredit_agree_layout_top_tip);
        topAgreeCheckBox = view.findViewById(ViewIds.udcredit_agree_check_box_top);
        startButton = view.findViewById(ViewIds.udcredit_tv_start_live);
        startTipText = view.findViewById(ViewIds.udcredit_tv_tip_start_live);
        longTipText = view.findViewById(ViewIds.udcredit_tv_tip_long_live);
        agreeCheckBox = view.findViewById(ViewIds.udcredit_agree_check_box);
        saveButton = view.findViewById(ViewIds.udcredit_tv_save_live);
        surfaceView = view.findViewById(ViewIds.udcredit_surfaceView_live);
        surfaceViewOver = view.findViewById(ViewIds.udcredit_surfaceViewOver_live);
        tipLayout = view.findViewById(ViewIds.udcredit_layout_tip_live);
        identifyText = view.findViewById(ViewIds.udcredit_tv_identify_live);
        identifyImage = view.findViewById(ViewIds.udcredit_image_identify_live);
        maskView = view.findViewById(ViewIds.udcredit_mask_live);
        agreeLayout = view.findViewById(ViewIds.udcredit_agree_layout);
        voiceButton = view.findViewById(ViewIds.udcredit_toolbar_ib_right);

        voiceButton.setImageResource(DrawableRes.udcredit_voice_enable);

        // Added here as well as in onResume, so the first surface created before resume also opens
        // the camera.
        surfaceView.getHolder().addCallback(surfaceCallback);
        surfaceViewOver.setAnimatorDuration(600);

        setupToolbar(view, getSafeString(StringRes.live_title));
        final View topLayout = view.findViewById(ViewIds.udcredit_top_layout_live);
        topLayout.setFitsSystemWindows(true);
        androidx.core.f.t.r(topLayout);
        // 同意或者不同意布局
        showAgreeLayout(view, this.agreeCheckBox, true);
        // The activity decides whether the agreement prompt at the top is shown at all.
        if (superActivity.isShowAgree()) {
            topAgreeLayout.setVisibility(View.VISIBLE);
        }
        showPrepareTip();
        bindButtons();
        maskView.setVisibility(View.VISIBLE);
        startTipText.setVisibility(View.VISIBLE);
        maskView.setBackgroundResource(DrawableRes.udcredit_shape_mask_background_gary);
    }

    private void bindButtons() {
        startButton.setVisibility(View.VISIBLE);
        // Each listener is one of the LivenessFragment$N classes, which route the click through
        // the anti-shake aspect before calling back into this fragment.
        startButton.setOnClickListener(new LivenessFragment$7(this));
        saveButton.setOnClickListener(new LivenessFragment$8(this));
        boolean isOpenLivenessVoice = livingComponent.isOpenLivenessVoice;
        // The mute button is shown only when the component turns voice prompts on.
        int voiceButtonVisibility = !isOpenLivenessVoice ? View.GONE : View.VISIBLE;
        voiceButton.setVisibility(voiceButtonVisibility);
        voiceButton.setOnClickListener(new LivenessFragment$9(this));
    }

    final void saveVideo() {
        // The engine exists only after the camera has opened, so earlier clicks just log and
        // return.
        if (faceEngine == null) {
            Log.w(TAG, "onClick: sdk 未初始化");
            return;
        }

        // The file is named "<yyyyMMdd HHmmss>_ll_live" inside an "LLface/<yyyy-MM-dd>" folder on
        // external storage, created on first use.
        String videoName = DateFormat.format("yyyyMMdd HHmmss", new Date()).toString();
        String ymdString = DateFormat.format("yyyy-MM-dd", new Date()).toString();
        String folder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/LLface/" + ymdString;

        File file = new File(folder);
        if (!file.exists()) {
            boolean mkdirs = file.mkdirs();
            Log.i(TAG, "onClick: mkdirs " + mkdirs);
        }
        faceEngine.saveVideo(folder + "/" + videoName + "_ll_live");

        // The success toast is shown without checking what saveVideo did.
        ToastUtil.show(getActivity(), "save success");

    }

    private void showPrepareTip() {
        this.tipLayout.setVisibility(View.VISIBLE);
        identifyText.setText(getSafeString(StringRes.super_prepare_live));
    }

    final void startLiving() {
        // 执行动作检测之前清空上次的错误信息
        faceOutCount = 0;
        timeoutCount = 0;
        startTipText.setVisibility(View.GONE);
        startButton.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
        // The total, action and best-window clocks all start now. The 10 s action timeout and the
        // 3 s best-photo window are measured from these stamps.
        totalStartTime = System.currentTimeMillis();
        lastActionTime = System.currentTimeMillis();
        bestWindowStart = System.currentTimeMillis();
        // From here on preview frames reach onFrameData and the detection thread has work.
        livingStarted = true;
        hideAgreeLayout(2);
        // In a fresh session matchCount is 0, so nothing is sent here and the detection thread
        // sends 10005 once enough matches arrive.
        checkEnoughMatches();
        if (!superActivity.isInitAgree) {
            agreeStartTime = System.currentTimeMillis();
        }
        stopSound();
    }

    /**
     * 启动本地人脸检测线程
     */
    private void startFaceThread() {
        // Set before start so the new thread's while loop does not exit on its first check.
        threadRunning = true;
        Thread t = new Thread(this);
        t.setName("NativeFaceThread");
        t.start();
    }

    @Override
    public void onPermissionGranted() {
        // Opens on the current holder and then repeats the resume steps (visibility flag, surface
        // callback) that the permission request interrupted.
        openCamera(surfaceView.getHolder());
        onResume();
    }

    private void initFaceEngine() {
        // Locks are taken in the order frameLock then faceLock, so detection never sees a
        // half-built engine. The old engine is released before a new one is made.
        synchronized (frameLock) {
            releaseFaceEngine();
            synchronized (faceLock) {
                faceEngine = new FaceAr();
                try {
                    faceEngine.init(superActivity, faceChangeListener, computeClipRect());
                    sdkInited = true;
                } catch (Exception e) {
                    // A failed first init forces a garbage collection and retries once; a second
                    // failure propagates and openCamera's catch handles it as a camera error.
                    Runtime.getRuntime().gc();
                    faceEngine.init(superActivity, faceChangeListener, computeClipRect());
                    sdkInited = true;
                }

            }
        }
    }

    /**
     * @return 人脸检测的裁剪区域（预览坐标）
     */
    private Rect computeClipRect() {
        LogUtil.debug(TAG, " clip rect surface width " + surfaceWidth + " surface height " + surfaceHeight);
        LogUtil.debug(TAG, " clip rect previewSize width " + previewSize.width + " previewSize height " + previewSize.height);
        // Maps the middle two thirds of the surface height into preview pixels. With previewSize
        // 640x480, surfaceHeight 1280 and surfaceWidth 960, the ratio is 0.5 and the rect is (0,
        // 106, 480, 533); surfaceHeight / 6 is integer division.
        double ratio = previewSize.width * 1.0 / (surfaceHeight * 1.0);
        Rect rect = new Rect(0, (int) (surfaceHeight / 6 * ratio), (int) (surfaceWidth * ratio), (int) (surfaceHeight * 5 / 6 * ratio));
        LogUtil.debug(TAG, " clip rect " + rect.toString());
        return rect;
    }

    /**
     * 获取摄像头成功后开始的人脸检测流程
     */
    private void initLiveSession() {
        // Called only from openCamera after the preview and sizes are set. The engine goes first
        // because its clip rect needs those sizes, and the action list must exist before the
        // detection thread starts.
        initFaceEngine();
        initBestPhotoPath();
        buildActionList();
        LogReporter.addLiveLog(LogBuilder.createBodyEntry("init", LogEnum.LogLevel.I, "msg", "into"), 1);
    }

    /**
     * 创建缓存数据的文件地址
     */
    private void initBestPhotoPath() {
        // Uses the app's private files directory; mkdirs is attempted only when the folder is
        // missing.
        String filePath = getActivity().getFilesDir().getAbsolutePath() + "/live";
        File file = new File(filePath);
        if (!file.exists()) {
            boolean mkDirs = file.mkdirs();
            LogUtil.debug(TAG, "file dir mkdirs " + mkDirs);
        }
        bestPhotoPath = file.getAbsolutePath() + "/best_live.png";
    }

    /**
     * 开始一个动作：显示提示并播放对应音声
     *
     * @param currentAction
     */
    private void startAction(final FVSdk.FVLivingType currentAction) {
        // A delayed 10003 can arrive after the fragment is detached, so nothing is touched then.
        if (!isAdded()) {
            return;
        }
        currentActionType = currentAction.ordinal();
        // Start time for the long-tip timing in updateTipState and the duration logged by
        // onActionEnd.
        actionStartTime = System.currentTimeMillis();

        identifyImage.setVisibility(View.GONE);
        tipLayout.setVisibility(View.VISIBLE);

        actionTypeLog.append(currentAction.ordinal());
        // Each action shows a text or arrow tip and queues its prompt: blink 13, smile 12, shake
        // 16, left 14, right 15. An unmatched type shows no tip but still becomes active.
        if (currentAction == FVSdk.FVLivingType.FVLivingBlink) {
            showTipText(getSafeString(StringRes.super_face_blink));
            loadSound(13);
        } else if (currentAction == FVSdk.FVLivingType.FVLivingSmile) {
            showTipText(getSafeString(StringRes.super_face_smile));
            loadSound(12);
        } else if (currentAction == FVSdk.FVLivingType.FVLivingShake) {
            showTipText(getSafeString(StringRes.super_shake));
            loadSound(16);
        } else if (currentAction == FVSdk.FVLivingType.FVLivingFaceToLeft) {
            loadSound(14);
            showTip(getSafeString(StringRes.super_face_left), androidx.core.app.a.a(superActivity, DrawableRes.udcredit_ic_live_left), null);
        } else if (currentAction == FVSdk.FVLivingType.FVLivingFaceToRight) {
            loadSound(15);
            showTip(getSafeString(StringRes.super_face_right), null, androidx.core.app.a.a(superActivity, DrawableRes.udcredit_ic_live_right));
        }
        // Marking the action active goes through the handler, so it takes effect after this method
        // returns.
        handler.sendEmptyMessage(10004);
        if (faceEngine != null)
            faceEngine.setType(currentAction.getNativeType());
    }

    private void showTip(String text, Drawable drawableLeft, Drawable drawableRight) {
        // The first tip flips firstTip, which turns later 10005 messages into tip cancellation
        // only.
        if (firstTip) {
            firstTip = false;
            tipLayout.setVisibility(View.VISIBLE);
        }
        // Only one arrow is drawn, left first. Bounds are set to the intrinsic size because
        // setCompoundDrawables uses the drawable's bounds as they are. Passing no drawable clears
        // a previous arrow.
        if (drawableLeft != null) {
            drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
            identifyText.setCompoundDrawables(drawableLeft, null, null, null);
        } else if (drawableRight != null) {
            drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
            identifyText.setCompoundDrawables(null, null, drawableRight, null);
        } else {
            identifyText.setCompoundDrawables(null, null, null, null);
        }
        identifyText.setText(text);
    }

    /**
     * 操作提示 (文本)
     *
     * @param tip
     */
    private void showTipText(String tip) {
        showTip(tip, null, null);
    }


    /**
     * 产生动作列表
     */
    private void buildActionList() {

        // When the component supplies types and a positive count, the list is built from them.
        // Blink is always kept if offered, and the rest are drawn at random without repeats.
        if (livingComponent != null && livingComponent.getLivingTypeArray() != null && livingComponent.getLivingCount() > 0) {
            livingActions = new ArrayList<>();
            // The clone keeps the removals below from changing the component's own list.
            ArrayList<FVSdk.FVLivingType> types = (ArrayList<FVSdk.FVLivingType>) livingComponent.getLivingTypeArray().clone();
            if (types.contains(FVSdk.FVLivingType.FVLivingBlink)) {
                livingActions.add(FVSdk.FVLivingType.FVLivingBlink);
                types.remove(FVSdk.FVLivingType.FVLivingBlink);

                for (int i = livingComponent.getLivingCount() - 1; i > 0; i--) {
                    // The index is a 0–99 random value modulo the remaining size; for example 0.73
                    // gives 73 % 4 = 1. Removing the chosen type makes each pick distinct.
                    int random = (int) (Math.random() * 100) % types.size();
                    livingActions.add(types.remove(random));
                }

            } else {
                for (int i = livingComponent.getLivingCount(); i > 0; i--) {
                    int random = (int) (Math.random() * 100) % types.size();
                    livingActions.add(types.remove(random));
                }
            }
            // The shuffle means blink is not always first even though it was added first.
            Collections.shuffle(livingActions);

        } else if (livingComponent != null && livingComponent.isSingle()) {
            livingActions = new ArrayList<>(1);
            livingActions.add(FVSdk.FVLivingType.FVLivingBlink);
        } else {
            // The default is three distinct actions: blink, one of left/right/smile, then one of
            // the two left over, shuffled.
            ArrayList<FVSdk.FVLivingType> types = new ArrayList<>(5);
            Random random = new Random();
            livingActions = new ArrayList<>(3);
            livingActions.add(FVSdk.FVLivingType.FVLivingBlink);
            types.add(FVSdk.FVLivingType.FVLivingFaceToLeft);
            types.add(FVSdk.FVLivingType.FVLivingFaceToRight);
            types.add(FVSdk.FVLivingType.FVLivingSmile);
            int randomIndex = random.nextInt(3);
            livingActions.add(types.remove(randomIndex));
            randomIndex = random.nextInt(2);
            livingActions.add(types.get(randomIndex));
            Collections.shuffle(livingActions);
        }

        int actionLength = livingActions.size();
        // One false flag per action, by index; the detection and smile threads set an entry true
        // once that action succeeds.
        actionDone = new ArrayList<>();
        for (int i = 0; i < actionLength; i++) {
            actionDone.add(false);
        }

    }

    private void checkEnoughMatches() {
        if (matchCount >= requiredMatchCount) {
            handler.sendEmptyMessage(10005);
        }
    }

    /*
     * 释放相机
     */
    private void releaseCamera() {
        // All three loop flags are cleared so both worker threads wind down with the camera. The
        // preview callback is detached before stopPreview so no frame arrives during release.
        previewStarted = false;
        running = false;
        threadRunning = false;
        try {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Set to null even when release throws, so openCamera's camera != null guard does not
            // block a later retry.
            camera = null;
        }
    }

    private void clampFocusCoordinate(int action) {
        // Sets the current action index; -1 means a full restart from action 0 with a newly drawn
        // list, and any queued 10003 is dropped first.
        actionIndex = action;
        if (actionIndex == -1) {
            actionIndex = 0;
            handler.removeMessages(10003);
            buildActionList();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void openCamera(SurfaceHolder holder) {

        // When PermissionUtil.checkAndRequest returns true, nothing is opened; onPermissionGranted
        // calls this method again.
        if (PermissionUtil.checkAndRequest(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 100)) {
            return;
        }

        if (previewStarted) {
            return;
        }

        if (camera != null) {
            return;
        }

        try {
            int numCameras = Camera.getNumberOfCameras();
            Camera.CameraInfo info = new Camera.CameraInfo();
            // The first front-facing camera is used; with none found, camera 0 is opened.
            for (int i = 0; i < numCameras; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    camera = Camera.open(i);
                    break;
                }
            }
            if (camera == null) {
                camera = Camera.open(0);
                // The fallback uses the orientation of the last camera inspected in the loop.
                camera.setDisplayOrientation(info.orientation);
                if (camera != null && hasCameraPermission(camera)) {
                } else {
                    camera = null;
                    throw new Exception("no camera");
                }
            } else {
                if (camera != null && hasCameraPermission(camera)) {
                    // The front camera uses (360 - orientation) % 360 to offset the mirrored
                    // preview; for example, 270 gives 90.
                    camera.setDisplayOrientation((360 - info.orientation) % 360);
                } else {
                    camera = null;
                    throw new Exception("no camera");
                }
            }
            camera.setPreviewDisplay(holder);
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();

            // Sorts by width ascending so the loop below finds the smallest usable size.
            Collections.sort(previewSizes, new Comparator() {

                @Override
                public int compare(Object o1, Object o2) {
                    return compareSizes((Camera.Size) o1, (Camera.Size) o2);
                }

                private int compareSizes(Camera.Size o1, Camera.Size o2) {
                    return o1.width - o2.width;
                }
            });

            for (Camera.Size psize : previewSizes) {
                // Takes the smallest 4:3 size at least 640 wide; 640x480 matches because 640*3 ==
                // 480*4. Otherwise the camera's current preview size is kept.
                if (psize.width >= 640 && psize.width * 3 == psize.height * 4) {
                    this.previewSize = new PreviewScale(psize.width, psize.height);
                    break;
                }
            }

            if (previewSize == null) {
                Camera.Size myPreview = parameters.getPreviewSize();
                this.previewSize = new PreviewScale(myPreview.width, myPreview.height);
            }
            // The frames are handled as portrait, so the sensor width becomes previewHeight. These
            // two fields feed faceDet, the bitmap crops and the focus mapping.
            previewHeight = previewSize.width;
            previewWidth = previewSize.height;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
            // Resizes the surface to the portrait aspect of the preview. With 640x480 in a
            // 1080x1920 view, 0.75 > 0.5625, so the width becomes 1920 * 0.75 = 1440; otherwise
            // the height becomes width * 4/3.
            if ((previewSize.height * 1.0 / (previewSize.width * 1.0)) > surfaceView.getWidth() * 1.0 / (surfaceView.getHeight() * 1.0)) {
                params.width = (int) (surfaceView.getHeight() * ((previewSize.height * 1.0) / (previewSize.width * 1.0)));
            } else {
                params.height = (int) (surfaceView.getWidth() * ((previewSize.width * 1.0) / (previewSize.height * 1.0)));
            }
            surfaceHeight = params.height;
            surfaceWidth = params.width;
            surfaceView.setLayoutParams(params);


            int[] location = new int[2];
            surfaceViewOver.getLocationOnScreen(location);
            LogUtil.debug(TAG, "y " + location[1]);

            FrameLayout.LayoutParams agreeLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            agreeLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            // Places the agreement layout below the circle overlay, offset by half the agreement
            // layout's height.
            agreeLayoutParams.topMargin = location[1] + surfaceViewOver.getHeight() + agreeLayout.getHeight() / 2;
            topAgreeLayout.setLayoutParams(agreeLayoutParams);


            parameters.setPreviewSize(previewSize.width, previewSize.height);
            // NV21 is the layout of every frame buffer later given to faceDet and ImageUtil.
            parameters.setPreviewFormat(ImageFormat.NV21);
            camera.setParameters(parameters);
            // 开启连续自动聚焦
            try {
                Camera.Parameters params2 = camera.getParameters();
                params2.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(params2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Order matters: preview first, then the session (engine and action list), and only
            // then the callback and the thread. No frame or detection pass can run before the
            // engine and list exist.
            camera.startPreview();
            previewStarted = true;
            initLiveSession();

            camera.setPreviewCallback(previewCallback);
            startFaceThread();

            uncheckAgreement(agreeCheckBox);
            LogUtil.info(TAG, "isInitAgree: " + superActivity.isInitAgree);
            // The start prompt plays at once only when the agreement was not pre-accepted.
            if (!(superActivity.isInitAgree)) {
                loadSound(11);
            }

            // SDK 使用获取的时间
            sdkStartTime = new Date().getTime();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a failed engine init, releases a half-opened camera so a
            // later attempt can open it again.
            if (camera != null) {
                camera.release();
                camera = null;
            }
            previewStarted = false;
            LogReporter.addLiveLog(LogBuilder.createBodyEntry("cameraError", LogEnum.LogLevel.I, "msg", e.getMessage(), "isFirst", firstCameraTry + ""), 1);
            // 第一次失败增加权限判定
            if (firstCameraTry) {
                firstCameraTry = false;
                showPermissionDeniedDialog(Manifest.permission.CAMERA);
            } else {
                BaseResponse response = new BaseResponse(BaseResponse.ResponseError.AUTHORITY_FAILD);
                superActivity.optionBack(-1, response.toJson());
            }
        }
    }

    /**
     * @param data 单帧数据
     */
    private void onFrameData(byte[] data) {
        final long time = System.currentTimeMillis();
        // Records this frame's gap in the ring slot frameIndex % 20; cameraTime is always divided
        // by 20, even before 20 gaps are recorded.
        int index = frameIndex % frameIntervals.length;
        frameIntervals[index] = (int) (time - lastFrameTime);
        lastFrameTime = time;
        frameIndex++;
        int allTime = 0;
        for (int t : frameIntervals) {
            allTime += t;
        }
        if (null == faceInfo) {
            faceInfo = new FaceInfo();
        }
        faceInfo.cameraTime = allTime * 1f / (float) frameIntervals.length;

        // Both counters go back to 0 before frameCount++ could overflow, keeping the consumer's
        // processedFrames < frameCount test valid.
        if (frameCount == Integer.MAX_VALUE) {
            processedFrames = 0;
            frameCount = 0;
        }
        // Allocated once from the first frame's size, so later frames are expected to have the
        // same length.
        if (lastFrameData == null) {
            lastFrameData = new byte[data.length];
        }
        // The copy is made under frameLock so the detection thread, which holds the same lock,
        // never reads a partly written frame.
        synchronized (frameLock) {
            frameCount++;
            System.arraycopy(data, 0, lastFrameData, 0, data.length);
            cacheRecentFrame(data);
        }
    }

    /**
     * 最近帧。Sparse 代表线性稀疏数组
     *
     * @param frame 用以加入缓存的数据
     */
    private void cacheRecentFrame(byte[] frame) {
        // Keeps up to five frames under keys 0 to 4, oldest at 0. When full, each entry shifts
        // down one and the new frame takes key 4, so f1..f5 plus f6 becomes f2..f6. The arrays
        // stored are the ones passed in, not copies.
        if (recentFrames.size() < 5) {
            recentFrames.put(recentFrames.size(), frame);
        } else {
            for (int i = 0; i < recentFrames.size(); i++) {
                if (i < recentFrames.size() - 1) {
                    recentFrames.put(i, recentFrames.get(i + 1));
                } else {
                    recentFrames.put(i, frame);
                }
            }
        }
    }

    /**
     * 人脸检测线程：threadRunning 期间，有新帧时进行检测
     */
    @Override
    public void run() {
        // A fresh smile loop starts each time the detection thread starts.
        startSmileThread();
        while (threadRunning) {
            // Idles in 5 ms steps until a frame newer than the last processed one exists.
            if (processedFrames >= frameCount || lastFrameData == null) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            final long ptTime = System.currentTimeMillis();
            int index = loopIndex % loopIntervals.length;
            loopIntervals[index] = (int) (ptTime - lastLoopTime);
            lastLoopTime = ptTime;
            loopIndex++;
            int allTime = 0;
            for (int t : loopIntervals) {
                allTime += t;
            }

            faceInfo.frameTime = allTime * 1f / (float) loopIntervals.length;
            // Marks every pending frame as handled; only the copy now in lastFrameData is
            // detected.
            processedFrames = frameCount;
            synchronized (frameLock) {
                // A released engine (onDestroy) ends the thread.
                if (faceEngine == null) {
                    break;
                }
                // The last argument is true only while the flow runs, an action is active and the
                // best-photo phase is complete. Below, a result of -1 is taken as failure and 1 as
                // the action done.
                int detResult = faceEngine.faceDet(lastFrameData, previewHeight, previewWidth, faceInfo, !(!livingStarted || !actionActive || matchCount < requiredMatchCount));
                // Focuses on the face box inset by 10 px; setFocusArea drops calls within 1.5 s of
                // the last one.
                setFocusArea(new Rect(faceInfo.faceX + 10, faceInfo.faceY + 10, faceInfo.faceX + faceInfo.faceSize - 10, faceInfo.faceY + faceInfo.faceSize - 10));
                // Cleared every pass and set only for multiple faces, so the 10002 handler shows
                // the multi-face text only when that caused the failure.
                faceInfo.errorString = "";
                if (faceInfo.faceCount > 1) {
                    LogUtil.debug(TAG, "检测到多人脸");
                    faceInfo.errorString = getSafeString(StringRes.super_live_max_faces);
                    multiFaceCount++;
                    // Every fifth multi-face frame fails the current action through 10002 with
                    // arg1 0.
                    if (multiFaceCount == 5) {
                        multiFaceCount = 0;
                        handler.sendEmptyMessage(10002);
                    }
                } else {
                    // The count is not reset by frames where the face is not close, so every 15th
                    // close frame in total brings up the too-close tip.
                    if (faceInfo.hasFace && (faceInfo.faceSize) / (previewWidth * 1.0f) > closeFaceRatio) {
                        closeFaceCount++;
                        if (closeFaceCount >= 15) {
                            handler.sendEmptyMessage(10014);
                            closeFaceCount = 0;
                        }
                    }

                    // The best-photo phase runs while matches are short, after the first five
                    // frames, and only on a face turned to the screen.
                    if (matchCount < requiredMatchCount && frameCount > 5 && faceInfo.hasFace && faceInfo.isFaceToScreen) {
                        // The crop widens the face box by 10 px on each side and 100 px above and
                        // below. It is accepted only if its bottom is under previewHeight + 60:
                        // with previewHeight 640 and size 200, faceY 380 passes (680) and faceY
                        // 400 fails (700).
                        Rect rect = new Rect(faceInfo.faceX - 10, faceInfo.faceY - 100, faceInfo.faceX + faceInfo.faceSize + 10, faceInfo.faceY + faceInfo.faceSize + 100);
                        if (rect.bottom < previewHeight + 60) {

                            LLBitmap tempBitmap = new LLBitmap();
                            faceRect = rect;
                            // Fills tempBitmap with the crop and its score; a score of 0 means
                            // unusable, and such a frame adds no match.
                            ImageUtil.byte2BitmapByCheck(tempBitmap, lastFrameData, previewHeight, previewWidth, rect, 10, Bitmap.Config.ARGB_8888);
                            long timeInterval = System.currentTimeMillis() - bestWindowStart;
                            if (tempBitmap.score != 0) {
                                // Keeps the highest-scoring crop, and the thresholds below test
                                // that best score, not this frame's.
                                if (bestBitmap == null || tempBitmap.score > bestBitmap.score) {
                                    bestBitmap = tempBitmap;
                                }
                                // Within the first 3 s, a best score of 15 or more adds a match
                                // and 10–14 adds a weak match. After 3 s, a best of 10 or more
                                // adds all weak matches plus one. For example, with 5 required and
                                // a best of 12, four weak matches in the window turn into 5
                                // matches on the next frame.
                                if (timeInterval < 3000) {
                                    if (bestBitmap.score >= 15) {
                                        matchCount++;
                                        lastActionTime = System.currentTimeMillis();
                                    }
                                    if (bestBitmap.score >= 10 && bestBitmap.score < 15) {
                                        weakMatchCount++;
                                    }
                                } else {
                                    if (bestBitmap.score >= 10) {
                                        matchCount += weakMatchCount;
                                        weakMatchCount = 0;
                                        matchCount++;
                                        lastActionTime = System.currentTimeMillis();
                                    }
                                }
                                // Enough matches saves the best crop to bestPhotoPath and starts
                                // the first action.
                                if (matchCount >= requiredMatchCount) {
                                    ImageUtil.saveBitmap(bestPhotoPath, bestBitmap.bitmap);
                                    handler.sendEmptyMessage(10005);
                                }
                            }
                            // A 0 stamp starts a new window. Past 3.5 s the window resets: with no
                            // usable crop the far or blurry tip is shown by face size, and
                            // otherwise the flow moves on with the best crop so far.
                            if (bestWindowStart < 1) {
                                bestWindowStart = System.currentTimeMillis();
                            } else if (timeInterval > 3500) {
                                bestWindowStart = 0;
                                noFaceSince = 0;
                                if (bestBitmap == null) {
                                    if (faceInfo.faceSize / (previewWidth * 1.0f) < farFaceRatio) {
                                        handler.sendEmptyMessage(10015);
                                    } else {
                                        handler.sendEmptyMessage(10011);
                                    }
                                } else {
                                    handler.sendEmptyMessage(10005);
                                }
                            }
                        }
                    } else {
                        // Outside the best-photo phase, or with no aligned face, the window is
                        // reset and noFaceSince marks when alignment was lost.
                        bestWindowStart = 0;
                        if (noFaceSince < 1) {
                            noFaceSince = System.currentTimeMillis();
                        }
                        // With no usable crop yet, 4 s after the last progress and 1.5 s after
                        // alignment was lost, a detected face brings up the far or blurry tip.
                        // Resetting noFaceSince lets the tip repeat only after another 1.5 s.
                        if (bestBitmap == null && System.currentTimeMillis() - lastActionTime > 4000 && System.currentTimeMillis() - noFaceSince > 1500 && faceInfo.hasFace) {
                            if (faceInfo.faceSize / (previewWidth * 1.0f) < farFaceRatio) {
                                handler.sendEmptyMessage(10015);
                            } else {
                                handler.sendEmptyMessage(10011);
                            }
                            noFaceSince = 0;
                        }
                    }
                }
                // An action with no progress for 10 s times out once: the clock restarts,
                // actionEnded blocks a late success and 10006 is sent.
                if (actionActive && lastActionTime > 0 && System.currentTimeMillis() - lastActionTime > 10 * 1000) {
                    if (!timeoutFlag) {
                        lastActionTime = System.currentTimeMillis();
                        timeoutFlag = true;
                        actionEnded = true;
                        handler.sendEmptyMessage(10006);
                    }
                } else if (actionActive && matchCount >= requiredMatchCount) {
                    if (detResult == -1) {
                        handler.sendEmptyMessage(10002);
                    } else if (!actionEnded && actionIndex >= 0 && actionIndex < actionDone.size()) {
                        try {
                            boolean oldAct = actionDone.get(actionIndex);
                            // The flag only moves from false to true. On that change the frame is
                            // copied, because lastFrameData is overwritten by the next frame, and
                            // stored for this action before 10001 confirms success.
                            actionDone.set(actionIndex, oldAct || detResult == 1);
                            boolean newAct = actionDone.get(actionIndex);
                            if (oldAct != newAct) {
                                lastActionTime = System.currentTimeMillis();
                                if (handler != null) {
                                    final byte[] photo = new byte[lastFrameData.length];
                                    System.arraycopy(lastFrameData, 0, photo, 0, lastFrameData.length);
                                    actionPhotos.put(actionIndex, photo);
                                    handler.sendEmptyMessage(10001);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }
    }

    protected void setFocusArea(Rect rect) {
        long currentTime = System.currentTimeMillis();
        // Focus changes are limited to one per 1.5 s, since each one rewrites the camera
        // parameters.
        if (currentTime - lastFocusTime <= 1500) {
            return;
        }
        lastFocusTime = currentTime;
        autoFocusStartTime = currentTime;
        // Maps preview pixels to the camera area range −1000..1000 by v * 2000 / size − 1000; for
        // example, top 100 with previewHeight 640 gives 312 − 1000 = −688. Each value is then
        // clamped.
        int top = rect.top * 2000 / previewHeight - 1000;
        int left = rect.right * 2000 / previewWidth - 1000;
        int bottom = rect.bottom * 2000 / previewHeight - 1000;
        int right = rect.left * 2000 / previewWidth - 1000;
        top = clamp(top);
        left = clamp(left);
        bottom = clamp(bottom);
        right = clamp(right);
        try {
            if (this.camera != null) {
                Camera.Parameters params = this.camera.getParameters();
                // Switches to macro focus; a metering area with weight 1000 is added only when the
                // camera supports metering areas. Errors are logged, not thrown.
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
                if (params.getMaxNumMeteringAreas() > 0) {
                    List<Camera.Area> areas = new ArrayList<Camera.Area>();
                    areas.add(new Camera.Area(new Rect(top, left, bottom, right), 1000));
                    params.setMeteringAreas(areas);
                }
                this.camera.setParameters(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from handler cases 10001 and 10002, where succeed says which. The duration since
     * actionStartTime is appended to actionTimeLog and logged with the fail type.
     */
    public synchronized void onActionEnd(FVSdk.FVLivingType singleAction, boolean succeed, final int failType) {
        ErrorToast.log("onEndLiving:" + singleAction.toString() + " succeed : " + succeed);
        if (actionTimeLog.length() != 0)
            actionTimeLog.append(",");
        actionTimeLog.append(System.currentTimeMillis() - actionStartTime);
        LogReporter.addLiveLog(LogBuilder.createBodyEntry("liveActions", LogEnum.LogLevel.I, "takes", "" + (System.currentTimeMillis() - actionStartTime), "type", "" + singleAction.getCode(), "success", succeed ? "1" : "0", "failType", "" + failType), 0);
        // After 1.5 s the long tip is hidden and tip timing goes back to idle (11).
        longTipText.postDelayed(new Runnable() {

            @Override
            public void run() {
                longTipText.setVisibility(View.GONE);
                currentActionType = 11;
            }
        }, 1500);

        tipLayout.setVisibility(View.GONE);
        identifyImage.setVisibility(View.VISIBLE);
        if (succeed) {
            vibrate2(livingComponent.isOpenVibrate());
            compareBlinkFrame();
            faceOutCount = 0;
            timeoutCount = 0;
            // With a non-negative index this only keeps actionIndex as it is.
            clampFocusCoordinate(actionIndex);
            identifyImage.setImageResource(DrawableRes.udcredit_ic_identify_success);
            // The stored frame is removed from the map as it is handed to the upload, so each
            // photo is uploaded at most once.
            uploadActionPhoto(singleAction, actionPhotos.remove(actionIndex));
            // The last action ends the flow: all loops stop, frames are no longer processed, and
            // the best photo upload and submission begin.
            if (actionIndex == livingActions.size() - 1) {
                finished = true;
                threadRunning = false;
                running = false;
                livingStarted = false;
                surfaceViewOver.showComplete();
                applyStatusBarStyle();
                onLiveFinished(2);
                LogReporter.addLiveLog(LogBuilder.createBodyEntry("finish", LogEnum.LogLevel.I, "msg", "finish"), 0);
            } else {
                actionIndex++;
                // Otherwise the next action starts after 500 ms.
                handler.sendEmptyMessageDelayed(10003, 500);
            }
        } else {
            // A failure after completion is ignored. Otherwise the photos are cleared, failTimes
            // counts the attempt, and the list is redrawn from action 0.
            if (!finished) {
                vibrate2(livingComponent.isOpenVibrate());
                identifyImage.setImageResource(DrawableRes.udcredit_ic_identify_failed);
                actionPhotoJson = new JSONObject();
                actionPhotos.clear();
                failTimes++;
                clampFocusCoordinate(-1);
                actionIndex = 0;
            }
        }
    }

    private void compareBlinkFrame() {
        // Only a completed blink is checked. If the latest frame matches the best crop with a
        // score below 0.9, the best crop is replaced from the oldest recent frame. The score logs
        // as 0 when there is no best crop.
        if (livingActions.get(actionIndex) == FVSdk.FVLivingType.FVLivingBlink) {
            float score = 0;
            if (bestBitmap != null) {
                score = ImageUtil.detectSame(bestBitmap.bitmap, lastFrameData, previewHeight, previewWidth);
                if (score < 0.9) {
                    saveBlinkBitmap();
                }
            }

            LogReporter.addLiveLog(LogBuilder.createBodyEntry("live_action_compare", LogEnum.LogLevel.I, "score", String.valueOf(score)), 1);
        }
    }

    private void saveBlinkBitmap() {
        LLBitmap tempBitmap = new LLBitmap();
        // Uses the oldest of up to five recent frames, cropped with the last accepted face rect
        // and a padding of 0.
        ImageUtil.byte2BitmapByCheck(tempBitmap, recentFrames.get(0), previewHeight, previewWidth, faceRect, 0, Bitmap.Config.ARGB_8888);
        bestBitmap = tempBitmap;
    }

    /**
     * Both start-button states use the same text color and differ only in background.
     */
    private void showStartButtonActive() {
        startButton.setBackgroundResource(DrawableRes.udcredit_shape_face_start);
        startButton.setTextColor(androidx.core.app.a.c(getActivity(), ColorAttrs.live_startButton_titleColor));
    }

    private void showStartButtonDisabled() {
        startButton.setBackgroundResource(DrawableRes.udcredit_shape_face_start_gray);
        startButton.setTextColor(androidx.core.app.a.c(getActivity(), ColorAttrs.live_startButton_titleColor));
    }

    /**
     * Called after every frame. 11 means idle. After 10 s in an action the type becomes 10, unless
     * the long tip is already showing. In state 10, once 13 s have passed since the action
     * started, the long tip is hidden and the type returns to 11.
     */
    private void updateTipState() {
        if (currentActionType == 11) {
            return;
        }
        if (currentActionType == 10 && System.currentTimeMillis() - actionStartTime > 13000) {
            longTipText.setVisibility(View.GONE);
            currentActionType = 11;
        } else if (System.currentTimeMillis() - actionStartTime > 10000) {
            if (longTipText.isShown())
                return;
            if (currentActionType == FVSdk.FVLivingType.FVLivingSmile.ordinal()) {
                currentActionType = 10;
            } else if (currentActionType == 10) {
            } else {
                currentActionType = 10;
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public void uploadActionPhoto(final FVSdk.FVLivingType singleAction, final byte[] photo) {
        // Skips the upload once six or more photos are recorded, or when this action's code
        // already has one. Failed uploads add no entry, so a repeat action can try again.
        if (actionPhotoJson.length() > 5 || actionPhotoJson.has(String.valueOf(singleAction.getCode()))) {
            return;
        }
        // 异步调用保存临时图片接口（保存每个动作的结果图）
        new AsyncTask<Void, Void, BaseResponse>() {

            @Override
            protected BaseResponse doInBackground(Void... params) {
                return request(params);
            }

            @Override
            protected void onPostExecute(BaseResponse response) {
                onResult(response);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                AuthManager.getInstance().register(this);
            }

            protected BaseResponse request(Void... voids) {

                Map<String, String> requestMap = new HashMap<>();

                // Converts the stored frame at previewSize, then recycles the bitmap once its
                // bytes are taken.
                Bitmap bitmap = ImageUtil.byte2Bitmap(photo, previewSize.width, previewSize.height);
                byte[] uploadBitmap = BitmapUtil.toBytes(bitmap);
                bitmap.recycle();

                JSONObject header = new JSONObject();
                try {
                    header.put("sign_time", AuthBuilder.SIGN_TIME);
                    header.put("sign", AuthBuilder.SIGN);
                    header.put("partner_order_id", AuthBuilder.PARTNER_ORDER_NUMBER);
                    header.put("session_id", AuthBuilder.PACKAGE_SESSION_ID);
                    header.put("notify_url", AuthBuilder.URL_NOTIFY);
                    header.put("fp_info", DeviceUtil.INSTANCE.getFpInfo(superActivity));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The signing and session values from AuthBuilder and the device info go as one
                // JSON string under "header".
                requestMap.put("header", header.toString());

                return ApiClient.INSTANCE.uploadFile(uploadBitmap, requestMap);
            }

            protected void onResult(BaseResponse response) {
                super.onPostExecute(response);
                if (response.isSuccess()) {
                    SendFileResponse sendFileResponse = new Gson().fromJson(response.toJson(), SendFileResponse.class);
                    try {

                        // Runs on the looper thread in onPostExecute, so actionPhotoJson is only
                        // changed there.
                        actionPhotoJson.put(String.valueOf(singleAction.getCode()), sendFileResponse.filename);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    public void applyStatusBarStyle() {
        superActivity.bitmap2Bytes(bestBitmap.bitmap, "sdk_living_photo");
        superActivity.toggleLoading(true);
        superActivity.setProgress(getSafeString(StringRes.live_progress_title));
        // 执行完成后开始上传结果图片
        new AsyncTask<Void, Void, BaseResponse>() {

            @Override
            protected BaseResponse doInBackground(Void... params) {
                return request(params);
            }

            @Override
            protected void onPostExecute(BaseResponse response) {
                onResult(response);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                AuthManager.getInstance().register(this);
            }

            protected BaseResponse request(Void... voids) {
                // Stays an empty array when no best bitmap exists, and the upload is still sent.
                byte[] uploadBitmap = {};
                if (bestBitmap != null && bestBitmap.bitmap != null) {
                    LLog.clearLogCache();
                    uploadBitmap = BitmapUtil.toBytes(bestBitmap.bitmap);
                }

                Map<String, String> requestMap = new HashMap<>();
                JSONObject header = new JSONObject();
                try {
                    header.put("sign_time", AuthBuilder.SIGN_TIME);
                    header.put("sign", AuthBuilder.SIGN);
                    header.put("partner_order_id", AuthBuilder.PARTNER_ORDER_NUMBER);
                    header.put("session_id", AuthBuilder.PACKAGE_SESSION_ID);
                    header.put("notify_url", AuthBuilder.URL_NOTIFY);
                    header.put("fp_info", DeviceUtil.INSTANCE.getFpInfo(superActivity));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                requestMap.put("header", header.toString());

                return ApiClient.INSTANCE.uploadFile(uploadBitmap, requestMap);
            }

            protected void onResult(BaseResponse response) {
                super.onPostExecute(response);
                if (response.isSuccess()) {
                    SendFileResponse sendFileResponse = new Gson().fromJson(response.toJson(), SendFileResponse.class);
                    submitLiveness(sendFileResponse.filename);
                    return;
                }
                superActivity.setProgress("");
                superActivity.toggleLoading(false);
                callbackError(response.toJson());
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    public void submitLiveness(final String link) {
        new AsyncTask<Void, Void, BaseResponse>() {

            @Override
            protected BaseResponse doInBackground(Void... params) {
                return request(params);
            }

            @Override
            protected void onPostExecute(BaseResponse response) {
                onResult(response);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                AuthManager.getInstance().register(this);
            }

            protected BaseResponse request(Void... voids) {
                SuperBean superBean = new SuperBean();
                superBean.body.living_photo = link;
                superBean.body.action_history = new Gson().toJson(actionHistory);
                superBean.body.action_photo = actionPhotoJson.toString();
                superBean.body.sdk_expend_time = String.valueOf(new Date().getTime() - sdkStartTime);
                int seconds = (int) ((System.currentTimeMillis() - totalStartTime) / 1000);
                superBean.body.expend_time = String.valueOf(seconds);
                superBean.body.fail_times = String.valueOf(failTimes);
                return ApiClient.INSTANCE.submit(superActivity, beanToJson(superBean));
            }

            protected void onResult(BaseResponse response) {
                super.onPostExecute(response);
                superActivity.toggleLoading(false);
                superActivity.hideProgress();
                actionHistory.clear();
                if (response.isSuccess()) {
                    finished = true;
                    superActivity.optionBack(2, response.toJson());
                    return;
                }
                superActivity.optionBack(2, response.toJson());
            }
        }.execute();
    }

    private String beanToJson(SuperBean superBean) {
        return new Gson().toJson(superBean);
    }

    /**
     * Keeps camera area coordinates inside [−1000, 1000]; for example, 1250 becomes 1000.
     */
    private int clamp(int x) {
        if (x > 1000) {
            return 1000;
        }
        if (x < -1000) {
            return -1000;
        }
        return x;
    }

    private void callbackError(String response) {
        // Errors always leave with result code −1.
        superActivity.optionBack(-1, response);
    }

    /**
     * The engine is released only if its init succeeded, but the reference is always dropped.
     * Callers in this class hold frameLock.
     */
    public static void releaseFaceEngine() {
        if (faceEngine != null) {
            if (sdkInited) {
                faceEngine.release();
                sdkInited = false;
            }
            faceEngine = null;
        }
    }

    @Override
    public void onAgreeChanged(boolean isChecked) {
        super.onAgreeChanged(isChecked);
        agreeCheckBox.setChecked(isChecked);
        topAgreeCheckBox.setChecked(isChecked);
        if (isChecked) {
            startTipText.setText("");
            startButton.setEnabled(true);
            showStartButtonActive();
            maskView.setBackgroundResource(DrawableRes.udcredit_shape_mask_background_gary);
            agreeStartTime = System.currentTimeMillis();
            this.topTipLayout.setVisibility(View.INVISIBLE);
            animateTransition(topAgreeLayout, agreeLayout, topTipLayout);
            startSoundState = 0;
            loadSound(11);
            if (!threadRunning) {
                startFaceThread();
            }
        } else {
            startTipText.setText("");
            startButton.setEnabled(false);
            showStartButtonDisabled();
            maskView.setBackgroundResource(DrawableRes.udcredit_shape_mask_background);

            topAgreeLayout.setVisibility(View.VISIBLE);
            topTipLayout.setVisibility(View.VISIBLE);
            agreeLayout.setVisibility(View.INVISIBLE);

            stopSound();

        }

    }

    /**
     * Uses a new Handler on the calling thread; each call schedules its own hide 1.5 s later.
     */
    private void showTempTip(String msg) {

        longTipText.setVisibility(View.VISIBLE);
        longTipText.setText(msg);
        Handler mHandler = new Handler();
        Runnable hide = new Runnable() {
            @Override
            public void run() {
                longTipText.setVisibility(View.GONE);
            }
        };
        mHandler.postDelayed(hide, 1500);
    }

    private void startSmileThread() {
        if (smileThread != null) {
            // Any previous detector is dropped; the new one runs on its own thread while running
            // is true.
            running = false;
            smileThread = null;
        }
        running = true;
        smileThread = new SmileDetector();
        Thread smileThreadTemp = new Thread(smileThread);
        smileThreadTemp.start();
    }

    /**
     * Watches for smiles apart from faceDet: it polls every 100 ms while the current action is not
     * a smile and about every 5 ms while it is.
     */
    private class SmileDetector implements Runnable {

        @Override
        public void run() {
            while (running) {
                try {
                    // Reads actionIndex once so the bound check and the list lookups use the same
                    // index even if another thread changes it.
                    int index = actionIndex;
                    if (index >= 0 && index < livingActions.size()) {
                        FVSdk.FVLivingType livingType = livingActions.get(index);
                        if (livingType != FVSdk.FVLivingType.FVLivingSmile) {
                            Thread.sleep(100);
                            continue;
                        }
                        Thread.sleep(5);
                        if (faceEngine != null) {
                            // A status of 1 marks the smile done once. As in the detection loop,
                            // the first change copies the frame under frameLock and sends 10001.
                            int smileStatus = faceEngine.detectFaceSmile();
                            if (smileStatus == 1) {//微笑成功
                                if (index < livingActions.size()) {
                                    LogUtil.debug(TAG, "detect smile is " + smileStatus);
                                    boolean oldAct = actionDone.get(index);
                                    actionDone.set(index, true);
                                    boolean newAct = actionDone.get(index);
                                    if (oldAct != newAct) {
                                        lastActionTime = System.currentTimeMillis();
                                        if (handler != null) {
                                            final byte[] photo = new byte[lastFrameData.length];
                                            synchronized (frameLock) {
                                                System.arraycopy(lastFrameData, 0, photo, 0, lastFrameData.length);
                                            }
                                            actionPhotos.put(index, photo);
                                            handler.sendEmptyMessage(10001);
                                            LogUtil.debug(TAG, "detect smile success sendMessage ");
                                        }
                                    }
                                }
                            }
                        }
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Each code loads one prompt, and the pool's load listener plays it. Code 11 loads only while
     * startSoundState is 0, and unknown codes do nothing.
     */
    private void loadSound(int id) {
        switch (id) {
            case 11:
                if (startSoundState == 0) {
                    startSoundState = 1;
                    soundPool.load(superActivity, RawRes.face_mp3_start_v43, 1);
                }

                break;
            case 12:
                soundPool.load(superActivity, RawRes.face_mp3_smile, 1);
                break;
            case 13:
                soundPool.load(superActivity, RawRes.face_mp3_blink, 1);
                break;
            case 14:
                soundPool.load(superActivity, RawRes.face_mp3_left, 1);
                break;
            case 15:
                soundPool.load(superActivity, RawRes.face_mp3_right, 1);
                break;
            case 16:
                soundPool.load(superActivity, RawRes.face_mp3_leftrighttou, 1);
                break;
            default:
                break;
        }
    }
}
