/*
 * Connects ForgotPasswordActivity to its layout. The constructor looks up each view by id, stores
 * it in the matching field, and gives both buttons a debouncing click listener that forwards to
 * onViewClick. unbind reverses this by clearing the fields and removing the listeners, and it may
 * run only once per binding.
 */
package cybevia.com.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cybevia.com.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder
{
    /**
     * Set to null by unbind; a null target marks the binding as already released.
     */
    private ForgotPasswordActivity target;

    /**
     * Kept here so unbind can remove the click listeners after the activity's button fields have
     * been nulled.
     */
    private View viewBtnSend;
    private View viewBtnNext;

    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target)
    {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set before this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source)
    {
        this.target = target;
        target.m_etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'm_etMobile'", EditText.class);
        target.m_etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_authcode, "field 'm_etAuthCode'", EditText.class);
        target.m_etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'm_etPassword'", EditText.class);
        target.m_etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'm_etConfirmPassword'", EditText.class);
        // One lookup serves both the m_btnSend field and the click listener; findRequiredView
        // fails if the id is absent, and its description names both uses.
        View viewBtnSend = Utils.findRequiredView(source, R.id.btn_send, "field 'm_btnSend' and method 'onViewClick'");
        target.m_btnSend = Utils.castView(viewBtnSend, R.id.btn_send, "field 'm_btnSend'", Button.class);
        this.viewBtnSend = viewBtnSend;
        viewBtnSend.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClick(clickedView);
            }
        });
        View viewBtnNext = Utils.findRequiredView(source, R.id.btn_next, "field 'm_btnNext' and method 'onViewClick'");
        target.m_btnNext = Utils.castView(viewBtnNext, R.id.btn_next, "field 'm_btnNext'", Button.class);
        this.viewBtnNext = viewBtnNext;
        viewBtnNext.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClick(clickedView);
            }
        });
    }

    @Override
    public void unbind()
    {
        ForgotPasswordActivity target = this.target;
        // A second unbind fails here instead of touching views and listeners that are already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.m_etMobile = null;
        target.m_etAuthCode = null;
        target.m_etPassword = null;
        target.m_etConfirmPassword = null;
        target.m_btnSend = null;
        target.m_btnNext = null;

        viewBtnSend.setOnClickListener(null);
        viewBtnSend = null;
        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
    }
}
