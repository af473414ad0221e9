/*
 * Shows the result screen after a clean operation. The title, visible card and message are chosen
 * from the intent's clean_content, clean_comefrom and garbageSize extras. initViewAndData binds
 * the views through initViews and then fills them in showResult, so the views exist before
 * showResult touches them. The back arrow, quick-clean button and back key all go through
 * onPressBack. After a CLEAN_CONTENT_WX_CLEAN result it may stop at a popup; otherwise it opens
 * MainTabActivity for outside entry points and finishes for the rest. finish posts a GarbageInfo
 * on the default EventBus when the screen came from the main screen for a garbage clean.
 */
package com.health.aimanager.manager.notifymanager;

import android.content.Intent;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.appmanager.AppManagerActivity;
import com.health.aimanager.manager.mainmanager.activity.BaseActivity;
import com.health.aimanager.manager.mainmanager.activity.MainTabActivity;

import de.greenrobot.event.EventBus;

import app.stat.AnalyticsTracker;

import app.util2.PreferenceStore;
import app.util2.DeviceUtils2;

import app.clean.video.GarbageInfo;

public class CleanResultActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Extra key whose value is one of the four CLEAN_CONTENT_* constants.
	 */
	public  static final String CLEAN_CONTENT = "clean_content";
	
	public  static final String CLEAN_CONTENT_MMEORY_CLEAN = "clean_content_memoryClean";
	public  static final String CLEAN_CONTENT_GARBAGE_CLEAN= "clean_content_garbageClean";
	public  static final String CLEAN_CONTENT_WX_CLEAN = "clean_content_wxClean";
	public  static final String CLEAN_CONTENT_NOTIFY_CLEAN = "clean_content_notifyClean";
	
	/**
	 * Extra key for a CLEAN_COMEFROM_* value; onPressBack and finish branch on it.
	 */
	public  static final String CLEAN_COMEFROM = "clean_comefrom";
	public  static final String CLEAN_COMEFROM_MAIN = "clean_comefrom_main";
	public  static final String CLEAN_COMEFROM_FLOAT = "clean_comefrom_float";
	public  static final String CLEAN_COMEFROM_NOTIFY = "clean_comefrom_notify";
	public  static final String CLEAN_COMEFROM_WX_DESK_DIALOG = "clean_comefrom_wx_desk_dialog";
	public  static final String CLEAN_COMEFROM_UNINSTALL_DESK_DIALOG = "clean_comefrom_uninstall_desk_dialog";
	
	/**
	 * Long extra; shown as a formatted size for most results but as a plain count for the
	 * notification result.
	 */
	public  static final String GARBAGE_SIZE = "garbageSize";
	
	public RelativeLayout garbageCleanLayout;
	public RelativeLayout notifyCleanLayout;
	public RelativeLayout wxCleanLayout;
	public TextView resultText;
	public TextView buttonText;
	public TextView titleText;

	public String comeFrom;
	
	//garbageClean
	public long garbageSize;
	public String  cleanContent;
	/**
	 * Set in showResult and read by onPressBack.
	 */
	public boolean isWxClean = false;
	
	public final void showResult(){
		// Without extras nothing is filled in and the layouts keep the visibility set in XML.
		if(getIntent()!=null && getIntent().getExtras()!=null){
			// Defaults to 0, which leads to the "nothing found" messages below.
			garbageSize = getIntent().getLongExtra(GARBAGE_SIZE, 0);
			comeFrom = getIntent().getExtras().getString(CLEAN_COMEFROM);
			cleanContent = getIntent().getExtras().getString(CLEAN_CONTENT);
			if(CLEAN_CONTENT_WX_CLEAN.equals(cleanContent)){
				isWxClean = true;
			}
			// Only the memory result gets its own title; every other content, including an unknown
			// one, shares the second.
			if(CLEAN_CONTENT_MMEORY_CLEAN.equals(cleanContent)){
			    titleText.setText(getResources().getString(R.string.videomanager_finish_done_speed_3));
			}else{
			    titleText.setText(getResources().getString(R.string.videomanager_finish_done_infor_3));
			}
			// Memory and garbage results share garbageCleanLayout but use different empty
			// messages.
			if(CLEAN_CONTENT_MMEORY_CLEAN.equals(cleanContent)){
			    garbageCleanLayout.setVisibility(View.VISIBLE);
			    if(garbageSize>0){
					// Html.fromHtml renders the font tag so the size appears in colour.
					String sizeString = "成功释放<font color='#ff3c00'>"+DeviceUtils2.formetFileSize(garbageSize, false)+"</font>东东！";
					resultText.setText(Html.fromHtml(sizeString));
				}else{
					resultText.setText(getString(R.string.videomanager_finish_no_garb_3));
				}
			}else if(CLEAN_CONTENT_GARBAGE_CLEAN.equals(cleanContent)){
            	garbageCleanLayout.setVisibility(View.VISIBLE);
            	if(garbageSize>0){
            		String sizeString = "成功释放<font color='#ff3c00'>"+DeviceUtils2.formetFileSize(garbageSize, false)+"</font>东东！";
            		resultText.setText(Html.fromHtml(sizeString));
            	}else{
            		resultText.setText(getString(R.string.videomanager_not_found_garbage_3));
            	}
			}else if(CLEAN_CONTENT_NOTIFY_CLEAN.equals(cleanContent)){
            	notifyCleanLayout.setVisibility(View.VISIBLE);
            	if(garbageSize>0){
            		// The number is shown raw here, not passed through formetFileSize.
            		String sizeString = "成功删除<font color='#ff3c00'>"+garbageSize+"</font>条通知！";
            		resultText.setText(Html.fromHtml(sizeString));
            	}else{
            		resultText.setText("通知栏很干净！");
            	}
            }else if(CLEAN_CONTENT_WX_CLEAN.equals(cleanContent)){
            	wxCleanLayout.setVisibility(View.VISIBLE);
            	if(garbageSize>0){
            		String sizeString = "成功删除<font color='#ff3c00'>"+DeviceUtils2.formetFileSize(garbageSize, false)+"</font>东东！";
            		resultText.setText(Html.fromHtml(sizeString));
            	}else{
            		resultText.setText(getString(R.string.videomanager_finish_no_garb_3));
            	}
            }else{
            	garbageCleanLayout.setVisibility(View.VISIBLE);
            	resultText.setText(getString(R.string.videomanager_finish_no_garb_3));
            }
		}
	}
	
	public final void initViews(){
		// Kept only as a local, since it needs nothing but its click listener.
		RelativeLayout memoryCleanLayout = (RelativeLayout) findViewById(R.id.videomanager_layoutid_memory_clean_main_content_3);
        notifyCleanLayout = (RelativeLayout) findViewById(R.id.mainmanger_layoutid_fragment_main_video_conetent_big_0);
        garbageCleanLayout = (RelativeLayout) findViewById(R.id.mainmanger_layoutid_fragment_main_notity_clean2_0);
        wxCleanLayout = (RelativeLayout) findViewById(R.id.mainmanger_layoutid_fragment_main_content_wx_0);
        
        Button quickButton = (Button) findViewById(R.id.appmanager_quick_clean_1);
        resultText = (TextView) findViewById(R.id.videomanager_layoutid_memory_clean_3);
        titleText = (TextView) findViewById(R.id.filemanager_layoutid_document_textview_title_7);
        buttonText = (TextView) findViewById(R.id.appmanager_button_text_1);
        buttonText.setText(getString(R.string.videomanager_finish_button_3));
        
        memoryCleanLayout.setOnClickListener(this);
        garbageCleanLayout.setOnClickListener(this);
        wxCleanLayout.setOnClickListener(this);
        notifyCleanLayout.setOnClickListener(this);
        quickButton.setOnClickListener(this);
	}
	
	@Override
	public void finish() {
		// True only when opened from the main screen for a garbage clean.
		if(CLEAN_COMEFROM_MAIN.equals(comeFrom)
		&&CLEAN_CONTENT_GARBAGE_CLEAN.equals(cleanContent)
		&&CLEAN_COMEFROM_MAIN.equals(comeFrom)){
			GarbageInfo garbageInfo = new GarbageInfo();
			// Formatted the same way as the on-screen size.
			garbageInfo.setGarbageSize(DeviceUtils2.formetFileSize(garbageSize, false));
			EventBus.getDefault().post(garbageInfo);
		}
		super.finish();
	}

	@Override
	public int getContentViewId() {
		// Besides returning the layout, this sets the status bar colour and the slide animations.
		setStatusBarColor(R.color.mainmanager_theme_mainmanager_white_0_0);
		overridePendingTransition(R.anim.videomanager_slide_in_from_bottom_3,
				R.anim.videomanager_slide_out_to_top_3);
		return R.layout.videomanager_memory_clean_3;
	}

	@Override
	public void initViewAndData() {
		TextView titleText = (TextView) obtainView(R.id.filemanager_layoutid_document_textview_title_7);
		// showResult replaces this title whenever the intent has extras.
		titleText.setText(getString(R.string.videomanager_clean_key_title_3));
		RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.filemanager_layout_allfie_back_1);
		backLayout.setOnClickListener(this);
		
		initViews();
		// Must follow initViews, which binds the views showResult writes to.
		showResult();
	}

	@Override
	public void onBackPressed() {
		onPressBack();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.filemanager_layout_allfie_back_1:
			onPressBack();
			break;
		case R.id.appmanager_quick_clean_1://可以一键清理
		    onPressBack();
			break;
		case R.id.videomanager_layoutid_memory_clean_main_content_3://应用管理
		    Intent appMangerIntent = new Intent(CleanResultActivity.this,AppManagerActivity.class);
		    startActivity(appMangerIntent);
		    finish();
			break;
		case R.id.mainmanger_layoutid_fragment_main_video_conetent_big_0://通知栏
			finish();
			break;
		case R.id.mainmanger_layoutid_fragment_main_notity_clean2_0://垃圾清理引导进入点
		// With notification permission, opens NotifyCleanActivity, or NotifySettingActivity when
		// the stored switch is off; without it, opens NotifyFirstActivity. Each path then finishes
		// this screen.
		if(DeviceUtils2.isNotifyPermissionEnabled()) {
			Intent guideIntent  = new Intent(CleanResultActivity.this, NotifyCleanActivity.class);
		    // Treated as on when the preference was never saved.
		    boolean notify_switch = PreferenceStore.getInstance().getBoolean("mainmanager_notify_clean_0_switch", true);
		    if(notify_switch){
		    	guideIntent = new Intent(CleanResultActivity.this, NotifyCleanActivity.class);
		    }else{
		    	Intent notify_intent = new Intent(this, NotifySettingActivity.class);
    			// Tells the settings screen it was reached from the main flow.
    			notify_intent.putExtra(CLEAN_COMEFROM, CleanResultActivity.CLEAN_COMEFROM_MAIN);
    			guideIntent = notify_intent;
		    }
		    startActivity(guideIntent);
		    finish();
		} else {
			Intent guideIntent = new Intent(CleanResultActivity.this, NotifyFirstActivity.class);
			startActivity(guideIntent);
			finish();
		}
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here and onPressBack decides where to go.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onPressBack();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsTracker.onPause(this, CleanResultActivity.class.getSimpleName());
	}

	public void onPressBack() {
		if (isWxClean){
			// When this returns true the back action stops and the screen stays open.
			if(DeviceUtils2.showPopupWindow(this,2)){
				return ;
			}
		}
		// For these outside entry points the app opens MainTabActivity instead, and this branch
		// does not finish the screen.
		if (CLEAN_COMEFROM_FLOAT.equals(comeFrom)
				|| CLEAN_COMEFROM_NOTIFY.equals(comeFrom)
				|| CLEAN_COMEFROM_WX_DESK_DIALOG.equals(comeFrom)
				|| CLEAN_COMEFROM_UNINSTALL_DESK_DIALOG.equals(comeFrom)) {
			Intent intent = new Intent(this, MainTabActivity.class);
			startActivity(intent);
		} else {
			// Goes through the overridden finish, which may post the GarbageInfo event.
			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPause call so the tracker records this screen's visible period.
		AnalyticsTracker.onResume(this, CleanResultActivity.class.getSimpleName());
	}
}
