/*
 * Shows a live camera preview from an Agora engine and lets the user tune four beauty levels. init
 * pads the header, starts the local preview, wires the seek bar, and loads the saved options,
 * scaling them down to seek-bar steps. currentSettingType decides which level a seek-bar move
 * writes, and each move re-applies all four levels to the engine. Tab taps change that type and
 * the seek-bar range. Saving scales the levels back up, posts a success event and closes the
 * screen. launch goes through the permission aspect before startActivityBody opens the screen.
 */
package com.valdavel.secretarea.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.rongcloud.rtc.SessionHelper;

import com.alibaba.fastjson.JSONObject;
import com.valdavel.aopbaselib.permission.annotation.Permission;
import com.valdavel.aopbaselib.permission.core.PermissionAspect;
import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.callback.ResultCallback;
import com.valdavel.framework.eventbus.Rx2Bus;
import com.valdavel.framework.util.StatusBarUtils;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.event.BeautySettingSuccessEvent;

import io.agora.rtc.video.BeautyOptions;
import io.rong.agora.AgoraEngine;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 文件描述: 美颜设置
 */
public class BeautySettingActivity extends BaseActivity {
    /**
     * Join point for launch, built in the static initializer before any call can read it.
     */
    private static JoinPoint.StaticPart launchJoinPoint;
    /**
     * The Permission annotation on launch, read by reflection on the first launch and reused
     * afterwards.
     */
    private static Annotation launchAnnotation;
    @BindView(R.id.fl_video_preview)
    FrameLayout mFlVideoPreview;
    @BindView(R.id.iv_switch_camera)
    ImageView mIvSwitchCamera;
    @BindView(R.id.progress_bar)
    SeekBar mSeekBar;
    @BindView(R.id.tv_progress_bar_num)
    TextView mTvSeekBarNum;
    @BindView(R.id.ll_header)
    View mHeaderBar;
    @BindView(R.id.tv_switch_smoothness)
    TextView mTvSmoothness;
    @BindView(R.id.tv_switch_redness)
    TextView mTvRedness;
    @BindView(R.id.tv_switch_lightness)
    TextView mTvLightness;
    @BindView(R.id.tv_switch_contrast)
    TextView mTvContrast;
    @BindView(R.id.fl_bottom)
    View mBottomBar;
    @BindView(R.id.iv_edit_back)
    ImageView mIvBack;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    /**
     * Seek-bar steps 0 to 2, stored and sent without scaling.
     */
    private int contrastLevel;
    // 17 = contrast, 34 = lightness, 51 = smoothness, 68 = redness
    private int currentSettingType;
    /**
     * This and the two levels below are seek-bar steps 0 to 10; the stored and engine values are
     * derived from them.
     */
    private int lightnessLevel;
    private int rednessLevel;
    private int smoothnessLevel;

