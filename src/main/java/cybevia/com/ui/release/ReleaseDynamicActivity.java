/*
 * Lets the user compose and publish a post with an optional title, text, up to nine photos, a
 * location and a visibility mode. Tapping the toolbar's right-hand text calls checkDynamic, then
 * builds a ReleaseDynamicParameterEntity. With no photos, that entity goes straight to
 * releaseDynamic. With photos, getUploadToken runs first, then beginUpload sends one photo at a
 * time, and every network result is posted to m_handler, which advances m_nUploadIndex, collects
 * URLs in m_lsPhotoURL and finally releases m_rdpeEntity. Locating starts on each onResume and
 * stops on each onPause, and only the first successful fix is taken. A missing user token sends
 * the user to LoginActivity, and an OK result there resumes the release with the saved entity.
 */
package cybevia.com.ui.release;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import cybevia.com.event.ReleaseDynamicEvent;
import cybevia.com.ui.base.BaseActivity;
import cybevia.com.ui.login.LoginActivity;
import cybevia.com.ui.register.entity.GetQiNiuUpTokenRevEntity;
import cybevia.com.ui.release.entity.DynamicLocationEntity;
import cybevia.com.ui.release.entity.ReleaseDynamicParameterEntity;
import cybevia.com.ui.release.entity.VisibleTypeEntity;
import cybevia.com.until.DimensionTool;
import cybevia.com.until.GlideEngine;
import cybevia.com.until.LuckPictrueTool;
import cybevia.com.until.SPUtils;
import cybevia.com.until.json.JsonParseUtil;
import cybevia.com.widget.CommonGridLayout.CommonGridLayout;
import cybevia.com.widget.CommonGridLayout.MediaUtils;
import cybevia.com.widget.CommonGridLayout.PhotoDataEntity;

/**
 * Implements LocationUICallback so that the LocationModel created in doLocation can deliver fixes
 * to onLocationCallback.
 */
public class ReleaseDynamicActivity extends BaseActivity implements LocationUICallback {

    @BindView(R.id.grid_layout_create_story_photo)
    CommonGridLayout m_commonGridLayout;
    @BindView(R.id.et_dynamic_title)
    EditText m_edDynamicTitle;
    @BindView(R.id.et_dynamic_content)
    EditText m_edDynamicContent;
    @BindView(R.id.img_show_location)
    ImageView m_imgShowLocation;
    @BindView(R.id.tv_location)
    TextView m_tvLocation;
    @BindView(R.id.rl_location)
    RelativeLayout m_rlLocation;
    @BindView(R.id.tv_visible)
    TextView m_tvVisible;
    @BindView(R.id.fl_dynamic_photo_container)
    FrameLayout m_photoContainer;
    @BindView(R.id.tv_content_inputlength)
    TextView m_tvContentInputLength;

    @BindView(R.id.img_dynamic_photo)
    ImageView m_imgViewAddPhoto;

    // 输入字符长度 start
    private int m_nContentCursor = 0;
    /**
     * Content length just before an edit, recorded in beforeTextChanged; afterTextChanged
     * subtracts it from the new length to learn how many characters the edit inserted.
     */
    private int m_nContentBeforeLength = 0;
    /**
     * Start offset of the latest title edit, taken from onTextChanged and used as the base of the
     * trim range when the title exceeds 20 characters.
     */
    private int m_nTitleCursor = 0;
    /**
     * Title length just before an edit; it plays the same role for the title as
     * m_nContentBeforeLength plays for the content.
     */
    private int m_nTitleBeforeLength = 0;
    // 输入字符长度 end
    // 拍照相关 start
    private List<String> m_lsPhotoPath;
    /**
     * Index into m_lsPhotoPath of the photo being uploaded. It is reset to 0 on each release tap
     * and advanced only by the upload-success message, so photos go up strictly one after another.
     */
    private int m_nUploadIndex;
    //定位相关 start
    private final static int REQUEST_PERMISSIONS_LOCATION = 7001;
    /**
     * Created lazily on the first doLocation call and reused afterwards, so the permission check
     * runs only once per activity instance.
     */
    private LocationModel m_locationModel;
    /**
     * Whether the user chose to attach a location. It controls what the location row shows,
     * whether picker results are accepted, and whether releaseDynamic sends any location fields.
     */
    private boolean m_bShowLocation;
    /**
     * Last address put on screen by setupLocationData; setShowLocation falls back to it when no
     * entity address is available.
     */
    private String m_strAddress;
    /**
     * Location to publish, filled by the first successful fix or by the location picker.
     */
    private DynamicLocationEntity m_dynamicLocationEntity;
    /**
     * Set after the first accepted fix so that onLocationCallback ignores all later fixes.
     */
    private boolean m_isLocationSuccess;
    // 定位相关 end
    // 可见模式数据 start
    private VisibleTypeEntity m_visibleTypeEntity;
    private final static int REQUEST_SELECT_VISIBLE = 7002;
    // 可见模式数据 end
    private boolean m_bPostNoDisplay;
    // 七牛图片上传相关 start
    private String m_strUploadToken;
    /**
     * Remote URLs of the uploaded photos, in the same order as m_lsPhotoPath; the list is cleared
     * at the start of each release that has photos.
     */
    private ArrayList<String> m_lsPhotoURL;
    // 七牛图片上传相关 end
    private final static int REQUEST_SELECT_LOCATION = 7003;
    /**
     * Request code for the login screen opened by releaseDynamic when no user token is stored.
     */
    private final static int REQUEST_LOGIN = 7004;
    /**
     * Parameters of the pending release, kept in a field because they are needed after
     * asynchronous steps end: the last photo upload and the login round trip.
     */
    private ReleaseDynamicParameterEntity m_rdpeEntity;

