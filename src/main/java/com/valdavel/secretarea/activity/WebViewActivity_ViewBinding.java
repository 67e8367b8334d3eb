/*
 * Binds the activity's WebView and title bar fields to views found under the given root, and
 * clears them again on unbind.
 */
package com.valdavel.secretarea.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.widget.CommonTitleLayout;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or its view has another type; the quoted
    // field name is used in that error.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.ctl_title, "field 'mTitle'", CommonTitleLayout.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // unbind works only once: target is nulled first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mTitle = null;
  }
}
