/*
 * Plain holder for a cached video's thumbnail URL, size, duration, title and creation time, with
 * getters and setters only.
 */
package app.clean.video;

/**
 * 
 * <br>功能简述:缓存视频详情
 * 
 */
public class VideoItem {

	public String imgUrl;
	
	/**
	 * Size is long here, unlike the int byte fields of the download classes.
	 */
	public long size;
	
	public int seconds;
	
	public String title;

	//创建时间
	public long createtime;

	public long getCreatetime() {
		return createtime;
	}

	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}

	/**
	 * The explicit no-arg constructor leaves every field at its default: null, 0 or 0L.
	 */
	public VideoItem() {}

	public String getImgUrl() {
		return imgUrl;
	}

	public long getSize() {
		return size;
	}

	public int getSeconds() {
		return seconds;
	}

	public String getTitle() {
		return title;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
