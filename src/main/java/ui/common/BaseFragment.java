/*
 * Base for fragments that build their view once and then reuse it. The first onCreateView inflates
 * the layout, caches it in contentView and calls initView, initData and setListener in that order.
 * Visibility changes reach subclasses through setUserVisibleHint, and every message posted to
 * messageHandler goes to handleInfoMessage.
 */
package ui.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public View contentView;
    public boolean userVisible; //fragment是否可见状态
    /**
     * Created without a Looper argument, so it binds to the thread that constructs the fragment,
     * and that thread must have a Looper.
     */
    public Handler messageHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            handleInfoMessage(msg);
        }
    };

    public BaseFragment getBaseFragment(){
        return null;
    }

    public abstract int getContentViewId();

    //处理信息消息
    public abstract void handleInfoMessage(Message info_msg);

    /**
     * 初始化布局view
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * Runs setListener again after the call in onCreateView, so setListener must tolerate being
     * called more than once without stacking listeners.
     */
    public void onUserVisible() {
        setListener();
    }

    public void onUserInvisible() {
        //doNothing
    }

    public abstract void setListener();




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates; initView runs before initData, so the views already exist
        // when data is applied.
        if (contentView == null) {
            contentView = inflater.inflate(getContentViewId(), null, false);
            initView();
            initData();
            setListener();
        }
        // 复用视图前先从原父布局中移除
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }
        return contentView;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        //getUserVisibleHint()用于记录当前Fragment是否可见
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            userVisible = true;
            onUserVisible();
        } else {
            userVisible = false;
            onUserInvisible();
        }

    }

    /**
     * Needs contentView, which stays null until onCreateView has run; the cast is unchecked, so a
     * wrong target type fails only at the caller's assignment.
     */
    public <T extends View> T obtainView(int viewId) {
        return (T)contentView.findViewById(viewId);
    }

    public <T extends View> T obtainView(View view, int viewId) {
        return (T)view.findViewById(viewId);
    }

}
