/*
 * Pages through one user's gallery media as either image cells or video cells. The constructor's
 * viewType fixes which kind for the whole adapter. For viewers who are not the owner, binding
 * fills the action row with the avatar, the name and the gift, call and online actions; the row is
 * hidden again when the release_auth config is true. For video cells, each bind releases any
 * player left in the container and builds a new IjkVideoView on a cache-proxy URL. The cover image
 * stays until 200 ms after the player is prepared. The video restarts on completion, and a tap
 * toggles play and pause. Click listeners read listener and activity from this adapter at click
 * time.
 */
package com.valdavel.secretarea.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdavel.framework.config.ConfigFacade;
import com.valdavel.framework.config.DeviceInfo;
import com.valdavel.framework.image.ImageLoader2;
import com.valdavel.framework.util.HandlerUtils;
import com.valdavel.framework.util.ScreenUtil;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.bean.GalleryMediabean;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.gallery.activity.GalleryShowActivity;
import com.valdavel.secretarea.gallery.listener.GalleryActionListener;
import com.valdavel.secretarea.utils.StringUtils;
import com.valdavel.secretarea.utils.VideoCacheHolder;
import com.valdavel.secretarea.widget.media.IjkVideoView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class GalleryShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GalleryMediabean> items = new ArrayList<>();
    /**
     * True when ownerId matches the current user's id from DeviceInfo. Owners never get the action
     * row.
     */
    private boolean isOwner = false;
    /**
     * Read once, in the constructor, from the release_auth config value. When true, the action row
     * is hidden for other viewers too.
     */
    private boolean releaseAuth = false;

    private LayoutInflater inflater;
    /**
     * The mode passed to the constructor, not a RecyclerView type. getItemViewType maps it to the
     * one type used for every position.
     */
    private int viewType;
    /**
     * Width-to-height threshold that decides between fit and fill for videos, set once from the
     * screen size.
     */
    private double screenRatio;
    Context context;
    GalleryActionListener listener;
    /**
     * Used by removeItem, which skips it when null, and by the video tap listener for its resume
     * flag.
     */
    GalleryShowActivity activity;

    private String avatarUrl;
    private String userName;


    public GalleryShowAdapter(Context context, GalleryShowActivity activity, int viewType, String ownerId, String avatarUrl, String userName) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.activity = activity;
        this.viewType = viewType;
        this.avatarUrl = avatarUrl;
        this.userName = userName;

        isOwner = StringUtils.equalsText(ownerId, DeviceInfo.getUserId());

        // Stays in integer math until the float multiply, so (H - W) / 2 truncates first. On a
        // 1080 x 1920 screen: (840 / 2 + 1080) / 1920 = 1500 / 1920 = 0.78125.
        screenRatio = ((ScreenUtil.getScreenHeight() - ScreenUtil.getScreenWidth()) / 2 + ScreenUtil.getScreenWidth()) * 1.0f / ScreenUtil.getScreenHeight();
        // A missing value leaves releaseAuth false. A present value must be a Boolean for the cast
        // to succeed.
        if (ConfigFacade.getValue("release_auth") != null && (Boolean) ConfigFacade.getValue("release_auth")) {
            releaseAuth = true;
        } else {
            releaseAuth = false;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than tabOne gets a video cell.
        if (viewType == IntentKeys.tabOne) {
            return new ImageViewHolder(inflater.inflate(R.layout.item_gallery_image, parent, false));
        } else {
            return new VideoViewHolder(inflater.inflate(R.layout.item_gallery_video, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GalleryMediabean mediabean = items.get(position);
        // Anything that is not an ImageViewHolder is treated as a VideoViewHolder.
        if (holder instanceof ImageViewHolder) {
            bindImageViewHolder((ImageViewHolder) holder, mediabean, position);
        } else {
            bindVideoViewHolder((VideoViewHolder) holder, mediabean, position);
        }
    }

    private void bindVideoViewHolder(VideoViewHolder holder, GalleryMediabean mediabean, int position) {
        if (isOwner) {   //owner
            ViewUtil.hide(holder.mRlOptionRoot);
        } else {  //others
            ViewUtil.show(holder.mRlOptionRoot);

            //head
            ImageLoader2.builder()
                    .withUrl(avatarUrl)
                    .withContext(context)
                    .withTarget(holder.mCivContentAvatar)
                    .build()
                    .display();

            //userName
            holder.mTvContentName.setText(StringUtils.defaultIfEmpty(userName, ""));
            //gift
            bindActionClick(holder.mIvContentGift, mediabean, 1);
            //call
            bindActionClick(holder.mIvContentCall, mediabean, 2);
            //online
            bindActionClick(holder.mTvContentOnline, mediabean, 3);

            // Runs after the row was shown, so when releaseAuth is true the row ends up hidden for
            // non-owners as well.
            applyAuthVisibility(holder.mRlOptionRoot);
        }

        // Stays null when the item has no video. The prepared and completion helpers then return
        // early, and the tap handler ignores taps.
        IjkVideoView videoView = null;
        // Clearing first stops a recycled holder from keeping the previous item's player, which is
        // released, also when this item has no video.
        if (holder.container.getChildAt(0) instanceof IjkVideoView) {
            ((IjkVideoView) holder.container.getChildAt(0)).release(true);
        }
        holder.container.removeAllViews();
        // When the video URL is empty, the container stays empty and only the cover image is
        // shown.
        if (!StringUtils.isEmpty(mediabean.getVideo())) {
            videoView = IjkVideoView.newInstance(context);
            videoView.pause();
            // Example on a 1080 x 1920 screen: a 1280 x 720 clip gives 1.78, which is above
            // 0.78125, so it fits with FIT_CENTER. A 720 x 1280 clip gives 0.5625, so it fills
            // with CENTER_CROP. A height of 0 gives Infinity, which fits; 0 x 0 gives NaN, which
            // fails the comparison and fills.
            double ratio = mediabean.getImageWidth() * 1.0 / mediabean.getImageHeight();
            if (ratio > screenRatio) {
                videoView.setAspectFit();
                holder.mPvContentImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                videoView.setAspectFill();
                holder.mPvContentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // Both the path and the tag use the proxy URL from localizeText, not the raw URL.
            videoView.setVideoPath(localizeText(mediabean.getVideo()));
            videoView.setTag(localizeText(mediabean.getVideo()));
            holder.container.addView(videoView);
        }

        //load image
        ViewUtil.show(holder.mPvContentImage);
        // The cover is shown again on each bind because a player prepared earlier in this holder
        // may have hidden it.
        ImageLoader2.builder()
                .withUrl(mediabean.getImage())
                .withTarget(holder.mPvContentImage)
                .withContext(context)
                .build()
                .display();

        holder.mPvContentImage.setTag(R.string.home_media_image_tag, position);

        // The cover stays visible until the new player is prepared. Items without a video keep it,
        // because no listener is attached.
        bindPreparedListener(videoView, holder.mPvContentImage);

        bindCompletionListener(videoView);

        // Bound even when videoView is null, so taps on a cell without a video reach the handler
        // and are ignored there.
        bindPlayPauseClick(holder.mViewClick, videoView, holder.mIvContentPause);

    }


    private void bindPlayPauseClick(View v, IjkVideoView videoView, ImageView pauseIcon) {
        v.setOnClickListener(new GalleryShowAdapterVideoClickListener(this, videoView, pauseIcon));
    }

    private void bindCompletionListener(IjkVideoView videoView) {
        if (videoView == null) {
            return;
        }
        // Calling start on completion makes the video loop.
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                videoView.start();
            }
        });
    }

    private void bindPreparedListener(IjkVideoView videoView, final ImageView image) {
        if (videoView == null) {
            return;
        }
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                HandlerUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewUtil.hide(image);
                    }
                }, 200);
            }
        });
    }


    private void bindImageViewHolder(ImageViewHolder holder, GalleryMediabean mediabean, int position) {

        // Same owner and release_auth handling as for video cells. Image cells have no player,
        // only the cover loaded below.
        if (isOwner) {   //owner
            ViewUtil.hide(holder.mRlOptionRoot);
        } else {  //others
            ViewUtil.show(holder.mRlOptionRoot);

            //head
            ImageLoader2.builder()
                    .withUrl(avatarUrl)
                    .withContext(context)
                    .withTarget(holder.mCivContentAvatar)
                    .build()
                    .display();

            //userName
            holder.mTvContentName.setText(StringUtils.defaultIfEmpty(userName, ""));
            //gift
            bindActionClick(holder.mIvContentGift, mediabean, 1);
            //call
            bindActionClick(holder.mIvContentCall, mediabean, 2);
            //online
            bindActionClick(holder.mTvContentOnline, mediabean, 3);

            applyAuthVisibility(holder.mRlOptionRoot);
        }

        //load image
        ImageLoader2.builder()
                .withUrl(mediabean.getImage())
                .withContext(context)
                .withTarget(holder.mPvContentImage)
                .build()
                .display();

        holder.mPvContentImage.setTag(R.string.home_media_image_tag, position);
    }


    private void bindActionClick(View view, GalleryMediabean mediabean, int code) {
        // Code 1 is the gift button, 2 is call and 3 is online. GalleryShowAdapterActionClickListener maps these
        // codes to listener methods.
        view.setOnClickListener(new GalleryShowAdapterActionClickListener(this, code, mediabean));

    }

    /**
     * Shared by both holder kinds and called only for non-owners, after the row has been shown.
     */
    private void applyAuthVisibility(View target) {
        if (releaseAuth) {
            ViewUtil.hide(target);
        } else {
            ViewUtil.show(target);
        }
    }

    public void setListener(GalleryActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Ignores position, so every row has the same type: tabTwo in modeTwo, tabOne otherwise.
        if (viewType == IntentKeys.modeTwo) {
            return IntentKeys.tabTwo;
        } else {
            return IntentKeys.tabOne;
        }
    }

    /**
     * Refills the existing list object rather than adopting list, so a list obtained from getItems
     * keeps showing the current data.
     */
    public void setItems(List<GalleryMediabean> list) {
        items.clear();
        addItems(list);
    }


    public void addItems(List<GalleryMediabean> list) {
        items.addAll(list);
        // Full refresh: every visible cell is rebound, and each video cell gets a new player.
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Positions out of range, including -1, are ignored instead of throwing.
        if (position < 0 || position >= getItemCount()) return;
        items.remove(position);
        notifyItemRangeRemoved(position, 1);
        // The items after it are rebound, as their images hold the bind-time position in a tag.
        notifyItemRangeChanged(position, items.size() - position);
        if (activity != null) {
            // Runs initTitleIndicator(false, true) on the activity 100 ms later, not during the
            // notify calls.
            HandlerUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.initTitleIndicator(false, true);
                }
            }, 100);
        }
    }

    /**
     * Routes video URLs through the cache proxy from VideoCacheHolder. Without a context, the URL
     * is used unchanged.
     */
    private String localizeText(String url) {
        if (context != null) {
            return VideoCacheHolder.getProxy(context).getProxyUrl(url);
        }
        return url;
    }


    class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.pv_content_image)
        ImageView mPvContentImage;
        @BindView(R.id.rl_option_root)
        RelativeLayout mRlOptionRoot;
        @BindView(R.id.iv_content_gift)
        ImageView mIvContentGift;
        @BindView(R.id.iv_content_call)
        ImageView mIvContentCall;
        @BindView(R.id.civ_content_avatar)
        CircleImageView mCivContentAvatar;
        @BindView(R.id.tv_content_name)
        TextView mTvContentName;
        @BindView(R.id.tv_content_online)
        TextView mTvContentOnline;
    }


    /**
     * Adds the player container, a tap area and a pause icon to the image holder's views.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {

        public VideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.fl_container)
        FrameLayout container;
        @BindView(R.id.pv_content_image)
        ImageView mPvContentImage;
        @BindView(R.id.rl_option_root)
        RelativeLayout mRlOptionRoot;
        @BindView(R.id.iv_content_gift)
        ImageView mIvContentGift;
        @BindView(R.id.iv_content_call)
        ImageView mIvContentCall;
        @BindView(R.id.civ_content_avatar)
        CircleImageView mCivContentAvatar;
        @BindView(R.id.tv_content_name)
        TextView mTvContentName;
        @BindView(R.id.tv_content_online)
        TextView mTvContentOnline;
        @BindView(R.id.view_click)
        View mViewClick;
        @BindView(R.id.iv_content_pause)
        ImageView mIvContentPause;

    }


    /**
     * Returns the backing list itself, so whoever changes it must also call a notify method.
     */
    public List<GalleryMediabean> getItems() {
        return items;
    }
}
