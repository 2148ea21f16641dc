/*
 * Carries one match test question and its answer options across Parcels. writeToParcel and the
 * Parcel constructor share one order: presence byte, id, content, type, then the option list. Each
 * option in that list parcels itself through MatchTestQuestionOptionsEntity.CREATOR. Because
 * options write their select flag, a question passed this way keeps the user's choices.
 */
package cybevia.com.ui.register.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One match test question with its answer options. questionType 0 is single choice, 1 multiple.
 */
public class MatchTestQuestionEntity implements Parcelable {
    private Long id;
    private String questionContent;
    private int questionType;
    private ArrayList<MatchTestQuestionOptionsEntity> responseOptions;

    /**
     * Reads in write order: the presence byte and id, the content, the type, the options.
     */
    protected MatchTestQuestionEntity(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        questionContent = in.readString();
        questionType = in.readInt();
        // Reads back the count and items that writeTypedList wrote, so both sides must name the
        // same element type; a list written as null comes back as null.
        responseOptions = in.createTypedArrayList(MatchTestQuestionOptionsEntity.CREATOR);
    }

    public static final Creator<MatchTestQuestionEntity> CREATOR = new Creator<MatchTestQuestionEntity>() {
        @Override
        public MatchTestQuestionEntity createFromParcel(Parcel in) {
            return new MatchTestQuestionEntity(in);
        }

        @Override
        public MatchTestQuestionEntity[] newArray(int size) {
            return new MatchTestQuestionEntity[size];
        }
    };

    public Long getId() {
        return id;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public int getQuestionType() {
        return questionType;
    }

    public ArrayList<MatchTestQuestionOptionsEntity> getResponseOptions() {
        return responseOptions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Byte 0 stands for a null id and no long follows it; byte 1 is followed by the id,
        // matching the check the constructor makes.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(questionContent);
        dest.writeInt(questionType);
        dest.writeTypedList(responseOptions);
    }
}
