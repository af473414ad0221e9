/*
 * Shows a list of string options in a popup and reports the tapped position and the dismissal to
 * one OnClassifyListener. The list is at most five rows tall. Both constructors build the content
 * through setUpContent. It inflates the layout, sizes the list from the screen density, creates
 * the TitleAdapter with the current item, and installs the key, click, touch and dismiss handlers.
 * The handlers read the listener field only when an event arrives, so
 * setOnPopupWindowClickListener may be called after construction. changeSeleteItem later moves the
 * highlighted entry through the same adapter.
 */
package app.clean.ui2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.health.aimanager.ibook.R;

import java.util.List;

import app.adapter.TitleAdapter;

@SuppressLint("NewApi")
public class ClassifyPopupWindow extends PopupWindow {

    public ClassifyPopupWindow(Activity context, Fragment fragment, List<String> mList, String curitem,
                               View bar) {
        super(context);

        setUpContent(context, mList, curitem);
        // If the fragment is already attached, the window is dismissed as soon as it is built; a
        // null fragment skips this.
        if (fragment != null && fragment.isAdded()) {
            dismiss();
        }
    }

    public ClassifyPopupWindow(Activity context, List<String> mList, String curitem, View bar) {
        super(context);
        setUpContent(context, mList, curitem);
    }

    public TitleAdapter adapter;

    public final void setUpContent(Activity context, List<String> mList,
                              String curitem) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View wHichView = mInflater.inflate(R.layout.appmanager_popup_window_classify_1, null);
        ListView listView = (ListView) wHichView.findViewById(R.id.appmanager_layout_classify_1);
        final ClassifyPopupWindow popupwindow = this;
        // Any key event that reaches the list, down or up, dismisses the popup and is consumed.
        listView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                popupwindow.dismiss();
                return true;
            }
        });
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Row height and list width are fixed dp values converted to pixels; at density 2.0 they
        // become 96 and 270.
        float text_height = 48 * displayMetrics.density;
        float text_width = 135 * displayMetrics.density;
        float screen_width =
                context.getWindowManager().getDefaultDisplay().getWidth();
        // The row height is cast to int before it is multiplied, so at density 1.5 each row is 72
        // px. Three items give 216, eight items are capped at five rows (360), and an empty list
        // gives 0.
        int list_height = mList.size() > 5 ? (int) text_height * 5 : (int) text_height * mList.size();
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setContentView(wHichView);
        listView.setBackgroundColor(Color.WHITE);
        // The cast requires the list's parent in the inflated layout to be a LinearLayout.
        LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) listView.getLayoutParams();
        lp.height = list_height;
        lp.width = (int) text_width;
        listView.setLayoutParams(lp);
        adapter = new TitleAdapter(context, mList, curitem, text_height);
        listView.setAdapter(adapter);
        listView.setPressed(true);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The popup is dismissed before the position is passed on, so the dismiss callback
                // can run ahead of onItemClickListener.
                popupwindow.dismiss();
                if (listener != null)
                    listener.onItemClickListener(position);

            }
        });

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null)
                    listener.onPopupWindowDismissListener();
            }
        });


        // A touch that reaches the content view itself clears focus and closes the popup.
        wHichView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupwindow.setFocusable(false);
                popupwindow.dismiss();
                return true;
            }
        });
    }


    //改变选中item
    public void changeSeleteItem(String name) {
        // Guarded because adapter is a public field; notifying the adapter redraws the rows with
        // the new selection.
        if (adapter != null) {
            adapter.changeSeleteName(name);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Click listener for popup window
     */

    public interface OnClassifyListener {
        public void onItemClickListener(int position);

        public void onPopupWindowDismissListener();
    }

    public OnClassifyListener listener;

    public void setOnPopupWindowClickListener(OnClassifyListener listener) {
        this.listener = listener;
    }

}
