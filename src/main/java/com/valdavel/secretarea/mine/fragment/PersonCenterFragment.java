/*
 * Shows a user's profile page: an avatar over a blurred copy of it, name, six property rows,
 * counters and a paged list of that user's posts. refreshAll starts two independent requests,
 * loadUserDetail and loadEssays, and their results reach bindUserInfo and handleEssayResult on the
 * main thread. pageType from the arguments (see newInstance) picks the self, other or stranger
 * layout, and the "release_auth" flag in MemoryCache further decides which buttons appear. The
 * flags loadingMore, refreshing and needReload keep requests from overlapping, and userDetail
 * holds the last loaded profile, which click handling requires.
 */
package com.valdavel.secretarea.mine.fragment;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.base.BaseFragment;
import com.valdavel.framework.cache.MemoryCache;
import com.valdavel.framework.cache.UserCache;
import com.valdavel.framework.dao.ConfigDao;
import com.valdavel.framework.dao.FriendDao;
import com.valdavel.framework.dao.dbBeans.ConfigBean;
import com.valdavel.framework.dao.dbBeans.FriendBean;
import com.valdavel.framework.dialog.CommonDialog;
import com.valdavel.framework.eventbus.Rx2Bus;
import com.valdavel.framework.image.ImageLoader;
import com.valdavel.framework.net.ApiClient;
import com.valdavel.framework.net.NetObserver;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.utils.CollectionUtils;
import com.valdavel.framework.utils.DensityUtils;
import com.valdavel.framework.utils.StatUtils;
import com.valdavel.framework.utils.ToastUtils;
import com.valdavel.framework.utils.UiThreadUtils;
import com.valdavel.framework.utils.ViewUtils;
import com.valdavel.secretarea.FriendManager;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.api.EssayApi;
import com.valdavel.secretarea.api.UserApi;
import com.valdavel.secretarea.bean.EssayListBean;
import com.valdavel.secretarea.bean.UserDetailBean;
import com.valdavel.secretarea.comment.publish.PublishHelper;
import com.valdavel.secretarea.constant.Constants;
import com.valdavel.secretarea.constant.EventKeys;
import com.valdavel.secretarea.event.UserInfoUpdateEvent;
import com.valdavel.secretarea.gift.GiftDialog;
import com.valdavel.secretarea.mine.activity.DiamondCountActivity;
import com.valdavel.secretarea.mine.activity.FriendApplyActivity;
import com.valdavel.secretarea.mine.activity.GiftListActivity;
import com.valdavel.secretarea.mine.activity.PersonInfoActivity;
import com.valdavel.secretarea.mine.adapter.PersonDynamicAdapter;
import com.valdavel.secretarea.mine.popup.AdvicePopup;
import com.valdavel.secretarea.recharge.OnRechargeListener;
import com.valdavel.secretarea.recharge.RechargeDialog;
import com.valdavel.secretarea.utils.NumberUtils;
import com.valdavel.secretarea.utils.PreferenceUtils;
import com.valdavel.secretarea.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.callkit.RongChatPublicImpl;
import io.rong.event.FriendApplyEvent;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 个人中心界面
 */
