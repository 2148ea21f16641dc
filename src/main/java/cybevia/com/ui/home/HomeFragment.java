/*
 * Shows a paged list of dynamic entries fetched with the saved user token, with pull-to-refresh,
 * load-more and a like toggle on each row. pullRefresh, loadMore and giveLike each read the token
 * first. With no token they open LoginActivity for a result, and onActivityResult repeats the same
 * call once login returns OK. With a token they post a JSON body through ApiManager, and each
 * success or error callback turns the reply into one Message for m_handler. After setup, only
 * handleMessage changes m_lsDDIE, m_nPageIndex and the list views. A refresh also starts when the
 * view is created and on release or user-update events.
 */
package cybevia.com.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.schedulers.Schedulers;

import cybevia.com.R;
import cybevia.com.api.ApiManager;
import cybevia.com.api.UrlConstant;
import cybevia.com.base.BaseRespose;
import cybevia.com.base.baserx.AndroidScheduler;
import cybevia.com.base.baserx.RxSubscriber;
import cybevia.com.event.ReleaseDynamicEvent;
import cybevia.com.event.UserInfoUpdateEvent;
import cybevia.com.ui.base.BaseFragment;
import cybevia.com.ui.discover.UserDetailedInfoActivity;
import cybevia.com.ui.home.entity.DynamicDetailedInfoEntity;
import cybevia.com.ui.home.entity.DynamicInofEntity;
import cybevia.com.ui.home.entity.PublisherInfoEntity;
import cybevia.com.ui.login.LoginActivity;
import cybevia.com.ui.release.ReleaseDynamicActivity;
import cybevia.com.until.ConstantUtil;
import cybevia.com.until.SPUtils;
import cybevia.com.until.json.JsonParseUtil;

public class HomeFragment extends BaseFragment {

	


