/*
 * Shows a modal delete confirmation and reports the user's choice to a ConfirmDeleteListener, then
 * dismisses itself. The constructor inflates the layout, looks up every view and registers the
 * dialog as the click handler of both buttons. Callers can then replace the title, content and
 * confirm label, and hide the no-remind row. On confirm with the checkbox ticked, the current
 * `from` string is written to PreferenceStore, so setFrom should be called before the dialog is
 * shown.
 */
package com.health.aimanager.manager.filemanager;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.ibook.R;

import app.util2.PreferenceStore;

public class ConfirmDeleteDialog extends Dialog implements View.OnClickListener {

    public Context dialogContext;
    public ConfirmDeleteListener listener;
    public TextView titleView;
    public TextView contentView;
    public Button sureButton;
    public Button cancelButton;
    public String from = "";
    public RelativeLayout noticeLayout;
    public TextView hintView;
    public final CheckBox noRemindCheckBox;

    public String getIsfrom() {
        return from;
    }

    @Override
    public void onClick(View view) {
        // Only the two button ids are handled; a click from any other view does nothing.
        switch (view.getId()) {
        case R.id.appmanager_cancel_btn_1:
            // A null listener is allowed, and the dialog still dismisses.
            if (listener != null) {
                listener.cancel();
            }
            dismiss();
            break;
        case R.id.filemanager_layout_dialog_all_sure_7:
            if (listener != null) {
                // The checkbox is only read inside the listener branch, so without a listener
                // nothing is stored.
                if (noRemindCheckBox.isChecked()) {
                    // The same string serves as key and value; concatenating with "" turns a null
                    // `from` into the text "null" rather than passing null.
                    PreferenceStore.getInstance().putString("" + from, "" + from);
                    noticeLayout.setVisibility(View.GONE);

                }
                listener.sure();
            }
            dismiss();
            break;
        }
    }

    public ConfirmDeleteDialog(Context context, ConfirmDeleteListener ConfirmDeleteListener) {
        // setContentView has to run before the findViewById calls below, or they find no views.
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.filemanager_dialog_all_file_delete_7);
        // A touch outside does not close the dialog; only the cancel button path calls
        // listener.cancel().
        setCanceledOnTouchOutside(false);
        dialogContext = context;
        titleView = (TextView) findViewById(R.id.appmanager_layout_title_dialog_1_1);
        contentView = (TextView) findViewById(R.id.appmanager_dialog_content_1);
        sureButton = (Button) findViewById(R.id.filemanager_layout_dialog_all_sure_7);
        noRemindCheckBox = (CheckBox) findViewById(R.id.filemanager_layout_dialog_all_photo_7);
        hintView = (TextView) findViewById(R.id.filemanager_layout_dialog_all_text_7);
        noticeLayout = (RelativeLayout) findViewById(R.id.filemanager_layout_dialog_all_notify_7);
        cancelButton = (Button) findViewById(R.id.appmanager_cancel_btn_1);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        listener = ConfirmDeleteListener;
    }

    /**
     * Null or empty text is ignored, so the layout's own label stays; the two setters below follow
     * the same rule.
     */
    public void setBtnSureText(String sureText) {
        if (!TextUtils.isEmpty(sureText)) {
            sureButton.setText(sureText);
        }
    }

    public void setDialogTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void setDialogContent(String title) {
        if (!TextUtils.isEmpty(title)) {
            contentView.setText(title);
        }
    }

    public interface ConfirmDeleteListener {
        public void sure();

        public void cancel();
    }

    /**
     * The value becomes the preference key and value written when confirm is pressed with the box
     * ticked.
     */
    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Has the same effect on the notice row as a ticked confirm, without storing anything.
     */
    public void setInvisiblecb() {
        noticeLayout.setVisibility(View.GONE);
    }
}
