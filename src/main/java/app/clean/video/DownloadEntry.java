/*
 * Plain data holder for one downloaded video entry and its nested PageData, with no validation or
 * logic. Accessor names use snake_case, such as getDanmaku_count, while the fields are camelCase.
 * Anything that binds by JavaBeans property name therefore sees names like danmaku_count, not the
 * field names.
 */
package app.clean.video;

public class DownloadEntry {

    public String cover;
    public long timeUpdateStamp;
    public String typeTag;
    public int totalTimeMilli;
    public boolean isCompleted;
    public String title;
    public long timeCreateStamp;
    /**
     * The byte counts are int, so each holds at most 2,147,483,647.
     */
    public int totalBytes;
    public int preferedVideoQuality;
    public int avid;
    public int danmakuCount;
    public int seasionId;
    public int spid;
    public int guessedTotalBytes;
    public int downloadedBytes;

    /**
     * Null until set. The getter and setter pass the same object reference, without copying.
     */
    public PageData pageData;

    public int getAvid() {
        return avid;
    }

    public String getCover() {
        return cover;
    }

    /**
     * The property name danmaku_count differs from the field danmakuCount. Renaming either side
     * changes what bean-based binding sees.
     */
    public int getDanmaku_count() {
        return danmakuCount;
    }

    public int getDownloaded_bytes() {
        return downloadedBytes;
    }

    public int getGuessed_total_bytes() {
        return guessedTotalBytes;
    }

    public PageData getPage_data() {
        return pageData;
    }

    public int getPrefered_video_quality() {
        return preferedVideoQuality;
    }

    public int getSeasion_id() {
        return seasionId;
    }

    public int getSpid() {
        return spid;
    }

    public long getTime_create_stamp() {
        return timeCreateStamp;
    }

    public long getTime_update_stamp() {
        return timeUpdateStamp;
    }

    public String getTitle() {
        return title;
    }

    public int getTotal_bytes() {
        return totalBytes;
    }

    public int getTotal_time_milli() {
        return totalTimeMilli;
    }

    public String getType_tag() {
        return typeTag;
    }

    /**
     * The "is" prefix on a boolean getter makes this bean property is_completed, matching
     * setIs_completed.
     */
    public boolean isIs_completed() {
        return isCompleted;
    }

    public void setAvid(int avid) {
        this.avid = avid;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDanmaku_count(int danmakuCount) {
        this.danmakuCount = danmakuCount;
    }

    public void setDownloaded_bytes(int downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public void setGuessed_total_bytes(int guessedTotalBytes) {
        this.guessedTotalBytes = guessedTotalBytes;
    }

    public void setIs_completed(boolean isCompleted) {
        this.isCompleted = isCompleted;
    }

    public void setPage_data(PageData pageData) {
        this.pageData = pageData;
    }

    public void setPrefered_video_quality(int preferedVideoQuality) {
        this.preferedVideoQuality = preferedVideoQuality;
    }

    public void setSeasion_id(int seasionId) {
        this.seasionId = seasionId;
    }

    public void setSpid(int spid) {
        this.spid = spid;
    }

    public void setTime_create_stamp(long timeCreateStamp) {
        this.timeCreateStamp = timeCreateStamp;
    }

    public void setTime_update_stamp(long timeUpdateStamp) {
        this.timeUpdateStamp = timeUpdateStamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal_bytes(int totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setTotal_time_milli(int totalTimeMilli) {
        this.totalTimeMilli = totalTimeMilli;
    }

    public void setType_tag(String typeTag) {
        this.typeTag = typeTag;
    }

    /**
     * Static, so it can be created without an outer DownloadEntry instance. Like its outer class
     * it only stores values.
     */
    public static class PageData {
        public int cid;
        public int page;
        public boolean hasAlias;
        public String from;
        public String vid;
        public String part;
        public String weblink;
        public int tid;

        public int getCid() {
            return cid;
        }

        public String getFrom() {
            return from;
        }

        public int getPage() {
            return page;
        }

        public String getPart() {
            return part;
        }

        public int getTid() {
            return tid;
        }

        public String getVid() {
            return vid;
        }

        public String getWeblink() {
            return weblink;
        }

        public boolean isHas_alias() {
            return hasAlias;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setHas_alias(boolean hasAlias) {
            this.hasAlias = hasAlias;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPart(String part) {
            this.part = part;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setWeblink(String weblink) {
            this.weblink = weblink;
        }
    }
}
