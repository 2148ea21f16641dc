/*
 * ButterKnife binding for NewFriendsActivity: looks up the list and the refresh layout in the
 * activity's decor view, or in a given root view, and stores them in the activity's fields. unbind
 * clears the fields.
 */
package cybevia.com.ui.message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cybevia.com.R;

public class NewFriendsActivity_ViewBinding implements Unbinder {
    private NewFriendsActivity target;

    @UiThread
    public NewFriendsActivity_ViewBinding(NewFriendsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewFriendsActivity_ViewBinding(NewFriendsActivity target, View source) {
        this.target = target;

        // The lookup fails if the view is missing or has the wrong type, and the quoted field name
        // appears in that error.
        target.m_rvRequest = Utils.findRequiredViewAsType(source, R.id.rv_request, "field 'm_rvRequest'", RecyclerView.class);
        target.m_swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'm_swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewFriendsActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.m_rvRequest = null;
        target.m_swipeRefreshLayout = null;
    }
}