	//=================初始化变量================
	@BindView(R.id.tv_release_dynamic)
	TextView m_tvReleaseDynamic;
	@BindView(R.id.tv_add_friend)
	TextView m_tvAddFriend;
	@BindView(R.id.rl_not_data)
	RelativeLayout m_rlNotData;
	@BindView(R.id.img_publicity)
	ImageView m_imgPublicity;
	@BindView(R.id.rv_dynamic)
	RecyclerView m_rvDynamic;
	@BindView(R.id.swipe_refresh_layout)
	SwipeRefreshLayout m_swipeRefreshLayout;
	/**
	 * Receives the result messages sent by the network callbacks and applies them on the thread
	 * whose looper it was created with; the no-argument Handler binds to the looper of the thread
	 * that builds this fragment. Keeping every list and view change here means the adapter data is
	 * touched from that one thread.
	 */
	private Handler m_handler= new Handler(){
		@Override
		public void handleMessage(@NonNull Message msg) {
			super.handleMessage(msg);
			// strError is shared by the three FAIL cases, and each falls back to its own string
			// resource when the server message is null or empty.
			String strError = "";
			switch (msg.what) {
				// An empty page arrives with obj null. It then skips this block, keeps the page index
				// and ends load-more.
				case MSG_GETDYNAMIC_LOADMORE_SUCCESS:
					List<DynamicDetailedInfoEntity> lsAddDDIE = (List<DynamicDetailedInfoEntity>) msg.obj;
					if(lsAddDDIE != null && lsAddDDIE.size() > 0){
						// m_lsDDIE is created in onViewCreated, so this guard only matters if a
						// page arrives before that.
						if(m_lsDDIE == null){
							m_lsDDIE = new ArrayList<>();
						}
						m_lsDDIE.addAll(lsAddDDIE);
						m_nPageIndex ++;
						// A page shorter than the pageSize of 10 is taken as the last one. For
						// example, 7 rows end load-more, while exactly 10 rows mark the page complete.
						if(lsAddDDIE.size() < ConstantUtil.PAGE_SIZE){
							m_ddlmAdapter.getLoadMoreModule().loadMoreEnd();
						}else{
							m_ddlmAdapter.getLoadMoreModule().loadMoreComplete();
						}
						m_ddlmAdapter.setNewData(m_lsDDIE);
						m_ddlmAdapter.notifyDataSetChanged();
					}else{
						m_ddlmAdapter.getLoadMoreModule().loadMoreEnd();
					}
					break;
				case MSG_GETDYNAMIC_LOADMORE_FAIL:
					// Puts the load-more footer into its failed state and leaves m_nPageIndex
					// unchanged.
					m_ddlmAdapter.getLoadMoreModule().loadMoreFail();
					strError = (String) msg.obj;
					strError = TextUtils.isEmpty(strError) ? getString(R.string.home_toast_get_dynamicinfolist_lodamore_fail) : strError;
					showToast(strError);
					break;
				case MSG_GETDYNAMIC_PULLREFRESH_SUCCESS:
					// The spinner is stopped before the branch, so it ends whether rows came back
					// or not.
					m_swipeRefreshLayout.setRefreshing(false);
					List<DynamicDetailedInfoEntity> lsDDIERefresh = (List<DynamicDetailedInfoEntity>) msg.obj;
					if(lsDDIERefresh != null && lsDDIERefresh.size() > 0){
						// The refresh fetched page 0, so the index is reset to match before the
						// new rows replace the old ones.
						m_nPageIndex = 0;
						m_lsDDIE.clear();
						m_lsDDIE.addAll(lsDDIERefresh);
						m_imgPublicity.setVisibility(View.GONE);
						m_rlNotData.setVisibility(View.GONE);
						m_rvDynamic.setVisibility(View.VISIBLE);
						m_bisNotDate = false;
						// Here a short first page turns load-more off rather than ending it: 4
						// rows disable it, while 10 rows enable it again and mark it complete so
						// scrolling down can fetch page 1.
						if(lsDDIERefresh.size() < ConstantUtil.PAGE_SIZE){
							m_ddlmAdapter.getLoadMoreModule().setEnableLoadMore(false);
						}else{
							m_ddlmAdapter.getLoadMoreModule().setEnableLoadMore(true);
							m_ddlmAdapter.getLoadMoreModule().loadMoreComplete();
						}
						m_ddlmAdapter.setNewData(m_lsDDIE);
						m_ddlmAdapter.notifyDataSetChanged();
					}else{
						m_nPageIndex = 0;
						m_lsDDIE.clear();
						m_imgPublicity.setVisibility(View.VISIBLE);
						m_rlNotData.setVisibility(View.VISIBLE);
						m_rvDynamic.setVisibility(View.GONE);
					}
					break;
				case MSG_GETDYNAMIC_PULLREFRESH_FAIL:
					m_swipeRefreshLayout.setRefreshing(false);
					hideDialogView();
					strError = (String) msg.obj;
					strError = TextUtils.isEmpty(strError) ? getString(R.string.home_toast_get_dynamicinfolist_fail) : strError;
					showToast(strError);
					break;
				// obj is the row giveLike sent, so a refresh meanwhile cannot move the like to
				// another row. The flag and count flip by one: liked with 5 becomes unliked with 4.
				case MSG_SETTHUMBSUPSTATE_SUCCESS:
					DynamicDetailedInfoEntity ddieEntity = (DynamicDetailedInfoEntity) msg.obj;
					if(ddieEntity != null){
						if(ddieEntity.isLike()){
							ddieEntity.setLike(false);
							ddieEntity.setLikeNum(ddieEntity.getLikeNum() - 1);
						}else{
							ddieEntity.setLike(true);
							ddieEntity.setLikeNum(ddieEntity.getLikeNum() + 1);
						}
						// The whole adapter is redrawn because the message carries the entity, not
						// its position.
						m_ddlmAdapter.notifyDataSetChanged();
					}
					break;
				case MSG_SETTHUMBSUPSTATE_FAIL:
					// The row is left untouched, so its like flag and count still show the state
					// from before the tap.
					m_swipeRefreshLayout.setRefreshing(false);
					strError = (String) msg.obj;
					strError = TextUtils.isEmpty(strError) ? getString(R.string.home_toast_set_thumbsup_state_fail) : strError;
					showToast(strError);
					break;
			}
		}
	};
	/**
	 * Message what codes for m_handler; each network callback sends exactly one of these.
	 */
	private static final int MSG_GETDYNAMIC_LOADMORE_SUCCESS = 100001;
	private static final int MSG_GETDYNAMIC_LOADMORE_FAIL = 100002;
	private static final int MSG_GETDYNAMIC_PULLREFRESH_SUCCESS = 100003;
	private static final int MSG_GETDYNAMIC_PULLREFRESH_FAIL = 100004;
	private static final int MSG_SETTHUMBSUPSTATE_SUCCESS = 100005;
	private static final int MSG_SETTHUMBSUPSTATE_FAIL = 100006;
	/**
	 * Request codes for the login screen; onActivityResult maps each one back to the action that
	 * needed a token, and REQUEST_LOGIN_HOME_GIVELIKE below does the same for likes.
	 */
	public static final int REQUEST_LOGIN_HOME_PULLREFRESH = 10001;
	public static final int REQUEST_LOGIN_HOME_LOADMORD = 10002;
	/**
	 * Number of the last page merged into m_lsDDIE; a successful refresh sets it to 0 and each
	 * non-empty load-more page adds 1.
	 */
	private int m_nPageIndex;
	/**
	 * Rows shown in the feed; passed to the adapter when it is built and again through setNewData
	 * after each change.
	 */
	private List<DynamicDetailedInfoEntity> m_lsDDIE;
	private DynamicDetailedLoadMoreAdapter m_ddlmAdapter;
	private String m_strUserId;
	private boolean m_bisNotDate;



