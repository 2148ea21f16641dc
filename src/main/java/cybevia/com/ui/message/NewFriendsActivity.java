/*
 * Shows the signed-in user's add-friend requests as a paged list, with pull-to-refresh, load-more
 * and an accept or refuse button on each row. pullRefresh, loadMore, agreeApply and refuseApply
 * each read the user token from shared preferences first. If the token is empty, each opens the
 * login screen with its own request code, and onActivityResult reruns the same action once login
 * returns RESULT_OK. Otherwise each posts a JSON body through ApiManager on the IO scheduler and
 * turns the outcome into a Message for m_handler. The handler alone changes the shared list, the
 * page index, the load-more footer and the toasts. m_lsAAFDIE is the list the adapter was built
 * on. m_nPosition remembers the tapped row so that a retry after login acts on the same row.
 */
package cybevia.com.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;
import rx.schedulers.Schedulers;

import cybevia.com.R;
import cybevia.com.api.ApiManager;
import cybevia.com.api.UrlConstant;
import cybevia.com.base.BaseRespose;
import cybevia.com.base.baserx.AndroidScheduler;
import cybevia.com.base.baserx.RxSubscriber;
import cybevia.com.ui.base.BaseActivity;
import cybevia.com.ui.login.LoginActivity;
import cybevia.com.ui.message.entity.ApplyAddFriendDetailInfoEntity;
import cybevia.com.until.ConstantUtil;
import cybevia.com.until.SPUtils;
import cybevia.com.until.json.JsonParseUtil;

/**
 * NewFriendsActivity
 * <p>
 * 添加好友列表
 */
public class NewFriendsActivity extends BaseActivity {
    /**
     * 登录拉取状态
     */

    /**
     * pullrefresh
     */
    public static final int REQUEST_LOGIN_NEWFRIENDS_PULLREFRESH = 190001;
    /**
     * loadmore
     */
    public static final int REQUEST_LOGIN_NEWFRIENDS_LOADMORD = 190002;
    /**
     * agree
     */
    public static final int REQUEST_LOGIN_NEWFRIENDS_AGREE = 190003;
    /**
     * refuse
     */
    public static final int REQUEST_LOGIN_NEWFRIENDS_REFUSE = 190004;

    /**
     * 请求结果
     */
    /**
     * 加载更多获取申请列表成功
     */
    private static final int MSG_GETAPPLY_LOADMORE_SUCCESS = 1900001;
    /**
     * 加载更多获取申请列表失败
     */
    private static final int MSG_GETAPPLY_LOADMORE_FAIL = 1900002;

    /**
     * 下拉刷新获取申请列表成功
     */
    private static final int MSG_GETAPPLY_PULLREFRESH_SUCCESS = 1900003;
    /**
     * 下拉刷新获取申请列表失败
     */
    private static final int MSG_GETAPPLY_PULLREFRESH_FAIL = 1900004;

    /**
     * 同意申请成功
     */
    private static final int MSG_GETAPPLY_AGREE_SUCCESS = 1900005;
    /**
     * 同意申请失败
     */
    private static final int MSG_GETAPPLY_AGREE_FAIL = 1900006;

    /**
     * 拒绝申请成功
     */
    private static final int MSG_GETAPPLY_REFUSE_SUCCESS = 1900007;
    /**
     * 拒绝申请失败
     */
    private static final int MSG_GETAPPLY_REFUSE_FAIL = 1900008;


    /**
     * 下拉刷新
     */
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout m_swipeRefreshLayout;
    /**
     * 申请列表
     */
    @BindView(R.id.rv_request)
    RecyclerView m_rvRequest;

    /**
     * 申请列表
     */
    private List<ApplyAddFriendDetailInfoEntity> m_lsAAFDIE;
    /**
     * 页码
     */
    private int m_nPageIndex;
    /**
     * 选中的位置
     */
    private int m_nPosition;
    /**
     * 设置适配器
     */
    private ApplyAddFriendDetailInfoLoadMoreAdapter m_aafdiAdapter;

