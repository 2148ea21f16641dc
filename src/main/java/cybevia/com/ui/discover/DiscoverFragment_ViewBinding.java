/*
 * Binds a DiscoverFragment's view fields to views looked up in a source view by id, and routes
 * clicks on the refresh view to the fragment's onViewClick through a debouncing listener. The
 * constructor does all the lookups and wiring at once. unbind later nulls those fields and removes
 * the listener, and it may run only once per binding.
 */
package cybevia.com.ui.discover;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cybevia.com.R;
import cybevia.com.widget.CardSlidePanel.CardSlidePanel;

public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  private View viewTvRefresh;

  public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups stop binding with an exception if a view with this id is absent or has
    // another type.
    target.m_cspSlidePanel = Utils.findRequiredViewAsType(source, R.id.csp_slide_panel, "field 'm_cspSlidePanel'", CardSlidePanel.class);
    target.m_rlNotData = Utils.findRequiredViewAsType(source, R.id.rl_not_data, "field 'm_rlNotData'", RelativeLayout.class);
    target.m_rlCardData = Utils.findRequiredViewAsType(source, R.id.rl_card_data, "field 'm_rlCardData'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'm_tvRefresh' and method 'onViewClick'");
    target.m_tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'm_tvRefresh'", TextView.class);
    // The refresh view is kept here because unbind needs it to remove the listener after the
    // target's field has been cleared.
    viewTvRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DiscoverFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_cspSlidePanel = null;
    target.m_rlNotData = null;
    target.m_rlCardData = null;
    target.m_tvRefresh = null;

    // Clearing the listener drops the anonymous class's hold on the fragment.
    viewTvRefresh.setOnClickListener(null);
    viewTvRefresh = null;
  }
}
