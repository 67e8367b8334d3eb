/*
 * Binds the background ImageView of UserBackgroundAdapter.BackgroundViewHolder from one item view
 * and nulls it on unbind. Calling unbind twice throws IllegalStateException.
 */
package com.valdavel.secretarea.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

public class UserBackgroundAdapter$BackgroundViewHolder_ViewBinding implements Unbinder {
    private UserBackgroundAdapter.BackgroundViewHolder target;

    public UserBackgroundAdapter$BackgroundViewHolder_ViewBinding(UserBackgroundAdapter.BackgroundViewHolder target, View source) {
        this.target = target;
        // ButterKnife fails here if iv_item_background is missing or is not an ImageView.
        target.mIvBackground = Utils.findRequiredViewAsType(source, R.id.iv_item_background, "field 'mIvBackground'", ImageView.class);
    }

    @Override
    public void unbind() {
        UserBackgroundAdapter.BackgroundViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvBackground = null;
    }
}
