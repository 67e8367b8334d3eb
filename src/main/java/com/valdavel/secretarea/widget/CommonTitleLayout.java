/*
 * Reusable title bar with a back button, a centred title and optional right text. Its XML
 * attributes are read in the constructor and applied once by setupViews. A back click goes through
 * onClick, which wraps the call in an AspectJ join point and hands it to AntiShakeAspect's around
 * advice. The real handling, finishing the hosting Activity, sits in onClickBody. The join point's
 * static part is built once per class and shared by every instance.
 */
package com.valdavel.secretarea.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.R.styleable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CommonTitleLayout extends RelativeLayout implements View.OnClickListener {

    // onClick 的切入点静态信息
    private static JoinPoint.StaticPart onClickStaticPart = null;

    private TextView titleView;

    private TextView rightTextView;

    private String rightText;

    private String titleText;

    private int titleColor = Color.WHITE;

    private int rightTextColor = Color.WHITE;

    private boolean showRightText;

    private boolean showBackButton;

    private boolean boldTitle;

    private int rightTextSize;

    private int titleSize;

    private ImageView backView;

    static {
        initStaticParts();
    }

    /**
     * Describes onClick's signature, a single View parameter named v with a void return, for the
     * join points built in onClick.
     */
    private static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("CommonTitleLayout.java", CommonTitleLayout.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.widget.CommonTitleLayout", "android.view.View", "v", "",
                "void"), 113);
    }

    public CommonTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        TypedArray a = context.obtainStyledAttributes(attrs, styleable.Common_title_style);
        titleText = a.getString(0);

        // Index 2 holds the title size in pixels; without it, 16 sp is converted to pixels with
        // the current display metrics.
        titleSize = a.getDimensionPixelSize(2, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        titleColor = a.getColor(1, titleColor);

        rightText = a.getString(5);

        // Right text defaults to 14 sp converted the same way, and stays hidden unless index 8 is
        // true.
        rightTextSize = a.getDimensionPixelSize(7, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        showRightText = a.getBoolean(8, false);

        rightTextColor = a.getColor(6, rightTextColor);

        // The back button shows unless index 4 turns it off.
        showBackButton = a.getBoolean(4, true);

        boldTitle = a.getBoolean(3, false);

        a.recycle();


        setupViews();
    }

    public CommonTitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleLayout(Context context) {
        this(context, null);
    }

    private void setupViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_common_title, this);

        titleView = findViewById(R.id.tv_title);
        rightTextView = findViewById(R.id.tv_title_right_text);
        backView = findViewById(R.id.iv_edit_back);

        //显示标题
        if (!TextUtils.isEmpty(titleText) && titleView != null) {
            // The title shows only when the attribute text is non-empty; size, color and the bold
            // flag apply only in that case.
            titleView.setText(titleText);
            titleView.setVisibility(VISIBLE);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            titleView.setTextColor(titleColor);
            if (boldTitle) {
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        } else {
            ViewUtil.hide(titleView);
        }


        //显示右侧文字
        if (showRightText && !TextUtils.isEmpty(rightText) && rightTextView != null) {
            // Needs both the flag and non-empty text.
            rightTextView.setText(rightText);
            rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
            rightTextView.setVisibility(VISIBLE);
            rightTextView.setTextColor(rightTextColor);
        } else {
            ViewUtil.hide(rightTextView);
        }

        //是否显示返回键
        if (!showBackButton && backView != null) {
            // Hiding the button still leaves the click listener below attached.
            backView.setVisibility(GONE);
        }

        // Every click on the back view goes through onClick and so through the aspect.
        backView.setOnClickListener(this);
    }

    // 点击的实际处理逻辑，由切面放行后执行
    static final void onClickBody(CommonTitleLayout layout, View v, JoinPoint joinPoint) {
        // Only the back view's id acts, and the host is finished only when the context is itself
        // an Activity.
        if (v.getId() == R.id.iv_edit_back) {
            // 在Activity 内
            if (layout.getContext() instanceof Activity) {
                ((Activity) layout.getContext()).finish();
            }
        }
    }

    //利用aop进行点击防抖处理
    @Override
    public void onClick(View v) {
        try {
            // this serves as both the executing object and the target, and v as the single
            // argument, matching the static part.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            // The arguments follow onClickBody's parameter order.
            Object[] args = {this, v, joinPoint};
            aspect.aroundJoinPoint(new CommonTitleLayoutClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice, checked ones included, reaches the caller unchanged.
            throw sneakyThrow(throwable);
        }
    }

    public void setTitle(String title) {
        // Empty titles are ignored and leave the current title as it is; size and color are
        // reapplied from the attribute values.
        if (!TextUtils.isEmpty(title) && titleView != null) {
            ViewUtil.show(titleView);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            titleView.setTextColor(titleColor);
            titleView.setText(title);
        }
    }

    public TextView getmTvCenter() {
        return titleView;
    }

    public TextView getmTvRight() {
        return rightTextView;
    }


    public ImageView getmIvBack() {
        return backView;
    }

    // 不经检查地重新抛出切面中的异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original Throwable is thrown as it is; the RuntimeException
        // return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
