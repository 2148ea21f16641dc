/*
 * Supplies a ViewPager with the pages of a user profile screen. Position 1 shows a list of the
 * user's dynamic posts with load-more. Position 0, and any other position, shows the profile
 * details and the like tags. The host stores data with the set methods before pages are built, or
 * with the update methods, which also raise a per-page flag and call notifyDataSetChanged.
 * getItemPosition then reports POSITION_NONE once for the flagged page, so the pager destroys it
 * and inflates it again from the stored fields. The dynamic page casts the Context to
 * UserDetailedInfoActivity to open a post and to fetch more posts, so the adapter must be
 * constructed with that activity.
 */
package cybevia.com.ui.discover;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.library.AutoFlowLayout;
import com.example.library.FlowAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cybevia.com.R;
import cybevia.com.ui.home.DynamicDetailedActivity;
import cybevia.com.ui.home.DynamicDetailedLoadMoreAdapter;
import cybevia.com.ui.home.entity.DynamicDetailedInfoEntity;
import cybevia.com.ui.mine.entity.LocationInfoEntity;
import cybevia.com.ui.mine.entity.UserDetailedInfoEntity;
import cybevia.com.until.DateUtils;

public class UserDetailedPagerAdapter extends PagerAdapter {
    /**
     * Tags set on inflated pages, so getItemPosition can tell the details page from the dynamic
     * page.
     */
    private static final String VIEWTAG_TYPE_DETAILINFO = "DetailInfo";
    private static final String VIEWTAG_TYPE_DYNAMIC = "DynamicInfo";
    private Context mContext;
    private List<DynamicDetailedInfoEntity> m_lsDDIE;
    private UserDetailedInfoEntity m_udiEntity;
    /**
     * Like tags split from the entity's getUserLike, reused across binds and read later by the
     * FlowAdapter's getView.
     */
    private List<String> m_lsLikeCotent;
    /**
     * Set by the update methods and cleared in getItemPosition, so each update rebuilds its page
     * only once.
     */
    private boolean m_bUpdateUDI;
    private boolean m_bUpdateUDDI;
    /**
     * Page count fixed at construction; positions above 1 get the details layout but no data and
     * no tag.
     */
    private int m_nCount;

    public UserDetailedPagerAdapter(Context context, int nCount) {
        m_nCount = nCount;
        mContext = context;
    }

