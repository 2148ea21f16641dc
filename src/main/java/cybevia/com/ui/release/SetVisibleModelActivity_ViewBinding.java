/*
 * Connects the activity's RecyclerView field to the view with id rv_select_visible, looked up in
 * the window's decor view unless another root is given. unbind clears the field and throws if it
 * is called a second time.
 */
package cybevia.com.ui.release;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cybevia.com.R;

public class SetVisibleModelActivity_ViewBinding implements Unbinder {
    private SetVisibleModelActivity target;

    public SetVisibleModelActivity_ViewBinding(SetVisibleModelActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SetVisibleModelActivity_ViewBinding(SetVisibleModelActivity target, View source) {
        this.target = target;

        target.m_rvSelectVisible = Utils.findRequiredViewAsType(source, R.id.rv_select_visible, "field 'm_rvSelectVisible'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SetVisibleModelActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.m_rvSelectVisible = null;
    }
}
