/*
 * Shows a user's home background pictures in a RecyclerView as square tiles. There are at most
 * three tiles, and while fewer than three pictures exist they are followed by a trailing type 2
 * tile showing icon_edit_background. getItemCount and getItemViewType decide the layout together:
 * positions below pictures.size() are type 1 picture tiles, and the next position is the type 2
 * tile. Binding sizes each tile, loads its image and attaches a
 * BackgroundAdapterItemClickListener, which reports the position to the ItemCheckListener along
 * with whether the tile is type 2. Drag support reorders only picture tiles and posts the new
 * order as a PersonInfoEditEvent.
 */
package com.valdavel.secretarea.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdavel.framework.eventbus.Rx2Bus;
import com.valdavel.framework.image.ImageLoader2;
import com.valdavel.framework.util.CollectionUtils;
import com.valdavel.framework.util.ScreenUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.bean.UserHomePictureBean;
import com.valdavel.secretarea.event.PersonInfoEditEvent;
import com.valdavel.secretarea.mine.listener.ItemCheckListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BackgroundAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Owned by the adapter. setPictures copies callers' elements into it rather than keeping their
     * list, and moveItem swaps entries in place.
     */
    private ArrayList<UserHomePictureBean> pictures = new ArrayList<>();

    /**
     * Package-private so BackgroundAdapterItemClickListener can read it at click time. While it is
     * null, clicks do nothing.
     */
    ItemCheckListener listener;

    /**
     * Edge length in pixels shared by every tile, computed once in the constructor.
     */
    private int itemSize;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBackgroundViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBackground((BackgroundViewHolder) holder, position);
    }

    public BackgroundAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Screen width minus dpToPx(48), split three ways by integer division. For example, if
        // getScreenWidth returns 1080 and dpToPx(48) returns 144, each tile is (1080 - 144) / 3 =
        // 312 pixels.
        itemSize = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(48)) / 3;
    }

    public BackgroundViewHolder createBackgroundViewHolder(ViewGroup parent, int viewType) {
        return new BackgroundViewHolder(inflater.inflate(R.layout.item_person_background, parent, false));
    }

    public void bindBackground(BackgroundViewHolder holder, int position) {
        // The cast requires iv_background to sit inside a LinearLayout in the item layout. Setting
        // width and height to the same itemSize makes every tile square.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mIvBackground.getLayoutParams();
        layoutParams.width = layoutParams.height = itemSize;
        holder.mIvBackground.setLayoutParams(layoutParams);
        // Type 2 positions lie at or past pictures.size(), so pictures.get is never reached for
        // them.
        if (getItemViewType(position) == 2) {
            ImageLoader2.builder()
                    .withPlaceholder(R.mipmap.icon_edit_background)
                    .withContext(context)
                    .withResource(R.mipmap.icon_edit_background)
                    .withTarget(holder.mIvBackground)
                    .build()
                    .display();
            // checked is true only for the type 2 tile, which lets the listener tell it apart from
            // a picture.
            setClickListener(holder.itemView, position, true);
        } else {
            ImageLoader2.builder()
                    .withPlaceholder(R.mipmap.icon_def_banner)
                    .withContext(context)
                    .withUrl(pictures.get(position).getHomeUrl())
                    .withTarget(holder.mIvBackground)
                    .withTransform(new RoundedCornersTransformation(ScreenUtil.dpToPx(8), 0))
                    .build()
                    .display();
            setClickListener(holder.itemView, position, false);
        }
    }

    private void setClickListener(View view, int position, boolean checked) {
        view.setOnClickListener(new BackgroundAdapterItemClickListener(this, position, checked));
    }

    @Override
    public int getItemCount() {
        // Examples: no pictures gives 1 (only the type 2 tile). Two pictures give 3 (positions 0
        // and 1 are pictures, 2 is the type 2 tile). Three or more give 3 with no type 2 tile, so
        // pictures past the third are not shown.
        if (CollectionUtils.isNotEmpty(pictures)) {
            //最多上传3张
            return pictures.size() >= 3 ? 3 : pictures.size() + 1;
        } else {
            return 1;
        }
    }

    public void setListener(ItemCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position at or beyond pictures.size() is type 2, including position 0 when the
        // list is empty.
        if (CollectionUtils.isNotEmpty(pictures) && position < pictures.size()) {

            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Swaps only when both adapter positions index into pictures, so the type 2 tile never changes
     * place.
     */
    public void moveItem(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (from < pictures.size() && to < pictures.size() && getItemViewType(from) != 2) {
            Collections.swap(pictures, from, to);
            notifyItemMoved(from, to);
            // Each swap posts a PersonInfoEditEvent carrying the pictures list on Rx2Bus.
            Rx2Bus.getInstance().post(new PersonInfoEditEvent(pictures));
        }

        // Runs whether or not a swap happened, so the source view's scale returns to 1 either way.
        onItemClear(source);
    }

    public void resetScale(RecyclerView.ViewHolder holder) {
        holder.itemView.setScaleX(1);
        holder.itemView.setScaleY(1);
    }

    public void onItemClear(RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.setScaleX(1);
        viewHolder.itemView.setScaleY(1);
    }

    /**
     * Returns false for the type 2 tile, so any drag logic that checks this will not pick it up.
     */
    public boolean canDrag(RecyclerView.ViewHolder viewHolder) {
        return getItemViewType(viewHolder.getAdapterPosition()) != 2;
    }

    /**
     * Replaces the list's contents but keeps the same list object. A full notifyDataSetChanged is
     * used because the new count can also add or remove the type 2 tile.
     */
    public void setPictures(List<UserHomePictureBean> pictures) {
        if (CollectionUtils.isNotEmpty(this.pictures)) {
            this.pictures.clear();
        }
        this.pictures.addAll(pictures);
        notifyDataSetChanged();
    }

    class BackgroundViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_background)
        ImageView mIvBackground;

        public BackgroundViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills mIvBackground through
            // BackgroundAdapter$BackgroundViewHolder_ViewBinding, which it finds by class name.
            ButterKnife.bind(this, view);
        }
    }
}
