/*
 * Builds and shows a bottom sheet for choosing and sending a gift. show() creates the CommonDialog
 * once. On every call it then sets the recharge link, title, diamond icon and balance, the gift
 * pager with its scroll indicator, and click handlers for close, count and send. Those handlers
 * are separate listener classes that read this object's package-private fields. An Rx2Bus
 * subscription writes EditGiftSizeEvent counts into the count field, and getSelectedGift finds the
 * gift the send handler uses.
 */
package com.valdavel.secretarea.gift;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.config.ConfigFacade;
import com.valdavel.framework.dialog.CommonDialog;
import com.valdavel.framework.disposable.DisposableManager;
import com.valdavel.framework.eventbus.Rx2Bus;
import com.valdavel.framework.image.ImageLoader2;
import com.valdavel.framework.util.CollectionUtils;
import com.valdavel.framework.util.ScreenUtil;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.framework.widget.ContentViewPager;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.bean.GiftConfigBean;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.event.EditGiftSizeEvent;
import com.valdavel.secretarea.recharge.RechargeDialog;
import com.valdavel.secretarea.utils.StringUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;

public class GiftDialog {
    /**
     * Package-private so the click listener classes in this package can read these fields.
     */
    Activity activity;
    GiftItemListener itemListener;
    /**
     * Compared with IntentKeys.defaultSelection to choose the title and which itemListener method
     * the send button calls.
     */
    int type;
    GiftConfigBean bean;
    CommonDialog dialog;
    /**
     * Optional recharge handler; when null, onRechargeClick is used instead.
     */
    private View.OnClickListener clickListener;

    public GiftDialog(Activity activity, GiftConfigBean bean, int type, GiftItemListener itemListener, View.OnClickListener listener) {
        this(activity, bean, type, itemListener);
        this.clickListener = listener;
    }

    public GiftDialog(Activity activity, GiftConfigBean bean, int type, GiftItemListener itemListener) {
        this.activity = activity;
        this.bean = bean;
        this.type = type;
        this.itemListener = itemListener;
    }

    public void show() {
        // Built only once; later show() calls reuse the same dialog and set its views and
        // listeners again.
        if (dialog == null) {
            dialog = new CommonDialog.Builder(activity)
                    .setLayoutId(R.layout.dialog_gift_list)
                    .setFromBottom(true)
                    .setWidthMatchParent()
                    .build();
        }

        TextView tv_recharge = (TextView) dialog.findView(R.id.tv_recharge);
        // The recharge link is hidden only when release_auth is present and true; when it is
        // absent or false, the link is shown.
        if (ConfigFacade.getValue("release_auth") != null) {
            boolean isAuth = (boolean) ConfigFacade.getValue("release_auth");
            if (isAuth) {
                ViewUtil.hide(tv_recharge);
            } else {
                ViewUtil.show(tv_recharge);
            }
        } else {
            ViewUtil.show(tv_recharge);
        }

        tv_recharge.setOnClickListener(clickListener == null ? this::onRechargeClick : clickListener);

        if (type == IntentKeys.defaultSelection) {
            dialog.setText(R.id.tv_gift_dialog_title, "你和主播成为好友只差一个礼物哦~");
        } else {
            dialog.setText(R.id.tv_gift_dialog_title, "请选择礼物");
        }

        // The icon is loaded only when a diamond icon URL is set; otherwise the layout's own image
        // stays.
        if (!StringUtils.isEmpty(bean.getDiamondIcon())) {
            ImageView diamond = (ImageView) dialog.findView(R.id.iv_gift_dialog_diamond);
            ImageLoader2.builder().withUrl(bean.getDiamondIcon()).withPlaceholder(R.mipmap.icon_diamond_logo).withTarget(diamond).withContext(activity).build().display();
        }

        dialog.setOnClickListener(R.id.iv_gift_dilaog_close, new GiftCloseClickListener(this));

        // Whole amounts print without decimals, so 30.0 shows as 30. Others go through
        // Double.toString into BigDecimal, so 12.5 shows as 12.5.
        if (bean.getDiamonAmount() % 1 == 0) {
            dialog.setText(R.id.tv_gift_diamond_size, "" + (int) bean.getDiamonAmount());
        } else {
            BigDecimal money = new BigDecimal(Double.toString(bean.getDiamonAmount()));
            dialog.setText(R.id.tv_gift_diamond_size, money + "");
        }

        ContentViewPager viewPager = (ContentViewPager) dialog.findView(R.id.vp_gift);
        viewPager.setAdapter(new GiftPagerAdapter(activity, bean));
        final View indicator = dialog.findView(R.id.view_new_goods_category_indicator);
        // Integer division at 8 gifts per page: 20 gifts gives 20 / 8 = 2 screen widths.
        int pageWidth = bean.getGiftConfigVos().size() / 8 * ScreenUtil.getScreenWidth();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                FrameLayout.LayoutParams indicatorLayoutParams = (FrameLayout.LayoutParams) indicator.getLayoutParams();
                // The indicator grows with scroll progress: 40dp times the pixels through the end
                // of the current page, divided by pageWidth. Example: with pageWidth of 2 screens,
                // position 0 and offset 0 give 40dp × 1/2 = 20dp.
                indicatorLayoutParams.width = (int) (ScreenUtil.dpToPx(40) * (((position + 1) * ScreenUtil.getScreenWidth() + positionOffsetPixels) * 1d / pageWidth));
                indicator.setLayoutParams(indicatorLayoutParams);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        LinearLayout gift_size = (LinearLayout) dialog.findView(R.id.ll_gift_size);
        gift_size.setOnClickListener(new GiftSizeClickListener(this));

        dialog.setOnClickListener(R.id.tv_gift_send, new GiftSendClickListener(this));

        // A new subscription is made on every show(). Its Disposable is filed under the activity,
        // and each EditGiftSizeEvent writes its size into the count field.
        Rx2Bus.getInstance().toObservable(EditGiftSizeEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSubscribe((Disposable) o);
                    }

                    public void onSubscribe(Disposable d) throws Exception {
                        if (activity != null) {
                            // The subscription is filed under the activity in DisposableManager;
                            // with a null activity it is not registered there.
                            DisposableManager.addDisposable(activity, d);
                        }
                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onEditGiftSize((EditGiftSizeEvent) o);
                    }

                    public void onEditGiftSize(EditGiftSizeEvent e) throws Exception {
                        TextView tv_gift_size = (TextView) dialog.findView(R.id.tv_gift_size);
                        tv_gift_size.setText("" + e.getGiftSize());
                    }
                });

        dialog.show();
    }

    private void onRechargeClick(View view) {
        // The gift dialog closes before the recharge dialog loads its packages; the activity must
        // be a BaseActivity for this cast to succeed.
        dialog.dismiss();
        new RechargeDialog((BaseActivity) activity).loadPackages();
    }

    /**
     * Returns the first gift flagged selected in the bean's list, or null for a null bean, an
     * empty list or no selection.
     */
    public static GiftConfigBean.Gift getSelectedGift(GiftConfigBean bean) {
        if (bean == null || CollectionUtils.isEmpty(bean.getGiftConfigVos())) {
            return null;
        }
        for (int i = 0; i < bean.getGiftConfigVos().size(); i++) {
            if (((GiftConfigBean.Gift) bean.getGiftConfigVos().get(i)).isSelected()) {
                return (GiftConfigBean.Gift) bean.getGiftConfigVos().get(i);
            }
        }
        return null;
    }

    public void dismiss() {
        // Does nothing if show() has not yet built the dialog or if the dialog is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
