package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/** Stand-in for PhotoView's tap listener, written for this app from its callers. */
public interface OnPhotoTapListener {
    /** x and y: where the photo was tapped, as fractions (0 to 1) of its shown width and height. */
    void onPhotoTap(ImageView view, float x, float y);
}
