package app.filemanager.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.health.aimanager.TabHost;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.filemanager.other.PhotoCleanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J39: the deep-clean hub in a plain host; its photo tile opens the photo clean screen. */
@RunWith(RobolectricTestRunner.class)
public class BigGarbageFragmentTest {

    @Test
    public void photoTileOpensPhotoClean() throws Exception {
        TabHost host = Robolectric.buildActivity(TabHost.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BigGarbageFragment()).commitNow();
        TabHost.waitFor(() -> true);
        RecyclerView grid = host.findViewById(R.id.mainmanger_layoutid_fragment_big_gigarbage_0);
        View tile = TabHost.findText(grid, TextView.class, "相册");
        while (tile.getParent() != grid) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PhotoCleanActivity.class.getName(), next.getComponent().getClassName());
    }
}
