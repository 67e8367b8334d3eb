/*
 * Binding helper for GalleryListActivity. The constructor looks up the five views by id under the
 * given root and assigns them to the activity's fields, and unbind sets those fields back to null.
 */
package com.valdavel.secretarea.gallery.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.widget.CommonTitleLayout;

public class GalleryListActivity_ViewBinding implements Unbinder {
  private GalleryListActivity target;

  public GalleryListActivity_ViewBinding(GalleryListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when the id is absent or the view
    // has another type, so a layout mismatch shows up at bind time rather than later.
    target.mCtlTitle = Utils.findRequiredViewAsType(source, R.id.ctl_title, "field 'mCtlTitle'", CommonTitleLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srfl_refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRvGalleryList = Utils.findRequiredViewAsType(source, R.id.rv_gallery_list, "field 'mRvGalleryList'", RecyclerView.class);
    target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mLlEmptyView'", LinearLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    GalleryListActivity target = this.target;
    // A second call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCtlTitle = null;
    target.mRefreshLayout = null;
    target.mRvGalleryList = null;
    target.mLlEmptyView = null;
    target.mTvEmpty = null;
  }
}
