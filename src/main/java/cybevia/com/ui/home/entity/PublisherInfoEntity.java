/*
 * Describes the publisher of a dynamic post, extending UserInfoEntity with a relation state to the
 * logged-in user. It travels inside DynamicDetailedInfoEntity as a Parcelable. The parent writes
 * and reads the shared fields, and relationState follows them in both directions.
 */
package cybevia.com.ui.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import cybevia.com.ui.mine.entity.UserInfoEntity;

/**
 * 发布人信息
 */
public class PublisherInfoEntity extends UserInfoEntity {


    /**
     * Builds an empty publisher with relationState 0, unlike OperatorInfoEntity, which has only
     * the Parcel constructor.
     */
    public PublisherInfoEntity() {
    }

    /**
     * Reads the parent's fields through super(in) and then relationState, mirroring writeToParcel.
     */
    public PublisherInfoEntity(Parcel in) {
        super(in);
        relationState = in.readInt();
    }

    private int relationState;//与登录者关系 0-没有关系，1-好友

    /**
     * Needed on this class itself because readParcelable in DynamicDetailedInfoEntity looks up
     * CREATOR on the recorded class name.
     */
    public static final Parcelable.Creator<PublisherInfoEntity> CREATOR = new Parcelable.Creator<PublisherInfoEntity>() {
        @Override
        public PublisherInfoEntity createFromParcel(Parcel in) {
            return new PublisherInfoEntity(in);
        }

        @Override
        public PublisherInfoEntity[] newArray(int size) {
            return new PublisherInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The inherited fields go through the parent class, in the order its constructor reads
        // them; relationState is the last write, to match the constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(relationState);
    }

    @Override
    public String toString() {
        // Prints the inherited fields followed by relationState, each after the first preceded by
        // a single quote.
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
                "'userUniversity=" + userUniversity +
                "'relationState=" + relationState +
                '\'' +
                '}';
    }

    public int getRelationState() {
        return relationState;
    }

    public void setRelationState(int relationState) {
        this.relationState = relationState;
    }
}
