/*
 * Mutable holder for one total garbage size as a long, reachable as a public field or through its
 * accessors.
 */
package app.scan.model;

public class GarbageInfo {
    /**
     * 垃圾所占总大小
     */
    public long garbageSize;

    public long getGarbageSize() {
        return garbageSize;
    }

    public void setGarbageSize(long garbageSize) {
        this.garbageSize = garbageSize;
    }
}
