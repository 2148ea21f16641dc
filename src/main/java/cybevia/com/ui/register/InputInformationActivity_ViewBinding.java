/*
 * Connects InputInformationActivity's annotated fields and click method to its layout. The
 * constructor finds each view by id, checks its type, stores it in the activity's field, and gives
 * the four clickable views a debouncing listener that calls onViewClick. unbind reverses this by
 * nulling the activity's fields and detaching those listeners.
 */
package cybevia.com.ui.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import cybevia.com.R;

public class InputInformationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws IllegalStateException.
   */
  private InputInformationActivity target;

  /**
   * The clickable views are kept here so that unbind can still remove their listeners after the
   * activity's fields have been cleared.
   */
  private View viewBtnNext;

  private View viewCimgHead;

  private View viewRdBtnMale;

  private View viewRdBtnFemale;

  public InputInformationActivity_ViewBinding(InputInformationActivity target) {
    // Binds against the window's decor view, so the content layout must already be set; a missing
    // required view makes findRequiredView throw.
    this(target, target.getWindow().getDecorView());
  }

  public InputInformationActivity_ViewBinding(final InputInformationActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the view is
    // missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'm_btnNext' and method 'onViewClick'");
    target.m_btnNext = Utils.castView(view, R.id.btn_next, "field 'm_btnNext'", Button.class);
    viewBtnNext = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so clicks in quick succession are not
    // all passed to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // Views with no click binding are looked up and cast in one step.
    target.m_edSurName = Utils.findRequiredViewAsType(source, R.id.et_surname, "field 'm_edSurName'", EditText.class);
    target.m_edName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'm_edName'", EditText.class);
    target.m_edNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'm_edNickName'", EditText.class);
    target.m_edSetBirthday = Utils.findRequiredViewAsType(source, R.id.et_set_birthday, "field 'm_edSetBirthday'", EditText.class);
    target.m_edSpecialty = Utils.findRequiredViewAsType(source, R.id.et_specialty, "field 'm_edSpecialty'", EditText.class);
    target.m_tvSpecialtyInputLength = Utils.findRequiredViewAsType(source, R.id.tv_specialty_inputlength, "field 'm_tvSpecialtyInputLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cimg_head, "field 'm_cimgHead' and method 'onViewClick'");
    target.m_cimgHead = Utils.castView(view, R.id.cimg_head, "field 'm_cimgHead'", CircleImageView.class);
    viewCimgHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rd_btn_male, "field 'm_rbtnMale' and method 'onViewClick'");
    target.m_rbtnMale = Utils.castView(view, R.id.rd_btn_male, "field 'm_rbtnMale'", RadioButton.class);
    viewRdBtnMale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rd_btn_female, "field 'm_rbtnFemale' and method 'onViewClick'");
    target.m_rbtnFemale = Utils.castView(view, R.id.rd_btn_female, "field 'm_rbtnFemale'", RadioButton.class);
    viewRdBtnFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    InputInformationActivity target = this.target;
    // Prevents the bindings from being cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_btnNext = null;
    target.m_edSurName = null;
    target.m_edName = null;
    target.m_edNickName = null;
    target.m_edSetBirthday = null;
    target.m_edSpecialty = null;
    target.m_tvSpecialtyInputLength = null;
    target.m_cimgHead = null;
    target.m_rbtnMale = null;
    target.m_rbtnFemale = null;

    // Listeners are removed so the views no longer hold a reference to the activity through their
    // click callbacks.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewCimgHead.setOnClickListener(null);
    viewCimgHead = null;
    viewRdBtnMale.setOnClickListener(null);
    viewRdBtnMale = null;
    viewRdBtnFemale.setOnClickListener(null);
    viewRdBtnFemale = null;
  }
}
