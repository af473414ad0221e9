/*
 * Describes one file found in storage: its name, size, label, content Uri, last-modified time and
 * MIME type. The constructor sets all six at once. Final accessors and the public fields allow
 * each value to be changed later. Nothing is validated, so a null Uri or MIME type is stored as
 * given.
 */
package app.storage;

import android.net.Uri;

public  class FileEntry{

    public String name;
    public long size;
    public String label;
    public Uri uri;
    public long lastModified;
    public String mimeType;

    /**
     * Stores the arguments in declaration order. size and lastModified keep whatever units the
     * caller uses.
     */
    public FileEntry(String name, long size, String label,  Uri uri, long lastModified, String mimeType) {
        this.name = name;
        this.size = size;
        this.label = label;
        this.uri = uri;
        this.lastModified = lastModified;
        this.mimeType = mimeType;
    }

    public final void setLabel(String  obj) {
        this.label = obj;
    }
    public final long getLastModified() {
        return this.lastModified;
    }
    public final String getName() {
        return this.name;
    }
    public final String getLabel() {
        return this.label;
    }
    public final long getSize() {
        return this.size;
    }
    public final Uri getUri() {
        return this.uri;
    }
    public final String getMimeType() {
        return this.mimeType;
    }
    public final void setLastModified(long obj) {
        this.lastModified = obj;
    }
    public final void setName(String obj) {
        this.name = obj;
    }
    public final void setSize(long obj) {
        this.size = obj;
    }
    public final void setMimeType(String obj) {
        this.mimeType = obj;
    }
    public final void setUri(Uri obj) {
        this.uri = obj;
    }

}
