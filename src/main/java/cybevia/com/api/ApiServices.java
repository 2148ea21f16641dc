package cybevia.com.api;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

import cybevia.com.base.BaseRespose;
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

/**
 * Description:接口调用
 */

public interface ApiServices {

    /**
     * 111111111111111111111111111111111111111111111111111111111111111111111
     * <p>
     * USER      接    口
     * <p>
     * 111111111111111111111111111111111111111111111111111111111111111111111
     */


    /**
     * @param Content_Type Content_Type
     * @param url          接口地址
     * @param param        json参数
     * @return 用户验证码登陆
     */
    @POST()
    Observable<BaseRespose<UserLoginRevEntity>> USER_LOHIN(@Header("Content-Type") String Content_Type, @Url String url, @Body RequestBody param);


    /**
     * @param Content_Type Content_Type
     * @param url          接口地址
     * @param param        json参数
     * @return 检查用户是否存在
     */
    @POST()
    Observable<BaseRespose<CheckPhoneOrMailRevEntity>> CHECK_USERISEXISTS(@Header("Content-Type") String Content_Type, @Url String url, @Body RequestBody param);


    /**
     * 111111111111111111111111111111111111111111111111111111111111111111111
     * <p>
     * register    接    口
     * <p>
     * 111111111111111111111111111111111111111111111111111111111111111111111
     */


    /**
     * @param url 接口地址
     * @return 获取匹配测试问卷信息
     */
    @GET()
    Observable<BaseRespose<List<MatchTestQuestionEntity>>> GET_MATCHTEST_QUESTIONSINFOS(@Header("Content-Type") String Content_Type, @Url String url);

    /**
     * @param url 接口地址
     * @return 获取七牛上传token
     */
    @GET()
    Observable<BaseRespose<GetQiNiuUpTokenRevEntity>>  GET_GETQINIUUPTOKEN(@Header("Content-Type") String Content_Type, @Url String url);

    /**
     * @param Content_Type    Content_Type
     * @param url             接口地址
     * @return 发送验证码
     */
    @POST()
    Observable<BaseRespose<String>> SEND_AUTHCODE(@Header("Content-Type") String Content_Type, @Url String url, @Body RequestBody param);


    /**
     * @param Content_Type    Content_Type
     * @param url             接口地址
     * @param param           json参数
     * @return 发送用户验证码
     */
    @POST()
    Observable<BaseRespose<String>> SEND_USER_AUTHCODE(@Header("Content-Type") String Content_Type, @Header("cybevia-token") String token, @Url String url, @Body RequestBody param);


    /**
     * @param Content_Type    Content_Type
     * @param url             接口地址
     * @param param           json参数
     * @return 用户注册
     */
    @POST()
    Observable<BaseRespose<UserLoginRevEntity>> USER_REGISTER(@Header("Content-Type") String Content_Type, @Url String url, @Body RequestBody param);


    /**
     * @param Content_Type    Content_Type
     * @param url             接口地址
     * @param param           json参数
     * @return 重置密码
     */
    @POST()
    Observable<BaseRespose<String>> RESET_PASSWORD(@Header("Content-Type") String Content_Type, @Url String url, @Body RequestBody param);


    /**
     * @param Content_Type    Content_Type
     * @param token           用户token
     * @param url             接口地址
     * @param param           json参数
     * @return 用户修改登陆密码
     */
    @POST()
    Observable<BaseRespose<String>> MODIFY_PASSWORD(@Header("Content-Type") String Content_Type, @Header("cybevia-token") String token, @Url String url, @Body RequestBody param);


    /**
     * 111111111111111111111111111111111111111111111111111111111111111111111
     * <p>
     * userdynamic    接    口
     * <p>
     * 111111111111111111111111111111111111111111111111111111111111111111111
     */


    /**
     * @param Content_Type Content_Type
     * @param token        用户token
     * @param url          接口地址
     * @param param        json参数
     * @return 上传用户动态
     */
    @POST()
    Observable<BaseRespose<String>> RELEASE_DYNAMIC(@Header("Content-Type") String Content_Type, @Header("cybevia-token") String token, @Url String url, @Body RequestBody param);


    /**
     * @param Content_Type Content_Type
     * @param token        用户token
     * @param url          接口地址
     * @param param        json参数
     * @return 获取动态列表
     */
    @POST()
    Observable<BaseRespose<List<DynamicDetailedInfoEntity>>> GET_DYNAMIC_LISTS(@Header("Content-Type") String Content_Type, @Header("cybevia-token") String token, @Url String url, @Body RequestBody param);


