package cybevia.com.api;

import static cybevia.com.api.ApiConstant.Header.CONTENT_TYPE_VALUE;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

import cybevia.com.base.BaseRespose;
import cybevia.com.base.baserx.RxHelper;
import cybevia.com.ui.home.entity.CommentDetailedInfoEntity;
import cybevia.com.ui.home.entity.CommentReplyDetailedInfoEntity;
import cybevia.com.ui.home.entity.DynamicDetailedInfoEntity;
import cybevia.com.ui.login.entity.UserLoginRevEntity;
import cybevia.com.ui.message.entity.ApplyAddFriendDetailInfoEntity;
import cybevia.com.ui.mine.entity.LocationProvinceInfoEntity;
import cybevia.com.ui.mine.entity.UserDetailedInfoEntity;
import cybevia.com.ui.mine.entity.UserNameChangeStatusEntity;
import cybevia.com.ui.mine.entity.UserPhotoEntity;
import cybevia.com.ui.register.entity.CheckPhoneOrMailRevEntity;
import cybevia.com.ui.register.entity.GetQiNiuUpTokenRevEntity;
import cybevia.com.ui.register.entity.MatchTestQuestionEntity;

public class ApiManager {


    /**
     * 双重校验锁单例模式
     */
    private static ApiManager manager;


    private String TAG = "ApiManager";


    /**
     * Lazy singleton. The second null check inside the lock stops two threads that both saw null
     * on the first call from each creating an instance.
     */
    public static ApiManager Instance() {
        if (manager == null) {
            synchronized (ApiManager.class) {
                if (manager == null)
                    manager = new ApiManager();
            }
        }
        return manager;
    }



    /**
     * 111111111111111111111111111111111111111111111111111111111111111111111
     *
     *                      USER      接    口
     *
     * 111111111111111111111111111111111111111111111111111111111111111111111
     */

    /**
     * @param url
     * @param requestBody
     * @return 用户验证码登陆
     */
    public Observable<UserLoginRevEntity> USER_LOHIN(String url, RequestBody requestBody) {
        // As the return types show, handleResult turns Observable<BaseRespose<T>> into
        // Observable<T>; here T is UserLoginRevEntity.
        return ApiUtils.create(ApiServices.class)
                .USER_LOHIN(CONTENT_TYPE_VALUE, url, requestBody)
                .compose(RxHelper.handleResult());
    }


    /**
     * @param url
     * @param requestBody
     * @return 检查用户是否存在
     */
    public Observable<CheckPhoneOrMailRevEntity> CHECK_USERISEXISTS(String url, RequestBody requestBody) {
        // Unwrapped the same way.
        return ApiUtils.create(ApiServices.class)
                .CHECK_USERISEXISTS(CONTENT_TYPE_VALUE, url, requestBody)
                .compose(RxHelper.handleResult());
    }


    /**
     * @param url
     *            接口地址
     * @return 获取匹配测试问卷信息
     */
    public Observable<List<MatchTestQuestionEntity>> GET_MATCHTEST_QUESTIONSINFOS(String url) {
        // GET with no body and no token; the Content-Type header is still sent.
        return ApiUtils.create(ApiServices.class)
                .GET_MATCHTEST_QUESTIONSINFOS(CONTENT_TYPE_VALUE, url)
                .compose(RxHelper.handleResult());
    }

    /**
     * @return 获取七牛上传token
     */
    public Observable<GetQiNiuUpTokenRevEntity> GET_GETQINIUUPTOKEN(String url) {
        // Sent without the cybevia-token header.
        return ApiUtils.create(ApiServices.class)
                .GET_GETQINIUUPTOKEN(CONTENT_TYPE_VALUE, url)
                .compose(RxHelper.handleResult());
    }


    /**
     * 111111111111111111111111111111111111111111111111111111111111111111111
     *
     *                      register    接    口
     *
     * 111111111111111111111111111111111111111111111111111111111111111111111
     */


    /**
     * @param url
     * @param param
     * @return 发送验证码
     */
    public Observable<BaseRespose<String>> SEND_AUTHCODE(String url, RequestBody param) {
        // No compose here, so the caller receives the BaseRespose wrapper itself and handles its
        // result. The same holds for every method returning BaseRespose<String>.
        return ApiUtils.create(ApiServices.class)
                .SEND_AUTHCODE(CONTENT_TYPE_VALUE, url, param);
    }


