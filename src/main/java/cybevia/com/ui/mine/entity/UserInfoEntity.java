/*
 * Holds a user's profile fields, moves them through a Parcel, and offers the nickname as the index
 * key for the indexablerv list library. The Parcel constructor and writeToParcel handle the fields
 * in one fixed order. Subclasses extend the stream by reading and writing their own fields after
 * this class's block. Nullable Long ids are written as 0 when null and read back as 0, so null and
 * 0 look the same after a round trip. Strings keep null, because writeString and readString carry
 * it through.
 */
package cybevia.com.ui.mine.entity;

import android.os.Parcel;
import android.os.Parcelable;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * 用户信息实体类
 */
public class UserInfoEntity implements Parcelable, IndexableEntity {

    /**
     * Boxed Long ids can be null on objects built with the no-argument constructor, but never on
     * objects read from a Parcel.
     */
    protected Long id;
    protected String createTime;
    protected String mobile;
    protected String mail;
    protected String userAvatar;
    /**
     * Plain int codes default to 0 and are written and read unchanged.
     */
    protected int userGender;
    protected String userName;
    protected String userNickname;
    protected int countryCode;
    protected String userBirth;
    protected String specialty;
    protected int affectiveState;
    /**
     * Ids for the three location levels and three hometown levels; the resolved objects for them
     * live in UserDetailedInfoEntity.
     */
    protected Long locationProvince;
    protected Long locationCity;
    protected Long locationArea;
    protected Long hometownProvince;
    protected Long hometownCity;
    protected Long hometownArea;
    protected int userState;
    protected String userLike;
    protected String profession;
    protected String industry;
    protected String userUniversity;
    protected Long universityId;
    protected String middleSchool;
    protected Long middleSchoolId;

    /**
     * Leaves every field at its Java default: null for Long and String, 0 for int.
     */
    public UserInfoEntity() {
        super();
    }

    /**
     * Reads must follow writeToParcel's order one for one, since a Parcel has no field names; one
     * misplaced read shifts every later value. Each readLong is autoboxed, so a null id written as
     * 0 comes back as Long 0, never null.
     */
    public UserInfoEntity(Parcel in) {
        this.id = in.readLong();
        this.createTime = in.readString();
        // readString returns null where writeString wrote null, so absent strings survive the
        // round trip.
        this.mobile = in.readString();
        this.mail = in.readString();
        this.userAvatar = in.readString();
        this.userGender = in.readInt();
        this.userName = in.readString();
        this.userNickname = in.readString();
        this.countryCode = in.readInt();
        this.userBirth = in.readString();
        this.specialty = in.readString();
        this.affectiveState = in.readInt();
        // Example: locationProvince null is written as 0, read here as 0L, and getLocationProvince
        // then returns 0 instead of null.
        this.locationProvince = in.readLong();
        this.locationCity = in.readLong();
        this.locationArea = in.readLong();
        this.hometownProvince = in.readLong();
        this.hometownCity = in.readLong();
        this.hometownArea = in.readLong();
        this.userState = in.readInt();
        this.userLike = in.readString();
        this.profession = in.readString();
        this.industry = in.readString();
        this.userUniversity = in.readString();
        // universityId sits between userUniversity and middleSchool here and in writeToParcel;
        // both sides must keep that interleaving.
        this.universityId = in.readLong();
        this.middleSchool = in.readString();
        this.middleSchoolId = in.readLong();
    }

