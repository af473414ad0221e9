/*
 * A list row of item type 12 that carries several photos, kept in order in photos.
 */
package app.peltator;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class PhotoRowItem implements MultiItemEntity {
    public List<PhotoItem> photos = new ArrayList<PhotoItem>();

    @Override
    public int getItemType() {
        return 12;
    }
}
