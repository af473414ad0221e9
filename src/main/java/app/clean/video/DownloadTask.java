/*
 * Mutable record of one video download task: identifiers, sizes, timestamps, state codes, playback
 * flags and a list of Segment pieces. Every method is a direct getter or setter with no checks.
 * The few accessor names that differ from their fields, getGetUrlTime and getFileid, define the
 * bean property names that reflection-based mappers see.
 */
package app.clean.video;

import java.util.List;

public class DownloadTask {

	/**
	 * Null until set. setSegInfos stores the caller's list reference, so later changes to that
	 * list show through getSegInfos.
	 */
	public List<Segment> segInfos;
	public String taskid;
    public String vid;
    /**
     * The sizes are int and not linked to each other by code; downloadedsize is never checked
     * against size.
     */
    public int size;
    public String title;
    public String showname;
    public int seconds;
    public int downloadedsize;
    public int segcount;
    public String savepath;
    public String showid;
    public int show_videoseq;
    /**
     * State and exception codes are raw ints; nothing in this class defines their meanings.
     */
    public int state;
    public int exceptionid;
    public long createtime;
    public long starttime;
    public long finishtime;
    public int showepisode_total;
    public String cats;
    /**
     * These per-segment values are held as strings, and nothing here parses them or checks them
     * against segcount.
     */
    public String segsseconds;
    public String segssize;
    public int segdownloadedsize;
    public int segstep;

    public boolean canPlay;         // 是否可播放
    public int playTime;            // 播放时间
    public int lastPlayTime;        // 上次播放时间
    public boolean isShowWatermark; // 是否显示水印
    public boolean isEncryption;    // 是否加密
    public int progress;            // 下载进度
    public int versionCode;         // 版本号
    public String language;         // 视频语言
    public long urlTime;            // 获取url的时间
    public int format;              // 清晰度
    public boolean isSubtitlesDownloadFinished;   // 字幕是否下载完成
    public boolean isVerticalVideo;   // 是否为竖屏视频
    /**
     * An int despite the flag-like name, exposed through getIsPanorama and setIsPanorama rather
     * than an is-getter.
     */
    public int isPanorama;   // 是否为全景视频






    public String getCats() {
        return cats;
    }

    public long getCreatetime() {
        return createtime;
    }

    public int getDownloadedsize() {
        return downloadedsize;
    }

    public int getExceptionid() {
        return exceptionid;
    }

    public long getFinishtime() {
        return finishtime;
    }

    public int getFormat() {
        return format;
    }

    /**
     * Exposes urlTime under the bean property name getUrlTime, not urlTime.
     */
    public long getGetUrlTime() {
        return urlTime;
    }

    public int getIsPanorama() {
        return isPanorama;
    }

    public String getLanguage() {
        return language;
    }

    public int getLastPlayTime() {
        return lastPlayTime;
    }

    public int getPlayTime() {
        return playTime;
    }

    public int getProgress() {
        return progress;
    }

    public String getSavepath() {
        return savepath;
    }

    public int getSeconds() {
        return seconds;
    }

    public List<Segment> getSegInfos() {
        return segInfos;
    }

    public int getSegcount() {
        return segcount;
    }

    public int getSegdownloadedsize() {
        return segdownloadedsize;
    }

    public String getSegsseconds() {
        return segsseconds;
    }

    public String getSegssize() {
        return segssize;
    }

    public int getSegstep() {
        return segstep;
    }

    public int getShow_videoseq() {
        return show_videoseq;
    }

    public int getShowepisode_total() {
        return showepisode_total;
    }

    public String getShowid() {
        return showid;
    }

    public String getShowname() {
        return showname;
    }

    public int getSize() {
        return size;
    }

    public long getStarttime() {
        return starttime;
    }

    public int getState() {
        return state;
    }

    public String getTaskid() {
        return taskid;
    }

    public String getTitle() {
        return title;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVid() {
        return vid;
    }

    public boolean isCanPlay() {
        return canPlay;
    }

    /**
     * Boolean is-getters on fields already prefixed with "is" produce property names like
     * isEncryption, matching setIsEncryption.
     */
    public boolean isIsEncryption() {
        return isEncryption;
    }

    public boolean isIsShowWatermark() {
        return isShowWatermark;
    }

    public boolean isIsSubtitlesDownloadFinished() {
        return isSubtitlesDownloadFinished;
    }

    public boolean isIsVerticalVideo() {
        return isVerticalVideo;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    public void setCats(String cats) {
        this.cats = cats;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setDownloadedsize(int downloadedsize) {
        this.downloadedsize = downloadedsize;
    }

    public void setExceptionid(int exceptionid) {
        this.exceptionid = exceptionid;
    }

    public void setFinishtime(long finishtime) {
        this.finishtime = finishtime;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setGetUrlTime(long urlTime) {
        this.urlTime = urlTime;
    }

    public void setIsEncryption(boolean isEncryption) {
        this.isEncryption = isEncryption;
    }

    public void setIsPanorama(int isPanorama) {
        this.isPanorama = isPanorama;
    }

    public void setIsShowWatermark(boolean isShowWatermark) {
        this.isShowWatermark = isShowWatermark;
    }

    public void setIsSubtitlesDownloadFinished(boolean isSubtitlesDownloadFinished) {
        this.isSubtitlesDownloadFinished = isSubtitlesDownloadFinished;
    }

    public void setIsVerticalVideo(boolean isVerticalVideo) {
        this.isVerticalVideo = isVerticalVideo;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLastPlayTime(int lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSavepath(String savepath) {
        this.savepath = savepath;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setSegInfos(List<Segment> segInfos) {
        this.segInfos = segInfos;
    }

    public void setSegcount(int segcount) {
        this.segcount = segcount;
    }

    public void setSegdownloadedsize(int segdownloadedsize) {
        this.segdownloadedsize = segdownloadedsize;
    }

    public void setSegsseconds(String segsseconds) {
        this.segsseconds = segsseconds;
    }

    public void setSegssize(String segssize) {
        this.segssize = segssize;
    }

    public void setSegstep(int segstep) {
        this.segstep = segstep;
    }

    public void setShow_videoseq(int show_videoseq) {
        this.show_videoseq = show_videoseq;
    }

    public void setShowepisode_total(int showepisode_total) {
        this.showepisode_total = showepisode_total;
    }

    public void setShowid(String showid) {
        this.showid = showid;
    }

    public void setShowname(String showname) {
        this.showname = showname;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /**
     * Static nested holder for one downloaded piece. It does not link back to its task.
     */
    public static class Segment {
	    public int id;
	    public String fileId;
	    public String url;
	    public int size;
	    /**
	     * curPos is stored as given and not bounded by size.
	     */
	    public int curPos;
	    
		/**
		 * The accessor pair names the property fileid, while the field is fileId.
		 */
		public String getFileid() {
			return fileId;
		}
		public void setFileid(String fileId) {
			this.fileId = fileId;
		}
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public int getSize() {
			return size;
		}
		public void setSize(int size) {
			this.size = size;
		}
		public String getUrl() {
			return url;
		}
		public void setUrl(String url) {
			this.url = url;
		}

		public int getCurPos() {
			return curPos;
		}

		public void setCurPos(int curPos) {
			this.curPos = curPos;
		}
	}
}
