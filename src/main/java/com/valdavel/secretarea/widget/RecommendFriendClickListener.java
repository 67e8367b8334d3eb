/*
 * Receives the RecommendFriendBean of a clicked item; RecommendFriendLayout registers one with its
 * adapter.
 */
package com.valdavel.secretarea.widget;

import com.valdavel.secretarea.bean.RecommendFriendBean;

public interface RecommendFriendClickListener {
    void onFriendClick(RecommendFriendBean bean);
}
