/*
 * Inflates a gift banner, fills it from a GlobalBean and plays it: a slide in from one screen
 * width to the right, a five-second hold, then a fade out. The owner calls bindBean then show, and
 * sets a LayoutCallback. Its onStart fires as the slide begins, and its onEnd fires once the fade
 * ends or either animation is cancelled. Clicks on the inner root layout pass through
 * AntiShakeAspect, and the wrapped handler opens a profile screen with an implicit intent carrying
 * the bean's user id. hide ends both animations at once.
 */
package com.valdavel.framework.globalbroadcast.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.secretarea.R;
import com.valdavel.framework.config.ConfigFacade;
import com.valdavel.framework.globalbroadcast.bean.GlobalBean;
import com.valdavel.framework.globalbroadcast.callback.LayoutCallback;
import com.valdavel.framework.image.ImageLoader2;
import com.valdavel.framework.util.ScreenUtil;
import com.valdavel.framework.util.ViewUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 全服广播礼物自定义View
 */

public class GlobalBroadCastLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Built once in the static initializer and reused to make a JoinPoint for each click.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    LinearLayout rootLayout;
    CircleImageView avatarView;
    TextView receiverNameView;
    TextView senderNameView;
    ImageView giftImageView;
    TextView giftCountView;
    TextView ellipsisView;

    private ObjectAnimator slideAnimator;
    private ObjectAnimator fadeAnimator;

    private LayoutCallback listener;
    /**
     * Set once createAnimators has run, so later show calls reuse the same two animators.
     */
    private boolean animationStarted = false;
    /**
     * User id of the bound bean; empty means clicks do nothing.
     */
    private String userId;

    static {
        initJoinPoints();
    }

    //点击事件的切点信息，供防抖切面使用
    private static void initJoinPoints() {
        // Describes this class's public void onClick(View) method, so the aspect receives a
        // signature for it.
        Factory factory = new Factory("GlobalBroadCastLayout.java", GlobalBroadCastLayout.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.valdavel.framework.globalbroadcast.widget.GlobalBroadCastLayout",
                        "android.view.View", "v", "", "void"), 216);
    }

    public GlobalBroadCastLayout(Context context) {
        this(context, null);
    }

    public GlobalBroadCastLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so inflation happens on all construction paths.
     */
    public GlobalBroadCastLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_global_broadcast, this);
        rootLayout = (LinearLayout) findViewById(R.id.ll_global_root);   //头像昵称布局容器
        avatarView = (CircleImageView) findViewById(R.id.civ_global_avatar);  //头像
        receiverNameView = (TextView) findViewById(R.id.tv_global_receiver_name);  //接收方昵称
        senderNameView = (TextView) findViewById(R.id.tv_global_sender_name);  //赠送方昵称
        giftImageView = (ImageView) findViewById(R.id.iv_global_gift);  //礼物图标
        giftCountView = (TextView) findViewById(R.id.tv_global_giftSize);  //礼物个数
        ellipsisView = (TextView) findViewById(R.id.tv_global_ellipsis);  //昵称后面的省略号

        // Starts invisible; the slide's start callback makes it visible, so nothing shows before
        // show is called.
        ViewUtil.invisible(this);  //动画开始前先隐藏
        // Only the inner root layout takes clicks, not the outer banner.
        rootLayout.setOnClickListener(this);


    }

    /**
     * 展示数据model
     */
    public void bindBean(GlobalBean globalBean) {

        // A null bean is rejected before any view is touched.
        if (globalBean == null) {
            throw new IllegalArgumentException("globalBean 不能为空!");
        }

        // Images load only for non-empty URLs; otherwise any earlier image stays.
        if (avatarView != null && !TextUtils.isEmpty(globalBean.getHeadUrl())) {
            ImageLoader2.builder().withContext(getContext()).withUrl(globalBean.getHeadUrl()).withTarget(avatarView).build().display();
        }

        if (receiverNameView != null && !TextUtils.isEmpty(globalBean.getNickName())) {
            /**
             * 接收方用户昵称，超过四个字显示省略号
             */
            receiverNameView.setText(globalBean.getNickName());
            // Example: a five-character nickname shows the ellipsis view, while four characters or
            // fewer do not change it.
            if (globalBean.getNickName().length() > 4) {
                ViewUtil.show(ellipsisView);
            }
        } else {
            receiverNameView.setText("");
        }

        if (senderNameView != null) {
            String senderNickname;
            // A null or empty sender nickname becomes an empty string, clearing earlier text.
            senderNickname = !TextUtils.isEmpty(globalBean.getcNickName()) ? globalBean.getcNickName() : "";
            senderNameView.setText(senderNickname);
        }

        if (giftImageView != null && !TextUtils.isEmpty(globalBean.getGiftUrl())) {
            ImageLoader2.builder().withContext(getContext()).withUrl(globalBean.getGiftUrl()).withTarget(giftImageView).build().display();
        }

        if (giftCountView != null) {
            //引入自定义字体
            Typeface typeFace = Typeface.createFromAsset(ConfigFacade.getApplicationContext().getAssets(), "numberfont.ttf");
            giftCountView.setTypeface(typeFace);
            //礼物个数未赋值时显示1
            giftCountView.setText("x " + (globalBean.getGiftCount() > 0 ? globalBean.getGiftCount() : 1));
        }

        // Read by handleClick when the banner is tapped.
        userId = globalBean.getUserId();
    }

    /**
     * Builds the animators on the first call only; each call restarts the slide, whose end starts
     * the fade.
     */
    public void show() {
        if (!animationStarted) {
            createAnimators();
        }
        if (slideAnimator != null) {
            slideAnimator.start();
        }
    }

    private void createAnimators() {
        //平移动画
        slideAnimator = ObjectAnimator.ofFloat(rootLayout, "translationX", ScreenUtil.getScreenWidth(), 0);
        slideAnimator.setDuration(600);  //平移时长

        slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onStart();
                }
                ViewUtil.show(GlobalBroadCastLayout.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The fade is chained here, so onEnd normally comes from the fade listener; the
                // else branch covers a null fade animator.
                if (fadeAnimator != null) {
                    fadeAnimator.start();
                } else {
                    if (listener != null) {
                        listener.onEnd();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled slide skips the fade and reports the end at once, so the owner still
                // moves on.
                if (listener != null) {
                    listener.onEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Only rootLayout's alpha changes; the banner view itself stays visible after the fade.
        fadeAnimator = ObjectAnimator.ofFloat(rootLayout, "alpha", 1, 0);
        fadeAnimator.setDuration(300);
        fadeAnimator.setStartDelay(5000);  //停留时长，动画开始延迟5秒

        fadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The normal completion point that lets the owner show the next bean.
                if (listener != null) {
                    listener.onEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (listener != null) {
                    listener.onEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animationStarted = true;
    }

    //点击处理由防抖切面环绕执行
    @Override
    public void onClick(View v) {
        // Hands the aspect a closure holding this layout, the view and a fresh JoinPoint;
        // handleClick runs only if the aspect proceeds with that closure.
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            Object[] state = {this, v, joinPoint};
            aspect.aroundJoinPoint(new ClickActionClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow rethrows any checked throwable from the aspect unchanged, since onClick
            // cannot declare it.
            throw sneakyThrow(throwable);
        }
    }

    static final void handleClick(GlobalBroadCastLayout v,View vv,JoinPoint joinPoint){
        if (TextUtils.isEmpty(v.userId)) return;
        // Implicit intent by action only; the id travels in the check_user_id extra.
        Intent itntService = new Intent();
        itntService.setAction("secret.personcenter");
        Bundle bundle = new Bundle();
        bundle.putString("check_user_id", v.userId);
        itntService.putExtras(bundle);
        v.getContext().startActivity(itntService);
    }

    public void hide() {
        if (slideAnimator != null) {
            // The slide is ended first because its end callback starts the fade, which the next
            // step then ends as well.
            slideAnimator.end();
        }
        if (fadeAnimator != null) {
            fadeAnimator.end();
        }
    }

    public void setListener(LayoutCallback listener) {
        this.listener = listener;
    }

    /**
     * After this, start and end callbacks go nowhere.
     */
    public void releaseListener() {
        this.listener = null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
