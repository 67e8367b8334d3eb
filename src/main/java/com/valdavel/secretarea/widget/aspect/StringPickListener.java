/*
 * Receives the item confirmed in, or scrolled to on, the single-wheel dialog.
 */
package com.valdavel.secretarea.widget.aspect;

public interface StringPickListener {
    void onConfirmed(String data);
    void onScrolled(String data);
}
