/*
 * Binds HomeFragment's fields to views found by id in the given root and sends clicks on the two
 * text buttons to onViewClick through debouncing listeners. unbind undoes this by clearing the
 * fields and removing both listeners, and it may run only once.
 */
package cybevia.com.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cybevia.com.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept here so unbind can remove the click listeners after the fragment's own fields have been
   * cleared.
   */
  private View viewTvReleaseDynamic;

  private View viewTvAddFriend;

  /**
   * findRequiredView and findRequiredViewAsType throw when an id is missing from the layout or the
   * view has another type, so the fragment never gets a null bound field.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_release_dynamic, "field 'm_tvReleaseDynamic' and method 'onViewClick'");
    target.m_tvReleaseDynamic = Utils.castView(view, R.id.tv_release_dynamic, "field 'm_tvReleaseDynamic'", TextView.class);
    viewTvReleaseDynamic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_friend, "field 'm_tvAddFriend' and method 'onViewClick'");
    target.m_tvAddFriend = Utils.castView(view, R.id.tv_add_friend, "field 'm_tvAddFriend'", TextView.class);
    viewTvAddFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.m_rlNotData = Utils.findRequiredViewAsType(source, R.id.rl_not_data, "field 'm_rlNotData'", RelativeLayout.class);
    target.m_imgPublicity = Utils.findRequiredViewAsType(source, R.id.img_publicity, "field 'm_imgPublicity'", ImageView.class);
    target.m_rvDynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'm_rvDynamic'", RecyclerView.class);
    target.m_swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'm_swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_tvReleaseDynamic = null;
    target.m_tvAddFriend = null;
    target.m_rlNotData = null;
    target.m_imgPublicity = null;
    target.m_rvDynamic = null;
    target.m_swipeRefreshLayout = null;

    viewTvReleaseDynamic.setOnClickListener(null);
    viewTvReleaseDynamic = null;
    viewTvAddFriend.setOnClickListener(null);
    viewTvAddFriend = null;
  }
}
