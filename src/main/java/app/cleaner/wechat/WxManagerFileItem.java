/*
 * Mutable record for one scanned file: the File or CompatFile handle, type, size, age in days with
 * a display string, a selection flag and whether a picture preview may be loaded. It has no
 * behaviour beyond accessors and toString. canLoadPic starts true and fileSize starts at 0.
 */
package app.cleaner.wechat;

import java.io.File;

import app.storage.CompatFile;

public class WxManagerFileItem {
    public boolean checked;
    public File file;
    public int fileType;
    public CompatFile compatFile;
    public boolean canLoadPic = true;
    public long fileSize = 0;
    public int days;
    public String stringDay;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long size) {
        fileSize = size;
    }

    public boolean isCanLoadPic() {
        return canLoadPic;
    }

    public void setCanLoadPic(boolean canLoadPic) {
        this.canLoadPic = canLoadPic;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int Days) {
        this.days = Days;
    }

    public String getStringDay() {
        return stringDay;
    }

    public void setStringDay(String day) {
        this.stringDay = day;
    }

    @Override
    public String toString() {
        // Requires file to be set, since it calls getAbsolutePath on it; size, stringDay and
        // compatFile are left out of the output.
        return "WxManagerItemInfo5{" +
                "isChecked=" + checked +
                ", file=" + file.getAbsolutePath() +
                ", fileType=" + fileType +
                ", canLoadPic=" + canLoadPic +
                ", Days=" + days +
                '}';
    }

    public CompatFile getCompatFilefile() {
        return compatFile;
    }

    public void setCompatFilefile(CompatFile filefile) {
        compatFile = filefile;
    }
}
