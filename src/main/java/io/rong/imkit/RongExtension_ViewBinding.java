/*
 * Binds RongExtension's mTrPlugins field to the TableRow with id tr_plugins through Butterknife,
 * and clears that field again on unbind.
 */
package io.rong.imkit;

import android.view.View;
import android.widget.TableRow;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RongExtension_ViewBinding implements Unbinder {
  private RongExtension target;

  @UiThread
  public RongExtension_ViewBinding(RongExtension target) {
    // Searches the target itself for the row, so this form relies on RongExtension being a View.
    this(target, target);
  }

  @UiThread
  public RongExtension_ViewBinding(RongExtension target, View source) {
    this.target = target;

    target.mTrPlugins = Utils.findRequiredViewAsType(source, R.id.tr_plugins, "field 'mTrPlugins'", TableRow.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RongExtension target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTrPlugins = null;
  }
}