    @Override
    public int getCount() {
        return m_nCount;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // The title is a fixed prefix followed by the position number, so position 1 ends in "1".
        return "标题位置" + position;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object for each page is the inflated View itself, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View pager = null;
        int nLayout;
        switch (position) {
            case 0:
                nLayout = R.layout.layout_tab_user_detailed;
                break;
            case 1:
                nLayout = R.layout.layout_tab_user_dynamic;
                break;
            default:
                nLayout = R.layout.layout_tab_user_detailed;
                break;
        }

        // With a null parent the root's layout attributes are not applied; addView below gives the
        // page its container params.
        pager = LayoutInflater.from(mContext).inflate(nLayout, null);
        if (pager != null) {
            // Data is bound before the page is tagged and added, so the page is complete when it
            // becomes visible.
            switch (position) {
                case 0:
                    setUserDetailedInfoView(pager);
                    pager.setTag(VIEWTAG_TYPE_DETAILINFO);
                    break;
                case 1:
                    setUserDynamicListView(pager);
                    pager.setTag(VIEWTAG_TYPE_DYNAMIC);
                    break;
                default:
                    break;
            }
            container.addView(pager);

        }
        // This view is the object later passed back to isViewFromObject, getItemPosition and
        // destroyItem.
        return pager;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getItemPosition(Object object) {
        // The cast holds because instantiateItem returns Views; an untagged page from a default
        // position compares false on both checks.
        View pager = (View)object;
        // Force a rebuild of the page whose data was updated
        if(VIEWTAG_TYPE_DETAILINFO.equals(pager.getTag()) && m_bUpdateUDI) {
            m_bUpdateUDI = false;
            // POSITION_NONE makes the pager destroy this page and call instantiateItem again,
            // which binds the new data; the flag is cleared first so a later notify keeps the
            // page.
            return POSITION_NONE;
        } else if(VIEWTAG_TYPE_DYNAMIC.equals(pager.getTag()) && m_bUpdateUDDI) {
            m_bUpdateUDDI = false;
            return POSITION_NONE;
        } else
            return super.getItemPosition(object);
    }

    /**
     * Only stores the entity; pages already built keep their old content until they are rebuilt.
     */
    public void setUserDetailedInfo(UserDetailedInfoEntity uDIE) {
        m_udiEntity = uDIE;
    }

    /**
     * A null entity is ignored and no rebuild happens.
     */
    public void updateUserDetailedInfo(UserDetailedInfoEntity uDIE) {
        if (null != uDIE) {
            m_udiEntity = uDIE;
            m_bUpdateUDI = true;
            notifyDataSetChanged();
        }
    }

    /**
     * A null list is ignored, keeping the earlier one.
     */
    public void setUserDynamicDetailedInfo(List<DynamicDetailedInfoEntity> lsDDIE) {
        if (null != lsDDIE)
            m_lsDDIE = lsDDIE;
    }

    public void updateUserDynamicDetailedInfo(List<DynamicDetailedInfoEntity> lsDDIE) {
        if (null != lsDDIE) {
            // The rebuilt dynamic page reads m_lsDDIE, so the list is stored first. A null list
            // leaves the flag unset and triggers no rebuild.
            m_lsDDIE = lsDDIE;
            m_bUpdateUDDI = true;
            notifyDataSetChanged();
        }
    }
    private void setUserDetailedInfoView(View view) {
        // With no entity the details page keeps the text from its layout, and no like tags are
        // bound.
        if (null == m_udiEntity)
            return;
        TextView tvJoinTime = view.findViewById(R.id.tv_join_time);
        if (null != tvJoinTime) {
            // The join time is shown exactly as stored, without reformatting.
            String strCreateTime = m_udiEntity.getCreateTime();
            if (!TextUtils.isEmpty(strCreateTime))
                tvJoinTime.setText(strCreateTime);
        }
        String strBirth = m_udiEntity.getUserBirth();
        if (!TextUtils.isEmpty(strBirth)) {
            TextView tvAge = view.findViewById(R.id.tv_age);
            // The birth string is normalised once, and that result feeds both the age and the
            // constellation lookups.
            String strDate = DateUtils.getYMDOfString(strBirth);
            String strAge = DateUtils.getAge(strDate);
            if ((null != tvAge) && !TextUtils.isEmpty(strAge))
                tvAge.setText(strAge);
            TextView tvConstellation = view.findViewById(R.id.tv_constellation);
            String strConstellation = DateUtils.getConstellationOfYMD(strDate);
            if (!TextUtils.isEmpty(strConstellation) && (null != tvConstellation))
                tvConstellation.setText(strConstellation);
        }

        // Single is the fallback for every state except 1 and 2, so a state of 0 or 5 shows
        // single.
        String strAffective = mContext.getString(R.string.affective_state_single);
        int nState = m_udiEntity.getAffectiveState();
        switch (nState)
        {
            case 1:
                strAffective = mContext.getString(R.string.affective_state_married);
                break;
            case 2:
                strAffective = mContext.getString(R.string.affective_state_nonsingle);
                break;
            default:
                break;
        }
        TextView tvAffective = view.findViewById(R.id.tv_affective_state);
        if (!TextUtils.isEmpty(strAffective) && (null != tvAffective))
            tvAffective.setText(strAffective);
        TextView tvProfession = view.findViewById(R.id.tv_profession);
        String profession = m_udiEntity.getProfession();
        if (!TextUtils.isEmpty(profession) && (null != tvProfession))
            tvProfession.setText(profession);
        TextView tvIndustry = view.findViewById(R.id.tv_industry);
        String industry = m_udiEntity.getIndustry();
        if (!TextUtils.isEmpty(industry) && (null != tvIndustry))
            tvIndustry.setText(industry);
        TextView tvUniver = view.findViewById(R.id.tv_university);
        String univer = m_udiEntity.getUserUniversity();
        if (!TextUtils.isEmpty(univer) && (null != tvUniver))
            tvUniver.setText(univer);
        TextView tvMiddleSchool = view.findViewById(R.id.tv_middle_school);
        String middleSchool = m_udiEntity.getMiddleSchool();
        if (!TextUtils.isEmpty(middleSchool) && (null != tvMiddleSchool))
            tvMiddleSchool.setText(middleSchool);
        // Province and city names default to empty when their entities are null, so the empty
        // checks below also cover missing entities.
        String strLocationProvince = "";
        String strLocationCity = "";
        LocationInfoEntity locationProvinceInfoEntity = m_udiEntity.getLocationProvinceInfo();
        if (null != locationProvinceInfoEntity) {
            strLocationProvince = locationProvinceInfoEntity.getLocationName();
        }
        LocationInfoEntity locationCityInfoEntity = m_udiEntity.getLocationCityInfo();
        if (null != locationCityInfoEntity) {
            strLocationCity = locationCityInfoEntity.getLocationName();
        }
        TextView tvLocation = view.findViewById(R.id.tv_location);
        // If both names are empty the TextView keeps its layout text. Province P with city C gives
        // "P C", P alone gives "P", and C alone gives " C" because the format starts from the
        // empty string.
        if (!TextUtils.isEmpty(strLocationProvince) || !TextUtils.isEmpty(strLocationCity)) {
            String strLocation = "";
            if (!TextUtils.isEmpty(strLocationProvince))
                strLocation = strLocationProvince;
            if (!TextUtils.isEmpty(strLocationCity))
                strLocation = String.format("%s %s", strLocation, strLocationCity);
            if (null != tvLocation)
                tvLocation.setText(strLocation);
        }
        // Hometown text follows the same rules as location: province, then a space, then city.
        String strHometownProvince = "";
        String strHometownCity = "";
        LocationInfoEntity hometownProvinceInfoEntity = m_udiEntity.getHometownProvinceInfo();
        if (null != hometownProvinceInfoEntity) {
            strHometownProvince = hometownProvinceInfoEntity.getLocationName();
        }
        LocationInfoEntity hometownCityInfoEntity = m_udiEntity.getHometownCityInfo();
        if (null != hometownCityInfoEntity) {
            strHometownCity = hometownCityInfoEntity.getLocationName();
        }
        TextView tvHometown = view.findViewById(R.id.tv_hometown);
        if (!TextUtils.isEmpty(strHometownProvince) || !TextUtils.isEmpty(strHometownCity)) {
            String strHometown = "";
            if (!TextUtils.isEmpty(strHometownProvince))
                strHometown = strHometownProvince;
            if (!TextUtils.isEmpty(strHometownCity))
                strHometown = String.format("%s %s", strHometown, strHometownCity);
            if (null != tvHometown)
                tvHometown.setText(strHometown);
        }

        // Tags are bound last, after every other field of the same entity.
        setLikeView(view);
    }

    private void setLikeView(View view) {
        if (null == m_udiEntity)
            return;
        String strUserLike = m_udiEntity.getUserLike();
        if (!TextUtils.isEmpty(strUserLike)) {
            // Each comma-separated part becomes one tag. "a,b" gives two tags, and trailing empty
            // parts are dropped by split. An empty getUserLike clears the tags of an earlier bind.
            List<String> lsLikeCotent = Arrays.asList(strUserLike.split(","));
            // Only a non-empty split replaces the stored tags. For example, "," splits into no
            // parts, so the tags from the earlier bind stay.
            if (null != lsLikeCotent && (lsLikeCotent.size()) > 0) {
                if (null == m_lsLikeCotent)
                    m_lsLikeCotent = new ArrayList<>();
                else
                    m_lsLikeCotent.clear();
                m_lsLikeCotent.addAll(lsLikeCotent);
            }
        } else if (null != m_lsLikeCotent) {
            m_lsLikeCotent.clear();
        }
        // A fresh FlowAdapter is set on each bind, and its getView reads m_lsLikeCotent at the
        // time it runs.
        AutoFlowLayout mAutoFlowLayout = view.findViewById(R.id.afl_like_cotent);
        mAutoFlowLayout.setAdapter(new FlowAdapter(m_lsLikeCotent) {
            @Override
            public View getView(int position) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_auto_flow_layout, null);
                TextView tv = view.findViewById(R.id.tv_line_content);
                // The size checks guard positions past the list, and such a view is returned with
                // no text.
                if ((null != m_lsLikeCotent && m_lsLikeCotent.size() > 0) && (m_lsLikeCotent.size() > position)) {
                    String content = m_lsLikeCotent.get(position);
                    if (!TextUtils.isEmpty(content))
                        tv.setText(content);
                    ImageView imgDel = view.findViewById(R.id.img_del);
                    // The delete icon is hidden because this page only displays tags.
                    imgDel.setVisibility(View.GONE);
                }
                return view;
            }
        });
    }
    private void setUserDynamicListView(View view) {
        RelativeLayout rlNotData = view.findViewById(R.id.rl_not_data);
        SwipeRefreshLayout srl = view.findViewById(R.id.swipe_refresh_layout);
        RecyclerView mRecyclerView = view.findViewById(R.id.rv_dynamic);
        // The list adapter is built on m_lsDDIE as set by setUserDynamicDetailedInfo or
        // updateUserDynamicDetailedInfo.
        DynamicDetailedLoadMoreAdapter mDetailedLoadMoreAdapter = new DynamicDetailedLoadMoreAdapter(m_lsDDIE, mContext);
        if (null == m_lsDDIE)
            m_lsDDIE = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mDetailedLoadMoreAdapter);

        // All five ids raise child clicks, but the switch below only acts on rl_item_dynamic; the
        // tool buttons reach the default branch and do nothing.
        mDetailedLoadMoreAdapter.addChildClickViewIds(R.id.rl_item_dynamic, R.id.rl_dynamic_tool_like,
                R.id.rl_dynamic_tool_comments, R.id.rl_dynamic_tool_collection, R.id.rl_dynamic_tool_share);
        mDetailedLoadMoreAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_item_dynamic:
                        // The adapter's data is the DynamicDetailedInfoEntity list it was built on,
                        // so this cast matches.
                        DynamicDetailedInfoEntity dynamicDetailedInfoEntity = (DynamicDetailedInfoEntity) adapter.getData().get(position);
                        if (null != dynamicDetailedInfoEntity) {
                            // The post goes into the Bundle as a Parcelable under this key; the
                            // cast that follows needs the adapter to have been built with
                            // UserDetailedInfoActivity.
                            Bundle data = new Bundle();
                            data.putParcelable("datatransmission_key_dynamicdetailed", dynamicDetailedInfoEntity);
                            ((UserDetailedInfoActivity) mContext).startActivity(DynamicDetailedActivity.class, data);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Load-more only asks the activity for more posts; this page adds no data itself.
        OnLoadMoreListener onMoreListener = new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                ((UserDetailedInfoActivity) mContext).getMoreUserDynamic();
            }
        };
        mDetailedLoadMoreAdapter.getLoadMoreModule().setOnLoadMoreListener(onMoreListener);
        // Fewer than 10 posts turns load-more off, so 7 posts give no load-more while 10 or more
        // enable it.
        if (m_lsDDIE.size() < 10)
            mDetailedLoadMoreAdapter.getLoadMoreModule().setEnableLoadMore(false);
        else
            mDetailedLoadMoreAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // An empty list shows the no-data view; otherwise that view is hidden and the refresh
        // layout and list are made visible.
        if ((null == m_lsDDIE) || (m_lsDDIE.size() < 1)) {
            rlNotData.setVisibility(View.VISIBLE);
        } else {
            rlNotData.setVisibility(View.GONE);
            srl.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }
}
