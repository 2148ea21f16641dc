/*
 * A Parcelable friend-request detail that adds the applicant's UserInfoEntity to the fields
 * inherited from ApplyAddFriendEntity. The Parcel constructor reads values in exactly the order
 * writeToParcel writes them: fromUserInfo, id, createTime, disposeTime, fromId, toId,
 * disposeState. Changing one order without the other shifts every later read onto the wrong value.
 */
package cybevia.com.ui.message.entity;

import android.os.Parcel;
import android.os.Parcelable;

import cybevia.com.ui.mine.entity.UserInfoEntity;

/**
 * 好友申请详细信息实体类
 */
public class ApplyAddFriendDetailInfoEntity extends ApplyAddFriendEntity {
    //申请方个人信息
    private UserInfoEntity fromUserInfo;

    public ApplyAddFriendDetailInfoEntity() {
    }

    public ApplyAddFriendDetailInfoEntity(Parcel in) {
        // The class loader lets readParcelable rebuild the nested UserInfoEntity.
        fromUserInfo = in.readParcelable(UserInfoEntity.class.getClassLoader());
        id = in.readLong();
        createTime = in.readString();
        disposeTime = in.readString();
        fromId = in.readLong();
        toId = in.readLong();
        disposeState = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(fromUserInfo, flags);
        dest.writeLong(id);
        dest.writeString(createTime);
        dest.writeString(disposeTime);
        dest.writeLong(fromId);
        dest.writeLong(toId);
        dest.writeInt(disposeState);
    }

    /**
     * Android calls this to rebuild instances and arrays of instances from a Parcel.
     */
    public static final Parcelable.Creator<ApplyAddFriendDetailInfoEntity> CREATOR = new Parcelable.Creator<ApplyAddFriendDetailInfoEntity>() {
        @Override
        public ApplyAddFriendDetailInfoEntity createFromParcel(Parcel in) {
            return new ApplyAddFriendDetailInfoEntity(in);
        }

        @Override
        public ApplyAddFriendDetailInfoEntity[] newArray(int size) {
            return new ApplyAddFriendDetailInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // The label uses the parent class name, and a single quote comes before each field after
        // id; for example: ApplyAddFriendEntity{id=5'createTime=...
        return "ApplyAddFriendEntity{" +
                "id=" + id +
                "\'" + "createTime=" + createTime +
                "\'" + "disposeTime=" + disposeTime +
                "\'" + "fromId=" + fromId +
                "\'" + "toId=" + toId +
                "\'" + "disposeState=" + disposeState +
                "\'" + "fromUserInfo=" + fromUserInfo +
                "\'}";
    }

    public UserInfoEntity getFromUserInfo() {
        return fromUserInfo;
    }

    public void setFromUserInfo(UserInfoEntity fromUserInfo) {
        this.fromUserInfo = fromUserInfo;
    }
}
