/*
 * Adds resolved location and hometown objects, a photo list, a double score and follow state to
 * the user entity, and carries all of it through a Parcel. The Parcel constructor reads the
 * parent's fields through super(in), then reads the fields declared here. writeToParcel calls the
 * parent writer first, then writes the same fields in the same order. A field added on one side
 * must be added at the same position on the other, or every later value is read from the wrong
 * place. The no-argument constructor starts with an empty photo list.
 */
package cybevia.com.ui.mine.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 用户页面实体类
 */
public class UserDetailedInfoEntity extends UserInfoEntity {

    /**
     * Each of these six may be null: writeParcelable records a null marker and readParcelable
     * returns null for it.
     */
    private LocationInfoEntity locationProvinceInfo;
    private LocationInfoEntity locationCityInfo;
    private LocationInfoEntity locationAreaInfo;
    private LocationInfoEntity hometownProvinceInfo;
    private LocationInfoEntity hometownCityInfo;
    private LocationInfoEntity hometownAreaInfo;
    /**
     * Both constructors give this a list, but setUserPhotos can store null; writeTypedList then
     * writes -1, and a null list is read back as empty.
     */
    private ArrayList<UserPhotoEntity> userPhotos;
    private double fitIndices;
    private boolean focusOn;
    private int focusOnNum;

    /**
     * Inherited fields keep their defaults: null for Long and String, 0 for int.
     */
    public UserDetailedInfoEntity() {
        super();
        userPhotos = new ArrayList<>();
    }

    public UserDetailedInfoEntity(Parcel in) {
        super(in);
        fitIndices = in.readDouble();
        // Always true, because the field has no initializer; readTypedList needs a non-null list
        // to append into.
        if (userPhotos == null) {
            userPhotos = new ArrayList<>();
        }
        in.readTypedList(userPhotos, UserPhotoEntity.CREATOR);
        // writeParcelable stores the concrete class name, so a subclass such as
        // LocationProvinceInfoEntity is restored as that subclass through its own CREATOR, loaded
        // with this class loader.
        locationProvinceInfo = in.readParcelable(LocationInfoEntity.class.getClassLoader());
        locationCityInfo = in.readParcelable(LocationInfoEntity.class.getClassLoader());
        locationAreaInfo = in.readParcelable(LocationInfoEntity.class.getClassLoader());
        hometownProvinceInfo = in.readParcelable(LocationInfoEntity.class.getClassLoader());
        hometownCityInfo = in.readParcelable(LocationInfoEntity.class.getClassLoader());
        hometownAreaInfo = in.readParcelable(LocationInfoEntity.class.getClassLoader());
        // Decodes the single byte written by writeToParcel: 1 becomes true and 0 becomes false.
        focusOn = in.readByte() != 0;
        focusOnNum = in.readInt();
    }

    /**
     * Hides the parent's CREATOR, so readParcelable on a stored UserDetailedInfoEntity builds this
     * subclass and reads the extra fields.
     */
    public static final Parcelable.Creator<UserDetailedInfoEntity> CREATOR = new Parcelable.Creator<UserDetailedInfoEntity>() {
        @Override
        public UserDetailedInfoEntity createFromParcel(Parcel in) {
            return new UserDetailedInfoEntity(in);
        }

        @Override
        public UserDetailedInfoEntity[] newArray(int size) {
            return new UserDetailedInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields first, in the order the Parcel constructor reads them
        super.writeToParcel(dest, flags);
        // Order after the parent's block: score, photos, three location objects, three hometown
        // objects, follow byte, follow count, matching the constructor exactly.
        dest.writeDouble(this.fitIndices);
        dest.writeTypedList(userPhotos);
        dest.writeParcelable(locationProvinceInfo, flags);
        dest.writeParcelable(locationCityInfo, flags);
        dest.writeParcelable(locationAreaInfo, flags);
        dest.writeParcelable(hometownProvinceInfo, flags);
        dest.writeParcelable(hometownCityInfo, flags);
        dest.writeParcelable(hometownAreaInfo, flags);

        // Stored as one byte, 1 or 0, to match the constructor's != 0 test.
        dest.writeByte((byte) (this.focusOn ? 1 : 0));
        dest.writeInt(this.focusOnNum);
    }

    @Override
    public String toString() {
        // Prints the inherited fields together with those declared here, in an order of its own
        // that has no bearing on parceling.
        return "UserDetailedInfoEntity{" +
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
                "'profession=" + profession +
                "'industry=" + industry +
                "'userUniversity=" + userUniversity +
                "'middleSchool=" + middleSchool +
                "'universityId=" + universityId +
                "'middleSchoolId=" + middleSchoolId +
                "'locationProvinceInfo=" + locationProvinceInfo +
                "'locationCityInfo=" + locationCityInfo +
                "'locationAreaInfo=" + locationAreaInfo +
                "'hometownProvinceInfo=" + hometownProvinceInfo +
                "'hometownCityInfo=" + hometownCityInfo +
                "'hometownAreaInfo=" + hometownAreaInfo +
                "'userPhotos=" + userPhotos +
                "'fitIndices=" + fitIndices +
                "'focusOn=" + focusOn +
                "'focusOnNum=" + focusOnNum +
                "'}";
    }


    public LocationInfoEntity getLocationProvinceInfo() {
        return locationProvinceInfo;
    }

    public void setLocationProvinceInfo(LocationInfoEntity locationProvinceInfo) {
        this.locationProvinceInfo = locationProvinceInfo;
    }

    public LocationInfoEntity getLocationCityInfo() {
        return locationCityInfo;
    }

    public void setLocationCityInfo(LocationInfoEntity locationCityInfo) {
        this.locationCityInfo = locationCityInfo;
    }

    public LocationInfoEntity getLocationAreaInfo() {
        return locationAreaInfo;
    }

    public void setLocationAreaInfo(LocationInfoEntity locationAreaInfo) {
        this.locationAreaInfo = locationAreaInfo;
    }

    public LocationInfoEntity getHometownProvinceInfo() {
        return hometownProvinceInfo;
    }

    public void setHometownProvinceInfo(LocationInfoEntity hometownProvinceInfo) {
        this.hometownProvinceInfo = hometownProvinceInfo;
    }

    public LocationInfoEntity getHometownCityInfo() {
        return hometownCityInfo;
    }

    public void setHometownCityInfo(LocationInfoEntity hometownCityInfo) {
        this.hometownCityInfo = hometownCityInfo;
    }

    public LocationInfoEntity getHometownAreaInfo() {
        return hometownAreaInfo;
    }

    public void setHometownAreaInfo(LocationInfoEntity hometownAreaInfo) {
        this.hometownAreaInfo = hometownAreaInfo;
    }

    public ArrayList<UserPhotoEntity> getUserPhotos() {
        return userPhotos;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to that list show up here.
     */
    public void setUserPhotos(ArrayList<UserPhotoEntity> userPhotos) {
        this.userPhotos = userPhotos;
    }

    public double getFitIndices() {
        return fitIndices;
    }

    public void setFitIndices(double fitIndices) {
        this.fitIndices = fitIndices;
    }

    public boolean isFocusOn() {
        return focusOn;
    }

    public void setFocusOn(boolean focusOn) {
        this.focusOn = focusOn;
    }

    public int getFocusOnNum() {
        return focusOnNum;
    }

    public void setFocusOnNum(int focusOnNum) {
        this.focusOnNum = focusOnNum;
    }
}
