/*
 * Builds a small tree in shadow storage with two empty leaf folders and one folder that holds a
 * file, then runs the empty-folder activity. Its scan fragment counts the empty folders, and the
 * open button pushes a list fragment onto the activity's fragment stack. Ticking all and
 * confirming removes them. Folders that hold only an empty folder, such as a and a/b, are not
 * counted themselves, so the count is 2.
 */
package com.health.aimanager.manager.videomanager.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.TextView;

import com.health.aimanager.TabHost;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.filemanager.MediaFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.text.SimpleDateFormat;

import app.emptyfolder.EmptyFileCacheFragment;
import app.emptyfolder.EmptyFolderFragment;

/** Empty folders under storage are found, listed with their dates, and the checked ones removed. */
@RunWith(RobolectricTestRunner.class)
public class EmptyFileCacheActivityTest {

    @Test
    public void findsAndRemovesEmptyFolders() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File empty = new File(root, "Pictures/empty");
        File deep = new File(root, "a/b/nothing");
        File kept = new File(root, "Music/song.mp3");
        // The && chain stops at the first failing step, so a false here means setup failed, not
        // the code under test.
        assertTrue(empty.mkdirs() && deep.mkdirs() && kept.getParentFile().mkdirs() && kept.createNewFile());
        // Parsed in the default time zone. The list must format it back to the same text, so the
        // round trip checks both the folder's time and the display pattern.
        long made = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2023-05-06 07:08:09").getTime();
        assertTrue(empty.setLastModified(made) && deep.setLastModified(made));

        EmptyFileCacheActivity activity = Robolectric.buildActivity(EmptyFileCacheActivity.class).setup().get();
        final EmptyFileCacheFragment scan = activity.cleanFragment;
        // The open button becomes enabled when the scan ends.
        assertTrue(MediaFiles.waitFor(() -> scan.openButton.isEnabled()));
        assertEquals(2, EmptyFileCacheFragment.emptyFileList.size());

        scan.openButton.performClick();
        MediaFiles.waitFor(() -> activity.fragmentStack.size() == 2);
        final EmptyFolderFragment list = (EmptyFolderFragment) activity.fragmentStack.get(1);
        assertTrue(MediaFiles.waitFor(() -> list.fileList.size() == 2));
        // Waits for both rows to be laid out before the first row's date view is read.
        TabHost.waitFor(() -> list.listView.getChildCount() == 2);
        TextView date = list.listView.getChildAt(0).findViewById(R.id.filemanager_layout_deletefile_icon_data_7);
        assertEquals("2023-05-06 07:08:09", date.getText().toString());

        // Ticking this box selects every listed folder, which is what lets both of them be deleted
        // below.
        list.uninstallCheckBox.performClick();
        list.quickCleanButton.performClick();
        // The clean button only opens a confirmation dialog; deletion starts from the dialog's
        // sure button.
        list.dialog.findViewById(R.id.filemanager_layout_dialog_all_sure_7).performClick();

        assertTrue(MediaFiles.waitFor(() -> !empty.exists() && !deep.exists()));
        // The Music folder holds a file, so it is never listed or removed.
        assertTrue(kept.exists());
    }
}
