/*
 * Shows one album's media in a two-column grid with pull-to-refresh and paged loading. init reads
 * the type and album fields from the intent and loads the first page; type picks the photo or
 * video endpoint, and both answers go through showMediaList, which clears the in-flight flag and
 * updates the adapter, count and title. Delete events from the bus remove a grid item at once and
 * mark the page for a full reload on the next onResume. finish reports any deletion with a
 * GalleryUpdateEvent.
 */
package com.valdavel.secretarea.gallery.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.eventbus.Rx2Bus;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.util.CollectionUtils;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.api.MediaApi;
import com.valdavel.secretarea.bean.GalleryMediabean;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.event.DeleteMediaNotifyEvent;
import com.valdavel.secretarea.event.GalleryUpdateEvent;
import com.valdavel.secretarea.gallery.adapter.GalleryListAdapter;
import com.valdavel.secretarea.gallery.listener.GalleryItemClickListener;
import com.valdavel.secretarea.widget.CommonTitleLayout;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class GalleryListActivity extends BaseActivity {

    @BindView(R.id.ctl_title)
    CommonTitleLayout mCtlTitle;
    @BindView(R.id.srfl_refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_gallery_list)
    RecyclerView mRvGalleryList;
    @BindView(R.id.ll_empty_view)
    LinearLayout mLlEmptyView;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;


    private GalleryListAdapter adapter;
    /**
     * Album total as reported in the first item of each loaded page, lowered by one per delete
     * event; the title shows it unless it is zero.
     */
    private int count;
    private int type;
    private String albumId;
    /**
     * Keep a second load-more or refresh from starting while one is running; showMediaList clears
     * the matching flag on success and on failure alike.
     */
    private boolean loadingMore = false, refreshing = false;
    private String albumName;
    private String albumCover;
    //媒体数据是否被删除
    private boolean dataChanged = false;
    /**
     * Set by a delete event so that onResume reloads the first page and the list matches the
     * server again after the local removal.
     */
    private boolean needRefresh = false;
    private Disposable deleteDisposable;


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_gallery_list);
    }

    @Override
    public void init() {
        // Without extras the fields keep their Java defaults (type 0, strings null); with extras,
        // a missing type falls back to IntentKeys.emptyCount.
        if (null != getIntent() && null != getIntent().getExtras()) {
            Bundle bundle = getIntent().getExtras();
            albumId = bundle.getString(IntentKeys.idKey);
            type = bundle.getInt(IntentKeys.typeKey, IntentKeys.emptyCount);
            albumName = bundle.getString(IntentKeys.nicknameKey);
            albumCover = bundle.getString(IntentKeys.headerUrlKey);
        }
        initViews();
        subscribeDeleteEvent();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only after a delete event, then clears the flag so later resumes do not reload
        // again.
        if (needRefresh) {
            reloadMedia();
            needRefresh = false;
        }
    }

    private void initViews() {
        updateTitle();
        setupRefreshLayout();
        setupRecyclerView();
        reloadMedia();
        mTvEmpty.setText("暂无数据");
    }

    private void updateTitle() {
        // emptyCount and modeOne select the two album titles; any other type gets the video title.
        if (type == IntentKeys.emptyCount) {
            mCtlTitle.setTitle("亲密相册" + getCountSuffix());
        } else if (type == IntentKeys.modeOne) {
            mCtlTitle.setTitle("私密相册" + getCountSuffix());
        } else {
            mCtlTitle.setTitle("视频" + getCountSuffix());
        }
    }

    private void subscribeDeleteEvent() {
        deleteDisposable = Rx2Bus.getInstance().toObservable(DeleteMediaNotifyEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DeleteMediaNotifyEvent>() {
                    @Override
                    public void accept(DeleteMediaNotifyEvent deleteMediaNotifyEvent) throws Exception {
                        // The index is range-checked before removal, so an event for a position
                        // the grid no longer holds only sets needRefresh.
                        if (null != adapter && null != deleteMediaNotifyEvent) {
                            needRefresh = true;
                            int index = deleteMediaNotifyEvent.getIndex();
                            if (index >= 0 && index < adapter.getItemCount()) {
                                adapter.removeItem(deleteMediaNotifyEvent.getIndex());
                                count--;
                                updateTitle();
                                dataChanged = true;
                                // Deleting the last item swaps in the empty view at once, without
                                // waiting for the reload.
                                if (count == 0) {
                                    showEmptyState(true);
                                }
                            }
                        }
                    }
                });
    }

    private String getCountSuffix() {
        return count == 0 ? "" : "  " + count;
    }

    private void setupRefreshLayout() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!loadingMore) {
                    loadingMore = true;
                    loadMoreMedia();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (!refreshing) {
                    refreshing = true;
                    reloadMedia();
                }
            }
        });
    }

    private void setupRecyclerView() {
        adapter = new GalleryListAdapter(this);
        mRvGalleryList.setLayoutManager(new GridLayoutManager(this, 2));
        mRvGalleryList.setAdapter(adapter);
        adapter.setListener(new GalleryItemClickListener() {
            @Override
            public void onItemClick(ArrayList<GalleryMediabean> list, int position) {
                // Hands the viewer the album total rather than the list size, together with the
                // tapped position and the album fields.
                GalleryShowActivity.startGalleryShowActivity(GalleryListActivity.this, list, count, position,
                        type, albumId, albumName, albumCover);
            }
        });
    }

    private void loadMoreMedia() {
        // Paging uses the id of the last loaded item as the cursor; with no items there is nothing
        // to page from, so the spinner is closed and the flag reset.
        if (null != adapter && CollectionUtils.isNotEmpty(adapter.getItems())) {
            GalleryMediabean lastMedia = adapter.getItems().get(adapter.getItemCount() - 1);
            getMediaList(lastMedia.getId(), false);
        } else {
            loadingMore = false;
            mRefreshLayout.finishLoadMore();
        }
    }

    private void reloadMedia() {
        // Passes -1 instead of a last-item id, with refresh=true so the result replaces the
        // adapter contents and the empty view is re-evaluated.
        getMediaList(-1, true);
    }

    public void getMediaList(long lastId, final boolean refresh) {
        // The two album types call getPhotoList, which also receives type; every other type calls
        // getVideoImageList.
        if (type == IntentKeys.emptyCount || type == IntentKeys.modeOne) {
            requestAlbumMedia(lastId, refresh);
        } else {
            requestMediaList(lastId, refresh);
        }
    }

    private void requestAlbumMedia(long lastId, final boolean refresh) {
        ServiceFactory.getInstance().getService(MediaApi.class).getPhotoList(lastId, type, albumId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver<List<GalleryMediabean>>(this) {

                    @Override
                    public void onSuccess(List<GalleryMediabean> galleryMediabeans) {
                        showMediaList(galleryMediabeans, refresh, true);
                    }

                    @Override
                    public void onFault(NetException e) {
                        super.onFault(e);
                        // A null list still closes the spinner and clears the flag, and on a
                        // refresh it also brings up the empty view.
                        showMediaList(null, refresh, false);
                    }
                });
    }

    private void requestMediaList(long lastId, final boolean refresh) {
        ServiceFactory.getInstance().getService(MediaApi.class).getVideoImageList(lastId, albumId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver<List<GalleryMediabean>>(this) {

                    @Override
                    public void onSuccess(List<GalleryMediabean> galleryMediabeans) {
                        showMediaList(galleryMediabeans, refresh, true);
                    }

                    @Override
                    public void onFault(NetException e) {
                        super.onFault(e);
                        showMediaList(null, refresh, false);
                    }
                });
    }

    private void showMediaList(List<GalleryMediabean> list, boolean refresh, boolean success) {
        // Refresh and load-more close different spinners; on refresh the empty view follows the
        // list, so a failed reload also hides the grid.
        if (refresh) {
            refreshing = false;
            mRefreshLayout.finishRefresh();
            showEmptyState(CollectionUtils.isEmpty(list));
        } else {
            loadingMore = false;
            mRefreshLayout.finishLoadMore();
        }

        if (success) {
            if (CollectionUtils.isNotEmpty(list)) {
                // count comes from the first item's total, not the list size, so a page of 20 from
                // an album of 57 sets count to 57.
                count = list.get(0).getTotal();
                // Turned back on here because an empty load-more page turns it off.
                mRefreshLayout.setEnableLoadMore(true);
                if (refresh) {
                    adapter.setItems(list);
                } else {
                    adapter.addItems(list);
                }
                updateTitle();
            } else {
                // An empty successful refresh only shows a toast; an empty load-more page means
                // the end was reached, so load-more stays off until a non-empty page arrives.
                if (refresh && CollectionUtils.isEmpty(list)) {
                    ToastUtil.showLongToastDefault("已经是最新了！");
                } else if (!refresh) {
                    ToastUtil.showLongToastDefault("已经到底了！");
                    mRefreshLayout.setEnableLoadMore(false);
                }

            }
        }
    }


    private void showEmptyState(boolean visible) {
        ViewUtil.setVisibleFlag(mLlEmptyView, visible);
        ViewUtil.setVisibleFlag(mRvGalleryList, !visible);
    }

    @Override
    protected void onDestroy() {
        // Disposing the bus subscription stops delete events from touching the adapter and views
        // once the activity is gone.
        if (null != deleteDisposable && !deleteDisposable.isDisposed()) {
            deleteDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Sent after super.finish() and only when at least one item was removed here.
        if (dataChanged) {
            Rx2Bus.getInstance().post(new GalleryUpdateEvent());
        }
    }

    /**
     * Stores the four values under the same IntentKeys keys that init reads back.
     */
    public static void startGalleryListActivity(Context context, int type, String albumId, String albumName, String albumCover) {
        Intent intent = new Intent(context, GalleryListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(IntentKeys.typeKey, type);
        bundle.putString(IntentKeys.idKey, albumId);
        bundle.putString(IntentKeys.nicknameKey, albumName);
        bundle.putString(IntentKeys.headerUrlKey, albumCover);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
