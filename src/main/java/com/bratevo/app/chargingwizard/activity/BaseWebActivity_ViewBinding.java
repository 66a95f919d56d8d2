/*
 * Binds BaseWebActivity's webView field and routes top-left menu clicks to top_left_menu_check
 * through a debouncing listener; unbind reverses both. When only the activity is given, views are
 * looked up under the window's decor view. A missing or wrongly typed view makes the lookup throw.
 */
package com.bratevo.app.chargingwizard.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratevo.app.chargingwizard.R;

public class BaseWebActivity_ViewBinding implements Unbinder {
  private BaseWebActivity target;

  private View view7f07019a;

  public BaseWebActivity_ViewBinding(BaseWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseWebActivity_ViewBinding(final BaseWebActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.top_left_menu, "method 'top_left_menu_check'");
    view7f07019a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.top_left_menu_check(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local first so the activity's webView can still be cleared after this.target is
    // nulled; a second call then finds null and throws.
    BaseWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    view7f07019a.setOnClickListener(null);
    view7f07019a = null;
  }
}
