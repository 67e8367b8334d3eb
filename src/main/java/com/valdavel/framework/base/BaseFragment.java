/*
 * Base for fragments that inflate their layout once and keep it across view re-creation.
 * onCreateView inflates and binds on first call, runs initViews and initData, and triggers
 * lazyLoad at most once, either there or from setUserVisibleHint once the fragment is visible.
 * onSaveInstanceState and onCreate together carry the hidden state across process recreation. Rx
 * disposables are registered under the fragment instance through DisposableManager and released in
 * onDestroyView.
 */
package com.valdavel.framework.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.valdavel.framework.disposable.DisposableManager;
import com.valdavel.framework.util.LogUtil;

import io.reactivex.disposables.Disposable;

/**
 * 所以Fragment的基类
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Once true, lazyLoad is never called again for this instance.
     */
    public boolean dataLoaded;
    /**
     * Kept after onDestroyView, so the next onCreateView returns the same view instead of
     * inflating again.
     */
    protected View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.error("baseFragmententerFragment=" + getClass().getSimpleName());
        // 恢复被系统回收前保存的显示/隐藏状态，避免Fragment重叠
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean("STATE_SAVE_IS_HIDDEN");
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When a cached view exists, it is only detached from its old parent and returned;
        // initViews and initData do not run again. Any exception is printed, and the method then
        // returns contentView, which may be null.
        try {
            if (contentView != null) {
                ViewGroup bp = (ViewGroup) contentView.getParent();
                if (bp != null) {
                    bp.removeView(contentView);
                }
            } else {
                // Inflating with a null parent means the layout root's own layout_ attributes are
                // not applied.
                contentView = inflater.inflate(getLayoutId(), null);
                ButterKnife.bind(this, contentView);
                ViewGroup bp = (ViewGroup) contentView.getParent();
                if (bp != null) {
                    bp.removeView(contentView);
                }
                initViews(savedInstanceState);
                initData();
                // For example, if the fragment is already visible on first creation, the data
                // loads here; if it is off screen, setUserVisibleHint loads it later.
                if (getUserVisibleHint() && !dataLoaded) {
                    lazyLoad();
                    dataLoaded = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.info("onCreateView");
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposables registered under this fragment are released when the view goes, not when the
        // fragment is destroyed.
        unregisterEvents();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (contentView == null) {
            return;
        }
        if (this.getUserVisibleHint() && !dataLoaded) {
            lazyLoad();
            dataLoaded = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden());
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Stored under this fragment instance and disposed by unregisterEvents.
     */
    public void addDisposable(Disposable disposable) {
        DisposableManager.addDisposable(this, disposable);
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(@Nullable Bundle savedInstanceState);

    protected abstract void initData();

    /**
     * Empty by default. Override it to load data the first time the fragment becomes visible with
     * a view.
     */
    protected void lazyLoad() {

    }

    public void unregisterEvents() {
        DisposableManager.dispose(this);
    }

    /**
     * Returns null when the fragment is detached or its host is not a BaseActivity.
     */
    public BaseActivity getBaseActivity() {
        if (getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            return activity;
        }
        return null;
    }

}
