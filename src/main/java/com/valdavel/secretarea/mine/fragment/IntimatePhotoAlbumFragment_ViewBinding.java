/*
 * Binds and unbinds IntimatePhotoAlbumFragment's single grid field, rv_root.
 */
package com.valdavel.secretarea.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

public class IntimatePhotoAlbumFragment_ViewBinding implements Unbinder {
  private IntimatePhotoAlbumFragment target;

  public IntimatePhotoAlbumFragment_ViewBinding(IntimatePhotoAlbumFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id.
    target.rv_root = Utils.findRequiredViewAsType(source, R.id.rv_root, "field 'rv_root'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IntimatePhotoAlbumFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_root = null;
  }
}
