/*
 * Wraps a dynamic post with its publisher and the viewer-specific counts and flags (likes,
 * comments, collected) so the whole bundle can be passed between Android components as a
 * Parcelable. writeToParcel writes the two nested Parcelables first, then the counters and flags.
 * The Parcel constructor, reached through CREATOR, reads them back in exactly that order.
 */
package cybevia.com.ui.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 动态信息(前端展示)
 */
public class DynamicDetailedInfoEntity implements Parcelable {


    private DynamicInofEntity dynamicInfo;//动态信息
    private PublisherInfoEntity publisher ;//动态展示依赖信息
    private int likeNum;//点赞总数
    private boolean like;//登录用户是否点赞了该动态
    private int commentsNum;//评论总数
    private boolean comments;//是否评论此动态
    private boolean iscollection;//是否收藏

    /**
     * This is the only constructor. The read order must match writeToParcel field by field, since
     * a Parcel holds no field names and any swap would shift every later value.
     */
    public DynamicDetailedInfoEntity(Parcel in) {
        dynamicInfo = in.readParcelable(DynamicInofEntity.class.getClassLoader());
        publisher = in.readParcelable(PublisherInfoEntity.class.getClassLoader());
        likeNum = in.readInt();
        // Booleans travel as one byte each: any nonzero byte reads back as true, and writeToParcel
        // only writes 1 or 0.
        like = in.readByte() != 0;
        commentsNum = in.readInt();
        comments = in.readByte() != 0;
        iscollection = in.readByte() != 0;
    }

    /**
     * Android calls createFromParcel to rebuild one instance from a Parcel and newArray to
     * allocate an array of them.
     */
    public static final Creator<DynamicDetailedInfoEntity> CREATOR = new Creator<DynamicDetailedInfoEntity>() {
        @Override
        public DynamicDetailedInfoEntity createFromParcel(Parcel in) {
            return new DynamicDetailedInfoEntity(in);
        }

        @Override
        public DynamicDetailedInfoEntity[] newArray(int size) {
            return new DynamicDetailedInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the nested object's class name before its contents and writes a
        // null marker if the field is null, so readParcelable in the constructor can restore
        // either case.
        dest.writeParcelable(dynamicInfo, flags);
        dest.writeParcelable(publisher, flags);
        dest.writeInt(likeNum);
        dest.writeByte((byte) (like ? 1 : 0));
        dest.writeInt(commentsNum);
        dest.writeByte((byte) (comments ? 1 : 0));
        dest.writeByte((byte) (iscollection ? 1 : 0));
    }

    @Override
    public String toString() {
        return "UserInfoEntity{" +
                "dynamicInfo=" + dynamicInfo +
                "'publisher=" + publisher +
                "'likeNum=" + likeNum +
                "'isLike=" + like +
                "'commentsNum=" + commentsNum +
                "'isComments=" + comments +
                "'iscollection=" + iscollection +
                '\'' +
                '}';
    }


    public DynamicInofEntity getDynamicInfo() {
        return dynamicInfo;
    }

    public void setDynamicInfo(DynamicInofEntity dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
    }

    public PublisherInfoEntity getPublisher() {
        return publisher;
    }

    public void setPublisher(PublisherInfoEntity publisher) {
        this.publisher = publisher;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getCommentsNum() {
        return commentsNum;
    }

    public void setCommentsNum(int commentsNum) {
        this.commentsNum = commentsNum;
    }

    public boolean isIscollection() {
        return iscollection;
    }

    public void setIscollection(boolean iscollection) {
        this.iscollection = iscollection;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public boolean isComments() {
        return comments;
    }

    public void setComments(boolean comments) {
        this.comments = comments;
    }
}