    // Handler 消息标识 start
    private final static int MSG_RELEASEDYNAMIC_SUCCESS = 700001;
    private final static int MSG_RELEASEDYNAMIC_FAIL = 700002;
    private final static int MSG_GETQINIUUPTOKEN_SUCCESS = 700003;
    private final static int MSG_GETQINIUUPTOKEN_FAIL = 700004;
    private final static int MSG_UPLOADIMG_SUCCESS = 700005;
    private final static int MSG_UPLOADIMG_FAIL = 700006;
    // Handler 消息标识 end
    private Handler m_handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Each case is one step of the release chain. A token success starts the upload at
            // m_nUploadIndex. Each upload success either starts the next photo or releases. A
            // failure only shows a toast; the pending entity and the URLs already collected stay
            // as they are until the next tap.
            switch (msg.what) {
                case MSG_RELEASEDYNAMIC_SUCCESS :
                    // 处理发布业务成功
                    showToast(getString(R.string.releasedynamic_toast_loginsuc));
                    // 通知刷新列表并关闭
                    EventBus.getDefault().post(new ReleaseDynamicEvent(true));
                    // The event is posted before finish so that subscribers can refresh their
                    // lists with the new post.
                    finish();
                    break;

                case MSG_RELEASEDYNAMIC_FAIL :
                    // 处理发布业务失败
                    String strFailMsg = (String) msg.obj;

                    // A failure with no message from the subscriber leaves obj null or empty, so a
                    // generic failure text is shown instead.
                    if (TextUtils.isEmpty(strFailMsg)) strFailMsg = getString(R.string.releasedynamic_toast_loginfail);

                    showToast(strFailMsg);
                    break;

                case MSG_GETQINIUUPTOKEN_SUCCESS :
                    // 处理业务逻辑
                    String strUpToken = (String) msg.obj;

                    // An empty token means _onNext found no usable token; nothing is uploaded and
                    // the chain stops here.
                    if (!TextUtils.isEmpty(strUpToken)) {
                        m_strUploadToken = strUpToken;
                        // 开始上传
                        if (m_lsPhotoPath != null && m_lsPhotoPath.size() > 0 && m_nUploadIndex < m_lsPhotoPath.size()) {

                            String strPhotoPath = m_lsPhotoPath.get(m_nUploadIndex);
                            if (!TextUtils.isEmpty(strPhotoPath)) beginUpload(strPhotoPath);
                        }
                    } else showToast(getString(R.string.api_toast_getqiniuuptoken_fail));
                    break;

                case MSG_GETQINIUUPTOKEN_FAIL :
                    // 处理业务逻辑
                    String strGetUpTokenFailMsg = (String) msg.obj;
                    if (TextUtils.isEmpty(strGetUpTokenFailMsg)) strGetUpTokenFailMsg = String.format(getString(R.string.api_toast_getqiniuuptoken_fail));

                    showToast(strGetUpTokenFailMsg);
                    break;

                case MSG_UPLOADIMG_SUCCESS :

                    String strPath = (String) msg.obj;
                    // Only a non-empty URL is recorded and moves the chain forward.
                    if (!TextUtils.isEmpty(strPath)) {

                        m_lsPhotoURL.add(strPath);

                        // With three photos, successes at index 0 and 1 move to 1 and 2; at index
                        // 2 the test 2 < 2 fails, so the else branch releases.
                        if (m_nUploadIndex < m_lsPhotoPath.size() - 1) {
                            // 继续上传下一张图片
                            m_nUploadIndex++;
                            String strPhotoPath = m_lsPhotoPath.get(m_nUploadIndex);
                            if (!TextUtils.isEmpty(strPhotoPath)) beginUpload(strPhotoPath);
                        } else {
                            // Closes the progress dialog that beginUpload opened before the
                            // release request starts.
                            hideDialogView();
                            // 发布动态
                            if (m_rdpeEntity != null) {
                                // The uploaded URLs are attached only here, after the last photo,
                                // so a partial list is never sent.
                                if (m_lsPhotoURL != null && m_lsPhotoURL.size() > 0) m_rdpeEntity.setDynamicPhotos(m_lsPhotoURL);
                                releaseDynamic(m_rdpeEntity);
                            }
                        }
                    }
                    break;

                case MSG_UPLOADIMG_FAIL :
                    // The dialog is hidden first so the failure toast is not covered, and the
                    // chain stops at the failed photo.
                    hideDialogView();
                    // 处理业务逻辑
                    String strUpLoadFailMsg = (String) msg.obj;
                    if (TextUtils.isEmpty(strUpLoadFailMsg)) strUpLoadFailMsg = String.format(getString(R.string.api_toast_uploadimg_fail));

                    showToast(strUpLoadFailMsg);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);

