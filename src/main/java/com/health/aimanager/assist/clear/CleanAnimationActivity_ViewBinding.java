/*
 * Looks up six views of CleanAnimationActivity by resource id in the constructor and assigns them
 * to the activity's fields; unbind sets those fields back to null. findRequiredViewAsType throws
 * when an id is missing from source or the view has another type, so the layout must contain every
 * one of these ids. This binding sets no click listener.
 */
package com.health.aimanager.assist.clear;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.RelativeLayout;
import android.widget.TextView;
import com.health.aimanager.assist.raldemex.animation.CleaningAnimationView;
import com.health.aimanager.ibook.R;

/**
 * Binds CleanAnimationActivity's view fields (and click methods) by id, as ButterKnife.bind expects.
 */
public class CleanAnimationActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    private CleanAnimationActivity target;

    @UiThread
    public CleanAnimationActivity_ViewBinding(final CleanAnimationActivity target, View source) {
        this.target = target;
        target.mRlPopClean = Utils.findRequiredViewAsType(source, R.id.rl_pop_clean, "field 'mRlPopClean'", RelativeLayout.class);
        target.mTvPopGarbageTips = Utils.findRequiredViewAsType(source, R.id.tv_pop_garbage_tips, "field 'mTvPopGarbageTips'", TextView.class);
        target.mTvPopGarbageSize = Utils.findRequiredViewAsType(source, R.id.tv_pop_garbage_size, "field 'mTvPopGarbageSize'", TextView.class);
        target.mTvPopGarbageUnit = Utils.findRequiredViewAsType(source, R.id.tv_pop_garbage_unit, "field 'mTvPopGarbageUnit'", TextView.class);
        target.mTvPopGarbageTips1 = Utils.findRequiredViewAsType(source, R.id.tv_pop_garbage_tips1, "field 'mTvPopGarbageTips1'", TextView.class);
        target.mCleaningView = Utils.findRequiredViewAsType(source, R.id.cleaning_view, "field 'mCleaningView'", CleaningAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws IllegalStateException instead of quietly doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mRlPopClean = null;
        target.mTvPopGarbageTips = null;
        target.mTvPopGarbageSize = null;
        target.mTvPopGarbageUnit = null;
        target.mTvPopGarbageTips1 = null;
        target.mCleaningView = null;
        // Dropping the target releases the activity and marks this binding as cleared.
        target = null;
    }
}
