/*
 * Shows the user's photos as a grid and lets them add or delete one photo at a time, keeping the
 * server, the grid tiles and the list of photo entities in step. The list arrives through the
 * launching intent and is drawn once at start. Each add runs picker, upload-token request, Qiniu
 * upload and add-photo API call in that order, and each step posts its result to m_handler, which
 * starts the next step. A delete finds the tapped tile's grid position, sends that entity's id to
 * the delete API, and on success removes the tile and the entity at the same position. A call that
 * needs a login and finds no token opens LoginActivity and is rerun from onActivityResult; leaving
 * the screen posts UserPhotosUpdateEvent with the list if an add or delete went through.
 */
package cybevia.com.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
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
import cybevia.com.event.UserPhotosUpdateEvent;
import cybevia.com.ui.base.BaseActivity;
import cybevia.com.ui.login.LoginActivity;
import cybevia.com.ui.mine.entity.UserPhotoEntity;
import cybevia.com.ui.register.entity.GetQiNiuUpTokenRevEntity;
import cybevia.com.until.ActivityUtil;
import cybevia.com.until.DimensionTool;
import cybevia.com.until.GlideEngine;
import cybevia.com.until.SPUtils;
import cybevia.com.until.json.JsonParseUtil;
import cybevia.com.widget.CommonGridLayout.CommonGridLayout;
import cybevia.com.widget.CommonGridLayout.MediaUtils;
import cybevia.com.widget.CommonGridLayout.PhotoDataEntity;

/**
 * State lives in the fields below, and m_handler moves it forward one message at a time, so every
 * step of an add or delete runs in handleMessage after the previous step has stored what it
 * produced.
 */
public class UserPhotosActivity extends BaseActivity {

    /**
     * Holds one tile per photo; a tile's child position here is used directly as the index into
     * m_lsAllUPE when deleting, so the two must keep the same order.
     */
    @BindView(R.id.grid_layout_create_story_photo)
    CommonGridLayout m_commonGridLayout;
    /**
     * The add button is shown while there is room for more photos and hidden once the grid is
     * full.
     */
    @BindView(R.id.img_user_photo)
    ImageView m_imgViewAddPhoto;
    /**
     * The wrapper is made visible whenever tiles are drawn, so the grid also appears when the
     * first photo arrives through an add.
     */
    @BindView(R.id.fl_user_photo_container)
    FrameLayout m_photoContainer;


    /**
     * Message codes for m_handler; each async callback posts one of these instead of acting
     * itself, so the next step runs inside handleMessage.
     */
    private final static int MSG_GETQINIUUPTOKEN_SUCCESS = 1400001;
    private final static int MSG_GETQINIUUPTOKEN_FAIL = 1400002;
    private final static int MSG_UPLOADIMG_SUCCESS = 1400003;
    private final static int MSG_UPLOADIMG_FAIL = 1400004;
    private final static int MSG_START_GETQINIUUPTOKEN = 1400005;
    private final static int MSG_ADD_ALLUSERPHOTOS_SUCCESS = 1400006;//添加照片成功
    private final static int MSG_ADD_ALLUSERPHOTOS_FAIL = 1400007;//添加照片失败
    private final static int MSG_DEL_ALLUSERPHOTOS_SUCCESS = 1400008;//删除照片成功
    private final static int MSG_DEL_ALLUSERPHOTOS_FAIL = 1400009;//删除照片失败
    private final static int MSG_GET_ALLUSERPHOTOS_SUCCESS = 1400010;//获取照片成功
    private final static int MSG_GET_ALLUSERPHOTOS_FAIL = 1400011;//获取照片失败

    /**
     * Request codes passed to LoginActivity; onActivityResult uses them to rerun the call that
     * found no token.
     */
    private final static int REQUEST_LOGIN_GET_ALLUSERPHOTOS = 14001;//登陆->去到获取所有照片
    private final static int REQUEST_LOGIN_ADD_ALLUSERPHOTOS = 14002;//登陆->去到增加某张照片
    private final static int REQUEST_LOGIN_DEL_ALLUSERPHOTOS = 14003;//登陆->去到删除某张照片

