/*
 * Shows the chat contact list. Friends come from ChatSvgaSync.syncFriends, are converted by
 * CNPinyinConverter and are handed to FriendAdapter in a vertical RecyclerView; when a fetch
 * yields no friends, an empty layout is shown instead. initViews uses both bound views, so they
 * must be bound before it runs; it starts the first load and subscribes to two Rx2Bus events. A
 * FriendApplyEvent of type 1 triggers a full reload, while a PermissionChangeEvent patches the
 * level of matching friends in place. Both subscriptions live in mDisposables until onDestroy.
 */
package com.valdavel.secretarea.chat.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valdavel.framework.base.BaseFragment;
import com.valdavel.framework.callback.ResultCallback;
import com.valdavel.framework.dao.dbBeans.FriendBean;
import com.valdavel.framework.event.PermissionChangeEvent;
import com.valdavel.framework.eventbus.Rx2Bus;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.chat.ChatSvgaSync;
import com.valdavel.secretarea.chat.cn.CNPinyin;
import com.valdavel.secretarea.chat.cn.CNPinyinConverter;
import com.valdavel.secretarea.chat.friends.FriendAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.rong.event.FriendApplyEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * ===============================================
 * 描    述：聊天-联系人界面
 * ===============================================
 */

public class ChatFriendsFragment extends BaseFragment {

    @BindView(R.id.rv_content)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_empty_layout)
    LinearLayout mLlEmptyContent;
    private FriendAdapter friendAdapter;
    /**
     * Holds the rows from the last non-empty load. It starts empty, is replaced rather than
     * cleared on each non-empty load, and is the list onPermissionChanged searches.
     */
    private List<CNPinyin<FriendBean>> friendList = new ArrayList<>();
    /**
     * Collects both Rx2Bus subscriptions so onDestroy can dispose them together.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_conversion_friends;
    }

    @Override
    protected void initData() {
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The adapter starts on the empty friendList; real rows arrive later through replaceItems.
        friendAdapter = new FriendAdapter(getActivity(), R.layout.item_chat_friend_list, friendList);
        mRecyclerView.setAdapter(friendAdapter);
        // The first load replaces rows with replaceItems, as reloadFriends does.
        ChatSvgaSync.syncFriends(new ResultCallback() {
            @Override
            public void OnSuccess(Object o) {
                // The result is cast unchecked, and friends must be non-null because its size is
                // read first.
                onFriendsLoaded((List<FriendBean>) o);
            }

            public void onFriendsLoaded(List<FriendBean> friends) {
                // With zero friends only the visibility changes: friendList and the adapter keep
                // whatever they held before, now hidden.
                if (0 == friends.size()) {
                    showEmptyState(false);
                } else {
                    showEmptyState(true);
                    friendList = CNPinyinConverter.toPinyinList(friends);
                    friendAdapter.replaceItems(friendList);
                }
            }
        });

        // Both events are handled on the main thread because their handlers touch views and the
        // adapter. The returned subscriptions are kept and cleared when the fragment is destroyed.
        mDisposables.add(Rx2Bus.getInstance().toObservable(FriendApplyEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            onFriendApply(event);
        }));

        mDisposables.add(Rx2Bus.getInstance().toObservable(PermissionChangeEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            onPermissionChanged(event);
        }));
    }

    @Override
    public void onDestroy() {
        // Clearing disposes both subscriptions before teardown, so later bus events no longer
        // reach handlers that touch this fragment's views and adapter.
        mDisposables.clear();
        super.onDestroy();
    }

    private void onFriendApply(FriendApplyEvent event) throws Exception {
        // Only type 1 triggers a reload; any other type is ignored.
        if (event.getType() == 1) {
            reloadFriends();
        }
    }

    private void onPermissionChanged(PermissionChangeEvent event) throws Exception {
        // Every friend whose id equals the event's user id and whose level differs gets the new
        // level, and the adapter is refreshed once per such change. An event with no match changes
        // nothing.
        for (CNPinyin<FriendBean> t : friendList) {
            if (event.getHavePermissionVo().getUserId().equals(t.getItem().getFriendId())) {
                if (t.getItem().getLevel() != event.getHavePermissionVo().getLevel()) {
                    t.getItem().setLevel(event.getHavePermissionVo().getLevel());
                    friendAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * isOpen true means there are rows, so the list is shown and the empty layout is gone; false
     * does the reverse.
     */
    private void showEmptyState(boolean isOpen) {
        if (!isOpen) {
            mLlEmptyContent.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mLlEmptyContent.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the friends again with the same handling as the first load in initViews. It is
     * public, so code holding the fragment can also request a refresh.
     */
    public void reloadFriends() {
        ChatSvgaSync.syncFriends(new ResultCallback() {
            @Override
            public void OnSuccess(Object o) {
                onFriendsLoaded((List<FriendBean>) o);
            }

            public void onFriendsLoaded(List<FriendBean> friends) {
                if (0 == friends.size()) {
                    showEmptyState(false);
                } else {
                    showEmptyState(true);
                    friendList = CNPinyinConverter.toPinyinList(friends);
                    friendAdapter.replaceItems(friendList);
                }
            }
        });
    }


}
