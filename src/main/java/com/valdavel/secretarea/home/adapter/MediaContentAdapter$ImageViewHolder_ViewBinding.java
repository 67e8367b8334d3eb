/*
 * Connects an ImageViewHolder's fields to views inside its row. The constructor looks up each view
 * by id in source and assigns it, and unbind later clears them. The holder constructor triggers
 * this through ButterKnife.bind, so all eight views exist as soon as the holder does. The two
 * steps must run in that order, and unbind may run only once.
 */
package com.valdavel.secretarea.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;
import com.valdavel.secretarea.widget.PreventScrollTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MediaContentAdapter$ImageViewHolder_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null afterwards marks the binding as spent.
     */
    private MediaContentAdapter.ImageViewHolder target;

    public MediaContentAdapter$ImageViewHolder_ViewBinding(MediaContentAdapter.ImageViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with an exception when the id is missing or the view is not
        // an ImageView; the quoted field text is used only in that message.
        target.mPvContentImage = Utils.findRequiredViewAsType(source, R.id.pv_content_image, "field 'mPvContentImage'", ImageView.class);
        target.mIvContentGift = Utils.findRequiredViewAsType(source, R.id.iv_content_gift, "field 'mIvContentGift'", ImageView.class);
        target.mIvContentCall = Utils.findRequiredViewAsType(source, R.id.iv_content_call, "field 'mIvContentCall'", ImageView.class);
        target.mCivContentAvatar = Utils.findRequiredViewAsType(source, R.id.civ_content_avatar, "field 'mCivContentAvatar'", CircleImageView.class);
        target.mTvContentName = Utils.findRequiredViewAsType(source, R.id.tv_content_name, "field 'mTvContentName'", TextView.class);
        target.mTvContentOnline = Utils.findRequiredViewAsType(source, R.id.tv_content_online, "field 'mTvContentOnline'", TextView.class);
        target.mPstvContentDesc = Utils.findRequiredViewAsType(source, R.id.pstv_content_desc, "field 'mPstvContentDesc'", PreventScrollTextView.class);
        // Plain findRequiredView: the field is a View, so no type check is needed.
        target.mViewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'mViewBottom'");
    }

    @Override
    public void unbind() {
        MediaContentAdapter.ImageViewHolder target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each field lets the holder drop its view references.
        target.mPvContentImage = null;
        target.mIvContentGift = null;
        target.mIvContentCall = null;
        target.mCivContentAvatar = null;
        target.mTvContentName = null;
        target.mTvContentOnline = null;
        target.mPstvContentDesc = null;
        target.mViewBottom = null;
    }
}
