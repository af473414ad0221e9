package com.health.aimanager.manager.mytoolmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.health.aimanager.TabHost;
import com.health.aimanager.ibook.R;
import com.health.aimanager.ibook.view.BookDetailSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J4: the search screen started directly, on the bundled template database. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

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
        return String.valueOf(adapter.filteredData);
    }

    /** A typed word finds its template group, and tapping it opens that group's settings screen. */
    @Test
    public void searchFindsGroup() throws Exception {
        open();
        ((EditText) search.findViewById(R.id.edittext1)).setText("迟到");
        TabHost.waitFor(() -> shown().contains("name=迟到系列检讨书"));
        assertTrue(shown(), shown().contains("name=迟到系列检讨书"));
        int group = adapter.filteredData.indexOf(adapter.filteredData.stream()
                .filter(m -> "迟到系列检讨书".equals(m.get("name"))).findFirst().get());
        RecyclerView rv = search.findViewById(R.id.rv);
        rv.scrollToPosition(group);
        TabHost.waitFor(() -> rv.findViewHolderForAdapterPosition(group) != null);
        ((SearchActivity.SearchAdapter.ItemViewHolder) rv.findViewHolderForAdapterPosition(group)).button.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookDetailSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("迟到系列检讨书", next.getStringExtra("KeyType"));
    }

    /** Clearing the box is no query: the whole list comes back. */
    @Test
    public void emptySearchShowsWholeList() throws Exception {
        open();
        EditText box = search.findViewById(R.id.edittext1);
        box.setText("迟到");
        TabHost.waitFor(() -> shown().contains("name=迟到系列检讨书"));
        box.setText("");
        TabHost.waitFor(() -> shown().contains("name=违规使用电器检讨书"));
        assertTrue(shown(), shown().contains("name=违规使用电器检讨书") && shown().contains("name=期中考试反思总结2000字"));
    }
}
