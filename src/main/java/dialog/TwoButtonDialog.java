/*
 * Shows a confirm dialog from a fixed layout with a title, content text, a cancel button and a
 * confirm button (bcn), all found in the constructor. Each button calls its listener method,
 * cancel or sure, and then dismisses. dismiss is not overridden, so closing the dialog any other
 * way notifies no listener.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.health.aimanager.ibook.R;

public class TwoButtonDialog extends Dialog implements View.OnClickListener {

    public TwoButtonListener listener;
    public Context mContext;
    public TextView sure_FileTitle;
    public TextView sure_FileSize;
    public Button   btn_cancel;
    public Button   bcn     ;

    public TwoButtonDialog(Context context, TwoButtonListener twoButtonListener) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.mainmanager_dialog_with_title_0);
        // Touches outside the window do not close the dialog.
        setCanceledOnTouchOutside(false);
        mContext = context;
        //标题
        sure_FileTitle = (TextView) this.findViewById(R.id.appmanager_layout_title_dialog_1_1);
        //内容
        sure_FileSize = (TextView) this.findViewById(R.id.appmanager_dialog_content_1);
        //确定按钮
        bcn = (Button) this.findViewById(R.id.filemanager_layout_dialog_all_sure_7);
        //取消按钮
        btn_cancel = (Button) this.findViewById(R.id.appmanager_cancel_btn_1);

        btn_cancel.setOnClickListener(this);
        bcn.setOnClickListener(this);
        // The listener may be null, and onClick checks it before each callback.
        listener = twoButtonListener;
    }

    @Override
    public void onClick(View v) {
        // Both branches call the listener first and then dismiss, so the callback runs while the
        // dialog is still showing.
        switch (v.getId()) {
            case R.id.appmanager_cancel_btn_1://取消
                if (listener != null) {
                    listener.cancel();
                }
                dismiss();
                break;
            case R.id.filemanager_layout_dialog_all_sure_7://确定
                if (listener != null) {
                    listener.sure();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setDialogTitle(String Title) {
        if (!TextUtils.isEmpty(Title)) {
            sure_FileTitle.setText(Title);
        }
    }

    /**
     * Despite the parameter name, any string becomes the content text; null or empty leaves the
     * layout's text.
     */
    public void setDialogContent(String size) {
        if (!TextUtils.isEmpty(size)) {
            sure_FileSize.setText(size);
        }
    }

    /**
     * Sets only the confirm button's label; null or empty keeps the layout default.
     */
    public void setBtnSureText(String text) {
        if (!TextUtils.isEmpty(text)) {
            bcn.setText(text);
        }
    }

    /**
     * cancel fires only from the cancel button and sure only from the confirm button.
     */
    public interface TwoButtonListener {
        void cancel();

        void sure();
    }

}
