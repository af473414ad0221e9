/*
 * A splash screen that closes itself after a delay: onCreate inflates the layout, wires the click
 * listeners and posts a jumpWhat message through SplashHandler to run four seconds later. The
 * handler holds the activity only weakly and forwards the message through dispatchMessage to
 * handleJumpMessage, which finishes the activity. The back key is swallowed, so the timer is the
 * exit path here, and onDestroy drops any message that is still pending.
 */
package com.health.aimanager.manager.mainmanager.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;

import dialog.TwoButtonDialog;

import java.lang.ref.WeakReference;

/**
 * 屏幕页面
 */
public class SplashActivity extends Activity implements View.OnClickListener{
	/** 屏幕页面 */
	public RelativeLayout screenLayout;
	/** 广告位图片 */
	public ImageView adImage;
	/** 跳过 */
	public TextView skipView;
	/** 跳过 倒计时秒数 */
	public int skipCountdown = 5;;
	/** handler初始化 */
	public SplashHandler splashHandler;
	/** 跳转 Handler 消息 */
	public final int jumpWhat = 2;
	public TwoButtonDialog adInfo;
	/**
	 * A static nested class holding a WeakReference, so a delayed message does not keep a finished
	 * activity reachable. handleMessage does nothing once the reference has been cleared.
	 */
	public static class SplashHandler extends Handler {
        public WeakReference<SplashActivity> activityRef;
        public SplashHandler(SplashActivity activity) {
            activityRef = new WeakReference<SplashActivity>(activity);
        }
        
        @Override
        public void handleMessage(Message msg) {
        	if(null != activityRef && null != activityRef.get()){
				SplashActivity.dispatchMessage(activityRef.get(), msg);
            }
        }
    }

	public static void dispatchMessage(SplashActivity splashActivity, Message msg) {
		splashActivity.handleJumpMessage(msg);
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		getIntent();
		setContentView(R.layout.mainmanager_flashpage_0);
		screenLayout = (RelativeLayout) findViewById(R.id.mainmanger_layoutid_flashpage0_screen_0);
		adImage = (ImageView) findViewById(R.id.mainmanger_layoutid_mine_ad_0);
		skipView = (TextView) findViewById(R.id.mainmanger_layoutid_flashpage0_skip_0);
		adImage.setOnClickListener(this);
		skipView.setOnClickListener(this);
		splashHandler = new SplashHandler(SplashActivity.this);
		// 4*1000 ms is 4000 ms, so the screen stays for four seconds unless it is destroyed first.
		splashHandler.sendEmptyMessageDelayed(jumpWhat, 4*1000);
    }
	
	@Override
	public void onClick(View v) {

		}

	/**
	 * 跳转方法
	 */
	public final void handleJumpMessage(Message msg){
		switch (msg.what) {
		// jumpWhat works as a case label only because it is final and set from a constant. Making
		// it non-final stops this switch from compiling.
		case jumpWhat:
			finishSplash(0);
			break;
		default:
			break;
		}
	}

	public final void finishSplash(int i) {
		finish();
	}

	
	@Override
	public void onDestroy() {
		// Clearing the queue here keeps the pending jump message from calling finish on an
		// activity that is already being destroyed.
		splashHandler.removeCallbacksAndMessages(null);//移除所有Runnable和Message
		super.onDestroy();
	}


	
	/** 屏蔽返回键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
	}

	@Override
	public void onPause() {
		super.onPause();
        // Paired with onResume, the shared static flag is false while this screen is paused and
        // true while it is resumed.
        Apoo00on.isForeground = false;
	}

	@Override
	public void onResume() {
		super.onResume();
        Apoo00on.isForeground = true;
	}
}
