/*
 * An in-app browser screen: initViewAndData reads the "title" and "webView" extras, shows the
 * loading layout, starts loading the address (or a fixed fallback when none is given) and then
 * configures the WebView through initWebView. The WebViewClient and WebChromeClient installed
 * there share the loadFailed flag. onPageStarted clears it, onReceivedError sets it, and the
 * progress and page-finished callbacks read it to choose between hiding the loading layout and
 * showing a no-network or refresh view. Back navigation steps through page history before closing,
 * and downloads are handed to another app.
 */
package com.health.aimanager.manager.mainmanager.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.view.EmptyStateLayout;

import app.util2.DeviceUtils2;
import app.util2.NetworkUtils;

public class WebBrowserActivity extends BaseActivity implements View.OnClickListener {
	public WebView webView;
	public EmptyStateLayout loadingView;
	public String title;
	public String url;

	/**
	 * 页面是否加载失败
	 */
	public boolean loadFailed = false;
	/**
	 * 页面是否加载完成
	 */
	public boolean pageFinished = false;

    @SuppressLint("NewApi")
    public final void initWebView(WebView webView){
		// A directory under the app's private files, shared by the database path and the app-cache
		// path below.
		String appCacheDir = getFilesDir().getAbsolutePath() + "/webcache";

        WebSettings webSettings = webView.getSettings();
        //开启js
        webSettings.setJavaScriptEnabled(true);
        //设置加载图片设置为true
        webSettings.setLoadsImagesAutomatically(true);
        //允许在网页上运行插件
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(appCacheDir);
        webSettings.setAppCachePath(appCacheDir);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        // 1024 * 1024 * 5 = 5,242,880 bytes, a 5 MB app-cache limit.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 5);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Online, every load goes to the network and ignores the cache. Offline, cached copies are
        // used even if stale, and the network is tried only when nothing is cached.
        if (DeviceUtils2.isOnline(this)){
            webSettings.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
        }else{
            webSettings.setCacheMode(android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        this.webView.setDownloadListener(new ExternalDownloadListener());
        this.webView.setWebChromeClient(new WebChromeClient() {
            public void onReachedMaxAppCacheSize(long requiredStorage,
                                                 long quota, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants double the requested size; for example, a request for 6 MB raises the
                // quota to 12 MB.
                quotaUpdater.updateQuota(requiredStorage * 2);
            }
            
            @Override
            public void onReceivedTitle(WebView view, String title) {
            	super.onReceivedTitle(view, title);
            }
            
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if(loadFailed){
                    //加载失败的时候，不显示加载progress 直接显示刷新界面
                    loadingView.showRefreshView();
                    loadingView.reloading(WebBrowserActivity.this);
                }else{
                    // The test is strictly greater than, so progress 70 keeps the loading layout
                    // and 71 hides it, and only when a network is available.
                    if (view.getProgress() > 70 && NetworkUtils.hasNetWork()) {//超过70%进度认为加载完成
                        loadingView.hide();
                    }
                }
            }
        });
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                // onPageFinished is also reported for pages that failed, so the flag set in
                // onReceivedError is what tells the two outcomes apart here.
                if(loadFailed ||  !NetworkUtils.hasNetWork()){//加载失败 直接显示错误页面
                    loadingView.showNoNetView();
                    loadingView.reloading(WebBrowserActivity.this);
                }else{
                    pageFinished = true;
                    loadingView.hide();
                    // 判断并启用图片加载
                    if (!webView.getSettings().getLoadsImagesAutomatically()){
                        webView.getSettings().setLoadsImagesAutomatically(true);
                    }
                    super.onPageFinished(webView, s);
                }
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // Cleared at the start of every load, so a failure from an earlier attempt does
                // not mark a retried page as failed.
                loadFailed = false;
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String s, String s1) {
                loadFailed = true;
                // A host-lookup failure, or any error while the device reports being online, shows
                // the no-network view. Other errors while offline show the refresh view.
                if(errorCode == WebViewClient.ERROR_HOST_LOOKUP || DeviceUtils2.isOnline(WebBrowserActivity.this)){
                    loadingView.showNoNetView();
                    loadingView.reloading(WebBrowserActivity.this);
                }
                else{
                    loadingView.showRefreshView();
                    loadingView.reloading(WebBrowserActivity.this);
                }
            }
            
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
            		SslError error) {
            	//证书错误时由默认实现取消加载
            	super.onReceivedSslError(view, handler, error);
            }
            
        });
    }
	
	@Override
	public int getContentViewId() {
		return R.layout.mainmanager_dialog_browser_0;
	}

	// Hands the download URL to an external app via ACTION_VIEW.
	public class ExternalDownloadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// startActivity throws ActivityNotFoundException when no installed app handles the
			// URL.
			startActivity(intent);
		}
	}

	@Override
	public void initViewAndData() {
        if (getIntent() != null) {
        	title = getIntent().getStringExtra("title");
        	url = getIntent().getStringExtra("webView");
        }
        RelativeLayout back = (RelativeLayout) findViewById(R.id.filemanager_layout_allfie_back_1);
		TextView titleView = (TextView) findViewById(R.id.filemanager_layoutid_document_textview_title_7);
		webView = (WebView) findViewById(R.id.webView);
		loadingView = (EmptyStateLayout) findViewById(R.id.filemanager_layout_big_view_loading_7);
		loadingView.showLoadingView();
        titleView.setText(title);
        back.setOnClickListener(this);
        // An empty or missing "webView" extra falls back to a fixed address.
        if (!TextUtils.isEmpty(url)) {
        	webView.loadUrl(url);
        } else {
        	webView.loadUrl("http://www.baidu.com");
        }
        
        //刷新的监听
        loadingView.setRefreshListener(new EmptyStateLayout.OnRefreshListener() {
            @Override
            public void onLoadingRefresh() {
                // When offline, only a toast is shown. When online, the stored url is reloaded,
                // and nothing is loaded if that url is empty.
                if (DeviceUtils2.isOnline(WebBrowserActivity.this)) {
                    loadingView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(url)) {
                    	webView.loadUrl(url);
                    }
                } else{
                    Toast.makeText(WebBrowserActivity.this, getResources().getString(R.string.mainmanager_fresh_no_net_0), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Runs after the first loadUrl call, so the settings and clients are installed while that
        // load has already started.
        initWebView(webView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The header's back button closes the screen at once, unlike the hardware back key,
			// which first steps back through page history.
			case R.id.filemanager_layout_allfie_back_1:
				finish();
				break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed, so the base class never handles it; goBack decides
		// between going back in history and calling finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void goBack() {
		// webView is null until initViewAndData has run, so a back press before that point is
		// ignored.
		if (webView == null) {
			return;
		}
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

}
