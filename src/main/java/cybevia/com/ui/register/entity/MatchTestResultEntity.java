/*
 * Pairs a question id with the options chosen for it and makes the pair parcelable. writeToParcel
 * and the Parcel constructor share one layout: a presence byte, then the id only if present, then
 * the typed option list. Changing one side without the other corrupts every later read.
 */
package cybevia.com.ui.register.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MatchTestResultEntity implements Parcelable {
    private Long questionId;
    private ArrayList<MatchTestQuestionOptionsEntity> selectOptions;

    public MatchTestResultEntity() {
    }

    protected MatchTestResultEntity(Parcel in) {
        // A zero byte means the id was null and no long follows, so the long is read only after a
        // byte of 1.
        if (in.readByte() == 0) {
            questionId = null;
        } else {
            questionId = in.readLong();
        }
        selectOptions = in.createTypedArrayList(MatchTestQuestionOptionsEntity.CREATOR);
    }

    public static final Creator<MatchTestResultEntity> CREATOR = new Creator<MatchTestResultEntity>() {
        @Override
        public MatchTestResultEntity createFromParcel(Parcel in) {
            return new MatchTestResultEntity(in);
        }

        @Override
        public MatchTestResultEntity[] newArray(int size) {
            return new MatchTestResultEntity[size];
        }
    };

    public Long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Long questionId) {
        this.questionId = questionId;
    }

    public ArrayList<MatchTestQuestionOptionsEntity> getSelectOptions() {
        return selectOptions;
    }

    public void setSelectOptions(ArrayList<MatchTestQuestionOptionsEntity> selectOptions) {
        this.selectOptions = selectOptions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boxed Long may be null, and writeLong cannot take null. For example, id 42 is
        // written as byte 1 followed by 42, while a null id is written as byte 0 alone.
        if (questionId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(questionId);
        }
        dest.writeTypedList(selectOptions);
    }
}
