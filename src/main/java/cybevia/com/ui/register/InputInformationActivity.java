/*
 * Collects the profile for a new account (surname, given name, nickname, birthday, specialty,
 * gender and an avatar) and passes it to SetPassWordActivity, together with the mobile/mail value
 * and match-test results received from the previous screen. Pressing Next runs a chain of steps:
 * validate the fields, fetch an upload token from the server, upload the chosen avatar to Qiniu
 * storage, then build a Bundle and start the next screen. Each asynchronous step reports back by
 * posting a Message to m_handler, and its handleMessage starts the following step, so step changes
 * and UI work stay on the main thread. A RegisterEvent reporting success closes the screen.
 */
package cybevia.com.ui.register;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.schedulers.Schedulers;

import cybevia.com.ImageLoader;
import cybevia.com.R;
import cybevia.com.api.ApiManager;
import cybevia.com.api.ApiUtils;
import cybevia.com.api.UrlConstant;
import cybevia.com.base.baserx.AndroidScheduler;
import cybevia.com.base.baserx.RxSubscriber;
import cybevia.com.event.RegisterEvent;
import cybevia.com.ui.base.BaseActivity;
import cybevia.com.ui.register.entity.GetQiNiuUpTokenRevEntity;
import cybevia.com.ui.register.entity.MatchTestResultEntity;
import cybevia.com.until.ConstantUtil;
import cybevia.com.until.GlideEngine;
import cybevia.com.until.LuckPictrueTool;
import cybevia.com.widget.datepicker.CustomDatePicker;
import cybevia.com.widget.datepicker.DateFormatUtils;

/**
 * The bound views below are filled in by InputInformationActivity_ViewBinding, so they are null
 * before binding and again after unbind.
 */
public class InputInformationActivity extends BaseActivity {
    @BindView(R.id.btn_next)
    Button m_btnNext;
    @BindView(R.id.et_surname)
    EditText m_edSurName;
    @BindView(R.id.et_name)
    EditText m_edName;
    @BindView(R.id.et_nick_name)
    EditText m_edNickName;
    @BindView(R.id.et_set_birthday)
    EditText m_edSetBirthday;
    @BindView(R.id.et_specialty)
    EditText m_edSpecialty;
    @BindView(R.id.tv_specialty_inputlength)
    TextView m_tvSpecialtyInputLength;
    @BindView(R.id.cimg_head)
    CircleImageView m_cimgHead;
    @BindView(R.id.rd_btn_male)
    RadioButton m_rbtnMale;
    @BindView(R.id.rd_btn_female)
    RadioButton m_rbtnFemale;

    /**
     * Start offset of the latest edit to the specialty field and the field's length just before
     * that edit; the TextWatcher records both so afterTextChanged can cut an over-long insertion
     * back to the limit.
     */
    private int m_nSpecialtyCursor = 0;
    private int m_nSpecialtyBeforeLength = 0;
    /**
     * Carried in from the launching Intent and passed on unchanged; if it is missing,
     * gotoSetPassWrod returns without navigating.
     */
    private String m_strMobileOrMail;
    /**
     * Holds either ConstantUtil.GENDER_TYPE_MALE or GENDER_TYPE_FAMALE, set only by
     * onCreateViewAfter and the radio-button clicks, which also uncheck the other button by hand.
     */
    private int m_nGender;

    /**
     * 生日选择器
     */
    private CustomDatePicker m_DatePicker;
    /**
     * Local path of the picked avatar image; it stays empty until selectHeadImg succeeds, and
     * checkInput rejects the form while it is empty.
     */
    private String m_strAvatarPath;
    /**
     * 头像URL
     */
    private String m_strAvatarUrl;

    /**
     * Match-test results from the previous screen, forwarded to the next screen as they are; null
     * if the extra was absent.
     */
    private ArrayList<MatchTestResultEntity> m_lsROE;

    /**
     * 获取七牛上传Token成功
     */
    private final static int MSG_GETQINIUUPTOKEN_SUCCESS = 400001;
    /**
     * 获取七牛上传Token失败
     */
    private final static int MSG_GETQINIUUPTOKEN_FAIL = 400002;
    /**
     * 上传图像成功
     */
    private final static int MSG_UPLOADIMG_SUCCESS = 400003;
    /**
     * 上传图像出现异常
     */
    private final static int MSG_UPLOADIMG_FAIL = 400004;
    /**
     * 获取到的七牛Token
     */
    private String m_strUploadToken;
    /**
     * 在安卓Q上复制出的私有路径
     */
    private String m_strDelPath;

