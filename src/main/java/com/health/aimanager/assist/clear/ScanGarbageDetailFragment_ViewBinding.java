/*
 * Assigns sixteen views of ScanGarbageDetailFragment by resource id and sends clicks on the
 * back_rl and layout_garbage_clean views to the fragment's onViewClicked. unbind nulls every field
 * and removes both listeners. Each lookup is required and throws on a missing id or a wrong view
 * type, so source must already contain all of these ids when the constructor runs. The two
 * listener views are kept in fields only so that unbind can detach them.
 */
package com.health.aimanager.assist.clear;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.health.aimanager.assist.raldemex.ShimmerLayout;
import com.health.aimanager.ibook.R;

/**
 * Binds ScanGarbageDetailFragment's view fields (and click methods) by id, as ButterKnife.bind expects.
 */
public class ScanGarbageDetailFragment_ViewBinding implements Unbinder {
    private ScanGarbageDetailFragment target;
    /**
     * Holds the back_rl view, the same view that is also bound to mBackRl, so unbind can remove
     * its listener.
     */
    private View view0;
    /**
     * Holds the layout_garbage_clean view, the same object as mLayoutGarbageClean.
     */
    private View view1;

    @UiThread
    public ScanGarbageDetailFragment_ViewBinding(final ScanGarbageDetailFragment target, View source) {
        this.target = target;
        target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.clean_detail_top_layout, "field 'mTopLayout'", View.class);
        target.mTvGarbageClean = Utils.findRequiredViewAsType(source, R.id.tv_garbage_clean, "field 'mTvGarbageClean'", TextView.class);
        target.mTvGarbageCleanSize = Utils.findRequiredViewAsType(source, R.id.tv_garbage_clean_size, "field 'mTvGarbageCleanSize'", TextView.class);
        target.mShimmerView = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'mShimmerView'", ShimmerLayout.class);
        target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.clean_detail_constraint, "field 'mConstraintLayout'", ConstraintLayout.class);
        target.mBackRl = Utils.findRequiredViewAsType(source, R.id.back_rl, "field 'mBackRl'", RelativeLayout.class);
        target.mIvCircleScanProgress = Utils.findRequiredViewAsType(source, R.id.clean_detail_progress, "field 'mIvCircleScanProgress'", ImageView.class);
        target.mTvScangarbageNumber = Utils.findRequiredViewAsType(source, R.id.tv_scangarbage_number, "field 'mTvScangarbageNumber'", TextView.class);
        target.mTvScangarbageSize = Utils.findRequiredViewAsType(source, R.id.tv_scangarbage_size, "field 'mTvScangarbageSize'", TextView.class);
        target.mRvWx = Utils.findRequiredViewAsType(source, R.id.rv_wx, "field 'mRvWx'", RecyclerView.class);
        target.mLayoutGarbageClean = Utils.findRequiredViewAsType(source, R.id.layout_garbage_clean, "field 'mLayoutGarbageClean'", View.class);
        target.mTvScanPath = Utils.findRequiredViewAsType(source, R.id.clean_detail_path, "field 'mTvScanPath'", TextView.class);
        target.mIvBigEmpty = Utils.findRequiredViewAsType(source, R.id.iv_big_empty, "field 'mIvBigEmpty'", ImageView.class);
        target.mTvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'mTvEmptyText'", TextView.class);
        target.mTvScangarbageFinishSize = Utils.findRequiredViewAsType(source, R.id.tv_scangarbage_finish_size, "field 'mTvScangarbageFinishSize'", TextView.class);
        target.mBackTv = Utils.findRequiredViewAsType(source, R.id.back_tv_2, "field 'mBackTv'", TextView.class);
        // Same id as mBackRl; the lookup returns that view again so the listener can be attached
        // to it.
        view0 = Utils.findRequiredView(source, R.id.back_rl, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a
        // quick double tap reaches onViewClicked only once.
        view0.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Both listeners call the same method, so the fragment tells the back row from the clean
        // layout by the id of the view it is passed.
        view1 = Utils.findRequiredView(source, R.id.layout_garbage_clean, "method 'onViewClicked'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Throws on a second unbind; by then target and both listener views are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mTopLayout = null;
        target.mTvGarbageClean = null;
        target.mTvGarbageCleanSize = null;
        target.mShimmerView = null;
        target.mConstraintLayout = null;
        target.mBackRl = null;
        target.mIvCircleScanProgress = null;
        target.mTvScangarbageNumber = null;
        target.mTvScangarbageSize = null;
        target.mRvWx = null;
        target.mLayoutGarbageClean = null;
        target.mTvScanPath = null;
        target.mIvBigEmpty = null;
        target.mTvEmptyText = null;
        target.mTvScangarbageFinishSize = null;
        target.mBackTv = null;
        // Removing the listeners drops the anonymous classes that hold target, so these views no
        // longer reference the fragment.
        view0.setOnClickListener(null);
        view0 = null;
        view1.setOnClickListener(null);
        view1 = null;
        // Marks the binding cleared for the check at the top of unbind.
        target = null;
    }
}
