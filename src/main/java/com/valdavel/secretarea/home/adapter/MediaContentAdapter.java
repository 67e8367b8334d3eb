/*
 * Feeds a RecyclerView with essays and chooses an image row or a video row for each item from its
 * media type. Each row gets an avatar, name, text, cover and a bottom bar whose buttons depend on
 * messageMode and the essay's friend flag. getItemViewType and onCreateViewHolder agree that
 * IntentKeys.tabOne means an image row; every other type becomes a video row. Video rows build a
 * fresh IjkVideoView on each bind, load it through the cache proxy, hide the cover once playback
 * is prepared and restart it on completion. Clicks go through three listener classes that call
 * back into itemActionListener or into the player, so that listener should be set before rows are
 * bound.
 */
package com.valdavel.secretarea.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdavel.framework.image.ImageLoader2;
import com.valdavel.framework.util.HandlerUtils;
import com.valdavel.framework.util.ScreenUtil;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.bean.EssayListBean;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.home.essay.ItemActionListener;
import com.valdavel.secretarea.home.fragment.MediaContentFragment;
import com.valdavel.secretarea.utils.StringUtils;
import com.valdavel.secretarea.utils.VideoCacheHolder;
import com.valdavel.secretarea.widget.PreventScrollTextView;
import com.valdavel.secretarea.widget.media.IjkVideoView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MediaContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Package-visible so the click listener classes can read it. It may be null; then
     * bindClickListener attaches nothing and action clicks do nothing.
     */
    ItemActionListener itemActionListener;
    private LayoutInflater inflater;
    /**
     * Changed only through setData, appendData and prependData, which notify. getEssays returns
     * this same instance, so edits made through it need their own notify call.
     */
    private List<EssayListBean.Essay> essays = new ArrayList<>();
    /**
     * Read by MediaContentAdapterPauseClickListener for the paused-by-user flag.
     */
    MediaContentFragment fragment;
    Context context;
    /**
     * When true, the gift, call and online views are hidden whatever the friend flag is.
     */
    private boolean messageMode = false;

    private double screenRatio;
    /**
     * False hides each row's bottom view and skips the item click listeners; only the
     * four-argument constructor can set it.
     */
    private boolean showBottomBar = true;

    public MediaContentAdapter(Context context, MediaContentFragment fragment, boolean messageMode) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.fragment = fragment;
        this.messageMode = messageMode;
        // Average of screen width and height, divided by height. With 1080 x 1920 this is (1080 +
        // (1920 - 1080) / 2) / 1920 = 1500 / 1920 = 0.78125. bindVideoItem compares each video's
        // width/height with it to choose fit or fill.
        screenRatio = (ScreenUtil.getScreenWidth() + (ScreenUtil.getScreenHeight() - ScreenUtil.getScreenWidth()) / 2) * 1.0f / ScreenUtil.getScreenHeight();
    }

    /**
     * isFeedMode becomes showBottomBar; the three-argument form leaves it true.
     */
    public MediaContentAdapter(Context context, MediaContentFragment fragment, boolean messageMode, boolean isFeedMode) {
        this(context, fragment, messageMode);
        this.showBottomBar = isFeedMode;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Must match getItemViewType: tabOne gets the image layout, and any other value gets the
        // video layout.
        if (viewType == IntentKeys.tabOne) {
            return new ImageViewHolder(inflater.inflate(R.layout.item_media_content_image, parent, false));
        } else {
            return new VideoViewHolder(inflater.inflate(R.layout.item_media_content_video, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EssayListBean.Essay essay = essays.get(position);
        // Dispatches by holder class, not by the essay's type, so a row always binds with the
        // fields its layout has.
        if (holder instanceof ImageViewHolder) {
            bindImageItem((ImageViewHolder) holder, essay, position);
        } else {
            bindVideoItem((VideoViewHolder) holder, essay, position);
        }
    }

    private void bindVideoItem(VideoViewHolder holder, EssayListBean.Essay essay, int position) {

        ImageLoader2.builder().withUrl(essay.getUserHeadurl()).withContext(context).withTarget(holder.mCivContentAvatar).build().display();

        // Stays null when the essay has no video. The helper methods below then skip their setup,
        // and tapping the click view does nothing.
        IjkVideoView videoView = null;

        // The previous item's player is released before it is removed.
        if (holder.container.getChildAt(0) instanceof IjkVideoView) {
            ((IjkVideoView) holder.container.getChildAt(0)).release(true);
        }
        // Cleared on every bind, so a recycled row never keeps another essay's player.
        holder.container.removeAllViews();
        if (!StringUtils.isEmpty(essay.getVideo())) {
            videoView = IjkVideoView.newInstance(context);
            // Paused right after creation; it plays only once something calls start, such as the
            // play/pause click or the completion listener.
            videoView.pause();
            //宽高比缩放裁切
            if (1. * essay.getImageWidth() / essay.getImageHeight() > screenRatio) {
                videoView.setAspectFit();
                holder.mPvContentImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                videoView.setAspectFill();
                holder.mPvContentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // The same proxied path is also kept as the view's plain tag.
            videoView.setVideoPath(resolvePath(essay.getVideo()));
            videoView.setTag(resolvePath(essay.getVideo()));
            // The second clear keeps the container at one child: the player that the release step
            // at the top of this method expects at index 0.
            holder.container.removeAllViews();
            holder.container.addView(videoView);
        }

        holder.mTvContentName.setText(essay.getNickname());

        holder.mPstvContentDesc.setText(essay.getContent());

        // Shown again when content is present, since a recycled row may have hidden it.
        if (StringUtils.isEmpty(essay.getContent())) {
            ViewUtil.hide(holder.mPstvContentDesc);
        } else {
            ViewUtil.show(holder.mPstvContentDesc);
        }

        // Shown on every bind because hideCoverOnPrepared may have hidden it for the row's
        // previous essay.
        ViewUtil.show(holder.mPvContentImage);

        ImageLoader2.builder().withUrl(essay.getImage()).withTarget(holder.mPvContentImage).withContext(context).build().display();

        // Uses the keyed setTag form, so the plain tag stays free; the position is refreshed on
        // each bind.
        holder.mPvContentImage.setTag(R.string.home_media_image_tag, position);

        hideCoverOnPrepared(videoView, holder.mPvContentImage);

        restartOnCompletion(videoView);

        // Attached even when videoView is null; togglePlayback then does nothing.
        bindPlayPauseClick(holder.mViewClick, videoView, holder.mIvContentPause);

        // Types: 1 on the gift view calls onEssayComment, 2 on the call view calls onEssayShare, 3
        // on the online text calls onEssayLike (see MediaContentAdapterActionClickListener).
        bindActionClick(holder.mIvContentGift, essay, 1);
        bindActionClick(holder.mIvContentCall, essay, 2);
        bindActionClick(holder.mTvContentOnline, essay, 3);

        updateBottomBar(holder.mIvContentGift, holder.mIvContentCall, holder.mTvContentOnline, essay.getFriendFlag());

        if (!showBottomBar) {
            // The bottom view is only ever hidden here, never shown again. That is consistent
            // because showBottomBar is fixed for the whole adapter.
            ViewUtil.hide(holder.mViewBottom);
        } else {
            // These views lead to onEssayDelete through MediaContentAdapterItemClickListener.
            bindClickListener(holder.mTvContentName, essay);
            bindClickListener(holder.mCivContentAvatar, essay);
            bindClickListener(holder.mPstvContentDesc, essay);
        }
    }

    private void bindImageItem(ImageViewHolder holder, EssayListBean.Essay essay, int position) {

        ImageLoader2.builder().withUrl(essay.getUserHeadurl()).withContext(context).withTarget(holder.mCivContentAvatar).build().display();

        holder.mTvContentName.setText(essay.getNickname());

        holder.mPstvContentDesc.setText(StringUtils.defaultIfEmpty(essay.getContent(), ""));

        if (StringUtils.isEmpty(essay.getContent())) {
            ViewUtil.hide(holder.mPstvContentDesc);
        } else {
            ViewUtil.show(holder.mPstvContentDesc);
        }

        ImageLoader2.builder().withUrl(essay.getImage()).withContext(context).withTarget(holder.mPvContentImage).build().display();

        holder.mPvContentImage.setTag(R.string.home_media_image_tag, position);

        bindActionClick(holder.mIvContentGift, essay, 1);
        bindActionClick(holder.mIvContentCall, essay, 2);
        bindActionClick(holder.mTvContentOnline, essay, 3);

        updateBottomBar(holder.mIvContentGift, holder.mIvContentCall, holder.mTvContentOnline, essay.getFriendFlag());

        if (!showBottomBar) {
            ViewUtil.hide(holder.mViewBottom);
        } else {
            bindClickListener(holder.mTvContentName, essay);
            bindClickListener(holder.mCivContentAvatar, essay);
            // Image rows also make the picture itself lead to the item action.
            bindClickListener(holder.mPvContentImage, essay);
            bindClickListener(holder.mPstvContentDesc, essay);
        }
    }


    private void bindClickListener(View view, EssayListBean.Essay essay) {
        // Checked at bind time. Rows bound while itemActionListener is null get no new listener,
        // and setItemActionListener does not rebind, so set it before data arrives.
        if (itemActionListener != null) {
            view.setOnClickListener(new MediaContentAdapterItemClickListener(this, essay));
        }
    }

    /**
     * The cover stays up for 200 ms after the player reports prepared, then is hidden through
     * HandlerUtils if the player is still in a container.
     */
    private void hideCoverOnPrepared(IjkVideoView videoView, ImageView imageView) {
        if (videoView != null) {
            videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer mp) {
                    HandlerUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // getParent is null once the player has been removed from its
                            // container, for example after the row was rebound. A late callback
                            // therefore does not hide the cover of a newer essay.
                            if (videoView.getParent() != null) {
                                ViewUtil.hide(imageView);
                            }
                        }
                    }, 200);
                }
            });
        }
    }

    private void restartOnCompletion(IjkVideoView videoView) {
        if (videoView != null) {
            videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer mp) {
                    // Restarting on completion makes the clip loop.
                    videoView.start();
                }
            });
        }
    }

    private void bindPlayPauseClick(View viewClick, IjkVideoView videoView, ImageView imageView) {
        viewClick.setOnClickListener(new MediaContentAdapterPauseClickListener(this, videoView, imageView));
    }

    private void bindActionClick(View view, EssayListBean.Essay essay, int type) {
        view.setOnClickListener(new MediaContentAdapterActionClickListener(this, type, essay));
    }

    private void updateBottomBar(View gift, View call, TextView online, int friendFlag) {
        // Message mode hides all three views. A nonzero friendFlag still marks the online text
        // selected and sets its label, though it stays hidden.
        if (messageMode) {
            ViewUtil.hide(gift);
            ViewUtil.hide(call);
            ViewUtil.hide(online);
            if (friendFlag != 0) {
                online.setSelected(true);
                online.setText("发消息");
            }
        } else {
            // Outside message mode, friendFlag 0 hides all three views. Any other value shows
            // them, with the online text selected and relabelled.
            if (friendFlag == 0) {
                ViewUtil.hide(gift);
                ViewUtil.hide(call);
                ViewUtil.hide(online);
            } else {
                ViewUtil.show(gift);
                ViewUtil.show(call);
                ViewUtil.show(online);

                online.setSelected(true);
                online.setText("发消息");
            }
        }
    }

    /**
     * Does not notify; rows already bound keep the click listeners they got at bind time.
     */
    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    @Override
    public int getItemCount() {
        return essays.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only tabOne maps to itself. Every other media type, known or not, is reported as tabTwo
        // and so gets a video row.
        if (essays.get(position).getMediaType() == IntentKeys.tabOne) {
            return IntentKeys.tabOne;
        } else {
            return IntentKeys.tabTwo;
        }
    }

    public void setData(List<EssayListBean.Essay> data) {
        essays.clear();
        // Reuses appendData, so the change is notified once.
        appendData(data);
    }

    public void appendData(List<EssayListBean.Essay> data) {
        // ArrayList.addAll throws NullPointerException on a null list, before any notify.
        essays.addAll(data);
        notifyDataSetChanged();
    }

    public void prependData(List<EssayListBean.Essay> data) {
        // Inserts ahead of existing items. notifyDataSetChanged rebinds every row, so the
        // positions stored in cover tags are rewritten.
        essays.addAll(0, data);
        notifyDataSetChanged();
    }

    /**
     * 获取实际播放地址，没有 context 时返回原地址
     */
    private String resolvePath(String originPath) {
        if (context != null) {
            return VideoCacheHolder.getProxy(context).getProxyUrl(originPath);
        }
        return originPath;
    }

    /**
     * Image row. ButterKnife fills the annotated fields from the inflated view through
     * MediaContentAdapter$ImageViewHolder_ViewBinding.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pv_content_image)
        ImageView mPvContentImage;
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
        @BindView(R.id.pstv_content_desc)
        PreventScrollTextView mPstvContentDesc;
        @BindView(R.id.view_bottom)
        View mViewBottom;

        public ImageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Video row: the image row's views plus the player container, a click view and a pause icon.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fl_container)
        FrameLayout container;
        @BindView(R.id.pv_content_image)
        ImageView mPvContentImage;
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
        @BindView(R.id.pstv_content_desc)
        PreventScrollTextView mPstvContentDesc;
        @BindView(R.id.view_bottom)
        View mViewBottom;
        @BindView(R.id.view_click)
        View mViewClick;
        @BindView(R.id.iv_content_pause)
        ImageView mIvContentPause;

        public VideoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<EssayListBean.Essay> getEssays() {
        return essays;
    }
}