    /**
     * @param Content_Type Content_Type
     * @param token        用户token
     * @param url          接口地址
     * @param param        json参数
     * @return 获取单个人动态列表
     */
    @POST()
    Observable<BaseRespose<List<DynamicDetailedInfoEntity>>> GET_USERDYNAMIC_LISTS(@Header("Content-Type") String Content_Type, @Header("cybevia-token") String token, @Url String url, @Body RequestBody param);


    /**
     * @param Content_Type Content_Type
     * @param token        用户token
     * @param url          接口地址
     * @param param        json参数
     * @return 设置动态点赞状态
     */
    @POST()
    Observable<BaseRespose<String>> SET_THUMBSUP_STATE(@Header("Content-Type") String Content_Type, @Header("cybevia-token") String token, @Url String url, @Body RequestBody param);


    /**
     * @param Content_Type Content_Type
     * @param token        用户token
     * @param url          接口地址
     * @param param        json参数
     * @return 发布用户动态评论
     */
    @POST()
    Observable<BaseRespose<String>> PUBLISH_COMMENT(@Header("Content-Type") String Content_Type, @Header("cybevia-token") String token, @Url String url, @Body RequestBody param);


    /**
     * @param Content_Type Content_Type
     * @param token        用户token
     * @param url          接口地址
     * @param param        json参数
     * @return 发布用户评论回复
     */
    @POST()
    Observable<BaseRespose<String>> REPLY_COMMENT(@Header("Content-Type") String Content_Type, @Header("cybevia-token") String token, @Url String url, @Body RequestBody param);


    /**
     * @param Content_Type Content_Type
     * @param token        用户token
     * @param url          接口地址
     * @param param        json参数
     * @return 获取评论列表
     */
    @POST()
    Observable<BaseRespose<List<CommentDetailedInfoEntity>>> GET_DYNAMIC_COMMENTLIST(@Header("Content-Type") String Content_Type, @Header("cybevia-token") String token, @Url String url, @Body RequestBody param);


    /**
     * @param Content_Type Content_Type
     * @param token        用户token
     * @param url          接口地址
     * @param param        json参数
     * @return 获取评论回复列表
     */
    @POST()
    Observable<BaseRespose<List<CommentReplyDetailedInfoEntity>>> GET_COMMENT_REPLYLIST(@Header("Content-Type") String Content_Type, @Header("cybevia-token") String token, @Url String url, @Body RequestBody param);


    /**
     * 111111111111111111111111111111111111111111111111111111111111111111111
     * <p>
     * usermine    接    口
     * <p>
     * 111111111111111111111111111111111111111111111111111111111111111111111
     */

    /**
     * @param Content_Type Content_Type
     * @param token        用户token
     * @param url          接口地址
     * @return 获取用户详细信息
     */
    @GET()
    Observable<BaseRespose<UserDetailedInfoEntity>> GET_USER_DETAILS_INFO(@Header("Content-Type") String Content_Type, @Header("cybevia-token") String token, @Url String url);


    /**
     * @param Content_Type Content_Type
     * @param token        用户token
     * @param url          接口地址
     * @param param        json参数
     * @return 修改用户头像
     */
    @POST()
    Observable<BaseRespose<String>> CHANGE_USER_AVATAR(@Header("Content-Type") String Content_Type, @Header("cybevia-token") String token, @Url String url, @Body RequestBody param);


    /**
     * @param Content_Type Content_Type
     * @param token        用户token
     * @param url          接口地址
     * @param param        json参数
     * @return 修改用户信息
     */
    @POST()
    Observable<BaseRespose<UserDetailedInfoEntity>> EDIT_USER_INFO(@Header("Content-Type") String Content_Type, @Header("cybevia-token") String token, @Url String url, @Body RequestBody param);


    /**
     * @param Content_Type Content_Type
     * @param token        用户token
     * @param url          接口地址
     * @param param        json参数
     * @return 获取指定用户信息
     */
    @POST()
    Observable<BaseRespose<UserDetailedInfoEntity>> GET_OTHER_USER_DETAILS_INFO(@Header("Content-Type") String Content_Type, @Header("cybevia-token") String token, @Url String url, @Body RequestBody param);


    /**
     * @param Content_Type Content_Type
     * @param token        用户token
     * @param url          接口地址
     * @param param        json参数
     * @return 增加用户相册
     */
    @POST()
    Observable<BaseRespose<UserPhotoEntity>> ADD_USER_PHOTO(@Header("Content-Type") String Content_Type, @Header("cybevia-token") String token, @Url String url, @Body RequestBody param);


