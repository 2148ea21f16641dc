/*
 * Carries one album photo's id and url between screens as a Parcelable, and lets fastjson fill it
 * through the no-argument constructor and setters. writeToParcel and the Parcel constructor must
 * keep the same field order, since a Parcel holds values without field names.
 */
package cybevia.com.ui.mine.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo of a user's album. The setters serve fastjson, which rebuilds these inside the user
 * JSON.
 */
public class UserPhotoEntity implements Parcelable {
    private Long id;
    private String photoUrl;

    public UserPhotoEntity() {
    }

    /**
     * Reads in write order: the presence byte and id, then the url.
     */
    protected UserPhotoEntity(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        photoUrl = in.readString();
    }

    public static final Creator<UserPhotoEntity> CREATOR = new Creator<UserPhotoEntity>() {
        @Override
        public UserPhotoEntity createFromParcel(Parcel in) {
            return new UserPhotoEntity(in);
        }

        @Override
        public UserPhotoEntity[] newArray(int size) {
            return new UserPhotoEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id is written as the single byte 0 with no long after it, so the reader checks
        // that byte before reading a long; unboxing a null id into writeLong would throw.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(photoUrl);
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

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