    /**
     * Created with the activity on the main thread, so messages sent from the network callbacks
     * are handled there; each of the four MSG_ codes either moves the registration chain forward
     * or shows a toast.
     */
    private Handler m_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_GETQINIUUPTOKEN_SUCCESS:   //获取七牛上传Token成功
                    // A success message whose obj is null means the token response held no token,
                    // and it gets the same failure toast.
                    String strQiNiuUpdateToken = (String) msg.obj;
                    if (!TextUtils.isEmpty(strQiNiuUpdateToken)) {
                        m_strUploadToken = strQiNiuUpdateToken;
                        beginUpload();
                    } else {
                        showToast(getString(R.string.api_toast_getqiniuuptoken_fail));
                    }
                    break;
                case MSG_GETQINIUUPTOKEN_FAIL:      //获取七牛上传Token失败
                    String strErrorGetQiNiuUpdateToken = (String) msg.obj;
                    // Falls back to the generic token-failure text when the subscriber passed no
                    // error message.
                    if (TextUtils.isEmpty(strErrorGetQiNiuUpdateToken))
                        strErrorGetQiNiuUpdateToken = String.format(getString(R.string.api_toast_getqiniuuptoken_fail));
                    showToast(strErrorGetQiNiuUpdateToken);
                    break;
                case MSG_UPLOADIMG_SUCCESS:     //上传图像成功
                    // The progress dialog opened in beginUpload is closed on both upload outcomes.
                    hideDialogView();
                    String strImgUrl = (String) msg.obj;
                    // An empty URL closes the dialog but leaves the user on this screen without a
                    // toast.
                    if (!TextUtils.isEmpty(strImgUrl)) {
                        m_strAvatarUrl = strImgUrl;
                        gotoSetPassWrod();
                    }
                    break;
                case MSG_UPLOADIMG_FAIL:        //上传图像失败
                    hideDialogView();
                    String strErrorResult = (String) msg.obj;
                    if (TextUtils.isEmpty(strErrorResult))
                        strErrorResult = String.format(getString(R.string.api_toast_uploadimg_fail));
                    showToast(strErrorResult);
                    break;
            }
        }
    };

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_input_information;
    }

    /**
     * Opts this activity into EventBus so that onRegisterEvent receives RegisterEvent.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected boolean initIsOpenKeyboardEvent() {
        return false;
    }

    @Override
    protected void onCreateViewBefore() {
        // Reads the extras before the views are created; with no extras, both fields stay null.
        super.onCreateViewBefore();
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                m_strMobileOrMail = bundle.getString("datatransmission_key_mobileormail");
                m_lsROE = bundle.getParcelableArrayList("datatransmission_key_matchtestquestionresult");
            }
        }
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setTopToolBarTitle(getString(R.string.inputinformation_title));
        initDatePicker();
        // Male is the default, and the radio buttons are set to match so the field and the UI
        // agree before any click.
        m_nGender = ConstantUtil.GENDER_TYPE_MALE; //默认为男
        m_rbtnMale.setChecked(true);
        m_rbtnFemale.setChecked(false);

        setSpecialtyEditTex();

        m_edSetBirthday.setOnClickListener(v -> showDatePicker());
    }

    /**
     * One click handler is wired to four views by the binding class, and the view id picks the
     * action.
     */
    @OnClick({R.id.btn_next, R.id.cimg_head, R.id.rd_btn_male, R.id.rd_btn_female})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Next only starts the upload chain; the handler navigates later, once the avatar
                // URL is known, and checkInput has already rejected an empty avatar path.
                if (checkInput()) {
                    if (null != m_strAvatarPath) {
                        getUploadToken();
                    }
                }
                break;
            case R.id.cimg_head:
                selectHeadImg();
                break;
            case R.id.rd_btn_male:
                m_nGender = ConstantUtil.GENDER_TYPE_MALE;
                m_rbtnMale.setChecked(true);
                m_rbtnFemale.setChecked(false);
                break;
            case R.id.rd_btn_female:
                m_nGender = ConstantUtil.GENDER_TYPE_FAMALE;
                m_rbtnMale.setChecked(false);
                m_rbtnFemale.setChecked(true);
                break;
        }
    }

    /**
     * 初始化日期选择框
     */
    private void initDatePicker() {
        // The picker allows dates from 1960-01-01 up to the current moment.
        long beginTimestamp = DateFormatUtils.str2Long("1960-01-01", false);
        long endTimestamp = System.currentTimeMillis();
        m_DatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // The chosen timestamp is written back as a date string, which is what checkInput
                // and gotoSetPassWrod read.
                m_edSetBirthday.setText(DateFormatUtils.long2Str(timestamp, false));
            }
        }, beginTimestamp, endTimestamp);

        // 不显示时和分
        m_DatePicker.setCancelable(false);
        m_DatePicker.setCanShowPreciseTime(false);
        m_DatePicker.setScrollLoop(false);
        m_DatePicker.setCanShowAnim(false);
    }

    /**
     * Hides the soft keyboard first, and only when the window is attached and has a token, since
     * hideSoftInputFromWindow needs that token.
     */
    private void showDatePicker() {
        //隐藏键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View decorView = getWindow().peekDecorView();
        if (null != decorView && null != decorView.getWindowToken())
            inputMethodManager.hideSoftInputFromWindow(decorView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        String strCurDateTime = m_edSetBirthday.getText().toString();
        // An empty field opens the picker at 1990-01-01; otherwise it opens at the date already
        // entered.
        if (TextUtils.isEmpty(strCurDateTime))
            strCurDateTime = "1990-01-01";
        m_DatePicker.show(strCurDateTime);
    }

    /**
     * Keeps a live length counter for the specialty field and trims input beyond
     * ConstantUtil.INPUT_MAXNUMBER_SPECUAKTY; returns early if the view is not bound.
     */
    private void setSpecialtyEditTex() {
        if (null == m_edSpecialty) return;

        m_edSpecialty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                m_nSpecialtyBeforeLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                m_nSpecialtyCursor = start;
                m_tvSpecialtyInputLength.setText(s.length() + "/" + ConstantUtil.INPUT_MAXNUMBER_SPECUAKTY);
            }

            @Override
            public void afterTextChanged(Editable s) {
                int nMacLength = ConstantUtil.INPUT_MAXNUMBER_SPECUAKTY;
                int nAfterLength = s.length();
                // When the text goes over the limit, only the part of the latest insertion that
                // still fits is kept. Example with a limit of 10 and 5 characters pasted at offset
                // 3 into 8: before 8, after 13, nInputCount 5, excess 3, commpareCount 2, so
                // offsets 5 to 8 are deleted, leaving 10 characters with the cursor at 5. The
                // delete and setText call this watcher again, but the length is then within the
                // limit, so nothing more is trimmed.
                if (nAfterLength > nMacLength) {
                    int nInputCount = nAfterLength - m_nSpecialtyBeforeLength;
                    int commpareCount = nInputCount - (nAfterLength - nMacLength); //计算比较值
                    int deleteStart = m_nSpecialtyCursor + commpareCount;
                    int deleteEnd = m_nSpecialtyCursor + nInputCount;
                    Editable editable = s.delete(deleteStart, deleteEnd);
                    String tmpEdit = editable.toString();
                    m_edSpecialty.setText(tmpEdit);
                    m_edSpecialty.setSelection(deleteStart);
                }
            }
        });
    }

    /**
     * 检查输入内容是否正确
     *
     * @return 输入是否有效
     */
    private boolean checkInput() {
        //region 姓氏
        String strSurName = m_edSurName.getText().toString().trim();
        // Each field is trimmed before checking, so whitespace-only input counts as empty; the
        // first failing rule shows its toast and stops the remaining checks.
        if (TextUtils.isEmpty(strSurName)) {
            showToast(getString(R.string.inputinformation_inputcheck_surname_noinput));
            return false;
        }
        // The length limits come from ConstantUtil and are placed into the message with
        // String.format.
        if (strSurName.length() > ConstantUtil.INPUT_MAXNUMBER_SURNAME) {
            showToast(String.format(getString(R.string.inputinformation_inputcheck_surname_tolong), ConstantUtil.INPUT_MAXNUMBER_SURNAME));
            return false;
        }
        //endregion
        //region 名字
        String strName = m_edName.getText().toString().trim();
        if (TextUtils.isEmpty(strName)) {
            showToast(getString(R.string.inputinformation_inputcheck_name_noinput));
            return false;
        }
        if (strName.length() > ConstantUtil.INPUT_MAXNUMBER_NAME) {
            showToast(String.format(getString(R.string.inputinformation_inputcheck_name_tolong), ConstantUtil.INPUT_MAXNUMBER_NAME));
            return false;
        }
        //endregion
        //region 昵称
        String strNickName = m_edNickName.getText().toString().trim();
        if (TextUtils.isEmpty(strNickName)) {
            showToast(getString(R.string.inputinformation_inputcheck_nickname_noinput));
            return false;
        }
        if (strNickName.length() > ConstantUtil.INPUT_MAXNUMBER_NICKNAME) {
            showToast(String.format(getString(R.string.inputinformation_inputcheck_nickname_tolong), ConstantUtil.INPUT_MAXNUMBER_NICKNAME));
            return false;
        }
        //endregion
        //region 生日
        String strBirthday = m_edSetBirthday.getText().toString().trim();
        // Only presence is checked for the birthday; its text normally comes from the date picker.
        if (TextUtils.isEmpty(strBirthday)) {
            showToast(getString(R.string.inputinformation_inputcheck_birthday_noset));
            return false;
        }
        //endregion
        //region 专业
        String strSpecialty = m_edSpecialty.getText().toString().trim();
        // No length check is made here; the TextWatcher already caps the specialty length.
        if (TextUtils.isEmpty(strSpecialty)) {
            showToast(getString(R.string.inputinformation_inputcheck_specialty_noinput));
            return false;
        }
        //endregion
        //region 头像
        if (TextUtils.isEmpty(m_strAvatarPath)) {
            showToast(getString(R.string.inputinformation_inputcheck_avatar_noset));
            return false;
        }
        //endregion
        return true;
    }

    /**
     * Runs after the upload finishes and reads the fields again under checkInput's rules; any
     * failing rule returns with no toast and no navigation.
     */
    private void gotoSetPassWrod() {
        Bundle bundle = new Bundle();

        //region 检查和存入名字
        String strSurName = m_edSurName.getText().toString().trim();
        if (TextUtils.isEmpty(strSurName)) return;
        if (strSurName.length() > ConstantUtil.INPUT_MAXNUMBER_SURNAME) return;

        String strName = m_edName.getText().toString().trim();
        if (TextUtils.isEmpty(strName)) return;
        if (strName.length() > ConstantUtil.INPUT_MAXNUMBER_NAME) return;

        // Surname and given name are joined with no separator, so "A" and "B" become "AB".
        bundle.putString("datatransmission_key_name", strSurName + strName);
        //endregion
        //region 检查和存入昵称
        String strNickName = m_edNickName.getText().toString().trim();
        if (TextUtils.isEmpty(strNickName)) return;
        if (strNickName.length() > ConstantUtil.INPUT_MAXNUMBER_NICKNAME) return;

        bundle.putString("datatransmission_key_nickname", strNickName);
        //endregion
        //region 检查和存入生日
        String strBirthday = m_edSetBirthday.getText().toString().trim();
        if (TextUtils.isEmpty(strBirthday)) return;
        bundle.putString("datatransmission_key_birthday", strBirthday);
        //endregion
        //region 检查和存入专业
        String strSpecialty = m_edSpecialty.getText().toString().trim();
        if (TextUtils.isEmpty(strSpecialty)) return;
        bundle.putString("datatransmission_key_specialty", strSpecialty);
        //endregion
        //region 存入性别
        bundle.putInt("datatransmission_key_gender", m_nGender);
        //endregion
        //region 检查和存入头像URL
        if (TextUtils.isEmpty(m_strAvatarUrl)) return;
        bundle.putString("datatransmission_key_avatarurl", m_strAvatarUrl);
        //endregion

        //region 检查和存入注册方式（邮箱或手机）
        if (TextUtils.isEmpty(m_strMobileOrMail)) return;
        bundle.putString("datatransmission_key_mobileormail", m_strMobileOrMail);
        //endregion
        //region 存入匹配测试结果
        bundle.putParcelableArrayList("datatransmission_key_matchtestquestionresult", m_lsROE);
        //endregion
        startActivity(SetPassWordActivity.class, bundle);
    }

    /**
     * 选择头像
     */
    private void selectHeadImg() {
        // Opens the gallery for a single image cropped to a square; the callback keeps only the
        // first item and previews it in the round head view.
        PictureSelector.create(InputInformationActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(3)
                .queryMaxFileSize(10)
                .selectionMode(PictureConfig.SINGLE)
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // An empty result or an empty path leaves any avatar chosen earlier in
                        // place.
                        if (null != result && result.size() > 0) {
                            LocalMedia localMedia = result.get(0);
                            if (null != localMedia) {
                                String strPath = localMedia.getPath();
                                if (!TextUtils.isEmpty(strPath)) {
                                    m_strAvatarPath = strPath;
                                    ImageLoader.getInstance().loadImage(mContext, m_strAvatarPath, m_cimgHead);
                                }
                            }
                        }
                    }

                    // Cancelling also keeps the earlier selection.
                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 获取七牛上传Token
     */
    private void getUploadToken() {
        // Requests the token on the IO scheduler and delivers it on the main thread, then forwards
        // it as a Message so handleMessage decides the next step.
        ApiManager.Instance().GET_GETQINIUUPTOKEN(UrlConstant.GET_GETQINIUUPTOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread()).subscribe(new RxSubscriber<GetQiNiuUpTokenRevEntity>(this, true) {
            @Override
            protected void _onNext(GetQiNiuUpTokenRevEntity getQiNiuUpTokenRevEntity) {

                // The success code is sent even when there is no token; handleMessage treats a
                // null obj as a failure.
                Message message = new Message();
                message.what = MSG_GETQINIUUPTOKEN_SUCCESS;
                if (null != getQiNiuUpTokenRevEntity) {
                    String strQiNiuUpdateToken = getQiNiuUpTokenRevEntity.getQiuNiuUpdateToken();
                    if (!TextUtils.isEmpty(strQiNiuUpdateToken))
                        message.obj = strQiNiuUpdateToken;
                }
                m_handler.sendMessage(message);
            }

            @Override
            protected void _onError(String message, boolean isErrorState) {
                Message messageFail = new Message();
                messageFail.what = MSG_GETQINIUUPTOKEN_FAIL;
                // The subscriber's error text becomes obj; if it is empty, handleMessage puts in a
                // default.
                messageFail.obj = message;
                m_handler.sendMessage(messageFail);
            }
        });
    }

    /**
     * 开始上传图像
     */
    private void beginUpload() {
        // Uses the avatar path and token stored earlier; it is called only from handleMessage
        // after a non-empty token has arrived.
        String strFile = m_strAvatarPath;
        String strToken = m_strUploadToken;
        // Shows the progress dialog unless one is already open; both upload cases in the handler
        // close it.
        if (!m_bIsDialogViewShowing)
            showDialogView(getString(R.string.public_uploading_photo));

        // Reset so that this attempt's callback deletes only a copy made by this attempt.
        m_strDelPath = null; //清空
        // On Android 10 (API 29) and later, the picked image is copied through LuckPictrueTool and
        // the copy is uploaded instead; if the copy fails, the attempt ends with the
        // upload-failure toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String strPrivatePath = LuckPictrueTool.copyPrivateToDownload(mContext, m_strAvatarPath);
            if (!TextUtils.isEmpty(strPrivatePath)) {
                strFile = strPrivatePath;
                m_strDelPath = String.format("%s", strPrivatePath);
            } else {
                hideDialogView();
                showToast(String.format(getString(R.string.api_toast_uploadimg_fail)));
                return;
            }
        }

        // The completion callback deletes the copy and builds messages; the handler does all UI work.
        UploadManager uploadManager = ApiUtils.uploadManager();
        // Uploads with a null key, and the callback builds the image URL from the key field in the
        // response.
        uploadManager.put(strFile, null, strToken, (String key, ResponseInfo info, JSONObject response) -> {
            // The private copy is no longer needed once the upload has ended.
            if (m_strDelPath != null) new File(m_strDelPath).delete();
            if (info.isOK()) {
                try {
                    // The image URL is BASE_QINIUURL followed by the returned key; a missing key
                    // field throws JSONException, which becomes a failure message.
                    String strUrl = UrlConstant.BASE_QINIUURL + response.getString("key");
                    Message message = new Message();
                    message.what = MSG_UPLOADIMG_SUCCESS;
                    if (!TextUtils.isEmpty(strUrl))
                        message.obj = strUrl;
                    m_handler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Message errorMessage = new Message();
                    errorMessage.what = MSG_UPLOADIMG_FAIL;
                    String strErrorResult = e.toString();
                    if (!TextUtils.isEmpty(strErrorResult))
                        errorMessage.obj = strErrorResult;
                    else
                        errorMessage.obj = "出现异常!!!";
                    m_handler.sendMessage(errorMessage);
                }
            } else {
                Message errorMessage = new Message();
                errorMessage.what = MSG_UPLOADIMG_FAIL;
                if (null != info) {
                    // For a failed upload, the whole ResponseInfo is serialized with fastjson and
                    // used as the toast text.
                    errorMessage.obj = JSON.toJSONString(info);
                }
                m_handler.sendMessage(errorMessage);
            }
        }, null);
    }

    /**
     * EventBus delivers this on the main thread; a successful registration closes this screen so
     * it is not left under the screens that follow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterEvent(RegisterEvent registerEvent) {
        if (null != registerEvent && registerEvent.isRegisterSuccess()) {
            finish();
        }
    }
}
