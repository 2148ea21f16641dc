/*
 * Makes a list row that slides its front child left over its back child, driven by ViewDragHelper.
 * Touches reach the helper through both onInterceptTouchEvent and onTouchEvent. DragCallback
 * clamps the front between closed and fully open and records the offset, and updateState turns
 * that offset into closed, moving or opened and tells the delegate. On release, or through
 * closeWithAnim, the helper settles the front while m_settleRunnable keeps it moving each frame.
 * onLayout reapplies the stored offset, so a relayout does not snap an open row shut.
 */
package cybevia.com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

/**
 * A row that a drag to the left opens, revealing the views behind it.
 * Its first child is the view behind (laid out at the right edge), its second the row's front.
 */
public class BGASwipeItemLayout extends FrameLayout {

    private static final int STATE_CLOSED = 0;
    private static final int STATE_MOVING = 1;
    private static final int STATE_OPENED = 2;

    public interface BGASwipeItemLayoutDelegate {

        void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout);

        void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout);

        void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout);
    }

    private final ViewDragHelper m_dragHelper;
    /**
     * 400 dp per second in pixels, compared with ViewDragHelper's pixel-per-second velocity: at
     * density 3 this is 1200. A faster release decides open or close by direction alone.
     */
    private final int m_nFlingVelocity;

    private View m_bottomView;
    private View m_topView;
    private BGASwipeItemLayoutDelegate m_delegate;
    private int m_nTopOffset;               //  0 closed, -(width of the view behind) opened
    private int m_nState = STATE_CLOSED;
    private boolean m_isDragged;            //  the current touch moves the row, so it is no click
    private boolean m_isCaptureAllowed;     //  not on the touch down: the row moves only past the touch slop

    //  moves a released view on, frame by frame, until it settles
    private final Runnable m_settleRunnable = new Runnable() {
        @Override
        public void run() {
            if (m_dragHelper.continueSettling(true)) {
                postOnAnimation(this);
            }
        }
    };

    public BGASwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_nFlingVelocity = (int) (400 * getResources().getDisplayMetrics().density);
        m_dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setDelegate(BGASwipeItemLayoutDelegate delegate) {
        m_delegate = delegate;
    }

    public void closeWithAnim() {
        // Slides the front back to the left padding from wherever it is. smoothSlideViewTo returns
        // false when the front is already there, so nothing is posted in that case.
        if (m_dragHelper.smoothSlideViewTo(m_topView, getPaddingLeft(), m_topView.getTop())) {
            postOnAnimation(m_settleRunnable);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        m_bottomView = getChildAt(0);
        m_topView = getChildAt(1);
        m_bottomView.setVisibility(INVISIBLE);  //  a closed row takes no touch behind its front
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The back view keeps its vertical placement but is pinned against the right padding,
        // under the strip that the front uncovers when it slides left.
        int nRight = right - left - getPaddingRight();
        m_bottomView.layout(nRight - m_bottomView.getMeasuredWidth(), m_bottomView.getTop(), nRight, m_bottomView.getBottom());
        // super.onLayout put the front at its closed place; the stored offset moves it back to
        // where the drag left it.
        m_topView.offsetLeftAndRight(m_nTopOffset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both touch paths set the flag and reset m_isDragged on each down, because a gesture can
        // start in either method, depending on whether a child took the down.
        m_isCaptureAllowed = ev.getActionMasked() != MotionEvent.ACTION_DOWN;
        if (!m_isCaptureAllowed) {
            m_isDragged = false;
        }
        return m_dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        m_isCaptureAllowed = event.getActionMasked() != MotionEvent.ACTION_DOWN;
        if (!m_isCaptureAllowed) {
            m_isDragged = false;
        }
        m_dragHelper.processTouchEvent(event);

        // Once the row is being dragged, FrameLayout's own handling gets a copy turned into
        // ACTION_CANCEL, so the press ends without firing a click.
        if (m_isDragged) {
            MotionEvent cancelEvent = MotionEvent.obtain(event);
            cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancelEvent);
            cancelEvent.recycle();
        } else {
            super.onTouchEvent(event);
        }
        // Returning true keeps the rest of the gesture coming here, even when the down landed on
        // no clickable child.
        return true;
    }

    /**
     * Offset 0 is closed, minus the back view's full width is opened, and anything between is
     * moving: with a back width of 240, offset -100 is moving. A repeated state returns early, so
     * each delegate call fires once per change.
     */
    private void updateState() {
        int nState = STATE_MOVING;
        if (0 == m_nTopOffset) {
            nState = STATE_CLOSED;
        } else if (-m_bottomView.getWidth() == m_nTopOffset) {
            nState = STATE_OPENED;
        }
        if (nState == m_nState) {
            return;
        }

        int nLastState = m_nState;
        m_nState = nState;
        m_bottomView.setVisibility(STATE_CLOSED == nState ? INVISIBLE : VISIBLE);
        if (null == m_delegate) {
            return;
        }
        if (STATE_OPENED == nState) {
            m_delegate.onBGASwipeItemLayoutOpened(this);
        } else if (STATE_CLOSED == nState) {
            m_delegate.onBGASwipeItemLayoutClosed(this);
        } else if (STATE_CLOSED == nLastState) {
            m_delegate.onBGASwipeItemLayoutStartOpen(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == m_topView && m_isCaptureAllowed;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            m_isDragged = true;
            // Stops a scrolling parent from taking the rest of the gesture once the row has been
            // captured.
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return m_bottomView.getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps left between paddingLeft minus the back width and paddingLeft: with padding 0
            // and width 240, a drag to -300 stays at -240 and one to 50 stays at 0.
            return Math.max(getPaddingLeft() - m_bottomView.getWidth(), Math.min(left, getPaddingLeft()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Measured from the padding, so it matches the 0 and minus-width values that
            // updateState compares against.
            m_nTopOffset = left - getPaddingLeft();
            updateState();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A fast fling left opens and a fast fling right closes; otherwise the row opens once
            // more than half the back view is uncovered. With width 240 and a slow release at
            // -130, -130 is below -120, so it opens.
            boolean isOpen = xvel < -m_nFlingVelocity
                    || (xvel <= m_nFlingVelocity && m_nTopOffset < -m_bottomView.getWidth() / 2);
            // settleCapturedViewAt only starts the slide; the posted runnable carries it on frame
            // by frame.
            m_dragHelper.settleCapturedViewAt(getPaddingLeft() - (isOpen ? m_bottomView.getWidth() : 0), releasedChild.getTop());
            postOnAnimation(m_settleRunnable);
        }
    }
}
