/*
 * Shows another user's profile screen: a photo carousel, name, gender, specialty, fan count, a
 * follow toggle, and two tabs (profile and posts) backed by UserDetailedPagerAdapter.
 * onCreateViewBefore reads the target user from intent extras (a JSON entity, an optional id and a
 * source type). onCreateViewAfter then builds both pagers and either renders the passed entity and
 * fetches posts, or fetches the entity first. Each network action resolves a user id and reads the
 * stored token; with no token it opens LoginActivity for a result so onActivityResult can rerun
 * that action, otherwise it posts a JSON body through ApiManager and turns the outcome into a
 * Message for m_handler, which updates the UI and shared fields on the main thread. The source
 * type m_nType decides which name is shown, which buttons appear and how many posts are paged.
 */
package cybevia.com.ui.discover;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
import cybevia.com.ui.home.entity.DynamicDetailedInfoEntity;
import cybevia.com.ui.login.LoginActivity;
import cybevia.com.ui.message.CybeViaChatActivity;
import cybevia.com.ui.mine.entity.UserDetailedInfoEntity;
import cybevia.com.ui.mine.entity.UserPhotoEntity;
import cybevia.com.until.SPUtils;
import cybevia.com.until.json.JsonParseUtil;
import cybevia.com.widget.CybeViaViewPager;
import cybevia.com.widget.flycotablayout.SlidingScaleTabLayout;
import cybevia.com.widget.flycotablayout.listener.OnTabSelectListener;

/**
 * Implements OnTabSelectListener so a tab tap on m_sctlTab moves m_viewPageDetailed; the opposite
 * link, pager to tabs, comes from setViewPager in InitTabView.
 */
public class UserDetailedInfoActivity extends BaseActivity implements OnTabSelectListener {
    @BindView(R.id.btn_add_friend)
    RelativeLayout m_BtnAddFriend;
    @BindView(R.id.btn_chat)
    RelativeLayout m_BtnChat;
    @BindView(R.id.btn_say_hi)
    RelativeLayout m_BtnSayHi;
    @BindView(R.id.img_default)
    ImageView m_imgDefault;
    @BindView(R.id.img_user_gender)
    ImageView m_imgUserGender;
    @BindView(R.id.ll_btn)
    LinearLayout m_llBtn;
    @BindView(R.id.rl_btn_add_friend)
    RelativeLayout m_rlBtnAddFriend;
    @BindView(R.id.rl_btn_chat)
    RelativeLayout m_rlBtnChat;
    /**
     * Bound to the same id that onViewClick handles, so this one view is both the follow button's
     * click target and what setFocusOnView shows or hides.
     */
    @BindView(R.id.btn_focus_on)
    RelativeLayout m_rlBtnFocusOn;
    @BindView(R.id.rl_btn_say_hi)
    RelativeLayout m_rlBtnSayHi;
    @BindView(R.id.sctl_tab)
    SlidingScaleTabLayout m_sctlTab;
    @BindView(R.id.tv_fans_num)
    TextView m_tvFansNum;
    @BindView(R.id.tv_focus_on)
    TextView m_tvFocusOn;
    @BindView(R.id.tv_photo_index)
    TextView m_tvPhotoIndex;
    @BindView(R.id.tv_specialty)
    TextView m_tvSpecialty;
    @BindView(R.id.tv_user_name)
    TextView m_tvUserName;
    @BindView(R.id.view_page_detailed)
    CybeViaViewPager m_viewPageDetailed;
    @BindView(R.id.vp_preview_photo)
    ViewPager m_vpPreviewPhoto;
    //聊天消息:  0代表消息列表传递进来
    //个人中心:  1代表个人中心传递进来
    //动态详情:  3代表动态详情传递进来
    //好友列表： 4代表 好友列表传递进来
    private int m_nType;
    /**
     * Photo pager adapter created in InitPhotoView; updatePhotoView calls notifyDataSetChanged on
     * it, so InitPhotoView must run before any photo refresh.
     */
    private PagerAdapter m_pageAdapter;
    /**
     * The number of titles (two) sets both the adapter's page count and the offscreen page limit
     * in InitTabView, so adding a title needs a matching page in the adapter.
     */
    private String[] tabTitles = {"资料", "动态"};
    /**
     * The profile on screen; null until parsed from the extras or fetched, and replaced as a whole
     * when a profile fetch succeeds.
     */
    private UserDetailedInfoEntity m_udiEntity;
    /**
     * Tab pager adapter; it receives the entity and the shared post list in InitTabView and is
     * refreshed through its update methods from the handler.
     */
    private UserDetailedPagerAdapter m_udpAdapter;

    /**
     * Local fan count, seeded from getFocusOnNum in setUserInfo and then moved by one after each
     * confirmed follow toggle, so the screen never refetches the profile for it.
     */
    private int m_nFansNum;
    /**
     * Id of the viewed user; a touserid extra overrides the entity's id. Every request method
     * fills it from m_udiEntity when still null and returns silently if neither is available.
     */
    private Long m_lnUserId;
    /**
     * Whether the current user follows the viewed one; read from the entity in setFocusOnView,
     * flipped only after the server confirms, and used to choose the request state (0 follow, 1
     * unfollow).
     */
    private boolean m_bIsFocusOn;

