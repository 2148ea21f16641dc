/*
 * Holds the inputs for publishing a post in one Serializable object: title, text, photo file
 * paths, video file path, a location label, coordinates and a visibility mode. The constructor
 * leaves every field at its default, so each one is filled through its setter.
 */
package cybevia.com.ui.release.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ReleaseDynamicParameterEntity implements Serializable{

    private String dynamicTitle;//标题
    private String dynamicContent;//文本内容
    private ArrayList<String> dynamicPhotos;//图片文件路径
    private String dynamicVideo;//视频文件路径
    private String releaseLocation;//定位
    /**
     * The coordinates are boxed Doubles, so unset ones are null rather than 0, and unboxing them
     * into a double would throw.
     */
    private Double releaseLongitude;//经度
    private Double releaseLatitude;//纬度
    /**
     * A primitive int, so an object that was never set reports 0 rather than null.
     */
    private int showType;//可见模式

    public ReleaseDynamicParameterEntity()
    {

    }

    @Override
    public String toString() {
        // Lists are printed through ArrayList's own toString, and the coordinates print as "null"
        // when unset. Every value except the title is wrapped in single quotes.
        return "ReleaseDynamicParameterEntity{" +
                "dynamicTitle=" + dynamicTitle +
                ", dynamicContent='" + dynamicContent + '\'' +
                ", dynamicPhotos='" + dynamicPhotos + '\'' +
                ", dynamicVideo='" + dynamicVideo + '\'' +
                ", releaseLocation='" + releaseLocation + '\'' +
                ", releaseLongitude='" + releaseLongitude + '\'' +
                ", releaseLatitude='" + releaseLatitude + '\'' +
                ", showType='" + showType + '\'' +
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

    public ArrayList<String> getDynamicPhotos() {
        return dynamicPhotos;
    }

    public void setDynamicPhotos(ArrayList<String> dynamicPhotos) {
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

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
