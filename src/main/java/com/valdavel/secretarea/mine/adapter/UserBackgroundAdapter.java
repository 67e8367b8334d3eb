/*
 * Shows background pictures as square images as wide as the screen. With no pictures it still
 * reports one row, which shows only the default placeholder image. Otherwise each row loads the
 * picture's home URL over the same placeholder.
 */
package com.valdavel.secretarea.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdavel.framework.image.ImageLoader2;
import com.valdavel.framework.util.CollectionUtils;
import com.valdavel.framework.util.ScreenUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.bean.UserHomePictureBean;

import java.util.ArrayList;
import java.util.List;

/**
 * This uses the raw Adapter type, so onBindViewHolder casts to BackgroundViewHolder, the only
 * holder createBackgroundViewHolder makes.
 */
public class UserBackgroundAdapter extends RecyclerView.Adapter {

    private List<UserHomePictureBean> backgrounds = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBackgroundViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBackground((BackgroundViewHolder) holder, position);
    }

    public UserBackgroundAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public BackgroundViewHolder createBackgroundViewHolder(ViewGroup parent, int viewType) {
        return new BackgroundViewHolder(inflater.inflate(R.layout.item_user_background, parent, false));
    }

    public void bindBackground(BackgroundViewHolder holder, int position) {
        // Both sides are set to the screen width, so a 1080 px wide screen gives a 1080 x 1080
        // image. The cast requires the image's layout params to be RelativeLayout.LayoutParams.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mIvBackground.getLayoutParams();
        layoutParams.width = ScreenUtil.getScreenWidth();
        layoutParams.height = ScreenUtil.getScreenWidth();
        holder.mIvBackground.setLayoutParams(layoutParams);
        // Checked on every bind because getItemCount returns 1 for an empty list, and
        // backgrounds.get(0) would then throw. That row gets no URL and shows the placeholder.
        if (CollectionUtils.isEmpty(backgrounds)) {
            ImageLoader2.builder().withTarget(holder.mIvBackground).withContext(context)
                    .withPlaceholder(R.mipmap.background_person)
                    .build().display();
        } else {
            ImageLoader2.builder().withTarget(holder.mIvBackground).withContext(context)
                    .withUrl(backgrounds.get(position).getHomeUrl())
                    .withPlaceholder(R.mipmap.background_person)
                    .build().display();
        }
    }

    @Override
    public int getItemCount() {
        if (CollectionUtils.isEmpty(backgrounds)) {
            return 1;
        }
        return backgrounds.size();
    }

    public void setData(List<UserHomePictureBean> data) {
        backgrounds.clear();
        // Null or empty input leaves the list empty instead of throwing. The view is notified
        // either way, so the placeholder row replaces any old pictures.
        if (CollectionUtils.isNotEmpty(data)) {
            backgrounds.addAll(data);
        }
        notifyDataSetChanged();
    }

    class BackgroundViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_item_background)
        ImageView mIvBackground;

        public BackgroundViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
