/*
 * Connects MineFragment to its layout: it finds the name, nickname and avatar views and stores
 * them in the fragment's fields, then attaches click listeners that forward clicks on six views to
 * onViewClick. The listened views are kept in fields so unbind can detach their listeners and
 * clear the fragment's view references. The binding can be cleared only once.
 */
package cybevia.com.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import cybevia.com.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target is how a second unbind is detected.
   */
  private MineFragment target;

  /**
   * Kept only so unbind can remove the click listener that was set on this view.
   */
  private View viewCimgHead;

  private View viewPersonalInformation;

  private View viewPersonalPhotos;

  private View viewQrCode;

  private View viewSettings;

  private View viewExit;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout, and the quoted text names the field
    // in that error.
    target.m_tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'm_tvUserName'", TextView.class);
    target.m_tvUserNickName = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'm_tvUserNickName'", TextView.class);
    // The avatar is both a bound field and a click source, so one lookup serves both and is cast
    // to CircleImageView.
    view = Utils.findRequiredView(source, R.id.cimg_head, "field 'm_cimgHead' and method 'onViewClick'");
    target.m_cimgHead = Utils.castView(view, R.id.cimg_head, "field 'm_cimgHead'", CircleImageView.class);
    viewCimgHead = view;
    // The debouncing listener drops a click that arrives while an earlier click is still pending,
    // so a double tap runs onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_information, "method 'onViewClick'");
    viewPersonalInformation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_photos, "method 'onViewClick'");
    viewPersonalPhotos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qr_code, "method 'onViewClick'");
    viewQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_settings, "method 'onViewClick'");
    viewSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onViewClick'");
    viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are cleared so it no longer holds views after its layout is gone.
    target.m_tvUserName = null;
    target.m_tvUserNickName = null;
    target.m_cimgHead = null;

    viewCimgHead.setOnClickListener(null);
    viewCimgHead = null;
    viewPersonalInformation.setOnClickListener(null);
    viewPersonalInformation = null;
    viewPersonalPhotos.setOnClickListener(null);
    viewPersonalPhotos = null;
    viewQrCode.setOnClickListener(null);
    viewQrCode = null;
    viewSettings.setOnClickListener(null);
    viewSettings = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
  }
}
