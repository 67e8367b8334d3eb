/*
 * Connects a NewPersonCenterFragment to the views of its inflated layout and later disconnects it.
 * The constructor looks up each view by resource id under the given root and casts it where the
 * fragment field needs a specific type. It stores the view into that fragment field and gives each
 * clickable view a debouncing listener that forwards to the fragment's click(View). The clickable
 * views are also kept in this object's own fields, which only unbind reads. unbind is meant to run
 * once after construction: it clears the fragment's view fields, detaches each listener set here
 * and drops the kept references, and a second call throws.
 */
package com.valdavel.secretarea.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.widget.CustomSlidingTabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

// Binds the fragment's views and routes every clickable one to click(View).
public class NewPersonCenterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is non-null from construction until unbind, which uses null here
   * as its sign that the bindings were already cleared.
   */
  private NewPersonCenterFragment target;

  /**
   * Each view* field keeps a clickable view so unbind can later remove the listener set on it;
   * nothing else in this class reads these fields.
   */
  private View viewCivHeader;

  private View viewRlIntimacy;

  private View viewIvAdvice;

  private View viewRlSetting;

  private View viewIvEdit;

  private View viewIvTopAdvice;

  private View viewRlTopSetting;

  private View viewIvTopEdit;

  private View viewRlFloating;

  private View viewLlRootInterview;

  private View viewLlCommuncationVideo;

  private View viewLlCommuncationCall;

  private View viewLlFloatGuide;

  /**
   * From here down, the fields hold views that are bound for clicks only. No fragment field
   * receives them, so these fields are the sole reference this binding keeps to them.
   */
  private View viewRlAnchor;

  private View viewRlGift;

  private View viewRlTask;

  private View viewRlApply;

  private View viewRlCommuncationGift;

  private View viewRlCommuncationGiftMore;

  private View viewRlCommuncationMessage;

  private View viewRlCommuncationMessageMore;

  private View viewLlCommuncationCallMore;

  private View viewLlFloatIntimacy;

  private View viewLlFloatPrivate;

  private View viewLlFloatVideo;

  private View viewLlFloatDanamic;

  /**
   * source is the root under which every id is looked up. All lookups run eagerly here, so a
   * layout that lacks a listed id, or gives it a different view class, fails while binding instead
   * of at first use.
   */
  public NewPersonCenterFragment_ViewBinding(final NewPersonCenterFragment target, View source) {
    this.target = target;

    // Scratch variable, reused for each view that needs both a fragment field and a click
    // listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent under source or the
    // view is not of the given class. The quoted description is used only in that error message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srfl_refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.mRvBackground = Utils.findRequiredViewAsType(source, R.id.rv_background, "field 'mRvBackground'", RecyclerView.class);
    target.mTvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_background_indicator, "field 'mTvIndicator'", TextView.class);
    // Clickable views with a fragment field take two steps: look up the plain View once, then cast
    // it for the field. This way the same instance gets the field, the listener and the retained
    // reference. The description names both the field and the method, so a failure points at
    // either use.
    view = Utils.findRequiredView(source, R.id.civ_header, "field 'mCivHeader' and method 'click'");
    target.mCivHeader = Utils.castView(view, R.id.civ_header, "field 'mCivHeader'", CircleImageView.class);
    // Kept for unbind, because unbind nulls the fragment field before it removes listeners and so
    // cannot reach the view through that field.
    viewCivHeader = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click from any such
    // listener has not yet finished on the main thread. A fast double tap therefore fires click
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener here calls the same method with the tapped view, so the view's id is the
        // only thing that tells the sources apart. A newly bound id reaches click like the rest
        // and gets whatever handling click gives it.
        target.click(v);
      }
    });
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // Intimacy row: it is bound both as a RelativeLayout field and as a click source, through the
    // same two steps as the header.
    view = Utils.findRequiredView(source, R.id.rl_intimacy, "field 'mRlIntimacy' and method 'click'");
    target.mRlIntimacy = Utils.castView(view, R.id.rl_intimacy, "field 'mRlIntimacy'", RelativeLayout.class);
    viewRlIntimacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The profile text and tag views are display only. They get no listener, so unbind just nulls
    // them.
    target.mTvIntimacyLevel = Utils.findRequiredViewAsType(source, R.id.tv_intimacy_level, "field 'mTvIntimacyLevel'", TextView.class);
    target.mTvSignature = Utils.findRequiredViewAsType(source, R.id.tv_person_signature, "field 'mTvSignature'", TextView.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_tag_age, "field 'mTvAge'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_tag_address, "field 'mTvAddress'", TextView.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_tag_birthday, "field 'mTvBirthday'", TextView.class);
    target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.tv_tag_height, "field 'mTvHeight'", TextView.class);
    target.mTvWork = Utils.findRequiredViewAsType(source, R.id.tv_tag_work, "field 'mTvWork'", TextView.class);
    target.mRootProperty = Utils.findRequiredViewAsType(source, R.id.root_property, "field 'mRootProperty'", LinearLayout.class);
    target.mIvPropertyCharm = Utils.findRequiredViewAsType(source, R.id.iv_property_charm, "field 'mIvPropertyCharm'", ImageView.class);
    target.mTvAnchorDesc = Utils.findRequiredViewAsType(source, R.id.tv_anchor_desc, "field 'mTvAnchorDesc'", TextView.class);
    // These marker views are fetched without a target class, so no cast check applies and the
    // fragment receives them as plain View.
    target.mRedviewCharm = Utils.findRequiredView(source, R.id.view_redview_charm, "field 'mRedviewCharm'");
    target.mRedviewGift = Utils.findRequiredView(source, R.id.view_redview_gift, "field 'mRedviewGift'");
    target.mRedviewTask = Utils.findRequiredView(source, R.id.view_redview_task, "field 'mRedviewTask'");
    target.mTvNumberApply = Utils.findRequiredViewAsType(source, R.id.tv_number_apply, "field 'mTvNumberApply'", TextView.class);
    // The price and multi-call rows are only looked up here and get no listener, so taps on them
    // are not routed to click by this binding.
    target.mRlPriceCall = Utils.findRequiredViewAsType(source, R.id.rl_price_call, "field 'mRlPriceCall'", RelativeLayout.class);
    target.mLlMutilVoice = Utils.findRequiredViewAsType(source, R.id.ll_mutil_voice, "field 'mLlMutilVoice'", LinearLayout.class);
    target.mLlMutilVideo = Utils.findRequiredViewAsType(source, R.id.ll_mutil_video, "field 'mLlMutilVideo'", LinearLayout.class);
    target.mTvCallPrice = Utils.findRequiredViewAsType(source, R.id.tv_call_price, "field 'mTvCallPrice'", TextView.class);
    target.mTvMutilVideoPrice = Utils.findRequiredViewAsType(source, R.id.tv_mutil_video_price, "field 'mTvMutilVideoPrice'", TextView.class);
    target.mTvMutilVoicePrice = Utils.findRequiredViewAsType(source, R.id.tv_mutil_voice_price, "field 'mTvMutilVoicePrice'", TextView.class);
    // Toolbar group. The advice, setting and edit controls below are clickable; the toolbar name
    // and the settings marker are display only.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mTvToolbarName = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_name, "field 'mTvToolbarName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_advice, "field 'mIvToolbarAdvice' and method 'click'");
    target.mIvToolbarAdvice = Utils.castView(view, R.id.iv_advice, "field 'mIvToolbarAdvice'", ImageView.class);
    viewIvAdvice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The settings control gets a listener. The marker view bound right after it is a separate id
    // and is looked up only.
    view = Utils.findRequiredView(source, R.id.rl_setting, "field 'mRlToolbarSetting' and method 'click'");
    target.mRlToolbarSetting = Utils.castView(view, R.id.rl_setting, "field 'mRlToolbarSetting'", RelativeLayout.class);
    viewRlSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mToolbarRedviewSetting = Utils.findRequiredView(source, R.id.view_redview_setting, "field 'mToolbarRedviewSetting'");
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'mIvToolbarEdit' and method 'click'");
    target.mIvToolbarEdit = Utils.castView(view, R.id.iv_edit, "field 'mIvToolbarEdit'", ImageView.class);
    viewIvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // A second title bar with its own ids for name, advice, setting, edit and a settings marker.
    // Its controls feed the same click method as the toolbar's, so both bars act alike unless
    // click tells the ids apart.
    target.mLlTopTitle = Utils.findRequiredViewAsType(source, R.id.ll_top_title, "field 'mLlTopTitle'", LinearLayout.class);
    target.mTvTopName = Utils.findRequiredViewAsType(source, R.id.tv_tab_name, "field 'mTvTopName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_top_advice, "field 'mIvTopAdvice' and method 'click'");
    target.mIvTopAdvice = Utils.castView(view, R.id.iv_top_advice, "field 'mIvTopAdvice'", ImageView.class);
    viewIvTopAdvice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_top_setting, "field 'mRlTopSetting' and method 'click'");
    target.mRlTopSetting = Utils.castView(view, R.id.rl_top_setting, "field 'mRlTopSetting'", RelativeLayout.class);
    viewRlTopSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mRedviewTopSetting = Utils.findRequiredView(source, R.id.view_redview_top_setting, "field 'mRedviewTopSetting'");
    view = Utils.findRequiredView(source, R.id.iv_top_edit, "field 'mIvTopEdit' and method 'click'");
    target.mIvTopEdit = Utils.castView(view, R.id.iv_top_edit, "field 'mIvTopEdit'", ImageView.class);
    viewIvTopEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The class argument, not the field name, decides the checked type: ll_root_floating must be a
    // LinearLayout, or binding throws.
    target.mRlRootFloating = Utils.findRequiredViewAsType(source, R.id.ll_root_floating, "field 'mRlRootFloating'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_floating, "field 'mRlFloating' and method 'click'");
    target.mRlFloating = Utils.castView(view, R.id.rl_floating, "field 'mRlFloating'", RelativeLayout.class);
    viewRlFloating = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Plain views with no type check, like the marker views above.
    target.mViewBottomFloating = Utils.findRequiredView(source, R.id.view_bottom_floating, "field 'mViewBottomFloating'");
    target.mLlTabMedia = Utils.findRequiredViewAsType(source, R.id.ll_tab_media, "field 'mLlTabMedia'", LinearLayout.class);
    target.mSlidingTabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTabs'", CustomSlidingTabLayout.class);
    target.mVpIntimatePager = Utils.findRequiredViewAsType(source, R.id.vp_intimate_pager, "field 'mVpIntimatePager'", ViewPager.class);
    target.mViewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'mViewBottom'");
    target.mLlRootCommuncation = Utils.findRequiredViewAsType(source, R.id.ll_root_communcation, "field 'mLlRootCommuncation'", LinearLayout.class);
    target.mLlCommuncation = Utils.findRequiredViewAsType(source, R.id.ll_communcation, "field 'mLlCommuncation'", LinearLayout.class);
    target.mLlCommuncationMore = Utils.findRequiredViewAsType(source, R.id.ll_communcation_more, "field 'mLlCommuncationMore'", LinearLayout.class);
    // The interview root is clickable as a whole, so taps anywhere inside it that no child
    // consumes reach click with this root view.
    view = Utils.findRequiredView(source, R.id.ll_root_interview, "field 'mLlRootInterview' and method 'click'");
    target.mLlRootInterview = Utils.castView(view, R.id.ll_root_interview, "field 'mLlRootInterview'", LinearLayout.class);
    viewLlRootInterview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mRlVisitor = Utils.findRequiredViewAsType(source, R.id.rl_visitor, "field 'mRlVisitor'", RelativeLayout.class);
    // The four visitor avatars are looked up for display; none gets a listener here.
    target.civVisitorFirst = Utils.findRequiredViewAsType(source, R.id.civ_visitor_first, "field 'civVisitorFirst'", CircleImageView.class);
    target.mCivVisitorSecond = Utils.findRequiredViewAsType(source, R.id.civ_visitor_second, "field 'mCivVisitorSecond'", CircleImageView.class);
    target.mCivVisitorThird = Utils.findRequiredViewAsType(source, R.id.civ_visitor_third, "field 'mCivVisitorThird'", CircleImageView.class);
    target.mCivVisitorForth = Utils.findRequiredViewAsType(source, R.id.civ_visitor_forth, "field 'mCivVisitorForth'", CircleImageView.class);
    // The coordinator root is bound like any other required view, so a layout without cl_layout
    // fails binding.
    target.mClLayout = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'mClLayout'", CoordinatorLayout.class);
    target.mLlFloatRoot = Utils.findRequiredViewAsType(source, R.id.ll_float_root, "field 'mLlFloatRoot'", LinearLayout.class);
    // The video and call entries are both stored in fragment fields and routed to click.
    view = Utils.findRequiredView(source, R.id.ll_communcation_video, "field 'mLlCommuncationVideo' and method 'click'");
    target.mLlCommuncationVideo = Utils.castView(view, R.id.ll_communcation_video, "field 'mLlCommuncationVideo'", LinearLayout.class);
    viewLlCommuncationVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_communcation_call, "field 'mLlCommuncationCall' and method 'click'");
    target.mLlCommuncationCall = Utils.castView(view, R.id.ll_communcation_call, "field 'mLlCommuncationCall'", LinearLayout.class);
    viewLlCommuncationCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The float guide is clickable. The guide text, name and avatar bound after it are display
    // only.
    view = Utils.findRequiredView(source, R.id.ll_float_guide, "field 'mLlFloatGuide' and method 'click'");
    target.mLlFloatGuide = Utils.castView(view, R.id.ll_float_guide, "field 'mLlFloatGuide'", LinearLayout.class);
    viewLlFloatGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mTvGuideText = Utils.findRequiredViewAsType(source, R.id.tv_guide_text, "field 'mTvGuideText'", TextView.class);
    target.mTvGuideName = Utils.findRequiredViewAsType(source, R.id.tv_guide_name, "field 'mTvGuideName'", TextView.class);
    target.mCivGuideHeader = Utils.findRequiredViewAsType(source, R.id.civ_guide_header, "field 'mCivGuideHeader'", CircleImageView.class);
    // For click-only views the description mentions just 'click', and nothing is written to the
    // fragment. A missing id still throws.
    view = Utils.findRequiredView(source, R.id.rl_anchor, "method 'click'");
    viewRlAnchor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gift, "method 'click'");
    viewRlGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_task, "method 'click'");
    viewRlTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_apply, "method 'click'");
    viewRlApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The gift and message entries each come as a plain and a 'more' variant with separate ids,
    // and each of them forwards to click.
    view = Utils.findRequiredView(source, R.id.rl_communcation_gift, "method 'click'");
    viewRlCommuncationGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_communcation_gift_more, "method 'click'");
    viewRlCommuncationGiftMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_communcation_message, "method 'click'");
    viewRlCommuncationMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_communcation_message_more, "method 'click'");
    viewRlCommuncationMessageMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_communcation_call_more, "method 'click'");
    viewLlCommuncationCallMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The float items are click-only: no fragment field holds them, so the fragment can reach them
    // only through the view passed to click.
    view = Utils.findRequiredView(source, R.id.ll_float_intimacy, "method 'click'");
    viewLlFloatIntimacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_float_private, "method 'click'");
    viewLlFloatPrivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_float_video, "method 'click'");
    viewLlFloatVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Last binding. After it, each retained view* field is non-null, which unbind relies on when
    // it calls setOnClickListener without null checks.
    view = Utils.findRequiredView(source, R.id.ll_float_danamic, "method 'click'");
    viewLlFloatDanamic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  /**
   * Reverses the constructor. Fragment fields are nulled first, then each retained view loses its
   * listener and its reference. The anonymous listeners capture both this binding and the final
   * target parameter, so a listener left on a view that outlives the fragment would keep the
   * fragment reachable.
   */
  @Override
  public void unbind() {
    // The field is read into a local and cleared before anything else, so a repeat call sees null.
    NewPersonCenterFragment target = this.target;
    // Example: the first unbind reads a non-null target, sets this.target to null and proceeds; a
    // second call reads null here and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these stops the fragment from holding views of a layout it no longer shows. Fragment
    // code that runs after unbind and touches these fields will see null.
    target.mRefreshLayout = null;
    target.appBarLayout = null;
    target.mRvBackground = null;
    target.mTvIndicator = null;
    target.mCivHeader = null;
    target.mTvStatus = null;
    target.mTvName = null;
    target.mRlIntimacy = null;
    target.mTvIntimacyLevel = null;
    target.mTvSignature = null;
    target.mTvAge = null;
    target.mTvAddress = null;
    target.mTvBirthday = null;
    target.mTvHeight = null;
    target.mTvWork = null;
    target.mRootProperty = null;
    target.mIvPropertyCharm = null;
    target.mTvAnchorDesc = null;
    target.mRedviewCharm = null;
    target.mRedviewGift = null;
    target.mRedviewTask = null;
    target.mTvNumberApply = null;
    target.mRlPriceCall = null;
    target.mLlMutilVoice = null;
    target.mLlMutilVideo = null;
    target.mTvCallPrice = null;
    target.mTvMutilVideoPrice = null;
    target.mTvMutilVoicePrice = null;
    target.mToolBar = null;
    target.mTvToolbarName = null;
    target.mIvToolbarAdvice = null;
    target.mRlToolbarSetting = null;
    target.mToolbarRedviewSetting = null;
    target.mIvToolbarEdit = null;
    target.mLlTopTitle = null;
    target.mTvTopName = null;
    target.mIvTopAdvice = null;
    target.mRlTopSetting = null;
    target.mRedviewTopSetting = null;
    target.mIvTopEdit = null;
    target.mRlRootFloating = null;
    target.mRlFloating = null;
    target.mViewBottomFloating = null;
    target.mLlTabMedia = null;
    target.mSlidingTabs = null;
    target.mVpIntimatePager = null;
    target.mViewBottom = null;
    target.mLlRootCommuncation = null;
    target.mLlCommuncation = null;
    target.mLlCommuncationMore = null;
    target.mLlRootInterview = null;
    target.mRlVisitor = null;
    target.civVisitorFirst = null;
    target.mCivVisitorSecond = null;
    target.mCivVisitorThird = null;
    target.mCivVisitorForth = null;
    target.mClLayout = null;
    target.mLlFloatRoot = null;
    target.mLlCommuncationVideo = null;
    target.mLlCommuncationCall = null;
    target.mLlFloatGuide = null;
    target.mTvGuideText = null;
    target.mTvGuideName = null;
    target.mCivGuideHeader = null;

    // Listener removal needs the retained references. Click-only views such as rl_anchor have no
    // fragment field, and the fragment fields above are already null.
    viewCivHeader.setOnClickListener(null);
    viewCivHeader = null;
    viewRlIntimacy.setOnClickListener(null);
    viewRlIntimacy = null;
    viewIvAdvice.setOnClickListener(null);
    viewIvAdvice = null;
    viewRlSetting.setOnClickListener(null);
    viewRlSetting = null;
    viewIvEdit.setOnClickListener(null);
    viewIvEdit = null;
    viewIvTopAdvice.setOnClickListener(null);
    viewIvTopAdvice = null;
    viewRlTopSetting.setOnClickListener(null);
    viewRlTopSetting = null;
    viewIvTopEdit.setOnClickListener(null);
    viewIvTopEdit = null;
    viewRlFloating.setOnClickListener(null);
    viewRlFloating = null;
    viewLlRootInterview.setOnClickListener(null);
    viewLlRootInterview = null;
    viewLlCommuncationVideo.setOnClickListener(null);
    viewLlCommuncationVideo = null;
    viewLlCommuncationCall.setOnClickListener(null);
    viewLlCommuncationCall = null;
    viewLlFloatGuide.setOnClickListener(null);
    viewLlFloatGuide = null;
    // Same step for the click-only views. Skipping any one leaves its debouncing listener, and
    // through it the fragment, reachable from that view.
    viewRlAnchor.setOnClickListener(null);
    viewRlAnchor = null;
    viewRlGift.setOnClickListener(null);
    viewRlGift = null;
    viewRlTask.setOnClickListener(null);
    viewRlTask = null;
    viewRlApply.setOnClickListener(null);
    viewRlApply = null;
    viewRlCommuncationGift.setOnClickListener(null);
    viewRlCommuncationGift = null;
    viewRlCommuncationGiftMore.setOnClickListener(null);
    viewRlCommuncationGiftMore = null;
    viewRlCommuncationMessage.setOnClickListener(null);
    viewRlCommuncationMessage = null;
    viewRlCommuncationMessageMore.setOnClickListener(null);
    viewRlCommuncationMessageMore = null;
    viewLlCommuncationCallMore.setOnClickListener(null);
    viewLlCommuncationCallMore = null;
    viewLlFloatIntimacy.setOnClickListener(null);
    viewLlFloatIntimacy = null;
    viewLlFloatPrivate.setOnClickListener(null);
    viewLlFloatPrivate = null;
    viewLlFloatVideo.setOnClickListener(null);
    viewLlFloatVideo = null;
    // Last retained view. After this, the binding holds no view or fragment reference.
    viewLlFloatDanamic.setOnClickListener(null);
    viewLlFloatDanamic = null;
  }
}
