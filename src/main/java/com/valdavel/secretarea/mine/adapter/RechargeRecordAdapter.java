/*
 * Shows a list of recharge records, one row each, with a prefixed order number, a formatted
 * diamond amount and a formatted creation time. There is a single view type and no empty
 * placeholder, so an empty list shows no rows.
 */
package com.valdavel.secretarea.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdavel.secretarea.R;
import com.valdavel.secretarea.bean.RechargeRecordBean;
import com.valdavel.secretarea.utils.DateUtils;
import com.valdavel.secretarea.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This uses the raw Adapter type, so onBindViewHolder casts to RecordViewHolder. The cast holds
 * because createRecordViewHolder is the only holder factory.
 */
public class RechargeRecordAdapter extends RecyclerView.Adapter {

    private List<RechargeRecordBean> records = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecordViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRecord((RecordViewHolder) holder, position);
    }

    public RechargeRecordAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public RecordViewHolder createRecordViewHolder(ViewGroup parent, int viewType) {
        return new RecordViewHolder(inflater.inflate(R.layout.item_recharge_record, parent, false));
    }

    public void bindRecord(RecordViewHolder holder, int position) {
        RechargeRecordBean recordBean = records.get(position);
        // String concatenation turns a null seq into the text "null" after the prefix.
        holder.mTvOrderNum.setText("充值编号:" + recordBean.getSeq());
        holder.mTvDiamondNumber.setText(NumberUtils.formatDouble(recordBean.getDiamondNum()));
        holder.mTvRechargeTime.setText(DateUtils.formatDateTime(recordBean.getCreated()));
    }

    public void setData(List<RechargeRecordBean> data) {
        // Clears and refills the same list. addData sends the single notifyDataSetChanged.
        records.clear();
        addData(data);
    }

    public void addData(List<RechargeRecordBean> data) {
        // A null list makes ArrayList.addAll throw NullPointerException, unlike
        // UserBackgroundAdapter.setData, which skips empty input.
        records.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<RechargeRecordBean> getRecords() {
        return records;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    class RecordViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_order_num)
        TextView mTvOrderNum;
        @BindView(R.id.tv_diamond_number)
        TextView mTvDiamondNumber;
        @BindView(R.id.tv_recharge_time)
        TextView mTvRechargeTime;

        public RecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
