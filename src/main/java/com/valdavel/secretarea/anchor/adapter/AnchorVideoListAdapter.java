/*
 * RecyclerView adapter for a staggered grid with an optional banner row above the video rows. When
 * banners is non-empty, adapter position 0 is the banner and position p maps to videos[p-1];
 * getItemCount, getItemViewType, bindAnchorItem and setPlayingPosition all apply this offset. At
 * most one IjkVideoView is kept in playingVideoView: setPlayingPosition marks a row and asks for a
 * rebind, bindAnchorItem builds a looping player in that row's container, and releasePlayer tears
 * it down. Callers drive the player and banner autoplay through the public pause, resume, start,
 * stop and destroy methods.
 */
package com.valdavel.secretarea.anchor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdavel.framework.image.ImageLoader2;
import com.valdavel.framework.util.CollectionUtils;
import com.valdavel.framework.util.ScreenUtil;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.anchor.listener.AnchorItemClickListener;
import com.valdavel.secretarea.bean.BannerBean;
import com.valdavel.secretarea.bean.HostVideoBean;
import com.valdavel.secretarea.utils.StringUtils;
import com.valdavel.secretarea.utils.VideoCacheHolder;
import com.valdavel.secretarea.widget.media.IjkVideoView;
import com.valdavel.secretarea.widget.roundlayout.RoundedRelativeLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class AnchorVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the view types returned by getItemViewType; onCreateViewHolder treats any type
     * other than bannerViewType as an anchor row.
     */
    private static int bannerViewType = 1;
    private static int anchorViewType = 2;

    private LayoutInflater inflater;
    private Context context;
    private List<BannerBean> banners = new ArrayList<>();
    private List<HostVideoBean> videos = new ArrayList<>();
    private IjkVideoView playingVideoView;
    AnchorItemClickListener itemClickListener;

    private int itemWidth;

    /**
     * Index into videos of the row whose video should start on its next bind; -1 means none, and
     * bindAnchorItem resets it to -1 after starting playback.
     */
    private int playingPosition = -1;

    /**
     * The reference width/height ratio is half the screen's height-minus-width surplus plus the
     * width, all over the height. On a 1080x1920 screen this is (840/2 + 1080) / 1920 = 1500/1920
     * = 0.78125. The halving uses integer division, so an odd difference loses its remainder.
     */
    private double videoRatio = (((ScreenUtil.getScreenHeight() - ScreenUtil.getScreenWidth()) / 2 + ScreenUtil.getScreenWidth()) * 1.0f) / ScreenUtil.getScreenHeight();

    public AnchorVideoListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Two columns share the screen width minus 40dp of margins; if 40dp is 120px on a 1080px
        // screen, each item is (1080 - 120) / 2 = 480px.
        itemWidth = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(40)) / 2;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only the banner row is stretched across both staggered columns; video rows keep one
        // column each.
        if(getItemViewType(holder.getLayoutPosition()) != anchorViewType) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if(lp instanceof StaggeredGridLayoutManager.LayoutParams)
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == bannerViewType) {
            return new BannerViewHolder(inflater.inflate(R.layout.item_banner_home, parent, false));
        } else {
            return new AnchorViewHolder(inflater.inflate(R.layout.item_anchor_video_list, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AnchorViewHolder) {
            bindAnchorItem((AnchorViewHolder) holder, position);
        } else if (holder instanceof BannerViewHolder) {
            bindBanner((BannerViewHolder) holder);
        }
    }

    private void bindAnchorItem(AnchorViewHolder holder, int position) {
        // The banner takes adapter position 0, so with banners present position 3 reads videos[2].
        // From here on position is a videos index, which is what playingPosition is compared with.
        if (CollectionUtils.isNotEmpty(banners)) {
            position--;
        }
        HostVideoBean bean = videos.get(position);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.mRoundFrameLayout.getLayoutParams();
        lp.width = itemWidth;
        // The height keeps the image's aspect at itemWidth: a 720x1280 image at width 480 gives
        // 480 * 1280 / 720 = 853px.
        lp.height = (int) (lp.width * bean.getImageHeight() * 1.0f / bean.getImageWidth());
        holder.mRoundFrameLayout.setLayoutParams(lp);

        ImageLoader2.builder().withUrl(bean.getImageUrl())
                .withContext(context)
                .withTarget(holder.mAvatar)
                .withPlaceholder(R.mipmap.background_person)
                .build()
                .display();

        holder.mTitle.setText(StringUtils.defaultIfEmpty(bean.getNickname(), ""));

        if (StringUtils.isEmpty(bean.getCity())) {
            ViewUtil.hide(holder.mLlAddress);
        } else {
            ViewUtil.show(holder.mLlAddress);
            holder.mTvAddress.setText(bean.getCity());
        }

        // Playback starts only for the marked row and only when it has a video URL. Any earlier
        // player is released first, so just one exists.
        if (!StringUtils.isEmpty(bean.getVideoSecondUrl()) && position == playingPosition) {
            releasePlayer();
            playingVideoView = IjkVideoView.newInstance(context);
            playingVideoView.pause();

            // wider videos than the reference ratio are scaled differently from taller ones
            if (1.0 * bean.getImageWidth() / bean.getImageHeight() > videoRatio) {
                // For a 1080x1080 image the ratio 1.0 exceeds 0.78125 on a 1080x1920 screen, so
                // the image fits; a 720x1280 image gives 0.5625 and takes the fill branch.
                playingVideoView.setAspectFit();
            } else {
                playingVideoView.setAspectFill();
            }
            attachPlayerListeners(playingVideoView);
            // The video is played through VideoCacheHolder's proxy URL when a context is present.
            playingVideoView.setVideoPath(toProxyUrl(bean.getVideoSecondUrl()));
            holder.mIjkContainer.removeAllViews();
            // Tagging the container with the bean lets the else branch below check, by reference,
            // whether a recycled container still belongs to this video.
            holder.mIjkContainer.setTag(bean);
            holder.mIjkContainer.addView(playingVideoView);
            playingVideoView.start();

            // This is cleared so that later rebinds of the same row do not build another player.
            playingPosition = -1;
        } else if (playingVideoView != null && playingVideoView.getParent() == holder.mIjkContainer
                && holder.mIjkContainer.getTag() != bean) {
            // This holder now shows another video row, so the player must not stay in it.
            releasePlayer();
        }

        // The play icon shows only for rows that have a video URL.
        ViewUtil.setVisibleFlag(holder.mIvPlayerTop, !StringUtils.isEmpty(bean.getVideoSecondUrl()));

        // Each bind installs a fresh listener holding this row's bean, so a recycled view reports
        // the bean it now shows.
        holder.itemView.setOnClickListener(new AnchorVideoListAdapterItemClickListener(this, bean));
    }

    private String toProxyUrl(String origin) {
        if (context != null) {
            return VideoCacheHolder.getProxy(context).getProxyUrl(origin);
        }
        // Without a context, the original URL is played directly.
        return origin;
    }


    private void attachPlayerListeners(final IjkVideoView videoView) {
        if (videoView != null) {
            videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer mp) {
                    // Restarting on completion makes the video loop.
                    videoView.start();
                }
            });

            videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer mp, int what, int extra) {
                    // Returning true marks the error as handled by this listener, and nothing else
                    // is done with it.
                    return true;
                }
            });
        }
    }

    private void bindBanner(BannerViewHolder holder) {
        // The holder is kept so that startBannerAutoPlay and stopBannerAutoPlay can reach the
        // banner that was bound last.
        bannerViewHolder = holder;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.banner.getLayoutParams();
        // The banner height is a fixed fraction of the screen width minus 32dp of margins.
        lp.height = (int) ((ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(32)) * 0.27988338192419826);
        holder.banner.setLayoutParams(lp);

        List<String> images = new ArrayList<>(banners.size());
        for (int i = 0; i < banners.size(); i++) {
            images.add(banners.get(i).getBannerUrl());
        }
        holder.banner.setImageLoader(new GlideImageLoader());
        holder.banner.setImages(images);
        // More than one image uses style 1 with autoplay. Zero or one image uses style 0 and is
        // started, then stopped, so it does not cycle.
        if (CollectionUtils.isNotEmpty(images) && images.size() > 1) {
            holder.banner.setBannerStyle(1);
            holder.banner.start();
        } else {
            holder.banner.setBannerStyle(0);
            holder.banner.start();
            holder.banner.stopAutoPlay();
        }
        holder.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Banner click positions follow the order of banners, because images was built
                // from that list in the same order.
                if (itemClickListener != null)
                    itemClickListener.onBannerClicked(banners.get(position));
            }
        });
    }


    public void startBannerAutoPlay() {
        // This applies the same more-than-one rule as bindBanner, so a single banner never starts
        // cycling.
        if (bannerViewHolder != null && bannerViewHolder.banner != null && CollectionUtils.isNotEmpty(banners)
                && banners.size() > 1)
            bannerViewHolder.banner.startAutoPlay();
    }

    public void stopBannerAutoPlay() {
        if (bannerViewHolder != null && bannerViewHolder.banner != null)
            bannerViewHolder.banner.stopAutoPlay();
    }

    public void releasePlayer() {
        // The player is paused, released and removed from its container, and then the reference is
        // dropped. After this, resumePlayer and pausePlayer do nothing until a row is marked and
        // rebound.
        if (playingVideoView != null) {
            playingVideoView.pause();
            playingVideoView.release(true);
            View parent = (View) playingVideoView.getParent();
            if (parent instanceof FrameLayout) {
                ((FrameLayout) parent).removeAllViews();
            }
            playingVideoView = null;
        }
    }

    public void pausePlayer() {
        if (playingVideoView != null && playingVideoView.isPlaying())
            playingVideoView.pause();
    }

    public void destroy() {
        releasePlayer();
    }

    public void resumePlayer() {
        if (playingVideoView != null && !playingVideoView.isPlaying()) {
            playingVideoView.start();
        }
    }

    @Override
    public int getItemCount() {
        // There is one row for the banner when banners is non-empty, plus one row per video; five
        // videos with banners gives 6.
        int result = 0;
        if (CollectionUtils.isNotEmpty(banners))
            result += 1;
        if (CollectionUtils.isNotEmpty(videos))
            result += videos.size();
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        if (CollectionUtils.isNotEmpty(banners)) {
            if (position == 0) {
                return bannerViewType;
            } else {
                return anchorViewType;
            }
        } else {
            return anchorViewType;
        }
    }

    /**
     * Holds the last BannerViewHolder passed to bindBanner, or null before any banner bind.
     */
    private BannerViewHolder bannerViewHolder;

    public void setBanners(List<BannerBean> banners) {
        // The list is stored as given, not copied, so changes the caller makes later show up after
        // the next notify.
        this.banners = banners;
        notifyDataSetChanged();
    }

    public void replaceVideos(List<HostVideoBean> videos) {
        this.videos.clear();
        appendVideos(videos);
    }

    public void appendVideos(List<HostVideoBean> videos) {
        this.videos.addAll(videos);
        notifyDataSetChanged();
    }

    public List<HostVideoBean> getVideos() {
        // This returns the live list, so changes made through it skip notification.
        return videos;
    }

    public HostVideoBean getLastVideo() {
        // Throws IndexOutOfBoundsException when videos is empty.
        return videos.get(videos.size() - 1);
    }

    public void setPlayingPosition(int playingPosition) {
        // Takes an adapter position and stores a videos index. With banners, adapter position 3
        // becomes playingPosition 2. notifyItemChanged still gets the unadjusted 3, because the
        // parameter shadows the field, so row 3 rebinds and plays videos[2].
        this.playingPosition = playingPosition;
        if (CollectionUtils.isNotEmpty(banners))
            this.playingPosition -= 1;
        notifyItemChanged(playingPosition);
    }

    public void setItemClickListener(AnchorItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public boolean hasBanners() {
        return CollectionUtils.isNotEmpty(banners);
    }

    public class AnchorViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.fl_ijk_container)
        FrameLayout mIjkContainer;

        @BindView(R.id.iv_prew_image)
        ImageView mAvatar;

        @BindView(R.id.tv_anchor_title)
        TextView mTitle;

        @BindView(R.id.round_frameLayout)
        RoundedRelativeLayout mRoundFrameLayout;

        @BindView(R.id.ll_address)
        LinearLayout mLlAddress;

        @BindView(R.id.tv_address)
        TextView mTvAddress;

        @BindView(R.id.iv_player_top)
        ImageView mIvPlayerTop;

        public AnchorViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills the @BindView fields through
            // AnchorVideoListAdapter$AnchorViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.banner_home)
        Banner banner;
        public BannerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
