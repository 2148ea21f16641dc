package com.example.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for AutoFlowLayout, written for this app from its callers (the user detail and edit
 * screens): lays its children out left to right in rows that wrap at its width.
 */
public class AutoFlowLayout extends ViewGroup {

    public AutoFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the children by the adapter's views, in order. */
    public void setAdapter(FlowAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) addView(adapter.getView(i));
    }

    /** Removes the child at index; false when there is none. */
    public boolean deleteView(int index) {
        if (index < 0 || index >= getChildCount()) return false;
        removeViewAt(index);
        return true;
    }

    /** Removes the children from start to end, both included; false when they are not all there. */
    public boolean deleteView(int start, int end) {
        if (start < 0 || end < start || end >= getChildCount()) return false;
        removeViews(start, end - start + 1);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int nMaxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int nWidth = 0, nHeight = 0, nRowWidth = 0, nRowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (nRowWidth > 0 && nRowWidth + child.getMeasuredWidth() > nMaxWidth) {
                nHeight += nRowHeight;
                nRowWidth = 0;
                nRowHeight = 0;
            }
            nRowWidth += child.getMeasuredWidth();
            nRowHeight = Math.max(nRowHeight, child.getMeasuredHeight());
            nWidth = Math.max(nWidth, nRowWidth);
        }
        nHeight += nRowHeight;
        setMeasuredDimension(resolveSize(nWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(nHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int nMaxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), nRowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > nMaxRight) {
                x = getPaddingLeft();
                y += nRowHeight;
                nRowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
            nRowHeight = Math.max(nRowHeight, child.getMeasuredHeight());
        }
    }
}
