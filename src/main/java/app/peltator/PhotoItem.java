/*
 * One photo's path, name, size and selection flag, plus its PictureGroup link.
 */
package app.peltator;

import com.health.aimanager.manager.filemanager.picturerecovery.PictureGroup;

public class PhotoItem {
    public String path;
    public String name;
    public long size;
    public boolean selected;
    public PictureGroup recoveryFile;
}
