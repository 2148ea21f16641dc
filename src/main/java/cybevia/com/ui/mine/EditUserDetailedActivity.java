/*
 * Lets a signed-in user edit their profile. The current profile arrives as JSON in the launching
 * intent and fills the form. The screen then asks the server whether the real name may be changed,
 * and only after that reply or its failure loads the province and city tree that feeds four
 * cascading spinners. On save, input is validated, only the fields that differ from the received
 * profile are collected into a map, and that map is posted as JSON; the updated profile goes back
 * to the caller as the activity result and is also posted on EventBus. Network callbacks and
 * dialog confirmations all pass through one Handler keyed by message codes, while spinner
 * listeners keep the chosen location ids in fields that validation and change detection read
 * later.
 */
package cybevia.com.ui.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.library.AutoFlowLayout;
import com.example.library.FlowAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.schedulers.Schedulers;

import cybevia.com.R;
import cybevia.com.api.ApiManager;
import cybevia.com.api.UrlConstant;
import cybevia.com.base.baserx.AndroidScheduler;
import cybevia.com.base.baserx.RxSubscriber;
import cybevia.com.event.UserInfoUpdateEvent;
import cybevia.com.ui.base.BaseActivity;
import cybevia.com.ui.login.LoginActivity;
import cybevia.com.ui.mine.entity.LocationInfoEntity;
import cybevia.com.ui.mine.entity.LocationProvinceInfoEntity;
import cybevia.com.ui.mine.entity.UserDetailedInfoEntity;
import cybevia.com.ui.mine.entity.UserNameChangeStatusEntity;
import cybevia.com.until.DateUtils;
import cybevia.com.until.SPUtils;
import cybevia.com.until.json.JsonParseUtil;
import cybevia.com.widget.datepicker.CustomDatePicker;
import cybevia.com.widget.datepicker.DateFormatUtils;
import cybevia.com.widget.optionframe.OptionInputDialog;

public class EditUserDetailedActivity extends BaseActivity
{
    /**
     * Request codes given to LoginActivity when no token is stored. onActivityResult matches them
     * so that, after a successful login, the call that was interrupted is run again.
     */
    private static final int REQUEST_LOGIN_EDITUSERDETAILED_GETUSERNAMECHANGESTATUS = 15001;                    //  获取用户姓名修改状态
    private static final int REQUEST_LOGIN_EDITUSERDETAILED_EDITUSERINFO = REQUEST_LOGIN_EDITUSERDETAILED_GETUSERNAMECHANGESTATUS + 1;       //  编辑用户信息

    /**
     * Handler message codes. Each is the previous one plus one, so they stay distinct. The
     * location pair is 1500001 and 1500002, and the name-status failure code ends the chain at
     * 1500008.
     */
    private static final int MSG_ALLLOCATIONINFO_SUCCESS = 1500001;                    //  获取所有城市信息
    private static final int MSG_ALLLOCATIONINFO_FAIL = MSG_ALLLOCATIONINFO_SUCCESS + 1;       //  获取所有城市信息

    private static final int MSG_EDITUSERINFO_SUCCESS = MSG_ALLLOCATIONINFO_FAIL + 1;                    //  编辑用户信息
    private static final int MSG_EDITUSERINFO_FAIL = MSG_EDITUSERINFO_SUCCESS + 1;       //  编辑用户信息

    private static final int MSG_DEL_LIKE = MSG_EDITUSERINFO_FAIL + 1;                    //  删除爱好
    /**
     * The only public code. m_handler is handed to OptionInputDialog, and this case is where a
     * hobby string coming from outside the activity is added to the list and the flow layout.
     */
    public static final int MSG_ADD_LIKE = MSG_DEL_LIKE + 1;      //  添加爱好

    private static final int MSG_IS_CHANGE_USERNAME_WITHINAMONTH_SUCCESS = MSG_ADD_LIKE + 1;                    //  获取用户姓名修改状态
    private static final int MSG_IS_CHANGE_USERNAME_WITHINAMONTH_FAIL = MSG_IS_CHANGE_USERNAME_WITHINAMONTH_SUCCESS + 1;       //  获取用户姓名修改状态

    @BindView(R.id.et_name)
    EditText m_etName;

    @BindView(R.id.et_nick_name)
    EditText m_etNickname;

    @BindView(R.id.et_specialty)
    EditText m_etSpecialty;

    @BindView(R.id.et_birthday)
    EditText m_etBirthday;

    @BindView(R.id.rd_btn_male)
    RadioButton m_rdBtnMale;

    @BindView(R.id.rd_btn_female)
    RadioButton m_rdBtnFemale;

    @BindView(R.id.Spinner_affective_state)
    Spinner m_spinnerAffectiveState;

    @BindView(R.id.et_profession)
    EditText m_etProfession;

    @BindView(R.id.et_industry)
    EditText m_etIndustry;


    @BindView(R.id.et_university)
    EditText m_etUniversity;

    @BindView(R.id.et_middle_school)
    EditText m_etMiddleSchool;


    @BindView(R.id.Spinner_location_province)
    Spinner m_spinnerLocationProvince;

    @BindView(R.id.Spinner_location_city)
    Spinner m_spinnerLocationCity;


    @BindView(R.id.Spinner_hometown_province)
    Spinner m_spinnerHometownProvince;

    @BindView(R.id.Spinner_hometown_city)
    Spinner m_spinnerHometownCity;


    @BindView(R.id.tv_like_add)
    TextView m_tvLikeAdd;

    @BindView(R.id.afl_like_cotent)
    AutoFlowLayout m_aflLikeContent;


    private CustomDatePicker m_DatePicker;


    /**
     * Built anew by checkInfoChange on every save attempt. It holds only the changed fields, keyed
     * by the field names the edit request expects. It is a field rather than a local so that a
     * retry after login in onActivityResult resends the same map.
     */
    private Map<String, Object> m_mapInfo;        //  存储需要修改的信息

    /**
     * The profile exactly as received. It is the baseline every change check compares against.
     * setViewVaule and setLocationInfo return without touching the form when it is null.
     */
    private UserDetailedInfoEntity m_udiEntity;         //  用户信息
    private UserDetailedInfoEntity m_udiChangeEntity;         //  用户信息

    /**
     * Labels for the relationship-status spinner. A label's position is used directly as the
     * status code: setViewVaule selects position = code, and the listener stores position as the
     * code.
     */
    private String[] m_strArrayAffectiveState;

    /**
     * The status code currently chosen. checkInfoChange compares it with the stored code.
     */
    private int m_nAffectiveState;

    /**
     * Provinces from the server, each carrying its own city list. It stays null until the location
     * request succeeds, and every spinner listener ignores callbacks while it is null. Spinner
     * position p maps to entry p - 1 because position 0 is the hint.
     */
    private List<LocationProvinceInfoEntity> m_lsLPIE;  //  省市区信息列表
    /**
     * Province names shared by both province spinners. Entry 0 is the hint text, so a name's index
     * is already a spinner position.
     */
    private List<String> m_lsLIEProvinceName;           //  省市区数据
    /**
     * City entities of the province currently chosen for the place of residence. The matching name
     * list below has the hint at index 0, so name index = entity index + 1.
     */
    private List<LocationInfoEntity> m_lsLIELocationCity;        //  用户填写信息用的 市 数据
    private List<String> m_lsLIELocationCityName;       //  用户填写信息用的 市 名称

    private ArrayAdapter m_locatinProvinceAdapter;
    private ArrayAdapter m_locatinCityAdapter;

    /**
     * Spinner positions, where 0 means the hint is showing.
     */
    private int m_nSelectLocationProvinceIndex;
    private int m_nSelectLocationCityIndex;

    /**
     * A null id means no choice has been made. checkInfoInput refuses to save while any of the
     * four location ids is null.
     */
    private Long m_lnSelectLocatioProvinceId;   // 选中地址省份 位置ID
    private Long m_lnSelectLocatioCityId;       // 选中地址市 位置ID


    /**
     * Hometown counterparts of the current-location lists. They follow the same hint-at-index-0
     * rule.
     */
    private List<LocationInfoEntity> m_lsLIEHometownCity;         // 户籍用 市 数据
    private List<String> m_lsLIEHometownCityName;       //  户籍用 市 名称

    private ArrayAdapter m_hometownProvinceAdapter;
    private ArrayAdapter m_hometownCityAdapter;

    private int m_nSelectHometownProvinceIndex;
    private int m_nSelectHometownCityIndex;

    private Long m_lnSelectHometownProvinceId;   // 户籍省份 位置ID
    private Long m_lnSelectHometownCityId;       // 户籍 市 位置ID


    /**
     * Hobbies in display order. The same list backs the FlowAdapter, grows in addLikeContent and
     * shrinks in the MSG_DEL_LIKE case, so its index should match the chip's child index in
     * m_aflLikeContent. It is capped at 10 by onViewClick, and checkInfoChange joins it with
     * commas.
     */
    private List<String> m_lsLikeCotent;        //  爱好内容
    private FlowAdapter m_likeAdapter;

    private String m_strBirth;

