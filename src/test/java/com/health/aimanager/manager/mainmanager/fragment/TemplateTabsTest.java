/*
 * Runs tabs 0 and 1 of the main screen through TabHost.withHome, on the template database shipped
 * in the assets and the bundled discover JSON. The chip tests check that a chip starts
 * BookDetailSettingActivity with its group and template names. For every visible chip, they build
 * that screen, load its detail fragment and open the finished letter through LetterTest. One test
 * inserts a template row without a category into a fresh copy of the database before the home tab
 * loads. The discover tests open a category from DiscoverFragment and then search in
 * DiscoverMoreActivity. shownChips walks a view tree and collects visible chips by their text.
 */
package com.health.aimanager.manager.mainmanager.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.health.aimanager.TabHost;
import com.health.aimanager.ibook.R;
import com.health.aimanager.ibook.view.BookDetailSettingActivity;
import com.health.aimanager.ibook.view.BookFinishActivity;
import com.health.aimanager.ibook.view.LetterTest;
import com.health.aimanager.manager.mytoolmanager.DiscoverMoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.book.table.BookDetailFragment;
import app.home.Home2000Fragment;
import app.home.Home5000Fragment;
import app.home.HomeFragment2;
import app.util2.GarbageScanner;

/** Tabs 0 and 1 of the main screen on the bundled template database and discover_ibook.json. */
@RunWith(RobolectricTestRunner.class)
public class TemplateTabsTest {

