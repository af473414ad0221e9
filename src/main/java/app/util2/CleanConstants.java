/*
 * Holds compile-time settings for the cleaning features: boolean feature switches, a mode value,
 * and string keys and values that tag which cleaning content was chosen and where the request came
 * from.
 */
package app.util2;

public class CleanConstants {
    /**
     * These final flags are inlined by the compiler into callers, so changing one needs a rebuild
     * of the code that reads it.
     */
    public static final boolean FEATURE_FLAG_A = true;
    public static final boolean FEATURE_FLAG_B = false;
    public static final boolean FEATURE_FLAG_C = false;
    public static final boolean FEATURE_FLAG_D = false;
    public static final boolean FEATURE_FLAG_E = true;
    public static final boolean FEATURE_FLAG_F = false;
    public static final boolean FEATURE_FLAG_G = false;
    public static final boolean FEATURE_FLAG_H = false;
    public static final boolean FEATURE_FLAG_I = false;
    /**
     * Unlike the flags above it is not final, so it can change at run time and is read live rather
     * than inlined.
     */
    public static  boolean FEATURE_FLAG_J =true;

    public static final int DEFAULT_MODE = 0;//默认

    /**
     * Each CONTENT_ value begins with the CONTENT_KEY text and each FROM_ value with the FROM_KEY
     * text; changing a string changes what stored or passed values are compared against.
     */
    public static final String ACTION_KEY = "clean_action";
    public static final String CONTENT_GARBAGE_CLEAN = "clean_content_garbageClean";//垃圾清理
    public static final String CONTENT_KEY = "clean_content";
    public static final String CONTENT_MEMORY_CLEAN = "clean_content_memoryClean";//内存清理
    public static final String CONTENT_NOTIFY_CLEAN = "clean_content_notifyClean";//通知清理
    public static final String CONTENT_PIC = "clean_content_pic";//图片清理
    public static final String CONTENT_QQ_CLEAN = "clean_content_qqClean";//QQ清理
    public static final String CONTENT_WX_CLEAN = "clean_content_wxClean";//微信清理
    public static final String FROM_CLEAN_FINISH = "clean_comefrom_clean_finish";
    public static final String FROM_DESK_WX_SHORTCUT = "clean_comefrom_desk_wxclean_shortcust";
    public static final String FROM_FLOAT = "clean_comefrom_float";
    public static final String FROM_KEY = "clean_comefrom";
    public static final String FROM_MAIN = "clean_comefrom_main";
    public static final String FROM_NOTIFY = "clean_comefrom_notify";
    public static final String KEY_SHOW_RESULT_PAGE = "clean_show_result_page";//清理后是否进结果页
    public static final String FROM_UNINSTALL_DESK_DIALOG = "clean_comefrom_uninstall_desk_dialog";
    public static final String FROM_WX_DESK_DIALOG = "clean_comefrom_wx_desk_dialog";

}
