package com.health.aimanager.manager.mainmanager.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.health.aimanager.TabHost;
import com.health.aimanager.ibook.R;
import com.health.aimanager.ibook.view.BookDetailSettingActivity;
import com.health.aimanager.manager.mytoolmanager.DiscoverMoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tabs 0 and 1 of the main screen on the bundled template database and discover_ibook.json. */
@RunWith(RobolectricTestRunner.class)
public class TemplateTabsTest {

    /** J2: a chip read from the database opens the settings screen of its template group. */
    @Test
    public void chipOpensSettingsScreen() throws Exception {
        TabHost host = TabHost.withHome();
        Chip chip = TabHost.findText(host.getWindow().getDecorView(), Chip.class, "宿舍违规系列检讨书");
        chip.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookDetailSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("宿舍违规系列检讨书", next.getStringExtra("KeyType"));
        assertEquals("违规使用电器检讨书", next.getStringExtra("KeyName"));
    }

    /** J5: a category title opens the list of its templates. */
    @Test
    public void categoryOpensItsList() throws Exception {
        DiscoverFragment discover = new DiscoverFragment();
        TabHost.withHome(discover);
        RecyclerView level2 = discover.getView().findViewById(R.id.ervLevel2);
        level2.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("校园纪律", next.getStringExtra("title"));
        DiscoverMoreActivity more = Robolectric.buildActivity(DiscoverMoreActivity.class, next).setup().get();
        RecyclerView list = more.findViewById(R.id.rv);
        assertTrue(String.valueOf(((DiscoverMoreActivity.SearchAdapter) list.getAdapter()).dataList)
                .contains("name=宿舍违规系列检讨书"));
    }
}
