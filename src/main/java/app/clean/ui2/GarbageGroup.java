package app.clean.ui2;

import com.health.aimanager.manager.appmanager.GarbageType;

/**
 * One header group of the unused-app list: its garbage type, its total size, whether all of its
 * rows are ticked and whether it is expanded.
 */
public class GarbageGroup {
    public GarbageType garbagetype;
    public long totalSize;
    /**
     * Nothing here recomputes this from the rows, so whoever ticks or unticks a row must keep it
     * in step.
     */
    public boolean allchecked;
    /**
     * No setter; callers write the public field directly.
     */
    public boolean expanded;

    public GarbageType getGarbagetype() {
        return garbagetype;
    }

    public void setGarbagetype(GarbageType garbagetype) {
        this.garbagetype = garbagetype;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public boolean isAllchecked() {
        return allchecked;
    }

    public void setAllchecked(boolean allchecked) {
        this.allchecked = allchecked;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
