package cybevia.com.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cybevia.com.BroadcastReceiver.NetBroadcastReceiver;
import cybevia.com.R;

/**
 * Base of the tab pages. onCreateView: the page's layout under the top bar, ButterKnife,
 * initView(), initData(), EventBus (when isRegisterEventBus()); all of it before onViewCreated.
 */
public abstract class BaseFragment extends Fragment implements NetBroadcastReceiver.NetChangeListener {

    /**
     * The page in front, told of network changes by NetBroadcastReceiver.
     */
    public static NetBroadcastReceiver.NetChangeListener netEvent;

    protected Context mContext;
    protected View m_fragmentRootView;

    private TextView m_tvTopToolBarTitle;
    private TextView m_tvTopToolBarRight;
    private ProgressDialog m_pdDialogView;
    private Unbinder m_unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        m_fragmentRootView = inflater.inflate(R.layout.layout_base, container, false);
        inflater.inflate(getRootViewLayout(), m_fragmentRootView.findViewById(R.id.fl_base_content), true);
        View back = m_fragmentRootView.findViewById(R.id.tv_base_toptoolbar_back);
        back.setVisibility(topNavigationBarIconIsEnable() ? View.VISIBLE : View.GONE);
        back.setOnClickListener(v -> requireActivity().onBackPressed());
        m_tvTopToolBarTitle = m_fragmentRootView.findViewById(R.id.tv_base_toptoolbar_title);
        m_tvTopToolBarRight = m_fragmentRootView.findViewById(R.id.tv_base_toptoolbar_right);

        m_unbinder = ButterKnife.bind(this, m_fragmentRootView);
        initView(m_fragmentRootView);
        initData();
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
        return m_fragmentRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        netEvent = this;
    }

    @Override
    public void onDestroyView() {
        hideDialogView();
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        m_unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (netEvent == this) {
            netEvent = null;
        }
        super.onDestroy();
    }

    /**
     * The host, when it is a BaseActivity in front, already shows the toast; a page that is not resumed
     * (a screen is open over it) stays silent, since the screen in front speaks.
     */
    @Override
    public void onNetChange(boolean connectivity) {
        if (!connectivity && isResumed() && BaseActivity.netEvent != getActivity()) {
            showToast(getString(R.string.base_toast_net_unavailable));
        }
    }

    //================= hooks =================

    protected abstract int getRootViewLayout();

    /**
     * Runs once the layout is inflated and bound, with its root.
     */
    protected abstract void initView(View view);

    /**
     * Runs after initView, still before onViewCreated.
     */
    protected abstract void initData();

    protected boolean topNavigationBarIconIsEnable() {
        return true;
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Click target of the page's own views (ButterKnife @OnClick).
     */
    public void onViewClick(View view) {
    }

    //================= top bar =================

    public void setTopToolBarTitle(String title) {
        m_tvTopToolBarTitle.setText(title);
    }

    public void setTopToolBarRight(String text, View.OnClickListener listener) {
        m_tvTopToolBarRight.setText(text);
        m_tvTopToolBarRight.setVisibility(View.VISIBLE);
        m_tvTopToolBarRight.setOnClickListener(listener);
    }

    //================= dialog, toast, navigation =================

    public void showToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    public void showDialogView(String text) {
        if (m_pdDialogView == null) {
            m_pdDialogView = new ProgressDialog(mContext);
            m_pdDialogView.setCancelable(false);
        }
        m_pdDialogView.setMessage(text);
        if (!m_pdDialogView.isShowing()) {
            m_pdDialogView.show();
        }
    }

    public void hideDialogView() {
        if (m_pdDialogView != null && m_pdDialogView.isShowing()) {
            m_pdDialogView.dismiss();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Goes through the Fragment, so this page's onActivityResult gets the result.
     */
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }
}
