/*
 * Butter Knife binding for EditUserDetailedActivity that assigns 17 view fields by id under the
 * given root. The birthday field and the like-add text view also get click listeners that forward
 * to target.onViewClick. Those two views are kept in fields of their own, so unbind can remove the
 * listeners after it has set the activity's fields to null. A required view that is missing, or
 * has the wrong type, fails at bind time rather than later.
 */
package cybevia.com.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.library.AutoFlowLayout;

import cybevia.com.R;

public class EditUserDetailedActivity_ViewBinding implements Unbinder {
  private EditUserDetailedActivity target;

  /**
   * Kept so unbind can detach the birthday listener even after target.m_etBirthday is set to null.
   */
  private View birthdayClickView;

  private View likeAddClickView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public EditUserDetailedActivity_ViewBinding(EditUserDetailedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous click listeners can capture it.
   */
  public EditUserDetailedActivity_ViewBinding(final EditUserDetailedActivity target,
      View source) {
    this.target = target;

    View view;
    target.m_etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'm_etName'", EditText.class);
    target.m_etNickname = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'm_etNickname'", EditText.class);
    target.m_etSpecialty = Utils.findRequiredViewAsType(source, R.id.et_specialty, "field 'm_etSpecialty'", EditText.class);
    // The description names both the field and the click method, so a missing view produces an
    // error that mentions both uses.
    view = Utils.findRequiredView(source, R.id.et_birthday, "field 'm_etBirthday' and method 'onViewClick'");
    // castView checks that the view found is an EditText before assigning it.
    target.m_etBirthday = Utils.castView(view, R.id.et_birthday, "field 'm_etBirthday'", EditText.class);
    birthdayClickView = view;
    // The debouncing listener drops clicks that arrive while an earlier debounced click is still
    // being handled, so a double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.m_rdBtnMale = Utils.findRequiredViewAsType(source, R.id.rd_btn_male, "field 'm_rdBtnMale'", RadioButton.class);
    target.m_rdBtnFemale = Utils.findRequiredViewAsType(source, R.id.rd_btn_female, "field 'm_rdBtnFemale'", RadioButton.class);
    target.m_spinnerAffectiveState = Utils.findRequiredViewAsType(source, R.id.Spinner_affective_state, "field 'm_spinnerAffectiveState'", Spinner.class);
    target.m_etProfession = Utils.findRequiredViewAsType(source, R.id.et_profession, "field 'm_etProfession'", EditText.class);
    target.m_etIndustry = Utils.findRequiredViewAsType(source, R.id.et_industry, "field 'm_etIndustry'", EditText.class);
    target.m_etUniversity = Utils.findRequiredViewAsType(source, R.id.et_university, "field 'm_etUniversity'", EditText.class);
    target.m_etMiddleSchool = Utils.findRequiredViewAsType(source, R.id.et_middle_school, "field 'm_etMiddleSchool'", EditText.class);
    target.m_spinnerLocationProvince = Utils.findRequiredViewAsType(source, R.id.Spinner_location_province, "field 'm_spinnerLocationProvince'", Spinner.class);
    target.m_spinnerLocationCity = Utils.findRequiredViewAsType(source, R.id.Spinner_location_city, "field 'm_spinnerLocationCity'", Spinner.class);
    target.m_spinnerHometownProvince = Utils.findRequiredViewAsType(source, R.id.Spinner_hometown_province, "field 'm_spinnerHometownProvince'", Spinner.class);
    target.m_spinnerHometownCity = Utils.findRequiredViewAsType(source, R.id.Spinner_hometown_city, "field 'm_spinnerHometownCity'", Spinner.class);
    // Same pattern as the birthday view: find once, cast, keep a reference for unbind, and route
    // clicks to onViewClick.
    view = Utils.findRequiredView(source, R.id.tv_like_add, "field 'm_tvLikeAdd' and method 'onViewClick'");
    target.m_tvLikeAdd = Utils.castView(view, R.id.tv_like_add, "field 'm_tvLikeAdd'", TextView.class);
    likeAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.m_aflLikeContent = Utils.findRequiredViewAsType(source, R.id.afl_like_cotent, "field 'm_aflLikeContent'", AutoFlowLayout.class);
  }

  @Override
  public void unbind() {
    EditUserDetailedActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_etName = null;
    target.m_etNickname = null;
    target.m_etSpecialty = null;
    target.m_etBirthday = null;
    target.m_rdBtnMale = null;
    target.m_rdBtnFemale = null;
    target.m_spinnerAffectiveState = null;
    target.m_etProfession = null;
    target.m_etIndustry = null;
    target.m_etUniversity = null;
    target.m_etMiddleSchool = null;
    target.m_spinnerLocationProvince = null;
    target.m_spinnerLocationCity = null;
    target.m_spinnerHometownProvince = null;
    target.m_spinnerHometownCity = null;
    target.m_tvLikeAdd = null;
    target.m_aflLikeContent = null;

    // Listeners are removed through the binding's own references, which do not depend on the
    // activity fields already set to null.
    birthdayClickView.setOnClickListener(null);
    birthdayClickView = null;
    likeAddClickView.setOnClickListener(null);
    likeAddClickView = null;
  }
}