    /**
     * @param url
     * @param token
     * @param param
     * @return 发送用户验证码
     */
    public Observable<BaseRespose<String>> SEND_USER_AUTHCODE(String url, String token, RequestBody param) {
        // The argument order differs: this method takes the address then the token, while the
        // service takes the token then the address. Keep the swap when editing either side.
        return ApiUtils.create(ApiServices.class)
                .SEND_USER_AUTHCODE(CONTENT_TYPE_VALUE, token, url, param);
    }


    /**
     * @param url
     * @param param
     * @return 用户注册
     */
    public Observable<UserLoginRevEntity> USER_REGISTER(String url, RequestBody param) {
        // Registration yields the same entity type as login.
        return ApiUtils.create(ApiServices.class)
                .USER_REGISTER(CONTENT_TYPE_VALUE, url, param)
                .compose(RxHelper.handleResult());
    }


    /**
     * @param url
     * @param param
     * @return 用户重置密码
     */
    public Observable<BaseRespose<String>> RESET_PASSWORD(String url, RequestBody param) {
        return ApiUtils.create(ApiServices.class)
                .RESET_PASSWORD(CONTENT_TYPE_VALUE, url, param);
    }


    /**
     * @param url
     * @param token
     * @param param
     * @return 用户修改登陆密码
     */
    public Observable<BaseRespose<String>> MODIFY_PASSWORD(String url, String token, RequestBody param) {
        // url is passed to @Url and token goes to the cybevia-token header.
        return ApiUtils.create(ApiServices.class)
                .MODIFY_PASSWORD(CONTENT_TYPE_VALUE, token, url, param);
    }


    /**
     * 111111111111111111111111111111111111111111111111111111111111111111111
     *
     *                      userdynamic    接    口
     *
     * 111111111111111111111111111111111111111111111111111111111111111111111
     */


    /**
     * @param url
     * @param token
     * @param param
     * @return 上传用户动态
     */
    public Observable<BaseRespose<String>> RELEASE_DYNAMIC(String url, String token, RequestBody param) {
        return ApiUtils.create(ApiServices.class)
                .RELEASE_DYNAMIC(CONTENT_TYPE_VALUE, token, url, param);
    }


    /**
     * @param url
     * @param token
     * @param param
     * @return 获取动态列表
     */
    public Observable<List<DynamicDetailedInfoEntity>> GET_DYNAMIC_LISTS(String url, String token, RequestBody param) {
        // Fetched by POST with param as the body, not by GET.
        return ApiUtils.create(ApiServices.class)
                .GET_DYNAMIC_LISTS(CONTENT_TYPE_VALUE, token, url, param)
                .compose(RxHelper.handleResult());
    }


    /**
     * @param url
     * @param token
     * @param param
     * @return 获取单个人动态列表
     */
    public Observable<List<DynamicDetailedInfoEntity>> GET_USERDYNAMIC_LISTS(String url, String token, RequestBody param) {
        return ApiUtils.create(ApiServices.class)
                .GET_USERDYNAMIC_LISTS(CONTENT_TYPE_VALUE, token, url, param)
                .compose(RxHelper.handleResult());
    }


    /**
     * @param url
     * @param token
     * @param param
     * @return 设置动态点赞状态
     */
    public Observable<BaseRespose<String>> SET_THUMBSUP_STATE(String url, String token, RequestBody param) {
        return ApiUtils.create(ApiServices.class)
                .SET_THUMBSUP_STATE(CONTENT_TYPE_VALUE, token, url, param);
    }


    /**
     * @param url
     * @param token
     * @param param
     * @return 发布用户动态评论
     */
    public Observable<BaseRespose<String>> PUBLISH_COMMENT(String url, String token, RequestBody param) {
        return ApiUtils.create(ApiServices.class)
                .PUBLISH_COMMENT(CONTENT_TYPE_VALUE, token, url, param);
    }


    /**
     * @param url
     * @param token
     * @param param
     * @return 回复评论
     */
    public Observable<BaseRespose<String>> REPLY_COMMENT(String url, String token, RequestBody param) {
        return ApiUtils.create(ApiServices.class)
                .REPLY_COMMENT(CONTENT_TYPE_VALUE, token, url, param);
    }


