/*
 * Builds absolute endpoint URLs by appending a relative path to BASE_URL, with BASE_QINIUURL as
 * the prefix for pictures and two more base addresses beside them. Each URL is a constant
 * expression, so the compiler copies the finished string into every class that reads it. Editing a
 * base or a path therefore means rebuilding those classes. Because the endpoints start with
 * BASE_URL, ApiUtils.toServer sends them to the server named by the cybevia.server property
 * whenever it is set.
 */
package cybevia.com.api;

public class UrlConstant {

    /**
     * The base ends with a slash, which Retrofit requires of the base URL that ApiUtils gives it.
     * The paths below therefore begin without one, so each join has exactly one slash.
     */
    public static final String BASE_URL = "https://api.service.example/cybevia/";
    //图片加载地址
    public static final String BASE_QINIUURL = "http://images.service.example/";


    /**
     * Neither test address starts with BASE_URL or BASE_QINIUURL, so ApiUtils.toServer passes
     * requests to them through unchanged. None of the endpoint constants in this class is built on
     * them.
     */
    public static final String BASE_TEST_URL = "http://203.0.113.10:18068/renren-fast/";
    public static final String BASE_NGROK_TEST_URL = "http://tunnel.service.example/renren-fast/";

    /**
     * Each join is made once, when the code is compiled. Nothing here reads the cybevia.server
     * property, which takes effect only when a request passes through ApiUtils.toServer.
     */
    public static final String USER_REGISTER = BASE_URL + "app/register";
    public static final String LOGIN = BASE_URL + "app/login";
    public static final String SEND_AUTHCODE = BASE_URL + "app/sendAuthCode";
    public static final String RESET_PASSWORD = BASE_URL + "app/resetPassword";
    public static final String EDIT_USER_INFO = BASE_URL + "app/editUserInfo";
    public static final String RELEASE_DYNAMIC = BASE_URL + "app/releaseDynamic";
    public static final String MODIFY_PASSWORD = BASE_URL + "app/modifyPassword";
    public static final String ADD_USER_PHOTO = BASE_URL + "app/addUserPhoto";
    public static final String GET_GETQINIUUPTOKEN = BASE_URL + "app/getQiNiuUpToken";
    public static final String GET_MATCHTEST_QUESTIONSINFOS = BASE_URL + "app/getAllMatchTestQuestionInfo";
    /**
     * Its path, "app/sendUserAuthCode", is separate from the "app/sendAuthCode" path of
     * SEND_AUTHCODE, so the two constants reach different endpoints.
     */
    public static final String SEND_USER_AUTHCODE = BASE_URL + "app/sendUserAuthCode";
    public static final String CHANGE_USER_AVATAR = BASE_URL + "app/changeUserAvatar";
    public static final String GET_ALL_LOCATIONINFO = BASE_URL + "app/getAllLocationInfo";
    public static final String IS_CHANGE_USERNAME_WITHINAMONTH = BASE_URL + "app/isChangeUserNameWithinAMonth";
    public static final String CHECK_USERISEXISTS = BASE_URL + "app/checkUserIsExists";

    /**
     * 发现页
     */
    public static final String GET_DISCOVER_LIST = BASE_URL + "app/getDiscoverList";
    /**
     * 动态列表
     */
    public static final String GET_DYNAMIC_LISTS = BASE_URL + "app/getDynamicLists";
    /**
     * 个人动态列表
     */
    public static final String GET_USERDYNAMIC_LISTS = BASE_URL + "app/getUserDynamicLists";
    /**
     * 动态详情
     */
    public static final String GET_DYNAMIC_DETAILED = BASE_URL + "app/getDynamicDetailed";
    /**
     * 点赞
     */
    public static final String SET_THUMBSUP_STATE = BASE_URL + "app/SetThumbsUpState";
    /**
     * 获取指定动态的评论
     */
    public static final String GET_DYNAMIC_COMMENTLIST = BASE_URL + "app/getCommentsDetailedList";
    /**
     * 评论动态
     */
    public static final String PUBLISH_COMMENT = BASE_URL + "app/publishComments";
    /**
     * 回复评论
     */
    public static final String REPLY_COMMENT = BASE_URL + "app/replycomment";
    /**
     * 获得一个评论的所有回复
     */
    public static final String GET_COMMENT_REPLYLIST = BASE_URL + "app/getCommentReplyList";
    /**
     * 用户详情/获取用户详细信息
     */
    public static final String GET_USER_DETAILS_INFO = BASE_URL + "app/getUserDetailsInfo";
    /**
     * 获取其他用户详细信息
     */
    public static final String GET_OTHER_USER_DETAILS_INFO = BASE_URL + "app/getOtherUserDetailsInfo";
    /**
     * 更改关注状态
     */
    public static final String CHANGE_USER_FOCUSON = BASE_URL + "app/changeUserFocusOn";
    /**
     * 打招呼
     */
    public static final String GOTO_SAY_HI = BASE_URL + "app/gotoSayhi";
    /**
     * 获取未处理的好友请求列表
     */
    public static final String GET_UNTREATED_REQUESTLIST_OF_ADDFRIEND = BASE_URL + "app/getUntreatedRequestListOfAddFriend";

    /**
     * 申请添加好友
     */
    public static final String APPLY_ADD_FRIEND = BASE_URL + "app/applyAddFriend";
    /**
     * 获取好友请求列表
     */
    public static final String GET_REQUESTLIST_OF_ADDFRIEND = BASE_URL + "app/getRequestListOfAddFriend";
    /**
     * 寻找朋友
     */
    public static final String FIND_FRIEND = BASE_URL + "app/disposeRequestOfAddFriends";
    /**
     * 删除图片
     */
    public static final String DEL_USER_PHOTO = BASE_URL + "app/delUserPhoto";
    /**
     * 获取好友信息列表
     */
    public static final String GET_FRIENDINFO_LIST = BASE_URL + "app/getFriendInfoList";
    /**
     * 处理好友请求
     */
    public static final String DISPOSE_REQUEST_OF_ADDFRIEND = BASE_URL + "app/disposeRequestOfAddFriend";
}
