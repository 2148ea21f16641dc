package cybevia.com.ui.register.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One answer option of a match test question. select is the user's choice, kept on the client and
 * carried through the Parcel.
 */
public class MatchTestQuestionOptionsEntity implements Parcelable {
    private Long id;
    private String optionContent;
    private boolean select;

    /**
     * Reads in write order: the presence byte and id, the content, the select flag.
     */
    protected MatchTestQuestionOptionsEntity(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        optionContent = in.readString();
        select = in.readByte() != 0;
    }

    public static final Creator<MatchTestQuestionOptionsEntity> CREATOR = new Creator<MatchTestQuestionOptionsEntity>() {
        @Override
        public MatchTestQuestionOptionsEntity createFromParcel(Parcel in) {
            return new MatchTestQuestionOptionsEntity(in);
        }

        @Override
        public MatchTestQuestionOptionsEntity[] newArray(int size) {
            return new MatchTestQuestionOptionsEntity[size];
        }
    };

    public Long getId() {
        return id;
    }

    public String getOptionContent() {
        return optionContent;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(optionContent);
        dest.writeByte((byte) (select ? 1 : 0));
    }
}
