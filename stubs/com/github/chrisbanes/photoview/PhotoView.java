package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Stand-in for PhotoView, written for this app from its callers (UserDetailedInfoActivity): an
 * ImageView that reports a tap on its photo with the tap's position within the photo. No zoom.
 */
public class PhotoView extends ImageView {
    private OnPhotoTapListener m_listener;
    private final GestureDetector m_gestureDetector;

    public PhotoView(Context context) {
        super(context);
        m_gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return m_listener != null;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return reportTap(e.getX(), e.getY());
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        m_listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return m_gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private boolean reportTap(float x, float y) {
        Drawable drawable = getDrawable();
        if (m_listener == null || drawable == null) return false;
        // where the photo is drawn within the view
        RectF rect = new RectF(drawable.getBounds());
        getImageMatrix().mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        if (rect.isEmpty() || !rect.contains(x, y)) return false;
        m_listener.onPhotoTap(this, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
        return true;
    }
}
