/*
 * Groups photo items under a directory name, with a count and a size. Those two are plain fields
 * that nothing here derives from imageList, so callers have to keep them consistent.
 */
package com.health.aimanager.manager.filemanager.ixlatra;

import java.io.Serializable;
import java.util.List;

public class IxlaTraBucket implements Serializable {
	/**
	 * A fixed serialVersionUID keeps earlier serialized forms readable after compatible class
	 * changes.
	 */
	private static final long serialVersionUID = -1758685216760809728L;
	public int count = 0;
	private long size;
	/** 目录名称 **/
	public String bucketName;
	/** 几条记录 **/
	public List<IxlaTraPhotoItem> imageList;
	
	public String getBucketName() {
		return bucketName;
	}

	public int getCount() {
		return count;
	}

	public List<IxlaTraPhotoItem> getImageList() {
		return imageList;
	}

	public long getSize() {
		return size;
	}

	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setImageList(List<IxlaTraPhotoItem> imageList) {
		this.imageList = imageList;
	}

	public void setSize(long size) {
		this.size = size;
	}
	
}
