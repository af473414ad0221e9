/*
 * One grid line of the grouped list; the presenter fills it with up to four pictures.
 */
package app.recovery.picture.recycler;

import OooO0oO.OooO0Oo.OooO00o.OooOo0.OooO00o.OooO0Oo.OooO0o_2;

import java.util.ArrayList;
import java.util.List;

public class PictureRow implements OooO0o_2 {

    public List<PictureItem> items = new ArrayList<>();

    @Override
    public int getItemType() {
        return 12;
    }

}