	public HomeFragment(){

	}

	/**
	 * Uses an empty argument Bundle; nothing in this fragment reads its arguments.
	 */
	public static HomeFragment newInstance() {
		Bundle args = new Bundle();
		HomeFragment fragment = new HomeFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected boolean topNavigationBarIconIsEnable() {
		return false;
	}

	@Override
	protected int getRootViewLayout() {
		return R.layout.fragment_home;
	}

	@Override
	protected void initView(View view) {

	}
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTopToolBarTitle(getString(R.string.app_name));

		// The list and adapter are built here, after the views are bound and before the first
		// refresh, so the handler has both when the first result arrives.
		m_lsDDIE = new ArrayList<>();
		m_ddlmAdapter = new DynamicDetailedLoadMoreAdapter(m_lsDDIE, mContext);
		m_ddlmAdapter.addData(m_lsDDIE);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
		m_rvDynamic.setLayoutManager(linearLayoutManager);
		m_rvDynamic.setAdapter(m_ddlmAdapter);
		//注册适配其中点击事件的控件的id
		m_ddlmAdapter.addChildClickViewIds(R.id.rl_item_dynamic, R.id.img_publisher_avatar, R.id.rl_dynamic_tool_like
				,R.id.rl_dynamic_tool_comments, R.id.rl_dynamic_tool_collection, R.id.rl_dynamic_tool_share);
		m_ddlmAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
			@Override
			public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
				switch (view.getId()){
					case R.id.rl_item_dynamic:
						DynamicDetailedInfoEntity ddieEntity = (DynamicDetailedInfoEntity) adapter.getData().get(position);
						if(ddieEntity != null){
							Bundle bundle = new Bundle();
							// The whole entity goes to the detail screen as a Parcelable under
							// this key.
							bundle.putParcelable("datatransmission_key_dynamicdetailed", ddieEntity);
							startActivity(DynamicDetailedActivity.class, bundle);
						}
						break;
					case R.id.img_publisher_avatar:
						DynamicDetailedInfoEntity ddie = (DynamicDetailedInfoEntity) adapter.getData().get(position);
						if(ddie != null){
							PublisherInfoEntity publisherInfoEntity = ddie.getPublisher();
							// Without a publisher or its id there is no profile to open, so the
							// tap does nothing.
							if(publisherInfoEntity != null && publisherInfoEntity.getId() != null){
								Bundle bundle = new Bundle();
								bundle.putLong("datatransmission_key_touserid", publisherInfoEntity.getId());
								bundle.putInt("datatransmission_key_userdetailedtype", publisherInfoEntity.getRelationState());
								int publisherRelationState = publisherInfoEntity.getRelationState();
								// Friends and the user's own entries open
								// UserDetailedInfoActivity; any other relation state opens
								// StrabgerInfoActivity. Both receive the publisher id as a long
								// and the relation state as an int.
								if(publisherRelationState == ConstantUtil.RELATIONSTATE_FRIEND || publisherRelationState == ConstantUtil.RELATIONSTATE_ONESELF){
									startActivity(UserDetailedInfoActivity.class, bundle);
								}else{
									startActivity(StrabgerInfoActivity.class, bundle);
								}
							}
						}
						break;
					case R.id.rl_dynamic_tool_like:
						// giveLike uses this adapter position as an index into m_lsDDIE.
						giveLike(position);
						break;
				}

			}
		});
		// The load-more module calls this when the list reaches its end while load-more is
		// enabled.
		m_ddlmAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadMore();
			}
		});
		m_swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				pullRefresh();
			}
		});
		// setRefreshing(true) only shows the spinner and does not invoke the refresh listener, so
		// pullRefresh is called directly for the first load.
		m_swipeRefreshLayout.setRefreshing(true);
		pullRefresh();
	}
	@Override
	protected void initData() {
		// Reads the saved user id once; the network methods instead read the token from
		// preferences on every call.
		m_strUserId = SPUtils.getSharedStringData(mContext, "spparams_key_userid");
	}

	@Override
	@OnClick({R.id.tv_release_dynamic, R.id.tv_add_friend})
	public void onViewClick(View view){
		// Only the release button has a case, so a tap on tv_add_friend passes through the switch
		// with no effect.
		switch (view.getId()){
			case R.id.tv_release_dynamic:
				startActivity(ReleaseDynamicActivity.class);
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful login retries; if the login screen ends any other way, the action that
		// needed the token is dropped.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode){
				case REQUEST_LOGIN_HOME_PULLREFRESH:
					// The spinner is turned back on because pullRefresh switched it off before
					// leaving for login.
					m_swipeRefreshLayout.setRefreshing(true);
					pullRefresh();
					break;
				case REQUEST_LOGIN_HOME_LOADMORD:
					loadMore();
					break;
				case REQUEST_LOGIN_HOME_GIVELIKE:
					// Uses the position giveLike saved before opening login; giveLike checks it
					// against the current list size again.
					giveLike(m_nPosition);
					break;
			}
		}
	}

	/**
	 * Row index of a like that had to wait for login; written only when the token is missing.
	 */
	private int m_nPosition;
	public static final int REQUEST_LOGIN_HOME_GIVELIKE = 10003;
	private void giveLike(int position){
		String strUserToken = SPUtils.getSharedStringData(mContext, "spparams_key_usertoken");
		if(TextUtils.isEmpty(strUserToken)){
			m_nPosition = position;
			showToast(getString(R.string.public_toast_loginfailure));
			Bundle bundle = new Bundle();
			bundle.putInt("datatransmission_key_loginviewtype", LoginActivity.LOGIN_TYPE_JUMP);
			startActivityForResult(LoginActivity.class, bundle, REQUEST_LOGIN_HOME_GIVELIKE);
			return;
		}
		// A position past the end, for example 12 in a list of 10, returns without sending a
		// request.
		if(m_lsDDIE.size() <= position){
			return;
		}
		DynamicDetailedInfoEntity ddieEntity = m_lsDDIE.get(position);
		// If the row or its dynamic info is missing, the request still goes out with an empty id
		// and state 0.
		String dynamicId = "";
		int state = 0;
		if(ddieEntity != null){
			DynamicInofEntity dynamicInofEntity = ddieEntity.getDynamicInfo();
			if(dynamicInofEntity != null && dynamicInofEntity.getId() != null){
				dynamicId = String.valueOf(dynamicInofEntity.getId());
			}
			// state carries the row's current flag, 1 when already liked and 0 otherwise; the row
			// itself is flipped only after the reply succeeds.
			state = ddieEntity.isLike() ? 1 : 0;
		}
		Map<String,Object> paramsMap = new HashMap<>();
		paramsMap.put("dynamicId", dynamicId);
		paramsMap.put("state", state);
		RequestBody requestBody = JsonParseUtil.parseStringToBody(JsonParseUtil.parseObjectToString(paramsMap));
		ApiManager.Instance().SET_THUMBSUP_STATE(UrlConstant.SET_THUMBSUP_STATE, strUserToken, requestBody)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidScheduler.mainThread())
				.subscribe(new RxSubscriber<BaseRespose<String>>(mContext, true) {
					@Override
					protected void _onNext(BaseRespose<String> stringBaseRespose) {
						Message msg = new Message();
						msg.what = MSG_SETTHUMBSUPSTATE_SUCCESS;
						msg.obj = ddieEntity;
						m_handler.sendMessage(msg);
					}

					@Override
					protected void _onError(String message, boolean isNetWorkError) {
						Message msg = new Message();
						msg.what = MSG_SETTHUMBSUPSTATE_FAIL;
						msg.obj = message;
						m_handler.sendMessage(msg);
					}
				});
	}

	/**
	 * This asks for page m_nPageIndex + 1, so right after a refresh it asks for page 1. The index
	 * advances only when rows arrive, so a failed page is requested again with the same index.
	 */
	private void loadMore(){
		String strUserToken = SPUtils.getSharedStringData(mContext, "spparams_key_usertoken");
		// With no token the login screen opens, and onActivityResult calls loadMore again after a
		// successful login.
		if(TextUtils.isEmpty(strUserToken)){
			showToast(getString(R.string.public_toast_loginfailure));
			Bundle bundle = new Bundle();
			bundle.putInt("datatransmission_key_loginviewtype", LoginActivity.LOGIN_TYPE_JUMP);
			startActivityForResult(LoginActivity.class, bundle, REQUEST_LOGIN_HOME_LOADMORD);
			return;
		}
		Map<String,Object> paramsMap = new HashMap<>();
		paramsMap.put("pageIndex", m_nPageIndex + 1);
		paramsMap.put("pageSize", ConstantUtil.PAGE_SIZE);
		RequestBody requestBody = JsonParseUtil.parseStringToBody(JsonParseUtil.parseObjectToString(paramsMap));
		ApiManager.Instance().GET_DYNAMIC_LISTS(UrlConstant.GET_DYNAMIC_LISTS, strUserToken, requestBody)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidScheduler.mainThread())
				.subscribe(new RxSubscriber<List<DynamicDetailedInfoEntity>>(mContext, false) {
					@Override
					protected void _onNext(List<DynamicDetailedInfoEntity> lsResult) {
						Message msg = new Message();
						msg.what = MSG_GETDYNAMIC_LOADMORE_SUCCESS;
						// An empty or null list leaves obj null, which the handler reads as the
						// end of the pages.
						if(lsResult != null && lsResult.size() > 0){
							msg.obj = lsResult;
						}
						m_handler.sendMessage(msg);
					}

					@Override
					protected void _onError(String message, boolean isNetWorkError) {
						Message msg = new Message();
						msg.what = MSG_GETDYNAMIC_LOADMORE_FAIL;
						msg.obj = message;
						m_handler.sendMessage(msg);
					}
				});
	}

	/**
	 * Fetches page 0 and hands the result to the handler, which either replaces the list or shows
	 * the no-data layout.
	 */
	private void pullRefresh(){
		String strUserToken = SPUtils.getSharedStringData(mContext, "spparams_key_usertoken");
		if(TextUtils.isEmpty(strUserToken)){
			// The spinner is switched off here because no request will be sent to stop it;
			// onActivityResult turns it on again when it retries.
			m_swipeRefreshLayout.setRefreshing(false);
			showToast(getString(R.string.public_toast_loginfailure));
			Bundle bundle = new Bundle();
			bundle.putInt("datatransmission_key_loginviewtype", LoginActivity.LOGIN_TYPE_JUMP);
			startActivityForResult(LoginActivity.class, bundle, REQUEST_LOGIN_HOME_PULLREFRESH);
			return;
		}
		Map<String,Object> paramsMap = new HashMap<>();
		// Always page 0; m_nPageIndex is reset only when the reply arrives, not here.
		paramsMap.put("pageIndex", 0);
		paramsMap.put("pageSize", ConstantUtil.PAGE_SIZE);
		RequestBody requestBody = JsonParseUtil.parseStringToBody(JsonParseUtil.parseObjectToString(paramsMap));
		ApiManager.Instance().GET_DYNAMIC_LISTS(UrlConstant.GET_DYNAMIC_LISTS, strUserToken, requestBody)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidScheduler.mainThread())
				.subscribe(new RxSubscriber<List<DynamicDetailedInfoEntity>>(mContext, false) {
					@Override
					protected void _onNext(List<DynamicDetailedInfoEntity> lsResult) {
						Message msg = new Message();
						msg.what = MSG_GETDYNAMIC_PULLREFRESH_SUCCESS;
						// Same null-for-empty rule as loadMore; here it selects the handler's
						// no-data branch.
						if(lsResult != null && lsResult.size() > 0){
							msg.obj = lsResult;
						}
						m_handler.sendMessage(msg);
					}

					@Override
					protected void _onError(String message, boolean isNetWorkError) {
						Message msg = new Message();
						msg.what = MSG_GETDYNAMIC_PULLREFRESH_FAIL;
						msg.obj = message;
						m_handler.sendMessage(msg);
					}
				});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReleaseDynamicEvent(ReleaseDynamicEvent releaseDynamicEvent){
		// Reloads from page 0 after a successful release so the new entry is listed; an event
		// reporting a failed release is ignored.
		if(releaseDynamicEvent != null && releaseDynamicEvent.isReleaseSuc()){
			m_swipeRefreshLayout.setRefreshing(true);
			pullRefresh();
		}
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUserInfoUpdateEvent(UserInfoUpdateEvent userInfoUpdateEvent){
		// Reloads the feed from page 0 after a successful user info update; other update events
		// are ignored.
		if(userInfoUpdateEvent != null && userInfoUpdateEvent.isUpdate()){
			m_swipeRefreshLayout.setRefreshing(true);
			pullRefresh();
		}
	}
	@Override
	protected boolean isRegisterEventBus() {
		return true;
	}
}
