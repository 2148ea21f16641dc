/*
 * Screen for writing a reply to a comment on a dynamic post. The target comment id, target user id
 * and dynamic id arrive as Intent extras, and the user token comes from shared preferences. A
 * length-limited text watcher caps the input, and the toolbar's right button validates the text
 * and submits it. Submission is an Rx network call on the io scheduler whose success or failure is
 * posted as a Message to m_handler. The handler either finishes with RESULT_OK or shows an error
 * toast. If no token is stored, the login screen is launched first, and a successful result from
 * it retries the submission.
 */
package cybevia.com.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.schedulers.Schedulers;

import cybevia.com.R;
import cybevia.com.api.ApiManager;
import cybevia.com.api.UrlConstant;
import cybevia.com.base.BaseRespose;
import cybevia.com.base.baserx.AndroidScheduler;
import cybevia.com.base.baserx.RxSubscriber;
import cybevia.com.ui.base.BaseActivity;
import cybevia.com.ui.login.LoginActivity;
import cybevia.com.until.ConstantUtil;
import cybevia.com.until.SPUtils;
import cybevia.com.until.json.JsonParseUtil;

public class CommentReplyActivity extends BaseActivity {

    @BindView(R.id.et_comment_reply)
    EditText m_edCommentReply;

    @BindView(R.id.tv_comment_reply_inputlength)
    TextView m_tvCommentReplyInputlength;



    /**
     * 程序处理消息
     */
    private static final int MSG_COMMENTREPLY_SUCCESS = 120005;
    /**
     * Message codes passed from the Rx subscriber to m_handler; the handler's switch must use the
     * same values.
     */
    private static final int MSG_COMMENTREPLY_FAIL = 120006;


    /**
     * 属性赋值
     */
    private String m_strToCommentID, m_strUserToken , m_strToUserID, m_strDynamicId;
    /**
     * Shared state between the TextWatcher callbacks: the start offset of the latest edit and the
     * text length before it, both used in afterTextChanged to cut overflow.
     */
    private int m_nContentCursor = 0, m_nContentBeforeLength = 0;


