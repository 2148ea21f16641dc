/*
 * Shows a user's profile fields and likes, and lets the user open an editor and take the edited
 * profile back. The profile comes in as JSON under an intent key. onCreateViewBefore parses it
 * into m_udiEntity and splits its comma-separated likes into m_lsLikeCotent. onCreateViewAfter
 * wires the toolbar edit button, hands that list to the flow layout adapter and fills the text
 * views. The edit button sends the current entity as JSON to EditUserDetailedActivity, and
 * onActivityResult swaps in the returned entity, rebuilds the like views directly in the layout
 * and refills the text views.
 */
package cybevia.com.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.example.library.AutoFlowLayout;
import com.example.library.FlowAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cybevia.com.R;
import cybevia.com.ui.base.BaseActivity;
import cybevia.com.ui.mine.entity.LocationInfoEntity;
import cybevia.com.ui.mine.entity.UserDetailedInfoEntity;
import cybevia.com.until.DateUtils;

public class UserDetailedActivity extends BaseActivity {

    /**
     * Tags the editor request so that onActivityResult handles only results coming back from it.
     */
    private static final int REQUEST_EDIT_USER_DETAILED = 14001;

    @BindView(R.id.tv_name)
    TextView m_tvName;
    @BindView(R.id.tv_nickname)
    TextView m_tvNickname;
    @BindView(R.id.tv_specialty)
    TextView m_tvSpecialty;
    @BindView(R.id.tv_birthday)
    TextView m_tvBirthday;
    @BindView(R.id.tv_gender)
    TextView m_tvGender;
    @BindView(R.id.tv_constellation)
    TextView m_tvConstellation;
    @BindView(R.id.tv_affective_state)
    TextView m_tvAffectiveState;
    @BindView(R.id.tv_profession)
    TextView m_tvProfession;
    @BindView(R.id.tv_industry)
    TextView m_tvIndustry;
    @BindView(R.id.tv_university)
    TextView m_tvUniversity;
    @BindView(R.id.tv_middle_school)
    TextView m_tvMiddleSchool;
    @BindView(R.id.tv_location)
    TextView m_tvLocation;
    @BindView(R.id.tv_hometown)
    TextView m_tvHometown;
    @BindView(R.id.afl_like_cotent)
    AutoFlowLayout m_aflLikeContent;

    private UserDetailedInfoEntity m_udiEntity;