    /**
     * Runs before the adapters are built, so every name list already holds its hint entry when it
     * is bound to a spinner. It also restores hobbies from the profile JSON. For example, a stored
     * userLike of "reading,chess" becomes the list [reading, chess].
     */
    @Override
    protected void onCreateViewBefore()
    {
        super.onCreateViewBefore();

        // The order must match the server's status codes 0, 1 and 2, because positions double as
        // codes.
        m_strArrayAffectiveState = new String[3];
        m_strArrayAffectiveState[0] = getString(R.string.affective_state_single);
        m_strArrayAffectiveState[1] = getString(R.string.affective_state_married);
        m_strArrayAffectiveState[2] = getString(R.string.affective_state_nonsingle);

        // Each name list starts with a hint entry. This is why every lookup from a spinner
        // position into an entity list subtracts one.
        m_lsLIEProvinceName = new ArrayList<>();
        m_lsLIEProvinceName.add(getString(R.string.edituserdetailed_select_province_hint));

        m_lsLIELocationCityName = new ArrayList<>();
        m_lsLIELocationCityName.add(getString(R.string.edituserdetailed_select_city_hint));

        m_lsLIELocationCity = new ArrayList<LocationInfoEntity>();

        m_lsLIEHometownCityName = new ArrayList<>();
        m_lsLIEHometownCityName.add(getString(R.string.edituserdetailed_select_city_hint));

        m_lsLIEHometownCity = new ArrayList<LocationInfoEntity>();

        m_lsLikeCotent = new ArrayList<>();


        Intent intent = getIntent();
        if (null != intent)
        {
            Bundle bundle = intent.getExtras();
            if (null != bundle)
            {
                // The same key is used for the JSON handed back in the success case, so the caller
                // can read the result the same way it sent the input.
                String strJson = bundle.getString("datatransmission_key_userinfo");
                if (!TextUtils.isEmpty(strJson))
                {
                    //  转化成用户信息实体
                    m_udiEntity = JSON.parseObject(strJson, UserDetailedInfoEntity.class);
                    if (null != m_udiEntity)
                    {
                        String strLikeCotent = m_udiEntity.getUserLike();
                        if (!TextUtils.isEmpty(strLikeCotent))
                        {
                            // Arrays.asList returns a fixed-size view, so its items are copied
                            // into the growable m_lsLikeCotent below. String.split drops trailing
                            // empty pieces but keeps inner ones, so "a,,b" yields three entries,
                            // the middle one empty.
                            List<String> lsLikeCotent = Arrays.asList(strLikeCotent.split(","));
                            if (null != lsLikeCotent && lsLikeCotent.size() > 0)
                            {
                                //  存储爱好
                                m_lsLikeCotent.addAll(lsLikeCotent);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected int getContentViewLayoutId()
    {
        return R.layout.activity_edit_user_detailed;
    }

    /**
     * Order matters. The spinners and the flow layout are bound before setViewVaule selects values
     * in them. The date picker exists before any birthday tap. The server requests start last, and
     * the location tree arrives after the name-status reply.
     */
    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState)
    {
        super.onCreateViewAfter(savedInstanceState);

        setTopToolBarTitle(getString(R.string.edituserdetailed_title));

        setTopToolBarRight(getString(R.string.userdetailed_btn_edit));

        // Saving stops at the first failing step. checkInfoInput shows a toast for the first
        // invalid field. checkInfoChange fills m_mapInfo and shows a toast when nothing changed.
        // Only then does editUserInfo send the request.
        setTopToolBarRight(getString(R.string.edituserdetailed_btn_save), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (checkInfoInput())
                {
                    //  验证用户信息是否发送变化
                    if (checkInfoChange())
                    {
                        //  编辑用户信息
                        editUserInfo();
                    }
                }
            }
        });


        //  情感状态
        ArrayAdapter adapter = new ArrayAdapter<>(EditUserDetailedActivity.this,
                android.R.layout.simple_spinner_item, m_strArrayAffectiveState);

        //设置下拉列表的风格
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        //将adapter添加到m_spinnerAffectiveState中
        m_spinnerAffectiveState.setAdapter(adapter);

        //添加事件Spinner事件监听
        m_spinnerAffectiveState.setOnItemSelectedListener(new SpinnerAffectiveStateSelectedListener());


        //  现居住地
        //  现居住省市
        m_locatinProvinceAdapter = new ArrayAdapter<>(EditUserDetailedActivity.this, android.R.layout.simple_spinner_item, m_lsLIEProvinceName);
        m_locatinProvinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_spinnerLocationProvince.setAdapter(m_locatinProvinceAdapter);          //将adapter添加到m_spinnerLocationProvince中
        // Spinners also call this listener for selections made in code, including those from
        // setLocationInfo. Until m_lsLPIE has loaded, the listener does nothing.
        m_spinnerLocationProvince.setOnItemSelectedListener(new SpinnerLocationProvinceSelectedListener());           //添加事件Spinner事件监听

        //  现居县区
        m_locatinCityAdapter = new ArrayAdapter<>(EditUserDetailedActivity.this, android.R.layout.simple_spinner_item, m_lsLIELocationCityName);
        m_locatinCityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_spinnerLocationCity.setAdapter(m_locatinCityAdapter);       //将adapter添加到m_spinnerLocationCity中
        m_spinnerLocationCity.setOnItemSelectedListener(new SpinnerLocationCitySelectedListener());           //添加事件Spinner事件监听


        //  籍贯
        //  籍贯省市
        m_hometownProvinceAdapter = new ArrayAdapter<>(EditUserDetailedActivity.this,
                android.R.layout.simple_spinner_item, m_lsLIEProvinceName);
        // Both province spinners show the same name list through separate adapters. When the list
        // grows, each adapter must be notified, as the location success case does.
        m_hometownProvinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_spinnerHometownProvince.setAdapter(m_hometownProvinceAdapter);          //将adapter添加到m_spinnerHometownProvince中
        m_spinnerHometownProvince.setOnItemSelectedListener(new SpinnerHometownProvinceSelectedListener());           //添加事件Spinner事件监听

        //  籍贯县区
        m_hometownCityAdapter = new ArrayAdapter<>(EditUserDetailedActivity.this, android.R.layout.simple_spinner_item, m_lsLIEHometownCityName);
        m_hometownCityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_spinnerHometownCity.setAdapter(m_hometownCityAdapter);       //将adapter添加到m_spinnerHometownCity中
        m_spinnerHometownCity.setOnItemSelectedListener(new SpinnerHometownCitySelectedListener());           //添加事件Spinner事件监听


        // Builds a chip for each hobby present when the adapter is set. Hobbies added later do not
        // go through this adapter: addLikeContent inflates the same layout itself and appends it
        // to the flow layout.
        m_likeAdapter = new FlowAdapter(m_lsLikeCotent)
        {
            @Override
            public View getView(final int position)
            {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_auto_flow_layout, null);
                TextView tv_line_content = view.findViewById(R.id.tv_line_content);
                // Guards against a position beyond the list. In that case the chip is returned
                // without text and without a delete handler.
                if (null != m_lsLikeCotent && m_lsLikeCotent.size() > 0 && m_lsLikeCotent.size() > position)
                {
                    final String strLike = m_lsLikeCotent.get(position);
                    if (!TextUtils.isEmpty(strLike))
                    {
                        tv_line_content.setText(strLike);
                    }

                    ImageView img_del = view.findViewById(R.id.img_del);
                    // The delete button only opens a confirmation. The actual removal happens in
                    // the MSG_DEL_LIKE case once the user confirms.
                    img_del.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Passes the chip's position at the time of the tap.
                            showLikeDelAlertDialog(strLike, m_aflLikeContent.indexOfChild(view));
                        }
                    });
                }

                return view;
            }
        };

        m_aflLikeContent.setAdapter(m_likeAdapter);

        // Fills the text, gender and status widgets now. The location spinners cannot be restored
        // yet because their name lists hold only hints until getAllLocationInfo succeeds.
        setViewVaule();

        initDatePicker();


        // Starts the request chain. Both outcomes of the name-status request go on to call
        // getAllLocationInfo, so the two requests always run one after the other.
        getUserNameChangeStatus();
    }

    /**
     * A tap on the birthday field opens the date picker instead of typing. A tap on the add label
     * opens the hobby input, but only while fewer than 10 hobbies exist; at 10, the toast shows
     * the limit and no dialog opens.
     */
    @OnClick({R.id.et_birthday, R.id.tv_like_add})
    public void onViewClick(View v)
    {
        switch (v.getId())
        {
            case R.id.et_birthday:

                //  选择生日
                showDatePicker();

                break;

            case R.id.tv_like_add:

                //  添加兴趣爱好内容
                if (m_lsLikeCotent.size() >= 10)
                {
                    //  爱好数目大于等于最大数目
                    showToast(String.format(getString(R.string.edituserdetailed_likenum_more_than_max), 10));
                    break;
                }

                OptionInputDialog optionInputDialog = new OptionInputDialog(mContext, m_handler);
                optionInputDialog.showPopupWindow();

                break;
        }
    }

    @Override
    protected boolean initIsOpenKeyboardEvent()
    {
        return false;
    }

