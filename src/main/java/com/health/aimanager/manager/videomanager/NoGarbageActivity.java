/*
 * Shows a finished-cleaning screen with a ring that keeps expanding and fading while the activity
 * waits three seconds before moving on. initViewAndData reads the intent extras, picks the title
 * and starts the RippleView loop on its own thread. It also queues a delayed message on a
 * WeakHandler. When that message arrives, jump2FinishActivity either opens CleanResultActivity
 * with the same extras or just finishes. The back key and the back layout both go through goBack
 * instead. finish stops the ring thread and clears the handler, so no queued close runs after the
 * screen is gone.
 */
package com.health.aimanager.manager.videomanager;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.activity.BaseActivity;
import com.health.aimanager.manager.mainmanager.activity.MainTabActivity;
import com.health.aimanager.manager.notifymanager.CleanResultActivity;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import dialog.DensityUtils;

import app.stat.AnalyticsTracker;

import app.util2.SpKeys;
import app.util2.PreferenceStore;
import app.util2.NetworkUtils;

public class NoGarbageActivity extends BaseActivity implements View.OnClickListener {
	public TextView titleText;
	public TextView memoryText;
	public RippleView rippleView;
	public WeakHandler handler;
	/**
	 * Message code for the single delayed close posted in initViewAndData; handleCloseMessage acts
	 * on no other code.
	 */
	public final int closeMessageWhat = 25;
	public String pendingText;
	/**
	 * These empty defaults are replaced by null when the intent lacks the extra, which is why
	 * every comparison puts the string literal first.
	 */
	public String cleanComefrom = "";
	public String cleanContent = "";
	public String cleanAction = "";
	public long garbageSize;

	/**
	 * Holds the activity only weakly, so a pending three-second message does not keep a finished
	 * activity in memory. If the activity has been collected, the message is silently dropped.
	 */
	public static class WeakHandler extends Handler {
		public WeakReference<NoGarbageActivity> activityRef;

		public WeakHandler(NoGarbageActivity activity) {
			this.activityRef = new WeakReference<NoGarbageActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (activityRef != null && activityRef.get() != null) {
				activityRef.get().handleCloseMessage(msg);
			}
		}
	}

	public final void handleCloseMessage(Message msg) {
		if (msg.what == closeMessageWhat) {
			// 关闭
			handler.removeCallbacksAndMessages(null);
			jump2FinishActivity();
		}
	}

	/**
	 * Does more than return a layout: it also sets the status bar color and the slide-in/slide-out
	 * transition for this screen.
	 */
	@Override
	public int getContentViewId() {
		setStatusBarColor(R.color.mainmanager_theme_mainmanager_white_0_0);
		overridePendingTransition(R.anim.mainmanager_slide_in_from_right_0, R.anim.videomanager_slide_out_to_left_3);
		return R.layout.videomanager_no_garbage_anim_3;
	}

