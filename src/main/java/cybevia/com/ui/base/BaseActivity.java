/*
 * Gives every screen one frame: a top bar with back icon, title and right text, a content slot
 * filled with the screen's own layout, one reusable progress dialog, a toast and Intent shortcuts.
 * Subclasses steer the frame through the boolean hooks read in onCreate. A screen takes the static
 * network slot each time it resumes and keeps it until another screen resumes or it is destroyed.
 * It also stays in ActivityUtil's list from onCreate to onDestroy.
 */
package cybevia.com.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cybevia.com.BroadcastReceiver.NetBroadcastReceiver;
import cybevia.com.R;
import cybevia.com.until.ActivityUtil;

/**
 * Base of every screen. onCreate: mContext, onCreateViewBefore(), the screen's layout under the top
 * bar, ButterKnife, EventBus (when isRegisterEventBus()), ActivityUtil, then onCreateViewAfter().
 */
public abstract class BaseActivity extends AppCompatActivity implements NetBroadcastReceiver.NetChangeListener {

    /**
     * The screen in front, told of network changes by NetBroadcastReceiver.
     */
    public static NetBroadcastReceiver.NetChangeListener netEvent;

    /**
     * Set first in onCreate, so hooks and subclasses can use it as a Context from
     * onCreateViewBefore on.
     */
    protected Context mContext;
    protected TextView m_tvTopToolBarRight;
    /**
     * Tracks showDialogView and hideDialogView calls, not the real dialog state: it turns true
     * even when a finishing screen skips show().
     */
    protected boolean m_bIsDialogViewShowing;

    private TextView m_tvTopToolBarTitle;
    private ProgressDialog m_pdDialogView;
    private Unbinder m_unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The soft input mode is fixed once here. True asks for the keyboard when the screen
        // starts; false keeps it hidden.
        getWindow().setSoftInputMode(initIsOpenKeyboardEvent()
                ? WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE : WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        onCreateViewBefore();

        setContentView(R.layout.layout_base);
        // The subclass layout is attached into the content slot, so its views become children of
        // layout_base and the findViewById calls and ButterKnife below can reach them.
        getLayoutInflater().inflate(getContentViewLayoutId(), findViewById(R.id.fl_base_content), true);
        // GONE frees the bar's space. The back icon has its own hook, so a bar can show without
        // it.
        findViewById(R.id.rl_base_toptoolbar).setVisibility(topNavigationBarIsEnable() ? View.VISIBLE : View.GONE);
        View back = findViewById(R.id.tv_base_toptoolbar_back);
        back.setVisibility(topNavigationBarIconIsEnable() ? View.VISIBLE : View.GONE);
        back.setOnClickListener(v -> onClickBack());
        // The bar views are found only here, after onCreateViewBefore has run. Calling the top bar
        // setters from that hook would meet null fields.
        m_tvTopToolBarTitle = findViewById(R.id.tv_base_toptoolbar_title);
        m_tvTopToolBarRight = findViewById(R.id.tv_base_toptoolbar_right);

        // Binding must follow both inflations, since the screen's bound ids live in the inner
        // layout; the Unbinder is released in onDestroy.
        m_unbinder = ButterKnife.bind(this);
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
        ActivityUtil.getInstance().addActivity(this);
        onCreateViewAfter(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The last screen resumed wins. A paused screen keeps the slot until another one resumes,
        // so it can still be told of a change.
        netEvent = this;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed while the window still exists, which avoids a leaked window.
        hideDialogView();
        // The slot is cleared only if it still points here, so destroying a screen in the
        // background does not silence the one in front.
        if (netEvent == this) {
            netEvent = null;
        }
        ActivityUtil.getInstance().removeActivity(this);
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        m_unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onNetChange(boolean connectivity) {
        // Only a lost connection is announced; getting the connection back is silent.
        if (!connectivity) {
            showToast(getString(R.string.base_toast_net_unavailable));
        }
    }

    //================= hooks =================

    protected abstract int getContentViewLayoutId();

    /**
     * Whether the soft keyboard opens when the screen starts.
     */
    protected abstract boolean initIsOpenKeyboardEvent();

    protected boolean isFullScreen() {
        return false;
    }

    protected boolean topNavigationBarIsEnable() {
        return true;
    }

    protected boolean topNavigationBarIconIsEnable() {
        return true;
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Runs before the layout exists: read the Intent here.
     */
    protected void onCreateViewBefore() {
    }

    /**
     * Runs once the layout is shown and bound.
     */
    protected void onCreateViewAfter(Bundle savedInstanceState) {
    }

    /**
     * The top bar's back icon.
     */
    protected void onClickBack() {
        // The default back action closes just this screen; subclasses override it to confirm or
        // save first.
        finish();
    }

    //================= top bar =================

    public void setTopToolBarTitle(String title) {
        m_tvTopToolBarTitle.setText(title);
    }

    public void setTopToolBarRight(String text) {
        m_tvTopToolBarRight.setText(text);
        // Setting text also shows the view, so a subclass needs only this call. Nothing here hides
        // it again.
        m_tvTopToolBarRight.setVisibility(View.VISIBLE);
    }

    public void setTopToolBarRight(String text, View.OnClickListener listener) {
        setTopToolBarRight(text);
        m_tvTopToolBarRight.setOnClickListener(listener);
    }

    public void setTopToolBarRightTextColor(int colorResId) {
        // Expects a color resource id, not an ARGB value; ContextCompat resolves it to the actual
        // color.
        m_tvTopToolBarRight.setTextColor(ContextCompat.getColor(this, colorResId));
    }

    //================= dialog, toast, navigation =================

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * A second call while it shows changes its text.
     */
    public void showDialogView(String text) {
        // One dialog is created lazily and then reused, so repeated calls never stack dialogs.
        if (m_pdDialogView == null) {
            m_pdDialogView = new ProgressDialog(this);
            m_pdDialogView.setCancelable(false);
        }
        m_pdDialogView.setMessage(text);
        // Skipped on a finishing screen, whose window may already be going away. The flag below is
        // still set.
        if (!m_pdDialogView.isShowing() && !isFinishing()) {
            m_pdDialogView.show();
        }
        m_bIsDialogViewShowing = true;
    }

    public void hideDialogView() {
        if (m_pdDialogView != null && m_pdDialogView.isShowing()) {
            m_pdDialogView.dismiss();
        }
        m_bIsDialogViewShowing = false;
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the screen with no extras instead of failing.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * When finishSelf is true this screen closes after starting the next one.
     */
    public void startActivity(Class<?> cls, boolean finishSelf) {
        startActivity(new Intent(this, cls));
        // finish comes after startActivity, so the next screen is already requested when this one
        // closes.
        if (finishSelf) {
            finish();
        }
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result returns to this activity's onActivityResult with the same requestCode.
        startActivityForResult(intent, requestCode);
    }
}
