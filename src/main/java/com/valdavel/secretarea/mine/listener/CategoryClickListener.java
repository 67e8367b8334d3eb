/*
 * Callback receiving the CategoryBean of a clicked category item.
 */
package com.valdavel.secretarea.mine.listener;

import com.valdavel.secretarea.bean.CategoryBean;

public interface CategoryClickListener {
    void onCategoryClick(CategoryBean bean);
}
