/*
 * Shows friend applications in a RecyclerView, with the applicant's avatar and nickname, a gift
 * icon, a highlighted gift name and amount, and either reject and agree buttons or a status label.
 * The int mode passed to the constructor decides which controls a row shows and how its gift line
 * and status are worded. setData and addData fill one backing list and redraw every row.
 * onBindViewHolder reads that list by position and attaches new click listeners that hold the
 * adapter and the row's bean. Those listeners report through OnApplyActionListener, read from the
 * listener field at click time.
 */
package com.valdavel.secretarea.mine.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdavel.framework.image.ImageLoader2;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.bean.FriendApplyBean;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FriendApplyAdapter extends RecyclerView.Adapter<FriendApplyAdapter.ViewHolder> {
    private Context   context;
    private LayoutInflater inflater;
    /**
     * Backing list for all rows. setData, addData and getItems all work on this same instance.
     */
    private List<FriendApplyBean> items = new ArrayList<>();
    private int mode;

    public FriendApplyAdapter(Context context, int mode) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.mode = mode;

    }

    @Override
    public FriendApplyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(this.inflater.inflate(R.layout.item_friend_apply, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        FriendApplyBean item = this.items.get(position);
        // In typeOne mode the agree/reject row gets the negation of isOneself and the status label
        // gets the value itself, so the two are toggled in opposite ways. The label text is fixed
        // to the 'waiting for approval' wording.
        if (this.mode == IntentKeys.typeOne) {
            ViewUtil.setVisibleFlag(holder.mLlOption, !item.isOneself());
            ViewUtil.setVisibleFlag(holder.mTvStatus, item.isOneself());
            holder.mTvStatus.setText("等待通过");
            // Example: name Rose, gift amount 3 and isOneself false give '赠送 Rose*3', where the
            // verb means sent and 'Rose*3' is drawn in #DD1074.
            holder.mTvSendGift.setText(Html.fromHtml((!item.isOneself() ? "  赠送" : "  收到") + "  <font color='#DD1074'>" + item.getName() + "*" + item
                    .getGiftAmount() + "</font>"));
        } else {
            // Other modes never show agree/reject and always show the status label.
            ViewUtil.hide(holder.mLlOption);
            ViewUtil.show(holder.mTvStatus);
            if (mode == IntentKeys.typeTwo) {
                holder.mTvSendGift.setText(Html.fromHtml((!item.isOneself() ? "  赠送" : "  收到") + "  <font color='#DD1074'>" + item.getName() + "*" + item
                        .getGiftAmount() + "</font>"));
            } else {
                // Modes other than typeOne and typeTwo always use the 'received' wording, whatever
                // isOneself holds.
                holder.mTvSendGift.setText(Html.fromHtml("  收到" + "  <font color='#DD1074'>" + item.getName() + "*" + item
                        .getGiftAmount() + "</font>"));
            }

            // confirmStatus 1, 2 and 3 map to agreed, rejected and expired. Any other value, 0
            // included, shows the same waiting text used in typeOne.
            holder.mTvStatus.setText(item.getConfirmStatus() == 1 ? "已同意" : item.getConfirmStatus() == 2 ? "已拒绝" : item.getConfirmStatus() == 3 ? "已过期" : "等待通过");
        }
        // Only the last row shows mViewBottom. addData redraws every row, so when items are
        // appended the former last row is rebound and hides it again.
        if (position == getItemCount() - 1) {
            ViewUtil.show(holder.mViewBottom);
        } else {
            ViewUtil.hide(holder.mViewBottom);
        }

        holder.mTvName.setText(StringUtils.emptyIfNull(item.getCardInfoVo().getNickName()));
        ImageLoader2.builder().withUrl(item.getCardInfoVo().getHeadUrl()).withTarget(holder.mCivHeader).withContext(context).build().display();
        ImageLoader2.builder().withUrl(item.getGiftIcon()).withContext(context).withTarget(holder.ivGift).build().display();
        // New listeners are set on every bind, so a recycled holder never keeps the bean of the
        // row it showed before.
        holder.mTvReject.setOnClickListener(new FriendApplyAdapterRejectClickListener(this, item));
        holder.mTvAgree.setOnClickListener(new FriendApplyAdapterAgreeClickListener(this, item));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Clears and then appends, so afterwards the list matches the argument. A null argument makes
     * addAll throw after the old items are already gone.
     */
    public void setData(List<FriendApplyBean> items) {
        this.items.clear();
        addData(items);
    }

    /**
     * Appends the new items, then redraws the whole list with notifyDataSetChanged, which also
     * refreshes the last-row bottom view.
     */
    public void addData(List<FriendApplyBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy. Changes made through it appear only after a
     * notify call.
     */
    public List<FriendApplyBean> getItems() {
        return items;
    }

    /**
     * Package-private so that the click listeners in this package can read it when a click is
     * handled. While it is null, button clicks do nothing.
     */
    OnApplyActionListener listener;

    public void setListener(OnApplyActionListener listener) {
        this.listener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_header)
        CircleImageView mCivHeader;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_send_gift)
        TextView mTvSendGift;
        @BindView(R.id.ll_option)
        LinearLayout mLlOption;
        @BindView(R.id.tv_reject)
        TextView mTvReject;
        @BindView(R.id.tv_agree)
        TextView mTvAgree;
        @BindView(R.id.tv_status)
        TextView mTvStatus;
        @BindView(R.id.iv_gift)
        ImageView ivGift;
        @BindView(R.id.view_bottom)
        View mViewBottom;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callback for the two row buttons. Each method receives the bean bound to the row whose
     * button was clicked.
     */
    public interface OnApplyActionListener {
        void onReject(FriendApplyBean bean);

        void onAgree(FriendApplyBean bean);
    }
}
