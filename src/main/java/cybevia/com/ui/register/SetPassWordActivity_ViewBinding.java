/*
 * Links SetPassWordActivity to its layout: the constructor looks up each required view by id from
 * the source view, assigns it to the activity's field, and routes both button clicks through a
 * DebouncingOnClickListener into onViewClick. unbind reverses all of this by clearing the fields
 * and detaching the listeners. After the first call it refuses a second unbind.
 */
package cybevia.com.ui.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cybevia.com.R;

public class SetPassWordActivity_ViewBinding implements Unbinder {
  private SetPassWordActivity target;

  private View viewNext;

  private View viewSend;

  /**
   * The window's decor view is used as the root when looking up views.
   */
  public SetPassWordActivity_ViewBinding(SetPassWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPassWordActivity_ViewBinding(final SetPassWordActivity target, View source) {
    this.target = target;

    View view;
    target.m_tvSendPrompt = Utils.findRequiredViewAsType(source, R.id.tv_send_prompt, "field 'm_tvSendPrompt'", TextView.class);
    target.m_etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_authcode, "field 'm_etAuthCode'", EditText.class);
    target.m_etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'm_etPassword'", EditText.class);
    target.m_etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'm_etConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'm_btnSend' and method 'onViewClick'");
    target.m_btnSend = Utils.castView(view, R.id.btn_send, "field 'm_btnSend'", Button.class);
    // The button views are kept here so that unbind can remove their listeners after the activity
    // fields are cleared.
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'm_btnNext' and method 'onViewClick'");
    target.m_btnNext = Utils.castView(view, R.id.btn_next, "field 'm_btnNext'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetPassWordActivity target = this.target;
    // Clearing target first turns a repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_tvSendPrompt = null;
    target.m_etAuthCode = null;
    target.m_etPassword = null;
    target.m_etConfirmPassword = null;
    target.m_btnSend = null;
    target.m_btnNext = null;

    viewSend.setOnClickListener(null);
    viewSend = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
