/*
 * Subscriber base for the app's requests. onStart may open a dialog, and onCompleted or onError
 * close it. onNext and onError reduce every outcome to one of two abstract callbacks: the error
 * callback gets a text and a flag for network trouble.
 */
package cybevia.com.base.baserx;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import java.io.IOException;

import rx.Subscriber;

import cybevia.com.R;
import cybevia.com.base.BaseRespose;

/**
 * Shows a loading dialog while the request runs (when asked and the context is an activity) and
 * hands the outcome to _onNext or _onError. A raw BaseRespose whose code is not 200 goes to
 * _onError with its message.
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {

    private Context mContext;
    private boolean m_bShowDialog;
    /**
     * Non-null only while this subscriber's own dialog exists; hideLoading sets it back to null.
     */
    private ProgressDialog m_pdLoading;

    public RxSubscriber(Context context, boolean showDialog) {
        mContext = context;
        m_bShowDialog = showDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A finishing activity may no longer be able to show a window, and a context that is not
        // an activity gets no dialog at all.
        if (m_bShowDialog && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            m_pdLoading = new ProgressDialog(mContext);
            m_pdLoading.setMessage(mContext.getString(R.string.base_dialog_loading));
            m_pdLoading.setCancelable(false);
            m_pdLoading.show();
        }
    }

    @Override
    public void onCompleted() {
        hideLoading();
    }

    @Override
    public void onNext(T t) {
        // Covers subscribers that take the raw envelope without handleResult. The dialog stays up
        // on this path and closes in onCompleted.
        if (t instanceof BaseRespose && !((BaseRespose) t).isStatus()) {
            _onError(((BaseRespose) t).message, false);
            return;
        }
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        hideLoading();
        // Server refusals carry their own message, and they are neither printed nor flagged as
        // network errors.
        if (e instanceof RxHelper.ServerException) {
            _onError(e.getMessage(), false);
            return;
        }
        e.printStackTrace();
        // Connection and timeout failures arrive as IOException, the only case flagged as a
        // network error; every other throwable gets the generic failure text.
        if (e instanceof IOException) {
            _onError(mContext.getString(R.string.base_rx_net_error), true);
        } else {
            _onError(mContext.getString(R.string.base_rx_request_fail), false);
        }
    }

    private void hideLoading() {
        if (m_pdLoading != null && m_pdLoading.isShowing()) {
            m_pdLoading.dismiss();
        }
        m_pdLoading = null;
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message, boolean isNetWorkError);
}
