/*
 * Drives SearchActivity in Robolectric on the template database. open() first runs
 * TabHost.withHome so the home tab has loaded its data, then starts search with the comefrom extra
 * and keeps its SearchAdapter. Tests type into edittext1, poll with TabHost.waitFor until the
 * adapter's filteredData reflects the query, then click a row's button and read the next started
 * intent from the application shadow. The last test replays every listed name through
 * BookDetailSettingActivity and the LetterTest helpers to check that each one yields a letter.
 */
package com.health.aimanager.manager.mytoolmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.health.aimanager.TabHost;
import com.health.aimanager.ibook.R;
import com.health.aimanager.ibook.view.BookDetailSettingActivity;
import com.health.aimanager.ibook.view.LetterTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.book.table.BookDetailFragment;

/** The search screen started directly, on the bundled template database. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Set by open(); every test must call open() first or these stay null.
     */
    SearchActivity search;
    SearchActivity.SearchAdapter adapter;

    /** Opens search the way the app does: after the home tab has read the database. */
    void open() throws Exception {
        TabHost.withHome();
        search = Robolectric.buildActivity(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SearchActivity.class).putExtra("comefrom", "main-search")).setup().get();
        adapter = (SearchActivity.SearchAdapter) ((RecyclerView) search.findViewById(R.id.rv)).getAdapter();
    }

    String shown() {
        // filteredData is a list of HashMaps, so String.valueOf gives their {name=..., ...} form;
        // that is why the checks look for the substring name=... in it.
        return String.valueOf(adapter.filteredData);
    }

    /** A typed word finds its template group, and tapping it opens that group's settings screen. */
    @Test
    public void searchFindsGroup() throws Exception {
        open();
        ((EditText) search.findViewById(R.id.edittext1)).setText("迟到");
        // Filtering may finish after setText returns, so wait for the row first; the assert
        // repeats the check so that a failure prints the list.
        TabHost.waitFor(() -> shown().contains("name=迟到系列检讨书"));
        assertTrue(shown(), shown().contains("name=迟到系列检讨书"));
        // indexOf on the first map whose name matches turns the found row into its adapter
        // position.
        int group = adapter.filteredData.indexOf(adapter.filteredData.stream()
                .filter(m -> "迟到系列检讨书".equals(m.get("name"))).findFirst().get());
        RecyclerView rv = search.findViewById(R.id.rv);
        // Scroll first: a view holder exists only for rows that have been laid out.
        rv.scrollToPosition(group);
        TabHost.waitFor(() -> rv.findViewHolderForAdapterPosition(group) != null);
        ((SearchActivity.SearchAdapter.ItemViewHolder) rv.findViewHolderForAdapterPosition(group)).button.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookDetailSettingActivity.class.getName(), next.getComponent().getClassName());
        // KeyType must carry the group name the settings screen is opened for.
        assertEquals("迟到系列检讨书", next.getStringExtra("KeyType"));
    }

    /** A query with a regex sign ("迟到?", "迟到+", "迟到[") is matched as text: its rows show, no crash. */
    @Test
    public void queryWithRegexSignShowsRows() throws Exception {
        open();
        EditText box = search.findViewById(R.id.edittext1);
        RecyclerView rv = search.findViewById(R.id.rv);
        // Each query ends in a character that is special in a regular expression, and the last
        // leaves a class unclosed, which Pattern.compile would reject.
        for (String query : new String[]{"迟到?", "迟到+", "迟到["}) {
            box.setText(query);
            // Waits until wordList holds this exact query and row 0 has a holder, so the checks
            // see this query's results and not the previous one's.
            TabHost.waitFor(() -> search.wordList != null && search.wordList.contains(query)
                    && rv.findViewHolderForAdapterPosition(0) != null);
            assertTrue(query + " " + shown(), shown().contains("name=迟到系列检讨书"));
            assertFalse(query, ((SearchActivity.SearchAdapter.ItemViewHolder) rv.findViewHolderForAdapterPosition(0))
                    .button.getText().toString().isEmpty());
        }
    }

    /** Clearing the box is no query: the whole list comes back. */
    @Test
    public void emptySearchShowsWholeList() throws Exception {
        open();
        EditText box = search.findViewById(R.id.edittext1);
        box.setText("迟到");
        TabHost.waitFor(() -> shown().contains("name=迟到系列检讨书"));
        // Emptying the box must bring back rows the 迟到 filter hid; waiting for one of them shows
        // the reset has happened.
        box.setText("");
        TabHost.waitFor(() -> shown().contains("name=违规使用电器检讨书"));
        assertTrue(shown(), shown().contains("name=违规使用电器检讨书") && shown().contains("name=期中考试反思总结2000字"));
    }

    /** Every name the search list offers opens its settings screen and a letter. */
    @Test
    public void everySearchNameOpensSettingsAndALetter() throws Exception {
        open();
        List<String> names = new ArrayList<>();
        // Names are copied from the unfiltered list before any row is clicked.
        for (HashMap<String, Object> m : adapter.filteredData) {
            names.add(String.valueOf(m.get("name")));
        }
        // At least 71 entries are expected, including the 迟到 group.
        assertTrue(names.toString(), names.size() >= 71 && names.contains("迟到系列检讨书"));
        RecyclerView rv = search.findViewById(R.id.rv);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Failures are collected instead of asserted one by one, so a single run reports every
        // name that breaks.
        List<String> failed = new ArrayList<>();
        // First lines of the letters seen so far, used to catch two own-scene names that show the
        // same letter.
        Set<String> letters = new HashSet<>();
        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i);
            assertFalse(name, name.contains("退出应用"));
            // A final copy of i, since the lambda below may capture only effectively final locals.
            int at = i;
            rv.scrollToPosition(at);
            TabHost.waitFor(() -> rv.findViewHolderForAdapterPosition(at) != null);
            ((SearchActivity.SearchAdapter.ItemViewHolder) rv.findViewHolderForAdapterPosition(at)).button.performClick();
            Intent next = app.getNextStartedActivity();
            // Drain any other recorded intents so the next iteration's getNextStartedActivity sees
            // only its own click.
            while (app.getNextStartedActivity() != null) { }
            if (next == null || !BookDetailSettingActivity.class.getName().equals(next.getComponent().getClassName())) {
                failed.add(name + (next == null ? " (starts nothing)" : " (starts " + next.getComponent() + ")"));
                continue;
            }
            // The recorded intent is replayed into a real BookDetailSettingActivity so its extras
            // drive that screen's setup.
            BookDetailSettingActivity settings = Robolectric.buildActivity(BookDetailSettingActivity.class, next).setup().get();
            BookDetailFragment detail = LetterTest.loadedDetail(settings);
            if (detail == null) {
                failed.add(name + " (no options)");
                continue;
            }
            String first = ((TextView) LetterTest.openedLetter(settings, detail).findViewById(R.id.first_tv)).getText().toString();
            // A name that opens as its own scene shows its own letter, not another name's.
            if (first.isEmpty() || name.equals(next.getStringExtra("KeyName")) && !letters.add(first)) {
                failed.add(name + " (letter: " + first + ")");
            }
        }
        // The message gives the count and every failing name with its reason, e.g. "2 of 71 names
        // fail: [...]".
        assertTrue(failed.size() + " of " + names.size() + " names fail: " + failed, failed.isEmpty());
    }
}
