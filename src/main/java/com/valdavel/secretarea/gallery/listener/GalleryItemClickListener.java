/*
 * Click callback that passes the whole list shown and the tapped position within it.
 */
package com.valdavel.secretarea.gallery.listener;

import com.valdavel.secretarea.bean.GalleryMediabean;

import java.util.ArrayList;

public interface GalleryItemClickListener {

    void onItemClick(ArrayList<GalleryMediabean> list, int position);
}
