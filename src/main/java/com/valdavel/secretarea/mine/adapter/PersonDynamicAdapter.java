/*
 * Feeds a RecyclerView with essay rows. Each row shows an avatar, a name, optional text, a sized
 * media thumbnail with an optional play icon, a relative time, and a delete icon that depends on
 * the essay's friend flag. When the list is empty, the adapter reports one row of view type 1,
 * which inflates an empty-message item instead. Media sizes are computed once in the constructor
 * from the screen width. Clicks go to two listener classes that read this adapter's
 * package-private context and listener fields.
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
import com.valdavel.secretarea.bean.EssayListBean;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.mine.listener.EssayClickListener;
import com.valdavel.secretarea.utils.DateUtils;
import com.valdavel.secretarea.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PersonDynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    private LayoutInflater inflater;
    /**
     * The backing list is never null. setData refills it in place and getEssays returns it as-is.
     */
    private List<EssayListBean.Essay> essays = new ArrayList<>();
    /**
     * Set through setListener and may stay null, in which case delete clicks do nothing.
     */
    EssayClickListener listener;

    private int portraitWidth;
    private double portraitRatio;
    private int landscapeWidth;
    private double landscapeRatio;

    public PersonDynamicAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        initSizes();
    }

    /**
     * Portrait width is the screen width minus 160dp, capped at 219dp. Landscape width is the
     * screen width minus 115dp, capped at 260dp. Example: on a 1080 px screen with dpToPx(160)=480
     * and dpToPx(219)=657, the 600 px result is not above 657, so portraitWidth is 600. With
     * dpToPx(115)=345 and dpToPx(260)=780, landscapeWidth is 735.
     */
    private void initSizes() {
        if (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(160) > ScreenUtil.dpToPx(219)) {
            portraitWidth = ScreenUtil.dpToPx(219);
        } else {
            portraitWidth = ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(160);
        }
        portraitRatio = 0.7551724137931034;

        if (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(115) > ScreenUtil.dpToPx(260)) {
            landscapeWidth = ScreenUtil.dpToPx(260);
        } else {
            landscapeWidth = ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(115);
        }
        landscapeRatio = 1.625;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns type 1 only when the list is empty. Every other type inflates
        // the normal essay item.
        if (viewType == 1) {
            return new EmptyViewHolder(inflater.inflate(R.layout.item_dynamic_empty, parent, false));
        }
        return new DynamicViewHolder(inflater.inflate(R.layout.item_person_dynamic, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DynamicViewHolder) {
            bindDynamicItem((DynamicViewHolder) holder, position);
        } else if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).mTvEmpty.setText("暂无动态");
        }
    }

    private void bindDynamicItem(DynamicViewHolder holder, int position) {
        // position indexes essays directly. This is valid because the dynamic type is used only
        // for a non-empty list, and getItemCount then equals its size.
        final EssayListBean.Essay essay = essays.get(position);
        ImageLoader2.builder().withContext(context)
                .withTarget(holder.mCivHeader).withUrl(essay.getUserHeadurl())
                .build().display();
        holder.mTvDynamicName.setText(essay.getNickname());

        if (!StringUtils.isEmpty(essay.getContent())) {
            holder.mTvDynamicContent.setText(essay.getContent());
            ViewUtil.show(holder.mTvDynamicContent);
        } else {
            ViewUtil.hide(holder.mTvDynamicContent);
        }

        bindMedia(holder, essay);

        holder.mTvDynamicTime.setText(DateUtils.formatRelativeTime(essay.getCreated()));
        // The delete icon shows only when the friend flag equals IntentKeys.defaultCode. Its click
        // listener is attached only in that case and captures the position of this bind.
        ViewUtil.setVisibleFlag(holder.mIvDynamicDelete, essay.getFriendFlag() == IntentKeys.defaultCode);
        if (essay.getFriendFlag() == IntentKeys.defaultCode) {
            setItemClickListener(holder.mIvDynamicDelete, essay, position);
        }
    }

    private void setItemClickListener(View view, final EssayListBean.Essay essay, final int position) {
        view.setOnClickListener(new PersonDynamicAdapterDeleteClickListener(this, essay, position));
    }

    public void bindMedia(DynamicViewHolder holder, EssayListBean.Essay essay) {
        // An essay counts as portrait only when height is strictly greater than width. A square
        // image, or zero sizes, take the landscape branch.
        if (essay.getImageHeight() > essay.getImageWidth()) {  //竖排
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mIvDynamicMedia.getLayoutParams();
            layoutParams.width = portraitWidth;
            // Example: a portraitWidth of 600 gives a height of (int)(600 / 0.7551724137931034) =
            // 794. The media container below gets the same size as the image.
            layoutParams.height = (int) (portraitWidth / portraitRatio);
            holder.mIvDynamicMedia.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams areaLayoutParams = (RelativeLayout.LayoutParams) holder.mRlAreaMedia.getLayoutParams();
            areaLayoutParams.width = portraitWidth;
            areaLayoutParams.height = (int) (portraitWidth / portraitRatio);
            holder.mRlAreaMedia.setLayoutParams(areaLayoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mIvDynamicMedia.getLayoutParams();
            layoutParams.width = landscapeWidth;
            // Example: a landscapeWidth of 735 gives a height of (int)(735 / 1.625) = 452, because
            // the cast truncates the fraction.
            layoutParams.height = (int) (landscapeWidth / landscapeRatio);
            holder.mIvDynamicMedia.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams areaLayoutParams = (RelativeLayout.LayoutParams) holder.mRlAreaMedia.getLayoutParams();
            areaLayoutParams.width = landscapeWidth;
            areaLayoutParams.height = (int) (landscapeWidth / landscapeRatio);
            holder.mRlAreaMedia.setLayoutParams(areaLayoutParams);
        }

        // The image is cropped to fill the sized view first and then its corners are rounded by
        // 8dp, so the rounding applies to the cropped bounds. The placeholder shows while the
        // image loads.
        ImageLoader2.builder().withTarget(holder.mIvDynamicMedia).withContext(context)
                .withPlaceholder(R.mipmap.icon_def_banner)
                .withUrl(essay.getImage())
                .withTransform(new MultiTransformation(new CenterCrop(), new RoundedCorners(ScreenUtil.dpToPx(8))))
                .build().display();

        // The play icon appears only for media type IntentKeys.tabTwo. It is hidden explicitly
        // otherwise because recycled holders keep their old visibility.
        if (essay.getMediaType() == IntentKeys.tabTwo) {
            ViewUtil.show(holder.mIvPlay);
        } else {
            ViewUtil.hide(holder.mIvPlay);
        }

        setMediaClickListener(holder.mIvDynamicMedia, essay);

    }

    public void setMediaClickListener(View view, final EssayListBean.Essay essay) {
        view.setOnClickListener(new PersonDynamicAdapterMediaClickListener(this, essay));
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row, so the empty message can be shown.
        if (CollectionUtils.isEmpty(essays)) {
            return 1;
        }
        return essays.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (CollectionUtils.isEmpty(essays)) {
            return 1;
        } else {
            return 2;
        }
    }

    public void setData(List<EssayListBean.Essay> list) {
        // Clears and refills the same list, so a reference from getEssays stays current. addData
        // sends the notification.
        essays.clear();
        addData(list);
    }

    public void addData(List<EssayListBean.Essay> list) {
        // ArrayList.addAll throws NullPointerException for a null list. Appending triggers a full
        // notifyDataSetChanged rather than a range insert.
        essays.addAll(list);
        notifyDataSetChanged();
    }

    public void setListener(EssayClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list. Changes made through it are not shown until a notify method is
     * called.
     */
    public List<EssayListBean.Essay> getEssays() {
        return essays;
    }

    class DynamicViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.civ_dynamic_header)
        CircleImageView mCivHeader;
        @BindView(R.id.tv_dynamic_name)
        TextView mTvDynamicName;
        @BindView(R.id.tv_dynamic_content)
        TextView mTvDynamicContent;
        @BindView(R.id.iv_dynamic_media)
        ImageView mIvDynamicMedia;
        @BindView(R.id.tv_dynamic_time)
        TextView mTvDynamicTime;
        @BindView(R.id.iv_dynamic_delete)
        ImageView mIvDynamicDelete;
        @BindView(R.id.rl_area_media)
        RelativeLayout mRlAreaMedia;
        @BindView(R.id.iv_play)
        ImageView mIvPlay;

        public DynamicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_empty)
        TextView mTvEmpty;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
