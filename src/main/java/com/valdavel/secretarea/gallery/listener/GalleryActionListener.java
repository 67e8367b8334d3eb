/*
 * Callbacks for a media item being selected, deselected or deleted, each receiving the affected
 * bean.
 */
package com.valdavel.secretarea.gallery.listener;

import com.valdavel.secretarea.bean.GalleryMediabean;

public interface GalleryActionListener {

    void onItemSelect(GalleryMediabean bean);

    void onItemDeselect(GalleryMediabean bean);

    void onItemDelete(GalleryMediabean bean);
}
