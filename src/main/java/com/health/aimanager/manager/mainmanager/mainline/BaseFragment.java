/*
 * Base fragment that inflates the layout from getLayoutId once, binds its views with ButterKnife
 * and keeps that root view for later calls to onCreateView. When the view is created again, it
 * detaches the cached root from its old parent and returns it, so the same view and bindings
 * survive. onViewCreated then runs the initData hook each time a view is handed out, and onDestroy
 * releases the bindings.
 */
package com.health.aimanager.manager.mainmanager.mainline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {

    /**
     * Set by bindViews and released only in onDestroy, not onDestroyView, so the bindings stay
     * valid while the cached rootView is reused.
     */
    public Unbinder unbinder;
    public View rootView;

    public void bindViews(View root) {
        unbinder = ButterKnife.bind(this, root);
    }

    public void showToast(String toast) {
        Toast.makeText(
                getContext(),
                toast,
                Toast.LENGTH_SHORT
        ).show();
    }

    /**
     * 初始化数据
     */
    public void initData() {
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {//如果第一次加载Fragment，则创建
            View view = inflater.inflate(getLayoutId(),container, false);
            // ButterKnife
            bindViews(view);
            rootView = view;
        } else { //否则取出保存的
            // A view can have only one parent, so the cached root must be removed from the old
            // container before the fragment returns it again.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化数据
        initData();
    }

    /**
     * Layout resource inflated on the first call to onCreateView only.
     */
    public abstract int getLayoutId();
}
