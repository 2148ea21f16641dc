/*
 * A location entry that also holds a list of child city entries, carried through a Parcel. The
 * Parcel constructor reads the inherited fields through the parent constructor, then reads the
 * city list. writeToParcel writes the inherited fields itself instead of calling the parent
 * writer, then writes the list. Its field order must therefore stay in step with what
 * LocationInfoEntity(Parcel) reads.
 */
package cybevia.com.ui.mine.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LocationProvinceInfoEntity extends LocationInfoEntity {

    private ArrayList<LocationInfoEntity> cityInfos;

    public LocationProvinceInfoEntity(Parcel in) {
        super(in);
        // The field has no initializer, so it is always null here, and readTypedList needs an
        // existing list to fill.
        if (cityInfos == null) {
            cityInfos = new ArrayList<>();
        }
        // Must come after super(in), because the city list follows the base fields in the stream.
        in.readTypedList(cityInfos, LocationInfoEntity.CREATOR);
    }

    public static final Parcelable.Creator<LocationProvinceInfoEntity> CREATOR = new Parcelable.Creator<LocationProvinceInfoEntity>() {
        @Override
        public LocationProvinceInfoEntity createFromParcel(Parcel in) {
            return new LocationProvinceInfoEntity(in);
        }

        @Override
        public LocationProvinceInfoEntity[] newArray(int size) {
            return new LocationProvinceInfoEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.createTime);
        dest.writeInt(this.delState);
        dest.writeString(this.locationName);
        dest.writeInt(this.locationLevel);
        // A null list is written as a count of -1, and readTypedList then clears the list, so null
        // comes back as an empty list, not null.
        dest.writeTypedList(cityInfos);
    }


    @Override
    public String toString() {
        return "LocationProvinceInfoEntity{" +
                "id=" + id +
                "'delState=" + delState +
                "'createTime=" + createTime +
                "'locationName=" + locationName +
                "'locationLevel=" + locationLevel +
                "'parentId=" + parentId +
                "'cityInfos=" + cityInfos +
                "'}";
    }

    public ArrayList<LocationInfoEntity> getCityInfos() {
        return cityInfos;
    }

    public void setCityInfos(ArrayList<LocationInfoEntity> cityInfos) {
        this.cityInfos = cityInfos;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
