/*
 * Generic RecyclerView adapter for lists that use one row layout. Every row is inflated from
 * layoutId into a CommonViewHolder, and subclasses fill it in convert. The adapter holds the
 * caller's list by reference, changes it in place in addItems and replaceItems, and then redraws
 * everything with notifyDataSetChanged.
 */
package com.valdavel.secretarea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.framework.util.CollectionUtils;

import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected int layoutId;
    /**
     * The caller's list is stored as given, so it must be non-null and mutable; changes the caller
     * makes outside the adapter are not announced.
     */
    protected List<T> items;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommonViewHolder viewHolder = createCommonViewHolder(parent, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createCommonViewHolder's return type makes every holder a
        // CommonViewHolder.
        bindViewHolder((CommonViewHolder) holder, position);
    }

    public BaseListAdapter(Context context, int layoutId, List<T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.items = items;
    }

    public CommonViewHolder createCommonViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout.
        return CommonViewHolder.create(context, parent, layoutId);
    }

    public void bindViewHolder(CommonViewHolder holder, int position) {
        convert(holder, items.get(position));
    }

    public abstract void convert(CommonViewHolder holder, T item);

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItems(List<T> items){
        if (!CollectionUtils.isEmpty(items)){
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * An empty replacement does nothing, so this cannot clear the list: replacing 5 rows with an
     * empty list keeps all 5.
     */
    public void replaceItems(List<T> items){
        if (!CollectionUtils.isEmpty(items)){
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }
}
