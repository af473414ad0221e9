/*
 * Mutable pair of an integer type code and a file path, with plain getters and setters and no
 * checks on either value.
 */
package app.cleaner.wechat;

public class FileEntry {
    public int type;
    public String filePath;

    public FileEntry(int type, String path) {
        this.type = type;
        this.filePath = path;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getType() {
        return type;
    }

    public void setPath(String path) {
        this.filePath = path;
    }

    public void setType(int type) {
        this.type = type;
    }
}
