/*
 * Holds the string keys for API request parameters, each a public static final literal. Several
 * constants share one value, such as the two dynamic-id keys, which are both "dynamicId". A map
 * keyed by such constants therefore holds only one entry per shared name. Every value is a
 * compile-time constant, so the compiler copies it into each class that reads it, and changing a
 * value here means rebuilding those classes too.
 */
package cybevia.com.api;

public class ParamConstant {
    /**
     * The key is "niceName", which is separate from "userNickname" under
     * APIREQYEST_KEY_EDITYUSERINFO_USERNICKNAME, so the two names do not stand in for each other.
     */
    public static final String APIREQYEST_KEY_NICENAME = "niceName";
    public static final String APIREQYEST_KEY_PASSWORD = "password";
    public static final String APIREQYEST_KEY_NEWPASSWORD = "newPassword";
    public static final String APIREQYEST_KEY_MOBILEORMAIL = "mobileOrMail";
    public static final String APIREQYEST_KEY_AUTHCODE = "authCode";
    public static final String APIREQYEST_KEY_GENDER = "gender";
    /**
     * The id keys "userUniversityId" and "middleSchoolId" differ from the plain "userUniversity"
     * and "middleSchool" keys further down, so a request carries only whichever of the two names
     * it is built with.
     */
    public static final String APIREQYEST_KEY_EDITYUSERINFO_USERUNIVERSITYID = "userUniversityId";
    public static final String APIREQYEST_KEY_EDITYUSERINFO_MIDDLESCHOOLID = "middleSchoolId";
    public static final String APIREQYEST_KEY_NAME= "name";
    /**
     * The key "birthday" is also the value of APIREQYEST_KEY_EDITYUSERINFO_BIRTHDAY, and
     * "specialty" on the next line matches APIREQYEST_KEY_EDITYUSERINFO_SPECIALTY.
     */
    public static final String APIREQYEST_KEY_BIRTHDAY= "birthday";
    public static final String APIREQYEST_KEY_SPECIALTY= "specialty";
    public static final String APIREQYEST_KEY_MATCHTESTANSWER= "matchTestAnswer";
    /**
     * The constant ends in AUTHCODETYPE, but the key sent is "codeType".
     */
    public static final String APIREQYEST_KEY_AUTHCODETYPE= "codeType";
    /**
     * It has the same value, "userAvatar", as APIREQYEST_KEY_EDITYUSERINFO_USERAVATAR.
     */
    public static final String APIREQYEST_KEY_USERAVATAR= "userAvatar";
    public static final String APIREQYEST_KEY_PHOTOURL= "photoUrl";
    public static final String APIREQYEST_KEY_PHOTOTYPE= "photoType";
    /**
     * The key is plain "userId", even though the constant's name carries USERDYNAMIC.
     */
    public static final String APIREQYEST_KEY_USERDYNAMIC_USERID = "userId";
    public static final String APIREQYEST_KEY_PAGEINDEX = "pageIndex";
    public static final String APIREQYEST_KEY_SHOWTYPE = "showType";
    public static final String APIREQYEST_KEY_PAGESIZE = "pageSize";
    public static final String APIREQYEST_KEY_DYNAMICTITLE = "dynamicTitle";
    public static final String APIREQYEST_KEY_DYNAMICCONTENT = "dynamicContent";
    /**
     * The constant name is singular, but the key is the plural "dynamicPhotos".
     */
    public static final String APIREQYEST_KEY_DYNAMICPHOTO = "dynamicPhotos";
    public static final String APIREQYEST_KEY_DYNAMICVIDEO = "dynamicVideo";
    public static final String APIREQYEST_KEY_RELEASELOCATION = "releaseLocation";
    /**
     * Latitude and longitude go out as separate keys alongside "releaseLocation" rather than as
     * one combined value.
     */
    public static final String APIREQYEST_KEY_RELEASELATITUDE = "releaseLatitude";
    public static final String APIREQYEST_KEY_RELEASELONGITUDE = "releaseLongitude";
    /**
     * The like's state goes out as "state", the same key as APIREQYEST_KEY_CHANGEUSERFOCUSON_STATE.
     */
    public static final String APIREQYEST_KEY_THUMBSUP_STATE = "state";
    public static final String APIREQYEST_KEY_THUMBSUP_DYNAMICID = "dynamicId";
    /**
     * It has the same value as APIREQYEST_KEY_THUMBSUP_DYNAMICID, so either constant writes the
     * single "dynamicId" entry.
     */
    public static final String APIREQYEST_KEY_DYNAMICID = "dynamicId";
    /**
     * Both comment keys carry a plural "comments" prefix, which gives "commentsContent" and
     * "commentsId", while their constant names say COMMENT.
     */
    public static final String APIREQYEST_KEY_COMMENTCONTENT = "commentsContent";
    public static final String APIREQYEST_KEY_COMMENTID = "commentsId";
    public static final String APIREQYEST_KEY_COMMENTSREPLY_PAGESIZE = "commentsReplyPageSize";
    /**
     * The reply target goes out under the short key "toId", not "toUserId".
     */
    public static final String APIREQYEST_KEY_REPLYTOID = "toId";
    public static final String APIREQYEST_KEY_REPLYCONTENT = "replyContent";
    public static final String APIREQYEST_KEY_GETUSERDETAILSINFO_OTHERUSERID = "otherUserId";
    /**
     * "toUserId" is also the value of APIREQYEST_KEY_SAYHI_TOUSERID.
     */
    public static final String APIREQYEST_KEY_CHANGEUSERFOCUSON_TOUSERID = "toUserId";
    public static final String APIREQYEST_KEY_CHANGEUSERFOCUSON_STATE = "state";
    public static final String APIREQYEST_KEY_APPLYADDFRIEND_ADDUSERID = "addUserId";
    public static final String APIREQYEST_KEY_DISPOSEREQUESTOFADDFRIEND_REQUESTID = "requestId";
    /**
     * The state of the friend-request decision goes out as "disposeState", not as "state" like the
     * like and follow states.
     */
    public static final String APIREQYEST_KEY_DISPOSEREQUESTOFADDFRIEND_REQUESTSTATE = "disposeState";
    public static final String APIREQYEST_KEY_PHOTOID = "photoId";
    public static final String APIREQYEST_KEY_EDITYUSERINFO_USERNAME = "userName";
    public static final String APIREQYEST_KEY_EDITYUSERINFO_USERNICKNAME = "userNickname";
    public static final String APIREQYEST_KEY_EDITYUSERINFO_USERAVATAR = "userAvatar";
    public static final String APIREQYEST_KEY_EDITYUSERINFO_BIRTHDAY = "birthday";
    public static final String APIREQYEST_KEY_EDITYUSERINFO_USERLIKE = "userLike";
    public static final String APIREQYEST_KEY_EDITYUSERINFO_LOCATIONPROVINCEID = "locationProvinceId";
    public static final String APIREQYEST_KEY_EDITYUSERINFO_LOCATIONCITYID = "locationCityId";
    public static final String APIREQYEST_KEY_EDITYUSERINFO_LOCATIONAREAID = "locationAreaId";
    public static final String APIREQYEST_KEY_EDITYUSERINFO_HOMETOWNPROVINCEID = "hometownProvinceId";
    public static final String APIREQYEST_KEY_EDITYUSERINFO_HOMETOWNCITYID = "hometownCityId";
    public static final String APIREQYEST_KEY_EDITYUSERINFO_HOMETOWNAREAID = "hometownAreaId";
    public static final String APIREQYEST_KEY_EDITYUSERINFO_SPECIALTY = "specialty";
    public static final String APIREQYEST_KEY_EDITYUSERINFO_AFFECTIVESTATE = "affectiveState";
    public static final String APIREQYEST_KEY_EDITYUSERINFO_INDUSTRY = "industry";
    public static final String APIREQYEST_KEY_EDITYUSERINFO_PROFESSION = "profession";
    public static final String APIREQYEST_KEY_EDITYUSERINFO_USERUNIVERSITY = "userUniversity";
    public static final String APIREQYEST_KEY_EDITYUSERINFO_MIDDLESCHOOL = "middleSchool";
    public static final String APIREQYEST_KEY_SAYHI_TOUSERID = "toUserId";
}
