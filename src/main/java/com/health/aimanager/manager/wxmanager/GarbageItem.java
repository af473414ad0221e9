package com.health.aimanager.manager.wxmanager;

import java.io.Serializable;

/**
 * One entry of a file browser list or of the uninstall-residue list: the file's name, path, icon,
 * extension (packName), shown size text and size in bytes, modification time (millis and as text),
 * type (0 directory, 1 file); for residue rows also the app's root folder and the total size of
 * its folders. hasDelete marks an event about a root that has been deleted.
 */
public class GarbageItem implements Serializable {
    /**
     * Serializable, so an item can travel in an Intent or Bundle; any field added later must
     * itself be serializable, or passing the item fails.
     */
    public String name;
    public String path;
    public int icon;
    public String packName;
    public String size;
    /**
     * size is only display text; bytesize is the number to sort or sum by.
     */
    public long bytesize;
    public long lastModify;
    public String time;
    public int type;
    private String rootPath;
    private long allSize;
    private boolean hasDelete;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getRootPath() {
        return rootPath;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public long getAllSize() {
        return allSize;
    }

    public void setAllSize(long allSize) {
        this.allSize = allSize;
    }

    public boolean isHasDelete() {
        return hasDelete;
    }
}
