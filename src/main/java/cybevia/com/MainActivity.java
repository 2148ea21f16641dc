/*
 * Hosts the main screen: a bottom bar of five buttons over a BanScrollViewPager holding four tab
 * fragments. Home, discover, message and mine select pages 0 to 3. The release button, button
 * index 2, opens ReleaseDynamicActivity and has no page, so button indices 3 and 4 map to pages 2
 * and 3. setBottomNavigationBar stores the chosen index, redraws the icons through
 * updateBottomBtnImg and switches page without animation. An ExitAppEvent with isExit true
 * finishes the activity.
 */
package cybevia.com;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import cybevia.com.event.ExitAppEvent;
import cybevia.com.ui.base.BaseActivity;
import cybevia.com.ui.base.BaseFragment;
import cybevia.com.ui.discover.DiscoverFragment;
import cybevia.com.ui.home.HomeFragment;
import cybevia.com.ui.message.MessageFormat;
import cybevia.com.ui.mine.MineFragment;
import cybevia.com.ui.release.ReleaseDynamicActivity;
import cybevia.com.widget.BanScrollViewPager;

public class MainActivity extends BaseActivity {

    //底部按钮的索引
    public static final int SELECTBTN_IMDEX_HOME  = 0;
    /**
     * These are button indices, not pager positions: RELEASE has no page, so MESSAGE and MINE sit
     * at pages 2 and 3.
     */
    public static final int SELECTBTN_IMDEX_DISCOVER = 1;
    public static final int SELECTBTN_IMDEX_RELEASE = 2;
    public static final int SELECTBTN_IMDEX_MESSAGE = 3;
    public static final int SELECTBTN_IMDEX_MINE  = 4;

    @BindView(R.id.pager_main_container)
    BanScrollViewPager m_mainContainerPager;
    @BindView(R.id.rl_home)
    RelativeLayout m_rlHome;
    @BindView(R.id.img_home)
    ImageView m_imgHome;
    @BindView(R.id.rl_discover)
    RelativeLayout m_rlDiscover;
    @BindView(R.id.img_discover)
    ImageView m_imgDiscover;
    @BindView(R.id.rl_release)
    RelativeLayout m_rlRelease;
    @BindView(R.id.img_release)
    ImageView m_imgRelease;
    @BindView(R.id.rl_message)
    RelativeLayout m_rlMessage;
    @BindView(R.id.img_message)
    ImageView m_imgMessage;
    @BindView(R.id.rl_mine)
    RelativeLayout m_rlMine;
    @BindView(R.id.img_mine)
    ImageView m_imgMine;

    //底部索引
    private int m_selectBtnIndex;

    private int m_LastSelectBtnIndex = -1;
    /**
     * Filled once in initView. The adapter returns these same instances, so the order of this list
     * fixes the page order.
     */
    private List<BaseFragment> m_tabFragments = new ArrayList<>();

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean initIsOpenKeyboardEvent() {
        return false;
    }

    @Override
    protected boolean topNavigationBarIsEnable() {
        return false;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Each tab case acts only when its index differs from the current one, so tapping the active
     * tab does nothing. Release launches its activity on every tap and leaves the selection
     * unchanged.
     */
    @OnClick({R.id.rl_home, R.id.rl_discover, R.id.rl_release, R.id.rl_message, R.id.rl_mine})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_home:
                if (m_selectBtnIndex != SELECTBTN_IMDEX_HOME) {
                    setBottomNavigationBar(SELECTBTN_IMDEX_HOME);
                }
                break;
            case R.id.rl_discover:
                if (m_selectBtnIndex != SELECTBTN_IMDEX_DISCOVER) {
                    setBottomNavigationBar(SELECTBTN_IMDEX_DISCOVER);
                }
                break;
            case R.id.rl_release:
                startActivity(ReleaseDynamicActivity.class, false);
                break;
            case R.id.rl_message:
                if (m_selectBtnIndex != SELECTBTN_IMDEX_MESSAGE) {
                    setBottomNavigationBar(SELECTBTN_IMDEX_MESSAGE);
                }
                break;
            case R.id.rl_mine:
                if (m_selectBtnIndex != SELECTBTN_IMDEX_MINE) {
                    setBottomNavigationBar(SELECTBTN_IMDEX_MINE);
                }
                break;
            default:
                break;


        }
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        initView();

