/*
 * Shows one post (a dynamic) with its publisher, location, time, text and photos, and below it a
 * paged list of comments that the user can extend, reply to and add to. onCreateViewBefore takes
 * the post entity from the intent extras and the stored user id and token; onCreateViewAfter then
 * fills the header and builds the comment list, which starts the first comment fetch. Every
 * network call runs on an io thread and reports back as a message to m_handler, whose cases decide
 * how m_lsCDIE, m_nPageIndex, the adapter and the load-more button change. Each call first reads
 * the stored token; with none it opens LoginActivity under a request code, and onActivityResult
 * replays the interrupted call when login returns RESULT_OK.
 */
package cybevia.com.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.module.UpFetchModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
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
import cybevia.com.ui.base.BaseActivity;
import cybevia.com.ui.home.entity.CommentDetailedInfoEntity;
import cybevia.com.ui.home.entity.CommentReplyDetailedInfoEntity;
import cybevia.com.ui.home.entity.DynamicDetailedInfoEntity;
import cybevia.com.ui.home.entity.DynamicInofEntity;
import cybevia.com.ui.home.entity.OperatorInfoEntity;
import cybevia.com.ui.home.entity.PublisherInfoEntity;
import cybevia.com.ui.login.LoginActivity;
import cybevia.com.until.ConstantUtil;
import cybevia.com.until.DateUtils;
import cybevia.com.until.DimensionTool;
import cybevia.com.until.SPUtils;
import cybevia.com.until.json.JsonParseUtil;
import cybevia.com.widget.CommonGridLayout.CommonGridLayout;
import cybevia.com.widget.CommonGridLayout.MediaUtils;
import cybevia.com.widget.CommonGridLayout.PhotoDataEntity;
import cybevia.com.widget.FullyLinearLayoutManager;
import cybevia.com.widget.MarqueeTextView;

public class DynamicDetailedActivity extends BaseActivity {

    /**
     * Request codes for startActivityForResult; onActivityResult maps each one back to the action
     * that was interrupted, so a code must stay unique among the four for the right call to be
     * replayed.
     */
    public static final int REQUEST_LOGIN_DYNAMICDETAIL_PULLREFRESH = 11001;
    public static final int REQUEST_LOGIN_DYNAMICDETAIL_LOADMORD = 11002;
    public static final int REQUEST_LOGIN_DYNAMICDETAIL_SENDCOMMENT = 11003;
    public static final int REQUEST_LOGIN_DYNAMICDETAIL_COMMENTREPLY = 11004;

    /**
     * Message codes posted by the network subscribers and dispatched by m_handler; each request
     * kind has a success and a failure code.
     */
    private static final int MSG_GETCOMMENTS_LOADMORE_SUCCESS = 110001;
    private static final int MSG_GETCOMMENTS_LOADMORE_FAIL = 110002;
    private static final int MSG_GETCOMMENTS_PULLREFRESH_SUCCESS = 110003;
    private static final int MSG_GETCOMMENTS_PULLREFRESH_FAIL = 110004;
    private static final int MSG_SENDCOMMENTS_SUCCESS = 110005;
    private static final int MSG_SENDCOMMENTS_FAIL = 110006;

    @BindView(R.id.img_publisher_avatar)
    CircleImageView m_imgPublisherAvatar;
    @BindView(R.id.tv_publisher_name)
    TextView m_tvPublisherName;
    @BindView(R.id.tv_publisher_time)
    TextView m_tvPublisherTime;
    @BindView(R.id.rl_dynamic_content)
    RelativeLayout m_rlDynamicContent;
    @BindView(R.id.tv_dynamic_title)
    TextView m_tvDynamicTitle;
    @BindView(R.id.tv_dynamic_address)
    MarqueeTextView m_tvDynamicAddress;
    @BindView(R.id.tv_dynamic_content)
    TextView m_tvDynamicContent;
    @BindView(R.id.fl_dynamic_photo_container)
    FrameLayout m_photoContainer;
    @BindView(R.id.grid_layout_create_story_photo)
    CommonGridLayout m_commonGridLayout;
    @BindView(R.id.rl_extrasensory)
    RelativeLayout m_rlExtrasensory;
    @BindView(R.id.rv_comments)
    RecyclerView m_rvComments;
    @BindView(R.id.tv_load_more_comments)
    TextView m_tvLoadMoreComments;
    @BindView(R.id.et_comments_ipput)
    EditText m_etCommentsIpput;
    @BindView(R.id.tv_comments_send)
    TextView m_tvCommentsSend;

