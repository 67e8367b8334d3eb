/*
 * Base for fragments hosted by a SuperActivity, bundling the shared pieces of agreement, camera
 * and OCR screens: permission result handling, the agreement checkbox text, toolbar and status bar
 * styling, tap-to-focus, flash toggling, scan tips, a move-and-fade transition and a short
 * vibration. onAttach stores the host as superActivity, which the helpers use for colors,
 * drawables, agreement flags and returning results. Subclasses react through the empty hooks
 * onPermissionGranted, onAgreeChanged and onToggle. The camera helpers share state across calls:
 * flashOn, focusLocked and lastAutoFocusTime per instance, and the static preview size, which
 * every instance sees and which must be set nonzero before focusOnArea runs.
 */
package com.lorritor.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.lorritor.AuthManager;
import com.lorritor.R;
import com.lorritor.module.BaseResponse;
import com.lorritor.ulog.LogBuilder;
import com.lorritor.ulog.LogEnum;
import com.lorritor.ulog.LogReporter;
import com.lorritor.util.LogUtil;
import com.lorritor.util.PermissionUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BaseFragment extends Fragment {
    protected int pageIndex ;//第几页
    protected int pageState;//页面状态

    protected SuperActivity superActivity;

    /**
     * Vibrator patterns alternate wait and vibrate durations in milliseconds, starting with a
     * wait; vibrate2 plays this one once.
     */
    private static final long[] vibratePattern = new long[]{0, 70, 10, 40};

    /**
     * Reusable buffers for getLocationOnScreen in animateTransition, holding screen x at index 0
     * and y at index 1 of the moving view and of the target view.
     */
    private int[] firstLocation = new int[2];
    private int[] secondLocation = new int[2];

    /**
     * Static, so one preview size is shared by every instance; focusOnArea divides by both values
     * outside its try block, so they must be nonzero before it runs or the mapping throws
     * ArithmeticException.
     */
    static int previewWidth = 0;//预览尺寸
    static int previewHeight = 0;

    /**
     * logAgreeTime reports this value and the time elapsed since it, so it must be set when
     * reading starts.
     */
    public long agreeStartTime;//阅读协议 开始/关闭时间
    /**
     * Set together with lastAutoFocusTime each time focusOnArea gets past its early checks.
     */
    public long autoFocusStartTime;//自动聚焦时间

    /**
     * Holds the running transition; the end listener clears it 50 ms after the animation finishes.
     */
    private ViewPropertyAnimator animator;//页面切换动画

    /**
     * While true, focusOnArea returns at once.
     */
    public boolean focusLocked;//聚焦是否锁定
    /**
     * Flipped by toggleFlash before the icon, label and flash mode are updated; resetFlashButton
     * leaves it unchanged.
     */
    public boolean flashOn;//闪光灯是否开启
    /**
     * focusOnArea drops taps within 1500 ms of this time; it is updated before the camera is
     * touched, so a failed attempt still starts the wait.
     */
    public long lastAutoFocusTime;// 系统上一次对焦的时间

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a SuperActivity; any other activity makes this cast throw
        // ClassCastException.
        superActivity = (SuperActivity) activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared AuthManager instance whenever any fragment built on this class is
        // destroyed.
        AuthManager.getInstance().release();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 100 is handled; results for other codes are ignored here.
        switch (requestCode){
            case 100:
                // A null tip is taken to mean every requested permission was granted; any other
                // value is shown in the denial dialog.
                String tip = PermissionUtil.getDeniedTip(permissions, grantResults);
                if (tip != null) {
                    showPermissionDeniedDialog(tip);
                }else{
                    onPermissionGranted();
                }
                break;
        }
    }

    /**
     * Called after request code 100 returns with no denied permission; empty here.
     */
    public void onPermissionGranted(){//子类实现
    }

    //弹窗
    public void showPermissionDeniedDialog(String s) {
        // Clicking the dialog button ends the flow: an authority failure response is passed to the
        // host through optionBack with code -1 as JSON, and only after that hand-over is the host
        // finished.
        PermissionUtil.showDeniedDialog(getActivity(), s, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.e("faceAuthSimple","cloase @ showPermissionDeniedDialog");
                BaseResponse baseResponse = new BaseResponse(BaseResponse.ResponseError.AUTHORITY_FAILD);
                superActivity.optionBack(-1, baseResponse.toJson());
                superActivity.finish();
            }
        });
    }

    //协议变化
    public void onAgreeChanged(boolean isChecked){//子类实现
    };

    public void onToggle(boolean checked){//子类实现
    }

    //变更协议状态
    public void uncheckAgreement(CheckBox agreeCb) {
        // Only acts when the host's isInitAgree flag is set; the box is unchecked first and then
        // the hook is told the new state is false.
        if (superActivity.isInitAgree) {
            agreeCb.setChecked(false);
            onAgreeChanged(false);
        }
    }

    //隐藏协议布局
    public void hideAgreeLayout(int agreeType){
        // Returns quietly when the fragment's view hierarchy does not exist.
        if(getView() != null){
            getView().findViewById(R.id.udcredit_agree_layout).setVisibility(View.GONE);
        }
    }

    //显示协议布局
    public void showAgreeLayout(View rootView, final CheckBox agreeCb, boolean showAgreeTop) {
        // Setup runs only while the host's show flag is on, and the flag is cleared at the end, so
        // repeat calls skip the spans until the flag is turned on again.
        if (superActivity.isShowAgree()) {
            rootView.findViewById(R.id.udcredit_agree_layout).setVisibility(View.VISIBLE);

            // One link color, shared by the two agreement links in each text view.
            final int color0 = ActivityCompat.getColor(superActivity, R.color.agreement_buttonTitleColor);

            TextView tv1 = (TextView) rootView.findViewById(R.id.udcredit_agree_tv);
            setAgreeText(tv1, agreeCb, color0);

            // The optional top text view gets the same spans and reacts to the same checkbox.
            if (showAgreeTop) {
                TextView tv1Top = (TextView) rootView.findViewById(R.id.udcredit_agree_tv_top);
                setAgreeText(tv1Top, agreeCb, color0);
            }
            superActivity.setShowAgree(false);
        }
    }

    //协议文字
    public void setAgreeText(TextView tv, final CheckBox agreeCb, final int color0) {
        // The three spans use fixed character ranges, 0 to 5, 7 to 13 and 14 to the end, so the
        // string resource must keep that layout in every locale; a string shorter than 13
        // characters would make setSpan throw.
        String string1 = getResources().getString(R.string.super_agreement_new_version);
        SpannableStringBuilder ssb1 = new SpannableStringBuilder(string1);
        ssb1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LogUtil.log("setAgreeText ");
                // Clicking the lead words does not touch the checkbox itself; onAgreeChanged
                // receives the opposite of its current state and decides what to do.
                onAgreeChanged(!agreeCb.isChecked());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Drawn in the title color without underline, so this span does not look like the
                // two links.
                ds.setColor(ActivityCompat.getColor(superActivity, R.color.agreement_titleColor));
                ds.setUnderlineText(false);
            }
        }, 0, 5, 33);

        ssb1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {//点击跳转到协议
                // The two link spans open the agreement selected by 1 or 2 through the host.
                superActivity.setUserAgreement(1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(color0);
                ds.setUnderlineText(false);
            }
        }, 7, 13, 33);

        ssb1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                superActivity.setUserAgreement(2);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(color0);
                ds.setUnderlineText(false);
            }
        }, 14, string1.length(), 33);

        // LinkMovementMethod is what routes touches to the ClickableSpans; without it the spans
        // draw but never fire. The transparent highlight hides the pressed-background tint.
        tv.setText(ssb1);
        tv.setLinksClickable(true);
        tv.setHighlightColor(Color.TRANSPARENT);
        tv.setClickable(true);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //检查摄像头权限
    public boolean hasCameraPermission(Camera mCamera) {
        try {
            // Reads the private mHasPermission field of the Camera object by reflection; if the
            // field is missing, inaccessible or not a boolean, the exception is swallowed and true
            // is returned.
            Field field = mCamera.getClass().getDeclaredField("mHasPermission");
            field.setAccessible(true);
            return (boolean) field.get(mCamera);
        } catch (Exception e) {
        }
        return true;
    }

    //避免异常
    public String getSafeString(int res){
        try {
            // Any failure, such as an unknown id or a fragment that is no longer attached, yields
            // an empty string instead of an exception.
            return getString(res);
        } catch (Exception e) {
            return "";
        }
    }

    //状态栏样式
    public void setupToolbar(View rootView, String title) {
        //android 6.0 以上 修改状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //android 6.0以后是可以改状态栏字体颜色的
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0
            // On 5.x OPPO devices the existing system UI flags are kept and extended rather than
            // replaced.
            if (Build.MANUFACTURER.equalsIgnoreCase("OPPO")) {//5.0 oppo要使用下面步骤修改状态栏
                applyStatusBarStyle();
            } else {//5.0其他机型
                // Other 5.x devices get a black status bar with a stable layout; these calls
                // replace the decor view flags instead of adding to them.
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//android 5.0用这个方法
                getActivity().getWindow().setStatusBarColor(ActivityCompat.getColor(getActivity(), R.color.black));
            }
        }

        // Back and close buttons are wired only when the host is a SuperActivity; the title is set
        // in every case, so the root view must contain the toolbar title id.
        if(getActivity() instanceof SuperActivity){
            SuperActivity superActivity = (SuperActivity) getActivity();
            superActivity.setOnBack(rootView.findViewById(R.id.udcredit_toolbar_image_back));//返回
            superActivity.cancelRightButton((TextView) rootView.findViewById(R.id.udcredit_toolbar_tv_right));//关闭按钮
        }
        ((TextView) rootView.findViewById(R.id.udcredit_toolbar_tv_title)).setText(title);
    }

    //兼容部分oppo手机
    private void applyStatusBarStyle() {
        // Reads the current flags and ORs in the new value so flags already set on the decor view
        // survive.
        final Window window = getActivity().getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();

        if (Build.VERSION.SDK_INT >= 23) {
            systemUiVisibility = systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else if (Build.VERSION.SDK_INT >= 21) {
            systemUiVisibility = systemUiVisibility | 0x10;
        }

        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
    }
    //聚焦
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            LogUtil.logTagged("TAG", "success " + success);
            // On a successful focus the pending auto-focus is cancelled; a failed focus is only
            // logged.
            if (success) {
                try {
                    camera.cancelAutoFocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    //点击对焦（用于预览视图）
    protected void focusOnArea(Camera camera, Rect rect) {
        // Ignored when either argument is null or focus is locked; rect is in preview pixels, with
        // x measured against previewWidth and y against previewHeight.
        if(camera==null || rect==null||focusLocked) {
            return;
        }
        long now = System.currentTimeMillis();
        // A tap within 1500 ms of the last accepted one is dropped, e.g. taps at 0, 1000 and 1600
        // ms trigger focus at 0 and 1600 only.
        if (now - lastAutoFocusTime <= 1500) {
            return;
        }
        lastAutoFocusTime = now;
        autoFocusStartTime = now;
        // 映射到 -1000 ~ 1000 的对焦坐标
        int top = rect.top * 2000 / previewHeight - 1000;
        int left = rect.left * 2000 / previewWidth - 1000;
        int bottom = rect.bottom * 2000 / previewHeight - 1000;
        int right = rect.right * 2000 / previewWidth - 1000;

        int point[] = new int[4];
        point[0] = clampFocusCoordinate(top);
        point[1] = clampFocusCoordinate(left);
        point[2] = clampFocusCoordinate(bottom);
        point[3] = clampFocusCoordinate(right);
        try {
            // Any auto-focus in progress is cancelled before the parameters change; an exception
            // anywhere from here on is printed and the call ends without focusing, while the
            // throttle time stays updated.
            camera.cancelAutoFocus();
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Area> focusAreas = new ArrayList<>();
            // Metering and focus areas are each set only when the device reports it supports at
            // least one. The weight of 1000 is the top of Camera.Area's 1..1000 range.
            Camera.Area myArea = new Camera.Area(new Rect(point[0], point[1], point[2], point[3]),1000);
            focusAreas.add(myArea);
            if (parameters.getMaxNumMeteringAreas() > 0)
            {
                parameters.setMeteringAreas(focusAreas);
            }
            if (parameters.getMaxNumFocusAreas() > 0)
            {
                parameters.setFocusAreas(focusAreas);
            }

            parameters.setPreviewSize(previewHeight, previewWidth);
            // Auto mode is set so the one-shot autoFocus call uses the new area; its result
            // arrives in autoFocusCallback.
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            camera.setParameters(parameters);
            camera.autoFocus(autoFocusCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //限制大小
    private int clampFocusCoordinate(int coordinate) {
        if (coordinate > 1000) {
            return 1000;
        } else if (coordinate < -1000) {
            return -1000;
        } else {
            return coordinate;
        }
    }

    //记录阅读协议时间
    public void logAgreeTime(int type){
        // Type 0 sends both reports through report with the flag true and type 2 through
        // reportWithType with 1; other types report nothing. The second entry is the elapsed time,
        // e.g. a start of 10000 logged at 13500 reports 3500.
        if(type==0){
            com.lorritor.ulog.LogReporter.report(LogBuilder.build("agreeTime", LogEnum.LogLevel.I, "time", String.valueOf(agreeStartTime)), true);
            //计算花费时长
            com.lorritor.ulog.LogReporter.report(LogBuilder.build("agreeCostTime", LogEnum.LogLevel.I, "time", String.valueOf(System.currentTimeMillis() - agreeStartTime)), true);
        }
        if(type==2){
            LogReporter.reportWithType(LogBuilder.build("agreeTime", LogEnum.LogLevel.I, "time", String.valueOf(agreeStartTime)), 1);
            //计算花费时长
            LogReporter.reportWithType(LogBuilder.build("agreeCostTime", LogEnum.LogLevel.I, "time", String.valueOf(System.currentTimeMillis() - agreeStartTime)), 1);
        }
    }

    //帧展开动画
    public void animateTransition(final View animeView, final View realView, final View bgView) {
        // The moving view slides its full horizontal offset toward the target but only 80 percent
        // of the vertical offset while fading to 0.1 alpha over 200 ms: at y 200 with the target
        // at y 700, translationY is 400.
        animeView.getLocationOnScreen(firstLocation);
        realView.getLocationOnScreen(secondLocation);
        double scaleY = (double) (secondLocation[1] - firstLocation[1]);
        int translationX = secondLocation[0] - firstLocation[0];
        int translationY = (int) ((scaleY * 0.80D));
        animator = animeView.animate().translationX(translationX).alpha(0.1f).translationY(translationY);
        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Scale, alpha and translation are reset so the view can be animated again, and it
                // is hidden; the target and background appear 50 ms later through a Handler
                // created on the thread running this listener.
                super.onAnimationEnd(animation);//动画结束后，显示其他页面元素，并恢复状态。
                animeView.setScaleX(1f);
                animeView.setScaleY(1f);
                animeView.setAlpha(1f);
                animeView.setTranslationX(0f);
                animeView.setTranslationY(0f);
                animeView.setVisibility(View.INVISIBLE);
                //延迟显示下面几个图层
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        realView.setVisibility(View.VISIBLE);
                        bgView.setVisibility(View.VISIBLE);
                        animator = null;
                    }
                }, 50);
            }
        });
        animator.start();
    }

    private void setHighlightText(TextView tv, String string1, int start, int end, int colorAttr) {
        // An empty or out-of-range span falls back to plain text, e.g. a 6-character success tip
        // gives start 7 and end 6, so it shows unhighlighted.
        if (start >= end || end > string1.length()) {
            tv.setText(string1);
            return;
        }
        SpannableString spannable = new SpannableString(string1);
        // colorAttr is a color resource id resolved through the host activity.
        spannable.setSpan(new ForegroundColorSpan(ActivityCompat.getColor(superActivity, colorAttr)), start, end, 33);
        tv.setText(spannable);
    }

    public void highlightScanTip(TextView tv, String string1, int start, int end) {
        setHighlightText(tv, string1, start, end, R.color.ocr_scanTips_highlightTitleColor);
    }

    //提示1
    public void setOcrTip(TextView tvScanTip, int type, boolean isFront) {
        // Type 0 uses the idCard tip with characters 5 to 8 highlighted; types 10, 11 and 12 share
        // the frame tip string with 5 to 7 highlighted; other types leave the text view unchanged.
        // The fixed ranges must match the formatted string's layout.
        if (type == 0) {
            String string1 = String.format(getResources().getString(R.string.super_ocr_idCard_tip), isFront ? getResources().getString(R.string.super_ocr_idCard_front) : getResources().getString(R.string.super_ocr_idCard_back));
            highlightScanTip(tvScanTip, string1, 5, 8);
        }
        if (type == 10) {
            String string1 = String.format(getResources().getString(R.string.super_ocr_idCard_tip_frame), isFront ? getResources().getString(R.string.super_ocr_drive_front) : getResources().getString(R.string.super_ocr_drive_back));
            highlightScanTip(tvScanTip, string1, 5, 7);
        }
        if (type == 11) {
            String string1 = String.format(getResources().getString(R.string.super_ocr_idCard_tip_frame), isFront ? getResources().getString(R.string.super_ocr_vehicle_front) : getResources().getString(R.string.super_ocr_vehicle_back));
            highlightScanTip(tvScanTip, string1, 5, 7);
        }
        if (type == 12) {
            String string1 = String.format(getResources().getString(R.string.super_ocr_idCard_tip_frame), isFront ? getResources().getString(R.string.super_ocr_bank_front) : getResources().getString(R.string.super_ocr_bank_front));
            highlightScanTip(tvScanTip, string1, 5, 7);
        }
    }

    //提示2
    public void setOcrSuccessTip(TextView tvScanTip, int type) {
        // Types 0, 10 and 11 highlight from index 7 to the end of the formatted success tip; types
        // 10 and 11 produce the same text, and other types change nothing.
        if (type == 0) {
            String string1 = String.format(getResources().getString(R.string.super_ocr_idCard_tip_success), getResources().getString(R.string.super_ocr_idCard_back_short));
            highlightScanTip(tvScanTip, string1, 7, string1.length());
        }
        if (type == 10) {
            String string1 = String.format(getResources().getString(R.string.super_ocr_idCard_tip_success), getResources().getString(R.string.super_ocr_all_back));
            highlightScanTip(tvScanTip, string1, 7, string1.length());
        }
        if (type == 11) {
            String string1 = String.format(getResources().getString(R.string.super_ocr_idCard_tip_success), getResources().getString(R.string.super_ocr_all_back));
            highlightScanTip(tvScanTip, string1, 7, string1.length());
        }
    }

    //设置闪光灯
    public void toggleFlash(Camera mCamera, TextView textView) {
        // Nothing changes, not even flashOn, when the camera, its parameters or its list of
        // supported flash modes is missing or empty.
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters mParams = mCamera.getParameters();
            if (mParams == null) {
                return;
            }
            List<String> list = mParams.getSupportedFlashModes();
            if (list == null || list.size() == 0) {
                return;
            }

            // flashOn, the icon and the label flip even when the requested flash mode is not in
            // the supported list; only setParameters is skipped then. If setParameters throws, the
            // exception is printed and flashOn keeps its new value.
            flashOn = !flashOn;//修改状态
            if (flashOn) {//翻转
                // The open icon and the close label are shown while the flash is on.
                Drawable uncheck = ActivityCompat.getDrawable(superActivity, R.drawable.udcredit_ic_flash_open);
                textView.setText(getResources().getString(R.string.super_ocr_flash_close));//闪光灯已开  点击关闭
                if (uncheck != null) {
                    uncheck.setBounds(0, 0, uncheck.getIntrinsicWidth(), uncheck.getIntrinsicHeight());
                    textView.setCompoundDrawables(null, uncheck, null, null);
                }
                if (list.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    mParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    mCamera.setParameters(mParams);
                }
            } else {
                Drawable uncheck = ActivityCompat.getDrawable(superActivity, R.drawable.udcredit_ic_flash_close);
                if (uncheck != null) {
                    uncheck.setBounds(0, 0, uncheck.getIntrinsicWidth(), uncheck.getIntrinsicHeight());
                    textView.setCompoundDrawables(null, uncheck, null, null);
                }
                textView.setText(getResources().getString(R.string.super_ocr_flash_open));//闪光灯已关  点击开启
                if (list.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                    mParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    mCamera.setParameters(mParams);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //修改闪光灯状态
    public void resetFlashButton(TextView textView) {
        // Shows the flash-off icon and label only; flashOn and the camera flash mode are left as
        // they are.
        Drawable uncheck = ActivityCompat.getDrawable(superActivity, R.drawable.udcredit_ic_flash_close);
        textView.setText(getResources().getString(R.string.super_ocr_flash_open));//闪光灯已关  点击开启
        if (uncheck != null) {
            uncheck.setBounds(0, 0, uncheck.getIntrinsicWidth(), uncheck.getIntrinsicHeight());
            textView.setCompoundDrawables(null, uncheck, null, null);
        }
    }

    //震动
    public void vibrate2(boolean play) {
        // With play false nothing happens; any failure getting the service or vibrating, including
        // a fragment with no activity, is printed rather than thrown.
        if (play) {
            try {
                Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                // Repeat index -1 plays the pattern once.
                vibrator.vibrate(vibratePattern, -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
