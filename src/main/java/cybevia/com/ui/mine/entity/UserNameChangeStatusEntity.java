/*
 * Carries a single int status through a Parcel as one int value. Its constructor is protected, so
 * code outside this package and its subclasses can build an instance only through CREATOR.
 */
package cybevia.com.ui.mine.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserNameChangeStatusEntity implements Parcelable {
    private int userNameChangeStatus;


    /**
     * Reads back the single int that writeToParcel writes, the only value in the stream.
     */
    protected UserNameChangeStatusEntity(Parcel in) {
        userNameChangeStatus = in.readInt();
    }

    public static final Creator<UserNameChangeStatusEntity> CREATOR = new Creator<UserNameChangeStatusEntity>() {
        @Override
        public UserNameChangeStatusEntity createFromParcel(Parcel in) {
            return new UserNameChangeStatusEntity(in);
        }

        @Override
        public UserNameChangeStatusEntity[] newArray(int size) {
            return new UserNameChangeStatusEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the one field the constructor reads back; a field added later must be written and
        // read in matching order.
        dest.writeInt(userNameChangeStatus);
    }

    public int getUserNameChangeStatus() {
        return userNameChangeStatus;
    }

    public void setUserNameChangeStatus(int userNameChangeStatus) {
        this.userNameChangeStatus = userNameChangeStatus;
    }
}
