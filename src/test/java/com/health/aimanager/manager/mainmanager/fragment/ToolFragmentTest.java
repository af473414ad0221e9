/*
 * Adds ToolFragment to a TabHost activity and checks that each tile in TILES is shown, lies fully
 * inside the window and is not clipped. It also checks the labels of two tiles. text joins the
 * text of a view and all its descendants in tree order, so a label split over several TextViews is
 * compared as one string.
 */
package com.health.aimanager.manager.mainmanager.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.health.aimanager.TabHost;
import com.health.aimanager.ibook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The tools tab hosted as MainTabActivity hosts it: ToolFragment with its view, in an activity.
 * A tile click runs the tamper check first, which fails here and exits, so the tools are tested from behind it.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolFragmentTest {

    /**
     * These are the tile ids checked for visibility; each one's resource entry name serves as the
     * failure message.
     */
    static final int[] TILES = {
            R.id.mainmanger_layoutid_fragment_main_content_wx_0, R.id.mainmanger_layoutid_fragment_main_video_conetent_big_0,
            R.id.mainmanger_layoutid_fragment_main_qq_contet_0, R.id.mainmanger_layoutid_fragment_main_notity_clean2_0,
            R.id.ai_item_main_content_app, R.id.mainmanger_layoutid_fragment_main_content_rate_0, R.id.tools7_files,
            R.id.tools9_vedio, R.id.tools8_pictures, R.id.tools6_bigfile,
            R.id.appmanager_mainmanager_scan_garbage_0_1_btn, R.id.circleProgressBar_free};

    /**
     * A TextView returns its own text without descending; a ViewGroup joins its children's text
     * depth first; any other view gives an empty string.
     */
    static String text(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all.append(text(((ViewGroup) v).getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Test
    public void tilesAreOnScreenWithTheirLabels() throws Exception {
        TabHost host = Robolectric.buildActivity(TabHost.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ToolFragment()).commitNow();
        View decor = host.getWindow().getDecorView();
        // Layout counts as done once the bigfile tile has a height.
        TabHost.waitFor(() -> decor.findViewById(R.id.tools6_bigfile).getHeight() > 0);

        // The window's full bounds serve as the screen that every visible rect must fit inside.
        Rect screen = new Rect(0, 0, decor.getWidth(), decor.getHeight());
        for (int id : TILES) {
            View tile = decor.findViewById(id);
            Rect seen = new Rect();
            String name = decor.getResources().getResourceEntryName(id);
            // getGlobalVisibleRect returns false when nothing of the tile is visible; the visible
            // part must also lie within the window.
            assertTrue(name, tile.isShown() && tile.getGlobalVisibleRect(seen) && screen.contains(seen));
            // A visible area equal to the full area means nothing is clipped; for example, a 100 ×
            // 50 tile needs a visible rect of 5000 pixels.
            assertEquals(name, tile.getWidth() * tile.getHeight(), seen.width() * seen.height());
            // This guards against a zero-size tile, which would pass the area check as 0 = 0.
            assertTrue(name, seen.width() > 0 && seen.height() > 0);
        }
        assertEquals(host.getString(R.string.tabs_tool_measure), text(decor.findViewById(R.id.tools6_bigfile)));
        assertFalse(text(decor.findViewById(R.id.appmanager_mainmanager_scan_garbage_0_1_btn)).isEmpty());
    }
}
