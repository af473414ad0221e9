/*
 * Data holder for one short-video category: display name, item count, total and selected byte
 * sizes, an image URL and a checked flag. It stores values only.
 */
package app.clean.video;

/**
 * <br>类功能描述: 短视频类型
 */
public class ShortVideoType {
    //短视频设置名称
    public String shortVideoTypeName;
    //短视频设置数量
    public int    shortVideoNum;
    //短视频设置大小
    public long   shortVideoTotalSize;
    //选择短视频大小
    public long   shortVideoSelectSize;
    //短视频设置ImgUrl
    public String imgUrl;
    /**
     * Selection flag. Nothing here links it to shortVideoSelectSize, so callers must keep the two
     * consistent.
     */
    public boolean checked ;

    public String getImgUrl() {
        return imgUrl;
    }

    public int getShortVideoNum() {
        return shortVideoNum;
    }

    /**
     * The selected size is not checked against shortVideoTotalSize, and the setters accept any
     * long, including negatives.
     */
    public long getShortVideoSelectSize() {
        return shortVideoSelectSize;
    }

    public long getShortVideoTotalSize() {
        return shortVideoTotalSize;
    }

    public String getShortVideoTypeName() {
        return shortVideoTypeName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setShortVideoNum(int shortVideoNum) {
        this.shortVideoNum = shortVideoNum;
    }

    public void setShortVideoSelectSize(long shortVideoSelectSize) {
        this.shortVideoSelectSize = shortVideoSelectSize;
    }

    public void setShortVideoTotalSize(long shortVideoTotalSize) {
        this.shortVideoTotalSize = shortVideoTotalSize;
    }

    public void setShortVideoTypeName(String shortVideoTypeName) {
        this.shortVideoTypeName = shortVideoTypeName;
    }
}
