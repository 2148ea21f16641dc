package cybevia.com.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the user detail tabs, driven by a SlidingScaleTabLayout.
 */
public class CybeViaViewPager extends ViewPager {

    public CybeViaViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
