/*
 * Shows toast messages from anywhere in the app through the application context held by Apoo00on.
 * Plain text and string-resource messages all go through makeToast, which rewrites the text and
 * duration of one shared toast, so a new message replaces the one on screen rather than queuing
 * behind it. Messages with an icon use a second shared toast whose view is inflated again from a
 * layout on each call and centred on screen.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;

public class ToastUtils2 {
    /**
     * Created when the class loads, so the application context must be available by the first use
     * of this class. The placeholder text is replaced before every show.
     */
    public static final Toast baseToast = Toast.makeText(Apoo00on.getAppContext(), "1", Toast.LENGTH_LONG);
    /**
     * Created by the first icon toast and then shared by both icon methods, so settings made by
     * one carry over to the other.
     */
    public static Toast customToast;

    // Reuses a single shared toast instance for plain text messages
    public static Toast makeToast(CharSequence cs, int duration_type) {
        baseToast.setText(cs);
        baseToast.setDuration(duration_type);
        return baseToast;
    }

    public static void show(CharSequence cs, int duration_type) {
        try {
            Toast toast = makeToast(cs, duration_type);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void showLong(CharSequence cs) {
        try {
            Toast toast = makeToast(cs, Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showShort(CharSequence cs) {
        try {
            Toast toast = makeToast(cs, Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No duration is set here, so the toast keeps whatever duration it last had; after
     * showToastWithLeftImg has run it stays LENGTH_LONG. Unlike the other methods, this one does
     * not catch failures.
     */
    public static Toast showToastWithImg(String desc, int imgId) {
        if (customToast == null) {
            customToast = new Toast(Apoo00on.getAppContext());
        }
        View view = LayoutInflater.from(Apoo00on.getAppContext()).inflate(R.layout.mainmanager_toast_custom_0, null);
        TextView tvtoast = view.findViewById(R.id.mainmanger_layoutid_toast_custom_0);
        tvtoast.setText(TextUtils.isEmpty(desc) ? "" : desc);
        ImageView iv = view.findViewById(R.id.mainmanger_layoutid_mine_custom_0);
        // Any positive resource id shows the icon, while 0 or a negative value hides the image
        // view with GONE.
        if (imgId > 0) {
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(imgId);
        } else {
            iv.setVisibility(View.GONE);
        }
        customToast.setView(view);
        customToast.setGravity(Gravity.CENTER, 0, 0);
        customToast.show();
        return customToast;
    }

    public static void showToastWithLeftImg(String desc, int imgId) {
        try {
            if (customToast == null) {
                customToast = new Toast(Apoo00on.getAppContext());
            }
            View view = LayoutInflater.from(Apoo00on.getAppContext()).inflate(R.layout.mainmanager_toast_custom_with_left_0, null);
            TextView tvtoast = view.findViewById(R.id.mainmanger_layoutid_toast_right_0);
            tvtoast.setText(TextUtils.isEmpty(desc) ? "" : desc);
            ImageView iv = view.findViewById(R.id.mainmanger_layoutid_toast_left_0);
            if (imgId > 0) {
                iv.setVisibility(View.VISIBLE);
                iv.setImageResource(imgId);
            } else {
                iv.setVisibility(View.GONE);
            }

            customToast.setView(view);
            customToast.setGravity(Gravity.CENTER,0,0);
            customToast.setDuration(Toast.LENGTH_LONG);
            customToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * c is used only to resolve the string, and the toast itself still belongs to the application
     * context. An unknown resId throws Resources.NotFoundException, which the catch absorbs.
     */
    public static void show(Context c, int resId, int duration_type) {
        try {
            Toast toast = makeToast(c.getResources().getText(resId), duration_type);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLong(int resId) {
        try {
            // resId is resolved through the application context, not through a caller's context.
            Toast toast = makeToast(Apoo00on.getAppContext().getResources().getText(resId), Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showShort(int resId) {
        try {
            Toast toast = makeToast(Apoo00on.getAppContext().getResources().getText(resId), Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
