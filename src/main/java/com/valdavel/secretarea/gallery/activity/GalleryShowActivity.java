/*
 * Shows a user's photos or videos as a vertical list that snaps so each screen holds one item,
 * with a "current/total" indicator, pull-to-refresh, paged loading and deletion of the item on
 * screen. readIntentExtras copies the launch extras into fields. setupViews then seeds the adapter
 * with the launch list and scrolls to the chosen index. Every network result from requestMedia
 * goes into updateMediaList, which clears the loadingMore or refreshing guard and redraws the
 * indicator. Video players are tracked as RecyclerView children attach and detach, and the
 * lifecycle callbacks pause, resume or release them. Buffering events drive a sweeping loading
 * bar.
 */
package com.valdavel.secretarea.gallery.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.config.DeviceInfo;
import com.valdavel.framework.dialog.CommonDialog;
import com.valdavel.framework.eventbus.Rx2Bus;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.util.CollectionUtils;
import com.valdavel.framework.util.ScreenUtil;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.api.MediaApi;
import com.valdavel.secretarea.bean.GalleryMediabean;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.event.DeleteMediaNotifyEvent;
import com.valdavel.secretarea.gallery.adapter.GalleryShowAdapter;
import com.valdavel.secretarea.gallery.listener.GalleryActionListener;
import com.valdavel.secretarea.gift.GiftController;
import com.valdavel.secretarea.utils.StringUtils;
import com.valdavel.secretarea.widget.media.IjkVideoView;

