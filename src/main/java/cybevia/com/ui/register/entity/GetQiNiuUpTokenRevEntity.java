/*
 * Carries one token string across a Parcel: the protected constructor, used through CREATOR, reads
 * back the string that writeToParcel wrote, and the getter and setter expose it.
 */
package cybevia.com.ui.register.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 去七牛上传文件的TOKEN
 */
public class GetQiNiuUpTokenRevEntity implements Parcelable {

    private String qiuNiuUpdateToken;

    protected GetQiNiuUpTokenRevEntity(Parcel in) {
        // A single readString pairs with the single writeString below, so a null token comes back
        // as null.
        qiuNiuUpdateToken = in.readString();
    }

    public static final Creator<GetQiNiuUpTokenRevEntity> CREATOR = new Creator<GetQiNiuUpTokenRevEntity>() {
        @Override
        public GetQiNiuUpTokenRevEntity createFromParcel(Parcel in) {
            return new GetQiNiuUpTokenRevEntity(in);
        }

        @Override
        public GetQiNiuUpTokenRevEntity[] newArray(int size) {
            return new GetQiNiuUpTokenRevEntity[size];
        }
    };

    public String getQiuNiuUpdateToken() {
        return qiuNiuUpdateToken;
    }

    public void setQiuNiuUpdateToken(String qiuNiuUpdateToken) {
        this.qiuNiuUpdateToken = qiuNiuUpdateToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be written here and read in the constructor in the same order, or
        // reads fall out of step.
        dest.writeString(qiuNiuUpdateToken);
    }
}