    /**
     * One list instance serves the whole activity: the adapter is built over it, and
     * onActivityResult clears and refills it in place.
     */
    private List<String> m_lsLikeCotent;
    private FlowAdapter m_likeAdapter;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_user_detailed;
    }

    @Override
    protected boolean initIsOpenKeyboardEvent() {
        return false;
    }

    @Override
    protected void onCreateViewBefore() {
        super.onCreateViewBefore();

        // Created before any parsing so that the adapter is given a list even when no profile or
        // no likes were passed.
        m_lsLikeCotent = new ArrayList<>();

        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                String sUserInfo = bundle.getString("datatransmission_key_userinfo");
                // A missing or empty extra leaves m_udiEntity null and the likes list empty.
                if (!TextUtils.isEmpty(sUserInfo)) {
                    m_udiEntity = JSON.parseObject(sUserInfo, UserDetailedInfoEntity.class);
                    if (null != m_udiEntity) {
                        String sUserLike = m_udiEntity.getUserLike();
                        if (!TextUtils.isEmpty(sUserLike)) {
                            // Splitting drops trailing empty pieces but keeps inner ones, so
                            // "a,,b" gives "a", "", "b" and "a,b," gives "a", "b". The fixed-size
                            // list from Arrays.asList is copied into the member list.
                            List<String> lsTemp = Arrays.asList(sUserLike.split(","));
                            if (null != lsTemp && lsTemp.size() > 0) {
                                m_lsLikeCotent.addAll(lsTemp);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);

        setTopToolBarTitle(getString(R.string.userdetailed_title));

        setTopToolBarRight(getString(R.string.userdetailed_btn_edit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a parsed profile there is nothing to edit, so the click does nothing.
                if (null == m_udiEntity) {
                    return;
                }

                Bundle bundle = new Bundle();
                if (null != m_udiEntity) {
                    bundle.putString("datatransmission_key_userinfo", JSON.toJSONString(m_udiEntity));
                }

                // The editor gets the profile as JSON under the same key; its result is matched in
                // onActivityResult by this request code.
                startActivityForResult(EditUserDetailedActivity.class, bundle, REQUEST_EDIT_USER_DETAILED);
            }
        });

        // The likes and the text fields are filled independently, and both read state set in
        // onCreateViewBefore.
        setLikeView();

        setViewVaule();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK answer to the editor request is handled; cancelled or other results
        // leave the entity, the likes and the views as they were.
        if (resultCode == RESULT_OK && requestCode == REQUEST_EDIT_USER_DETAILED) {
            String sUserInfoJSON = data.getStringExtra("datatransmission_key_userinfo");
            if (!TextUtils.isEmpty(sUserInfoJSON)) {
                UserDetailedInfoEntity udiEntity = JSON.parseObject(sUserInfoJSON, UserDetailedInfoEntity.class);
                // If the returned JSON parses to null, the old profile stays in place and nothing
                // is redrawn.
                if (null != udiEntity) {
                    m_udiEntity = udiEntity;
                    String sUserLike = m_udiEntity.getUserLike();
                    if (!TextUtils.isEmpty(sUserLike)) {
                        List<String> lsTemp = Arrays.asList(sUserLike.split(","));
                        List<String> lsUpdata = new ArrayList<>();
                        if (null != lsTemp && lsTemp.size() > 0) {
                            lsUpdata.addAll(lsTemp);
                        }
                        // A likes string made only of commas, such as ",", splits to no pieces, so
                        // this block is skipped and the old like views and list stay.
                        if (lsUpdata.size() > 0) {
                            if (m_lsLikeCotent.size() > 0) {
                                // The old items are counted in the layout, since an empty entry
                                // added after an edit has no view.
                                m_aflLikeContent.deleteView(0, m_aflLikeContent.getChildCount() - 1);
                                m_lsLikeCotent.clear();
                            }

                            m_lsLikeCotent.addAll(lsUpdata);

                            // Views are added straight to the layout rather than through the
                            // adapter, one per non-empty entry, so "a,,b" leaves three list items
                            // but only two views.
                            for (int index = 0, size = m_lsLikeCotent.size(); index < size; index++) {
                                String sLibeCotent = m_lsLikeCotent.get(index);
                                if (!TextUtils.isEmpty(sLibeCotent)) {
                                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_auto_flow_layout, null);

                                    TextView tvContent = view.findViewById(R.id.tv_line_content);
                                    tvContent.setText(sLibeCotent);

                                    ImageView ivDel = view.findViewById(R.id.img_del);
                                    // The delete icon is hidden because likes are shown read-only
                                    // on this screen.
                                    ivDel.setVisibility(View.GONE);

                                    m_aflLikeContent.addView(view);
                                }
                            }
                        }
                    } else {
                        // No likes left: the old items go.
                        m_aflLikeContent.removeAllViews();
                        m_lsLikeCotent.clear();
                    }


                    // The text fields are refilled from the new entity, but setViewVaule writes
                    // only non-empty values, so a field emptied in the editor keeps its previous
                    // text here.
                    setViewVaule();
                }
            }
        }
    }

    private void setLikeView() {
        // getView builds one item per index: it inflates the item layout and, when the index is
        // inside the list, sets the text if it is non-empty and hides the delete icon.
        m_likeAdapter = new FlowAdapter(m_lsLikeCotent) {
            @Override
            public View getView(final int index) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_auto_flow_layout, null);

                TextView tvContent = view.findViewById(R.id.tv_line_content);
                // For an index past the end of the list, the inflated item is returned without
                // text and with its delete icon left as the layout sets it.
                if (null != m_lsLikeCotent && m_lsLikeCotent.size() > 0 && m_lsLikeCotent.size() > index) {
                    String sLikeContent = m_lsLikeCotent.get(index);
                    if (!TextUtils.isEmpty(sLikeContent)) {
                        tvContent.setText(sLikeContent);
                    }

                    ImageView ivDel = view.findViewById(R.id.img_del);
                    ivDel.setVisibility(View.GONE);
                }

                return view;
            }
        };
        m_aflLikeContent.setAdapter(m_likeAdapter);
    }

    /**
     * Writes each profile field into its text view, skipping values that are empty and views that
     * are null, so those views keep whatever text they already show.
     */
    private void setViewVaule() {
        if (null != m_udiEntity) {
            // 姓名
            String sName = m_udiEntity.getUserName();
            if (!TextUtils.isEmpty(sName)) {
                if (null != m_tvName) {
                    m_tvName.setText(sName);
                }
            }
            // 昵称
            String sNickname = m_udiEntity.getUserNickname();
            if (!TextUtils.isEmpty(sNickname)) {
                if (null != m_tvNickname) {
                    m_tvNickname.setText(sNickname);
                }
            }
            // 专长
            String sSpecialty = m_udiEntity.getSpecialty();
            if (!TextUtils.isEmpty(sSpecialty)) {
                if (null != m_tvSpecialty) {
                    m_tvSpecialty.setText(sSpecialty);
                }
            }
            // 生日、星座
            String sBirth = m_udiEntity.getUserBirth();
            if (!TextUtils.isEmpty(sBirth)) {
                // The birthday is reformatted first, and the constellation is computed from the
                // reformatted string rather than the raw value.
                sBirth = DateUtils.getYMDOfString(sBirth);

                if (null != m_tvBirthday) {
                    m_tvBirthday.setText(sBirth);
                }

                String sConstellation = DateUtils.getConstellationOfYMD(sBirth);
                if (!TextUtils.isEmpty(sConstellation)) {
                    if (null != m_tvConstellation) {
                        m_tvConstellation.setText(sConstellation);
                    }
                }
            }
            // 性别
            String sGender = getString(R.string.public_gender_male);
            int iGender = m_udiEntity.getUserGender();
            if (1 == iGender) {
                sGender = getString(R.string.public_gender_female);
            }
            if (null != m_tvGender) {
                m_tvGender.setText(sGender);
            }
            // 情感状况
            String sAffective = getString(R.string.affective_state_single);
            int iAffective = m_udiEntity.getAffectiveState();
            switch (iAffective) {
                case 1:
                    sAffective = getString(R.string.affective_state_married);
                    break;

                case 2:
                    sAffective = getString(R.string.affective_state_nonsingle);
                    break;

                case 0:
                default:
                    break;
            }
            if (!TextUtils.isEmpty(sAffective)) {
                if (null != m_tvAffectiveState) {
                    m_tvAffectiveState.setText(sAffective);
                }
            }
            // 职位
            String sProfession = m_udiEntity.getProfession();
            if (!TextUtils.isEmpty(sProfession)) {
                if (null != m_tvProfession) {
                    m_tvProfession.setText(sProfession);
                }
            }
            // 行业
            String sIndustry = m_udiEntity.getIndustry();
            if (!TextUtils.isEmpty(sIndustry)) {
                if (null != m_tvIndustry) {
                    m_tvIndustry.setText(sIndustry);
                }
            }
            // 大学
            String sUniversity = m_udiEntity.getUserUniversity();
            if (!TextUtils.isEmpty(sUniversity)) {
                if (null != m_tvUniversity) {
                    m_tvUniversity.setText(sUniversity);
                }
            }
            // 中学
            String sMiddleSchool = m_udiEntity.getMiddleSchool();
            if (!TextUtils.isEmpty(sMiddleSchool)) {
                if (null != m_tvMiddleSchool) {
                    m_tvMiddleSchool.setText(sMiddleSchool);
                }
            }
            // 住址
            String sLocation_p = "";
            LocationInfoEntity lieTemp = m_udiEntity.getLocationProvinceInfo();
            if (null != lieTemp) {
                sLocation_p = lieTemp.getLocationName();
            }
            String sLocation_c = "";
            lieTemp = m_udiEntity.getLocationCityInfo();
            if (null != lieTemp) {
                sLocation_c = lieTemp.getLocationName();
            }
            // The address is province then city: "P" and "C" give "P C", "P" alone gives "P", and
            // "C" alone gives " C" with a leading space, since the city is always prefixed by a
            // space.
            if (!TextUtils.isEmpty(sLocation_p) || !TextUtils.isEmpty(sLocation_c)) {
                String sAddress = "";
                if (!TextUtils.isEmpty(sLocation_p)) {
                    sAddress = sLocation_p;
                }
                if (!TextUtils.isEmpty(sLocation_c)) {
                    sAddress = String.format("%s %s", sAddress, sLocation_c);
                }
                if (null != m_tvLocation) {
                    m_tvLocation.setText(sAddress);
                }
            }
            // 家乡
            String sHometown_p = "";
            lieTemp = m_udiEntity.getHometownProvinceInfo();
            if (null != lieTemp) {
                sHometown_p = lieTemp.getLocationName();
            }
            String sHometown_c = "";
            lieTemp = m_udiEntity.getHometownCityInfo();
            if (null != lieTemp) {
                sHometown_c = lieTemp.getLocationName();
            }
            // The hometown follows the same rules as the address, using the hometown's province
            // and city.
            if (!TextUtils.isEmpty(sHometown_p) || !TextUtils.isEmpty(sHometown_c)) {
                String sHometown = "";
                if (!TextUtils.isEmpty(sHometown_p)) {
                    sHometown = sHometown_p;
                }
                if (!TextUtils.isEmpty(sHometown_c)) {
                    sHometown = String.format("%s %s", sHometown, sHometown_c);
                }
                if (null != m_tvHometown) {
                    m_tvHometown.setText(sHometown);
                }
            }
        }
    }

}
