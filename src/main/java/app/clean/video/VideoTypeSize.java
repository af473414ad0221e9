/*
 * Pairs an int video type code with a long total size. It holds both without checking either.
 */
package app.clean.video;

public class VideoTypeSize {
    // type
    public int videoType;
    // size
    public long videoSize;

    public long getVideoSize() {
        return videoSize;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }
}
