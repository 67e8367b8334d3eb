/*
 * Connects a BackgroundViewHolder to its item layout for ButterKnife. The constructor looks up the
 * image view by id and stores it in the holder, and unbind clears it again.
 */
package com.valdavel.secretarea.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

public class BackgroundAdapter$BackgroundViewHolder_ViewBinding implements Unbinder {
    private BackgroundAdapter.BackgroundViewHolder target;

    public BackgroundAdapter$BackgroundViewHolder_ViewBinding(BackgroundAdapter.BackgroundViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with an error naming mIvBackground if the layout has no
        // iv_background, or if that view is not an ImageView.
        target.mIvBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field \'mIvBackground\'", ImageView.class);
    }

    public void unbind() {
        BackgroundAdapter.BackgroundViewHolder target = this.target;
        if(target == null) {
            // A second unbind call throws instead of quietly succeeding.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mIvBackground = null;
        }
    }
}
