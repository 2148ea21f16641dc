/*
 * Wraps a list of match test question entities so it can travel in a Parcel: the protected
 * constructor, reached only through CREATOR, reads the list back in the same typed form that
 * writeToParcel writes it.
 */
package cybevia.com.ui.register.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 获取匹配测试问题列表
 */
public class GetMatchTestQuestionInfoRevEntity implements Parcelable {
    private List<MatchTestQuestionEntity> matchTestQuestion;

    protected GetMatchTestQuestionInfoRevEntity(Parcel in) {
        // Builds a new ArrayList using the element type's CREATOR, which must stay in step with
        // the writeTypedList call below.
        matchTestQuestion = in.createTypedArrayList(MatchTestQuestionEntity.CREATOR);
    }

    /**
     * Android looks for this static factory when unparcelling; newArray only allocates an empty
     * array of the requested size.
     */
    public static final Creator<GetMatchTestQuestionInfoRevEntity> CREATOR = new Creator<GetMatchTestQuestionInfoRevEntity>() {
        @Override
        public GetMatchTestQuestionInfoRevEntity createFromParcel(Parcel in) {
            return new GetMatchTestQuestionInfoRevEntity(in);
        }

        @Override
        public GetMatchTestQuestionInfoRevEntity[] newArray(int size) {
            return new GetMatchTestQuestionInfoRevEntity[size];
        }
    };

    public List<MatchTestQuestionEntity> getMatchTestQuestion() {
        return matchTestQuestion;
    }

    public void setMatchTestQuestion(List<MatchTestQuestionEntity> matchTestQuestion) {
        this.matchTestQuestion = matchTestQuestion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(matchTestQuestion);
    }
}
