/*
 * Lists ExtraRecordBean withdrawal records in a RecyclerView, one item layout per record. Each row
 * shows the record's result text, its money formatted by NumberUtils and its creation time to the
 * minute. setRecords swaps in the whole list and refreshes everything; view holders get their text
 * fields through ButterKnife.
 */
package com.valdavel.secretarea.financial.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdavel.secretarea.R;
import com.valdavel.secretarea.bean.ExtraRecordBean;
import com.valdavel.secretarea.utils.DateUtils;
import com.valdavel.secretarea.utils.NumberUtils;
import com.valdavel.secretarea.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class WithDrawRecordAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Initialised so getItemCount returns 0 before any setRecords call.
     */
    private List<ExtraRecordBean> records = new ArrayList<>();

    public WithDrawRecordAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createRecordViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindRecord((RecordViewHolder) viewHolder, position);
    }

    public RecordViewHolder createRecordViewHolder(ViewGroup parent, int viewType) {
        // False leaves attaching the inflated row to the RecyclerView.
        return new RecordViewHolder(inflater.inflate(R.layout.item_withdraw_record, parent, false));
    }

    public void bindRecord(RecordViewHolder viewHolder, int position) {
        ExtraRecordBean record = records.get(position);

        // A null record keeps its row but skips binding, so a recycled holder keeps its old texts.
        if (record != null) {
            // A null or empty result shows as blank text.
            viewHolder.tvWithdrawStatus.setText(StringUtils.defaultIfEmpty(record.getResult(), ""));
            viewHolder.tvWithdrawMoney.setText(NumberUtils.formatDouble(record.getMoney()));
            // The date is formatted to minutes, so two records in the same minute show the same
            // time.
            viewHolder.tvWithdrawDate.setText(DateUtils.formatDateMinute(record.getCreated()));
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Keeps the caller's list itself, not a copy, so the caller's later edits appear only after
     * another notify. clear() empties the previously passed list unless the same list is passed
     * again. The list must not be null, because getItemCount reads its size.
     */
    public void setRecords(List<ExtraRecordBean> records) {
        if (this.records != records) this.records.clear();
        this.records = records;
        notifyDataSetChanged();
    }

    class RecordViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_withdraw_status)
        TextView tvWithdrawStatus;
        @BindView(R.id.tv_withdraw_date)
        TextView tvWithdrawDate;
        @BindView(R.id.tv_withdraw_money)
        TextView tvWithdrawMoney;

        public RecordViewHolder(View itemView) {
            super(itemView);
            // Binds the three text fields; a layout without one of the ids throws here.
            ButterKnife.bind(this, itemView);
        }
    }
}
