/*
 * Callback that receives the level constant of the filter row selected when the popup's confirm
 * button is pressed.
 */
package com.valdavel.secretarea.financial.popwindow;

public interface OnFilterSelectedListener {
    void onFilterSelected(int type);
}
