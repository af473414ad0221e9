/*
 * Mutable record for one storage entry: a display name, a content Uri, a byte length, a timestamp
 * and a folder flag. These are public fields with final getters and setters that do no checks. An
 * unset item holds zero lengths and times, false and null.
 */
package app.storage;

import android.net.Uri;

public class DocumentItem {
    public long timestamp;
    public String name;
    public Uri uri;
    public long length;
    public boolean isFolder;
    public final String getName() {
        return this.name;
    }
    public final void setFolder(boolean obj) {
        this.isFolder = obj;
    }
    public final boolean isFolder() {
        return this.isFolder;
    }
    public final long getLength() {
        return this.length;
    }
    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setLength(long obj) {
        this.length = obj;
    }
    public final void setName(String obj) {
        this.name = obj;
    }
    public final void setTimestamp(long obj) {
        this.timestamp = obj;
    }
    public final Uri getUri() {
        return this.uri;
    }
    public final void setUri(Uri obj) {
        this.uri = obj;
    }


}
