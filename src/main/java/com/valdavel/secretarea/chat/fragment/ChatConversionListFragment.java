/*
 * Shows the private conversation list inside a pull-to-refresh layout and fetches online status
 * for its conversations in pages of 50 target ids. A page loads on the first list load, on
 * refresh, and when scrolling passes each 50-item boundary. Only one status request runs at a
 * time: later id strings queue in pendingTargetIds, and each reply or failure starts the next.
 * Replies write each status into a conversation held in conversationMap.
 */
package com.valdavel.secretarea.chat.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.widget.AbsListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.valdavel.framework.base.BaseFragment;
import com.valdavel.framework.callback.ResultCallback;
import com.valdavel.framework.config.ConfigKeys;
import com.valdavel.framework.dao.ConfigDao;
import com.valdavel.framework.event.RemoveSessionEvent;
import com.valdavel.framework.eventbus.Rx2Bus;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.UserInfoLoader;
import com.valdavel.secretarea.utils.StringUtils;
import com.valdavel.secretarea.widget.RecommendFriendLayout;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatConversionListFragment extends BaseFragment {
    /**
     * Static, so it is shared by every instance and outlives the fragment. Pull-to-refresh and
     * initData reset it to 1.
     */
    private static int pageIndex = 1;
    @BindView(R.id.srfl_refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    private ConversationListFragment conversationListFragment;
    /**
     * Maps a target id to the conversation whose state a reply updates. Entries accumulate across
     * pages and are never removed here.
     */
    private Map<String, UIConversation> conversationMap = new HashMap<>();
    private RecommendFriendLayout recommendFriendLayout;
    /**
     * Set from sending a status request until its reply or failure; while it is set, new requests
     * queue instead of sending.
     */
    private boolean requestInFlight;
    /**
     * Each entry is a full request string, replayed later through loadOnlineStatus as its
     * targetId, one per finished request.
     */
    private List<String> pendingTargetIds = new ArrayList<>();
    private Disposable removeSessionDisposable;
    //聊天列表是否正在刷新
    private boolean refreshing;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_conversion_chat;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // The child list fragment must be declared in this layout; its uri asks for private
        // conversations.
        conversationListFragment = (ConversationListFragment) getChildFragmentManager().findFragmentById(R.id.conversationlist);
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName + "/conversation?type=private");
        conversationListFragment.setUri(uri);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        // pageIndex is reset before the finish-load listener is attached, so the first load
        // fetches page 1.
        pageIndex = 1;
        initRefreshLayout();
        conversationListFragment.setOnFinishLoadConversationListListener(this::reloadConversations);
        if (!ConfigDao.getInstance().getByKey(ConfigKeys.releaseAuthKey).getBoolean()) {
            //该配置未开启时，显示推荐好友
            recommendFriendLayout = new RecommendFriendLayout(getContext());
            conversationListFragment.addFooterView(recommendFriendLayout);
            recommendFriendLayout.refresh();
        }
        conversationListFragment.mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //pageIndex*50标识已经加载的数据源数目，大于这个数目的时候明白要开始加载下一页了
                int pageSize = 50;
                // Example: pageIndex 1 with first visible 45 and 8 visible gives 53 > 50; with 120
                // items the next page, ids 50 to 99, loads. A later scroll must pass 100 to load
                // again.
                if (firstVisibleItem + visibleItemCount > pageIndex * pageSize && totalItemCount > firstVisibleItem + visibleItemCount) {
                    pageIndex++;
                    loadOnlineStatus(null);
                }
            }
        });

        // Strings from the list-add listener go in as targetId and take the single-id branch.
        conversationListFragment.setListAddListener(this::loadOnlineStatus);
        removeSessionDisposable = Rx2Bus.getInstance().toObservable(RemoveSessionEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onRemoveSession);
    }

    @Override
    public void onDestroy() {
        if (removeSessionDisposable != null) {
            removeSessionDisposable.dispose();
            removeSessionDisposable = null;
        }
        super.onDestroy();
    }

    private void reloadConversations() {
        loadOnlineStatus(null); // 加载一页数据，以后靠滚动触发加载
    }

    private void onRemoveSession(RemoveSessionEvent event) throws Exception {
        // Ids are compared exactly, and only the first match is removed.
        for (UIConversation bean : conversationListFragment.getCurrentConversionList()) {
            if (bean.getConversationTargetId().equals(event.getRemoveUserId())) {
                conversationListFragment.getCurrentConversionList().remove(bean);
                conversationListFragment.refresh();
                // The list was just changed, so the loop stops here.
                break;
            }

        }
    }

    public void refreshRecommendLayout() {
        if (recommendFriendLayout != null) {
            recommendFriendLayout.refresh();
        }
    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.c(true);
        mRefreshLayout.setOnRefreshListener(this::onRefresh);

    }

    /**
     * Setting refreshing lets finishRefreshing stop the spinner only for a refresh the user
     * started.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        refreshing = true;
        pageIndex = 1;
        loadOnlineStatus(null);
    }

    private void loadOnlineStatus(String targetId) {
        List<UIConversation> currentConversionList = conversationListFragment.getCurrentConversionList();
        // An empty list has nothing to query, so the spinner stops at once.
        if (currentConversionList.size() == 0) {
            finishRefreshing();
            return;
        }
        StringBuilder builder = new StringBuilder();
        //说明是单个刷新
        if (!StringUtils.isEmpty(targetId)) {
            builder.append(targetId);
            for (UIConversation conversation : conversationListFragment.getCurrentConversionList()) {
                if (targetId.equals(conversation.getConversationTargetId())) {
                    conversationMap.put(targetId, conversation);
                    break;
                }
            }
        } else {
            int pageSize = 50;
            // Example: pageIndex 2 with 70 conversations gives startIndex 50 and ids 50 to 69,
            // with no comma after index 69 since it is last. A page that ends before the list
            // does, like 0 to 49 of 120, ends with a comma that split drops later.
            int startIndex = (pageIndex - 1) * pageSize;
            for (int i = startIndex; i < currentConversionList.size() && i < pageIndex * pageSize; i++) {
                conversationMap.put(currentConversionList.get(i).getConversationTargetId(), currentConversionList.get(i));
                builder.append(currentConversionList.get(i).getConversationTargetId());
                if (i != currentConversionList.size() - 1) {
                    builder.append(",");
                }
            }
        }
        final String requestIds = builder.toString();
        // An empty id string is dropped only when nothing is in flight; otherwise it is queued
        // like any other.
        if (StringUtils.isEmpty(requestIds) && !requestInFlight) {
            return;
        }
        if (requestInFlight) {
            pendingTargetIds.add(requestIds);
            return;
        }
        requestInFlight = true;
        StringBuilder localBuilder = new StringBuilder(requestIds);
        // requestIds is captured so the reply can pair each returned status with its id by
        // position.
        UserInfoLoader.fetchUserString(localBuilder.toString(), new ResultCallback() {
            @Override
            public void OnSuccess(Object o) {
                handleOnlineStatus((String) o);
            }

            public void handleOnlineStatus(String jsonString) {
                JSONObject jsonObject = JSONObject.parseObject(jsonString);
                // Every reply ends the request in flight, with or without statuses.
                requestInFlight = false;
                // Example: requestIds "a,b" with onlineStatus "1,0" sets a's state to 1 and b's to
                // 0. Ids missing from conversationMap are skipped.
                if (jsonObject.containsKey("onlineStatus")) {
                    String onlineStatusStr = jsonObject.getString("onlineStatus");
                    String[] onlineStatus = onlineStatusStr.split(",");
                    String[] targetIds = requestIds.split(",");

                    for (int i = 0; i < targetIds.length; i++) {
                        if (conversationMap.get(targetIds[i]) != null) {
                            conversationMap.get(targetIds[i]).setState(Integer.parseInt(onlineStatus[i]));
                        }
                    }
                }
                // A queued request starts before the list would refresh; the list refreshes only
                // once the queue is empty.
                if (pendingTargetIds.size() > 0) {
                    loadOnlineStatus(pendingTargetIds.get(0));
                    pendingTargetIds.remove(0);
                } else {
                    conversationListFragment.refresh();
                }
                finishRefreshing();
            }

            @Override
            public void OnFail(String msg) {
                // A failure clears the flag and drains the queue as a reply does, but leaves
                // statuses and the list unchanged.
                requestInFlight = false;
                if (pendingTargetIds.size() > 0) {
                    loadOnlineStatus(pendingTargetIds.get(0));
                    pendingTargetIds.remove(0);
                }
                finishRefreshing();
            }
        });
    }

    private void finishRefreshing() {
        // Background loads leave refreshing false, so they never touch the refresh layout.
        if (refreshing) {
            mRefreshLayout.finishRefresh();
            refreshing = false;
        }
    }
}
