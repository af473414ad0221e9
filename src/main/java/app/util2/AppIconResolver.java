/*
 * Maps a display name to a drawable resource ID by comparing it against a long chain of string
 * resources, and keeps one shared name in a static field. getCurrentDrawable starts from a default
 * drawable and walks an if/else-if chain in which every branch assigns that same default ID, so
 * the result does not depend on which string matches. The static name is read and written only
 * through its accessors and plays no part in the lookup.
 */
package app.util2;

import android.content.Context;

import com.health.aimanager.ibook.R;

/**
 * 短视频app包名，或是应用名称解析成图标名称
 */

public class AppIconResolver {

    /**
     * Process-wide value shared by every caller; it stays null until setShortVideoName is called,
     * and each later call replaces the earlier value.
     */
    public static String shortVideoName;

    /**
     * Resolves each candidate string through context's resources at call time, so matching follows
     * the strings of the current resource configuration. Example: a name equal to the first
     * resource string enters the first branch and yields R.drawable.videomanager_haokan_3, and a
     * name equal to none of them falls through and yields the same ID.
     */
    public static int getCurrentDrawable(String name, Context context) {
        // 默认图标
        int currentDrawable = R.drawable.videomanager_haokan_3;
        // When StringUtils2.isEmpty(name) is true, no resource is read and the default ID is
        // returned directly, so context is only used on the non-empty path.
        if (!StringUtils2.isEmpty(name)) {
            // Matching uses String.equals, so it is exact and case-sensitive, and the chain stops
            // at the first branch that matches; a name matching nothing costs one getString call
            // per branch.
            if (name.equals(context.getResources().getString(R.string.videomanager_douyin_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_huoshang_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_kuaishou_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_quanminkge_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_lishipin_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_yingkezhibo_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_tencent_3_news))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_tencent_3_browser))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_keep33_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_tiantiankuaibao_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_qqmusic3_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_weishi_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_ucbrowse_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_souhu3_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_xiafan3_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_youku_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_bobo_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_meipai_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_baidu_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_xiaoying_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_haokan3_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_yy3_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_pptv3_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_video_all_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_zuiyou_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_kugou_zhibo_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_kuai_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_fireshang_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_pipixia_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_kuaishou_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_kugou_music_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_tangdou_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_tencent_3_time))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_kila_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_xiangkan_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_souhunews_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_xiaomi_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_huajiao_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_taobao_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_qoushibaike_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_pipigaoxiao_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_xiankan3_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_quanminshipin_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_kandian_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_qutui_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_wangyinews_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanage_shipin__dianjin_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanage_shipin__nowzhibo_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanage_shipin__youyou_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanage_shipin_miaopai_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanager_baidu_3_speed))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanage_shipin_shiliu_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanage_shipin_cloudtv_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanage_shipin_xianyu_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanage_shipin_souhu_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            } else if (name.equals(context.getResources().getString(R.string.videomanage_shipin_souhuhd_3))) {
                currentDrawable = R.drawable.videomanager_haokan_3;
            }
        }

        // Always a drawable ID from R, either the default or one chosen by a branch.
        return currentDrawable;
    }

    public static String getShortVideoName() {
        return shortVideoName;
    }

    /**
     * Overwrites the shared value for every caller in the process; null is stored as given.
     */
    public static void setShortVideoName(String shortVideoName) {
        AppIconResolver.shortVideoName = shortVideoName;
    }
}
