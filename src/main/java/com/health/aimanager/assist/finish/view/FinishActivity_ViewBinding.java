/*
 * Binds the finish screen's title, ad text, shimmer container, top text and its hook, star and
 * smile image views into public fields of a FinishActivity, and clears those fields again on
 * unbind. The one-argument constructor uses the activity's window decor view as the search root
 * and passes it to the two-argument constructor, which does every lookup. A binding is meant to be
 * unbound once; a second unbind throws.
 */
package com.health.aimanager.assist.finish.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.health.aimanager.assist.widget.ShimmerView;
import com.health.aimanager.ibook.R;

import butterknife.internal.Utils;

/**
 * FinishActivity 的视图绑定
 */

public class FinishActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how a repeated unbind
   * is detected.
   */
  public FinishActivity target;

  @UiThread
  public FinishActivity_ViewBinding(FinishActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinishActivity_ViewBinding(FinishActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // field name is used only in that error message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title,
        "field 'mTvTitle'", TextView.class);
    target.mAdText = Utils.findRequiredViewAsType(source, R.id.finish_style2_ad_text,
        "field 'mAdText'", TextView.class);
    target.mShimmerView = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container,
        "field 'mShimmerView'", ShimmerView.class);
    target.mTopText = Utils.findRequiredViewAsType(source,
        R.id.finish_style2_top_text, "field 'mTopText'", TextView.class);
    target.tv_temp =  Utils.findRequiredViewAsType(source,
        R.id.tv_temp, "field 'tv_temp'", TextView.class);
    target.iv_hook_l =  Utils.findRequiredViewAsType(source,
        R.id.iv_hook_l, "field 'iv_hook_l'", ImageView.class);
    target.iv_star_l =  Utils.findRequiredViewAsType(source,
        R.id.iv_star_l, "field 'iv_star_l'", ImageView.class);
    target.iv_hook_r_t =  Utils.findRequiredViewAsType(source,
        R.id.iv_hook_r_t, "field 'iv_hook_r_t'", ImageView.class);
    target.iv_star_r_t =  Utils.findRequiredViewAsType(source,
        R.id.iv_star_r_t, "field 'iv_star_r_t'", ImageView.class);
    target.iv_hook_r_b =  Utils.findRequiredViewAsType(source,
        R.id.iv_hook_r_b, "field 'iv_hook_r_b'", ImageView.class);
    target.iv_star_r_b =  Utils.findRequiredViewAsType(source,
        R.id.iv_star_r_b, "field 'iv_star_r_b'", ImageView.class);
    target.iv_smile_face =  Utils.findRequiredViewAsType(source,
        R.id.iv_smile_face, "field 'iv_smile_face'", ImageView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    FinishActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so the guard above fires on any later call.
    this.target = null;

    target.mTvTitle = null;
    target.mAdText = null;
    target.mShimmerView = null;
    target.mTopText = null;
    target.tv_temp = null;
    target.iv_hook_l = null;
    target.iv_star_l = null;
    target.iv_hook_r_t = null;
    target.iv_star_r_t = null;
    target.iv_hook_r_b = null;
    target.iv_star_r_b = null;
    target.iv_smile_face = null;
  }
}
