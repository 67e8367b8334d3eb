/*
 * One cell of the gift grid. It inflates its own layout into this vertical LinearLayout, binds the
 * four child views with ButterKnife, and sizes the icon to a quarter of the screen width. bindGift
 * fills the cell from a Gift. A null gift leaves the cell unchanged, and an empty placeholder
 * makes it invisible. A real gift sets the selection, icon, name and a price labelled by
 * amountType.
 */
package com.valdavel.secretarea.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valdavel.framework.util.ScreenUtil;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.bean.GiftConfigBean;
import com.valdavel.secretarea.utils.StringUtils;

public class GiftLinearLayout extends LinearLayout {
    @BindView(R.id.ll_gift)
    LinearLayout mRootGift;
    @BindView(R.id.iv_gift_icon)
    ImageView mGiftIcon;
    @BindView(R.id.tv_gift_name)
    TextView mGiftName;
    @BindView(R.id.tv_gift_price)
    TextView mGiftPrice;

    private GiftConfigBean.Gift gift;
    /**
     * A quarter of the screen width in pixels, fixed at construction; the icon is made this size
     * square.
     */
    private int itemSize;

    public GiftLinearLayout(Context context) {
        this(context, null);
    }

    public GiftLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.secretarea_item_gift_linear, this);
        // Binding must follow the inflate, since the bound ids live in the inflated layout.
        ButterKnife.bind(this);
        itemSize = ScreenUtil.getScreenWidth() / 4;
    }

    public void bindGift(final GiftConfigBean.Gift gift, int amountType) {
        if (gift == null) {
            return;
        }

        if (gift.isEmptyBean()) {
            ViewUtil.invisible(mRootGift);
            return;
        }

        this.gift = gift;

        LayoutParams params = (LayoutParams) mGiftIcon.getLayoutParams();
        params.width = params.height = itemSize;
        mGiftIcon.setLayoutParams(params);

        ViewUtil.show(mRootGift);
        // Selection is set on this view here, whereas setGiftSelected sets it on the inner root
        // view.
        setSelected(gift.isSelected());
        Glide.with(getContext()).load(gift.getIcon()).into(mGiftIcon);

        mGiftName.setText(StringUtils.defaultIfEmpty(gift.getName(), ""));
        // Whole prices drop the decimal, so 10.0 shows as 10 followed by the unit. amountType 1
        // labels the price in charm points; any other value labels it in diamonds.
        if (gift.getUnitPrice() % 1 == 0) {
            mGiftPrice.setText(StringUtils.emptyIfNull((int) gift.getUnitPrice() + (amountType == 1 ? "魅力值" : "钻石")));
        } else {
            mGiftPrice.setText(StringUtils.emptyIfNull(gift.getUnitPrice() + (amountType == 1 ? "魅力值" : "钻石")));
        }
    }

    public void setGiftSelected(boolean select) {
        if (mRootGift != null) {
            mRootGift.setSelected(select);
        }
    }
}
