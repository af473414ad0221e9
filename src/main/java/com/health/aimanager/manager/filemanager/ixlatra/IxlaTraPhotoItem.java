/*
 * Holds one selectable photo: its id, path, selected flag, date and size, set and read through
 * plain accessors with no checks. A fixed serialVersionUID keeps serialized copies readable after
 * compatible changes.
 */
package com.health.aimanager.manager.filemanager.ixlatra;

import java.io.Serializable;
import java.util.Date;

/** 选取照片实体
 * 
 */
public class IxlaTraPhotoItem implements Serializable {
	private static final long serialVersionUID = 8231097813130039782L;
	/** 照片id */
	private String imageId;
	/** 照片路径 */
	private String imagePath;
	/** 是否被选择 */
	private boolean checked = false;
	
	/** 照片创建日期 **/
	private Date date;

	/** 照片尺寸 **/
	private long size;
	
	public boolean getChecked() {
		return checked;
	}

	public Date getDate() {
		return date;
	}

	public String getImageId() {
		return imageId;
	}

	public String getImagePath() {
		return imagePath;
	}

	public long getSize() {
		return size;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setSize(long size) {
		this.size = size;
	}

	@Override
	public String toString() {
		// The checked flag is printed under the key Selected.
		return "IxlaTraPhotoUpImageItem8{" +
				"imageId='" + imageId + '\'' +
				", imagePath='" + imagePath + '\'' +
				", Selected=" + checked +
				", date=" + date +
				", size=" + size +
				'}';
	}
}
