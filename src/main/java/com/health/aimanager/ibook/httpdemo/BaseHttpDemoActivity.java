/*
 * Gives every subclass an empty success callback and a failure handler, so a screen passed as a
 * request listener overrides only the callbacks it needs.
 */
package com.health.aimanager.ibook.httpdemo;

import androidx.appcompat.app.AppCompatActivity;

import com.hjq.http.listener.OnHttpListener;
import toast.ToastUtil;

/**
 * Base of the screens that talk to the app server: requests started with this screen as listener
 * report a failure as a toast.
 */
public class BaseHttpDemoActivity extends AppCompatActivity implements OnHttpListener<Object> {

    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
        ToastUtil.show(e.getMessage());
    }
}
