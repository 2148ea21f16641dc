/*
 * Shows a swipeable deck of other users' profile cards, loaded ten at a time from the
 * discover-list endpoint, and lets the viewer send a greeting or a friend request from a card.
 * Each network call subscribes on the io scheduler and observes on the main thread. Each one then
 * turns its outcome into a Message for m_handler. For a non-empty page, m_handler replaces
 * m_lsUDIE, updates the page index and has-more flag, switches between the card and empty layouts
 * and notifies the card adapter. When the last card of a deck vanishes, the switch listener
 * chooses between loading the next page, restarting from page 0 or showing the empty layout. Every
 * request first reads the stored user token; without one it opens LoginActivity for a result, and
 * onActivityResult replays the same request on RESULT_OK.
 */
package cybevia.com.ui.discover;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.schedulers.Schedulers;

import cybevia.com.ImageLoader;
import cybevia.com.R;
import cybevia.com.api.ApiManager;
import cybevia.com.api.UrlConstant;
import cybevia.com.base.BaseRespose;
import cybevia.com.base.baserx.AndroidScheduler;
import cybevia.com.base.baserx.RxSubscriber;
import cybevia.com.ui.base.BaseFragment;
import cybevia.com.ui.login.LoginActivity;
import cybevia.com.ui.mine.entity.LocationInfoEntity;
import cybevia.com.ui.mine.entity.UserDetailedInfoEntity;
import cybevia.com.until.DateUtils;
import cybevia.com.until.SPUtils;
import cybevia.com.until.json.JsonParseUtil;
import cybevia.com.widget.CardSlidePanel.CardAdapter;
import cybevia.com.widget.CardSlidePanel.CardSlidePanel;
import cybevia.com.widget.MarqueeTextView;

/**
 * @function：发现页面
 */
public class DiscoverFragment extends BaseFragment {

    /*-----------------------------------------------------控件-------------------------------------------------------*/
    @BindView(R.id.csp_slide_panel)
    CardSlidePanel m_cspSlidePanel;

    /**
     * Empty-state layout; the handler and the vanish listener keep its visibility opposite to
     * m_rlCardData, so exactly one of the two is shown after each change they make.
     */
    @BindView(R.id.rl_not_data)
    RelativeLayout m_rlNotData;
    @BindView(R.id.rl_card_data)
    RelativeLayout m_rlCardData;
    /**
     * Clicking this text goes through onViewClick to pullRefresh, so a retry always starts again
     * from page 0.
     */
    @BindView(R.id.tv_refresh)
    TextView       m_tvRefresh;

    /*-----------------------------------------------------变量-------------------------------------------------------*/
    private final static int MSG_GETDISCOVERLIST_LOADMORE_SUCCESS = 1600001;
    private final static int MSG_GETDISCOVERLIST_LOADMORE_FAIL    = 1600002;

    private final static int MSG_GETDISCOVERLIST_PULLREFRESH_SUCCESS = 1600003;
    private final static int MSG_GETDISCOVERLIST_PULLREFRESH_FAIL    = 1600004;

    private final static int MSG_GOTOSAYHI_SUCCESS = 1600005;
    private final static int MSG_GOTOSAYHI_FAIL    = 1600006;

    private final static int MSG_APPLYADDFRIEND_SUCCESS = 1600007;
    private final static int MSG_APPLYADDFRIEND_FAIL    = 1600008;

    /**
     * Request codes passed to LoginActivity when the token is missing; onActivityResult maps each
     * one back to the request that needed the token.
     */
    public final static int REQUEST_LOGIN_DISCOVER_PULLREFRESH  = 160001;
    public final static int REQUEST_LOGIN_DISCOVER_LOADMORD     = 160002;
    public final static int REQUEST_LOGIN_DISCOVER_GOTOSAYHI    = 160003;
    public final static int REQUEST_LOGIN_DISCOVER_APPLYADDFRIEND  = 160004;

    private int m_nSelectIndex;       //下标索引
    /**
     * Page number of the deck currently shown: set to 0 by a successful refresh and raised by one
     * for each non-empty load-more page.
     */
    private int m_nPageIndex;       //页码索引
    /**
     * True when the last received page was full (10 entries); read when the last card vanishes to
     * decide between loading more and the empty layout.
     */
    private boolean m_bHasMore;
    /**
     * Target user id of a greeting or friend request waiting on login; both actions share it, so a
     * later redirect overwrites an earlier one.
     */
    private Long    m_lnToId;              //打招呼或者发送好友申请

