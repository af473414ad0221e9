/*
 * Extends the list adapter so every holder it creates gets its ButterKnife bindings.
 * onHolderCreated runs the base setup first, then binds the holder's annotated fields to views
 * inside itemView and stores the returned Unbinder on the holder.
 */
package com.health.aimanager.manager.mainmanager.mainline;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

public abstract class BindingAdapter<Data> extends BaseListAdapter<Data> {

  public BindingAdapter() {
  }

  public BindingAdapter(ItemListener<Data> onItemListener) {
    super(onItemListener);
  }

  public BindingAdapter(List<Data> list, ItemListener<Data> onItemListener) {
    super(list, onItemListener);
  }

  /**
   * The cast means every holder this adapter creates must extend BindingViewHolder, or a
   * ClassCastException is thrown here.
   */
  @Override public void onHolderCreated(ItemViewHolder holder, View itemView) {
    super.onHolderCreated(holder, itemView);
    ((BindingViewHolder) holder).unbinder = ButterKnife.bind(holder, itemView);
  }

  public static abstract class BindingViewHolder<Data> extends ItemViewHolder<Data> {

    public Unbinder unbinder;

    public BindingViewHolder(View itemView) {
      super(itemView);
    }
  }
}
