/*
 * Looks up seven views of the picture selector's layout by id and stores them in the activity's
 * fields. unbind later clears those fields and drops the activity reference, and it may run only
 * once per binding.
 */
package io.rong.imkit.plugin.image;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.rong.imkit.R;

public class PictureSelectorActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private PictureSelectorActivity target;

  public PictureSelectorActivity_ViewBinding(PictureSelectorActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public PictureSelectorActivity_ViewBinding(PictureSelectorActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so the
    // layout needs all seven ids.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridlist, "field 'mGridView'", GridView.class);
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBtnBack'", ImageButton.class);
    target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.send, "field 'mBtnSend'", Button.class);
    target.mPicType = Utils.findRequiredViewAsType(source, R.id.pic_type, "field 'mPicType'", PictureSelectorActivity.PicTypeBtn.class);
    target.mPreviewBtn = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreviewBtn'", PictureSelectorActivity.PreviewBtn.class);
    target.mCatalogView = Utils.findRequiredView(source, R.id.catalog_window, "field 'mCatalogView'");
    target.mCatalogListView = Utils.findRequiredViewAsType(source, R.id.catalog_listview, "field 'mCatalogListView'", ListView.class);
  }

  @Override
  public void unbind() {
    PictureSelectorActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.mBtnBack = null;
    target.mBtnSend = null;
    target.mPicType = null;
    target.mPreviewBtn = null;
    target.mCatalogView = null;
    target.mCatalogListView = null;
  }
}
