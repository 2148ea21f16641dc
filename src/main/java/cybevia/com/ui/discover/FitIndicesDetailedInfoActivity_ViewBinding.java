/*
 * Connects FitIndicesDetailedInfoActivity's eight view fields to their layout views by id. These
 * are avatar, name and constellation for a left and a right user, plus a number text and a list.
 * unbind sets every one back to null, so a destroyed activity no longer holds its views. No click
 * listeners are attached, so unbind has nothing else to release.
 */
package cybevia.com.ui.discover;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cybevia.com.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class FitIndicesDetailedInfoActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that is how a second unbind is detected.
   */
  private FitIndicesDetailedInfoActivity target;

  public FitIndicesDetailedInfoActivity_ViewBinding(FitIndicesDetailedInfoActivity target) {
    // Uses the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for each id. A view other than the decor view limits the lookup to
   * that subtree.
   */
  public FitIndicesDetailedInfoActivity_ViewBinding(FitIndicesDetailedInfoActivity target, View source) {
    this.target = target;

    // Throws if an id is missing from the layout or its view has another type.
    target.m_imgUseravatarLeft = Utils.findRequiredViewAsType(source, R.id.img_useravatar_left, "field 'm_imgUseravatarLeft'", CircleImageView.class);
    // The quoted field name is used only in the exception message when a view is missing or has
    // the wrong type.
    target.m_tvUsernameLeft = Utils.findRequiredViewAsType(source, R.id.tv_username_left, "field 'm_tvUsernameLeft'", TextView.class);
    target.m_tvConstellationLeft = Utils.findRequiredViewAsType(source, R.id.tv_constellation_left, "field 'm_tvConstellationLeft'", TextView.class);
    target.m_imgUseravatarRight = Utils.findRequiredViewAsType(source, R.id.img_useravatar_right, "field 'm_imgUseravatarRight'", CircleImageView.class);
    target.m_tvUsernameRight = Utils.findRequiredViewAsType(source, R.id.tv_username_right, "field 'm_tvUsernameRight'", TextView.class);
    target.m_tvConstellationRight = Utils.findRequiredViewAsType(source, R.id.tv_constellation_right, "field 'm_tvConstellationRight'", TextView.class);
    target.m_tvFitindicesNum = Utils.findRequiredViewAsType(source, R.id.tv_fitindices_num, "field 'm_tvFitindicesNum'", TextView.class);
    target.m_rvFitIndices = Utils.findRequiredViewAsType(source, R.id.rv_fit_indices, "field 'm_rvFitIndices'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FitIndicesDetailedInfoActivity target = this.target;
    // Unbinding is allowed only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field is touched, so the guard above catches every repeat call.
    this.target = null;

    target.m_imgUseravatarLeft = null;
    target.m_tvUsernameLeft = null;
    target.m_tvConstellationLeft = null;
    target.m_imgUseravatarRight = null;
    target.m_tvUsernameRight = null;
    target.m_tvConstellationRight = null;
    target.m_tvFitindicesNum = null;
    target.m_rvFitIndices = null;
  }
}
