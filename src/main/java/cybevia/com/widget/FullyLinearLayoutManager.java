package cybevia.com.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical LinearLayoutManager that measures all its rows, so that a list inside a scrolling
 * page is as tall as its rows and the page scrolls it as a whole.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    private int m_nMeasuredCount;

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int nHeight = getPaddingTop() + getPaddingBottom();
        int nUnspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        //  a RecyclerView of fixed size measures before it counts the adapter's new items
        m_nMeasuredCount = Math.min(state.getItemCount(), getItemCount());
        for (int i = 0; i < m_nMeasuredCount; i++) {
            View view = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            view.measure(ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width),
                    ViewGroup.getChildMeasureSpec(nUnspecified, lp.topMargin + lp.bottomMargin, lp.height));
            nHeight += view.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            recycler.recycleView(view);
        }

        setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), View.resolveSize(nHeight, heightSpec));
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (state.getItemCount() != m_nMeasuredCount) {
            postOnAnimation(this::requestLayout);   //  measures again with every row counted
        }
    }
}
