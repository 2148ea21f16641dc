/*
 * Shows the signed-in user's name, nickname and avatar, and lets the user change the avatar, open
 * the detail, photos, QR code and settings screens, or log out. The user record is fetched from
 * the server with the token kept in SharedPreferences. Every asynchronous result (picker, token
 * request, upload, avatar change, user info, chat logout) is turned into a Message for m_handler,
 * whose switch on msg.what chooses the next step on that handler's thread. An avatar change runs
 * in a fixed order: pick an image, store its path and request an upload token, store the token and
 * upload, store the returned URL and send it to the server, then show the new image and post
 * UserInfoUpdateEvent. That event reaches this fragment's own subscriber, which fetches the record
 * again. When the token is empty, getUserInfo and changeUserAvatar open login for a result, and
 * onActivityResult reads the token again and repeats the step that stopped.
 */
package cybevia.com.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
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
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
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
import cybevia.com.base.BaseRespose;
import cybevia.com.base.baserx.AndroidScheduler;
import cybevia.com.base.baserx.RxSubscriber;
import cybevia.com.event.UserInfoUpdateEvent;
import cybevia.com.event.UserPhotosUpdateEvent;
import cybevia.com.ui.base.BaseFragment;
import cybevia.com.ui.login.LoginActivity;
import cybevia.com.ui.mine.entity.UserDetailedInfoEntity;
import cybevia.com.ui.mine.entity.UserPhotoEntity;
import cybevia.com.ui.register.entity.GetQiNiuUpTokenRevEntity;
import cybevia.com.until.GlideEngine;
import cybevia.com.until.LuckPictrueTool;
import cybevia.com.until.SPUtils;
import cybevia.com.until.json.JsonParseUtil;

public class MineFragment extends BaseFragment {

    @BindView(R.id.tv_user_name)
    TextView m_tvUserName;

    @BindView(R.id.tv_user_nickname)
    TextView m_tvUserNickName;

    @BindView(R.id.cimg_head)
    CircleImageView m_cimgHead;

    /**
     * Last user record received from the server; null until the first fetch succeeds. The click
     * handlers read it to fill the screens they open, and the avatar and photo updates write into
     * it.
     */
    private UserDetailedInfoEntity m_udiEntity;

    /**
     * m_strAvatarPath is the local path of the picked image. m_strDelPath is non-empty only while
     * a temporary copy exists between beginUpload and its completion callback.
     */
    private String m_strUserId, m_strUserToken, m_strAvatarPath, m_strDelPath;

    /**
     * Values only need to differ from each other, because m_handler tells the steps apart by
     * msg.what alone.
     */
    private final static int MSG_START_GETQINIUUPTOKEN = 1300005;
    private final static int MSG_GETQINIUUPTOKEN_SUCCESS = 1300001;
    private final static int MSG_GETQINIUUPTOKEN_FAIL = 1300002;

    private final static int MSG_UPLOADIMG_SUCCESS = 1300003;
    private final static int MSG_UPLOADIMG_FAIL = 1300004;

    private final static int MSG_CHANGEUSERAVATER_SUCCESS = 1300006;
    private final static int MSG_CHANGEUSERAVATER_FAIL = 1300007;

    private final static int MSG_GETUSERINFO_SUCCESS = 1300008;
    private final static int MSG_GETUSERINFO_FAIL = 1300009;

    private final static int MSG_MINE_LOGINOUTTUIKIT_SUCCESS = 1300010;
    private final static int MSG_MINE_LOGINOUTTUIKIT_FAIL = 1300011;

    /**
     * Request codes for login screens opened from this fragment; onActivityResult maps each one
     * back to the step it repeats.
     */
    private final static int REQUEST_LOGIN_MINE_GETUSERINFO = 13001;
    private final static int REQUEST_LOGIN_MINE_CHANGEUSERAVATAR = 13002;

