/*
 * Holds the app's shared constants: a permission request code, SDK settings, device brand strings,
 * keys for passing values between screens and for saved login data, paging and input-length
 * limits, and integer codes for friend requests, relations, genders, verification-code purposes
 * and similar states. There are no methods and no mutable state. Every member is a compile-time
 * constant, so the compiler copies its value into each class that uses it, and a change here
 * reaches those classes only when they are recompiled.
 */
package cybevia.com.until;

public class ConstantUtil {

    /**请求权限的RequestCode
     *
     */
    public static final  int PERMISSIONS_REQUEST_READ_PHONE_STATE = 211;

    /**腾讯云SDK参数
     * APPID、密钥
     */
    public static final int TENCENTYUN_SDK_APPID=0;
    public static final String TENCENTYUN_KEY="YOUR_TENCENTYUN_KEY";

    /**手机品牌判断
     *
     */
    public static final String PHONE_HUAWEI1="Huawei";//华为1
    /**
     * The brand strings mix letter case, and one brand has two spellings that differ only in case.
     * An exact equals comparison therefore matches only the casing written here, while a
     * case-insensitive one would treat the first two as equal.
     */
    public static final String PHONE_HUAWEI2="HUAWEI";//华为2
    public static final String PHONE_HUAWEI3="HONOR";//华为3
    public static final String PHONE_OPPO="OPPO";//Oppo
    public static final String PHONE_LeMobile="LeMobile";//乐视
    public static final String PHONE_MEIZU="Meizu";//魅族
    public static final String PHONE_XIAOMI="xiaomi";//小米
    public static final String PHONE_SONY="sony";//索尼
    public static final String PHONE_LG="lg";//Lg
    public static final String PHONE_LENOVO="lenovo";//联想
    public static final String PHONE_SAMSUNG="samsung";//三星
    public static final String PHONE_NOVA="nova";//Nova
    public static final String PHONE_HTC="htc";//Htc

    /**获取陌生人最新动态交友
     *
     */
    //招呼及确认是否交友类型
    public static final int APPLYADDFRIEND_STATE_DEFAULT=0;//默认
    /**
     * Friend-request states run from 0 to 3 with no gaps; 0 is the default, and the other three
     * record the reply.
     */
    public static final int APPLYADDFRIEND_STATE_ACCEPT=1;//接受
    public static final int APPLYADDFRIEND_STATE_REFUSE=2;//拒绝
    public static final int APPLYADDFRIEND_STATE_IGNORE=3;//忽略