    /**
     * Set from the photos in the passed-in entity or in the fetched one. It gates the photo tap
     * preview and the page label.
     */
    private boolean m_bHavePhoto;
    /**
     * Post list shared with m_udpAdapter; a first-page result replaces its content and a load-more
     * result appends to it.
     */
    private List<DynamicDetailedInfoEntity> m_lsDDIE;
    /**
     * Backing list of the photo pager; changed in place with clear and addAll so the adapter built
     * in InitPhotoView keeps reading the same list.
     */
    private ArrayList<String> m_lsPhotoUrls;
    /**
     * Index of the last loaded post page: reset to 0 by a non-empty first page and raised by each
     * non-empty load-more, so the next load-more asks for m_nPageInex + 1.
     */
    private int m_nPageInex;
    /**
     * Request codes given to LoginActivity; onActivityResult maps each one back to the action that
     * was stopped for lack of a token.
     */
    public final static int REQUEST_LOGIN_USERDETAILEDINFO_GOTOSAYHI = 170001;
    public final static int REQUEST_LOGIN_USERDETAILEDINFO_APPLYADDFRIEND = 170002;
    public final static int REQUEST_LOGIN_USERDETAILEDINFO_GETUSERDYNAMIC = 170003;
    public final static int REQUEST_LOGIN_USERDETAILEDINFO_GETUSERDYNAMIC_LOADMORE = 170004;
    public final static int REQUEST_LOGIN_USERDETAILEDINFO_GETDETAILEDINFO = 170005;
    public final static int REQUEST_LOGIN_USERDETAILEDINFO_CHANGEFOCUSON = 170006;

    /**
     * Handler message codes. FAIL messages carry the server or error text in obj, or nothing, in
     * which case the handler shows a default string.
     */
    private final static int MSG_GOTOSAYHI_SUCCESS = 1700001;
    private final static int MSG_GOTOSAYHI_FAIL = 1700002;
    private final static int MSG_APPLYADDFRIEND_SUCCESS = 1700003;
    private final static int MSG_APPLYADDFRIEND_FAIL = 1700004;

    public final static int MSG_USERDETAILEDINFO_GETUSERDYNAMIC_SUCCESS = 1700005;
    public final static int MSG_USERDETAILEDINFO_GETUSERDYNAMIC_FAIL = 1700006;
    public final static int MSG_USERDETAILEDINFO_GETUSERDYNAMIC_LOADMORE_SUCCESS = 1700007;
    public final static int MSG_USERDETAILEDINFO_GETUSERDYNAMIC_LOADMORE_FAIL = 1700008;
    public final static int MSG_USERDETAILEDINFO_GETDETAILEDINFO_SUCCESS = 1700009;
    public final static int MSG_USERDETAILEDINFO_GETDETAILEDINFO_FAIL = 1700010;

