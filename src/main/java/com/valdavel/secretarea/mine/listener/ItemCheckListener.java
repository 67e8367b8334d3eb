/*
 * Callback reporting an item's position and its new checked state.
 */
package com.valdavel.secretarea.mine.listener;

public interface ItemCheckListener {
    void onItemChecked(int position, boolean isChecked);
}
