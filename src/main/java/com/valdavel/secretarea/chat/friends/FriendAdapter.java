/*
 * Binds each pinyin-wrapped friend into a list row. It loads the avatar with Glide, using the
 * default portrait while loading and on error, shows the intimacy badge only for a positive level,
 * and sets the nickname. Tapping the start-chat area opens a private chat with that friend.
 * Tapping the avatar opens the friend's person center with IntentKeys.codeOne.
 */
package com.valdavel.secretarea.chat.friends;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valdavel.framework.dao.dbBeans.FriendBean;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.adapter.BaseListAdapter;
import com.valdavel.secretarea.adapter.CommonViewHolder;
import com.valdavel.secretarea.chat.cn.CNPinyin;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.mine.activity.PersonCenterActivity;

import io.rong.callkit.RongChatPublicImpl;

import java.util.List;

/**
 * 文件描述: 朋友列表adapter
 */
public class FriendAdapter extends BaseListAdapter<CNPinyin<FriendBean>> {

    public FriendAdapter(Context context, int layoutId, List<CNPinyin<FriendBean>> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(CommonViewHolder holder, CNPinyin<FriendBean> item) {
        Glide.with(context).load(item.getItem().getHeadUrl())
                .error(R.drawable.rc_default_portrait)
                .placeholder(R.drawable.rc_default_portrait)
                .into((ImageView) holder.getView(R.id.iv_avatar));

        int level = item.item.getLevel();
        RelativeLayout intimacyLevelLayout = (RelativeLayout) holder.getView(R.id.rl_intimacy_level);
        // Both branches set the badge's visibility, so a row view, if reused, never keeps a badge
        // left from an earlier friend. Level 0 or below hides it.
        if(level > 0) {
            intimacyLevelLayout.setVisibility(View.VISIBLE);
            TextView tvLevel = (TextView) holder.getView(R.id.tv_intimacy_level);
            tvLevel.setText(String.valueOf(level));
        }else{
            intimacyLevelLayout.setVisibility(View.GONE);
        }

        // Listeners are set on every bind and replace the previous ones, so each tap uses the item
        // currently shown.
        holder.getView(R.id.fl_start_chat).setOnClickListener(v -> openPrivateChat(item, v));
        holder.setText(R.id.tv_nickname, item.getItem().getNickName());

        holder.getView(R.id.iv_avatar).setOnClickListener(v -> openPersonCenter(item, v));
    }

    private void openPrivateChat(CNPinyin<FriendBean> item, View v) {
        // The cast requires the adapter to have been built with an Activity context.
        RongChatPublicImpl.getInstance().startPrivateChat((Activity) context,
                item.item.getFriendId(), item.item.getNickName());
    }

    private void openPersonCenter(CNPinyin<FriendBean> item, View v) {
        PersonCenterActivity.startPersonCenterActivity(context, item.getItem().getFriendId(), IntentKeys.codeOne);
    }
}
