/*
 * Shows a screen that compares the signed-in user with another user whose profile arrives as a
 * JSON string in the launch Intent. The other user fills the right-hand avatar, nickname and star
 * sign, and the fit index from that profile is shown as a percentage. The signed-in user's own
 * profile is then fetched over the network with the token kept in shared preferences; if there is
 * no token, the login screen opens first and the fetch is retried when it returns OK. The fetched
 * result travels through m_handler to the main thread, where it fills the left-hand side and
 * showCommonInfo compares both profiles. Each matching field becomes a FitIndicesInfoEntity in
 * m_lsFIIE, a list the inner adapter shares and renders with the matched value highlighted.
 */
package cybevia.com.ui.discover;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

import cybevia.com.ImageLoader;
import cybevia.com.R;
import cybevia.com.api.ApiManager;
import cybevia.com.api.UrlConstant;
import cybevia.com.base.baserx.AndroidScheduler;
import cybevia.com.base.baserx.RxSubscriber;
import cybevia.com.ui.base.BaseActivity;
import cybevia.com.ui.discover.entity.FitIndicesInfoEntity;
import cybevia.com.ui.login.LoginActivity;
import cybevia.com.ui.mine.entity.LocationInfoEntity;
import cybevia.com.ui.mine.entity.UserDetailedInfoEntity;
import cybevia.com.until.DateUtils;
import cybevia.com.until.SPUtils;

public class FitIndicesDetailedInfoActivity extends BaseActivity {
    @BindView(R.id.img_useravatar_left)
    CircleImageView m_imgUseravatarLeft;
    @BindView(R.id.tv_username_left)
    TextView m_tvUsernameLeft;
    @BindView(R.id.tv_constellation_left)
    TextView m_tvConstellationLeft;
    @BindView(R.id.img_useravatar_right)
    CircleImageView m_imgUseravatarRight;
    @BindView(R.id.tv_username_right)
    TextView m_tvUsernameRight;
    @BindView(R.id.tv_constellation_right)
    TextView m_tvConstellationRight;
    @BindView(R.id.tv_fitindices_num)
    TextView m_tvFitindicesNum;
    @BindView(R.id.rv_fit_indices)
    RecyclerView m_rvFitIndices;

    /**
     * Holds the common-attribute rows. The same list object is handed to the adapter, whose
     * getItemCount reads this field directly, so the list is cleared and refilled in place rather
     * than replaced.
     */
    private List<FitIndicesInfoEntity> m_lsFIIE;
    private FitIndicesAdapter m_fiAdapter;

    private UserDetailedInfoEntity m_udiEntity;
    /**
     * Filled once in onCreateViewBefore from the Intent profile and stays 0.0 when no profile
     * extra is present.
     */
    private double m_dFitIndices; //上一个页面传来的拟合指数

    /**
     * Set only by a successful profile fetch; showCommonInfo needs it together with
     * m_udiOtherEntity before it builds any row.
     */
    private UserDetailedInfoEntity m_udiMineEntity; //我自己的用户信息
    private UserDetailedInfoEntity m_udiOtherEntity; //我对方的用户信息

    private String m_strUserId;
    private String m_strUserToken;
    private Long m_lnUserId;
    private Long m_lnOtherUserId; //上一个页面传来的对方的用户id

    /**
     * Request code passed to startActivityForResult for the login screen; onActivityResult matches
     * it to call getUserInfo again.
     */
    private static final int REQUEST_LOGIN_FITUBDUCESDETAILED_GETUSERINFO = 180001;

