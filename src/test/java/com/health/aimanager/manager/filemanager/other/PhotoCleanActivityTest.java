/*
 * Drives PhotoCleanActivity under Robolectric over a shadow media store filled through MediaFiles.
 * Each test installs the store and adds files with chosen sizes and timestamps. It then builds the
 * activity and polls its loaded flag before reading the card groups or clicking views. A clean is
 * judged by the CleanAnimationActivity intent it starts, and by polling until the chosen files are
 * gone while the others stay. The settle helper advances the main looper so fragment switches and
 * RecyclerView layout happen between clicks.
 */
package com.health.aimanager.manager.filemanager.other;

import static com.health.aimanager.manager.filemanager.MediaFiles.make;
import static com.health.aimanager.manager.filemanager.MediaFiles.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.health.aimanager.TabHost;
import com.health.aimanager.assist.clear.CleanAnimationActivity;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.filemanager.MediaFiles;
import com.health.aimanager.manager.wxmanager.PhotoFileItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.filemanager.photo.CategoryGroup;

/** Photo clean sorts the media store's photos into screenshots, similar and old photos, deletes
 *  the photos ticked on a card after the confirm, and the selected thumbnail cache. */
@RunWith(RobolectricTestRunner.class)
public class PhotoCleanActivityTest {
    /**
     * One day in milliseconds, 86,400,000, used to date a photo far in the past.
     */
    static final long DAY = 24L * 3600 * 1000;

