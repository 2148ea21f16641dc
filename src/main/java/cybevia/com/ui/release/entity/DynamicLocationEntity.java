/*
 * Carries the address and coordinates chosen for a post back to the releasing screen inside an
 * Intent. Both Parcel directions use the order address, latitude, longitude.
 */
package cybevia.com.ui.release.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The place a dynamic is released from: its address and coordinates.
 */
public class DynamicLocationEntity implements Parcelable {
    private String address;
    /**
     * Primitive doubles start at 0.0, so an entity whose setters were never called, as
     * SetDynamicLocationActivity does without a fix, reads as latitude 0 and longitude 0 rather
     * than absent.
     */
    private double latitude;
    private double longitude;

    /**
     * SetDynamicLocationActivity builds the entity through this constructor and then fills it with
     * the setters.
     */
    public DynamicLocationEntity() {
    }

    /**
     * Reads in write order: address, latitude, longitude.
     */
    protected DynamicLocationEntity(Parcel in) {
        address = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public static final Creator<DynamicLocationEntity> CREATOR = new Creator<DynamicLocationEntity>() {
        @Override
        public DynamicLocationEntity createFromParcel(Parcel in) {
            return new DynamicLocationEntity(in);
        }

        @Override
        public DynamicLocationEntity[] newArray(int size) {
            return new DynamicLocationEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
