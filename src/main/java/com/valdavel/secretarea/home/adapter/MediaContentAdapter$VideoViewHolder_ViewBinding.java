/*
 * Does the same job for VideoViewHolder: it looks up its eleven views by id in the inflated row
 * and clears them again in unbind. It shares eight ids with the image row binding and adds the
 * player container, the click view and the pause icon. MediaContentAdapter relies on all of these
 * being set before bindVideoItem runs. That holds because the holder constructor binds right after
 * super.
 */
package com.valdavel.secretarea.home.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;
import com.valdavel.secretarea.widget.PreventScrollTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MediaContentAdapter$VideoViewHolder_ViewBinding implements Unbinder {
    /**
     * Set once by the constructor and set to null by the first unbind.
     */
    private MediaContentAdapter.VideoViewHolder target;

    public MediaContentAdapter$VideoViewHolder_ViewBinding(MediaContentAdapter.VideoViewHolder target, View source) {
        this.target = target;
        // container must be a FrameLayout; bindVideoItem adds and removes the player inside it.
        target.container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'container'", FrameLayout.class);
        target.mPvContentImage = Utils.findRequiredViewAsType(source, R.id.pv_content_image, "field 'mPvContentImage'", ImageView.class);
        target.mIvContentGift = Utils.findRequiredViewAsType(source, R.id.iv_content_gift, "field 'mIvContentGift'", ImageView.class);
        target.mIvContentCall = Utils.findRequiredViewAsType(source, R.id.iv_content_call, "field 'mIvContentCall'", ImageView.class);
        target.mCivContentAvatar = Utils.findRequiredViewAsType(source, R.id.civ_content_avatar, "field 'mCivContentAvatar'", CircleImageView.class);
        target.mTvContentName = Utils.findRequiredViewAsType(source, R.id.tv_content_name, "field 'mTvContentName'", TextView.class);
        target.mTvContentOnline = Utils.findRequiredViewAsType(source, R.id.tv_content_online, "field 'mTvContentOnline'", TextView.class);
        target.mPstvContentDesc = Utils.findRequiredViewAsType(source, R.id.pstv_content_desc, "field 'mPstvContentDesc'", PreventScrollTextView.class);
        target.mViewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'mViewBottom'");
        // mViewClick and mViewBottom are typed View, so they use the lookup without a class check.
        target.mViewClick = Utils.findRequiredView(source, R.id.view_click, "field 'mViewClick'");
        target.mIvContentPause = Utils.findRequiredViewAsType(source, R.id.iv_content_pause, "field 'mIvContentPause'", ImageView.class);
    }

    @Override
    public void unbind() {
        MediaContentAdapter.VideoViewHolder target = this.target;
        // Guards against a second unbind; it throws rather than clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the holder's fields releases the view tree they referenced.
        target.container = null;
        target.mPvContentImage = null;
        target.mIvContentGift = null;
        target.mIvContentCall = null;
        target.mCivContentAvatar = null;
        target.mTvContentName = null;
        target.mTvContentOnline = null;
        target.mPstvContentDesc = null;
        target.mViewBottom = null;
        target.mViewClick = null;
        target.mIvContentPause = null;
    }
}