    /**
     * Set once a server add or delete has gone through; when true, leaving the screen broadcasts
     * the list.
     */
    private boolean m_isChange;
    /**
     * The login token is sent with the add and delete calls; an empty value sends the user to log
     * in first.
     */
    private String m_strToken;
    /**
     * Qiniu upload token from the last successful token request, read by beginUpload.
     */
    private String m_strUploadToken;
    /**
     * Local path of the picked image, stored before the token request so that beginUpload can find
     * it afterwards.
     */
    private String m_strPhotoPath;
    /**
     * Public URL of the last uploaded image, kept so that a login-triggered retry of addUserPhotos
     * can resend it; an upload failure clears it, which makes such a retry stop at once.
     */
    private String m_strPhotoUrl;
    private ArrayList<String> m_lsPhotosUrls;
    /**
     * Photo entities in grid order: seeded from the intent, appended to on each add, and the
     * source of photo ids for deletes.
     */
    private ArrayList<UserPhotoEntity> m_lsAllUPE;

    /**
     * Grid position of the photo being deleted, kept in a field so that it survives the login
     * detour; -1 makes delUserPhotos stop without a request.
     */
    private int m_nDelIndex;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_user_photos;
    }


    @Override
    protected boolean initIsOpenKeyboardEvent() {
        return false;
    }

    @Override
    protected void onCreateViewBefore() {
        super.onCreateViewBefore();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // With no intent or no extras the list stays null, which the rest of the code
                // treats the same as having no photos.
                m_lsAllUPE = bundle.getParcelableArrayList("datatransmission_key_userphotos");
            }
        }
        // The token is read here, and again after a login that a request asked for.
        m_strToken = SPUtils.getSharedStringData(getApplicationContext(), "spparams_key_usertoken");
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        this.setTopToolBarTitle(getString(R.string.userphotos_title));

        //从bundle中获取照片
        ArrayList<String> lsUrls = getPhotosUrls();
        // Only entities with a non-empty URL become tiles, so getPhotosUrls can return an empty
        // list as well as null; in both cases the grid is left unbuilt.
        if (lsUrls != null && lsUrls.size() > 0) {
            doReceivePhotoData(lsUrls);
        }

    }

    /**
     * The add image is the only view routed here; tapping it starts the pick-and-upload chain.
     */
    @OnClick({R.id.img_user_photo})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.img_user_photo:
                addPhoto();
                break;
        }
    }


    /**
     * Only a successful login goes on: the token is re-read, then the request code chooses which
     * call to rerun with the state it left behind, m_strPhotoUrl for an add and m_nDelIndex for a
     * delete. A cancelled login changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            m_strToken = SPUtils.getSharedStringData(getApplicationContext(), "spparams_key_usertoken");
            switch (requestCode) {
                case REQUEST_LOGIN_GET_ALLUSERPHOTOS:
                    getAllUserPhotos();
                    break;
                case REQUEST_LOGIN_ADD_ALLUSERPHOTOS:
                    addUserPhotos();
                    break;
                case REQUEST_LOGIN_DEL_ALLUSERPHOTOS:
                    delUserPhotos();
                    break;
            }
        }
    }

    /**
     * Subscribers only hear about the list when an add or delete actually succeeded; otherwise the
     * screen just closes.
     */
    @Override
    protected void onClickBack() {
        if (m_isChange) {
            EventBus.getDefault().post(new UserPhotosUpdateEvent(true, m_lsAllUPE));
        }
        finish();
    }

    /**
     * The hardware back key mirrors the toolbar back and also takes this activity out of
     * ActivityUtil's tracked list before finishing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (m_isChange) {
                EventBus.getDefault().post(new UserPhotosUpdateEvent(true, m_lsAllUPE));
            }
            ActivityUtil.getInstance().removeActivity(this);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Maps entities to their URLs in list order, skipping null entries and empty URLs, and returns
     * null when the list is null or empty. Example: entities with URLs a, empty, b give [a, b].
     */
    private ArrayList<String> getPhotosUrls() {
        if (m_lsAllUPE != null && m_lsAllUPE.size() > 0) {
            ArrayList<String> lsUrls = new ArrayList<>();
            for (int n = 0; n < m_lsAllUPE.size(); n++) {
                UserPhotoEntity upe = m_lsAllUPE.get(n);
                if (upe != null) {
                    String url = upe.getPhotoUrl();
                    if (!TextUtils.isEmpty(url)) {
                        lsUrls.add(url);
                    }
                }
            }
            return lsUrls;
        }
        return null;
    }

    /**
     * 接收照片地址，并将照片整理
     */
    private void doReceivePhotoData(List<String> picList) {
        if (picList == null || picList.size() == 0) {
            return;
        }
        // Padding is 8dp in pixels; the delete button gets the full value on its left and bottom
        // and half on its top and right, which pulls the icon toward the tile's top-right corner.
        int padding = DimensionTool.dp2px(this, 8);
        for (int i = 0; i < picList.size(); i++) {
            FrameLayout frameLayout = new FrameLayout(this);
            //--添加显示图片的控件
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            frameLayout.addView(imageView, params);
            //--添加删除按钮
            ImageButton ibtnDelete = new ImageButton(this);
            ibtnDelete.setImageResource(R.mipmap.icon_photo_delete);
            ibtnDelete.setBackground(null);
            ibtnDelete.setPadding(padding, padding / 2, padding / 2, padding);
            FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            btnParams.gravity = Gravity.RIGHT | Gravity.TOP;
            frameLayout.addView(ibtnDelete, btnParams);
            // Inserting at i keeps the tiles in picList order, which is what lets a tile's
            // position stand for its index in m_lsAllUPE.
            m_commonGridLayout.addView(frameLayout, i);

            //tag赋值，需要城建PhotoDataEntiry，保存文字信息。PhotoDataEntity有createFactory()方法
            PhotoDataEntity photoDataEntity = PhotoDataEntity.createFactory(picList.get(i),
                    MediaUtils.getImageSize(picList.get(i)));
            // The same PhotoDataEntity object is set on the tile and its delete button, so that
            // the button's tag can be matched back to its tile by comparing tags.
            frameLayout.setTag(photoDataEntity);
            ibtnDelete.setTag(photoDataEntity);

            //点击"删除"按钮
            ibtnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag, not the loop index i, identifies the tile, because positions shift
                    // after earlier deletes.
                    Object tag = v.getTag();
                    getDelUserPhotoInfo(tag);
                }
            });
            ImageLoader.getInstance().loadImage(this, picList.get(i), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FrameLayout frameLayout = (FrameLayout) v.getParent();
                    m_commonGridLayout.indexOfChild(frameLayout);
                }
            });

        }
        m_photoContainer.setVisibility(View.VISIBLE);
        // Up to 8 photos leave room and keep the add button; 9 or more hide it, so 9 URLs from the
        // intent fill the grid.
        if (picList.size() < 9) {
            m_imgViewAddPhoto.setVisibility(View.VISIBLE);
        } else {
            m_imgViewAddPhoto.setVisibility(View.GONE);
        }
    }

    /**
     * 将照片添加到九宫格上显示
     */
    private void addPhotoData(String strImgUrl) {
        // Builds the same tile as doReceivePhotoData for one freshly uploaded URL, with its own
        // tag and delete handler.
        int padding = DimensionTool.dp2px(this, 8);
        FrameLayout frameLayout = new FrameLayout(this);
        //--添加显示图片的控件
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.addView(imageView, params);
        //--添加删除按钮
        ImageButton ibtnDelete = new ImageButton(this);
        ibtnDelete.setImageResource(R.mipmap.icon_photo_delete);
        ibtnDelete.setBackground(null);
        ibtnDelete.setPadding(padding, padding / 2, padding / 2, padding);
        FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        btnParams.gravity = Gravity.RIGHT | Gravity.TOP;
        frameLayout.addView(ibtnDelete, btnParams);
        // The tile goes in before the current last child; on an empty grid the index is -1, which
        // ViewGroup treats as adding at the end.
        m_commonGridLayout.addView(frameLayout, m_commonGridLayout.getChildCount() - 1);

        //tag赋值，需要城建PhotoDataEntiry，保存文字信息。PhotoDataEntity有createFactory()方法
        PhotoDataEntity photoDataEntity = PhotoDataEntity.createFactory(strImgUrl,
                MediaUtils.getImageSize(strImgUrl));
        frameLayout.setTag(photoDataEntity);
        ibtnDelete.setTag(photoDataEntity);

        //点击"删除"按钮
        ibtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                getDelUserPhotoInfo(tag);
            }
        });
        // The image loads into the tile through ImageLoader; the add button is then hidden once
        // the grid holds more than 9 children, for example 10.
        ImageLoader.getInstance().loadImage(this, strImgUrl, imageView);

        //如果当前包括添加按钮，在内已有9张图片，则需要将“添加”按钮隐藏
        m_imgViewAddPhoto.setVisibility(m_commonGridLayout.getChildCount() > 9 ? View.GONE : View.VISIBLE);
        // The wrapper is shown here too, because the first photo can come through this path when
        // the intent carried none.
        m_photoContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 删除九宫格上的所有控件
     */
    private void delAllPhotoData() {
        // Does nothing when the grid is null or already empty; otherwise removes every tile in one
        // call.
        if (m_commonGridLayout != null && m_commonGridLayout.getChildCount() > 0) {
            m_commonGridLayout.removeAllViews();
        }
    }

    /**
     * 删除该图片
     *
     * @param tag 图片携带的tag
     */
    private void deleteTargetForTag(Object tag) {
        // Removes the first tile whose tag equals the given one, then shows the add button whether
        // or not a tile matched; unlike delLocalUserPhoto it leaves m_lsAllUPE as it is.
        for (int i = 0; i < m_commonGridLayout.getChildCount(); i++) {
            if (tag.equals(m_commonGridLayout.getChildAt(i).getTag())) {
                m_commonGridLayout.removeViewAt(i);
                break;
            }
        }
        m_imgViewAddPhoto.setVisibility(View.VISIBLE);
    }

    /**
     * 根据tag来获取要删除的是哪一张
     */
    private void getDelUserPhotoInfo(Object tag) {
        // Tags are compared with equals, and a tag that matches no tile returns early without
        // touching m_nDelIndex or sending a request.
        int nIndex = -1;
        for (int n = 0; n < m_commonGridLayout.getChildCount(); n++) {
            if (tag.equals(m_commonGridLayout.getChildAt(n).getTag())) {
                nIndex = n;
                break;
            }
        }
        if (-1 == nIndex) {
            return;
        }
        // The index goes into a field rather than an argument so that a login redirect inside
        // delUserPhotos can rerun the delete from onActivityResult.
        m_nDelIndex = nIndex;
        delUserPhotos();
    }

    /**
     * 如果删除成功，执行删除本地照片
     */
    private void delLocalUserPhoto() {
        // Runs only after the server confirmed the delete, and removes both the tile and the
        // entity at m_nDelIndex so that positions stay aligned; a removal always leaves room, so
        // the add button returns.
        if (m_commonGridLayout != null) {
            m_commonGridLayout.removeViewAt(m_nDelIndex);
            m_imgViewAddPhoto.setVisibility(View.VISIBLE);
        }
        if (m_lsAllUPE != null && m_lsAllUPE.size() > 0) {
            //防止m_lsAllUPE与m_commonGridLayout上图片数量不一样
            if (m_lsAllUPE.size() > m_nDelIndex) {
                // When the list is shorter than the grid, this removal is skipped and m_isChange
                // stays as it was, so no update is broadcast for this delete.
                m_lsAllUPE.remove(m_nDelIndex);
                m_isChange = true;
            }
        }
    }

    /**
     * 去获取图片
     */
    private void addPhoto() {
        // Opens an image-only gallery that takes exactly one pick, three columns wide, limited by
        // a maximum file size of 10 and drawn with Glide. The callback keeps only non-empty paths
        // and hands the first to m_handler, which starts the upload chain; cancelling does
        // nothing.
        PictureSelector.create(UserPhotosActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)//可以选择多少张图片
                .minSelectNum(1)//至少选择几张
                .imageSpanCount(3)
                .queryMaxFileSize(10f)
                .selectionMode(PictureConfig.MULTIPLE)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            List<String> photoUrlsList = new ArrayList<>();
                            for (int i = 0; i < result.size(); i++) {
                                LocalMedia localMedia = result.get(i);
                                if (localMedia != null) {
                                    String photoUrl = localMedia.getPath();
                                    if (!TextUtils.isEmpty(photoUrl)) {
                                        photoUrlsList.add(photoUrl);
                                    }
                                }
                            }
                            if (photoUrlsList.size() > 0) {
                                // Only the first path is used, which matches the one-image limit
                                // set above.
                                String photoUrl = photoUrlsList.get(0);
                                if (!TextUtils.isEmpty(photoUrl)) {
                                    Message msg = new Message();
                                    msg.what = MSG_START_GETQINIUUPTOKEN;
                                    msg.obj = photoUrl;
                                    m_handler.sendMessage(msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                    }
                });
    }

    /**
     * 获取所有的照片
     */
    private void getAllUserPhotos() {
        // Acts only when there is no token: it shows a toast and opens LoginActivity under
        // REQUEST_LOGIN_GET_ALLUSERPHOTOS, whose result calls this method again.
        if (TextUtils.isEmpty(m_strToken)) {
            //先跳到登陆页面
            showToast(getString(R.string.public_toast_loginfailure));
            Bundle bundle = new Bundle();
            bundle.putInt("datatransmission_key_loginviewtype", LoginActivity.LOGIN_TYPE_JUMP);
            startActivityForResult(LoginActivity.class, bundle, REQUEST_LOGIN_GET_ALLUSERPHOTOS);
        }
    }

    /**
     * 添加照片
     */
    private void addUserPhotos() {
        // There is nothing to register until an upload has set m_strPhotoUrl.
        if (TextUtils.isEmpty(m_strPhotoUrl)) {
            return;
        }
        // After the login, control returns here through REQUEST_LOGIN_ADD_ALLUSERPHOTOS with
        // m_strPhotoUrl still set, so the upload is not repeated.
        if (TextUtils.isEmpty(m_strToken)) {
            //先跳到登陆页面
            showToast(getString(R.string.public_toast_loginfailure));
            Bundle bundle = new Bundle();
            bundle.putInt("datatransmission_key_loginviewtype", LoginActivity.LOGIN_TYPE_JUMP);
            startActivityForResult(LoginActivity.class, bundle, REQUEST_LOGIN_ADD_ALLUSERPHOTOS);
            return;
        }

        // The body is the JSON object {photoUrl, photoType: 0}; this call always sends type 0.
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("photoUrl", m_strPhotoUrl);
        hashMap.put("photoType", 0);

        String strJson = JsonParseUtil.parseObjectToString(hashMap);
        RequestBody body = JsonParseUtil.parseStringToBody(strJson);
        // The request runs on an IO thread and reports back on the main thread; both outcomes are
        // posted to m_handler, and a null entity is posted with no obj, which the success case
        // ignores.
        ApiManager.Instance()
                .ADD_USER_PHOTO(UrlConstant.ADD_USER_PHOTO, m_strToken, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new RxSubscriber<UserPhotoEntity>(UserPhotosActivity.this, true) {
                    @Override
                    protected void _onNext(UserPhotoEntity userPhotoEntity) {
                        Message msg = new Message();
                        msg.what = MSG_ADD_ALLUSERPHOTOS_SUCCESS;
                        if (userPhotoEntity != null) {
                            msg.obj = userPhotoEntity;
                        }
                        m_handler.sendMessage(msg);
                    }

                    @Override
                    protected void _onError(String errMsg, boolean isNetError) {
                        Message msg = new Message();
                        msg.what = MSG_ADD_ALLUSERPHOTOS_FAIL;
                        msg.obj = errMsg;
                        m_handler.sendMessage(msg);
                    }
                });
    }

    /**
     * 删除照片
     */
    private void delUserPhotos() {
        // Any of these guards ends the call before a request is sent: no list, no pending index,
        // an index past the end of the list, a null entity or a null id.
        if (m_lsAllUPE == null || m_lsAllUPE.size() <= 0 || -1 == m_nDelIndex) {
            return;
        }
        if (m_lsAllUPE.size() <= m_nDelIndex) {
            //如果图片的数量比当前需要删除的index小，则错误了
            return;
        }
        UserPhotoEntity userPhotoEntity = m_lsAllUPE.get(m_nDelIndex);
        if (userPhotoEntity == null) {
            return;
        }
        Long photoId = userPhotoEntity.getId();
        if (photoId == null) {
            return;
        }
        // The token is checked after the guards, so the login redirect only happens for a delete
        // that could be sent, and m_nDelIndex is still there for the retry.
        if (TextUtils.isEmpty(m_strToken)) {
            //先跳到登陆页面
            showToast(getString(R.string.public_toast_loginfailure));
            Bundle bundle = new Bundle();
            bundle.putInt("datatransmission_key_loginviewtype", LoginActivity.LOGIN_TYPE_JUMP);
            startActivityForResult(LoginActivity.class, bundle, REQUEST_LOGIN_DEL_ALLUSERPHOTOS);
            return;
        }

        // The body is the JSON object {photoId} with the entity's server id.
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("photoId", photoId);

        String strJson = JsonParseUtil.parseObjectToString(hashMap);
        RequestBody body = JsonParseUtil.parseStringToBody(strJson);
        // On success the whole response goes to m_handler, whose case ignores its contents and
        // removes the local copy at m_nDelIndex.
        ApiManager.Instance()
                .DEL_USER_PHOTO(UrlConstant.DEL_USER_PHOTO, m_strToken, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new RxSubscriber<BaseRespose<String>>(UserPhotosActivity.this, true) {
                    @Override
                    protected void _onNext(BaseRespose<String> brRespose) {
                        Message msg = new Message();
                        msg.what = MSG_DEL_ALLUSERPHOTOS_SUCCESS;
                        msg.obj = brRespose;
                        m_handler.sendMessage(msg);
                    }

                    @Override
                    protected void _onError(String errMsg, boolean isNetError) {
                        Message msg = new Message();
                        msg.what = MSG_DEL_ALLUSERPHOTOS_FAIL;
                        msg.obj = errMsg;
                        m_handler.sendMessage(msg);
                    }
                });
    }

    /**
     * 获取七牛云上传凭证token
     */
    private void getUploadToken() {
        // Fetches a Qiniu upload token; a null response or an empty token is posted as success
        // with no obj, which handleMessage turns into the failure toast.
        ApiManager.Instance()
                .GET_GETQINIUUPTOKEN(UrlConstant.GET_GETQINIUUPTOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new RxSubscriber<GetQiNiuUpTokenRevEntity>(mContext, true) {
                    @Override
                    protected void _onNext(GetQiNiuUpTokenRevEntity getQiNiuUpTokenRevEntity) {

                        Message msg = new Message();
                        msg.what = MSG_GETQINIUUPTOKEN_SUCCESS;
                        if (getQiNiuUpTokenRevEntity != null) {
                            String strToken = getQiNiuUpTokenRevEntity.getQiuNiuUpdateToken();
                            if (!TextUtils.isEmpty(strToken)) {
                                msg.obj = strToken;
                            }
                        }
                        m_handler.sendMessage(msg);
                    }

                    @Override
                    protected void _onError(String errMsg, boolean isNetError) {
                        Message msg = new Message();
                        msg.what = MSG_GETQINIUUPTOKEN_FAIL;
                        msg.obj = errMsg;
                        m_handler.sendMessage(msg);
                    }
                });
    }

    /**
     * 开始上传图片到七牛云上。真正指定上传的七牛云的代码块
     */
    private void beginUpload() {
        // Path and token are read from fields set earlier in the chain, so this must run only
        // after MSG_START_GETQINIUUPTOKEN and MSG_GETQINIUUPTOKEN_SUCCESS have both been handled.
        String strPhotoPath = m_strPhotoPath;
        String strUploadToken = m_strUploadToken;
        UploadManager uploadManager = ApiUtils.uploadManager();
        //弹出提示框，告知用户在上传中
        showDialogView(getString(R.string.public_uploading_photo));
        // No key is given, so the stored object's name is read from the response's key field and
        // appended to BASE_QINIUURL; for key abc the URL is BASE_QINIUURL followed by abc.
        uploadManager.put(strPhotoPath, null, strUploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                //res包含hash、key等信息，具体字段取决于上传策略的设置
                if (info.isOK()) {
                    try {
                        String strImgUrl = UrlConstant.BASE_QINIUURL + res.getString("key");

                        //获取成功，则将url发送成功
                        Message msg = new Message();
                        msg.what = MSG_UPLOADIMG_SUCCESS;
                        if (!TextUtils.isEmpty(strImgUrl)) {
                            msg.obj = strImgUrl;
                        }
                        m_handler.sendMessage(msg);
                    } catch (JSONException e) {
                        // A response without a key field counts as an upload failure and carries
                        // the exception text as its message.
                        e.printStackTrace();
                        Message msg = new Message();
                        msg.what = MSG_UPLOADIMG_FAIL;
                        if (!TextUtils.isEmpty(e.toString())) {
                            msg.obj = e.toString();
                        }
                        m_handler.sendMessage(msg);
                    }
                } else {
                    //获取失败，发送获取失败信息
                    Message msg = new Message();
                    // A non-OK upload posts no obj, so the handler falls back to the generic
                    // upload-failure string.
                    msg.what = MSG_UPLOADIMG_FAIL;
                    m_handler.sendMessage(msg);
                }
            }
        }, null);
    }


    /**
     * Built with the default constructor, so it is bound to the looper of the thread that
     * constructs the activity, the main thread, and runs every step of the add and delete chains
     * there in the order posted.
     */
    private Handler m_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_GETQINIUUPTOKEN_SUCCESS://获取七牛云上传凭证成功
                    String strGetUploadToken = (String) msg.obj;
                    // The upload dialog is not open yet at this point, so neither token outcome
                    // has to hide it.
                    if (!TextUtils.isEmpty(strGetUploadToken)) {
                        m_strUploadToken = strGetUploadToken;
                        beginUpload();
                    } else {
                        showToast(getString(R.string.api_toast_getqiniuuptoken_fail));
                    }
                    break;
                case MSG_GETQINIUUPTOKEN_FAIL://获取七牛云上传凭证失败
                    String strToastF = (String) msg.obj;
                    if (TextUtils.isEmpty(strToastF)) {
                        strToastF = String.format(getString(R.string.api_toast_getqiniuuptoken_fail));
                    }
                    showToast(strToastF);
                    break;
                case MSG_UPLOADIMG_SUCCESS://上传图片成功
                    // Closes the dialog opened in beginUpload before the add call starts.
                    hideDialogView();
                    String strPhotoUrl = (String) msg.obj;
                    if (!TextUtils.isEmpty(strPhotoUrl)) {
                        m_strPhotoUrl = strPhotoUrl;
                        addUserPhotos();
                    }
                    break;
                case MSG_UPLOADIMG_FAIL://上传图片失败
                    hideDialogView();
                    m_strPhotoUrl = "";
                    String strUploadError = (String) msg.obj;
                    if (TextUtils.isEmpty(strUploadError)) {
                        strUploadError = String.format(getString(R.string.api_toast_uploadimg_fail));
                    }
                    showToast(strUploadError);
                    break;
                case MSG_START_GETQINIUUPTOKEN://开始去获取七牛云的token
                    String strPath = (String) msg.obj;
                    // An empty path ends the chain here, before any token request is made.
                    if (!TextUtils.isEmpty(strPath)) {
                        m_strPhotoPath = strPath;
                        getUploadToken();
                    }
                    break;
                case MSG_ADD_ALLUSERPHOTOS_SUCCESS:
                    // The server's entity is appended so that its id is available for a later
                    // delete; if it has no URL, the uploaded URL in m_strPhotoUrl is drawn
                    // instead.
                    UserPhotoEntity upe = (UserPhotoEntity) msg.obj;
                    if (upe != null) {
                        if (m_lsAllUPE == null) {
                            m_lsAllUPE = new ArrayList<>();
                        }
                        m_lsAllUPE.add(upe);
                        String photoUrl = upe.getPhotoUrl();
                        if (TextUtils.isEmpty(photoUrl)) {
                            photoUrl = m_strPhotoUrl;
                        }
                        //将该完整的图片地址拼装完毕
                        addPhotoData(photoUrl);
                        m_isChange = true;
                    }
                    break;
                case MSG_ADD_ALLUSERPHOTOS_FAIL:
                    hideDialogView();
                    String strAddError = (String) msg.obj;
                    if (TextUtils.isEmpty(strAddError)) {
                        strAddError = String.format(getString(R.string.api_toast_add_userphotos_fail));
                    }
                    showToast(strAddError);
                    break;
                case MSG_DEL_ALLUSERPHOTOS_SUCCESS:
                    // Local state changes only after the server reports success; a failed delete
                    // leaves the tile and the list untouched.
                    delLocalUserPhoto();
                    break;
                case MSG_DEL_ALLUSERPHOTOS_FAIL:
                    String strDelError = (String) msg.obj;
                    if (TextUtils.isEmpty(strDelError)) {
                        strDelError = String.format(getString(R.string.api_toast_del_userphotos_fail));
                    }
                    showToast(strDelError);
                    break;
                case MSG_GET_ALLUSERPHOTOS_FAIL:
                    String strGetError = (String) msg.obj;
                    if (TextUtils.isEmpty(strGetError)) {
                        strGetError = String.format(getString(R.string.api_toast_get_alluserphotos_fail));
                    }
                    showToast(strGetError);

                    //如果不成功，恢复删除的序列号
                    m_nDelIndex = -1;
                    break;
            }
        }
    };

}
