/*
 * Shows recommended friends as square tiles in a RecyclerView, three across the screen width.
 * setItems replaces the list and refreshes every row. onBindViewHolder sizes the tile, loads a
 * rounded avatar, and fills in the nickname and optional city. It also attaches a
 * FriendItemClickListener that reports the tile's bean to the listener field.
 */
package com.valdavel.secretarea.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.valdavel.framework.image.ImageLoader2;
import com.valdavel.framework.util.ScreenUtil;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.bean.RecommendFriendBean;
import com.valdavel.secretarea.utils.StringUtils;
import com.valdavel.secretarea.widget.RecommendFriendClickListener;

import java.util.ArrayList;
import java.util.List;

public class RecommendFriendAdapter extends RecyclerView.Adapter<RecommendFriendAdapter.RecommendHolder> {
    /**
     * The adapter keeps its own list, and setItems copies the caller's elements into it. Later
     * changes to the caller's list do not reach the adapter.
     */
    private List<RecommendFriendBean> items = new ArrayList<>(3);
    private LayoutInflater inflater;
    private Context context;
    private int itemWidth;
    /**
     * This field is public because FriendItemClickListener reads it directly when a tile is
     * tapped.
     */
    public RecommendFriendClickListener listener;

    public RecommendFriendAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        // Three tiles share the screen width after 48dp is taken off. On a 1080 px screen where
        // dpToPx(48) is 144, this gives (1080 - 144) / 3 = 312 px, and integer division drops any
        // remainder.
        this.itemWidth = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(48)) / 3;
    }

    @NonNull
    @Override
    public RecommendHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final RecommendHolder holder = new RecommendHolder(inflater.inflate(R.layout.item_recommend_friend, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendHolder holder, int position) {
        // The cast assumes rl_image sits directly inside a LinearLayout in item_recommend_friend;
        // any other parent type throws ClassCastException here.
        final LinearLayout.LayoutParams rlParam = (LinearLayout.LayoutParams) holder.mRlImage.getLayoutParams();
        // Width and height both take itemWidth, which makes the image tile square.
        rlParam.width = itemWidth;
        rlParam.height = itemWidth;
        holder.mRlImage.setLayoutParams(rlParam);
        final RecommendFriendBean bean = items.get(position);
        ImageLoader2.builder().withUrl(bean.getHeadUrl()).withContext(context).withTarget(holder.avatar).withPlaceholder(R.mipmap.def_rectangle)
                .withTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(ScreenUtil.dpToPx(8)))).build().display();
        holder.mTvAnchorTitle.setText(StringUtils.defaultIfEmpty(bean.getNickName(), ""));
        // With no city, the address row is hidden but its text is left as it was. A recycled
        // holder may therefore keep an old city in the hidden view.
        final boolean ownCity = !StringUtils.isEmpty(bean.getCity());
        ViewUtil.setVisibleFlag(holder.mLlAddress, ownCity);
        if (ownCity) {
            holder.mTvAddress.setText(bean.getCity());
        }
        // A fresh listener on each bind captures this position's bean, so a recycled holder never
        // reports the bean it showed before.
        holder.itemView.setOnClickListener(new FriendItemClickListener(this, bean));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<RecommendFriendBean> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public void setListener(RecommendFriendClickListener listener) {
        this.listener = listener;
    }

    class RecommendHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_image)
        RelativeLayout mRlImage;
        @BindView(R.id.sriv_anchor_avatar)
        ImageView avatar;
        @BindView(R.id.tv_anchor_title)
        TextView mTvAnchorTitle;
        @BindView(R.id.ll_address)
        LinearLayout mLlAddress;
        @BindView(R.id.tv_anchor_address)
        TextView mTvAddress;

        public RecommendHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
