/*
 * Holds a message string and two integers (start, num) and lets Android carry them between
 * components as a Parcelable. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them (msg, then start, then num). Any field added or reordered in one place
 * has to change in the other, or values shift into the wrong fields.
 */
package cybevia.com.ui.discover.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FitIndicesInfoEntity implements Parcelable {

    private String msg;
    private int start,num;

    public FitIndicesInfoEntity() {

    }

    /**
     * Reads the Parcel sequentially, so the order here must stay aligned with writeToParcel.
     */
    public FitIndicesInfoEntity(Parcel in) {
        msg = in.readString();
        start = in.readInt();
        num = in.readInt();
    }

    /**
     * Android uses this Creator to rebuild instances and arrays when unparcelling.
     */
    public static final Creator<FitIndicesInfoEntity> CREATOR = new Creator<FitIndicesInfoEntity>() {
        @Override
        public FitIndicesInfoEntity createFromParcel(Parcel in) {
            return new FitIndicesInfoEntity(in);
        }

        @Override
        public FitIndicesInfoEntity[] newArray(int size) {
            return new FitIndicesInfoEntity[size];
        }
    };


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(msg);
        parcel.writeInt(start);
        parcel.writeInt(num);
    }

    @Override
    public int describeContents() {
        // No flags are set, because the object holds no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        return "FitIndicesInfoEntity{"
                + "msg=" + msg
                + "'start=" + start
                + "'num=" + num
                + "'}";
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
