/*
 * Shows a collapsible card whose flow layout holds one chip per comma-separated entry of a text
 * loaded on demand. lazyLoad2 copies HomeFragment2.over5000 into itemsText on a TaskQueue task and
 * posts "DB_OK" or "DB_ERROR" to the "get_tab1_db_5000" bus. The observer registered in initView
 * then fills flow1 with chips from itemsText, or with a single fallback chip after reporting an
 * analytics event. Chip taps pass the chip's text to ItemClickHandler.item_5000. Whether flow1 is
 * expanded is stored under the "5000" key of the "sp" preferences and restored before the toggle
 * on card1 is attached.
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

import app.memory.TaskQueue;

import app.util2.DeviceUtils2;

import app.common.BaseArrayAdapter;

import eventbus.LiveEventBus;
import eventbus.EventObserver;

import app.nav.ItemClickHandler;

public class Home5000Fragment extends MainManagerLazyFragment {
    public static final String defaultItemsText = "违规大功率电器检讨书5000字,逃课检讨书5000字,抽烟检讨书5000字,私自出校门检讨书5000字,夜不归宿检讨书5000字,学生喝酒被抓检讨书5000字,早恋被抓检讨书5000字";
    /**
     * Written by the background task in lazyLoad2 and read when chips are built and clicked; every
     * read splits it on commas again.
     */
    public String itemsText = "";
    public AutoFlowLayout flow1, flow2, flow3, flow4, flow5, flow6, flow7, flow8, flow9, flow10;
    public MaterialCardView card1, card2, card3, card4, card5, card6, card7, card8, card9, card10;
    public ImageView image1, image2, image3, image4, image5, image6, image7, image8, image9, image10;
    public SharedPreferences prefs, ymPrefs;
    public ViewGroup rootLayout;
    public SmartRefreshLayout refreshLayout;

    public static Home5000Fragment newInstance() {
        return new Home5000Fragment();
    }

    /**
     * With true, chips come from itemsText, e.g. "a,b,c" gives three chips and tapping the one at
     * position 1 sends "b". With false, the fixed message has no comma, so split yields exactly
     * one chip.
     */
    public void AutoFlowLayout_5000(Boolean bln) {
        if (!bln) {
            flow1.setAdapter(new BaseArrayAdapter(Arrays.asList("初始化失败退出应用-->>>再重新进应用".split(","))) {
                @Override
                public View getView(final int position) {
                    // A new chip view is inflated without a parent each time the flow layout asks
                    // for one.
                    View view = getLayoutInflater().inflate(R.layout.item_gn, null);
                    Chip chip = view.findViewById(R.id.chip);
                    chip.setText("初始化失败退出应用-->>>再重新进应用".split(",")[position]);

                    chip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onItemClick(position, view);
                        }

                        public void onItemClick(int i, View view) {
                            ItemClickHandler.item_5000(view.getContext(), "初始化失败退出应用-->>>再重新进应用".split(",")[i], view);
                        }
                    });

                    return view;
                }
            });

        } else {
            flow1.setAdapter(new BaseArrayAdapter(Arrays.asList(itemsText.split(","))) {
                @Override
                public View getView(final int position) {
                    View view = getLayoutInflater().inflate(R.layout.item_gn, null);
                    Chip chip = view.findViewById(R.id.chip);
                    chip.setText(itemsText.split(",")[position]);

                    chip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onItemClick(position, view);
                        }

                        private void onItemClick(int position, View view) {
                            ItemClickHandler.item_5000(view.getContext(), itemsText.split(",")[position], view);
                        }
                    });

                    return view;
                }
            });
        }

    }

    @Override
    public void lazyLoad2() {
        Long time1 = System.currentTimeMillis();
        // 后台读取条目文本,再发出加载结果
        TaskQueue.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                // Any non-empty text counts as success, so even a single entry without commas
                // posts DB_OK and produces one chip. The result reaches the UI only through this
                // bus post, which the observer from initView handles.
                itemsText = HomeFragment2.over5000;
                if (itemsText.length() > 0) {
                    LiveEventBus.getDefault("get_tab1_db_5000").post("DB_OK");
                } else {
                    LiveEventBus.getDefault("get_tab1_db_5000").post("DB_ERROR");
                }
            }
        });

        Long time2 = System.currentTimeMillis() - time1;
        new StringBuilder().append("在onResume中进行数据懒加载 tab3 Home5000Fragment initLoadData()--->>lazyLoad() 读数据库 耗时time3==").append(time2);

        Long time3 = System.currentTimeMillis() - time1;
        new StringBuilder().append("在onResume中进行数据懒加载 tab3 Home5000Fragment initLoadData()--->>lazyLoad() 总耗时time3==").append(time3);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home5000;
    }

    @Override
    public void initView() {
        rootLayout = obtainView(R.id.root);
        refreshLayout = obtainView(R.id.layout2);
        // 记录展开收起状态
        prefs = requireContext().getSharedPreferences("sp", Context.MODE_PRIVATE);
        ymPrefs = requireContext().getSharedPreferences("ym", Context.MODE_PRIVATE);

        flow1 = obtainView(R.id.flow1);
        flow2 = obtainView(R.id.flow2);
        flow3 = obtainView(R.id.flow3);
        flow4 = obtainView(R.id.flow4);
        flow5 = obtainView(R.id.flow5);
        flow6 = obtainView(R.id.flow6);
        flow7 = obtainView(R.id.flow7);
        flow8 = obtainView(R.id.flow8);
        flow9 = obtainView(R.id.flow9);
        flow10 = obtainView(R.id.flow10);

        image1 = obtainView(R.id.img1);
        image2 = obtainView(R.id.img2);
        image3 = obtainView(R.id.img3);
        image4 = obtainView(R.id.img4);
        image5 = obtainView(R.id.img5);
        image6 = obtainView(R.id.img6);
        image7 = obtainView(R.id.img7);
        image8 = obtainView(R.id.img8);
        image9 = obtainView(R.id.img9);
        image10 = obtainView(R.id.img10);

        // Must come after prefs is opened and flow1 and image1 are looked up, because it uses them
        // to restore the saved expanded state.
        Visible();

        card1 = obtainView(R.id.card1);
        card2 = obtainView(R.id.card2);
        card3 = obtainView(R.id.card3);
        card4 = obtainView(R.id.card4);
        card5 = obtainView(R.id.card5);
        card6 = obtainView(R.id.card6);
        card7 = obtainView(R.id.card7);
        card8 = obtainView(R.id.card8);
        card9 = obtainView(R.id.card9);
        card10 = obtainView(R.id.card10);

        // Must come after card1 is looked up, since it attaches the toggle listener to card1.
        Visible_bt();

        // Only card1 and its flow stay on screen; the other nine cards are hidden.
        card2.setVisibility(View.GONE);
        card3.setVisibility(View.GONE);
        card4.setVisibility(View.GONE);
        card5.setVisibility(View.GONE);
        card6.setVisibility(View.GONE);
        card7.setVisibility(View.GONE);
        card8.setVisibility(View.GONE);
        card9.setVisibility(View.GONE);
        card10.setVisibility(View.GONE);

        // 收到加载结果后刷新标签,失败时上报并显示提示
        LiveEventBus.getDefault("get_tab1_db_5000").observe(this, new EventObserver<Object>() {
            @Override
            public void onChanged(Object event) {
                // Any non-null event other than the exact string "DB_OK" takes the failure path
                // and shows the fallback chip.
                if (event != null) {
                    new StringBuilder().append("Home5000Fragment GET_TAB1_DB onChanged--->>>").append(event.toString());
                    if (event.toString().equals("DB_OK")) {
                        // A DB_OK that arrives while itemsText is empty leaves flow1 unchanged.
                        if (itemsText != null && !itemsText.isEmpty()) {
                            AutoFlowLayout_5000(true);
                        }
                    } else {
                        // The event attributes are a single fixed key/value pair, so every failure
                        // is reported the same way.
                        Map<String, Object> conditionfb = new HashMap<String, Object>();
                        conditionfb.put("maininiterror", "main init is old");

                        new StringBuilder().append("initnameerror onclick() name==").append(conditionfb.toString());
                        //友盟上报初始化失败
                        MobclickAgent.onEventObject(DeviceUtils2.getContext(), "umeng_tab1_item_error_clicked", conditionfb);
                        AutoFlowLayout_5000(false);
                    }
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Applies the saved state without animation: a duration of 0 makes the arrow jump to 90° when
     * expanded (the default on first run) or to 0° when collapsed. It writes the same value back,
     * so the key exists afterwards.
     */
    public void Visible() {
        if (prefs.getBoolean("5000", true)) {
            flow1.setVisibility(View.VISIBLE);
            ObjectAnimator anim = ObjectAnimator.ofFloat(image1, "rotation", 0f, 90f);
            anim.setDuration(0);
            anim.start();
            prefs.edit().putBoolean("5000", true).apply();
        } else {
            flow1.setVisibility(View.GONE);
            ObjectAnimator anim = ObjectAnimator.ofFloat(image1, "rotation", 90f, 0f);
            anim.setDuration(0);
            anim.start();
            prefs.edit().putBoolean("5000", false).apply();
        }
    }

    public void Visible_bt() {
        card1.setOnClickListener(view -> onToggleClick(view));
    }

    /**
     * Flips the saved state. ChangeBounds animates the layout change in rootLayout caused by
     * showing or hiding flow1, while the arrow turns between 90° and 0° over 400 ms. The new state
     * is saved with apply, so Visible() restores it the next time the view is built.
     */
    private void onToggleClick(View view) {
        if (prefs.getBoolean("5000", true)) {
            TransitionManager.beginDelayedTransition(rootLayout, new ChangeBounds());
            flow1.setVisibility(View.GONE);
            ObjectAnimator anim = ObjectAnimator.ofFloat(image1, "rotation", 90f, 0f);
            anim.setDuration(400);
            anim.start();
            prefs.edit().putBoolean("5000", false).apply();
        } else {
            TransitionManager.beginDelayedTransition(rootLayout, new ChangeBounds());
            flow1.setVisibility(View.VISIBLE);
            ObjectAnimator anim = ObjectAnimator.ofFloat(image1, "rotation", 0f, 90f);
            anim.setDuration(400);
            anim.start();
            prefs.edit().putBoolean("5000", true).apply();
        }
    }
}
