/*
 * Shows an inflated layout as a window added through the system WindowManager and removes it on
 * the first touch or key event. The constructor builds one set of layout params, passes them to
 * PopupLayoutConfig and keeps them for every show call. show inflates only when no view is held,
 * and close detaches the view and drops it, so the next show inflates a fresh one.
 */
package app.notify2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;

import app.util2.PopupLayoutConfig;

@SuppressLint({"WrongConstant", "RestrictedApi"})
public class NotifyPopup implements View.OnKeyListener {

    public Context      context;
    public WindowManager          windowManager;
    public WindowManager.LayoutParams layoutParams;
    public View                  mTopLayout;

    public NotifyPopup() {
        // The context comes from Apoo00on.getInstance(), so the popup needs no constructor
        // arguments.
        this.context = Apoo00on.getInstance();
        this.windowManager = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE));
        this.layoutParams = new WindowManager.LayoutParams();
        this.layoutParams.gravity = 80;
        this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.layoutParams.width = -1;
        this.layoutParams.flags = 4456576;
        this.layoutParams.format = -3;

        // setParams gets the same params instance that addView later receives.
        PopupLayoutConfig config = new PopupLayoutConfig();
        config.setParams(this.layoutParams);
    }

    public void show() {
        if (this.mTopLayout == null) {
            this.mTopLayout = View.inflate(this.context, R.layout.notifymanager_permission_notify_2, null);
        }
        if (this.mTopLayout != null) {
            this.mTopLayout.setFocusableInTouchMode(true);
            // Any touch closes the popup; returning false leaves the event unconsumed.
            this.mTopLayout.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent event) {
                    NotifyPopup.this.close();
                    return false;
                }
            });
            // Any key closes the popup, and returning true consumes it.
            this.mTopLayout.setOnKeyListener(new View.OnKeyListener() {
                public boolean onKey(View view, int keyCode, KeyEvent event) {
                    NotifyPopup.this.close();
                    return true;
                }
            });
        }
        try {
            // A view that is still attached is removed first, so addView is never handed a view
            // that already has a parent.
            if ((this.mTopLayout != null) && (this.mTopLayout.getParent() != null)) {
                this.windowManager.removeView(this.mTopLayout);
            }
            this.windowManager.addView(this.mTopLayout, this.layoutParams);
            this.mTopLayout.setClickable(true);
        }catch (Exception e) {

        }
    }

    public void close() {
        if (this.mTopLayout != null) {
            if (this.mTopLayout.getParent() != null) {
                this.windowManager.removeView(this.mTopLayout);
            }
            this.mTopLayout = null;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}
