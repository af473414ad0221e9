/*
 * An agreement gate that shows a background image, an underlined link to the service agreement, a
 * checkbox and a start button. Pressing start always stores the click time. It then either saves
 * the acceptance and opens MainTabActivity, or shows a toast when the checkbox is unticked. The
 * link opens WebBrowserActivity, passing the address in the "webView" extra and the heading in
 * "title", which are the keys that activity reads back.
 */
package com.health.aimanager.manager.mainmanager.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;

import app.util2.ImageUtils;
import app.util2.PreferenceStore;

public class UserAgreementActivity extends Activity implements View.OnClickListener{
	/** 背景图 */
	public ImageView backgroundImage;
	/** 点击同意协议 */
	public CheckBox agreeCheckBox;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Apoo00on.isForeground = true;
		setContentView(R.layout.mainmanager_activity_agreement_0);
        initViewAndData();
	}
	
	public void initViewAndData() {
        //初始化应用授权协议界面背景
        backgroundImage = (ImageView) findViewById(R.id.mainmanger_layoutid_activity_agreement_all_0);
        ImageUtils.setSoftDrawable(this, backgroundImage, R.drawable.mainmanager_user_agreenment_0);
        
        TextView agreenmentText = (TextView) findViewById(R.id.mainmanger_layoutid_activity_agreement_user_0);
        //点击同意协议
        agreeCheckBox = (CheckBox) findViewById(R.id.filemanager_layout_dialog_all_photo_7);
        //开始使用
        TextView startButton = (TextView) findViewById(R.id.appmanager_button_text_1);
        startButton.setText(getString(R.string.mainmanager_start_clear_0));
        //自动生成下划线
        agreenmentText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
        //抗锯齿
        agreenmentText.getPaint().setAntiAlias(true);
        startButton.setOnClickListener(this);
        agreenmentText.setOnClickListener(this);
		getWindow().getDecorView().post(new Runnable() {
				@Override
				public void run() {
				}
			});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.appmanager_button_text_1:
			//点击开始使用
			//记录点击授权协议时间
			PreferenceStore.getInstance().putLong("clean_click_agreement_btn_time", System.currentTimeMillis());
			if(agreeCheckBox.isChecked()){//只有点击同意协议
				//保存已同意协议
				PreferenceStore.getInstance().putBoolean("user_agreement", true);
				startActivity(new Intent(UserAgreementActivity.this, MainTabActivity.class));
				// Zero animation ids suppress the transition. finish then removes this screen from
				// the back stack, so pressing back from the main tabs does not return here.
				overridePendingTransition(0, 0);
				finish();
			}else{
				Toast.makeText(UserAgreementActivity.this, getString(R.string.mainmanager_read_user_agreement_0), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.mainmanger_layoutid_activity_agreement_user_0:
			//点击跳转到 用户服务协议
			Intent intent = new Intent(UserAgreementActivity.this, WebBrowserActivity.class);
			intent.putExtra("webView", "http://www.baidu.com");
			intent.putExtra("title", getString(R.string.mainmanager_user_server_0));
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	public void onDestroy() {
		// Releases the drawable that initViewAndData set on the background image.
		backgroundImage.setImageDrawable(null);
		super.onDestroy();
	}
}