        // Called directly rather than through onViewClick. m_selectBtnIndex already defaults to 0,
        // which is HOME, so the click guard would skip it; this call draws the initial highlighted
        // home icon.
        setBottomNavigationBar(SELECTBTN_IMDEX_HOME);//home fragment 初始化
    }

    private void initView() {


        //创建fragment,加入到列表
        m_tabFragments.add(HomeFragment.newInstance());
        m_tabFragments.add(DiscoverFragment.newInstance());
        m_tabFragments.add(MessageFormat.newInstance());
        m_tabFragments.add(MineFragment.newInstance());

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page's fragment is resumed;
        // the other tab fragments stay at most started.
        m_mainContainerPager.setAdapter(new MainViewPagerAdater(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));

        // The limit equals the page count, 4, so every tab fragment stays attached once created
        // and switching tabs does not rebuild it.
        m_mainContainerPager.setOffscreenPageLimit(m_tabFragments.size());
        m_mainContainerPager.setCurrentItem(0, false);


    }

    //设置界面
    private void setBottomNavigationBar(int index) {
        // Index 2 (release) has no case here, so passing it changes nothing. Each case saves the
        // previous index, sets the new one, redraws the icons and jumps to the page with smooth
        // scroll off.
        switch (index) {
            case SELECTBTN_IMDEX_HOME:
                m_LastSelectBtnIndex = m_selectBtnIndex;
                m_selectBtnIndex = SELECTBTN_IMDEX_HOME;
                updateBottomBtnImg();
                m_mainContainerPager.setCurrentItem(0, false);
                break;
            case SELECTBTN_IMDEX_DISCOVER: {
                m_LastSelectBtnIndex = m_selectBtnIndex;
                m_selectBtnIndex = SELECTBTN_IMDEX_DISCOVER;
                updateBottomBtnImg();
                m_mainContainerPager.setCurrentItem(1, false);
            }

            break;
            case SELECTBTN_IMDEX_MESSAGE: {
                m_LastSelectBtnIndex = m_selectBtnIndex;
                m_selectBtnIndex = SELECTBTN_IMDEX_MESSAGE;

                updateBottomBtnImg();
                m_mainContainerPager.setCurrentItem(2, false);
            }

            break;
            case SELECTBTN_IMDEX_MINE: {
                m_LastSelectBtnIndex = m_selectBtnIndex;
                m_selectBtnIndex = SELECTBTN_IMDEX_MINE;

                updateBottomBtnImg();
                m_mainContainerPager.setCurrentItem(3, false);
            }
            break;
        }


    }

    //更新底部按钮
    private void updateBottomBtnImg() {
        // All five icons are reset to their default images first, then only the selected one gets
        // its pressed image, so exactly one icon is highlighted. The index assignments in each
        // case repeat values the caller has already set.
        switch (m_selectBtnIndex) {
            case SELECTBTN_IMDEX_HOME:
                m_LastSelectBtnIndex = m_selectBtnIndex;
                m_selectBtnIndex = SELECTBTN_IMDEX_HOME;
                setAllBottomNoSelectIMG();
                m_imgHome.setImageResource(R.mipmap.tab_icon_home_pre);
                break;
            case SELECTBTN_IMDEX_DISCOVER: {
                m_LastSelectBtnIndex = m_selectBtnIndex;
                m_selectBtnIndex = SELECTBTN_IMDEX_DISCOVER;
                setAllBottomNoSelectIMG();
                m_imgDiscover.setImageResource(R.mipmap.tab_icon_discover_pre);

            }
            break;
            case SELECTBTN_IMDEX_RELEASE: {

                m_LastSelectBtnIndex = m_selectBtnIndex;
                m_selectBtnIndex = SELECTBTN_IMDEX_RELEASE;
                setAllBottomNoSelectIMG();
                m_imgRelease.setImageResource(R.mipmap.tab_icon_release_pre);

            }
            break;
            case SELECTBTN_IMDEX_MESSAGE: {
                m_LastSelectBtnIndex = m_selectBtnIndex;
                m_selectBtnIndex = SELECTBTN_IMDEX_MESSAGE;
                setAllBottomNoSelectIMG();
                m_imgMessage.setImageResource(R.mipmap.tab_icon_message_pre);
            }
            break;
            case SELECTBTN_IMDEX_MINE: {
                m_LastSelectBtnIndex = m_selectBtnIndex;
                m_selectBtnIndex = SELECTBTN_IMDEX_MINE;
                setAllBottomNoSelectIMG();
                m_imgMine.setImageResource(R.mipmap.tab_icon_mine_pre);

            }
            break;
        }

    }

    private void setAllBottomNoSelectIMG() {
        m_imgHome.setImageResource(R.mipmap.tab_icon_home_def);
        m_imgDiscover.setImageResource(R.mipmap.tab_icon_discover_def);
        m_imgRelease.setImageResource(R.mipmap.tab_icon_release_def);
        m_imgMessage.setImageResource(R.mipmap.tab_icon_message_def);
        m_imgMine.setImageResource(R.mipmap.tab_icon_mine_def);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitAppEvent(ExitAppEvent exitAppEvent){
        // A null event, or one whose isExit is false, leaves the activity open. ThreadMode.MAIN
        // delivers the event on the main thread, where finish() is called.
        if (exitAppEvent!=null){
            if (exitAppEvent.isExit()){
                finish();
            }
        }
    }


    //界面适配器
    private class MainViewPagerAdater extends FragmentStatePagerAdapter {
        public MainViewPagerAdater(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance instead of creating one, so positions 0 to 3 always map
            // to home, discover, message and mine.
            return m_tabFragments.get(position);

        }

        @Override
        public int getCount() {
            return m_tabFragments.size();
        }
    }


}
