/*
 * Base for splash screens: after the base activity's onCreate, it calls the subclass's
 * isCanShowSplash and ignores the boolean it returns.
 */
package com.health.aimanager.assist.raldemex;

import android.os.Bundle;

import com.health.aimanager.manager.mainmanager.common.commonbase.BaseActivity;

import base.BaseModel;
import base.BasePresenter;

public abstract class BaseSplashActivity<T extends BasePresenter, E extends BaseModel> extends BaseActivity<T, E> {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCanShowSplash();
    }

    public abstract boolean isCanShowSplash();

}
