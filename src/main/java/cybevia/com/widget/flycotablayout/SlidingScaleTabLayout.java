/*
 * Builds one equal-width TextView tab for each title and keeps them in step with a ViewPager.
 * setViewPager registers as the pager's page listener and builds the tabs from the adapter's
 * titles. A tap goes through onTabClick, which moves the pager and then tells the listener. The
 * pager's onPageSelected restyles the tabs, so the styling follows the page whether a tap or a
 * swipe moved it.
 */
package cybevia.com.widget.flycotablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cybevia.com.widget.flycotablayout.listener.OnTabSelectListener;

/**
 * Tabs of equal width over a ViewPager. The selected tab is shown larger; a tap selects the tab
 * (moving the pager) and tells the listener, a page change moves the selection.
 */
public class SlidingScaleTabLayout extends LinearLayout implements ViewPager.OnPageChangeListener {

    private static final float TEXTSIZE_SELECT = 18f;     //  sp
    private static final float TEXTSIZE_UNSELECT = 14f;   //  sp
    private static final int TEXTCOLOR_SELECT = 0xFF333333;
    private static final int TEXTCOLOR_UNSELECT = 0xFF999999;

    private ViewPager m_viewPager;
    private OnTabSelectListener m_onTabSelectListener;

    public SlidingScaleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Follows the pager and makes one tab for each of its pages, titled by the adapter.
     */
    public void setViewPager(ViewPager viewPager) {
        m_viewPager = viewPager;
        // Removing the listener before adding it keeps a second call from registering this layout
        // twice.
        m_viewPager.removeOnPageChangeListener(this);
        m_viewPager.addOnPageChangeListener(this);

        PagerAdapter adapter = m_viewPager.getAdapter();
        // The pager needs its adapter set first. String.valueOf turns a null page title into the
        // text "null".
        String[] titles = new String[adapter.getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = String.valueOf(adapter.getPageTitle(i));
        }
        setTitle(titles);
    }

    /**
     * Rebuilds the tabs with these titles.
     */
    public void setTitle(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tvTab = new TextView(getContext());
            tvTab.setText(titles[i]);
            tvTab.setGravity(Gravity.CENTER);
            tvTab.setOnClickListener(v -> onTabClick(position));
            addView(tvTab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // This reads m_viewPager, so setViewPager must have run before any direct call to
        // setTitle.
        updateTabSelection(m_viewPager.getCurrentItem());
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        m_onTabSelectListener = listener;
    }

    private void onTabClick(int position) {
        // A tap on the tab already shown does not move the pager; it only reports onTabReselect.
        if (m_viewPager.getCurrentItem() != position) {
            // setCurrentItem makes the pager call onPageSelected, which restyles the tabs. The
            // listener hears of the change after that.
            m_viewPager.setCurrentItem(position);
            if (null != m_onTabSelectListener) {
                m_onTabSelectListener.onTabSelect(position);
            }
        } else if (null != m_onTabSelectListener) {
            m_onTabSelectListener.onTabReselect(position);
        }
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tvTab = (TextView) getChildAt(i);
            // A position that matches no tab leaves every tab in the unselected style.
            boolean isSelect = i == position;
            // setTextSize(float) takes sp, so the sizes scale with the user's font setting.
            tvTab.setTextSize(isSelect ? TEXTSIZE_SELECT : TEXTSIZE_UNSELECT);
            tvTab.setTextColor(isSelect ? TEXTCOLOR_SELECT : TEXTCOLOR_UNSELECT);
        }
    }

    @Override
    public void onPageSelected(int position) {
        updateTabSelection(position);
    }

    /**
     * Scroll offsets are ignored, so the styles switch only once a page is selected, not during a
     * swipe.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
