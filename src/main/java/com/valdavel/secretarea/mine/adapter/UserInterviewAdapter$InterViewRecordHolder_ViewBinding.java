/*
 * Binds the five views of one interview record row to the holder's fields by resource id, using
 * ButterKnife's required-view lookup so that a missing or wrongly typed view fails as soon as the
 * holder is built. The holder is kept in a field, and unbind leaves the holder's view fields as
 * they are.
 */
package com.valdavel.secretarea.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInterviewAdapter$InterViewRecordHolder_ViewBinding implements Unbinder {
    private UserInterviewAdapter.InterViewRecordHolder holder;

    /**
     * Each lookup throws if the id is absent from source or the view is not of the given class,
     * and the quoted field name is used in that error message.
     */
    public UserInterviewAdapter$InterViewRecordHolder_ViewBinding(UserInterviewAdapter.InterViewRecordHolder holder, View source) {
        this.holder = holder;

        holder.mCivUserHeader = Utils.findRequiredViewAsType(source, R.id.civ_user_header, "field 'mCivUserHeader'", CircleImageView.class);
        holder.mTvRecordName = Utils.findRequiredViewAsType(source, R.id.tv_record_name, "field 'mTvRecordName'", TextView.class);
        holder.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
        holder.mIvSendMessage = Utils.findRequiredViewAsType(source, R.id.iv_send_message, "field 'mIvSendMessage'", ImageView.class);
        holder.mLlIntimacyLogo = Utils.findRequiredViewAsType(source, R.id.ll_intimacy_logo, "field 'mLlIntimacyLogo'", LinearLayout.class);

    }

    @Override
    public void unbind() {

    }
}
