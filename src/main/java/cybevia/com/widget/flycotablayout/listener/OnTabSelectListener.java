package cybevia.com.widget.flycotablayout.listener;

public interface OnTabSelectListener {

    /** A tap selected another tab. */
    void onTabSelect(int position);

    /** A tap hit the tab that was already selected. */
    void onTabReselect(int position);
}
