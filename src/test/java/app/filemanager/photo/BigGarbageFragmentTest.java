/*
 * Robolectric tests for the deep-clean hub fragment, hosted in a TabHost activity. They check that
 * the photo tile's click starts PhotoCleanActivity and that every tile's size line leaves the "--"
 * placeholder. They also check that turning the uninstall preference on between two load rounds
 * throws nothing on any thread. Tile state is read through the sizes helper, which looks only at
 * laid-out grid children.
 */
package app.filemanager.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.health.aimanager.TabHost;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.filemanager.MediaFiles;
import com.health.aimanager.manager.filemanager.other.PhotoCleanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util2.PreferenceStore;

/** The deep-clean hub in a plain host; every tile finishes its scan and the photo tile opens the photo clean screen. */
@RunWith(RobolectricTestRunner.class)
public class BigGarbageFragmentTest {

    @Test
    public void photoTileOpensPhotoClean() throws Exception {
        TabHost host = Robolectric.buildActivity(TabHost.class).setup().get();
        // commitNow attaches the fragment at once, so its views can be looked up on the next
        // lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BigGarbageFragment()).commitNow();
        TabHost.waitFor(() -> true);
        RecyclerView grid = host.findViewById(R.id.mainmanger_layoutid_fragment_big_gigarbage_0);
        View tile = TabHost.findText(grid, TextView.class, "相册");
        // Climbs from the label to the grid's direct child, the item view, and clicks that.
        while (tile.getParent() != grid) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        // Pops the intent Robolectric recorded; if nothing was started it is null and the next
        // line throws.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PhotoCleanActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void everyTileFinishesItsScan() throws Exception {
        TabHost.startProviders();
        MediaFiles.install();
        // One 2048-byte document gives the scans a file to size.
        MediaFiles.add("Documents/plan.doc", 2048, System.currentTimeMillis());
        TabHost host = Robolectric.buildActivity(TabHost.class).setup().get();
        BigGarbageFragment hub = new BigGarbageFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hub).commitNow();
        hub.setUserVisibleHint(true); // as the pager does for the page on screen
        final RecyclerView grid = host.findViewById(R.id.mainmanger_layoutid_fragment_big_gigarbage_0);
        // The placeholder "--" marks a tile still scanning; eight tiles show with the uninstall
        // switch in its default state.
        TabHost.waitFor(() -> sizes(grid).size() == 8 && !sizes(grid).contains("--"));
        List<String> sizes = sizes(grid);
        assertEquals(8, sizes.size());
        // The list is the failure message, so a failure shows which tiles stayed unfinished.
        assertFalse(sizes.toString(), sizes.contains("--"));
    }

    /** The uninstall switch, off when the hub was built, is turned on: the next round crashes no scan. */
    @Test
    public void uninstallSwitchTurnedOnLaterCrashesNoScan() throws Exception {
        TabHost.startProviders();
        MediaFiles.install();
        String uninstall = "clean_main_appmanager_mainmanager_app_uninstall_0_1";
        // With this switch off, the hub shows seven tiles, not eight.
        PreferenceStore.getInstance().putBoolean(uninstall, false);
        List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Collects uncaught exceptions from every thread; the list is synchronized because workers
        // add to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            TabHost host = Robolectric.buildActivity(TabHost.class).setup().get();
            BigGarbageFragment hub = new BigGarbageFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hub).commitNow();
            hub.setUserVisibleHint(true);
            final RecyclerView grid = host.findViewById(R.id.mainmanger_layoutid_fragment_big_gigarbage_0);
            TabHost.waitFor(() -> sizes(grid).size() == 7 && !sizes(grid).contains("--"));

            PreferenceStore.getInstance().putBoolean(uninstall, true);
            // Starts the next round directly, now with the switch on.
            hub.lazyLoad();
            TabHost.waitFor(() -> !crashes.isEmpty() || !sizes(grid).contains("--"));
            // Gives worker threads time to throw late before the checks.
            Thread.sleep(500);
            assertTrue(crashes.toString(), crashes.isEmpty());
            assertFalse(sizes(grid).contains("--"));
        } finally {
            // Restores the old handler even on failure, so later tests see their own crashes.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /** The size line of each tile on screen. */
    private static List<String> sizes(RecyclerView grid) {
        // Only children laid out on screen are read, and a child without the size view adds
        // nothing.
        List<String> sizes = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView size = grid.getChildAt(i).findViewById(R.id.tv_big_photo_number);
            if (size != null) {
                sizes.add(size.getText().toString());
            }
        }
        return sizes;
    }
}
