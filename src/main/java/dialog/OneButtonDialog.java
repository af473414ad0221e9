/*
 * Shows a single-button dialog from a fixed layout holding a title, content text, a close image
 * and one button. The constructor inflates the layout, finds the views and routes both clickable
 * views to onClick. Clicking the button calls doClick and then dismiss, while the close image only
 * dismisses. Because dismiss is overridden, a button click produces doClick followed by doDismiss.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.health.aimanager.ibook.R;

public class OneButtonDialog extends Dialog implements View.OnClickListener {

    public Context mContext;
    public TextView titleView;
    public TextView contentView;
    public final ImageView closeView;
    public Button button;
    public OneButtonListener listener;

    public OneButtonDialog(Context context, OneButtonListener oneButtonListener) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.mainmanager_dialog_one_btn_0);
        // Outside touches are ignored, so the dialog closes through the button, the close image or
        // a dismiss or cancel call.
        setCanceledOnTouchOutside(false);
        mContext = context;
        //标题
        titleView = (TextView) this.findViewById(R.id.appmanager_layout_title_dialog_1_1);
        //内容
        contentView = (TextView) this.findViewById(R.id.appmanager_dialog_content_1);
        //关闭按钮
        closeView = (ImageView) this.findViewById(R.id.mainmanger_layoutid_diaglog_close_0);
        //按钮
        button = (Button) this.findViewById(R.id.appmanager_cancel_btn_1);
        // Both views share this dialog as their listener, and onClick tells them apart by view id.
        button.setOnClickListener(this);
        closeView.setOnClickListener(this);
        // The listener may be null, and every call site checks it before use.
        listener = oneButtonListener;
    }

    // notifies the listener on every dismiss, including after a button click
    @Override
    public void dismiss() {
        // The listener is told before super.dismiss removes the window.
        if (listener != null) {
            listener.doDismiss();
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appmanager_cancel_btn_1://按钮
                if (listener != null) {
                    // doClick runs before dismiss, so the listener handles the click before its
                    // doDismiss.
                    listener.doClick();
                }
                dismiss();
                break;
            case R.id.mainmanger_layoutid_diaglog_close_0://关闭
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Null or empty text is ignored, and the layout's button label stays.
     */
    public void setDialogBtnText(String text) {
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
        }
    }

    public void setDialogBtnTextColor(int color) {
        // Any exception from setTextColor is swallowed, leaving the color unchanged.
        try {
            button.setTextColor(color);
        } catch (Exception e) {
        }
    }

    public void setDialogCloseShow(boolean show) {
        // GONE rather than INVISIBLE, so a hidden close image takes no layout space.
        closeView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setDialogContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
    }

    public void setDialogContentSpan(Spanned spanned) {
        // Keeps the spans' styling; null or empty input is ignored, as in the String setter.
        if (!TextUtils.isEmpty(spanned)) {
            contentView.setText(spanned);
        }
    }

    public void setDialogTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * doClick fires only for the button, while doDismiss fires for every dismiss.
     */
    public interface OneButtonListener {
        void doClick();

        void doDismiss();
    }

}
