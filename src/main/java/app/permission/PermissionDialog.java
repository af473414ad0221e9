/*
 * Shows a full-screen, transparent permission tip dialog. Both constructors inflate the same
 * layout, look up its views, fix the app-name text and apply the window settings. Callers then
 * fill in texts and the image and register listeners. Each click handler calls its listener first
 * and then closes the dialog.
 */
package app.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.ibook.R;

public class PermissionDialog extends Dialog {
	public Context context;
	public TextView contentText;
	public TextView descText;
	public Button confirmButton;
	public RelativeLayout closeLayout;
	public final ImageView permissionImage;
	public final TextView nameText;
	public RelativeLayout normalLayout;
	public RelativeLayout overlayLayout;
	public TextView appNameText;
	public boolean finishOnBack;

	/**
	 * findViewById only works after setContentView, and each lookup needs its id in that layout.
	 * Outside taps never close the dialog.
	 */
	public PermissionDialog(Context context) {
		super(context, R.style.TransparentDialogStyle);

		setContentView(R.layout.dp_permission_tip_dialog);

		setCanceledOnTouchOutside(false);

		this.context = context;
		confirmButton = (Button) findViewById(R.id.btn_permission_to_got);
		contentText = (TextView) findViewById(R.id.tv_permission_tip_content);
		descText = (TextView) findViewById(R.id.tv_permission_tip_desc);
		permissionImage = (ImageView) findViewById(R.id.iv_permission_image);
		closeLayout = (RelativeLayout) findViewById(R.id.iv_cross_dialog);
		nameText = (TextView) findViewById(R.id.permisson_name);
		normalLayout = (RelativeLayout) findViewById(R.id.rl_normal);
		overlayLayout = (RelativeLayout) findViewById(R.id.rl_ov_use);
		appNameText = (TextView) findViewById(R.id.tv_app_name);
		appNameText.setText("万能检讨书");
		windowAnim();
	}

    /**
     * Repeats the setup of the other constructor and also stores finishOnBack, so any change to
     * the setup has to be made in both.
     */
    public PermissionDialog(Context context, boolean finishOnback) {
        super(context, R.style.TransparentDialogStyle);

        setContentView(R.layout.dp_permission_tip_dialog);

        setCanceledOnTouchOutside(false);

        this.context = context;
        this.finishOnBack = finishOnback;

        confirmButton = (Button) findViewById(R.id.btn_permission_to_got);
        contentText = (TextView) findViewById(R.id.tv_permission_tip_content);
        descText = (TextView) findViewById(R.id.tv_permission_tip_desc);
        permissionImage = (ImageView) findViewById(R.id.iv_permission_image);
        closeLayout = (RelativeLayout) findViewById(R.id.iv_cross_dialog);
        nameText = (TextView) findViewById(R.id.permisson_name);
        normalLayout = (RelativeLayout) findViewById(R.id.rl_normal);
        overlayLayout = (RelativeLayout) findViewById(R.id.rl_ov_use);
        appNameText = (TextView) findViewById(R.id.tv_app_name);
        appNameText.setText("万能检讨书");
        windowAnim();
    }

    @Override
    public void onBackPressed() {
	    // When finishOnBack is set, the context must be an Activity, or the cast throws. The back
	    // press reaches the Activity before the dialog's own handling.
	    if (finishOnBack) {
	        ((Activity) context).onBackPressed();
        }
	    super.onBackPressed();
        dismiss();
    }

	/**
	 * The first text goes to the content view and the second to the description view.
	 */
	public void setBoldTitle(Spanned title, Spanned newText) {
		contentText.setText(title);
		descText.setText(newText);
	}

    /**
     * Swaps to the overlay variant by hiding the normal layout and showing the overlay one.
     */
    public void setOVBackground() {
        normalLayout.setVisibility(View.GONE);
        overlayLayout.setVisibility(View.VISIBLE);
    }

	/**
	 * Confirm and close both report to the same listener, and a later call replaces both handlers.
	 * The dialog is dismissed only if it is still showing after the listener runs.
	 */
	public void setOnGotPermissionButtonClickListener(final PermissionActionListener listener) {
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onConfirmClick(v);
				if (PermissionDialog.this.isShowing()) {
					dismiss();
				}
			}
		});
		closeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onCloseClick(v);
				if (PermissionDialog.this.isShowing()) {
					dismiss();
				}
			}
		});
	}

	public void setOnAppGotPermissionButtonClickListener(final AppPermissionListener listener) {
		// The click target is the description text, so tapping it calls the listener and closes
		// the dialog.
		descText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onAppPermissonClick(v);
				if (PermissionDialog.this.isShowing()) {
					dismiss();
				}
			}
		});
	}

	public void setPermissionImg(int resId){
		if(permissionImage!=null){
			permissionImage.setImageResource(resId);
		}
	}

	public void setPermissonTitle(Spanned title){
		nameText.setText(title);
	}

	/**
	 * Runs from both constructors after the layout is set. It applies the enter and exit animation
	 * style, the panel window type and the full-screen flag, and stretches the window to match its
	 * parent in both directions.
	 */
	public void windowAnim() {
		Window window = getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
		window.setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN
		);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
	}

	/**
	 * Confirm and close get separate callbacks, and each receives the view that was clicked.
	 */
	public interface PermissionActionListener {
		void onConfirmClick(View view);

		void onCloseClick(View view);

	}

	public interface AppPermissionListener {
		void onAppPermissonClick(View view);
	}

}
