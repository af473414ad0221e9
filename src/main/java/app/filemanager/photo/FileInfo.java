/*
 * A plain serializable holder for one file row. Callers fill it through the setters and read it
 * back through the getters. No field is checked, and none is derived from another, so nothing here
 * keeps the values consistent.
 */
package app.filemanager.photo;

import java.io.Serializable;

/**
 * One file row of the document, empty-folder and recent-file lists: the media-store id, path,
 * title, MIME type, size, modification date (seconds, as the media store gives it), a flag naming
 * the list that found it ("doc", "pdf", ...) and the check state.
 */
public class FileInfo implements Serializable {
    private String fileId;
    private String filePath;
    private String fileTitle;
    private String fileType;
    private long fileSize;
    /**
     * This is a boxed Long, unlike fileSize, so it stays null until it is set. A caller that
     * unboxes getDate() before setDate was called gets a NullPointerException.
     */
    private Long date;
    /**
     * This is a text form kept apart from date. Setting one never updates the other, so a caller
     * must set both if it shows both.
     */
    private String time;
    /**
     * The flag is free text. The list code sets it and may compare it, and this class never checks
     * it against the known flags.
     */
    private String fileFlag;
    /**
     * This starts false for every new row. The getter and setter are named isChecked/setChecked,
     * which follows the usual boolean bean pattern for serializers and data binding.
     */
    private boolean isChecked;

    public String getFileId() {
        return this.fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileTitle() {
        return this.fileTitle;
    }

    public void setFileTitle(String fileTitle) {
        this.fileTitle = fileTitle;
    }

    public String getFileType() {
        return this.fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public Long getDate() {
        return this.date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFileFlag() {
        return this.fileFlag;
    }

    public void setFileFlag(String fileFlag) {
        this.fileFlag = fileFlag;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }
}
