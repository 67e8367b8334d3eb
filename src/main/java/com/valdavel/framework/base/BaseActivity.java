/*
 * Sets up every screen that extends this activity and gives them shared helpers. onCreate restarts
 * the app from its splash action when the system restores the activity from saved state, then runs
 * the subclass's setContentView, may overlay an animation container, binds views, registers the
 * activity with ActivityStack and finally calls init. onStart and onStop keep the visible flag and
 * fire the optional stop listener, and onDestroy releases disposables and unregisters the
 * activity. Network errors either show a delayed error HUD or, for a fixed set of codes, log the
 * user out and open the login action.
 */
package com.valdavel.framework.base;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.valdavel.framework.ActivityStack;
import com.valdavel.framework.config.ConfigFacade;
import com.valdavel.framework.disposable.DisposableManager;
import com.valdavel.framework.event.UnLoginEvent;
import com.valdavel.framework.eventbus.Rx2Bus;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.svprogresshud.SVProgressHUD;
import com.valdavel.framework.util.HandlerUtils;
import com.valdavel.framework.util.StatusBarUtils;

/**
 * 基类activity
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The single stop listener. It is called from onStop, and a later setListener call replaces
     * it.
     */
    BaseActivity.StopListener listener;
    /**
     * True from onStart until onStop, so it reports whether the activity is currently started.
     */
    public boolean visible;
    /**
     * Created only when supportGiftAnim returns true; otherwise it stays null.
     */
    protected LinearLayout mLlAnimContainer;
    /**
     * Created on first use by getSvProgressHud, so read it through that getter.
     */
    private SVProgressHUD mSvProgressHud;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity任务栈被销毁时重置App
        if (savedInstanceState != null) {
            // The intent carries only an action, and NEW_TASK with CLEAR_TASK clears the existing
            // task. onCreate still carries on past this block.
            Intent intent = new Intent();
            intent.setAction("secret.splash");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        setContentView();
        if (supportGiftAnim()) {
            ViewGroup rootView = getWindow().getDecorView().findViewById(android.R.id.content);
            mLlAnimContainer = new LinearLayout(this);
            mLlAnimContainer.setOrientation(LinearLayout.VERTICAL);
            // The container wraps its content's width, and its height and bottom margin come from
            // a.a(276) and a.a(200).
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, com.scwang.smartrefresh.layout.c.a.a(276));
            layoutParams.bottomMargin = com.scwang.smartrefresh.layout.c.a.a(200);
            layoutParams.gravity = Gravity.BOTTOM;
            mLlAnimContainer.setLayoutParams(layoutParams);
            // The container is added after setContentView, so it is the last child of the content
            // root and is drawn above the page.
            rootView.addView(mLlAnimContainer);
            if (mLlAnimContainer.getLayoutTransition() != null) {
                mLlAnimContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
            }
        }
        StatusBarUtils.setStatusBar(this);
        // Binding has to follow setContentView, or the annotated views cannot be found.
        ButterKnife.bind(this);
        ActivityStack.pushActivity(this);
        init();
    }

    /**
     * Implementations must inflate the layout here, because onCreate binds views straight after
     * this call.
     */
    public abstract void setContentView();


    /**
     * Runs at the very end of onCreate, after views are bound and the activity is on
     * ActivityStack.
     */
    public abstract void init();

    /**
     * Hook that subclasses override to get the bottom-aligned vertical animation container.
     */
    public boolean supportGiftAnim() {
        return false;
    }


    @Override
    protected void onStop() {
        // The listener runs before visible is cleared, so it still sees visible as true.
        super.onStop();
        if (listener != null) {
            listener.doWhenStop();
        }
        visible = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        visible = true;
    }

    @Override
    protected void onDestroy() {
        // Removes the activity from ActivityStack so the stack does not keep destroyed screens.
        super.onDestroy();
        // Disposables are keyed by the activity instance, not by the class.
        DisposableManager.dispose(this);
        ActivityStack.popActivity(this);

    }

    /**
     * Any HUD already on screen is dismissed first. For example, code "1006" clears the login user
     * id, posts UnLoginEvent and opens the login action, while a null or empty code shows
     * e.getErrorMsg() as an error after 500 ms.
     */
    public void dealErrorMsg(final NetException e) {
        if (getSvProgressHud().isShowing()) {
            getSvProgressHud().dismiss();
        }
        if (!needLogin(e.getCode())) {
            // The error is shown 500 ms later, after the dismiss above, rather than at once.
            HandlerUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getSvProgressHud().showErrorWithStatus(e.getErrorMsg());
                }
            }, 500);
        } else {
            // The stored user id is cleared before the logout event is posted, so subscribers see
            // the logged-out state.
            ConfigFacade.getConfig().setLoginUserId((String) null);
            Rx2Bus.getInstance().post(new UnLoginEvent());
            Intent intent = new Intent();
            intent.setAction("secret.login");
            startActivity(intent);
        }
    }

    /**
     * Uses the same dismiss-then-delay pattern as dealErrorMsg and shows the message 500 ms later.
     */
    public void showSuccessDialog(final String message) {
        if (getSvProgressHud().isShowing()) {
            getSvProgressHud().dismiss();
        }
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                getSvProgressHud().showSuccessWithStatus(message);
            }
        }, 500);
    }

    /**
     * A null or empty code returns false. Otherwise the result is true only on an exact string
     * match with one of the six listed codes, so " 1002" with a space returns false.
     */
    public boolean needLogin(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        if (code.equals("1002")
                || code.equals("1006")
                || code.equals("1008")
                || code.equals("1013")
                || code.equals("1014")
                || code.equals("1018")) {
            return true;
        }

        return false;
    }

    /**
     * Does nothing below API 21. On API 21 and up, content is laid out behind a transparent status
     * bar. API 23 and up also adds the light-status-bar flag.
     */
    public void setContentTranslucent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (Build.VERSION.SDK_INT >= 23)
                option |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public void setListener(StopListener listener) {
        this.listener = listener;
    }

    public StopListener getListener() {
        return listener;
    }

    /**
     * One HUD per activity, built with this activity on first call and reused afterwards.
     */
    public SVProgressHUD getSvProgressHud() {
        if (mSvProgressHud == null) {
            mSvProgressHud = new SVProgressHUD(this);
        }
        return mSvProgressHud;
    }

    /**
     * Callback for work that must happen each time the host activity stops.
     */
    public interface StopListener {
        void doWhenStop();
    }
}