    /**
     * Only RESULT_OK from the login screen triggers a retry. A cancelled login leaves the screen
     * as it was, with no request sent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (RESULT_OK == resultCode)
        {
            switch (requestCode)
            {
                case REQUEST_LOGIN_EDITUSERDETAILED_GETUSERNAMECHANGESTATUS:
                {
                    getUserNameChangeStatus();
                }
                break;

                case REQUEST_LOGIN_EDITUSERDETAILED_EDITUSERINFO:
                {
                    editUserInfo();
                }
                break;
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. Every case below therefore runs on the UI thread, even when the message
     * came from a network callback.
     */
    private Handler m_handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            switch (msg.what)
            {
                // The subscriber leaves obj null for an empty list, so an empty server reply
                // changes nothing here. Province names must be appended before setLocationInfo
                // runs, because its index lookups search that name list. All four adapters are
                // notified afterwards.
                case MSG_ALLLOCATIONINFO_SUCCESS:
                {
                    Object obj = msg.obj;
                    if (null != obj)
                    {
                        List<LocationProvinceInfoEntity> lsLPIE = (List<LocationProvinceInfoEntity>) obj;
                        if (null != lsLPIE && lsLPIE.size() > 0)
                        {
                            m_lsLPIE = lsLPIE;

                            //  初始话省份名称信息
                            getLocationProvinceNameInfo();

                            setLocationInfo();

                            m_locatinProvinceAdapter.notifyDataSetChanged();
                            m_locatinCityAdapter.notifyDataSetChanged();

                            m_hometownProvinceAdapter.notifyDataSetChanged();
                            m_hometownCityAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;

                // The server's message is shown when present; otherwise a fixed failure text is
                // shown. Location data stays unloaded, so the location ids remain whatever
                // setLocationInfo would have seen from the profile, which here means they stay
                // unset.
                case MSG_ALLLOCATIONINFO_FAIL:
                {
                    String strError = (String) msg.obj;
                    if (TextUtils.isEmpty(strError))
                    {
                        strError = String.format(getString(R.string.api_toast_get_alllocationinfo_fail));
                    }

                    showToast(strError);
                }
                break;

                // The loading dialog is hidden first so it is gone on every path. A null entity
                // counts as a failure. On success the updated profile is posted as an event and
                // also returned as JSON, and the screen closes.
                case MSG_EDITUSERINFO_SUCCESS:
                {
                    //  隐藏载入状态视图
                    hideDialogView();

                    UserDetailedInfoEntity udiInfoEntity = (UserDetailedInfoEntity) msg.obj;
                    if (null != udiInfoEntity)
                    {
                        showToast(getString(R.string.api_toast_edit_userinfo_success));

                        UserInfoUpdateEvent uievent = new UserInfoUpdateEvent(true, 1);
                        EventBus.getDefault().post(uievent);

                        Intent intent = new Intent();
                        String strJson = JSON.toJSONString(udiInfoEntity);
                        intent.putExtra("datatransmission_key_userinfo", strJson);

                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    else
                    {
                        showToast(getString(R.string.api_toast_edit_userinfo_fail));
                    }
                }
                break;

                // Also hides the loading dialog opened by editUserInfo. The server message is
                // shown, or a fixed text when the message is empty.
                case MSG_EDITUSERINFO_FAIL:
                {
                    //  隐藏载入状态视图
                    hideDialogView();

                    String strError = (String) msg.obj;
                    if (TextUtils.isEmpty(strError))
                    {
                        strError = String.format(getString(R.string.api_toast_edit_userinfo_fail));
                    }

                    showToast(strError);
                }
                break;

                // When one hobby remains, all chips are cleared and index 0 is removed, whatever
                // position was sent. Otherwise the list entry is removed only if the flow layout
                // reports it deleted the chip, which keeps list and chips aligned. For example,
                // with [a, b, c], confirming b gives position 1, deleteView(1), and the list
                // becomes [a, c].
                case MSG_DEL_LIKE:
                {
                    // The chip's position when its delete button was tapped.
                    int nPosition = (int) msg.obj;

                    if (1 == m_lsLikeCotent.size())
                    {
                        m_aflLikeContent.removeAllViews();
                        m_lsLikeCotent.remove(0);
                    }
                    else
                    {
                        boolean isDel = m_aflLikeContent.deleteView(nPosition);
                        if (isDel)
                        {
                            m_lsLikeCotent.remove(nPosition);
                        }
                    }

                }
                break;

                // Empty strings are dropped here, and addLikeContent drops them again.
                case MSG_ADD_LIKE:
                {
                    String strLikeCotent = (String) msg.obj;
                    if (!TextUtils.isEmpty(strLikeCotent))
                    {
                        addLikeContent(strLikeCotent);
                    }
                }
                break;

                // Only status 1 enables the name field. Any other value, or a null entity, leaves
                // the field as the layout defines it. The location fetch follows either way.
                case MSG_IS_CHANGE_USERNAME_WITHINAMONTH_SUCCESS:
                {
                    UserNameChangeStatusEntity uncEntity = (UserNameChangeStatusEntity) msg.obj;

                    if (null != uncEntity)
                    {
                        if (1 == uncEntity.getUserNameChangeStatus())
                        {
                            m_etName.setEnabled(true);
                        }
                    }

                    //  获取省市区信息
                    getAllLocationInfo();
                }
                break;

                // A failed status check shows nothing. It only moves on to loading locations, so
                // the name field keeps its layout state.
                case MSG_IS_CHANGE_USERNAME_WITHINAMONTH_FAIL:
                {
                    //  获取省市区信息
                    getAllLocationInfo();
                }
                break;
            }
        }
    };


    /**
     * Copies the profile into the widgets. Empty strings are skipped, so those fields keep their
     * layout text. Gender 0 checks male and 1 checks female; any other value checks neither
     * button.
     */
    private void setViewVaule()
    {
        if (null != m_udiEntity)
        {
            //  姓名
            String strName = m_udiEntity.getUserName();
            if (!TextUtils.isEmpty(strName))
            {
                if (null != m_etName)
                {
                    m_etName.setText(strName);
                }
            }

            //  昵称
            String strNickname = m_udiEntity.getUserNickname();
            if (!TextUtils.isEmpty(strNickname))
            {
                if (null != m_etNickname)
                {
                    m_etNickname.setText(strNickname);
                }
            }


            //  专长
            String strSpecialty = m_udiEntity.getSpecialty();
            if (!TextUtils.isEmpty(strSpecialty))
            {
                if (null != m_etSpecialty)
                {
                    m_etSpecialty.setText(strSpecialty);
                }
            }


            //  生日
            String strBirth = m_udiEntity.getUserBirth();
            // m_strBirth and the field get the converted string. checkInfoChange later compares
            // the field text with the first ten characters of the stored birth value.
            if (!TextUtils.isEmpty(strBirth))
            {
                strBirth = DateUtils.getYMDOfString(strBirth);
                m_strBirth = strBirth;

                if (null != m_etBirthday)
                {
                    m_etBirthday.setText(strBirth);
                }
            }


            //  性别
            int nGender = m_udiEntity.getUserGender();
            switch (nGender)
            {
                case 0:
                    //  男
                    m_rdBtnMale.setChecked(true);
                    m_rdBtnFemale.setChecked(false);
                    break;

                case 1:
                    //  女
                    m_rdBtnMale.setChecked(false);
                    m_rdBtnFemale.setChecked(true);

                    break;

                default:
                    m_rdBtnMale.setChecked(false);
                    m_rdBtnFemale.setChecked(false);
                    break;
            }

            //  情感状态
            int nAffectiveState = m_udiEntity.getAffectiveState();
            // An unknown stored code falls back to position 0 and code 0. For example, a stored 5
            // shows the first label, and checkInfoChange then sees 0 != 5 and sends affectiveState
            // 0 on save.
            switch (nAffectiveState)
            {
                case 0:
                    //  单身
                    m_spinnerAffectiveState.setSelection(0, true);
                    m_nAffectiveState = 0;

                    break;

                case 1:
                    //  已婚
                    m_spinnerAffectiveState.setSelection(1, true);
                    m_nAffectiveState = 1;

                    break;

                case 2:
                    //  非单
                    m_spinnerAffectiveState.setSelection(2, true);
                    m_nAffectiveState = 2;

                    break;

                default:
                    //  默认存储为单身
                    m_spinnerAffectiveState.setSelection(0, true);
                    m_nAffectiveState = 0;
                    break;
            }


            //  职业
            String strProfession = m_udiEntity.getProfession();
            if (!TextUtils.isEmpty(strProfession))
            {
                if (null != m_etProfession)
                {
                    m_etProfession.setText(strProfession);
                }
            }


            //  行业
            String strIndustry = m_udiEntity.getIndustry();
            if (!TextUtils.isEmpty(strIndustry))
            {
                if (null != m_etIndustry)
                {
                    m_etIndustry.setText(strIndustry);
                }
            }


            //  大学
            String strUniversity = m_udiEntity.getUserUniversity();
            if (!TextUtils.isEmpty(strUniversity))
            {
                if (null != m_etUniversity)
                {
                    m_etUniversity.setText(strUniversity);
                }
            }


            //  中学
            String strMiddleSchool = m_udiEntity.getMiddleSchool();
            if (!TextUtils.isEmpty(strMiddleSchool))
            {
                if (null != m_etMiddleSchool)
                {
                    m_etMiddleSchool.setText(strMiddleSchool);
                }
            }


        }
    }

    /**
     * Restores the place of residence and the hometown once both the profile and the province
     * names are present. For each place, it finds the province by name, copies that province's
     * cities into the entity list, rebuilds the city names with the hint first, and selects the
     * city by name. isResetProvinceName marks whether a city list was loaded, and a city is
     * selected only when it is true.
     */
    private void setLocationInfo()
    {
        if (null == m_udiEntity)
        {
            return;
        }

        //  现居住地
        //  省
        LocationInfoEntity lieLocationProvince = m_udiEntity.getLocationProvinceInfo();
        boolean isResetProvinceName = false;
        int nProvinceIndex = -1;
        if (null != lieLocationProvince)
        {
            // The id is stored before the name lookup. If the name is missing from the list, the
            // hint is shown but this id still counts as chosen for validation and change checks.
            m_lnSelectLocatioProvinceId = lieLocationProvince.getId();

            //  查询省所在位置
            String strProvinceName = lieLocationProvince.getLocationName();
            nProvinceIndex = getProviceInfoIndex(strProvinceName);

            if (-1 != nProvinceIndex)
            {
                // m_lnSelectLocatioProvinceId already holds this province's id. So when this
                // selection triggers the province listener, the listener sees no new province and
                // keeps the city restored below.
                m_spinnerLocationProvince.setSelection(nProvinceIndex);
                m_nSelectLocationProvinceIndex = nProvinceIndex;

                //  设置市名称
                isResetProvinceName = true;

                //  名称列表首项为提示文字，省份数据下标需减一
                if (null != m_lsLPIE && m_lsLPIE.size() > 0 && m_lsLPIE.size() > nProvinceIndex - 1)
                {
                    // For example, a province found at name position 3 reads m_lsLPIE.get(2).
                    LocationProvinceInfoEntity lpieLocationProvinceInfo = m_lsLPIE.get(nProvinceIndex - 1);
                    if (null != lpieLocationProvinceInfo)
                    {
                        List<LocationInfoEntity> lsLieCityInfo = lpieLocationProvinceInfo.getCityInfos();
                        if (null != lsLieCityInfo && lsLieCityInfo.size() > 0)
                        {
                            m_lsLIELocationCity.clear();
                            m_lsLIELocationCity.addAll(lsLieCityInfo);
                        }
                        else
                        {
                            isResetProvinceName = false;
                        }
                    }
                    else
                    {
                        isResetProvinceName = false;
                    }
                }
                else
                {
                    isResetProvinceName = false;
                }
            }
            else
            {
                m_spinnerLocationProvince.setSelection(0);
                m_nSelectLocationProvinceIndex = 0;
            }
        }

        //  市
        LocationInfoEntity lieLocatioCity = m_udiEntity.getLocationCityInfo();
        // A city is restored only when it has both an id and a parent id. Otherwise the city id
        // stays as it was, which is null on first load.
        if (null != lieLocatioCity && null != lieLocatioCity.getParentId() && null != lieLocatioCity.getId())
        {
            m_lnSelectLocatioCityId = lieLocatioCity.getId();

            if (isResetProvinceName)
            {
                List<String> lsLieCityName = getCityInfoList(m_lsLIELocationCity);
                if (null != lsLieCityName && lsLieCityName.size() > 0)
                {
                    m_lsLIELocationCityName.clear();
                    m_lsLIELocationCityName.add(getString(R.string.edituserdetailed_select_city_hint));
                    m_lsLIELocationCityName.addAll(lsLieCityName);
                    // The adapter must learn of the new names before the index found below can be
                    // selected.
                    m_locatinCityAdapter.notifyDataSetChanged();

                    int nCityIndex = getCityInfoIndex(lieLocatioCity.getLocationName(), m_lsLIELocationCityName);
                    if (-1 != nCityIndex)
                    {
                        m_nSelectLocationCityIndex = nCityIndex;

                        // The selection is posted to the spinner's message queue. It is applied in
                        // a later pass, after the adapter change just notified has been processed.
                        m_spinnerLocationCity.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                m_spinnerLocationCity.setSelection(m_nSelectLocationCityIndex);
                            }
                        });
                    }
                    else
                    {
                        m_spinnerLocationCity.setSelection(0);
                        m_nSelectLocationCityIndex = 0;
                    }
                }
            }
            else
            {
                // No city list could be loaded for the province. The hint is shown, but the
                // profile's city id is kept.
                m_spinnerLocationCity.setSelection(0);
                m_nSelectLocationCityIndex = 0;
            }
        }


