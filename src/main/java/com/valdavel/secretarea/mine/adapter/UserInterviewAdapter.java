/*
 * Feeds a RecyclerView a list of visit records, one row per VisitRecordBean, with a single row
 * type. setRecords replaces the whole list and refreshes it. onCreateViewHolder inflates
 * item_user_interview into an InterViewRecordHolder, whose views ButterKnife binds, and
 * onBindViewHolder fills that holder from the record at its position. The adapter's context is
 * shared with the two click listeners attached per row, which read it to open a profile or start a
 * chat.
 */
package com.valdavel.secretarea.mine.adapter;

import android.content.Context;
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
import com.valdavel.secretarea.bean.VisitRecordBean;
import com.valdavel.secretarea.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class UserInterviewAdapter extends RecyclerView.Adapter {

    private LayoutInflater layoutInflater;
    Context context;

    /**
     * Owned by the adapter: setRecords copies the entries in rather than keeping the caller's
     * list, so later changes to that list do not reach the adapter until setRecords runs again.
     */
    private List<VisitRecordBean> visitRecords = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createRecordHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Every holder this adapter creates comes from createRecordHolder, so this cast holds.
        bindRecordHolder((InterViewRecordHolder) viewHolder, i);
    }


    public UserInterviewAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public InterViewRecordHolder createRecordHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // so the row's layout params resolve against it.
        return new InterViewRecordHolder(layoutInflater.inflate(R.layout.item_user_interview, viewGroup, false));
    }

    public void bindRecordHolder(InterViewRecordHolder holder, int i) {
        final VisitRecordBean bean = visitRecords.get(i);
        ImageLoader2.builder()
                .withPlaceholder(R.drawable.bg_def_avatar)
                .withTarget(holder.mCivUserHeader)
                .withContext(context)
                .withUrl(bean.getHeadUrl())
                .build()
                .display();

        // A level of zero or below hides the intimacy badge, while level 3, for example, shows it
        // with the text "3". Both branches set visibility because holders are recycled and could
        // otherwise keep an earlier row's badge.
        if (bean.getLevel() <= 0) {
            ViewUtil.hide(holder.mLlIntimacyLogo);
        } else {
            ViewUtil.show(holder.mLlIntimacyLogo);
            holder.mTvLevel.setText(bean.getLevel() + "");
        }
        holder.mTvRecordName.setText(StringUtils.defaultIfEmpty(bean.getNickName(), ""));
        // Fresh listeners are set on every bind so that a click acts on this position's bean and
        // not on the bean of a row this holder showed before.
        holder.mIvSendMessage.setOnClickListener(new UserInterviewAdapterSendMessageClickListener(this, bean));

        holder.mCivUserHeader.setOnClickListener(new UserInterviewAdapterAvatarClickListener(this, bean));

    }


    @Override
    public int getItemCount() {
        return visitRecords.size();
    }

    /**
     * Passing null makes addAll throw after the list has already been cleared;
     * notifyDataSetChanged then redraws every row.
     */
    public void setRecords(List<VisitRecordBean> records) {
        visitRecords.clear();
        visitRecords.addAll(records);
        notifyDataSetChanged();
    }


    class InterViewRecordHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.civ_user_header)
        CircleImageView mCivUserHeader;
        @BindView(R.id.tv_record_name)
        TextView mTvRecordName;
        @BindView(R.id.tv_level)
        TextView mTvLevel;
        @BindView(R.id.iv_send_message)
        ImageView mIvSendMessage;
        @BindView(R.id.ll_intimacy_logo)
        LinearLayout mLlIntimacyLogo;

        public InterViewRecordHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
