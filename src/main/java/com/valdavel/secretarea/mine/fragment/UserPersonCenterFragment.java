/*
 * Shows a user's profile page: name, avatar, a paged gallery of home images, age or sex label,
 * signature, city, height, job, intimacy level and, on the viewer's own profile, counters, red
 * dots and a friend-recommendation list. Visibility changes and onResume call loadData, which
 * renders from the bundled UserDetailBean on the first own-profile load and otherwise fetches the
 * detail over the network. Each result goes through updateProfileViews, and valueCache keeps views
 * whose value has not changed from being rebound. The flags loading, requesting, refreshing and
 * needLogin decide which entry points may start a request. Profile edits and recommendation
 * updates arrive as bus events.
 */
package com.valdavel.secretarea.mine.fragment;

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
import androidx.recyclerview.widget.PagerSnapHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.valdavel.framework.base.BaseFragment;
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
import com.valdavel.framework.util.ScreenUtil;
import com.valdavel.framework.util.SpUtil;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.FriendCache;
import com.valdavel.secretarea.activity.WebViewActivity;
import com.valdavel.secretarea.api.UserInfoApi;
import com.valdavel.secretarea.bean.UserDetailBean;
import com.valdavel.secretarea.config.AnalyticsEvents;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.event.EditInfoSuccessEvent;
import com.valdavel.secretarea.event.UpdateRecommendFriendEvent;
import com.valdavel.secretarea.event.UserInfoUpdateEvent;
import com.valdavel.secretarea.mine.activity.CharmCountActivity;
import com.valdavel.secretarea.mine.activity.DiamondCountActivity;
import com.valdavel.secretarea.mine.activity.EditInfoActivity;
import com.valdavel.secretarea.mine.activity.FriendApplyActivity;
import com.valdavel.secretarea.mine.activity.GiftListActivity;
import com.valdavel.secretarea.mine.activity.PersonInfoActivity;
import com.valdavel.secretarea.mine.activity.PrewImageWithLoadingActivity;
import com.valdavel.secretarea.mine.activity.ReportActivity;
import com.valdavel.secretarea.mine.activity.TaskActivity;
import com.valdavel.secretarea.mine.adapter.UserBackgroundAdapter;
import com.valdavel.secretarea.mine.listener.ConfirmCancelListener;
import com.valdavel.secretarea.mine.popwindow.ReportPopWindow;
import com.valdavel.secretarea.mine.profile.PersonInfoKeys;
import com.valdavel.secretarea.utils.ParamSubmitter;
import com.valdavel.secretarea.utils.StringUtils;
import com.valdavel.secretarea.widget.RecommendFriendLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;

/**
 * Built through newInstance so that the arguments read by readArguments are present; the fields
 * below are bound from fragment_user_person_center by ButterKnife.
 */
public class UserPersonCenterFragment extends BaseFragment {

