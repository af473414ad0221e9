/*
 * Adapts a DocumentFile to the File API so code that takes File can handle document-provider
 * entries. The File superclass holds only the display name, while name, path, type, existence,
 * size, time, equality and hashing all delegate to the wrapped document. Instances must come from
 * fromDocumentFile, because the public constructors leave documentFile null.
 */
package com.health.aimanager.manager.target26;

import androidx.documentfile.provider.DocumentFile;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.File;
import java.net.URI;

/**
 * 包装 DocumentItem 的 File 对象，名称、路径、大小、修改时间等查询都转交给内部的 DocumentItem，
 * 路径返回的是文档 Uri 的字符串形式
 */
public class SafFile2 extends File {
	
	private static final long serialVersionUID = 0L;
	
	private DocumentFile documentFile;
	
	public SafFile2(@NonNull String pathname) {
		super(pathname);
	}
	
	public SafFile2(@NonNull URI uri) {
		super(uri);
	}
	
	/**
	 * The superclass path is just the display name, not a real filesystem location.
	 */
	public static SafFile2 fromDocumentFile(DocumentFile file) {
		SafFile2 safFile2 = new SafFile2(file.getName());
		safFile2.documentFile = file;
		return safFile2;
	}
	
	public Uri getUri() {
		return documentFile.getUri();
	}
	
	public DocumentFile getDocumentFile() {
		return documentFile;
	}
	
	@NonNull
	@Override
	public String getName() {
		return documentFile.getName();
	}
	
	@NonNull
	@Override
	public String getAbsolutePath() {
		// Both path methods return the content Uri string, so plain java.io file access cannot
		// open the result.
		return documentFile.getUri().toString();
	}
	
	@Override
	public String getPath() {
		return documentFile.getUri().toString();
	}
	
	@Override
	public boolean isDirectory() {
		return documentFile.isDirectory();
	}
	
	@Override
	public boolean exists() {
		return documentFile.exists();
	}
	
	@Override
	public long length() {
		return documentFile.length();
	}
	
	@Override
	public long lastModified() {
		return documentFile.lastModified();
	}
	
	@Override
	public int hashCode() {
		return documentFile.hashCode();
	}
	
	@Override
	public boolean equals(Object object) {
		// Equality and hashCode both rest only on the wrapped DocumentFile, so they stay
		// consistent.
		return object instanceof SafFile2 && documentFile.equals(((SafFile2) object).documentFile);
	}
}
