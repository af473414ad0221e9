/*
 * An empty spacer row for a RecyclerView. createSpacerView makes a bare View with wrap-content
 * RecyclerView layout params, and the constructor wraps it in the holder. newHoriInstance and
 * newVertInstance differ only in the orientation constant they pass in.
 */
package com.health.aimanager.discover.vh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.discover.base.BaseViewHolder;

public class SpacerViewHolder extends BaseViewHolder {


    public SpacerViewHolder(ViewGroup parent, int orientation) {
        super(createSpacerView(parent, orientation));
    }

    public static View createSpacerView(ViewGroup parent, int orientation) {
        Context context = parent.getContext();
        View v = new View(context);
        ViewGroup.LayoutParams layoutParams;
        // Both axes wrap content, so the empty view takes no fixed size from these params.
        layoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(layoutParams);
        return v;
    }

    public static SpacerViewHolder newHoriInstance(ViewGroup parent) {
        return new SpacerViewHolder(parent, LinearLayoutManager.HORIZONTAL);
    }

    public static SpacerViewHolder newVertInstance(ViewGroup parent) {
        return new SpacerViewHolder(parent, LinearLayoutManager.VERTICAL);
    }

    /**
     * Left empty, so the spacer sets no click listener.
     */
    @Override
    public void bindClickListener(View itemView) {
    }

}
