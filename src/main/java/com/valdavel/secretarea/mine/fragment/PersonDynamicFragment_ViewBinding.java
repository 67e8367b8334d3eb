/*
 * Binds the fragment's list: the constructor finds rv_root in the source view as a
 * SwipeRecyclerView and stores it in mRvDynamic, and unbind sets it back to null.
 */
package com.valdavel.secretarea.mine.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class PersonDynamicFragment_ViewBinding implements Unbinder {
  private PersonDynamicFragment target;

  public PersonDynamicFragment_ViewBinding(PersonDynamicFragment target, View source) {
    this.target = target;

    target.mRvDynamic = Utils.findRequiredViewAsType(source, R.id.rv_root, "field 'mRvDynamic'", SwipeRecyclerView.class);
  }

  @Override
  public void unbind() {
    PersonDynamicFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvDynamic = null;
  }
}
