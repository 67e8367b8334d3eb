/*
 * Shows a user profile screen, either for the signed-in user or for someone else, with a
 * background image pager, profile fields, tabs for an album and a dynamic feed, and call, chat and
 * gift actions. newInstance packs the arguments, and setUserVisibleHint reads them once. loadData
 * then either binds the UserDetailBean passed in or fetches a fresh one through loadUserDetail,
 * and both paths end in bindUserInfo. bindUserInfo first works out the relation (self, friend or
 * other) and then fills views through hasChanged, which skips fields whose value equals the one
 * cached in valueCache. The media index is fetched separately and feeds the tab titles and the
 * album fragment's categories. Event-bus subscriptions live in eventDisposables until onDestroy.
 */
package com.valdavel.secretarea.mine.fragment;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.base.BaseFragment;
import com.valdavel.framework.config.ConfigFacade;
import com.valdavel.framework.config.DeviceInfo;
import com.valdavel.framework.dao.FriendDao;
import com.valdavel.framework.dao.dbBeans.FriendBean;
import com.valdavel.framework.eventbus.Rx2Bus;
import com.valdavel.framework.image.ImageLoader2;
import com.valdavel.framework.net.NetConfig;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.net.response.NetResult;
import com.valdavel.framework.util.AnalyticsUtil;
import com.valdavel.framework.util.CollectionUtils;
import com.valdavel.framework.util.HandlerUtils;
import com.valdavel.framework.util.ScreenUtil;
import com.valdavel.framework.util.SpUtil;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.FriendCache;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.activity.WebViewActivity;
import com.valdavel.secretarea.api.MediaApi;
import com.valdavel.secretarea.api.UserInfoApi;
import com.valdavel.secretarea.bean.CategoryBean;
import com.valdavel.secretarea.bean.HeaderImgBean;
import com.valdavel.secretarea.bean.MediaDataIndexBean;
import com.valdavel.secretarea.bean.UserDetailBean;
import com.valdavel.secretarea.comment.uploaddialog.UploadCommentsDialogUtils;
import com.valdavel.secretarea.config.AnalyticsEvents;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.event.EditInfoSuccessEvent;
import com.valdavel.secretarea.event.GalleryUpdateEvent;
import com.valdavel.secretarea.event.UserInfoUpdateEvent;
import com.valdavel.secretarea.gallery.activity.MutilGalleryActivity;
import com.valdavel.secretarea.gallery.activity.UploadGalleryActivity;
import com.valdavel.secretarea.gift.GiftController;
import com.valdavel.secretarea.home.adapter.FragmentTabAdapter;
import com.valdavel.secretarea.mine.activity.CharmCountActivity;
import com.valdavel.secretarea.mine.activity.DiamondCountActivity;
import com.valdavel.secretarea.mine.activity.EditInfoActivity;
import com.valdavel.secretarea.mine.activity.FriendApplyActivity;
import com.valdavel.secretarea.mine.activity.GiftListActivity;
import com.valdavel.secretarea.mine.activity.PersonInfoActivity;
import com.valdavel.secretarea.mine.activity.PrewImageWithLoadingActivity;
import com.valdavel.secretarea.mine.activity.ReportActivity;
import com.valdavel.secretarea.mine.activity.TaskActivity;
import com.valdavel.secretarea.mine.activity.UserInterviewActivity;
import com.valdavel.secretarea.mine.adapter.UserBackgroundAdapter;
import com.valdavel.secretarea.mine.animation.FloatGuideAnimations;
import com.valdavel.secretarea.mine.animation.ViewAnimations;
import com.valdavel.secretarea.mine.listener.ConfirmCancelListener;
import com.valdavel.secretarea.mine.listener.TagsSelectListener;
import com.valdavel.secretarea.mine.popwindow.GalleryUploadDialogUtils;
import com.valdavel.secretarea.mine.popwindow.ReportPopWindow;
import com.valdavel.secretarea.mine.profile.PersonInfoKeys;
import com.valdavel.secretarea.utils.ParamSubmitter;
import com.valdavel.secretarea.utils.StringUtils;
import com.valdavel.secretarea.widget.CustomSlidingTabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.callkit.RongCallKit;
import io.rong.callkit.RongChatPublicImpl;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment behind the profile screen. Click handling in click only works once userDetail is
 * non-null, and most view state depends on the relation field that bindUserInfo computes.
 */
