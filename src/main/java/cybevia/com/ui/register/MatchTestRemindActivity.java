/*
 * Shows the match-test reminder. When the next button is tapped, it fetches the question list from
 * the server and opens MatchTestActivity with it. The mobile number or email comes from the
 * launching intent and is passed on unchanged. The request result reaches the main thread and is
 * forwarded as a Message to m_handler, which either stores the questions and opens the question
 * screen or shows a toast. The screen closes when a successful registration event arrives.
 */
package cybevia.com.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.schedulers.Schedulers;

import cybevia.com.R;
import cybevia.com.api.ApiManager;
import cybevia.com.api.UrlConstant;
import cybevia.com.base.baserx.AndroidScheduler;
import cybevia.com.base.baserx.RxSubscriber;
import cybevia.com.event.RegisterEvent;
import cybevia.com.ui.base.BaseActivity;
import cybevia.com.ui.register.entity.MatchTestQuestionEntity;

/**
 * @Descrpiton 匹配测试提醒
 */

public class MatchTestRemindActivity extends BaseActivity {

    @BindView(R.id.btn_next)
    Button m_btnNext;

    /**
     * 用户输入的手机或邮箱
     */
    private String m_strMobileOrMail;

    /**
     * 问题List
     */
    private ArrayList<MatchTestQuestionEntity> m_lsMTQE;

    /**
     * 请求数据成功
     */
    private static final int MSG_GETMATCHTESTQUESTIONSINFOS_SUCCESS = 300001;

    /**
     * 请求数据失败
     */
    private static final int MSG_GETMATCHTESTQUESTIONSINFOS_FAIL = 300002;

    /**
     * Created on the main thread with the activity, so its messages are handled there. Each
     * message carries either the fetched question list or an error string in obj.
     */
    private Handler m_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_GETMATCHTESTQUESTIONSINFOS_SUCCESS:
                    List<MatchTestQuestionEntity> lsMTQ = (List<MatchTestQuestionEntity>) msg.obj;
                    // A success message without obj, sent when the server returned an empty list,
                    // does nothing, and the user stays on this screen.
                    if (lsMTQ != null && lsMTQ.size() > 0) {
                        if (m_lsMTQE == null) {
                            m_lsMTQE = new ArrayList<>();
                        }
                        // Clearing first makes a repeated fetch replace the earlier questions
                        // rather than add to them.
                        m_lsMTQE.clear();
                        m_lsMTQE.addAll(lsMTQ);
                        gotoMTA();
                    }

                    break;
                case MSG_GETMATCHTESTQUESTIONSINFOS_FAIL:
                    String strMsg = (String) msg.obj;
                    // Falls back to a local message when the error text is empty.
                    if (TextUtils.isEmpty(strMsg)) {
                        strMsg = String.format(getString(R.string.matchtestremind_toast_getmatchtestquestioninfo));
                    }
                    showToast(strMsg);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected boolean initIsOpenKeyboardEvent() {
        return false;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_match_test_remind;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);

        setTopToolBarTitle(getString(R.string.matchtestremind_title));
    }


    @Override
    protected void onCreateViewBefore() {
        super.onCreateViewBefore();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle b = intent.getExtras();
            if (b != null) {
                // Only the contact value is read here; the questions are fetched later, on tap.
                m_strMobileOrMail = b.getString("datatransmission_key_mobileormail");
            }
        }
    }

    /**
     * 点击事件
     */
    @OnClick(R.id.btn_next)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Each tap starts a fresh request.
                getMatchTestQuestion();
                break;
            default:
                break;
        }

    }

    /**
     * 跳转到问题页面
     */
    private void gotoMTA() {
        // Without a contact value the question screen is not opened.
        if (TextUtils.isEmpty(m_strMobileOrMail)) {
            return;
        } else {
            if (m_lsMTQE == null && m_lsMTQE.size() <= 0) {
                return;
            } else {
                Bundle b = new Bundle();
                b.putString("datatransmission_key_mobileormail", m_strMobileOrMail);
                // MatchTestActivity reads its extras under these same keys.
                b.putParcelableArrayList("datatransmission_key_matchtestquestion", m_lsMTQE);
                startActivity(MatchTestActivity.class, b);
            }
        }
    }

    /**
     * 获取问题
     */
    private void getMatchTestQuestion() {
        // The request runs on an io thread and its result is observed on the main thread, then
        // posted again through m_handler.
        ApiManager.Instance().GET_MATCHTEST_QUESTIONSINFOS(UrlConstant.GET_MATCHTEST_QUESTIONSINFOS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new RxSubscriber<List<MatchTestQuestionEntity>>(this, true) {
                    @Override
                    protected void _onNext(List<MatchTestQuestionEntity> lsMatchTestQuestion) {
                        Message msg = new Message();
                        msg.what = MSG_GETMATCHTESTQUESTIONSINFOS_SUCCESS;
                        // An empty result is sent without obj, so the handler skips navigation.
                        if (lsMatchTestQuestion != null && lsMatchTestQuestion.size() > 0) {
                            msg.obj = lsMatchTestQuestion;
                        }
                        m_handler.sendMessage(msg);
                    }

                    @Override
                    protected void _onError(String error, boolean bNetworkError) {
                        Message msg = new Message();
                        msg.what = MSG_GETMATCHTESTQUESTIONSINFOS_FAIL;
                        // The error text may be empty; the handler then shows its default message.
                        msg.obj = error;
                        m_handler.sendMessage(msg);
                    }
                });
    }

    /**
     * Closes this screen after a successful registration, as MatchTestActivity also does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterEvent(RegisterEvent registerEvent) {
        if (registerEvent == null) {
            return;
        }
        if (registerEvent.isRegisterSuccess()) {
            finish();
        }
    }

}
