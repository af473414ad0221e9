/*
 * Shows a full-screen guide naming which storage and location permissions from an intent-supplied
 * denied list are still not granted, and closes on the first touch release. onCreate rechecks each
 * permission group live through PermissionHelper2, drops groups that are now granted, and builds a
 * highlighted prompt from those that remain. onTouchEvent ends the activity.
 */
package com.health.aimanager.manager.target26;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SpanUtils;
import com.health.aimanager.ibook.R;

import java.util.List;

/**
 * 授权引导页面：全屏显示仍未授予的权限（存储、位置），点击屏幕后关闭
 */
public class PermissionGuideActivity extends Activity {
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dp_target28_notify);
		
		// Centre the window, then stretch it to the full screen in both directions.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		getWindow().setAttributes(params);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		
		TextView guide = findViewById(R.id.target_notify_guide);
		guide.setText(new SpanUtils().append("点击 ").append("[权限]").setForegroundColor(Color.parseColor("#33A4FB")).create());
		
		PermissionHelper2 permissionHelper = new PermissionHelper2(this);
		TextView content = findViewById(R.id.target_notify_content);
		// With no intent or no list extra, the content view keeps the text set by the layout.
		if (getIntent() != null) {
			List<String> deniedPermission = getIntent().getStringArrayListExtra("key_denied_permission");
			if (deniedPermission != null) {
				StringBuilder builder = new StringBuilder();
				if (deniedPermission.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || deniedPermission.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					// The list may be stale, so the group is checked again; a granted group is
					// removed and left out of the prompt.
					boolean result = permissionHelper.hasStoragePermission();
					if (!result) {
						builder.append("[存储]").append("、");
					} else {
						// Removals only change this local list, which nothing reads afterwards.
						deniedPermission.remove(Manifest.permission.READ_EXTERNAL_STORAGE);
						deniedPermission.remove(Manifest.permission.WRITE_EXTERNAL_STORAGE);
					}
				}
				if (deniedPermission.contains(Manifest.permission.ACCESS_FINE_LOCATION) || deniedPermission.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
					boolean result = permissionHelper.hasLocationPermission();
					if (!result) {
						builder.append("[位置]").append("、");
					} else {
						deniedPermission.remove(Manifest.permission.ACCESS_FINE_LOCATION);
						deniedPermission.remove(Manifest.permission.ACCESS_COARSE_LOCATION);
					}
				}
				// With both groups still denied, the builder holds "[存储]、[位置]、" and is trimmed to
				// "[存储]、[位置]"; if both groups are granted, the layout's text stays.
				if (builder.length() > 0) {
					// 去掉末尾多余的分隔符 "、"
					content.setText(new SpanUtils().append("点击 ").append(builder.substring(0, builder.length() - 1)).setForegroundColor(Color.parseColor("#33A4FB")).append(" 并开启").create());
				}
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the release closes the screen, and returning true consumes it.
		if (MotionEvent.ACTION_UP == event.getAction()) {
			finish();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
