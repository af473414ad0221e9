/*
 * Shows a two-button confirmation dialog whose title, body and confirm label the caller sets, and
 * reports the user's choice to a ConfirmListener. Each button calls the matching listener method
 * when a listener is set and then dismisses this dialog itself.
 */
package com.health.aimanager.assist.raldemex.piccache;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.health.aimanager.ibook.R;

/**
 * 删除确认
 */
public class DeleteConfirmDialog extends Dialog implements android.view.View.OnClickListener {
    public TextView titleView;
    public TextView contentView;
    public Button cancelButton, sureButton;
    public ConfirmListener listener;
    public Context context;
    public boolean sureHighlight = true;
    public TextView subTextView;
    public final CheckBox innerCheckBox;

    /**
     * All views are looked up here, so the setters can be used straight after construction.
     */
    public DeleteConfirmDialog(Context context, ConfirmListener listener2) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.dialog_wx_delete);
        setCanceledOnTouchOutside(false);
        this.context = context;
        titleView = (TextView) findViewById(R.id.tv_dialog_title);
        contentView = (TextView) findViewById(R.id.tv_dialog_top_content);
        subTextView = (TextView) findViewById(R.id.tv_text1);
        innerCheckBox = (CheckBox) findViewById(R.id.cb_photo_inner);
        sureButton = (Button) findViewById(R.id.btn_sure);
        cancelButton = (Button) findViewById(R.id.btn_cancle);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        this.listener = listener2;
    }

    /**
     * The listener runs before the dismiss, so the dialog closes even if the listener does not
     * close it.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sure) {
            if (listener != null) {
                listener.sure();
            }

            dismiss();
        } else if (v.getId() == R.id.btn_cancle) {
            if (listener != null) {
                listener.cancel();
            }

            dismiss();
        }
    }

    public interface ConfirmListener {
        public abstract void sure();

        public abstract void cancel();
    }

    /**
     * Only false changes anything visible, by greying the confirm text; true just records the flag
     * and leaves the current colour.
     */
    public void setBtnSureHighlight(boolean value) {
        sureHighlight = value;
        if (!value) {
            sureButton.setTextColor(getContext().getResources().getColor(R.color.color_999999));
        }
    }

    /**
     * Null or empty text is ignored, so the layout's default label stays.
     */
    public void setBtnSureText(String sureText) {
        if (!TextUtils.isEmpty(sureText)) {
            sureButton.setText(sureText);
        }
    }


    /**
     * Null or empty content is ignored and the previous text stays.
     */
    public void setDialogContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
    }

    /**
     * Null or empty titles are ignored and the previous title stays.
     */
    public void setDialogTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * Unlike the String overload there is no empty check, so any Spanned, even an empty one,
     * replaces the text.
     */
    public void setDialogContent(Spanned spannedContent) {
        contentView.setText(spannedContent);
    }
}