    @Test
    public void sortsPhotosIntoCardsAndDeletesTheSelectedCache() throws Exception {
        MediaFiles.install();
        long now = System.currentTimeMillis();
        MediaFiles.add("DCIM/Screenshots/Screenshot_1.png", 2000, now);
        MediaFiles.add("DCIM/Camera/a.jpg", 3000, now - 5000);
        MediaFiles.add("DCIM/Camera/b.jpg", 4000, now - 2000);
        // Dated 800 days back, so only this photo should land on the old-photos card.
        MediaFiles.add("DCIM/Camera/old.jpg", 5000, now - 800 * DAY);
        // A 700-byte file in a hidden thumbnail folder, made with make rather than add; the test
        // expects it as the single entry of the activity's fileList, summed into totalSize.
        File thumb = make("DCIM/.thumbnails/t1.jpg", 700, now);

        PhotoCleanActivity a = Robolectric.buildActivity(PhotoCleanActivity.class).setup().get();
        assertTrue(waitFor(() -> a.loaded));

        CategoryGroup shots = a.getListByInfoTag("screenshot").get(0);
        CategoryGroup similar = a.getListByInfoTag("similar").get(0);
        CategoryGroup old = a.getListByInfoTag("old").get(0);
        assertEquals(1, shots.getTotalNum());
        // a.jpg and b.jpg were taken 3 seconds apart, so they form one similar set: 2 photos with
        // 3000 + 4000 = 7000 bytes.
        assertEquals(2, similar.getTotalNum());
        assertEquals(7000, similar.getTotalSize());
        assertEquals(3, similar.getList().size()); // one set header and its two photos
        assertEquals(1, old.getTotalNum());
        assertEquals(1, a.fileList.size());
        assertEquals(700, a.totalSize);
        assertFalse(a.suggestFragment.deleteButton.isEnabled()); // nothing selected yet

        // performClick toggles a CheckBox before its listener runs, so the box is forced off first
        // to make the click end checked whatever its starting state.
        a.suggestFragment.headerCheckBox.setChecked(false);
        a.suggestFragment.headerCheckBox.performClick(); // checks the whole thumbnail cache
        assertEquals(700, a.selectedSize);
        assertTrue(a.suggestFragment.deleteButton.isEnabled());
        a.suggestFragment.deleteButton.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CleanAnimationActivity.class.getName(), next.getComponent().getClassName());
        // The deletion runs off the main thread, hence the poll; the camera photo checked below
        // shows only the cache was removed.
        assertTrue(waitFor(() -> !thumb.exists()));
        assertEquals(0, a.fileList.size());
        assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera/a.jpg").exists());
    }

    @Test
    public void ticksPhotosOnTheSimilarCardAndDeletesThemAfterTheConfirm() throws Exception {
        MediaFiles.install();
        long now = System.currentTimeMillis();
        File a = MediaFiles.add("DCIM/Camera/a.jpg", 3000, now - 6000);
        File b = MediaFiles.add("DCIM/Camera/b.jpg", 4000, now - 4000);
        File c = MediaFiles.add("DCIM/Camera/c.jpg", 5000, now - 2000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoCleanActivity.class);
        PhotoCleanActivity act = Robolectric.buildActivity(PhotoCleanActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> act.loaded));
        View delete = act.findViewById(R.id.appmanager_quick_clean_1);
        TextView deleteText = act.findViewById(R.id.appmanager_button_text_1);
        assertFalse(delete.isEnabled());

        RecyclerView cards = act.findViewById(R.id.filemanager_layoutid_disk_photo_recyclerview_7);
        // The card is found by its title text, and the RecyclerView row holding it is clicked;
        // this opens the similar photos' list in photo_clean_container.
        cards.findContainingItemView(TabHost.findText(cards, TextView.class, "相似图片")).performClick();
        settle();
        RecyclerView photos = act.getSupportFragmentManager().findFragmentById(R.id.photo_clean_container)
                .getView().findViewById(R.id.filemanager_layoutid_disk_photo_recyclerview_7);
        List<?> rows = ((BaseQuickAdapter<?, ?>) photos.getAdapter()).getData();
        List<String> ticked = Arrays.asList(b.getAbsolutePath(), c.getAbsolutePath());
        // The list mixes set headers with PhotoFileItem rows. Each row for b or c is scrolled into
        // view and settled first, because findViewHolderForAdapterPosition only returns a holder
        // for a position that has been laid out.
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof PhotoFileItem && ticked.contains(((PhotoFileItem) rows.get(i)).getFilePath())) {
                photos.scrollToPosition(i);
                settle();
                photos.findViewHolderForAdapterPosition(i).itemView
                        .findViewById(R.id.filemanager_layoutid_head_photo_check_item_7).performClick();
            }
        }
        // Back returns to the cards, where the ticked photos now count toward the card and the
        // delete bar.
        act.onBackPressed();
        settle();

        TextView cardSize = cards.findContainingItemView(TabHost.findText(cards, TextView.class, "相似图片"))
                .findViewById(R.id.filemanager_layoutid_head_photo_size_file_list_7);
        // b and c hold 4000 + 5000 = 9000 bytes, and 9000 / 1024 ≈ 8.79 is shown as 8.8KB.
        assertEquals("已选 8.8KB", cardSize.getText().toString());
        assertTrue(delete.isEnabled());
        assertEquals("删除 8.8KB", deleteText.getText().toString());
        delete.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        TextView question = confirm.findViewById(R.id.appmanager_dialog_content_1);
        // The dialog text must name the 2 photos; the text is also passed as the failure message.
        assertTrue(question.getText().toString(), question.getText().toString().contains("2张"));
        confirm.findViewById(R.id.filemanager_layout_dialog_all_sure_7).performClick();

        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(CleanAnimationActivity.class.getName(), next.getComponent().getClassName());
        // a.jpg was in the same set but not ticked, so it must survive.
        assertTrue(waitFor(() -> !b.exists() && !c.exists()));
        assertTrue(a.exists());
    }

    /** Runs the main looper with its clock, so layout passes and fragment changes take place. */
    private static void settle() {
        // idleFor moves the shadow clock forward 100 ms and runs everything due in that span,
        // delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** With the recycler on, a photo whose backup copy cannot be written is kept. */
    @Test
    public void photoWhoseBackupFailsIsKept() throws Exception {
        File photo = make("DCIM/Camera/keep.jpg", 3000, System.currentTimeMillis());
        // A regular file sits where the backup folder would go, so no folder can be made there and
        // writing the copy fails.
        File blocked = make("blocked/recycler", 10, System.currentTimeMillis()); // a file where the folder should be
        // Called directly with the blocked path as the target and the photo as the source; the
        // assertion checks that a failed copy leaves the source in place.
        app.util2.FileCleaner.backupFilesToPath(blocked.getPath(), photo.getPath());
        assertTrue(photo.exists());
    }
}