        //  户籍地
        //  省
        LocationInfoEntity lieHometownProvince = m_udiEntity.getHometownProvinceInfo();
        // Reset for the hometown pass. nProvinceIndex is reused from the current-location pass and
        // is overwritten before it is read.
        isResetProvinceName = false;
        if (null != lieHometownProvince)
        {
            m_lnSelectHometownProvinceId = lieHometownProvince.getId();

            //  查询省所在位置
            String strProvinceName = lieHometownProvince.getLocationName();
            nProvinceIndex = getProviceInfoIndex(strProvinceName);

            if (-1 != nProvinceIndex)
            {
                m_spinnerHometownProvince.setSelection(nProvinceIndex);

                m_nSelectHometownProvinceIndex = nProvinceIndex;

                //  设置市名称
                isResetProvinceName = true;

                //  名称列表首项为提示文字，省份数据下标需减一
                if (null != m_lsLPIE && m_lsLPIE.size() > 0 && m_lsLPIE.size() > nProvinceIndex - 1)
                {
                    LocationProvinceInfoEntity lpieHometownProvinceInfo = m_lsLPIE.get(nProvinceIndex - 1);
                    if (null != lpieHometownProvinceInfo)
                    {
                        List<LocationInfoEntity> lsLieCityInfo = lpieHometownProvinceInfo.getCityInfos();
                        if (null != lsLieCityInfo && lsLieCityInfo.size() > 0)
                        {
                            m_lsLIEHometownCity.clear();
                            m_lsLIEHometownCity.addAll(lsLieCityInfo);
                        }
                        else
                        {
                            isResetProvinceName = false;
                        }
                    }
                    else
                    {
                        isResetProvinceName = false;
                    }
                }
                else
                {
                    isResetProvinceName = false;
                }
            }
            else
            {
                // When the hometown province name is not found, the city spinner also goes back to
                // its hint. The current-location branch only resets the province spinner.
                m_spinnerHometownProvince.setSelection(0);

                m_nSelectHometownProvinceIndex = 0;

                m_spinnerHometownCity.setSelection(0);

                m_nSelectHometownCityIndex = 0;
            }
        }

