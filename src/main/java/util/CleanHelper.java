package util;

import android.content.Context;

import app.util2.GarbageQueryUtil;
import app.util2.GarbageScanManager;

/**
 * The clean steps the speed-up screen runs when its animation ends, done through the shared
 * GarbageScanManager: stop the running apps, or scan every junk type and clean all of it.
 */
public class CleanHelper {
    private final Context context;

    public CleanHelper(Context context) {
        this.context = context;
    }

    private GarbageScanManager manager() {
        GarbageScanManager manager = GarbageScanManager.getInstance();
        // The shared manager may have no scanner yet. The one set here, built on this helper's
        // context, stays for later callers.
        if (manager.garbageScanner == null) {
            manager.garbageScanner = new GarbageQueryUtil(context);
        }
        return manager;
    }

    /**
     * Scans the running apps and stops the checked ones. from names the entry that asked
     * (notification, float window or home button); all take the same path. Returns the memory
     * size found.
     */
    public long getMemorySizeAndClean(String from) {
        GarbageScanManager manager = manager();
        manager.scanRunning(-1);
        // Read before cleanMemory, so the returned size is what was found, not what remains.
        long size = manager.memorySize;
        manager.cleanMemory();
        return size;
    }

    /**
     * Scans all junk types and cleans each of them. Returns the total size found.
     */
    public long getAllGarbageAndClean() {
        GarbageScanManager manager = manager();
        // The returned total comes from the scan; cleaning the types afterwards does not change
        // it.
        long size = manager.scanAll(-1);
        for (String type : new String[]{"type_apk", "type_memory", "type_db", "type_system", "type_androidData", "type_appCache"}) {
            manager.cleanOneType(type);
        }
        return size;
    }
}
