/*
 * ButterKnife binding for DiscoverIndexLevel2MiniViewHolder. The constructor finds the chip inside
 * the source view and stores it on the holder, and the lookup throws if the id is missing or not a
 * Chip. unbind nulls the chip and the target reference.
 */
package com.health.aimanager.discover.vh;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.chip.Chip;
import com.health.aimanager.ibook.R;

public class DiscoverIndexLevel2MiniViewHolder_ViewBinding implements Unbinder {
  public DiscoverIndexLevel2MiniViewHolder target;

  @UiThread
  public DiscoverIndexLevel2MiniViewHolder_ViewBinding(DiscoverIndexLevel2MiniViewHolder target,
      View source) {
    this.target = target;

    target.chip = Utils.findRequiredViewAsType(source, R.id.chip, "field 'chip'", Chip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverIndexLevel2MiniViewHolder target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chip = null;
  }
}
