package cybevia.com.widget.CardSlidePanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A deck of cards: the adapter's cards stacked, the top one draggable. A drag past a quarter of
 * the width, or a fling, sends the top card off to that side; the next card then comes up.
 */
public class CardSlidePanel extends ViewGroup {

    public static final int VANISH_TYPE_LEFT = 0;
    public static final int VANISH_TYPE_RIGHT = 1;

    private static final int VIEW_COUNT = 3;            //  card views stacked
    private static final float SCALE_STEP = 0.06f;      //  each card lower in the deck is this much smaller

    public interface CardSwitchListener {

        /** The card at index (in the adapter's list) is now on top. */
        void onShow(int index);

        /** The card at index has left to one side: VANISH_TYPE_LEFT or VANISH_TYPE_RIGHT. */
        void onCardVanish(int index, int type);
    }

    private final List<View> m_lsCardViews = new ArrayList<>();     //  from the top card down
    private final ViewDragHelper m_dragHelper;
    private final int m_nYOffsetStep;
    private final int m_nFlingVelocity;

    private CardAdapter m_cardAdapter;
    private CardSwitchListener m_cardSwitchListener;
    private int m_nShowingIndex;            //  adapter index of the top card
    private int m_nVanishType = -1;         //  side the top card is leaving to, -1 when it is not
    private int m_nDownX;
    private int m_nDownY;

    //  moves a released view on, frame by frame, until it settles
    private final Runnable m_settleRunnable = new Runnable() {
        @Override
        public void run() {
            if (m_dragHelper.continueSettling(true)) {
                postOnAnimation(this);
            }
        }
    };

    public CardSlidePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        m_nYOffsetStep = (int) (12 * density);
        m_nFlingVelocity = (int) (1000 * density);
        m_dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setCardSwitchListener(CardSwitchListener cardSwitchListener) {
        m_cardSwitchListener = cardSwitchListener;
    }

    public void setAdapter(CardAdapter cardAdapter) {
        m_cardAdapter = cardAdapter;
        m_cardAdapter.setCardSlidePanel(this);

        removeAllViews();
        m_lsCardViews.clear();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < VIEW_COUNT; i++) {
            View view = inflater.inflate(m_cardAdapter.getLayoutId(), this, false);
            m_lsCardViews.add(view);
            addView(view, 0);   //  the top card is drawn last
        }
        onDataSetChanged();
    }

    /**
     * Starts again at the first card of the adapter's list.
     */
    void onDataSetChanged() {
        m_nVanishType = -1;
        m_dragHelper.abort();
        m_nShowingIndex = 0;
        for (int i = 0; i < VIEW_COUNT; i++) {
            placeCard(i);
            bindCard(i);
        }
        requestLayout();

        if (null != m_cardSwitchListener && m_cardAdapter.getCount() > 0) {
            m_cardSwitchListener.onShow(0);
        }
    }

    private void placeCard(int depth) {
        View view = m_lsCardViews.get(depth);
        view.setScaleX(1 - SCALE_STEP * depth);
        view.setScaleY(1 - SCALE_STEP * depth);
        view.setTranslationY(m_nYOffsetStep * depth);
    }

    private void bindCard(int depth) {
        View view = m_lsCardViews.get(depth);
        int index = m_nShowingIndex + depth;
        if (index < m_cardAdapter.getCount()) {
            m_cardAdapter.bindView(view, index);
            view.setVisibility(VISIBLE);
        } else {
            view.setVisibility(INVISIBLE);
        }
    }

    /**
     * The top card has settled off the panel: it goes to the bottom of the deck with the card after
     * the last one shown.
     */
    private void onCardVanished() {
        int nVanishType = m_nVanishType;
        if (nVanishType < 0) {
            return;
        }
        m_nVanishType = -1;

        View view = m_lsCardViews.remove(0);
        m_lsCardViews.add(view);
        removeView(view);
        addView(view, 0);

        int nVanishIndex = m_nShowingIndex++;
        for (int i = 0; i < VIEW_COUNT; i++) {
            placeCard(i);
        }
        bindCard(VIEW_COUNT - 1);

        if (null != m_cardSwitchListener) {
            m_cardSwitchListener.onCardVanish(nVanishIndex, nVanishType);
            if (m_nShowingIndex < m_cardAdapter.getCount()) {
                m_cardSwitchListener.onShow(m_nShowingIndex);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int nWidth = MeasureSpec.getSize(widthMeasureSpec);
        int nHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(nWidth, nHeight);

        //  the cards lower in the deck show below the top one
        int nCardWidth = Math.max(0, nWidth - getPaddingLeft() - getPaddingRight());
        int nCardHeight = Math.max(0, nHeight - getPaddingTop() - getPaddingBottom() - m_nYOffsetStep * (VIEW_COUNT - 1));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(nCardWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(nCardHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == m_dragHelper.getCapturedView()) {
                continue;   //  keeps the card where the finger or the settling put it
            }
            child.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            child.setPivotX(child.getMeasuredWidth() / 2f);
            child.setPivotY(child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            m_nDownX = (int) ev.getX();
            m_nDownY = (int) ev.getY();
        }
        return m_dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        m_dragHelper.processTouchEvent(event);
        return true;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == m_lsCardViews.get(0) && child.getVisibility() == VISIBLE && m_nVanishType < 0
                    && m_cardAdapter.obtainDraggableArea(child).contains(m_nDownX, m_nDownY);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getHeight();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return left;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return top;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int dx = releasedChild.getLeft() - getPaddingLeft();
            int direction = 0;
            if (Math.abs(xvel) > m_nFlingVelocity) {
                direction = (int) Math.signum(xvel);
            } else if (Math.abs(dx) > getWidth() / 4) {
                direction = Integer.signum(dx);
            }

            if (0 == direction) {
                m_dragHelper.settleCapturedViewAt(getPaddingLeft(), getPaddingTop());
            } else {
                m_nVanishType = direction < 0 ? VANISH_TYPE_LEFT : VANISH_TYPE_RIGHT;
                m_dragHelper.settleCapturedViewAt(direction < 0 ? -releasedChild.getWidth() : getWidth(), releasedChild.getTop());
            }
            postOnAnimation(m_settleRunnable);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (ViewDragHelper.STATE_IDLE == state) {
                onCardVanished();
            }
        }
    }
}
