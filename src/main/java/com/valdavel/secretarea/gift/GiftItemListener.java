package com.valdavel.secretarea.gift;

import com.valdavel.secretarea.bean.GiftConfigBean;

/**
 * 礼物窗口发送回调
 */
public interface GiftItemListener {
    /**
     * 好友礼物发送（GiftDialog 类型为 IntentKeys.defaultSelection）
     *
     * @param count        赠送数量
     * @param selectedGift 选中的礼物
     */
    void onGiftSelected(int count, GiftConfigBean.Gift selectedGift);

    /**
     * 普通礼物发送
     *
     * @param count        赠送数量
     * @param selectedGift 选中的礼物
     */
    void onGiftUnselected(int count, GiftConfigBean.Gift selectedGift);
}
