/*
 * Copies a list of PhotoFileItem files into a fixed album folder while a modal progress dialog
 * with a cancel button is shown. show(list, isFinish) resets the run state and posts message 1;
 * the handler then calls startSend, whose Runnable, given to TaskExecutor, copies each file
 * through sendFile. It posts message 2 after each file and message 3 at the end. Message 2 redraws
 * the bar and count text, and message 3 toasts the result, reports to ExportDialogListener and
 * dismisses. Cancelling sets a volatile flag that stops the loop before the next file and turns
 * message 3 into a no-op.
 */
package app.cleaner.ui;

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
import com.health.aimanager.manager.wxmanager.PhotoFileItem;

import java.util.List;

import app.util2.DeviceUtils2;
import app.util2.FileCleaner;
import app.util2.TaskExecutor;

public class ExportPhotosDialog  extends Dialog implements View.OnClickListener {
	/**
	 * What code for the delayed progress message posted by startDeleteFile, kept apart from codes
	 * 1, 2 and 3 used by the copy run.
	 */
	public static final int MSG_PROGRESS = 9;

	public Context mContext;

	public TextView titleView;

	public TextView contentView;

	public Button cancelButton;

	public final LinearLayout cancelLayout;

	public final ProgressBar progressBar;

	/**
	 * Starts each run true and can only turn false during it; show resets it.
	 */
	public boolean saveSucceeded;
	public boolean notifyOnFinish;
	/**
	 * Volatile so the copy loop inside the TaskExecutor Runnable sees the write made in onClick.
	 */
	private volatile boolean cancelled;

	public List<PhotoFileItem> photoList;

	public int totalCount = 0;
	public int sentCount = 0;

	public ExportDialogListener dialogListener;
	
	public interface ExportDialogListener{
		public void dialogDoFinish(boolean isNotifyOnFinish);
		public void cancel();
	}

	public ExportPhotosDialog(Context context,ExportDialogListener listener) {
		super(context, R.style.customClearDialogStyle);
		this.setContentView(R.layout.appmanager_dialog_one_btn_2_1);
		mContext = context;
		saveSucceeded = true;
		dialogListener = listener;

		titleView = (TextView) findViewById(R.id.appmanager_layout_title_dialog_1_1);
		contentView = (TextView)findViewById(R.id.appmanager_dialog_content_1);

		cancelButton = (Button) findViewById(R.id.appmanager_cancel_btn_1);
		progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
		cancelLayout = (LinearLayout) findViewById(R.id.appmanager_cancel_1);
		cancelButton.setOnClickListener(this);

	}
	
	public final void startSend(){
		TaskExecutor.executeNormalTask("-QqManagerWxSend2Photo6-startSend-140--",new Runnable() {
			
			@Override
			public void run() {
				// The flag is checked before each file, so a file already being copied when cancel
				// is pressed still finishes.
				for (int i = 0; i < photoList.size() && !cancelled; i++) {
					PhotoFileItem item = photoList.get(i);
					sendFile(item, "/DCIM/万能检讨书相册/");
					sentCount ++;
					handler.sendEmptyMessage(2);
				}
				// Sent even after a cancel; the handler then ignores it.
				handler.sendEmptyMessage(3);
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.appmanager_cancel_btn_1) {
			// 取消按钮
			cancelled = true;
			if(dialogListener != null){
				dialogListener.cancel();
			}
			dismiss();

		} 
	}

	public void sendFile(PhotoFileItem item, String BASE_PIC) {
		// A null item or empty path is skipped and counts as neither success nor failure, though
		// the loop still increments sentCount for it.
		if (item != null && !TextUtils.isEmpty(item.getFilePath())) {

			// With an SD card the target is the external storage root followed by BASE_PIC;
			// otherwise it is the app's files directory followed by BASE_PIC.
			String target = DeviceUtils2.haveSDCard() ? Environment.getExternalStorageDirectory()
					.getAbsolutePath() + BASE_PIC : Apoo00on
					.getInstance().getFilesDir()
					.getAbsolutePath() + BASE_PIC;
			boolean result = FileCleaner.copyFile2FileVideoAndPic(
					item.getFilePath(), target, "", false);
			// 只要有一个文件失败，就保持失败状态
			if (saveSucceeded) {
				saveSucceeded = result;
			}

		}
	}

	public void setBtnShow(boolean show) {
		if (show) {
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
	 * Resets sentCount and saveSucceeded on every call. When photos is null or empty, the dialog
	 * shows with no copy started and never dismisses itself.
	 */
	public void show(List<PhotoFileItem> photos,boolean isFinish){
		sentCount = 0;
		saveSucceeded = true;
		cancelled = false;
		this.photoList = photos;
		notifyOnFinish = isFinish;
		if(photos != null && photos.size() > 0){
			totalCount = photos.size();
			progressBar.setMax(totalCount);
			progressBar.setProgress(0);
			handler.sendEmptyMessage(1);
		}
		this.show();
	}
	
	/**
	 * Built with no Looper argument, so it binds to the Looper of the thread that constructs the
	 * dialog. All progress, toast and dismiss steps go through it.
	 */
	public Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				startSend();
				break;
				
			case 2:
				
				progressBar.setProgress(sentCount);
				// E.g. after 3 of 10 files the bar stands at 3 and the text shows "3 / 10".
				contentView.setText("正在导出第(" + sentCount + " / "+totalCount+")个,请稍等...  ");
				break;
				
			case 3:
				if(cancelled){
					break;
				}
				if(saveSucceeded){
					Toast.makeText(mContext, "文件已保存至 /DCIM/万能检讨书相册 ", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(mContext, "文件已保存失败 ", Toast.LENGTH_SHORT).show();
				}
				
				if(dialogListener != null){
					// True only if the caller asked to be notified and every copy succeeded; e.g.
					// isFinish true with one failed copy passes false.
					dialogListener.dialogDoFinish(notifyOnFinish && saveSucceeded);
				}
				// Blocks the handler's thread for 500 ms before the dialog closes.
				SystemClock.sleep(500);
				
				dismiss();
				break;
				
			case MSG_PROGRESS:
              int max = progressBar.getMax();
                // obj is the Integer boxed in startDeleteFile's posted message.
                int progress = (Integer) msg.obj;
                progressBar.setProgress(progress);
				
				break;

			}
		};
	};
	
    /**
     * Sets the bar maximum at once but applies the progress only after a 300 ms delay, through a
     * MSG_PROGRESS message handled on the handler's thread.
     */
    public void startDeleteFile(int max, final int progress) {

        progressBar.setMax(max);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message message = handler.obtainMessage();
                message.obj = progress;
                message.what = MSG_PROGRESS;
                handler.sendMessage(message);
                
            }
        }, 300);
    }

}
