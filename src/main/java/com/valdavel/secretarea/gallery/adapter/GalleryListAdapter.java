/*
 * Shows gallery media as a grid of rounded, center-cropped thumbnails that all have one fixed
 * size, worked out from the screen width in the constructor. The data lives in items: setItems
 * replaces its contents, addItems appends, and both refresh the whole list. Each bind sizes the
 * image, loads it through ImageLoader2 with a placeholder, and installs a click listener that
 * keeps the bound position. That listener reports a click to whatever listener is set at the
 * moment of the click.
 */
package com.valdavel.secretarea.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.valdavel.framework.image.ImageLoader2;
import com.valdavel.framework.util.ScreenUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.bean.GalleryMediabean;
import com.valdavel.secretarea.gallery.listener.GalleryItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class GalleryListAdapter extends RecyclerView.Adapter<GalleryListAdapter.IntimateViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private int itemWidth;
    private int itemHeight;

    ArrayList<GalleryMediabean> items = new ArrayList<>();
    GalleryItemClickListener listener;

    public GalleryListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Two columns: 48dp of total spacing is taken off the screen width and the rest is halved.
        // With a 1080px screen and 48dp = 144px, this gives (1080 - 144) / 2 = 468.
        itemWidth = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(48)) / 2;
        // Keeps a 164:190 width-to-height ratio. The int product is widened to float before the
        // division and then truncated, so 468 * 190 / 164 = 542.19 becomes 542.
        itemHeight = (int) (itemWidth * 190 * 1.0f / 164);
    }

    @Override
    public IntimateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IntimateViewHolder(inflater.inflate(R.layout.item_gallery_list, parent, false));
    }

    @Override
    public void onBindViewHolder(IntimateViewHolder holder, int position) {
        // The cast requires the image's parent in item_gallery_list to be a RelativeLayout.
        // Setting the size on every bind gives recycled cells the same size as new ones.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.mSrlImage.getLayoutParams();
        params.height = itemHeight;
        params.width = itemWidth;
        holder.mSrlImage.setLayoutParams(params);


        GalleryMediabean mediabean = items.get(position);
        ImageLoader2.builder()
                .withUrl(mediabean.getImage())
                .withTarget(holder.mSrlImage)
                .withContext(context)
                .withTransform(new MultiTransformation(
                        new CenterCrop(),
                        new RoundedCorners(ScreenUtil.dpToPx(8))))
                .withPlaceholder(R.mipmap.icon_def_gallery)
                .build()
                .display();

        // A new listener is made on each bind and holds this position. On a click it passes this
        // position together with the adapter's current items list.
        holder.itemView.setOnClickListener(new GalleryListAdapterItemClickListener(this, position));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<GalleryMediabean> list) {
        items.clear();
        addItems(list);
    }


    public void addItems(List<GalleryMediabean> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setListener(GalleryItemClickListener listener) {
        this.listener = listener;
    }

    public List<GalleryMediabean> getItems() {
        // Returns the backing list itself, so the RecyclerView does not see changes made through
        // it until a notify call.
        return items;
    }


    public void removeItem(int position) {
        items.remove(position);
        notifyItemRangeRemoved(position, 1);
        // The cells after it are rebound, as their click listeners hold the bind-time position.
        notifyItemRangeChanged(position, items.size() - position);
    }

    class IntimateViewHolder extends RecyclerView.ViewHolder {

        public IntimateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.srl_image)
        ImageView mSrlImage;

    }


}
