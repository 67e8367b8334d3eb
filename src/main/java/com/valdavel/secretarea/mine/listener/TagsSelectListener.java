/*
 * Callback delivering the list of tag strings that were selected.
 */
package com.valdavel.secretarea.mine.listener;

import java.util.ArrayList;

public interface TagsSelectListener {
    void onTagsSelected(ArrayList<String> tags);
}
