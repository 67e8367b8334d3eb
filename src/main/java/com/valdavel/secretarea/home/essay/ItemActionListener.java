/*
 * Callbacks for an essay row's buttons. Each call receives the essay bound to the row that was
 * tapped.
 */
package com.valdavel.secretarea.home.essay;

import com.valdavel.secretarea.bean.EssayListBean;

/**
 * Essay 条目按钮的回调接口（MediaContentAdapter 使用）
 */

public interface ItemActionListener {
    void onEssayLike(EssayListBean.Essay essay);

    void onEssayComment(EssayListBean.Essay essay);

    void onEssayShare(EssayListBean.Essay essay);

    void onEssayDelete(EssayListBean.Essay essay);
}
