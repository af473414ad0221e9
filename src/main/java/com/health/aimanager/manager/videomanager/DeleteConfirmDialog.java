/*
 * Shows a modal confirmation for a delete, with sure and cancel buttons and a do-not-remind
 * checkbox. The host passes a ConfirmCallback at construction, can change the title, content and
 * sure-button text through the setters, and then shows the dialog. Either button reports to the
 * callback and then dismisses the dialog.
 */
package com.health.aimanager.manager.videomanager;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.health.aimanager.ibook.R;

import app.util2.PreferenceStore;

public class DeleteConfirmDialog extends Dialog implements View.OnClickListener {

    public TextView titleView;
    public Button cancelButton;
    public Button sureButton;
    public TextView contentView;
    public TextView tipView;
    /**
     * Read only when the sure button is pressed; if it is checked, false is written under the
     * preference key appmanager_delete_1_dialog_show.
     */
    public final CheckBox noRemindCheck;

    public ConfirmCallback listener;
    public Context context;

    public DeleteConfirmDialog(Context context, ConfirmCallback listener) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.videomanager_dialog_wx_delete_3);
        // Touching outside the window does not dismiss the dialog, so a stray tap cannot close it
        // without going through one of the buttons.
        setCanceledOnTouchOutside(false);
        this.context = context;
        titleView = (TextView) findViewById(R.id.appmanager_layout_title_dialog_1_1);
        contentView = (TextView) findViewById(R.id.appmanager_dialog_content_1);
        tipView = (TextView) findViewById(R.id.filemanager_layout_dialog_all_text_7);
        noRemindCheck = (CheckBox) findViewById(R.id.filemanager_layout_dialog_all_photo_7);
        sureButton = (Button) findViewById(R.id.filemanager_layout_dialog_all_sure_7);
        cancelButton = (Button) findViewById(R.id.appmanager_cancel_btn_1);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        this.listener = listener;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appmanager_cancel_btn_1:
                if (listener != null) {
                    listener.cancel();
                }
                DeleteConfirmDialog.this.dismiss();
                break;
            case R.id.filemanager_layout_dialog_all_sure_7:
                if (listener != null) {
                    // The preference is written before sure() runs, and only when a listener is
                    // set; with a null listener a checked box has no effect.
                    if (noRemindCheck.isChecked()) {
                        PreferenceStore.getInstance().putBoolean("appmanager_delete_1_dialog_show", false);
                    }
                    listener.sure();
                }
                DeleteConfirmDialog.this.dismiss();
                break;
        }
    }

    /**
     * Null or empty text is ignored and the label from the layout stays; the content and title
     * setters below follow the same rule.
     */
    public void setBtnSureText(String text) {
        if (!TextUtils.isEmpty(text)) {
            sureButton.setText(text);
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


    public interface ConfirmCallback {
        void sure();

        void cancel();
    }
}