public class NewPersonCenterFragment extends BaseFragment {
    @BindView(R.id.view_redview_charm)
    View mRedviewCharm;
    @BindView(R.id.view_redview_gift)
    View mRedviewGift;
    @BindView(R.id.view_redview_top_setting)
    View mRedviewTopSetting;
    @BindView(R.id.view_redview_setting)
    View mToolbarRedviewSetting;
    @BindView(R.id.view_redview_task)
    View mRedviewTask;
    @BindView(R.id.ll_float_guide)
    LinearLayout mLlFloatGuide;
    @BindView(R.id.tv_guide_name)
    TextView mTvGuideName;
    @BindView(R.id.tv_guide_text)
    TextView mTvGuideText;
    @BindView(R.id.civ_guide_header)
    CircleImageView mCivGuideHeader;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.tv_toolbar_name)
    TextView mTvToolbarName;
    @BindView(R.id.iv_advice)
    ImageView mIvToolbarAdvice;
    @BindView(R.id.rl_setting)
    RelativeLayout mRlToolbarSetting;
    @BindView(R.id.iv_edit)
    ImageView mIvToolbarEdit;
    @BindView(R.id.tv_tab_name)
    TextView mTvTopName;
    @BindView(R.id.iv_top_advice)
    ImageView mIvTopAdvice;
    @BindView(R.id.rl_top_setting)
    RelativeLayout mRlTopSetting;
    @BindView(R.id.iv_top_edit)
    ImageView mIvTopEdit;
    @BindView(R.id.civ_header)
    CircleImageView mCivHeader;
    @BindView(R.id.cl_layout)
    CoordinatorLayout mClLayout;
    @BindView(R.id.srfl_refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_background)
    RecyclerView mRvBackground;
    @BindView(R.id.tv_background_indicator)
    TextView mTvIndicator;
    @BindView(R.id.ll_top_title)
    LinearLayout mLlTopTitle;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_tag_age)
    TextView mTvAge;
    @BindView(R.id.rl_intimacy)
    RelativeLayout mRlIntimacy;
    @BindView(R.id.tv_intimacy_level)
    TextView mTvIntimacyLevel;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.ll_tab_media)
    LinearLayout mLlTabMedia;
    @BindView(R.id.tv_person_signature)
    TextView mTvSignature;
    @BindView(R.id.tv_tag_height)
    TextView mTvHeight;
    @BindView(R.id.tv_tag_work)
    TextView mTvWork;
    @BindView(R.id.tv_tag_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_tag_address)
    TextView mTvAddress;
    @BindView(R.id.view_bottom)
    View mViewBottom;
    @BindView(R.id.ll_mutil_video)
    LinearLayout mLlMutilVideo;
    @BindView(R.id.ll_mutil_voice)
    LinearLayout mLlMutilVoice;
    @BindView(R.id.rl_price_call)
    RelativeLayout mRlPriceCall;
    @BindView(R.id.tv_mutil_video_price)
    TextView mTvMutilVideoPrice;
    @BindView(R.id.tv_mutil_voice_price)
    TextView mTvMutilVoicePrice;
    @BindView(R.id.tv_call_price)
    TextView mTvCallPrice;
    @BindView(R.id.ll_root_interview)
    LinearLayout mLlRootInterview;
    @BindView(R.id.rl_visitor)
    RelativeLayout mRlVisitor;
    @BindView(R.id.civ_visitor_first)
    CircleImageView civVisitorFirst;
    @BindView(R.id.civ_visitor_second)
    CircleImageView mCivVisitorSecond;
    @BindView(R.id.civ_visitor_third)
    CircleImageView mCivVisitorThird;
    @BindView(R.id.civ_visitor_forth)
    CircleImageView mCivVisitorForth;
    @BindView(R.id.ll_root_communcation)
    LinearLayout mLlRootCommuncation;
    @BindView(R.id.ll_communcation)
    LinearLayout mLlCommuncation;
    @BindView(R.id.ll_communcation_call)
    LinearLayout mLlCommuncationCall;
    @BindView(R.id.ll_communcation_video)
    LinearLayout mLlCommuncationVideo;
    @BindView(R.id.ll_communcation_more)
    LinearLayout mLlCommuncationMore;
    @BindView(R.id.ll_float_root)
    LinearLayout mLlFloatRoot;
    @BindView(R.id.rl_floating)
    RelativeLayout mRlFloating;
    @BindView(R.id.view_bottom_floating)
    View mViewBottomFloating;
    @BindView(R.id.ll_root_floating)
    LinearLayout mRlRootFloating;
    @BindView(R.id.tv_anchor_desc)
    TextView mTvAnchorDesc;
    @BindView(R.id.tv_number_apply)
    TextView mTvNumberApply;
    @BindView(R.id.root_property)
    LinearLayout mRootProperty;
    @BindView(R.id.iv_property_charm)
    ImageView mIvPropertyCharm;
    @BindView(R.id.sliding_tabs)
    CustomSlidingTabLayout mSlidingTabs;
    @BindView(R.id.vp_intimate_pager)
    ViewPager mVpIntimatePager;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    /**
     * Id of the profile being shown. When it is null or empty, every request and the tabs fall
     * back to DeviceInfo.getUserId(), so the screen shows the signed-in user.
     */
    private String targetUserId;
    /**
     * Profile data, taken from the arguments or from the last successful loadUserDetail response.
     * click ignores all taps while this is null.
     */
    private UserDetailBean userDetail;
    /**
     * When true, visibility changes never start a load, and the first loadData binds the bean
     * passed in instead of calling the network.
     */
    private boolean fromActivity;
    /**
     * Adapter for the horizontal background image pager. bindUserInfo refills it only when the
     * home list's JSON form changes.
     */
    private UserBackgroundAdapter backgroundAdapter;
    private LinearLayoutManager backgroundLayoutManager;
    /**
     * Created lazily on the first advice tap and reused for every later tap.
     */
    private ReportPopWindow reportPopWindow;
    /**
     * Controls mViewBottom in initData and mViewBottomFloating for the signed-in user. It defaults
     * to true when the argument is absent.
     */
    private boolean showBottom = true;
    /**
     * Set when a detail request fails with a code that needLogin accepts. While it is true,
     * onResume and setUserVisibleHint skip loading. Only a successful detail response clears it.
     */
    private boolean needLoginRetry = false;
    /**
     * First tab page. It receives media categories from updateTabTitles and the relation from
     * bindUserInfo.
     */
    private IntimatePhotoAlbumFragment albumFragment;
    /**
     * Stays 0 until the first bind. After that it holds IntentKeys.defaultCode for the signed-in
     * user, codeOne for a friend and codeTwo for anyone else.
     */
    private int relation = 0;
    /**
     * While false, setUserVisibleHint re-reads the arguments. The first loadData sets it,
     * whichever branch that call takes.
     */
    boolean dataLoaded = false;
    /**
     * Buffer reused on every app-bar offset callback, so scrolling does not allocate an array each
     * time.
     */
    int[] locationOnScreen = new int[2];
    /**
     * Screen y of the app bar's second child on the first callback that sees a nonzero y. It is
     * the baseline for the title fade.
     */
    private int initialTop;
    /**
     * Once the header child's top reaches this screen y (67 dp, for example 201 px at density 3),
     * the toolbar switches from alpha 0 to fully opaque.
     */
    int toolbarThreshold = ScreenUtil.dpToPx(67);
    /**
     * Four fifths of the screen width, computed with integer division first: for a 1080 px screen,
     * 1080/5 = 216 and 216*4 = 864 px of scroll fades the top title from 0 to 1.
     */
    private final int fadeDistance = ScreenUtil.getScreenWidth() / 5 * 4;
    private FragmentTabAdapter tabAdapter;
    /**
     * Tracks whether the floating upload menu is expanded. Only toggleFloatingMenu changes it.
     */
    private boolean floatingOpen = false;
    /**
     * Last value bound for each PersonInfoKeys key. hasChanged uses it to skip redundant setText
     * and image loads, and the intimacy check reads its level entry.
     */
    private HashMap<String, String> valueCache = new HashMap<>();
    /**
     * Makes bindViews run once per fragment instance, using the relation computed on the first
     * bind.
     */
    private boolean viewsBound = false;
    /**
     * Holds the two Rx2Bus subscriptions made in observeEvents.
     */
    private final CompositeDisposable eventDisposables = new CompositeDisposable();

    @Override
    public void onResume() {
        super.onResume();
        // Every resume refetches the profile unless a login-required failure is pending.
        // loadUserDetail itself drops the call while a request is in flight or the page is hidden.
        if (!needLoginRetry) loadData();
    }

    @Override
    public void onDestroy() {
        // Disposes the bus subscriptions, so later gallery or edit events no longer reach this
        // fragment's views.
        eventDisposables.clear();
        super.onDestroy();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only acts when the page becomes visible. Arguments are read only until the first load,
        // so a later hint change keeps the values already read.
        if (getUserVisibleHint() && !needLoginRetry) {
            if (!dataLoaded) readArguments();
            // Pages hosted by an activity load from onResume instead, which avoids a second
            // request on the same visibility change.
            if (fromActivity) return;
            loadData();
        }
    }

    public void loadData() {
        // First call for an activity-hosted page: binds the bean from the arguments with no
        // request. Every other call, including later resumes of that page, goes to the network.
        if (fromActivity && !dataLoaded) {
            dataLoaded = true;
            bindUserInfo();
        } else {
            dataLoaded = true;
            loadUserDetail();
        }
    }

    private void readArguments() {
        // Missing keys fall back to defaults: showBottom is true, fromActivity is false, and
        // targetUserId and userDetail stay null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            targetUserId = arguments.getString(IntentKeys.checkUserId);
            showBottom = arguments.getBoolean(IntentKeys.isHome, true);
            fromActivity = arguments.getBoolean(IntentKeys.activityKey, false);
            userDetail = arguments.getParcelable(IntentKeys.userInfo);
        }
    }

    @Override
    protected void initData() {
        // setupIntimateTabs must run before observeEvents, because observeEvents starts
        // loadMediaIndex. That result needs tabAdapter and albumFragment, and updateTabTitles
        // silently skips the update while tabAdapter is null.
        initListeners();
        setupIntimateTabs();
        observeEvents();
        ViewUtil.setVisibleFlag(mViewBottom, showBottom);
    }


    private void initListeners() {
        mRefreshLayout.c(true);
        // Pull-to-refresh reloads both the profile and the media index. The refreshing flag drops
        // pulls that arrive before the detail request ends, and the detail callbacks clear it and
        // call finishRefresh.
        mRefreshLayout.a(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (refreshing == false) {
                    refreshing = true;
                    loadData();
                    loadMediaIndex();
                }
            }
        });
        // Drives the collapsing header effects from the on-screen position of the app bar's second
        // child, and only when that child is a LinearLayout.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                View childAt = appBarLayout.getChildAt(1);
                if (childAt instanceof LinearLayout) {
                    childAt.getLocationOnScreen(locationOnScreen);
                    // The first nonzero reading becomes the resting position, so every later fade
                    // is measured from there.
                    if (initialTop == 0) {
                        initialTop = locationOnScreen[1];
                    }
                    if (isAdded()) {
                        // Example: initialTop 600 and current y 168 with fadeDistance 864 give
                        // alpha (600-168)/864 = 0.5. Skipped when the fragment is not attached.
                        mLlTopTitle.setAlpha((initialTop - locationOnScreen[1]) * 1f / fadeDistance);
                        // Unlike the title, the toolbar does not fade: it is either fully shown or
                        // fully hidden, depending on the threshold.
                        if (locationOnScreen[1] <= toolbarThreshold) {
                            mToolBar.setAlpha(1f);
                        } else {
                            mToolBar.setAlpha(0f);
                        }
                    }
                }
            }
        });
        setupBackground();
        // Posted so it runs after layout, when the CoordinatorLayout behavior has been attached to
        // the app bar's layout params. A DragCallback that always returns true lets the app bar be
        // dragged by touch in every state.
        appBarLayout.post(new Runnable() {
            @Override
            public void run() {
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
                behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(AppBarLayout appBarLayout) {
                        return true;
                    }
                });
            }
        });
    }

    private void setupBackground() {
        // Makes the background pager a square as wide as the screen, for example 1080 x 1080 px.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRvBackground.getLayoutParams();
        layoutParams.width = ScreenUtil.getScreenWidth();
        layoutParams.height = ScreenUtil.getScreenWidth();
        mRvBackground.setLayoutParams(layoutParams);
        backgroundLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRvBackground.setLayoutManager(backgroundLayoutManager);
        // PagerSnapHelper settles the horizontal list on exactly one image, so
        // findFirstVisibleItemPosition equals the page being shown.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRvBackground);
        backgroundAdapter = new UserBackgroundAdapter(getContext());
        mRvBackground.setAdapter(backgroundAdapter);
        mRvBackground.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The indicator is refreshed on every scroll state change, but only while it is
                // visible. For example, resting on the third of five images gives "3/5".
                int index = backgroundLayoutManager.findFirstVisibleItemPosition();
                if (mTvIndicator.getVisibility() == View.VISIBLE) {
                    mTvIndicator.setText((index + 1) + "/" + backgroundAdapter.getItemCount());
                }
            }
        });
        SmartRefreshLayout.LayoutParams layoutParams2 = (SmartRefreshLayout.LayoutParams) mClLayout.getLayoutParams();
        // A negative top margin of a fifth of the screen width (-216 px for 1080 px) pulls the
        // content up over the lower part of the square background.
        layoutParams2.topMargin = -ScreenUtil.getScreenWidth() / 5;
        mClLayout.setLayoutParams(layoutParams2);
    }

    /**
     * Single handler that dispatches on view id. Every action needs userDetail, so taps before the
     * first bind do nothing.
     */
    @OnClick
    void click(View view) {
        if (userDetail == null) {
            return;
        }
        switch (view.getId()) {
        case R.id.iv_advice:
        case R.id.iv_top_advice:
            showAdvicePopup(view);
            break;
        case R.id.rl_floating:
            // Tapping the floating button opens or closes the upload menu. Each menu entry below
            // first closes it again.
            toggleFloatingMenu();
            break;
        case R.id.ll_float_danamic:
            toggleFloatingMenu();
            UploadCommentsDialogUtils.a(getContext(), null);
            break;
        case R.id.ll_float_video:
            toggleFloatingMenu();
            // Picks tags in the gallery screen, then opens the upload screen with
            // IntentKeys.modeTwo. That is the request code showMediaIndex gives the video
            // category.
            MutilGalleryActivity.startGalleryActivity(getContext(), IntentKeys.requestCodeSecond, new TagsSelectListener() {
                @Override
                public void onTagsSelected(ArrayList<String> tags) {
                    startUpload(IntentKeys.modeTwo, tags);
                }
            });
            break;
        case R.id.ll_float_private:
            toggleFloatingMenu();
            // modeOne matches the private photo category in showMediaIndex, and emptyCount below
            // matches the intimate photo category.
            openUploadDialog(IntentKeys.modeOne);
            break;
        case R.id.ll_float_intimacy:
            toggleFloatingMenu();
            openUploadDialog(IntentKeys.emptyCount);
            break;
        case R.id.civ_header:
            // Opens a full preview of the avatar. This assumes getUserInfoVo() is present.
            PrewImageWithLoadingActivity.startPrewImageActivity(getContext(), userDetail.getUserInfoVo().getHeadUrl());
            break;
        case R.id.rl_setting:
        case R.id.rl_top_setting:
            // Both settings red dots are hidden, and settingNewKey is stored as true, so bindViews
            // never shows them again. The analytics event fires even when the data-error toast is
            // shown instead.
            ViewUtil.hide(mRedviewTopSetting);
            ViewUtil.hide(mToolbarRedviewSetting);
            if (userDetail.getUserInfoVo() != null) {
                SpUtil.putBoolean2(IntentKeys.settingNewKey, true);
                PersonInfoActivity.startPersonInfoActivity(getContext(), userDetail);
            } else {
                ToastUtil.showLongToastDefault("数据错误，请稍候重试!");
            }
            AnalyticsUtil.trackPageView(getContext(), AnalyticsEvents.mainPersonEditInfo);
            break;
        case R.id.iv_edit:
        case R.id.iv_top_edit:
            if (userDetail.getUserInfoVo() != null) {
                EditInfoActivity.startEditInfoActivity(getContext(), userDetail);
            } else {
                ToastUtil.showLongToastDefault("数据错误，请稍候重试!");
            }
            AnalyticsUtil.trackPageView(getContext(), AnalyticsEvents.mainPersonEditInfoDoEdit);
            break;
        case R.id.rl_anchor:
            // Users with isReleaseAuth see a charm-count page. Everyone else sees the diamond page
            // with their diamond type.
            if (userDetail.isReleaseAuth()) {
                CharmCountActivity.startCharmCountActivity(getContext());
            } else {
                DiamondCountActivity.startDiamondAccountActivity(getContext(), userDetail.getDiamondType());
            }
            // The dot state decides whether the server is told about the diamond count. This
            // happens only on the first tap while the dot is visible.
            if (mRedviewCharm.getVisibility() == View.VISIBLE) {
                ViewUtil.hide(mRedviewCharm);
                ParamSubmitter.submitParams("diamondCount", userDetail.getDiamondCount());
            }
            AnalyticsUtil.trackPageView(getContext(), AnalyticsEvents.mainPersonDiamond);
            break;
        case R.id.rl_gift:
            GiftListActivity.startGiftActivity(getContext(), userDetail.getDiamondType());
            if (mRedviewGift.getVisibility() == View.VISIBLE) {
                ViewUtil.hide(mRedviewGift);
                // The gift count is sent as a string built by concatenation, for example "" + 5
                // gives "5".
                ParamSubmitter.submitParams("giftCount", "" + userDetail.getGiftCount());
            }
            AnalyticsUtil.trackPageView(getContext(), AnalyticsEvents.mainPersonGift);
            break;
        case R.id.rl_apply:
            FriendApplyActivity.startFriendApplyActivity(getContext(), userDetail.getDiamondType());
            AnalyticsUtil.trackPageView(getContext(), AnalyticsEvents.mainPersonFriend);
            break;
        case R.id.ll_root_interview:
            UserInterviewActivity.startUserInterViewActivity(getContext());
            break;
        case R.id.ll_communcation_call_more:
        case R.id.ll_communcation_call:
            // Both call entries place an audio call to targetUserId with "PersonWindow" as the
            // source tag. The video entry below uses the same tag.
            RongChatPublicImpl.getInstance().startCall(getActivity(), targetUserId, "PersonWindow", RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);
            AnalyticsUtil.trackPageView(getContext(), AnalyticsEvents.phoneCallPersonWindow);
            break;
        case R.id.ll_communcation_video:
            RongChatPublicImpl.getInstance().startCall(getActivity(), targetUserId, "PersonWindow", RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
            break;
        case R.id.rl_communcation_message:
        case R.id.rl_communcation_message_more:
            RongChatPublicImpl.getInstance()
                              .startPrivateChatDialog(getActivity(), targetUserId, userDetail.getUserInfoVo().getNickName());
            break;
        case R.id.rl_communcation_gift:
        case R.id.rl_communcation_gift_more:
            // Builds a new GiftController for each tap, for targetUserId with arguments 1 and 0L,
            // and starts fetching the gift config.
            new GiftController((BaseActivity)getActivity(), targetUserId, 1, 0L).fetchGiftConfig();
            break;
        case R.id.ll_float_guide:
            // The guide bubble starts a video call when the profile offers the video button and an
            // audio call otherwise. Only the audio branch is tracked. The bubble is hidden
            // afterwards either way.
            if (userDetail != null && userDetail.isVideoButton()) {
                RongChatPublicImpl.getInstance().startCall(getActivity(), targetUserId, "PersonWindow", RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
            } else {
                RongChatPublicImpl.getInstance().startCall(getActivity(), targetUserId, "PersonWindow", RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);
                AnalyticsUtil.trackPageView(getContext(), AnalyticsEvents.phoneCallPersonWindow);
            }
            ViewUtil.hide(mLlFloatGuide);
            break;
        case R.id.rl_intimacy:
            // Opens the rules web page built for the shown user, or for the signed-in user when no
            // target id was given.
            WebViewActivity
                    .startWebViewActivity(getContext(), NetConfig.buildUserDetailUrl(StringUtils.defaultIfEmpty(targetUserId, DeviceInfo.getUserId())), "亲密度规则");
            break;
        case R.id.rl_task:
            if (mRedviewTask.getVisibility() == View.VISIBLE) {
                ViewUtil.hide(mRedviewTask);
            }
            TaskActivity.startTaskActivity(getContext());
            break;
        default:
            break;
        }
    }

    /**
     * The dialog collects tags, then the upload starts with the category's request code (modeOne
     * or emptyCount from click).
     */
    private void openUploadDialog(final int requestCode) {
        new GalleryUploadDialogUtils()
                .showUploadDialog(getContext(), new TagsSelectListener() {
                    @Override
                    public void onTagsSelected(ArrayList<String> tags) {
                        startUpload(requestCode,tags);
                    }
                });
    }

    private void startUpload(final int requestCode, final ArrayList<String> tags) {
        // Opens the upload screen 200 ms after tag selection. getContext() is read when the
        // runnable runs, not when the upload is scheduled.
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                UploadGalleryActivity.startUploadGalleryActivity(getContext(), requestCode,tags);
            }
        }, 200L);
    }

    private void toggleFloatingMenu() {
        // The flag flips before the animation starts, so the next tap always runs the opposite
        // animation.
        if (!floatingOpen) {
            floatingOpen = true;
            ViewAnimations.showWithAnimation(mRlFloating, mLlFloatRoot);
        } else {
            floatingOpen = false;
            ViewAnimations.hideWithAnimation(mRlFloating, mLlFloatRoot);
        }
    }

    private void setGuideVisible(boolean visible) {
        if (visible) {
            FloatGuideAnimations.show(mLlFloatGuide);
        } else {
            FloatGuideAnimations.hide(mLlFloatGuide);
        }
    }

    private void showAdvicePopup(View anchor) {
        // Built on the first tap only. Confirm opens the report screen for targetUserId, and
        // cancel adds the profile owner to the block list.
        if (reportPopWindow == null && getActivity() != null) {
            reportPopWindow = ReportPopWindow.createPopWindow(getActivity(), 1, new ConfirmCancelListener() {
                @Override
                public void onConfirm() {
                    ReportActivity.startReportActivity(getContext(), targetUserId);
                }

                @Override
                public void onCancel() {
                    addBlackUser();
                }
            });
        }
        // Drops the popup 30 px higher than the anchor's bottom edge.
        reportPopWindow.showAsDropDown(anchor, 0, -30);
    }

    private void addBlackUser() {
        // Returns without a request or message when no user id is known. The id comes from
        // userDetail, not from targetUserId.
        if (userDetail == null || userDetail.getUserInfoVo() == null || StringUtils
                .isEmpty(userDetail.getUserInfoVo().getUserId())) return;
        ServiceFactory.getInstance().getService(UserInfoApi.class)
                      .addBlack(userDetail.getUserInfoVo().getUserId())
                      .subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .doOnSubscribe(new Consumer<Disposable>() {
                           @Override
                           public void accept(Disposable disposable) throws Exception {
                               getBaseActivity().getSvProgressHud().showWithStatus("操作中,请稍候...");
                           }
                       })
                      .subscribe(new Consumer<NetResult<String>>() {
                           @Override
                           public void accept(NetResult<String> stringNetResult) throws Exception {
                               getBaseActivity().getSvProgressHud().dismiss();
                               getBaseActivity().getSvProgressHud().showSuccessWithStatus("操作成功");
                           }
                       }, new Consumer<Throwable>() {
                           @Override
                           public void accept(Throwable throwable) throws Exception {
                               if (getBaseActivity() != null) {
                                   getBaseActivity().getSvProgressHud().dismiss();
                               }
                           }
                       });
    }

    private void scheduleGuide(String count) {
        // No call-guide text means no guide at all.
        if (StringUtils.isEmpty(count)) return;
        // The guide appears 4 s after scheduling and then hides itself 5 s later, so it is gone
        // about 9 s after the profile was bound.
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                showGuide();
            }
        }, 4000L);
    }

    private void showGuide() {
        mLlFloatGuide.setVisibility(View.VISIBLE);
        fillGuide();
        setGuideVisible(true);
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed hide checks that the activity is alive and the view is bound. It
                // animates out only if the guide is still visible, because a tap on the guide
                // hides it earlier.
                if (getActivity() != null && !getActivity().isFinishing() && mLlFloatGuide != null) {
                    if (mLlFloatGuide.getVisibility() == View.VISIBLE) setGuideVisible(false);
                }
            }
        }, 5000L);
    }

    private void fillGuide() {
        // Each guide view is null-checked separately, because the method runs from a delayed
        // callback.
        if (mCivGuideHeader != null) {
            ImageLoader2.builder().withPlaceholder(R.drawable.bg_def_avatar).withTarget(mCivGuideHeader).withContext(getContext())
                        .withUrl(userDetail.getUserInfoVo().getHeadUrl()).build().display();
        }
        if (mTvGuideName != null) {
            mTvGuideName.setText(StringUtils.emptyIfNull(userDetail.getUserInfoVo().getNickName()));
        }
        if (mTvGuideText != null) {
            mTvGuideText.setText(StringUtils.emptyIfNull(userDetail.getCallGuideText()));
        }
    }

    private void setupIntimateTabs() {
        // Two tabs, album first and dynamic second, both for the shown user or the signed-in user.
        // The plain titles are replaced with counts once the media index arrives.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(
                albumFragment = IntimatePhotoAlbumFragment.newInstance(StringUtils.defaultIfEmpty(targetUserId, DeviceInfo.getUserId())));
        fragments.add(PersonDynamicFragment.newInstance(StringUtils.defaultIfEmpty(targetUserId, DeviceInfo.getUserId())));
        List<String> categories = new ArrayList<>();
        categories.add("相册");
        categories.add("动态");
        // Uses the activity's fragment manager rather than the child one, so the tab fragments are
        // owned by the host activity.
        tabAdapter = new FragmentTabAdapter(getActivity().getSupportFragmentManager(), fragments, categories);
        mVpIntimatePager.setAdapter(tabAdapter);
        mSlidingTabs.setViewPager(mVpIntimatePager);
    }

    private void observeEvents() {
        eventDisposables.add(Rx2Bus.getInstance().toObservable(GalleryUpdateEvent.class).observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Consumer<GalleryUpdateEvent>() {
                  @Override
                  public void accept(GalleryUpdateEvent event) throws Exception {
                      // A gallery event flagged sendGift reloads the whole profile. Any other
                      // event, including a null one, refreshes only the media index.
                      if (event != null && event.sendGift) {
                          loadData();
                      } else {
                          loadMediaIndex();
                      }
                  }
              }));
        eventDisposables.add(Rx2Bus.getInstance().toObservable(EditInfoSuccessEvent.class).observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Consumer<EditInfoSuccessEvent>() {
                  @Override
                  public void accept(EditInfoSuccessEvent event) throws Exception {
                      if (getBaseActivity() != null) {
                          getBaseActivity().getSvProgressHud().showSuccessWithStatus(event.message);
                      }
                  }
              }));
        // First media index fetch. Its result can only fill the tabs because setupIntimateTabs has
        // already run.
        loadMediaIndex();
    }

    /**
     * True from a pull-to-refresh until the detail request succeeds or fails.
     */
    private boolean refreshing = false;
    /**
     * Guards against overlapping detail requests. Every success and fault path resets it.
     */
    boolean requesting = false;

    private void loadUserDetail() {
        // Drops the call while the page is hidden or a request is in flight. Such a dropped call
        // leaves the refreshing flag untouched.
        if (!getUserVisibleHint() || requesting) return;
        requesting = true;
        ServiceFactory.getInstance().getService(UserInfoApi.class)
                      .getUserDetail(
                              !StringUtils.isEmpty(targetUserId) ?
                              targetUserId : DeviceInfo.getUserId())
                      .subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(new NetResultObserver(getBaseActivity()) {
                          @Override
                          public void onSuccess(Object data) {
                              // The observer is raw, so the payload arrives as Object and is cast
                              // here.
                              UserDetailBean detailBean = (UserDetailBean)data;
                              handleUserDetail(detailBean);
                          }

                          // On a non-null result: stores and binds the profile, then pushes the
                          // name and avatar to FriendCache, FriendDao and the RongIM user cache.
                          // It also posts UserInfoUpdateEvent, so other screens can update this
                          // user.
                          public void handleUserDetail(UserDetailBean detailBean) {
                              if (detailBean != null) {
                                  //更新用户信息后 刷新用户
                                  userDetail = detailBean;
                                  bindUserInfo();
                                  FriendBean friendBean =
                                          new FriendBean(detailBean.getUserInfoVo().userId,
                                                         detailBean.getUserInfoVo().nickName,
                                                         detailBean.getUserInfoVo().headUrl
                                          );
                                  FriendCache.getInstance().cache(friendBean);
                                  FriendDao.getInstance().put(friendBean);
                                  RongIM.getInstance().refreshUserInfoCache(
                                          new UserInfo(friendBean.getFriendId(),
                                                       friendBean.getNickName(),
                                                       Uri.parse(friendBean.getHeadUrl()))
                                  );
                                  Rx2Bus.getInstance().post(new UserInfoUpdateEvent(friendBean.getNickName(), friendBean.getFriendId(), friendBean.getHeadUrl()));
                              } else {
                                  ToastUtil.showLongToastDefault("数据错误,请稍后重试!");
                              }
                              // Runs even for a null result, so any response that reaches
                              // onSuccess ends the login-retry wait, the refresh spinner and the
                              // in-flight guard.
                              needLoginRetry = false;
                              if (refreshing) {
                                  refreshing = false;
                                  mRefreshLayout.finishRefresh();
                              }
                              requesting = false;
                          }

                          @Override
                          public void onFault(NetException errorInfo) {
                              // The base observer's fault handling runs first. Then the spinner
                              // stops, and a login-required code blocks automatic reloads until a
                              // later successful load.
                              super.onFault(errorInfo);
                              if (refreshing) {
                                  refreshing = false;
                                  mRefreshLayout.finishRefresh();
                              }
                              if (getBaseActivity().needLogin(errorInfo.getCode())) {
                                  needLoginRetry = true;
                              }
                              requesting = false;
                          }
                      });
    }

    private void loadMediaIndex() {
        // No in-flight guard here. Overlapping calls each deliver a result, and only failures fall
        // through to the base observer's default handling.
        ServiceFactory.getInstance().getService(MediaApi.class).getDataIndex(
                !StringUtils.isEmpty(targetUserId) ? targetUserId :
                        DeviceInfo.getUserId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                      .subscribe(new NetResultObserver<MediaDataIndexBean>() {
                          @Override
                          public void onSuccess(MediaDataIndexBean bean) {
                              showMediaIndex(bean);
                          }
                      });
    }

    private void showMediaIndex(MediaDataIndexBean bean) {
        // A null index is ignored, which leaves the tabs and categories as they were.
        if (bean != null) {
            // Categories are added only for kinds with a non-empty cover URL, in the order
            // intimate, private, video. For example, only a video URL gives a one-item list with
            // request code modeTwo.
            List<CategoryBean> categoryBeans = new ArrayList<>(3);
            if (!StringUtils.isEmpty(bean.getIntimatePhotoUrl())) {
                categoryBeans.add(
                        new CategoryBean(bean.getIntimatePhotoTotal(), bean.getIntimatePhotoLastTimeStr(),
                                         bean.getIntimatePhotoUrl(),
                                         bean.isIntimatePhotoPermission(),
                                         IntentKeys.emptyCount
                        ));
            }
            if (!StringUtils.isEmpty(bean.getPrivatePhotoUrl())) {
                categoryBeans.add(
                        new CategoryBean(bean.getPrivatePhotoTotal(), bean.getPrivatePhotoLastTimeStr(),
                                         bean.getPrivatePhotoUrl(),
                                         bean.isPrivatePhotoPermission(),
                                         IntentKeys.modeOne
                        ));
            }
            if (!StringUtils.isEmpty(bean.getVideoUrl())) {
                categoryBeans.add(
                        new CategoryBean(bean.getVideoTotal(), bean.getVideoLastTimeStr(),
                                         bean.getVideoUrl(),
                                         bean.isVideoPermission(),
                                         IntentKeys.modeTwo
                        ));
            }
            updateTabTitles(bean.getPhotoTotal(), bean.getDynamicTotal(), categoryBeans);
        }
    }

    private void updateTabTitles(int photoTotal, int dynamicTotal, List<CategoryBean> categoryBeans) {
        if (tabAdapter != null) {
            List<String> categories = new ArrayList<>();
            // Zero hides the count: 12 photos give "相册  12" and 0 gives plain "相册". The dynamic
            // tab follows the same rule.
            categories.add("相册" + (photoTotal == 0 ? "" : "  " + photoTotal));
            categories.add("动态" + (dynamicTotal == 0 ? "" : "  " + dynamicTotal));
            tabAdapter.setTitles(categories);
            // Calling setViewPager again is what makes the sliding tabs redraw the new titles.
            mSlidingTabs.setViewPager(mVpIntimatePager);
            if (albumFragment != null) albumFragment.showCategories(categoryBeans);
        }
    }

    private void bindViews() {
        // The settings red dots show until the settings entry in click stores settingNewKey.
        if (!SpUtil.getBooleanOr(IntentKeys.settingNewKey, false)) {
            ViewUtil.show(mRedviewTopSetting);
            ViewUtil.show(mToolbarRedviewSetting);
        }
        // Gives the album tab the owner's name and avatar, but only when the first fragment really
        // is the album page.
        if (tabAdapter != null && CollectionUtils.isNotEmpty(tabAdapter.getFragments()) && tabAdapter.getFragments()
                                                                                                     .get(0) instanceof IntimatePhotoAlbumFragment) {
            ((IntimatePhotoAlbumFragment)tabAdapter.getFragments().get(0))
                    .setOwnerAndViewer(userDetail.getUserInfoVo().getNickName(), userDetail.getUserInfoVo().getHeadUrl());
        }
        // The icon, the selected state and later the age text all test sex against
        // IntentKeys.sourceOne.
        ViewUtil.setLeftDrawable(mTvAge, userDetail.getUserInfoVo().getSex() == IntentKeys.sourceOne ?
                                         R.mipmap.icon_dynamic_male :
                                         R.mipmap.icon_dynamic_female);
        mTvAge.setSelected(userDetail.getUserInfoVo().getSex() == IntentKeys.sourceOne);
        // Applies only when relation is neither codeOne nor codeTwo, that is, for the signed-in
        // user's own profile. Charm or diamond wording follows isReleaseAuth.
        if (!(relation == IntentKeys.codeTwo || relation == IntentKeys.codeOne)) {
            ImageLoader2.builder().withResource(
                    userDetail.isReleaseAuth() ? R.mipmap.icon_person_mine_charm :
                            R.mipmap.icon_person_mine_diamond)
                        .withTarget(mIvPropertyCharm).withContext(getContext()).build().display();
            mTvAnchorDesc.setText(userDetail.isReleaseAuth() ? "魅力值" : "钻石");
        }
        if (relation != IntentKeys.defaultCode) {
            // For other users, the call guide is scheduled when the "release_auth" config value is
            // absent or false. It still needs non-empty guide text.
            if (ConfigFacade.getValue("release_auth") == null || !(Boolean)ConfigFacade.getValue("release_auth")) {
                if (userDetail.isVideoButton()) {
                    scheduleGuide(userDetail.getCallGuideText());
                } else {
                    scheduleGuide(userDetail.getCallGuideText());
                }
            }
            // Price fields switch to the bundled number font for profiles with isReleaseAuth.
            if (userDetail.isReleaseAuth()) {
                Typeface typeface = Typeface
                        .createFromAsset(ConfigFacade.getApplicationContext().getAssets(), "numberfont.ttf");
                mTvMutilVoicePrice.setTypeface(typeface);
                mTvMutilVideoPrice.setTypeface(typeface);
                mTvCallPrice.setTypeface(typeface);
            }
        }
        // Set last, so bindViews never runs again for this fragment, even if a later bind computes
        // a different relation.
        viewsBound = true;
    }

    private void bindUserInfo() {
        // Relation is recomputed on every bind from the current user id and the isFriend flag. It
        // has to come before bindViews and the branches below, which read it.
        if (StringUtils.equalsText(DeviceInfo.getUserId(), userDetail.getUserInfoVo().getUserId())) {
            relation = IntentKeys.defaultCode;
        } else {
            if (userDetail.isFriend()) {
                relation = IntentKeys.codeOne;
            } else {
                relation = IntentKeys.codeTwo;
            }
        }
        if (!viewsBound) {
            bindViews();
        }
        String userName = userDetail.getUserInfoVo().getNickName();
        // The name goes to three labels, and only when it differs from the cached value. For
        // example, "Tom" after "Tom" writes nothing.
        if (hasChanged(PersonInfoKeys.nickNameKey, userName)) {
            mTvName.setText(userName);
            mTvToolbarName.setText(userName);
            mTvTopName.setText(userName);
        }
        String headUrl = userDetail.getUserInfoVo().getHeadUrl();
        if (hasChanged(PersonInfoKeys.headUrlKey, headUrl)) {
            ImageLoader2.builder()
                        .withUrl(headUrl)
                        .withPlaceholder(R.drawable.bg_def_avatar)
                        .withTarget(mCivHeader)
                        .withContext(getActivity())
                        .build()
                        .display();
        }
        // The home list is compared by its JSON text. A change resets the pager to the first image
        // and shows "1/N", or hides the indicator for an empty list.
        if (hasChanged(PersonInfoKeys.homeListKey, JSON.toJSONString(userDetail.getHomeList()))) {
            if (backgroundAdapter != null) {
                backgroundAdapter.setData(userDetail.getHomeList());
                if (CollectionUtils.isNotEmpty(userDetail.getHomeList())) {
                    ViewUtil.setVisibleFlag(mTvIndicator, true);
                    mRvBackground.scrollToPosition(0);
                    mTvIndicator.setText("1/" + userDetail.getHomeList().size());
                } else {
                    ViewUtil.setVisibleFlag(mTvIndicator, false);
                }
            }
        }
        ViewUtil.setVisibleFlag(mRlIntimacy, userDetail.getIntimacyLevel() > 0);
        // Refetches the media index when a visible intimacy level differs from the cached one, for
        // example cached "2" and new level 3, except on the very first bind.
        if (mRlIntimacy.getVisibility() == View.VISIBLE &&
                !StringUtils.equalsText("" + userDetail.getIntimacyLevel(), valueCache.get(PersonInfoKeys.intimacyKey))
                && !firstLoad) {
            loadMediaIndex();
        }
        firstLoad = false;
        // The cache is updated after the comparison above, so that comparison always sees the
        // previous level.
        valueCache.put(PersonInfoKeys.intimacyKey, "" + userDetail.getIntimacyLevel());
        if (userDetail.getIntimacyLevel() > 0) {
            mTvIntimacyLevel.setText("LV  " + userDetail.getIntimacyLevel());
        }
        // The status label is shown only on the signed-in user's own profile, when applyStatus
        // equals IntentKeys.ruleOne.
        ViewUtil.setVisibleFlag(mTvStatus,
                                userDetail.getUserInfoVo().getApplyStatus() == IntentKeys.ruleOne
                                        && relation == IntentKeys.defaultCode);
        String personSign = StringUtils.defaultIfEmpty(userDetail.getUserInfoVo().getPersonSign(), "还没有签名~");
        if (hasChanged(PersonInfoKeys.personSignKey, personSign)) {
            mTvSignature.setText(personSign);
        }
        if (albumFragment != null) albumFragment.setIntimacyLevel(relation);
        // With a birth date the age text is shown, otherwise a sex word. The two branches cache
        // under different keys while writing to the same label.
        if (!StringUtils.isEmpty(userDetail.getBirth())) {
            if (hasChanged(PersonInfoKeys.ageKey, userDetail.getAge())) {
                mTvAge.setText(userDetail.getAge());
            }
        } else {
            String sex =
                    userDetail.getUserInfoVo().getSex() == IntentKeys.sourceOne ? "帅哥" : "美女";
            if (hasChanged(PersonInfoKeys.sexKey, sex)) {
                mTvAge.setText(sex);
            }
        }
        bindTextField(mTvBirthday, userDetail.getBirth(), PersonInfoKeys.birthdayKey);
        if (!StringUtils.isEmpty(userDetail.getUserInfoVo().getCity())) {
            ViewUtil.show(mTvAddress);
            String city = userDetail.getUserInfoVo().getCity();
            if (hasChanged(PersonInfoKeys.provinceKey, city)) {
                mTvAddress.setText(city);
            }
        } else {
            ViewUtil.hide(mTvAddress);
        }
        bindTextField(mTvHeight, userDetail.getUserInfoVo().getHeight(), PersonInfoKeys.heightKey);
        bindTextField(mTvWork, userDetail.getUserInfoVo().getProfessional(), PersonInfoKeys.professionalKey);
        // Another user's profile: price blocks and the contact bar appear only for profiles with
        // isReleaseAuth. The video button chooses between the two-price layout and the single call
        // price.
        if (relation == IntentKeys.codeTwo || relation == IntentKeys.codeOne) {
            if (userDetail.isReleaseAuth()) {
                if (userDetail.isVideoButton()) {
                    //两个都显示
                    ViewUtil.show(mLlMutilVideo);
                    ViewUtil.show(mLlMutilVoice);
                    mTvMutilVoicePrice.setText(userDetail.getUserInfoVo().getTelPrice());
                    mTvMutilVideoPrice.setText(userDetail.getUserInfoVo().getVideoTelPrice());
                } else {
                    ViewUtil.show(mRlPriceCall);
                    mTvCallPrice.setText(userDetail.getUserInfoVo().getTelPrice());
                }
                // The contact bar is shown only when the "release_auth" config is absent or false.
                // The video button chooses the wider bar mLlCommuncationMore over mLlCommuncation.
                if (ConfigFacade.getValue("release_auth") == null || !(Boolean)ConfigFacade.getValue("release_auth")) {
                    ViewUtil.show(mLlRootCommuncation);
                    if (userDetail.isVideoButton()) {
                        ViewUtil.show(mLlCommuncationMore);
                        ViewUtil.hide(mLlCommuncation);
                    } else {
                        ViewUtil.show(mLlCommuncation);
                        ViewUtil.hide(mLlCommuncationMore);
                    }
                }
            }
            setToolbarMode(false);
        } else {
            // Own profile: shows the property row, the floating upload button and the red dots
            // that the server flags.
            setToolbarMode(true);
            ViewUtil.show(mRootProperty);
            ViewUtil.show(mRlRootFloating);
            ViewUtil.setVisibleFlag(mViewBottomFloating, showBottom);
            ViewUtil.setVisibleFlag(mRedviewCharm, userDetail.isDiamondCountRedDot());
            ViewUtil.setVisibleFlag(mRedviewGift, userDetail.isGiftCountRedDot());
            ViewUtil.setVisibleFlag(mRedviewTask, userDetail.isTaskRedDot());
            if (userDetail.getApplyFriend() > 0) {
                ViewUtil.show(mTvNumberApply);
                // Pending friend requests are capped for display: 150 shows "99+" and 7 shows "7".
                if (userDetail.getApplyFriend() > 99) {
                    mTvNumberApply.setText("99+");
                } else {
                    mTvNumberApply.setText("" + userDetail.getApplyFriend());
                }
            } else {
                ViewUtil.hide(mTvNumberApply);
            }
            // The visitor row appears only when there are visitor avatars.
            ViewUtil.setVisibleFlag(mLlRootInterview,
                                    CollectionUtils.isNotEmpty(userDetail.getHeadImgVoList()));
            if (CollectionUtils.isNotEmpty(userDetail.getHeadImgVoList())) {
                showVisitors(userDetail.getHeadImgVoList());
            }
        }
    }

    /**
     * True until the first bindUserInfo, which uses it to skip the intimacy-driven media refetch.
     */
    private boolean firstLoad = true;

    // 记录新值，返回该值是否与上次不同
    private boolean hasChanged(String key, String value) {
        // A key with no cached entry compares against null. A value different from the cache is
        // stored before true is returned, so the next call with the same value returns false.
        if (!StringUtils.equalsText(valueCache.get(key), value)) {
            valueCache.put(key, value);
            return true;
        }
        return false;
    }

    private void showVisitors(List<HeaderImgBean> list) {
        // Shows up to four avatars taken from the end of the list. The first view gets the last
        // item, the second view the one before it, and so on.
        int size = list.size();
        ViewUtil.show(civVisitorFirst);
        // Example: size 2 shows the first two views with list[1] and list[0] and hides the third
        // and fourth. The visibility set here then decides which loads run.
        ViewUtil.setVisibleFlag(mCivVisitorSecond, size > 1);
        ViewUtil.setVisibleFlag(mCivVisitorThird, size > 2);
        ViewUtil.setVisibleFlag(mCivVisitorForth, size > 3);
        ImageLoader2.builder()
                    .withUrl(list.get(list.size() - 1).getHeadUrl())
                    .withContext(getContext())
                    .withTarget(civVisitorFirst)
                    .withPlaceholder(R.drawable.bg_def_avatar)
                    .build()
                    .display();
        if (mCivVisitorSecond.getVisibility() == View.VISIBLE) {
            ImageLoader2.builder()
                        .withUrl(list.get(list.size() - 2).getHeadUrl())
                        .withContext(getContext())
                        .withTarget(mCivVisitorSecond)
                        .withPlaceholder(R.drawable.bg_def_avatar)
                        .build()
                        .display();
        }
        if (mCivVisitorThird.getVisibility() == View.VISIBLE) {
            ImageLoader2.builder()
                        .withUrl(list.get(list.size() - 3).getHeadUrl())
                        .withContext(getContext())
                        .withTarget(mCivVisitorThird)
                        .withPlaceholder(R.drawable.bg_def_avatar)
                        .build()
                        .display();
        }
        if (mCivVisitorForth.getVisibility() == View.VISIBLE) {
            ImageLoader2.builder()
                        .withUrl(list.get(list.size() - 4).getHeadUrl())
                        .withContext(getContext())
                        .withTarget(mCivVisitorForth)
                        .withPlaceholder(R.drawable.bg_def_avatar)
                        .build()
                        .display();
        }
    }

    /**
     * The signed-in user gets the settings and edit buttons. Anyone else gets the advice button.
     * Each control exists twice, once in the toolbar and once in the top header.
     */
    private void setToolbarMode(boolean self) {
        ViewUtil.setVisibleFlag(mIvToolbarAdvice, !self);
        ViewUtil.setVisibleFlag(mIvTopAdvice, !self);
        ViewUtil.setVisibleFlag(mRlToolbarSetting, self);
        ViewUtil.setVisibleFlag(mRlTopSetting, self);
        ViewUtil.setVisibleFlag(mIvToolbarEdit, self);
        ViewUtil.setVisibleFlag(mIvTopEdit, self);
    }

    private void bindTextField(TextView textView, String value, String key) {
        // Empty values hide the view without touching the cache, so the text is rewritten only
        // when a non-empty value changes.
        if (!StringUtils.isEmpty(value)) {
            ViewUtil.show(textView);
            if (hasChanged(key, value)) {
                textView.setText(value);
            }
        } else {
            ViewUtil.hide(textView);
        }
    }

    public static NewPersonCenterFragment newInstance(String userId, boolean showBottom, UserDetailBean userInfo, boolean fromActivity) {
        NewPersonCenterFragment personCenterFragment = new NewPersonCenterFragment();
        Bundle arg = new Bundle();
        // An empty id is left out, so readArguments leaves targetUserId null, and the fragment
        // then loads the signed-in user.
        if (!StringUtils.isEmpty(userId)) {
            arg.putString(IntentKeys.checkUserId, userId);
        }
        arg.putBoolean(IntentKeys.isHome, showBottom);
        arg.putBoolean(IntentKeys.activityKey, fromActivity);
        // The bean may be null. For an activity-hosted page it is what the first loadData binds.
        arg.putParcelable(IntentKeys.userInfo, userInfo);
        personCenterFragment.setArguments(arg);
        return personCenterFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person_center_new;
    }
}
