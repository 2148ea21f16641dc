/*
 * Carries one dynamic post (text, media addresses, location, author and visibility) and lets it be
 * passed as a Parcelable. writeToParcel and the Parcel constructor form a fixed sequence of twelve
 * values, id through createTime, which must stay in the same order on both sides. Boxed location
 * and user fields that are null go out as zero, so they come back as zero rather than null. The
 * empty constructor and setters let the object be built up field by field instead.
 */
package cybevia.com.ui.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 动态信息
 */
public class DynamicInofEntity implements Parcelable {

    private Long id;
    private String dynamicTitle;//标题
    private String dynamicContent;//心情
    private String dynamicPhotos;//图片数据url地址
    private String dynamicVideo;//视频数据url地址
    private String releaseLocation;//发布动态所在位置
    private Double releaseLongitude;//发布动态位置的经度
    private Double releaseLatitude;//发布动态位置的纬度
    private Long userId;//发布人id
    private int showType;//展示类型  0-自己可见、1-所有人可见、2-好友可见
    private String createTime;
    private String updateTime;

    /**
     * Reads in the exact order writeToParcel writes, including updateTime before createTime; a
     * mismatch would hand each later field another field's value.
     */
    public DynamicInofEntity(Parcel in) {
        id = in.readLong();
        dynamicTitle = in.readString();
        dynamicContent = in.readString();
        dynamicPhotos = in.readString();
        dynamicVideo = in.readString();
        releaseLocation = in.readString();
        // readDouble always yields a value, so a longitude or latitude that was null when written
        // comes back as 0.0.
        releaseLongitude = in.readDouble();
        releaseLatitude = in.readDouble();
        // Likewise, a null userId comes back as 0.
        userId = in.readLong();
        showType = in.readInt();
        updateTime = in.readString();
        createTime = in.readString();
    }

    /**
     * Leaves all fields null or zero until the setters fill them.
     */
    public DynamicInofEntity() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id is unboxed with no null check, so writing an object whose id is still null throws
        // NullPointerException.
        dest.writeLong(id);
        dest.writeString(dynamicTitle);
        dest.writeString(dynamicContent);
        dest.writeString(dynamicPhotos);
        dest.writeString(dynamicVideo);
        dest.writeString(releaseLocation);
        // the reader always expects these values, so a placeholder keeps the layout aligned
        if (null != releaseLongitude) {
            dest.writeDouble(releaseLongitude);
        } else {
            dest.writeDouble(0);
        }
        // Example: a null latitude is written as 0.0 and read as 0.0, so after the trip it cannot
        // be told from a real latitude of 0.
        if (null != releaseLatitude) {
            dest.writeDouble(releaseLatitude);
        } else {
            dest.writeDouble(0);
        }
        if (null != userId) {
            dest.writeLong(userId);
        } else {
            dest.writeLong(0);
        }
        dest.writeInt(showType);
        // The two timestamps go out updateTime first. The constructor reads them in that same
        // order, so both must change together.
        dest.writeString(updateTime);
        dest.writeString(createTime);
    }

    /**
     * Used by Android, including through DynamicDetailedInfoEntity's readParcelable call, to
     * rebuild instances and arrays.
     */
    public static final Creator<DynamicInofEntity> CREATOR = new Creator<DynamicInofEntity>() {
        @Override
        public DynamicInofEntity createFromParcel(Parcel in) {
            return new DynamicInofEntity(in);
        }

        @Override
        public DynamicInofEntity[] newArray(int size) {
            return new DynamicInofEntity[size];
        }
    };

    @Override
    public String toString() {
        // Prints every field including nulls, each after the first preceded by a single quote.
        return "UserInfoEntity{" +
                "id=" + id +
                "'dynamicTitle=" + dynamicTitle +
                "'dynamicContent=" + dynamicContent +
                "'dynamicPhotos=" + dynamicPhotos +
                "'dynamicVideo=" + dynamicVideo +
                "'releaseLocation=" + releaseLocation +
                "'releaseLongitude=" + releaseLongitude +
                "'releaseLatitude=" + releaseLatitude +
                "'userId=" + userId +
                "'showType=" + showType +
                "'createTime=" + createTime +
                "'updateTime=" + updateTime +
                '\'' +
                '}';
    }



    public String getDynamicTitle() {
        return dynamicTitle;
    }

    public void setDynamicTitle(String dynamicTitle) {
        this.dynamicTitle = dynamicTitle;
    }

    public String getDynamicContent() {
        return dynamicContent;
    }

    public void setDynamicContent(String dynamicContent) {
        this.dynamicContent = dynamicContent;
    }

    public String getDynamicPhotos() {
        return dynamicPhotos;
    }

    public void setDynamicPhotos(String dynamicPhotos) {
        this.dynamicPhotos = dynamicPhotos;
    }

    public String getDynamicVideo() {
        return dynamicVideo;
    }

    public void setDynamicVideo(String dynamicVideo) {
        this.dynamicVideo = dynamicVideo;
    }

    public String getReleaseLocation() {
        return releaseLocation;
    }

    public void setReleaseLocation(String releaseLocation) {
        this.releaseLocation = releaseLocation;
    }

    public Double getReleaseLongitude() {
        return releaseLongitude;
    }

    public void setReleaseLongitude(Double releaseLongitude) {
        this.releaseLongitude = releaseLongitude;
    }

    public Double getReleaseLatitude() {
        return releaseLatitude;
    }

    public void setReleaseLatitude(Double releaseLatitude) {
        this.releaseLatitude = releaseLatitude;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
