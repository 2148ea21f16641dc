/*
 * Shows the logged-in user's friends in an alphabetical index list, with a fixed menu header above
 * it. onCreateViewAfter sets up the layout and adapters and then calls getFriendInfoList. That
 * method reads the stored token and requests the list on an IO thread. The result is posted to
 * m_handler, which updates the adapter on the main thread. If there is no token, the login screen
 * is opened for a result, and onActivityResult fetches the list again when login succeeds.
 */
package cybevia.com.ui.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableHeaderAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

import rx.schedulers.Schedulers;

import cybevia.com.ImageLoader;
import cybevia.com.R;
import cybevia.com.api.ApiManager;
import cybevia.com.api.UrlConstant;
import cybevia.com.base.baserx.AndroidScheduler;
import cybevia.com.base.baserx.RxSubscriber;
import cybevia.com.ui.base.BaseActivity;
import cybevia.com.ui.discover.UserDetailedInfoActivity;
import cybevia.com.ui.login.LoginActivity;
import cybevia.com.ui.message.entity.ContactMenuEntity;
import cybevia.com.ui.mine.entity.UserDetailedInfoEntity;
import cybevia.com.ui.mine.entity.UserInfoEntity;
import cybevia.com.until.SPUtils;
import cybevia.com.widget.BGASwipeItemLayout;

public class ContactActivity extends BaseActivity {

    /**
     * Filled in by ContactActivity_ViewBinding, so it is only usable after binding, which is where
     * onCreateViewAfter uses it.
     */
    @BindView(R.id.indexableLayout)
    IndexableLayout m_indexableLayout;
    private ContactAdapter m_adapter;
    /**
     * Starts as null. It is replaced only by a non-empty server list, and the same list object is
     * handed to the adapter.
     */
    private List<UserDetailedInfoEntity> m_lsUDIE;
    private MenuHeaderAdapter mMenuHeaderAdapter;

