/*
 * Overlays a loading, no-network, refresh or empty-data state on a screen. Each show method sets
 * showState, makes the layout visible, inflates a shared ViewStub on first use and caches its
 * error view, two buttons and message text in fields, then sets them up for that state. Clicks on
 * the cached buttons come back to onClick, which opens the network settings or calls the
 * registered OnRefreshListener. hide makes the whole layout gone, while showLoadingView only hides
 * the error view.
 */
package com.health.aimanager.manager.mainmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;

import app.util2.NetworkUtils;

public class EmptyStateLayout extends RelativeLayout implements View.OnClickListener {
    public static final int STATE_HIDDEN = 2;
    public static final int STATE_LOADING = 1;
    public static final int STATE_NO_NET = 4;
    public static final int STATE_REFRESH = 3;
    public static final int STATE_EMPTY = 5;
    /**
     * Holds one of the STATE_ constants once any show or hide method has run; it starts at 0,
     * which matches none of them.
     */
    public int showState = 0;
    /**
     * 显示网络设置错误页面
     */
    public void showNoNetView() {
        showState = STATE_NO_NET;
        setVisibility(View.VISIBLE);
        // After the first inflate the ViewStub replaces itself in the hierarchy, so later lookups
        // return null and the fields cached on the first call are reused. If the stub is missing
        // on the very first call, the fields stay null and the lines below throw.
        errorStub = (ViewStub) findViewById(R.id.mainmanger_layoutid_commen_empty_view_0);
        if (errorStub != null) {
            errorStub.inflate();
            errorView = findViewById(R.id.mainmanger_layoutid_empty_error_0);
            settingButton = (RelativeLayout) findViewById(R.id.mainmanger_layoutid_empty_error_setting_0);
            refreshButton = (RelativeLayout) findViewById(R.id.mainmanger_layoutid_empty_error_refresh_0);
            messageText = (TextView) findViewById(R.id.mainmanger_layoutid_empty_error_text_0);
        }

        // Both buttons are shown again here because showEmptyDataView hides them on the same
        // shared views.
        settingButton.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.VISIBLE);
        messageText.setText(getResources().getString(R.string.mainmanager_no_net_0));

        // Setting this layout as the listener routes clicks to onClick and replaces any listener
        // passed to reloading earlier.
        settingButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);

    }

    /**
     * 显示可刷新的错误页面
     */
    public void showRefreshView() {
        showState = STATE_REFRESH;
        setVisibility(View.VISIBLE);
        errorStub = (ViewStub) findViewById(R.id.mainmanger_layoutid_commen_empty_view_0);
        if (errorStub != null) {
            errorStub.inflate();
            errorView = findViewById(R.id.mainmanger_layoutid_empty_error_0);
            settingButton = (RelativeLayout) findViewById(R.id.mainmanger_layoutid_empty_error_setting_0);
            refreshButton = (RelativeLayout) findViewById(R.id.mainmanger_layoutid_empty_error_refresh_0);
            messageText = (TextView) findViewById(R.id.mainmanger_layoutid_empty_error_text_0);
        }
        settingButton.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.VISIBLE);
        messageText.setText(getResources().getString(R.string.mainmanager_no_net_0));
        errorView.setVisibility(View.VISIBLE);

        settingButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
    }

    /**
     * 显示加载页面
     */
    public void showLoadingView() {
        showState = STATE_LOADING;
        // Null until a show method has inflated the stub. The layout's own visibility is left
        // unchanged, so a layout hidden with hide stays gone.
        if (null != errorView) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * 正常显示
     */
    public void hide() {
        showState = STATE_HIDDEN;
        setVisibility(View.GONE);
    }

    public OnRefreshListener refreshListener;

    /**
     * 接口回调
     */
    public interface OnRefreshListener {
        void onLoadingRefresh();
    }

    public EmptyStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnRefreshListener getRefreshListener() {
        return refreshListener;
    }

    public int getShowState() {
        return showState;
    }

    /**
     * 触发重新加载
     */
    public void reload() {
        // performClick runs whatever listener the refresh button has: normally onClick, which
        // calls refreshListener, or a listener set through reloading. Before any show method runs
        // the button is null and nothing happens.
        if (refreshButton != null) {
            refreshButton.performClick();
        }
    }

    /**
     * 设置重新加载
     */
    public void reloading(OnClickListener clickListener) {
        // The given listener replaces this layout's onClick on the refresh button only until the
        // next show method, which sets this layout again.
        if (refreshButton != null) {
            refreshButton.setOnClickListener(clickListener);
        }
    }

    public View errorView;
    public ViewStub errorStub;
    public RelativeLayout refreshButton;
    public RelativeLayout settingButton;

    public TextView messageText;

    public void setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mainmanger_layoutid_empty_error_setting_0) {
            NetworkUtils.enterNetWorkSetting(Apoo00on.getInstance());
        } else if (id == R.id.mainmanger_layoutid_empty_error_refresh_0) {
            // With no listener registered, a refresh click does nothing.
            if (null != refreshListener) {
                refreshListener.onLoadingRefresh();
            }
        }
    }

    public void showEmptyDataView() {
        showState = STATE_EMPTY;

        setVisibility(View.VISIBLE);
        errorStub = (ViewStub) findViewById(R.id.mainmanger_layoutid_commen_empty_view_0);
        if (errorStub != null) {
            errorStub.inflate();
            errorView = findViewById(R.id.mainmanger_layoutid_empty_error_0);
            settingButton = (RelativeLayout) findViewById(R.id.mainmanger_layoutid_empty_error_setting_0);
            refreshButton = (RelativeLayout) findViewById(R.id.mainmanger_layoutid_empty_error_refresh_0);
            messageText = (TextView) findViewById(R.id.mainmanger_layoutid_empty_error_text_0);
        }

        // Unlike the other show methods, this one hides both buttons, so only the message remains.
        // The listeners stay attached to the hidden buttons.
        messageText.setText(getResources().getString(R.string.mainmanager_no_datas_0));
        settingButton.setVisibility(View.GONE);
        refreshButton.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);

        settingButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
    }
}
