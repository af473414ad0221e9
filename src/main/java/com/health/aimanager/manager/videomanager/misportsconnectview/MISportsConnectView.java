/*
 * Each onDraw advances the spinner one step, draws it and asks for the next animation frame, so
 * the view animates itself without a timer. setConnected(true) ends the loop because onDraw
 * returns before requesting another frame. setConnected(false) restarts it through invalidate.
 */
package com.health.aimanager.manager.videomanager.misportsconnectview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import app.spinner.LoadingSpinnerView;
import app.spinner.Snapshot;

/**
 * Scan indicator of the short-video page: a rotating ring of sparks (LoadingSpinnerView) drawn
 * frame by frame while scanning; once setConnected(true) is called it stops animating.
 */
public class MISportsConnectView extends View {
    public LoadingSpinnerView spinner;
    public Snapshot sportsData = new Snapshot();
    public boolean connected;

    public MISportsConnectView(Context context) {
        this(context, null);
    }

    public MISportsConnectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The spinner is a plain object drawn onto this view's canvas, not added as a child view.
        spinner = new LoadingSpinnerView(context);
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
        invalidate();
    }

    public boolean isConnected() {
        return connected;
    }

    public void setSportsData(Snapshot data) {
        // Keeps a new Snapshot built from data, not the caller's object, then redraws.
        this.sportsData = new Snapshot(data);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (connected) {
            return;
        }
        spinner.advance();
        spinner.draw(canvas);
        postInvalidateOnAnimation();
    }
}