    private CardSlidePanel.CardSwitchListener m_cardSwitchListener;
    private CardAdapter                       m_cardAdapter;

    /**
     * Current deck; each page replaces the previous contents instead of appending, and the adapter
     * reads it directly, so any change must be followed by notifyDataSetChanged.
     */
    private List<UserDetailedInfoEntity> m_lsUDIE;

    /*-----------------------------------------------------Class-------------------------------------------------------*/
    class CardViewHolder {

        /**
         * Looks each child view up once; bindView stores the holder as the view's tag so rebinding
         * the same card view reuses these references.
         */
        public CardViewHolder(View _rootView) {

            imgAvatar = _rootView.findViewById(R.id.img_discover_av);   //头像

            tvUserNickname = _rootView.findViewById(R.id.tv_user_nickname);   //昵称
            imgUserGenger = _rootView.findViewById(R.id.tv_user_gender);   //性别

            tvUserInfo = _rootView.findViewById(R.id.tv_user_info);    //个人信息

            tvAffectiveState = _rootView.findViewById(R.id.tv_user_affective_state);  //情感状态
            tvUserLink = _rootView.findViewById(R.id.tv_user_link);  //特长

            tvFitindicesNum = _rootView.findViewById(R.id.tv_fitindices_num); //契合指数

            btnSayHi = _rootView.findViewById(R.id.rl_btn_sayhi);
            btnAddFriend = _rootView.findViewById(R.id.rl_btn_add_friend);

            llCardItem = _rootView.findViewById(R.id.card_item_content);
        }

        ImageView       imgAvatar;          //头像

        TextView tvUserNickname;        //昵称
        ImageView imgUserGenger;          //性别

        MarqueeTextView tvUserInfo;             //个人信息

        TextView tvAffectiveState;       //情感状态
        MarqueeTextView tvUserLink;             //特长

        TextView tvFitindicesNum;        //用户契合指数
        RelativeLayout btnSayHi;     //打招呼
        RelativeLayout btnAddFriend; //添加好友

        LinearLayout llCardItem;    //卡片布局
    }

    public static DiscoverFragment newInstance() {
        Bundle args = new Bundle();
        DiscoverFragment fragment = new DiscoverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Left empty: the panel setup and the first load happen in onViewCreated.
     */
    @Override
    protected void initView(View _rootView) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_discover;
    }

    @Override
    protected boolean topNavigationBarIconIsEnable() {
        return false;
    }

    @Override
    public void onViewCreated(View _view, Bundle _savedInstanceState) {
        super.onViewCreated(_view, _savedInstanceState);

        setTopToolBarTitle(getString(R.string.app_name));

        // Must exist before the adapter is created, because getCount and getItem read the list
        // without a null check.
        m_lsUDIE = new ArrayList<>();

        initCardSlidePanel(); //创建卡片滑动式面板

        // Each view creation starts with a fresh page-0 load.
        pullRefresh();
    }