    /**
     * Values for Message.what, sent by the Rx subscriber in getUserInfo and dispatched in
     * m_handler.
     */
    private static final int MSG_GETUSERINFO_SUCCESS = 1800001;
    private static final int MSG_GETUSERINFO_FAIL = 1800002;

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates the activity, the main thread, and every message is handled where views may be
     * changed.
     */
    private Handler m_handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case MSG_GETUSERINFO_SUCCESS:
                {
                    UserDetailedInfoEntity udiEntity = (UserDetailedInfoEntity)msg.obj;
                    // _onNext leaves obj null when the response entity is null, so that case
                    // changes nothing on screen.
                    if (null != udiEntity) {
                        m_udiMineEntity = udiEntity;

                        setUserInfoLeft(m_udiMineEntity);
                        // Passes the other user's entity from the Intent; if none was given,
                        // showCommonInfo returns without building rows.
                        showCommonInfo(udiEntity, m_udiOtherEntity);
                    }
               }
                break;

                case MSG_GETUSERINFO_FAIL:
                {
                    String strMsg = (String)msg.obj;

                    // A failure that carries no text from the subscriber falls back to the generic
                    // get-user-info failure string.
                    if(TextUtils.isEmpty(strMsg)){
                        strMsg = String.format(getString(R.string.api_toast_getuserinfo_fail));
                    }
                    showToast(strMsg);
                }
                break;