import io.reactivex.functions.Consumer;
import io.rong.callkit.RongCallKit;
import io.rong.callkit.RongChatPublicImpl;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class GalleryShowActivity extends BaseActivity {

    @BindView(R.id.srfl_refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_media)
    RecyclerView mContentRecyclerView;
    @BindView(R.id.content_loadingView)
    View loadingview;
    @BindView(R.id.tv_indicator)
    TextView mTvIndicator;
    @BindView(R.id.iv_media_delete)
    ImageView mIvMediaDelete;
    @BindView(R.id.ll_empty_view)
    LinearLayout mLlEmptyView;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.ll_anim_container)
    LinearLayout mLlAnimContainer;
    /**
     * Index of the item the screen opened on. It sets the first indicator text and the target of
     * the one-time scroll after the first list is set.
     */
    private int initialPosition;
    private ArrayList<GalleryMediabean> mediaList;
    private String targetId;
    private String groupId;
    private String ownerName;
    private int sourceType;
    /**
     * Number shown after the slash. It starts from the extras, is replaced by the total carried on
     * each non-empty page, and is raised to the adapter's count whenever the adapter holds more.
     */
    private int totalCount;

    private ValueAnimator loadingAnimator;
    /**
     * Player of the most recently attached video item. It becomes null when a child without a
     * video container attaches, and onResume, onPause and onStop act on it.
     */
    private IjkVideoView currentVideoView;

    /**
     * Every player that has attached and not yet detached, so pause and release can reach players
     * other than the current one.
     */
    private ArrayList<IjkVideoView> videoViews = new ArrayList<>();
    /**
     * Read and written through setResumeFlag and getResumeFlag; onResume sets it false before
     * restarting the current video.
     */
    private boolean resumeFlag = false;
    /**
     * loadingMore and refreshing each block a second request of the same kind while one is out;
     * updateMediaList clears whichever matches the finished request.
     */
    private boolean loadingMore = false;
    private boolean refreshing = false;
    /**
     * Set when a load-more was started by scrolling near the end rather than by a user pull, so an
     * empty page shows no end-of-list toast.
     */
    private boolean autoLoading = false;
    private LinearLayoutManager layoutManager;
    private GalleryShowAdapter adapter;
    /**
     * Position of the previously attached item. onChildAttached compares against it to tell
     * forward scrolling from backward.
     */
    private int lastPosition = 0;

    /**
     * Limits the jump to initialPosition to the first list set, so later pull-to-refresh results
     * do not scroll back.
     */
    private boolean initialScrollDone = false;
    private boolean scrolling = false;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_gallery_show);
    }

    /**
     * readIntentExtras must run first, because the adapter constructor and the first
     * updateMediaList in setupViews use the extras.
     */
    @Override
    public void init() {
        readIntentExtras();
        setupViews();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback restarts only if the user had not paused it with a tap, so a manual pause
        // survives leaving and returning.
        if (currentVideoView != null && !currentVideoView.getClickPause()) {
            resumeFlag = false;
            currentVideoView.start();
        }
    }

    private void readIntentExtras() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            sourceType = b.getInt(IntentKeys.typeKey);
            mediaList = b.getParcelableArrayList(IntentKeys.listKey);
            initialPosition = b.getInt(IntentKeys.indexKey);
            targetId = b.getString(IntentKeys.idKey);
            ownerName = b.getString(IntentKeys.nicknameKey);
            // The header URL extra is stored as groupId and handed to the adapter under that name.
            groupId = b.getString(IntentKeys.headerUrlKey);
            totalCount = b.getInt(IntentKeys.countKey);
        }

    }

    private void setupViews() {
        setupRefreshLayout();

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mContentRecyclerView.setLayoutManager(layoutManager);

        // Snapping makes every fling settle on one full item. That is why the first visible
        // position is treated as the current item elsewhere.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mContentRecyclerView);

        adapter = new GalleryShowAdapter(this, this, sourceType, targetId, groupId, ownerName);
        mContentRecyclerView.setAdapter(adapter);

        // Attach and detach are where players are started, tracked and released, and where the
        // near-end prefetch is triggered.
        mContentRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                onChildAttached(view);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                onChildDetached(view);
            }
        });

        // All three callbacks act for the owner in targetId. One opens a private chat, one loads
        // gift settings for the given media id, and one starts an audio call.
        adapter.setListener(new GalleryActionListener() {

            @Override
            public void onItemSelect(GalleryMediabean media) {
                RongChatPublicImpl.getInstance().startPrivateChat(GalleryShowActivity.this, targetId, ownerName);
            }

            @Override
            public void onItemDeselect(GalleryMediabean media) {
                new GiftController(GalleryShowActivity.this, targetId, IntentKeys.visibleOne, media.getId()).fetchGiftConfig();
            }

            @Override
            public void onItemDelete(GalleryMediabean media) {
                RongChatPublicImpl.getInstance().startCall(GalleryShowActivity.this, targetId, "MainFirst", RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);
            }
        });

        mContentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging or settling marks a scroll in progress. Only the change to idle after
                // such a scroll recomputes the indicator, so idle events with no scroll before
                // them are ignored.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrolling = true;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolling) {
                    initTitleIndicator(true, false);
                    scrolling = false;
                }
            }
        });

        // The launch list takes the same path as a refresh result, so it replaces the adapter
        // contents and performs the one-time scroll to initialPosition.
        updateMediaList(mediaList, true, true);

        // initTitleIndicator, called just below, sets this same visibility again from its own
        // condition.
        ViewUtil.setVisibleFlag(mIvMediaDelete, !StringUtils.equalsText(DeviceInfo.getUserId(), targetId));

        initTitleIndicator(false, false);
        mTvEmpty.setText("暂无数据");
    }

    /**
     * Builds the "current/total" label and switches between the list and the empty view. While
     * scrolling, or when mustDecrement is set, the current number is the first visible position
     * plus one: first visible index 4 with totalCount 20 gives "5/20". Otherwise it is
     * initialPosition plus one. mustDecrement lowers totalCount by one, unless the adapter already
     * holds more items than totalCount.
     */
    public void initTitleIndicator(boolean isScrolling, boolean mustDecrement) {
        int currentPosition;

        if (isScrolling || mustDecrement) {
            currentPosition = layoutManager.findFirstVisibleItemPosition() + 1;
        } else {
            currentPosition = initialPosition + 1;
        }

        // If the adapter holds more items than the reported total, say 25 against 20, the label
        // shows 25.
        if (adapter != null && adapter.getItemCount() > totalCount) {
            totalCount = adapter.getItemCount();
        } else {
            if (mustDecrement) {
                totalCount -= 1;
            }
        }

        String formatted = currentPosition + "/" + totalCount;
        mTvIndicator.setText(formatted);

        // With zero items, the list, indicator and delete button are hidden and the empty view is
        // shown. Otherwise the delete button appears only when the signed-in user id equals
        // targetId.
        if (adapter != null) {
            boolean notVisible = adapter.getItemCount() <= 0;
            ViewUtil.setVisibleFlag(mContentRecyclerView, !notVisible);
            ViewUtil.setVisibleFlag(mLlEmptyView, notVisible);
            ViewUtil.setVisibleFlag(mIvMediaDelete, !notVisible && StringUtils.equalsText(DeviceInfo.getUserId(), targetId));
            ViewUtil.setVisibleFlag(mTvIndicator, !notVisible);
        }
    }

    private void setupRefreshLayout() {
        mRefreshLayout.setEnableLoadMore(true);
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
                    refresh();
                }
            }
        });
    }

    /**
     * Because each page holds one full item, the child just attached is taken as the current one.
     * A video child gets the buffering listener, becomes currentVideoView, is tracked and starts
     * playing. A child without the video container clears currentVideoView and hides the loading
     * bar.
     */
    private void onChildAttached(View view) {
        final ImageView contentImage = view.findViewById(R.id.pv_content_image);
        FrameLayout fl_container = view.findViewById(R.id.fl_container);
        if (fl_container == null) {
            currentVideoView = null;
            hideLoadingAnimation();
        } else {
            if (fl_container.getChildAt(0) != null && fl_container.getChildAt(0) instanceof IjkVideoView) {
                IjkVideoView videoView = (IjkVideoView) fl_container.getChildAt(0);
                setupVideoInfoListener(videoView);
                currentVideoView = videoView;
                currentVideoView.setClickPause(false);
                videoViews.add(videoView);
                videoView.start();
            }
        }
        ViewUtil.hide(view.findViewById(R.id.iv_content_pause));
        // The adapter stores each item's position as a tag on its image view, and the near-end
        // check below needs it.
        int currentPosition = (int) contentImage.getTag(R.string.home_media_image_tag);
        // Load the next page early when the second-to-last item comes into view while scrolling forward
        if (currentPosition == adapter.getItemCount() - 2 && currentPosition > lastPosition && DeviceInfo.isLoggedIn() && !loadingMore) {
            // With 10 items, attaching position 8 right after position 7 sets both flags and
            // requests the page after item 9. autoLoading keeps an empty result silent.
            loadingMore = true;
            autoLoading = true;
            loadMore();
        }
        // Recorded after the check, so the next attach compares against this position.
        lastPosition = currentPosition;
    }

    /**
     * When an item leaves the window, its player is released and dropped from videoViews, and its
     * click listener is cleared.
     */
    private void onChildDetached(View view) {
        FrameLayout fl_container = view.findViewById(R.id.fl_container);
        if (fl_container != null) {
            if (fl_container.getChildAt(0) != null && fl_container.getChildAt(0) instanceof IjkVideoView) {
                IjkVideoView videoView = (IjkVideoView) fl_container.getChildAt(0);
                videoView.release(true);
                videoViews.remove(videoView);
                hideLoadingAnimation();
                videoView.setOnClickListener(null);
            }
        }
    }

    /**
     * Lazily builds one repeating animator that grows loadingview's width from 0 to the screen
     * width every 600 ms, giving a sweeping bar; later calls only restart it. The layout params
     * are cast to RelativeLayout's, so loadingview must sit in a RelativeLayout.
     */
    private void showLoadingAnimation() {
        if (loadingAnimator == null) {
            loadingAnimator = ValueAnimator.ofFloat(0, ScreenUtil.getScreenWidth());
            loadingAnimator.setDuration(600);
            loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    if (loadingview != null) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) loadingview.getLayoutParams();
                        params.width = (int) value;
                        loadingview.setLayoutParams(params);
                    }
                }
            });
            loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        ViewUtil.show(loadingview);
        loadingAnimator.start();
    }

    /**
     * Works before the animator exists; it then only hides the view.
     */
    private void hideLoadingAnimation() {
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
        ViewUtil.hide(loadingview);
    }

    /**
     * Ties the bar to the player's buffering start and end events; other info codes are ignored.
     */
    private void setupVideoInfoListener(IjkVideoView videoView) {
        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        showLoadingAnimation();
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        hideLoadingAnimation();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Picks the endpoint by sourceType. emptyCount or modeOne gets the photo list by type, and
     * modeTwo gets the owner's video and image list. Any other type sends no request. page is -1
     * for a refresh, or the last item's id for the next page.
     */
    private void requestMedia(long page, boolean refresh) {
        if (sourceType == IntentKeys.emptyCount || sourceType == IntentKeys.modeOne) {
            requestMediaByType(page, refresh);
        } else if (sourceType == IntentKeys.modeTwo) {
            requestUserMedia(page, refresh);
        }
    }

    /**
     * Success and failure both go through updateMediaList with the same refresh flag, so the
     * matching guard and footer are reset even when the request fails.
     */
    private void requestUserMedia(long page, boolean refresh) {
        ServiceFactory.getInstance().getService(MediaApi.class)
                .getVideoImageList(page, targetId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver<List<GalleryMediabean>>(this) {
                    @Override
                    public void onSuccess(List<GalleryMediabean> list) {
                        handleList(list);
                    }

                    private void handleList(List<GalleryMediabean> list) {
                        updateMediaList(list, refresh, true);
                    }

                    @Override
                    public void onFault(NetException e) {
                        super.onFault(e);
                        updateMediaList(null, refresh, false);
                    }
                });
    }

    /**
     * Same flow as requestUserMedia, except the photo endpoint also receives sourceType.
     */
    private void requestMediaByType(long page, boolean refresh) {
        ServiceFactory.getInstance().getService(MediaApi.class)
                .getPhotoList(page, sourceType, targetId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver<List<GalleryMediabean>>(this) {
                    @Override
                    public void onSuccess(List<GalleryMediabean> list) {
                        handleList(list);
                    }

                    private void handleList(List<GalleryMediabean> list) {
                        updateMediaList(list, refresh, true);
                    }

                    @Override
                    public void onFault(NetException e) {
                        super.onFault(e);
                        updateMediaList(null, refresh, false);
                    }
                });
    }

    /**
     * Single sink for the launch data and every network result. The parameter refreshing tells
     * which request finished; it shadows the guard field of the same name, which is reached
     * through this. On success with items, a refresh replaces the adapter contents and a load-more
     * appends. A failure changes no items.
     */
    private void updateMediaList(List<GalleryMediabean> mediabeans, boolean refreshing, boolean success) {
        if (refreshing) {
            this.refreshing = false;
            mRefreshLayout.finishRefresh();
        } else {
            loadingMore = false;
            mRefreshLayout.finishLoadMore();
        }
        if (success) {
            if (CollectionUtils.isNotEmpty(mediabeans)) {
                if (refreshing) {
                    adapter.setItems(mediabeans);
                    // Skipped when initialPosition lies beyond the list, for example index 12 with
                    // 10 items.
                    if (!initialScrollDone) {
                        initialScrollDone = true;
                        if (initialPosition >= 0 && adapter.getItemCount() > initialPosition) {
                            mContentRecyclerView.scrollToPosition(initialPosition);
                        }
                    }
                } else {
                    adapter.addItems(mediabeans);
                }
                // Each item carries the overall total, and the first one is taken for the page.
                totalCount = mediabeans.get(0).getTotal();
                initTitleIndicator(true, false);
            } else if (refreshing && CollectionUtils.isEmpty(mediabeans)) {
                ToastUtil.showLongToastDefault("已经是最新了！");
            } else if (!refreshing && !autoLoading) {
                ToastUtil.showLongToastDefault("已经到底了！");
            }
        }
        // Cleared after every result, so a later user pull-up can show the end toast again.
        autoLoading = false;
    }

    /**
     * Pages by cursor: the id of the last adapter item is sent as the page value. With no items
     * there is nothing to page from, so the guard and the footer are reset directly.
     */
    private void loadMore() {
        if (adapter != null && CollectionUtils.isNotEmpty(adapter.getItems())) {
            long id = ((GalleryMediabean) adapter.getItems().get(adapter.getItemCount() - 1)).getId();
            requestMedia(id, false);
        } else {
            loadingMore = false;
            mRefreshLayout.finishLoadMore();
        }
    }

    /**
     * -1 asks for the first page, which updateMediaList uses to replace the list.
     */
    private void refresh() {
        requestMedia(-1, true);
    }

    @OnClick({R.id.iv_edit_back, R.id.iv_media_delete})
    void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_edit_back) {
            this.finish();
        } else if (id == R.id.iv_media_delete) {
            showDeleteDialog();
        }

    }

    /**
     * modeTwo swaps in video wording. Both buttons use anti-shake listener classes, and confirm
     * ends in deleteCurrentMedia.
     */
    private void showDeleteDialog() {
        final CommonDialog dialog = new CommonDialog.Builder(this)
                .setLayoutId(R.layout.dialog_warning_delete_media)
                .build();
        if (sourceType == IntentKeys.modeTwo) {
            dialog.setText(R.id.tv_delete, "确定删除这个视频吗?");
        }
        dialog.setOnClickListener(R.id.tv_cancel, new GalleryShowActivityCancelDeleteClickListener(this, dialog));
        dialog.setOnClickListener(R.id.tv_confirm, new GalleryShowActivityConfirmDeleteClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Package-private so the confirm listener can call it. The snap helper makes the first visible
     * position the item on screen. An out-of-range position, such as -1 with no items, does
     * nothing. The photo or video delete call is chosen by sourceType, as in requestMedia.
     */
    final void deleteCurrentMedia() {
        if (layoutManager != null) {
            int position = layoutManager.findFirstVisibleItemPosition();
            if (position < 0 || position >= adapter.getItemCount()) {
                return;
            }
            long id = ((GalleryMediabean) adapter.getItems().get(position)).getId();
            if (sourceType == IntentKeys.modeOne || sourceType == IntentKeys.emptyCount) {
                deleteMedia(id, position);
            } else if (sourceType == IntentKeys.modeTwo) {
                deleteVideo(id, position);
            }
        }
    }

    /**
     * Shows a progress overlay when the request is subscribed. On success it removes the item at
     * the position captured before the request and posts a DeleteMediaNotifyEvent with that
     * position on Rx2Bus.
     */
    private void deleteMedia(long id, int position) {
        ServiceFactory.getInstance().getService(MediaApi.class)
                .deletePhoto(id, sourceType)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        getSvProgressHud().showWithStatus("删除中...");
                    }
                })
                .subscribe(new NetResultObserver<String>(this) {
                    @Override
                    public void onSuccess(String s) {
                        handleDeleted(s);
                    }

                    public void handleDeleted(String message) {
                        getSvProgressHud().dismiss();
                        adapter.removeItem(position);
                        postDeleteNotify(position);
                    }
                });
    }

    /**
     * Same flow as deleteMedia for videos, except the endpoint takes only the id.
     */
    private void deleteVideo(long id, int position) {
        ServiceFactory.getInstance().getService(MediaApi.class)
                .deleteVideo(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        getSvProgressHud().showWithStatus("删除中...");
                    }
                })
                .subscribe(new NetResultObserver<String>(this) {
                    @Override
                    public void onSuccess(String s) {
                        handleDeleted(s);
                    }

                    public void handleDeleted(String message) {
                        getSvProgressHud().dismiss();
                        adapter.removeItem(position);
                        postDeleteNotify(position);
                    }
                });
    }

    private void postDeleteNotify(int position) {
        Rx2Bus.getInstance().post(new DeleteMediaNotifyEvent(position));
    }

    /**
     * With no current video it returns at once, leaving other tracked players and the loading bar
     * as they are.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (currentVideoView == null)
            return;
        currentVideoView.pause();
        pauseAllVideos();
        hideLoadingAnimation();
    }

    /**
     * Unlike onPause, this pauses the tracked players even when currentVideoView is null.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (currentVideoView != null) {
            currentVideoView.pause();
        }
        pauseAllVideos();
    }

    /**
     * Releases the players still in videoViews; detached ones were already released and removed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseAllVideos();
    }

    /**
     * Players whose canPause is false are skipped.
     */
    private void pauseAllVideos() {
        for (IjkVideoView videoView : videoViews) {
            if (videoView != null && videoView.canPause()) {
                videoView.pause();
            }
        }
    }

    private void releaseAllVideos() {
        for (IjkVideoView videoView : videoViews) {
            if (videoView != null) {
                videoView.release(true);
            }
        }
    }

    public void setResumeFlag(boolean flag) {
        this.resumeFlag = flag;
    }

    public boolean getResumeFlag() {
        return resumeFlag;
    }

    @Override
    public boolean supportGiftAnim() {
        return true;
    }

    /**
     * Packs the arguments under the keys readIntentExtras reads. type becomes sourceType,
     * selectedPosition becomes initialPosition, count becomes totalCount, and headerUrl becomes
     * groupId.
     */
    public static void startGalleryShowActivity(Context context, ArrayList<GalleryMediabean> list, int count, int selectedPosition, int type, String uid, String nickName, String headerUrl) {
        Intent intent = new Intent(context, GalleryShowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(IntentKeys.listKey, list);
        bundle.putInt(IntentKeys.countKey, count);
        bundle.putInt(IntentKeys.indexKey, selectedPosition);
        bundle.putInt(IntentKeys.typeKey, type);
        bundle.putString(IntentKeys.idKey, uid);
        bundle.putString(IntentKeys.nicknameKey, nickName);
        bundle.putString(IntentKeys.headerUrlKey, headerUrl);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