public class PersonCenterFragment extends BaseFragment {
    @BindView(R.id.tv_anchor)
    TextView mTvAnchor;
    @BindView(R.id.tv_anchor_desc)
    TextView mTvAnchorDesc;
    @BindView(R.id.tv_gift)
    TextView mTvGift;
    @BindView(R.id.iv_header)
    CircleImageView mCivHeader;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_character)
    TextView mTvCharacter;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.tv_info_desc)
    TextView mTvInfoDesc;
    @BindView(R.id.iv_advice)
    ImageView mIvAdvice;
    @BindView(R.id.tv_post)
    TextView mTvPost;
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    @BindView(R.id.iv_blur_background)
    ImageView mIvBlurBackground;
    @BindView(R.id.tv_destany)
    TextView mTvDymaniDesc;
    @BindView(R.id.tv_apply)
    TextView mTvApply;
    @BindView(R.id.tv_key_1)
    TextView mTvFirstKey;
    @BindView(R.id.tv_value_1)
    TextView mTvFirstValue;
    @BindView(R.id.tv_key_2)
    TextView mTvSecondKey;
    @BindView(R.id.tv_value_2)
    TextView mTvSecondValue;
    @BindView(R.id.tv_key_3)
    TextView mTvThirdKey;
    @BindView(R.id.tv_value_3)
    TextView mTvThirdValue;
    @BindView(R.id.tv_key_4)
    TextView mTvForthKey;
    @BindView(R.id.tv_value_4)
    TextView mTvForthValue;
    @BindView(R.id.tv_key_5)
    TextView mTvFiveKey;
    @BindView(R.id.tv_value_5)
    TextView mTvFiveValue;
    @BindView(R.id.tv_key_6)
    TextView mTvSixKey;
    @BindView(R.id.tv_value_6)
    TextView mTvSixValue;
    @BindView(R.id.rv_dynamic)
    RecyclerView mRvDynamic;
    @BindView(R.id.view_bottom)
    View mViewBottom;
    @BindView(R.id.nest_scroll)
    NestedScrollView mNestScrollView;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_empty_view)
    LinearLayout mLlEmptyView;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.ll_edit_info)
    LinearLayout mLlEditInfo;
    @BindView(R.id.ll_person_other)
    LinearLayout mLlPersonOther;
    @BindView(R.id.ll_person_self)
    LinearLayout mLlPersonSelf;
    @BindView(R.id.rl_root_property)
    LinearLayout mRootProperty;
    @BindView(R.id.ll_gift)
    LinearLayout mLlgift;
    @BindView(R.id.ll_voice)
    LinearLayout mLlVoice;
    @BindView(R.id.ll_message)
    LinearLayout mLlMessage;
    @BindView(R.id.iv_self_option)
    ImageView mIvSelfOption;
    @BindView(R.id.iv_title_add)
    ImageView mIvTitleAdd;
    @BindView(R.id.title_add)
    LinearLayout mTitleAdd;
    @BindView(R.id.red_diamond)
    View mRedDiamond;
    @BindView(R.id.red_apply)
    View mRedApply;
    @BindView(R.id.red_view_gift)
    View mRedviewGift;
    @BindView(R.id.ll_post)
    LinearLayout mLlPost;

    /**
     * Compared against Constants.PERSON_CENTER_SELF, PERSON_CENTER_OTHERS and
     * PERSON_CENTER_STRANGER; stays 0 when the fragment has no arguments bundle.
     */
    private int pageType = 0;
    /**
     * Defaults to true when the argument is absent; false hides the bottom bar and, on the self
     * page, both action rows.
     */
    private boolean showActions = true;
    /**
     * Set before a load-more request and cleared in handleEssayResult on success or fault, or at
     * once in loadMoreEssays when there is nothing to page from.
     */
    private boolean loadingMore = false;
    /**
     * Set before a pull-to-refresh request and cleared in the refresh branch of handleEssayResult.
     */
    private boolean refreshing = false;
    private PersonDynamicAdapter dynamicAdapter;
    private AdvicePopup advicePopup;
    String userId;
    /**
     * Reused on every scroll event so getLocationOnScreen writes into the same array instead of
     * allocating one each time.
     */
    private int[] postLocation = new int[2];
    /**
     * Screen position of the title-bar add button, captured in onResume and used as the threshold
     * in the scroll listener.
     */
    int[] titleAddLocation = new int[2];
    /**
     * Set to true only when the detail request fails with a code that needLogin accepts, and reset
     * after any successful detail response; while true, onResume skips refreshAll.
     */
    private boolean needReload = false;
    /**
     * Null until the first successful detail response; onClick ignores every click until then.
     */
    private UserDetailBean userDetail;
    /**
     * Scroll distance in pixels over which the title bar fades from transparent to opaque.
     */
    private final int maxScrollOffset = DensityUtils.dp2px(70);


    @Override
    public void onResume() {
        super.onResume();
        // Reloads the profile and the first page of posts on each resume, unless the last detail
        // request ended in a login-required fault.
        if (!needReload) {
            refreshAll();
        }
        // Posted so the location is read after layout, when the title-bar button has a real screen
        // position.
        UiThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                mTitleAdd.getLocationOnScreen(titleAddLocation);
            }
        });

    }

    @Override
    protected void parseArguments(Bundle arguments) {
        // Reads getArguments() rather than the parameter; a missing user id makes both loads fall
        // back to the cached current user id.
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString(Constants.KEY_USER_ID);
            pageType = bundle.getInt(Constants.KEY_PAGE_TYPE);
            showActions = bundle.getBoolean(Constants.KEY_SHOW_ACTIONS,true);
        }
    }

    @Override
    protected void initView() {
        if(pageType == Constants.PERSON_CENTER_SELF) {
            mTvDymaniDesc.setText("我的动态");
        }else{
            mTvDymaniDesc.setText("TA的动态");
        }

        mTvEmpty.setText("暂无动态");
        setupRefresh();
        mRvDynamic.setNestedScrollingEnabled(false);
        mRvDynamic.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRvDynamic.setAdapter(dynamicAdapter = new PersonDynamicAdapter(getContext()));

        mNestScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Clamps scrollY to maxScrollOffset and maps it to an alpha in 0..1; with 70dp
                // equal to 140 px, scrollY 70 gives 0.5 and scrollY 300 clamps to 140, giving 1.
                int offset = scrollY > maxScrollOffset ? maxScrollOffset: scrollY;
                mRlTitle.setAlpha(offset * 1f / maxScrollOffset);

                // The two visibility calls use complementary conditions, so exactly one post
                // button shows: the inline one until its top passes above the title-bar button,
                // then the title-bar one.
                if(ViewUtils.isVisible(mLlPersonSelf)) {
                    mTvPost.getLocationOnScreen(postLocation);
                    ViewUtils.setVisible(mLlPost,postLocation[1] >= titleAddLocation[1]);
                    ViewUtils.setVisible(mTitleAdd,postLocation[1] < titleAddLocation[1]);
                }

            }
        });

        if(!showActions) {
            ViewUtils.hide(mViewBottom);
        }

    }

    private void setupRefresh() {
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.c(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Ignores repeated callbacks while a load-more request is still running.
                if (!loadingMore) {
                    loadingMore = true;
                    loadMoreEssays();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ignores repeated callbacks while a refresh is still running.
                if (!refreshing) {
                    refreshing = true;
                    refreshAll();
                }
            }
        });
    }

    private void loadMoreEssays() {
        // With no items there is no cursor, so the load-more indicator is stopped and the flag
        // reset right away.
        if (dynamicAdapter == null || CollectionUtils.isEmpty(dynamicAdapter.getData())) {
            mRefreshLayout.finishLoadMore();
            loadingMore = false;
        } else {
            // Uses the id of the last shown post as the cursor for the next page.
            loadEssays(dynamicAdapter.getData().get(dynamicAdapter.getDataCount() - 1).getId(), false);
        }
    }


    private void refreshAll() {

        loadUserDetail();
        // A lastId of -1 asks for the first page and refresh=true makes the result replace the
        // adapter data; the two requests run independently and either may finish first.
        loadEssays(-1, true);

    }

    /**
     * Passed to RechargeDialog from onClick; after a recharge it waits 500 ms and reloads the
     * profile so the counters show new values.
     */
    public class RechargeCallback implements OnRechargeListener {

        @Override
        public void onRecharged() {
            UiThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    loadUserDetail();
                }
            }, 500);
        }
    }

    /**
     * 绑定用户信息
     */
    private void bindUserInfo() {

        // The same head URL is loaded twice: into the round avatar with a default placeholder, and
        // as a 200x200 copy blurred with radius 12 into the header background.
        ImageLoader.create().url(userDetail.getUserInfoVo().getHeadUrl())
                .placeholder(R.drawable.bg_def_avatar)
                .into(mCivHeader).context(getContext()).build()
                .show();

        ImageLoader.create().context(getContext()).url(userDetail.getUserInfoVo().getHeadUrl()).into(mIvBlurBackground)
                .transform(new BlurTransformation(12))
                .size(200, 200)
                .build().show();

        mTvName.setText(userDetail.getUserInfoVo().getNickName());
        mTvTitleName.setText(userDetail.getUserInfoVo().getNickName());
        mTvCharacter.setText(userDetail.getText());
        // A sex code of 2 selects the female icon and pink text color; every other value,
        // including a missing user info, falls to the male icon and blue.
        if (userDetail.getUserInfoVo() != null && userDetail.getUserInfoVo().getSex() == 2) {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_person_female);
            mTvCharacter.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            mTvCharacter.setTextColor(getContext().getResources().getColor(R.color.color_FD1788_100));
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_person_male);
            mTvCharacter.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            mTvCharacter.setTextColor(getContext().getResources().getColor(R.color.color_007AFF_100));
        }

        bindUserProperties();

        // Other users' pages show the other-user action row; when release_auth is true the gift
        // and voice buttons in it are hidden.
        if (pageType == Constants.PERSON_CENTER_OTHERS) {
            ViewUtils.hide(mLlPersonSelf);
            ViewUtils.show(mLlPersonOther);

            if (Boolean.TRUE.equals(MemoryCache.get("release_auth"))) {
                ViewUtils.hide(mLlgift);
                ViewUtils.hide(mLlVoice);
            }
        } else if (pageType == Constants.PERSON_CENTER_STRANGER) {
            // Strangers get the self row layout with its post button relabelled to add a friend;
            // without release_auth the edit button gets a voice icon and the "call" tag, which
            // onClick checks to show the chat warning instead of opening profile editing.
            if (Boolean.TRUE.equals(MemoryCache.get("release_auth"))) {
                ViewUtils.show(mLlPersonSelf);
                ViewUtils.hide(mLlPersonOther);
                ViewUtils.hide(mLlEditInfo);
            } else {
                ViewUtils.show(mLlPersonSelf);
                ViewUtils.hide(mLlPersonOther);
                ImageLoader.create().context(getContext()).resource(R.mipmap.icon_person_voice).context(getContext()).into(mIvEdit).build().show();
                mIvEdit.setTag(R.string.person_center_call_tag, "call");
            }

            ImageLoader.create().context(getContext()).resource(R.mipmap.icon_person_add).context(getContext()).into(mIvSelfOption).build().show();
            ImageLoader.create().context(getContext()).resource(R.mipmap.icon_person_add).context(getContext()).into(mIvTitleAdd).build().show();
            mTvPost.setText("加好友");
        } else {

            // Any other pageType is treated as the user's own page, which shows the diamond, gift
            // and friend-request counters with "0" as the fallback text.
            ViewUtils.show(mRootProperty);
            mTvAnchor.setText(StringUtils.orDefault(NumberUtils.format(userDetail.getDiamondCount()),"0"));
            mTvGift.setText(StringUtils.orDefault(userDetail.getGiftCount()+"","0"));
            mTvApply.setText(StringUtils.orDefault(userDetail.getApplyFriend()+"","0"));
            if (showActions){
                // With release_auth the post button keeps its default; otherwise its icon and
                // label turn it into a recharge button, which onClick matches by pageType.
                if (MemoryCache.get("release_auth") != null && (Boolean) MemoryCache.get("release_auth")) {
                    ViewUtils.show(mLlPersonSelf);
                    ViewUtils.hide(mLlPersonOther);
                } else {
                    ViewUtils.show(mLlPersonSelf);
                    ViewUtils.hide(mLlPersonOther);
                    ImageLoader.create().context(getContext()).resource(R.mipmap.icon_person_recharge).context(getContext()).into(mIvSelfOption).build().show();
                    ImageLoader.create().context(getContext()).resource(R.mipmap.icon_person_recharge).context(getContext()).into(mIvTitleAdd).build().show();
                    mTvPost.setText("充值");
                }
            }else {
                ViewUtils.hide(mLlPersonSelf);
                ViewUtils.hide(mLlPersonOther);
            }

            // Red dots come from server flags and are hidden locally by onClick when the matching
            // counter is opened.
            ViewUtils.setVisible(mRedDiamond,userDetail.isDiamondCountRedDot());
            ViewUtils.setVisible(mRedviewGift,userDetail.isGiftCountRedDot());
            ViewUtils.setVisible(mRedApply,userDetail.isApplyFriendRedDot());
        }
    }

    /**
     * 绑定用户属性
     */
    private void bindUserProperties() {

        // With releaseAuth set, all six key/value rows are filled; otherwise only rows 1, 2, 4 and
        // 5 are filled with a different order of fields, rows 3 and 6 are hidden, and the anchor
        // counter is labelled as diamonds.
        if (userDetail.isReleaseAuth()) {
            mTvFirstValue.setText(StringUtils.orEmpty(userDetail.getUserInfoVo().getWomanData()));
            mTvFirstKey.setText("三围");
            mTvSecondValue.setText(StringUtils.orEmpty(userDetail.getUserInfoVo().getProfessional()));
            mTvSecondKey.setText("职业");
            mTvThirdValue.setText(StringUtils.orEmpty(userDetail.getUserInfoVo().getAnnualIncome()));
            mTvThirdKey.setText("年收入");
            mTvForthValue.setText(StringUtils.orEmpty(userDetail.getUserInfoVo().getHeight()));
            mTvForthKey.setText("身高");
            mTvFiveValue.setText(StringUtils.orEmpty(userDetail.getUserInfoVo().getEducation()));
            mTvFiveKey.setText("学历");
            mTvSixValue.setText(StringUtils.orEmpty(userDetail.getUserInfoVo().getTotalAssets()));
            mTvSixKey.setText("总资产");
            mTvAnchorDesc.setText("魅力值");
        } else {
            mTvFirstValue.setText(StringUtils.orEmpty(userDetail.getUserInfoVo().getAnnualIncome()));
            mTvFirstKey.setText("年收入");
            mTvSecondValue.setText(StringUtils.orEmpty(userDetail.getUserInfoVo().getProfessional()));
            mTvSecondKey.setText("职业");
            mTvForthValue.setText(StringUtils.orEmpty(userDetail.getUserInfoVo().getTotalAssets()));
            mTvForthKey.setText("总资产");
            mTvFiveValue.setText(StringUtils.orEmpty(userDetail.getUserInfoVo().getEducation()));
            mTvFiveKey.setText("学历");

            ViewUtils.hide(mTvThirdValue);
            ViewUtils.hide(mTvThirdKey);
            ViewUtils.hide(mTvSixValue);
            ViewUtils.hide(mTvSixKey);
            mTvAnchorDesc.setText("钻石");
        }
    }

    private void loadUserDetail() {

        // An empty userId means the user's own profile, so the cached current user id is requested
        // instead.
        ApiClient.getInstance()
                .create(UserApi.class)
                .getUserDetail(!StringUtils.isEmpty(userId) ? userId : UserCache.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver() {


                    @Override
                    public void onSuccess(Object o) {
                        handleUserDetail((UserDetailBean) o);
                    }

                    public void handleUserDetail(UserDetailBean userDetail) {
                        if (userDetail != null) {
                            PersonCenterFragment.this.userDetail = userDetail;
                            // Only the user's own profile is saved, as JSON under KEY_USER_DETAIL
                            // in ConfigDao.
                            if(StringUtils.isEmpty(userId) || StringUtils.isEqual(userId, UserCache.getUserId())) {
                                ConfigDao.getInstance().save(new ConfigBean(Constants.KEY_USER_DETAIL, JSON.toJSONString(userDetail)));
                            }
                            bindUserInfo();
                            // The loaded name and avatar are pushed to FriendManager, FriendDao
                            // and the RongIM user cache, and posted on Rx2Bus, so other screens
                            // show the same current data.
                            FriendBean friendBean = new FriendBean(userDetail.getUserInfoVo().userId,userDetail.getUserInfoVo().nickName,userDetail.getUserInfoVo().headUrl);
                            FriendManager.getInstance().update(friendBean);
                            FriendDao.getInstance().save(friendBean);
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(friendBean.getFriendId(),friendBean.getNickName(), Uri.parse(friendBean.getHeadUrl())));
                            Rx2Bus.getInstance().post(new UserInfoUpdateEvent(friendBean.getNickName(),friendBean.getFriendId(),friendBean.getHeadUrl()));
                            Rx2Bus.getInstance().post(new FriendApplyEvent(1));
                        } else {
                            ToastUtils.show("数据错误,请稍后重试!");
                        }
                        // Cleared for both a body and a null body, so a later onResume refreshes
                        // again.
                        needReload = false;
                    }

                    @Override
                    public void onFault(NetException e) {
                        super.onFault(e);
                        // needLogin decides by the error code; only that case marks the page for
                        // reload and stops onResume from refreshing in the meantime.
                        if(getBaseActivity().needLogin(e.getCode())){
                            needReload = true;
                        }
                    }
                });
    }

    /**
     * lastId is -1 for the first page or the id of the last shown post; refresh selects whether
     * the result replaces or extends the list.
     */
    public void loadEssays(final long lastId, final boolean refresh) {

        ApiClient.getInstance()
                .create(EssayApi.class)
                .getEssayList(StringUtils.isEmpty(userId) ? UserCache.getUserId() : userId, lastId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver(getBaseActivity()) {

                    @Override
                    public void onSuccess(Object o) {
                        handleEssayList((EssayListBean) o);
                    }

                    public void handleEssayList(EssayListBean essayListBean) {
                        handleEssayResult(essayListBean, refresh, true);
                    }

                    @Override
                    public void onFault(NetException e) {
                        super.onFault(e);
                        // A failed request passes null with updateAdapter=false, so the spinner
                        // stops, the flags reset, load-more is disabled and, on refresh, the empty
                        // view shows while the adapter keeps its old items.
                        handleEssayResult(null, refresh, false);

                    }
                });
    }

    private void handleEssayResult(EssayListBean essayListBean, boolean isRefresh, boolean updateAdapter) {

        // Only the refresh path decides between the empty view and the list; load-more just stops
        // its indicator.
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
            refreshing = false;

            if (essayListBean == null || CollectionUtils.isEmpty(essayListBean.getEssayList())) {
                ViewUtils.show(mLlEmptyView);
                ViewUtils.hide(mRvDynamic);
            }else {
                ViewUtils.hide(mLlEmptyView);
                ViewUtils.show(mRvDynamic);
            }
        } else {
            mRefreshLayout.finishLoadMore();
            loadingMore = false;
        }


        // An empty or failed page disables load-more, and a later refresh that returns posts
        // enables it again; for example a load-more returning 0 posts stops further paging.
        if (essayListBean != null && !CollectionUtils.isEmpty(essayListBean.getEssayList())) {
            mRefreshLayout.setEnableLoadMore(true);
        } else {
            mRefreshLayout.setEnableLoadMore(false);
        }

        // Refresh replaces the adapter data and load-more appends; an empty page leaves the
        // adapter unchanged.
        if (updateAdapter && essayListBean !=null && CollectionUtils.isNotEmpty(essayListBean.getEssayList())) {
            if (isRefresh) {
                dynamicAdapter.setData(essayListBean.getEssayList());
            } else {
                dynamicAdapter.addData(essayListBean.getEssayList());
            }
        }
    }

    @OnClick({R.id.iv_advice,
            R.id.ll_edit_info,
            R.id.ll_message,
            R.id.ll_voice,
            R.id.ll_gift,
            R.id.ll_post,
            R.id.rl_anchor,
            R.id.rl_gift,
            R.id.rl_apply,
            R.id.title_add})
    void onClick(View view) {
        // Every button needs the loaded profile, so clicks before the first successful detail
        // response do nothing.
        if(userDetail == null) return;

        switch (view.getId()) {
            case R.id.iv_advice:
                showAdvicePopup();
                break;

            case R.id.ll_edit_info:
                // The "call" tag is set only for strangers without release_auth, which turns this
                // button into a chat warning prompt.
                if(StringUtils.isEqual((String)mIvEdit.getTag(R.string.person_center_call_tag),"call")){
                    showChatWarningDialog();
                }else{
                    if(userDetail != null && userDetail.getUserInfoVo() != null) {
                        PersonInfoActivity.startPersonInfoActivity(getContext());
                    }else {
                        ToastUtils.show("数据错误，请稍候重试!");
                    }

                   StatUtils.onEvent(EventKeys.PERSON_EDIT_INFO);
                }
                break;

            case R.id.ll_gift:
                new GiftDialog((BaseActivity) getActivity(), userId, 1, 0L).showDialog();
                break;

            case R.id.ll_message:
                RongChatPublicImpl.getInstance().startPrivateChat(getActivity(), userId,userDetail.getUserInfoVo().getNickName());
                break;

            // The title-bar button and the inline post button act the same: on the user's own page
            // they publish when release_auth is true and otherwise open a recharge dialog whose
            // callback reloads the profile; on any other page they open the add-friend gift
            // dialog.
            case R.id.title_add:
            case R.id.ll_post:
                if(pageType == Constants.PERSON_CENTER_SELF) {
                    if(Boolean.TRUE.equals(MemoryCache.get("release_auth"))){
                        PublishHelper.start(getContext(),null);
                    }else {
                        RechargeDialog rechargeDialog = new RechargeDialog((BaseActivity) getActivity());
                        rechargeDialog.setOnRechargeListener(new RechargeCallback());
                        rechargeDialog.showDialog();
                    }
                }else {
                    new GiftDialog(getBaseActivity(), userId, Constants.GIFT_TYPE_ADD_FRIEND, 0).showDialog();
                }
                break;

            case R.id.ll_voice:
                RongChatPublicImpl.getInstance().startCall(getActivity(), userId, Conversation.ConversationType.PRIVATE, "PersonWindow");
                StatUtils.onEvent(EventKeys.PERSON_VOICE_CALL);

                break;

            // Opening the diamond details hides its red dot and stores the current diamond count
            // in preferences under "diamondCount".
            case R.id.rl_anchor:
                DiamondCountActivity.startDiamondAccountActivity(getContext(),userDetail.getDiamondType());
                if(mRedDiamond.getVisibility() == View.VISIBLE) {
                    ViewUtils.hide(mRedDiamond);
                    PreferenceUtils.put("diamondCount",userDetail.getDiamondCount());
                }
                StatUtils.onEvent(EventKeys.PERSON_DIAMOND);
                break;

            case R.id.rl_gift:
                // Opening the gift list hides its red dot and stores the current gift count as
                // text under "giftCount".
                GiftListActivity.startGiftActivity(getContext(),userDetail.getDiamondType());
                if(mRedviewGift.getVisibility() == View.VISIBLE) {
                    ViewUtils.hide(mRedviewGift);
                    PreferenceUtils.put("giftCount",userDetail.getGiftCount()+"");
                }
                StatUtils.onEvent(EventKeys.PERSON_GIFT_LIST);
                break;

            case R.id.rl_apply:
                // Opening friend requests hides its red dot and stores the current request count
                // as text under "applyFriend".
                FriendApplyActivity.startFriendApplyActivity(getContext(),userDetail.getDiamondType());
                if(mRedApply.getVisibility() == View.VISIBLE) {
                    ViewUtils.hide(mRedApply);
                    PreferenceUtils.put("applyFriend",userDetail.getApplyFriend()+"");
                }

                StatUtils.onEvent(EventKeys.PERSON_FRIEND_APPLY);
                break;
        }
    }

    private void showChatWarningDialog() {
        CommonDialog dialog = new CommonDialog.Builder(getContext())
                .setLayout(R.layout.dialog_online_chat_warning)
                .create();
        // The add-friend button dismisses the dialog and opens the add-friend gift dialog; the
        // reject button only dismisses it.
        dialog.setViewClickListener(R.id.tv_addFriend, new PersonCenterFragmentAddFriendClickListener(this, dialog));

        dialog.setViewClickListener(R.id.tv_reject, new PersonCenterFragmentRejectClickListener(this, dialog));
        dialog.show();
    }

    private void showAdvicePopup() {
        // Created once with the first available activity and reused, shown 30 px up from the
        // bottom edge of the advice icon.
        if (advicePopup == null && getActivity() != null) {
            advicePopup = AdvicePopup.create(getActivity(), userId);
        }
        advicePopup.showAsDropDown(mIvAdvice,0,-30);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person_center;
    }

    public static PersonCenterFragment newInstance(String userId, int pageType,boolean showActions) {
        PersonCenterFragment fragment = new PersonCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.KEY_PAGE_TYPE, pageType);
        // An empty user id is left out of the bundle, so parseArguments leaves userId null and
        // both loads use the current user.
        if (!StringUtils.isEmpty(userId)) {
            bundle.putString(Constants.KEY_USER_ID, userId);
        }
        bundle.putBoolean(Constants.KEY_SHOW_ACTIONS,showActions);
        fragment.setArguments(bundle);
        return fragment;

    }
}
