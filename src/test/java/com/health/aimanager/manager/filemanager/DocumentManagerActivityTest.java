/*
 * Checks the document manager's tabbed pager against files placed through the test media index. It
 * covers which files each tab lists, deleting the checked ones, swapping a page's fragment, tab
 * label highlighting and the size header. Each test installs a fresh index, adds files, builds the
 * activity, and reaches the fragments through the pager adapter's list, whose index follows the
 * tab order. Background loads are awaited with MediaFiles.waitFor, which returns whether the
 * condition came true rather than failing.
 */
package com.health.aimanager.manager.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.format.Formatter;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.health.aimanager.ibook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The document screen lists each type on its own tab, each file once, and deletes the checked files. */
@RunWith(RobolectricTestRunner.class)
public class DocumentManagerActivityTest {

    @Test
    public void pdfTabListsOnlyPdfsAndDeletesTheCheckedOnes() throws Exception {
        MediaFiles.install();
        File pdf = MediaFiles.add("Documents/report.pdf", 4096, System.currentTimeMillis());
        File doc = MediaFiles.add("Documents/plan.doc", 2048, System.currentTimeMillis());

        DocumentManagerActivity activity = Robolectric.buildActivity(DocumentManagerActivity.class).setup().get();
        // Page 0 is the PDF tab, the one shown first.
        final PdfFileFragment pdfTab = (PdfFileFragment) activity.pagerAdapter.fragments.get(0);
        // Only the PDF may be listed; the .doc in the same folder must stay off this tab.
        assertTrue(MediaFiles.waitFor(() -> pdfTab.fileList.size() == 1));
        assertEquals(pdf.getAbsolutePath(), pdfTab.fileList.get(0).getFilePath());

        // Select-all, then the quick clean button, opens a confirm dialog; its sure button runs
        // the delete.
        pdfTab.selectAllCheckBox.performClick();
        pdfTab.quickCleanButton.performClick();
        pdfTab.deleteDialog.findViewById(R.id.filemanager_layout_dialog_all_sure_7).performClick();

        // Both the file on disk and the tab's list must become empty.
        assertTrue(MediaFiles.waitFor(() -> !pdf.exists() && pdfTab.fileList.isEmpty()));
        assertTrue(doc.exists());
    }

    @Test
    public void docTabListsEachDocumentOnce() throws Exception {
        MediaFiles.install();
        MediaFiles.add("Documents/plan.doc", 2048, System.currentTimeMillis());
        MediaFiles.add("Documents/notes.doc", 1024, System.currentTimeMillis());

        DocumentManagerActivity activity = Robolectric.buildActivity(DocumentManagerActivity.class).setup().get();
        // Tapping the doc label moves the pager, so the fragment is looked up by the current item
        // rather than a fixed index.
        activity.findViewById(R.id.filemanager_layoutid_document_doc_7).performClick();
        final DocManagerFragment docTab = (DocManagerFragment) activity.pagerAdapter.fragments.get(activity.viewPager.getCurrentItem());
        // The first wait must reach two rows.
        assertTrue(MediaFiles.waitFor(() -> docTab.fileAdapter.getCount() >= 2));
        // The second wait must time out, so a later load that adds duplicate rows fails the test;
        // it costs the full wait.
        assertFalse(MediaFiles.waitFor(() -> docTab.fileAdapter.getCount() > 2));
        // The list view's own adapter must show the same two rows.
        assertEquals(2, docTab.listView.getAdapter().getCount());
    }

    @Test
    public void replacedPageShowsTheNewFragment() throws Exception {
        MediaFiles.install();
        DocumentManagerActivity activity = Robolectric.buildActivity(DocumentManagerActivity.class).setup().get();
        Fragment old = activity.pagerAdapter.fragments.get(0);
        PdfFileFragment fresh = new PdfFileFragment();
        // After the looper runs, the new fragment must be attached with its view inside the pager,
        // and the old one detached.
        activity.pagerAdapter.replaceFragment(0, fresh);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fresh.isAdded());
        assertFalse(old.isAdded());
        assertSame(activity.viewPager, fresh.getView().getParent());
    }

    @Test
    public void tappedOrSwipedTabLightsItsOwnLabel() throws Exception {
        MediaFiles.install();
        DocumentManagerActivity activity = Robolectric.buildActivity(DocumentManagerActivity.class).setup().get();
        // Each label must take this colour once its page is current.
        int lit = activity.getResources().getColor(R.color.mainmanager_theme_color_0);
        int[] tabs = {R.id.filemanager_layoutid_document_pdf_7, R.id.filemanager_layoutid_document_doc_7,
                R.id.filemanager_layoutid_document_xls_7, R.id.filemanager_layoutid_document_ppt_7,
                R.id.filemanager_layoutid_document_txt_7};
        // First by tapping each label, then by moving the pager directly, as a swipe would.
        for (int tab : tabs) {
            activity.findViewById(tab).performClick();
            assertEquals(lit, ((TextView) activity.findViewById(tab)).getCurrentTextColor());
        }
        for (int page = 0; page < tabs.length; page++) {
            activity.viewPager.setCurrentItem(page);
            assertEquals(lit, ((TextView) activity.findViewById(tabs[page])).getCurrentTextColor());
        }
    }

    @Test
    public void headersCountOnlyTheListedFiles() throws Exception {
        MediaFiles.install();
        // Registers xlsx in Robolectric's MIME map so lookups for that extension resolve during
        // the test.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("xlsx",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        String[] types = {"pdf", "doc", "xls", "txt"};
        int[] tabs = {R.id.filemanager_layoutid_document_pdf_7, R.id.filemanager_layoutid_document_doc_7,
                R.id.filemanager_layoutid_document_xls_7, R.id.filemanager_layoutid_document_txt_7};
        for (String type : types) {
            MediaFiles.add("Documents/kept." + type, 2048, System.currentTimeMillis());
            // Each gone file is indexed and then deleted from disk. A header that trusted the
            // index alone would show 2 files and 2048 + 9000 = 11048 bytes.
            assertTrue(MediaFiles.add("Documents/gone." + type, 9000, System.currentTimeMillis()).delete());
        }

        DocumentManagerActivity activity = Robolectric.buildActivity(DocumentManagerActivity.class).setup().get();
        // One file of 2048 bytes, formatted by the platform; the fixed text around the size must
        // match exactly.
        final String expected = "总共1个文件，占用" + Formatter.formatFileSize(activity, 2048) + "大大";
        for (int tab : tabs) {
            activity.findViewById(tab).performClick();
            final TextView header = activity.pagerAdapter.fragments.get(activity.viewPager.getCurrentItem())
                    .getView().findViewById(R.id.filemanager_layout_uninstall_textview_memory_1);
            // The wait's result is ignored; the assert below gives the clearer failure message.
            MediaFiles.waitFor(() -> expected.equals(header.getText().toString()));
            assertEquals(expected, header.getText().toString());
        }
    }
}
