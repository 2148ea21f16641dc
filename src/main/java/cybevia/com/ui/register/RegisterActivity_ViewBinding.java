package cybevia.com.ui.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cybevia.com.R;

/**
 * Binds the RegisterActivity views by id and sends every click to onViewClick. unbind undoes both.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View view7f0901b2;

  private View view7f0903f6;

  private View view7f0903fe;

  private View view7f0903a6;

  private View view7f090088;

  private View view7f0903aa;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor view is the root, so every id in the content layout can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The text names the field and method in that
    // error.
    target.m_edUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'm_edUserName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_select, "field 'm_ivSelect' and method 'onViewClick'");
    target.m_ivSelect = Utils.castView(view, R.id.img_select, "field 'm_ivSelect'", ImageView.class);
    view7f0901b2 = view;
    // Each listener ignores further clicks until the main thread posts a reset, so a double tap on
    // Next sends one check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'm_tvUserAgreement' and method 'onViewClick'");
    target.m_tvUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'm_tvUserAgreement'", TextView.class);
    view7f0903f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_privacy_agreement, "field 'm_tvUserPrivacyAgreement' and method 'onViewClick'");
    target.m_tvUserPrivacyAgreement = Utils.castView(view, R.id.tv_user_privacy_agreement, "field 'm_tvUserPrivacyAgreement'", TextView.class);
    view7f0903fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_login, "field 'm_tvGotoLogin' and method 'onViewClick'");
    target.m_tvGotoLogin = Utils.castView(view, R.id.tv_goto_login, "field 'm_tvGotoLogin'", TextView.class);
    view7f0903a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'm_btnNext' and method 'onViewClick'");
    target.m_btnNext = Utils.castView(view, R.id.btn_next, "field 'm_btnNext'", Button.class);
    view7f090088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // tv_iageree has no field and is bound only for clicks. The view is kept so unbind can clear
    // its listener.
    view7f0903aa = view = Utils.findRequiredView(source, R.id.tv_iageree, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Bindings can be cleared only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its view references.
    target.m_edUserName = null;
    target.m_ivSelect = null;
    target.m_tvUserAgreement = null;
    target.m_tvUserPrivacyAgreement = null;
    target.m_tvGotoLogin = null;
    target.m_btnNext = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners.
    view7f0901b2.setOnClickListener(null);
    view7f0901b2 = null;
    view7f0903f6.setOnClickListener(null);
    view7f0903f6 = null;
    view7f0903fe.setOnClickListener(null);
    view7f0903fe = null;
    view7f0903a6.setOnClickListener(null);
    view7f0903a6 = null;
    view7f090088.setOnClickListener(null);
    view7f090088 = null;
    view7f0903aa.setOnClickListener(null);
    view7f0903aa = null;
  }
}
