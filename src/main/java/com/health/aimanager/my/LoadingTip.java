/*
 * Shows one of several loading, empty or error screens according to a LoadStatus. The layout it
 * inflates holds a logo, tips text, a reload button, a full-screen image, a progress bar and an
 * AVLoadingIndicatorView. It starts GONE, and each setLoadingTip overload passes its call on to
 * the three-argument one. That method records the status, sets the children's visibility, text and
 * image, and shows or hides the loading indicator. The button passes clicks to an optional
 * ReloadListener.
 */
package com.health.aimanager.my;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.health.aimanager.ibook.R;

public class LoadingTip  extends LinearLayout {

    /**
     * Last status given to setLoadingTip; null until the first call.
     */
    public   LoadStatus loadStatus;
    public ImageView     logoView;
    public TextView    tipsView;
    public Button    operateButton;
    public ImageView fullscreenView;
    public AVLoadingIndicatorView loadingView;
    public ProgressBar progressBar;

    /**
     * May be null, in which case a button click does nothing.
     */
    public ReloadListener reloadListener;




    /**
     * 加载类型状态
     */
    public enum LoadStatus {
        sereverError,   //服务器异常
        netError,		//网络异常
        empty,		    //列表为空,数据暂无数据
        loading,	    //正在加载
        finish,			//完成
        urlError,       //url异常
        custom,       // 自定义View
    };

    public interface ReloadListener {
        void reload();
    }

    public void setOnReloadListener(ReloadListener listener) {
        reloadListener = listener;
    }

    /**
     * Takes a View visibility constant and applies it to the reload button only.
     */
    public void setRefershBtnVisible(int visible) {
        operateButton.setVisibility(visible);
    }

    public LoadStatus getLoadingTip() {
        return loadStatus;
    }


    public LoadingTip(Context context) {
        super(context);
        init(context);
    }

    public LoadingTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingTip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadingTip(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public final void init(final Context context) {
        // inflate attaches the layout's children to this view, so the findViewById lookups below
        // search that layout.
        inflate(context, R.layout.dialog_loading_tip, this);
        logoView = (ImageView) this.findViewById(R.id.img_tip_logo);
        fullscreenView = (ImageView) this.findViewById(R.id.img_fullscreen);
        progressBar  = (ProgressBar) this.findViewById(R.id.progress);
        loadingView = (AVLoadingIndicatorView) this.findViewById(R.id.loading_view);
        tipsView = (TextView) this.findViewById(R.id.tv_tips);
        operateButton  = (Button) this.findViewById(R.id.bt_operate);

        if (operateButton != null) {
            operateButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (reloadListener != null) {
                        reloadListener.reload();
                    }
                }
            });
        }

        // Stays hidden until a status is set.
        setVisibility(GONE);//默认初始化不展现
    }

    public void setLoadingTip(LoadStatus status) {
        // Throughout these overloads -1 means no custom image, so R.drawable.ic_error is used.
        setLoadingTip(status, -1);
    }

    /**
     * Changes only the text; the status and all visibilities stay as they are.
     */
    public void setTips(String tips) {

        // 文字提示的情况下
        if (tipsView != null ) {
            tipsView.setText(tips);
        }
    }

    public void setLoadingTip(LoadStatus status, int errorResourceId) {
        setLoadingTip(status, null, errorResourceId);
    }

    public void setLoadingTip(LoadStatus status,String tips) {
        setLoadingTip(status, tips, -1);
    }


    /**
     * In every branch an empty or null tips falls back to that status's string resource. Only
     * loading and custom set tipsView's visibility; the other statuses leave it as an earlier call
     * set it.
     */
    public void setLoadingTip(LoadStatus status,String tips ,  int errorResourceId) {
        loadStatus = status;
        switch (status) {
            case loading:
                // loadingView becomes visible at once, and show() then clears any pending hide and
                // posts its own delayed show.
                setVisibility(VISIBLE);
                logoView.setVisibility(GONE);
                progressBar.setVisibility(View.GONE);
                loadingView.setVisibility(VISIBLE );
                operateButton.setVisibility(GONE);
                fullscreenView.setVisibility(GONE);
                tipsView.setVisibility(VISIBLE);

                tipsView.setText(TextUtils.isEmpty(tips) ? getContext().getString(R.string.loading) : tips);
                loadingView.show();
	            break;
            case finish:
                // Hiding this layout hides all its children; loadingView.hide() still runs so that
                // the indicator's own minimum display time and flags stay consistent.
                setVisibility(GONE);
                logoView.setVisibility(GONE);
                operateButton.setVisibility(GONE);
                fullscreenView.setVisibility(GONE);
                loadingView.hide();
                break;
            // Shows the logo and message with no reload button.
            case urlError:
                setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                logoView.setVisibility(VISIBLE);
                operateButton.setVisibility(GONE);
                fullscreenView.setVisibility(GONE);

                tipsView.setText(TextUtils.isEmpty(tips) ? getContext().getString(R.string.url_error) : tips);
                // A caller's image id replaces the default error icon; the same rule applies in
                // the empty, error and custom branches.
                if (errorResourceId != -1) {
                    logoView.setImageResource(errorResourceId);
                }
                else
                {
                    logoView.setImageResource(R.drawable.ic_error);
                }
                loadingView.hide();
                break;
            // Like urlError, but with the reload button shown.
            case empty:
                setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                operateButton.setVisibility(VISIBLE);
                fullscreenView.setVisibility(GONE);
                logoView.setVisibility(VISIBLE);

                tipsView.setText(TextUtils.isEmpty(tips) ? getContext().getString(R.string.empty) : tips);

                if (errorResourceId != -1) {
                    logoView.setImageResource(errorResourceId);
                }
                else
                {
                    logoView.setImageResource(R.drawable.ic_error);
                }

                loadingView.hide();
	            break;
            // Network and server errors share one layout; only the default message is chosen by
            // status.
            case netError:
            case sereverError:
                setVisibility(VISIBLE);
                logoView.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                fullscreenView.setVisibility(GONE);
                operateButton.setVisibility(VISIBLE);

                tipsView.setText(TextUtils.isEmpty(tips) ? getContext().getString(status == LoadStatus.netError?R.string.net_error:R.string.server_error) : tips);
                if (errorResourceId != -1) {
                    logoView.setImageResource(errorResourceId);
                }
                else
                {
                    logoView.setImageResource(R.drawable.ic_error);
                }
                loadingView.hide();
	            break;
            case custom:


                setVisibility(VISIBLE);

                progressBar.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                operateButton.setVisibility(GONE);

                // With no tips text only the full-screen image is shown; with text the logo and
                // text are shown instead.
                if (TextUtils.isEmpty(tips)) {
                    fullscreenView.setVisibility(VISIBLE);
                    logoView.setVisibility(GONE);
                    tipsView.setVisibility(GONE);

                    if (errorResourceId != -1) {
                        fullscreenView.setImageResource(errorResourceId);
                    }
                    else
                    {
                        fullscreenView.setImageResource(R.drawable.ic_error);
                    }
                }
                else
                {
                    fullscreenView.setVisibility(GONE);
                    logoView.setVisibility(VISIBLE);
                    tipsView.setVisibility(VISIBLE);
                    tipsView.setText(tips);
                    if (errorResourceId != -1) {
                        logoView.setImageResource(errorResourceId);
                    }
                    else
                    {
                        logoView.setImageResource(R.drawable.ic_error);
                    }
                }

                loadingView.hide();
                break;
            // Leaves all views as they are, but loadStatus has already been updated above.
            default:
                break;
        }
    }

}
