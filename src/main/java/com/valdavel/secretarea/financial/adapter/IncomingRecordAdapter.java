/*
 * Shows a list of Incoming records in a RecyclerView, one item layout per record. Each row loads
 * the record's icon into the avatar and writes a title built from name and amount, a
 * minute-precision date and a "+ " prefixed diamond amount. Callers feed data through
 * replaceIncomings or appendIncomings, and both end in one full notifyDataSetChanged. View holders
 * get their fields through ButterKnife.
 */
package com.valdavel.secretarea.financial.adapter;

import android.content.Context;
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
import com.valdavel.secretarea.bean.Incoming;
import com.valdavel.secretarea.utils.DateUtils;
import com.valdavel.secretarea.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class IncomingRecordAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty and is only replaced in content, never reassigned, so getItemCount can always
     * read its size.
     */
    private List<Incoming> incomings = new ArrayList<>();

    public IncomingRecordAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindIncoming((IncomingRecordViewHolder) viewHolder, position);
    }

    public IncomingRecordViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to the RecyclerView, which must add it itself.
        return new IncomingRecordViewHolder(inflater.inflate(R.layout.item_incoming_anchor, parent, false));
    }

    public void bindIncoming(IncomingRecordViewHolder viewHolder, int position) {
        Incoming incoming = incomings.get(position);

        // A null entry still counts as a row but is left unbound, so a recycled holder keeps
        // showing its previous record.
        if (incoming != null) {

            ImageLoader2.builder()
                    .withContext(context)
                    .withTarget(viewHolder.mAvatar)
                    .withUrl(incoming.getIcon())
                    .build()
                    .display();

            // Types 3 and 4 show only name and amount, e.g. name "Rose" with amount 2 gives
            // "Rose*2"; any other type gets the fixed prefix in front.
            if (incoming.getType() == 3 || incoming.getType() == 4) {
                viewHolder.mTitle.setText(incoming.getName() + "*" + incoming.getAmount());
            } else {
                viewHolder.mTitle.setText(new StringBuilder().append("收到  ").append(incoming.getName()).append("*").append(incoming.getAmount()).toString());
            }
            viewHolder.mDate.setText(DateUtils.formatDateMinute(incoming.getCreated()));
            viewHolder.mAmount.setText("+ " + NumberUtils.formatDouble(incoming.getDiamondAmount()));
        }
    }

    @Override
    public int getItemCount() {
        return incomings.size();
    }

    /**
     * Clearing first and then reusing appendIncomings means the whole replace fires one notify,
     * not two.
     */
    public void replaceIncomings(List<Incoming> incomings) {
        this.incomings.clear();
        appendIncomings(incomings);
    }

    public void appendIncomings(List<Incoming> incomings) {
        // addAll copies the elements, so later edits to the caller's list do not reach the
        // adapter; a null list throws NullPointerException.
        this.incomings.addAll(incomings);
        notifyDataSetChanged();
    }

    class IncomingRecordViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_incoming)
        ImageView mAvatar;
        @BindView(R.id.tv_incoming_title)
        TextView mTitle;
        @BindView(R.id.tv_incoming_date)
        TextView mDate;
        @BindView(R.id.tv_incoming_amount)
        TextView mAmount;

        public IncomingRecordViewHolder(View itemView) {
            super(itemView);
            // Runs the matching ViewBinding, which throws if the item layout lacks any of the four
            // ids.
            ButterKnife.bind(this, itemView);
        }
    }
}
