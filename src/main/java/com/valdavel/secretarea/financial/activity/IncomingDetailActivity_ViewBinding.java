/*
 * Wires IncomingDetailActivity's annotated fields and its click method to the views under a given
 * root, and undoes that in unbind. Three views serve both as fields and as click targets: the back
 * image, the filter row and the month text. Each of these is found once, cast to its field type,
 * and kept here so unbind can detach its debouncing listener. The remaining views are plain
 * required lookups with no listener.
 */
package com.valdavel.secretarea.financial.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valdavel.secretarea.R;

public class IncomingDetailActivity_ViewBinding implements Unbinder {
    private IncomingDetailActivity target;
    private View backView;
    private View selectedView;
    private View monthView;

    public IncomingDetailActivity_ViewBinding(final IncomingDetailActivity target, View source) {
        this.target = target;
        // Every required lookup throws if the id is missing from the layout or holds a view of
        // another type. The layout must therefore keep all eleven ids with these view types.
        target.mRlTitle = Utils.findRequiredViewAsType( source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class );
        // Looking the view up once and then casting it lets one view back both the field and the
        // listener. The description names both uses for the error text.
        View backButton = Utils.findRequiredView( source, R.id.iv_edit_back, "field 'mIvBack' and method 'click'" );
        target.mIvBack = Utils.castView( backButton, R.id.iv_edit_back, "field 'mIvBack'", ImageView.class );
        this.backView = backButton;
        // All three listeners call the same click method, which tells them apart by view id.
        backButton.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click( view );
            }
        } );
        View selectedLayout = Utils.findRequiredView( source, R.id.ll_selected, "field 'mLlSelected' and method 'click'" );
        target.mLlSelected = Utils.castView( selectedLayout, R.id.ll_selected, "field 'mLlSelected'", LinearLayout.class );
        this.selectedView = selectedLayout;
        selectedLayout.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click( view );
            }
        } );
        target.mTvFilter = Utils.findRequiredViewAsType( source, R.id.tv_filter, "field 'mTvFilter'", TextView.class );
        target.mIvFilterUnder = Utils.findRequiredViewAsType( source, R.id.iv_filter_under, "field 'mIvFilterUnder'", ImageView.class );
        target.mRlDate = Utils.findRequiredViewAsType( source, R.id.rl_date, "field 'mRlDate'", RelativeLayout.class );
        // The month text has the id tv_month but fills the field mTvDate.
        View monthText = Utils.findRequiredView( source, R.id.tv_month, "field 'mTvDate' and method 'click'" );
        target.mTvDate = Utils.castView( monthText, R.id.tv_month, "field 'mTvDate'", TextView.class );
        this.monthView = monthText;
        monthText.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click( view );
            }
        } );
        target.mRefreshLayout = Utils.findRequiredViewAsType( source, R.id.srfl_refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class );
        target.mRvIncoming = Utils.findRequiredViewAsType( source, R.id.rv_incoming, "field 'mRvIncoming'", RecyclerView.class );
        target.mLlEmptyView = Utils.findRequiredViewAsType( source, R.id.ll_empty_view, "field 'mLlEmptyView'", LinearLayout.class );
        target.mTvEmpty = Utils.findRequiredViewAsType( source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class );
    }

    @Override
    public void unbind() {
        IncomingDetailActivity target = this.target;
        // Clears every field and listener only on the first call. Once target is null, a second
        // call reaches the throw below.
        if (target != null) {
            this.target = null;
            target.mRlTitle = null;
            target.mIvBack = null;
            target.mLlSelected = null;
            target.mTvFilter = null;
            target.mIvFilterUnder = null;
            target.mRlDate = null;
            target.mTvDate = null;
            target.mRefreshLayout = null;
            target.mRvIncoming = null;
            target.mLlEmptyView = null;
            target.mTvEmpty = null;
            // Removing the listeners stops the kept views from calling into the activity after
            // unbinding.
            this.backView.setOnClickListener( null );
            this.backView = null;
            this.selectedView.setOnClickListener( null );
            this.selectedView = null;
            this.monthView.setOnClickListener( null );
            this.monthView = null;
            return;
        }
        throw new IllegalStateException( "Bindings already cleared." );
    }
}
