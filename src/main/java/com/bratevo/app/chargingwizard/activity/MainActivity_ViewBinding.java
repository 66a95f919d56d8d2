/*
 * Binds MainActivity's drawer, slide panel, tab layout and pager fields, and routes clicks on the
 * top-left menu and on cell_0 to cell_2 to the activity's handlers through debouncing listeners;
 * unbind reverses all of it. The activity-only constructor looks views up under the window's decor
 * view.
 */
package com.bratevo.app.chargingwizard.activity;

import android.view.View;
import android.widget.ScrollView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.tab.CommonTabLayout;
import com.bratevo.app.chargingwizard.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Each clicked view is kept in its own field so that unbind can detach its listener.
   */
  private View view7f07019a;

  private View view7f07006c;

  private View view7f07006d;

  private View view7f07006e;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its view is missing or not of the named type.
    target.drawerRoot = Utils.findRequiredViewAsType(source, R.id.drawer_root, "field 'drawerRoot'", DrawerLayout.class);
    target.svSlide = Utils.findRequiredViewAsType(source, R.id.sv_slide, "field 'svSlide'", ScrollView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_4, "field 'mTabLayout'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_2, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.top_left_menu, "method 'top_left_menu_check'");
    view7f07019a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.top_left_menu_check(clicked);
      }
    });
    // All three cells call left_menu_check, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.cell_0, "method 'left_menu_check'");
    view7f07006c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.left_menu_check(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cell_1, "method 'left_menu_check'");
    view7f07006d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.left_menu_check(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cell_2, "method 'left_menu_check'");
    view7f07006e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.left_menu_check(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the activity's fields be cleared after this.target is nulled; a second
    // call finds null and throws.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerRoot = null;
    target.svSlide = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // Listeners are detached from each held view so those views no longer call into the activity.
    view7f07019a.setOnClickListener(null);
    view7f07019a = null;
    view7f07006c.setOnClickListener(null);
    view7f07006c = null;
    view7f07006d.setOnClickListener(null);
    view7f07006d = null;
    view7f07006e.setOnClickListener(null);
    view7f07006e = null;
  }
}
