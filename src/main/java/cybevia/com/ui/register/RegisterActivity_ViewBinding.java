/*
 * Connects RegisterActivity to its layout: it looks up each view by id, stores the typed views in
 * the activity's fields, and gives six views a click listener that forwards to onViewClick. The
 * clickable views are also kept here so that unbind can later detach their listeners and clear the
 * activity's fields.
 */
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Kept so unbind can remove the listener; the same holds for the other view fields below.
   */
  private View viewImgSelect;

  private View viewTvUserAgreement;

  private View viewTvUserPrivacyAgreement;

  private View viewTvGotoLogin;

  private View viewBtnNext;

  private View viewTvIageree;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Binds against the window's decor view, so every id is searched in the whole inflated content
    // of the activity.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView style lookups fail with an exception when the id is absent from the layout,
    // instead of leaving a field null.
    target.m_edUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'm_edUserName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_select, "field 'm_ivSelect' and method 'onViewClick'");
    target.m_ivSelect = Utils.castView(view, R.id.img_select, "field 'm_ivSelect'", ImageView.class);
    viewImgSelect = view;
    // The debouncing listener collapses rapid repeated taps, so a double tap on next does not
    // start two existence checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'm_tvUserAgreement' and method 'onViewClick'");
    target.m_tvUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'm_tvUserAgreement'", TextView.class);
    viewTvUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_privacy_agreement, "field 'm_tvUserPrivacyAgreement' and method 'onViewClick'");
    target.m_tvUserPrivacyAgreement = Utils.castView(view, R.id.tv_user_privacy_agreement, "field 'm_tvUserPrivacyAgreement'", TextView.class);
    viewTvUserPrivacyAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_login, "field 'm_tvGotoLogin' and method 'onViewClick'");
    target.m_tvGotoLogin = Utils.castView(view, R.id.tv_goto_login, "field 'm_tvGotoLogin'", TextView.class);
    viewTvGotoLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'm_btnNext' and method 'onViewClick'");
    target.m_btnNext = Utils.castView(view, R.id.btn_next, "field 'm_btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // The agreement label gets only a listener and no activity field, since onViewClick handles it
    // together with the radio image.
    viewTvIageree = view = Utils.findRequiredView(source, R.id.tv_iageree, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind call fails here because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared so they no longer hold the views once the bindings
    // are released.
    target.m_edUserName = null;
    target.m_ivSelect = null;
    target.m_tvUserAgreement = null;
    target.m_tvUserPrivacyAgreement = null;
    target.m_tvGotoLogin = null;
    target.m_btnNext = null;

    // Each listener is removed before its reference is dropped, so no click can reach the activity
    // after unbinding.
    viewImgSelect.setOnClickListener(null);
    viewImgSelect = null;
    viewTvUserAgreement.setOnClickListener(null);
    viewTvUserAgreement = null;
    viewTvUserPrivacyAgreement.setOnClickListener(null);
    viewTvUserPrivacyAgreement = null;
    viewTvGotoLogin.setOnClickListener(null);
    viewTvGotoLogin = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewTvIageree.setOnClickListener(null);
    viewTvIageree = null;
  }
}
