/*
 * Binds the one image view of GalleryListAdapter.IntimateViewHolder from a row view by id, and
 * clears it on unbind. The target field also marks whether unbinding has happened, so a second
 * unbind call throws.
 */
package com.valdavel.secretarea.gallery.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

public class GalleryListAdapter$IntimateViewHolder_ViewBinding implements Unbinder {

  private GalleryListAdapter.IntimateViewHolder target;

  public GalleryListAdapter$IntimateViewHolder_ViewBinding(
      GalleryListAdapter.IntimateViewHolder target, View source) {
    this.target = target;

    // Throws, with the quoted field name in its message, when srl_image is missing from source or
    // is not an ImageView.
    target.mSrlImage = Utils.findRequiredViewAsType(source, R.id.srl_image, "field 'mSrlImage'", ImageView.class);
  }

  public void unbind() {
    GalleryListAdapter.IntimateViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mSrlImage = null;
  }

}
