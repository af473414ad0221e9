/*
 * Turns the lists that the GarbageQueryUtil scan returns into the row types of the app-manager
 * screens. getAppCache copies each GarbageItem, field by field, into an AppCacheInfo and stores
 * the new list in the static cache, replacing the previous one. QueryAPkFile and getRunningGarbage
 * run the superclass scan and pass its GarbageInfo list through toAppGarbageItems. A null scan
 * result becomes an empty list, never null.
 */
package app.util2;

import android.content.Context;

import com.health.aimanager.assist.clear.bean.GarbageInfo;
import com.health.aimanager.assist.clear.bean.GarbageItem;
import com.health.aimanager.manager.appmanager.AppGarbageItem;
import com.health.aimanager.manager.wxmanager.AppCacheInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-manager screens' view of the junk scan (GarbageQueryUtil): app caches as AppCacheInfo
 * rows, APK files and running apps as AppGarbageItem rows. The last app-cache list is kept in
 * cache until the app exits.
 */
public class AppCacheHelper extends GarbageQueryUtil {
    /**
     * Written by every getAppCache call, even one that found nothing, so it always holds the list
     * of the latest call; it is shared by all instances.
     */
    public static List<AppCacheInfo> cache;

    public AppCacheHelper(Context context) {
        super(context);
    }

    public List<AppCacheInfo> getAppCache(int mode) {
        List<AppCacheInfo> result = new ArrayList<>();
        List<GarbageItem> items = getAppCache(mode, true, false);
        if (items != null) {
            for (GarbageItem item : items) {
                AppCacheInfo info = new AppCacheInfo();
                info.setGarbageName(item.getGarbageName());
                info.setAppGarbageName(item.getAppGarbageName());
                info.setPackageName(item.getPackageName());
                info.setFilecatalog(item.getFilecatalog());
                // A null garbage type stays null instead of being turned into its string value.
                info.setGarbagetype(item.getGarbageType() == null ? null : item.getGarbageType().getStringValue());
                info.setGarbageSize(item.getGarbageSize());
                info.setFilesCount(item.getFilesCount());
                info.setChecked(item.isChecked());
                result.add(info);
            }
        }
        cache = result;
        return result;
    }

    public List<AppGarbageItem> QueryAPkFile(int mode) {
        return toAppGarbageItems(QueryAPkFile(mode, true));
    }

    public List<AppGarbageItem> getRunningGarbage(int mode, boolean isImmediately) {
        return toAppGarbageItems(getRunningGarbage(mode, isImmediately, true));
    }

    /**
     * Copies just the name, package, catalog, type and total size of each entry; a null input
     * gives an empty list.
     */
    public static List<AppGarbageItem> toAppGarbageItems(List<GarbageInfo> infos) {
        List<AppGarbageItem> result = new ArrayList<>();
        if (infos == null) {
            return result;
        }
        for (GarbageInfo info : infos) {
            AppGarbageItem item = new AppGarbageItem();
            item.setAppGarbageName(info.getAppGarbageName());
            item.setAppPackageName(info.getAppPackageName());
            item.setGarbageCatalog(info.getGarbageCatalog());
            item.setGarbagetype(info.getGarbageType());
            item.setTotalSize(info.getTotalSize());
            result.add(item);
        }
        return result;
    }
}
