/*
 * Binds MatchTestRemindActivity's next button, its only bound view, and routes its clicks to
 * onViewClick through a debouncing listener. unbind removes the listener and clears the field, and
 * a second call throws.
 */
package cybevia.com.ui.register;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cybevia.com.R;

public class MatchTestRemindActivity_ViewBinding implements Unbinder {
  private MatchTestRemindActivity target;

  private View viewBtnNext;

  public MatchTestRemindActivity_ViewBinding(MatchTestRemindActivity target) {
    // Searches from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public MatchTestRemindActivity_ViewBinding(final MatchTestRemindActivity target, View source) {
    this.target = target;

    View view;
    // This lookup is required. The description names the field and method in the error when the id
    // is absent.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'm_btnNext' and method 'onViewClick'");
    target.m_btnNext = Utils.castView(view, R.id.btn_next, "field 'm_btnNext'", Button.class);
    viewBtnNext = view;
    // Taps arriving in quick succession are dropped, which limits duplicate question requests from
    // one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MatchTestRemindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_btnNext = null;

    // Removing the listener releases the activity reference captured by the anonymous listener.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
