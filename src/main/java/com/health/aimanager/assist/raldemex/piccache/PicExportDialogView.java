/*
 * Shows a progress dialog that copies a list of files, each giving its path through
 * FilePathProvider, into one folder and then reports the result. show(files, flag) resets the
 * counters and, for a non-empty list, posts message 1 to the handler, which calls runCopyTask to
 * start a worker on a new thread or on the supplied pool. The worker calls sendFile for each item,
 * raises copied and posts message 2, so the bar and text are updated on the handler's thread. When
 * the loop ends, the worker posts message 3, which shows a success or failure toast, calls
 * dialogDoFinish and dismisses the dialog. The cancel button sets a volatile flag that stops the
 * loop and makes message 3 do nothing.
 */
package com.health.aimanager.assist.raldemex.piccache;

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

import com.health.aimanager.ibook.R;

import java.util.List;
import java.util.concurrent.ExecutorService;

import app.util2.DeviceUtils2;
import app.util2.FileCleaner;

/**
 * 文件导出 Dialog  -- 自定义样式
 */
public class PicExportDialogView<T extends PicExportDialogView.FilePathProvider> extends Dialog implements View.OnClickListener{

    public Context hostContext;
    public TextView titleView;
    public TextView contentView;
    public Button cancelButton;
    public final ProgressBar progressBar;
    public final LinearLayout cancelLayout;

    /**
     * Message code sent by startDeleteFile; the handler reads msg.obj as an Integer and puts it
     * straight on the bar.
     */
    public final static int PROGRESS_WHAT = 9;

    /**
     * Read only by message 3 to choose between the saved toast and the failure toast.
     */
    public boolean allCopied;
    /**
     * Written on the UI thread by onClick and read by the worker loop before each file, so it must
     * be visible across threads.
     */
    private volatile boolean cancelled;
    /**
     * Appended as-is to a storage root in sendFile, with no separator added, so it needs its own
     * leading slash, for example "/Pictures/export". It also appears in the success toast.
     */
    public String savePath;

    /**
     * Set only when show gets a non-empty list; an empty or null list leaves the value from the
     * previous export.
     */
    public int total = 0;
    /**
     * Raised on the worker thread after each file, then read by message 2 for the bar and the
     * "copied / total" text.
     */
    public int copied = 0;
    public List<T> files;
    /**
     * Not used by this class; it is passed back unchanged to dialogDoFinish.
     */
    public boolean finishFlag;
    /**
     * When null, each export starts a fresh Thread instead.
     */
    public ExecutorService threadPool;

    public ExportCallback callback;

    /**
     * cancel fires from the button just before the dialog closes; dialogDoFinish fires only when
     * an export runs to the end without being cancelled.
     */
    public interface ExportCallback {
        // 执行中断操作
        void cancel();

        void dialogDoFinish(boolean flag);
    }