        //  市
        LocationInfoEntity lieHometownCity = m_udiEntity.getHometownCityInfo();
        if (null != lieHometownCity && null != lieHometownCity.getParentId() && null != lieHometownCity.getId())
        {
            m_lnSelectHometownCityId = lieHometownCity.getId();

            if (isResetProvinceName)
            {
                List<String> lsLieCityName = getCityInfoList(m_lsLIEHometownCity);
                if (null != lsLieCityName && lsLieCityName.size() > 0)
                {
                    m_lsLIEHometownCityName.clear();
                    m_lsLIEHometownCityName.add(getString(R.string.edituserdetailed_select_city_hint));
                    m_lsLIEHometownCityName.addAll(lsLieCityName);
                    // The hometown side re-attaches its adapter rather than notifying it, and then
                    // selects the city immediately, without posting.
                    m_spinnerHometownCity.setAdapter(m_hometownCityAdapter);

                    int nCityIndex = getCityInfoIndex(lieHometownCity.getLocationName(), m_lsLIEHometownCityName);
                    if (-1 != nCityIndex)
                    {
                        m_spinnerHometownCity.setSelection(nCityIndex, true);
                        m_nSelectHometownCityIndex = nCityIndex;
                    }
                    else
                    {
                        m_spinnerHometownCity.setSelection(0);
                        m_nSelectHometownCityIndex = 0;
                    }
                }
            }
            else
            {
                m_spinnerHometownCity.setSelection(0);
                m_nSelectHometownCityIndex = 0;
            }
        }

    }

    //  获取省
    private int getProviceInfoIndex(String strProvinceName)
    {
        // Returns the spinner position of a province name through an exact, case-sensitive match,
        // or -1. A name list holding only the hint means the provinces have not loaded, so it also
        // returns -1. With duplicate names, the first match wins. An empty name returns -1 without
        // searching.
        if (TextUtils.isEmpty(strProvinceName))
        {
            return -1;
        }

        //  查省名称
        if (null != m_lsLIEProvinceName && m_lsLIEProvinceName.size() > 1)
        {
            for (int i = 0; i < m_lsLIEProvinceName.size(); i++)
            {
                String strItemName = m_lsLIEProvinceName.get(i);
                if (!TextUtils.isEmpty(strItemName) && strItemName.equals(strProvinceName))
                {
                    return i;
                }
            }
        }

        return -1;
    }

    //  获取市
    private int getCityInfoIndex(String strCityName, List<String> lsCityName)
    {
        // Same search over a city name list. The returned index already counts the hint at 0, so
        // it can be passed straight to setSelection.
        if (TextUtils.isEmpty(strCityName))
        {
            return -1;
        }

        //  查市名称
        if (null != lsCityName && lsCityName.size() > 1)
        {
            for (int i = 0; i < lsCityName.size(); i++)
            {
                String strItemName = lsCityName.get(i);
                if (!TextUtils.isEmpty(strItemName) && strItemName.equals(strCityName))
                {
                    return i;
                }
            }
        }

        return -1;
    }

    private List<String> getCityInfoList(List<LocationInfoEntity> lsLieCityInfo)
    {
        // Returns only the non-empty names, or null instead of an empty list. Listeners map city
        // position p to entity p - 1, which only lines up while every entity has a non-empty name,
        // since skipped entries shorten this list.
        if (null != lsLieCityInfo && lsLieCityInfo.size() > 0)
        {
            List<String> lsCityName = new ArrayList<String>();
            for (int i = 0; i < lsLieCityInfo.size(); i++)
            {
                LocationInfoEntity lieLocationInfo = lsLieCityInfo.get(i);
                if (null != lieLocationInfo)
                {
                    String strCityName = lieLocationInfo.getLocationName();
                    if (!TextUtils.isEmpty(strCityName))
                    {
                        lsCityName.add(strCityName);
                    }
                }
            }

            if (lsCityName.size() > 0)
            {
                return lsCityName;
            }
        }

        return null;
    }

    //  初始话省份名称信息
    private void getLocationProvinceNameInfo()
    {
        // Appends the names of level-1 entries after the hint, without clearing the list first.
        // Each entry is read as a LocationInfoEntity, which the province type is assignable to.
        // Spinner position p is later mapped to m_lsLPIE.get(p - 1), so the two lists only line up
        // while every entry is level 1 with a name.
        if (null != m_lsLPIE && m_lsLPIE.size() > 0)
        {
            List<String> lsProviceName = new ArrayList<>();

            for (int i = 0; i < m_lsLPIE.size(); i++)
            {
                LocationInfoEntity lieLocationInfo = m_lsLPIE.get(i);
                if (null != lieLocationInfo)
                {
                    //  只取省级数据
                    if (1 == lieLocationInfo.getLocationLevel())
                    {
                        String strProvinceName = lieLocationInfo.getLocationName();
                        if (!TextUtils.isEmpty(strProvinceName))
                        {
                            lsProviceName.add(strProvinceName);
                        }
                    }
                }
            }

            if (lsProviceName.size() > 0)
            {
                m_lsLIEProvinceName.addAll(lsProviceName);
            }
        }
    }


    /**
     * 日期选择
     */
    private void initDatePicker()
    {
        // The selectable range is fixed when the picker is built: from a hard-coded start day up
        // to the current time. Later days cannot be chosen.
        String beginTimeStr = "1960-01-01";
        long beginTimestamp = DateFormatUtils.str2Long(beginTimeStr, false);

        long endTimeStamp = System.currentTimeMillis();

        //     通过时间戳初始化日期，毫秒级别
        m_DatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback()
        {
            @Override
            public void onTimeSelected(long timestamp)
            {
                // This text is what checkInfoInput requires to be non-empty and what
                // checkInfoChange sends as the birthday.
                m_etBirthday.setText(DateFormatUtils.long2Str(timestamp, false));
            }
        }, beginTimestamp, endTimeStamp);

        //      不允许点击屏幕或物理返回键关闭
        m_DatePicker.setCancelable(false);
        //      不显示时和分
        m_DatePicker.setCanShowPreciseTime(false);
        //      不允许循环滚动
        m_DatePicker.setScrollLoop(false);
        //      不允许滚动动画
        m_DatePicker.setCanShowAnim(false);
    }

    /**
     * 日期选择
     */
    private void showDatePicker()
    {
        // peekDecorView can return null before the window's decor exists, and a detached view has
        // no token. Both checks guard the keyboard call.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = getWindow().peekDecorView();
        if (null != view)
        {
            if (null != view.getWindowToken())
            {
                // Closes the soft keyboard before the picker opens.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        //显示日期选择
        String strBirthday = m_etBirthday.getText().toString();
        // An empty field opens the picker at today's date.
        if (TextUtils.isEmpty(strBirthday))
        {
            strBirthday = DateUtils.dateToStringNoTime(new Date());
        }

        m_DatePicker.show(strBirthday);
    }

    /**
     * Only the confirm button acts. It posts MSG_DEL_LIKE with the position boxed into msg.obj,
     * which the handler unboxes. Cancel closes the dialog and changes nothing.
     */
    private void showLikeDelAlertDialog(final String strLikeContent, final int nPosition)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(EditUserDetailedActivity.this);
        builder.setTitle(getString(R.string.edituserdetailed_alertdialog_title)); //设置标题
        builder.setMessage(String.format(getString(R.string.edituserdetailed_alertdialog_conten), strLikeContent)); //设置内容
        builder.setPositiveButton(getString(R.string.edituserdetailed_alertdialog_btn_confirm), new DialogInterface.OnClickListener() //正面按钮点击事件
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Skips posting when no hobbies remain, so the delete case never runs on an empty
                // list.
                if (null != m_lsLikeCotent && m_lsLikeCotent.size() > 0)
                {
                    Message msg = new Message();
                    msg.what = MSG_DEL_LIKE;
                    msg.obj = nPosition;
                    m_handler.sendMessage(msg);
                }
            }
        });

        builder.setNegativeButton(getString(R.string.edituserdetailed_alertdialog_btn_cancel), new DialogInterface.OnClickListener() //背面按钮点击事件
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {

            }
        });

        builder.show(); //创建并立即显示
    }

    /**
     * Checks fields in on-screen order and stops at the first failure with a toast. Lengths are
     * measured after trimming: name up to 50, nickname up to 10, and the other text fields up to
     * 20. For example, "  Ann  " counts as 3. Birthday only has to be non-empty. All four location
     * ids must be set, and at least one hobby must exist.
     */
    private boolean checkInfoInput()
    {
        //  用户姓名
        String strName = m_etName.getText().toString().trim();
        if (TextUtils.isEmpty(strName))
        {
            showToast(getString(R.string.edituserdetailed_name_notinupt));
            return false;
        }
        else
        {
            if (strName.length() > 50)
            {
                showToast(String.format(getString(R.string.edituserdetailed_name_tolong), 50));
                return false;
            }
        }

        //  用户昵称
        String strNickName = m_etNickname.getText().toString().trim();
        if (TextUtils.isEmpty(strNickName))
        {
            showToast(getString(R.string.edituserdetailed_nickname_notinupt));
            return false;
        }
        else
        {
            if (strNickName.length() > 10)
            {
                showToast(String.format(getString(R.string.edituserdetailed_nickname_tolong), 10));
                return false;
            }
        }

        //  专长
        String strSpecialty = m_etSpecialty.getText().toString().trim();
        if (TextUtils.isEmpty(strSpecialty))
        {
            showToast(getString(R.string.edituserdetailed_specialty_notinupt));
            return false;
        }
        else
        {
            if (strSpecialty.length() > 20)
            {
                showToast(String.format(getString(R.string.edituserdetailed_specialty_tolong), 20));
                return false;
            }
        }

        //  出生日期
        String strBirthday = m_etBirthday.getText().toString().trim();
        if (TextUtils.isEmpty(strBirthday))
        {
            showToast(getString(R.string.edituserdetailed_birthday_notinupt));
            return false;
        }

        //  职业
        String strProfession = m_etProfession.getText().toString().trim();
        if (TextUtils.isEmpty(strProfession))
        {
            showToast(getString(R.string.edituserdetailed_profession_notinupt));
            return false;
        }
        else
        {
            if (strProfession.length() > 20)
            {
                showToast(String.format(getString(R.string.edituserdetailed_profession_tolong), 20));
                return false;
            }
        }

        //  行业
        String strIndustry = m_etIndustry.getText().toString().trim();
        if (TextUtils.isEmpty(strIndustry))
        {
            showToast(getString(R.string.edituserdetailed_industry_notinupt));
            return false;
        }
        else
        {
            if (strIndustry.length() > 20)
            {
                showToast(String.format(getString(R.string.edituserdetailed_industry_tolong), 20));
                return false;
            }
        }

        //  大学
        String strUniversity = m_etUniversity.getText().toString().trim();
        if (TextUtils.isEmpty(strUniversity))
        {
            showToast(getString(R.string.edituserdetailed_university_notinupt));
            return false;
        }
        else
        {
            if (strUniversity.length() > 20)
            {
                showToast(String.format(getString(R.string.edituserdetailed_university_tolong), 20));
                return false;
            }
        }

        //  中学
        String strMiddleSchool = m_etMiddleSchool.getText().toString().trim();
        if (TextUtils.isEmpty(strMiddleSchool))
        {
            showToast(getString(R.string.edituserdetailed_middle_school_notinupt));
            return false;
        }
        else
        {
            if (strMiddleSchool.length() > 20)
            {
                showToast(String.format(getString(R.string.edituserdetailed_middle_school_tolong), 20));
                return false;
            }
        }

        //  现居住地--省
        if (null == m_lnSelectLocatioProvinceId)
        {
            showToast(getString(R.string.edituserdetailed_location_province_notselect));
            return false;
        }

        //  现居住地--市
        if (null == m_lnSelectLocatioCityId)
        {
            showToast(getString(R.string.edituserdetailed_location_city_notselect));
            return false;
        }

        //  户籍地--省
        if (null == m_lnSelectHometownProvinceId)
        {
            showToast(getString(R.string.edituserdetailed_hometown_province_notselect));
            return false;
        }

        //  户籍地--市
        if (null == m_lnSelectHometownCityId)
        {
            showToast(getString(R.string.edituserdetailed_hometown_city_notselect));
            return false;
        }

        //  兴趣爱好
        if (null == m_lsLikeCotent || m_lsLikeCotent.size() <= 0)
        {
            showToast(getString(R.string.edituserdetailed_like_notadd));
            return false;
        }

        return true;
    }

    //  验证用户信息是否发生变化
    private boolean checkInfoChange()
    {
        // Clears and refills m_mapInfo on every call, and counts the entries added. An empty field
        // is never sent, so a value cannot be cleared through this screen. Text fields are
        // compared after trimming against the stored values as received, and location ids are sent
        // as strings.
        if(null == m_mapInfo)
        {
            m_mapInfo = new HashMap<>();
        }

        m_mapInfo.clear();

        int nCount = 0;

        //  用户姓名
        String strName = m_etName.getText().toString().trim();
        boolean isChange = false;
        if (!TextUtils.isEmpty(strName))
        {
            String strOldName = m_udiEntity.getUserName();
            if (TextUtils.isEmpty(strOldName))
            {
                isChange = true;
            }
            else
            {
                if (!TextUtils.isEmpty(strOldName))
                {
                    if (!strName.equals(strOldName))
                    {
                        isChange = true;
                    }
                }
            }

            if (isChange)
            {
                nCount += 1;
                m_mapInfo.put("userName", strName);
            }
        }

        //  用户昵称
        String strNickName = m_etNickname.getText().toString().trim();
        isChange = false;
        if (!TextUtils.isEmpty(strNickName))
        {
            String strOldNickName = m_udiEntity.getUserNickname();
            if (TextUtils.isEmpty(strOldNickName))
            {
                isChange = true;
            }
            else
            {
                if (!TextUtils.isEmpty(strOldNickName))
                {
                    if (!strNickName.equals(strOldNickName))
                    {
                        isChange = true;
                    }
                }
            }

            if (isChange)
            {
                nCount += 1;
                m_mapInfo.put("userNickname", strNickName);
            }
        }

        //  专长
        String strSpecialty = m_etSpecialty.getText().toString().trim();
        isChange = false;
        if (!TextUtils.isEmpty(strSpecialty))
        {
            String strOldSpecialty = m_udiEntity.getSpecialty();
            if (TextUtils.isEmpty(strOldSpecialty))
            {
                isChange = true;
            }
            else
            {
                if (!TextUtils.isEmpty(strOldSpecialty))
                {
                    if (!strSpecialty.equals(strOldSpecialty))
                    {
                        isChange = true;
                    }
                }
            }

            if (isChange)
            {
                nCount += 1;
                m_mapInfo.put("specialty", strSpecialty);
            }
        }

        //  出生日期
        String strBirthday = m_etBirthday.getText().toString().trim();
        isChange = false;
        if (!TextUtils.isEmpty(strBirthday))
        {
            String strOldBirthday = m_udiEntity.getUserBirth();
            if (TextUtils.isEmpty(strOldBirthday))
            {
                isChange = true;
            }
            else
            {
                // A stored birth value longer than ten characters is cut to its first ten before
                // comparing. Anything after the day part is ignored, so only a different day
                // counts as a change.
                if (strOldBirthday.length() > 10)
                {
                    strOldBirthday = strOldBirthday.substring(0, 10);
                }

                if (!strBirthday.equals(strOldBirthday))
                {
                    isChange = true;
                }
            }

            if (isChange)
            {
                nCount += 1;
                m_mapInfo.put("birthday", strBirthday);
            }
        }

        //  情感状态
        int nOldAffectiveState = m_udiEntity.getAffectiveState();
        // Compared on every save, whether or not the spinner was touched. An unknown stored code
        // is therefore sent as whatever the spinner holds.
        if (m_nAffectiveState != nOldAffectiveState)
        {
            nCount += 1;
            m_mapInfo.put("affectiveState", m_nAffectiveState);
        }

        //  职业
        String strProfession = m_etProfession.getText().toString().trim();
        isChange = false;
        if (!TextUtils.isEmpty(strProfession))
        {
            String strOldProfession = m_udiEntity.getProfession();
            if (TextUtils.isEmpty(strOldProfession))
            {
                isChange = true;
            }
            else
            {
                if (!TextUtils.isEmpty(strOldProfession))
                {
                    if (!strProfession.equals(strOldProfession))
                    {
                        isChange = true;
                    }
                }
            }

            if (isChange)
            {
                nCount += 1;
                m_mapInfo.put("profession", strProfession);
            }
        }

        //  行业
        String strIndustry = m_etIndustry.getText().toString().trim();
        isChange = false;
        if (!TextUtils.isEmpty(strIndustry))
        {
            String strOldIndustry = m_udiEntity.getIndustry();
            if (TextUtils.isEmpty(strOldIndustry))
            {
                isChange = true;
            }
            else
            {
                if (!TextUtils.isEmpty(strOldIndustry))
                {
                    if (!strIndustry.equals(strOldIndustry))
                    {
                        isChange = true;
                    }
                }
            }

            if (isChange)
            {
                nCount += 1;
                m_mapInfo.put("industry", strIndustry);
            }
        }

        //  大学
        String strUniversity = m_etUniversity.getText().toString().trim();
        isChange = false;
        if (!TextUtils.isEmpty(strUniversity))
        {
            String strOldUniversity = m_udiEntity.getUserUniversity();
            if (TextUtils.isEmpty(strOldUniversity))
            {
                isChange = true;
            }
            else
            {
                if (!TextUtils.isEmpty(strOldUniversity))
                {
                    if (!strUniversity.equals(strOldUniversity))
                    {
                        isChange = true;
                    }
                }
            }

            if (isChange)
            {
                nCount += 1;
                m_mapInfo.put("userUniversity", strUniversity);
            }
        }

        //  中学
        String strMiddleSchool = m_etMiddleSchool.getText().toString().trim();
        isChange = false;
        if (!TextUtils.isEmpty(strMiddleSchool))
        {
            String strOldMiddleSchool = m_udiEntity.getMiddleSchool();
            if (TextUtils.isEmpty(strOldMiddleSchool))
            {
                isChange = true;
            }
            else
            {
                if (!TextUtils.isEmpty(strOldMiddleSchool))
                {
                    if (!strMiddleSchool.equals(strOldMiddleSchool))
                    {
                        isChange = true;
                    }
                }
            }

            if (isChange)
            {
                nCount += 1;
                m_mapInfo.put("middleSchool", strMiddleSchool);
            }
        }

        //  现居住地--省
        if (null != m_lnSelectLocatioProvinceId)
        {
            // Counts as changed when the profile had no such entry, the old id was null, or the
            // ids differ. The same rule applies to the three location blocks that follow.
            isChange = false;

            LocationInfoEntity lieOldLocationProvinceInfo = m_udiEntity.getLocationProvinceInfo();
            if (null == lieOldLocationProvinceInfo)
            {
                isChange = true;
            }
            else
            {
                Long oldLnSelectLocatioProvinceId = lieOldLocationProvinceInfo.getId();
                if (null == oldLnSelectLocatioProvinceId || !oldLnSelectLocatioProvinceId.equals(m_lnSelectLocatioProvinceId))
                {
                    isChange = true;
                }
            }

            if (isChange)
            {
                nCount += 1;
                m_mapInfo.put("locationProvinceId", String.valueOf(m_lnSelectLocatioProvinceId));
            }
        }

        //  现居住地--市
        if (null != m_lnSelectLocatioCityId)
        {
            isChange = false;

            LocationInfoEntity lieOldLocatioCity = m_udiEntity.getLocationCityInfo();
            if (null == lieOldLocatioCity)
            {
                isChange = true;
            }
            else
            {
                Long oldLnSelectLocatioCityId = lieOldLocatioCity.getId();
                if (null == oldLnSelectLocatioCityId || !oldLnSelectLocatioCityId.equals(m_lnSelectLocatioCityId))
                {
                    isChange = true;
                }
            }

            if (isChange)
            {
                nCount += 1;
                m_mapInfo.put("locationCityId", String.valueOf(m_lnSelectLocatioCityId));
            }
        }

        //  户籍地--省
        if (null != m_lnSelectHometownProvinceId)
        {
            isChange = false;

            LocationInfoEntity lieOldHometownProvinceInfo = m_udiEntity.getHometownProvinceInfo();
            if (null == lieOldHometownProvinceInfo)
            {
                isChange = true;
            }
            else
            {
                Long oldLnSelectHometownProvinceId = lieOldHometownProvinceInfo.getId();
                if (null == oldLnSelectHometownProvinceId || !oldLnSelectHometownProvinceId.equals(m_lnSelectHometownProvinceId))
                {
                    isChange = true;
                }
            }

            if (isChange)
            {
                nCount += 1;
                m_mapInfo.put("hometownProvinceId", String.valueOf(m_lnSelectHometownProvinceId));
            }
        }

        //  户籍地--市
        if (null != m_lnSelectHometownCityId)
        {
            isChange = false;

            LocationInfoEntity lieOldHometownCity = m_udiEntity.getHometownCityInfo();
            if (null == lieOldHometownCity)
            {
                isChange = true;
            }
            else
            {
                Long oldLnSelectHometownCityId = lieOldHometownCity.getId();
                if (null == oldLnSelectHometownCityId || !oldLnSelectHometownCityId.equals(m_lnSelectHometownCityId))
                {
                    isChange = true;
                }
            }

            if (isChange)
            {
                nCount += 1;
                m_mapInfo.put("hometownCityId", String.valueOf(m_lnSelectHometownCityId));
            }
        }

        //  兴趣爱好
        String strOldLike = m_udiEntity.getUserLike();
        // Hobbies are joined with commas in list order and compared as one string. [a, b] against
        // a stored "a,b" is no change, but the reordered "b,a" counts as a change. An empty list
        // never gets here on save, because checkInfoInput requires at least one hobby.
        if (!TextUtils.isEmpty(strOldLike) || (null != m_lsLikeCotent && m_lsLikeCotent.size() > 0))
        {
            isChange = false;

            String strLike = "";
            if (null != m_lsLikeCotent && m_lsLikeCotent.size() > 0)
            {
                for (int i = 0; i < m_lsLikeCotent.size(); i++)
                {
                    String strLikeContent = m_lsLikeCotent.get(i);
                    if (!TextUtils.isEmpty(strLikeContent))
                    {
                        if (0 == i)
                        {
                            strLike = strLikeContent;
                        }
                        else
                        {
                            strLike += ",";
                            strLike += strLikeContent;
                        }
                    }
                }

                if (TextUtils.isEmpty(strOldLike))
                {
                    if (!TextUtils.isEmpty(strLike) || !strLike.equals(strOldLike))
                    {
                        isChange = true;
                    }
                }
                else
                {
                    if (!strLike.equals(strOldLike))
                    {
                        isChange = true;
                    }
                }

                //      如果用户信息有变化
                if (isChange)
                {
                    nCount += 1;
                    m_mapInfo.put("userLike", strLike);
                }
            }
        }


        //      如果用户信息有变化
        if (nCount > 0)
        {
            return true;
        }
        else
        {
            //      未进行用户信息修改提示
            showToast(getString(R.string.edituserdetailed_userinfo_notchange));
            return false;
        }
    }

    /**
     * Reads the login token from shared preferences. With no token, it shows a toast and opens the
     * login screen; onActivityResult calls this method again after a successful login. Otherwise
     * the request runs on the IO scheduler, and both callbacks hand their result to m_handler on
     * the main thread.
     */
    private void getUserNameChangeStatus()
    {
        String strUserToken = SPUtils.getSharedStringData(mContext, "spparams_key_usertoken");
        if (TextUtils.isEmpty(strUserToken))
        {
            showToast(getString(R.string.public_toast_loginfailure));

            Bundle bundle = new Bundle();
            bundle.putInt("datatransmission_key_loginviewtype", LoginActivity.LOGIN_TYPE_JUMP);

            startActivityForResult(LoginActivity.class, bundle, REQUEST_LOGIN_EDITUSERDETAILED_GETUSERNAMECHANGESTATUS);
        }
        else
        {
            ApiManager.Instance()
                    .IS_CHANGE_USERNAME_WITHINAMONTH(UrlConstant.IS_CHANGE_USERNAME_WITHINAMONTH, strUserToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidScheduler.mainThread())
                    .subscribe(new RxSubscriber<UserNameChangeStatusEntity>(EditUserDetailedActivity.this, true)
                    {
                        @Override
                        protected void _onNext(UserNameChangeStatusEntity uncEntity)
                        {
                            Message msg = new Message();
                            msg.what = MSG_IS_CHANGE_USERNAME_WITHINAMONTH_SUCCESS;

                            // A null entity leaves obj null. The handler then skips the name check
                            // but still loads locations.
                            if (null != uncEntity)
                            {
                                msg.obj = uncEntity;
                            }

                            m_handler.sendMessage(msg);
                        }

                        @Override
                        protected void _onError(String message, boolean isNetWorkError)
                        {
                            Message msg = new Message();
                            msg.what = MSG_IS_CHANGE_USERNAME_WITHINAMONTH_FAIL;
                            msg.obj = message;

                            m_handler.sendMessage(msg);
                        }
                    });
        }
    }

    private void getAllLocationInfo()
    {
        // Needs no token. The reply is handed to m_handler, and obj is set only for a non-empty
        // list, so the success case can treat null as no data.
        ApiManager.Instance()
                .GET_ALL_LOCATIONINFO(UrlConstant.GET_ALL_LOCATIONINFO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new RxSubscriber<List<LocationProvinceInfoEntity>>(EditUserDetailedActivity.this, true)
                {
                    @Override
                    protected void _onNext(List<LocationProvinceInfoEntity> lsLPIE)
                    {
                        Message msg = new Message();
                        msg.what = MSG_ALLLOCATIONINFO_SUCCESS;
                        if (null != lsLPIE && lsLPIE.size() > 0)
                        {
                            msg.obj = lsLPIE;
                        }

                        m_handler.sendMessage(msg);
                    }

                    @Override
                    protected void _onError(String message, boolean isNetWorkError)
                    {
                        Message msg = new Message();
                        msg.what = MSG_ALLLOCATIONINFO_FAIL;
                        msg.obj = message;

                        m_handler.sendMessage(msg);
                    }
                });
    }

    /**
     * Appends to the list and adds a chip straight to the flow layout, bypassing FlowAdapter. Both
     * are appended at the end, so the new chip's child index equals its list index.
     */
    private void addLikeContent(final String strLikeContent)
    {
        if (TextUtils.isEmpty(strLikeContent))
        {
            return;
        }

        m_lsLikeCotent.add(strLikeContent);

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_auto_flow_layout, null);
        TextView tv_line_content = view.findViewById(R.id.tv_line_content);
        tv_line_content.setText(strLikeContent);

        ImageView img_del = view.findViewById(R.id.img_del);
        img_del.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Like the adapter chips, the index is read when the button is tapped, so it stays
                // correct after earlier chips were deleted.
                showLikeDelAlertDialog(strLikeContent, m_aflLikeContent.indexOfChild(view));
            }
        });

        m_aflLikeContent.addView(view);
    }

    private void editUserInfo()
    {
        // Returns when there is nothing to send. This also covers a retry after login when no
        // change map was built.
        if(null == m_mapInfo || m_mapInfo.size() <= 0)
        {
            return;
        }

        String strUserToken = SPUtils.getSharedStringData(mContext, "spparams_key_usertoken");
        if (TextUtils.isEmpty(strUserToken))
        {
            showToast(getString(R.string.public_toast_loginfailure));

            Bundle bundle = new Bundle();
            bundle.putInt("datatransmission_key_loginviewtype", LoginActivity.LOGIN_TYPE_JUMP);

            startActivityForResult(LoginActivity.class, bundle, REQUEST_LOGIN_EDITUSERDETAILED_EDITUSERINFO);
        }
        else
        {
            // The change map is serialized to JSON and wrapped as the request body. The loading
            // dialog opened next is hidden in both handler outcomes.
            String strDatas = JsonParseUtil.parseObjectToString(m_mapInfo);
            RequestBody reqBody = JsonParseUtil.parseStringToBody(strDatas);

            showDialogView(getString(R.string.edituserdetailed_loading_edit_userinfo));

            ApiManager.Instance()
                    .EDIT_USER_INFO(UrlConstant.EDIT_USER_INFO, strUserToken, reqBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidScheduler.mainThread())
                    .subscribe(new RxSubscriber<UserDetailedInfoEntity>(mContext, false)
                    {
                        @Override
                        protected void _onNext(UserDetailedInfoEntity udiInfoEntity)
                        {
                            Message msg = new Message();
                            msg.what = MSG_EDITUSERINFO_SUCCESS;

                            if (null != udiInfoEntity)
                            {
                                msg.obj = udiInfoEntity;
                            }

                            m_handler.sendMessage(msg);
                        }

                        @Override
                        protected void _onError(String message, boolean isNetWorkError)
                        {
                            Message msg = new Message();
                            msg.what = MSG_EDITUSERINFO_FAIL;
                            msg.obj = message;

                            m_handler.sendMessage(msg);
                        }
                    });
        }
    }

    /**
     * Stores the spinner position directly as the status code. Selections made in code by
     * setViewVaule also pass through here.
     */
    class SpinnerAffectiveStateSelectedListener implements Spinner.OnItemSelectedListener
    {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            m_nAffectiveState = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent)
        {

        }
    }

    class SpinnerLocationProvinceSelectedListener implements Spinner.OnItemSelectedListener
    {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            // Ignores callbacks until provinces have loaded. For example, position 3 reads
            // m_lsLPIE.get(2). Position 0, the hint, clears the province id but leaves the city id
            // as it was.
            if (null != m_lsLPIE && m_lsLPIE.size() > 0 && m_lsLPIE.size() > (position - 1))
            {
                m_nSelectLocationProvinceIndex = position;
                if (0 == position)
                {
                    m_lnSelectLocatioProvinceId = null;
                    return;
                }

                LocationProvinceInfoEntity lpieLPIE = m_lsLPIE.get(position - 1);
                if (null != lpieLPIE)
                {
                    Long lnLPI_id = lpieLPIE.getId();
                    if (null != lnLPI_id)
                    {
                        // Compared with the id stored before this callback. A province restored by
                        // setLocationInfo matches, so its city is not reset.
                        boolean isNewProvince = !lnLPI_id.equals(m_lnSelectLocatioProvinceId);
                        m_lnSelectLocatioProvinceId = lnLPI_id;

                        List<LocationInfoEntity> lsLieCityInfo = lpieLPIE.getCityInfos();
                        if (null != lsLieCityInfo && lsLieCityInfo.size() > 0)
                        {
                            // The city list is refilled from the new province's cities.
                            m_lsLIELocationCity.clear();
                            m_lsLIELocationCity.addAll(lsLieCityInfo);

                            List<String> lsLieCityName = getCityInfoList(m_lsLIELocationCity);
                            if (null != lsLieCityName && lsLieCityName.size() > 0)
                            {
                                m_lsLIELocationCityName.clear();
                                m_lsLIELocationCityName.add(getString(R.string.edituserdetailed_select_city_hint));
                                m_lsLIELocationCityName.addAll(lsLieCityName);
                                m_locatinCityAdapter.notifyDataSetChanged();

                                // A new province drops the previous city choice. The city
                                // spinner goes back to the hint with a null id until the user
                                // picks again. The restored province keeps its restored city.
                                if (isNewProvince)
                                {
                                    m_spinnerLocationCity.setSelection(0);
                                    m_lnSelectLocatioCityId = null;
                                    m_nSelectLocationCityIndex = 0;
                                }
                            }
                        }
                        else
                        {
                            // A province without cities leaves only the hint, so no city of the
                            // previous province stays chosen.
                            m_lsLIELocationCity.clear();
                            m_lsLIELocationCityName.clear();
                            m_lsLIELocationCityName.add(getString(R.string.edituserdetailed_select_city_hint));
                            m_locatinCityAdapter.notifyDataSetChanged();
                            m_spinnerLocationCity.setSelection(0);
                            m_lnSelectLocatioCityId = null;
                            m_nSelectLocationCityIndex = 0;
                        }
                    }
                }
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent)
        {

        }
    }

    class SpinnerLocationCitySelectedListener implements Spinner.OnItemSelectedListener
    {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            // Position 0 clears the city id. Any other position p reads entity p - 1. For example,
            // names [hint, X, Y] with Y chosen give position 2 and entity 1. If that entity has a
            // null id, the previous id is kept.
            if (null != m_lsLIELocationCity && m_lsLIELocationCity.size() > 0 && m_lsLIELocationCity.size() > (position - 1))
            {
                m_nSelectLocationCityIndex = position;

                if (0 == position)
                {
                    m_lnSelectLocatioCityId = null;
                    return;
                }

                LocationInfoEntity lieCity = m_lsLIELocationCity.get(position - 1);
                if (null != lieCity)
                {
                    Long lnCityId = lieCity.getId();
                    if (null != lnCityId)
                    {
                        m_lnSelectLocatioCityId = lnCityId;
                    }
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent)
        {

        }
    }

    class SpinnerHometownProvinceSelectedListener implements Spinner.OnItemSelectedListener
    {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            // Mirrors the current-location province listener, but works on the hometown city lists
            // and ids.
            if (null != m_lsLPIE && m_lsLPIE.size() > 0 && m_lsLPIE.size() > (position - 1))
            {
                m_nSelectHometownProvinceIndex = position;

                if (0 == position)
                {
                    m_lnSelectHometownProvinceId = null;
                    return;
                }

                LocationProvinceInfoEntity lpieHP = m_lsLPIE.get(position - 1);
                if (null != lpieHP)
                {
                    Long lnHP_id = lpieHP.getId();
                    if (null != lnHP_id)
                    {
                        // A province restored by setLocationInfo matches the stored id, so the
                        // restored hometown city is not reset.
                        boolean isNewProvince = !lnHP_id.equals(m_lnSelectHometownProvinceId);
                        m_lnSelectHometownProvinceId = lnHP_id;

                        List<LocationInfoEntity> lsLieCityInfo = lpieHP.getCityInfos();
                        if (null != lsLieCityInfo && lsLieCityInfo.size() > 0)
                        {
                            m_lsLIEHometownCity.clear();
                            m_lsLIEHometownCity.addAll(lsLieCityInfo);

                            List<String> lsLieCityName = getCityInfoList(m_lsLIEHometownCity);
                            if (null != lsLieCityName && lsLieCityName.size() > 0)
                            {
                                m_lsLIEHometownCityName.clear();
                                m_lsLIEHometownCityName.add(getString(R.string.edituserdetailed_select_city_hint));
                                m_lsLIEHometownCityName.addAll(lsLieCityName);
                                m_hometownCityAdapter.notifyDataSetChanged();

                                if (isNewProvince)
                                {
                                    m_spinnerHometownCity.setSelection(0);
                                    m_lnSelectHometownCityId = null;
                                    m_nSelectHometownCityIndex = 0;
                                }
                            }
                        }
                        else
                        {
                            // As with the current location, a province without cities leaves
                            // only the hint.
                            m_lsLIEHometownCity.clear();
                            m_lsLIEHometownCityName.clear();
                            m_lsLIEHometownCityName.add(getString(R.string.edituserdetailed_select_city_hint));
                            m_hometownCityAdapter.notifyDataSetChanged();
                            m_spinnerHometownCity.setSelection(0);
                            m_lnSelectHometownCityId = null;
                            m_nSelectHometownCityIndex = 0;
                        }
                    }
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent)
        {

        }
    }

    class SpinnerHometownCitySelectedListener implements Spinner.OnItemSelectedListener
    {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            // Same mapping as the current-location city listener: position 0 clears the id, and
            // position p reads hometown entity p - 1.
            if (null != m_lsLIEHometownCity && m_lsLIEHometownCity.size() > 0 && m_lsLIEHometownCity.size() > (position - 1))
            {
                m_nSelectHometownCityIndex = position;

                if (0 == position)
                {
                    m_lnSelectHometownCityId = null;
                    return;
                }

                LocationInfoEntity lieHC = m_lsLIEHometownCity.get(position - 1);
                if (null != lieHC)
                {
                    Long lnHC_id = lieHC.getId();
                    if (null != lnHC_id)
                    {
                        m_lnSelectHometownCityId = lnHC_id;
                    }
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent)
        {

        }
    }

    /**
     * A RecyclerView adapter that shows one location name per row using the platform spinner item
     * layout. It keeps the list reference it was given, so changes to that list appear after a
     * notify. A null or empty list gives zero rows.
     */
    public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.LocationViewHolder>
    {
        private Context m_contextLocation;
        private List<LocationInfoEntity> m_lsLocationLIE;

        public LocationAdapter(Context contextLocation, List<LocationInfoEntity> lsLocationLIE)
        {
            m_lsLocationLIE = lsLocationLIE;
            m_contextLocation = contextLocation;
        }

        @Override
        public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_spinner_item, parent, false);
            LocationViewHolder holder = new LocationViewHolder(view);

            return holder;
        }

        @Override
        public void onBindViewHolder(LocationViewHolder holder, int positon)
        {
            // A row whose entry is null or has an empty name is left with the text already in its
            // view.
            if (null != m_lsLocationLIE && m_lsLocationLIE.size() > 0 && m_lsLocationLIE.size() > positon)
            {
                LocationInfoEntity lieLIE = m_lsLocationLIE.get(positon);
                if (null != lieLIE)
                {
                    String strLocationName = lieLIE.getLocationName();
                    if (!TextUtils.isEmpty(strLocationName))
                    {
                        holder.tvItem.setText(strLocationName);
                    }
                }
            }
        }

        @Override
        public int getItemCount()
        {
            if (null != m_lsLocationLIE && m_lsLocationLIE.size() > 0)
            {
                return m_lsLocationLIE.size();
            }

            return 0;
        }

        class LocationViewHolder extends RecyclerView.ViewHolder
        {
            private TextView tvItem;

            public LocationViewHolder(View itemView)
            {
                super(itemView);

                // android.R.id.text1 is the TextView inside the platform simple_spinner_item
                // layout inflated in onCreateViewHolder.
                this.tvItem = itemView.findViewById(android.R.id.text1);
            }
        }
    }
}
