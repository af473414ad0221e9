/*
 * Links the two annotated fields of the membership activity to views in its layout, and clears
 * them again on unbind.
 */
package com.health.aimanager.member;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.health.aimanager.ibook.R;

import butterknife.internal.Utils;

public class VipMainAcitity_ViewBinding implements Unbinder {
    public VipMainAcitity target;

    @UiThread
    public VipMainAcitity_ViewBinding(VipMainAcitity target) {
        // Looks views up in the window's decor view, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VipMainAcitity_ViewBinding(VipMainAcitity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has the wrong type; the message names the field.
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipMainAcitity target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.toolbar = null;
    }
}
