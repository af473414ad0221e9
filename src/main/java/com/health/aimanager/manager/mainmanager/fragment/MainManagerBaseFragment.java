/*
 * Base for fragments that inflate their layout once and reuse it. The first onCreateView inflates
 * the layout, then calls initView, initData and lazyLoad in that order. onCreate requires the host
 * activity to implement SelectedFragmentListener and stores it as hostCallback. Visibility hints
 * route to onVisible and onInvisible, which subclasses can override.
 */
package com.health.aimanager.manager.mainmanager.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.listener2.BackHandledFragment;
import app.listener2.SelectedFragmentListener;

public abstract class MainManagerBaseFragment extends BackHandledFragment {
    public SelectedFragmentListener hostCallback;
    public boolean userVisible;
    public View rootView;
    //抽象类有的 无实现 留给子类
    public abstract int getContentViewId();
    public abstract void lazyLoad();
    public abstract void initView();
    public abstract void initData();

    public MainManagerBaseFragment findParentFragment () {
        return null;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A host without the interface makes onCreate throw ClassCastException.
        if (!(getActivity() instanceof SelectedFragmentListener)) { //必须实现返回接口
            throw new ClassCastException("Hosting Activity must implement MainManagerBackHandledInterface0");

        } else {
            this.hostCallback = (SelectedFragmentListener) getActivity();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        //缓存rootView，避免重复进行视图初始化
        if (rootView == null) {
            // Inflated with no parent; the fragment framework attaches the returned view itself.
            rootView = inflater.inflate(getContentViewId(), null, false);
            initView();//查找View
            initData();//写数据
            lazyLoad();
        }
        // A view can have only one parent, and adding a view that already has one throws
        // IllegalStateException. The cached root is therefore detached from its previous container
        // first.
        ViewGroup mViewGroup = (ViewGroup) rootView.getParent();
        if (mViewGroup != null) {
            //缓存的rootView需要判断是否已经被添加到parent上
            mViewGroup.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This reads the hint back after super has stored it. Once rootView exists, every change
        // to visible calls lazyLoad again through onVisible, so lazyLoad may run many times.
        if (getUserVisibleHint()) {
            userVisible = true;
            // Before the view exists, lazyLoad instead runs from onCreateView.
            if (rootView != null) {
                onVisible();
            }
        } else {
            userVisible = false;
            // Called even before the view exists; the default does nothing.
            onInvisible();
        }
    }

    /**
     * 不可见切换成可见时调用，重新执行加载
     */
    public void onVisible() {
        lazyLoad();
    }

    public void onInvisible() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T obtainView(final View parentView, final int id) {
        return (T) parentView.findViewById(id);
    }

    /**
     * Only works after onCreateView has set rootView; earlier calls throw NullPointerException. A
     * wrong target type fails with ClassCastException where the result is assigned.
     */
    public <T extends View> T obtainView(final int id) {
        return (T) rootView.findViewById(id);
    }
}
