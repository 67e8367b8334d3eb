/*
 * Pages a gift list eight cells at a time for a ViewPager. Each page inflates a layout with eight
 * GiftLinearLayout cells, binds gifts 8p to 8p+7 to them, and gives each cell its own
 * GiftClickListener. The list and the selected cell are package-visible because those listeners
 * read and update them, so one selection spans all pages. getCount drops any remainder of eight,
 * so lists should come padded by GiftController.fillEmptyGifts.
 */
package com.valdavel.secretarea.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.valdavel.framework.util.CollectionUtils;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.bean.GiftConfigBean;

/**
 * 礼物页码viewpager adapter
 */

public class GiftPagerAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * GiftClickListener clears and sets the selection flags of these gifts.
     */
    GiftConfigBean config;
    /**
     * The cell touched by the last tap, or null before any tap; the next tap unselects it first.
     */
    GiftLinearLayout selectedLayout;

    public GiftPagerAdapter(Context context, GiftConfigBean config) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.config = config;
    }

    @Override
    public int getCount() {
        // Integer division: 16 entries give 2 pages, while 10 unpadded entries give 1 page and the
        // last two gifts never appear.
        return (config != null && CollectionUtils.isNotEmpty(config.getGiftConfigVos())) ? (config.getGiftConfigVos().size() / 8) : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is its inflated view, the value instantiateItem returns.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Not attached on inflate because the view is added to the container explicitly below.
        View view = inflater.inflate(R.layout.item_gift_viewpager_list, container, false);

        bindGifts(view, position);

        container.addView(view);
        return view;
    }

    private void bindGifts(View view, int position) {
        GiftLinearLayout gll_gift1 = view.findViewById(R.id.gll_gift1);
        GiftLinearLayout gll_gift2 = view.findViewById(R.id.gll_gift2);
        GiftLinearLayout gll_gift3 = view.findViewById(R.id.gll_gift3);
        GiftLinearLayout gll_gift4 = view.findViewById(R.id.gll_gift4);
        GiftLinearLayout gll_gift5 = view.findViewById(R.id.gll_gift5);
        GiftLinearLayout gll_gift6 = view.findViewById(R.id.gll_gift6);
        GiftLinearLayout gll_gift7 = view.findViewById(R.id.gll_gift7);
        GiftLinearLayout gll_gift8 = view.findViewById(R.id.gll_gift8);

        // Page p reads indices 8p to 8p+7, e.g. page 1 reads 8 to 15. getCount keeps p below size
        // / 8, so these indices stay in range.
        gll_gift1.bindGift(config.getGiftConfigVos().get(position * 8), config.getDiamondType());
        gll_gift2.bindGift(config.getGiftConfigVos().get(position * 8 + 1), config.getDiamondType());
        gll_gift3.bindGift(config.getGiftConfigVos().get(position * 8 + 2), config.getDiamondType());
        gll_gift4.bindGift(config.getGiftConfigVos().get(position * 8 + 3), config.getDiamondType());
        gll_gift5.bindGift(config.getGiftConfigVos().get(position * 8 + 4), config.getDiamondType());
        gll_gift6.bindGift(config.getGiftConfigVos().get(position * 8 + 5), config.getDiamondType());
        gll_gift7.bindGift(config.getGiftConfigVos().get(position * 8 + 6), config.getDiamondType());
        gll_gift8.bindGift(config.getGiftConfigVos().get(position * 8 + 7), config.getDiamondType());

        // Each new page builds a fresh listener for every cell, all pointing at this adapter.
        bindGiftClick(gll_gift1, config.getGiftConfigVos().get(position * 8));
        bindGiftClick(gll_gift2, config.getGiftConfigVos().get(position * 8 + 1));
        bindGiftClick(gll_gift3, config.getGiftConfigVos().get(position * 8 + 2));
        bindGiftClick(gll_gift4, config.getGiftConfigVos().get(position * 8 + 3));
        bindGiftClick(gll_gift5, config.getGiftConfigVos().get(position * 8 + 4));
        bindGiftClick(gll_gift6, config.getGiftConfigVos().get(position * 8 + 5));
        bindGiftClick(gll_gift7, config.getGiftConfigVos().get(position * 8 + 6));
        bindGiftClick(gll_gift8, config.getGiftConfigVos().get(position * 8 + 7));
    }

    private void bindGiftClick(GiftLinearLayout gll_gift, GiftConfigBean.Gift gift) {
        gll_gift.setOnClickListener(new GiftClickListener(this, gift, gll_gift));
    }
}
