/*
 * Shows a full-size loading dialog built from one inflated layout and keeps the latest dialog,
 * progress bar and tips text view in static fields, so callers can cancel it later from anywhere
 * with cancelDialogForLoading. Each show call replaces the stored references, so only the most
 * recently shown dialog can be cancelled this way.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.health.aimanager.ibook.R;

public class LoadingDialogUtils {
	/**
	 * Holds only the last dialog shown; a dialog shown earlier and not cancelled is no longer
	 * reachable through this field.
	 */
	public static Dialog dialog;
	public static ProgressBar progressBar;
	public static TextView tipsView;

	/**
	 * Does nothing when no dialog has been shown yet.
	 */
	public static void cancelDialogForLoading() {
		if (dialog != null) {
			dialog.cancel();
		}
	}

	public static Dialog showDialogForLoading(Activity activity, String text,
			boolean touchOutofDialgDismiss) {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.picturerecovery_dialog_loading_9,
				null); // 得到加载视图
		tipsView = (TextView) view
				.findViewById(R.id.picturerecovery_layoutid_dialog_tips_9);
		progressBar = (ProgressBar) view
				.findViewById(R.id.picturerecovery_layoutid_dialog_loading_view_9);

		tipsView.setText(text);

		// 创建自定义样式dialog
		dialog = new Dialog(activity,
				R.style.CustomProgressDialog);
		// The flag only governs cancelling with the back key; touching outside is turned off on
		// the next line whatever the flag is.
		dialog.setCancelable(touchOutofDialgDismiss);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
		dialog.show();

		return dialog;
	}

	/**
	 * Does not touch tipsView, so it keeps the text view from the last call of the text-taking
	 * overload, or null, and this dialog is always cancellable with the back key.
	 */
	public static Dialog showDialogForLoading(Activity activity) {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.picturerecovery_dialog_loading_9,
				null); // 得到加载视图
		progressBar = (ProgressBar) view
				.findViewById(R.id.picturerecovery_layoutid_dialog_loading_view_9);

		dialog = new Dialog(activity,
				R.style.CustomProgressDialog);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
		dialog.show();

		return dialog;
	}

}
