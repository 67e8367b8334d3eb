/*
 * Lists blocked users in a RecyclerView. Each row shows a round avatar loaded from the user's head
 * URL, the nickname, and an option view. Tapping the option view runs a
 * BlackListAdapterRemoveClickListener, which passes that row's bean to the adapter's
 * BlackListRemoveListener. The row only disappears when a caller later invokes removeBean, which
 * animates just that row out. setBeans replaces the list and addBeans appends to it.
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

import com.valdavel.framework.image.ImageLoader2;
import com.valdavel.framework.util.CollectionUtils;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.bean.BlackListBean;
import com.valdavel.secretarea.mine.listener.BlackListRemoveListener;
import com.valdavel.secretarea.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class BlackListAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private Context context;
    private List<BlackListBean> beans = new ArrayList<>();

    /**
     * Package-private so BlackListAdapterRemoveClickListener can read it at click time. While it
     * is null, tapping the option view does nothing.
     */
    BlackListRemoveListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBlackListViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BlackListViewHolder) holder, position);
    }

    public BlackListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public BlackListViewHolder createBlackListViewHolder(ViewGroup parent, int viewType) {
        return new BlackListViewHolder(inflater.inflate(R.layout.item_black_list, parent, false));
    }

    public void bindItem(BlackListViewHolder holder, int positon) {
        BlackListBean bean = beans.get(positon);
        // A null entry is skipped, so the row's views keep whatever they showed before.
        if (bean == null) {
            return;
        }

        ImageLoader2.builder()
                .withTarget(holder.mHeader)
                .withUrl(bean.getHeadUrl())
                .withContext(context)
                .withPlaceholder(R.mipmap.icon_def_banner)
                .build()
                .display();
        holder.mName.setText(StringUtils.emptyIfNull(bean.getNickName()));
        // The listener captures the bean rather than the position, so it still names the right
        // user after removeBean shifts later rows.
        holder.mOption.setOnClickListener(new BlackListAdapterRemoveClickListener(this, bean));
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public void setBeans(List<BlackListBean> beans) {
        this.beans.clear();
        addBeans(beans);
    }

    public void addBeans(List<BlackListBean> beans) {
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changes made through it are not followed by any notify
     * call.
     */
    public List<BlackListBean> getBeans() {
        return this.beans;
    }

    public void setListener(BlackListRemoveListener listener) {
        this.listener = listener;
    }

    public void removeBean(BlackListBean bean) {
        if (CollectionUtils.isNotEmpty(beans)) {
            // indexOf and remove both match with equals and act on the first equal entry. The
            // index is found first because notifyItemRemoved needs the position the row had before
            // removal.
            int index = beans.indexOf(bean);
            if (index >= 0) {
                beans.remove(bean);
                notifyItemRemoved(index);
            }
        }
    }

    public boolean isEmpty() {
        // True when the list is empty after removals or setBeans.
        return CollectionUtils.isEmpty(beans);
    }

    class BlackListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_black_header)
        CircleImageView mHeader;
        @BindView(R.id.tv_black_name)
        TextView mName;
        @BindView(R.id.tv_black_option)
        TextView mOption;

        public BlackListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
