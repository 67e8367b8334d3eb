/*
 * Binds the single empty-message TextView of PersonDynamicAdapter.EmptyViewHolder and releases it
 * on unbind. A second unbind throws IllegalStateException because target is already null.
 */
package com.valdavel.secretarea.mine.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

public class PersonDynamicAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
    private PersonDynamicAdapter.EmptyViewHolder target;

    public PersonDynamicAdapter$EmptyViewHolder_ViewBinding(PersonDynamicAdapter.EmptyViewHolder target, View source) {
        this.target = target;
        // ButterKnife fails here if the empty layout lacks tv_empty or if that view is not a
        // TextView.
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        PersonDynamicAdapter.EmptyViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvEmpty = null;
    }
}