    public final static int MSG_CHANGE_USER_FOCUSON_SUCCESS = 1700011;
    public final static int MSG_CHANGE_USER_FOCUSON_FAIL = 1700012;

    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, the main
     * thread, so every case may touch views; each case first dismisses the loading dialog.
     */
    private Handler m_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String strValue;
            switch (msg.what) {
                case MSG_GOTOSAYHI_SUCCESS: {
                    hideDialogView();
                    showToast(getString(R.string.api_toast_goto_sayhi_success));
                }
                break;
                case MSG_GOTOSAYHI_FAIL: {
                    hideDialogView();
                    strValue = (String) msg.obj;
                    if (TextUtils.isEmpty(strValue)) {
                        strValue = getString(R.string.api_toast_goto_sayhi_fail);
                    }
                    showToast(strValue);
                }
                break;
                case MSG_APPLYADDFRIEND_SUCCESS: {
                    hideDialogView();
                    showToast(getString(R.string.api_toast_apply_add_friend_success));
                }
                break;
                case MSG_APPLYADDFRIEND_FAIL: {
                    hideDialogView();
                    strValue = (String) msg.obj;
                    if (TextUtils.isEmpty(strValue)) {
                        strValue = getString(R.string.api_toast_apply_add_friend_fail);
                    }
                    showToast(strValue);
                }
                break;
                case MSG_USERDETAILEDINFO_GETUSERDYNAMIC_SUCCESS: {
                    hideDialogView();
                    // obj is null when the server sent an empty list, so an empty first page keeps
                    // the old list and page index.
                    List<DynamicDetailedInfoEntity> lsDDE = (List<DynamicDetailedInfoEntity>) msg.obj;
                    if (lsDDE != null && lsDDE.size() > 0) {
                        m_lsDDIE.clear();
                        m_lsDDIE.addAll(lsDDE);
                        m_udpAdapter.updateUserDynamicDetailedInfo(m_lsDDIE);
                        m_nPageInex = 0;
                    }
                }
                break;
                case MSG_USERDETAILEDINFO_GETUSERDYNAMIC_FAIL: {
                    hideDialogView();
                    strValue = (String) msg.obj;
                    if (TextUtils.isEmpty(strValue)) {
                        strValue = getString(R.string.api_toast_get_user_dynamic_fail);
                    }
                    showToast(strValue);
                }
                break;
                case MSG_USERDETAILEDINFO_GETUSERDYNAMIC_LOADMORE_SUCCESS: {
                    hideDialogView();
                    // Only non-empty pages are appended; an empty page leaves m_nPageInex
                    // unchanged, so the next load-more asks for the same page index again.
                    List<DynamicDetailedInfoEntity> lsDDE = (List<DynamicDetailedInfoEntity>) msg.obj;
                    if (lsDDE != null && lsDDE.size() > 0) {
                        m_lsDDIE.addAll(lsDDE);
                        m_udpAdapter.updateUserDynamicDetailedInfo(m_lsDDIE);
                        m_nPageInex++;
                    }
                }
                break;
                case MSG_USERDETAILEDINFO_GETUSERDYNAMIC_LOADMORE_FAIL: {
                    hideDialogView();
                    strValue = (String) msg.obj;
                    if (TextUtils.isEmpty(strValue)) {
                        strValue = getString(R.string.api_toast_get_more_user_dynamic_fail);
                    }
                    showToast(strValue);
                }
                break;
                case MSG_USERDETAILEDINFO_GETDETAILEDINFO_SUCCESS: {
                    hideDialogView();
                    // A null entity is ignored. Otherwise it replaces m_udiEntity, the header and
                    // profile tab are redrawn, and only then is the posts fetch started, since it
                    // needs the id that the entity may supply.
                    UserDetailedInfoEntity udiEntity = (UserDetailedInfoEntity) msg.obj;
                    if (udiEntity != null) {
                        m_udiEntity = udiEntity;
                        setUserInfo();
                        m_udpAdapter.updateUserDetailedInfo(m_udiEntity);
                        getUserDynamic();
                    }
                }
                break;
                case MSG_USERDETAILEDINFO_GETDETAILEDINFO_FAIL: {
                    hideDialogView();
                    String strDetailedInfo = (String) msg.obj;
                    if (TextUtils.isEmpty(strDetailedInfo)) {
                        strDetailedInfo = getString(R.string.api_toast_get_other_detailed_info_fail);
                    }
                    showToast(strDetailedInfo);
                }
                break;
                // m_bIsFocusOn still holds the state from before the toggle here: if it was
                // following, this was an unfollow and the count drops by one but not below zero,
                // otherwise it rises by one. E.g. 5 fans while following gives 4, the flag becomes
                // false and the button reads follow again.
                case MSG_CHANGE_USER_FOCUSON_SUCCESS: {
                    hideDialogView();
                    if (m_bIsFocusOn) {
                        if (m_nFansNum > 0) {
                            m_nFansNum--;
                            m_tvFansNum.setText(String.valueOf(m_nFansNum));
                        } else {
                            m_nFansNum = 0;
                            m_tvFansNum.setText("0");
                        }
                    } else {
                        m_nFansNum++;
                        m_tvFansNum.setText(String.valueOf(m_nFansNum));
                    }
                    m_bIsFocusOn = !m_bIsFocusOn;
                    updateFocusOnView();
                }
                break;
                case MSG_CHANGE_USER_FOCUSON_FAIL: {
                    hideDialogView();
                    strValue = (String) msg.obj;
                    if (TextUtils.isEmpty(strValue)) {
                        strValue = getString(R.string.api_toast_change_user_focuson_fail);
                    }
                    showToast(strValue);
                }
                break;
            }
        }
    };

    /**
     * Runs before the views are bound, so it only fills fields: the lists, the default type, the
     * entity parsed with fastjson from the userinfo extra, its photo URLs and the optional
     * touserid override.
     */
    @Override
    protected void onCreateViewBefore() {
        super.onCreateViewBefore();
        m_lsPhotoUrls = new ArrayList<>();
        m_bHavePhoto = false;
        // Type 3 is the value kept when there are no extras; the getInt fallback below uses the
        // same default.
        m_nType = 3;
        m_lsDDIE = new ArrayList<>();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String strParams = bundle.getString("datatransmission_key_userinfo");
                if (!TextUtils.isEmpty(strParams)) {
                    m_udiEntity = JSON.parseObject(strParams, UserDetailedInfoEntity.class);
                    if (m_udiEntity != null) {
                        if (m_udiEntity.getId() != null) {
                            m_lnUserId = m_udiEntity.getId();
                        }
                        // getPhotoUrl reads m_udiEntity, so it has to come after the assignment
                        // above; m_bHavePhoto is set only when at least one usable URL exists.
                        List<String> lsPhotoUrls = getPhotoUrl();
                        if (lsPhotoUrls != null && lsPhotoUrls.size() > 0) {
                            m_lsPhotoUrls.clear();
                            m_lsPhotoUrls.addAll(lsPhotoUrls);
                            m_bHavePhoto = true;
                        }
                    }
                }
                // getLong returns 0 for a missing key, so containsKey decides whether to
                // overwrite; when both extras are present, touserid wins over the entity id.
                Long nUserId = bundle.getLong("datatransmission_key_touserid");
                if (bundle.containsKey("datatransmission_key_touserid")) {
                    m_lnUserId = nUserId;
                }
                m_nType = bundle.getInt("datatransmission_key_userdetailedtype", 3);
            }
        }
    }

    /**
     * Both pagers are built first because setUserInfo and the handler cases use m_pageAdapter and
     * m_udpAdapter. Without an entity, the profile fetch's success case runs setUserInfo and
     * getUserDynamic later; with one, they run now.
     */
    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        InitPhotoView();
        InitTabView();
        if (m_udiEntity == null) {
            getUserDetailedInfo();
        } else {
            setUserInfo();
            getUserDynamic();
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_user_detailed_info;
    }

    @Override
    protected boolean initIsOpenKeyboardEvent() {
        return false;
    }

    @Override
    public void onTabSelect(int position) {
        // Scrolls the content pager to the tapped tab with animation.
        m_viewPageDetailed.setCurrentItem(position, true);
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Chat needs the whole entity because it is serialized as JSON for CybeViaChatActivity; the
     * other three buttons need only an id, which they resolve themselves.
     */
    @OnClick({R.id.btn_add_friend, R.id.btn_chat, R.id.btn_say_hi, R.id.btn_focus_on})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_friend: {
                applyAddFriend();
            }
            break;
            case R.id.btn_chat: {
                if (m_udiEntity == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("datatransmission_key_userinfo", JSON.toJSONString(m_udiEntity));
                startActivity(CybeViaChatActivity.class, bundle);
            }
            break;
            case R.id.btn_say_hi: {
                gotoSayHI();
            }
            break;
            case R.id.btn_focus_on: {
                changeFocusOnStatus();
            }
            break;
        }
    }

    /**
     * Only RESULT_OK reruns the stopped action; a cancelled login does nothing. The request code
     * alone selects which action is repeated.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LOGIN_USERDETAILEDINFO_GOTOSAYHI: {
                    gotoSayHI();
                }
                break;
                case REQUEST_LOGIN_USERDETAILEDINFO_APPLYADDFRIEND: {
                    applyAddFriend();
                }
                break;
                case REQUEST_LOGIN_USERDETAILEDINFO_GETUSERDYNAMIC: {
                    getUserDynamic();
                }
                break;
                case REQUEST_LOGIN_USERDETAILEDINFO_GETUSERDYNAMIC_LOADMORE: {
                    getMoreUserDynamic();
                }
                break;
                case REQUEST_LOGIN_USERDETAILEDINFO_GETDETAILEDINFO: {
                    getUserDetailedInfo();
                }
                break;
                case REQUEST_LOGIN_USERDETAILEDINFO_CHANGEFOCUSON: {
                    changeFocusOnStatus();
                }
                break;
            }
        }
    }

    /**
     * 设置顶部标题
     */
    private void setTitle() {
        if (m_udiEntity != null) {
            // Types 0 and 4 show the account user name, every other type the nickname; an empty
            // value leaves the toolbar title as it was.
            if (m_nType == 0 || m_nType == 4) {//消息列表  || 好友列表
                String strUserName = m_udiEntity.getUserName();
                if (!TextUtils.isEmpty(strUserName)) {
                    setTopToolBarTitle(strUserName);
                }
            } else {
                String strUserNickName = m_udiEntity.getUserNickname();
                if (!TextUtils.isEmpty(strUserNickName)) {
                    setTopToolBarTitle(strUserNickName);
                }
            }
        }
    }

    /**
     * 设置关注信息
     */
    private void setFocusOnView() {
        // The label is reset to follow before the entity is read, so a redraw after a fetch starts
        // from the unfollowed text. For type 4 the button is hidden and m_bIsFocusOn is left as it
        // was.
        if (m_nType != 4) {//好友列表不显示关注按钮
            m_rlBtnFocusOn.setVisibility(View.VISIBLE);
            m_tvFocusOn.setText(getString(R.string.userdetailedinfo_btn_focus_on));
            if (m_udiEntity != null) {
                m_bIsFocusOn = m_udiEntity.isFocusOn();
                if (m_bIsFocusOn) {
                    m_tvFocusOn.setText(getString(R.string.userdetailedinfo_btn_focus_on_cancel));
                }
            }
        } else {
            m_rlBtnFocusOn.setVisibility(View.GONE);
        }
    }

    /**
     * Only swaps the label to match m_bIsFocusOn; visibility stays as setFocusOnView left it.
     */
    private void updateFocusOnView() {
        if (m_bIsFocusOn) {
            m_tvFocusOn.setText(getString(R.string.userdetailedinfo_btn_focus_on_cancel));
        } else {
            m_tvFocusOn.setText(getString(R.string.userdetailedinfo_btn_focus_on));
        }
    }

    /**
     * 设置底部按钮
     */
    private void setBottomBtn() {
        // Type 0 shows only chat, type 3 shows say-hi and add-friend, and any other type, such as
        // 1 or 4, hides the whole button row.
        switch (m_nType) {
            case 0: {//消息列表
                m_llBtn.setVisibility(View.VISIBLE);
                m_rlBtnSayHi.setVisibility(View.GONE);
                m_rlBtnAddFriend.setVisibility(View.GONE);
                m_rlBtnChat.setVisibility(View.VISIBLE);
            }
            break;
            case 3: {// 详情
                m_llBtn.setVisibility(View.VISIBLE);
                m_rlBtnChat.setVisibility(View.GONE);
                m_rlBtnSayHi.setVisibility(View.VISIBLE);
                m_rlBtnAddFriend.setVisibility(View.VISIBLE);
            }
            break;
            default:
                m_llBtn.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 基本信息
     */
    private void setBaseInfo() {
        if (m_udiEntity != null) {
            // Same name rule as setTitle, so the header and toolbar always show the same kind of
            // name.
            if (m_nType == 0 || m_nType == 4) {//消息列表 || 好友列表
                String strUserName = m_udiEntity.getUserName();
                if (!TextUtils.isEmpty(strUserName)) {
                    m_tvUserName.setText(strUserName);
                }
            } else {
                String strNickName = m_udiEntity.getUserNickname();
                if (!TextUtils.isEmpty(strNickName)) {
                    m_tvUserName.setText(strNickName);
                }
            }
            //性别
            int nGender = m_udiEntity.getUserGender();
            // Gender 1 gets the female icon; any other value, 0 or unknown included, gets the male
            // icon.
            if (1 == nGender) {
                m_imgUserGender.setImageResource(R.mipmap.icon_gender_female_big);
            } else {
                m_imgUserGender.setImageResource(R.mipmap.icon_gender_male_big);
            }

            //特长
            String specialty = m_udiEntity.getSpecialty();
            if (!TextUtils.isEmpty(specialty)) {
                // The localized label and the value are joined by a space; an empty specialty
                // leaves the text view as inflated.
                String strTag = String.format("%s %s", getString(R.string.userdetailedinfo_title_specialty), specialty);
                m_tvSpecialty.setText(strTag);
            }
        }
    }

    /**
     * 设置个人信息
     */
    private void setUserInfo() {
        // Called once an entity is available. The fan count is reset from the entity here, so
        // later follow toggles count from the server's value rather than from an earlier local
        // count.
        setTitle();
        setFocusOnView();//关注按钮
        if (m_udiEntity == null) {
            m_nFansNum = 0;
            m_tvFansNum.setText("0");
        } else {
            m_nFansNum = m_udiEntity.getFocusOnNum();
            m_tvFansNum.setText(String.valueOf(m_nFansNum));
        }
        setBottomBtn();//底部按钮
        // Photos are refreshed only when the entity has some; otherwise the pager stays hidden
        // behind m_imgDefault. If every photo lacks a URL the list comes out empty and nothing
        // changes.
        if (m_udiEntity != null && m_udiEntity.getUserPhotos() != null
                && m_udiEntity.getUserPhotos().size() > 0) {
            List<String> lsPhotoUrls = getPhotoUrl();
            if (lsPhotoUrls != null && lsPhotoUrls.size() > 0) {
                m_lsPhotoUrls.clear();
                m_lsPhotoUrls.addAll(lsPhotoUrls);
                m_bHavePhoto = true;
                updatePhotoView();
            }
        }
        setBaseInfo();
    }

    /**
     * 初始化展示照片
     */
    private void InitPhotoView() {
        // The adapter reads m_lsPhotoUrls directly, so it starts with the photos from the extras,
        // if any, and later changes show only after notifyDataSetChanged.
        m_pageAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return m_lsPhotoUrls.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                // A new PhotoView for each page fills the container; Glide loads the URL and shows
                // the default icon if the load fails.
                PhotoView photoView = new PhotoView(container.getContext());
                container.addView(photoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                photoView.setScaleType(ImageView.ScaleType.FIT_XY);
                RequestBuilder<Drawable> requestBuilder = Glide.with(UserDetailedInfoActivity.this).load(m_lsPhotoUrls.get(position)).error(R.mipmap.icon_photo_default);
                requestBuilder.into(photoView);
                photoView.setOnPhotoTapListener(new OnPhotoTapListener() {//PhotoView 预览点击事件监听
                    @Override
                    public void onPhotoTap(ImageView view, float x, float y) {
                        // Tapping opens the full-screen preview at this page's position, but only
                        // when there are real photos.
                        if (m_bHavePhoto) {
                            gotoPreviewPhoto(position);
                        }
                    }
                });
                return photoView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the view itself as the page key, so identity comparison
                // is enough.
                return view == object;
            }
        };
        m_vpPreviewPhoto.setAdapter(m_pageAdapter);
        m_vpPreviewPhoto.setCurrentItem(0);
        // Keeps the page label in step as the user swipes between photos.
        m_vpPreviewPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setPhotoIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 刷新展示的照片和页码
     */
    private void updatePhotoView() {
        // Swaps the placeholder for the pager, reloads the pages and jumps back to the first
        // photo. The label is set directly at the end because setCurrentItem(0) on a pager already
        // at page 0 need not fire onPageSelected.
        m_imgDefault.setVisibility(View.GONE);
        m_vpPreviewPhoto.setVisibility(View.VISIBLE);
        m_pageAdapter.notifyDataSetChanged();
        m_vpPreviewPhoto.setCurrentItem(0);
        m_vpPreviewPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setPhotoIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        setPhotoIndex(0);
    }

    /**
     * The label is one-based: position 1 of 4 photos shows "2 / 4". Without photos it returns
     * early, so the label stays as it was.
     */
    private void setPhotoIndex(int position) {
        if (!m_bHavePhoto) {
            return;
        }
        String strPhotoIndex = String.format("%d / %d", (position + 1), m_lsPhotoUrls.size());
        m_tvPhotoIndex.setText(strPhotoIndex);
        m_tvPhotoIndex.setVisibility(View.VISIBLE);
    }

    /**
     * Returns null when the entity, its photo list or that list's entries are absent. Otherwise it
     * returns a new list that skips null entries and empty URLs, so it can be empty, and callers
     * check both cases.
     */
    private List<String> getPhotoUrl() {
        if (m_udiEntity == null || m_udiEntity.getUserPhotos() == null
                || m_udiEntity.getUserPhotos().size() <= 0) {
            return null;
        }
        List<String> lsUrl = new ArrayList<>();
        for (int nIndex = 0; nIndex < m_udiEntity.getUserPhotos().size(); nIndex++) {
            UserPhotoEntity entity = m_udiEntity.getUserPhotos().get(nIndex);
            if (entity == null) {
                continue;
            }
            String strUrl = entity.getPhotoUrl();
            if (TextUtils.isEmpty(strUrl)) {
                continue;
            }
            lsUrl.add(strUrl);
        }
        return lsUrl;
    }

    /**
     * Hands the whole URL list and the tapped index to PreviewPhotoActivity, so the preview can
     * page through every photo starting at the one tapped.
     */
    private void gotoPreviewPhoto(int nPreviewIndex) {
        if (m_lsPhotoUrls == null || m_lsPhotoUrls.size() <= 0) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("datatransmission_key_photos", m_lsPhotoUrls);
        bundle.putInt("datatransmission_key_photoindex", nPreviewIndex);
        startActivity(PreviewPhotoActivity.class, bundle);
    }

    /**
     * 初始化TabView
     */
    private void InitTabView() {
        // The adapter gets the entity, possibly still null, and the shared post list up front;
        // later data arrives through its update methods. An offscreen limit equal to the tab count
        // keeps both tabs alive while switching.
        int nTabNum = tabTitles.length;
        m_udpAdapter = new UserDetailedPagerAdapter(mContext, tabTitles.length);
        m_udpAdapter.setUserDetailedInfo(m_udiEntity);
        m_udpAdapter.setUserDynamicDetailedInfo(m_lsDDIE);
        m_viewPageDetailed.setAdapter(m_udpAdapter);
        m_viewPageDetailed.setOffscreenPageLimit(nTabNum);
        m_viewPageDetailed.setCurrentItem(0);
        m_sctlTab.setViewPager(m_viewPageDetailed);
        m_sctlTab.setTitle(tabTitles);
        m_sctlTab.setOnTabSelectListener(this);
    }

    /**
     * 改变关注状态
     */
    private void changeFocusOnStatus() {
        // Same opening as the other requests: resolve the id, then require a stored token or send
        // the user to login with this action's request code.
        if (m_lnUserId == null) {
            if (m_udiEntity == null) {
                return;
            }
            if (m_udiEntity.getId() == null) {
                return;
            }
            m_lnUserId = m_udiEntity.getId();
        }
        String strUserToken = SPUtils.getSharedStringData(mContext, "spparams_key_usertoken");
        if (TextUtils.isEmpty(strUserToken)) {
            showToast(getString(R.string.public_toast_loginfailure));
            Bundle bundle = new Bundle();
            bundle.putInt("datatransmission_key_loginviewtype", LoginActivity.LOGIN_TYPE_JUMP);
            startActivityForResult(LoginActivity.class, bundle, REQUEST_LOGIN_USERDETAILEDINFO_CHANGEFOCUSON);
            return;
        }
        // This action also needs the entity, because the follow state it toggles comes from it.
        if (m_udiEntity == null) {
            return;
        }
        // State 1 asks to unfollow and 0 to follow, chosen from the current m_bIsFocusOn, and the
        // dialog text is chosen to match.
        int nType = 1;
        String strDialog = getString(R.string.discover_loading_focuson_cancel);
        if (!m_bIsFocusOn) {
            nType = 0;
            strDialog = getString(R.string.discover_loading_focuson);
        }
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("toUserId", String.valueOf(m_lnUserId));
        mapParams.put("state", nType);
        String strJson = JsonParseUtil.parseObjectToString(mapParams);
        RequestBody requestBody = JsonParseUtil.parseStringToBody(strJson);
        showDialogView(strDialog);
        // The call runs on the io scheduler and delivers on the main thread. Only code 200 counts
        // as success; any other code or a null response becomes the FAIL message, carrying the
        // server text when there is one.
        ApiManager.Instance().CHANGE_USER_FOCUSON(UrlConstant.CHANGE_USER_FOCUSON, strUserToken, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new RxSubscriber<BaseRespose<String>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<String> baseRespose) {
                        Message msg = new Message();
                        msg.what = MSG_CHANGE_USER_FOCUSON_FAIL;
                        if (baseRespose != null) {
                            if (200 == baseRespose.code) {
                                msg.what = MSG_CHANGE_USER_FOCUSON_SUCCESS;
                            } else {
                                if (!TextUtils.isEmpty(baseRespose.message)) {
                                    msg.obj = baseRespose.message;
                                }
                            }
                        }
                        m_handler.sendMessage(msg);
                    }

                    @Override
                    protected void _onError(String strMessage, boolean isNetWorkError) {
                        Message msg = new Message();
                        msg.what = MSG_CHANGE_USER_FOCUSON_FAIL;
                        msg.obj = strMessage;
                        m_handler.sendMessage(msg);
                    }
                });
    }


    /**
     * 打招呼
     */
    private void gotoSayHI() {
        // Sends only the target id as toUserId; the result comes back through the MSG_GOTOSAYHI
        // codes as a toast.
        if (m_lnUserId == null) {
            if (m_udiEntity == null) {
                return;
            }
            if (m_udiEntity.getId() == null) {
                return;
            }
            m_lnUserId = m_udiEntity.getId();
        }
        String strUserToken = SPUtils.getSharedStringData(mContext, "spparams_key_usertoken");
        if (TextUtils.isEmpty(strUserToken)) {
            showToast(getString(R.string.public_toast_loginfailure));
            Bundle bundle = new Bundle();
            bundle.putInt("datatransmission_key_loginviewtype", LoginActivity.LOGIN_TYPE_JUMP);
            startActivityForResult(LoginActivity.class, bundle, REQUEST_LOGIN_USERDETAILEDINFO_GOTOSAYHI);
            return;
        }
        showDialogView(getString(R.string.discover_loading_goto_sayhi));
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("toUserId", String.valueOf(m_lnUserId));
        String strJson = JsonParseUtil.parseObjectToString(mapParams);
        RequestBody requestBody = JsonParseUtil.parseStringToBody(strJson);
        showDialogView(getString(R.string.discover_loading_goto_sayhi));
        ApiManager.Instance().GOTO_SAY_HI(UrlConstant.GOTO_SAY_HI, strUserToken, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new RxSubscriber<BaseRespose<String>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<String> baseRespose) {
                        Message msg = new Message();
                        msg.what = MSG_GOTOSAYHI_FAIL;
                        if (baseRespose != null) {
                            if (200 == baseRespose.code) {
                                msg.what = MSG_GOTOSAYHI_SUCCESS;
                            } else {
                                if (!TextUtils.isEmpty(baseRespose.message)) {
                                    msg.obj = baseRespose.message;
                                }
                            }
                        }
                        m_handler.sendMessage(msg);
                    }

                    @Override
                    protected void _onError(String strMessage, boolean isNetWorkError) {
                        Message msg = new Message();
                        msg.what = MSG_GOTOSAYHI_FAIL;
                        msg.obj = strMessage;
                        m_handler.sendMessage(msg);
                    }
                });
    }

    /**
     * 申请好友
     */
    private void applyAddFriend() {
        // Same flow as gotoSayHI, except that the body key is addUserId and the results use the
        // MSG_APPLYADDFRIEND codes.
        if (m_lnUserId == null) {
            if (m_udiEntity == null) {
                return;
            }
            if (m_udiEntity.getId() == null) {
                return;
            }
            m_lnUserId = m_udiEntity.getId();
        }
        String strUserToken = SPUtils.getSharedStringData(mContext, "spparams_key_usertoken");
        if (TextUtils.isEmpty(strUserToken)) {
            showToast(getString(R.string.public_toast_loginfailure));
            Bundle bundle = new Bundle();
            bundle.putInt("datatransmission_key_loginviewtype", LoginActivity.LOGIN_TYPE_JUMP);
            startActivityForResult(LoginActivity.class, bundle, REQUEST_LOGIN_USERDETAILEDINFO_APPLYADDFRIEND);
            return;
        }
        showDialogView(getString(R.string.discover_loading_apply_addfriend));
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("addUserId", String.valueOf(m_lnUserId));
        String strJson = JsonParseUtil.parseObjectToString(mapParams);
        RequestBody requestBody = JsonParseUtil.parseStringToBody(strJson);
        showDialogView(getString(R.string.discover_loading_apply_addfriend));
        ApiManager.Instance().APPLY_ADD_FRIEND(UrlConstant.APPLY_ADD_FRIEND, strUserToken, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new RxSubscriber<BaseRespose<String>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<String> baseRespose) {
                        Message msg = new Message();
                        msg.what = MSG_APPLYADDFRIEND_FAIL;
                        if (baseRespose != null) {
                            if (200 == baseRespose.code) {
                                msg.what = MSG_APPLYADDFRIEND_SUCCESS;
                            } else {
                                if (!TextUtils.isEmpty(baseRespose.message)) {
                                    msg.obj = baseRespose.message;
                                }
                            }
                        }
                        m_handler.sendMessage(msg);
                    }

                    @Override
                    protected void _onError(String strMessage, boolean isNetWorkError) {
                        Message msg = new Message();
                        msg.what = MSG_APPLYADDFRIEND_FAIL;
                        msg.obj = strMessage;
                        m_handler.sendMessage(msg);
                    }
                });
    }

    /**
     * 获取个人信息
     */
    private void getUserDetailedInfo() {
        // Fetches the full profile by otherUserId. The subscriber gets the entity itself rather
        // than a BaseRespose, so every delivered value is sent as success and the handler ignores
        // a null one.
        if (m_lnUserId == null) {
            if (m_udiEntity == null) {
                return;
            }
            if (m_udiEntity.getId() == null) {
                return;
            }
            m_lnUserId = m_udiEntity.getId();
        }
        String strUserToken = SPUtils.getSharedStringData(mContext, "spparams_key_usertoken");
        if (TextUtils.isEmpty(strUserToken)) {
            showToast(getString(R.string.public_toast_loginfailure));
            Bundle bundle = new Bundle();
            bundle.putInt("datatransmission_key_loginviewtype", LoginActivity.LOGIN_TYPE_JUMP);
            startActivityForResult(LoginActivity.class, bundle, REQUEST_LOGIN_USERDETAILEDINFO_GETDETAILEDINFO);
            return;
        }
        Map<String, Object> mapParmas = new HashMap<>();
        mapParmas.put("otherUserId", String.valueOf(m_lnUserId));
        String strJson = JsonParseUtil.parseObjectToString(mapParmas);
        RequestBody requestBody = JsonParseUtil.parseStringToBody(strJson);
        showDialogView(getString(R.string.discover_loading_userdetailedinfo));
        ApiManager.Instance().GET_OTHER_USER_DETAILS_INFO(UrlConstant.GET_OTHER_USER_DETAILS_INFO, strUserToken, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new RxSubscriber<UserDetailedInfoEntity>(mContext, false) {
                    @Override
                    protected void _onNext(UserDetailedInfoEntity udiEntity) {
                        Message msg = new Message();
                        msg.what = MSG_USERDETAILEDINFO_GETDETAILEDINFO_SUCCESS;
                        msg.obj = udiEntity;
                        m_handler.sendMessage(msg);
                    }

                    @Override
                    protected void _onError(String strMessage, boolean isNetWorkError) {
                        Message msg = new Message();
                        msg.what = MSG_USERDETAILEDINFO_GETDETAILEDINFO_FAIL;
                        msg.obj = strMessage;
                        m_handler.sendMessage(msg);
                    }
                });
    }

    /**
     * 获取个人动态
     */
    private void getUserDynamic() {
        // Always asks for page 0. Types 0 and 4 get 10 posts a page and the others 3, in line with
        // getMoreUserDynamic, which pages only for types 0 and 4. No loading dialog is shown for
        // this request.
        if (m_lnUserId == null) {
            if (m_udiEntity == null) {
                return;
            }
            if (m_udiEntity.getId() == null) {
                return;
            }
            m_lnUserId = m_udiEntity.getId();
        }
        String strUserToken = SPUtils.getSharedStringData(mContext, "spparams_key_usertoken");
        if (TextUtils.isEmpty(strUserToken)) {
            showToast(getString(R.string.public_toast_loginfailure));
            Bundle bundle = new Bundle();
            bundle.putInt("datatransmission_key_loginviewtype", LoginActivity.LOGIN_TYPE_JUMP);
            startActivityForResult(LoginActivity.class, bundle, REQUEST_LOGIN_USERDETAILEDINFO_GETUSERDYNAMIC);
            return;
        }
        Map<String, Object> mapParmas = new HashMap<>();
        mapParmas.put("userId", String.valueOf(m_lnUserId));
        mapParmas.put("pageIndex", 0);
        if (m_nType == 0 || m_nType == 4) {//消息列表  ||  好友列表
            mapParmas.put("pageSize", 10);
        } else {
            mapParmas.put("pageSize", 3);
        }
        String strJson = JsonParseUtil.parseObjectToString(mapParmas);
        RequestBody requestBody = JsonParseUtil.parseStringToBody(strJson);
        ApiManager.Instance().GET_USERDYNAMIC_LISTS(UrlConstant.GET_USERDYNAMIC_LISTS, strUserToken, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new RxSubscriber<List<DynamicDetailedInfoEntity>>(mContext, false) {
                    @Override
                    protected void _onNext(List<DynamicDetailedInfoEntity> listDDE) {
                        Message msg = new Message();
                        msg.what = MSG_USERDETAILEDINFO_GETUSERDYNAMIC_SUCCESS;
                        // An empty list is sent as a success with no obj, which the handler treats
                        // as nothing to show.
                        if (listDDE != null && listDDE.size() > 0) {
                            msg.obj = listDDE;
                        }
                        m_handler.sendMessage(msg);
                    }

                    @Override
                    protected void _onError(String strMessage, boolean isNetWorkError) {
                        Message msg = new Message();
                        msg.what = MSG_USERDETAILEDINFO_GETUSERDYNAMIC_FAIL;
                        msg.obj = strMessage;
                        m_handler.sendMessage(msg);
                    }
                });
    }

    /**
     * 获取更多个人动态
     */
    void getMoreUserDynamic() {
        // Load-more runs only for types 0 and 4; other entry points see only the short first page.
        if (m_nType != 0 && m_nType != 4) {
            return;
        }
        if (m_lnUserId == null) {
            if (m_udiEntity == null) {
                return;
            }
            if (m_udiEntity.getId() == null) {
                return;
            }
            m_lnUserId = m_udiEntity.getId();
        }
        String strUserToken = SPUtils.getSharedStringData(mContext, "spparams_key_usertoken");
        if (TextUtils.isEmpty(strUserToken)) {
            showToast(getString(R.string.public_toast_loginfailure));
            Bundle bundle = new Bundle();
            bundle.putInt("datatransmission_key_loginviewtype", LoginActivity.LOGIN_TYPE_JUMP);
            startActivityForResult(LoginActivity.class, bundle, REQUEST_LOGIN_USERDETAILEDINFO_GETUSERDYNAMIC_LOADMORE);
            return;
        }
        Map<String, Object> mapParmas = new HashMap<>();
        mapParmas.put("userId", String.valueOf(m_lnUserId));
        // Asks for the page after the last loaded one: after the first page (index 0) this
        // requests 1, and the index advances only when that page comes back non-empty.
        mapParmas.put("pageIndex", m_nPageInex + 1);
        mapParmas.put("pageSize", 10);
        String strJson = JsonParseUtil.parseObjectToString(mapParmas);
        RequestBody requestBody = JsonParseUtil.parseStringToBody(strJson);
        ApiManager.Instance().GET_USERDYNAMIC_LISTS(UrlConstant.GET_USERDYNAMIC_LISTS, strUserToken, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new RxSubscriber<List<DynamicDetailedInfoEntity>>(mContext, false) {
                    @Override
                    protected void _onNext(List<DynamicDetailedInfoEntity> listDDE) {
                        Message msg = new Message();
                        msg.what = MSG_USERDETAILEDINFO_GETUSERDYNAMIC_LOADMORE_SUCCESS;
                        if (listDDE != null && listDDE.size() > 0) {
                            msg.obj = listDDE;
                        }
                        m_handler.sendMessage(msg);
                    }

                    @Override
                    protected void _onError(String strMessage, boolean isNetWorkError) {
                        Message msg = new Message();
                        msg.what = MSG_USERDETAILEDINFO_GETUSERDYNAMIC_LOADMORE_FAIL;
                        msg.obj = strMessage;
                        m_handler.sendMessage(msg);
                    }
                });
    }
}
