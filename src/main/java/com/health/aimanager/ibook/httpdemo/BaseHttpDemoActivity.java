package com.health.aimanager.ibook.httpdemo;

import androidx.appcompat.app.AppCompatActivity;

import callback.HttpCallback;
import toast.ToastUtil;

/**
 * Base of the screens that talk to the app server: requests started with this screen as listener
 * report a failure as a toast.
 */
public class BaseHttpDemoActivity extends AppCompatActivity implements HttpCallback<Object> {

    @Override
    public void onSucceed(Object result) {
    }

    /**
     * Every failed request shows its exception's message as a toast. Success does nothing here, so
     * subclasses override onSucceed to use the result.
     */
    @Override
    public void onFail(Exception e) {
        ToastUtil.show(e.getMessage());
    }
}
