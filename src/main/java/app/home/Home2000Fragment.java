/*
 * Shows a collapsible card whose first flow layout is filled with chip tags loaded in the
 * background. lazyLoad2 hands TaskQueue a job that copies HomeFragment2.over2000 into tabItemsText
 * and posts DB_OK or DB_ERROR on the "get_tab1_db_2000" bus channel. The observer registered in
 * initView answers by calling AutoFlowLayout_2000, which builds chips from the stored text or from
 * a single failure message. Whether the flow is expanded is kept under key "2000" in the "sp"
 * preferences; Visible restores it and toggleFlow_2000 flips it when card1 is clicked.
 */
package app.home;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.fragment.MainManagerLazyFragment;
import com.health.aimanager.manager.mytoolmanager.widget.AutoFlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.common.BaseArrayAdapter;
import app.memory.TaskQueue;
import app.nav.ItemClickHandler;
import app.util2.DeviceUtils2;
import eventbus.EventObserver;
import eventbus.LiveEventBus;

public class Home2000Fragment extends MainManagerLazyFragment {

    /**
     * Scene root passed to TransitionManager so the bounds change of the collapsing flow is
     * animated.
     */
    public ViewGroup rootView4;
    public SmartRefreshLayout refreshLayout;
    /**
     * Holds the expand flag under key "2000"; a missing key reads as true, so the flow starts
     * expanded.
     */
    public SharedPreferences spSettings;
    public SharedPreferences spYm;
    /**
     * flowLayout1 is the only one of these whose adapter and visibility this class sets.
     */
    public AutoFlowLayout flowLayout1, flowLayout2, flowLayout3
            , flowLayout4, flowLayout5, flowLayout6, flowLayout7, flowLayout8, flowLayout9,
            flowLayout10;
    /**
     * arrowIcon at 90 degrees marks the flow as expanded and at 0 degrees as collapsed.
     */
    public ImageView arrowIcon, icon2, icon3, icon4, icon5, icon6, icon7, icon8, icon9, icon10;
    /**
     * cardView1 is the clickable header; cards 2 to 10 are hidden in initItemView.
     */
    public MaterialCardView cardView1, cardView2, cardView3, cardView4, cardView5, cardView6,
            cardView7, cardView8, cardView9, cardView10;

    /**
     * Comma-separated chip labels, empty until lazyLoad2 stores the loaded text; the observer
     * reads it only after the bus reports DB_OK.
     */
    public String tabItemsText = "";
    /**
     * 项目标签配置1
     */
    public static final String item1Count = "上课迟到检讨书2000字," +
            "宿舍喝酒检讨书2000字," +
            "私自出校门检讨书2000字," +
            "玩手机被抓检讨书2000字," +
            "抽烟检讨书2000字," +
            "上课违反纪律检讨书2000字," +
            "上课睡觉检讨书2000字," +
            "旷课检讨书2000字," +
            "打架检讨书2000字," +
            "夜不归宿检讨书2000字," +
            "哄女朋友检讨书2000字," +
            "考试作弊检讨书2000字," +
            "宿舍晚上讲话检讨书2000字," +
            "考试没考好检讨书2000字," +
            "违规电器检讨书2000字," +
            "谈恋爱被抓检讨书2000字," +
            "宿舍卫生检讨书2000字," +
            "宿舍喝酒检讨书2000字";


    @Override
    public int getContentViewId() {
        return R.layout.fragment_home2000;
    }

    @Override
    public void initView() {
        // Preferences are opened before initItemView because Visible reads spSettings during that
        // call.
        rootView4 = obtainView(R.id.root);
        refreshLayout = obtainView(R.id.layout2);
        spSettings = requireContext().getSharedPreferences("sp", Context.MODE_PRIVATE);// 保存 展开状态
        spYm = requireContext().getSharedPreferences("ym", Context.MODE_PRIVATE);

        initItemView();

        // A null value is ignored; any value other than DB_OK, including DB_ERROR, takes the
        // failure branch, records an analytics event and shows the failure chip.
        LiveEventBus.getDefault("get_tab1_db_2000").observe(this, new EventObserver<Object>() {
            @Override
            public void onChanged(Object str) {
                if (str != null) {
                    new StringBuilder().append("Home2000Fragment GET_TAB1_DB onChanged--->>>").append(str.toString());
                    if (str.toString().equals("DB_OK")) {
                        // Even after DB_OK the chips are built only for non-empty text; lazyLoad2
                        // posts DB_OK only when the length is above zero, so this normally holds.
                        boolean hasData = (getTabItems(Home2000Fragment.this) != null) && (!getTabItems(Home2000Fragment.this).isEmpty());
                        if (hasData) {
                            AutoFlowLayout_2000(true);
                        }
                    } else {
                        Map<String, Object> initNameErrorParam = new HashMap<>();
                        initNameErrorParam.put("maininiterror", "main init is old");
                        new StringBuilder().append("initnameerror onclick() name==").append(initNameErrorParam.toString());
                        MobclickAgent.onEventObject(DeviceUtils2.getContext(), "umeng_tab1_item_error_clicked", initNameErrorParam);
                        AutoFlowLayout_2000(false);
                    }
                }
            }
        });
    }

