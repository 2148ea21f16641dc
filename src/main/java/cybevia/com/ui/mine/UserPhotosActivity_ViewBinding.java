/*
 * Binds three views from the activity layout to fields on UserPhotosActivity and sends clicks on
 * the photo image to its onViewClick method. The one-argument constructor searches the window's
 * decor view, and the two-argument one searches any given root. Each lookup fails with an
 * exception naming the field if the id is missing or the view has the wrong type. unbind clears
 * the fields and the click listener, and may be called only once per binding.
 */
package cybevia.com.ui.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cybevia.com.R;
import cybevia.com.widget.CommonGridLayout.CommonGridLayout;

public class UserPhotosActivity_ViewBinding implements Unbinder {
  private UserPhotosActivity target;

  /**
   * Held so that unbind can detach the click listener from the same view it was attached to.
   */
  private View viewImgUserPhoto;

  public UserPhotosActivity_ViewBinding(UserPhotosActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserPhotosActivity_ViewBinding(final UserPhotosActivity target, View source) {
    this.target = target;

    target.m_photoContainer = Utils.findRequiredViewAsType(source, R.id.fl_user_photo_container, "field 'm_photoContainer'", FrameLayout.class);
    target.m_commonGridLayout = Utils.findRequiredViewAsType(source, R.id.grid_layout_create_story_photo, "field 'm_commonGridLayout'", CommonGridLayout.class);
    // Fetched as a plain View first because it serves two purposes: it fills a field and it
    // receives a click listener.
    viewImgUserPhoto = Utils.findRequiredView(source, R.id.img_user_photo, "field 'm_imgViewAddPhoto' and method 'onViewClick'");
    target.m_imgViewAddPhoto = Utils.castView(viewImgUserPhoto, R.id.img_user_photo, "field 'm_imgViewAddPhoto'", ImageView.class);
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so quick repeated taps call onViewClick once.
    viewImgUserPhoto.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    UserPhotosActivity target = this.target;
    // target is nulled below on the first call, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_photoContainer = null;
    target.m_commonGridLayout = null;
    target.m_imgViewAddPhoto = null;

    viewImgUserPhoto.setOnClickListener(null);
    viewImgUserPhoto = null;
  }
}