    /**
     * Post entity read from the intent extras; stays null when the extras lack it, in which case
     * initDynamicView leaves the header as laid out.
     */
    private DynamicDetailedInfoEntity m_ddiEntity;
    /**
     * Id of the shown post as text; sent as dynamicId in every comment fetch and in each new
     * comment.
     */
    private String m_strDynamicId;
    /**
     * Stored id of the signed-in user, compared as text with the publisher id to decide which name
     * the header shows.
     */
    private String m_strUserId;
    private String m_strUserToken;
    /**
     * Index of the last comment page held in m_lsCDIE; a refresh sets it to 0 and loadMore asks
     * for the one after it.
     */
    private int m_nPageIndex;
    private int m_nSelectIndex;

    /**
     * Comments shown so far; the adapter is built on this list, and the reply click looks up its
     * comment here by adapter position.
     */
    private List<CommentDetailedInfoEntity> m_lsCDIE;
    private FullyLinearLayoutManager m_layout;
    private CommentDetailedLoadMoreAdapter m_cdlmAdapter;

    /**
     * Runs on the thread that created the activity, so every UI change from a network result
     * happens in this switch; the two list fetches show a dialog before their call, and each of
     * their cases hides it.
     */
    private Handler m_handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_GETCOMMENTS_LOADMORE_SUCCESS:
                    hideDialogView();
                    // The subscribers attach a list only when it has items, so a server reply with
                    // no comments arrives here as a null obj and takes the else branch.
                    List<CommentDetailedInfoEntity> lscdiDatas = (List<CommentDetailedInfoEntity>)msg.obj;
                    if(lscdiDatas != null && lscdiDatas.size() > 0){
                        if(m_lsCDIE == null){
                            m_lsCDIE = new ArrayList<>();
                        }
                        m_lsCDIE.addAll(lscdiDatas);
                        // The counter advances only after a non-empty batch has been appended. A
                        // null or empty batch leaves the page index and the list as they were and
                        // hides the load-more button.
                        m_nPageIndex++;
                        // The size of this batch alone decides whether the load-more button stays.
                        // A batch shorter than the page size of 5 hides it.
                        if (lscdiDatas.size() < ConstantUtil.PAGE_SIZE_COMMENTS){
                            m_cdlmAdapter.getLoadMoreModule().setEnableLoadMore(false);
                            m_tvLoadMoreComments.setVisibility(View.GONE);
                        }else {
                            m_cdlmAdapter.getLoadMoreModule().setEnableLoadMore(true);
                            m_tvLoadMoreComments.setVisibility(View.VISIBLE);
                        }
                        // The whole accumulated list is handed to the adapter, not just the new
                        // batch, so rows from earlier pages stay in place.
                        m_cdlmAdapter.setList(m_lsCDIE);
                    }else {
                        m_cdlmAdapter.getLoadMoreModule().setEnableLoadMore(false);
                        m_tvLoadMoreComments.setVisibility(View.GONE);
                    }
                    break;
                case MSG_GETCOMMENTS_LOADMORE_FAIL:
                    hideDialogView();
                    String strFail = (String)msg.obj;
                    // An empty error text from the subscriber falls back to a fixed string, so the
                    // user always sees some toast on failure.
                    if (TextUtils.isEmpty(strFail)){
                        strFail = getString(R.string.dynamicdetailed_get_comments_lodamore_fail);
                    }
                    showToast(strFail);

                    break;
                case MSG_GETCOMMENTS_PULLREFRESH_SUCCESS:
                    hideDialogView();
                    List<CommentDetailedInfoEntity> lscdiEntities = (List<CommentDetailedInfoEntity>)msg.obj;
                    if (lscdiEntities != null && lscdiEntities.size() > 0){
                        // A refresh always asks for page 0, so the counter restarts there, and
                        // the next loadMore requests pageIndex 1.
                        m_nPageIndex = 0;
                        // Relies on initCommentsView having created m_lsCDIE, which holds because
                        // the first refresh is only started at its end.
                        m_lsCDIE.clear();
                        m_lsCDIE.addAll(lscdiEntities);
                        m_rvComments.setVisibility(View.VISIBLE);

                        if (lscdiEntities.size() < ConstantUtil.PAGE_SIZE_COMMENTS){
                            m_cdlmAdapter.getLoadMoreModule().setEnableLoadMore(false);
                            m_tvLoadMoreComments.setVisibility(View.GONE);
                        }else {
                            m_cdlmAdapter.getLoadMoreModule().setEnableLoadMore(true);
                            m_tvLoadMoreComments.setVisibility(View.VISIBLE);
                        }
                        // The rows are set from the fresh response while m_lsCDIE holds the same
                        // items, so a reply click by position still finds the right comment.
                        m_cdlmAdapter.setList(lscdiEntities);
                        // A new layout pass is requested so the list's height follows the new row
                        // count inside the surrounding layout.
                        m_rvComments.requestLayout();
                    }else {
                        m_nPageIndex = 0;
                        m_lsCDIE.clear();
                        m_rvComments.setVisibility(View.GONE);
                    }

