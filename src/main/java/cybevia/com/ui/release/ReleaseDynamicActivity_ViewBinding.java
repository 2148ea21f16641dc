/*
 * Connects a ReleaseDynamicActivity to its layout. The constructor finds each required view under
 * a root view, stores it in the activity's fields, and attaches debounced click listeners that
 * forward to the activity's onViewClick. Four clickable views are also kept here so unbind can
 * remove their listeners. unbind must run once, after which the activity's bound fields are null;
 * a second call throws.
 */
package cybevia.com.ui.release;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cybevia.com.R;
import cybevia.com.widget.CommonGridLayout.CommonGridLayout;

public class ReleaseDynamicActivity_ViewBinding implements Unbinder {
    private ReleaseDynamicActivity target;

    private View viewImgDynamicPhoto;
    private View viewImgShowLocation;
    private View viewRlLocation;
    private View viewRlVisible;

    /**
     * Uses the activity window's decor view as the root, so it must be called after the content
     * view is set, or the required lookups fail.
     */
    public ReleaseDynamicActivity_ViewBinding(ReleaseDynamicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReleaseDynamicActivity_ViewBinding(final ReleaseDynamicActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException naming the field if the id is missing
        // or the view has the wrong type.
        target.m_edDynamicContent = Utils.findRequiredViewAsType(source, R.id.et_dynamic_content, "field 'm_edDynamicContent'", EditText.class);
        target.m_edDynamicTitle = Utils.findRequiredViewAsType(source, R.id.et_dynamic_title, "field 'm_edDynamicTitle'", EditText.class);
        target.m_tvContentInputLength = Utils.findRequiredViewAsType(source, R.id.tv_content_inputlength, "field 'm_tvContentInputLength'", TextView.class);
        target.m_tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'm_tvLocation'", TextView.class);
        target.m_tvVisible = Utils.findRequiredViewAsType(source, R.id.tv_visible, "field 'm_tvVisible'", TextView.class);
        target.m_photoContainer = Utils.findRequiredViewAsType(source, R.id.fl_dynamic_photo_container, "field 'm_photoContainer'", FrameLayout.class);
        target.m_commonGridLayout = Utils.findRequiredViewAsType(source, R.id.grid_layout_create_story_photo, "field 'm_commonGridLayout'", CommonGridLayout.class);
        // Found untyped first because the same view both fills a field and receives a click
        // listener; castView then checks its type.
        view = Utils.findRequiredView(source, R.id.img_dynamic_photo, "field 'm_imgViewAddPhoto' and method 'onViewClick'");
        target.m_imgViewAddPhoto = Utils.castView(view, R.id.img_dynamic_photo, "field 'm_imgViewAddPhoto'", ImageView.class);
        viewImgDynamicPhoto = view;
        // The debouncing listener drops further clicks that arrive before it is re-enabled, so
        // rapid taps call onViewClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_show_location, "field 'm_imgShowLocation' and method 'onViewClick'");
        target.m_imgShowLocation = Utils.castView(view, R.id.img_show_location, "field 'm_imgShowLocation'", ImageView.class);
        viewImgShowLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_location, "field 'm_rlLocation' and method 'onViewClick'");
        target.m_rlLocation = Utils.castView(view, R.id.rl_location, "field 'm_rlLocation'", RelativeLayout.class);
        viewRlLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // This view has no field in the activity, only a click handler, so unbind clears just its
        // listener.
        view = Utils.findRequiredView(source, R.id.rl_visible, "method 'onViewClick'");
        viewRlVisible = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ReleaseDynamicActivity target = this.target;
        // Nulling target first makes any second unbind fail here instead of touching stale views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.m_edDynamicContent = null;
        target.m_edDynamicTitle = null;
        target.m_tvContentInputLength = null;
        target.m_tvLocation = null;
        target.m_tvVisible = null;
        target.m_photoContainer = null;
        target.m_commonGridLayout = null;
        target.m_imgViewAddPhoto = null;
        target.m_imgShowLocation = null;
        target.m_rlLocation = null;

        // Removing the listeners drops the anonymous classes' references to the activity, so the
        // views no longer keep it reachable.
        viewImgDynamicPhoto.setOnClickListener(null);
        viewImgDynamicPhoto = null;
        viewImgShowLocation.setOnClickListener(null);
        viewImgShowLocation = null;
        viewRlLocation.setOnClickListener(null);
        viewRlLocation = null;
        viewRlVisible.setOnClickListener(null);
        viewRlVisible = null;
    }
}