    /**
     * @param url
     * @param token
     * @param param
     * @return 获取评论列表
     */
    public Observable<List<CommentDetailedInfoEntity>> GET_DYNAMIC_COMMENTLIST(String url, String token, RequestBody param) {
        return ApiUtils.create(ApiServices.class)
                .GET_DYNAMIC_COMMENTLIST(CONTENT_TYPE_VALUE, token, url, param)
                .compose(RxHelper.handleResult());
    }


    /**
     * @param url
     * @param token
     * @param param
     * @return 获取评论回复列表
     */
    public Observable<List<CommentReplyDetailedInfoEntity>> GET_COMMENT_REPLYLIST(String url, String token, RequestBody param) {
        return ApiUtils.create(ApiServices.class)
                .GET_COMMENT_REPLYLIST(CONTENT_TYPE_VALUE, token, url, param)
                .compose(RxHelper.handleResult());
    }


    /**
     * 111111111111111111111111111111111111111111111111111111111111111111111
     *
     *                      usermine    接    口
     *
     * 111111111111111111111111111111111111111111111111111111111111111111111
     */


    /**
     * @param url
     * @param token
     * @return 获取用户详细信息
     */
    public Observable<UserDetailedInfoEntity> GET_USER_DETAILS_INFO(String url, String token) {
        // No body; only the token and url reach the server.
        return ApiUtils.create(ApiServices.class)
                .GET_USER_DETAILS_INFO(CONTENT_TYPE_VALUE, token, url)
                .compose(RxHelper.handleResult());
    }


    /**
     * @param url
     * @param token
     * @param param
     * @return 修改用户头像
     */
    public Observable<BaseRespose<String>> CHANGE_USER_AVATAR(String url, String token, RequestBody param) {
        return ApiUtils.create(ApiServices.class)
                .CHANGE_USER_AVATAR(CONTENT_TYPE_VALUE, token, url, param);
    }


    /**
     * @param url
     * @param token
     * @param param
     * @return 修改用户信息
     */
    public Observable<UserDetailedInfoEntity> EDIT_USER_INFO(String url, String token, RequestBody param) {
        // Unlike most updates, this one returns an unwrapped UserDetailedInfoEntity rather than
        // the raw wrapper.
        return ApiUtils.create(ApiServices.class)
                .EDIT_USER_INFO(CONTENT_TYPE_VALUE, token, url, param)
                .compose(RxHelper.handleResult());
    }


    /**
     * @param url
     * @param token
     * @param param
     * @return 获取指定用户详细信息
     */
    public Observable<UserDetailedInfoEntity> GET_OTHER_USER_DETAILS_INFO(String url, String token, RequestBody param) {
        // Sent as a POST with a body, while GET_USER_DETAILS_INFO is a GET.
        return ApiUtils.create(ApiServices.class)
                .GET_OTHER_USER_DETAILS_INFO(CONTENT_TYPE_VALUE, token, url, param)
                .compose(RxHelper.handleResult());
    }


    /**
     * @param url
     * @param token
     * @param param
     * @return 增加用户相册
     */
    public Observable<UserPhotoEntity> ADD_USER_PHOTO(String url, String token, RequestBody param) {
        // Returns the unwrapped UserPhotoEntity, while deletion below returns only the wrapper.
        return ApiUtils.create(ApiServices.class)
                .ADD_USER_PHOTO(CONTENT_TYPE_VALUE, token, url, param)
                .compose(RxHelper.handleResult());
    }


    /**
     * @param url
     * @param token
     * @param param
     * @return 删除用户相册
     */
    public Observable<BaseRespose<String>> DEL_USER_PHOTO(String url, String token, RequestBody param) {
        return ApiUtils.create(ApiServices.class)
                .DEL_USER_PHOTO(CONTENT_TYPE_VALUE, token, url, param);
    }


    /**
     * @param url
     * @return 获取所有地区信息
     */
    public Observable<List<LocationProvinceInfoEntity>> GET_ALL_LOCATIONINFO(String url) {
        // No token header is sent for this call.
        return ApiUtils.create(ApiServices.class)
                .GET_ALL_LOCATIONINFO(CONTENT_TYPE_VALUE, url)
                .compose(RxHelper.handleResult());
    }


