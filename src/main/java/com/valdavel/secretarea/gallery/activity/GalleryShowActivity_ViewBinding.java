/*
 * Binds GalleryShowActivity's annotated fields to views inside the given source view, and wires
 * the back and delete buttons to the activity's onClick. Every lookup uses ButterKnife's
 * required-view helpers, which fail with the quoted field description when an id is missing or has
 * the wrong type. The activity layout must therefore contain every id listed here.
 */
package com.valdavel.secretarea.gallery.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valdavel.secretarea.R;

public class GalleryShowActivity_ViewBinding
  implements Unbinder
{
  private GalleryShowActivity activity;
  private View view;
  private View view2;

  public GalleryShowActivity_ViewBinding(final GalleryShowActivity target, View source)
  {
    this.activity = target;
    target.mRefreshLayout = ((SmartRefreshLayout)Utils.findRequiredViewAsType(source, R.id.srfl_refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class));
    target.mContentRecyclerView = ((RecyclerView)Utils.findRequiredViewAsType(source, R.id.rv_media, "field 'mContentRecyclerView'", RecyclerView.class));
    target.loadingview = Utils.findRequiredView(source, R.id.content_loadingView, "field 'loadingview'");
    target.mTvIndicator = ((TextView)Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'mTvIndicator'", TextView.class));
    // The delete button is looked up once and used for both the field and the click binding; view
    // keeps a reference to it.
    View deleteButton = Utils.findRequiredView(source, R.id.iv_media_delete, "field 'mIvMediaDelete' and method 'onClick'");
    target.mIvMediaDelete = ((ImageView)Utils.castView(deleteButton, R.id.iv_media_delete, "field 'mIvMediaDelete'", ImageView.class));
    view = deleteButton;
    // DebouncingOnClickListener calls doClick, which forwards to the activity's single onClick,
    // where the view id decides the action.
    deleteButton.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    target.mLlEmptyView = ((LinearLayout)Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mLlEmptyView'", LinearLayout.class));
    target.mTvEmpty = ((TextView)Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class));
    target.mLlAnimContainer = ((LinearLayout)Utils.findRequiredViewAsType(source, R.id.ll_anim_container, "field 'mLlAnimContainer'", LinearLayout.class));
    // The back button has no field; only its click is bound, and view2 keeps it.
    view2 = Utils.findRequiredView(source, R.id.iv_edit_back, "method 'onClick'");
    view2.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
  }

  public void unbind()
  {
 
  }
}
