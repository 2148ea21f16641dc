/*
 * Describes a user attached to a comment or reply. It adds a friendship state with the logged-in
 * user to the fields of UserInfoEntity and carries them as a Parcelable. The parent's Parcel
 * constructor and writeToParcel handle the inherited fields, and this class appends friendState
 * after them on both sides.
 */
package cybevia.com.ui.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import cybevia.com.ui.mine.entity.UserInfoEntity;

public class OperatorInfoEntity extends UserInfoEntity {

    /**
     * super(in) must run first so the inherited fields are consumed before friendState, the last
     * value writeToParcel writes.
     */
    public OperatorInfoEntity(Parcel in) {
        super(in);
        friendState = in.readInt();
    }

    private int friendState;//操作者与登录者好友关系 0-不是好友，1-已是好友

    /**
     * readParcelable finds the CREATOR on the recorded class, so this field is what turns parceled
     * users back into OperatorInfoEntity instead of the parent type.
     */
    public static final Parcelable.Creator<OperatorInfoEntity> CREATOR = new Parcelable.Creator<OperatorInfoEntity>() {
        @Override
        public OperatorInfoEntity createFromParcel(Parcel in) {
            return new OperatorInfoEntity(in);
        }

        @Override
        public OperatorInfoEntity[] newArray(int size) {
            return new OperatorInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The inherited fields go through the parent class, in the order its constructor reads
        // them; friendState is the last write, to match the constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(friendState);
    }

    @Override
    public String toString() {
        // Prints the inherited fields read from the protected members of UserInfoEntity, followed
        // by friendState.
        return "PublisherInfoEntity{" +
                "id=" + id +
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
                "'friendState=" + friendState +
                '\'' +
                '}';
    }

    public int getFriendState() {
        return friendState;
    }

    public void setFriendState(int friendState) {
        this.friendState = friendState;
    }
}
