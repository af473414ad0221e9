/*
 * Sets the target's toolbar field when constructed and clears it in unbind. The target reference
 * is dropped at the same time, so a second unbind throws.
 */
package com.health.aimanager.manager.mytoolmanager;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.appcompat.widget.Toolbar;
import com.health.aimanager.ibook.R;

/**
 * Binds ClockActivity's view fields (and click methods) by id, as ButterKnife.bind expects.
 */
public class ClockActivity_ViewBinding implements Unbinder {
    private ClockActivity target;

    @UiThread
    public ClockActivity_ViewBinding(final ClockActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws at once if the id is absent or the view has another type,
        // naming the field in the message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.toolbar = null;
        target = null;
    }
}