    /**
     * 登录请求返回
     */
    public static final int REQUEST_LOGIN_COMMENTR_REPLY = 12001;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_comment_reply;
    }


    @Override
    protected void onCreateViewBefore() {
        super.onCreateViewBefore();
        // Any missing extra leaves its field null, which later makes submitCommentReply skip the
        // request or omit toId.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                m_strToCommentID = bundle.getString("datatransmission_key_commentid");
                m_strToUserID = bundle.getString("datatransmission_key_touserid");
                m_strDynamicId = bundle.getString("datatransmission_key_dynamicid");
            }
        }

        // Read early here, and read again at submit time so a login done in between is picked up.
        m_strUserToken = SPUtils.getSharedStringData(mContext, "spparams_key_usertoken");
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setTopToolBarTitle(getString(R.string.releasedynamic_title));
        setTopToolBarRightTextColor(R.color.toptoolbar_fontcolor_right_blue);
        setTopToolBarRight(getString(R.string.releasedynamic_btn_release));
        // The toolbar's right text view may be absent, in which case the screen has no way to
        // submit.
        if (m_tvTopToolBarRight != null) {
            m_tvTopToolBarRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (checkCommentReplyInput()) {
                        submitCommentReply();
                    }
                }
            });
        }

        setCommentReplyInput();

    }

    @Override
    protected boolean initIsOpenKeyboardEvent() {
        // Opts this screen out of the base class's keyboard event handling.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login result triggers a retry; a cancelled login leaves the typed text
        // in place and sends nothing.
        if (resultCode == RESULT_OK) { // 处理成功
            switch (requestCode) {
                case REQUEST_LOGIN_COMMENTR_REPLY:
                    submitCommentReply();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 发表评论/回复检查
     */
    private boolean checkCommentReplyInput() {
        // Trimmed so that whitespace-only input counts as empty and is rejected.
        String commentputtext = m_edCommentReply.getText().toString().trim();

        if (TextUtils.isEmpty(commentputtext)) {
            showToast(getString(R.string.commentreply_totast_not_input));
            return false;
        }
        return true;
    }

    /**
     * 输入监听
     */
    private void setCommentReplyInput() {
        if (m_edCommentReply != null && m_tvCommentReplyInputlength != null) {
            // The hint and the counter both show the same maximum that afterTextChanged enforces.
            String strHint = String.format(getString(R.string.commentreply_hint_input), ConstantUtil.INPUT_MAXNUMBER_COMMENTREPLY);
            m_edCommentReply.setHint(strHint);

            String strInputlength = String.format("%d/%d", 0, ConstantUtil.INPUT_MAXNUMBER_COMMENTREPLY);
            m_tvCommentReplyInputlength.setText(strInputlength);

            m_edCommentReply.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Captured before each edit so the length of the inserted text can be worked
                    // out afterwards.
                    m_nContentBeforeLength = s.length();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // start is where the edit began in the new text; afterTextChanged uses it as
                    // the insertion point.
                    m_nContentCursor = start;
                    // 显示输入字符个数
                    m_tvCommentReplyInputlength.setText(s.length() + "/" + ConstantUtil.INPUT_MAXNUMBER_COMMENTREPLY);
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    int contentAfterLength = editable.length();
                    // Example with a limit of 10: 8 chars, paste 5 at cursor 3 gives 13;
                    // inserted=5, excess=3, startPosition=3+(5-3)=5, and delete(5,8) drops the
                    // last 3 pasted chars, leaving 10. Only the overflow from the current
                    // insertion is removed, so text outside it is untouched.
                    if (contentAfterLength > ConstantUtil.INPUT_MAXNUMBER_COMMENTREPLY) {
                        int insertedLength = contentAfterLength - m_nContentBeforeLength;//输入后的字长
                        int excessLength = contentAfterLength - ConstantUtil.INPUT_MAXNUMBER_COMMENTREPLY;
                        int startPosition = m_nContentCursor + (insertedLength - excessLength);
                        // delete works on the Editable in place and returns it. The setText below
                        // fires the watcher again, but by then the length equals the limit, so
                        // nothing more is cut.
                        Editable e = editable.delete(startPosition, m_nContentCursor + insertedLength);

                        m_edCommentReply.setText(e.toString());
                        //新的光标所在位置
                        m_edCommentReply.setSelection(startPosition);
                    }
                }
            });
        }
    }

    /**
     * 拼接数据并提交回复
     */
    private void submitCommentReply() {
        // Re-checked because the retry after login bypasses checkCommentReplyInput.
        String commentputtext = m_edCommentReply.getText().toString().trim();
        if (TextUtils.isEmpty(commentputtext)) {
            return;
        }
        // Re-read from preferences so a token saved by the login screen is used.
        m_strUserToken = SPUtils.getSharedStringData(mContext, "spparams_key_usertoken");
        if (TextUtils.isEmpty(m_strUserToken)) {
            showToast(getString(R.string.public_toast_loginfailure));
            Bundle bundle = new Bundle();
            bundle.putInt("datatransmission_key_loginviewtype", LoginActivity.LOGIN_TYPE_JUMP);
            // The login result comes back through onActivityResult with
            // REQUEST_LOGIN_COMMENTR_REPLY.
            startActivityForResult(LoginActivity.class, bundle, REQUEST_LOGIN_COMMENTR_REPLY);
            return;
        }

        Map<String, Object> requestparams = new HashMap<>();

        // The request goes out only when both the comment id and the dynamic id are present;
        // otherwise the method returns silently with no toast.
        if (!TextUtils.isEmpty(m_strToCommentID) && !TextUtils.isEmpty(m_strDynamicId)) {
            requestparams.put("commentsId", m_strToCommentID);
            requestparams.put("replyContent", commentputtext);
            requestparams.put("dynamicId", m_strDynamicId);
            // toId is optional and left out of the JSON when no target user was passed.
            if (!TextUtils.isEmpty(m_strToUserID)) {
                requestparams.put("toId", m_strToUserID);
            }
            //转换为请求Json数据
            String strRequestData = JsonParseUtil.parseObjectToString(requestparams);
            RequestBody body = JsonParseUtil.parseStringToBody(strRequestData);

            showDialogView(getString(R.string.commentreply_loading_reply));
            // Runs the call on an io thread and delivers results on the main thread; both outcomes
            // are sent to m_handler, not handled inline.
            ApiManager.Instance().REPLY_COMMENT(UrlConstant.REPLY_COMMENT, m_strUserToken, body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidScheduler.mainThread())
                    .subscribe(new RxSubscriber<BaseRespose<String>>(mContext, false) {

                        @Override
                        protected void _onNext(BaseRespose<String> stringBaseRespose) {
                            Message message = new Message();
                            message.what = MSG_COMMENTREPLY_SUCCESS;
                            m_handler.sendMessage(message);
                        }

                        @Override
                        protected void _onError(String message, boolean isParsingError) {
                            Message msg = new Message();
                            msg.what = MSG_COMMENTREPLY_FAIL;
                            // The error text travels in obj; the handler falls back to a resource
                            // string when it is empty.
                            msg.obj = message;
                            m_handler.sendMessage(msg);
                        }
                    });
        }

    }

    /**
     * 程序处理
     */
    private Handler m_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_COMMENTREPLY_SUCCESS:
                    // Success returns RESULT_OK to the caller and closes the screen.
                    setResult(RESULT_OK);
                    finish();
                    break;
                case MSG_COMMENTREPLY_FAIL:
                    // On failure the loading dialog is dismissed and the screen stays open, so the
                    // user can edit the text and retry.
                    hideDialogView();
                    String errormsg = (String) msg.obj;
                    if (TextUtils.isEmpty(errormsg)) {
                        errormsg = getString(R.string.commentreply_send_reply_fail);
                    }
                    showToast(errormsg);
                    break;
                default:
                    break;
            }
        }
    };

}
