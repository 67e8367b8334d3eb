/*
 * Callbacks for one essay entry: an item click with its view and list position, a like, or a
 * delete.
 */
package com.valdavel.secretarea.friend.essay;

import android.view.View;

import com.valdavel.secretarea.bean.EssayListBean;

/**
 * Essay 条目操作的回调接口
 */

public interface EssayActionListener {
    void onEssayItemClick(View v, EssayListBean.Essay essay, int position);

    void onEssayLike(EssayListBean.Essay essay);

    void onEssayDelete(EssayListBean.Essay essay);
}
