/*
 * Holds one file's path, content Uri, selection flag, modification time and size. Every accessor
 * is private, so only code inside this class can read or change these values.
 */
package app.clean.junk.scan.model;

import android.net.Uri;

public class FileItem {
	private String path;
	private Uri uri;
	private boolean selected;
	private long dateModified;
	private long size;

	private void setPath(String path) {
		this.path = path;
	}

	private boolean isSelected() {
		return selected;
	}

	private long getSize() {
		return size;
	}

	private long getDateModified() {
		return dateModified;
	}

	private String getPath() {
		return path;
	}

	private void setSelected(boolean selected) {
		this.selected = selected;
	}

	private Uri getUri() {
		return uri;
	}

	private void setSize(long size) {
		this.size = size;
	}

	private void setDateModified(long lastModified) {
		this.dateModified = lastModified;
	}

	private void setUri(Uri uri) {
		this.uri = uri;
	}

}