    /**
     * Builds only the base class; subclasses declare their own CREATOR so readParcelable recreates
     * their extra fields.
     */
    public static final Creator<UserInfoEntity> CREATOR = new Creator<UserInfoEntity>() {
        @Override
        public UserInfoEntity createFromParcel(Parcel in) {
            return new UserInfoEntity(in);
        }

        @Override
        public UserInfoEntity[] newArray(int size) {
            return new UserInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null Long goes out as 0, since the constructor reads every one of them.
        dest.writeLong(this.id != null ? this.id : 0);
        // Strings are written as they are, null included, unlike the Long ids around them.
        dest.writeString(this.createTime);
        dest.writeString(this.mobile);
        dest.writeString(this.mail);
        dest.writeString(this.userAvatar);
        dest.writeInt(this.userGender);
        dest.writeString(this.userName);
        dest.writeString(this.userNickname);
        dest.writeInt(this.countryCode);
        dest.writeString(this.userBirth);
        dest.writeString(this.specialty);
        dest.writeInt(this.affectiveState);
        dest.writeLong(this.locationProvince != null ? this.locationProvince : 0);
        dest.writeLong(this.locationCity != null ? this.locationCity : 0);
        dest.writeLong(this.locationArea != null ? this.locationArea : 0);
        dest.writeLong(this.hometownProvince != null ? this.hometownProvince : 0);
        dest.writeLong(this.hometownCity != null ? this.hometownCity : 0);
        dest.writeLong(this.hometownArea != null ? this.hometownArea : 0);
        dest.writeInt(this.userState);
        dest.writeString(this.userLike);
        dest.writeString(this.profession);
        dest.writeString(this.industry);
        dest.writeString(this.userUniversity);
        // Keeps the same interleaved string, id, string, id order that the constructor reads.
        dest.writeLong(this.universityId != null ? this.universityId : 0);
        dest.writeString(this.middleSchool);
        dest.writeLong(this.middleSchoolId != null ? this.middleSchoolId : 0);
    }

    @Override
    public String toString() {
        // The field order here differs from the Parcel order and serves display only.
        return "UserInfoEntity{" +
                "id=" + id +
                "'createTime=" + createTime +
                "'mobile=" + mobile +
                "'mail=" + mail +
                "'userAvatar=" + userAvatar +
                "'userGender=" + userGender +
                "'userName=" + userName +
                "'userNickname=" + userNickname +
                "'countryCode=" + countryCode +
                "'userBirth=" + userBirth +
                "'specialty=" + specialty +
                "'affectiveState=" + affectiveState +
                "'locationProvince=" + locationProvince +
                "'locationCity=" + locationCity +
                "'locationArea=" + locationArea +
                "'hometownProvince=" + hometownProvince +
                "'hometownCity=" + hometownCity +
                "'hometownArea=" + hometownArea +
                "'userState=" + userState +
                "'userLike=" + userLike +
                "'userUniversity=" + userUniversity +
                "'middleSchool=" + middleSchool +
                "'universityId=" + universityId +
                "'middleSchoolId=" + middleSchoolId +
                "'profession=" + profession +
                "'industry=" + industry +
                "'}";
    }

    /**
     * Can be null on an object built with the no-argument constructor, so unboxing it into a long
     * there would throw.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public int getUserGender() {
        return userGender;
    }

    public void setUserGender(int userGender) {
        this.userGender = userGender;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    public String getUserBirth() {
        return userBirth;
    }

    public void setUserBirth(String userBirth) {
        this.userBirth = userBirth;
    }

    public String getSpecialty() {
        return specialty;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public int getAffectiveState() {
        return affectiveState;
    }

    public void setAffectiveState(int affectiveState) {
        this.affectiveState = affectiveState;
    }

    public Long getLocationProvince() {
        return locationProvince;
    }

    public void setLocationProvince(Long locationProvince) {
        this.locationProvince = locationProvince;
    }

    public Long getLocationCity() {
        return locationCity;
    }

    public void setLocationCity(Long locationCity) {
        this.locationCity = locationCity;
    }

    public Long getLocationArea() {
        return locationArea;
    }

    public void setLocationArea(Long locationArea) {
        this.locationArea = locationArea;
    }

    public Long getHometownProvince() {
        return hometownProvince;
    }

    public void setHometownProvince(Long hometownProvince) {
        this.hometownProvince = hometownProvince;
    }

    public Long getHometownCity() {
        return hometownCity;
    }

    public void setHometownCity(Long hometownCity) {
        this.hometownCity = hometownCity;
    }

    public Long getHometownArea() {
        return hometownArea;
    }

    public void setHometownArea(Long hometownArea) {
        this.hometownArea = hometownArea;
    }

    public int getUserState() {
        return userState;
    }

    public void setUserState(int userState) {
        this.userState = userState;
    }

    public String getUserLike() {
        return userLike;
    }

    public void setUserLike(String userLike) {
        this.userLike = userLike;
    }

    public String getUserUniversity() {
        return userUniversity;
    }

    public void setUserUniversity(String userUniversity) {
        this.userUniversity = userUniversity;
    }

    public Long getUniversityId() {
        return universityId;
    }

    public void setUniversityId(Long universityId) {
        this.universityId = universityId;
    }

    public String getMiddleSchool() {
        return middleSchool;
    }

    public void setMiddleSchool(String middleSchool) {
        this.middleSchool = middleSchool;
    }

    public Long getMiddleSchoolId() {
        return middleSchoolId;
    }

    public void setMiddleSchoolId(Long middleSchoolId) {
        this.middleSchoolId = middleSchoolId;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getIndustry() {
        return industry;
    }

    /**
     * Stores the argument into industry; the parameter name differs from the field name.
     */
    public void setIndustry(String idustry) {
        this.industry = idustry;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Does nothing: the pinyin the library passes in is not stored anywhere.
     */
    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
    }

    /**
     * The nickname doubles as the library's index field, so this call overwrites userNickname.
     */
    @Override
    public void setFieldIndexBy(String indexField) {
        this.userNickname = indexField;
    }

    /**
     * The indexable list reads the nickname through this method, so a change to userNickname
     * changes the key used for that entry.
     */
    @Override
    public String getFieldIndexBy() {
        return userNickname;
    }
}
