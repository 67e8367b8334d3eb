/*
 * RecyclerView holder for one inflated row. It remembers each findViewById result in a SparseArray
 * keyed by id, so a reused holder looks up each child only once.
 */
package com.valdavel.secretarea.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder{
    private Context context;
    private View rootView;
    private SparseArray<View> views;

    public CommonViewHolder(Context context, View itemView,ViewGroup parent) {
        super(itemView);
        this.context = context;
        this.rootView = itemView;
        this.views = new SparseArray<>();
    }

    /**
     * 创建ViewHolder
     */
    public static CommonViewHolder create(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is used only
        // for layout params.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        CommonViewHolder holder = new CommonViewHolder(context, itemView, parent);
        return holder;
    }

    /**
     * 根据id通过findViewById()获取控件，优先缓存中查找
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            // A missing id stores null, which reads back as a miss, so the lookup repeats on every
            // call for that id.
            views.put(viewId, view);
        }
        // The cast is unchecked here; a wrong T fails with ClassCastException where the caller
        // assigns the result.
        return (T) view;
    }

    public CommonViewHolder setText(int viewId, String text) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView; returning
        // this allows chained calls.
        TextView tv = (TextView) getView(viewId);
        // Null or empty text clears the view, so a reused holder never keeps what it showed before.
        if (tv == null){
            return this;
        }
        tv.setText(text);
        return this;
    }
}