    /**
     * @param url
     * @param token
     * @return 是否为月改名
     */
    public Observable<UserNameChangeStatusEntity> IS_CHANGE_USERNAME_WITHINAMONTH(String url, String token) {
        // GET with the token and no body; the result is unwrapped to UserNameChangeStatusEntity.
        return ApiUtils.create(ApiServices.class)
                .IS_CHANGE_USERNAME_WITHINAMONTH(CONTENT_TYPE_VALUE, token, url)
                .compose(RxHelper.handleResult());
    }


    /**
     * 111111111111111111111111111111111111111111111111111111111111111111111
     *
     *                      userdiscover    接    口
     *
     * 111111111111111111111111111111111111111111111111111111111111111111111
     */


    /**
     * @param url
     * @param token
     * @param param
     * @return 获取发现界面列表
     */
    public Observable<List<UserDetailedInfoEntity>> GET_DISCOVER_LIST(String url, String token, RequestBody param) {
        return ApiUtils.create(ApiServices.class)
                .GET_DISCOVER_LIST(CONTENT_TYPE_VALUE, token, url, param)
                .compose(RxHelper.handleResult());
    }


    /**
     * @param url
     * @param token
     * @param param
     * @return 修改关注状态
     */
    public Observable<BaseRespose<String>> CHANGE_USER_FOCUSON(String url, String token, RequestBody param) {
        // Returns the raw wrapper, as do the next three mutating calls.
        return ApiUtils.create(ApiServices.class)
                .CHANGE_USER_FOCUSON(CONTENT_TYPE_VALUE, token, url, param);
    }


    /**
     * @param url
     * @param token
     * @param param
     * @return 向指定用户打招呼
     */
    public Observable<BaseRespose<String>> GOTO_SAY_HI(String url, String token, RequestBody param) {
        return ApiUtils.create(ApiServices.class)
                .GOTO_SAY_HI(CONTENT_TYPE_VALUE, token, url, param);
    }

    /**
     * @param url
     * @param token
     * @param param
     * @return 申请添加好友
     */
    public Observable<BaseRespose<String>> APPLY_ADD_FRIEND(String url, String token, RequestBody param) {
        return ApiUtils.create(ApiServices.class)
                .APPLY_ADD_FRIEND(CONTENT_TYPE_VALUE, token, url, param);
    }

    /**
     * @param url
     * @param token
     * @param param
     * @return 处理好友申请
     */
    public Observable<BaseRespose<String>> DISPOSE_REQUEST_OF_ADDFRIEND(String url, String token, RequestBody param) {
        return ApiUtils.create(ApiServices.class)
                .DISPOSE_REQUEST_OF_ADDFRIEND(CONTENT_TYPE_VALUE, token, url, param);
    }

    /**
     * @param url
     * @param token
     * @param param
     * @return 获取好友申请列表
     */
    public Observable<List<ApplyAddFriendDetailInfoEntity>> GET_REQUESTLIST_OF_ADDFRIEND(String url, String token, RequestBody param) {
        // This call and the next send identical requests apart from the url. Since the address
        // comes from @Url, only the url argument decides which list comes back.
        return ApiUtils.create(ApiServices.class)
                .GET_REQUESTLIST_OF_ADDFRIEND(CONTENT_TYPE_VALUE, token, url, param)
                .compose(RxHelper.handleResult());
    }

    /**
     * @param url
     * @param token
     * @param param
     * @return 获取未处理申请好友列表
     */
    public Observable<List<ApplyAddFriendDetailInfoEntity>> GET_UNTREATED_REQUESTLIST_OF_ADDFRIEND(String url, String token, RequestBody param) {
        return ApiUtils.create(ApiServices.class)
                .GET_UNTREATED_REQUESTLIST_OF_ADDFRIEND(CONTENT_TYPE_VALUE, token, url, param)
                .compose(RxHelper.handleResult());
    }


    /**
     * @param url
     * @param token
     * @return 获取自己好友信息列表
     */
    public Observable<List<UserDetailedInfoEntity>> GET_FRIENDINFO_LIST(String url, String token) {
        // GET with the token and no body, unlike the discover list, which is sent as a POST.
        return ApiUtils.create(ApiServices.class)
                .GET_FRIENDINFO_LIST(CONTENT_TYPE_VALUE, token, url)
                .compose(RxHelper.handleResult());
    }

}
