package app.filemanager.photo;

import java.io.Serializable;

/**
 * One file row of the document, empty-folder and recent-file lists: the media-store id, path,
 * title, MIME type, size, modification date (seconds, as the media store gives it), a flag naming
 * the list that found it ("doc", "pdf", ...) and the check state.
 */
public class FileInfo implements Serializable {
    /**
     * The id is held as text.
     */
    private String fileId;
    private String filePath;
    private String fileTitle;
    private String fileType;
    private long fileSize;
    /**
     * Boxed Long that is null until set, so unboxing it into a long before then throws.
     */
    private Long date;
    /**
     * Display text, kept apart from date.
     */
    private String time;
    /**
     * Names the list that found the file, such as "doc" or "pdf"; the empty-folder scan uses
     * "empty".
     */
    private String fileFlag;
    private boolean isChecked;

    public String getFileId() {
        return this.fileId;
    }

    public void setFileId(String str) {
        this.fileId = str;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String str) {
        this.filePath = str;
    }

    public String getFileTitle() {
        return this.fileTitle;
    }

    public void setFileTitle(String str) {
        this.fileTitle = str;
    }

    public String getFileType() {
        return this.fileType;
    }

    public void setFileType(String str) {
        this.fileType = str;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public void setFileSize(long j) {
        this.fileSize = j;
    }

    public Long getDate() {
        return this.date;
    }

    public void setDate(Long l) {
        this.date = l;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String str) {
        this.time = str;
    }

    public String getFileFlag() {
        return this.fileFlag;
    }

    public void setFileFlag(String str) {
        this.fileFlag = str;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public void setChecked(boolean z) {
        this.isChecked = z;
    }
}