    /**
     * m_strUploadToken is written by the token-success case and read by beginUpload.
     * m_strAvatarUrl is written by the upload-success case and sent by changeUserAvatar, so a
     * repeat after login can reuse it without uploading again.
     */
    private String m_strUploadToken;
    private String m_strAvatarUrl;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment.
     * Callbacks from any thread post here, so every step after them runs on that thread.
     */
    private Handler m_handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_CHANGEUSERAVATER_SUCCESS:{
                    hideDialogView();
                    // Loads the local file that was just uploaded, not the remote URL, so the new
                    // image appears without downloading it.
                    ImageLoader.getInstance().loadImage(mContext, m_strAvatarPath, m_cimgHead);
                    if (m_udiEntity != null && !TextUtils.isEmpty(m_strAvatarUrl)){
                        m_udiEntity.setUserAvatar(m_strAvatarUrl);
                    }
                    // This fragment subscribes to this event, so onUserInfoUpdateEvent runs
                    // getUserInfo and replaces the cached record with the server's copy.
                    UserInfoUpdateEvent uiuEvent = new UserInfoUpdateEvent(true, 0);
                    EventBus.getDefault().post(uiuEvent);
                }
                break;
                case MSG_MINE_LOGINOUTTUIKIT_SUCCESS:{
                    // On logout success, exit clears the stored session and opens login.
                    exit();
                }
                break;
                case MSG_MINE_LOGINOUTTUIKIT_FAIL:{
                    // loginOutTUIKit never sets msg.obj, so the resource fallback below is the
                    // text that shows, and exit still runs after the toast.
                    String strErrorMsg = (String) msg.obj;
                    if (TextUtils.isEmpty(strErrorMsg)){
                        strErrorMsg = String.format(getString(R.string.api_toast_userloginout_fail));
                    }
                    showToast(strErrorMsg);
                    exit();
                }
                break;
                case MSG_GETUSERINFO_SUCCESS:{
                    // msg.obj is null when the server sent no record, and then the screen keeps
                    // what it already shows.
                    UserDetailedInfoEntity uidEntity = (UserDetailedInfoEntity) msg.obj;
                    if (uidEntity != null){
                        setUserInfo(uidEntity);
                    }
                }
                break;
                case MSG_GETUSERINFO_FAIL:{
                    String strErrorMsg = (String) msg.obj;
                    if (TextUtils.isEmpty(strErrorMsg)){
                        strErrorMsg = String.format(getString(R.string.api_toast_getuserinfo_fail));
                    }
                    showToast(strErrorMsg);
                }
                break;
                case MSG_CHANGEUSERAVATER_FAIL:{
                    hideDialogView();
                    String strErrorMsg = (String) msg.obj;
                    if (TextUtils.isEmpty(strErrorMsg)){
                        strErrorMsg = String.format(getString(R.string.api_toast_changeuseravater_fail));
                    }
                    showToast(strErrorMsg);
                }
                break;
                case MSG_UPLOADIMG_SUCCESS:{
                    // The upload dialog closes before changeUserAvatar starts its own request.
                    hideDialogView();
                    String strImgUrl = (String)msg.obj;
                    // With an empty URL the chain stops here with no toast.
                    if (!TextUtils.isEmpty(strImgUrl)){
                        m_strAvatarUrl = strImgUrl;
                        changeUserAvatar();
                    }
                }
                break;
                case MSG_UPLOADIMG_FAIL:{
                    hideDialogView();
                    String strErrorMsg = (String)msg.obj;
                    if (TextUtils.isEmpty(strErrorMsg)){
                        strErrorMsg = String.format(getString(R.string.api_toast_uploadimg_fail));
                    }
                    showToast(strErrorMsg);
                }
                break;
                case MSG_GETQINIUUPTOKEN_FAIL:{
                    String strError = (String) msg.obj;
                    if (TextUtils.isEmpty(strError)){
                        strError = String.format(getString(R.string.api_toast_getqiniuuptoken_fail));
                    }
                    showToast(strError);
                }
                break;
                case MSG_GETQINIUUPTOKEN_SUCCESS:{
                    String strToken = (String)msg.obj;
                    // The token request reports success with a null obj when the server's token is
                    // empty, so that case shows the failure toast instead of uploading.
                    if (!TextUtils.isEmpty(strToken)){
                        m_strUploadToken = strToken;
                        beginUpload();
                    } else {
                        showToast(getString(R.string.api_toast_getqiniuuptoken_fail));
                    }
                }
                break;
                // First step of an avatar change; the picker callback posts the chosen file path
                // here.
                case MSG_START_GETQINIUUPTOKEN:{
                    String strFilePath = (String)msg.obj;
                    if (!TextUtils.isEmpty(strFilePath)){
                        m_strAvatarPath = strFilePath;
                        getUploadToken();
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Arguments are an empty Bundle; the fragment reads nothing from them.
     */
    public static MineFragment newInstance(){
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected boolean topNavigationBarIconIsEnable() {
        return false;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initView(View conentView) {

    }

    @Override
    protected void initData() {
        // Read here; the token is read again after a login that a request asked for.
        m_strUserId = SPUtils.getSharedStringData(mContext, "spparams_key_userid");
        m_strUserToken = SPUtils.getSharedStringData(mContext, "spparams_key_usertoken");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTopToolBarTitle(getString(R.string.mine_title));
        // Runs each time the view is created, so a rebuilt view always starts from a fresh fetch,
        // or a login prompt if no token is stored.
        getUserInfo();
    }

    /**
     * Delivered on the main thread, so getUserInfo can touch views; events whose isUpdate is false
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdateEvent(UserInfoUpdateEvent event){
        if (event != null){
            if (event.isUpdate()){
                getUserInfo();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserPhotosUpdateEvent(UserPhotosUpdateEvent event){
        if (event != null){
            if (event.isUpdate()){
                ArrayList<UserPhotoEntity> upeEntities = event.getNewUserPhotos();
                // The list replaces the cached photos, an empty one too. Nothing is stored before
                // the user info has loaded.
                if (upeEntities != null){
                    if (m_udiEntity != null){
                        m_udiEntity.setUserPhotos(upeEntities);
                    }
                }
            }
        }
    }

    @Override
    @OnClick({R.id.rl_personal_information, R.id.cimg_head,
            R.id.rl_personal_photos, R.id.rl_qr_code, R.id.rl_settings, R.id.btn_exit})
    public void onViewClick(View view) {
        // When no record has loaded yet, the detail and QR screens get an empty Bundle instead of
        // the JSON copy.
        Bundle bundle = null;
        switch (view.getId()){
            case R.id.rl_personal_information:{
                bundle = new Bundle();
                if (m_udiEntity != null){
                    bundle.putString("datatransmission_key_userinfo", JSON.toJSONString(m_udiEntity));
                }
                startActivity(UserDetailedActivity.class, bundle);
            }
            break;
            case R.id.rl_personal_photos:{
                bundle = new Bundle();
                if (m_udiEntity != null){
                    ArrayList<UserPhotoEntity> upeEntities = m_udiEntity.getUserPhotos();
                    // Only a non-empty list is put in the Bundle, so the photos screen sees an
                    // empty list and a missing one the same way.
                    if (upeEntities != null && upeEntities.size() > 0){
                        bundle.putParcelableArrayList("datatransmission_key_userphotos", upeEntities);
                    }
                }
                startActivity(UserPhotosActivity.class, bundle);
            }
            break;
            case R.id.cimg_head:{
                selectHeadImg();
            }
            break;
            case R.id.rl_qr_code:{
                bundle = new Bundle();
                if (m_udiEntity != null){
                    bundle.putString("datatransmission_key_userinfo", JSON.toJSONString(m_udiEntity));
                }
                startActivity(QrCodeActivity.class, bundle);
            }
            break;
            case R.id.rl_settings:{
                startActivity(SettingsActivity.class);
            }
            break;
            case R.id.btn_exit:{
                // The stored session is cleared only after the chat SDK's logout reports back, on
                // success or failure.
                loginOutTUIKit();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled login does nothing, so the pending step is dropped. On RESULT_OK the token
        // is read again because the login screen stores a new one.
        if (resultCode == Activity.RESULT_OK){
            m_strUserToken = SPUtils.getSharedStringData(mContext, "spparams_key_usertoken");
            switch (requestCode){
                case REQUEST_LOGIN_MINE_GETUSERINFO:{
                    getUserInfo();
                }
                break;
                case REQUEST_LOGIN_MINE_CHANGEUSERAVATAR:{
                    // Repeats only the server update with the URL kept in m_strAvatarUrl; the
                    // image is not uploaded again.
                    changeUserAvatar();
                }
                break;
                default: break;
            }
        }

    }

    /**
     * 设置用户信息
     */
    private void setUserInfo(UserDetailedInfoEntity uidEntity){
        // Each view changes only when its value is non-empty, so an empty name or nickname leaves
        // the earlier text in place.
        if (uidEntity != null){
            m_udiEntity = uidEntity;
            String strUserAvatar = uidEntity.getUserAvatar();
            if (!TextUtils.isEmpty(strUserAvatar)){
                ImageLoader.getInstance().loadImage(mContext, strUserAvatar, m_cimgHead);
            }
            String strUserName = uidEntity.getUserName();
            if (!TextUtils.isEmpty(strUserName)){
                m_tvUserName.setText(strUserName);
            }
            String strUserNickName = uidEntity.getUserNickname();
            if (!TextUtils.isEmpty(strUserNickName)){
                m_tvUserNickName.setText(strUserNickName);
            }
        }
    }

    /**
     * 选择头像照片
     */
    private void selectHeadImg() {
        // Opens the gallery for exactly one image, cropped to a square; cancelling does nothing.
        PictureSelector.create(this)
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
                        // Only the first item is used, and its path goes through m_handler like
                        // every other step.
                        if (result != null && result.size() > 0){
                            LocalMedia localMedia = result.get(0);
                            if (localMedia != null){
                                String strFilePath = localMedia.getPath();
                                if (!TextUtils.isEmpty(strFilePath)){
                                    Message msg = new Message();
                                    msg.what = MSG_START_GETQINIUUPTOKEN;
                                    msg.obj = strFilePath;
                                    m_handler.sendMessage(msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 获取图片上传Token
     */
    private void getUploadToken(){
        // The request runs on the io scheduler and its result is delivered on the main thread;
        // success always posts a message, with a null obj when the token is empty.
        ApiManager.Instance().GET_GETQINIUUPTOKEN(UrlConstant.GET_GETQINIUUPTOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new RxSubscriber<GetQiNiuUpTokenRevEntity>(mContext,
                        true) {
                    @Override
                    protected void _onNext(GetQiNiuUpTokenRevEntity gqiunutEntity) {
                        Message msg = new Message();
                        msg.what = MSG_GETQINIUUPTOKEN_SUCCESS;
                        if (gqiunutEntity != null){
                            String strTocken = gqiunutEntity.getQiuNiuUpdateToken();
                            if (!TextUtils.isEmpty(strTocken)){
                                msg.obj = strTocken;
                            }
                        }
                        m_handler.sendMessage(msg);
                    }

                    @Override
                    protected void _onError(String message, boolean isNetWorkError) {
                        Message msg = new Message();
                        msg.what = MSG_GETQINIUUPTOKEN_FAIL;
                        msg.obj = message;
                        m_handler.sendMessage(msg);
                    }
                });

    }

    /**
     * 开始上传
     */
    private void beginUpload(){
        // Both fields were set by the earlier handler steps: the path in the START case, the token
        // in the token-success case.
        String strFilePath = m_strAvatarPath;
        String strUpToken = m_strUploadToken;
        showDialogView(getString(R.string.public_uploading_photo));

        // On Android 10 and up, the file is first copied with
        // LuckPictrueTool.copyPrivateToDownload and the copy is uploaded. m_strDelPath keeps the
        // copy's path, and the copy is deleted once the upload completes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // If the copy fails, the dialog closes and the upload is abandoned before the network
            // is touched.
            strFilePath = LuckPictrueTool.copyPrivateToDownload(mContext, m_strAvatarPath);
            if (!TextUtils.isEmpty(strFilePath)){
                // Formatting with a single %s gives the same text as strFilePath.
                m_strDelPath = String.format("%s", strFilePath);
            } else {
                hideDialogView();
                String strError = String.format(getString(R.string.api_toast_uploadimg_fail));
                showToast(strError);
                return;
            }
        }

        UploadManager uploadManager = ApiUtils.uploadManager();
        // No key is passed in; the name the file is stored under is read back from the response's
        // key field.
        uploadManager.put(strFilePath, null, strUpToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // The temporary copy is deleted first, for a failed upload as well as a successful
                // one, and the field is cleared so a later upload starts empty.
                if (!TextUtils.isEmpty(m_strDelPath)){
                    new File(m_strDelPath).delete();
                    m_strDelPath = null;
                }
                if (info.isOK()){
                    try {
                        // The public URL is the base joined directly to the returned key; for a
                        // base B and key K the result is B followed by K, with no separator added.
                        String strImgUrl = UrlConstant.BASE_QINIUURL + response.getString("key");
                        Message msg = new Message();
                        msg.what = MSG_UPLOADIMG_SUCCESS;
                        if (!TextUtils.isEmpty(strImgUrl)){
                            msg.obj = strImgUrl;
                        }
                        m_handler.sendMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Message msg = new Message();
                        msg.what = MSG_UPLOADIMG_FAIL;
                        if (!TextUtils.isEmpty(e.toString())){
                            msg.obj = e.toString();
                        }

                        m_handler.sendMessage(msg);
                    }
                } else {
                    // No obj is set here, so the handler shows the resource fallback text.
                    Message msg = new Message();
                    msg.what = MSG_UPLOADIMG_FAIL;
                    m_handler.sendMessage(msg);
                }
            }
        }, null);
    }

    /**
     * 修改头像
     */
    private void changeUserAvatar(){
        // With no token, login opens for a result; onActivityResult calls this method again with
        // the new token and the URL kept in m_strAvatarUrl.
        if (TextUtils.isEmpty(m_strUserToken)){
            showToast(getString(R.string.public_toast_loginfailure));
            Bundle bundle = new Bundle();
            bundle.putInt("datatransmission_key_loginviewtype", LoginActivity.LOGIN_TYPE_JUMP);
            startActivityForResult(LoginActivity.class, bundle, REQUEST_LOGIN_MINE_CHANGEUSERAVATAR);
            return;
        }

        Map<String, String> body_params = new HashMap<>();
        // The request body is a JSON object with the single field userAvatar holding the uploaded
        // image's URL.
        body_params.put("userAvatar", m_strAvatarUrl);

        RequestBody requestBody = JsonParseUtil.parseStringToBody(JsonParseUtil.parseObjectToString(body_params));
        ApiManager.Instance().CHANGE_USER_AVATAR(UrlConstant.CHANGE_USER_AVATAR, m_strUserToken, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new RxSubscriber<BaseRespose<String>>(mContext,
                        true) {
                    @Override
                    protected void _onNext(BaseRespose<String> brRespose) {
                        // The response body is not read; any response that reaches _onNext counts
                        // as success.
                        Message msg = new Message();
                        msg.what = MSG_CHANGEUSERAVATER_SUCCESS;
                        m_handler.sendMessage(msg);
                    }

                    @Override
                    protected void _onError(String message, boolean isNetWorkError) {
                        Message msg = new Message();
                        msg.what = MSG_CHANGEUSERAVATER_FAIL;
                        msg.obj = message;
                        m_handler.sendMessage(msg);
                    }
                });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(){
        // Same login guard as changeUserAvatar; after login, onActivityResult repeats this fetch.
        if (TextUtils.isEmpty(m_strUserToken)){
            showToast(getString(R.string.public_toast_loginfailure));
            Bundle bundle = new Bundle();
            bundle.putInt("datatransmission_key_loginviewtype", LoginActivity.LOGIN_TYPE_JUMP);
            startActivityForResult(LoginActivity.class, bundle, REQUEST_LOGIN_MINE_GETUSERINFO);
            return;
        }

        ApiManager.Instance().GET_USER_DETAILS_INFO(UrlConstant.GET_USER_DETAILS_INFO, m_strUserToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new RxSubscriber<UserDetailedInfoEntity>(mContext,
                        true) {
                    @Override
                    protected void _onNext(UserDetailedInfoEntity uidEntity) {
                        // A null record still posts the success message, with a null obj, which
                        // the handler ignores.
                        Message msg = new Message();
                        msg.what = MSG_GETUSERINFO_SUCCESS;
                        if (uidEntity != null){
                            msg.obj = uidEntity;
                        }
                        m_handler.sendMessage(msg);
                    }

                    @Override
                    protected void _onError(String message, boolean isNetWorkError) {
                        Message msg = new Message();
                        msg.what = MSG_GETUSERINFO_FAIL;
                        msg.obj = message;
                        m_handler.sendMessage(msg);
                    }
                });
    }

    /**
     * 登出TUI
     */
    private void loginOutTUIKit(){
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                Message msg = new Message();
                msg.what = MSG_MINE_LOGINOUTTUIKIT_SUCCESS;
                m_handler.sendMessage(msg);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // errCode and errMsg are not passed on, so the handler shows its own text.
                Message msg = new Message();
                msg.what = MSG_MINE_LOGINOUTTUIKIT_FAIL;
                m_handler.sendMessage(msg);
            }
        });
    }

    private void exit(){

        // Writes null to the stored token, signature and id, and sets the login flag to false
        // before opening login; the current activity is not finished here.
        SPUtils.setSharedStringData(mContext, "spparams_key_usertoken", null);
        SPUtils.setSharedStringData(mContext, "spparams_key_usersig", null);
        SPUtils.setSharedStringData(mContext, "spparams_key_userid", null);
        SPUtils.setSharedBooleanData(mContext, "spparams_key_islogin", false);
        startActivity(LoginActivity.class);
    }
}
