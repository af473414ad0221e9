/*
 * Holds string key constants for origin, content and action values, with separate origin and
 * content keys for the picture-cache case.
 */
package app.clean;

public class CleanKeys {
    public static final String COMEFROM_KEY = "clean_comefrom";
    public static final String CONTENT_KEY = "clean_content";
    public static final String COMEFROM_PIC_CACHE_KEY = "clean_comefrom_pic_cache";
    public static final String CONTENT_PIC_CACHE_KEY = "clean_content_pic_cache";
    public static final String ACTION_KEY = "clean_action";
}