    @BindView(R.id.iv_top_advice)
    ImageView mIvAdvice;
    @BindView(R.id.civ_header)
    CircleImageView mCivHeader;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_age)
    TextView mTvAge;
    @BindView(R.id.tv_person_sign)
    TextView mTvSignature;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_indicator)
    TextView mTvIndicator;
    @BindView(R.id.rv_background)
    RecyclerView mRvBackground;
    @BindView(R.id.iv_property_golden)
    ImageView mIvPropertyCharm;
    @BindView(R.id.tv_anchor_desc)
    TextView mTvAnchorDesc;
    @BindView(R.id.redview_charm)
    View mRedviewCharm;
    @BindView(R.id.redview_gift)
    View mRedviewGift;
    @BindView(R.id.redview_task)
    View mRedviewTask;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.view_bottom)
    View mViewBottom;
    @BindView(R.id.nsv_scrollview)
    NestedScrollView mNsvScrollview;
    @BindView(R.id.tv_card_work)
    TextView mTvWork;
    @BindView(R.id.tv_height)
    TextView mTvHeight;
    @BindView(R.id.rfl_recommend)
    RecommendFriendLayout mRflRecommend;
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    @BindView(R.id.rl_top_setting)
    RelativeLayout mRlSetting;
    @BindView(R.id.redview_settings)
    View mRedviewSetting;
    @BindView(R.id.ll_property_root)
    LinearLayout mRootProperty;
    @BindView(R.id.tv_intimacy_level)
    TextView mTvIntimacyLevel;
    @BindView(R.id.rl_intimacy)
    RelativeLayout mRlIntimacy;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_card_birth)
    TextView mTvBirthday;
    @BindView(R.id.tv_number_apply)
    TextView mTvNumberApply;
    @BindView(R.id.tv_status)
    TextView mTvStatus;

    /**
     * Created in initBackgroundList; updateProfileViews checks it for null before loading gallery
     * data into it.
     */
    private UserBackgroundAdapter backgroundAdapter;
    /**
     * Comes from the arguments first and is replaced by each non-null network result; the click
     * handlers and popup actions read it.
     */
    private UserDetailBean userDetail;
    /**
     * Defaults to true when the isHome argument is missing, and controls mViewBottom in
     * initRefreshLayout.
     */
    private boolean showBottomView = true;
    /**
     * Set when a failed request returns a code that getBaseActivity().needLogin accepts; while
     * true, onResume and setUserVisibleHint load nothing. Only a successful request clears it, and
     * pull-to-refresh can still start one because it calls requestUserInfo directly.
     */
    private boolean needLogin = false;
    /**
     * Id of the profile being viewed; when it is empty, requests and the intimacy page fall back
     * to DeviceInfo.getUserId().
     */
    private String userId;
    /**
     * Holds one of IntentKeys.defaultCode, codeOne or codeTwo once applyRelationState has run;
     * updateProfileViews uses it to choose between the own-profile and visitor layouts.
     */
    private int relationType = 0;
    /**
     * Read from the activityKey argument; when true, the first load renders the bundled detail
     * without a request.
     */
    private boolean ownProfile;
    /**
     * Created lazily on the first tap of the top advice icon and reused after that.
     */
    private ReportPopWindow morePopup;
    /**
     * Holds the two bus subscriptions from subscribeEvents so that onDestroy can drop them
     * together.
     */
    private final CompositeDisposable busDisposables = new CompositeDisposable();

    public UserPersonCenterFragment() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_person_center;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped after a login-related failure so that returning to the page does not repeat a
        // request that cannot succeed.
        if (!needLogin)
            loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Arguments are read only while loading is still false; nothing in this class clears
        // loading, so they are read at most up to the first load.
        if (getUserVisibleHint() && !needLogin) {
            if (!loading) {
                readArguments();
            }
            //own profile use profileView,otherwise request
            if(ownProfile) {
                // For the viewer's own profile, the first render is left to onResume's loadData,
                // which uses the bundled detail.
                return;
            }
            loadData();
        }
    }

    /**
     * The first own-profile call renders userDetail from the arguments without a request; any
     * later call, or any call for another user, sets loading and goes to requestUserInfo, which
     * applies its own visibility and in-flight checks.
     */
    public void loadData() {
        if(ownProfile && !loading){
            loading = true;
            updateProfileViews();
        }else{
            loading = true;
            requestUserInfo();
        }
    }

    /**
     * Keys missing from the bundle fall back to the defaults given here, so a bundle without
     * activityKey is treated as another user's profile.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString(IntentKeys.checkUserId);
            showBottomView = bundle.getBoolean(IntentKeys.isHome, true);
            ownProfile = bundle.getBoolean(IntentKeys.activityKey, false);
            // A null parcelable here still reaches updateProfileViews on an own-profile first
            // load, because loadData does not check userDetail.
            userDetail = bundle.getParcelable(IntentKeys.userInfo);
        }
    }

    @Override
    protected void initData() {
        initRefreshLayout();
        // Text for the empty footer that visitors see in place of the recommendation list.
        mTvEmpty.setText("没有更多了 ～ ");
        mTvEmpty.setTextColor(getResources().getColor(R.color.color_474D56_100));
        // Subscribing here ties the bus listeners to initData; onDestroy releases them.
        subscribeEvents();
    }

    @Override
    public void onDestroy() {
        // clear() disposes both subscriptions, so events posted after this point no longer reach
        // this fragment's views.
        busDisposables.clear();
        super.onDestroy();
    }

    /**
     * Both streams are observed on the Android main thread, because their consumers touch views
     * and the progress HUD.
     */
    private void subscribeEvents() {
        busDisposables.add(Rx2Bus.getInstance().toObservable(EditInfoSuccessEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EditInfoSuccessEvent>() {
                    @Override
                    public void accept(EditInfoSuccessEvent editInfoSuccessEvent) throws Exception {
                        //更新成功
                        if (getBaseActivity() != null) {
                            // Shows the event's message in the host activity's HUD, and does
                            // nothing once the fragment is detached from an activity.
                            getBaseActivity().getSvProgressHud().showSuccessWithStatus(editInfoSuccessEvent.message);
                        }
                    }
                }));
        busDisposables.add(Rx2Bus.getInstance().toObservable(UpdateRecommendFriendEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UpdateRecommendFriendEvent>() {
                    @Override
                    public void accept(UpdateRecommendFriendEvent updateRecommendFriendEvent) throws Exception {
                        // Only a list that updateProfileViews has made visible (the own-profile
                        // layout) is reloaded; a hidden list ignores the event.
                        if (null != mRflRecommend && mRflRecommend.getVisibility() == View.VISIBLE) {
                            mRflRecommend.refresh();
                        }
                    }
                }));
    }

    /**
     * True from a pull-to-refresh until its request reports success or fault; both callbacks then
     * finish the refresh animation and reset it.
     */
    private boolean refreshing = false;

    /**
     * The onRefresh callback ignores pulls while a refresh is already pending, and otherwise
     * requests fresh data directly.
     */
    private void initRefreshLayout() {
        mRefreshLayout.c(true);
        mRefreshLayout.a(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (!refreshing) {
                    refreshing = true;
                    requestUserInfo();
                }
            }
        });
        // The gallery and the bottom spacer are set up together with the refresh layout, so they
        // are ready before any data arrives.
        initBackgroundList();
        // Uses the current value of showBottomView, which stays true unless the arguments have
        // already been read.
        ViewUtil.setVisibleFlag(mViewBottom, showBottomView);
    }

    private LinearLayoutManager layoutManager;

    /**
     * Sets up a square, horizontally paged gallery as wide as the screen, with a position
     * indicator.
     */
    private void initBackgroundList() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRvBackground.getLayoutParams();
        // Width and height both take the screen width, so each gallery page is square; on a 1080
        // px screen it is 1080 × 1080.
        layoutParams.width = ScreenUtil.getScreenWidth();
        layoutParams.height = ScreenUtil.getScreenWidth();
        mRvBackground.setLayoutParams(layoutParams);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRvBackground.setLayoutManager(layoutManager);
        // PagerSnapHelper settles scrolling on one whole page, so the first visible item is the
        // page being shown.
        PagerSnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(mRvBackground);
        mRvBackground.setAdapter(backgroundAdapter = new UserBackgroundAdapter(getContext()));
        mRvBackground.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The text is computed from the first visible position plus one, e.g. position 1
                // with 4 images gives "2/4"; it only changes while the indicator is shown, meaning
                // the list has items.
                int position = layoutManager.findFirstVisibleItemPosition();
                if (mTvIndicator.getVisibility() == View.VISIBLE)
                    mTvIndicator.setText((position + 1) + "/" + backgroundAdapter.getItemCount());
            }
        });
        SmartRefreshLayout.LayoutParams params = (SmartRefreshLayout.LayoutParams) mNsvScrollview.getLayoutParams();
        // A negative top margin of one fifth of the screen width (−216 px on a 1080 px screen)
        // pulls the scroll content up over the bottom of the gallery.
        params.topMargin = -ScreenUtil.getScreenWidth() / 5;
        mNsvScrollview.setLayoutParams(params);
    }

    /**
     * Set by the first loadData call; setUserVisibleHint and loadData read it to tell the first
     * load from later ones.
     */
    boolean loading = false;
    /**
     * Holds the last value bound for each PersonInfoKeys entry; updateIfChanged compares against
     * it so that unchanged text and images are not rebound.
     */
    private HashMap<String, String> valueCache = new HashMap<>();

    /**
     * Set by applyRelationState so that the relation, sex icon and property widgets are computed
     * only once per fragment instance, from the first detail shown.
     */
    private boolean infoBound = false;
    /**
     * Blocks overlapping detail requests; success and fault both reset it.
     */
    boolean requesting = false;
    /**
     * Fetches the detail on the IO scheduler and handles the result on the main thread. The
     * request is dropped when the fragment is not user-visible or another request is still in
     * flight; a pull-to-refresh dropped this way leaves refreshing set.
     */
    private void requestUserInfo() {
        if(!getUserVisibleHint()){
            return;
        }
        if(requesting){
            return;
        }
        requesting = true;
        ServiceFactory.getInstance().getService(UserInfoApi.class)
                .getUserDetail(!StringUtils.isEmpty(userId) ? userId : DeviceInfo.getUserId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver(getBaseActivity()) {
                    @Override
                    public void onSuccess(Object o) {
                        onUserDetail((UserDetailBean) o);
                    }

                    // A null bean only shows a toast and keeps the previous detail; in both cases
                    // the login and refresh state and the in-flight flag are reset afterwards.
                    public void onUserDetail(UserDetailBean userDetailBean) {
                        if (userDetailBean != null) {
                            userDetail = userDetailBean;
                            updateProfileViews();
                            // The viewed user's id, nickname and avatar are passed on to the
                            // in-memory friend cache, the FriendDao store and the RongIM user
                            // cache, so chat screens can show the new data.
                            FriendBean friend = new FriendBean(
                                    userDetailBean.getUserInfoVo().userId,
                                    userDetailBean.getUserInfoVo().nickName,
                                    userDetailBean.getUserInfoVo().headUrl);
                            // 更新好友缓存
                            FriendCache.getInstance().cache(friend);
                            FriendDao.getInstance().put(friend);

                            // 设置刷新
                            RongIM.getInstance().refreshUserInfoCache(
                                    new UserInfo(friend.getFriendId(), friend.getNickName(), Uri.parse(friend.getHeadUrl())));
                            // Announces the new nickname and avatar on the bus so that other
                            // screens can refresh them.
                            Rx2Bus.getInstance().post(new UserInfoUpdateEvent(friend.getNickName(), friend.getFriendId(), friend.getHeadUrl()));
                        } else {
                            ToastUtil.showLongToastDefault("数据错误,请稍后重试!");
                        }
                        // A successful response shows the session is valid, so onResume and
                        // visibility changes may load again.
                        needLogin = false;
                        if(refreshing){
                            refreshing = false;
                            mRefreshLayout.finishRefresh();
                        }
                        requesting = false;
                    }

                    @Override
                    public void onFault(NetException ex) {
                        super.onFault(ex);
                        if(refreshing){
                            refreshing = false;
                            mRefreshLayout.finishRefresh();
                        }
                        // Only a code that the activity reports as needing login sets needLogin;
                        // any other failure leaves the automatic reloads enabled.
                        if (getBaseActivity().needLogin(ex.getCode())) {
                            needLogin = true;
                        }
                        // Reset last so that a new request can start as soon as this one has fully
                        // been handled.
                        requesting = false;
                    }
                });
    }

    /**
     * Works out how the viewer relates to this profile: their own (user ids match), a friend
     * (isFriend), or neither. Requires userDetail and its user info to be non-null.
     */
    private void applyRelationState() {
        // The own-profile check runs first, so a user looking at themselves counts as own even
        // when isFriend is true.
        if (StringUtils.equalsText(DeviceInfo.getUserId(), userDetail.getUserInfoVo().getUserId())) {
            relationType = IntentKeys.defaultCode;
        } else if (userDetail.isFriend()) {
            relationType = IntentKeys.codeOne;
        } else {
            relationType = IntentKeys.codeTwo;
        }
        // The settings red dot is shown on the user's own profile until settingNewKey has been
        // stored.
        if(relationType == IntentKeys.defaultCode)
            if (!SpUtil.getBooleanOr(IntentKeys.settingNewKey, false)) {
                ViewUtil.show(mRedviewSetting);
            }
        ViewUtil.setLeftDrawable(mTvAge,
                userDetail.getUserInfoVo().getSex() == IntentKeys.sourceOne ? R.mipmap.icon_dynamic_male : R.mipmap.icon_dynamic_female);
        mTvAge.setSelected(userDetail.getUserInfoVo().getSex() == IntentKeys.sourceOne);
        // Any relation other than friend or non-friend gets the property widget: the charm icon
        // and label when isReleaseAuth is true, the diamond ones otherwise. The rl_anchor click
        // uses the same flag to pick the activity it opens.
        if(relationType != IntentKeys.codeTwo && relationType != IntentKeys.codeOne)
        {
            ImageLoader2.builder()
                    .withResource(userDetail.isReleaseAuth() ? R.mipmap.icon_person_mine_charm : R.mipmap.icon_person_mine_diamond)
                    .withTarget(mIvPropertyCharm)
                    .withContext(getContext())
                    .build()
                    .display();
            mTvAnchorDesc.setText(userDetail.isReleaseAuth() ? "魅力值" : "钻石");
        }
        // Set at the end so that later calls to updateProfileViews skip this method even when a
        // newer detail arrives.
        infoBound = true;
    }

    /**
     * Binds userDetail to the views. The relation is computed once, then each text or image value
     * goes through updateIfChanged and is rebound only when it differs from the last bound value.
     * Views that depend on the relation are updated on every call.
     */
    private void updateProfileViews() {
        // Must run before the layout branch at the end, because that branch reads relationType.
        if (!infoBound) {
            applyRelationState();
        }
        String nickName = userDetail.getUserInfoVo().getNickName();
        if (updateIfChanged(PersonInfoKeys.nickNameKey, nickName)) {
            mTvName.setText(nickName);
        }
        String headUrl = userDetail.getUserInfoVo().getHeadUrl();
        if (updateIfChanged(PersonInfoKeys.headUrlKey, headUrl)) {
            ImageLoader2.builder().withUrl(headUrl).withPlaceholder(R.drawable.bg_def_avatar).withTarget(mCivHeader).withContext(getContext()).build().display();
        }
        // The home list is serialized to JSON so that the cache can compare it as a string; a list
        // with the same content is not reloaded and keeps the current page.
        if (updateIfChanged(PersonInfoKeys.homeListKey, JSON.toJSONString(userDetail.getHomeList()))) {
            if (backgroundAdapter != null) {
                backgroundAdapter.setData(userDetail.getHomeList());
                if (CollectionUtils.isNotEmpty(userDetail.getHomeList())) {
                    ViewUtil.setVisibleFlag(mTvIndicator, true);
                    // A new list starts at page one, so the indicator is reset to match, e.g. 3
                    // images give "1/3".
                    mRvBackground.scrollToPosition(0);
                    mTvIndicator.setText("1/" + userDetail.getHomeList().size());
                } else {
                    ViewUtil.setVisibleFlag(mTvIndicator, false);
                }
            }
        }
        // The intimacy row is shown only for a positive level; level 2 reads "LV  2".
        ViewUtil.setVisibleFlag(mRlIntimacy, userDetail.getIntimacyLevel() > 0);
        if (userDetail.getIntimacyLevel() > 0) {
            mTvIntimacyLevel.setText("LV  " + userDetail.getIntimacyLevel());
        }
        // An empty signature is replaced by a placeholder, so it is the placeholder that gets
        // cached and compared.
        String personSign = StringUtils.defaultIfEmpty(userDetail.getUserInfoVo().getPersonSign(), "还没有签名~");
        if (updateIfChanged(PersonInfoKeys.personSignKey, personSign)) {
            mTvSignature.setText(personSign);
        }
        // With a birth date the age label shows the age; without one it shows a sex-based label.
        // The two are cached under different keys, so switching between them rebinds the label.
        if (!StringUtils.isEmpty(userDetail.getBirth())) {
            if (updateIfChanged(PersonInfoKeys.ageKey, userDetail.getAge())) {
                mTvAge.setText(userDetail.getAge());
            }
        } else {
            String sex = userDetail.getUserInfoVo().getSex() == IntentKeys.sourceOne ? "帅哥" : "美女";
            if (updateIfChanged(PersonInfoKeys.sexKey, sex)) {
                mTvAge.setText(sex);
            }
        }
        setTextIfChanged(mTvBirthday, userDetail.getBirth(), PersonInfoKeys.birthdayKey);
        if (!StringUtils.isEmpty(userDetail.getUserInfoVo().getCity())) {
            ViewUtil.show(mTvAddress);
            String province = userDetail.getUserInfoVo().getCity();
            if (updateIfChanged(PersonInfoKeys.provinceKey, province)) {
                mTvAddress.setText(province);
            }
        } else {
            ViewUtil.hide(mTvAddress);
        }
        setTextIfChanged(mTvHeight, userDetail.getUserInfoVo().getHeight(), PersonInfoKeys.heightKey);
        setTextIfChanged(mTvWork, userDetail.getUserInfoVo().getProfessional(), PersonInfoKeys.professionalKey);
        // Friends and non-friends get the visitor layout: no recommendations, the empty footer,
        // and the advice icon in place of settings and edit. Any other relation gets the full
        // own-profile layout.
        if (relationType == IntentKeys.codeTwo || relationType == IntentKeys.codeOne) {
            ViewUtil.hide(mRflRecommend);
            ViewUtil.show(mLlEmpty);
            setSettingVisible(false);
        } else {
            setSettingVisible(true);
            ViewUtil.show(mRootProperty);
            //refresh the recommend list only when it was hidden before
            boolean lastRecommendState = mRflRecommend.getVisibility() == View.VISIBLE;
            ViewUtil.show(mRflRecommend);
            if(!lastRecommendState) {
                mRflRecommend.refresh();
            }
            ViewUtil.hide(mLlEmpty);
            ViewUtil.setVisibleFlag(mRedviewCharm, userDetail.isDiamondCountRedDot());
            ViewUtil.setVisibleFlag(mRedviewGift, userDetail.isGiftCountRedDot());
            ViewUtil.setVisibleFlag(mRedviewTask, userDetail.isTaskRedDot());
            // Pending friend requests are capped in the badge: 150 shows "99+", 5 shows "5", and 0
            // hides the badge.
            if (userDetail.getApplyFriend() > 0) {
                ViewUtil.show(mTvNumberApply);
                if (userDetail.getApplyFriend() > 99) {
                    mTvNumberApply.setText("99+");
                } else {
                    mTvNumberApply.setText(userDetail.getApplyFriend() + "");
                }
            } else {
                ViewUtil.hide(mTvNumberApply);
            }
        }
    }

    /**
     * Returns true and records the value when equalsText reports it as different from the cached
     * one. The first call for a key compares against the null a missing map entry yields.
     */
    private boolean updateIfChanged(String key, String value) {
        if (!StringUtils.equalsText(valueCache.get(key), value)) {
            valueCache.put(key, value);
            return true;
        }
        return false;
    }

    /**
     * The advice icon and the settings and edit controls are mutually exclusive: exactly one side
     * is visible.
     */
    private void setSettingVisible(boolean visible) {
        ViewUtil.setVisibleFlag(mIvAdvice, !visible);
        ViewUtil.setVisibleFlag(mRlSetting, visible);
        ViewUtil.setVisibleFlag(mIvEdit, visible);
    }

    /**
     * An empty value hides the view but leaves the cache alone, so if the value comes back
     * unchanged the view is shown again with its earlier text and is not rebound.
     */
    private void setTextIfChanged(TextView textView, String text, String key) {
        // Hiding instead of binding keeps empty height, job or birthday rows off the card.
        if (!StringUtils.isEmpty(text)) {
            ViewUtil.show(textView);
            if (updateIfChanged(key, text)) {
                textView.setText(text);
            }
        } else {
            ViewUtil.hide(textView);
        }
    }

    /**
     * Without ids, ButterKnife gives no views to bind, so which views reach this handler depends
     * on binding outside this method; each case is matched by view id.
     */
    @OnClick
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_edit:
                if(userDetail == null || userDetail.getUserInfoVo() == null){
                    ToastUtil.showLongToastDefault("数据错误，请稍候重试!");
                }else {
                    EditInfoActivity.startEditInfoActivity(getContext(), userDetail);
                }
                AnalyticsUtil.trackPageView(getContext(), AnalyticsEvents.mainPersonEditInfoDoEdit);
                break;
            // The settings red dot is hidden right away, but settingNewKey is stored only when
            // detail is available, so after a failed tap the dot can come back the next time
            // applyRelationState runs.
            case R.id.rl_top_setting:
                //设置
                ViewUtil.hide(mRedviewSetting);
                if(userDetail == null || userDetail.getUserInfoVo() == null){
                    ToastUtil.showLongToastDefault("数据错误，请稍候重试!");
                }else {
                    // Storing the flag stops applyRelationState from showing the settings red dot
                    // again.
                    SpUtil.putBoolean2(IntentKeys.settingNewKey, true);
                    PersonInfoActivity.startPersonInfoActivity(getContext(), userDetail);
                }
                AnalyticsUtil.trackPageView(getContext(), AnalyticsEvents.mainPersonEditInfo);
                break;
            case R.id.civ_header:
                if (userDetail != null && userDetail.getUserInfoVo() != null) {
                    PrewImageWithLoadingActivity.startPrewImageActivity(getContext(), userDetail.getUserInfoVo().getHeadUrl());
                }
                break;
            case R.id.rl_task:
                if (mRedviewTask.getVisibility() == View.VISIBLE) {
                    ViewUtil.hide(mRedviewTask);
                }
                TaskActivity.startTaskActivity(getContext());
                break;
            case R.id.rl_gift:
                // The gift list opens on every tap, but the gift count is submitted only when the
                // red dot was still visible, i.e. once for each time updateProfileViews shows it.
                GiftListActivity.startGiftActivity(getContext(), userDetail.getDiamondType());
                if (mRedviewGift.getVisibility() == View.VISIBLE) {
                    ViewUtil.hide(mRedviewGift);
                    // The count is submitted as a string built from getGiftCount.
                    ParamSubmitter.submitParams("giftCount", userDetail.getGiftCount() + "");
                }
                AnalyticsUtil.trackPageView(getContext(), AnalyticsEvents.mainPersonGift);
                break;
            case R.id.rl_apply:
                FriendApplyActivity.startFriendApplyActivity(getContext(), userDetail.getDiamondType());
                AnalyticsUtil.trackPageView(getContext(), AnalyticsEvents.mainPersonFriend);
                break;
            case R.id.rl_anchor:
                // Charm-value holders open the charm activity and others the diamond account; the
                // choice matches the icon picked in applyRelationState.
                if (userDetail.isReleaseAuth()) {
                    CharmCountActivity.startCharmCountActivity(getContext());
                } else {
                    DiamondCountActivity.startDiamondAccountActivity(getContext(), userDetail.getDiamondType());
                }
                if (mRedviewCharm.getVisibility() == View.VISIBLE) {
                    ViewUtil.hide(mRedviewCharm);
                    // As with gifts, the diamond count is sent only when the red dot is hidden
                    // here.
                    ParamSubmitter.submitParams("diamondCount", userDetail.getDiamondCount());
                }
                AnalyticsUtil.trackPageView(getContext(), AnalyticsEvents.mainPersonDiamond);
                break;
            case R.id.iv_top_advice:
                showMorePopup(view);
                break;
            case R.id.rl_intimacy:
                // The rules page is built from userId, or from the viewer's own id when userId is
                // empty.
                WebViewActivity.startWebViewActivity(getContext(),
                        NetConfig.buildUserDetailUrl(StringUtils.defaultIfEmpty(userId, DeviceInfo.getUserId())),
                        "亲密度规则");
                break;
        }

    }

    /**
     * The popup's confirm action opens the report screen for userId, and its cancel action runs
     * removeFriend.
     */
    private void showMorePopup(View source) {
        // Created at most once; the same popup and listener are reused for later taps.
        if (morePopup == null && getActivity() != null) {
            morePopup = ReportPopWindow.createPopWindow(getActivity(), 1, new ConfirmCancelListener() {
                @Override
                public void onConfirm() {
                    ReportActivity.startReportActivity(getContext(), userId);
                }

                @Override
                public void onCancel() {
                    removeFriend();
                }
            });
        }
        // Shown just below the tapped view, moved up by 30 pixels.
        morePopup.showAsDropDown(source, 0, -30);
    }

    /**
     * Sends addBlack for the viewed user, with a progress HUD while the call runs. Nothing is sent
     * when the user id is missing or empty.
     */
    private void removeFriend() {
        if (userDetail != null && userDetail.getUserInfoVo() != null
                && !StringUtils.isEmpty(userDetail.getUserInfoVo().getUserId())) {
            // The request runs on the IO scheduler, and both result consumers run on the main
            // thread because they use the HUD.
            ServiceFactory.getInstance().getService(UserInfoApi.class)
                    .addBlack(userDetail.getUserInfoVo().getUserId())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                        @Override
                        public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                            // Runs at subscription time, so the HUD appears before the request
                            // starts.
                            getBaseActivity().getSvProgressHud().showWithStatus("操作中,请稍候...");
                        }
                    }).subscribe(new Consumer<NetResult<String>>() {
                @Override
                public void accept(NetResult<String> result) throws Exception {
                    // The progress HUD is dismissed at once so that the success message can take
                    // its place.
                    getBaseActivity().getSvProgressHud().dismissImmediately();
                    getBaseActivity().getSvProgressHud().showSuccessWithStatus("操作成功");
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // A failure only dismisses the HUD and shows no message.
                    getBaseActivity().getSvProgressHud().dismissImmediately();
                }
            });
        }
    }

    /**
     * Packs the arguments read by readArguments; ownProfile is stored under activityKey and the
     * detail under userInfo.
     */
    public static UserPersonCenterFragment newInstance(String checkUserId, boolean isHome, UserDetailBean userInfoVo,
                                                       boolean ownProfile) {
        UserPersonCenterFragment fragment = new UserPersonCenterFragment();
        Bundle bundle = new Bundle();
        // An empty id is left out of the bundle, so readArguments reads null and requests fall
        // back to the viewer's own id.
        if (!StringUtils.isEmpty(checkUserId)) {
            bundle.putString(IntentKeys.checkUserId, checkUserId);
        }
        bundle.putBoolean(IntentKeys.isHome, isHome);
        bundle.putBoolean(IntentKeys.activityKey, ownProfile);
        bundle.putParcelable(IntentKeys.userInfo, userInfoVo);
        fragment.setArguments(bundle);
        return fragment;
    }

}
