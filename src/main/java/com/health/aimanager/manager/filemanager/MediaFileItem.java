/*
 * Serializable entry for one media file that holds its path, thumbnail URL, size, time, duration,
 * type code, selection state, package and version names, a back-reference to its FileSectionHeader
 * group and an optional nested list of items. The adapter view type is derived from the type code
 * on every call rather than stored, so changing fileType through setFileType changes at once which
 * layout the item maps to.
 */
package com.health.aimanager.manager.filemanager;

import android.graphics.drawable.Drawable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class MediaFileItem implements MultiItemEntity, Serializable {
    private int duration;
    private long fileSize;
    private Date fileTime;
    private long fileType;
    private String fileUrl;
    private String fromVideoSoure;
    /**
     * Links the item to its group header; nothing here sets it automatically, so a caller must
     * assign it before the header's totals or checked flag can be reached from the item.
     */
    private FileSectionHeader headInfo;
    private String imgUrl;
    private boolean isChecked;
    private String packageName;
    /**
     * Children of the same type, so an item can carry its own list of MediaFileItem; setPhotos
     * stores the given list reference and does not copy it.
     */
    private List<MediaFileItem> photos;
    private String thirdVideoUrl;
    private Drawable thumpVideoIcon;
    private String title;
    private String verName;

    public int getDuration() {
        return this.duration;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public Date getFileTime() {
        return this.fileTime;
    }

    public long getFileType() {
        return this.fileType;
    }

    public String getFileUrl() {
        return this.fileUrl;
    }

    public String getFromVideoSoure() {
        return this.fromVideoSoure;
    }

    public FileSectionHeader getHeadInfo() {
        return this.headInfo;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    // type 1 -> 3, types 2 and 6 -> 4, everything else -> 2
    @Override // com.chad.library.adapter.base.entity.MultiItemEntity
    public int getItemType() {
        // The long code is compared with int literals, which Java widens; fileType 6 gives 4,
        // fileType 1 gives 3, and fileType 5, or 0 when the code was never set, gives 2.
        long j = this.fileType;
        if (j == 1) {
            return 3;
        }
        if (j != 2 && j != 6) {
            return 2;
        }
        return 4;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public List<MediaFileItem> getPhotos() {
        return this.photos;
    }

    public String getThirdVideoUrl() {
        return this.thirdVideoUrl;
    }

    public Drawable getThumpVideoIcon() {
        return this.thumpVideoIcon;
    }

    public String getTitle() {
        return this.title;
    }

    public String getVerName() {
        return this.verName;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Keeps the caller's Date reference, so a later change to that Date also changes this item's
     * time.
     */
    public void setFileTime(Date date) {
        this.fileTime = date;
    }

    public void setFileType(long fileType) {
        this.fileType = fileType;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setFromVideoSoure(String fromVideoSoure) {
        this.fromVideoSoure = fromVideoSoure;
    }

    public void setHeadInfo(FileSectionHeader fileSectionHeader) {
        this.headInfo = fileSectionHeader;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPhotos(List<MediaFileItem> photos) {
        this.photos = photos;
    }

    public void setThirdVideoUrl(String thirdVideoUrl) {
        this.thirdVideoUrl = thirdVideoUrl;
    }

    public void setThumpVideoIcon(Drawable drawable) {
        this.thumpVideoIcon = drawable;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }
}
