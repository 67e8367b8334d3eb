/*
 * Shows a paged list of friend essays from EssayApi.friendIndex in a RecyclerView inside a
 * SmartRefreshLayout. Pull-to-refresh and load-more both go through loadEssays, whose observer
 * hands each result to onEssayListLoaded on the main thread. onEssayListLoaded clears the matching
 * busy flag, ends the layout's animation, and then replaces or appends rows. Tapping a row opens a
 * popup whose report action calls forbidEssay and, once the server answers, removes that row by
 * id. The first load waits until the fragment is visible and the user is logged in.
 */
package com.valdavel.secretarea.friend.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valdavel.framework.base.BaseFragment;
import com.valdavel.framework.config.DeviceInfo;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.util.CollectionUtils;
import com.valdavel.framework.util.ScreenUtil;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.api.EssayApi;
import com.valdavel.secretarea.bean.EssayListBean;
import com.valdavel.secretarea.bean.EssayListBean.Essay;
import com.valdavel.secretarea.comment.activity.PreviewImageActivity;
import com.valdavel.secretarea.comment.activity.PreviewVideoActivity;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.friend.adapter.FriendDynamicAdapter;
import com.valdavel.secretarea.friend.essay.EssayActionListener;
import com.valdavel.secretarea.friend.popwindow.ShieldCallback;
import com.valdavel.secretarea.friend.popwindow.ShieldPopWindow;
import com.valdavel.secretarea.mine.activity.PersonCenterActivity;
import com.valdavel.secretarea.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FriendDynamicFragment extends BaseFragment {

    /**
     * Set by FriendDynamicFragment_ViewBinding; these four view fields are null before binding and
     * again after unbind.
     */
    @BindView(R.id.srfl_refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_dynamic_list)
    RecyclerView mRvDynamicList;
    @BindView(R.id.ll_empty_view)
    LinearLayout mLlEmptyView;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    /**
     * Created in initData and null before it, which is why onDeleted and loadMore check it.
     */
    private FriendDynamicAdapter adapter;
    /**
     * Holds the popup from showing until a report tap, whose callback dismisses it and clears this
     * field.
     */
    private ShieldPopWindow shieldPopWindow;

    public static FriendDynamicFragment newInstance() {
        return new FriendDynamicFragment();
    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friend_dynamic_list;
    }

    @Override
    protected void initData() {
        initRefreshLayout();
        mRvDynamicList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new FriendDynamicAdapter(getContext());
        mRvDynamicList.setAdapter(adapter);
        // Turns off the change animation so rows updated in place redraw without the default
        // cross-fade.
        mRvDynamicList.getItemAnimator().setChangeDuration(0L);
        adapter.setListener(new EssayActionListener() {
            @Override
            public void onEssayItemClick(View view, final Essay essay, final int position) {
                // A row tap opens the report popup anchored to the tapped view.
                showShieldPopWindow(view, essay, position);
            }

            @Override
            public void onEssayLike(Essay essay) {
                // A media type equal to IntentKeys.tabTwo opens the video preview with the cover
                // image and its size; any other type opens the image preview.
                if (essay.getMediaType() == IntentKeys.tabTwo) {
                    PreviewVideoActivity.startVideoPreViewActivity(getContext(), essay.getVideo(), essay.getImage(),
                            essay.getImageWidth(), essay.getImageHeight(), true);
                } else {
                    PreviewImageActivity.startPreviewImageActivity(getContext(), essay.getImage());
                }
            }

            @Override
            public void onEssayDelete(Essay essay) {
                 // With no essay or an empty user id nothing opens.
                 if (essay == null || StringUtils.isEmpty(essay.getUserId())) {
                     return;
                 }
                PersonCenterActivity.startPersonCenterActivity(getContext(), essay.getUserId(), 0);

            }
        });

        mTvEmpty.setText("暂无数据");
    }

    /**
     * Each call builds a new popup, and show only configures it. The showAsDropDown call below is
     * what puts it on screen, 45 dp left of the anchor and 30 px up over its bottom edge.
     */
    private void showShieldPopWindow(View view, final Essay essay, final int position) {
        shieldPopWindow = ShieldPopWindow.show(getActivity(), new ShieldCallback() {
            @Override
            public void onReport() {
                // The request is sent first, then the popup is dismissed and the field cleared, so
                // a later tap starts with a fresh window.
                deleteEssay(essay.getId(), position);
                shieldPopWindow.dismiss();
                shieldPopWindow = null;
            }
        });

        shieldPopWindow.showAsDropDown(view, -ScreenUtil.dpToPx(45), -30);
    }

    /**
     * Rows change only in onSuccess, so a failed call leaves the list as it is.
     */
    private void deleteEssay(long essayId, final int position) {
        ServiceFactory.getInstance().getService(EssayApi.class)
                .forbidEssay(essayId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver(getActivity()) {

                    @Override
                    public void onSuccess(Object o) {
                        onDeleted((String) o);
                    }

                    public void onDeleted(String s) {
                        if(adapter != null) {
                            // Removes the row whose essay id matches, looked up only after the
                            // server call succeeds.
                            for (int i = 0; i < adapter.getEssays().size(); i++) {
                                Essay item = adapter.getEssays().get(i);
                                if (item != null && item.getId() == essayId) {
                                    adapter.removeItem(i);
                                    // Stopping at the first match removes one row even if an id
                                    // repeats. If no row has the id, for example after a refresh
                                    // dropped it, nothing is removed.
                                    break;
                                }
                            }
                        }
                    }

                });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is cleared before the request, so a failed first load is not retried by later
        // visibility changes; pull-to-refresh still works. While logged out the flag stays set,
        // and a later visible hint tries again.
        if (getUserVisibleHint() && firstLoadPending && DeviceInfo.isLoggedIn()) {
            firstLoadPending = false;
            refreshList();
        }
    }

    /**
     * start and limit are passed to friendIndex unchanged. refresh chooses which flag and
     * animation are finished, and whether rows are replaced or appended.
     */
    public void loadEssays(long start, int limit, boolean refresh) {
        ServiceFactory.getInstance().getService(EssayApi.class)
                .friendIndex(start, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver(getBaseActivity()) {

                    @Override
                    public void onSuccess(Object o) {
                        handleEssayList((EssayListBean) o);
                    }

                    public void handleEssayList(EssayListBean essayListBean) {
                        onEssayListLoaded(essayListBean, refresh, true);
                    }

                    @Override
                    public void onFault(NetException netException) {
                        super.onFault(netException);
                        // After the observer's own fault handling, failure is reported with bToast
                        // false, so no rows change and no toast shows.
                        onEssayListLoaded(null, refresh, false);
                    }


                });
    }

    /**
     * Always clears the flag for this load kind, so the next pull can start again. A failed
     * refresh shows the empty view only if no items are shown.
     */
    private void onEssayListLoaded(EssayListBean essayListBean, boolean refresh, boolean bToast) {
        if (refresh) {
            refreshing = false;
            mRefreshLayout.finishRefresh();
            // A successful refresh that returns no essays shows the empty view whatever rows were
            // on screen, because bToast is true.
            showEmptyView((essayListBean == null || CollectionUtils.isEmpty(essayListBean.getEssayList()))
                    && (bToast || CollectionUtils.isEmpty(adapter.getEssays())));
        } else {
            loadingMore = false;
            mRefreshLayout.finishLoadMore();
        }
        // bToast is true only on the success path, so rows and toasts change only after a server
        // answer.
        if (bToast) {
            if (essayListBean != null && CollectionUtils.isNotEmpty(essayListBean.getEssayList())) {
                if (refresh) {
                    adapter.replaceEssays(essayListBean.getEssayList());
                } else {
                    adapter.appendEssays(essayListBean.getEssayList());
                }
            } else if (refresh && essayListBean != null && CollectionUtils.isEmpty(essayListBean.getEssayList())) {
                ToastUtil.showLongToastDefault("已经是最新了！");
            } else if (!refresh) {
                ToastUtil.showLongToastDefault("已经到底了！");
            }
        } 
    }
    
    private void initRefreshLayout() {
        mRefreshLayout.setEnableLoadMore(true);
        // Each gesture is guarded by its own flag, so repeating a gesture while that kind of
        // request runs does nothing. The flag is cleared in onEssayListLoaded or in loadMore's
        // early exits.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!loadingMore) {
                    loadingMore = true;
                    loadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (!refreshing) {
                    refreshing = true;
                    refreshList();
                }
            }
        });
    }

    private void showEmptyView(boolean show) {
        ViewUtil.setVisibleFlag(mLlEmptyView, show);
        ViewUtil.setVisibleFlag(mRvDynamicList, !show);
    }

    /**
     * Busy flags set by the gesture listener and cleared when the load ends. firstLoadPending
     * stays true until the first visible, logged-in load starts.
     */
    private boolean loadingMore = false;
    private boolean refreshing = false;
    private boolean firstLoadPending = true;

    private void refreshList() {
        // Refresh passes -1 for both start and limit; loadMore instead passes the last essay's id
        // and the row count.
        loadEssays(-1, -1, true);
    }

    private void loadMore() {
        // With no adapter or no rows there is nothing to page after. The flag is cleared and
        // load-more finished here, since no request will reach onEssayListLoaded.
        if (adapter == null || !CollectionUtils.isNotEmpty(adapter.getEssays())) {
            loadingMore = false;
            mRefreshLayout.finishLoadMore();
            return;
        }
        // Example: with 20 rows whose last id is 9001, the call is loadEssays(9001, 20, false);
        // the row count, not a fixed page size, is sent as limit.
        Essay lastEssay = (Essay) adapter.getEssays().get(adapter.getEssays().size() - 1);
        if (lastEssay != null) {
            loadEssays(lastEssay.getId(), adapter.getEssays().size(), false);
        } else {
            loadingMore = false;
            mRefreshLayout.finishLoadMore();
        }
    }



    @Override
    public void onPause() {
        super.onPause();
    }

    public void scrollToTop() {
        // The null check covers calls before binding or after unbind. A hidden list, as when the
        // empty view shows, is not scrolled.
        if (mRvDynamicList != null && mRvDynamicList.getVisibility() == View.VISIBLE) {
            mRvDynamicList.scrollToPosition(0);
        }
    }
}
