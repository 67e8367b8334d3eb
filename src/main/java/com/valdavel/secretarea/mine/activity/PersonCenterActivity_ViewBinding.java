/*
 * Connects PersonCenterActivity's annotated fields and click method to the inflated layout. The
 * constructor looks up the pager and the container by id and wires the back arrow to target.click
 * through a debouncing listener. unbind() reverses this once, clearing the fields and the
 * listener.
 */
package com.valdavel.secretarea.mine.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

public class PersonCenterActivity_ViewBinding implements Unbinder {
    private PersonCenterActivity target;

    private View editBackView;

    /**
     * findRequired* throws if a view id is absent from source. The string argument names the field
     * or method in that error.
     */
    public PersonCenterActivity_ViewBinding(final PersonCenterActivity target, View source) {
        this.target = target;

        View view;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_person_center, "field 'viewPager'", ViewPager.class);
        target.mLlAnimContainer = Utils.findRequiredViewAsType(source, R.id.ll_anim_container, "field 'mLlAnimContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_edit_back, "method 'click'");
        editBackView = view;
        // The debouncing listener drops repeated taps that arrive in quick succession, so finish()
        // is not triggered more than once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PersonCenterActivity target = this.target;
        // target is cleared below, so a second unbind() call fails here instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.mLlAnimContainer = null;

        editBackView.setOnClickListener(null);
        editBackView = null;
    }
}
