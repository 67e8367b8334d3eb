/*
 * Shows a user's essays in a swipe list with paged loading, and any tap on an essay offers to
 * delete it after a confirm dialog. The owner id comes from the arguments set by newInstance, and
 * an empty id stands for the device's own user. initData wires the list, the load-more and click
 * listeners, runs the first load and, for the own profile, listens for comment updates that reload
 * the first page. loadEssays fetches a page on the io scheduler and hands it to showEssays on the
 * main thread, which ends any load-more and replaces or appends adapter data. A successful delete
 * reloads from the top and posts a gallery update.
 */
package com.valdavel.secretarea.mine.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.valdavel.framework.base.BaseFragment;
import com.valdavel.framework.config.DeviceInfo;
import com.valdavel.framework.dialog.CommonDialog;
import com.valdavel.framework.eventbus.Rx2Bus;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.util.CollectionUtils;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.api.EssayApi;
import com.valdavel.secretarea.bean.EssayListBean;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.event.CommenUpdateEvent;
import com.valdavel.secretarea.event.GalleryUpdateEvent;
import com.valdavel.secretarea.mine.adapter.PersonDynamicAdapter;
import com.valdavel.secretarea.mine.listener.EssayClickListener;
import com.valdavel.secretarea.utils.StringUtils;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PersonDynamicFragment extends BaseFragment {

    /**
     * Filled from rv_root by PersonDynamicFragment_ViewBinding.
     */
    @BindView(R.id.rv_root)
    SwipeRecyclerView mRvDynamic;
    private PersonDynamicAdapter adapter;
    /**
     * True while a load-more request runs; it blocks overlapping page requests and tells
     * showEssays to close the load-more footer.
     */
    private boolean loadingMore = false;

    /**
     * When null or empty, the request uses DeviceInfo.getUserId() and the comment subscription is
     * made.
     */
    private String userId;

    /**
     * Kept so onDestroy can end the bus subscription; stays null when viewing another user.
     */
    private Disposable commentDisposable;

    /**
     * The id goes under IntentKeys.idKey, which initViews reads back.
     */
    public static PersonDynamicFragment newInstance(String userId) {
        PersonDynamicFragment fragment = new PersonDynamicFragment();
        Bundle args = new Bundle();
        args.putString(IntentKeys.idKey, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            userId = arguments.getString(IntentKeys.idKey);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_layout_dynamic;
    }

    @Override
    protected void initData() {
        mRvDynamic.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new PersonDynamicAdapter(getContext());
        mRvDynamic.setAdapter(adapter);
        // As the call in showEssays shows, the first argument reports an empty page and the second
        // whether more may follow; starting at (false, true) leaves load-more enabled before any
        // page arrives.
        mRvDynamic.useDefaultLoadMore();
        mRvDynamic.loadMoreFinish(false, true);
        mRvDynamic.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!loadingMore) {
                    loadingMore = true;
                    // Without a loaded essay there is no id to page from, so the footer is closed
                    // and the flag reset at once.
                    if (adapter != null && !CollectionUtils.isEmpty(adapter.getEssays())) {
                        // page on from the id of the last essay shown
                        loadEssays(adapter.getEssays().get(adapter.getItemCount() - 1).getId(), false, false);
                    } else {
                        mRvDynamic.loadMoreFinish(false, true);
                        loadingMore = false;
                    }
                }
            }
        });
        // Every essay tap goes to the delete dialog.
        adapter.setListener(new EssayClickListener() {
            @Override
            public void onEssayClick(EssayListBean.Essay essay, int pos) {
                showDeleteDialog(essay);
            }
        });
        // -1 in place of an essay id asks for the first page; refresh true replaces the adapter
        // data.
        loadEssays(-1, true, false);

        subscribeCommentUpdates();
    }

    private void subscribeCommentUpdates() {
        // only the own profile reloads when a comment changes
        if (StringUtils.isEmpty(userId) || StringUtils.equalsText(userId, DeviceInfo.getUserId())) {
            // Delivered on the main thread because loadEssays may touch the progress HUD from the
            // thread that calls it.
            commentDisposable = Rx2Bus.getInstance()
                    .toObservable(CommenUpdateEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onCommentUpdate((CommenUpdateEvent) o);
                        }

                        public void onCommentUpdate(CommenUpdateEvent event) throws Exception {
                            // Reloads from the top without the HUD.
                            loadEssays(-1, true, false);
                        }
                    });
        }
    }


    @Override
    public void onDestroy() {
        // Without this the bus would keep calling into a destroyed fragment.
        if (commentDisposable != null) {
            commentDisposable.dispose();
            commentDisposable = null;
        }
        super.onDestroy();
    }

    /**
     * lastTime is the paging anchor: the last essay's id, or -1 for the first page. refresh picks
     * replace over append, and showProgress shows the HUD while loading.
     */
    public void loadEssays(long lastTime, boolean refresh, boolean showProgress) {
        ServiceFactory.getInstance()
                .getService(EssayApi.class)
                .homeIndex(StringUtils.isEmpty(userId) ? DeviceInfo.getUserId() : userId, lastTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        showProgressOnSubscribe((Disposable) o);
                    }

                    public void showProgressOnSubscribe(Disposable disposable) throws Exception {
                        // Runs on subscription, before the request goes out on the io scheduler.
                        if (showProgress) {
                            getBaseActivity().getSvProgressHud().showWithStatus("更新动态中...");
                        }
                    }
                })
                .subscribe(new NetResultObserver(getBaseActivity()) {
                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((EssayListBean) o);
                    }

                    public void handleSuccess(EssayListBean result) {
                        showEssays(result, refresh, true);
                        // Dismissed even when no HUD was shown.
                        getBaseActivity().getSvProgressHud().dismissImmediately();
                    }

                    @Override
                    public void onFault(NetException e) {
                        super.onFault(e);
                        // reset false leaves the adapter as it is and only closes a pending
                        // load-more.
                        showEssays(null, refresh, false);
                    }
                });
    }

    /**
     * Example: during load-more, a page of 0 essays gives loadMoreFinish(true, false), ending
     * paging; a page of 10 gives (false, true). When reset is true, result must be non-null.
     */
    private void showEssays(EssayListBean result, boolean refresh, boolean reset) {
        if (loadingMore) {
            mRvDynamic.loadMoreFinish(result == null || CollectionUtils.isEmpty(result.getEssayList()), result != null && CollectionUtils.isNotEmpty(result.getEssayList()));
            loadingMore = false;
        }
        if (reset) {
            if (refresh) {
                adapter.setData(result.getEssayList());
            } else {
                adapter.addData(result.getEssayList());
            }
        }
    }

    public void showDeleteDialog(EssayListBean.Essay essay) {
        // Reuses the dialog_show_login layout, which needs the tv_desc, tv_cancel and tv_sure
        // views.
        CommonDialog dialog = new CommonDialog.Builder(getContext()).setLayoutId(R.layout.dialog_show_login).build();
        dialog.setText(R.id.tv_desc, "是否删除当前动态！");
        dialog.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.setOnClickListener(R.id.tv_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is started before the dialog closes.
                deleteEssay(essay);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Deletes by the essay's id. On success it reloads the first page with the HUD and posts a
     * GalleryUpdateEvent for other subscribers; on failure the list is left unchanged.
     */
    final void deleteEssay(EssayListBean.Essay essay) {
        ServiceFactory.getInstance()
                .getService(EssayApi.class)
                .deleteEssay(essay.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        showDeletingProgress((Disposable) o);
                    }

                    public void showDeletingProgress(Disposable disposable) throws Exception {
                        getBaseActivity().getSvProgressHud().showWithStatus("删除中,请稍候...");
                    }
                })
                .subscribe(new NetResultObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleDeleted((String) o);
                    }

                    public void handleDeleted(String s) {
                        getBaseActivity().getSvProgressHud().dismissImmediately();
                        // showProgress true shows the HUD again right after it was dismissed, this
                        // time for the reload.
                        loadEssays(-1, true, true);

                        Rx2Bus.getInstance().post(new GalleryUpdateEvent());
                    }

                    @Override
                    public void onFault(NetException e) {
                        super.onFault(e);
                    }
                });
    }
}
