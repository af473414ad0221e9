package com.health.aimanager.manager.wxmanager.photoview;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Pinch-zoom image page of the photo preview dialogs: the served PhotoView, with access to its
 * attacher so a pager can reset the zoom when the page changes.
 */
public class ZoomImageView extends PhotoView {

    public ZoomImageView(Context context) {
        super(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoViewAttacher getAttacher() {
        // The cast holds only while PhotoView's implementation object is its PhotoViewAttacher;
        // otherwise this throws ClassCastException.
        return (PhotoViewAttacher) getIPhotoViewImplementation();
    }
}