    /**
     * Binds the views in a fixed order: icons before Visible, which rotates arrowIcon, and cards
     * before Visible_bt, which attaches to cardView1.
     */
    private void initItemView() {

        flowLayout1 = obtainView(R.id.flow1);
        flowLayout2 = obtainView(R.id.flow2);
        flowLayout3 = obtainView(R.id.flow3);
        flowLayout4 = obtainView(R.id.flow4);
        flowLayout5 = obtainView(R.id.flow5);
        flowLayout6 = obtainView(R.id.flow6);
        flowLayout7 = obtainView(R.id.flow7);
        flowLayout8 = obtainView(R.id.flow8);
        flowLayout9 = obtainView(R.id.flow9);
        flowLayout10 = obtainView(R.id.flow10);
        arrowIcon = obtainView(R.id.img1);
        icon2 = obtainView(R.id.img2);
        icon3 = obtainView(R.id.img3);
        icon4 = obtainView(R.id.img4);
        icon5 = obtainView(R.id.img5);
        icon6 = obtainView(R.id.img6);
        icon7 = obtainView(R.id.img7);
        icon8 = obtainView(R.id.img8);
        icon9 = obtainView(R.id.img9);
        icon10 = obtainView(R.id.img10);
        // 恢复 flow1 与 arrowIcon 的展开状态
        Visible();
        cardView1 = obtainView(R.id.card1);
        cardView2 = obtainView(R.id.card2);
        cardView3 = obtainView(R.id.card3);
        cardView4 = obtainView(R.id.card4);
        cardView5 = obtainView(R.id.card5);
        cardView6 = obtainView(R.id.card6);
        cardView7 = obtainView(R.id.card7);
        cardView8 = obtainView(R.id.card8);
        cardView9 = obtainView(R.id.card9);
        cardView10 = obtainView(R.id.card10);
        Visible_bt();
        cardView2.setVisibility(View.GONE);
        cardView3.setVisibility(View.GONE);
        cardView4.setVisibility(View.GONE);
        cardView5.setVisibility(View.GONE);
        cardView6.setVisibility(View.GONE);
        cardView7.setVisibility(View.GONE);
        cardView8.setVisibility(View.GONE);
        cardView9.setVisibility(View.GONE);
        cardView10.setVisibility(View.GONE);

    }

    /**
     * 展开 flow Group tab1
     */
    public void Visible() {
        if (spSettings.getBoolean("2000", true)) {
            flowLayout1.setVisibility(View.VISIBLE);
            ObjectAnimator once = ObjectAnimator.ofFloat(arrowIcon, "rotation", 0, 90);
            once.setDuration(0);
            once.start();
            spSettings.edit().putBoolean("2000", true).apply();
        } else {
            flowLayout1.setVisibility(View.GONE);
            ObjectAnimator once = ObjectAnimator.ofFloat(arrowIcon, "rotation", 90, 0);
            once.setDuration(0);
            once.start();
            spSettings.edit().putBoolean("2000", false).apply();
        }
    }

    /**
     * 点击 card1 展开/收起 flow1
     */
    public void Visible_bt() {
        cardView1.setOnClickListener(this::toggleFlow_2000);
    }

    /**
     * beginDelayedTransition must run before the visibility change so ChangeBounds can capture the
     * layout before and after it. Example: a stored true hides flow1, turns the arrow from 90 to 0
     * over 400 ms and stores false; the next click reverses all three.
     */
    private void toggleFlow_2000(View view) {
        if (spSettings.getBoolean("2000", true)) {
            TransitionManager.beginDelayedTransition(rootView4, new ChangeBounds());
            flowLayout1.setVisibility(View.GONE);
            ObjectAnimator once = ObjectAnimator.ofFloat(arrowIcon,
                    "rotation", 90, 0);
            once.setDuration(400);
            once.start();
            spSettings.edit().putBoolean("2000", false).apply();
        } else {
            TransitionManager.beginDelayedTransition(rootView4, new ChangeBounds());
            flowLayout1.setVisibility(View.VISIBLE);
            ObjectAnimator once = ObjectAnimator.ofFloat(arrowIcon,
                    "rotation", 0, 90);
            once.setDuration(400);
            once.start();
            spSettings.edit().putBoolean("2000", true).apply();
        }
    }