    /**
     * @param Content_Type Content_Type
     * @param token        用户token
     * @param url          接口地址
     * @param param        json参数
     * @return 删除用户相册
     */
    @POST()
    Observable<BaseRespose<String>> DEL_USER_PHOTO(@Header("Content-Type") String Content_Type, @Header("cybevia-token") String token, @Url String url, @Body RequestBody param);


    /**
     * @param Content_Type Content_Type
     * @param url          接口地址
     * @return 获取所有地区信息
     */
    @GET()
    Observable<BaseRespose<List<LocationProvinceInfoEntity>>> GET_ALL_LOCATIONINFO(@Header("Content-Type") String Content_Type, @Url String url);


    /**
     * @param Content_Type Content_Type
     * @param token        用户token
     * @param url          接口地址
     * @return 是否为月改名
     */
    @GET()
    Observable<BaseRespose<UserNameChangeStatusEntity>> IS_CHANGE_USERNAME_WITHINAMONTH(@Header("Content-Type") String Content_Type, @Header("cybevia-token") String token, @Url String url);


    /**
     * 111111111111111111111111111111111111111111111111111111111111111111111
     * <p>
     * userdiscover    接    口
     * <p>
     * 111111111111111111111111111111111111111111111111111111111111111111111
     */

    /**
     * @param Content_Type Content_Type
     * @param token        用户token
     * @param url          接口地址
     * @param param        json参数
     * @return 获取发现界面列表
     */
    @POST()
    Observable<BaseRespose<List<UserDetailedInfoEntity>>> GET_DISCOVER_LIST(@Header("Content-Type") String Content_Type, @Header("cybevia-token") String token, @Url String url, @Body RequestBody param);


    /**
     * @param Content_Type Content_Type
     * @param token        用户token
     * @param url          接口地址
     * @param param        json参数
     * @return 修改关注状态
     */
    @POST()
    Observable<BaseRespose<String>> CHANGE_USER_FOCUSON(@Header("Content-Type") String Content_Type, @Header("cybevia-token") String token, @Url String url, @Body RequestBody param);


    /**
     * @param Content_Type Content_Type
     * @param token        用户token
     * @param url          接口地址
     * @param param        json参数
     * @return 向指定用户打招呼
     */
    @POST()
    Observable<BaseRespose<String>> GOTO_SAY_HI(@Header("Content-Type") String Content_Type, @Header("cybevia-token") String token, @Url String url, @Body RequestBody param);

    /**
     * @param Content_Type Content_Type
     * @param token        用户token
     * @param url          接口地址
     * @param param        json参数
     * @return 发送好友申请
     */
    @POST()
    Observable<BaseRespose<String>> APPLY_ADD_FRIEND(@Header("Content-Type") String Content_Type, @Header("cybevia-token") String token, @Url String url, @Body RequestBody param);

    /**
     * @param Content_Type Content_Type
     * @param token        用户token
     * @param url          接口地址
     * @param param        json参数
     * @return 处理好友请求
     */
    @POST()
    Observable<BaseRespose<String>> DISPOSE_REQUEST_OF_ADDFRIEND(@Header("Content-Type") String Content_Type, @Header("cybevia-token") String token, @Url String url, @Body RequestBody param);

    /**
     * @param Content_Type Content_Type
     * @param token        用户token
     * @param url          接口地址
     * @param param        json参数
     * @return 获取好友申请列表
     */
    @POST()
    Observable<BaseRespose<List<ApplyAddFriendDetailInfoEntity>>> GET_REQUESTLIST_OF_ADDFRIEND(@Header("Content-Type") String Content_Type, @Header("cybevia-token") String token, @Url String url, @Body RequestBody param);

    /**
     * @param Content_Type Content_Type
     * @param token        用户token
     * @param url          接口地址
     * @param param        json参数
     * @return 获取未处理好友申请列表
     */
    @POST()
    Observable<BaseRespose<List<ApplyAddFriendDetailInfoEntity>>> GET_UNTREATED_REQUESTLIST_OF_ADDFRIEND(@Header("Content-Type") String Content_Type, @Header("cybevia-token") String token, @Url String url, @Body RequestBody param);

    /**
     * @param Content_Type Content_Type
     * @param token        用户token
     * @param url          接口地址
     * @return 获取自己好友信息列表
     */
    @GET()
    Observable<BaseRespose<List<UserDetailedInfoEntity>>> GET_FRIENDINFO_LIST(@Header("Content-Type") String Content_Type, @Header("cybevia-token") String token, @Url String url);

}
