/*
 * Shows a popup holding a list of names, with one name marked as selected through TitleAdapter.
 * initView sizes the list from the item count and screen density, installs the adapter, and wires
 * key, item-click, touch and dismiss handlers that each end by closing the window. Callers
 * register a ClassifyListener to hear which row was picked and when the window closed, and can
 * move the selection later with changeSeleteItem.
 */
package app.cleaner.dialog;

import app.adapter.TitleAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.health.aimanager.R;

import java.util.List;

public class ClassifyPopupWindow extends PopupWindow {

	/**
	 * Callbacks for the owner; item clicks report the zero-based list position, and the dismiss
	 * callback fires on every dismissal, whatever caused it.
	 */
	public static interface ClassifyListener {
		public void onItemClickListener(int position);
		public void onPopupWindowDismissListener();
	}
	
	private ClassifyListener listener;
	private TitleAdapter adapter;
	
	public ClassifyPopupWindow (Activity activity, Fragment fragment, List<String> datas, String mSelectName, View gridView) {
		super(activity);
		initView(activity, datas, mSelectName);
		if (fragment != null && fragment.isAdded()) {
			dismiss();
		}
		
	}

	public ClassifyPopupWindow (Activity activity, List<String> datas, String mSelectName, View gridView) {
		super(activity);
		initView(activity, datas, mSelectName);
	}
	
	private void initView (Activity activity, List<String> datas, String mSelectName) {
		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		View contentView = layoutInflater.inflate(R.layout.appmanager_popup_window_classify_1, null);
		
		ListView sortList = (ListView) contentView.findViewById(R.id.appmanager_layout_classify_1);
		
		// Each key event reaching the list closes the popup and is consumed.
		sortList.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				ClassifyPopupWindow.this.dismiss();
				return true;
			}
		});

        DisplayMetrics dm = new DisplayMetrics();  
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm); 
        float density = dm.density;
		// Row height and list width in pixels from dp; at density 2.0 rows are 96 px and the list
		// is 270 px wide.
		int height = (int) (48 * density);
		int width = (int) (135 * density);
		
		activity.getWindowManager().getDefaultDisplay().getWidth();

		int listViewHeight;
		// The list shows at most five rows and scrolls beyond that: 8 items at density 2.0 give
		// 480 px, 3 items give 288 px, and an empty list gets zero height.
		if (datas.size() > 5) {
			listViewHeight = 5 * height;
		} else {
			listViewHeight = datas.size() * height;
		}
		
		 this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		 this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		 this.setContentView(contentView);
		 sortList.setBackgroundColor(Color.WHITE);
		 LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams)sortList.getLayoutParams();
		 llParams.height = listViewHeight;
		 llParams.width = width;
		 sortList.setLayoutParams(llParams);
		 adapter = new TitleAdapter(activity, datas, mSelectName, 48 * density);
		 
		 
		 sortList.setAdapter(adapter);
		 sortList.setPressed(true);
		 this.setFocusable(true);
		 this.setTouchable(true);
		 this.setOutsideTouchable(true);
		 // A non-null background is what lets outside touches and the back key dismiss the window
		 // on older platform versions.
		 this.setBackgroundDrawable(new BitmapDrawable());
		 
		//点击列表项时关闭窗口并回调
		sortList.setOnItemClickListener(new OnItemClickListener() {	
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Dismissing first runs the dismiss callback before the item callback, so
				// listeners see the close before the selection.
				ClassifyPopupWindow.this.dismiss();
				if (listener != null) {
					listener.onItemClickListener(position);
				}

			}
		});
		
		//窗口关闭时回调
		this.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				if (ClassifyPopupWindow.this.listener != null) {
					ClassifyPopupWindow.this.listener.onPopupWindowDismissListener();
				}
			}
		});
	    
		//触摸内容区域时关闭窗口
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Focus is dropped before dismissing, and the touch is consumed so it goes no
				// further.
				ClassifyPopupWindow.this.setFocusable(false);
				ClassifyPopupWindow.this.dismiss();
				return true;
			}
		});
	}
	
	public static ClassifyListener getListener (ClassifyPopupWindow popupWindow) {
		return popupWindow.listener;
	}
	
	/**
	 * 更改选中项
	 */
	public void changeSeleteItem (String name) {
		if (adapter != null) {
			adapter.changeSeleteName(name);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 设置对话框的监听接口
	 */
	public void setOnPopupWindowClickListener (ClassifyListener listener) {
		this.listener = listener;
	}
	
}
