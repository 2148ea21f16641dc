/*
 * Connects a LoginActivity to its layout: two text fields and three clickable views are found by
 * id under a root view and stored in the activity's fields. Each of the three clickable views
 * sends its clicks to the activity's single onViewClick handler. unbind reverses this. It nulls
 * the activity's fields, takes the click listeners off the stored views and drops this binding's
 * link to the activity, so it can be called only once.
 */
package cybevia.com.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cybevia.com.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here means the bindings were already released.
   */
  private LoginActivity target;

  /**
   * The three clickable views are kept here only so unbind can remove their listeners.
   */
  private View tvForgotPwdView;
  private View tvRegisterView;
  private View btnLoginView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // quoted field name appears in that error.
    target.m_edUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'm_edUserName'", EditText.class);
    target.m_etUserPwd = Utils.findRequiredViewAsType(source, R.id.et_user_pwd, "field 'm_etUserPwd'", EditText.class);
    // Each clickable view is looked up once and then used three times: cast into the field, stored
    // for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_forgot_pwd, "field 'm_tvForgotPwd' and method 'onViewClick'");
    target.m_tvForgotPwd = Utils.castView(view, R.id.tv_forgot_pwd, "field 'm_tvForgotPwd'", TextView.class);
    tvForgotPwdView = view;
    // The debouncing listener drops rapid repeat clicks. All three views share onViewClick, so the
    // handler must tell them apart by the clicked view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'm_tvRegister' and method 'onViewClick'");
    target.m_tvRegister = Utils.castView(view, R.id.tv_register, "field 'm_tvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'm_btnLogin' and method 'onViewClick'");
    target.m_btnLogin = Utils.castView(view, R.id.btn_login, "field 'm_btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call to unbind fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_edUserName = null;
    target.m_etUserPwd = null;
    target.m_tvForgotPwd = null;
    target.m_tvRegister = null;
    target.m_btnLogin = null;

    // Clearing the listeners removes the anonymous classes that still hold the activity.
    tvForgotPwdView.setOnClickListener(null);
    tvForgotPwdView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
