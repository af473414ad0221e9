/*
 * Shows a modal dialog that copies a list of photo items into a DCIM subfolder and reports
 * progress. show(files, wantResult) resets the per-run state, sizes the progress bar and posts
 * SEND_START to the handler. The handler then starts a worker loop that copies each file and posts
 * SEND_STEP after it, followed by SEND_DONE at the end. SEND_DONE shows a toast, notifies the
 * listener and dismisses the dialog. The cancel button sets a shared flag that stops the loop and
 * suppresses the finish handling. startDeleteFile drives the bar separately through MSG_PROGRESS.
 */
package app.clean.qq.ui;

import app.util2.DeviceUtils2;
import app.util2.FileCleaner;
import app.util2.TaskExecutor;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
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
import com.health.aimanager.R;
import com.health.aimanager.manager.wxmanager.PhotoFileItem;

import java.util.List;

public class SendProgressDialog extends Dialog implements android.view.View.OnClickListener {

	private DialogListener listener;
	private final LinearLayout cancelLayout;
	private Button cancelButton;
	private TextView titleView;
	private TextView contentView;

	private Context context;
	/**
	 * Starts true and latches to false at the first failed copy; show resets it for each run.
	 */
	private boolean allSucceeded;
	private final ProgressBar progressBar;
	private int total=0;
	private int sentCount=0;
	private boolean wantResult;
	/**
	 * Written on the UI thread by onClick and read by the worker loop, hence volatile.
	 */
	private volatile boolean cancelled;
	public List<PhotoFileItem> files;
	private static final int SEND_START = 1;
	private static final int SEND_STEP = 2;
	private static final int SEND_DONE = 3;
	public static final int MSG_PROGRESS = 9;
	/**
	 * A Handler created without a Looper argument binds to the thread that constructs the dialog,
	 * so all view updates run there.
	 */
	public android.os.Handler handler = new android.os.Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_PROGRESS: {
				int max = progressBar.getMax();
				int progress = (Integer) msg.obj;

				progressBar.setProgress(progress);
			}
			break;
			case SEND_START:
				sendAllFiles();
				break;
			case SEND_STEP:
				// The bar's max is total, so for example 3 sent of 5 fills 60% of it.
				progressBar.setProgress(sentCount);
				contentView.setText("正在导出第("+ sentCount + " / "+ total + ")"+"个,请稍等...  ");
				break;
			case SEND_DONE:
				// Cancel has already notified the listener and dismissed the dialog, so the late
				// SEND_DONE is ignored.
				if (cancelled) {
					break;
				}
				if (allSucceeded) {
					Toast.makeText(context, "文件已保存至 /DCIM/万能检讨书相册 ", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "文件已保存失败 ", Toast.LENGTH_SHORT).show();
				}
				if (listener != null) {
					// Reports true only when the caller asked for a result and every copy
					// succeeded; with wantResult false it is always false.
					listener.dialogDoFinish(wantResult && allSucceeded);
				}
				// Blocks the handler thread for 500 ms before dismissing.
				SystemClock.sleep(500);
				SendProgressDialog.this.dismiss();
				break;
			default:
				break;
			}
		}
	};

	public SendProgressDialog(Context context, DialogListener listener) {
		super(context, R.style.customClearDialogStyle);
		setContentView(R.layout.appmanager_dialog_one_btn_2_1);
		this.context = context;
		this.allSucceeded = true;
		this.listener = listener;
		titleView = (TextView) this
				.findViewById(R.id.appmanager_layout_title_dialog_1_1);
		contentView = (TextView) this
				.findViewById(R.id.appmanager_dialog_content_1);
		cancelButton = (Button) this.findViewById(R.id.appmanager_cancel_btn_1);
		progressBar = (ProgressBar) this.findViewById(R.id.myProgressBar);
		cancelLayout = (LinearLayout) this.findViewById(R.id.appmanager_cancel_1);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * Copies run on a TaskExecutor worker. cancelled is checked before each file, so a cancel
	 * takes effect after the current copy. SEND_DONE is posted even after a cancel.
	 */
	private void sendAllFiles() {
		TaskExecutor.executeNormalTask("-QqManagerWxSend2Photo6-startSend-140--", new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < files.size() && !cancelled; i++) {
					sendFile(files.get(i), "/DCIM/万能检讨书相册/");
					// Counted even when the item was skipped or its copy failed, so progress
					// always reaches total on a full run.
					sentCount++;
					handler.sendEmptyMessage(SEND_STEP);
				}
				handler.sendEmptyMessage(SEND_DONE);
			}
		});
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.appmanager_cancel_btn_1:
				cancelled = true;
				if (listener != null) {
					listener.cancel();
				}
				dismiss();
				break;
		}
	}

	/**
	 * 对话框回调接口
	 */
	public interface DialogListener {
		public void cancel();

		public void dialogDoFinish(boolean success);
	}

	/**
	 * The target is external storage when an SD card is present, otherwise the app's files
	 * directory. dir is appended as is, so it must start with a slash. Items with a null or empty
	 * path are skipped and leave allSucceeded unchanged.
	 */
	public void sendFile(PhotoFileItem file, String dir) {
		if (file != null && !TextUtils.isEmpty(file.getFilePath())) {
			String path = null;
			if(DeviceUtils2.haveSDCard()) {
				path = Environment.getExternalStorageDirectory().getAbsolutePath()+dir;
			} else {
				path = Apoo00on.getInstance().getFilesDir().getAbsolutePath()+dir;
			}
			boolean succeeded = FileCleaner.copyFile2FileVideoAndPic(file.getFilePath(), path, "", false);
			// Only the first failure is kept; a later success cannot set the flag back to true.
			if (allSucceeded) {
				allSucceeded = succeeded;
			}
		}
	}

	public void setBtnShow(boolean b) {
		if (b) {
			cancelLayout.setVisibility(View.VISIBLE);
		} else {
			cancelLayout.setVisibility(View.GONE);
		}
	}

	public void setDialogContent(String content) {
		if(!TextUtils.isEmpty(content)) {
			contentView.setText(content);
		}
	}

	public void setDialogTitle(String title) {
		if(!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
	}

	/**
	 * With a null or empty list, nothing is copied and no SEND_DONE is posted, so the dialog stays
	 * open until cancelled.
	 */
	public void show(List<PhotoFileItem> files, boolean wantResult) {
		this.sentCount=0;
		this.allSucceeded = true;
		this.cancelled = false;
		this.files = files;
		this.wantResult = wantResult;
		if(files!=null&&files.size()>0){
			total=files.size();
			progressBar.setMax(total);
			progressBar.setProgress(0);
			handler.sendEmptyMessage(SEND_START);
		}
		show();
	}

	/**
	 * Sets the bar's max immediately but applies value only 300 ms later, through a MSG_PROGRESS
	 * message whose obj carries the boxed int.
	 */
	public void startDeleteFile(final int max, final int value) {
		progressBar.setMax(max);
		handler.postDelayed(new Runnable() {
			public void run() {
				android.os.Message msg = handler.obtainMessage();
				msg.obj =value;
				msg.what = MSG_PROGRESS;
				handler.sendMessage(msg);
			}
		}, 300);
	}
}