    /** A chip read from the database opens the settings screen of its template group. */
    @Test
    public void chipOpensSettingsScreen() throws Exception {
        TabHost host = TabHost.withHome();
        // The chip is found by its text anywhere in the window.
        Chip chip = TabHost.findText(host.getWindow().getDecorView(), Chip.class, "宿舍违规系列检讨书");
        chip.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookDetailSettingActivity.class.getName(), next.getComponent().getClassName());
        // KeyType carries the group name shown on the chip, and KeyName a template name of that
        // group.
        assertEquals("宿舍违规系列检讨书", next.getStringExtra("KeyType"));
        assertEquals("违规使用电器检讨书", next.getStringExtra("KeyName"));
    }

    /** Every chip of the three home pages opens the settings screen of its group and that
     *  group yields a letter; the 5000 page shows its groups, no page the exit chip. */
    @Test
    public void everyChipOpensItsGroupAndALetter() throws Exception {
        // The two extra pages are passed to withHome, so their chips are laid out along with the
        // home page's chips.
        Home2000Fragment page2000 = new Home2000Fragment();
        Home5000Fragment page5000 = new Home5000Fragment();
        TabHost host = TabHost.withHome(page2000, page5000);
        Map<String, Chip> chips = new LinkedHashMap<>();
        for (Fragment page : host.getSupportFragmentManager().getFragments()) {
            // The shared map keeps the first chip for each text across all pages, so a title
            // repeated on several pages is clicked once.
            shownChips(page.getView(), chips);
        }
        // A separate new map holds only the 5000 page's chips, so they can be checked apart from
        // the others.
        List<String> on5000 = new ArrayList<>(shownChips(page5000.getView(), new LinkedHashMap<>()).keySet());
        // The page must show more than one chip, including the named one; the list is the failure
        // message.
        assertTrue(on5000.toString(), on5000.contains("上课迟到检讨书5000字") && on5000.size() > 1);
        for (String text : chips.keySet()) {
            // No visible chip may carry the exit label.
            assertFalse(text, text.contains("退出应用"));
        }
        assertTrue(chips.keySet().toString(), chips.keySet().containsAll(List.of("写作业系列检讨书",
                "小学期中考试反思总结系列", "上课迟到检讨书2000字", "期中考试反思和总结2000字(全科通用模版)")));

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Map.Entry<String, Chip> chip : chips.entrySet()) {
            chip.getValue().performClick();
            Intent next = app.getNextStartedActivity();
            assertNotNull(chip.getKey(), next);
            assertEquals(chip.getKey(), BookDetailSettingActivity.class.getName(), next.getComponent().getClassName());
            // The settings screen is built from the very intent the click started, so it receives
            // the chip's extras.
            BookDetailSettingActivity settings = Robolectric.buildActivity(BookDetailSettingActivity.class, next).setup().get();
            BookDetailFragment detail = LetterTest.loadedDetail(settings);
            assertNotNull(chip.getKey(), detail);
            BookFinishActivity finish = LetterTest.openedLetter(settings, detail);
            String first = ((TextView) finish.findViewById(R.id.first_tv)).getText().toString();
            // An empty first line would mean the group produced no letter.
            assertFalse(chip.getKey(), first.isEmpty());
        }
    }

    /** A template row of card 2 with no category does not stop the cards loading from the database. */
    @Test
    public void rowWithoutCategoryStillLoadsTheCards() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The file goes in the databases folder next to the app's files folder, under the same
        // name as the asset it is copied from.
        File db = new File(app.getFilesDir().getParent() + "/databases", "com.health.aimanager.ibook_3550.db");
        db.getParentFile().mkdirs();
        try (InputStream in = app.getAssets().open(db.getName())) {
            // REPLACE_EXISTING gives each run a fresh copy, so the extra row is inserted into a
            // known file.
            Files.copy(in, db.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        SQLiteDatabase sql = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues row = new ContentValues();
        // Only keyName and Structure are set, both passed through encrypt2Db, so the row has no
        // category value.
        row.put("keyName", GarbageScanner.encrypt2Db("没有分类的检讨书"));
        row.put("Structure", GarbageScanner.encrypt2Db("data2"));
        sql.insert("BookDetail", null, row);
        sql.close();

        TabHost host = TabHost.withHome();
        // Once the home tab has loaded, the flag must be true, and a chip from the other rows must
        // still be found.
        assertTrue(HomeFragment2.x_search_order_causy);
        assertNotNull(TabHost.findText(host.getWindow().getDecorView(), Chip.class, "宿舍违规系列检讨书"));
    }

    /** The chips on screen under root, by text. */
    private static Map<String, Chip> shownChips(View root, Map<String, Chip> found) {
        // isShown also requires every ancestor to be visible; putIfAbsent keeps the first chip
        // found for a given text.
        if (root instanceof Chip && root.isShown()) {
            found.putIfAbsent(((Chip) root).getText().toString(), (Chip) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                shownChips(((ViewGroup) root).getChildAt(i), found);
            }
        }
        // The map passed in is returned, so a caller can start with a fresh map and read its keys
        // directly.
        return found;
    }

    /** A category title opens the list of its templates. */
    @Test
    public void categoryOpensItsList() throws Exception {
        DiscoverFragment discover = new DiscoverFragment();
        TabHost.withHome(discover);
        RecyclerView level2 = discover.getView().findViewById(R.id.ervLevel2);
        // Position 0 of the second-level list is the first category, whose click starts the list
        // screen.
        level2.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The first category's title, 校园纪律, travels as the title extra.
        assertEquals("校园纪律", next.getStringExtra("title"));
        DiscoverMoreActivity more = Robolectric.buildActivity(DiscoverMoreActivity.class, next).setup().get();
        RecyclerView list = more.findViewById(R.id.rv);
        // The check relies on each item's toString containing name= followed by the group name.
        assertTrue(String.valueOf(((DiscoverMoreActivity.SearchAdapter) list.getAdapter()).dataList)
                .contains("name=宿舍违规系列检讨书"));
    }

    /** A query with a regex sign in the category list is matched as text: its rows show, no crash. */
    @Test
    public void categoryQueryWithRegexSignShowsRows() throws Exception {
        DiscoverFragment discover = new DiscoverFragment();
        TabHost.withHome(discover);
        ((RecyclerView) discover.getView().findViewById(R.id.ervLevel2)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DiscoverMoreActivity more = Robolectric.buildActivity(DiscoverMoreActivity.class, next).setup().get();
        RecyclerView list = more.findViewById(R.id.rv);
        DiscoverMoreActivity.SearchAdapter adapter = (DiscoverMoreActivity.SearchAdapter) list.getAdapter();
        ((android.widget.EditText) more.findViewById(R.id.edittext1)).setText("宿舍?");
        // Filtering finishes after setText returns, so the test waits until wordList holds the
        // query and the first row is bound.
        TabHost.waitFor(() -> more.wordList != null && more.wordList.contains("宿舍?")
                && list.findViewHolderForAdapterPosition(0) != null);
        assertTrue(String.valueOf(adapter.filteredList), String.valueOf(adapter.filteredList).contains("name=宿舍违规系列检讨书"));
        // A non-empty button text on the first row shows that the row was bound with data.
        assertFalse(((DiscoverMoreActivity.SearchAdapter.ItemViewHolder) list.findViewHolderForAdapterPosition(0))
                .button.getText().toString().isEmpty());
    }
}
