/*
 * Gives toolbar screens a fragment base with the same presenter, model and disposable lifecycle as
 * the plain base fragment, plus title bar handling. onCreateView inflates the layout once,
 * resolves presenter and model, then looks up a status bar view and a toolbar and calls
 * setupStatusBar before initPresenter and initView, so both lookups are done when subclass setup
 * runs. setBackTitle and OnBack tie a title text and back button in the layout to onBackPressed.
 * Unlike the plain base, visibility changes only update a flag.
 */
package app.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.health.aimanager.ibook.R;

import app.util.GenericUtils;
import app.util.ToastUtils2;
import app.util.LoadingDialogUtils;

import base.BaseModel;
import base.BasePresenter;

import com.gyf.immersionbar.ImmersionBar;

import rx.DisposableManager;

/**
 *  基本标题
 */
public abstract class BaseToolbarFragment<T extends BasePresenter, E extends BaseModel> extends Fragment {
    public T presenter;
    public E model;
    public boolean isPrepared = false;
    public View rootView;
    public boolean isVisibleToUser = false;
    public DisposableManager disposables;
    public ImmersionBar immersionBar;
    /**
     * Found in onCreateView by the toolbar id; stays null when the layout has no such view.
     */
    public Toolbar toolbar;

    /**
     * Found by the status_bar_view id; when present it takes precedence over the toolbar in
     * setupStatusBar.
     */
    public View statusBarView;
    public boolean statusBarEnable = true;

    /**
     * A single entry point for back handling from click listeners; the boolean from onBackPressed
     * is dropped here.
     */
    public void OnBack(){
        onBackPressed();
    }
    /**
     * 沉浸式导航栏
     */
    public final void setupStatusBar() {
        // With a dedicated status bar view in the layout, ImmersionBar sizes that view to the
        // status bar; otherwise the toolbar itself is treated as the title bar and kept clear of
        // the status bar.
        if (statusBarView != null) {
            //设置状态栏
            ImmersionBar.setStatusBarView(this.getActivity(), statusBarView);
        }else {
            ImmersionBar.setTitleBar(this.getActivity(), toolbar);
        }
    }

    /**
     * 初始化标题栏
     */
    public void initTitleBar() {
        // Nothing in this class calls this, so immersionBar stays null, and onDestroyView skips
        // destroy, until a subclass does.
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
        if(toolbar!=null){
            // getDrawable on a color resource yields a ColorDrawable of the primary color.
            toolbar.setBackground(this.getResources().getDrawable(R.color.colorPrimary));
        }
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView(View root);

    public boolean onBackPressed() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reused if already inflated, so the id lookups below run against the same view each time.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        // A new DisposableManager per view creation; onDestroyView clears it.
        disposables = new DisposableManager();
        presenter = (T) GenericUtils.getT(this, 0);
        model = (E) GenericUtils.getT(this, 1);
        if (presenter != null)
            presenter.context = this.getActivity();
        // Both lookups must come before setupStatusBar, which reads these fields to choose between
        // them.
        statusBarView = rootView.findViewById(R.id.status_bar_view);
         toolbar = rootView.findViewById(R.id.toolbar);
        setupStatusBar();
        initPresenter();
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null)
            presenter.onDestroy();
        disposables.clear();
        if (immersionBar != null) {
            ImmersionBar.destroy(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void refresh() {

    }

    public void setStatuBarsEnable(boolean enable){
        statusBarEnable = enable;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only records visibility; unlike the plain base class, no status bar setup runs from
        // here.
        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
        } else {
            this.isVisibleToUser = false;
        }
    }

    public void startProgressDialog() {
        LoadingDialogUtils.showDialogForLoading(this.getActivity());
    }

    public void startProgressDialog(String msg) {
        LoadingDialogUtils.showDialogForLoading(this.getActivity(), msg, true);
    }

    public void stopProgressDialog() {
        LoadingDialogUtils.cancelDialogForLoading();
    }

    public void showShortToast(String msg) {
        ToastUtils2.showShort(msg);
    }
    public void showShortToast(int msg) {
        ToastUtils2.showShort(msg);
    }

    public void showLongToast(String msg) {
        ToastUtils2.showLong(msg);
    }
    public void showLongToast(int msg) {
        ToastUtils2.showLong(msg);
    }

    public void showNetErrorTip() {
        ToastUtils2.showToastWithImg(this.getText(R.string.net_error).toString(), R.drawable.no_net);
    }

    public void showNetErrorTip(String str) {
        ToastUtils2.showToastWithImg(str, R.drawable.no_net);
    }

    public void showToastWithImg(String str, int drawableId) {
        ToastUtils2.showToastWithImg(str, drawableId);
    }


    public void startActivity(Class<?> clazz) {
        startActivity(clazz, null);
    }

    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        // Explicit intent with the host activity as context; extras only for a non-null bundle.
        intent.setClass(this.getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(clazz, null, requestCode);
    }

    public void startActivityForResult(Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this.getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void setBackTitle(int v){
        TextView textview_title =(TextView) rootView.findViewById(R.id.filemanager_layoutid_document_textview_title_7);
        // The back button is wired only when the title view exists in the layout; setText with an
        // int treats it as a string resource id.
        if(textview_title != null){
            textview_title.setText(v);
            View imageButton_back = rootView.findViewById(R.id.filemanager_layout_allfie_back_1);
            imageButton_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnBack();
                }
            });
        }
    }

    public void setBackTitle(String v){
        TextView textview_title =(TextView) rootView.findViewById(R.id.filemanager_layoutid_document_textview_title_7);
        if(textview_title != null){
            // Same as the resource variant but with literal text; the click goes through OnBack to
            // onBackPressed.
            textview_title.setText(v);
            View imageButton_back = rootView.findViewById(R.id.filemanager_layout_allfie_back_1);
            imageButton_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnBack();
                }
            });
        }
    }
}
