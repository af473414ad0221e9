/*
 * Deletes files and folders picked from a search result, after the user confirms. showDeleteDialog
 * counts the checked items as files or folders and warns when nothing is checked. Otherwise it
 * shows a confirmation whose text depends on which counts are nonzero. Confirming calls
 * startDelete, which shows a progress dialog that cannot be cancelled and deletes each item of the
 * list through TaskExecutor. After each item it posts a progress update to the UI thread, and at
 * the end it dismisses the dialog and calls the listener.
 */
package com.health.aimanager.manager.filemanager.filesearcher;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.Toast;

import com.health.aimanager.ibook.R;

import java.io.File;
import java.util.List;

import app.util2.TaskExecutor;

import app.cleaner.wechat.OneButtonProgressDialog;

import com.health.aimanager.manager.videomanager.DeleteConfirmDialog;

public class FileSearchDeleteHelper {
    public Context context;
    /**
     * Reset to zero at the start of startDelete and raised once per item inside the task; the UI
     * runnables read it when they run, not when they are posted.
     */
    public int deletedCount = 0;
    /**
     * Created on the first startDelete that has a context and a non-empty list, then reused and
     * reconfigured on each later call.
     */
    public OneButtonProgressDialog progressDialog;
    /**
     * Built once, on the first call that has something checked; later calls only replace its
     * content text before showing it again.
     */
    public DeleteConfirmDialog confirmDialog;
    /**
     * Called on the UI thread, 500 ms after the progress count reaches the list size.
     */
    public DeleteSuccessListener listener;

    public FileSearchDeleteHelper(Context context, DeleteSuccessListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public interface DeleteSuccessListener {
        void onSuccess();
    }

    /**
     * Children are deleted before their parent, because File.delete only removes an empty
     * directory; the children are listed once before the loop, so a directory that cannot be
     * listed is only attempted as if empty.
     */
    public final void deleteRecursively(File f) {
        if (f.isDirectory()) {
            // A directory whose listing fails (null) or is empty is deleted directly, with no
            // recursion.
            if (f.listFiles() == null || f.listFiles().length == 0) {
                f.delete();
                return;
            }
            File[] children = f.listFiles();
            for (int i = 0; i < children.length; i ++) {
                // Anything that is not a plain file goes through the recursive call, which deletes
                // it directly when it is not a directory.
                if (children[i].isFile()) {
                    children[i].delete();
                } else {
                    deleteRecursively(children[i]);
                }
            }
            f.delete();
        } else {
            f.delete();
        }
    }

    public void showDeleteDialog(List<FileSearchItem> files) {
        // An item that is neither a file nor a directory, such as a path that no longer exists, is
        // counted in neither tally.
        int deletedFileCount = 0;
        int deletedPathCount = 0;
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                if (files.get(i).isChecked()) {
                    if (files.get(i).getFile().isFile()) {
                        deletedFileCount += 1;
                    } else if (files.get(i).getFile().isDirectory()) {
                        deletedPathCount += 1;
                    }
                }
            }
        }
        // A null list or a list with nothing checked shows the toast, and no dialog is created.
        if (deletedFileCount == 0 && deletedPathCount == 0) {
            Toast.makeText(context, (context.getText(R.string.filemanager_search_result_nocheck_7)), Toast.LENGTH_SHORT).show();
        } else {
            if (confirmDialog == null) {
                confirmDialog = new DeleteConfirmDialog(context, new DeleteConfirmDialog.ConfirmCallback() {
                    @Override
                    public void sure() {
                        startDelete(files);
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void cancel() {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.setDialogTitle(context.getString(R.string.videomanager_areok_3));
                confirmDialog.setBtnSureText(context.getString(R.string.appmanager_delete_1));
                confirmDialog.setCanceledOnTouchOutside(true);
            }
            StringBuffer stringBuffer = new StringBuffer();
            // The string is picked by which counts are nonzero: 2 folders and 3 files use the
            // two-argument string with (2, 3), and 2 folders alone use the folder-only string with
            // 2.
            if (deletedPathCount > 0 && deletedFileCount > 0) {
                stringBuffer.append(context.getString(R.string.filemanager_search_result_noresume_7, deletedPathCount, deletedFileCount));
            } else if (deletedPathCount > 0) {
                stringBuffer.append(context.getString(R.string.filemanager_search_result_noresume2_7, deletedPathCount));
            } else if (deletedFileCount > 0) {
                stringBuffer.append(context.getString(R.string.filemanager_search_result_noresume3_7, deletedFileCount));
            }
            confirmDialog.setDialogContent(stringBuffer.toString());
            confirmDialog.show();
        }
    }

    public void startDelete(List<FileSearchItem> files) {
        deletedCount = 0;
        // With a null context or an empty list no dialog is shown. An empty list still starts the
        // task, but its loop never runs, so the listener is not called.
        if (context != null && files != null && files.size() > 0) {
            if (progressDialog == null) {
                progressDialog = new OneButtonProgressDialog(context, null) {
                };
            }

            progressDialog.setDialogCurrentPb(0);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setDialogTitle(context.getString(R.string.filemanager_search_result_deleting_7));
            progressDialog.setDialogContent(context.getString(R.string.filemanager_search_result_deleting_7_content));
            // The total equals the list size, so the bar is full exactly when deletedCount reaches
            // files.size().
            progressDialog.setDialogTotalPb(files.size());
            progressDialog.setDontShowBtn();
            progressDialog.show();
        }
        if (files != null) {
            TaskExecutor.executeNormalTask("-FileManagerFileSearcherDeleteHelper7-startDelete-105--", new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < files.size(); i++) {
                        FileSearchItem info = files.get(i);
                        deleteRecursively(info.getFile());
                        deletedCount++;
                        // Progress, dismissal and onSuccess all depend on this check, so a context
                        // that is not an Activity gets deletion with no callback.
                        if (context instanceof Activity) {
                            ((Activity)context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressDialog != null) {
                                        progressDialog.setDialogCurrentPb(deletedCount);
                                        if (deletedCount >= files.size()) {
                                            // The Handler is created inside the runOnUiThread
                                            // runnable, so it is bound to the UI thread's looper.
                                            // The 500 ms delay keeps the full bar visible before
                                            // dismiss.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    progressDialog.dismiss();
                                                    listener.onSuccess();
                                                }
                                            }, 500);
                                        }
                                    }
                                }
                            });
                        }
                        // Each item adds a 2 ms pause, so 100 items take at least 200 ms beyond
                        // the deletion work itself.
                        SystemClock.sleep(2);
                    }
                }
            });
        }
    }
}
