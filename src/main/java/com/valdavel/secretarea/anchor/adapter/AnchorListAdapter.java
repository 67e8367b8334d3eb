/*
 * Feeds a RecyclerView list that shows an optional banner row followed by a grid of cover cards.
 * When the banner list is non-empty it takes adapter position 0 and every cover shifts down by
 * one, so getItemCount, getItemViewType and bindAnchor must all apply the same offset. Covers live
 * in one list that replaceCovers and appendCovers change before refreshing every row, while
 * setBanners swaps the banner list by reference. The last bound banner holder is kept so the host
 * can start and stop its auto-play, and taps on covers or banner pages go to an optional
 * CoverClickListener.
 */
package com.valdavel.secretarea.anchor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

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
import com.valdavel.secretarea.anchor.listener.CoverClickListener;
import com.valdavel.secretarea.bean.BannerBean;
import com.valdavel.secretarea.bean.CoverBean;
import com.valdavel.secretarea.utils.StringUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class AnchorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * View type codes returned by getItemViewType; onCreateViewHolder gives the banner layout only
     * to TYPE_BANNER and a cover card to any other code.
     */
    private static int TYPE_BANNER = 1;
    private static int TYPE_ANCHOR = 2;

    private List<BannerBean> banners = new ArrayList<>();
    private List<CoverBean> covers = new ArrayList<>();

    private Context context;
    private LayoutInflater inflater;

    /**
     * Last holder passed to bindBanner; null until a banner row is bound, which makes the
     * auto-play methods return early.
     */
    private BannerViewHolder bannerViewHolder;

    /**
     * Optional; while null, cover and banner taps are ignored.
     */
    CoverClickListener coverClickListener;

    /**
     * Side length in pixels of each square cover image, computed once in the constructor.
     */
    private int itemWidth;

    public AnchorListAdapter(Context context)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Two columns share the screen width minus 40dp, and integer division drops any odd pixel,
        // e.g. 1080 px wide with 40dp at 120 px gives (1080 - 120) / 2 = 480.
        itemWidth = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(40)) / 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType == TYPE_BANNER)
        {
            return new BannerViewHolder(inflater.inflate(R.layout.item_banner_home, parent, false));
        }else
        {
            return new AnchorViewHolder(inflater.inflate(R.layout.item_anchor_list, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Dispatches on the holder's class rather than the view type; a holder of neither class is
        // left unbound.
        if (holder instanceof AnchorViewHolder)
        {
            bindAnchor((AnchorViewHolder) holder, position);
        }else if (holder instanceof BannerViewHolder)
        {
            bindBanner((BannerViewHolder)holder);
        }
    }

    private void bindAnchor(AnchorViewHolder holder, int position)
    {
        // The cast requires the image container to sit inside a LinearLayout; both sides are set
        // to itemWidth so the image is square.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.mRlImage.getLayoutParams();
        lp.width = itemWidth;
        lp.height = itemWidth;
        holder.mRlImage.setLayoutParams(lp);
        // the banner takes position 0 when present
        if (CollectionUtils.isNotEmpty(banners))
        {
            // Maps adapter position to cover index, e.g. with banners present adapter position 3
            // reads covers.get(2).
            position = position - 1;
        }

        final CoverBean coverBean = covers.get(position);

        // Loads the background URL into the avatar view with a placeholder, center-cropped and
        // with 8dp rounded corners.
        ImageLoader2.builder().withUrl(coverBean.getBackgroundUrl()).withContext(context)
                    .withTarget(holder.mAvatar)
                    .withPlaceholder(R.mipmap.background_person)
                    .withTransform(new MultiTransformation(new CenterCrop(), new RoundedCorners(ScreenUtil.dpToPx(8))))
                    .build()
                    .display();

        holder.mTitle.setText(StringUtils.defaultIfEmpty(coverBean.getNickName(), ""));
        // The address row is hidden for an empty city and shown otherwise, so a recycled card
        // never keeps the previous cover's state.
        if (StringUtils.isEmpty(coverBean.getCity()))
        {
            ViewUtil.hide(holder.mLlAddress);
        }else
        {
            ViewUtil.show(holder.mLlAddress);
            holder.mTvAddress.setText(coverBean.getCity());
        }

        // A new listener is set on each bind and captures this cover, so a recycled card reports
        // the cover it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coverClickListener != null)
                {
                    coverClickListener.onCoverClicked(coverBean);
                }
            }
        });
    }

    private void bindBanner(BannerViewHolder holder)
    {
        bannerViewHolder = holder;

        // banner height follows a fixed ratio of the available width
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.banner.getLayoutParams();
        // Height is the screen width minus 32dp times a fixed factor, e.g. if the width is 1080 px
        // and 32dp is 96 px, 984 times the factor truncates to 275 px.
        lp.height = (int) (0.27988338192419826d * (double) (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(32)));
        holder.banner.setLayoutParams(lp);

        // One URL per banner in list order, so a page index matches the banners index used by the
        // click listener.
        ArrayList<String> bannerUrls = new ArrayList(banners.size());
        for (int i = 0; i < banners.size(); i++)
        {
            bannerUrls.add(banners.get(i).getBannerUrl());
        }

        holder.banner.setImageLoader(new GlideImageLoader());
        holder.banner.setImages(bannerUrls);

        // Only more than one image auto-plays; a single image is started with style 0 and then has
        // its auto-play stopped.
        if (CollectionUtils.isNotEmpty(bannerUrls) && bannerUrls.size() > 1)
        {
            holder.banner.setBannerStyle(1);
            holder.banner.start();
        }else
        {
            holder.banner.setBannerStyle(0);
            holder.banner.start();
            holder.banner.stopAutoPlay();
        }

        holder.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (coverClickListener != null)
                {
                    // Reads the banners field at tap time, so the lookup uses whatever list
                    // setBanners last stored.
                    coverClickListener.onBannerClicked(banners.get(position));
                }
            }
        });
    }

    /**
     * Resumes auto-play only when a banner row has been bound and there are at least two banners,
     * matching the rule in bindBanner.
     */
    public void startBannerAutoPlay()
    {
        if (bannerViewHolder == null || bannerViewHolder.banner == null)
        {
            return ;
        }

        if (CollectionUtils.isNotEmpty(banners) && banners.size() > 1)
        {
            bannerViewHolder.banner.startAutoPlay();
        }
    }

    /**
     * Stops auto-play on the last bound banner; before any banner is bound it does nothing.
     */
    public void stopBannerAutoPlay()
    {
        if (bannerViewHolder == null || bannerViewHolder.banner == null)
        {
            return ;
        }

        bannerViewHolder.banner.stopAutoPlay();
    }

    @Override
    public int getItemCount()
    {
        // One row for a non-empty banner list plus one per cover, e.g. 2 banners and 5 covers give
        // 6 items.
        int count = 0;
        if (CollectionUtils.isNotEmpty(banners))
        {
            count += 1;
        }
        if (CollectionUtils.isNotEmpty(covers)) {
            count += covers.size();
        }

        return count;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Position 0 is the banner only when banners exist; every other position is a cover.
        if (CollectionUtils.isNotEmpty(banners))
        {
            if (position == 0)
            {
                return TYPE_BANNER;
            }
            return TYPE_ANCHOR;
        }else
        {
            return TYPE_ANCHOR;
        }
    }

    public void setBanners(List<BannerBean> banners) {
        // Keeps the caller's list itself, not a copy, and refreshes every row since the banner row
        // may appear or vanish.
        this.banners = banners;
        notifyDataSetChanged();
    }

    public void replaceCovers(List<CoverBean> coverBeans)
    {
        // Clearing first and letting appendCovers notify gives a single full refresh for the
        // replacement.
        covers.clear();
        appendCovers(coverBeans);
    }

    public void appendCovers(List<CoverBean> lastCoverBeans) {
        // Adds the new covers at the end and refreshes all rows rather than only the inserted
        // range.
        this.covers.addAll(lastCoverBeans);
         notifyDataSetChanged();
    }

    public List<CoverBean> getCovers() {
        // Returns the live list; changes made through it are not announced to the RecyclerView.
        return covers;
    }

    public CoverBean getLastCover(){
        // Throws IndexOutOfBoundsException when no covers are loaded.
        return covers.get(covers.size() - 1);
    }

    public void setCoverClickListener(CoverClickListener coverClickListener)
    {
        this.coverClickListener = coverClickListener;
    }


    // lets the banner span all columns of the staggered grid
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder)
    {
        super.onViewAttachedToWindow(holder);
        // Only staggered-grid params can be marked full-span; under other layout managers the
        // banner row is left as it is.
        if (getItemViewType(holder.getLayoutPosition()) != TYPE_ANCHOR)
        {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();

            if (lp instanceof StaggeredGridLayoutManager.LayoutParams)
            {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams)
                        lp;
                p.setFullSpan(true);
            }
        }
    }

    /**
     * Holds the banner widget of the banner row, filled by ButterKnife.bind in the constructor.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder
    {

        @BindView(R.id.banner_home)
        Banner banner;

        public BannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Holds the views of one cover card: the image container and image, the title, and the address
     * row with its text.
     */
    public class AnchorViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.sriv_anchor_avatar)
        ImageView mAvatar;

        @BindView(R.id.tv_anchor_title)
        TextView mTitle;

        @BindView(R.id.rl_image)
        RelativeLayout mRlImage;

        @BindView(R.id.ll_address)
        LinearLayout mLlAddress;

        @BindView(R.id.tv_address)
        TextView mTvAddress;

        public AnchorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
