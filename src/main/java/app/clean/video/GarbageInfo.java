/*
 * Holds a garbage size as a String, so no arithmetic happens here.
 */
package app.clean.video;

public class GarbageInfo {

    //垃圾大小
    public String garbageSize;

    public String getGarbageSize() {
        return garbageSize;
    }

    public void setGarbageSize(String garbageSize) {
        this.garbageSize = garbageSize;
    }
}