    @Override
    @OnClick(R.id.tv_refresh)
    public void onViewClick(View view) {
        // A tap on refresh restarts from page 0 rather than retrying the page that failed.
        switch (view.getId()) {
            case R.id.tv_refresh:{
                //点击重新加载

                pullRefresh();
            };break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, such as a cancelled login, drops the interrupted
        // request.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //下拉刷新
                case REQUEST_LOGIN_DISCOVER_PULLREFRESH: {
                    pullRefresh();

                }; break;

                //加载更多
                case REQUEST_LOGIN_DISCOVER_LOADMORD: {
                    loadMore();

                }; break;

                //打招呼
                case REQUEST_LOGIN_DISCOVER_GOTOSAYHI: {
                    // m_lnToId was stored by gotoSayHI just before the redirect; if the token is
                    // still missing, gotoSayHI stores it again and reopens login.
                    gotoSayHI(m_lnToId);
                }; break;

                //申请添加朋友
                case REQUEST_LOGIN_DISCOVER_APPLYADDFRIEND: {
                    applyAddFriend(m_lnToId);
                }; break;

            }
        }
    }

    /**
     * 初始化卡片面板
     *
     */
    private void initCardSlidePanel() {

        //卡片切换监听器
        m_cardSwitchListener = new CardSlidePanel.CardSwitchListener() {

            // Only logs; no data or layout change happens when a card appears.
            @Override
            public void onShow(int index) {
                //卡片展现时

                Log.d("Card", "正在显示-" + index);
            }

            @Override
            public void onCardVanish(int index, int type) {
                //卡片消失时

                Log.d("Card", "正在消失-" + index);

                // Only the vanishing of the last card in the list matters; earlier cards simply
                // reveal the next one.
                if(null != m_lsUDIE && m_lsUDIE.size() > 0){
                    if(index == (m_lsUDIE.size() - 1)){ //判断是否最后一个卡片

                        // A short last page means no more data, so the empty layout with its
                        // refresh text replaces the deck.
                        if(!m_bHasMore){   //判断是否有更多
                            m_rlNotData.setVisibility(View.VISIBLE);
                            m_rlCardData.setVisibility(View.GONE);
                        }else{
                            // Past user 99 (pages of 10, each replacing the last), the feed
                            // restarts from page 0 instead of requesting the next page.
                            if(m_nPageIndex * 10 + index > 99){    //判断列表个数是否大于99
                                // Worked example: with m_nPageIndex 9 and a last index of 9 the
                                // sum is exactly 99, so loadMore still asks for page 10; on that
                                // deck the sum becomes 109 and the feed restarts at page 0.
                                pullRefresh();
                            }else{
                                loadMore(); //加载更多
                            }
                        }
                    }
                }

            }
        };

        // The listener is registered before the adapter is set.
        m_cspSlidePanel.setCardSwitchListener(m_cardSwitchListener);

        //卡片适配器
        m_cardAdapter = new CardAdapter() {

            @Override
            public int getLayoutId() {
                return R.layout.item_swipe_card_discover;
            }

            // Reads the list directly, so the count changes only when the handler replaces the
            // contents and calls notifyDataSetChanged.
            @Override
            public int getCount() {
                return m_lsUDIE.size();
            }

            // Fills one card view from the entity at index and wires its three click targets;
            // fields that are empty are skipped rather than cleared.
            @Override
            public void bindView(View view, int index) {

                CardViewHolder cardViewHolder = null;

                // A view that was bound before already carries its holder as a tag; a new view
                // gets one created and attached.
                Object cardViewHolderObj = view.getTag();

                if (null != cardViewHolderObj){
                    cardViewHolder = (CardViewHolder) cardViewHolderObj;
                }else{
                    cardViewHolder = new CardViewHolder(view);
                    view.setTag(cardViewHolder);
                }

                final UserDetailedInfoEntity itemUDIE = m_lsUDIE.get(index);

                if(null != itemUDIE){

                    /*--------------------------------------------------------头像处理--------------------------------------------------------------------*/
                    String userAvatar = itemUDIE.getUserAvatar();
                    // With an empty avatar url no image is loaded, so a reused view keeps the
                    // image it showed before.
                    if(!TextUtils.isEmpty(userAvatar)){

                        //加载头像
                        ImageLoader.getInstance().loadImage(mContext, userAvatar, cardViewHolder.imgAvatar);
                    }

                    /*--------------------------------------------------------用户契合度处理--------------------------------------------------------------*/
                    double fitIndices = itemUDIE.getFitIndices();
                    // No grouping, up to eleven fraction digits and no trailing zeros, e.g. 87.5
                    // gives "87.5%" and 90.0 gives "90%"; the separator follows the default
                    // locale.
                    DecimalFormat decimalFormat = new DecimalFormat("###################.###########");

                    String fitIndicesStr = decimalFormat.format(fitIndices) + "%";
                    cardViewHolder.tvFitindicesNum.setText(fitIndicesStr);

                    /*--------------------------------------------------------昵称、性别、年龄、职业、区域处理--------------------------------------------------------------*/
                    String userNickname = itemUDIE.getUserNickname();
                    // An empty nickname leaves the view's previous text in place.
                    if(!TextUtils.isEmpty(userNickname)){
                        cardViewHolder.tvUserNickname.setText(userNickname);
                    }

                    //性别：1 女 0 男
                    if(1 == itemUDIE.getUserGender()){
                        // Only the value 1 shows the female icon; 0 and any other value show the
                        // male icon.
                        cardViewHolder.imgUserGenger.setImageResource(R.mipmap.icon_gender_female_big);
                    }else{
                        cardViewHolder.imgUserGenger.setImageResource(R.mipmap.icon_gender_male_big);
                    }

                    //年龄
                    String userBirth = itemUDIE.getUserBirth();
                    String userAge = "";
                    if (!TextUtils.isEmpty(userBirth)) {

                        // Keeps the first ten characters before age calculation, e.g. "1990-05-12
                        // 08:00:00" becomes "1990-05-12".
                        if(userBirth.length() > 10){
                            userBirth = userBirth.substring(0, 10);
                        }

                        userAge = DateUtils.getAge(userBirth);

                        if(TextUtils.isEmpty(userBirth)){
                            userAge = "";
                        }
                    }

                    //职业
                    String profession = itemUDIE.getProfession();
                    // The info line is built from age, profession and region joined with " | ",
                    // skipping any part that is empty.
                    if(!TextUtils.isEmpty(profession)){
                        if(!TextUtils.isEmpty(userAge)){
                            userAge = String.format("%s | %s", userAge, profession);
                        }else{
                            userAge = profession;
                        }
                    }

                    //区域
                    String strLocationInfo = "";

                    // Province and city names are joined with no separator, e.g. "Zhejiang" and
                    // "Hangzhou" give "ZhejiangHangzhou", and the whole line reads "28 | Designer
                    // | ZhejiangHangzhou".
                    LocationInfoEntity locationProvinceInfo = itemUDIE.getLocationProvinceInfo();//省份
                    if(null != locationProvinceInfo){
                        String locationName = locationProvinceInfo.getLocationName();
                        if(!TextUtils.isEmpty(locationName)){
                            strLocationInfo = locationName;
                        }
                    }

                    LocationInfoEntity locationCityInfo = itemUDIE.getLocationCityInfo();//城市
                    if(null != locationCityInfo){
                        String locationName = locationCityInfo.getLocationName();
                        if(!TextUtils.isEmpty(locationName)){
                            strLocationInfo += locationName;
                        }
                    }

                    if(!TextUtils.isEmpty(strLocationInfo)){
                        if(!TextUtils.isEmpty(userAge)){
                            userAge = String.format("%s | %s", userAge, strLocationInfo);
                        }else{
                            userAge = strLocationInfo;
                        }
                    }

                    // When age, profession and region are all empty, the text is not set.
                    if(!TextUtils.isEmpty(userAge)){
                        cardViewHolder.tvUserInfo.setText(userAge);
                    }

                    //情感状态 0 单身 1 已婚 2 非单
                    String strAffectiveState = getString(R.string.affective_state_single);
                    int affectiveState = itemUDIE.getAffectiveState();
                    // The default is the single string, so 0 and any value other than 1 or 2 show
                    // it.
                    switch (affectiveState){
                        case 0:{
                            //单身
                        };break;

                        case 1:{
                            strAffectiveState = getString(R.string.affective_state_married);

                        };break;

                        case 2:{
                            strAffectiveState = getString(R.string.affective_state_nonsingle);

                        };break;
                    }
                    cardViewHolder.tvAffectiveState.setText(strAffectiveState);

                    //特长
                    String specialty = itemUDIE.getSpecialty();
                    if(!TextUtils.isEmpty(specialty)){
                        cardViewHolder.tvUserLink.setText(specialty);
                    }

                    /*------------------------------------------------事件处理--------------------------------*/
                    //卡片
                    if(null != cardViewHolder.llCardItem){
                        // Listeners are set again on every bind so the closures capture this
                        // index's item; without this a reused view would act on the card it first
                        // showed.
                        cardViewHolder.llCardItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if(null != itemUDIE){

                                    Bundle bundle = new Bundle();
                                    // The entity goes to the detail screen as a fastjson string
                                    // under this key; the receiving activity must read the same
                                    // key and field names.
                                    String jsonUserInfo = JSON.toJSONString(itemUDIE);
                                    bundle.putString("datatransmission_key_userinfo", jsonUserInfo);

                                    startActivity(FitIndicesDetailedInfoActivity.class, bundle);
                                }
                            }
                        });
                    }

                    //按钮：打招呼
                    if(null != cardViewHolder.btnSayHi){
                        cardViewHolder.btnSayHi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if(null != itemUDIE){
                                    // A card without an id does nothing when the button is tapped.
                                    Long toUserId = itemUDIE.getId();
                                    if(null != toUserId){

                                        //发送打招呼
                                        gotoSayHI(toUserId);
                                    }
                                }
                            }
                        });
                    }

                    //按钮：添加朋友
                    if(null != cardViewHolder.btnAddFriend){
                        cardViewHolder.btnAddFriend.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if(null != itemUDIE){
                                    Long addUserId = itemUDIE.getId();
                                    if(null != addUserId){

                                        //申请添加好友
                                        applyAddFriend(addUserId);
                                    }
                                }
                            }
                        });
                    }
                }

            }

            @Override
            public Object getItem(int index) {
                return m_lsUDIE.get(index);
            }

            // Returns the region, in the parent's coordinates, where a drag may start: the card
            // bounds inset by the content padding plus the top layout's padding on the sides and
            // top and the bottom layout's padding at the bottom.
            @Override
            public Rect obtainDraggableArea(View view) {

                // All three ids must exist in the card layout, since their paddings are read
                // without a null check.
                View cardItemView = view.findViewById(R.id.card_item_content);
                View topLayout = view.findViewById(R.id.card_top_layout);
                View bottomLayout = view.findViewById(R.id.card_bottom_layout);

                // Example: a view from 0 to 1080 with content padding 20 and top-layout padding 16
                // gives left 36 and right 1044.
                int left = view.getLeft() + cardItemView.getPaddingLeft() + topLayout.getPaddingLeft();
                int right = view.getRight() - cardItemView.getPaddingRight() - topLayout.getPaddingRight();
                int top = view.getTop() + cardItemView.getPaddingTop() + topLayout.getPaddingTop();
                int bottom = view.getBottom() - cardItemView.getPaddingBottom() - bottomLayout.getPaddingBottom();

                return new Rect(left, top, right, bottom);
            }
        };

        // The adapter is set after the listener, and after m_lsUDIE exists, because getCount
        // dereferences the list.
        m_cspSlidePanel.setAdapter(m_cardAdapter);
    }

    /**
     * Appends six default-constructed entities to the current list without notifying the adapter.
     */
    private void prepareDataList() {

        for (int index = 0; index < 6; index++) {
            UserDetailedInfoEntity userDetailedInfoEntity = new UserDetailedInfoEntity();

            m_lsUDIE.add(userDetailedInfoEntity);
        }

    }

    /**
     * Same as prepareDataList: six more default entities, with no adapter notification.
     */
    private void appendDataList() {

        for (int index = 0; index < 6; index++) {
            UserDetailedInfoEntity userDetailedInfoEntity = new UserDetailedInfoEntity();

            m_lsUDIE.add(userDetailedInfoEntity);
        }

    }

    /**
     * 从后台加载更多用户信息列表
     *
     */
    private void loadMore(){

        // Without a stored token, the request is not sent and login opens instead.
        String userTokenString = SPUtils.getSharedStringData(mContext, "spparams_key_usertoken");
        if(TextUtils.isEmpty(userTokenString)){

            showToast(getString(R.string.public_toast_loginfailure));

            //重新回到登录
            Bundle bundle = new Bundle();
            bundle.putInt("datatransmission_key_loginviewtype", LoginActivity.LOGIN_TYPE_JUMP);
            // This request code makes onActivityResult call loadMore again after a successful
            // login.
            startActivityForResult(LoginActivity.class, bundle, REQUEST_LOGIN_DISCOVER_LOADMORD);

            return;
        }

        Map<String, Object> params = new HashMap<>();

        // Asks for the page after the current one; m_nPageIndex itself advances only in the
        // handler, so a failed or empty response leaves it unchanged.
        params.put("pageIndex", m_nPageIndex + 1); //页码
        // The size 10 must stay in step with the has-more threshold of 10 in the handler and the
        // multiplier of 10 in onCardVanish.
        params.put("pageSize", 10);  //分页大小

        // The parameter map becomes a JSON request body, e.g. {"pageIndex":1,"pageSize":10}.
        RequestBody body = JsonParseUtil.parseStringToBody(JsonParseUtil.parseObjectToString(params));

        // Callbacks run on the main thread, but results still go through m_handler so all list and
        // layout changes happen in handleMessage.
        ApiManager.Instance()
                    .GET_DISCOVER_LIST(UrlConstant.GET_DISCOVER_LIST, userTokenString, body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidScheduler.mainThread())
                    .subscribe(new RxSubscriber<List<UserDetailedInfoEntity>>(mContext, false) {
                        @Override
                        protected void _onNext(List<UserDetailedInfoEntity> _udiList) {

                            Message message = new Message();
                            message.what = MSG_GETDISCOVERLIST_LOADMORE_SUCCESS;

                            // An empty or null list leaves obj null. The handler then takes it as
                            // the end of the deck.
                            if(null != _udiList && _udiList.size() > 0){
                                message.obj = _udiList;
                            }

                            m_handler.sendMessage(message);
                        }

                        @Override
                        protected void _onError(String message, boolean netError) {

                            // The error text may be empty; the handler then falls back to the
                            // load-more failure string.
                            Message msg = new Message();
                            msg.what = MSG_GETDISCOVERLIST_LOADMORE_FAIL;
                            msg.obj = message;

                            m_handler.sendMessage(msg);
                        }
                    });

    }

    /**
     * 从后台下拉刷新用户信息列表
     *
     */
    private void pullRefresh(){

        String userTokenString = SPUtils.getSharedStringData(mContext, "spparams_key_usertoken");
        if(TextUtils.isEmpty(userTokenString)){

            showToast(getString(R.string.public_toast_loginfailure));

            //重新回到登录
            Bundle bundle = new Bundle();
            bundle.putInt("datatransmission_key_loginviewtype", LoginActivity.LOGIN_TYPE_JUMP);
            startActivityForResult(LoginActivity.class, bundle, REQUEST_LOGIN_DISCOVER_PULLREFRESH);

            return;
        }

        Map<String, Object> params = new HashMap<>();

        // A refresh asks for page 0 whatever m_nPageIndex holds; the handler resets the index once
        // data arrives.
        params.put("pageIndex", 0); //页码
        params.put("pageSize", 10);  //分页大小

        RequestBody body = JsonParseUtil.parseStringToBody(JsonParseUtil.parseObjectToString(params));

        ApiManager.Instance()
                    .GET_DISCOVER_LIST(UrlConstant.GET_DISCOVER_LIST, userTokenString, body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidScheduler.mainThread())
                    .subscribe(new RxSubscriber<List<UserDetailedInfoEntity>>(mContext, false) {
                        @Override
                        protected void _onNext(List<UserDetailedInfoEntity> _udiList) {

                            Message message = new Message();
                            message.what = MSG_GETDISCOVERLIST_PULLREFRESH_SUCCESS;

                            // An empty or null list leaves obj null, which the handler treats as
                            // an empty first page.
                            if(null != _udiList && _udiList.size() > 0){
                                message.obj = _udiList;
                            }

                            m_handler.sendMessage(message);
                        }

                        @Override
                        protected void _onError(String message, boolean netError) {

                            Message msg = new Message();
                            msg.what = MSG_GETDISCOVERLIST_PULLREFRESH_FAIL;
                            msg.obj = message;

                            m_handler.sendMessage(msg);
                        }
                    });
    }

    /**
     * 发送打招呼
     *
     * @param toUserId      接收用户id
     */
    private void gotoSayHI(final Long toUserId){

        // A null id returns without a request or a login prompt.
        if(null == toUserId){
            return;
        }

        String userTokenString = SPUtils.getSharedStringData(mContext, "spparams_key_usertoken");
        if(TextUtils.isEmpty(userTokenString)){

            // Stored only on this path, so onActivityResult can resend to the same user after
            // login.
            m_lnToId = toUserId;

            showToast(getString(R.string.public_toast_loginfailure));

            //重新回到登录
            Bundle bundle = new Bundle();
            bundle.putInt("datatransmission_key_loginviewtype", LoginActivity.LOGIN_TYPE_JUMP);
            startActivityForResult(LoginActivity.class, bundle, REQUEST_LOGIN_DISCOVER_GOTOSAYHI);

            return;
        }

        Map<String, Object> params = new HashMap<>();
        // The id is sent as a string, e.g. 42 becomes "42".
        params.put("toUserId", String.valueOf(toUserId)); //接收人用户id

        RequestBody body = JsonParseUtil.parseStringToBody(JsonParseUtil.parseObjectToString(params));

        ApiManager.Instance()
                    .GOTO_SAY_HI(UrlConstant.GOTO_SAY_HI, userTokenString, body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidScheduler.mainThread())
                    .subscribe(new RxSubscriber<BaseRespose<String>>(mContext, true) {
                        @Override
                        protected void _onNext(BaseRespose<String> _baseRepose) {

                            // Starts as failure; only a non-null response with code 200 becomes
                            // success. A non-200 reply passes the server message when it has one;
                            // otherwise the handler shows the default failure string.
                            Message msg = new Message();
                            msg.what = MSG_GOTOSAYHI_FAIL;

                            if(null != _baseRepose){
                                if(200 == _baseRepose.code){
                                    msg.what = MSG_GOTOSAYHI_SUCCESS;
                                }else{
                                    if(!TextUtils.isEmpty(_baseRepose.message)){
                                        msg.obj = _baseRepose.message;
                                    }
                                }
                            }

                            m_handler.sendMessage(msg);

                        }

                        @Override
                        protected void _onError(String message, boolean netError) {

                            // Transport or parsing errors carry their own message text to the same
                            // failure case.
                            Message msg = new Message();
                            msg.what = MSG_GOTOSAYHI_FAIL;
                            msg.obj = message;

                            m_handler.sendMessage(msg);
                        }
                    });
    }

    /**
     * 申请添加好友
     *
     * @param addUserId      接收用户id
     */
    private void applyAddFriend(final Long addUserId){

        if(null == addUserId){
            return;
        }

        String userTokenString = SPUtils.getSharedStringData(mContext, "spparams_key_usertoken");
        if(TextUtils.isEmpty(userTokenString)){

            // Uses the same pending-id field as the greeting, so only the latest redirected action
            // is replayed.
            m_lnToId = addUserId;

            showToast(getString(R.string.public_toast_loginfailure));

            //重新回到登录
            Bundle bundle = new Bundle();
            bundle.putInt("datatransmission_key_loginviewtype", LoginActivity.LOGIN_TYPE_JUMP);
            startActivityForResult(LoginActivity.class, bundle, REQUEST_LOGIN_DISCOVER_APPLYADDFRIEND);

            return;
        }

        Map<String, Object> params = new HashMap<>();
        // This endpoint takes the target under "addUserId", not "toUserId".
        params.put("addUserId", String.valueOf(addUserId)); //接收人用户id

        RequestBody body = JsonParseUtil.parseStringToBody(JsonParseUtil.parseObjectToString(params));

        ApiManager.Instance()
                    .APPLY_ADD_FRIEND(UrlConstant.APPLY_ADD_FRIEND, userTokenString, body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidScheduler.mainThread())
                    .subscribe(new RxSubscriber<BaseRespose<String>>(mContext, true) {
                        @Override
                        protected void _onNext(BaseRespose<String> _baseRepose) {

                            // Same result mapping as the greeting: success only for code 200, and
                            // the server message only when it is non-empty.
                            Message msg = new Message();
                            msg.what = MSG_APPLYADDFRIEND_FAIL;

                            if(null != _baseRepose){
                                if(200 == _baseRepose.code){
                                    msg.what = MSG_APPLYADDFRIEND_SUCCESS;
                                }else{
                                    if(!TextUtils.isEmpty(_baseRepose.message)){
                                        msg.obj = _baseRepose.message;
                                    }
                                }
                            }

                            m_handler.sendMessage(msg);
                        }

                        @Override
                        protected void _onError(String message, boolean netError) {

                            Message msg = new Message();
                            msg.what = MSG_APPLYADDFRIEND_FAIL;
                            msg.obj = message;

                            m_handler.sendMessage(msg);
                        }
                    });
    }

    /**
     * Created in a field initializer with the no-argument constructor, so it binds to the looper
     * of the thread that constructs the fragment; the view changes in handleMessage rely on that
     * being the main thread.
     */
    private Handler m_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){

                /*------------------------------------加载更多数据-------------------------------------------*/
                case MSG_GETDISCOVERLIST_LOADMORE_SUCCESS:{
                    //加载更多数据成功

                    List<UserDetailedInfoEntity> udiList = (List<UserDetailedInfoEntity>) msg.obj;

                    // An empty next page ends the deck like a short last page: the empty-state
                    // layout with its refresh shows (the page index stays).
                    if(null != udiList && udiList.size() > 0){

                        // Clearing before addAll makes the deck show only the new page, with
                        // indices starting at 0 again, which onCardVanish compares against size
                        // minus one.
                        if(null == m_lsUDIE){
                            m_lsUDIE = new ArrayList<>();
                        }else{
                            m_lsUDIE.clear();
                        }

                        m_lsUDIE.addAll(udiList);

                        // Advances only once data is in hand: from page 0 a request for page 1
                        // that succeeds sets the index to 1.
                        m_nPageIndex ++;

                        /*--------------------------判断是否还有更多数据--------------------------------*/
                        int listCount = m_lsUDIE.size();
                        // Fewer than 10 marks the last page; exactly 10 means there may be more,
                        // and if the next page is empty the else branch below shows the empty
                        // layout.
                        if(listCount < 10){ //默认分页是10个
                            m_bHasMore = false;
                        }else{
                            m_bHasMore = true;
                        }

                        m_rlNotData.setVisibility(View.GONE);
                        m_rlCardData.setVisibility(View.VISIBLE);

                        // Needed because the adapter reads m_lsUDIE directly and has no other
                        // signal that its contents were replaced.
                        m_cardAdapter.notifyDataSetChanged();
                    }else{
                        // Reached when the next page was empty or null; the current deck entries
                        // stay in the list, but the card layout is hidden.
                        m_rlNotData.setVisibility(View.VISIBLE);
                        m_rlCardData.setVisibility(View.GONE);
                    }

                };break;

                case MSG_GETDISCOVERLIST_LOADMORE_FAIL:{
                    //加载更多数据失败

                    String failMsg = (String) msg.obj;
                    // The failure text from _onError may be empty; the load-more failure resource
                    // is used instead.
                    if (TextUtils.isEmpty(failMsg)) {
                        failMsg = getString(R.string.discover_toast_get_userinfolist_lodamore_fail);
                    }

                    showToast(failMsg);

                    // On failure the deck is hidden, and the refresh text offers a restart from
                    // page 0.
                    m_rlNotData.setVisibility(View.VISIBLE);
                    m_rlCardData.setVisibility(View.GONE);

                };break;

                /*------------------------------------下拉刷新数据-------------------------------------------*/
                case MSG_GETDISCOVERLIST_PULLREFRESH_SUCCESS:{
                    //下拉刷新数据成功

                    List<UserDetailedInfoEntity> udiList = (List<UserDetailedInfoEntity>) msg.obj;

                    // A non-empty refresh resets the page index to 0 before replacing the deck.
                    if(null != udiList && udiList.size() > 0){

                        m_nPageIndex = 0;

                        if(null == m_lsUDIE){
                            m_lsUDIE = new ArrayList<>();
                        }else{
                            m_lsUDIE.clear();
                        }

                        m_lsUDIE.addAll(udiList);

                        /*--------------------------判断是否还有更多数据--------------------------------*/
                        int listCount = udiList.size();
                        // Same threshold as load more; udiList's size equals the list's size here,
                        // since the list was cleared before addAll.
                        if(listCount < 10){ //默认分页是10个
                            m_bHasMore = false;
                        }else{
                            m_bHasMore = true;
                        }

                        m_rlNotData.setVisibility(View.GONE);
                        m_rlCardData.setVisibility(View.VISIBLE);

                        m_cardAdapter.notifyDataSetChanged();

                    }else{

                        // An empty first page only resets the index and empties the list; the
                        // layouts keep their current visibility.
                        m_nPageIndex = 0;

                        if(null == m_lsUDIE){
                            m_lsUDIE = new ArrayList<>();
                        }else{
                            m_lsUDIE.clear();
                        }
                    }

                };break;

                // On refresh failure the message is shown and the empty layout takes over; tapping
                // refresh runs pullRefresh again.
                case MSG_GETDISCOVERLIST_PULLREFRESH_FAIL:{
                    //下拉刷新数据失败

                    String failMsg = (String) msg.obj;
                    if (TextUtils.isEmpty(failMsg)) {
                        failMsg = getString(R.string.discover_toast_get_userinfolist_fail);
                    }

                    showToast(failMsg);

                    m_rlNotData.setVisibility(View.VISIBLE);
                    m_rlCardData.setVisibility(View.GONE);

                };break;

                /*------------------------------------发送打招呼-------------------------------------------*/
                case MSG_GOTOSAYHI_SUCCESS:{
                    //发送打招呼成功

                    showToast(getString(R.string.api_toast_goto_sayhi_success));

                };break;

                case MSG_GOTOSAYHI_FAIL:{
                    //发送打招呼失败

                    String failMsg = (String) msg.obj;
                    // obj is null when a non-200 reply had no message, and then the default
                    // greeting failure string is used.
                    if (TextUtils.isEmpty(failMsg)) {
                        failMsg = getString(R.string.api_toast_goto_sayhi_fail);
                    }

                    showToast(failMsg);

                };break;

                /*------------------------------------申请添加好友-------------------------------------------*/
                case MSG_APPLYADDFRIEND_SUCCESS:{
                    //申请添加好友成功

                    showToast(getString(R.string.api_toast_apply_add_friend_success));

                };break;

                // Same fallback rule as the greeting: server or error text when present, otherwise
                // the friend-request failure string.
                case MSG_APPLYADDFRIEND_FAIL:{
                    //申请添加好友失败

                    String failMsg = (String) msg.obj;
                    if (TextUtils.isEmpty(failMsg)) {
                        failMsg = getString(R.string.api_toast_apply_add_friend_fail);
                    }

                    showToast(failMsg);

                };break;

            }
        }
    };
}