	@Override
	public void initViewAndData() {
		handler = new WeakHandler(NoGarbageActivity.this);
		// Three thousand milliseconds, the time the ring animation is shown before the result
		// step.
		handler.sendEmptyMessageDelayed(closeMessageWhat, 3*1000);
		titleText = (TextView) findViewById(R.id.filemanager_layoutid_document_textview_title_7);
		memoryText = (TextView) findViewById(R.id.videomanager_layoutid_memory_clean_3);

		RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.filemanager_layout_allfie_back_1);
		rippleView = (RippleView) findViewById(R.id.videomanager_layoutid_no_garbage_circle_3);
		// The ring restarts from an 85 dp radius each cycle; the second value is stored as the
		// ring's target radius.
		rippleView.setSmallR(DensityUtils.dip2px(NoGarbageActivity.this, 85.0F));
		rippleView.setSmallR2(DensityUtils.dip2px(NoGarbageActivity.this, 95.0F));
		backLayout.setOnClickListener(this);
		if (getIntent() != null) {
			garbageSize = getIntent().getLongExtra("garbageSize", 0);
			cleanComefrom = getIntent().getStringExtra("clean_comefrom");
			cleanContent = getIntent().getStringExtra("clean_content");
			cleanAction = getIntent().getStringExtra("clean_action");
		}
		// Posting to the decor view defers the title and the thread start until the view hierarchy
		// is attached.
		getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				// The WeChat and QQ contents get their own titles, and notify cleaning keeps the
				// layout's title. Any other content, including null, gets the one-key-clear title.
				if ("clean_content_wxClean".equals(cleanContent)) {
					titleText.setText(getString(R.string.mainmanager_wx_clean_0));
				} else if ("clean_content_notifyClean".equals(cleanContent)) {
				} else if ("clean_content_qqClean".equals(cleanContent)) {
					titleText.setText(getString(R.string.appmanager_qq_clean_1));
				} else {
					titleText.setText(getString(R.string.notifymanager_one_key_clear_2));
				}
				// RippleView's loop sleeps between frames, so it must run off the UI thread; it
				// ends only when finish sets its stop flag.
				new Thread(rippleView).start();
				if ("clean_content_wxClean".equals(cleanContent)) {
				} 
				if ("clean_comefrom_float".equals(cleanComefrom) ) {
				} else if ("clean_comefrom_main".equals(cleanComefrom) ) {
				} else if ("clean_comefrom_notify".equals(cleanComefrom) ) {
				}
				if ("clean_content_garbageClean".equals(cleanContent)) {
				} else if ("clean_content_memoryClean".equals(cleanContent)) {
				} else if ("clean_content_wxClean".equals(cleanContent)) {
				} else if ("clean_content_qqClean".equals(cleanContent)) {
				} else if ("clean_content_notifyClean".equals(cleanContent)) {
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.filemanager_layout_allfie_back_1) {
			goBack();
		}
	}

	/**
	 * Float and notify origins reopen the main tab screen before closing, since this screen may be
	 * the only one in the task; other origins simply return.
	 */
	public final void goBack() {
		if ("clean_comefrom_float".equals(cleanComefrom) ) {
			Intent intent = new Intent(this, MainTabActivity.class);
			startActivity(intent);
		} else if ("clean_comefrom_notify".equals(cleanComefrom) ) {
			Intent intent = new Intent(this, MainTabActivity.class);
			startActivity(intent);
		}
		finish();
	}

	/**
	 * Sums the day of the year (1 to 366) and the calendar year, so the value changes each day.
	 */
	public final int getDateSeed() {
		Calendar calendar = Calendar.getInstance();
		int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
		int year = Calendar.getInstance().get(Calendar.YEAR);
		int temp = dayOfYear + year;
		return temp;
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed (returns true) so it follows the same routing as the on-screen
		// back layout.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsTracker.onPause(this, NoGarbageActivity.class.getSimpleName());
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsTracker.onResume(this, NoGarbageActivity.class.getSimpleName());
	}

	@Override
	public void finish() {
		rippleView.justStopAnim(true);
		handler.removeCallbacksAndMessages(null);
		super.finish();
	}

	/**
	 * The only path that skips CleanResultActivity is: no network, content other than garbage
	 * cleaning, and the finishDoneNewsSwitchKey preference true. Every other combination forwards
	 * the origin, content and garbageSize to CleanResultActivity and then finishes.
	 */
	public void jump2FinishActivity() {
		handler.removeCallbacksAndMessages(NoGarbageActivity.this);
		if (!NetworkUtils.hasNetWork()) {
			if ("clean_content_garbageClean".equals(cleanContent)) {
				Intent intent = new Intent(NoGarbageActivity.this,
						CleanResultActivity.class);
				intent.putExtra("clean_comefrom", cleanComefrom);
				intent.putExtra("clean_content", cleanContent);
				intent.putExtra("garbageSize", garbageSize);
				startActivity(intent);
				finish();
			} else {
				if (PreferenceStore.getInstance()
						.getBoolean(SpKeys.finishDoneNewsSwitchKey, false)) {
					finish();
				} else {
					Intent intent = new Intent(NoGarbageActivity.this,
							CleanResultActivity.class);
					intent.putExtra("clean_comefrom", cleanComefrom);
					intent.putExtra("clean_content", cleanContent);
					intent.putExtra("garbageSize", garbageSize);
					startActivity(intent);
					finish();
				}
			}
		} else {
			if (PreferenceStore.getInstance().getBoolean(
					SpKeys.finishDoneNewsSwitchKey, false)) {
				if ("clean_comefrom_main".equals(cleanComefrom)
						&& "clean_content_garbageClean".equals(cleanContent)) {
				} else if ("clean_content_memoryClean".equals(cleanContent)) {
				}
				if ("clean_content_garbageClean".equals(cleanContent) || "clean_content_memoryClean".equals(cleanContent)) {
				} else if ("clean_content_wxClean".equals(cleanContent)) {
				}
				Intent intent = new Intent(NoGarbageActivity.this,
						CleanResultActivity.class);
				intent.putExtra("clean_comefrom", cleanComefrom);
				intent.putExtra("clean_content", cleanContent);
				intent.putExtra("garbageSize", garbageSize);
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(NoGarbageActivity.this,
						CleanResultActivity.class);
				intent.putExtra("clean_comefrom", cleanComefrom);
				intent.putExtra("clean_content", cleanContent);
				intent.putExtra("garbageSize", garbageSize);
				startActivity(intent);
				finish();
			}
		}
	}
}
