/*
 * Shows one policy or agreement page in a WebView, picking the page from the integer "code" intent
 * extra. initView finds the views, attaches the WebView clients through initWebView, then sets the
 * title and chooses a URL. Codes 2 to 6 and the default branch use a URL stored in
 * MobileStorageHelper under a per-page key, or, when that is empty, the result of AesUtils.decrypt
 * on AppPreferences.getHttpoolooloo() and an SpKeys constant; code 7 uses a fixed address.
 * loadPage applies the WebView settings and loads the URL. The WebView stays hidden behind the
 * loading tip until the first onPageFinished, and onDestroy tears it down.
 */
package com.health.aimanager.my;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.common.commonbase.BaseActivity;

import java.security.GeneralSecurityException;

import app.image.MobileStorageHelper;

import app.util2.SpKeys;
import app.util2.AppPreferences;
import app.util2.AesUtils;

public class AgreementActivity extends BaseActivity implements View.OnClickListener {
    public WebView webView;
    public ProgressBar progressBar;
    public LoadingTip loadingTip;
    public boolean pageLoading = false;
    /**
     * Set once by initView; if decryption throws, the exception is only printed and this keeps its
     * prior value (null on first use), which is what loadPage then receives.
     */
    public String agreementUrl;
    public static final String AGREEMENT_TYPE_TAG = "agreement_type_tag";

    @Override
    public void applySavedTheme() {
        super.applySavedTheme();
        View statusView = findViewById(R.id.status_bar_view);
        // Attaches the layout's status bar placeholder view and asks for dark status-bar text.
        mImmersionBar.statusBarView(statusView).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dp_user_agreement;
    }

