/*
 * A progress dialog with one cancel button. The constructor inflates the layout, finds the title,
 * content, progress bar and cancel views, and attaches itself to the cancel button. Callers set
 * the maximum with setDialogTotalPb and then push the current value with setDialogCurrentPb.
 * Pressing cancel notifies the optional CancelListener and then dismisses the dialog.
 * setCancelButtonVisible and setDontShowBtn can hide the button alone or its whole container.
 */
package app.cleaner.wechat;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.health.aimanager.ibook.R;

public class OneButtonProgressDialog extends Dialog implements View.OnClickListener {
    public interface CancelListener {
        void cancel();
    }
    public TextView titleView;
    public TextView contentView;
    public Button cancelButton;
    public final LinearLayout cancelLayout;
    public final ProgressBar progressBar;
    public Context context;
    public CancelListener listener;

    /**
     * Builds the dialog with no listener, so pressing cancel only dismisses it.
     */
    public OneButtonProgressDialog(Context context) {
        this(context, null);
    }

    /**
     * Returns whatever maximum setDialogTotalPb last set, or the bar's layout value if it was
     * never called.
     */
    public int getDialogMaxProgress(){
        return progressBar.getMax();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the cancel button is registered, so this is the only id that can arrive here.
            case R.id.appmanager_cancel_btn_1:
                if (listener!=null){
                    listener.cancel();
                }
                dismiss();

                break;
        }
    }

    public void setCancelButtonVisible(boolean visible) {
        if (visible) {
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
    }

    public void setDialogContent(String content){
        if(!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
    }

    /**
     * The value is interpreted against the maximum from setDialogTotalPb, so set the total first;
     * for example, with a total of 40, passing 10 shows a quarter-full bar.
     */
    public void setDialogCurrentPb(int currentProgress){
        progressBar.setProgress(currentProgress);

    }

    public void setDialogTitle(String title){
        if(!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void setDialogTotalPb(int pbTotal){
        progressBar.setMax(pbTotal);
    }

    /**
     * Hides the whole container around the cancel button rather than just the button; the null
     * check allows a layout without that container.
     */
    public void setDontShowBtn() {
        if (cancelLayout != null) {
            cancelLayout.setVisibility(View.GONE);
        }
    }

    public OneButtonProgressDialog(Context context, CancelListener listener) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.appmanager_dialog_one_btn_2_1);
        this.context = context;
        titleView = (TextView) findViewById(R.id.appmanager_layout_title_dialog_1_1);
        contentView = (TextView) findViewById(R.id.appmanager_dialog_content_1);
        cancelButton = (Button) findViewById(R.id.appmanager_cancel_btn_1);
        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        cancelLayout = (LinearLayout) findViewById(R.id.appmanager_cancel_1);

        cancelButton.setOnClickListener(this);
        this.listener = listener;
    }
}
