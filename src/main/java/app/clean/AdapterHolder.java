/*
 * Lazily builds one shared PicCacheCleaner with debugging turned off and returns that same
 * instance to every caller; creation is guarded by both the method lock and a class lock.
 */
package app.clean;

import raldemex.PicCacheCleaner;

public class AdapterHolder {

    public static PicCacheCleaner instance;

    public static synchronized PicCacheCleaner getInstance() {
        if (instance == null) {
            synchronized (PicCacheCleaner.class) {
                if (instance == null) {
                    PicCacheCleaner.Builder builder = new PicCacheCleaner.Builder();
                    builder.debugable(false);
                    instance = builder.build();
                }
            }
        }
        return instance;
    }
}
