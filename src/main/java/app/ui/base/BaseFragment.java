/*
 * Gives screens a common fragment base that inflates a layout once, creates a presenter and model
 * from the subclass's type arguments, and tears them down with the view. onCreateView runs a fixed
 * order: inflate, create disposables, resolve presenter and model, hand the presenter the
 * activity, then call initPresenter and initView; onDestroyView undoes it. Status bar setup
 * through ImmersionBar runs from whichever of onCreateView or setUserVisibleHint finds the
 * fragment visible, prepared and enabled. The other methods forward dialogs, toasts and activity
 * launches to helpers using the host activity.
 */
package app.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.health.aimanager.ibook.R;

import app.util.GenericUtils;
import app.util.ToastUtils2;
import app.util.LoadingDialogUtils;

import base.BaseModel;
import base.BasePresenter;

import com.gyf.immersionbar.ImmersionBar;

import rx.DisposableManager;

public abstract class BaseFragment<T extends BasePresenter, E extends BaseModel> extends Fragment {
    public T presenter;
    public E model;
    /**
     * Read together with isVisibleToUser before the immersion bar is set up; this class only reads
     * it, so the bar is initialised only once a subclass sets it.
     */
    public boolean isPrepared = false;
    public View rootView;
    public boolean isVisibleToUser = false;
    public DisposableManager disposables;
    public ImmersionBar immersionBar;

    public boolean statusBarEnable = true;

    public void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();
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
        // The root view survives in the field across view recreation, so a second onCreateView
        // reuses the first inflated view instead of inflating again.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        disposables = new DisposableManager();
        // Index 0 and 1 follow the order of the T and E type parameters, which these casts rely
        // on.
        presenter = (T) GenericUtils.getT(this, 0);
        model = (E) GenericUtils.getT(this, 1);
        // Set before initPresenter so the subclass's setup already sees the host activity.
        if (presenter != null)
            presenter.context = this.getActivity();
        if (isVisibleToUser && isPrepared && statusBarEnable) {
            initImmersionBar();
        }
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
        // immersionBar is non-null only once initImmersionBar has run, so destroy is skipped for
        // fragments whose bar was never set up.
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
        // Reads the stored hint back rather than the argument; becoming visible after the view is
        // prepared is the second path that sets up the status bar.
        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
            if (isPrepared) {
                if (statusBarEnable) {
                    initImmersionBar();
                }
            }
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
        // Explicit intent with the host activity as context; extras are added only for a non-null
        // bundle.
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
}
