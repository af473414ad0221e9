/*
 * A modal confirmation dialog with a checkbox. The constructor inflates a fixed layout, looks up
 * its views and registers itself as the click handler for both buttons; the setters can then
 * replace the title, content, checkbox label and confirm text. A click on either button first
 * notifies the optional ConfirmListener, and only the confirm path passes the checkbox state. The
 * dialog then dismisses itself. Touches outside the dialog do not close it.
 */
package app.cleaner.wechat;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.ibook.R;

public class ConfirmCheckDialog extends Dialog implements View.OnClickListener{
    public Context context;
    public TextView titleView;
    public TextView checkBoxText;
    public TextView contentView;
    public RelativeLayout layout;
    public Button sureButton;
    public Button cancelButton;
    public final CheckBox checkBox;
    /**
     * Callback for the two buttons; sure receives whether the checkbox was ticked at the moment of
     * the click.
     */
    public interface ConfirmListener {
        void cancel();
        void sure(boolean b);
    }
    public ConfirmListener listener;
    @Override
    public void onClick(View v) {
        // Both branches call the listener before dismiss, so the listener runs while the dialog is
        // still showing; with a null listener the click just closes it. Any other view id is
        // ignored.
        switch (v.getId()) {
            case R.id.appmanager_cancel_btn_1:
                if (listener != null) {
                    listener.cancel();
                }
                dismiss();
                break;
            case R.id.filemanager_layout_dialog_all_sure_7:
                if (listener != null) {
                    listener.sure(checkBox.isChecked());
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public ConfirmCheckDialog(Context context, ConfirmListener listener) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.videomanager_dialog_wx_delete_3);
        setCanceledOnTouchOutside(false);
        this.context = context;
        titleView = (TextView) findViewById(R.id.appmanager_layout_title_dialog_1_1);
        contentView = (TextView) findViewById(R.id.appmanager_dialog_content_1);
        checkBoxText = (TextView) findViewById(R.id.filemanager_layout_dialog_all_text_7);
        checkBox = (CheckBox) findViewById(R.id.filemanager_layout_dialog_all_photo_7);
        sureButton = (Button) findViewById(R.id.filemanager_layout_dialog_all_sure_7);
        cancelButton = (Button) findViewById(R.id.appmanager_cancel_btn_1);
        layout = (RelativeLayout) findViewById(R.id.videomanager_layoutid_dealog_lastshow_3);

        // This section is forced visible whatever visibility the layout declares for it.
        layout.setVisibility(View.VISIBLE);

        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        this.listener = listener;
    }

    /**
     * Null or empty text leaves the layout's own text in place; the three setters below follow the
     * same rule.
     */
    public void setDialogContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
    }

    public void setCheckBoxText(String text) {
        if (!TextUtils.isEmpty(text)) {
            checkBoxText.setText(text);
        }
    }

    public void setDialogTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void setBtnSureText(String BtnSureText) {
        if (!TextUtils.isEmpty(BtnSureText)) {
            sureButton.setText(BtnSureText);
        }
    }
}