    @Override
    public void initPresenter() {
        //预留
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    public void initView() {
        RelativeLayout rlBack = findViewById(R.id.back_rl);
        TextView actTitleTv = findViewById(R.id.act_title_tv);
        rlBack.setOnClickListener(this);
        loadingTip = findViewById(R.id.loadedTip_agreement);
        progressBar = findViewById(R.id.web_view_progress);
        webView = findViewById(R.id.web_view_agreement);
        // The WebView starts hidden with the loading tip in its loading state; onPageFinished
        // swaps them, so nothing half-rendered is shown.
        webView.setVisibility(View.GONE);
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        // Must run before loadPage so the clients are attached when the first page starts and
        // reports progress.
        initWebView();
        // Any value other than 2 to 7, including a missing extra (which reads as 0), falls through
        // to the user agreement branch at the end; for example code 1 loads from
        // "mobile_agreement_url".
        if (getIntent().getIntExtra("code", 0) == 2) {
            actTitleTv.setText("隐私政策");
            String url = MobileStorageHelper.getString("mobile_privacy_policy_url", "");
            // A missing key returns the "" default, so an absent and an empty stored URL both take
            // the decrypt fallback.
            if (TextUtils.isEmpty(url)) {
                try {
                    agreementUrl = AesUtils.decrypt(AppPreferences.getHttpoolooloo(), SpKeys.temp11String);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            } else {
                agreementUrl = url;
            }
        } else if (getIntent().getIntExtra("code", 0) == 3) {
            actTitleTv.setText("第三方(SDK)信息共享清单");
            String url = MobileStorageHelper.getString("mobile_thirdsdk_url", "");
            if (TextUtils.isEmpty(url)) {
                try {
                    agreementUrl = AesUtils.decrypt(AppPreferences.getHttpoolooloo(), SpKeys.temp33String);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            } else {
                agreementUrl = url;
            }
        } else if (getIntent().getIntExtra("code", 0) == 4) {
            actTitleTv.setText("收集个人信息明示清单");
            String url = MobileStorageHelper.getString("mobile_privacy_info_url", "");
            if (TextUtils.isEmpty(url)) {
                try {
                    agreementUrl = AesUtils.decrypt(AppPreferences.getHttpoolooloo(), SpKeys.temp44String);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            } else {
                agreementUrl = url;
            }
        } else if (getIntent().getIntExtra("code", 0) == 5) {
            actTitleTv.setText("儿童隐私保护声明");
            String url = MobileStorageHelper.getString("mobile_children_info_url", "");
            if (TextUtils.isEmpty(url)) {
                try {
                    agreementUrl = AesUtils.decrypt(AppPreferences.getHttpoolooloo(), SpKeys.temp55String);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            } else {
                agreementUrl = url;
            }
        } else if (getIntent().getIntExtra("code", 0) == 6) {
            actTitleTv.setText("会员服务协议");
            String url = MobileStorageHelper.getString("mobile_vip_info_url", "");
            if (TextUtils.isEmpty(url)) {
                try {
                    agreementUrl = AesUtils.decrypt(AppPreferences.getHttpoolooloo(), SpKeys.temp66String);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            } else {
                agreementUrl = url;
            }
        } else if (getIntent().getIntExtra("code", 0) == 7) {
            actTitleTv.setText("查询");
            // The only branch with no stored URL or fallback lookup.
            agreementUrl = "https://beian.miit.gov.cn/";
        } else {
            String url = MobileStorageHelper.getString("mobile_agreement_url", "");
            // Same rule as the other branches with the test inverted: a non-empty stored URL wins,
            // otherwise the decrypted one is used.
            if (!TextUtils.isEmpty(url)) {
                agreementUrl = url;
            } else {
                try {
                    agreementUrl = AesUtils.decrypt(AppPreferences.getHttpoolooloo(), SpKeys.temp22String);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            }
            actTitleTv.setText("用户协议");
        }
        pageLoading = false;
        loadPage(agreementUrl);

    }


    /**
     * Settings are reapplied on every call before loading: JavaScript and DOM storage on, zoom and
     * zoom buttons off, wide viewport off, which also leaves overview mode without effect.
     */
    public final void loadPage(String url) {
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //打开新窗口
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false); //取消缩放按钮
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(false); //此设置仅当setUseWideViewPort(true)时生效
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(url);

    }

    @SuppressLint({"ResourceType", "SetJavaScriptEnabled", "JavascriptInterface"})
    public final void initWebView() {
        // Fully transparent background, so the layout behind shows through until the page paints.
        webView.setBackgroundColor(Color.parseColor("#00000000"));
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // At 100 the bar is hidden instead of drawn full; onPageStarted makes it visible
                // again for the next page.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(progress);
                }
                super.onProgressChanged(view, progress);
            }

            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage,
                                                 long quota, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants twice the requested size, for example 1 MB requested gives a 2 MB quota,
                // so the page is not limited again right after growing.
                quotaUpdater.updateQuota(requiredStorage * 2);
            }
        });
        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the down event of the back key is handled: it steps back through WebView
                // history and finishes the activity once no history is left, consuming the event
                // either way.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                    return true;
                }
                return false;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url,
                                               boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Makes sure images load once the page is done, in case automatic image loading
                // was switched off.
                if (!view.getSettings().getLoadsImagesAutomatically()) {
                    view.getSettings().setLoadsImagesAutomatically(true);
                }
                progressBar.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                new StringBuilder().append("errorCode==").append(errorCode);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebView.HitTestResult result = view.getHitTestResult();
                // With a non-empty URL and no hit-test result, the URL is loaded in this same
                // WebView and reported as handled; otherwise the default handling applies.
                if (TextUtils.isEmpty(url) || result != null) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    view.loadUrl(url);
                    return true;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The title-bar back button always leaves the activity, unlike the hardware back key,
        // which first walks WebView history.
        if (v.getId() == R.id.back_rl) {
            finishAfterTransition();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Loading is stopped and both clients detached first, so no callback touches the progress
        // bar or tip during teardown; the cache clear with true also removes disk files, and
        // destroy comes last.
        if (webView != null) {
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.removeAllViews();
            webView.clearHistory();
            webView.clearCache(true);
            webView.destroy();
        }
        webView = null;
        super.onDestroy();
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        // Calls setStatuBarsEnable(true) after the base class finishes its post-create work.
        setStatuBarsEnable(true);
    }


}
