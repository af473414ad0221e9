/*
 * Copies a list of video files into a target folder on a background task while the dialog shows a
 * progress bar and a running count. show(list, autoFinish) resets the state and posts message 1.
 * The handler then starts the copy loop, which posts message 2 after each file and message 3 at
 * the end, where a toast reports the result and dialogDoFinish is called. The cancel button sets a
 * flag that the loop checks before each file. setSavePath must be called before show, because
 * message 1 reads savePath when it is handled.
 */
package com.health.aimanager.manager.videomanager;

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

import java.util.List;

import app.util2.DeviceUtils2;
import app.util2.FileCleaner;
import app.util2.StringUtils2;
import app.util2.TaskExecutor;

//包含进度条的dialog框

public class SaveProgressDialog extends Dialog implements View.OnClickListener {

    /**
     * Carries a plain progress value in msg.obj, posted by startDeleteFile rather than by the file
     * counter.
     */
    public static final int MSG_PROGRESS = 9; // 进度条

    // 当次要保存的文件
    public List<VideoItem> videoList;
    // 文件的总数
    public int totalCount = 0;
    // 已保存文件的个数
    public int savedCount = 0;
    // 文件保存路径
    public String savePath = null;

    // 显示的控件
    public Button cancelButton;
    public TextView titleView;
    public TextView contentView;
    public final ProgressBar progressBar;
    // 取消按钮布局
    public final LinearLayout cancelLayout;

    // 监听对象
    public SaveProgressCallback callback;
    public Context hostContext;

    // 是否全部成功
    public boolean allSucceeded = true;
    // 标记本次请求是否要自动finish宿主界面
    public boolean autoFinish;
    // 是否已取消保存
    private volatile boolean cancelled = false;

    public SaveProgressDialog(Context context, SaveProgressCallback callback) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.appmanager_dialog_one_btn_2_1);
        this.hostContext = context;
        this.allSucceeded = true;
        this.callback = callback;
        titleView = (TextView) findViewById(R.id.appmanager_layout_title_dialog_1_1);
        contentView = (TextView) findViewById(R.id.appmanager_dialog_content_1);
        cancelButton = (Button) findViewById(R.id.appmanager_cancel_btn_1);
        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        cancelLayout = (LinearLayout) findViewById(R.id.appmanager_cancel_1);
        cancelButton.setOnClickListener(this);
    }

    // 开始传送
    public final void startSending(final String path) {
        TaskExecutor.executeNormalTask("-VideoManagerDialogShortVideoSend2Collection3-startSend-150--", new Runnable() {
            @Override
            public void run() {
                // The flag is checked only before each file, so a copy already running finishes
                // first. savedCount counts every attempted item, including ones that sendFile
                // skipped or failed to copy.
                for (int i = 0; i < videoList.size() && !cancelled; i++) {
                    sendFile(videoList.get(i), path);
                    savedCount++;
                    handler.sendEmptyMessage(2);
                }
                // Also posted after a cancel; message 3 then sees the flag and does nothing,
                // because onClick has already dismissed the dialog.
                handler.sendEmptyMessage(3);
            }
        });
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the dialog; the background loop routes all its view updates through it.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 开始保存
                    startSending(savePath);
                    break;
                case 2:
                    progressBar.setProgress(savedCount);
                    // For example, after the second of five files this reads 正在导出第(2 / 5)个.
                    contentView.setText("正在导出第(" + savedCount + " / " + totalCount + ")个,请稍等...  ");
                    break;
                case 3:
                    if (cancelled) {
                        break;
                    }
                    if (allSucceeded) {
                        Toast.makeText(hostContext, "文件已保存至" + savePath, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(hostContext, "文件已保存失败 ", Toast.LENGTH_SHORT).show();
                    }
                    if (callback != null) {
                        callback.dialogDoFinish(autoFinish);
                    }

                    // The 500 ms pause runs on the handler's thread, so the final count stays on
                    // screen briefly before the dialog closes.
                    SystemClock.sleep(500);
                    dismiss();
                    break;
                case MSG_PROGRESS:
                    int proressMax = progressBar.getMax();// 文件的总个数
                    int progress = (int) msg.obj;// 每一个文件
                    progressBar.setProgress(progress);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 对外接口，调用该方法开始保存，文件集合，是否自动finish宿主界面
     *
     * @param list
     * @param autoFinish
     */
    public void show(List<VideoItem> list, boolean autoFinish) {
        savedCount = 0;
        cancelled = false;
        videoList = list;
        this.autoFinish = autoFinish;
        // With a null or empty list no message 1 is posted, so nothing is copied, no message 3
        // ever arrives, and the dialog stays open showing no progress.
        if (list != null && list.size() > 0) {
            totalCount = list.size();
            progressBar.setMax(totalCount); // 总个数
            progressBar.setProgress(0);
            handler.sendEmptyMessage(1);
        }
        show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appmanager_cancel_btn_1:
                cancelled = true;
                if (callback != null) {
                    callback.cancel();
                }
                SaveProgressDialog.this.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * A null item or an empty URL returns early without changing allSucceeded. When an SD card is
     * present the target is the external storage root plus path; otherwise it is the app's files
     * directory plus path. The local savePath hides the field of the same name.
     */
    public void sendFile(VideoItem video, String path) {
        if (video == null || TextUtils.isEmpty(video.getUrl())) {
            return;
        }
        String savePath = "";
        if (DeviceUtils2.haveSDCard()) {
            savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + path;
        } else {
            String phoneRootPath = Apoo00on.getInstance().getFilesDir().getAbsolutePath();
            savePath = phoneRootPath + path;
        }
        boolean flag = FileCleaner.copyFile2FileVideoAndPic(video.getUrl(), savePath, "", true);
        // Once false, it stays false: if the second of three copies fails, a successful third copy
        // does not set it back to true.
        if (allSucceeded) {
            allSucceeded = flag;
        }
    }

    public void setBtnShow(boolean isVisible) {
        if (isVisible) {
            cancelLayout.setVisibility(View.VISIBLE);
        } else {
            cancelLayout.setVisibility(View.GONE);
        }
    }

    public void setDialogContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
    }

    public void setDialogTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * Empty input keeps the previous value, which is null until a non-empty path has been set.
     */
    public void setSavePath(String path) {
        if (!StringUtils2.isEmpty(path)) {
            savePath = path;
        }
    }

    /**
     * Sets the bar maximum at once and then, 300 ms later (3 × 100), posts MSG_PROGRESS carrying
     * progress. With max 10 and progress 4, the bar then shows 4 of 10.
     */
    public void startDeleteFile(final int max, final int progress) {
        progressBar.setMax(max);
        int second = 3;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message message = handler.obtainMessage();
                message.obj = progress;
                message.what = MSG_PROGRESS;
                handler.sendMessage(message);
            }
        }, second * 100);
    }

    // 监听回调
    public interface SaveProgressCallback {
        // 完成保存
        void dialogDoFinish(boolean autoFinish);

        // 取消
        void cancel();
    }
}
