/*
 * Callback contract for a page being selected, given its position, or being reset.
 */
package com.valdavel.secretarea.widget;

public interface PageChangeListener {
    void onPageSelected(int position);

    void onPageReset();
}
