/*
 * Callbacks a sectioned list uses to report clicks and select-all or single selections, passing
 * the shared row list and a position.
 */
package app.cleaner.wechat;

import java.util.ArrayList;

public interface SelectionListener {
    void itemClicked(WxManagerSection section);
    void selectAll(ArrayList<Object> sectionsandItem,WxManagerSection section, int position);
    void selectOne(ArrayList<Object> sectionsandItem,int position);
    void itemClicked(ArrayList<Object> sectionsandItem,int position);
}
