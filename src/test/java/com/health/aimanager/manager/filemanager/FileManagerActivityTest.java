/*
 * Tests on the file manager over Robolectric's external storage directory. The first writes
 * report.txt and a Notes folder, waits for both rows, checks that a plain tap opens the file with
 * ACTION_VIEW, that delete with nothing selected only shows a toast, and that a long press then
 * delete and confirm removes the file but not the folder. The second opens Notes and checks that
 * the new page becomes currentFragment while the root page is hidden and GONE, and comes back
 * VISIBLE after back. The loops idle the main looper and sleep 20 ms per round for up to 30
 * seconds, so posted work runs while other threads get time.
 */
package com.health.aimanager.manager.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.health.aimanager.ibook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.io.FileWriter;

import app.filemanager.photo.FileListFragment;

/** The file manager lists storage, opens a file and deletes the selected one. */
@RunWith(RobolectricTestRunner.class)
public class FileManagerActivityTest {

    /**
     * Matches the row whose name label equals name and returns its ripple view, the part the tests
     * click; null when no row on screen matches.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            android.widget.TextView label = child.findViewById(R.id.filemanager_layout_elvifen_name_app_7);
            if (label != null && name.contentEquals(label.getText())) {
                return child.findViewById(R.id.filemanager_layout_elvifen_rip_view_7);
            }
        }
        return null;
    }

    @Test
    public void listsOpensAndDeletesFiles() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File report = new File(root, "report.txt");
        try (FileWriter writer = new FileWriter(report)) {
            writer.write("quarterly numbers");
        }
        new File(root, "Notes").mkdirs();

        FileManagerActivity activity = Robolectric.buildActivity(FileManagerActivity.class).setup().get();
        FileListFragment page = (FileListFragment) activity.currentFragment;
        long end = System.currentTimeMillis() + 30000;
        // Two rows are expected: Notes and report.txt.
        while (page.recyclerView.getChildCount() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertNotNull(row(page.recyclerView, "Notes"));
        View reportRow = row(page.recyclerView, "report.txt");
        assertNotNull(reportRow);

        reportRow.performClick();
        // A plain tap opens the file with an outside viewer rather than selecting it.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());

        // The tap above did not select anything, so delete has nothing to act on and the file must
        // stay.
        activity.deleteButton.performClick();
        assertEquals("您还没有选中项目！", ShadowToast.getTextOfLatestToast());
        assertTrue(report.exists());

        // A long press is what selects a row for deletion.
        reportRow.performLongClick();
        activity.deleteButton.performClick();
        // The confirm button in the newest dialog runs the delete; the loop below waits for the
        // file to disappear.
        ShadowDialog.getLatestDialog().findViewById(R.id.filemanager_layout_dialog_all_sure_7).performClick();
        end = System.currentTimeMillis() + 30000;
        while (report.exists() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertFalse(report.exists());
        // The folder was never selected, so it must survive.
        assertTrue(new File(root, "Notes").exists());
    }

    /** A folder opens as a page over the list it was opened from, which is hidden until back. */
    @Test
    public void openedFolderCoversThePageUnderIt() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        new File(root, "Notes").mkdirs();
        try (FileWriter writer = new FileWriter(new File(root, "Notes/todo.txt"))) {
            writer.write("milk");
        }
        FileManagerActivity activity = Robolectric.buildActivity(FileManagerActivity.class).setup().get();
        FileListFragment rootPage = (FileListFragment) activity.currentFragment;
        // Tapping a folder row opens it as a new page.
        waitForRow(rootPage, "Notes").performClick();

        // currentFragment now points at the page for Notes, not the root page.
        FileListFragment notesPage = (FileListFragment) activity.currentFragment;
        assertNotNull(waitForRow(notesPage, "todo.txt"));
        assertTrue(rootPage.isHidden());
        assertEquals(View.GONE, rootPage.getView().getVisibility());

        // The activity handles back from the key code alone, so no KeyEvent is passed.
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        // Runs the work back posted, so the root page is shown again before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, rootPage.getView().getVisibility());
    }

    /**
     * Also waits while recyclerView is still null, since the page's view may not exist yet; gives
     * null if the row never shows within 30 seconds.
     */
    private static View waitForRow(FileListFragment page, String name) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while ((page.recyclerView == null || row(page.recyclerView, name) == null) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        return row(page.recyclerView, name);
    }
}