    /**Intent传递的Key值
     *
     */
    public static final String DATATRANSMISSION_KEY_NICKNAME="datatransmission_key_nickname";//昵称键值
    /**
     * Every key string in this group is distinct. Two constants holding the same string would
     * overwrite each other in one Intent's extras. DATATRANSMISSION_KEY_SETADDRESS holds a string
     * without "set", so search for these keys by constant name, not by value.
     */
    public static final String DATATRANSMISSION_KEY_GENDER="datatransmission_key_gender";//性别键值
    public static final String DATATRANSMISSION_KEY_BIRTHDAY="datatransmission_key_birthday";//生日键值
    public static final String DATATRANSMISSION_KEY_MATCHTESTQURSTION="datatransmission_key_matchtestquestion";//配对问题的键值
    public static final String DATATRANSMISSION_KEY_MATCHTESTQURSTIONRESULT="datatransmission_key_matchtestquestionresult";//配对问题结果的键值
    public static final String DATATRANSMISSION_KEY_AVATARURL="datatransmission_key_avatarurl";//头像路径的键值
    public static final String DATATRANSMISSION_KEY_TOUSERID="datatransmission_key_touserid";//目标用户ID键值
    public static final String DATATRANSMISSION_KEY_DYNAMICID="datatransmission_key_dynamicid";//动态ID键值
    public static final String DATATRANSMISSION_KEY_DYNAMICDETAILED="datatransmission_key_dynamicdetailed";//动态详情的键值
    public static final String DATATRANSMISSION_KEY_NAME="datatransmission_key_name";//姓名
    public static final String DATATRANSMISSION_KEY_SPECIALTY="datatransmission_key_specialty";//专业
    public static final String DATATRANSMISSION_KEY_COMMENTID="datatransmission_key_commentid";//评论ID的键值
    public static final String DATATRANSMISSION_KEY_PHOTOS="datatransmission_key_photos";//选中的照片的键值
    public static final String DATATRANSMISSION_KEY_PHOTOINDEX="datatransmission_key_photoindex";//选中的照片的索引
    public static final String DATATRANSMISSION_KEY_USERPHOTOS="datatransmission_key_userphotos";//用户照片的键值
    public static final String DATATRANSMISSION_KEY_USERDETAILEDTYPE="datatransmission_key_userdetailedtype";//查看用户详情的类型键值
    public static final String DATATRANSMISSION_KEY_SETADDRESS="datatransmission_key_address";//地址的键值
    public static final String DATATRANSMISSION_KEY_SETVISIBLE="datatransmission_key_setvisible";//可见范围设置的键值
    public static final String DATATRANSMISSION_KEY_LOGINVIEWTPYE="datatransmission_key_loginviewtype";//登录界面类型的键值
    public static final String DATATRANSMISSION_KEY_MOBILEORMAIL="datatransmission_key_mobileormail";//电话号码或者邮箱的键值
    public static final String DATATRANSMISSION_KEY_USERINFO="datatransmission_key_userinfo";//用户信息的键值

    /**共享参数
     *
     */
    public static final String SPPARAMS_KEY_ISLOGIN="spparams_key_islogin";//是否登录的键值
    /**
     * Saved values are found only by these exact strings, so renaming one leaves data stored under
     * the old string unread after an update.
     */
    public static final String SPPARAMS_KEY_USERTOKEN="spparams_key_usertoken";//用户登录令牌的键值
    public static final String SPPARAMS_KEY_USERID="spparams_key_userid";//用户ID的键值
    public static final String SPPARAMS_KEY_LOGINEXPIRE="spparams_key_loginexpire";//登录过期时间的键值
    public static final String SPPARAMS_KEY_USERSIG="spparams_key_usersig";//聊天用户签名键值

    /**文本大小
     *
     */
    public static final int TEXTVIEWSIZE=1;//单位SP
    /**
     * Page sizes differ by list: 10 for general lists, 5 for comments and for replies, and 3 for
     * stranger feeds.
     */
    public static final int PAGE_SIZE=10;//每页展示的最大数量
    public static final int PAGE_SIZE_COMMENTS=5;//评论每页展示的最大数量
    public static final int PAGE_SIZE_COMMENTSREPLY=5;//评论回复每页展示的最大数量
    public static final int MAX_SIZE=100;//最大数量
    /**
     * Both photo limits are 9, but they are separate constants, so changing one leaves the other
     * as it is.
     */
    public static final int MAXNUMBER_DYNAMIC_PHOTOS=9;//发布最大照片数量
    public static final int MAXNUMBER_USER_PHOTOS=9;//用户最大照片数量
    public static final int PAGE_SIZE_STRANGER_DYNAMIC=3;//获取陌生人动态每页展示的最大数量
    public static final int MAXNUMBER_LIKE_NUM=10;//点赞最大数量
    /**
     * These repeat the 8 and 6 held by INPUT_MAXNUMBER_PASSWORD and INPUT_MINNUMBER_PASSWORD. The
     * two pairs are independent, so a new password rule must be entered in both places to keep
     * them equal.
     */
    public static final int PWDLENGTH_MAX=8;//最大密码长度
    public static final int PWDLENGTH_MIN=6;//最小密码长度

