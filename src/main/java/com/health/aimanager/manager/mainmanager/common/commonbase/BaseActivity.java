/*
 * Serves as the common base for screens that pair a presenter of type T with a model of type E. It
 * sets up each screen in a fixed order inside onCreate: EventBus registration, the doAfterCreate
 * hook, window flags, the layout from getLayoutId, status-bar and title views, presenter and
 * model, swipe-back, the saved theme color, and last the subclass's initPresenter and initView.
 * The theme color is read from AppPreferences at start and can be replaced while running through a
 * MessagePayload event. The mSwipeBackEnable flag is read in onCreate, onPostCreate and onDestroy,
 * so all three must see the same value, and onDestroy undoes the registrations made at creation.
 */
package com.health.aimanager.manager.mainmanager.common.commonbase;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.health.aimanager.ibook.R;

import app.util.GenericUtils;
import app.util.ToastUtils2;
import dialog.DensityUtils;

import base.BaseModel;

import rx.DisposableManager;

import com.gyf.immersionbar.ImmersionBar;

import swipeback.SwipeBackHelper;

import app.util2.SpKeys;
import app.util2.AppPreferences;

import app.message.MessagePayload;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import manager.AppManager;

import base.BasePresenter;

public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends AppCompatActivity {
    public Context mContext; //上下文
    public T mPresenter; //Presenter层实例对象
    public E mModel;//Model层实例对象
    /**
     * Created in onCreate and cleared in onDestroy without a null check, so onDestroy relies on
     * onCreate having reached that assignment.
     */
    public DisposableManager mRxManager;
    public Toolbar mToolbar;
    public LinearLayout mTitleLayout;
    /**
     * Assigned only by applySavedTheme, so it stays null when mStatuBarsEnable is false.
     */
    public ImmersionBar mImmersionBar;

    //自己的属性
    public View mStatusBarView;
    /**
     * Read once, in initWindow during onCreate, so it must be set before super.onCreate or from
     * doAfterCreate to have any effect.
     */
    public boolean mStateBarsEnable=false; // 是否设置 透明 状态栏 + 虚拟按键栏
    /**
     * Read in onCreate after the layout is set; when false, applySavedTheme is skipped and no
     * theme color is applied at start.
     */
    public boolean mStatuBarsEnable=true; // 是否设置 状态栏颜色
    public RelativeLayout mToolbarRel;
    /**
     * Read in onCreate, onPostCreate and onDestroy, so the helper's onCreate, onPostCreate and
     * onDestroy calls stay paired only if this value does not change after onCreate.
     */
    public boolean mSwipeBackEnable = true;

    /**
     * A dedicated status bar view takes precedence; the toolbar is handed to ImmersionBar only
     * when the layout has no status_bar_view, and nothing happens when neither exists.
     */
    private void initStatusBar() {
        if (mStatusBarView != null) {
            ImmersionBar.setStatusBarView(this, mStatusBarView);
        } else if (mToolbar != null) {
            ImmersionBar.setTitleBar(this, mToolbar);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //必须在开头
        super.onCreate(savedInstanceState);

        // Registered first so the theme subscriber below is active for the whole life of the
        // screen; onDestroy unregisters it.
        EventBus.getDefault().register(this); // 注册eventbus
        // Subclass hook that runs before initWindow, which makes it the point where
        // setStateBarsEnable, setStatuBarsEnable or setSwipeBackEnable2 still take effect, because
        // all three flags are read later in this method.
        doAfterCreate();
         mRxManager = new DisposableManager();

        // Has to come before setContentView, since supportRequestWindowFeature is accepted only
        // before content is added.
        initWindow();


        setContentView(getLayoutId());
        // Any of these ids may be missing from the subclass layout, leaving the field null;
        // initStatusBar and applySavedTheme check each one for null.
        mToolbar=(Toolbar) findViewById(R.id.toolbar);
        mStatusBarView=findViewById(R.id.status_bar_view);
        mToolbarRel = (RelativeLayout) findViewById(R.id.toolar_rel);

        mTitleLayout = (LinearLayout)findViewById(R.id.filemanager_layoutid_document_key_title_7);

        initStatusBar();



        this.mContext = this;

        //自动给mPresenter与mModel初始化
        mPresenter = (T)GenericUtils.getT(this, 0);
        mModel = (E)GenericUtils.getT(this, 1);

        if (mPresenter != null) this.mPresenter.mContext = this;

        if(mSwipeBackEnable){

            // With a 1080 px wide screen the swipe edge becomes 1080 / 4 = 270 px.
            final int screenWidth = dialog.DensityUtils.getScreenWidth(this);
            SwipeBackHelper.onCreate(this);
            // The page is attached to the helper, but the swipe gesture starts switched off; the
            // other settings matter only once the gesture is enabled.
            SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false)
                    .setSwipeSensitivity(0.5f)
                    .setSwipeRelateEnable(true)
                    .setSwipeRelateOffset(300)
                    .setSwipeEdge(screenWidth / 4);
        }

        if(mStatuBarsEnable){
            applySavedTheme();
        }


        //初始化view 和 observer
        initPresenter();
        initView();
    }


    /**
     * Reads the color string stored under the theme key, falling back to SpKeys.themeColor, then
     * applies it to the status bar and to whichever of the three title views exist.
     * Color.parseColor throws IllegalArgumentException for text it cannot parse, so the stored
     * value must be a color string such as "#3F51B5".
     */
    public void applySavedTheme() {
        AppPreferences instance = AppPreferences.getInstance();
        String theme = instance.getString("update_evenbus_main_theme_save", SpKeys.themeColor);
        new StringBuilder().append("getTheme==").append(theme);
        mImmersionBar = ImmersionBar.with(this).statusBarColor(theme);
        mImmersionBar.init();

        if(mToolbar!=null){
            mToolbar.setBackgroundColor(Color.parseColor(theme));
        }
        if(mToolbarRel!=null){
            mToolbarRel.setBackgroundColor(Color.parseColor(theme));
        }
        if(mTitleLayout!=null){
            mTitleLayout.setBackgroundColor(Color.parseColor(theme));
        }
    }

    /**
     * Only has an effect before onCreate reads the flag.
     */
    public void setSwipeBackEnable2(boolean enabled){
        mSwipeBackEnable =enabled;
    }



    // 是否设置 透明 状态栏 + 虚拟按键栏
    public  void setStateBarsEnable(boolean enable){
        mStateBarsEnable =enable;
    }

    /**
     * Called from initWindow before setContentView; does nothing unless mStateBarsEnable is
     * already true.
     */
    public void applyStateBars() {

        new StringBuilder().append("stateBarsEnable==").append(mStateBarsEnable);
        if(!mStateBarsEnable){ // 如果 不设置 透明 状态栏 与 虚拟按键栏
            return ;
        }
        new StringBuilder().append("stateBarsEnable333==").append(mStateBarsEnable);
        setTransparentStatusBar();


    }


    /**
     * EventBus delivers this on the main thread, which the view lookups and color changes below
     * need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessagePayload event) {
        final String theme = event.getMessageString();
        new StringBuilder().append("BaseActivity() theme==").append(theme);
        // Events with any other tag are ignored; equals is called on getWhere(), so every payload
        // sent must carry a non-null tag.
        if(!event.getWhere().equals("update_evenbus_main_theme"))
           return;
        // Recolors only the status bar, the title layout and the toolbar, looking the views up
        // again rather than using the fields, so mToolbarRel keeps its earlier color.
        ImmersionBar.with(this).statusBarColor(theme).keyboardEnable(true).init();

        LinearLayout linearLayout = (LinearLayout) this.findViewById(R.id.filemanager_layoutid_document_key_title_7);

        if(linearLayout!=null){
            linearLayout.setBackgroundColor(Color.parseColor(theme));
        }

        Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);

        if(toolbar!=null) {
            toolbar.setBackgroundColor(Color.parseColor(theme));
        }
    }



    public void setStatuBarsEnable(boolean enable){
        mStatuBarsEnable =enable;
    }



    /**
     * Window 初始化之前的设置
     */
    private void initBeforeWindow() {
    }

    /**
     * 初始化 Window
     */
    private void initWindow() {
        initBeforeWindow();
        // Paired with finishActivity in onDestroy.
        AppManager.getAppManager().addActivity(this); // 加入到 activity 堆栈
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 设置屏幕竖屏


        applyStateBars();

    }

    public void doAfterCreate(){}

    /**
     * 功能说明:    标题回退点击
     * 工能描述:    不需要传view
     *
     * @param titleText 传入一个标题
     */
    public void setBackTitle(String titleText) {
        //获取view
        TextView title = (TextView) this.findViewById(R.id.filemanager_layoutid_document_textview_title_7);

        // Nothing is set when the layout lacks the title view; when it has one, it must also
        // contain the back view, whose click is routed through OnBack.
        if (title != null) {

            //设置文字
            title.setText(titleText);
            //填充点击事件
            this.findViewById(R.id.filemanager_layout_allfie_back_1).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OnBack();
                }
            });
        }
    }

    /**
     * 功能说明:    标题回退点击
     * 工能描述:    不需要传view
     *
     * @param titleText 传入一个标题 的id
     */
    public void setBackTitle(int titleText) {
        //获取view
        TextView title = (TextView) this.findViewById(R.id.filemanager_layoutid_document_textview_title_7);

        if (title != null) {

            //设置文字
            title.setText(titleText);
            //填充点击事件
            this.findViewById(R.id.filemanager_layout_allfie_back_1).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OnBack();
                }
            });
        }
    }


    /**
     * 功能说明:    返回按钮
     * 工能描述:    结束自己
     */
    public void OnBack() {
        // Both setBackTitle overloads route their back click here, so a subclass can override this
        // to change what the title bar's back button does.
        onBackPressed();
    }

    /**
     * 初始化 Presenter
     */
    public abstract void initPresenter();
    /**
     * 布局文件ID
     * @return layoutId
     */
    public abstract int getLayoutId();

    /**
     * 初始化View
     */
    public abstract void initView();

    /**
     * 页面跳转
     * @param clz
     */
    public void startActivity(Class<?> clz) {
        // A null bundle leaves the intent without extras.
        startActivity(clz,null);
    }

    /**
     * 携带数据的页面跳转
     * @param clz
     * @param bundle
     */
    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 通过Class打开Activity并等待结果
     * @param clz
     * @param requestCode
     */
    public void startActivityForResult(Class<?> clz, int requestCode) {
        // Same as the two-argument startActivity, but the result comes back through
        // onActivityResult with requestCode.
        startActivityForResult(clz,null,requestCode);
    }

    /**
     * 含有Bundle 通过Class打开Activity
     * @param cls
     * @param bundle
     * @param requestCode
     */
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }


    /**
     * 显示短时间的 Toast
     *
     * @param message 消息内容
     */
    public void showShortToast(String message) {
        ToastUtils2.showShort(message);
    }


    public void showToastWithImg( String msg, @DrawableRes int resId) {
        ToastUtils2.showToastWithImg(msg, resId);
    }

    /**
     * 显示长时间的 Toast
     *
     * @param message 消息内容
     */
    public void showLongToast(String message) {
        ToastUtils2.showLong(message);
    }

    /**
     * 显示短时间的Toast
     *
     * @param resId
     */
    public void showShortToast(int resId) {

        ToastUtils2.showShort(resId);

    }

    /**
     * 显示长时间的Toast
     *
     * @param resId
     */
    public void showLongToast(int resId) {

        ToastUtils2.showLong(resId);

    }

    /**
     * 显示进度条
     */
    public void startProgressDialog() {
    }

    /**
     * 显示进度条,并显示加载信息
     */
    public void startProgressDialog(String msg) {
    }

    /**
     * 关闭进度条
     */
    public void stopProgressDialog() {
    }


    /**
     * 更新网络加载失败的提示
     */
    public void showNetErrorTip() {}

    /**
     * 更新网络加载失败的提示
     */
    public void showNetErrorTip(String msg) {}

    /**
     * Completes the swipe-back setup begun in onCreate, under the same flag.
     */
    @CallSuper
    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if(mSwipeBackEnable){
            SwipeBackHelper.onPostCreate(this);
        }
    }

    /**
     * 设置透明状态栏
     */
    private void setTransparentStatusBar() {
        // Makes the status bar transparent and drawn by the window. When reached from initWindow
        // the content view may still have no child, in which case getChildAt(0) returns null and
        // the fit-system-windows change is skipped.
        Window window = getWindow();
        // 设置状态栏半透明，并由窗口绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // 设置状态栏颜色为透明
        window.setStatusBarColor(Color.TRANSPARENT);

        // 根视图不再为系统栏留出空间
        View rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (rootView != null) {
            ViewCompat.setFitsSystemWindows(rootView, false);
        }
    }

    /**
     * 调整布局以适应状态栏
     */
    private void adjustLayoutForStatusBar() {
        // Removes a first child whose height equals the status bar height, then takes the status
        // bar height off the top margin of the new first child.
        Window window = getWindow();
        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        View rootView = contentView.getChildAt(0);

        // 设置根视图为全屏
        if (rootView != null) {
            ViewCompat.setFitsSystemWindows(rootView, false);
        }

        // 获取状态栏高度
        int statusBarHeight = DensityUtils.getStatusBarHeight(this);

        // 设置状态栏半透明
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // 处理状态栏占位视图
        if (rootView != null && rootView.getLayoutParams() != null && rootView.getLayoutParams().height == statusBarHeight) {
            contentView.removeView(rootView);
            rootView = contentView.getChildAt(0);
        }

        // 去掉根视图多余的顶部边距
        if (rootView != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootView.getLayoutParams();
            // With a 72 px status bar, a top margin of 100 becomes 28, while a margin of 50 is
            // left unchanged because it is below 72.
            if (params != null && params.topMargin >= statusBarHeight) {
                params.topMargin = params.topMargin - statusBarHeight;
                rootView.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter and the subscriptions first, then the swipe-back page and the
        // AppManager entry added in initWindow.
        if(mPresenter!=null) mPresenter.onDestroy(); //释放资源
        this.mRxManager.clear();

        if(mSwipeBackEnable){
            SwipeBackHelper.onDestroy(this);
        }
        AppManager.getAppManager().finishActivity(this); // 移除到 activity 堆栈
        if(mImmersionBar!=null) {
            // ImmersionBar 3 releases itself when the activity is destroyed; it has no destroy() of its own.
        }
        //EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check keeps this from failing when the screen was never registered
            // or has already been unregistered.
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