    // 获取好友详细信息数据列表
    private static final int REQUEST_LOGIN_CONTACT_GETFRIENDINFOLIST = 200001;
    // 获取好友详细信息数据列表 成功
    private static final int MSG_FRIENDINFOLIST_SUCCESS = 2000001;
    // 获取好友详细信息数据列表 失败
    private static final int MSG_FRIENDINFOLIST_FAIL = 2000002;
    /**
     * A Handler built without a Looper uses the creating thread's looper, here the main thread, so
     * handleMessage may touch views.
     */
    private Handler m_handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_FRIENDINFOLIST_SUCCESS:{
                    // 隐藏加载框
                    hideDialogView();
                    // The unchecked cast holds because only _onNext sends this message, and its
                    // obj is either a non-empty list or null.
                    List<UserDetailedInfoEntity> userInfoList = (List<UserDetailedInfoEntity>)msg.obj;
                    // If the list is empty or null, the friends already shown stay in place.
                    if (userInfoList != null && userInfoList.size() > 0){
                        m_lsUDIE = userInfoList;
                        // 加载数据到Adapter中
                        m_adapter.setDatas(m_lsUDIE);
                        m_adapter.notifyDataSetChanged();
                    }
                }break;
                case MSG_FRIENDINFOLIST_FAIL:{
                    // 隐藏加载框
                    hideDialogView();
                    String errorMsg = (String)msg.obj;
                    // If the server sends no error text, a fixed fallback message is shown
                    // instead.
                    if (TextUtils.isEmpty(errorMsg)){
                        errorMsg = getString(R.string.newfriends_toast_get_appleylist_lodamore_fail);
                    }
                    showToast(errorMsg);
                }break;
            }
        }
    };

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);

        // 标题
        setTopToolBarTitle(getString(R.string.contact_title));
        setTopToolBarRight(getString(R.string.contact_btn_addfriend), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        m_indexableLayout.setLayoutManager(new LinearLayoutManager(mContext));
        // 列表适配器
        m_adapter = new ContactAdapter(mContext);
        m_indexableLayout.setAdapter(m_adapter);

        // init data
        m_adapter.setDatas(m_lsUDIE);

        m_indexableLayout.setOverlayStyle_MaterialDesign(Color.RED);

        // 比较模式
        m_indexableLayout.setCompareMode(IndexableLayout.MODE_ALL_LETTERS);
        // 添加头部
        mMenuHeaderAdapter = new MenuHeaderAdapter("↑", null, initContactMenuDatas(), mContext);
        m_indexableLayout.addHeaderAdapter(mMenuHeaderAdapter);
        mMenuHeaderAdapter.setOnItemHeaderClickListener(new IndexableHeaderAdapter.OnItemHeaderClickListener<ContactMenuEntity>() {
            @Override
            public void onItemClick(View v, int originalPosition, ContactMenuEntity entity) {
                // Only header position 0 (新的朋友) opens a screen; taps on the other menu items do
                // nothing.
                if (originalPosition == 0){ //新的朋友
                    startActivity(NewFriendsActivity.class);
                }
            }
        });
        // 每项内容点击事件监听
        m_adapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<UserDetailedInfoEntity>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, UserDetailedInfoEntity entity) {
                // getId is compared with null, so it is an object, and putLong unboxes it. The
                // detail screen gets the user id and detail type 0 under these keys.
                if (entity != null && entity.getId() != null){
                    Bundle args = new Bundle();
                    args.putLong("datatransmission_key_touserid", entity.getId());
                    args.putInt("datatransmission_key_userdetailedtype", 0);
                    startActivity(UserDetailedInfoActivity.class, args);
                }
            }
        });
        // query data
        getFriendInfoList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If login is cancelled or otherwise not OK, no fetch is tried, so the list stays empty
        // until the activity fetches again.
        if (resultCode != RESULT_OK){
            return ;
        }
        switch (requestCode){
            case REQUEST_LOGIN_CONTACT_GETFRIENDINFOLIST:{
                getFriendInfoList();
            }break;
        }
    }

    /**
     * 联系人功能菜单数据列表
     */
    private List<ContactMenuEntity> initContactMenuDatas(){
        // The order matters: the header click handler relies on 新的朋友 being at position 0. The
        // badge code also finds that item by this exact title string.
        List<ContactMenuEntity> ls = new ArrayList<>();
        ls.add(new ContactMenuEntity("新的朋友", R.mipmap.icon_new_friend));
        ls.add(new ContactMenuEntity("关注", R.mipmap.icon_focus_on));
        ls.add(new ContactMenuEntity("粉丝", R.mipmap.icon_fans));
        ls.add(new ContactMenuEntity("黑名单", R.mipmap.icon_blacklist));
        ls.add(new ContactMenuEntity("扫一扫", R.mipmap.icon_scan));
        return ls;
    }

    /**
     * 获取好友详细信息数据列表
     */
    private void getFriendInfoList(){
        // With no stored token, a toast is shown and the login screen is started for a result under
        // REQUEST_LOGIN_CONTACT_GETFRIENDINFOLIST. onActivityResult answers that result by calling
        // this method again.
        String usertoken = SPUtils.getSharedStringData(mContext, "spparams_key_usertoken");
        if (TextUtils.isEmpty(usertoken)){
            showToast(getString(R.string.public_toast_loginfailure));
            Bundle args = new Bundle();
            args.putInt("datatransmission_key_loginviewtype", LoginActivity.LOGIN_TYPE_JUMP);
            // The login result comes back under this request code, and onActivityResult then calls
            // this method again.
            startActivityForResult(LoginActivity.class, args, REQUEST_LOGIN_CONTACT_GETFRIENDINFOLIST);
            return ;
        }
        // 执行异步操作  获取好友详细信息数据列表
        ApiManager.Instance().GET_FRIENDINFO_LIST(UrlConstant.GET_FRIENDINFO_LIST, usertoken)
                .subscribeOn(Schedulers.io()) //请求在新的线程中执行
                .observeOn(AndroidScheduler.mainThread()) //请求完成后在主线程中执行
                .subscribe(new RxSubscriber<List<UserDetailedInfoEntity>>(mContext, true) {
                    @Override
                    protected void _onNext(List<UserDetailedInfoEntity> userInfoList) {
                        Message msg = new Message();
                        msg.what = MSG_FRIENDINFOLIST_SUCCESS;
                        // An empty list leaves msg.obj null, and the handler treats that the same
                        // as no data.
                        if (userInfoList != null && userInfoList.size() > 0){
                            msg.obj = userInfoList;
                        }
                        m_handler.sendMessage(msg);
                    }

                    @Override
                    protected void _onError(String message, boolean isNetWorkError) {
                        Message msg = new Message();
                        msg.what = MSG_FRIENDINFOLIST_FAIL;
                        msg.obj = message;
                        m_handler.sendMessage(msg);
                    }
                });
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_content;
    }

    /**
     * 返回是否初始化键盘监听事件
     */
    @Override
    protected boolean initIsOpenKeyboardEvent() {
        // Returning false tells the base activity not to set up keyboard listening for this
        // screen.
        return false;
    }

    /**
     * 联系人列表Adapter
     */
    class ContactAdapter extends IndexableAdapter<UserDetailedInfoEntity> {

        /**
         * Holds the swipe rows that are currently open, so that opening another row can close them
         * first.
         */
        private List<BGASwipeItemLayout> mOpenedSil = new ArrayList<>();

        private List<UserDetailedInfoEntity> mData;
        private LayoutInflater mInflater;

        private Context m_caContext;

        public ContactAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
            m_caContext = context;
        }

        @Override
        public void setDatas(List<UserDetailedInfoEntity> datas) {
            super.setDatas(datas);
            // Keeps its own reference to the same list object the activity holds, so removeUser
            // changes the activity's list as well.
            this.mData = datas;
        }

        /**
         * Does nothing before any data has been set. Otherwise it removes the entity from the list
         * by equals and redraws the whole list.
         */
        public void removeUser(UserInfoEntity entity) {
            if (mData == null) {
                return;
            }
            mData.remove(entity);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
            View view = mInflater.inflate(R.layout.item_contact_index, parent, false);
            return new ContactAdapter.IndexVH(view);
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            View view = mInflater.inflate(R.layout.item_contact_user, parent, false);
            return new ContactAdapter.ContentVH(view);
        }

        @Override
        public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
            // The cast holds because title rows are always created by onCreateTitleViewHolder.
            ContactAdapter.IndexVH vh = (ContactAdapter.IndexVH) holder;
            vh.tv.setText(indexTitle);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, UserDetailedInfoEntity entity) {
            if (holder == null || entity == null){
                return ;
            }
            ContactAdapter.ContentVH vh = (ContactAdapter.ContentVH) holder;
            // 昵称
            vh.tvName.setText(entity.getUserName());
            // 头像 (an empty URL loads the default head, so a recycled row drops the previous friend's avatar)
            if (vh.imageAvatar != null){
                ImageLoader.getInstance().loadImage(m_caContext, entity.getUserAvatar(), vh.imageAvatar);
            }
            // setDelegate is called on every bind and replaces the previous delegate, so a
            // recycled row reports to the current bind only.
            vh.swipeItemLayout.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
                @Override
                public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
                    // Any other open row is closed before this one is added, so at most one row
                    // stays recorded as open.
                    closeOpenedSwipeItemLayoutWithAnim();
                    mOpenedSil.add(swipeItemLayout);
                }

                @Override
                public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
                    mOpenedSil.remove(swipeItemLayout);
                }

                @Override
                public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
                    // When a row starts to open, the others are closed, and this row is removed in
                    // case it was still in the list.
                    closeOpenedSwipeItemLayoutWithAnim();
                    mOpenedSil.remove(swipeItemLayout);
                }
            });
            vh.itemDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            vh.itemOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            vh.itemShield.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }

        public void closeOpenedSwipeItemLayoutWithAnim() {
            if (mOpenedSil == null || mOpenedSil.size() == 0){
                return ;
            }
            for (BGASwipeItemLayout swipeItemLayout : mOpenedSil) {
                // Each open row is closed with an animation, and the list is then cleared as a
                // whole.
                swipeItemLayout.closeWithAnim();
            }
            mOpenedSil.clear();
        }

        private class IndexVH extends RecyclerView.ViewHolder {
            TextView tv;

            public IndexVH(View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.tv_index);
            }
        }

        private class ContentVH extends RecyclerView.ViewHolder {
            BGASwipeItemLayout swipeItemLayout;
            TextView tvName;
            CircleImageView imageAvatar;
            View itemDelete;
            View itemOpen;
            View itemShield;

            public ContentVH(View itemView) {
                super(itemView);
                // The row layout's root must be a BGASwipeItemLayout, or this cast throws.
                swipeItemLayout = (BGASwipeItemLayout) itemView;
                tvName = itemView.findViewById(R.id.tv_user_nick);
                imageAvatar = itemView.findViewById(R.id.img_user_avatar);
                itemDelete = itemView.findViewById(R.id.item_swipe_contact_delete);
                itemOpen = itemView.findViewById(R.id.item_swipe_contact_open);
                itemShield = itemView.findViewById(R.id.item_swipe_contact_shield);

            }
        }
    }

    /**
     * 头部Adapter实体类
     */
    class MenuHeaderAdapter extends IndexableHeaderAdapter<ContactMenuEntity> {

        /**
         * The view type that header rows report to the index layout.
         */
        private static final int TYPE = 1;

        private Context m_context;

        public MenuHeaderAdapter(String titleFormat, String suspendTitle, List<ContactMenuEntity> datas, Context context){
            super(titleFormat, suspendTitle, datas);
            this.m_context = context;
        }

        @Override
        public int getItemViewType() {
            return TYPE;
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(m_context).inflate(R.layout.item_contact_menu, parent, false);
            return new MenuHeaderAdapter.VH(view);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, ContactMenuEntity entity) {
            MenuHeaderAdapter.VH vh = (MenuHeaderAdapter.VH) holder;
            // 菜单标题
            vh.tvMenuTitle.setText(entity.getMenuTitle());
            // 菜单图标
            vh.imgMenuIcon.setImageResource(entity.getMenuIconRes());
            // 菜单消息提示
            vh.badge.setVisibility(View.GONE);
            // The item is matched by its exact title text. A menu item with a null title would
            // throw here.
            if (entity.getMenuTitle().equals("新的朋友")){
                if (isShowBadge){// 有新的朋友 红点显示
                    vh.badge.setText("·");
                    vh.badge.setTextColor(getResources().getColor(R.color.red));
                    // setTextSize(float) is in sp, so the dot is drawn at 40sp, large enough to
                    // look like a red mark.
                    vh.badge.setTextSize(40);
                    vh.badge.setVisibility(View.VISIBLE);
                }else { // 暂时没有新的朋友 红点隐藏
                    vh.badge.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Starts as false. setBadge changes it and redraws the header so the new badge state
         * shows.
         */
        boolean isShowBadge;
        public void setBadge(boolean isShow){
            isShowBadge = isShow;
            notifyDataSetChanged();
        }

        /**
         * 头部Item View Holder实体类
         */
        private class VH extends RecyclerView.ViewHolder {
            private TextView tvMenuTitle;
            private CircleImageView imgMenuIcon;
            private TextView badge;

            public VH(View itemView) {
                super(itemView);
                // The header row uses the same view ids as a friend row for its title, icon and
                // badge.
                tvMenuTitle = itemView.findViewById(R.id.tv_user_nick);
                imgMenuIcon = itemView.findViewById(R.id.img_user_avatar);
                badge = itemView.findViewById(R.id.tv_user_badge);
            }
        }
    }
}
