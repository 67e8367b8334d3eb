/*
 * Callback reporting submitted text content, or that the input was cleared.
 */
package com.valdavel.secretarea.mine.listener;

public interface InputListener {
    void onSubmit(String content);

    void onClear();
}
