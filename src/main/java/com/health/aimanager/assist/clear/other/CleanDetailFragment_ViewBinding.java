/*
 * Connects a CleanDetailFragment to the views in its layout. The constructor looks up each
 * required view by id, stores it in the matching fragment field and attaches a click handler to
 * the back row; unbind later reverses all of it. A binding must be unbound exactly once, because a
 * second call throws. The target and the back view are kept as fields so that unbind can find what
 * the constructor set.
 */
package com.health.aimanager.assist.clear.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.health.aimanager.assist.raldemex.ShimmerLayout;
import com.health.aimanager.ibook.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CleanDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here marks the binding as already cleared.
     */
    public CleanDetailFragment target;
    public View backView;

    @UiThread
    public CleanDetailFragment_ViewBinding(final CleanDetailFragment target, View source) {
        this.target = target;

        // Each lookup uses a required-view helper, so an id missing from the layout or a view of
        // the wrong type fails here at bind time with a message naming the field, instead of
        // leaving the field null.
        target.mBackTv = Utils.findRequiredViewAsType(source, R.id.back_tv_2, "field 'mBackTv'", TextView.class);
        // The back row is found once as a plain View and then cast, so the same instance serves as
        // mBackRl and as the click source kept in backView.
        View view = Utils.findRequiredView(source, R.id.back_rl, "field 'mBackRl' and method 'onViewClicked'");
        target.mBackRl = Utils.castView(view, R.id.back_rl, "field 'mBackRl'", RelativeLayout.class);
        backView = view;
        // The debouncing listener collapses rapid repeated taps into a single onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is the final constructor parameter, so this listener holds a reference to
                // the fragment for as long as it stays attached to the view.
                target.onViewClicked(v);
            }
        });
        target.mTvScangarbageNumber = Utils.findRequiredViewAsType(source, R.id.tv_scangarbage_number, "field 'mTvScangarbageNumber'", TextView.class);
        target.mTvScangarbageSize = Utils.findRequiredViewAsType(source, R.id.tv_scangarbage_size, "field 'mTvScangarbageSize'", TextView.class);
        target.mTvScangarbageFinishSize = Utils.findRequiredViewAsType(source, R.id.tv_scangarbage_finish_size, "field 'mTvScangarbageFinishSize'", TextView.class);
        target.mRvWx = Utils.findRequiredViewAsType(source, R.id.rv_wx, "field 'mRvWx'", RecyclerView.class);
        target.mIvBigEmpty = Utils.findRequiredViewAsType(source, R.id.iv_big_empty, "field 'mIvBigEmpty'", ImageView.class);
        target.mTvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'mTvEmptyText'", TextView.class);
        target.mLayoutGarbageClean = Utils.findRequiredView(source, R.id.layout_garbage_clean, "field 'mLayoutGarbageClean'");
        target.mTvGarbageClean = Utils.findRequiredViewAsType(source, R.id.tv_garbage_clean, "field 'mTvGarbageClean'", TextView.class);
        target.mTvGarbageCleanSize = Utils.findRequiredViewAsType(source, R.id.tv_garbage_clean_size, "field 'mTvGarbageCleanSize'", TextView.class);
        target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.clean_detail_constraint, "field 'mConstraintLayout'", ConstraintLayout.class);
        target.mTvScanPath = Utils.findRequiredViewAsType(source, R.id.clean_detail_path, "field 'mTvScanPath'", TextView.class);
        target.mIvCircleScanProgress = Utils.findRequiredViewAsType(source, R.id.clean_detail_progress, "field 'mIvCircleScanProgress'", ImageView.class);
        target.mTopLayout = Utils.findRequiredView(source, R.id.clean_detail_top_layout, "field 'mTopLayout'");
        target.mShimmerView = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'mShimmerView'", ShimmerLayout.class);
        target.scan_time_text = Utils.findRequiredViewAsType(source, R.id.scan_time_text, "field 'scan_time_text'", TextView.class);
    }

    /**
     * Clears the target first so that a second call fails fast, then nulls each bound field so the
     * fragment drops its references to the layout's views.
     */
    @Override
    @CallSuper
    public void unbind() {
        CleanDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mBackTv = null;
        target.mBackRl = null;
        target.mTvScangarbageNumber = null;
        target.mTvScangarbageSize = null;
        target.mTvScangarbageFinishSize = null;
        target.mRvWx = null;
        target.mIvBigEmpty = null;
        target.mTvEmptyText = null;
        target.mLayoutGarbageClean = null;
        target.mTvGarbageClean = null;
        target.mTvGarbageCleanSize = null;
        target.mConstraintLayout = null;
        target.mTvScanPath = null;
        target.mIvCircleScanProgress = null;
        target.mTopLayout = null;
        target.mShimmerView = null;
        target.scan_time_text = null;
        // Removing the listener ends its hold on the fragment, which nulling the fields alone
        // would not do.
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
