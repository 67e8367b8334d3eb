/*
 * Shows recommended friends in a horizontal list inflated from layout_recommend. Construction
 * reads the showTopLine attribute, inflates the views and wires an adapter whose item clicks open
 * the person-center screen for that user. Nothing is fetched at construction; refresh() requests
 * recommendations for the current device user on the IO scheduler and handles the result on the
 * main thread. An empty result hides the whole layout, and a non-empty one shows it and hands the
 * list to the adapter.
 */
package com.valdavel.secretarea.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.framework.config.DeviceInfo;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.util.CollectionUtils;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.secretarea.R.styleable;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.api.MediaApi;
import com.valdavel.secretarea.bean.RecommendFriendBean;
import com.valdavel.secretarea.mine.activity.PersonCenterActivity;
import com.valdavel.secretarea.utils.StringUtils;
import com.valdavel.secretarea.widget.adapter.RecommendFriendAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class RecommendFriendLayout extends LinearLayout {
    private boolean showTopLine;

    private RecyclerView recyclerView;

    private RecommendFriendAdapter adapter;

    private View topLine;

    public RecommendFriendLayout(Context context) {
        this(context, null);
    }

    public RecommendFriendLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendFriendLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typeArray = context.obtainStyledAttributes(attrs, styleable.recommendFriendStyle);
        // Index 0 is the first attribute of the recommendFriendStyle styleable; the top line stays
        // visible unless that attribute is set to false.
        showTopLine = typeArray.getBoolean(0, true);
        // The TypedArray is recycled once read, and initView runs only after showTopLine is set
        // because it decides the line's visibility.
        typeArray.recycle();
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_recommend, this);
        topLine = findViewById(R.id.view_top_line);
        recyclerView = findViewById(R.id.rv_recommend);

        // If the inflated layout has no view_top_line, this step is skipped rather than
        // dereferencing null.
        if (!showTopLine && topLine != null) {
            topLine.setVisibility(GONE);
        }

        // Without an rv_recommend view no adapter is created, which makes refresh() do nothing.
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            adapter = new RecommendFriendAdapter(getContext());
            recyclerView.setAdapter(adapter);
            adapter.setListener(new RecommendFriendClickListener() {
                @Override
                public void onFriendClick(RecommendFriendBean bean) {
                    // A null bean or an empty user id shows a long error toast asking the user to
                    // retry later, instead of opening the profile.
                    if (bean != null && !StringUtils.isEmpty(bean.getUserId())) {
                        PersonCenterActivity.startPersonCenterActivity(getContext(), bean.getUserId(), 0);
                    } else {
                        ToastUtil.showLongToastDefault("数据错误，请稍后重试!");
                    }
                }
            });
        }
    }

    public void refresh() {
        // The adapter check keeps showRecommendList from running against a null adapter.
        if (adapter != null) {
            loadRecommendFriends();
        }
    }

    private void loadRecommendFriends() {

        // The request runs on the IO scheduler and results are delivered on the main thread, where
        // visibility and adapter items may be changed.
        ServiceFactory.getInstance().getService(MediaApi.class).getRecommendFriends(DeviceInfo.getUserId()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver() {
                    @Override
                    public void onSuccess(Object entity) {
                        // The observer hands over an untyped entity, cast here to the friend list.
                        showRecommendList((List<RecommendFriendBean>) entity);
                    }

                    public void showRecommendList(List<RecommendFriendBean> list) {
                        // A null or empty list hides the layout and leaves the adapter's earlier
                        // items in place.
                        if (CollectionUtils.isEmpty(list)) {
                            setVisible(View.GONE);
                            return;
                        }
                        if (list.size() > 0) {
                            // Showing again here lets a layout hidden by an earlier empty result
                            // reappear once data arrives.
                            setVisibility(View.VISIBLE);
                            adapter.setItems(list);
                        }
                    }
                });
    }

    /**
     * Calls setVisibility only when the value actually changes, so repeated empty results do not
     * set GONE again.
     */
    private void setVisible(int dataState) {
        if (getVisibility() != dataState) {
            setVisibility(dataState);
        }
    }
}
