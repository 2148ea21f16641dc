/*
 * Carries one visibility option (an integer value, a name and an explanation) through Intent
 * extras as a Parcelable. The Parcel constructor must read fields in the order writeToParcel
 * writes them: int, then two strings. Changing one side without the other misreads every field
 * after the change.
 */
package cybevia.com.ui.release.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VisibleTypeEntity implements Parcelable {

    private int vaule;
    private String name;
    private String explain;

    public VisibleTypeEntity()
    {

    }

    protected VisibleTypeEntity(Parcel in) {
        vaule = in.readInt();
        name = in.readString();
        explain = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(vaule);
        dest.writeString(name);
        dest.writeString(explain);
    }

    /**
     * Used when reading the entity back out of a Bundle, for example through getParcelable.
     */
    public static final Creator<VisibleTypeEntity> CREATOR = new Creator<VisibleTypeEntity>() {
        @Override
        public VisibleTypeEntity createFromParcel(Parcel in) {
            return new VisibleTypeEntity(in);
        }

        @Override
        public VisibleTypeEntity[] newArray(int size) {
            return new VisibleTypeEntity[size];
        }
    };

    public int getVaule() {
        return vaule;
    }

    public void setVaule(int vaule) {
        this.vaule = vaule;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
