/*
 * Inflates the scan page, registers on EventBus and starts a background walk of external storage
 * at once. The walk fills a local list. On the UI thread it then replaces the shared static
 * emptyFileList and enables the open button only if something was found. The button opens
 * EmptyFolderFragment inside EmptyFileCacheActivity. Bus messages with the checked-count key
 * rewrite the count text until onDestroyView unregisters.
 */
package app.emptyfolder;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.videomanager.other.EmptyFileCacheActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.filemanager.photo.FileInfo;
import app.message.MessagePayload;
import app.util2.TaskExecutor;
import de.greenrobot.event.EventBus;

/**
 * First page of the empty-folder clean: walks external storage for folders that hold nothing,
 * keeps them in emptyFileList (which EmptyFolderFragment lists, checks and deletes) and shows
 * their count. The list page reports its checked count back on the bus when it closes.
 */
public class EmptyFileCacheFragment extends Fragment {
    /**
     * Static and shared with EmptyFolderFragment. Its contents are replaced only on the UI thread,
     * after a scan completes.
     */
    public static List<FileInfo> emptyFileList = new ArrayList<>();
    public String comeFrom;
    public TextView countText;
    public Button openButton;

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.emptyfolder_cache_scan, container, false);
        countText = view.findViewById(R.id.emptyfolder_scan_count);
        openButton = view.findViewById(R.id.emptyfolder_scan_open);
        // Stays disabled until a scan finds at least one folder, so an empty list is never opened.
        openButton.setEnabled(false);
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the fragment is hosted by any other activity, the click does nothing.
                if (getActivity() instanceof EmptyFileCacheActivity) {
                    ((EmptyFileCacheActivity) getActivity()).addFragmentNoAmin(new EmptyFolderFragment());
                }
            }
        });
        // Paired with the unregister in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        startScan();
        return view;
    }

    public final void startScan() {
        countText.setText(R.string.emptyfolder_scanning);
        TaskExecutor.executeNormalTask("-EmptyFileCacheFragment-startScan--", new Runnable() {
            @Override
            public void run() {
                final List<FileInfo> found = new ArrayList<>();
                // Runs on a worker thread. The storage root is passed with isRoot true, so the
                // root is never listed even when it is empty.
                collectEmptyFolders(Environment.getExternalStorageDirectory(), found, true);
                // If the fragment has been detached when the walk ends, the result is dropped and
                // emptyFileList keeps its old contents.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The shared list is cleared and refilled here, on the UI thread, never on
                        // the worker thread.
                        emptyFileList.clear();
                        emptyFileList.addAll(found);
                        if (countText != null) {
                            // Example: three empty folders found shows the count 3 and enables the
                            // button; zero leaves the button disabled.
                            countText.setText(getString(R.string.emptyfolder_found, found.size()));
                            openButton.setEnabled(found.size() > 0);
                        }
                    }
                });
            }
        });
    }

    /**
     * Adds every folder below dir whose listing is empty; the storage root itself never counts.
     */
    public static void collectEmptyFolders(File dir, List<FileInfo> out, boolean isRoot) {
        File[] children = dir.listFiles();
        // listFiles returns null for an unreadable folder or for a path that is not a folder, and
        // such a path is skipped.
        if (children == null) {
            return;
        }
        // A folder that holds only empty subfolders is not itself empty. Example: with a/b where b
        // is empty, only b is recorded and a is not.
        if (children.length == 0) {
            if (!isRoot) {
                FileInfo info = new FileInfo();
                info.setFilePath(dir.getAbsolutePath());
                info.setFileTitle(dir.getName());
                info.setFileSize(0);
                info.setDate(dir.lastModified());
                info.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(dir.lastModified())));
                info.setFileFlag("empty");
                out.add(info);
            }
            return;
        }
        // Only subfolders are followed. Files make their folder non-empty but are never recorded.
        for (File child : children) {
            if (child.isDirectory()) {
                collectEmptyFolders(child, out, false);
            }
        }
    }

    public void onEventMainThread(MessagePayload event) {
        // The text is built from the total found (emptyFileList.size()) and the checked count
        // carried by the message, e.g. 5 and 2.
        if ("update_evenbus_empty_count_path_checked".equals(event.getWhere()) && countText != null) {
            countText.setText(getString(R.string.emptyfolder_checked, emptyFileList.size(), event.getMessageInt()));
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