                default:
                break;
            }
        }
    };

    @Override
    protected void onCreateViewBefore() {
        super.onCreateViewBefore();

        //从上一个页面获取传来的数据
        Intent it = getIntent();
        if (null != it) {
            Bundle bd = it.getExtras();
            if (null != bd) {
                // The other user's profile comes as a JSON string under this key, and fastjson
                // turns it into a UserDetailedInfoEntity. A missing or empty string leaves
                // m_udiOtherEntity null and the fit index at 0.0.
                String strOtherUserInfo = bd.getString("datatransmission_key_userinfo");
                if (!TextUtils.isEmpty(strOtherUserInfo)) {
                    m_udiOtherEntity = JSON.parseObject(strOtherUserInfo,UserDetailedInfoEntity.class);
                    if (null != m_udiOtherEntity) {
                        if (null != m_udiOtherEntity.getId()) {
                            m_lnOtherUserId = m_udiOtherEntity.getId();
                        }
                        m_dFitIndices = m_udiOtherEntity.getFitIndices();
                    }
                }
            }
        }

        // getUserInfo reads the token again before it decides whether to go to login.
        m_strUserId = SPUtils.getSharedStringData(mContext, "spparams_key_userid");
        m_strUserToken = SPUtils.getSharedStringData(mContext,"spparams_key_usertoken");

    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);

        setTopToolBarTitle(getString(R.string.fitindicesdetailedinfo_title));

        //拟合数
        DecimalFormat dfFitIndices = new DecimalFormat("###################.###########");
        // The pattern prints no grouping separators and up to eleven fraction digits with trailing
        // zeros dropped, and then a percent sign is appended. For example, 87.25 gives "87.25%"
        // and 90.0 gives "90%".
        String strFitIndices = String.format("%s%s",dfFitIndices.format(m_dFitIndices),"%");
        m_tvFitindicesNum.setText(strFitIndices);

        // The list starts empty, so the RecyclerView shows nothing until showCommonInfo fills it
        // after the profile request succeeds.
        m_lsFIIE = new ArrayList<>();
        m_fiAdapter = new FitIndicesAdapter(mContext,m_lsFIIE);
        //设置recycleview
        LinearLayoutManager llm = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false);
        m_rvFitIndices.setLayoutManager(llm);
        m_rvFitIndices.suppressLayout(false);
        m_rvFitIndices.setAdapter(m_fiAdapter);

        // The right side is filled at once from the Intent data, while the left side waits for the
        // network response started below.
        if (null != m_udiOtherEntity) {
            setUserInfoRight(m_udiOtherEntity); //设置对方的用户数据
        }
        getUserInfo(); //请求获取自己的用户信息
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful login result retries. A cancelled login leaves the left side and the
        // common list empty.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LOGIN_FITUBDUCESDETAILED_GETUSERINFO:
                    getUserInfo();
                break;

                default:
                break;
            }
        }
    }

    //设置用户的左右头像，昵称，星座
    private void setUserInfo(UserDetailedInfoEntity udiEntity, int iType){
        if (null != udiEntity) {
            String strUserAvatarURL = udiEntity.getUserAvatar(); //获取用户头像
            if(!TextUtils.isEmpty(strUserAvatarURL)){
                switch(iType) {
                    case 1: {
                        if (null != m_imgUseravatarLeft) {
                            ImageLoader.getInstance().loadImage(mContext, strUserAvatarURL, m_imgUseravatarLeft);
                        }
                    }
                    break;

                    case 2: break; //我对方的右显示头像

                    default:
                    break;
                }

                if ((iType == 1 || iType == 2) && null != m_imgUseravatarRight) {
                    ImageLoader.getInstance().loadImage(mContext, strUserAvatarURL, m_imgUseravatarRight);
                }
            }

            String strUserNick = udiEntity.getUserNickname(); //获取用户昵称
            if(!TextUtils.isEmpty(strUserNick)){
                switch(iType) {
                    case 1: {
                        m_tvUsernameLeft.setText(strUserNick);
                        m_tvUsernameRight.setText(strUserNick);
                    }
                    break;

                    case 2:{
                        m_tvUsernameRight.setText(strUserNick);
                    }
                    break;

                    default:
                    break;
                }
            }

            String strUserBirth = udiEntity.getUserBirth(); //获取用户出生日期
            if (!TextUtils.isEmpty(strUserBirth)){
                if(strUserBirth.length() > 10){
                    strUserBirth = strUserBirth.substring(0,10);
                }

                String strUserConstellation = DateUtils.getConstellationOfYMD(strUserBirth);
                if(!TextUtils.isEmpty(strUserConstellation)){
                    switch(iType) {
                        case 1:
                            m_tvConstellationLeft.setText(strUserConstellation);
                        break;

                        case 2:
                            break;

                        default:
                        return;
                    }
                    m_tvConstellationRight.setText(strUserConstellation);
                }
            }
        }
    }

    //设置对方的信息
    private void setUserInfoRight(UserDetailedInfoEntity udiEntity){
        // Avatar, nickname and star sign are each set only when their source is non-empty, so a
        // missing field keeps whatever the layout already shows.
        if(null != udiEntity){
            String strUserAvatarURL = udiEntity.getUserAvatar();//头像路径
            if(!TextUtils.isEmpty(strUserAvatarURL)){
                if(null != m_imgUseravatarRight){
                    ImageLoader.getInstance().loadImage(mContext,strUserAvatarURL,m_imgUseravatarRight);
                }
            }

            String strUserNick = udiEntity.getUserNickname(); //获取用户昵称
            if(!TextUtils.isEmpty(strUserNick)){
                m_tvUsernameRight.setText(strUserNick);
            }

            String strUserBirth = udiEntity.getUserBirth(); //获取用户出生日期
            if (!TextUtils.isEmpty(strUserBirth)){
                // Keeps the first ten characters before DateUtils derives the star sign. A value
                // such as "1990-05-21 08:00:00" is cut to "1990-05-21", and shorter strings pass
                // unchanged.
                if(strUserBirth.length() > 10){
                    strUserBirth = strUserBirth.substring(0,10);
                }

                String strUserConstellation = DateUtils.getConstellationOfYMD(strUserBirth);
                if(!TextUtils.isEmpty(strUserConstellation)){
                    m_tvConstellationRight.setText(strUserConstellation);
                }
            }
        }
    }

    //设置我自己的信息
    private void setUserInfoLeft(UserDetailedInfoEntity udiEntity){
        // Mirrors setUserInfoRight for the left-hand views and is called from m_handler with the
        // fetched profile.
        if(null != udiEntity){
            String strUserAvatarURL = udiEntity.getUserAvatar();// 头像路径
            if(!TextUtils.isEmpty(strUserAvatarURL)){
                if(null != m_imgUseravatarLeft){
                    ImageLoader.getInstance().loadImage(mContext,strUserAvatarURL,m_imgUseravatarLeft);
                }
            }

            String strUserNick = udiEntity.getUserNickname(); //获取用户昵称
            if(!TextUtils.isEmpty(strUserNick)){
                m_tvUsernameLeft.setText(strUserNick);
            }

            String strUserBirth = udiEntity.getUserBirth(); //获取用户出生日期
            if (!TextUtils.isEmpty(strUserBirth)){
                // Uses the same ten-character cut as the right side, so both star signs are
                // derived from input of the same shape.
                if(strUserBirth.length() > 10){
                    strUserBirth = strUserBirth.substring(0,10);
                }

                String strUserConstellation = DateUtils.getConstellationOfYMD(strUserBirth);
                if(!TextUtils.isEmpty(strUserConstellation)){
                    m_tvConstellationLeft.setText(strUserConstellation);
                }
            }
        }
    }

    /**
     * Rebuilds the rows on each call in a fixed order: star sign, current location, hometown,
     * industry, profession, university, then middle school. Each row stores its text as title plus
     * value, its highlight start as the title length and its highlight length as the value length.
     * Nothing happens unless both profiles are non-null.
     */
    private void showCommonInfo(UserDetailedInfoEntity udiMInfoEntity, UserDetailedInfoEntity udiOInfoEntity){
        if(null != udiMInfoEntity && null != udiOInfoEntity){

            // Clearing first keeps repeated successful fetches, such as one after a login retry,
            // from adding duplicate rows.
            if (null == m_lsFIIE) {
                m_lsFIIE = new ArrayList<>();
            }
            else{
                m_lsFIIE.clear();
            }

            //出生日期
            String strMineBirth = udiMInfoEntity.getUserBirth(); //出生日期
            String strOtherBirth = udiOInfoEntity.getUserBirth(); //出生日期

            if(!TextUtils.isEmpty(strMineBirth) && !TextUtils.isEmpty(strOtherBirth)){
                // Birth strings are compared raw, but the row shows the star sign derived from
                // them rather than the date. If no star sign comes out, no row is added.
                if(strOtherBirth.equals(strMineBirth)){ //出生日期相同
                    FitIndicesInfoEntity fiice = new FitIndicesInfoEntity();

                    String strTitle = getString(R.string.fitindicesdetailedinfo_common_birth); //标题
                    // Worked example: a 5-character title and a 3-character star sign give start 5
                    // and num 3, so the adapter colours characters 5 to 7 of the message.
                    int iStartIndex = strTitle.length(); //开始位置
                    fiice.setStart(iStartIndex);

                    // Unlike the header helpers, which cut the birth string to ten characters,
                    // this path normalises it through DateUtils.getYMDOfString before the
                    // star-sign lookup.
                    String strDate = DateUtils.getYMDOfString(strMineBirth);
                    String strConstellation = DateUtils.getConstellationOfYMD(strDate);

                    if(!TextUtils.isEmpty(strConstellation)){
                        int iNum = strConstellation.length(); //其该长度

                        String strInfo = String.format("%s%s",strTitle,strConstellation); //描述信息

                        fiice.setMsg(strInfo);
                        fiice.setNum(iNum);

                        if (null != m_lsFIIE) {
                            m_lsFIIE.add(fiice);
                        }
                    }
                }
            }

            //所在地 => 比较到最小的相同组织结构 
            LocationInfoEntity liiEntityMProvince = udiMInfoEntity.getLocationProvinceInfo(); 
            LocationInfoEntity liiEntityOProvince = udiOInfoEntity.getLocationProvinceInfo();
            // Location narrows from province to city to area. A deeper match overwrites msg and
            // num of the same row, so at most one location row is added even when all three levels
            // match.
            if(null != liiEntityMProvince && null != liiEntityOProvince){
                String strMineProvince = liiEntityMProvince.getLocationName();
                String strOtherProvince = liiEntityOProvince.getLocationName();

                if(null != strMineProvince && null != strOtherProvince){
                    if(strMineProvince.equals(strOtherProvince)){
                        FitIndicesInfoEntity fiice = new FitIndicesInfoEntity();

                        String strTitle = getString(R.string.fitindicesdetailedinfo_common_location); //标题
                        int iStartIndex = strTitle.length(); //开始位置
                        fiice.setStart(iStartIndex);

                        // Start stays at the title length at every level; only num grows as the
                        // city and area names are appended after the province.
                        int iNum = strMineProvince.length();

                        String strInfo = String.format("%s%s",strTitle,strMineProvince); //描述信息

                        fiice.setMsg(strInfo);
                        fiice.setNum(iNum);
                        
                        //市
                        LocationInfoEntity liiEntityMCity = udiMInfoEntity.getLocationCityInfo();
                        LocationInfoEntity liiEntityOCity = udiOInfoEntity.getLocationCityInfo();
                        if(null != liiEntityMCity && null != liiEntityOCity){
                            String strMineCity = liiEntityMCity.getLocationName();
                            String strOtherCity = liiEntityOCity.getLocationName();

                            if(null != strMineCity && null != strOtherCity){
                                if(strMineCity.equals(strOtherCity)){
                                    // Worked example: a 2-character province and a 3-character
                                    // city give a 5-character strCity, so num becomes 5 and the
                                    // highlight covers both names together.
                                    String strCity = String.format("%s%s",strMineProvince,strMineCity);
                                    int iCityNum = strCity.length();
                                    
                                    String strCityInfo = String.format("%s%s",strTitle,strCity); //描述信息

                                    fiice.setMsg(strCityInfo);
                                    fiice.setNum(iCityNum);

                                    //县
                                    LocationInfoEntity liiEntityMArea = udiMInfoEntity.getLocationAreaInfo();
                                    LocationInfoEntity liiEntityOArea = udiOInfoEntity.getLocationAreaInfo();
                                    // Area is checked only after the city matched, so matching
                                    // areas under different cities are not reported.
                                    if(null != liiEntityMArea && null != liiEntityOArea){
                                        String strMineArea = liiEntityMArea.getLocationName();
                                        String strOtherArea = liiEntityOArea.getLocationName();

                                        if(null != strMineArea && null != strOtherArea){
                                            if(strMineArea.equals(strOtherArea)){
                                                String strArea = String.format("%s%s%s",strMineProvince,strMineCity,strMineArea);
                                                int iAreaNum = strArea.length();

                                                String strAreaInfo = String.format("%s%s",strTitle,strArea); //描述信息

                                                fiice.setMsg(strAreaInfo);
                                                fiice.setNum(iAreaNum);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // The row is added once, after the deepest matching level has been written
                        // into it.
                        if (null != m_lsFIIE) {
                            m_lsFIIE.add(fiice);
                        }
                    }
                }
            }

            //户籍 => 比较到最小的相同组织结构 
            LocationInfoEntity liiEntityMHomeProvince = udiMInfoEntity.getHometownProvinceInfo(); 
            LocationInfoEntity liiEntityOHomeProvince = udiOInfoEntity.getHometownProvinceInfo();

            // Hometown uses the same province, city and area narrowing as location, with the
            // hometown fields and its own title.
            if(null != liiEntityMHomeProvince && null != liiEntityOHomeProvince){
                String strMineHomeProvince = liiEntityMHomeProvince.getLocationName();
                String strOtherHomeProvince = liiEntityOHomeProvince.getLocationName();

                if(null != strMineHomeProvince && null != strOtherHomeProvince){
                    if(strMineHomeProvince.equals(strOtherHomeProvince)){
                        FitIndicesInfoEntity fiice = new FitIndicesInfoEntity();

                        String strTitle = getString(R.string.fitindicesdetailedinfo_common_home); //标题
                        int iStartIndex = strTitle.length(); //开始位置
                        fiice.setStart(iStartIndex);

                        int iNum = strMineHomeProvince.length();

                        String strInfo = String.format("%s%s",strTitle,strMineHomeProvince); //描述信息

                        fiice.setMsg(strInfo);
                        fiice.setNum(iNum);

                        //市
                        LocationInfoEntity liiEntityMCity = udiMInfoEntity.getHometownCityInfo();
                        LocationInfoEntity liiEntityOCity = udiOInfoEntity.getHometownCityInfo();
                        if(null != liiEntityMCity && null != liiEntityOCity){
                            String strMineCity = liiEntityMCity.getLocationName();
                            String strOtherCity = liiEntityOCity.getLocationName();

                            if(null != strMineCity && null != strOtherCity){
                                if(strMineCity.equals(strOtherCity)){
                                    String strCity = String.format("%s%s",strMineHomeProvince,strMineCity);
                                    int iCityNum = strCity.length();

                                    String strCityInfo = String.format("%s%s",strTitle,strCity); //描述信息

                                    fiice.setMsg(strCityInfo);
                                    fiice.setNum(iCityNum);

                                    //县
                                    LocationInfoEntity liiEntityMArea = udiMInfoEntity.getHometownAreaInfo();
                                    LocationInfoEntity liiEntityOArea = udiOInfoEntity.getHometownAreaInfo();
                                    if(null != liiEntityMArea && null != liiEntityOArea){
                                        String strMineArea = liiEntityMArea.getLocationName();
                                        String strOtherArea = liiEntityOArea.getLocationName();

                                        if(null != strMineArea && null != strOtherArea){
                                            if(strMineArea.equals(strOtherArea)){
                                                String strArea = String.format("%s%s%s",strMineHomeProvince,strMineCity,strMineArea);
                                                int iAreaNum = strArea.length();

                                                String strAreaInfo = String.format("%s%s",strTitle,strArea); //描述信息

                                                fiice.setMsg(strAreaInfo);
                                                fiice.setNum(iAreaNum);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        if (null != m_lsFIIE) {
                            m_lsFIIE.add(fiice);
                        }
                    }
                }
            }

            //行业
            String strMineIndustry = udiMInfoEntity.getIndustry();
            String strOtherIndustry = udiOInfoEntity.getIndustry();
            
            // Industry, profession, university and middle school are single-level. An exact,
            // case-sensitive equals of two non-empty strings adds one row that highlights the
            // shared value.
            if(!TextUtils.isEmpty(strMineIndustry) && !TextUtils.isEmpty(strOtherIndustry)){
               if(strMineIndustry.equals(strOtherIndustry)){
                   FitIndicesInfoEntity fiice = new FitIndicesInfoEntity();

                   String strTitle = getString(R.string.fitindicesdetailedinfo_common_industry); //标题
                   int iStartIndex = strTitle.length(); //开始位置
                   fiice.setStart(iStartIndex);

                   int iNum = strMineIndustry.length();

                   String strInfo = String.format("%s%s",strTitle,strMineIndustry); //描述信息

                   fiice.setMsg(strInfo);
                   fiice.setNum(iNum);

                   if (null != m_lsFIIE) {
                       m_lsFIIE.add(fiice);
                   }
               }
            }

            //职业
            String strMineProfession = udiMInfoEntity.getProfession();
            String strOtherProfession = udiOInfoEntity.getProfession();

            if(!TextUtils.isEmpty(strMineProfession) && !TextUtils.isEmpty(strOtherProfession)){
                if(strMineProfession.equals(strOtherProfession)){
                    FitIndicesInfoEntity fiice = new FitIndicesInfoEntity();

                    String strTitle = getString(R.string.fitindicesdetailedinfo_common_profession); //标题
                    int iStartIndex = strTitle.length(); //开始位置
                    fiice.setStart(iStartIndex);

                    int iNum = strMineProfession.length();

                    String strInfo = String.format("%s%s",strTitle,strMineProfession); //描述信息

                    fiice.setMsg(strInfo);
                    fiice.setNum(iNum);

                    if (null != m_lsFIIE) {
                        m_lsFIIE.add(fiice);
                    }
                }
            }

            //大学
            String strMineUniversity = udiMInfoEntity.getUserUniversity();
            String strOtherUniversity = udiOInfoEntity.getUserUniversity();

            // University follows the same single-level rule, producing at most one row.
            if(!TextUtils.isEmpty(strMineUniversity) && !TextUtils.isEmpty(strOtherUniversity)){
                if(strMineUniversity.equals(strOtherUniversity)){
                    FitIndicesInfoEntity fiice = new FitIndicesInfoEntity();

                    String strTitle = getString(R.string.fitindicesdetailedinfo_common_university); //标题
                    int iStartIndex = strTitle.length(); //开始位置
                    fiice.setStart(iStartIndex);

                    int iNum = strMineUniversity.length();

                    String strInfo = String.format("%s%s",strTitle,strMineUniversity); //描述信息

                    fiice.setMsg(strInfo);
                    fiice.setNum(iNum);

                    if (null != m_lsFIIE) {
                        m_lsFIIE.add(fiice);
                    }
                }
            }

            //初中
            String strMineMiddleSchool = udiMInfoEntity.getMiddleSchool();
            String strOtherMiddleSchool = udiOInfoEntity.getMiddleSchool();

            if(!TextUtils.isEmpty(strMineMiddleSchool) && !TextUtils.isEmpty(strOtherMiddleSchool)){
                if(strMineMiddleSchool.equals(strOtherMiddleSchool)){
                    FitIndicesInfoEntity fiice = new FitIndicesInfoEntity();

                    String strTitle = getString(R.string.fitindicesdetailedinfo_common_middleschool); //标题
                    int iStartIndex = strTitle.length(); //开始位置
                    fiice.setStart(iStartIndex);

                    int iNum = strMineMiddleSchool.length();

                    String strInfo = String.format("%s%s",strTitle,strMineMiddleSchool); //描述信息

                    fiice.setMsg(strInfo);
                    fiice.setNum(iNum);

                    if (null != m_lsFIIE) {
                        m_lsFIIE.add(fiice);
                    }
                }
            }

            // Hands the same list object to the adapter. updateFitIndicesInfo ignores an empty
            // list, so when no field matches, no refresh is requested.
            if(null != m_fiAdapter) {
                m_fiAdapter.updateFitIndicesInfo(m_lsFIIE);
            }
        }
    }

    //获取用户信息
    private void getUserInfo(){
        m_strUserToken = SPUtils.getSharedStringData(mContext,"spparams_key_usertoken");
        if(TextUtils.isEmpty(m_strUserToken)){//判断用户凭证
            showToast(getString(R.string.public_toast_loginfailure));
            // LOGIN_TYPE_JUMP is passed as the login view type, and the request code lets
            // onActivityResult bring control back to this method.
            Bundle bd = new Bundle();
            bd.putInt("datatransmission_key_loginviewtype", LoginActivity.LOGIN_TYPE_JUMP);
            startActivityForResult(LoginActivity.class, bd, REQUEST_LOGIN_FITUBDUCESDETAILED_GETUSERINFO);
        }
        else {
            // The request runs on the io scheduler and the subscriber's callbacks run on the main
            // thread. Both callbacks still forward their result through m_handler rather than
            // touching views directly.
            ApiManager.Instance()
                    .GET_USER_DETAILS_INFO(UrlConstant.GET_USER_DETAILS_INFO,m_strUserToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidScheduler.mainThread())
                    .subscribe(new RxSubscriber<UserDetailedInfoEntity>(mContext,true) {
                        @Override
                        protected void _onNext(UserDetailedInfoEntity udieInfo) {
                            Message msg = new Message();
                            msg.what = MSG_GETUSERINFO_SUCCESS;
                            if (null != udieInfo) {
                                msg.obj = udieInfo;
                            }
                            // sendMessage queues the message, so handleMessage runs after this
                            // callback has returned, still on the main thread.
                            m_handler.sendMessage(msg);
                        }

                        @Override
                        protected void _onError(String message,boolean isNetWorkError) {
                            Message msg = new Message();
                            msg.what = MSG_GETUSERINFO_FAIL;
                            msg.obj = message;
                            m_handler.sendMessage(msg);
                        }
                    });
        }
    }

    /**
     * Renders each FitIndicesInfoEntity as one text row, with its shared value coloured.
     */
    public class FitIndicesAdapter extends RecyclerView.Adapter<FitIndicesViewHolder>{
        protected Context m_Context;

        private List<FitIndicesInfoEntity> m_lsFIIEntity;

        public FitIndicesAdapter( Context context,List<FitIndicesInfoEntity> lsFIIEntity) {
            m_Context = context;
            m_lsFIIEntity = lsFIIEntity;
        }

        @Override
        public FitIndicesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching to the parent, as RecyclerView requires, while the parent
            // still supplies the layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fit_indices_info, parent, false);
            return new FitIndicesViewHolder(view);
        }

        @Override
        public void onBindViewHolder(FitIndicesViewHolder holder, int position) {
            if (holder == null)
                return;

            // Guards position against the adapter's own list, while getItemCount counts the
            // activity's m_lsFIIE. Both refer to the same object after construction and after any
            // accepted update.
            if(null == m_lsFIIEntity || m_lsFIIEntity.size() <= 0 || (m_lsFIIEntity.size() < position+1)){
                return ;
            }

            FitIndicesInfoEntity fiiEntity = m_lsFIIEntity.get(position);
            if(null == fiiEntity){
                return;
            }

            String strMsg = fiiEntity.getMsg(); //获取信息
            if (null != holder.tvFitIndices) {
                if(!TextUtils.isEmpty(strMsg)) {
                    int iStart = fiiEntity.getStart(); //开始位置

                    //高亮相同的部分
                    int iSearchKeyWordEndIndex = fiiEntity.getStart()+fiiEntity.getNum();
                    SpannableStringBuilder spbd = new SpannableStringBuilder(strMsg);
                    // Colours characters from start up to start+num, end excluded; start 5 and num
                    // 3 colour indices 5, 6 and 7. SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from
                    // spreading to text inserted at either edge.
                    spbd.setSpan(new ForegroundColorSpan(Color.parseColor("#EE9B37")), iStart, iSearchKeyWordEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.tvFitIndices.setText(spbd);
                }
            }

        }

        @Override
        public int getItemCount() {
            // Counts the activity's list rather than m_lsFIIEntity.
            return m_lsFIIE.size();
        }

        public void updateFitIndicesInfo(List<FitIndicesInfoEntity> lsFIIEntity){
            // A null or empty list neither replaces the current one nor triggers
            // notifyDataSetChanged.
            if(null != lsFIIEntity && lsFIIEntity.size() > 0){
                m_lsFIIEntity = lsFIIEntity;
                notifyDataSetChanged();
            }
        }
    }
    /**
     * Holds the single TextView of item_fit_indices_info; onBindViewHolder skips binding if the
     * lookup returned null.
     */
    class FitIndicesViewHolder extends RecyclerView.ViewHolder {
        private TextView tvFitIndices;
        public FitIndicesViewHolder(View itemView) {
            super(itemView);
            tvFitIndices = itemView.findViewById(R.id.tv_item_fit_indices);
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        // Layout resource this activity supplies to BaseActivity for its screen.
        return R.layout.activity_fit_indices;
    }

    @Override
    protected boolean initIsOpenKeyboardEvent() {
        return false;
    }

}
