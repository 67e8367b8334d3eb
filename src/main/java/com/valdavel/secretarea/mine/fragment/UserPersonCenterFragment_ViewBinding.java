/*
 * Binds the views of the user centre layout into fields of UserPersonCenterFragment and routes
 * taps on nine views to its single click(View) method. The constructor looks up each id in source
 * and assigns the fragment's fields. For each clickable view it also keeps the plain View in a
 * private field of this class. unbind may be called only once afterwards. It nulls the fragment's
 * fields, then removes the listeners from the kept views so that they no longer reference the
 * fragment.
 */
package com.valdavel.secretarea.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.widget.RecommendFriendLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserPersonCenterFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private UserPersonCenterFragment target;

  /**
   * These View fields hold each view that was given a listener, so that unbind can clear it. They
   * are private to this binding and separate from the fragment's own fields.
   */
  private View mCivHeaderView;

  private View mRlIntimacyView;

  private View mIvAdviceView;

  private View mRlSettingView;

  private View mIvEditView;

  private View mRlAnchorView;

  private View mRlGiftView;

  private View mRlTaskView;

  private View mRlApplyView;

  /**
   * source is the view tree that is searched. Lookups run in the order written, so a missing id
   * stops the constructor at that point, and the fields before it are already set.
   */
  public UserPersonCenterFragment_ViewBinding(final UserPersonCenterFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if source has no view with that id. The quoted text is used
    // only in that error message. findRequiredViewAsType also fails when the view is not of the
    // given class.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srfl_refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mNsvScrollview = Utils.findRequiredViewAsType(source, R.id.nsv_scrollview, "field 'mNsvScrollview'", NestedScrollView.class);
    target.mRvBackground = Utils.findRequiredViewAsType(source, R.id.rv_background, "field 'mRvBackground'", RecyclerView.class);
    target.mTvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_background_indicator, "field 'mTvIndicator'", TextView.class);
    // A clickable view is first found as a plain View and then cast for the field. That way the
    // same View can be stored for unbinding and given its listener.
    view = Utils.findRequiredView(source, R.id.civ_header, "field 'mCivHeader' and method 'click'");
    target.mCivHeader = Utils.castView(view, R.id.civ_header, "field 'mCivHeader'", CircleImageView.class);
    mCivHeaderView = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a fast
    // double tap reaches click only once. Every listener passes the tapped view along, so click
    // has to tell the nine views apart by that argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_intimacy, "field 'mRlIntimacy' and method 'click'");
    target.mRlIntimacy = Utils.castView(view, R.id.rl_intimacy, "field 'mRlIntimacy'", RelativeLayout.class);
    mRlIntimacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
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
    // These three views are fetched as plain View, with no class check.
    target.mRedviewCharm = Utils.findRequiredView(source, R.id.view_redview_charm, "field 'mRedviewCharm'");
    target.mRedviewGift = Utils.findRequiredView(source, R.id.view_redview_gift, "field 'mRedviewGift'");
    target.mRedviewTask = Utils.findRequiredView(source, R.id.view_redview_task, "field 'mRedviewTask'");
    target.mTvNumberApply = Utils.findRequiredViewAsType(source, R.id.tv_number_apply, "field 'mTvNumberApply'", TextView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mRflRecommend = Utils.findRequiredViewAsType(source, R.id.rfl_recommend, "field 'mRflRecommend'", RecommendFriendLayout.class);
    target.mViewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'mViewBottom'");
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_top_advice, "field 'mIvAdvice' and method 'click'");
    target.mIvAdvice = Utils.castView(view, R.id.iv_top_advice, "field 'mIvAdvice'", ImageView.class);
    mIvAdviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_top_setting, "field 'mRlSetting' and method 'click'");
    target.mRlSetting = Utils.castView(view, R.id.rl_top_setting, "field 'mRlSetting'", RelativeLayout.class);
    mRlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mRedviewSetting = Utils.findRequiredView(source, R.id.view_redview_setting, "field 'mRedviewSetting'");
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'mIvEdit' and method 'click'");
    target.mIvEdit = Utils.castView(view, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    mIvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The anchor, gift, task and apply rows have no field on the fragment. Their View is kept only
    // here so that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.rl_anchor, "method 'click'");
    mRlAnchorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gift, "method 'click'");
    mRlGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_task, "method 'click'");
    mRlTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_apply, "method 'click'");
    mRlApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local before the field is nulled. The rest of unbind still has it, and
    // a repeated call hits the check below and throws IllegalStateException.
    UserPersonCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the layout's views once unbinding is
    // done.
    target.mRefreshLayout = null;
    target.mNsvScrollview = null;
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
    target.mTvEmpty = null;
    target.mRflRecommend = null;
    target.mViewBottom = null;
    target.mLlEmpty = null;
    target.mIvAdvice = null;
    target.mRlSetting = null;
    target.mRedviewSetting = null;
    target.mIvEdit = null;

    // Removing each listener breaks the link from the view to its anonymous listener, which holds
    // target. None of these fields can be null here, because the constructor either sets all nine
    // or throws.
    mCivHeaderView.setOnClickListener(null);
    mCivHeaderView = null;
    mRlIntimacyView.setOnClickListener(null);
    mRlIntimacyView = null;
    mIvAdviceView.setOnClickListener(null);
    mIvAdviceView = null;
    mRlSettingView.setOnClickListener(null);
    mRlSettingView = null;
    mIvEditView.setOnClickListener(null);
    mIvEditView = null;
    mRlAnchorView.setOnClickListener(null);
    mRlAnchorView = null;
    mRlGiftView.setOnClickListener(null);
    mRlGiftView = null;
    mRlTaskView.setOnClickListener(null);
    mRlTaskView = null;
    mRlApplyView.setOnClickListener(null);
    mRlApplyView = null;
  }
}
