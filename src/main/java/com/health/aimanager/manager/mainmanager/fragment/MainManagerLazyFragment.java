/*
 * Base for fragments whose layout is inflated once, reused across view recreations, and loaded
 * lazily once. onCreateView inflates the layout and calls initView only while rootView is null,
 * then sets isViewInitialized. onResume calls dispatchLazyLoad, which runs lazyLoad2 only while
 * needLoad is true and the fragment is not hidden. The host activity must implement
 * SelectedFragmentListener, as in MainManagerBaseFragment.
 */
package com.health.aimanager.manager.mainmanager.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.listener2.BackHandledFragment;
import app.listener2.SelectedFragmentListener;

public abstract  class MainManagerLazyFragment extends BackHandledFragment {

    public SelectedFragmentListener hostCallback;
    public boolean isPrepared;
    public View rootView;
    public boolean isViewInitialized = false;
    public boolean needLoad = true;


    public abstract int getContentViewId();
    public abstract void initView();
    public abstract void lazyLoad2();

    public MainManagerLazyFragment findParentFragment() {
        return null;
    }

    /**
     * needLoad is cleared only after lazyLoad2 returns, so a throw leaves it true and the next
     * onResume tries again. onResume is the only caller here, so a hidden fragment that is shown
     * later loads at its next resume.
     */
    public final void dispatchLazyLoad() {
        //isViewInitialized标志view已经初始化，needLoad标志是否还需要加载，isHidden()判断fragment是否可见
        if (isViewInitialized && needLoad && !isHidden()) {
            lazyLoad2();
            needLoad = false;
        }
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!(getActivity() instanceof SelectedFragmentListener)) { //必须实现返回接口
            throw new ClassCastException("Hosting Activity must implement MainManagerBackHandledInterface0");
        } else {
            this.hostCallback = (SelectedFragmentListener) getActivity();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Long calendar =System.currentTimeMillis() ;

        //如果没有Views
        if (rootView == null) {
            rootView = inflater.inflate(getContentViewId(), null, false);
            initView();//查找View
            isViewInitialized = true;
        }
        // Same reason as in MainManagerBaseFragment: the reused root may still belong to its old
        // container and must be detached before it is returned.
        ViewGroup mViewGroup = (ViewGroup) rootView.getParent();
        if (mViewGroup != null) {
            //缓存的rootView需要判断是否已经被添加到parent上
            mViewGroup.removeView(rootView);
        }

        Long calendar2 =System.currentTimeMillis() ;
        String str=   "BaseFragmentMainManagerLazy onCreateView time=="+ (calendar2-calendar);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchLazyLoad();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T obtainView(final View parentView, final int id) {
        return (T) parentView.findViewById(id);
    }

    /**
     * Valid only once onCreateView has set rootView, that is, from initView onward.
     */
    public <T extends View> T obtainView(final int id) {
        return (T) rootView.findViewById(id);
    }
}
