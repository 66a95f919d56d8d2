/*
 * Connects the AudioListCell fields to the row's child views by id, and clears them again on
 * unbind. The constructor fails through Utils.findRequiredViewAsType if a view is missing or has a
 * different type. After unbind the target is released, and a second unbind throws.
 */
package com.bratevo.app.chargingwizard.fragment.cell;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratevo.app.chargingwizard.R;

public class AudioListCell_ViewBinding implements Unbinder {
  private AudioListCell target;

  /**
   * Each lookup passes the field name so that a failure message names the field whose view could
   * not be resolved.
   */
  public AudioListCell_ViewBinding(AudioListCell target, View source) {
    this.target = target;

    target.showImageView = Utils.findRequiredViewAsType(source, R.id.show_image_view, "field 'showImageView'", ImageView.class);
    target.showTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'showTextView'", TextView.class);
    target.playImageView = Utils.findRequiredViewAsType(source, R.id.play_image_view, "field 'playImageView'", ImageView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
  }

  @Override
  public void unbind() {
    AudioListCell target = this.target;
    // The target is set to null on the first unbind, so this check turns a repeated unbind into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showImageView = null;
    target.showTextView = null;
    target.playImageView = null;
    target.button = null;
  }
}
