/*
 * Lists gift orders in a RecyclerView, with the other party's avatar and nickname, the gift icon
 * and a highlighted gift name and amount. The mode given to the constructor decides whether
 * ordinary rows read as sent or received. setData and addData fill the backing list that
 * onBindViewHolder reads by position. onBindViewHolder sets no click listeners.
 */
package com.valdavel.secretarea.mine.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdavel.framework.image.ImageLoader2;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.bean.GiftOrderBean;
import com.valdavel.secretarea.config.IntentKeys;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftViewholder> {
    private Context   context;
    private LayoutInflater inflater;
    private int            mode = 0;
    private List<GiftOrderBean> items = new ArrayList<>();

    public GiftAdapter(Context context, int mode) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.mode = mode;
    }

    @Override
    public GiftAdapter.GiftViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftViewholder(this.inflater.inflate(R.layout.item_gift, parent, false));
    }

    @Override
    public void onBindViewHolder(GiftAdapter.GiftViewholder holder, int position) {
        GiftOrderBean item = this.items.get(position);
        // In selectedOne mode, ordinary gift lines start with the 'sent' verb. Any other mode uses
        // 'received'.
        if (mode == IntentKeys.selectedOne) {
            // Types 3 and 4 drop the verb in both modes and show only the highlighted name and
            // amount, for example 'Rose*2'.
            if (item.getType() == 3 || item.getType() == 4) {
                holder.mTvSendGift.setText(Html.fromHtml(" <font color='#DD1074'>" + item.getName() + "*" + item
                        .getAmount() + "</font>"));
            } else {
                holder.mTvSendGift.setText(Html.fromHtml(" 赠送" + "  <font color='#DD1074'>" + item.getName() + "*" + item
                        .getAmount() + "</font>"));
            }
        } else {
            if (item.getType() == 3 || item.getType() == 4) {
                holder.mTvSendGift.setText(Html.fromHtml(" <font color='#DD1074'>" + item.getName() + "*" + item
                        .getAmount() + "</font>"));
            } else {
                holder.mTvSendGift.setText(Html.fromHtml(" 收到" + "  <font color='#DD1074'>" + item.getName() + "*" + item
                        .getAmount() + "</font>"));
            }
        }
        // The gift icon and the avatar are both loaded from URLs on the bean. The avatar and
        // nickname come from getCardInfoVo, so that object must not be null.
        ImageLoader2.builder().withUrl(item.getIcon()).withTarget(holder.mIvGift).withContext(context).build().display();
        ImageLoader2.builder().withUrl(item.getCardInfoVo().getHeadUrl()).withContext(context).withTarget(holder.mCivHeader).build().display();
        holder.mTvName.setText(item.getCardInfoVo().getNickName());
    }

    /**
     * Same clear-then-append contract as FriendApplyAdapter: afterwards the list matches the
     * argument, and every row is redrawn.
     */
    public void setData(List<GiftOrderBean> items) {
        this.items.clear();
        addData(items);
    }

    public void addData(List<GiftOrderBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Live backing list, not a copy.
     */
    public List<GiftOrderBean> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    class GiftViewholder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_header)
        CircleImageView mCivHeader;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_send_gift)
        TextView mTvSendGift;
        @BindView(R.id.iv_gift)
        ImageView mIvGift;

        public GiftViewholder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