    /**
     * handler
     */
    private Handler m_handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each case handles one network outcome. For list results, msg.obj holds the page, or
            // null when the server returned nothing. For failures, msg.obj holds error text that
            // may be null or empty.
            switch (msg.what) {
                case MSG_GETAPPLY_PULLREFRESH_SUCCESS:
                    m_swipeRefreshLayout.setRefreshing(false);
                    hideDialogView();
                    List<ApplyAddFriendDetailInfoEntity> lsAAFDIE = (List<ApplyAddFriendDetailInfoEntity>) msg.obj;
                    // The null check also covers an empty server page, because _onNext leaves obj
                    // null for an empty list.
                    if (lsAAFDIE != null && lsAAFDIE.size() > 0) {
                        // A refresh always loads page 0, so the index resets to 0 and the next
                        // loadMore asks for page 1.
                        m_nPageIndex = 0;
                        // The list is cleared and refilled in place rather than replaced, because
                        // the adapter holds this same list instance.
                        m_lsAAFDIE.clear();
                        m_lsAAFDIE.addAll(lsAAFDIE);
                        m_aafdiAdapter.notifyDataSetChanged();

                        // A page shorter than PAGE_SIZE means no further pages exist. If PAGE_SIZE
                        // were 20, 7 rows would turn load-more off. 20 rows would turn it on and
                        // mark the current load complete so the footer can fetch the next page.
                        int nSize = lsAAFDIE.size();
                        if (nSize < ConstantUtil.PAGE_SIZE) {
                            m_aafdiAdapter.getLoadMoreModule().setEnableLoadMore(false);
                        } else {
                            m_aafdiAdapter.getLoadMoreModule().setEnableLoadMore(true);
                            m_aafdiAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else {
                        // An empty refresh still empties the screen and resets the index, but it
                        // leaves the load-more setting as it was.
                        m_nPageIndex = 0;
                        m_lsAAFDIE.clear();
                        m_aafdiAdapter.notifyDataSetChanged();
                    }
                    break;
                case MSG_GETAPPLY_PULLREFRESH_FAIL:
                    // A failed refresh only stops the spinner and shows a toast, so the rows
                    // already shown and m_nPageIndex stay as they were.
                    m_swipeRefreshLayout.setRefreshing(false);
                    hideDialogView();
                    String strMsg = (String) msg.obj;
                    // The error text can be null or empty, so a default string is shown instead.
                    if (TextUtils.isEmpty(strMsg)) {
                        strMsg = getString(R.string.newfriends_toast_get_appleylist_fail);
                    }
                    showToast(strMsg);
                    break;
                case MSG_GETAPPLY_LOADMORE_SUCCESS:
                    List<ApplyAddFriendDetailInfoEntity> lsMoreAAFDIE = (List<ApplyAddFriendDetailInfoEntity>) msg.obj;
                    // An empty page leaves the list and page index as they were and ends loading
                    // more.
                    if (lsMoreAAFDIE != null && lsMoreAAFDIE.size() > 0) {
                        if (m_lsAAFDIE == null) {
                            m_lsAAFDIE = new ArrayList<>();
                        }
                        m_lsAAFDIE.addAll(lsMoreAAFDIE);
                        m_aafdiAdapter.notifyDataSetChanged();
                        // The index advances only after rows are actually appended. A failed
                        // load-more therefore leaves it unchanged, and a retry asks for the same
                        // page again.
                        m_nPageIndex++;

                        int nMoreSize = lsMoreAAFDIE.size();
                        // The same short-page rule as refresh applies: fewer than PAGE_SIZE rows
                        // ends paging, and a full page lets the footer load again.
                        if (nMoreSize < ConstantUtil.PAGE_SIZE) {
                            m_aafdiAdapter.getLoadMoreModule().setEnableLoadMore(false);
                        } else {
                            m_aafdiAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else {
                        m_aafdiAdapter.getLoadMoreModule().setEnableLoadMore(false);
                    }
                    break;
                case MSG_GETAPPLY_LOADMORE_FAIL:
                    m_swipeRefreshLayout.setRefreshing(false);
                    String loadMoreMsg = (String) msg.obj;
                    if (TextUtils.isEmpty(loadMoreMsg)) {
                        loadMoreMsg = getString(R.string.newfriends_toast_get_appleylist_lodamore_fail);
                    }
                    showToast(loadMoreMsg);
                    // Marking the load as failed lets the footer offer a retry, which calls
                    // loadMore with the unchanged page index.
                    m_aafdiAdapter.getLoadMoreModule().loadMoreFail();
                    break;
                case MSG_GETAPPLY_AGREE_SUCCESS:
                    // After an accept, the row is not edited locally. The whole list is reloaded
                    // from page 0 with the spinner shown, so the handled request reflects the
                    // server's state.
                    m_swipeRefreshLayout.setRefreshing(true);
                    pullRefresh();
                    break;
                case MSG_GETAPPLY_AGREE_FAIL:
                    // msg.obj is null when the server gave no message, so this falls back to the
                    // default failure text.
                    String agreeMsg = (String) msg.obj;
                    if (TextUtils.isEmpty(agreeMsg)) {
                        agreeMsg = getString(R.string.newfriends_toast_agree_appley_fail);
                    }
                    showToast(agreeMsg);
                    break;
                case MSG_GETAPPLY_REFUSE_SUCCESS:
                    // A refusal is handled like an accept: show the spinner and reload from page
                    // 0.
                    m_swipeRefreshLayout.setRefreshing(true);
                    pullRefresh();
                    break;
                case MSG_GETAPPLY_REFUSE_FAIL:
                    // As with accept, an empty or missing server message falls back to a default
                    // string.
                    String refuseMsg = (String) msg.obj;
                    if (TextUtils.isEmpty(refuseMsg)) {
                        refuseMsg = getString(R.string.newfriends_toast_refuse_appley_fail);
                    }
                    showToast(refuseMsg);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_new_friends;
    }

    @Override
    protected boolean initIsOpenKeyboardEvent() {
        return false;
    }

    @Override
    protected void onCreateViewAfter(@Nullable Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        //位置
        m_nPosition = -1;

        //标题
        setTopToolBarTitle(getString(R.string.newfriends_title));

        // The list must exist before the adapter is built, because the adapter is constructed on
        // it and the handler later changes this same instance.
        m_lsAAFDIE = new ArrayList<>();
        //设置适配器
        m_aafdiAdapter = new ApplyAddFriendDetailInfoLoadMoreAdapter(m_lsAAFDIE, mContext);
        m_aafdiAdapter.addData(m_lsAAFDIE);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        m_rvRequest.setLayoutManager(mLayoutManager);
        m_rvRequest.setAdapter(m_aafdiAdapter);
        // Only these two child views are registered, so the click listener below fires only for
        // the accept and refuse buttons.
        m_aafdiAdapter.addChildClickViewIds(R.id.btn_agree, R.id.btn_refuse);
        m_aafdiAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                //同意或拒绝申请
                int nViewId = view.getId();
                // The row is saved before the action runs. If the action has to open the login
                // screen, onActivityResult can repeat it on the same row.
                m_nPosition = position;
                switch (nViewId) {
                    case R.id.btn_agree:
                        //同意
                        agreeApply(position);
                        break;
                    case R.id.btn_refuse:
                        //拒绝
                        refuseApply(position);
                        break;
                    default:
                        break;
                }
            }
        });

        //加载更多
        m_aafdiAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The footer calls this once the user scrolls to the end while load-more is
                // enabled.
                loadMore();
            }
        });

        //下拉刷新
        m_swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull gesture uses the same refresh path as the first load, resetting to page
                // 0.
                pullRefresh();
            }
        });

        //下拉刷新
        m_swipeRefreshLayout.setRefreshing(true);
        pullRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login resumes anything. If login is cancelled, the screen stays as it
        // was. Each request code names the action that was interrupted.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //刷新
                case REQUEST_LOGIN_NEWFRIENDS_PULLREFRESH:
                    m_swipeRefreshLayout.setRefreshing(true);
                    pullRefresh();
                    break;
                //加载更多
                case REQUEST_LOGIN_NEWFRIENDS_LOADMORD:
                    loadMore();
                    break;
                //同意申请
                case REQUEST_LOGIN_NEWFRIENDS_AGREE:
                    // m_nPosition is the row tapped before login. It is range-checked again inside
                    // agreeApply, because the list may have changed in the meantime.
                    agreeApply(m_nPosition);
                    break;
                //拒绝申请
                case REQUEST_LOGIN_NEWFRIENDS_REFUSE:
                    refuseApply(m_nPosition);
                    break;
            }
        }
    }

    /**
     * 更新位置处理状态
     *
     * @param nState
     */
    private void updateDisposeState(int nState) {
        if (-1 == m_nPosition) {
            return;
        }

        if (m_lsAAFDIE == null || m_lsAAFDIE.size() <= 0) {
            return;
        }

        if (m_lsAAFDIE.size() <= m_nPosition) {
            return;
        }

        ApplyAddFriendDetailInfoEntity aafdiEntity = m_lsAAFDIE.get(m_nPosition);
        if (aafdiEntity == null) {
            return;
        }

        //设置处理状态
        aafdiEntity.setDisposeState(nState);
        m_aafdiAdapter.notifyDataSetChanged();
    }

    /**
     * 下拉刷新
     */
    private void pullRefresh() {
        //登录校验
        String strUserToken = SPUtils.getSharedStringData(mContext, "spparams_key_usertoken");
        // With no token, the spinner is stopped so it does not keep spinning behind the login
        // screen. The refresh then resumes from onActivityResult with the matching request code.
        if (TextUtils.isEmpty(strUserToken)) {
            m_swipeRefreshLayout.setRefreshing(false);
            showToast(getString(R.string.public_toast_loginfailure));
            Bundle bundle = new Bundle();
            bundle.putInt("datatransmission_key_loginviewtype", LoginActivity.LOGIN_TYPE_JUMP);
            startActivityForResult(LoginActivity.class, bundle, REQUEST_LOGIN_NEWFRIENDS_PULLREFRESH);
            return;
        }

        //请求服务端
        //参数
        HashMap<String, Object> paramsMap = new HashMap<>();
        //页码
        paramsMap.put("pageIndex", 0);
        //页容量
        paramsMap.put("pageSize", ConstantUtil.PAGE_SIZE);
        // The body is the map as JSON, for example {"pageIndex":0,"pageSize":PAGE_SIZE}.
        RequestBody requestBody = JsonParseUtil.parseStringToBody(JsonParseUtil.parseObjectToString(paramsMap));

        //网络请求
        Observable<List<ApplyAddFriendDetailInfoEntity>> observable = ApiManager.Instance().GET_REQUESTLIST_OF_ADDFRIEND(UrlConstant.GET_REQUESTLIST_OF_ADDFRIEND, strUserToken, requestBody);
        // The request runs on the IO scheduler and its callbacks run on the main thread. The
        // result is still posted to m_handler, so every list change goes through one place.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread()).subscribe(new RxSubscriber<List<ApplyAddFriendDetailInfoEntity>>(mContext, false) {
                    @Override
                    protected void _onNext(List<ApplyAddFriendDetailInfoEntity> lsAAFDIE) {
                        Message msg = new Message();
                        msg.what = MSG_GETAPPLY_PULLREFRESH_SUCCESS;
                        // Leaving obj null for an empty page lets the handler treat null and empty
                        // the same way.
                        if (lsAAFDIE != null && lsAAFDIE.size() > 0) {
                            msg.obj = lsAAFDIE;
                        }
                        m_handler.sendMessage(msg);
                    }

                    @Override
                    protected void _onError(String message, boolean isNetWorkError) {
                        Message msg = new Message();
                        msg.what = MSG_GETAPPLY_PULLREFRESH_FAIL;
                        // This message may be empty, and the handler then substitutes its own
                        // default text.
                        msg.obj = message;
                        m_handler.sendMessage(msg);
                    }
                });
    }

    /**
     * 加载更多数据
     */
    private void loadMore() {
        //登录校验
        String strUserToken = SPUtils.getSharedStringData(mContext, "spparams_key_usertoken");
        // Unlike pullRefresh, there is no spinner to stop here. On return from login,
        // onActivityResult calls loadMore again.
        if (TextUtils.isEmpty(strUserToken)) {
            showToast(getString(R.string.public_toast_loginfailure));
            Bundle bundle = new Bundle();
            bundle.putInt("datatransmission_key_loginviewtype", LoginActivity.LOGIN_TYPE_JUMP);
            startActivityForResult(LoginActivity.class, bundle, REQUEST_LOGIN_NEWFRIENDS_LOADMORD);
            return;
        }

        //请求服务端
        //参数
        HashMap<String, Object> paramsMap = new HashMap<>();
        //页码
        paramsMap.put("pageIndex", m_nPageIndex + 1);
        //页容量
        paramsMap.put("pageSize", ConstantUtil.PAGE_SIZE);
        // The requested page is one past the last loaded page. After a refresh the index is 0, so
        // page 1 is asked for; once that page succeeds the index is 1 and the next call asks for
        // page 2.
        RequestBody requestBody = JsonParseUtil.parseStringToBody(JsonParseUtil.parseObjectToString(paramsMap));

        //网络请求
        Observable<List<ApplyAddFriendDetailInfoEntity>> observable = ApiManager.Instance().GET_REQUESTLIST_OF_ADDFRIEND(UrlConstant.GET_REQUESTLIST_OF_ADDFRIEND, strUserToken, requestBody);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread()).subscribe(new RxSubscriber<List<ApplyAddFriendDetailInfoEntity>>(mContext, false) {
                    @Override
                    protected void _onNext(List<ApplyAddFriendDetailInfoEntity> lsAAFDIE) {
                        Message msg = new Message();
                        msg.what = MSG_GETAPPLY_LOADMORE_SUCCESS;
                        // An empty page arrives at the handler as null obj, and the handler then
                        // turns load-more off.
                        if (lsAAFDIE != null && lsAAFDIE.size() > 0) {
                            msg.obj = lsAAFDIE;
                        }
                        m_handler.sendMessage(msg);
                    }

                    @Override
                    protected void _onError(String message, boolean isNetWorkError) {
                        Message msg = new Message();
                        msg.what = MSG_GETAPPLY_LOADMORE_FAIL;
                        msg.obj = message;
                        m_handler.sendMessage(msg);
                    }
                });
    }

    /**
     * 同意申请
     */
    private void agreeApply(int nPosition) {
        // Each guard returns without a request and without feedback: no row tapped, an empty list,
        // a position past the end, a null row, or a row with no id.
        if (-1 == nPosition) {
            return;
        }

        if (m_lsAAFDIE == null || m_lsAAFDIE.size() <= 0) {
            return;
        }

        if (m_lsAAFDIE.size() <= nPosition) {
            return;
        }

        ApplyAddFriendDetailInfoEntity aafdiEntity = m_lsAAFDIE.get(nPosition);
        if (aafdiEntity == null) {
            return;
        }

        Long nID = aafdiEntity.getId();
        if (nID == null) {
            return;
        }

        //登录校验
        String strUserToken = SPUtils.getSharedStringData(mContext, "spparams_key_usertoken");
        // The token is checked only after the row is validated, so login is opened only when there
        // is a real request to act on.
        if (TextUtils.isEmpty(strUserToken)) {
            //未登录
            showToast(getString(R.string.public_toast_loginfailure));
            Bundle bundle = new Bundle();
            bundle.putInt("datatransmission_key_loginviewtype", LoginActivity.LOGIN_TYPE_JUMP);
            startActivityForResult(LoginActivity.class, bundle, REQUEST_LOGIN_NEWFRIENDS_AGREE);
            return;
        }

        //参数
        HashMap<String, Object> paramsMap = new HashMap<>();
        // The id is sent as a string, and disposeState carries the accept constant. Together they
        // tell the server which request to handle and how.
        paramsMap.put("requestId", String.valueOf(nID));
        paramsMap.put("disposeState", ConstantUtil.APPLYADDFRIEND_STATE_ACCEPT);
        RequestBody requestBody = JsonParseUtil.parseStringToBody(JsonParseUtil.parseObjectToString(paramsMap));
        //网络请求
        Observable<BaseRespose<String>> observable = ApiManager.Instance().DISPOSE_REQUEST_OF_ADDFRIEND(UrlConstant.DISPOSE_REQUEST_OF_ADDFRIEND, strUserToken, requestBody);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread()).subscribe(new RxSubscriber<BaseRespose<String>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseRespose<String> baseRespose) {
                        // The message is prepared as a failure. Only code 200 sends a success and
                        // returns early. Any other code attaches the server's text when it has
                        // one, and a null response is also reported as a failure, with null obj
                        // leading to the default toast.
                        Message msg = new Message();
                        msg.what = MSG_GETAPPLY_AGREE_FAIL;
                        if (baseRespose != null) {
                            if (200 == baseRespose.code) {
                                m_handler.sendEmptyMessage(MSG_GETAPPLY_AGREE_SUCCESS);
                                return;
                            } else {
                                if (!TextUtils.isEmpty(baseRespose.message)) {
                                    msg.obj = baseRespose.message;
                                }
                            }
                        }
                        m_handler.sendMessage(msg);
                    }

                    @Override
                    protected void _onError(String message, boolean isNetWorkError) {
                        // Transport or parsing errors take the same failure path as a non-200
                        // code.
                        Message msg = new Message();
                        msg.what = MSG_GETAPPLY_AGREE_FAIL;
                        msg.obj = message;
                        m_handler.sendMessage(msg);
                    }
                });
    }

    /**
     * 拒绝申请
     */
    private void refuseApply(int nPosition) {
        // This mirrors agreeApply step for step. It differs only in sending the refuse state and
        // reporting through the refuse message codes.
        if (-1 == nPosition) {
            return;
        }

        if (m_lsAAFDIE == null || m_lsAAFDIE.size() <= 0) {
            return;
        }

        if (m_lsAAFDIE.size() <= nPosition) {
            return;
        }

        ApplyAddFriendDetailInfoEntity aafdiEntity = m_lsAAFDIE.get(nPosition);
        if (aafdiEntity == null) {
            return;
        }

        Long nID = aafdiEntity.getId();
        if (nID == null) {
            return;
        }

        //登录校验
        String strUserToken = SPUtils.getSharedStringData(mContext, "spparams_key_usertoken");
        if (TextUtils.isEmpty(strUserToken)) {
            //未登录
            showToast(getString(R.string.public_toast_loginfailure));
            Bundle bundle = new Bundle();
            bundle.putInt("datatransmission_key_loginviewtype", LoginActivity.LOGIN_TYPE_JUMP);
            startActivityForResult(LoginActivity.class, bundle, REQUEST_LOGIN_NEWFRIENDS_REFUSE);
            return;
        }

        //参数
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("requestId", String.valueOf(nID));
        paramsMap.put("disposeState", ConstantUtil.APPLYADDFRIEND_STATE_REFUSE);
        RequestBody requestBody = JsonParseUtil.parseStringToBody(JsonParseUtil.parseObjectToString(paramsMap));
        //网络请求
        Observable<BaseRespose<String>> observable = ApiManager.Instance().DISPOSE_REQUEST_OF_ADDFRIEND(UrlConstant.DISPOSE_REQUEST_OF_ADDFRIEND, strUserToken, requestBody);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread()).subscribe(new RxSubscriber<BaseRespose<String>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseRespose<String> baseRespose) {
                        // As in agreeApply, only code 200 counts as success, and everything else
                        // becomes a refuse failure.
                        Message msg = new Message();
                        msg.what = MSG_GETAPPLY_REFUSE_FAIL;
                        if (baseRespose != null) {
                            if (200 == baseRespose.code) {
                                m_handler.sendEmptyMessage(MSG_GETAPPLY_REFUSE_SUCCESS);
                                return;
                            } else {
                                if (!TextUtils.isEmpty(baseRespose.message)) {
                                    msg.obj = baseRespose.message;
                                }
                            }
                        }
                        m_handler.sendMessage(msg);
                    }

                    @Override
                    protected void _onError(String message, boolean isNetWorkError) {
                        Message msg = new Message();
                        msg.what = MSG_GETAPPLY_REFUSE_FAIL;
                        msg.obj = message;
                        m_handler.sendMessage(msg);
                    }
                });
    }

    /**
     * 处理好友请求（同意）
     *
     * @param textStatus
     * @param request
     */
    private void doResponse(TextView textStatus, V2TIMFriendApplication request) {
        V2TIMManager.getFriendshipManager().acceptFriendApplication(request, 1,
                new V2TIMValueCallback<V2TIMFriendOperationResult>() {
                    @Override
                    public void onSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
                    }

                    @Override
                    public void onError(int errorCode, String errorInfo) {
                    }
                });
    }
}
