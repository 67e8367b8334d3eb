/*
 * Connects a BlackListViewHolder to its item layout for ButterKnife. The constructor looks up the
 * avatar, name and option views by id and stores them in the holder, and unbind clears all three.
 */
package com.valdavel.secretarea.mine.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BlackListAdapter$BlackListViewHolder_ViewBinding implements Unbinder {
    private BlackListAdapter.BlackListViewHolder target;

    public BlackListAdapter$BlackListViewHolder_ViewBinding(BlackListAdapter.BlackListViewHolder target, View source) {
        this.target = target;
        // Each lookup fails with an error naming its field if the id is missing from the layout or
        // the view has another type.
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.civ_black_header, "field \'mHeader\'", CircleImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.tv_black_name, "field \'mName\'", TextView.class);
        target.mOption = Utils.findRequiredViewAsType(source, R.id.tv_black_option, "field \'mOption\'", TextView.class);
    }

    public void unbind() {
        BlackListAdapter.BlackListViewHolder target = this.target;
        // A second unbind call throws instead of quietly succeeding. The target reference is
        // cleared before the fields.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mHeader = null;
            target.mName = null;
            target.mOption = null;
        }
    }
}
