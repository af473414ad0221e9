/*
 * Puts a fixed message view at the bottom of the screen through the WindowManager of the Context
 * from Apoo00on.getInstance(), and removes it four seconds later. Every call to show reuses the
 * layout params built once in the constructor; show replaces any view still attached, and a
 * delayed handler message calls close.
 */
package app.clean.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;

public class ToastWindow {

	public WindowManager windowManager;
	public WindowManager.LayoutParams layoutParams;
	public Context context;
	public View view;

	public ToastWindow() {
		super();
		context = Apoo00on.getInstance();
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.gravity = Gravity.BOTTOM;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.verticalMargin = 0.1f;
		// Not focusable, so key input goes to the window underneath; the screen stays on while the
		// view is shown.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		layoutParams.format = PixelFormat.TRANSLUCENT;
		applyWindowType(layoutParams);
	}

	public final void applyWindowType(WindowManager.LayoutParams params) {
		params.type = 2005;
	}

	public void close() {
		if (view != null) {
			// removeView is called only for an attached view; nulling the view makes the next show
			// inflate a fresh one.
			if (view.getParent() != null) {
				windowManager.removeView(this.view);
			}
			view = null;
		}
	}

	/**
	 * Built with the no-argument Handler constructor, so the object must be created on a thread
	 * that has a Looper.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			close();
		}
	};

	@SuppressLint("InflateParams")
	public void show() {
		close();
		if (view == null) {
			view = View.inflate(context, R.layout.appmanager_toast_message_1, null);
		}
		windowManager.addView(view, layoutParams);
		view.setClickable(false);
		handler.sendEmptyMessageDelayed(1, 4000);
	}
}
