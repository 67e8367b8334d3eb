/*
 * Shows album categories as fixed-size tiles in a RecyclerView. Each tile has a cover image, a
 * label built from the category type and item count, an update time, and a lock icon when the user
 * lacks permission. The constructor works out the tile size once from the screen width, and
 * onBindViewHolder applies it to each tile. Covers without permission are loaded blurred. Each
 * tile's click goes through a per-row listener that reads the listener field at click time.
 */
package com.valdavel.secretarea.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.valdavel.framework.image.ImageLoader2;
import com.valdavel.framework.util.CollectionUtils;
import com.valdavel.framework.util.ScreenUtil;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.bean.CategoryBean;
import com.valdavel.secretarea.mine.listener.CategoryClickListener;
import com.valdavel.secretarea.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class IntimatePhotoAdapter extends RecyclerView.Adapter<IntimatePhotoAdapter.IntimateViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<CategoryBean> items = new ArrayList<>();
    /**
     * Package-private so that IntimatePhotoAdapterCategoryClickListener can read it when a tile is
     * clicked. While it is null, tile clicks do nothing.
     */
    CategoryClickListener listener;
    private int itemWidth;
    private int itemHeight;

    public IntimatePhotoAdapter(Context context) {

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Two tiles per row share the screen width minus 48dp, and the height keeps a 164:190
        // width-to-height ratio. Example: a 1080px screen at density 3 gives (1080 - 144) / 2 =
        // 468 wide and 190 * 468 / 164 = 542.19, cut to 542 high.
        itemWidth = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(48)) / 2;
        itemHeight = (int) (1.0f * 190 * itemWidth / 164);

    }

    @Override
    public IntimatePhotoAdapter.IntimateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IntimateViewHolder viewHolder = new IntimateViewHolder(this.inflater.inflate(R.layout.item_intimate, parent, false));
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(IntimateViewHolder holder, final int position) {
        // The cast requires mRlIntimate's parent in item_intimate to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mRlIntimate.getLayoutParams();
        layoutParams.height = itemHeight;
        layoutParams.width = itemWidth;
        holder.mRlIntimate.setLayoutParams(layoutParams);
        final CategoryBean item = items.get(position);
        String desc = null;
        // Types 0, 1 and 2 read intimate album, private album and video. The count is appended
        // only when it is above zero, so an empty category shows just the name. Any other type
        // leaves desc null, and it then reaches defaultIfEmpty with an empty default.
        switch (item.getType()) {
            case 0:
                desc = "亲密相册  " + (item.getTotal() > 0 ? item.getTotal() : "");
                break;
            case 1:
                desc = "私密相册  " + (item.getTotal() > 0 ? item.getTotal() : "");
                break;
            case 2:
                desc = "视频  " + (item.getTotal() > 0 ? item.getTotal() : "");
                break;
        }
        ImageLoader2.Builder builder = ImageLoader2.builder().withTarget(holder.mSrlImage)
                .withPlaceholder(R.mipmap.icon_def_banner)
                .withUrl(item.getUrl())
                .withContext(context);
        // Locked items are shown blurred
        if (!item.isPermission()) {
            // MultiTransformation applies its parts in order: crop to the view, blur with radius
            // 40, then round the corners by 8dp, so the corners are cut after blurring.
            MultiTransformation multi = new MultiTransformation(new CenterCrop(), new BlurTransformation(40), new RoundedCorners(ScreenUtil.dpToPx(8)));
            builder.withTransform(multi);
        } else {
            MultiTransformation multi = new MultiTransformation(new CenterCrop(), new RoundedCorners(ScreenUtil.dpToPx(8)));
            builder.withTransform(multi);
        }
        builder.build().display();

        // The lock icon follows the same permission flag as the blur, so a locked tile shows both.
        ViewUtil.setVisibleFlag(holder.mIvLock, !item.isPermission());
        holder.mTvUpdateTime.setText(StringUtils.defaultIfEmpty(item.getTimeStr(), ""));
        holder.mTvDesc.setText(StringUtils.defaultIfEmpty(desc, ""));
        // A new listener on each bind holds the current bean, so a reused holder reports the right
        // category.
        holder.itemView.setOnClickListener(new IntimatePhotoAdapterCategoryClickListener(this, item));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Replaces the contents with the argument and redraws every tile. The emptiness check only
     * skips clearing a list that is already empty.
     */
    public void setData(List<CategoryBean> items) {
        if (CollectionUtils.isNotEmpty(this.items)) {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setListener(CategoryClickListener listener) {
        this.listener = listener;
    }

    class IntimateViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_intimate)
        RelativeLayout mRlIntimate;
        @BindView(R.id.srl_image)
        ImageView mSrlImage;
        @BindView(R.id.tv_desc)
        TextView mTvDesc;
        @BindView(R.id.iv_lock)
        ImageView mIvLock;
        @BindView(R.id.tv_update_time)
        TextView mTvUpdateTime;


        public IntimateViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
