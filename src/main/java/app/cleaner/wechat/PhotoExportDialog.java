/*
 * Copies a chosen list of files into a DCIM album folder on a worker thread while a modal dialog
 * shows progress. show(list, keepOriginal) resets the counters and queues message 1, and the
 * handler then starts copyFilesInBackground. Its loop calls sendFile for each item and posts
 * message 2 after each one to update the bar and text. When the loop ends without a cancel it
 * posts message 3, which shows the outcome, reports to Callback2 and dismisses. The cancel button
 * sets the volatile cancelled flag that the loop reads and drops any queued start or finish
 * message.
 */
package app.cleaner.wechat;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;

import app.util2.DeviceUtils2;
import app.util2.FileCleaner;
import app.util2.TaskExecutor;

import java.util.List;

public class PhotoExportDialog extends Dialog implements android.view.View.OnClickListener {
    /**
     * Message code for the delayed progress update queued by startDeleteFile; its obj carries the
     * progress as a boxed Integer.
     */
    public static final int MSG_SET_PROGRESS = 9;
    public int totalCount = 0;
    public int copiedCount = 0;
    public Context context;
    /**
     * Sticky within one run: sendFile can only lower it from true to false, and show resets it.
     */
    public boolean copySucceeded;
    public boolean keepOriginal;
    private volatile boolean cancelled;
    public List<WxManagerFileItem> selectedFiles;
    public Callback2 callback;
    public TextView titleView;
    public TextView contentView;
    public Button cancelButton;
    public final ProgressBar progressBar;
    public final LinearLayout cancelLayout;
    /**
     * Created without a Looper, so messages run on the thread that built the dialog; the worker
     * thread only posts codes 2 and 3 here.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    copyFilesInBackground();
                    break;
                case 2:
                    progressBar.setProgress(copiedCount);
                    contentView.setText("正在导出第(" + copiedCount + " / " + totalCount + ")个,请稍等...  ");
                    break;
                case 3:
                    if (copySucceeded) {
                        Toast.makeText(context, "文件已保存至 /DCIM/万能检讨书相册 ", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "文件已保存失败 ", Toast.LENGTH_SHORT).show();
                    }
                    if (callback != null) {
                        // True only when originals are to be kept and every attempted copy
                        // succeeded; e.g. keepOriginal true with one failed copy gives false.
                        callback.dialogDoFinish(keepOriginal && copySucceeded);
                    }
                    SystemClock.sleep(500);
                    dismiss();
                    break;
                case MSG_SET_PROGRESS:
                    int max = progressBar.getMax();
                    int progress = (int) msg.obj;
                    progressBar.setProgress(progress);
                    break;
            }
        }
    };

    public PhotoExportDialog(Context context, Callback2 callback) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.appmanager_dialog_one_btn_2_1);
        this.context = context;
        copySucceeded = true;
        this.callback = callback;
        titleView = findViewById(R.id.appmanager_layout_title_dialog_1_1);
        contentView = findViewById(R.id.appmanager_dialog_content_1);
        cancelButton = findViewById(R.id.appmanager_cancel_btn_1);
        progressBar = findViewById(R.id.myProgressBar);
        cancelLayout = findViewById(R.id.appmanager_cancel_1);
        cancelButton.setOnClickListener(this);
    }

    public final void copyFilesInBackground() {
        TaskExecutor.executeNormalTask("-WxManagerSend2PhotoDialogNew5-startSend-140--", new Runnable() {
            @Override
            public void run() {
                // The flag is checked before each file, so a cancel lets the current copy finish
                // but starts no further copies. copiedCount also counts items skipped because
                // their file is missing.
                for (int i = 0; i < selectedFiles.size() && !cancelled; i++) {
                    sendFile(selectedFiles.get(i));
                    copiedCount++;
                    handler.sendEmptyMessage(2);
                }
                // After a cancel no finish message is posted, so no success or failure toast
                // appears.
                if (!cancelled) handler.sendEmptyMessage(3);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.appmanager_cancel_btn_1) {
            // Set before dismissing so the worker loop stops; removing messages 1 and 3 keeps a
            // queued start from launching and a queued finish from reporting.
            cancelled = true;
            handler.removeMessages(1);
            handler.removeMessages(3);
            if (callback != null) {
                callback.cancel();
            }
            dismiss();
        }
    }

    public void sendFile(WxManagerFileItem item) {
        // Missing files are skipped and leave copySucceeded unchanged. The target is the external
        // DCIM album when DeviceUtils2 reports a card, otherwise the same relative path under the
        // app files directory.
        if (item.getFile().exists()) {
            String destination = null;
            if (DeviceUtils2.haveSDCard()) {
                destination = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/万能检讨书相册/";
            } else {
                destination = Apoo00on.getInstance().getFilesDir().getAbsolutePath() + "/DCIM/万能检讨书相册/";
            }
            boolean copysuccess = FileCleaner.copyFile2FileVideoAndPic(item.getFile().getAbsolutePath(), destination, "", false);
            // Example: results true, false, true leave copySucceeded false, because a later
            // success cannot restore it.
            if (copySucceeded) copySucceeded = copysuccess;
        }
    }

    public void setBtnShow(boolean isShow) {
        if (isShow) {
            cancelLayout.setVisibility(View.VISIBLE);
        } else {
            cancelLayout.setVisibility(View.GONE);
        }
    }

    public void setDialogContent(String info) {
        if (!TextUtils.isEmpty(info)) contentView.setText(info);
    }

    public void setDialogTitle(String name) {
        if (!TextUtils.isEmpty(name)) titleView.setText(name);
    }

    /**
     * A null or empty list queues neither a copy nor a finish message, so the dialog stays open
     * until cancelled.
     */
    public void show(List<WxManagerFileItem> selectedFiles, boolean keepOriginal) {
        copiedCount = 0;
        copySucceeded = true;
        cancelled = false;
        this.selectedFiles = selectedFiles;
        this.keepOriginal = keepOriginal;
        if (selectedFiles != null && selectedFiles.size() > 0) {
            totalCount = selectedFiles.size();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            // Going through message 1 means the worker starts on a later handler pass, after
            // show() below has run.
            handler.sendEmptyMessage(1);
        }
        show();
    }

    /**
     * Sets the maximum at once but applies the progress 300 ms later through MSG_SET_PROGRESS;
     * e.g. (10, 4) shows 4 of 10 after the delay.
     */
    public void startDeleteFile(int max, int progress) {
        progressBar.setMax(max);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                msg.obj = progress;
                msg.what = MSG_SET_PROGRESS;
                handler.sendMessage(msg);
            }
        }, 300L);
    }

    /**
     * dialogDoFinish receives keepOriginal, and false when a copy failed.
     */
    public interface Callback2 {
        void dialogDoFinish(boolean isSucceed);
        void cancel();
    }

}
