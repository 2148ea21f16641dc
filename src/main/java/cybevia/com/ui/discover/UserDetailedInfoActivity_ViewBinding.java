/*
 * Looks up each view field of UserDetailedInfoActivity by id in one constructor pass, and gives
 * four of them a shared click listener. unbind reverses all of it: fields go back to null,
 * listeners are removed and the kept views are dropped. The activity may use these fields only
 * between the end of the constructor and unbind.
 */
package cybevia.com.ui.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cybevia.com.R;
import cybevia.com.widget.CybeViaViewPager;
import cybevia.com.widget.flycotablayout.SlidingScaleTabLayout;

/**
 * Binds UserDetailedInfoActivity's views and sends clicks on the add-friend, chat, say-hi and
 * follow views to onViewClick. The click views are kept so unbind can remove their listeners.
 */
public class UserDetailedInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set first in the constructor and cleared in unbind; a null here marks a binding that is
   * already released.
   */
  private UserDetailedInfoActivity target;

  /**
   * Kept apart from the typed fields because unbind nulls those first and still needs these views
   * to remove their listeners.
   */
  private View btnAddFriendView;
  private View btnChatView;
  private View btnSayHiView;
  private View btnFocusOnView;

  public UserDetailedInfoActivity_ViewBinding(UserDetailedInfoActivity target) {
    // Uses the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners capture it. They call the activity directly
   * and never read this.target.
   */
  public UserDetailedInfoActivity_ViewBinding(final UserDetailedInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. It is found untyped first, then cast for the field and given
    // the listener.
    View view;
    // Throws if an id is missing from the layout or its view has another type.
    view = Utils.findRequiredView(source, R.id.btn_add_friend, "field 'm_BtnAddFriend' and method 'onViewClick'");
    // castView throws, naming the field, when the view under btn_add_friend is not a
    // RelativeLayout.
    target.m_BtnAddFriend = Utils.castView(view, R.id.btn_add_friend, "field 'm_BtnAddFriend'", RelativeLayout.class);
    btnAddFriendView = view;
    // Repeat clicks that arrive too quickly are dropped. All four views share onViewClick, which
    // tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The chat, say-hi and focus views repeat the same steps: find, cast into the field, keep the
    // view, attach the listener.
    view = Utils.findRequiredView(source, R.id.btn_chat, "field 'm_BtnChat' and method 'onViewClick'");
    target.m_BtnChat = Utils.castView(view, R.id.btn_chat, "field 'm_BtnChat'", RelativeLayout.class);
    btnChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_say_hi, "field 'm_BtnSayHi' and method 'onViewClick'");
    target.m_BtnSayHi = Utils.castView(view, R.id.btn_say_hi, "field 'm_BtnSayHi'", RelativeLayout.class);
    btnSayHiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Plain lookups with no listener, so unbind only sets them to null.
    target.m_imgDefault = Utils.findRequiredViewAsType(source, R.id.img_default, "field 'm_imgDefault'", ImageView.class);
    target.m_imgUserGender = Utils.findRequiredViewAsType(source, R.id.img_user_gender, "field 'm_imgUserGender'", ImageView.class);
    target.m_llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'm_llBtn'", LinearLayout.class);
    // rl_btn_add_friend is a separate view from btn_add_friend; only btn_add_friend receives
    // clicks.
    target.m_rlBtnAddFriend = Utils.findRequiredViewAsType(source, R.id.rl_btn_add_friend, "field 'm_rlBtnAddFriend'", RelativeLayout.class);
    target.m_rlBtnChat = Utils.findRequiredViewAsType(source, R.id.rl_btn_chat, "field 'm_rlBtnChat'", RelativeLayout.class);
    // The id is btn_focus_on while the field is m_rlBtnFocusOn; clicks reach onViewClick with the
    // id btn_focus_on.
    view = Utils.findRequiredView(source, R.id.btn_focus_on, "field 'm_rlBtnFocusOn' and method 'onViewClick'");
    target.m_rlBtnFocusOn = Utils.castView(view, R.id.btn_focus_on, "field 'm_rlBtnFocusOn'", RelativeLayout.class);
    btnFocusOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.m_rlBtnSayHi = Utils.findRequiredViewAsType(source, R.id.rl_btn_say_hi, "field 'm_rlBtnSayHi'", RelativeLayout.class);
    target.m_sctlTab = Utils.findRequiredViewAsType(source, R.id.sctl_tab, "field 'm_sctlTab'", SlidingScaleTabLayout.class);
    target.m_tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'm_tvFansNum'", TextView.class);
    target.m_tvFocusOn = Utils.findRequiredViewAsType(source, R.id.tv_focus_on, "field 'm_tvFocusOn'", TextView.class);
    target.m_tvPhotoIndex = Utils.findRequiredViewAsType(source, R.id.tv_photo_index, "field 'm_tvPhotoIndex'", TextView.class);
    target.m_tvSpecialty = Utils.findRequiredViewAsType(source, R.id.tv_specialty, "field 'm_tvSpecialty'", TextView.class);
    target.m_tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'm_tvUserName'", TextView.class);
    // The layout must hold a CybeViaViewPager at this id, or the type check throws.
    target.m_viewPageDetailed = Utils.findRequiredViewAsType(source, R.id.view_page_detailed, "field 'm_viewPageDetailed'", CybeViaViewPager.class);
    // This pager is checked only as a plain ViewPager, so any ViewPager subclass passes.
    target.m_vpPreviewPhoto = Utils.findRequiredViewAsType(source, R.id.vp_preview_photo, "field 'm_vpPreviewPhoto'", ViewPager.class);
  }

  @Override
  public void unbind() {
    UserDetailedInfoActivity target = this.target;
    // Single use: a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field is touched, so a repeat call fails at the guard and changes
    // nothing.
    this.target = null;

    target.m_BtnAddFriend = null;
    target.m_BtnChat = null;
    target.m_BtnSayHi = null;
    target.m_imgDefault = null;
    target.m_imgUserGender = null;
    target.m_llBtn = null;
    target.m_rlBtnAddFriend = null;
    target.m_rlBtnChat = null;
    target.m_rlBtnFocusOn = null;
    target.m_rlBtnSayHi = null;
    target.m_sctlTab = null;
    target.m_tvFansNum = null;
    target.m_tvFocusOn = null;
    target.m_tvPhotoIndex = null;
    target.m_tvSpecialty = null;
    target.m_tvUserName = null;
    target.m_viewPageDetailed = null;
    target.m_vpPreviewPhoto = null;

    // Listeners are removed through the kept views after the fields are nulled. The views can
    // outlive the binding, and a listener left on one would still call the activity.
    btnAddFriendView.setOnClickListener(null);
    btnAddFriendView = null;
    btnChatView.setOnClickListener(null);
    btnChatView = null;
    btnSayHiView.setOnClickListener(null);
    btnSayHiView = null;
    btnFocusOnView.setOnClickListener(null);
    btnFocusOnView = null;
  }
}
