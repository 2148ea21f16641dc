/*
 * Places the children that are not GONE into a grid of square cells. onMeasure and onLayout each
 * derive the cell side from the width through getCellSize, so the measured sizes and the laid-out
 * positions agree.
 */
package cybevia.com.widget.CommonGridLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A photo grid: its visible children in rows of three square cells.
 */
public class CommonGridLayout extends ViewGroup {

    private static final int COLUMN_COUNT = 3;

    private final int m_nSpacing;

    public CommonGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_nSpacing = (int) (4 * getResources().getDisplayMetrics().density);
    }

    /**
     * The cell side is the width left after padding and the two gaps, divided by three and floored
     * at 0. With 300 px, no padding and a density of 2 (gap 8), it is (300 - 16) / 3 = 94.
     */
    private int getCellSize(int nWidth) {
        return Math.max(0, (nWidth - getPaddingLeft() - getPaddingRight() - m_nSpacing * (COLUMN_COUNT - 1)) / COLUMN_COUNT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int nWidth = MeasureSpec.getSize(widthMeasureSpec);
        int nCellSpec = MeasureSpec.makeMeasureSpec(getCellSize(nWidth), MeasureSpec.EXACTLY);

        int nCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(nCellSpec, nCellSpec);
                nCount++;
            }
        }

        // Rounds the row count up: 4 shown children give (4 + 2) / 3 = 2 rows, so the height is
        // two cells and one gap. With none shown, only the padding is left.
        int nRows = (nCount + COLUMN_COUNT - 1) / COLUMN_COUNT;
        int nHeight = getPaddingTop() + getPaddingBottom() + nRows * getCellSize(nWidth) + Math.max(0, nRows - 1) * m_nSpacing;
        setMeasuredDimension(nWidth, resolveSize(nHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int nCell = getCellSize(getWidth());
        int nIndex = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // nIndex counts only shown children, so a GONE child leaves no hole in the grid.
            int left = getPaddingLeft() + (nIndex % COLUMN_COUNT) * (nCell + m_nSpacing);
            int top = getPaddingTop() + (nIndex / COLUMN_COUNT) * (nCell + m_nSpacing);
            child.layout(left, top, left + nCell, top + nCell);
            nIndex++;
        }
    }
}