        // The toolbar's right-hand text acts as the release button; its click listener is attached
        // just below.
        setTopToolBarTitle(getString(R.string.releasedynamic_title));
        setTopToolBarRightTextColor(R.color.toptoolbar_fontcolor_right_blue);
        setTopToolBarRight(getString(R.string.releasedynamic_btn_release));
        // 顶部工具栏右部文字事件
        if (m_tvTopToolBarRight != null) {
            m_tvTopToolBarRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // checkDynamic also refreshes m_lsPhotoPath from the grid, so the upload below
                    // always uses the photos on screen at the moment of the tap.
                    if (checkDynamic()) {
                        // 校验OK,开始处理业务逻辑
                        m_nUploadIndex = 0;
                        // A fresh entity is built on every tap, so values from an earlier failed
                        // attempt are not carried over.
                        ReleaseDynamicParameterEntity releaseDynamicParameterEntity = new ReleaseDynamicParameterEntity();

                        String strTitle = m_edDynamicTitle.getText().toString().trim();
                        // An empty title is left unset, and releaseDynamic then leaves the field
                        // out of the request.
                        if (!TextUtils.isEmpty(strTitle)) releaseDynamicParameterEntity.setDynamicTitle(strTitle);

                        String strContent = m_edDynamicContent.getText().toString().trim();
                        if (!TextUtils.isEmpty(strContent)) releaseDynamicParameterEntity.setDynamicContent(strContent);

                        // 设置位置数据
                        if (m_dynamicLocationEntity != null) {

                            String strAddress = m_dynamicLocationEntity.getAddress();
                            if (!TextUtils.isEmpty(strAddress)) releaseDynamicParameterEntity.setReleaseLocation(strAddress);

                            // Coordinates are copied even when the address is empty, but
                            // releaseDynamic sends them only when the location is shown and the
                            // address is non-empty.
                            releaseDynamicParameterEntity.setReleaseLatitude(m_dynamicLocationEntity.getLatitude());
                            releaseDynamicParameterEntity.setReleaseLongitude(m_dynamicLocationEntity.getLongitude());
                        }

                        // The visibility value comes from the entity set up below, which defaults
                        // to 2, or from the one returned by SetVisibleModelActivity.
                        if (m_visibleTypeEntity != null) releaseDynamicParameterEntity.setShowType(m_visibleTypeEntity.getVaule());

                        // 先处理图片上传
                        if (m_lsPhotoPath != null && m_lsPhotoPath.size() > 0) {

                            // The list is reused and cleared so that URLs from an earlier attempt
                            // cannot mix with this one.
                            if (m_lsPhotoURL == null) m_lsPhotoURL = new ArrayList<>();
                            else m_lsPhotoURL.clear();

                            // Stored so that the handler can release it once the last upload
                            // succeeds.
                            m_rdpeEntity = releaseDynamicParameterEntity;
                            // 先获取上传凭证
                            getUploadToken();
                        } else {
                            // 发布动态
                            releaseDynamic(releaseDynamicParameterEntity);
                        }
                    }
                }
            });
        }

        // 处理文字输入相关
        setDynamicInput();
        // 处理定位相关
        m_bShowLocation = false;
        // Location starts hidden, with the row still enabled, and m_bPostNoDisplay starts true, so
        // a tap on the row opens the picker once display is switched on.
        m_strAddress = "";
        m_imgShowLocation.setImageResource(R.mipmap.icon_radio_default);
        m_rlLocation.setEnabled(true);
        m_bPostNoDisplay = true;
        // 处理可见模式相关
        m_visibleTypeEntity = new VisibleTypeEntity();
        // The default visibility mode pairs this string with value 2; both are passed to
        // SetVisibleModelActivity on the first tap of the row.
        String strVisible = getString(R.string.setvisiblemode_type_extrasensory);
        m_visibleTypeEntity.setName(strVisible);
        m_visibleTypeEntity.setVaule(2);
        m_tvVisible.setText(strVisible);
    }

    @OnClick({R.id.img_dynamic_photo, R.id.img_show_location, R.id.rl_location, R.id.rl_visible})
    public void onViewClick(View v) {

        // The four clickable views bound by the annotation above are dispatched by their view id.
        switch (v.getId()) {

            case R.id.img_dynamic_photo:
                addPhoto();
                break;

            case R.id.img_show_location:
                // 控制是否显示地址
                if (m_bShowLocation) setShowLocation(false);
                else setShowLocation(true);
                break;

            // While m_bPostNoDisplay is true, a tap opens the location picker only if location
            // display is on. Otherwise the stored location is cleared and setupLocationData shows
            // the prompt.
            case R.id.rl_location:
                // 判断是不是无法定位
                if (!m_bPostNoDisplay) {
                    m_dynamicLocationEntity = null;
                    // 清空位置数据
                    setupLocationData(true);
                } else {
                    // 判断是否显示地址
                    if (m_bShowLocation) {
                        // 进入地址选择
                        startActivityForResult(SetDynamicLocationActivity.class, null, REQUEST_SELECT_LOCATION);
                    }
                }
                break;

            case R.id.rl_visible:
                // 选择可见模式
                Bundle bundle = new Bundle();
                // The current mode is passed along so the picker can show it, and the result comes
                // back under the same key.
                if (m_visibleTypeEntity != null) bundle.putParcelable("datatransmission_key_setvisible", m_visibleTypeEntity);
                startActivityForResult(SetVisibleModelActivity.class, bundle, REQUEST_SELECT_VISIBLE);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        // Locating restarts on every resume, and onPause stops it, so the model only runs while
        // the screen is in the foreground.
        super.onResume();
        // 开始定位
        doLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 停止定位
        if (m_locationModel != null) m_locationModel.stop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results from any of the three screens are ignored, which leaves the
        // current state unchanged.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                case REQUEST_SELECT_VISIBLE:
                    // 处理返回的可见数据
                    VisibleTypeEntity visibleTypeEntity = data.getParcelableExtra("datatransmission_key_setvisible");
                    if (visibleTypeEntity != null && !TextUtils.isEmpty(visibleTypeEntity.getName())) {
                        m_visibleTypeEntity = visibleTypeEntity;
                        // 重新设置显示数据
                        m_tvVisible.setText(visibleTypeEntity.getName());
                    }
                    break;

                case REQUEST_SELECT_LOCATION:
                    // 处理位置数据
                    if (!m_bShowLocation) return;

                    DynamicLocationEntity dynamicLocationEntity = data.getParcelableExtra("datatransmission_key_address");
                    if (dynamicLocationEntity != null && !TextUtils.isEmpty(dynamicLocationEntity.getAddress())) {
                        m_dynamicLocationEntity = dynamicLocationEntity;
                        // 重新设置定位数据
                        m_tvLocation.setText(dynamicLocationEntity.getAddress());
                    }
                    break;

                case REQUEST_LOGIN:
                    // 登录后发布动态
                    releaseDynamic(m_rdpeEntity);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_PERMISSIONS_LOCATION) {

            // Locating starts only when the single requested fine-location permission was granted.
            // After a denial, later resumes still call start, because the model already exists.
            if (permissions.length == 1 && Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[0]) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                m_locationModel.start();
                m_locationModel.notifyLocationChanged();
            }
        }
    }

    @Override
    public void onLocationCallback(Map<LocationResult, String> result) {
        // Only the first location fix is used. Later callbacks are ignored for the rest of this
        // activity's life. A failed fix carries no place and is not taken.
        if (m_isLocationSuccess || !"YES".equals(result.get(LocationResult.locationSuccess))) return;

        DynamicLocationEntity dynamicLocationEntity = new DynamicLocationEntity();
        // City and address are joined with a dot, so city "A" and address "B" give "A.B"; a
        // missing map entry shows up as "null" through string concatenation.
        String strAddress = result.get(LocationResult.locationCity) + "." + result.get(LocationResult.addressStr);
        dynamicLocationEntity.setAddress(strAddress);
        // parseDouble expects both coordinates to be present as decimal strings in the result map.
        dynamicLocationEntity.setLatitude(Double.parseDouble(result.get(LocationResult.Latitude)));
        dynamicLocationEntity.setLongitude(Double.parseDouble(result.get(LocationResult.Longitude)));

        m_dynamicLocationEntity = dynamicLocationEntity;
        // setupLocationData posts its work with runOnUiThread, so this callback may run on any
        // thread.
        setupLocationData(true);

        m_isLocationSuccess = true;
    }

    @Override
    public void onTimeLocationCallback(Map<LocationResult, String> result) {

    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_release_dynamic;
    }

    @Override
    protected boolean initIsOpenKeyboardEvent() {
        return false;
    }

    /**
     * 处理位置定位相关
     */
    private void doLocation() {
        // Only the first call creates the model and checks the permission; later calls, such as
        // those from each onResume, just restart it.
        if (m_locationModel == null) {
            // 初始化定位相关管理类
            m_locationModel = new LocationModel(this);
            // 开始定位
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 判断权限
                int locationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                if (locationPermission != PackageManager.PERMISSION_GRANTED) {
                    // 判断是否拒绝
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        showToast("定位需要权限,请到设置页面手动打开权限");
                    } else {
                        // 申请权限
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSIONS_LOCATION);
                    }
                } else {
                    // 有权限处理定位
                    m_locationModel.start();
                }
            } else {
                // 不需要申请权限直接定位
                m_locationModel.start();
            }
        } else {
            m_locationModel.start();
        }
    }

    /**
     * 设置定位UI
     */
    private void setupLocationData(boolean bPostNoDisplay) {
        // All view updates are posted to the UI thread, because onLocationCallback may call this
        // from another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // With no location, the prompt is shown if display is on, and m_bPostNoDisplay is
                // left as it was.
                if (m_dynamicLocationEntity == null) {

                    if (m_bShowLocation) m_tvLocation.setText("点击选择地址");

                    return;
                }

                m_strAddress = m_dynamicLocationEntity.getAddress();

                if (m_bShowLocation) m_tvLocation.setText(m_strAddress);

                // Set only after a location entity exists, which means every call that gets this
                // far in the shown code passes true.
                m_bPostNoDisplay = bPostNoDisplay;
            }
        });
    }

    /**
     * 设置是否显示位置数据
     */
    private void setShowLocation(boolean bShow) {

        // Turning display on picks the row text in this order: the entity's address, then
        // m_strAddress, then a hint string.
        if (bShow) {

            m_bShowLocation = true;
            m_imgShowLocation.setImageResource(R.mipmap.icon_radio_select);
            m_rlLocation.setEnabled(true);

            if (m_dynamicLocationEntity != null && !TextUtils.isEmpty(m_dynamicLocationEntity.getAddress())) m_tvLocation.setText(m_dynamicLocationEntity.getAddress());
            else if (!TextUtils.isEmpty(m_strAddress)) m_tvLocation.setText(m_strAddress);
            else m_tvLocation.setText(getString(R.string.releasedynamic_location_hint));
        } else {

            m_bShowLocation = false;
            m_imgShowLocation.setImageResource(R.mipmap.icon_radio_default);
            // Disabling the row stops picker taps while the location is hidden; releaseDynamic
            // also leaves the location fields out.
            m_rlLocation.setEnabled(false);
            m_tvLocation.setText(getString(R.string.releasedynamic_location_noshow));
        }
    }

    /**
     * 控制输入文字长度<br>
     * 输入框字符串最大长度
     */
    private void setDynamicInput() {

        // Both watchers are attached only when the content box and its counter are bound.
        if (m_edDynamicContent != null && m_tvContentInputLength != null) {
            // 字符串最大长度
            final int maxLength = 100;
            // 设置默认值
            String str = String.format("%d/%d", 0, maxLength);
            m_tvContentInputLength.setText(str);
            m_edDynamicContent.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Records the length before the change so afterTextChanged can work out how
                    // much was inserted.
                    m_nContentBeforeLength = s.length();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // 光标
                    m_nContentCursor = start;
                    // 显示数量
                    String strInputCount = s.length() + "/" + maxLength;
                    // The counter shows the raw length, so it can briefly read above the limit
                    // until afterTextChanged trims the text.
                    m_tvContentInputLength.setText(strInputCount);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    int maxCount = maxLength;
                    int after = s.length();
                    // 判断是否超过最大数量
                    if (after > maxCount) {
                        // Example: length 98 with the cursor at 98, then pasting 5 characters
                        // gives after 103 and addCount 5. Start is 98 + (5 - 3) = 100 and end is
                        // 103, so the last 3 inserted characters are cut and the text ends at
                        // exactly 100.
                        int addCount = after - m_nContentBeforeLength;
                        int start = (m_nContentCursor + (addCount - (after - maxCount)));
                        int end = m_nContentCursor + addCount;
                        // 刷新数据
                        Editable editable = s.delete(start, end);

                        // setText fires this watcher again, but the new length is at the limit, so
                        // no second trim happens.
                        m_edDynamicContent.setText(editable.toString());

                        // The cursor goes to the end of the part of the insert that was kept.
                        m_edDynamicContent.setSelection(start);
                    }
                }
            });

            m_edDynamicTitle.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    m_nTitleBeforeLength = s.length();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // 光标
                    m_nTitleCursor = start;
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same limit of 20 that checkDynamic enforces; the title has no counter view.
                    int maxCount = 20;
                    int after = s.length();
                    // 判断是否超过最大数量
                    if (after > maxCount) {
                        // Example: length 18, cursor 18, then typing 4 characters gives after 22.
                        // Start is 18 + (4 - 2) = 20 and end is 22, so the last 2 characters are
                        // removed.
                        int addCount = after - m_nTitleBeforeLength;
                        int start = (m_nTitleCursor + (addCount - (after - maxCount)));
                        int end = m_nTitleCursor + addCount;
                        // 刷新数据
                        Editable editable = s.delete(start, end);

                        m_edDynamicTitle.setText(editable.toString());

                        m_edDynamicTitle.setSelection(start);
                    }
                }
            });
        }
    }

    /**
     * 校验动态
     */
    private boolean checkDynamic() {
        // 校验文字长度
        String strTitle = m_edDynamicTitle.getText().toString().trim();
        // Content is checked only for emptiness here; its length is capped by the watcher in
        // setDynamicInput.
        boolean bNoContent = TextUtils.isEmpty(m_edDynamicContent.getText().toString().trim());
        // 校验标题最大长度
        if (!TextUtils.isEmpty(strTitle) && strTitle.length() > 20) {
            String strToast = String.format(getString(R.string.releasedynamic_inputcheck_title_tolong), 20);
            showToast(strToast);
            return false;
        }

        // 获取上传图片数据
        m_lsPhotoPath = getPicturePathFromTarget();
        // 标题、内容和图片不能都为空
        if (bNoContent && TextUtils.isEmpty(strTitle) && m_lsPhotoPath.isEmpty()) {
            // The toast explains why nothing was sent, and returning false stops the release
            // before any request is made.
            showToast(getString(R.string.releasedynamic_inputcheck_empty));
            return false;
        }

        return true;
    }

    /**
     * 添加照片
     */
    private void addPhoto() {

        // The selection limit is the remaining room out of nine, so with 4 photos already in the
        // grid up to 5 more can be picked.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9 - getPicturePathFromTarget().size())
                .minSelectNum(1)
                .imageSpanCount(3)
                .queryMaxFileSize(10)
                .selectionMode(PictureConfig.MULTIPLE)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>()
                {
                    @Override
                    public void onResult(List<LocalMedia> list) {

                        // Null entries and entries with empty paths are skipped, and an all-empty
                        // selection adds nothing to the grid.
                        if (list != null && list.size() > 0) {

                            ArrayList<String> lsPhotoPath = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {

                                LocalMedia localMedia = list.get(i);
                                if (localMedia == null) continue;

                                String strPhotoPath = localMedia.getPath();

                                if (!TextUtils.isEmpty(strPhotoPath)) lsPhotoPath.add(strPhotoPath);
                            }

                            if (lsPhotoPath.size() > 0) doReceivePhotoData(lsPhotoPath);
                        }
                    }
                    @Override
                    public void onCancel() {}
                });
    }

    /**
     * 处理返回图片
     */
    private void doReceivePhotoData(ArrayList<String> lsPath) {
        // Each path becomes one tile: a FrameLayout holding the cropped image and a delete button
        // in its top-right corner.
        if (lsPath == null || lsPath.size() == 0) return;

        for (int i = 0; i < lsPath.size(); i++) {

            final FrameLayout fl = new FrameLayout(this);
            //添加图片
            ImageView ima = new ImageView(this);
            ima.setScaleType(ImageView.ScaleType.CENTER_CROP);
            fl.addView(ima, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            //添加按钮
            ImageButton imageButton = new ImageButton(this);
            imageButton.setImageResource(R.mipmap.icon_photo_delete);
            imageButton.setBackground(null);
            int p = DimensionTool.dp2px(this, 8);
            imageButton.setPadding(p, p / 2, p/2, p);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
            fl.addView(imageButton, layoutParams);

            // Inserting at childCount - 1 places each tile just before the grid's last child, so
            // that child stays at the end.
            m_commonGridLayout.addView(fl, m_commonGridLayout.getChildCount() - 1);

            //图片相关
            PhotoDataEntity photoBean = PhotoDataEntity.createFactory(lsPath.get(i), MediaUtils.getImageSize(lsPath.get(i)));
            // The frame and its button share one PhotoDataEntity tag. getPicturePathFromTarget
            // reads it from the frame, and the button's click uses it to find that frame.
            fl.setTag(photoBean);
            imageButton.setTag(photoBean);
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Object tag = view.getTag();
                    //从控件里删除
                    deleteTargetForTag(tag);
                }
            });

            //加载图片
            ImageLoader.getInstance().loadImage(this, lsPath.get(i), ima);
        }

        //判断数量
        m_imgViewAddPhoto.setVisibility(m_commonGridLayout.getChildCount() <= 9 ? View.VISIBLE : View.GONE);
        // The photo container is shown once the first tile exists.
        m_photoContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 按照标签值删除View对象
     */
    private void deleteTargetForTag(Object tag) {

        // Children are compared with equals against the tag; only the first match is removed, and
        // then the add button is shown again.
        for (int i = 0; i < m_commonGridLayout.getChildCount(); i++) {

            View childAt = m_commonGridLayout.getChildAt(i);
            //相等则删除
            if (tag.equals(childAt.getTag())) {
                m_commonGridLayout.removeViewAt(i);
                break;
            }
        }
        //显示添加按钮
        m_imgViewAddPhoto.setVisibility(View.VISIBLE);
    }

    /**
     * 获取当前控件集合中的图片路径
     */
    private List<String> getPicturePathFromTarget() {

        //遍历控件集合 并区分
        int childCount = m_commonGridLayout.getChildCount();
        // Only FrameLayout children with a non-null tag count as photos, and each tag is cast to
        // PhotoDataEntity; paths come out in grid order, which sets the upload order.
        List<String> pths = new ArrayList<>();
        View childAt;
        for (int i = 0; i < childCount; i++) {
            //获取子布局
            childAt = m_commonGridLayout.getChildAt(i);
            //类型判断
            if (childAt instanceof FrameLayout) {

                //判断是否带有图片数据
               Object tag;
                if ((tag = childAt.getTag()) != null) {
                    //图片
                    PhotoDataEntity bean = (PhotoDataEntity) tag;
                    //添加
                    pths.add(bean.getPath());
                }
            }
        }

        return pths;
    }

    /**
     * 获取图片上传凭证 <br>
     * 内部有判断逻辑直接调用即可
     */
    private void getUploadToken() {

        // The request runs on an IO thread and its result is delivered on the main thread, then
        // passed to m_handler.
        String strURL = UrlConstant.GET_GETQINIUUPTOKEN;
        ApiManager.Instance().GET_GETQINIUUPTOKEN(strURL)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new RxSubscriber<GetQiNiuUpTokenRevEntity>(this, true) {

                    @Override
                    protected void _onNext(GetQiNiuUpTokenRevEntity getQiNiuUpTokenRevEntity) {

                        // A null response or an empty token leaves obj null, and the handler's
                        // success case then shows the token-failure toast.
                        Message message = new Message();
                        message.what = MSG_GETQINIUUPTOKEN_SUCCESS;

                        if (getQiNiuUpTokenRevEntity != null && !TextUtils.isEmpty(getQiNiuUpTokenRevEntity.getQiuNiuUpdateToken())) message.obj = getQiNiuUpTokenRevEntity.getQiuNiuUpdateToken();

                        m_handler.sendMessage(message);
                    }

                    @Override
                    protected void _onError(String message, boolean bIsNetWorkError) {

                        Message msg = new Message();
                        msg.what = MSG_GETQINIUUPTOKEN_FAIL;

                        // The subscriber's error text is passed through; the handler replaces an
                        // empty one with a default message.
                        msg.obj = message;

                        m_handler.sendMessage(msg);
                    }
                });
    }

    /**
     * 进行图片上传
     */
    private void beginUpload(String strPath) {
        // 添加加载弹框
        if (!m_bIsDialogViewShowing) showDialogView(getString(R.string.public_uploading_photo));
        // 进行上传
        String strUploadPath = strPath;
        // On Android 10 and later, the picked path is first copied with
        // LuckPictrueTool.copyPrivateToDownload. If the copy returns empty, a failure toast is
        // shown and the upload still goes ahead with the original path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            strUploadPath = LuckPictrueTool.copyPrivateToDownload(mContext, strUploadPath);

            if (TextUtils.isEmpty(strUploadPath)) {
                hideDialogView();
                showToast(String.format(getString(R.string.api_toast_uploadimg_fail)));

                strUploadPath = strPath;
            }
        }

        // The key is passed as null, and the stored name is read back from the response's "key"
        // field to build the public URL.
        UploadManager uploadManager = ApiUtils.uploadManager();
        uploadManager.put(strUploadPath, null, m_strUploadToken, new UpCompletionHandler() {

            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {

                // On success the URL is BASE_QINIUURL followed by the returned key; a response
                // without a key goes to the failure message instead.
                if(info.isOK()) {
                    try {

                        String strPath = UrlConstant.BASE_QINIUURL + response.getString("key");

                        Message message = new Message();
                        message.what = MSG_UPLOADIMG_SUCCESS;

                        if (!TextUtils.isEmpty(strPath)) message.obj = strPath;

                        m_handler.sendMessage(message);
                    } catch (JSONException exception) {
                        // The exception text becomes the failure toast, because the handler shows
                        // msg.obj whenever it is non-empty.
                        exception.printStackTrace();

                        Message message = new Message();
                        message.what = MSG_UPLOADIMG_FAIL;

                        if (!TextUtils.isEmpty(exception.toString())) message.obj = exception.toString();

                        m_handler.sendMessage(message);
                    }
                } else {
                    // 上传失败
                    Message message = new Message();
                    // A non-OK response sends no text, so the handler shows its generic
                    // upload-failure message.
                    message.what = MSG_UPLOADIMG_FAIL;
                    m_handler.sendMessage(message);
                }
            }
        },  null);
    }

    /**
     * 发布动态
     */
    private void releaseDynamic(ReleaseDynamicParameterEntity releaseDynamicParameterEntity) {
        // A null entity, such as one that was never saved before a login result, sends nothing.
        if (releaseDynamicParameterEntity == null) return;
        // 判断用户token是否存在
        String strToken = SPUtils.getSharedStringData(getApplicationContext(), "spparams_key_usertoken");
        // Without a stored user token, the entity is saved and the login screen is opened; its OK
        // result returns to onActivityResult, which calls this method again.
        if (TextUtils.isEmpty(strToken)) {
            showToast(getString(R.string.public_toast_loginfailure));
            // 跳转登录
            m_rdpeEntity = releaseDynamicParameterEntity;
            Bundle bundle = new Bundle();
            bundle.putInt("datatransmission_key_loginviewtype", LoginActivity.LOGIN_TYPE_JUMP);
            startActivityForResult(LoginActivity.class, bundle, REQUEST_LOGIN);
            return;
        }

        // 组装参数
        Map<String, Object> params = new HashMap<>();
        // Only non-empty text and non-empty photo lists are added, so a blank field is left out of
        // the JSON entirely.
        if (!TextUtils.isEmpty(releaseDynamicParameterEntity.getDynamicTitle())) params.put("dynamicTitle", releaseDynamicParameterEntity.getDynamicTitle());
        if (!TextUtils.isEmpty(releaseDynamicParameterEntity.getDynamicContent())) params.put("dynamicContent", releaseDynamicParameterEntity.getDynamicContent());
        if (releaseDynamicParameterEntity.getDynamicPhotos() != null && releaseDynamicParameterEntity.getDynamicPhotos().size() > 0) params.put("dynamicPhotos", releaseDynamicParameterEntity.getDynamicPhotos());
        if (!TextUtils.isEmpty(releaseDynamicParameterEntity.getDynamicVideo())) params.put("dynamicVideo", releaseDynamicParameterEntity.getDynamicVideo());
        // 位置相关
        if (m_bShowLocation && !TextUtils.isEmpty(releaseDynamicParameterEntity.getReleaseLocation())) {
            params.put("releaseLocation", releaseDynamicParameterEntity.getReleaseLocation());
            params.put("releaseLongitude", releaseDynamicParameterEntity.getReleaseLongitude());
            params.put("releaseLatitude", releaseDynamicParameterEntity.getReleaseLatitude());
        }
        // showType is always included, because the default visibility entity is set in
        // onCreateViewAfter.
        params.put("showType", releaseDynamicParameterEntity.getShowType());

        // The map is serialized to a JSON string and wrapped as the request body.
        RequestBody body = JsonParseUtil.parseStringToBody(JsonParseUtil.parseObjectToString(params));

        String strURL = UrlConstant.RELEASE_DYNAMIC;

        // The user token is sent with the request; the response body is not read, and any
        // successful response counts as success.
        ApiManager.Instance().RELEASE_DYNAMIC(strURL, strToken, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new RxSubscriber<BaseRespose<String>>(this, true) {

                    @Override
                    protected void _onNext(BaseRespose<String> baseRespose) {

                        Message msg = new Message();
                        msg.what = MSG_RELEASEDYNAMIC_SUCCESS;

                        m_handler.sendMessage(msg);
                    }

                    @Override
                    protected void _onError(String message, boolean bIsNetWorkError) {

                        Message msg = new Message();
                        msg.what = MSG_RELEASEDYNAMIC_FAIL;

                        // The handler replaces an empty error text with its default
                        // release-failure message.
                        msg.obj = message;

                        m_handler.sendMessage(msg);
                    }
                });
    }
}
