/*
 * Binds MatchTestActivity's next button, question text and options list to views in its layout,
 * and routes button clicks to onViewClick. unbind detaches the click listener and clears the bound
 * fields, and it may run only once.
 */
package cybevia.com.ui.register;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cybevia.com.R;

public class MatchTestActivity_ViewBinding implements Unbinder {
    private MatchTestActivity target;

    private View viewBtnNext;

    public MatchTestActivity_ViewBinding(MatchTestActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public MatchTestActivity_ViewBinding(final MatchTestActivity target, View source) {
        this.target = target;

        View view;
        // The description names the field and the method for the error raised when the id is not
        // found.
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'm_btnNext' and method 'onViewClick'");
        target.m_btnNext = Utils.castView(view, R.id.btn_next, "field 'm_btnNext'", Button.class);
        viewBtnNext = view;
        // The debouncing listener drops taps arriving in quick succession, so one burst of taps
        // advances at most one question.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        target.m_tvMatchTestQuestion = Utils.findRequiredViewAsType(source, R.id.tv_match_test_question, "field 'm_tvMatchTestQuestion'", TextView.class);
        target.m_rvResponseOptions = Utils.findRequiredViewAsType(source, R.id.rv_response_options, "field 'm_rvResponseOptions'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MatchTestActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.m_btnNext = null;
        target.m_tvMatchTestQuestion = null;
        target.m_rvResponseOptions = null;

        // Removing the listener drops the view's reference to the activity held by the anonymous
        // listener.
        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
    }
}
