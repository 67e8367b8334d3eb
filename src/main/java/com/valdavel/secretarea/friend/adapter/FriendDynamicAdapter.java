/*
 * Shows friends' posts (EssayListBean.Essay) in a RecyclerView, one item_friend_dynamic row each.
 * The constructor sizes the media boxes once from the screen width. onCreateViewHolder inflates
 * rows into DynamicViewHolder, whose views ButterKnife binds, and onBindViewHolder fills a row
 * from the post at that position. Filling sizes the media box by image orientation and attaches
 * new shield, media and avatar click listeners. Callers change the data through replaceEssays,
 * appendEssays and removeItem, each ending in a full notifyDataSetChanged.
 */
package com.valdavel.secretarea.friend.adapter;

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

import com.valdavel.framework.image.ImageLoader2;
import com.valdavel.framework.util.ScreenUtil;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.bean.EssayListBean;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.friend.essay.EssayActionListener;
import com.valdavel.secretarea.utils.DateUtils;
import com.valdavel.secretarea.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FriendDynamicAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Backing data, indexed by adapter position; it starts empty, so getItemCount is 0 until data
     * arrives.
     */
    private List<EssayListBean.Essay> essays = new ArrayList<>();
    private int mediaWidth;
    private double portraitRatio;
    private int landscapeWidth;
    private double landscapeRatio;

    EssayActionListener listener;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDynamicViewHolder(parent, viewType);
    }

    /**
     * The cast holds because onCreateViewHolder returns a DynamicViewHolder for every viewType.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((DynamicViewHolder) holder, position);
    }

    public FriendDynamicAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        initMediaSizes();
    }

    /**
     * Each width is the screen width less a fixed dp margin, capped at a dp maximum, which gives
     * min(screen - 160dp, 219dp) and min(screen - 115dp, 260dp). Example: on a 1080-pixel screen
     * where dpToPx(160), dpToPx(219), dpToPx(115) and dpToPx(260) give 480, 657, 345 and 780,
     * mediaWidth is 600 and landscapeWidth is 735.
     */
    private void initMediaSizes() {
        if (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(160) > ScreenUtil.dpToPx(219)) {
            mediaWidth = ScreenUtil.dpToPx(219);
        } else {
            mediaWidth = ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(160);
        }
        // width / height of the media area for portrait images
        portraitRatio = 0.7551724137931034;

        if (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(115) > ScreenUtil.dpToPx(260)) {
            landscapeWidth = ScreenUtil.dpToPx(260);
        } else {
            landscapeWidth = ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(115);
        }
        // width / height of the media area for landscape images
        landscapeRatio = 1.625;
    }

    class DynamicViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.civ_dynamic_header)
        CircleImageView mCivHeader;

        @BindView(R.id.tv_dynamic_name)
        TextView mTvFriendName;

        @BindView(R.id.tv_dynamic_age)
        TextView mTvFriendAge;

        @BindView(R.id.tv_dynamic_address)
        TextView mTvFriendAddress;

        @BindView(R.id.iv_dynamic_shield)
        ImageView mIvShield;

        @BindView(R.id.tv_dynamic_content)
        TextView mTvDynamicContent;

        @BindView(R.id.rl_area_media)
        RelativeLayout mRlAreaMedia;

        @BindView(R.id.iv_dynamic_media)
        ImageView mIvDynamicMedia;

        @BindView(R.id.iv_play)
        ImageView mIvPlay;

        @BindView(R.id.tv_dynamic_time)
        TextView mTvDynamicTime;

        public DynamicViewHolder(View itemView) {
            super(itemView);
            // Resolves every @BindView field now, so a row layout that lacks one of these ids
            // fails here.
            ButterKnife.bind(this, itemView);
        }
    }

    public DynamicViewHolder createDynamicViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params resolve against it.
        return new DynamicViewHolder(inflater.inflate(R.layout.item_friend_dynamic, parent, false));
    }

    public void bindViewHolder(DynamicViewHolder holder, int position) {
        fillItem(holder, position);
    }

    private void fillItem(DynamicViewHolder holder, int position) {
        // Throws IndexOutOfBoundsException if position is past the list, so every data change must
        // be followed by a notify.
        EssayListBean.Essay essay = essays.get(position);

        ImageLoader2.builder().withContext(context).withTarget(holder.mCivHeader).withUrl(essay.getUserHeadurl()).build().display();

        holder.mTvFriendName.setText(essay.getNickname());

        // Rows are recycled, so visibility is set in both branches; otherwise a view hidden for an
        // earlier post would stay hidden.
        if (!StringUtils.isEmpty(essay.getContent())) {
            holder.mTvDynamicContent.setText(essay.getContent());
            ViewUtil.show(holder.mTvDynamicContent);
        } else {
            ViewUtil.hide(holder.mTvDynamicContent);
        }
        bindMedia(holder, essay);

        holder.mTvDynamicTime.setText(DateUtils.formatRelativeTime(essay.getCreated()));

        // Each bind creates new listeners that capture this row's essay and position; the full
        // notifyDataSetChanged in removeItem rebinds all rows, which refreshes the captured
        // positions.
        holder.mIvShield.setOnClickListener(new FriendDynamicAdapterShieldClickListener(this, holder, essay, position));

        holder.mRlAreaMedia.setOnClickListener(new FriendDynamicAdapterMediaClickListener(this, essay));

        holder.mCivHeader.setOnClickListener(new FriendDynamicAdapterAvatarClickListener(this, essay));

        if (!StringUtils.isEmpty(essay.getAge())) {
            holder.mTvFriendAge.setText(essay.getAge());
        } else {
            // Without an age, the label reads 帅哥 (handsome guy) when sex equals
            // IntentKeys.sourceOne and 美女 (beautiful woman) otherwise; the selected state and
            // drawable below use the same test.
            holder.mTvFriendAge.setText(essay.getSex() == IntentKeys.sourceOne ? "帅哥" : "美女");
        }
        ViewUtil.setSelectedSafe(holder.mTvFriendAge, essay.getSex() == IntentKeys.sourceOne);
        ViewUtil.setLeftDrawable(holder.mTvFriendAge, essay.getSex() == IntentKeys.sourceOne ? R.mipmap.icon_dynamic_male : R.mipmap.icon_dynamic_female);

        if (!StringUtils.isEmpty(essay.getCity())) {
            ViewUtil.show(holder.mTvFriendAddress);
            holder.mTvFriendAddress.setText(essay.getCity());
        } else {
            ViewUtil.hide(holder.mTvFriendAddress);
        }
    }

    public void bindMedia(DynamicViewHolder holder, EssayListBean.Essay essay) {
        // Only a height strictly greater than the width counts as portrait; square images and zero
        // sizes get the landscape box.
        if (essay.getImageHeight() > essay.getImageWidth()) {
            // The media area's parent must be a RelativeLayout, or this cast throws
            // ClassCastException.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.mRlAreaMedia.getLayoutParams();
            lp.width = mediaWidth;
            // Height is width divided by the ratio, truncated: a width of 600 gives 600 /
            // 0.7551724137931034 = 794.5, so 794.
            lp.height = (int) (lp.width / portraitRatio);
            holder.mRlAreaMedia.setLayoutParams(lp);
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.mRlAreaMedia.getLayoutParams();
            lp.width = landscapeWidth;
            // A width of 735 gives 735 / 1.625 = 452.3, so 452.
            lp.height = (int) (lp.width / landscapeRatio);
            holder.mRlAreaMedia.setLayoutParams(lp);
        }
        ImageLoader2.builder().withTarget(holder.mIvDynamicMedia).withContext(context).withPlaceholder(R.mipmap.icon_def_banner).withUrl(essay.getImage()).build().display();

        // The play overlay is shown only when the media type equals IntentKeys.tabTwo.
        if (essay.getMediaType() == IntentKeys.tabTwo) {
            ViewUtil.show(holder.mIvPlay);
        } else {
            ViewUtil.hide(holder.mIvPlay);
        }
    }

    @Override
    public int getItemCount() {
        return essays.size();
    }

    public void setListener(EssayActionListener listener) {
        this.listener = listener;
    }

    public void replaceEssays(List<EssayListBean.Essay> essayList) {
        essays.clear();
        appendEssays(essayList);
    }

    public void appendEssays(List<EssayListBean.Essay> essayList) {
        // A null essayList makes addAll throw NullPointerException before the list changes.
        essays.addAll(essayList);
        notifyDataSetChanged();
    }

    /**
     * An out-of-range position throws IndexOutOfBoundsException from List.remove.
     */
    public void removeItem(int position) {
        essays.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made through it reach the adapter without any notify call.
     */
    public List<EssayListBean.Essay> getEssays() {
        return essays;
    }
}
