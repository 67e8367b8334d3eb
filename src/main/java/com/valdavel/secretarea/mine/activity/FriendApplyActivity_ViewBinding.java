/*
 * Binds FriendApplyActivity's four view fields from its layout and routes taps on the back icon
 * through a debouncing listener to the activity's click(View). unbind() clears the fields and the
 * listener, and it may run only once.
 */
package com.valdavel.secretarea.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;
import com.valdavel.secretarea.widget.CustomSlidingTabLayout;

public class FriendApplyActivity_ViewBinding implements Unbinder {
    private FriendApplyActivity activity;
    /**
     * Kept so unbind() can remove the listener after the activity's mIvBack field has been nulled.
     */
    private View ivBackView;

    /**
     * A missing id or a view of the wrong class throws during construction, with the quoted field
     * name in the error message.
     */
    public FriendApplyActivity_ViewBinding( final FriendApplyActivity activity, View view ) {
        this.activity = activity;
        activity.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        activity.slidingTabLayout = Utils.findRequiredViewAsType(view, R.id.sliding_tabs, "field 'slidingTabLayout'", CustomSlidingTabLayout.class);
        // Looked up once and used both as the mIvBack field and as the click target.
        View ivBack = Utils.findRequiredView(view, R.id.iv_back, "field 'mIvBack' and method 'click'");
        activity.mIvBack = Utils.castView(ivBack, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        ivBackView = ivBack;
        ivBackView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick( View v ) {
                activity.click(v);
            }
        });
        activity.mVpGift = Utils.findRequiredViewAsType(view, R.id.vp_gift, "field 'mVpGift'", ViewPager.class);
    }

    @Override
    public void unbind() {
        FriendApplyActivity activity = this.activity;
        // A second call throws here, instead of failing on the null ivBackView below.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        activity.mTvTitle = null;
        activity.slidingTabLayout = null;
        activity.mIvBack = null;
        activity.mVpGift = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