                    break;
                case MSG_GETCOMMENTS_PULLREFRESH_FAIL:
                    hideDialogView();
                    String strPullRefreshFail = (String)msg.obj;
                    if (TextUtils.isEmpty(strPullRefreshFail)){
                        strPullRefreshFail = getString(R.string.dynamicdetailed_get_comments_fail);
                    }
                    showToast(strPullRefreshFail);

                    break;

                case MSG_SENDCOMMENTS_SUCCESS:
                    // After a comment is stored the first page is fetched again, which resets
                    // m_nPageIndex to 0 and replaces any further pages loaded before.
                    pullRefresh();
                    break;
                case MSG_SENDCOMMENTS_FAIL:
                    String strMessage = (String)msg.obj;
                    if (TextUtils.isEmpty(strMessage)){
                        strMessage = getString(R.string.dynamicdetailed_send_set_comments_fail);
                    }
                    showToast(strMessage);
                    break;

                default:
                    break;
            }
        }
    };



    @Override
    protected void onCreateViewBefore() {
        super.onCreateViewBefore();
        // Both the intent and its extras may be missing; each level is checked, and the post id is
        // only taken when the entity and its id are present.
        Intent intent = getIntent();
        if (intent != null){
            Bundle bundle = intent.getExtras();
            if (bundle != null){
                DynamicDetailedInfoEntity ddiEntity = bundle.getParcelable("datatransmission_key_dynamicdetailed");
                if (ddiEntity != null){
                    m_ddiEntity = ddiEntity;

                    DynamicInofEntity diEntity = m_ddiEntity.getDynamicInfo();
                    if (diEntity != null){
                        Long lID = diEntity.getId();
                        if (lID != null){
                            m_strDynamicId = String.valueOf(lID);
                        }
                    }

                }
            }
        }

        // Read once here; sendComment, pullRefresh and loadMore read the token again themselves,
        // so a login finished later still takes effect.
        m_strUserId = SPUtils.getSharedStringData(mContext, "spparams_key_userid");
        m_strUserToken = SPUtils.getSharedStringData(mContext, "spparams_key_usertoken");
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);

        // The header is filled before the comment list is built, so the dynamic id is already set
        // when initCommentsView starts the first fetch.
        initDynamicView();

        initCommentsView();

    }

    /**
     * The send button checks the input first and toasts when it is empty; load more has no such
     * check because it sends no user text.
     */
    @OnClick({R.id.tv_load_more_comments, R.id.tv_comments_send})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.tv_load_more_comments:
                loadMore();
                break;
            case R.id.tv_comments_send:
                if (checkCommentInput()){
                    sendComment();

                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replays an action; a cancelled login or reply screen leaves the page as
        // it was.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case REQUEST_LOGIN_DYNAMICDETAIL_PULLREFRESH:
                    pullRefresh();
                    break;
                case REQUEST_LOGIN_DYNAMICDETAIL_LOADMORD:
                    loadMore();
                    break;
                case REQUEST_LOGIN_DYNAMICDETAIL_SENDCOMMENT:
                    sendComment();
                    break;
                // Returning from CommentReplyActivity refetches the first page, so the replies
                // nested under each comment are reloaded as well.
                case REQUEST_LOGIN_DYNAMICDETAIL_COMMENTREPLY:
                    pullRefresh();
                    break;
            }
        }
    }

    private void initDynamicView(){
        // Without the post entity nothing is filled, and the views keep the text from the layout.
        if (m_ddiEntity == null){
            return;
        }

        //设置用户信息
        PublisherInfoEntity piEntity = m_ddiEntity.getPublisher();
        if (piEntity != null) {
            //加载Avatar
            String strAvatar = piEntity.getUserAvatar();
            if (!TextUtils.isEmpty(strAvatar) && m_imgPublisherAvatar != null) {
                ImageLoader.getInstance().loadImage(mContext, strAvatar, m_imgPublisherAvatar);
            }

            String strName = "";
            // The account name is shown for a friend or for the user's own post, the nickname
            // otherwise; for example m_strUserId "42" and publisher id 42 give String.valueOf
            // equal to "42", so the account name is used.
            if (piEntity.getRelationState() == ConstantUtil.RELATIONSTATE_FRIEND || (m_strUserId != null && m_strUserId.equals(String.valueOf(piEntity.getId())))) {
                //本人用户名称
                strName = piEntity.getUserName();
            } else {
                //关系人用备注
                strName = piEntity.getUserNickname();
            }

            //设置用户名
            if (!TextUtils.isEmpty(strName)) {
                if (m_tvPublisherName != null) {
                    m_tvPublisherName.setText(strName);
                }
            }
        }

        DynamicInofEntity dynamicInofEntity = m_ddiEntity.getDynamicInfo();
        if (dynamicInofEntity != null){
            //ID
            m_strDynamicId = String.valueOf(dynamicInofEntity.getId());
            //地址
            String strAddress = dynamicInofEntity.getReleaseLocation();
            if (!TextUtils.isEmpty(strAddress)){
                if (m_tvDynamicAddress != null){
                    m_tvDynamicAddress.setText(strAddress);
                }
            }

            //时间
            String strTime = "";
            if (!TextUtils.isEmpty(dynamicInofEntity.getUpdateTime())){
                Date dt = null;
                try {
                    // The stored update time is parsed to a Date, turned into milliseconds and
                    // formatted by getChatTime; a ParseException leaves strTime empty and the time
                    // view keeps its layout text.
                    dt = DateUtils.stringToDate(dynamicInofEntity.getUpdateTime());
                    strTime = DateUtils.getChatTime(DateUtils.dateTolong(dt));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(strTime)){
                if (m_tvPublisherTime != null){
                    m_tvPublisherTime.setText(strTime);
                }
            }

            //标题、内容
            String strContentTitle = dynamicInofEntity.getDynamicTitle();
            String strContentContent = dynamicInofEntity.getDynamicContent();
            // The content block is hidden only when title and body are both empty; when one is
            // present, the title and body views below are shown or hidden on their own.
            if (TextUtils.isEmpty(strContentTitle) && TextUtils.isEmpty(strContentContent)){
                m_rlDynamicContent.setVisibility(View.GONE);
            }else {
                m_rlDynamicContent.setVisibility(View.VISIBLE);
            }

            //图片
            List<String> lsPhotos = new ArrayList<>();
            String strJsonPhotos = dynamicInofEntity.getDynamicPhotos();
            if (!TextUtils.isEmpty(strJsonPhotos)){
                // The photos arrive as a JSON array of URL strings, parsed here with fastjson into
                // a list of strings.
                lsPhotos = JSON.parseArray(strJsonPhotos,String.class);
            }
            if (lsPhotos != null && lsPhotos.size() > 0){
                doReceivePhotoData(lsPhotos);
            }else {
                m_photoContainer.setVisibility(View.GONE);
            }

            // show type 2 reveals the extrasensory marker
            int nShowType = dynamicInofEntity.getShowType();
            if (2 == nShowType){
                m_rlExtrasensory.setVisibility(View.VISIBLE);
            }else {
                m_rlExtrasensory.setVisibility(View.GONE);
            }

            //设置title
            String strTitle = dynamicInofEntity.getDynamicTitle();
            if (!TextUtils.isEmpty(strTitle)){
                m_tvDynamicTitle.setText(strTitle);
                m_tvDynamicTitle.setVisibility(View.VISIBLE);
            }else {
                m_tvDynamicTitle.setVisibility(View.GONE);
            }

            //设置内容
            String strContent = dynamicInofEntity.getDynamicContent();
            if (!TextUtils.isEmpty(strContent)){
                m_tvDynamicContent.setText(strContent);
                m_tvDynamicContent.setVisibility(View.VISIBLE);
            }else {
                m_tvDynamicContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the photo grid: one cell per URL, each a FrameLayout holding a center-cropped
     * ImageView loaded through ImageLoader, then the container is shown.
     */
    private void doReceivePhotoData(List<String> lsPhotos) {
        if (lsPhotos == null || lsPhotos.size() == 0) return;

        DimensionTool.dp2px(mContext, 8);

        //提前清空
        delPhotoData();

        for (int i = 0; i < lsPhotos.size(); i++) {
            FrameLayout frameLayout = new FrameLayout(mContext);

            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            frameLayout.addView(imageView,layoutParams);

            m_commonGridLayout.addView(frameLayout, i);

            // Each cell carries a PhotoDataEntity tag built from its URL and the size
            // MediaUtils.getImageSize returns for it.
            frameLayout.setTag(PhotoDataEntity.createFactory(lsPhotos.get(i), MediaUtils.getImageSize(lsPhotos.get(i))));


            ImageLoader.getInstance().loadImage(mContext,lsPhotos.get(i),imageView);

            //点击图片
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FrameLayout frlLayout = (FrameLayout)view.getParent();
                    m_commonGridLayout.indexOfChild(frlLayout);
                }
            });

        }

        m_photoContainer.setVisibility(View.VISIBLE);

    }

    /**
     * Removes every cell from the photo grid; a missing grid or a grid with no children is left
     * alone.
     */
    private void delPhotoData() {
        if (m_commonGridLayout != null) {
            int nChildCount = m_commonGridLayout.getChildCount();
            if (nChildCount > 0) {
                m_commonGridLayout.removeAllViews();
            }
        }
    }

    private void initCommentsView(){
        // A new empty list is created on each call, and the adapter below is built on it, so this
        // list and the adapter's rows start out as the same empty set.
        m_lsCDIE = new ArrayList<>();
        m_layout = new FullyLinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        m_rvComments.setLayoutManager(m_layout);
        m_rvComments.setLayoutManager(m_layout);
        m_rvComments.setHasFixedSize(true);
        // Nested scrolling is turned off so the comment list does not scroll on its own and the
        // surrounding layout carries the scroll.
        m_rvComments.setNestedScrollingEnabled(false);
        m_rvComments.suppressLayout(false);

        m_cdlmAdapter = new CommentDetailedLoadMoreAdapter(m_lsCDIE,mContext);

        // The list passed here is the adapter's own empty data, so at this point nothing is added.
        m_cdlmAdapter.addData(m_lsCDIE);
        m_rvComments.setAdapter(m_cdlmAdapter);

        // Clicks on these child views of a row are delivered to the listener below, with the row
        // position.
        m_cdlmAdapter.addChildClickViewIds(R.id.rl_comment_tool_like, R.id.rl_comments_tool_reply, R.id.rl_comments_tool_share);
        m_cdlmAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.rl_comments_tool_reply:
                        // The position is checked against m_lsCDIE, so a click on a row that is no
                        // longer in the list does nothing.
                        if (m_lsCDIE != null && m_lsCDIE.size() > position){
                            CommentDetailedInfoEntity cDetailedInfoEntity = m_lsCDIE.get(position);
                            if (cDetailedInfoEntity != null && cDetailedInfoEntity.getId() != null){
                                String strDynamicId = String.valueOf(cDetailedInfoEntity.getDynamicId());
                                String strCommentID = String.valueOf(cDetailedInfoEntity.getId());
                                Bundle bundle = new Bundle();
                                bundle.putString("datatransmission_key_commentid",strCommentID);
                                if (!TextUtils.isEmpty(strDynamicId)){
                                    bundle.putString("datatransmission_key_dynamicid",strDynamicId);
                                }
                                // The reply screen gets the comment id and the post id; it is
                                // started under the reply request code, so returning with
                                // RESULT_OK refreshes the comments.
                                startActivityForResult(CommentReplyActivity.class,bundle,REQUEST_LOGIN_DYNAMICDETAIL_COMMENTREPLY);
                            }
                        }
                        break;
                }
            }
        });

        // Must stay last: the handler's refresh case uses m_lsCDIE and m_cdlmAdapter, both created
        // above.
        pullRefresh();
    }

    private boolean checkCommentInput(){
        // Trimming means input made only of spaces or line breaks counts as empty and is refused
        // with a toast.
        String strInput = m_etCommentsIpput.getText().toString().trim();
        if (TextUtils.isEmpty(strInput)){
            showToast(getString(R.string.dynamicdetailed_hint_comments_inpu_not));
            return false;
        }

        return true;
    }

    /**
     * Posts the typed text as a new comment; also called from onActivityResult after login without
     * checkCommentInput, so it repeats the empty test and then returns without a toast.
     */
    private void sendComment(){
        String strInput = m_etCommentsIpput.getText().toString().trim();
        if (TextUtils.isEmpty(strInput)){
            return;
        }

        // The token is read again, so a login finished in LoginActivity is used here.
        m_strUserToken = SPUtils.getSharedStringData(mContext, "spparams_key_usertoken");
        if (TextUtils.isEmpty(m_strUserToken)){
            showToast(getString(R.string.public_toast_loginfailure));
            //登录
            Bundle bundle = new Bundle();
            bundle.putInt("datatransmission_key_loginviewtype", LoginActivity.LOGIN_TYPE_JUMP);
            // Under the send-comment code a successful login calls sendComment again with whatever
            // text is in the field by then.
            startActivityForResult(LoginActivity.class,bundle,REQUEST_LOGIN_DYNAMICDETAIL_SENDCOMMENT);
            return;
        }

        Map<String,Object> objectMap = new HashMap<>();
        // Request body is a JSON object with dynamicId and commentsContent, turned into an okhttp
        // RequestBody by JsonParseUtil.
        objectMap.put("dynamicId",m_strDynamicId);
        objectMap.put("commentsContent",strInput);

        String jsonParams = JsonParseUtil.parseObjectToString(objectMap);
        RequestBody rqBody = JsonParseUtil.parseStringToBody(jsonParams);

        // The request runs on an io thread and its callbacks on the main thread; each callback
        // only posts a message, and m_handler does the UI work.
        ApiManager.Instance().PUBLISH_COMMENT(UrlConstant.PUBLISH_COMMENT,m_strUserToken,rqBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new RxSubscriber<BaseRespose<String>>(mContext,true) {
                    @Override
                    protected void _onNext(BaseRespose<String> stringBaseRespose) {
                        Message msg = new Message();
                        msg.what = MSG_SENDCOMMENTS_SUCCESS;
                        m_handler.sendMessage(msg);
                    }

                    @Override
                    protected void _onError(String message, boolean netError) {
                        Message msg = new Message();
                        msg.what = MSG_SENDCOMMENTS_FAIL;
                        msg.obj = message;
                        m_handler.sendMessage(msg);
                    }
                });

    }

    /**
     * Fetches page 0 of the comments with the configured comment and reply page sizes and replaces
     * the list through MSG_GETCOMMENTS_PULLREFRESH_SUCCESS; with no token it opens login instead.
     */
    private void pullRefresh(){
        // The token stays local here and does not update m_strUserToken.
        String strUserToken = SPUtils.getSharedStringData(mContext, "spparams_key_usertoken");
        if (TextUtils.isEmpty(strUserToken)){
            showToast(getString(R.string.public_toast_loginfailure));
            //登录
            Bundle bundle = new Bundle();
            bundle.putInt("datatransmission_key_loginviewtype", LoginActivity.LOGIN_TYPE_JUMP);
            startActivityForResult(LoginActivity.class,bundle,REQUEST_LOGIN_DYNAMICDETAIL_PULLREFRESH);
            return;
        }

        Map<String,Object> objectMap = new HashMap<>();
        objectMap.put("dynamicId",m_strDynamicId);
        objectMap.put("pageIndex",0);
        objectMap.put("pageSize",ConstantUtil.PAGE_SIZE_COMMENTS);
        objectMap.put("commentsReplyPageSize",ConstantUtil.PAGE_SIZE_COMMENTSREPLY);


        String jsonParams = JsonParseUtil.parseObjectToString(objectMap);
        RequestBody rqBody = JsonParseUtil.parseStringToBody(jsonParams);

        // The dialog stays up until the handler's success or failure case hides it.
        showDialogView(getString(R.string.dynamicdetailed_loading_comments));
        ApiManager.Instance().GET_DYNAMIC_COMMENTLIST(UrlConstant.GET_DYNAMIC_COMMENTLIST,strUserToken,rqBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new RxSubscriber<List<CommentDetailedInfoEntity>>(mContext,false) {
                    @Override
                    protected void _onNext(List<CommentDetailedInfoEntity> commentDetailedInfoEntities) {
                        Message msg = new Message();
                        msg.what = MSG_GETCOMMENTS_PULLREFRESH_SUCCESS;
                        // An empty list is not attached, so the handler treats an empty reply as
                        // no comments and hides the list.
                        if (commentDetailedInfoEntities != null && commentDetailedInfoEntities.size() > 0){
                            msg.obj = commentDetailedInfoEntities;
                        }
                        m_handler.sendMessage(msg);
                    }

                    @Override
                    protected void _onError(String message, boolean netError) {
                        Message msg = new Message();
                        msg.what = MSG_GETCOMMENTS_PULLREFRESH_FAIL;
                        msg.obj = message;
                        m_handler.sendMessage(msg);
                    }
                });


    }

    /**
     * Appends the next page of comments to those already shown, through
     * MSG_GETCOMMENTS_LOADMORE_SUCCESS; with no token it opens login under the load-more code.
     */
    private void loadMore(){
        String strUserToken = SPUtils.getSharedStringData(mContext, "spparams_key_usertoken");
        if (TextUtils.isEmpty(strUserToken)){
            showToast(getString(R.string.public_toast_loginfailure));
            //登录
            Bundle bundle = new Bundle();
            bundle.putInt("datatransmission_key_loginviewtype", LoginActivity.LOGIN_TYPE_JUMP);
            startActivityForResult(LoginActivity.class,bundle,REQUEST_LOGIN_DYNAMICDETAIL_LOADMORD);
            return;
        }

        Map<String,Object> objectMap = new HashMap<>();
        objectMap.put("dynamicId",m_strDynamicId);
        // Asks for the page after the last one held: after a refresh m_nPageIndex is 0, so
        // pageIndex 1 is sent; on a non-empty reply the handler raises the index to 1 and the next
        // call sends 2.
        objectMap.put("pageIndex",m_nPageIndex + 1);
        objectMap.put("pageSize",ConstantUtil.PAGE_SIZE_COMMENTS);
        objectMap.put("commentsReplyPageSize",ConstantUtil.PAGE_SIZE_COMMENTSREPLY);

        String jsonParams = JsonParseUtil.parseObjectToString(objectMap);
        RequestBody rqBody = JsonParseUtil.parseStringToBody(jsonParams);

        showDialogView(getString(R.string.dynamicdetailed_loading_comments_loadmore));
        ApiManager.Instance().GET_DYNAMIC_COMMENTLIST(UrlConstant.GET_DYNAMIC_COMMENTLIST,strUserToken,rqBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new RxSubscriber<List<CommentDetailedInfoEntity>>(mContext,false) {
                    @Override
                    protected void _onNext(List<CommentDetailedInfoEntity> commentDetailedInfoEntities) {
                        Message msg = new Message();
                        msg.what = MSG_GETCOMMENTS_LOADMORE_SUCCESS;
                        if (commentDetailedInfoEntities != null && commentDetailedInfoEntities.size() > 0){
                            msg.obj = commentDetailedInfoEntities;
                        }
                        m_handler.sendMessage(msg);
                    }

                    @Override
                    protected void _onError(String message, boolean netError) {
                        Message msg = new Message();
                        msg.what = MSG_GETCOMMENTS_LOADMORE_FAIL;
                        msg.obj = message;
                        m_handler.sendMessage(msg);
                    }
                });
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_dynamic_detailed;
    }

    @Override
    protected boolean initIsOpenKeyboardEvent() {
        return false;
    }

    /**
     * Adapter for the top-level comment rows; implementing LoadMoreModule is what lets the handler
     * call getLoadMoreModule on it to turn loading on or off.
     */
    public class CommentDetailedLoadMoreAdapter extends BaseQuickAdapter<CommentDetailedInfoEntity, CommentDetailedLoadMoreAdapter.CommentDetailedViewHolder> implements LoadMoreModule, UpFetchModule {

        private Context m_context;

        public CommentDetailedLoadMoreAdapter(List<CommentDetailedInfoEntity> data,Context context) {
            // Layout id 0 is passed because onCreateDefViewHolder below inflates
            // item_comment_detailed itself.
            super(0, data);
            this.m_context = context;
        }

        @Override
        protected CommentDetailedViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching, as RecyclerView adds the row itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_detailed, parent, false);
            return new CommentDetailedViewHolder(itemView, viewType);
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        /**
         * Null or empty fields show the default head or an empty text, so a recycled row keeps
         * nothing of the comment it showed before.
         */
        @Override
        protected void convert(CommentDetailedViewHolder helper, CommentDetailedInfoEntity item) {
            if (item == null || helper == null) return;

            //用户信息
            OperatorInfoEntity operatorInfoEntity = item.getReviewer();
            //设置用户信息
            if (operatorInfoEntity != null) {
                //加载Avatar
                String strAvatar = operatorInfoEntity.getUserAvatar();
                // The avatar URL is handed to ImageLoader even when empty; only a missing image
                // view skips the call.
                if (helper.imgCommentPublisherAvatar != null) {
                    ImageLoader.getInstance().loadImage(DynamicDetailedActivity.this.mContext, strAvatar, helper.imgCommentPublisherAvatar);
                }

                String strName = "";
                int nRelationState = operatorInfoEntity.getFriendState();
                // The account name is shown for a friend or for the user's own comment, the
                // nickname for anyone else, the same rule CommentReplyAdapter uses.
                if (ConstantUtil.RELATIONSTATE_FRIEND == nRelationState || ConstantUtil.RELATIONSTATE_ONESELF == nRelationState) {
                    //本人用户名称
                    strName = operatorInfoEntity.getUserName();
                    if (helper.tvCommentPublisherName != null) {
                        helper.tvCommentPublisherName.setText(strName);
                    }
                } else {
                    //关系人用备注
                    strName = operatorInfoEntity.getUserNickname();
                    if (helper.tvCommentPublisherName != null) {
                        helper.tvCommentPublisherName.setText(strName);
                    }

                }
            }

            // A ParseException on createTime leaves strTime empty and the time view empty.
            String strTime = "";
            if (!TextUtils.isEmpty(item.getCreateTime())){
                Date dt = null;
                try {
                    dt = DateUtils.stringToDate(item.getCreateTime());
                    strTime = DateUtils.getChatTime(DateUtils.dateTolong(dt));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // The time text is always set, even when empty, so a row never shows a time from a
            // comment bound to it before.
            if (helper.tvCommentPublisherTime != null){
                helper.tvCommentPublisherTime.setText(strTime);
            }

            String strCommentContent = item.getCommentsContent();
            if (helper.tvCommentContent != null) {
                helper.tvCommentContent.setText(strCommentContent);
            }

            List<CommentReplyDetailedInfoEntity> lsReplyDetailed = item.getCommentsReply();
            if (lsReplyDetailed != null && lsReplyDetailed.size() > 0){
                if (helper.rvCommentsReply != null){
                    helper.rvCommentsReply.setVisibility(View.VISIBLE);
                    // A new reply adapter is set on each bind, so the nested list always shows
                    // this comment's replies.
                    helper.rvCommentsReply.setAdapter(new CommentReplyAdapter(lsReplyDetailed));
                }

                // The link to more replies appears only when the reply count reaches the page size
                // sent as commentsReplyPageSize; for example with a page size of N, N replies show
                // it and N-1 hide it.
                if (lsReplyDetailed.size() < ConstantUtil.PAGE_SIZE_COMMENTSREPLY) {
                    if (helper.tvCommentsReplyLoadmore != null) {
                        helper.tvCommentsReplyLoadmore.setVisibility(View.GONE);
                    }
                } else {
                    if (helper.tvCommentsReplyLoadmore != null) {
                        helper.tvCommentsReplyLoadmore.setVisibility(View.VISIBLE);
                    }

                }




            }else {
                if (helper.rvCommentsReply != null){
                    helper.rvCommentsReply.setVisibility(View.GONE);
                }
                if (helper.tvCommentsReplyLoadmore != null){
                    helper.tvCommentsReplyLoadmore.setVisibility(View.GONE);
                }
            }

        }

        /**
         * Looks up each row view once when the holder is created, so convert only sets values on
         * the stored views.
         */
        class CommentDetailedViewHolder extends BaseViewHolder{

            CircleImageView imgCommentPublisherAvatar;
            TextView tvCommentPublisherName;
            TextView tvCommentPublisherTime;
            TextView tvCommentContent;
            RecyclerView rvCommentsReply;
            TextView tvCommentsReplyLoadmore;

            RelativeLayout rlCommentToolLike;
            ImageView imgCommentLike;
            RelativeLayout rlCommentToolReply;
            ImageView imgCommentComments;
            RelativeLayout rlCommentToolShare;
            ImageView imgCommentShare;

            CommentDetailedViewHolder(View itemView,int viewType) {
                super(itemView);

                imgCommentPublisherAvatar = itemView.findViewById(R.id.img_comment_publisher_avatar);
                tvCommentPublisherName = itemView.findViewById(R.id.tv_comment_publisher_name);
                tvCommentPublisherTime = itemView.findViewById(R.id.tv_comment_publisher_time);

                rlCommentToolLike = itemView.findViewById(R.id.rl_comment_tool_like);
                imgCommentLike = itemView.findViewById(R.id.img_comment_like);
                rlCommentToolReply = itemView.findViewById(R.id.rl_comments_tool_reply);
                imgCommentComments = itemView.findViewById(R.id.img_comments_reply);
                rlCommentToolShare = itemView.findViewById(R.id.rl_comments_tool_share);
                imgCommentShare = itemView.findViewById(R.id.img_comments_share);

                tvCommentContent = itemView.findViewById(R.id.tv_comments_content);
                rvCommentsReply = itemView.findViewById(R.id.rv_comments_reply);
                // The nested reply list gets its layout manager once here, so each bind only swaps
                // the adapter.
                rvCommentsReply.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
                tvCommentsReplyLoadmore = itemView.findViewById(R.id.tv_comments_reply_loadmore);
            }

        }
    }

    /**
     * One plain row per reply under a comment: who replied, to whom, and the text. Names follow
     * the comment rows: the account name for states 0 and 4, the nickname otherwise.
     */
    class CommentReplyAdapter extends BaseQuickAdapter<CommentReplyDetailedInfoEntity, BaseViewHolder> {

        CommentReplyAdapter(List<CommentReplyDetailedInfoEntity> data) {
            // Unlike the comment adapter, this one passes its row layout, so the default holder
            // creation inflates item_comment_reply.
            super(R.layout.item_comment_reply, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentReplyDetailedInfoEntity item) {
            // Sender name, receiver name and reply text are set on every bind, so a recycled row
            // keeps nothing from a previous reply.
            helper.setText(R.id.tv_reply_from_name, getReplyName(item.getFromUserInfo()));
            helper.setText(R.id.tv_reply_to_name, getReplyName(item.getToUserInfo()));
            helper.setText(R.id.tv_reply_content, item.getReplyContent());
        }

        private String getReplyName(OperatorInfoEntity operatorInfoEntity) {
            // A missing user gives an empty name instead of leaving the view's earlier text.
            if (operatorInfoEntity == null) return "";
            int nRelationState = operatorInfoEntity.getFriendState();
            return ConstantUtil.RELATIONSTATE_FRIEND == nRelationState || ConstantUtil.RELATIONSTATE_ONESELF == nRelationState ? operatorInfoEntity.getUserName() : operatorInfoEntity.getUserNickname();
        }
    }
}
