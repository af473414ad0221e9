/*
 * Sets up the toolbar and the two input fields. On submit it trims the text, and if the text is
 * empty it shows a toast and stops. Otherwise it builds a feedback bean from the text and the
 * contact and hands it to VipPayHelper.postFeedBackToDb.
 */
package com.health.aimanager.member.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.health.aimanager.ibook.R;
import com.health.aimanager.ibook.VipPayHelper;
import com.health.aimanager.ibook.httpdemo.BaseHttpDemoActivity;
import com.health.aimanager.ibook.httpdemo.http.api.UserFeedBackApi;

import toast.ToastUtil;

/**
 * Send feedback: the text (and an optional contact) goes to the app server; an empty text is
 * refused.
 */
public class ActivityFeedback extends BaseHttpDemoActivity {

    private EditText contentView;
    private EditText contactView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.feedback_title);
        // The navigation icon acts like the back key.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        contentView = findViewById(R.id.feedback_content);
        contactView = findViewById(R.id.feedback_contact);
        findViewById(R.id.feedback_submit).setOnClickListener(v -> submit());
    }

    public void submit() {
        String content = contentView.getText().toString().trim();
        // Trimming comes first, so text made only of whitespace counts as empty too.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(getString(R.string.feedback_empty));
            return;
        }
        UserFeedBackApi.Bean bean = new UserFeedBackApi.Bean();
        // Every post from this screen carries the same fixed kind label.
        bean.setUserKind("反馈");
        bean.setUserContent(content);
        // The contact may be empty and is sent trimmed either way.
        bean.setUserInfo(contactView.getText().toString().trim());
        VipPayHelper.postFeedBackToDb(this, true, bean);
        // The text box is cleared right after the call returns, whatever its outcome. The contact
        // field is kept for a next message.
        contentView.setText("");
    }
}
