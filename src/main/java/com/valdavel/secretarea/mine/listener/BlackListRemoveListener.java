/*
 * Callback handing over one blacklist entry the user chose to remove.
 */
package com.valdavel.secretarea.mine.listener;

import com.valdavel.secretarea.bean.BlackListBean;

public interface BlackListRemoveListener {
    void onRemove(BlackListBean bean);
}