    public PicExportDialogView(Context context, ExportCallback callback) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.dp_dialog_one_btn_pb);
        this.hostContext = context;
        // Starts true, so the first copy that returns false is what turns the final toast into the
        // failure message.
        this.allCopied = true;
        this.callback = callback;
        this.titleView = (TextView) findViewById(R.id.tv_dialog_title);
        this.contentView = (TextView) findViewById(R.id.tv_dialog_top_content);
        this.cancelButton = (Button) findViewById(R.id.btn_cancle);
        this.progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        this.cancelLayout = (LinearLayout) findViewById(R.id.ll_btn_cancel);
        this.cancelButton.setOnClickListener(this);
    }

    /**
     * Message codes: 1 starts the copy, 2 shows the progress of the copy, 3 ends the export, and
     * PROGRESS_WHAT sets an arbitrary progress value. The no-argument Handler runs these on the
     * looper of the thread that built the dialog.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    runCopyTask();
                    break;
                }
                case 2: {
                    progressBar.setProgress(copied);
                    contentView.setText("正在导出第(" + copied + " / " + total + ")个,请稍等...  ");
                    break;
                }
                case PROGRESS_WHAT:
                    int max = progressBar.getMax();
                    int currentProgress = (int) msg.obj;
                    progressBar.setProgress(currentProgress);
                    break;
                case 3: {
                    // After a cancel, onClick has already called callback.cancel and dismissed the
                    // dialog. The worker still posts message 3 when its loop stops, so this check
                    // keeps it from showing a toast or calling dialogDoFinish a second time.
                    if (cancelled) {
                        break;
                    }
                    if (allCopied) {
                        Toast.makeText(hostContext, "文件已保存至 " + savePath + " ", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(hostContext, "文件保存失败 ", Toast.LENGTH_SHORT).show();
                    }
                    if (callback != null) {
                        callback.dialogDoFinish(finishFlag);
                    }
                    // Blocks the handler's thread for 500 ms before the dialog closes; no other
                    // message on that looper runs in the meantime.
                    SystemClock.sleep(500);
                    PicExportDialogView.this.dismiss();
                    break;
                }
            }
        }
    };

    /**
     * 开始 导出
     */
    public final void runCopyTask() {
        // Runs off the UI thread. Every file counts as done, even when it is skipped or fails, so
        // unless cancelled, copied ends equal to files.size(), which is total.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // The flag is checked only between files, so a cancel takes effect after the
                // current copy. For example, with 5 files and a cancel during the third, that copy
                // still completes, copied becomes 3, the loop exits and message 3 is posted but
                // ignored.
                for (int i = 0; i < files.size() && !cancelled; i++) {
                    sendFile(files.get(i), savePath);
                    copied++;
                    handler.sendEmptyMessage(2);
                }
                handler.sendEmptyMessage(3);
            }
        };
        if (threadPool == null) {
            new Thread(task).start();
        } else {
            threadPool.execute(task);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle: {
                // Set before dismissing, so both the worker loop and message 3 see the cancel.
                cancelled = true;
                if (callback != null) {
                    callback.cancel();
                }
                PicExportDialogView.this.dismiss();
                break;
            }
        }
    }

    /**
     * 拷贝文件到 save path
     */
    public void sendFile(T file, String savePath) {
        // A null item or an empty path is skipped without copying and without touching allCopied,
        // but the loop still counts it as done.
        if (file == null || TextUtils.isEmpty(file.getFilePath())) {
            return;
        }
        String destFile;
        // The root is chosen again for every file. If DeviceUtils2.haveSDCard is true,
        // "/Pictures/x" becomes the external storage path followed by "/Pictures/x"; otherwise it
        // goes under the app's private files directory.
        if (DeviceUtils2.haveSDCard()) {  // 先判断sd卡是否存在，如果存在好保存在sd卡
            destFile = Environment.getExternalStorageDirectory().getAbsolutePath() + savePath;
        } else {
            destFile = getContext().getFilesDir().getAbsolutePath() + savePath;
        }
        boolean copyFile2File = FileCleaner.copyFile2FileVideoAndPic(getContext(), file.getFilePath(), destFile, "", false);
        // The constructor and show set this to true. After one copy fails, it stays false for the
        // later files of that export.
        if (allCopied) {
            allCopied = copyFile2File;
        }
    }

    /**
     * 设置 取消 按钮的显示 与隐藏
     */
    public void setBtnShow(boolean showFlag) {
        // GONE rather than INVISIBLE, so the hidden button row takes no space.
        if (showFlag) {
            this.cancelLayout.setVisibility(View.VISIBLE);
        } else {
            this.cancelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置 提示的内容
     */
    public void setDialogContent(String content) {
        // A null or empty string keeps the text already shown.
        if (!TextUtils.isEmpty(content)) {
            this.contentView.setText(content);
        }
    }

    /**
     * 设置 提示的标题
     */
    public void setDialogTitle(String title) {
        // A null or empty string keeps the title already shown.
        if (!TextUtils.isEmpty(title)) {
            this.titleView.setText(title);
        }
    }

    /**
     * 设置 保存的 路径
     */
    public void setSavePath(String path) {
        this.savePath = path;
    }

    /**
     * 设置 执行异步 任务的 线程池
     *
     * @param threadPool 线程池
     */
    public void setThreadPool(ExecutorService threadPool) {
        this.threadPool = threadPool;
    }

    /**
     * 文件 导出 UI展示
     *
     * @param files 文件集合
     */
    public void show(List<T> files, boolean flag) {
        // Every field used by the copy is reset here, so one dialog instance can run several
        // exports in turn.
        this.copied = 0;
        this.allCopied = true;
        this.cancelled = false;
        this.files = files;
        this.finishFlag = flag;
        // With a null or empty list no copy starts and message 3 never comes, so the dialog stays
        // open until the cancel button closes it.
        if (files != null && files.size() > 0) {
            total = files.size();
            progressBar.setMax(total);
            progressBar.setProgress(0);
            // Posted instead of called directly, so the copy starts on a later turn of the looper,
            // after the dialog below is shown.
            handler.sendEmptyMessage(1);
        }
        try {
            //弹出弹窗
            this.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始 删除 图片
     */
    public void startDeleteFile(final int maxDelete, final int progress) {
        // The new maximum applies at once, but the progress value arrives 300 ms later through
        // PROGRESS_WHAT. For example, startDeleteFile(20, 5) sets the maximum to 20 now and puts
        // the bar at 5 after the delay.
        progressBar.setMax(maxDelete);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message message = handler.obtainMessage();
                message.obj = progress;
                message.what = PROGRESS_WHAT;
                handler.sendMessage(message);
            }
        }, 300);
    }

    /**
     * Items whose path is null or empty are skipped by sendFile.
     */
    public interface FilePathProvider {
        String getFilePath();
    }
}
