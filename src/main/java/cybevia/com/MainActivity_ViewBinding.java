/*
 * Binds MainActivity's layout views to its fields and sends clicks on the five bottom-bar
 * containers to onViewClick, implementing Butterknife's Unbinder. The constructor looks up each
 * view by id under a source view and casts it to the field's type. For the clickable views it also
 * installs a debouncing listener and keeps the view here, so that unbind can remove the listener
 * later. unbind clears every field the constructor set and may run only once.
 */
package cybevia.com;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cybevia.com.widget.BanScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept only so unbind can detach the click listener; the same holds for the next four fields.
   */
  private View homeView;

  private View discoverView;

  private View releaseView;

  private View messageView;

  private View mineView;

  /**
   * Uses the window's decor view as the search root. The activity's content view must already be
   * set, otherwise the required-view lookups fail.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The description strings appear only in the error raised when an id is missing or its view
    // has the wrong type.
    target.m_mainContainerPager = Utils.findRequiredViewAsType(source, R.id.pager_main_container, "field 'm_mainContainerPager'", BanScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.rl_home, "field 'm_rlHome' and method 'onViewClick'");
    target.m_rlHome = Utils.castView(view, R.id.rl_home, "field 'm_rlHome'", RelativeLayout.class);
    homeView = view;
    // The debouncing listener drops clicks that come in rapid succession, then passes the view to
    // onViewClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.m_imgHome = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'm_imgHome'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_discover, "field 'm_rlDiscover' and method 'onViewClick'");
    target.m_rlDiscover = Utils.castView(view, R.id.rl_discover, "field 'm_rlDiscover'", RelativeLayout.class);
    discoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.m_imgDiscover = Utils.findRequiredViewAsType(source, R.id.img_discover, "field 'm_imgDiscover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_release, "field 'm_rlRelease' and method 'onViewClick'");
    target.m_rlRelease = Utils.castView(view, R.id.rl_release, "field 'm_rlRelease'", RelativeLayout.class);
    releaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.m_imgRelease = Utils.findRequiredViewAsType(source, R.id.img_release, "field 'm_imgRelease'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_message, "field 'm_rlMessage' and method 'onViewClick'");
    target.m_rlMessage = Utils.castView(view, R.id.rl_message, "field 'm_rlMessage'", RelativeLayout.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.m_imgMessage = Utils.findRequiredViewAsType(source, R.id.img_message, "field 'm_imgMessage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_mine, "field 'm_rlMine' and method 'onViewClick'");
    target.m_rlMine = Utils.castView(view, R.id.rl_mine, "field 'm_rlMine'", RelativeLayout.class);
    mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.m_imgMine = Utils.findRequiredViewAsType(source, R.id.img_mine, "field 'm_imgMine'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws instead of
    // clearing everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_mainContainerPager = null;
    target.m_rlHome = null;
    target.m_imgHome = null;
    target.m_rlDiscover = null;
    target.m_imgDiscover = null;
    target.m_rlRelease = null;
    target.m_imgRelease = null;
    target.m_rlMessage = null;
    target.m_imgMessage = null;
    target.m_rlMine = null;
    target.m_imgMine = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity after unbinding.
    homeView.setOnClickListener(null);
    homeView = null;
    discoverView.setOnClickListener(null);
    discoverView = null;
    releaseView.setOnClickListener(null);
    releaseView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    mineView.setOnClickListener(null);
    mineView = null;
  }
}
