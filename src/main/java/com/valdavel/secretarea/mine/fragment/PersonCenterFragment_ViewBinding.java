/*
 * Connects a PersonCenterFragment to its inflated layout by looking up each view id in a root
 * view, casting it to the field's declared type and assigning it straight into the fragment's
 * fields. Ten views also get debouncing click listeners, and all of them forward to the fragment's
 * single onClick method. The constructor must run after the layout exists, and unbind undoes the
 * work later. The target field and the ten saved listener views are the only state shared between
 * the two, and a second unbind call throws.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonCenterFragment_ViewBinding implements Unbinder {

    /**
     * Fragment being filled in; unbind sets it to null, which then marks this binding as already
     * cleared.
     */
    private PersonCenterFragment target;

    /**
     * Views that carry click listeners, saved so unbind can detach them; rl_anchor, rl_gift and
     * rl_apply have no fragment field, so these are the only references to those three.
     */
    private View viewLlPost;
    private View viewLlEditInfo;
    private View viewLlGift;
    private View viewLlMessage;
    private View viewLlVoice;
    private View viewIvAdvice;
    private View viewTitleAdd;
    private View viewRlAnchor;
    private View viewRlGift;
    private View viewRlApply;

    /**
     * source is the root view searched for every id; with ButterKnife's findRequired helpers a
     * missing id or a wrong view type fails immediately with an exception that quotes the
     * description string, so the layout must contain every id below.
     */
    public PersonCenterFragment_ViewBinding(final PersonCenterFragment target, View source) {
        this.target = target;

        target.mNestScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_scrollview, "field 'mNestScrollView'", NestedScrollView.class);
        target.mIvBlurBackground = Utils.findRequiredViewAsType(source, R.id.iv_blur_background, "field 'mIvBlurBackground'", ImageView.class);
        target.mCivHeader = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'mCivHeader'", CircleImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvCharacter = Utils.findRequiredViewAsType(source, R.id.tv_character, "field 'mTvCharacter'", TextView.class);
        target.mLlPersonSelf = Utils.findRequiredViewAsType(source, R.id.ll_person_self, "field 'mLlPersonSelf'", LinearLayout.class);
        // Reused for each clickable view: it is looked up once, cast into the fragment field,
        // saved for unbind and then given its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.ll_post, "field 'mLlPost' and method 'onClick'");
        target.mLlPost = Utils.castView(view, R.id.ll_post, "field 'mLlPost'", LinearLayout.class);
        viewLlPost = view;
        // ButterKnife's debouncing listener ignores a second tap that arrives before the first
        // click has been handled, so quick double taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor calls the same onClick, so the fragment must
                // tell the views apart by v's id.
                target.onClick(v);
            }
        });
        target.mIvSelfOption = Utils.findRequiredViewAsType(source, R.id.iv_self_option, "field 'mIvSelfOption'", ImageView.class);
        target.mTvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'mTvPost'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_edit_info, "field 'mLlEditInfo' and method 'onClick'");
        target.mLlEditInfo = Utils.castView(view, R.id.ll_edit_info, "field 'mLlEditInfo'", LinearLayout.class);
        viewLlEditInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlPersonOther = Utils.findRequiredViewAsType(source, R.id.ll_person_other, "field 'mLlPersonOther'", LinearLayout.class);
        // The field is spelled mLlgift with a lowercase g, unlike viewLlGift here; the description
        // string has to match the fragment field's real name.
        view = Utils.findRequiredView(source, R.id.ll_gift, "field 'mLlgift' and method 'onClick'");
        target.mLlgift = Utils.castView(view, R.id.ll_gift, "field 'mLlgift'", LinearLayout.class);
        viewLlGift = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_message, "field 'mLlMessage' and method 'onClick'");
        target.mLlMessage = Utils.castView(view, R.id.ll_message, "field 'mLlMessage'", LinearLayout.class);
        viewLlMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_voice, "field 'mLlVoice' and method 'onClick'");
        target.mLlVoice = Utils.castView(view, R.id.ll_voice, "field 'mLlVoice'", LinearLayout.class);
        viewLlVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Display-only views from here down to mTvTitleName: they are looked up and cast, but they
        // get no listener.
        target.mRootProperty = Utils.findRequiredViewAsType(source, R.id.root_property, "field 'mRootProperty'", LinearLayout.class);
        target.mTvAnchor = Utils.findRequiredViewAsType(source, R.id.tv_anchor, "field 'mTvAnchor'", TextView.class);
        target.mTvAnchorDesc = Utils.findRequiredViewAsType(source, R.id.tv_anchor_desc, "field 'mTvAnchorDesc'", TextView.class);
        target.mTvGift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'mTvGift'", TextView.class);
        target.mTvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'mTvApply'", TextView.class);
        target.mTvInfoDesc = Utils.findRequiredViewAsType(source, R.id.tv_info_desc, "field 'mTvInfoDesc'", TextView.class);
        target.mTvFirstValue = Utils.findRequiredViewAsType(source, R.id.tv_first_value, "field 'mTvFirstValue'", TextView.class);
        target.mTvFirstKey = Utils.findRequiredViewAsType(source, R.id.tv_first_key, "field 'mTvFirstKey'", TextView.class);
        target.mTvSecondValue = Utils.findRequiredViewAsType(source, R.id.tv_second_value, "field 'mTvSecondValue'", TextView.class);
        target.mTvSecondKey = Utils.findRequiredViewAsType(source, R.id.tv_second_key, "field 'mTvSecondKey'", TextView.class);
        target.mTvThirdValue = Utils.findRequiredViewAsType(source, R.id.tv_third_value, "field 'mTvThirdValue'", TextView.class);
        target.mTvThirdKey = Utils.findRequiredViewAsType(source, R.id.tv_third_key, "field 'mTvThirdKey'", TextView.class);
        target.mTvForthValue = Utils.findRequiredViewAsType(source, R.id.tv_forth_value, "field 'mTvForthValue'", TextView.class);
        target.mTvForthKey = Utils.findRequiredViewAsType(source, R.id.tv_forth_key, "field 'mTvForthKey'", TextView.class);
        target.mTvFiveValue = Utils.findRequiredViewAsType(source, R.id.tv_five_value, "field 'mTvFiveValue'", TextView.class);
        target.mTvFiveKey = Utils.findRequiredViewAsType(source, R.id.tv_five_key, "field 'mTvFiveKey'", TextView.class);
        target.mTvSixValue = Utils.findRequiredViewAsType(source, R.id.tv_six_value, "field 'mTvSixValue'", TextView.class);
        target.mTvSixKey = Utils.findRequiredViewAsType(source, R.id.tv_six_key, "field 'mTvSixKey'", TextView.class);
        // The id is spelled tv_dymanic_desc and must match the layout resource exactly, whatever
        // the field is called.
        target.mTvDymaniDesc = Utils.findRequiredViewAsType(source, R.id.tv_dymanic_desc, "field 'mTvDymaniDesc'", TextView.class);
        target.mRvDynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'mRvDynamic'", RecyclerView.class);
        target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
        target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
        // The advice icon and the title add button are clickable, and both are bound the same way
        // as the post and edit rows.
        view = Utils.findRequiredView(source, R.id.iv_advice, "field 'mIvAdvice' and method 'onClick'");
        target.mIvAdvice = Utils.castView(view, R.id.iv_advice, "field 'mIvAdvice'", ImageView.class);
        viewIvAdvice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_add, "field 'mTitleAdd' and method 'onClick'");
        target.mTitleAdd = Utils.castView(view, R.id.title_add, "field 'mTitleAdd'", LinearLayout.class);
        viewTitleAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIvTitleAdd = Utils.findRequiredViewAsType(source, R.id.iv_title_add, "field 'mIvTitleAdd'", ImageView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srfl_refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);

        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mLlEmptyView'", LinearLayout.class);
        // These four fields are plain View, so findRequiredView is used without a type cast; they
        // are only looked up, with no listener.
        target.mViewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'mViewBottom'");
        target.mRedDiamond = Utils.findRequiredView(source, R.id.view_redview_diamond, "field 'mRedDiamond'");
        target.mRedviewGift = Utils.findRequiredView(source, R.id.view_redview_gift, "field 'mRedviewGift'");
        target.mRedApply = Utils.findRequiredView(source, R.id.view_redview_apply, "field 'mRedApply'");
        target.mIvEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);

        // Clickable rows that the fragment never holds as fields: the description names only the
        // method, and the saved view field is the sole handle kept for unbinding.
        view = Utils.findRequiredView(source, R.id.rl_anchor, "method 'onClick'");
        viewRlAnchor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_gift, "method 'onClick'");
        viewRlGift = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_apply, "method 'onClick'");
        viewRlApply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Releases everything the constructor set up; it may be called only once per binding.
     */
    @Override
    public void unbind() {
        // The field is copied to a local and then cleared before any other work, so a repeated
        // call finds null and throws instead of touching views twice.
        PersonCenterFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every bound fragment field is reset, so the fragment stops holding views from a layout
        // that is being torn down.
        target.mNestScrollView = null;
        target.mIvBlurBackground = null;
        target.mCivHeader = null;
        target.mTvName = null;
        target.mTvCharacter = null;
        target.mLlPersonSelf = null;
        target.mLlPost = null;
        target.mIvSelfOption = null;
        target.mTvPost = null;
        target.mLlEditInfo = null;
        target.mLlPersonOther = null;
        target.mLlgift = null;
        target.mLlMessage = null;
        target.mLlVoice = null;
        target.mRootProperty = null;
        target.mTvAnchor = null;
        target.mTvAnchorDesc = null;
        target.mTvGift = null;
        target.mTvApply = null;
        target.mTvInfoDesc = null;
        target.mTvFirstValue = null;
        target.mTvFirstKey = null;
        target.mTvSecondValue = null;
        target.mTvSecondKey = null;
        target.mTvThirdValue = null;
        target.mTvThirdKey = null;
        target.mTvForthValue = null;
        target.mTvForthKey = null;
        target.mTvFiveValue = null;
        target.mTvFiveKey = null;
        target.mTvSixValue = null;
        target.mTvSixKey = null;
        target.mTvDymaniDesc = null;
        target.mRvDynamic = null;
        target.mRlTitle = null;
        target.mTvTitleName = null;
        target.mIvAdvice = null;
        target.mTitleAdd = null;
        target.mIvTitleAdd = null;
        target.mRefreshLayout = null;
        target.mTvEmpty = null;
        target.mLlEmptyView = null;
        target.mViewBottom = null;
        target.mRedDiamond = null;
        target.mRedviewGift = null;
        target.mRedApply = null;
        target.mIvEdit = null;

        // Each saved view drops its listener, because those anonymous listeners capture target and
        // would otherwise keep the fragment reachable through the views. The saved view references
        // are cleared too.
        viewLlPost.setOnClickListener(null);
        viewLlPost = null;
        viewLlEditInfo.setOnClickListener(null);
        viewLlEditInfo = null;
        viewLlGift.setOnClickListener(null);
        viewLlGift = null;
        viewLlMessage.setOnClickListener(null);
        viewLlMessage = null;
        viewLlVoice.setOnClickListener(null);
        viewLlVoice = null;
        viewIvAdvice.setOnClickListener(null);
        viewIvAdvice = null;
        viewTitleAdd.setOnClickListener(null);
        viewTitleAdd = null;
        viewRlAnchor.setOnClickListener(null);
        viewRlAnchor = null;
        viewRlGift.setOnClickListener(null);
        viewRlGift = null;
        viewRlApply.setOnClickListener(null);
        viewRlApply = null;
    }
}
