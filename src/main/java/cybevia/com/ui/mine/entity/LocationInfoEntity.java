package cybevia.com.ui.mine.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A province, city or area (locationLevel), with its parent's id. The setters serve fastjson,
 * which rebuilds these inside the user JSON.
 */
public class LocationInfoEntity implements Parcelable {
    protected Long id;
    protected String createTime;
    protected int delState;
    protected String locationName;
    protected int locationLevel;
    protected Long parentId;

    public LocationInfoEntity() {
    }

    /**
     * Reads id, createTime, delState, locationName, locationLevel: the order writeToParcel here
     * and in LocationProvinceInfoEntity writes them. parentId does not travel.
     */
    public LocationInfoEntity(Parcel in) {
        id = in.readLong();
        createTime = in.readString();
        delState = in.readInt();
        locationName = in.readString();
        locationLevel = in.readInt();
    }

    public static final Creator<LocationInfoEntity> CREATOR = new Creator<LocationInfoEntity>() {
        @Override
        public LocationInfoEntity createFromParcel(Parcel in) {
            return new LocationInfoEntity(in);
        }

        @Override
        public LocationInfoEntity[] newArray(int size) {
            return new LocationInfoEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(createTime);
        dest.writeInt(delState);
        dest.writeString(locationName);
        dest.writeInt(locationLevel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public int getLocationLevel() {
        return locationLevel;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}
