/*
 * Butter Knife binding for AudioListFragment. The constructor finds the refresh layout and the
 * recycler view inside the given view and assigns them to the fragment's fields, throwing if
 * either is missing or of the wrong type. unbind clears both fields and the target, and a second
 * call throws IllegalStateException.
 */
package com.bratevo.app.chargingwizard.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratevo.app.chargingwizard.R;
import com.lanvalio.library.recyclerview.XYRecyclerView;
import com.lanvalio.library.view.refresh.XYRefreshLayout;

public class AudioListFragment_ViewBinding implements Unbinder {
  private AudioListFragment target;

  public AudioListFragment_ViewBinding(AudioListFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", XYRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XYRecyclerView.class);
  }

  @Override
  public void unbind() {
    AudioListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