    /**
     * Filled in init with the four tab labels; highlightTab walks this list.
     */
    private List<TextView> tabViews = new ArrayList<>();
    /**
     * Created in init; stopped, destroyed and set to null in onDestroy.
     */
    private AgoraEngine engine;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_beauty_setting);
    }

    @Override
    public void init() {
        // On API 19 and above the header grows by the status-bar height and gets the same top
        // padding, so its contents sit below the status bar. The cast requires the header's parent
        // to be a RelativeLayout.
        if (Build.VERSION.SDK_INT >= 19) {
            ViewGroup contentView = (ViewGroup)getWindow().getDecorView().findViewById(android.R.id.content);
            LinearLayout llHeader = (LinearLayout)((ViewGroup)(contentView.getChildAt(0))).findViewById(R.id.ll_header);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)llHeader.getLayoutParams();
            params.height = params.height + StatusBarUtils.getStatusBarHeight((Context) this);
            llHeader.setLayoutParams(params);
            llHeader.setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);
        }

        // The engine is set up in order: create, enable video, build the renderer view, attach it
        // as the local video, start the preview, and only then add the view to the layout.
        this.engine = new AgoraEngine();
        this.engine.setVideoProfile(40);
        this.engine.setVideoBitRate(0, 0);
        this.engine.create(this, "", null);
        this.engine.enableVideo();
        SurfaceView localVideo = this.engine.createRendererView(this);
        this.engine.setupLocalVideo(localVideo);
        this.engine.startPreview();
        this.mFlVideoPreview.addView(localVideo);
        this.mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                BeautySettingActivity.this.mTvSeekBarNum.setText(String.valueOf(progress));
                // While currentSettingType is still 0 (before options load, or if they fail), no
                // case matches, so only the label changes.
                switch(BeautySettingActivity.this.currentSettingType) {
                    case 17:
                        BeautySettingActivity.this.contrastLevel = progress;
                        break;
                    case 34:
                        BeautySettingActivity.this.lightnessLevel = progress;
                        break;
                    case 51:
                        BeautySettingActivity.this.smoothnessLevel = progress;
                        break;
                    case 68:
                        BeautySettingActivity.this.rednessLevel = progress;
                }

                BeautySettingActivity.this.refreshBeautyOption();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.tabViews.add(this.mTvContrast);
        this.tabViews.add(this.mTvLightness);
        this.tabViews.add(this.mTvRedness);
        this.tabViews.add(this.mTvSmoothness);
        // Saved options arrive through this callback; on failure nothing is selected and the
        // levels stay 0.
        SessionHelper.getBeautyOptions(new ResultCallback<String>() {
            @Override
            public void OnSuccess(String options) {
                this.applyBeautyOptions(options);
            }

            public void applyBeautyOptions(String options) {
                try {
                    JSONObject beautyJsonStr = JSONObject.parseObject(options);
                    // Stored lightness, smoothness and redness are ten times the seek-bar steps,
                    // and integer division truncates: 75 becomes 7. A missing key unboxes a null
                    // and throws, which leaves the fields assigned before it.
                    BeautySettingActivity.this.lightnessLevel = beautyJsonStr.getInteger("lightening") / 10;
                    BeautySettingActivity.this.contrastLevel = beautyJsonStr.getInteger("lighteningContrastLevel");
                    BeautySettingActivity.this.smoothnessLevel = beautyJsonStr.getInteger("smoothness") / 10;
                    BeautySettingActivity.this.rednessLevel = beautyJsonStr.getInteger("redness") / 10;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs only because currentSettingType is still 0 here. Contrast becomes the
                // first tab, and its range is set to 0 to 2.
                BeautySettingActivity.this.selectSettingType(17);
                BeautySettingActivity.this.currentSettingType = 17;
                BeautySettingActivity.this.mSeekBar.setMax(2);

            }

            @Override
            public void OnFail(String msg) {
            }
        });
        // Clickable bars consume their own touches, so taps on them do not reach the views
        // underneath.
        this.mBottomBar.setClickable(true);
        this.mHeaderBar.setClickable(true);
    }

    // the permission aspect checks the camera permission before startActivityBody runs
    @Permission({"permission_camera"})
    public static void launch(Activity activity) {
        // Wraps the call in a join point with activity as the only argument. The aspect receives a
        // closure over it and decides whether the launch proceeds.
        JoinPoint joinPoint = Factory.makeJP(launchJoinPoint, null, null, activity);

        try {
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = new Object[]{activity, joinPoint};
            Annotation annotation = launchAnnotation;
            // The annotation lookup is cached in a static field. Concurrent first calls would at
            // worst read the same annotation twice.
            if (annotation == null) {
                annotation = BeautySettingActivity.class.getDeclaredMethod("launch", Activity.class).getAnnotation(Permission.class);
                launchAnnotation = annotation;
            }
            aspect.aroundJoinPoint(new BeautySettingInvoker(args).linkClosureAndJoinPoint(65536), (Permission) annotation);
        } catch (Throwable throwable) {
            // Rethrows any Throwable unchanged, checked ones included, without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Runs from the static initializer, so launchJoinPoint exists before launch can read it.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("BeautySettingActivity.java", BeautySettingActivity.class);
        launchJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "launch", "com.valdavel.secretarea.chat.activity.BeautySettingActivity", "android.app.Activity", "activity", "", "void"), 199);
    }

    /**
     * Contrast goes to the engine as its raw step. The other three are divided by 10 into floats,
     * so lightness 7 becomes 0.7f. The locals only feed the log line.
     */
    public void refreshBeautyOption() {
        int contrast = this.contrastLevel;
        double lightness = 1.0D * (double)this.lightnessLevel / 10.0D;
        double smoothness = 1.0D * (double)this.smoothnessLevel / 10.0D;
        double redness = 1.0D * (double)this.rednessLevel / 10.0D;
        Log.e("devuser", "contrast = " + contrast + ",currentLightness = " + (float)lightness + ",currentSmoothness = " + (float)smoothness + ",currentRedness = " + (float)redness);
        this.engine.setBeautyEffectOptions(new BeautyOptions(this.contrastLevel, (float)(1.0D * (double)this.lightnessLevel / 10.0D), (float)(1.0D * (double)this.smoothnessLevel / 10.0D), (float)(1.0D * (double)this.rednessLevel / 10.0D)));
    }

    @OnClick({R.id.iv_edit_back, R.id.iv_switch_camera, R.id.tv_save})
    public void clickView(View view) {
        // Handles back (finishes without saving), camera switching and saving.
        switch(view.getId()) {
            case R.id.iv_edit_back:
                this.finish();
                break;
            case R.id.iv_switch_camera:
                this.engine.switchCamera();
                break;
            case R.id.tv_save:
                this.saveBeautyOptions();
        }

    }

    private void saveBeautyOptions() {
        // Argument order is lightness, contrast, redness, smoothness. The three ten-step levels
        // are multiplied back by 10 (7 becomes "70"), while contrast is sent as is.
        SessionHelper.setBeautyOptions(String.valueOf(this.lightnessLevel * 10), String.valueOf(this.contrastLevel), String.valueOf(this.rednessLevel * 10), String.valueOf(this.smoothnessLevel * 10), new ResultCallback<String>() {
            @Override
            public void OnSuccess(String data) {
                this.onSaveSuccess(data);
            }

            public void onSaveSuccess(String data) {
                // Listeners of BeautySettingSuccessEvent learn of the save before this screen
                // finishes.
                ToastUtil.showLongToastDefault("保存成功");
                Rx2Bus.getInstance().post(new BeautySettingSuccessEvent());
                BeautySettingActivity.this.finish();
            }

            @Override
            public void OnFail(String err) {
                // On failure the error text is shown and the screen stays open.
                ToastUtil.showLongToastDefault(err);
            }
        });
    }

    @OnClick({R.id.fl_video_preview, R.id.tv_switch_contrast, R.id.tv_switch_lightness, R.id.tv_switch_smoothness, R.id.tv_switch_redness})
    public void clickSettingType(View view) {
        switch(view.getId()) {
            case R.id.fl_video_preview:
                // 0 is View.VISIBLE and 8 is View.GONE. Both bars follow the header's current
                // state, so they toggle together.
                if (this.mHeaderBar.getVisibility() == 0) {
                    this.mHeaderBar.setVisibility(8);
                    this.mBottomBar.setVisibility(8);
                } else {
                    this.mHeaderBar.setVisibility(0);
                    this.mBottomBar.setVisibility(0);
                }
                break;
            case R.id.tv_switch_contrast:
                // setProgress clamps to the current maximum. Contrast never exceeds 2, so its
                // value survives lowering the maximum afterwards. The ten-step tabs raise the
                // maximum to 10 first, so their progress is not cut off.
                this.selectSettingType(17);
                this.mSeekBar.setMax(2);
                break;
            case R.id.tv_switch_lightness:
                this.mSeekBar.setMax(10);
                this.selectSettingType(34);
                break;
            case R.id.tv_switch_redness:
                this.mSeekBar.setMax(10);
                this.selectSettingType(68);
                break;
            case R.id.tv_switch_smoothness:
                this.mSeekBar.setMax(10);
                this.selectSettingType(51);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The preview is stopped before the engine is destroyed. The field is cleared, so nothing
        // may use the engine after this point.
        this.engine.stopPreview();
        this.engine.destroy();
        this.engine = null;
    }

    private void selectSettingType(int settingType) {
        // Re-selecting the current type does nothing, although clickSettingType still resets the
        // seek-bar maximum.
        if (this.currentSettingType != settingType) {
            this.currentSettingType = settingType;
            switch(settingType) {
                case 17:
                    this.highlightTab(this.mTvContrast);
                    this.mTvSeekBarNum.setText(String.valueOf(this.contrastLevel));
                    this.mSeekBar.setProgress(this.contrastLevel);
                    break;
                case 34:
                    this.highlightTab(this.mTvLightness);
                    this.mTvSeekBarNum.setText(String.valueOf(this.lightnessLevel));
                    this.mSeekBar.setProgress(this.lightnessLevel);
                    break;
                case 51:
                    this.highlightTab(this.mTvSmoothness);
                    this.mTvSeekBarNum.setText(String.valueOf(this.smoothnessLevel));
                    this.mSeekBar.setProgress(this.smoothnessLevel);
                    break;
                case 68:
                    this.highlightTab(this.mTvRedness);
                    this.mTvSeekBarNum.setText(String.valueOf(this.rednessLevel));
                    this.mSeekBar.setProgress(this.rednessLevel);
            }

        }
    }

    private void highlightTab(TextView textView) {
        // Tabs are matched by view id: the matching tab is selected and every other tab is
        // deselected.
        Iterator<TextView> iterator = this.tabViews.iterator();

        while(iterator.hasNext()) {
            TextView tv = iterator.next();
            this.setTabSelected(tv, tv.getId() == textView.getId());
        }

    }

    private void setTabSelected(TextView textView, boolean selected) {
        textView.setSelected(selected);
        // A selected tab turns pink and an unselected tab turns white.
        textView.setTextColor(Color.parseColor(selected ? "#E01176" : "#ffffff"));
    }

    static final void startActivityBody(Activity activity, JoinPoint joinPoint) {
        // Does the actual navigation that launch wraps, using a plain intent with no extras.
        activity.startActivity(new Intent(activity, BeautySettingActivity.class));
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The cast to T is erased, so a checked throwable escapes without being declared. The
        // RuntimeException return type lets callers write "throw sneakyThrow(t)".
        throw (T) t;
    }

    static {
        // Builds the join point when the class loads.
        initJoinPoints();
    }
}