    /**输入内容的最大数量
     *
     */
    public static final int INPUT_MAXNUMBER_NICKNAME=10;
    /**
     * Per-field character limits; INPUT_MINNUMBER_PASSWORD is the only lower bound in this group.
     */
    public static final int INPUT_MAXNUMBER_NAME=30;
    public static final int INPUT_MAXNUMBER_ALLNAME=50;
    public static final int INPUT_MAXNUMBER_DYNAMICTITLE=20;
    public static final int INPUT_MAXNUMBER_DYNAMICCONTENT=100;//动态文本最大输入数量
    public static final int INPUT_MAXNUMBER_COMMENTREPLY=50;
    public static final int INPUT_MAXNUMBER_PASSWORD=8;
    public static final int INPUT_MAXNUMBER_MIDDLESCHOOL=20;
    public static final int INPUT_MAXNUMBER_UNIVERSITY=20;
    public static final int INPUT_MAXNUMBER_INDUSTRY=20;
    public static final int INPUT_MAXNUMBER_PROFESSION=20;
    public static final int INPUT_MINNUMBER_PASSWORD=6;
    public static final int INPUT_MAXNUMBER_SPECUAKTY=20;
    public static final int INPUT_MAXNUMBER_SURNAME=20;
    public static final int INPUT_MAXNUMBER_SINGELIKE=10;

    /**关系状态
     *
     */
    public static final int RELATIONSTATE_FRIEND=0;//好友状态
    /**
     * Relation codes cover 0 to 4 but are declared out of numeric order: friend 0, follow 1,
     * blacklist 2, stranger 3, self 4. Compare values through the constants, never by their order
     * here.
     */
    public static final int RELATIONSTATE_STRANGER=3;//陌生人状态
    public static final int RELATIONSTATE_FOCUSON=1;//关注状态
    public static final int RELATIONSTATE_BLACKLIST=2;//黑名单状态
    public static final int RELATIONSTATE_ONESELF=4;//本人

    /**用户信息更新
     *
     */
    public static final int USERINFO_UPDATE_TYPE_AVATAR=0;//更新用户头像
    /**
     * Avatar changes (0) are told apart from changes to any other profile field (1).
     */
    public static final int USERINFO_UPDATE_TYPE_OTHER=1;//更新其他信息

    /**匹配测试问题类型
     *
     */
    public static final int MATCHTESTQUESTION_TYPE_SINGLESELECT=0;
    public static final int MATCHTESTQUESTION_TYPE_MULTISELECT=1;

    /**性别类型
     *
     */
    public static final int GENDER_TYPE_MALE=0;
    public static final int GENDER_TYPE_FAMALE=1;

    /**认证码类型
     *
     */
    public static final int AUTHCODE_TYPE_REGISTER=0;//注册
    /**
     * Verification-code purposes run from 0 to 4 with no gaps, one code per flow.
     */
    public static final int AUTHCODE_TYPE_BINDINGMOBILE=1;//绑定手机号
    public static final int AUTHCODE_TYPE_MODIFYMOBILE=2;//修改手机号
    public static final int AUTHCODE_TYPE_MODIFYPASSWORD=3;//修改密码
    public static final int AUTHCODE_TYPE_RESETPASSWORD=4;//重置密码

    /**情感状态类型
     *
     */
    public static final int AFFECTIVE_STATE_SINGLE=0;//单身
    /**
     * Relationship-status codes run from 0 to 2.
     */
    public static final int AFFECTIVE_STATE_MARRIED=1;//已婚
    public static final int AFFECTIVE_STATE_NONSINGLE=2;//非单身

    /**活动传值
     *
     */
    public static final String KEY_COMMON_VALUE="key_common_value";//字符串传值键
    /**
     * Generic extra keys, one for a String value and one for an int, for screens that pass a
     * single value.
     */
    public static final String KEY_COMMON_INTEGER="key_common_integer";//整型传值键

    /**关注
     *
     */
    public static final int USER_FOCUSON_FOLLOWED=0;//关注
    /**
     * These put follow at 0 and unfollow at 1, while RELATIONSTATE_FOCUSON is 1, so values from
     * the two groups must not be mixed.
     */
    public static final int USER_FOCUSON_CANCEL=1;//取消关注

}