    /**
     * The parameter is a boxed Boolean, so passing null throws a NullPointerException when the
     * condition unboxes it.
     */
    public void AutoFlowLayout_2000(Boolean hasData) {
        if (!hasData) {
            // The message contains no comma, so splitting it yields one element and exactly one
            // chip.
            String lodAllName = "初始化失败退出应用-->>>再重新进应用";
            flowLayout1.setAdapter(new BaseArrayAdapter(
                    Arrays.asList(lodAllName.split(","))) {
                // Re-splits the same message so the clicked index maps back to the label shown on
                // the chip.
                private void onItemClick(int i, View view) {
                    ItemClickHandler.item_2000(view.getContext(), lodAllName.split(",")[i], view);
                }

                @Override
                public View getView(int i) {
                    View inflate = Home2000Fragment.this.getLayoutInflater().inflate(R.layout.item_gn, null);
                    Chip chip = inflate.findViewById(R.id.chip);
                    chip.setText(lodAllName.split(",")[i]);
                    chip.setOnClickListener(view -> onItemClick(i, view));
                    return inflate;
                }
            });
        } else {
            // The adapter's item count comes from splitting tabItemsText now. Example: "a,b,c"
            // gives three chips, and index 1 shows "b". Java's split drops trailing empty strings,
            // so "a,b," gives two chips.
            flowLayout1.setAdapter(new BaseArrayAdapter(Arrays.asList(tabItemsText.split(","))) {

                private void onItemClick(int i, View view) {
                    // Reads the current text again on each click; the index lines up only while
                    // the text keeps the item list the adapter was built with.
                    ItemClickHandler.item_2000(view.getContext(), getTabItems(Home2000Fragment.this).split(",")[i], view);

                }

                @Override
                public View getView(int i) {
                    // Each call inflates a new item_gn view with no parent and labels its chip by
                    // re-splitting the stored text at index i.
                    View inflate = Home2000Fragment.this.getLayoutInflater().inflate(R.layout.item_gn, null);
                    Chip chip = inflate.findViewById(R.id.chip);
                    chip.setText(getTabItems(Home2000Fragment.this).split(",")[i]);
                    chip.setOnClickListener(view -> onItemClick(i, view));
                    return inflate;
                }
            });
        }
    }

    public static Home2000Fragment newInstance() {
        return new Home2000Fragment();
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press unconsumed.
        return false;
    }


    /**
     * 后台读取标签数据，通过事件总线通知 DB_OK / DB_ERROR
     */
    @Override
    public void lazyLoad2() {
        Long startTime = System.currentTimeMillis();
        TaskQueue.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                setTabItems(Home2000Fragment.this, HomeFragment2.over2000);

                boolean isOk = getTabItems(Home2000Fragment.this).length() > 0;
                if (isOk) {
                    LiveEventBus.getDefault("get_tab1_db_2000").post("DB_OK");
                } else {
                    LiveEventBus.getDefault("get_tab1_db_2000").post("DB_ERROR");
                }
            }
        });
        // Both durations are taken on the calling thread right after the task is handed to
        // TaskQueue, so they cover scheduling rather than the read itself.
        Long parseTime = System.currentTimeMillis() - startTime;
        new StringBuilder().append("在onResume中进行数据懒加载 tab3 Home2000Fragment initLoadData()--->>lazyLoad() 读数据库 耗时time3==")
                .append(parseTime);
        final Long time3 = System.currentTimeMillis() - startTime;
        new StringBuilder().append("在onResume中进行数据懒加载 tab3 Home2000Fragment initLoadData()--->>lazyLoad() 总耗时time3==")
                .append(time3);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Static accessor that reads the instance's label text; the caller must pass a non-null
     * fragment.
     */
    public static String getTabItems(Home2000Fragment album) {
        return album.tabItemsText;
    }

    /**
     * Replaces the fragment's label text and returns the value it stored.
     */
    public static String setTabItems(Home2000Fragment album, String overLimit) {
        album.tabItemsText = overLimit;
        return overLimit;
    }
}
