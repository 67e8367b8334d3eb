/*
 * Callback receiving a clicked essay together with its list position.
 */
package com.valdavel.secretarea.mine.listener;

import com.valdavel.secretarea.bean.EssayListBean;

public interface EssayClickListener {
    void onEssayClick(EssayListBean.Essay essay, int position);
}
