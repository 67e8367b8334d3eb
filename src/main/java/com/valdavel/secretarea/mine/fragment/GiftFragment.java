/*
 * Shows a pageable list of gift orders, received or sent depending on the type argument, with a
 * diamond total and an empty-state view. The first load and pull-to-refresh request the first page
 * with id -1, while load-more sends the id of the last listed item; every path goes through
 * loadGifts into one of two API calls. Each response or failure ends in showResult, which clears
 * the matching in-flight flag, finishes the refresh or load-more animation, switches between
 * content and empty views, and replaces or appends adapter data. A loading HUD on the host
 * activity is shown on subscribe and dismissed on success.
 */
package com.valdavel.secretarea.mine.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.base.BaseFragment;
import com.valdavel.framework.image.ImageLoader2;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.util.CollectionUtils;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.MainApplication;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.api.GiftSendApi;
import com.valdavel.secretarea.bean.GiftOrderBean;
import com.valdavel.secretarea.bean.ReceiveGiftOrderBean;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.mine.adapter.GiftAdapter;
import com.valdavel.secretarea.utils.NumberUtils;
import com.valdavel.secretarea.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class GiftFragment extends BaseFragment {
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.iv_diamond_icon)
    ImageView mIvDiamondIcon;
    @BindView(R.id.tv_diamond_number)
    TextView mTvDiamondNumber;
    @BindView(R.id.rv_gift)
    RecyclerView mRvGift;
    @BindView(R.id.srfl_refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.ll_empty_view)
    LinearLayout mLlEmptyView;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    private GiftAdapter adapter;
    /**
     * Selects the received list (IntentKeys.selectedOne) or the sent list; read from the arguments
     * in initViews, defaulting to 0.
     */
    private int type;
    /**
     * These two flags stop overlapping requests: the listener sets them, and showResult clears
     * them, as does loadMore when there is nothing to page from.
     */
    private boolean loadingMore = false;
    private boolean refreshing = false;

    /**
     * Stores the type in the arguments bundle, which Android keeps when the fragment is recreated,
     * so initViews can read it back.
     */
    public static GiftFragment newInstance(int type) {
        GiftFragment fragment = new GiftFragment();
        Bundle b = new Bundle();
        b.putInt(IntentKeys.keyTertiary, type);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gift_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        type = getArguments().getInt(IntentKeys.keyTertiary, 0);

        // Only the received type changes the header text; the sent type keeps the text from the
        // layout.
        if (type == IntentKeys.selectedOne) {
            mTvDesc.setText("一共收到");
        }
        mTvEmpty.setText("暂无礼物记录");
    }

    @Override
    protected void initData() {
        setupRefreshLayout();
        mRvGift.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter must exist before the first load because showResult writes to it; this first
        // request does not set refreshing, but showResult clears it anyway.
        mRvGift.setAdapter(adapter = new GiftAdapter(getContext(), type));

        loadGifts(-1, true);
    }

    private void setupRefreshLayout() {
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Repeated load-more triggers are ignored until the flag is reset.
                if (loadingMore) {
                    return;
                }
                loadingMore = true;
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh already in flight swallows further pulls, the same guard load-more
                // uses.
                if (refreshing) {
                    return;
                }
                refreshing = true;
                reload();
            }
        });
    }

    private void reload() {
        loadGifts(-1, true);
    }

    private void loadMore() {
        // The last item's id is the cursor for the next page, e.g. a list ending with order id 42
        // requests page 42; with no items there is nothing to page from, so the flag and animation
        // are released at once.
        if (adapter != null && CollectionUtils.isNotEmpty(adapter.getItems())) {
            GiftOrderBean gift = adapter.getItems().get(adapter.getItemCount() - 1);
            loadGifts(gift.getId(), false);
        } else {
            loadingMore = false;
            mRefreshLayout.finishLoadMore();
        }
    }

    private void loadGifts(long id, boolean isRefresh) {
        if (type == IntentKeys.selectedOne) {  // 收到的礼物
            loadReceivedGifts(id, isRefresh);
        } else {   // 送出的礼物
            loadSentGifts(id, isRefresh);
        }
    }

    private void loadReceivedGifts(long id, boolean isRefresh) {
        // The request runs on the io scheduler and results arrive on the main thread because
        // showResult touches views; casting getActivity() to BaseActivity requires the host to be
        // a BaseActivity.
        ServiceFactory.getInstance().getService(GiftSendApi.class).receiveList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        showLoading((Disposable) o);
                    }

                    public void showLoading(Disposable disposable) throws Exception {
                        // The fragment may be detached by now, in which case no HUD is shown.
                        if (getBaseActivity() != null) {
                            getBaseActivity().getSvProgressHud().showWithStatus("加载中...");
                        }
                    }

                })
                .subscribe(new NetResultObserver<ReceiveGiftOrderBean>((BaseActivity) getActivity()) {
                    @Override
                    public void onSuccess(ReceiveGiftOrderBean receiveGiftOrderBean) {
                        handleResult(receiveGiftOrderBean);
                    }

                    public void handleResult(ReceiveGiftOrderBean gifts) {
                        // The HUD is dismissed here only on success; a failure goes from onFault
                        // straight to showResult.
                        if (GiftFragment.this.getBaseActivity() != null) {
                            GiftFragment.this.getBaseActivity().getSvProgressHud().dismiss();
                        }

                        showResult(gifts, isRefresh, true);
                    }

                    @Override
                    public void onFault(NetException e1) {
                        super.onFault(e1);
                        // A null result ends a refresh with the empty view shown, or for a
                        // load-more turns further load-more off.
                        showResult(null, isRefresh, false);
                    }
                });
    }

    /**
     * isRefresh picks which flag and animation to finish and whether data replaces or extends the
     * list; showNum gates the diamond total and the adapter update, which also need a non-empty
     * order list.
     */
    private void showResult(ReceiveGiftOrderBean gifts, boolean isRefresh, boolean showNum) {
        if (isRefresh) {
            refreshing = false;
            mRefreshLayout.finishRefresh();
            // An empty or failed first page shows the empty view instead of the list.
            if (gifts == null || CollectionUtils.isEmpty(gifts.getGiftOrderList())) {
                ViewUtil.hide(mLlContent);
                ViewUtil.show(mLlEmptyView);
            } else {
                ViewUtil.show(mLlContent);
                ViewUtil.hide(mLlEmptyView);
            }
        } else {
            loadingMore = false;
            mRefreshLayout.finishLoadMore();

            // An empty or failed page turns load-more off; it stays off until a later result with
            // orders turns it back on.
            if (gifts == null || CollectionUtils.isEmpty(gifts.getGiftOrderList())) {
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }
        }

        if (showNum && gifts != null && CollectionUtils.isNotEmpty(gifts.getGiftOrderList())) {
            ImageLoader2.builder().withContext(getContext()).withTarget(mIvDiamondIcon).withUrl(gifts.getDiamondIcon()).build().display();
            // The number font is loaded from assets again on every non-empty result.
            Typeface mTypeFaceNumberFont = Typeface.createFromAsset(MainApplication.getAppContext().getAssets(), "numberfont.ttf");
            mTvDiamondNumber.setTypeface(mTypeFaceNumberFont);
            // Falls back to "0" when the formatted sum is empty.
            mTvDiamondNumber.setText(StringUtils.defaultIfEmpty(NumberUtils.formatDouble(gifts.getSumAmount()), "0"));
            if (isRefresh) {
                // A refresh replaces the list; a load-more appends the new page after the current
                // last item.
                adapter.setData(gifts.getGiftOrderList());
            } else {
                adapter.addData(gifts.getGiftOrderList());
            }

            // Turns load-more back on whenever orders arrived, including after a refresh that
            // follows a page that turned it off.
            mRefreshLayout.setEnableLoadMore(true);
        }
    }

    private void loadSentGifts(long id, boolean isRefresh) {
        // Same flow as loadReceivedGifts, using the sent-out endpoint and the same response type.
        ServiceFactory.getInstance().getService(GiftSendApi.class).sendOutList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer() {

                    @Override
                    public void accept(Object o) throws Exception {
                        showLoading((Disposable) o);
                    }

                    public void showLoading(Disposable disposable) throws Exception {
                        if (getBaseActivity() != null) {
                            getBaseActivity().getSvProgressHud().showWithStatus("加载中...");
                        }
                    }

                })
                .subscribe(new NetResultObserver<ReceiveGiftOrderBean>((BaseActivity) getActivity()) {

                    @Override
                    public void onSuccess(ReceiveGiftOrderBean receiveGiftOrderBean) {
                        handleResult(receiveGiftOrderBean);
                    }

                    public void handleResult(ReceiveGiftOrderBean gifts) {
                        if (GiftFragment.this.getBaseActivity() != null) {
                            GiftFragment.this.getBaseActivity().getSvProgressHud().dismiss();
                        }

                        showResult(gifts, isRefresh, true);
                    }

                    @Override
                    public void onFault(NetException e1) {
                        super.onFault(e1);
                        // With a null result showResult skips the total and adapter update, so the
                        // true passed here changes nothing.
                        showResult(null, isRefresh, true);
                    }

                });
    }
}
