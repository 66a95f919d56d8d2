/*
 * Connects an AboutActivity's top-left menu view to its top_left_menu_check method through a
 * debouncing click listener, and undoes that on unbind. The one-argument constructor uses the
 * window's decor view as the lookup root. The view is kept in a field so that unbind can detach
 * its listener.
 */
package com.bratevo.app.chargingwizard.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratevo.app.chargingwizard.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View view7f07019a;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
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
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f07019a.setOnClickListener(null);
    view7f07019a = null;
  }
}
