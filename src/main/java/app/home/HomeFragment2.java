package app.home;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.fragment.MainManagerLazyFragment;
import com.health.aimanager.manager.mainmanager.fragment.MainToolsFragment;
import com.health.aimanager.manager.mytoolmanager.widget.AutoFlowLayout;
import com.health.aimanager.manager.target26.PermissionHelper2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.book.table.BookDetailTable;
import app.book.table.BookVerCodeTable;
import app.book.table.BookKeyAllTable;

import app.util2.DeviceUtils2;
import app.util2.FileCleaner;
import app.util2.GarbageScanner;

import app.common.BaseArrayAdapter;

import app.nav.ItemClickHandler;

import app.memory.TaskQueue;

import org.xutils.DbManager;
import db.DbFactory;

import eventbus.LiveEventBus;
import eventbus.EventObserver;

/**
 * Inherits the lazy-loading fragment contract: getContentViewId names the layout, initView binds
 * it, and lazyLoad2 fills the data that the event observer later shows.
 */
public class HomeFragment2 extends MainManagerLazyFragment{
    /**
     * Comma-joined chip labels for cards 6, 3, 4, 5 and 2 (in declaration order below), reset to
     * empty and rebuilt by lazyLoad2, then split by AutoFlowLayout_N(true); being static, they
     * survive the fragment and are written from the queued task.
     */
    public static String topicsData6="";
    public static String topicsData3="";
    public static String topicsData4="";
    public static String topicsData5="";
    public static String topicsData2="";
    /**
     * Set to false when lazyLoad2 starts and when its task starts, and to true when the load posts
     * "DB_OK", when the copy step fails, and whenever the observer receives any non-null message.
     */
    public static boolean dbLockInMain = false;
    /**
     * Card 1's label string; unlike the other five it is not reset at the start of a load, and it
     * is overwritten only when the data1 set is non-empty, so otherwise it keeps its earlier
     * value.
     */
    public static String topicsData1 = "";
    /**
     * Card 1's fallback list; it holds no comma, so split(",") yields exactly one element and
     * AutoFlowLayout_1(false) shows a single chip.
     */
    public static final String fristItemList = "\u521d\u59cb\u5316\u5931\u8d25\u9000\u51fa\u5e94\u7528-->>>\u518d\u91cd\u65b0\u8fdb\u5e94\u7528";
    // 搜索结果的优先排序列表
    public static final String topicsList = "\u8fdf\u5230\u7cfb\u5217\u68c0\u8ba8\u4e66,\u5199\u4f5c\u4e1a\u7cfb\u5217\u68c0\u8ba8\u4e66,\u5c0f\u5b66\u671f\u4e2d\u8003\u8bd5\u53cd\u601d\u603b\u7ed3\u7cfb\u5217,\u521d\u4e2d\u671f\u4e2d\u8003\u8bd5\u53cd\u601d\u603b\u7ed3\u7cfb\u5217,\u671f\u4e2d\u8003\u8bd5\u81ea\u6211\u53cd\u601d\u603b\u7ed3(\u5168\u79d1\u901a\u7528\u6a21\u7248),\u521d\u4e2d\u6708\u8003\u8003\u8bd5\u53cd\u601d\u603b\u7ed3\u7cfb\u5217,\u4e0a\u8bfe\u8bb2\u8bdd\u4e0a\u8bfe\u8bf4\u8bdd\u7cfb\u5217\u68c0\u8ba8\u4e66,\u4f5c\u5f0a\u7cfb\u5217\u68c0\u8ba8\u4e66,\u5bbf\u820d\u536b\u751f\u4e0d\u5408\u683c\u68c0\u8ba8\u4e66,\u60f9\u5973\u670b\u53cb\u751f\u6c14\u7cfb\u5217\u68c0\u8ba8\u4e66,\u665a\u81ea\u4e60\u7cfb\u5217\u68c0\u8ba8\u4e66,\u559d\u9152\u7cfb\u5217\u68c0\u8ba8\u4e66,\u62bd\u70df\u7cfb\u5217\u68c0\u8ba8\u4e66,\u8003\u8bd5\u4f5c\u5f0a\u68c0\u8ba8\u4e662000\u5b57,\u5348\u4f11\u7cfb\u5217\u68c0\u8ba8\u4e66,\u591c\u4e0d\u5f52\u5bbf\u68c0\u8ba8\u4e66,\u8fdd\u89c4\u7535\u5668\u68c0\u8ba8\u4e662000\u5b57,\u54c4\u7537\u670b\u53cb\u7cfb\u5217\u68c0\u8ba8\u4e66,\u5de5\u4f5c\u4e0d\u79ef\u6781\u68c0\u8ba8\u4e66,\u4e0a\u67d0\u67d0\u8bfe\u505a\u53e6\u5916\u4e00\u8bfe\u7684\u4f5c\u4e1a\u68c0\u8ba8\u4e66,\u624b\u673a\u7cfb\u5217\u4e00\u68c0\u8ba8\u4e66,\u65e9\u604b\u68c0\u8ba8\u4e66,\u54c4\u5973\u670b\u53cb\u68c0\u8ba8\u4e665000\u5b57,\u8bfe\u4e0a\u5199\u4f5c\u4e1a\u68c0\u8ba8\u4e66,\u5b66\u4e60\u6001\u5ea6\u4e0d\u7aef\u6b63\u68c0\u8ba8\u4e66,\u6253\u724c\u7cfb\u5217\u68c0\u8ba8\u4e66,\u521d\u4e2d\u6570\u5b66\u8003\u8bd5\u6ca1\u8003\u597d\u68c0\u8ba8\u4e66,\u521d\u4e2d\u8bed\u6587\u8003\u8bd5\u6ca1\u8003\u597d\u68c0\u8ba8\u4e66,\u4e71\u6254\u5783\u573e\u68c0\u8ba8\u4e66,\u4e0a\u8bfe\u8bf4\u8bdd\u68c0\u8ba8\u4e66,\u8d70\u5eca\u73a9\u95f9\u68c0\u8ba8\u4e66,\u7ffb\u5899\u5916\u51fa\u68c0\u8ba8\u4e66,\u8bb2\u8fc7\u7684\u9898\u8fd8\u5199\u9519\u68c0\u8ba8\u4e66,\u4e0a\u8bfe\u4e0d\u8ba4\u771f\u68c0\u8ba8\u4e66";
    /**
     * Fallback labels for card 3, used by AutoFlowLayout_3(false).
     */
    public static final String apologyItems = "\u7ed9\u5973\u53cb\u9053\u6b49\u68c0\u8ba8\u4e66,\u7ed9\u7537\u53cb\u9053\u6b49\u68c0\u8ba8\u4e66,\u8bf4\u4e86\u5206\u624b\u68c0\u8ba8\u4e66,\u5973\u751f\u7ea6\u4f1a\u8fdf\u5230\u68c0\u8ba8\u4e66,\u5fd8\u8bb0\u91cd\u8981\u65e5\u5b50\u68c0\u8ba8\u4e66,\u8bf4\u614c\u68c0\u8ba8\u4e66,\u4e0d\u505a\u5bb6\u52a1\u68c0\u8ba8\u4e66,\u4e0d\u6253\u7535\u8bdd\u68c0\u8ba8\u4e66,\u4e0d\u4e3b\u52a8\u68c0\u8ba8\u4e66,\u7537\u751f\u7ea6\u4f1a\u8fdf\u5230\u68c0\u8ba8\u4e66";
    /**
     * Fallback labels for card 2, two entries, used by AutoFlowLayout_2(false).
     */
    public static final String examItems = "\u671f\u4e2d\u8003\u8bd5\u68c0\u8ba8\u4e66,\u8003\u8bd5\u6210\u7ee9\u4e0b\u6ed1\u68c0\u8ba8\u4e66";
    /**
     * Fixed labels for card 9, used by AutoFlowLayout_9, which has no database branch.
     */
    public static final String playItems = "\u4eb2\u621a\u79f0\u547c\u8ba1\u7b97,\u8fdb\u5236\u8f6c\u6362,\u65e5\u671f\u8ba1\u7b97\u5668,\u968f\u673a\u6570\u751f\u6210,\u767d\u677f\u6d77\u6d6a\u751f\u6210\u5668";
    /**
     * Card 8's only label; with no comma it splits into one chip whose text is the literal data8.
     */
    public static final String sampleItem = "data8";
    /**
     * Fallback labels for card 4, used by AutoFlowLayout_4(false).
     */
    public static final String armyItems = "\u519b\u8bad\u8bf4\u8bdd\u68c0\u8ba8\u4e66,\u519b\u8bad\u5185\u52a1\u4e0d\u5408\u89c4\u68c0\u8ba8\u4e66,\u519b\u8bad\u9876\u649e\u6559\u5b98\u68c0\u8ba8\u4e66,\u519b\u8bad\u61d2\u6563\u68c0\u8ba8\u4e66,\u519b\u8bad\u9003\u8bad\u68c0\u8ba8\u4e66";
    /**
     * Fixed labels for card 7, used by AutoFlowLayout_7.
     */
    public static final String bookItems = "\u62c6\u5b57,\u6469\u65af\u7535\u7801,Base64\u52a0\u89e3\u5bc6,RC4\u52a0\u89e3\u5bc6,\u6570\u5b57\u8f6c\u4e0a\u4e0b\u6807,\u7279\u6b8a\u6587\u672c\u751f\u6210,\u8ff7\u4f60\u82f1\u6587\u751f\u6210,UTF-8\u8f6c\u7801,Json\u683c\u5f0f\u5316";
    /**
     * Fixed labels for card 10, used by AutoFlowLayout_10.
     */
    public static final String gameItems = "2048,\u89c1\u7f1d\u63d2\u9488,\u4e00\u4e2a\u90fd\u4e0d\u80fd\u6b7b,\u9ed1\u767d\u68cb,\u5207\u79ef\u6728,\u9b54\u65b9,\u8272\u5f69\u654f\u611f\u5ea6\u6d4b\u8bd5,\u6251\u514b\u724c\u914d\u5bf9";
    /**
     * Fallback labels for card 5, used by AutoFlowLayout_5(false).
     */
    public static final String workItems = "\u5de5\u4f5c\u4efb\u52a1\u4e0d\u8fbe\u6807\u68c0\u8ba8\u4e66,\u5fd8\u8bb0\u5199\u5de5\u4f5c\u603b\u7ed3\u68c0\u8ba8\u4e66,\u6ca1\u5173\u8f66\u95e8\u68c0\u8ba8\u4e66,\u5de5\u4f5c\u4e0d\u4ed4\u7ec6\u68c0\u8ba8\u4e66,\u5de5\u4f5c\u505a\u9519\u4e8b\u68c0\u8ba8\u4e66,\u5de5\u4f5c\u5931\u8bef\u68c0\u8ba8\u4e66,\u5de1\u8b66\u4e0d\u8ba4\u771f\u68c0\u8ba8\u4e66,\u706b\u8f66\u53f8\u673a\u56e0\u4fe1\u53f7\u7a81\u53d8\u91c7\u53d6\u63aa\u65bd\u4e0d\u5f53\u68c0\u8ba8\u4e66,\u8bf7\u5047\u672a\u6309\u65f6\u56de\u5355\u4f4d\u68c0\u8ba8\u4e66,\u8b66\u52a1\u5de5\u4f5c\u81ea\u6211\u53cd\u7701\u68c0\u8ba8\u4e66,\u5de5\u4f5c\u4e2d\u628a\u516c\u53f8\u4e1c\u897f\u4e22\u5931\u68c0\u8ba8\u4e66,\u4ea4\u901a\u8fdd\u6cd5\u68c0\u8ba8\u4e66,\u4e0a\u73ed\u6253\u6e38\u620f\u68c0\u8ba8\u4e66,\u903e\u671f\u5f71\u54cd\u5f81\u4fe1\u68c0\u8ba8\u4e66,\u5ba2\u6237\u6295\u8bc9\u68c0\u8ba8\u4e66";
    /**
     * Fallback labels for card 6, used by AutoFlowLayout_6(false).
     */
    public static final String parentItems = "\u6b3a\u9a97\u5bb6\u957f\u68c0\u8ba8\u4e66,\u8ddf\u59d0\u59d0\u76ae\u7684\u68c0\u8ba8\u4e66,\u4e0d\u542c\u8bdd\u68c0\u8ba8\u4e66,\u6ca1\u53c2\u52a0\u7ebf\u4e0a\u5bb6\u957f\u4f1a\u68c0\u8ba8\u4e66,\u4e0e\u5bb6\u957f\u5435\u67b6\u68c0\u8ba8\u4e66,\u543c\u5976\u5976\u68c0\u8ba8\u4e66,\u5077\u62ff\u5988\u5988\u7684\u94b1\u68c0\u8ba8\u4e66,\u9a97\u5988\u5988\u7684\u68c0\u8ba8\u4e66,\u51fa\u53bb\u73a9\u6ca1\u8ddf\u5bb6\u957f\u8bf4\u68c0\u8ba8\u4e66,\u9a82\u59d0\u59d0\u68c0\u8ba8\u4e66,\u548c\u5988\u5988\u9876\u5634\u68c0\u8ba8\u4e66,\u6c14\u5230\u7236\u6bcd\u68c0\u8ba8\u4e66,\u9a82\u4eba\u7cfb\u5217\u68c0\u8ba8\u4e66,\u4e0d\u61c2\u4e8b\u68c0\u8ba8\u4e66,\u60f9\u7238\u7238\u751f\u6c14\u68c0\u8ba8\u4e66,\u9a97\u5bb6\u4eba\u68c0\u8ba8\u4e66";

    /**
     * Count labels for cards 1 to 6, bound in initView from item1_count to item6_count; no method
     * here sets their text.
     */
    public TextView item1Count;

    public TextView item2Count;

    public TextView item3Count;

    public TextView item4Count;

    public TextView item5Count;

    public TextView item6Count;

    // 下拉刷新布局
    public SmartRefreshLayout smartRefreshLayout2;
    // 根视图，展开/折叠时在其上执行过渡动画
    public ViewGroup rootView3;
    // 共享偏好设置，保存各卡片的展开状态
    public SharedPreferences cardStatePrefs;
    /**
     * Second private preferences file, "ym", opened in initView next to cardStatePrefs.
     */
    public SharedPreferences cs;

    public PermissionHelper2 permissionHelper2;

    // 流式布局容器，用于展示卡片列表项
    public AutoFlowLayout flowLayout1;
    // arrowImg：箭头图标ImageView，用于显示卡片展开/折叠方向
    public ImageView arrowImg4, arrowImg1, arrowImg2;
    public ImageView arrowImg3, arrowImg5;
    /**
     * Each arrow rests at 90 degrees while its card is expanded and at 0 while collapsed;
     * toggleFlowN animates between the two, Visible jumps straight to one.
     */
    public ImageView arrowImg6, arrowImg8, arrowImg7, arrowImg9, arrowImg10;
    // flowLayout指向相应卡片布局容器，用于展示卡片子项内容
    public AutoFlowLayout flowLayout5, flowLayout3;
    /**
     * Card N's chip container is flowLayoutN; its visibility is the state stored under the key "N"
     * in cardStatePrefs.
     */
    public AutoFlowLayout flowLayout2, flowLayout4, flowLayout6, flowLayout8, flowLayout9, flowLayout10;
    // 卡片容器，点击切换对应内容的展开/折叠
    public MaterialCardView card4, card1, card2, card3, card5, card6, card7, card10, card8, card9;
    /**
     * Card 7's chip container, filled by AutoFlowLayout_7 and bound in initView.
     */
    public AutoFlowLayout flowLayout7;
	
	/**
	 * Seed for topicsData1 and the list checked by its first pass. Because it ends in a comma,
	 * appended entries join directly ("A,B," + "C," gives "A,B,C,"), and Java's split drops the
	 * trailing empty element, so no empty title is ever matched.
	 */
	public static final String topicsList2 = "\u8fdf\u5230\u7cfb\u5217\u68c0\u8ba8\u4e66,\u5199\u4f5c\u4e1a\u7cfb\u5217\u68c0\u8ba8\u4e66,\u8bb2\u8bdd\u7cfb\u5217\u68c0\u8ba8\u4e66,\u6253\u724c\u7cfb\u5217\u68c0\u8ba8\u4e66,\u559d\u9152\u7cfb\u5217\u68c0\u8ba8\u4e66,\u62bd\u70df\u7cfb\u5217\u68c0\u8ba8\u4e66,\u9003\u8bfe\u65f7\u8bfe\u7cfb\u5217\u68c0\u8ba8\u4e66,\u4f5c\u5f0a\u7cfb\u5217\u68c0\u8ba8\u4e66,\u9a82\u4eba\u7cfb\u5217\u68c0\u8ba8\u4e66,\u5435\u67b6\u7cfb\u5217\u68c0\u8ba8\u4e66,\u536b\u751f\u6263\u5206\u7cfb\u5217\u68c0\u8ba8\u4e66,\u7761\u89c9\u7cfb\u5217\u68c0\u8ba8\u4e66,\u665a\u4e0a\u5bbf\u820d\u8bb2\u8bdd\u5bbf\u820d\u8bf4\u8bdd\u7cfb\u5217\u68c0\u8ba8\u4e66,\u4e0a\u8bfe\u8bb2\u8bdd\u4e0a\u8bfe\u8bf4\u8bdd\u7cfb\u5217\u68c0\u8ba8\u4e66,";
    // 切换卡片内部容器的可视状态
    private void toggleFlow1(View e) {
        // A missing key reads as true (expanded), the same default Visible uses, so on a fresh
        // install the first tap on card 1 collapses it. The parameter e is not read; the card
        // number is fixed by the method.
        if (cardStatePrefs.getBoolean("1", true)) {
            // Has to run before the visibility change: ChangeBounds records the current bounds of
            // rootView3's children and then animates them to their new positions, so the cards
            // below slide instead of jumping.
            TransitionManager.beginDelayedTransition(rootView3, new ChangeBounds());
            flowLayout1.setVisibility(View.GONE);
            
            // Collapse pose: the arrow turns from 90 to 0 degrees over 400 ms.
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg1, "rotation", 90f, 0f);
            rotationAnimator.setDuration(400);
            rotationAnimator.start();
            
            // apply() updates the in-memory value at once and writes the file in the background,
            // so a quick second tap already reads false and takes the expand branch.
            cardStatePrefs.edit().putBoolean("1", false).apply();
        } else {
            // Expand branch, the mirror image: the transition starts first, then the container
            // becomes VISIBLE and pushes the cards below it down.
            TransitionManager.beginDelayedTransition(rootView3, new ChangeBounds());
            flowLayout1.setVisibility(View.VISIBLE);
            
            // Expand pose: 0 to 90 degrees, the angle Visible restores for an expanded card.
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg1, "rotation", 0f, 90f);

            rotationAnimator.setDuration(400);
            rotationAnimator.start();
            
            // Storing true keeps the saved state in step with what is on screen, so Visible
            // reproduces it on the next initView.
            cardStatePrefs.edit().putBoolean("1", true).apply();
        }
    }

    // 切换卡片内部容器的可视状态
    private void toggleFlow2(View e) {
        // Same collapse/expand cycle as toggleFlow1, keyed by "2" and driving flowLayout2 and
        // arrowImg2.
        if (cardStatePrefs.getBoolean("2", true)) {
            TransitionManager.beginDelayedTransition(rootView3, new ChangeBounds());
            flowLayout2.setVisibility(View.GONE);
            
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg2, "rotation", 90f, 0f);
            rotationAnimator.setDuration(400);
            rotationAnimator.start();
            
            // After this write, Visible will build card 2 collapsed until the card is tapped
            // again.
            cardStatePrefs.edit().putBoolean("2", false).apply();
        } else {
            TransitionManager.beginDelayedTransition(rootView3, new ChangeBounds());
            flowLayout2.setVisibility(View.VISIBLE);
            
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg2, "rotation", 0f, 90f);
            rotationAnimator.setDuration(400);
            rotationAnimator.start();
            
            cardStatePrefs.edit().putBoolean("2", true).apply();
        }
    }

    // 切换卡片内部容器的可视状态
    private void toggleFlow3(View e) {
        // Key "3" controls flowLayout3 and arrowImg3; a missing key means expanded.
        if (cardStatePrefs.getBoolean("3", true)) {
            TransitionManager.beginDelayedTransition(rootView3, new ChangeBounds());
            flowLayout3.setVisibility(View.GONE);
            
            // 设置图片旋转动画
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg3, "rotation", 90f, 0f);
            rotationAnimator.setDuration(400);
            rotationAnimator.start();
            
            // Saved state for card 3 is now collapsed.
            cardStatePrefs.edit().putBoolean("3", false).apply();
        } else {
            TransitionManager.beginDelayedTransition(rootView3, new ChangeBounds());
            flowLayout3.setVisibility(View.VISIBLE);
            
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg3, "rotation", 0f, 90f);
            rotationAnimator.setDuration(400);
            rotationAnimator.start();
            
            // Saved state for card 3 is now expanded.
            cardStatePrefs.edit().putBoolean("3", true).apply();
        }
    }

    // 切换卡片内部容器的可视状态
    private void toggleFlow5(View e) {
        // Key "5" controls flowLayout5 and arrowImg5 with the same 400 ms arrow turn and layout
        // transition.
        if (cardStatePrefs.getBoolean("5", true)) {
            TransitionManager.beginDelayedTransition(rootView3, new ChangeBounds());
            flowLayout5.setVisibility(View.GONE);
            
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg5, "rotation", 90f, 0f);

            rotationAnimator.setDuration(400);
            rotationAnimator.start();
            
            // Card 5 is now saved as collapsed.
            cardStatePrefs.edit().putBoolean("5", false).apply();
        } else {
            TransitionManager.beginDelayedTransition(rootView3, new ChangeBounds());
            flowLayout5.setVisibility(View.VISIBLE);
            
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg5, "rotation", 0f, 90f);
            rotationAnimator.setDuration(400);
            rotationAnimator.start();
            
            // Card 5 is now saved as expanded.
            cardStatePrefs.edit().putBoolean("5", true).apply();
        }
    }

    // 切换卡片内部容器的可视状态
    private void toggleFlow4(View e) {
        // Key "4" controls flowLayout4 and arrowImg4.
        if (cardStatePrefs.getBoolean("4", true)) {
            TransitionManager.beginDelayedTransition(rootView3, new ChangeBounds());
            flowLayout4.setVisibility(View.GONE);
            
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg4, "rotation", 90f, 0f);
            rotationAnimator.setDuration(400);
            rotationAnimator.start();
            
            // Card 4 is now saved as collapsed.
            cardStatePrefs.edit().putBoolean("4", false).apply();
        } else {
            TransitionManager.beginDelayedTransition(rootView3, new ChangeBounds());
            flowLayout4.setVisibility(View.VISIBLE);
            
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg4, "rotation", 0f, 90f);
            rotationAnimator.setDuration(400);
            rotationAnimator.start();
            
            // Card 4 is now saved as expanded.
            cardStatePrefs.edit().putBoolean("4", true).apply();
        }
    }

    // 切换卡片内部容器的可视状态
    private void toggleFlow6(View e) {
        // Key "6" controls flowLayout6 and arrowImg6.
        if (cardStatePrefs.getBoolean("6", true)) {
            TransitionManager.beginDelayedTransition(rootView3, new ChangeBounds());
            flowLayout6.setVisibility(View.GONE);
            
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg6, "rotation", 90f, 0f);

            rotationAnimator.setDuration(400);
            rotationAnimator.start();
            
            // Card 6 is now saved as collapsed.
            cardStatePrefs.edit().putBoolean("6", false).apply();
        } else {
            TransitionManager.beginDelayedTransition(rootView3, new ChangeBounds());
            flowLayout6.setVisibility(View.VISIBLE);
            
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg6, "rotation", 0f, 90f);
            rotationAnimator.setDuration(400);
            rotationAnimator.start();
            
            // Card 6 is now saved as expanded.
            cardStatePrefs.edit().putBoolean("6", true).apply();
        }
    }

    // 切换卡片内部容器的可视状态
    private void toggleFlow8(View e) {
        // Key "8" controls flowLayout8 and arrowImg8; the card itself is hidden in initView, but
        // its listener is still attached.
        if (cardStatePrefs.getBoolean("8", true)) {
            TransitionManager.beginDelayedTransition(rootView3, new ChangeBounds());
            flowLayout8.setVisibility(View.GONE);
            
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg8, "rotation", 90f, 0f);
            rotationAnimator.setDuration(400);
            rotationAnimator.start();
            
            // Card 8 is now saved as collapsed.
            cardStatePrefs.edit().putBoolean("8", false).apply();
        } else {
            TransitionManager.beginDelayedTransition(rootView3, new ChangeBounds());
            flowLayout8.setVisibility(View.VISIBLE);
            
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg8, "rotation", 0f, 90f);
            rotationAnimator.setDuration(400);
            rotationAnimator.start();
			
            // Card 8 is now saved as expanded.
            cardStatePrefs.edit().putBoolean("8", true).apply();
        }
    }

    // 切换卡片内部容器的可视状态
    private void toggleFlow7(View e) {
        // Key "7" controls flowLayout7 and arrowImg7; card 7 is hidden in initView like cards 8 to
        // 10.
        if (cardStatePrefs.getBoolean("7", true)) {
            TransitionManager.beginDelayedTransition(rootView3, new ChangeBounds());
            flowLayout7.setVisibility(View.GONE);
            
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg7, "rotation", 90f, 0f);
            rotationAnimator.setDuration(400);
            rotationAnimator.start();
            
            // Card 7 is now saved as collapsed.
            cardStatePrefs.edit().putBoolean("7", false).apply();
        } else {
            TransitionManager.beginDelayedTransition(rootView3, new ChangeBounds());
            flowLayout7.setVisibility(View.VISIBLE);
            
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg7, "rotation", 0f, 90f);
            rotationAnimator.setDuration(400);
            rotationAnimator.start();
			
            // Card 7 is now saved as expanded.
            cardStatePrefs.edit().putBoolean("7", true).apply();
        }
    }

    // 切换卡片内部容器的可视状态
    private void toggleFlow9(View e) {
        // Key "9" controls flowLayout9 and arrowImg9.
        if (cardStatePrefs.getBoolean("9", true)) {
            TransitionManager.beginDelayedTransition(rootView3, new ChangeBounds());
            flowLayout9.setVisibility(View.GONE);
            
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg9, "rotation", 90f, 0f);
            rotationAnimator.setDuration(400);
            rotationAnimator.start();
            
            // Card 9 is now saved as collapsed.
            cardStatePrefs.edit().putBoolean("9", false).apply();
        } else {
            TransitionManager.beginDelayedTransition(rootView3, new ChangeBounds());
            flowLayout9.setVisibility(View.VISIBLE);
            
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg9, "rotation", 0f, 90f);
            rotationAnimator.setDuration(400);
            rotationAnimator.start();
			
            // Card 9 is now saved as expanded.
            cardStatePrefs.edit().putBoolean("9", true).apply();
        }
    }

    // 切换卡片内部容器的可视状态
    private void toggleFlow10(View e) {
        // Key "10" is a two-character key; it matches only card 10 because every lookup compares
        // the whole key string.
        if (cardStatePrefs.getBoolean("10", true)) {
            TransitionManager.beginDelayedTransition(rootView3, new ChangeBounds());
            flowLayout10.setVisibility(View.GONE);
            
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg10, "rotation", 90f, 0f);
            rotationAnimator.setDuration(400);
            rotationAnimator.start();
            
            // Card 10 is now saved as collapsed.
            cardStatePrefs.edit().putBoolean("10", false).apply();
        } else {
            TransitionManager.beginDelayedTransition(rootView3, new ChangeBounds());
            flowLayout10.setVisibility(View.VISIBLE);
            
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg10, "rotation", 0f, 90f);
            rotationAnimator.setDuration(400);
            rotationAnimator.start();

            // Card 10 is now saved as expanded.
            cardStatePrefs.edit().putBoolean("10", true).apply();
        }
    }
	
	   /**
	    * Plain factory: no arguments bundle is attached, and all state comes from initView, the
	    * preferences and the static fields.
	    */
	   public static HomeFragment2 newInstance() {

        return new HomeFragment2();
    }

    /**
     * Fills card 1. With dbready false it shows the single fallback chip; with true it splits
     * topicsData1 once. An empty topicsData1 would split into one empty label ("".split(",") is
     * [""]), which is why the observer calls this only for a non-empty string.
     */
    public void AutoFlowLayout_1(Boolean dbready) {
			if(!dbready){
			// The adapter's count comes from this list, so every position handed to getView is a
			// valid index into the same split.
			flowLayout1.setAdapter(new BaseArrayAdapter(Arrays.asList(fristItemList.split(","))) {
				
				@Override
				public View getView(int position) {
					// Each call inflates a fresh item_gn view with no parent, so the inflater does
					// not apply the root's layout_ attributes; no view is reused.
					View rootView = HomeFragment2.this.getLayoutInflater().inflate(R.layout.item_gn, null);
					final Chip chip = rootView.findViewById(R.id.chip);
					
					// Splits the constant again at each call; because the constant is fixed, the
					// result always matches the adapter's list.
					chip.setText(fristItemList.split(",")[position]);
					// The lambda captures position, so each chip keeps the label it was built
					// with.
					chip.setOnClickListener(v -> {
						{
							// Only card 1 passes the chip view itself to ItemClickHandler as well
							// as the label.
							ItemClickHandler.item_1(v.getContext(), fristItemList.split(",")[position], v);
						}
					});
					return rootView;
					
				}
				
			});
			}else{
			// The adapter and getView share this one split, so later changes to topicsData1 do
			// not affect an adapter already set.
			final String[] items1 = topicsData1.split(",");
			// items1 backs both the adapter's list and the click lookups, so the chip text and the
			// value sent to item_1 always match.
			flowLayout1.setAdapter(new BaseArrayAdapter(Arrays.asList(items1)){
				@Override
				public View getView(int position) {
					View rootView = HomeFragment2.this.getLayoutInflater().inflate(R.layout.item_gn, null);
					final Chip chip = rootView.findViewById(R.id.chip);
					chip.setText(items1[position]);
					chip.setOnClickListener(v -> {
						{
							ItemClickHandler.item_1(v.getContext(), items1[position], v);
						}
					});
					
					return rootView;
				}
				
			});
			}
    }

    /**
     * Fills card 10 from gameItems only; there is no database branch and no dbready argument.
     */
    public void AutoFlowLayout_10() {
        flowLayout10.setAdapter(new BaseArrayAdapter(Arrays.asList(gameItems.split(",")))
		{
            @Override
            public View getView(int position) {
                View rootView = HomeFragment2.this.getLayoutInflater().inflate(R.layout.item_gn, null);
                final Chip chip = rootView.findViewById(R.id.chip);
                // Label for this position, the same index the adapter list used.
                chip.setText(gameItems.split(",")[position]);
                chip.setOnClickListener(v -> {
                    {
                       // A tap sends the label to ItemClickHandler.item_10.
                       ItemClickHandler.item_10(v.getContext(),gameItems.split(",")[position]);
                    }
                });
                // A long press sends the label to item_kjfs. Returning false leaves the long press
                // unconsumed, so when the finger lifts Android still delivers the normal click and
                // item_10 runs as well.
                chip.setOnLongClickListener(v -> {
				ItemClickHandler.item_kjfs(v.getContext(), gameItems.split(",")[position]);
                return false;
            });
				return rootView;
            }
        });
    }

    /**
     * Fills card 2: the two examItems labels when dbready is false, otherwise the split of
     * topicsData2.
     */
    public void AutoFlowLayout_2(Boolean dbready) {
		if(!dbready){
			flowLayout2.setAdapter(new BaseArrayAdapter(Arrays.asList(examItems.split(",")))
			{
            @Override
            public View getView(int position) {
                View rootView = HomeFragment2.this.getLayoutInflater().inflate(R.layout.item_gn, null);
                final Chip chip = rootView.findViewById(R.id.chip);
                // Re-splitting the constant yields the same array each time, so the index always
                // fits.
                chip.setText(examItems.split(",")[position]);
                chip.setOnClickListener(v -> {
                    {
                       // Taps send only the context and label to item_2.
                       ItemClickHandler.item_2(v.getContext(),examItems.split(",")[position]);
                    }
                });
				return rootView;
            }
        });
		}else{
			// Split once so that a later rebuild of topicsData2 cannot shift labels under an
			// adapter already in place.
			final String[] items2 = topicsData2.split(",");
			flowLayout2.setAdapter(new BaseArrayAdapter(Arrays.asList(items2))
			{
            @Override
            public View getView(int position) {
                View rootView = HomeFragment2.this.getLayoutInflater().inflate(R.layout.item_gn, null);
                final Chip chip = rootView.findViewById(R.id.chip);
                chip.setText(items2[position]);
                chip.setOnClickListener(v -> {
                    {
                       ItemClickHandler.item_2(v.getContext(),items2[position]);
                    }
                });
				return rootView;
            }
        });
		}
    }

    /**
     * Fills card 3: apologyItems when dbready is false, otherwise topicsData3, whose first entry
     * is the fixed title prepended in lazyLoad2.
     */
    public void AutoFlowLayout_3(Boolean dbready) {
            if(!dbready){
			flowLayout3.setAdapter(new BaseArrayAdapter(Arrays.asList(apologyItems.split(",")))	
			{	
			@Override	
			public View getView(int position) {	
			View rootView = HomeFragment2.this.getLayoutInflater().inflate(R.layout.item_gn, null);	
			final Chip chip = rootView.findViewById(R.id.chip);	
			chip.setText(apologyItems.split(",")[position]);	
			chip.setOnClickListener(v -> {	
			{	
			// Taps send the label to item_3; this card sets no long-press action.
			ItemClickHandler.item_3(v.getContext(),apologyItems.split(",")[position]);	
			}	
			});	
			return rootView;	
			}	
			});
			}else{
			// One split shared by the adapter and the click lambda.
			final String[] items3 = topicsData3.split(",");
			flowLayout3.setAdapter(new BaseArrayAdapter(Arrays.asList(items3))	
			{	
			@Override	
			public View getView(int position) {	
			View rootView = HomeFragment2.this.getLayoutInflater().inflate(R.layout.item_gn, null);	
			final Chip chip = rootView.findViewById(R.id.chip);	
			chip.setText(items3[position]);	
			chip.setOnClickListener(v -> {	
			{	
			ItemClickHandler.item_3(v.getContext(),items3[position]);	
			}	
			});	
			return rootView;	
			}	
    });
			}
    }

    /**
     * Fills card 4: armyItems when dbready is false, otherwise topicsData4, which is in HashSet
     * order from the load.
     */
    public void AutoFlowLayout_4(Boolean dbready) {
        if (!dbready) {
		flowLayout4.setAdapter(new BaseArrayAdapter(Arrays.asList(armyItems.split(",")))
		{
            @Override
            public View getView(int position) {
                View rootView = HomeFragment2.this.getLayoutInflater().inflate(R.layout.item_gn, null);
                final Chip chip = rootView.findViewById(R.id.chip);
                chip.setText(armyItems.split(",")[position]);
                chip.setOnClickListener(v -> {
				{
                // Taps send the label to item_4.
                ItemClickHandler.item_4(v.getContext(),armyItems.split(",")[position]);
				}
				});
				return rootView;
            }
        });
		}else{
			// One split shared by the adapter and the click lambda.
			final String[] items4 = topicsData4.split(",");
			flowLayout4.setAdapter(new BaseArrayAdapter(Arrays.asList(items4))
		{
            @Override
            public View getView(int position) {
                View rootView = HomeFragment2.this.getLayoutInflater().inflate(R.layout.item_gn, null);
                final Chip chip = rootView.findViewById(R.id.chip);
                chip.setText(items4[position]);
                chip.setOnClickListener(v -> {
				{
                ItemClickHandler.item_4(v.getContext(),items4[position]);
				}
				});
				return rootView;
            }
        });
		}
    }

    /**
     * Fills card 5: workItems when dbready is false, otherwise topicsData5.
     */
    public void AutoFlowLayout_5(Boolean dbready) {
		if(!dbready){
		flowLayout5.setAdapter(new BaseArrayAdapter(Arrays.asList(workItems.split(",")))
		{
            @Override
            public View getView(int position) {
                View rootView = HomeFragment2.this.getLayoutInflater().inflate(R.layout.item_gn, null);
                final Chip chip = rootView.findViewById(R.id.chip);
                chip.setText(workItems.split(",")[position]);
                chip.setOnClickListener(v -> {
				{
					// Taps send the label to item_5.
					ItemClickHandler.item_5(v.getContext(),workItems.split(",")[position]);
				}
				});
				return rootView;
            }
        });
		}else{
			// One split shared by the adapter and the click lambda.
			final String[] items5 = topicsData5.split(",");
			flowLayout5.setAdapter(new BaseArrayAdapter(Arrays.asList(items5))
		{
            @Override
            public View getView(int position) {
                View rootView = HomeFragment2.this.getLayoutInflater().inflate(R.layout.item_gn, null);
                final Chip chip = rootView.findViewById(R.id.chip);
                chip.setText(items5[position]);
                chip.setOnClickListener(v -> {
				{
				ItemClickHandler.item_5(v.getContext(),items5[position]);
				}
				});
				return rootView;
            }
        });
		}
    }

    /**
     * Fills card 6: parentItems when dbready is false, otherwise topicsData6; unlike cards 1 to 5,
     * both branches also set a long-press action.
     */
    public void AutoFlowLayout_6(Boolean dbready) {
        if (!dbready) {
            flowLayout6.setAdapter(new BaseArrayAdapter(Arrays.asList(parentItems.split(",")))
			{
				@Override
				public View getView(int position) {
					View rootView = HomeFragment2.this.getLayoutInflater().inflate(R.layout.item_gn, null);
					final Chip chip = rootView.findViewById(R.id.chip);
					chip.setText(parentItems.split(",")[position]);
					chip.setOnClickListener(v -> {
						{
						    ItemClickHandler.item_6(v.getContext(), parentItems.split(",")[position]);
						}
                    });
                    // Long press goes to item_kjfs and returns false, so the tap handler item_6
                    // also runs when the finger lifts.
                    chip.setOnLongClickListener(v -> {
                        ItemClickHandler.item_kjfs(v.getContext(), parentItems.split(",")[position]);
                        return false;
                    });
					return rootView;
				}
			});
		}else{
			// One split shared by the adapter, the tap lambda and the long-press lambda.
			final String[] items6 = topicsData6.split(",");
			flowLayout6.setAdapter(new BaseArrayAdapter(Arrays.asList(items6))
			{
				@Override
				 public View getView(int position) {
				 View rootView = HomeFragment2.this.getLayoutInflater().inflate(R.layout.item_gn, null);
				 final Chip chip = rootView.findViewById(R.id.chip);
				 chip.setText(items6[position]);
				 chip.setOnClickListener(v -> {
						{
							// Same handlers as the fallback branch: item_6 on click and item_kjfs
							// on long press.
							ItemClickHandler.item_6(v.getContext(),items6[position]);
						}
                    });
                    chip.setOnLongClickListener(v -> {
                        ItemClickHandler.item_kjfs(v.getContext(), items6[position]);
                        return false;
                    });
					return rootView;
				}
			});
		}
        }
	

    /**
     * Fills card 7 from bookItems only; tap goes to item_7 and long press to item_kjfs.
     */
    public void AutoFlowLayout_7() {
        flowLayout7.setAdapter(new BaseArrayAdapter(Arrays.asList(bookItems.split(",")) )
		{
            @Override
            public View getView(int position) {
                View rootView = HomeFragment2.this.getLayoutInflater().inflate(R.layout.item_gn, null);
                final Chip chip = rootView.findViewById(R.id.chip);
                chip.setText(bookItems.split(",")[position]);
                chip.setOnClickListener(v -> {
				{
				ItemClickHandler.item_7(v.getContext(),bookItems.split(",")[position]);
				}
                });
                // Returning false lets the click through after the long press, so item_7 follows
                // item_kjfs.
                chip.setOnLongClickListener(v -> {
                ItemClickHandler.item_kjfs(v.getContext(), bookItems.split(",")[position]);
                return false;
                });
				return rootView;
            }
        });
    }

    /**
     * Fills card 8 with the single data8 chip; tap goes to item_8, long press to item_kjfs.
     */
    public void AutoFlowLayout_8() {
        flowLayout8.setAdapter(new BaseArrayAdapter(Arrays.asList(sampleItem.split(",")))
		{
            @Override
            public View getView(int position) {
                View rootView = HomeFragment2.this.getLayoutInflater().inflate(R.layout.item_gn, null);
                final Chip chip = rootView.findViewById(R.id.chip);
                chip.setText(sampleItem.split(",")[position]);
                chip.setOnClickListener(v -> {
				{
				ItemClickHandler.item_8(v.getContext(),sampleItem.split(",")[position]);
				}
                });
                chip.setOnLongClickListener(v -> {
                    ItemClickHandler.item_kjfs(v.getContext(), sampleItem.split(",")[position]);
                    return false;
                });
				return rootView;
            }
        });
    }

    /**
     * Fills card 9 from playItems only; tap goes to item_9, long press to item_kjfs.
     */
    public void AutoFlowLayout_9() {
        flowLayout9.setAdapter(new BaseArrayAdapter(Arrays.asList(playItems.split(",")) )
		{
            @Override
            public View getView(int position) {
                View rootView = HomeFragment2.this.getLayoutInflater().inflate(R.layout.item_gn, null);
                final Chip chip = rootView.findViewById(R.id.chip);
                chip.setText(playItems.split(",")[position]);
                chip.setOnClickListener(v -> {
				{
				ItemClickHandler.item_9(v.getContext(),playItems.split(",")[position]);
				}
                });
                chip.setOnLongClickListener(v -> {
                ItemClickHandler.item_kjfs(v.getContext(), playItems.split(",")[position]);
                return false;
                });
				return rootView;
            }
        });
    }

    /**
     * Returns false for every back press, so the fragment never claims the event.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    // 按保存的状态设置卡片内部容器的可视状态和箭头方向
    public void Visible() {
        // Unlike toggleFlow1, there is no TransitionManager call here, so the containers take
        // their saved visibility at once with no layout animation.
        if (cardStatePrefs.getBoolean("1", true)) {
            flowLayout1.setVisibility(View.VISIBLE);
            
            // 设置图片旋转动画
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg1, "rotation", 0f, 90f);
            // A zero duration makes the animator jump straight to 90 degrees, setting the arrow to
            // match without a visible turn.
            rotationAnimator.setDuration(0);
            rotationAnimator.start();

            // Writing back the value just read turns the default into a stored key: on a fresh
            // install "1" is absent, getBoolean returns true, and true is now saved.
            cardStatePrefs.edit().putBoolean("1", true).apply();
        } else {
            flowLayout1.setVisibility(View.GONE);
            
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg1, "rotation", 90f, 0f);
            rotationAnimator.setDuration(0);
            rotationAnimator.start();
            
            cardStatePrefs.edit().putBoolean("1", false).apply();
        }
        // Card 2 restored the same way; the keys are checked one by one, so a missing key for one
        // card does not affect the others.
        if (cardStatePrefs.getBoolean("2", true)) {
            flowLayout2.setVisibility(View.VISIBLE);
            
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg2, "rotation", 0f, 90f);
            rotationAnimator.setDuration(0);
            rotationAnimator.start();
			
            cardStatePrefs.edit().putBoolean("2", true).apply();
        } else {
            flowLayout2.setVisibility(View.GONE);
           
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg2, "rotation", 90f, 0f);
            rotationAnimator.setDuration(0);
            rotationAnimator.start();
			
            cardStatePrefs.edit().putBoolean("2", false).apply();
        }
        // Card 3: VISIBLE with the arrow at 90 degrees, or GONE with it at 0.
        if (cardStatePrefs.getBoolean("3", true)) {

            flowLayout3.setVisibility(View.VISIBLE);
            
            // 设置图片旋转动画
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg3, "rotation", 0f, 90f);
            rotationAnimator.setDuration(0);
            rotationAnimator.start();

            cardStatePrefs.edit().putBoolean("3", true).apply();
        } else {

            flowLayout3.setVisibility(View.GONE);
            
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg3, "rotation", 90f, 0f);
            rotationAnimator.setDuration(0);
            rotationAnimator.start();
            
            cardStatePrefs.edit().putBoolean("3", false).apply();
        }
        // Card 4 restored from key "4".
        if (cardStatePrefs.getBoolean("4", true)) {
            flowLayout4.setVisibility(View.VISIBLE);

             ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg4, "rotation", 0f, 90f);
            rotationAnimator.setDuration(0);
            rotationAnimator.start();
  
            cardStatePrefs.edit().putBoolean("4", true).apply();
        } else {
            flowLayout4.setVisibility(View.GONE);
            
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg4, "rotation", 90f, 0f);
            rotationAnimator.setDuration(0);
            rotationAnimator.start();
            
            cardStatePrefs.edit().putBoolean("4", false).apply();
        }
        // Card 5 restored from key "5".
        if (cardStatePrefs.getBoolean("5", true)) {

            flowLayout5.setVisibility(View.VISIBLE);

             ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg5, "rotation", 0f, 90f);
            rotationAnimator.setDuration(0);
            rotationAnimator.start();
  
            cardStatePrefs.edit().putBoolean("5", true).apply();
        } else {
            flowLayout5.setVisibility(View.GONE);
            
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg5, "rotation", 90f, 0f);
            rotationAnimator.setDuration(0);
            rotationAnimator.start();
            
            cardStatePrefs.edit().putBoolean("5", false).apply();
        }

                // Card 6 restored from key "6".
                if (cardStatePrefs.getBoolean("6", true)) {
            flowLayout6.setVisibility(View.VISIBLE);

             ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg6, "rotation", 0f, 90f);
            rotationAnimator.setDuration(0);
            rotationAnimator.start();
  
            cardStatePrefs.edit().putBoolean("6", true).apply();
        } else {
            flowLayout6.setVisibility(View.GONE);
            
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg6, "rotation", 90f, 0f);
            rotationAnimator.setDuration(0);
            rotationAnimator.start();
            
            cardStatePrefs.edit().putBoolean("6", false).apply();
        }

         // Card 7's container is restored even though initView hides the whole card afterwards.
         if (cardStatePrefs.getBoolean("7", true)) {
            flowLayout7.setVisibility(View.VISIBLE);

             ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg7, "rotation", 0f, 90f);
            rotationAnimator.setDuration(0);
            rotationAnimator.start();
  
            cardStatePrefs.edit().putBoolean("7", true).apply();
        } else {
            flowLayout7.setVisibility(View.GONE);
            
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg7, "rotation", 90f, 0f);
            rotationAnimator.setDuration(0);
            rotationAnimator.start();
            
            cardStatePrefs.edit().putBoolean("7", false).apply();
        }
		
        // Card 8 restored from key "8"; the card itself is hidden later.
        if (cardStatePrefs.getBoolean("8", true)) {
            flowLayout8.setVisibility(View.VISIBLE);

             ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg8, "rotation", 0f, 90f);
            rotationAnimator.setDuration(0);
            rotationAnimator.start();
  
            cardStatePrefs.edit().putBoolean("8", true).apply();
        } else {
            flowLayout8.setVisibility(View.GONE);
            
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg8, "rotation", 90f, 0f);
            rotationAnimator.setDuration(0);
            rotationAnimator.start();
            
            cardStatePrefs.edit().putBoolean("8", false).apply();
        }
		
         // Card 9 restored from key "9".
         if (cardStatePrefs.getBoolean("9", true)) {
            flowLayout9.setVisibility(View.VISIBLE);

             ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg9, "rotation", 0f, 90f);
            rotationAnimator.setDuration(0);
            rotationAnimator.start();
  
            cardStatePrefs.edit().putBoolean("9", true).apply();
        } else {
            flowLayout9.setVisibility(View.GONE);
            
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg9, "rotation", 90f, 0f);
            rotationAnimator.setDuration(0);
            rotationAnimator.start();
            
            cardStatePrefs.edit().putBoolean("9", false).apply();
        }
		
         // Card 10 restored from key "10".
         if (cardStatePrefs.getBoolean("10", true)) {
            flowLayout10.setVisibility(View.VISIBLE);

             ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg10, "rotation", 0f, 90f);
            rotationAnimator.setDuration(0);
            rotationAnimator.start();
  
            cardStatePrefs.edit().putBoolean("10", true).apply();
        } else {
            flowLayout10.setVisibility(View.GONE);
            
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowImg10, "rotation", 90f, 0f);
            rotationAnimator.setDuration(0);
            rotationAnimator.start();
            
            cardStatePrefs.edit().putBoolean("10", false).apply();
        }
    }

    /**
     * Binds card N's tap to toggleFlowN; the card fields must already be bound, which is why
     * initView calls this only after the card lookups.
     */
    public void Visible_bt() {
        card1.setOnClickListener(this::toggleFlow1);
        card2.setOnClickListener(this::toggleFlow2);
        card3.setOnClickListener(this::toggleFlow3);
        card4.setOnClickListener(this::toggleFlow4);
        card5.setOnClickListener(this::toggleFlow5);
        card6.setOnClickListener(this::toggleFlow6);
        card7.setOnClickListener(this::toggleFlow7);
        card8.setOnClickListener(this::toggleFlow8);
        card9.setOnClickListener(this::toggleFlow9);
        card10.setOnClickListener(this::toggleFlow10);
    }

    /**
     * Comma-joined keyName lists for the two marker groups, reset at the start of each load and
     * rebuilt in lazyLoad2 behind fixed leading entries.
     */
    public static String over5000="";
    public static String over2000="";

        // 版本表读取为空时删除本地数据库文件
        public void againInit(Context c) {
            // Opens the same database name and version that lazyLoad2 reads, and deletes the file
            // only when the version table query returns null.
            DbManager.DaoConfig daoConfig = new DbManager.DaoConfig().setDbName("com.health.aimanager.ibook_3550.db").setDbVersion(1);
            try {

                DbManager db0Version = DbFactory.getDb(daoConfig);
                // Only a null result leads to deletion; an empty list leaves the file in place.
                List<BookVerCodeTable> listVer = db0Version.selector(BookVerCodeTable.class).findAll();
                new StringBuilder().append("againInit list \u6e05\u7406db list==").append(listVer);

                if (listVer == null) {

                    try {
                        // getFilesDir().getParent() is the app's data directory, so this points at
                        // its databases folder; mkdir creates only this last level.
                        final File dirDb = new File(c.getFilesDir().getParent() + "/databases");
                        if (!dirDb.exists()) {
                            dirDb.mkdir();
                        }
                        // Path of the database file inside that folder.
                        final File file = new File(dirDb + "/" + "com.health.aimanager.ibook_3550.db");

                        new StringBuilder().append("againInit\u6e05\u7406\u524d file==").append(file.getAbsolutePath())
                                .append(",file.length()==").append(file.length());

                        // The delete is attempted only when the file exists; its effect can be
                        // read from the file.exists() value built just after.
                        if (file.exists()) {
                            FileCleaner.deleteDirectoryDb(file);
                        }

                        new StringBuilder().append("againInit\u6e05\u7406\u540e file==").append(file.getAbsolutePath())
                                .append(",file.length()==").append(file.length())
                                .append(",\u6587\u4ef6\u5b58\u5728 file.exists()==").append(file.exists());
                    } catch (Exception ignored) {
                    }
                }
                // Reached whether or not deletion failed, because the inner try swallows deletion
                // errors; an exception from getDb or the query skips it and lands in the outer
                // catch.
                db0Version.close();

            } catch (Exception e) {
                // Failures are turned into a message and a printed stack trace; nothing is
                // rethrown to the caller.
                new StringBuilder().append("againInit \u521d\u59cb\u5316VerCode e ==").append(e);
                e.printStackTrace();
            }

        }

    /**
     * The layout the base fragment inflates; every obtainView lookup in initView resolves inside
     * it.
     */
    @Override
    public int getContentViewId() {
        return R.layout.fragment_home2;
    }

    @Override
    public void initView() {
        // rootView3 must be bound before any toggle runs, because each toggle starts its
        // transition on it.
        rootView3 = (ViewGroup) obtainView(R.id.root);
        smartRefreshLayout2 = (SmartRefreshLayout) obtainView(R.id.layout2);
        // Card state lives in the private "sp" file; it must be set before Visible, which reads
        // it.
        cardStatePrefs = requireContext().getSharedPreferences(  "sp", Context.MODE_PRIVATE);
        cs = requireContext().getSharedPreferences(  "ym", Context.MODE_PRIVATE);
        flowLayout1 = (AutoFlowLayout) obtainView(R.id.flow1);
        flowLayout2 = (AutoFlowLayout) obtainView(R.id.flow2);
        flowLayout3 = (AutoFlowLayout) obtainView(R.id.flow3);
        flowLayout4 = (AutoFlowLayout) obtainView(R.id.flow4);
        flowLayout5 = (AutoFlowLayout) obtainView(R.id.flow5);
        flowLayout6 = (AutoFlowLayout) obtainView(R.id.flow6);
        flowLayout7 = (AutoFlowLayout) obtainView(R.id.flow7);
        flowLayout8 = (AutoFlowLayout) obtainView(R.id.flow8);
        flowLayout9 = (AutoFlowLayout) obtainView(R.id.flow9);
        flowLayout10 = (AutoFlowLayout) obtainView(R.id.flow10);
        arrowImg1 = (ImageView) obtainView(R.id.img1);
        arrowImg2 = (ImageView) obtainView(R.id.img2);
        arrowImg3 = (ImageView) obtainView(R.id.img3);
        arrowImg4 = (ImageView) obtainView(R.id.img4);
        arrowImg5 = (ImageView) obtainView(R.id.img5);
            arrowImg6 = (ImageView) obtainView(R.id.img6);
            arrowImg7 = (ImageView) obtainView(R.id.img7);
            arrowImg8 = (ImageView) obtainView(R.id.img8);
            arrowImg9 = (ImageView) obtainView(R.id.img9);
            arrowImg10 = (ImageView) obtainView(R.id.img10);
            // Runs after all containers, arrows and cardStatePrefs are bound, since Visible
            // dereferences each of them; the cards are not needed yet.
            Visible();
        card1 = (MaterialCardView) obtainView(R.id.card1);
        card2 = (MaterialCardView) obtainView(R.id.card2);
        card3 = (MaterialCardView) obtainView(R.id.card3);
        card4 = (MaterialCardView) obtainView(R.id.card4);
        card5 = (MaterialCardView) obtainView(R.id.card5);
        card6 = (MaterialCardView) obtainView(R.id.card6);
        card7 = (MaterialCardView) obtainView(R.id.card7);
        card8 = (MaterialCardView) obtainView(R.id.card8);
        card9 = (MaterialCardView) obtainView(R.id.card9);
        card10 = (MaterialCardView) obtainView(R.id.card10);
        // Called only after all ten cards are bound, so no listener target is null.
        Visible_bt();
        item1Count = (TextView) obtainView(R.id.item1_count);
        item2Count = (TextView) obtainView(R.id.item2_count);
        item3Count = (TextView) obtainView(R.id.item3_count);
        item4Count = (TextView) obtainView(R.id.item4_count);
        item5Count = (TextView) obtainView(R.id.item5_count);
        item6Count = (TextView) obtainView(R.id.item6_count);
        // Cards 7 to 10 are hidden whatever their saved state; Visible changed only their inner
        // containers, not the cards.
        card7.setVisibility(View.GONE);
        card8.setVisibility(View.GONE);
        card9.setVisibility(View.GONE);
        card10.setVisibility(View.GONE);
            // 数据库加载完成后刷新各卡片内容
            LiveEventBus  
            .getDefault("get_tab1_db")  
            .observe(this, new EventObserver<Object>() {
                // Handles every value posted to "get_tab1_db", including the ones lazyLoad2 posts
                // after each load.
                @Override
                public void onChanged(Object msg) {
                // Null messages are ignored with no change to state or cards.
                if (msg != null) {   // 检查消息是否为空  
                  new StringBuilder().append("Home2Fragment GET_TAB1_DB onChanged--->>>").append(msg.toString());
                  // Set for any non-null message, so "DB_ERROR" also leaves dbLockInMain true.
                  dbLockInMain = true;
                                        Long start = System.currentTimeMillis();

                                        // Exact match; any other text, such as "DB_ERROR", goes to
                                        // the error report below.
                                        if (msg.toString().equals("DB_OK")) {


                                            // Empty strings are skipped, so a card whose category
                                            // had no rows keeps its current adapter instead of
                                            // getting one empty chip.
                                            if (topicsData1 != null && !topicsData1.isEmpty()) {

                                                HomeFragment2.this.AutoFlowLayout_1(true);
										
                                            }
                                            // Each of cards 2 to 6 is refilled independently; one
                                            // empty string does not stop the others.
                                            if (topicsData2 != null && !topicsData2.isEmpty()) {
                                                HomeFragment2.this.AutoFlowLayout_2(true);
                                            }
                                            if (topicsData3 != null && !topicsData3.isEmpty()) {
                                                HomeFragment2.this.AutoFlowLayout_3(true);
                                            }
                                            if (topicsData4 != null && !topicsData4.isEmpty()) {

                                                HomeFragment2.this.AutoFlowLayout_4(true);
                                            }
                                            if (topicsData5 != null && !topicsData5.isEmpty()) {

                                                HomeFragment2.this.AutoFlowLayout_5(true);
                                            }
                                            if (topicsData6 != null && !topicsData6.isEmpty()) {
                                                HomeFragment2.this.AutoFlowLayout_6(true);
                                            }
                                            
                                            // Measures only the time to rebuild the adapters in
                                            // this callback.
                                            Long time = Long.valueOf(System.currentTimeMillis()) - start;
                                            new StringBuilder().append("\u4e3b\u9875\u9762\u5e95\u90e8 ************************\u7ed3\u675f\u5c55\u793a\u65f6\u95f4==").append(time);
                        
                                        }else {

                                            // Any non-"DB_OK" message builds an error map under
                                            // the key "maininiterror" for the analytics event.
                                            Map<String, Object> errorMap = new HashMap<>();
                                                errorMap.put("maininiterror","\u4e3b\u9875\u9762\u521d\u59cb\u5316\u6700\u7ec8\u5931\u8d25(GET_TAB1_DB fail)");
                                                new StringBuilder().append("initnameerror onclick() name==").append(errorMap.toString());
                                                 // Sends the event through MobclickAgent, using
                                                 // DeviceUtils2's context rather than the fragment's.
                                                 MobclickAgent.onEventObject(DeviceUtils2.getContext(), "umeng_tab1_item_error_clicked", errorMap);
                                            
                                        }
                }  
                }
            });
    }
	
	/**
	 * Set back to false while a load runs and to true once searchItems has been reordered, or when
	 * the copy step fails.
	 */
	public static boolean x_search_order_causy = false;
	/**
	 * Holds the full BookDetailTable result of the last successful read; the previous list object
	 * is cleared before being replaced.
	 */
	public static List<BookDetailTable> causyEntries = null;
	/**
	 * Holds the BookKeyAllTable rows of the last read, replaced the same way.
	 */
	public static List<BookKeyAllTable> listCausy = null;
	// 搜索用的标题列表，每项以"name"为键
	public static ArrayList<HashMap<String, Object>> searchItems = new ArrayList<>();
	// keyType包含多个分类的条目
	public static List<BookDetailTable> multiNameEntries = new ArrayList<>();
	/**
	 * Rows whose decoded rhetoric is non-null.
	 */
	public static List<BookDetailTable> rhetoricEntries = new ArrayList<>();
	
	// 在后台线程中拷贝并读取书库，按分类拼接各卡片的标题串，完成后通过事件总线通知界面
	@Override
    public void lazyLoad2() {
		
			// Start time for the timing at the end of the method, which covers only queueing the
			// task.
			Long start = System.currentTimeMillis();
            // Reset before the task is queued and again inside it.
            dbLockInMain = false;
            // lazyLoad2 returns as soon as the task is queued; the cards change only when the
            // task's event reaches the observer.
            TaskQueue.executeNormalTask(new Runnable() {
                @Override
                public void run() {
            // Reset again on the worker, in case another path set it to true between queueing and
            // running.
            dbLockInMain = false;
			x_search_order_causy = false;
            // Load result: 0 means failure and nonzero means ready; it decides which message is
            // posted.
            int dbreadyInt = 0;
			// The card strings below are appended to: a second load in the same process starts them anew.
			topicsData2 = topicsData3 = topicsData4 = topicsData5 = topicsData6 = over2000 = over5000 = "";
			// A false result skips all reading and goes to the failure branch at the end, which
			// posts no event.
			if (FileCleaner.copyBookDatabase(Apoo00on.getInstance())) {
				// Timing for the read and the grouping starts here.
				Map<String, Object> map = new HashMap<>();
				Long loadStart = System.currentTimeMillis();
				// Same database name and version that againInit checks.
				DbManager.DaoConfig daoKeyConfig = new DbManager.DaoConfig().setDbName("com.health.aimanager.ibook_3550.db").setDbVersion(1);
				new StringBuilder().append("getBookKeyName,daoConfig==").append(daoKeyConfig);

				new StringBuilder().append("InitMain() copyBookDatabase is true,daoConfig==").append(daoKeyConfig);
				// HashSet removes duplicate labels but keeps no order, so chips appear in hash
				// order rather than database order.
				Set<String> dateGreSetZeroOne = new HashSet<>();
				Set<String> dateGreSetZeroTwo = new HashSet<>();
				Set<String> dateGreSetZeroThree = new HashSet<>();
				Set<String> dateGreSetZeroFour = new HashSet<>();
				Set<String> dateGreSetZeroFive = new HashSet<>();
				Set<String> dateGreSetZeroSix = new HashSet<>();
				// These two sets collect keyName values (not keyType) that contain the marker
				// substrings tested further down.
				Set<String> dateGreSetZeroNineTwo = new HashSet<>();
				Set<String> dateGreSetZeroNineFive = new HashSet<>();
				try {
					// Any exception from here to db.close() jumps to the catch, which marks the
					// load as failed.
					DbManager db = DbFactory.getDb(daoKeyConfig);
					new StringBuilder().append("InitMain() copyBookDatabase is true,db==").append(db);

					// Every BookDetailTable row is loaded into memory at once.
					List<BookDetailTable> list = db.selector(BookDetailTable.class).findAll();
					new StringBuilder().append("InitMain() copyBookDatabase is true,list==").append(list);
                     
					// The static search lists are emptied only when a list came back, so a null
					// result leaves the previous ones in place.
					if (list != null) {
						multiNameEntries.clear();
						rhetoricEntries.clear();
						searchItems.clear();
						x_search_order_causy = false;
						if (causyEntries != null) {
							causyEntries.clear();
						}
						// The new list becomes the shared reference; holders of the old reference
						// see it empty after the clear above.
						causyEntries = list;
					}
					
					if (list != null) {
						for (int i = 0; i < list.size(); i++) {
							BookDetailTable bookDetailTable = list.get(i);
							// keyType, structure, keyName and rhetoric are all read through
							// GarbageScanner.decrypt2Db before use.
							String keyType = GarbageScanner.decrypt2Db(bookDetailTable.getkeyType());
							String causy = bookDetailTable.getStructure();
							String causy2 = GarbageScanner.decrypt2Db(causy);
                            String keyNamebf = bookDetailTable.getkeyName();
                            String keyName = GarbageScanner.decrypt2Db(keyNamebf);
							
                            String rhetoricBF = bookDetailTable.getRhetoric();

                            String rhetoric = GarbageScanner.decrypt2Db(rhetoricBF);
							
							// The decoded structure value picks the target set; if causy2 were
							// null this call would throw and the catch would end the whole read as
							// failed.
							boolean isUp = causy2.equals("data1");
							
							// data1 rows: a comma-separated keyType adds each part ("A,B" adds A
							// and B), otherwise the whole keyType is added as is, null included,
							// since HashSet accepts null.
							if(isUp){
								if(keyType != null && keyType.contains(","))
									{
									String[] keyTypeArray = keyType.split(",");
									if (keyTypeArray != null) {
										for (String str : keyTypeArray) {
											if(str != null){
										    dateGreSetZeroOne.add(str);}
										}
									}
									}else{
										dateGreSetZeroOne.add(keyType);
									}
							}else{
							// data2 rows feed set two by the same split rule.
							if(causy2.equals("data2")){
							if(keyType != null && keyType.contains(","))
									{
									String[] keyTypeArray = keyType.split(",");
									if (keyTypeArray != null) {
										for (String str : keyTypeArray) {
											if(str != null){
										    dateGreSetZeroTwo.add(str);}
										}
									}
									}else{
										dateGreSetZeroTwo.add(keyType);
									}
                            }else{
							// data3 rows feed set three.
							if(causy2.equals("data3")){
								if(keyType != null && keyType.contains(","))
									{
									String[] keyTypeArray = keyType.split(",");
									if (keyTypeArray != null) {
										for (String str : keyTypeArray) {
											if(str != null){
										    dateGreSetZeroThree.add(str);}
										}
									}
									}else{
										dateGreSetZeroThree.add(keyType);
									}
							}else{
							// data4 rows feed set four.
							if(causy2.equals("data4")){
								if(keyType != null && keyType.contains(","))
									{
									String[] keyTypeArray = keyType.split(",");
									if (keyTypeArray != null) {
										for (String str : keyTypeArray) {
											if(str != null){
										    dateGreSetZeroFour.add(str);}
										}
									}
									}else{
										dateGreSetZeroFour.add(keyType);
									}
							}else{
							// data5 rows feed set five.
							if(causy2.equals("data5")){
								if(keyType != null && keyType.contains(","))
									{
									String[] keyTypeArray = keyType.split(",");
									if (keyTypeArray != null) {
										for (String str : keyTypeArray) {
											if(str != null){
										    dateGreSetZeroFive.add(str);}
										}
									}
									}else{
										dateGreSetZeroFive.add(keyType);
									}
							}else{
							// data6 rows feed set six; a structure value matching none of data1 to
							// data6 adds nothing to the six sets, though the row still reaches the
							// steps below.
							if(causy2.equals("data6")){
								if(keyType != null && keyType.contains(","))
									{
									String[] keyTypeArray = keyType.split(",");
									if (keyTypeArray != null) {
										for (String str : keyTypeArray) {
											if(str != null){
										    dateGreSetZeroSix.add(str);}
										}
									}
									}else{
										dateGreSetZeroSix.add(keyType);
									}
							}}}}}}
							
							// Names containing either of these two substrings go to
							// dateGreSetZeroNineTwo; a name can also match the next test and land
							// in both sets.
							if(keyName != null && (keyName.contains("2000\u5b57") || keyName.contains("3000\u5b57"))){
									dateGreSetZeroNineTwo.add(keyName);
							}
							
							// Names containing any of these three substrings go to
							// dateGreSetZeroNineFive.
							if(keyName != null && (keyName.contains("5000\u5b57") || keyName.contains("6000\u5b57") || keyName.contains("8000\u5b57"))) {
									dateGreSetZeroNineFive.add(keyName);
							}
                            	
							// Runs for every row whatever its structure value: a keyType with two
							// or more parts marks the row as multi-valued, and each part, even a
							// lone one, becomes a search entry.
							if(keyType != null){
								String[] keyTypeArray = keyType.split(",");
							    if( keyTypeArray != null && keyTypeArray.length > 1)
								{
								multiNameEntries.add(bookDetailTable);
								}
								
									for (String str : keyTypeArray) {
										HashMap<String, Object> mapTemp = new HashMap<String, Object>();
                                        mapTemp.put("name", str);
									    searchItems.add(mapTemp);
									}
							}
							
							// The row's keyName is also a search entry, so one row can give
							// several entries; duplicates stay until singleElement2 runs.
							if(keyName != null){
							    HashMap<String, Object> mapTemp2 = new HashMap<String, Object>();
                                mapTemp2.put("name", keyName);
                                searchItems.add(mapTemp2);
							}

							
							// Each non-null rhetoric is kept; only a value made of commas alone,
							// such as ",", splits into zero elements and is skipped.
							if(rhetoric != null){ 
							if(rhetoric.contains(","))
								{
									 String[] stringArray = rhetoric.split(",");
									 new StringBuilder().append("split getRhetoric==").append(rhetoric);
									 if(stringArray != null && stringArray.length > 0 ){
										 rhetoricEntries.add(bookDetailTable);
									 }
								}else{
									new StringBuilder().append("only one strRhetoric==").append(rhetoric);
									 rhetoricEntries.add(bookDetailTable);
								}
                            }
					}
					
					// Inside the non-null branch an empty table means failure (0) and any row
					// means ready; the else below treats a null list as ready.
					new StringBuilder().append("InitMain() list.size()==").append(list.size());
					if (list.size() > 0) {
                        dbreadyInt = 1;
                    }else{
                        dbreadyInt = 0;
                    }
                }else{
					dbreadyInt = 1;
				}
					// Key names from BookKeyAllTable are added to the search entries after the
					// detail rows.
					List<BookKeyAllTable> listKeyAll = db.selector(BookKeyAllTable.class).findAll();
					
					if (listKeyAll != null) {
						
						if(listCausy != null){
							listCausy.clear();
						}
						// Replaces the shared list after the old one has been cleared in place.
						listCausy = listKeyAll;
						
						for (int i = 0; i < listKeyAll.size(); i++) {
							BookKeyAllTable bookKeyAllTable = listKeyAll.get(i);
                            String keyNameBF = bookKeyAllTable.getkeyName();
                            // Decoded the same way as the detail keyNames; null results are left
                            // out.
                            String keyName = GarbageScanner.decrypt2Db(keyNameBF);

							if(keyName != null){
							    HashMap<String, Object> mapTemp2 = new HashMap<String, Object>();
                                mapTemp2.put("name", keyName);
                                searchItems.add(mapTemp2);
							}
						}
					}
					
					// Reached only when both queries succeed; the catch below does not close db.
					db.close();
				} catch (Exception e1) {
					new StringBuilder().append("e ==").append(e1);
					new StringBuilder().append("InitMain() e ==").append(e1);
					e1.printStackTrace();
					// dbreadyInt 0 makes the task post "DB_ERROR".
					dbreadyInt = 0;
				}
				
				// Entries found in the fixed leading string are skipped. This is a substring test
				// on the whole string, so any entry that is part of it also drops out.
				if(dateGreSetZeroNineFive.size() > 0) {
                    for (String str : dateGreSetZeroNineFive) {
                        if("\u4e0a\u8bfe\u8fdf\u5230\u68c0\u8ba8\u4e665000\u5b57,".contains(str)) {
							 }else{
									over5000 = over5000 + str +",";
							}

                }
				    // Fixed entry first, then the gathered ones; with set {X}, "X," becomes "F,X,"
				    // and the trim below leaves "F,X". An empty set leaves over5000 as "".
				    over5000 = "\u4e0a\u8bfe\u8fdf\u5230\u68c0\u8ba8\u4e665000\u5b57," + over5000;
					if(over5000 != null && !over5000.isEmpty()) {
                    over5000 = over5000.substring(0, over5000.length()-1);
                }
                }
				
				// Same building rule as over5000, with two fixed leading entries and the same
				// substring skip test.
				if(dateGreSetZeroNineTwo.size() > 0) {
                    for (String str : dateGreSetZeroNineTwo) {
                        if("\u4e0a\u8bfe\u8fdf\u5230\u68c0\u8ba8\u4e662000\u5b57,\u671f\u4e2d\u8003\u8bd5\u53cd\u601d\u548c\u603b\u7ed32000\u5b57(\u5168\u79d1\u901a\u7528\u6a21\u7248),".contains(str)) {
							 }else{
									over2000 = over2000 + str +",";
							}

                }
				    // The two fixed entries always lead the list whenever the set is non-empty.
				    over2000 = "\u4e0a\u8bfe\u8fdf\u5230\u68c0\u8ba8\u4e662000\u5b57,\u671f\u4e2d\u8003\u8bd5\u53cd\u601d\u548c\u603b\u7ed32000\u5b57(\u5168\u79d1\u901a\u7528\u6a21\u7248)," + over2000;
					if(over2000 != null && !over2000.isEmpty()) {
                    over2000 = over2000.substring(0, over2000.length()-1);
                }
                }
				
				// Set six is joined with no skip test and no leading entry; {A, B} gives "A,B,"
				// and then "A,B".
				if(dateGreSetZeroSix.size() > 0) {
                    for (String str : dateGreSetZeroSix) {
						
									topicsData6 = topicsData6 + str +",";

                }
				    
					// Drops the one trailing comma so a split gives no empty last label.
					if(topicsData6 != null && !topicsData6.isEmpty()) {
                    topicsData6 = topicsData6.substring(0, topicsData6.length()-1);
                }
                }
				
				// Set five is joined the same way as set six.
				if(dateGreSetZeroFive.size() > 0) {
                    for (String str : dateGreSetZeroFive) {

									topicsData5 = topicsData5 + str + ",";

                }
				    
					if(topicsData5 != null && !topicsData5.isEmpty()) {
                    topicsData5 = topicsData5.substring(0, topicsData5.length()-1);
                }
                }
				
				// Set four is joined the same way.
				if(dateGreSetZeroFour.size() > 0) {
                    for (String str : dateGreSetZeroFour) {
						
									topicsData4 = topicsData4 + str +",";

                }
				    
					if(topicsData4 != null && !topicsData4.isEmpty()) {
                    topicsData4 = topicsData4.substring(0, topicsData4.length()-1);
                }
                }
				
				// Null entries and entries found in the fixed string are skipped, and the fixed
				// title is then placed first.
				if(dateGreSetZeroThree.size() > 0) {
                    for (String str : dateGreSetZeroThree) {
							if(str == null || "\u60f9\u5973\u670b\u53cb\u751f\u6c14\u7cfb\u5217\u68c0\u8ba8\u4e66,".contains(str)) {
							 }else{
									topicsData3 = topicsData3 + str +",";
							}

                }
				    // The fixed title leads card 3 whenever set three is non-empty.
				    topicsData3 = "\u60f9\u5973\u670b\u53cb\u751f\u6c14\u7cfb\u5217\u68c0\u8ba8\u4e66," + topicsData3;
					if(topicsData3 != null && !topicsData3.isEmpty()) {
                    topicsData3 = topicsData3.substring(0, topicsData3.length()-1);
                }
                }
				
				// Null entries and any entry found in the four fixed titles are skipped; those
				// titles are then placed first, in their fixed order.
				if(dateGreSetZeroTwo.size() > 0) {
                    for (String str : dateGreSetZeroTwo) {
						if(str == null || "\u5c0f\u5b66\u671f\u4e2d\u8003\u8bd5\u53cd\u601d\u603b\u7ed3\u7cfb\u5217,\u521d\u4e2d\u671f\u4e2d\u8003\u8bd5\u53cd\u601d\u603b\u7ed3\u7cfb\u5217,\u671f\u4e2d\u8003\u8bd5\u53cd\u601d\u548c\u603b\u7ed32000\u5b57(\u5168\u79d1\u901a\u7528\u6a21\u7248),\u521d\u4e2d\u6708\u8003\u8003\u8bd5\u53cd\u601d\u603b\u7ed3\u7cfb\u5217,".contains(str)) {
							 }else{
									topicsData2 = topicsData2 + str +",";
							}

                }
				    // The fixed titles lead card 2 whenever set two is non-empty.
				    topicsData2 = "\u5c0f\u5b66\u671f\u4e2d\u8003\u8bd5\u53cd\u601d\u603b\u7ed3\u7cfb\u5217,\u521d\u4e2d\u671f\u4e2d\u8003\u8bd5\u53cd\u601d\u603b\u7ed3\u7cfb\u5217,\u671f\u4e2d\u8003\u8bd5\u53cd\u601d\u548c\u603b\u7ed32000\u5b57(\u5168\u79d1\u901a\u7528\u6a21\u7248),\u521d\u4e2d\u6708\u8003\u8003\u8bd5\u53cd\u601d\u603b\u7ed3\u7cfb\u5217," + topicsData2;
					if(topicsData2 != null && !topicsData2.isEmpty()) {
                    topicsData2 = topicsData2.substring(0, topicsData2.length()-1);
                }
                }
				
                
				// topicsData1 is rebuilt only when set one is non-empty; otherwise it keeps its
				// earlier value.
				if (dateGreSetZeroOne.size() > 0) {
					new StringBuilder().append("\u5728onResume\u4e2d\u8fdb\u884c\u6570\u636e\u61d2\u52a0\u8f7d \u573a\u666f\u79cd\u6570 data1Set==")
                            .append(dateGreSetZeroOne.size()).append(",data2Set==").append(dateGreSetZeroTwo.size())
                            .append(",data3Set==").append(dateGreSetZeroThree.size())
                            .append(",data4Set==").append(dateGreSetZeroFour.size());
                                               
                        // 固定的系列标题排在最前面
                        topicsData1 = topicsList2;
                    // First pass: an entry is appended only if it contains none of the seed
                    // titles, is not already part of topicsData1, and contains the marker
                    // substring tested below.
                    for (String str : dateGreSetZeroOne) {
						String[] arrayS = topicsList2.split(",");
						boolean is1 = false;
						boolean is2 = false;
						if(arrayS != null) {
								for (String str1 : arrayS) {
									// is1 is a substring test, so an entry that merely contains a
									// seed title is also left out.
									if(str != null && str.contains(str1)){
										is1 = true;
									}
								}
                        }
						if(str != null){
						    // Set entries hold no commas (they come from a split or from a keyType
						    // without one), so this checks the whole entry against topicsData1 as
						    // it grows.
						    String[] arrayS2 = str.split(",");
							if(arrayS2 != null) {
								for (String str2 : arrayS2) {
									if(topicsData1.contains(str2)){
										is2 = true;
									}
								}
                            }
						
						}

                        // With seed "A,B," and set {A, C, D}, where only C contains the marker: A
                        // is skipped by is1, and C is appended, giving "A,B,C,".
                        if (!is1 && !is2) {
						if(str != null && str.contains("\u7cfb\u5217")){
						    topicsData1 = topicsData1 + str +",";
                        }
						}
                    }
			
					
					new StringBuilder().append("\u5728onResume\u4e2d\u8fdb\u884c\u6570\u636e\u61d2\u52a0\u8f7d \u91cd\u65b0\u6392\u5e8f\uff0c\u5e26\u6709\u7cfb\u5217\u5b57\u773c\u5728\u524d\u9762 ,data1==").append(topicsData1.toString());
					// Second pass appends every non-null entry without the marker and applies no
					// duplicate check; continuing the example, D gives "A,B,C,D,".
					for (String str : dateGreSetZeroOne) {
						if(str != null && !str.contains("\u7cfb\u5217")){
						    topicsData1 = topicsData1 + str +",";
                        }
                    }

					new StringBuilder().append("\u5728onResume\u4e2d\u8fdb\u884c\u6570\u636e\u61d2\u52a0\u8f7d \u91cd\u65b0\u6392\u5e8f\uff0c\u5e26\u6709\u7cfb\u5217\u5b57\u773c\u5728\u524d\u9762 ,data1==").append(topicsData1.toString());
					
					// Trims the trailing comma: "A,B,C,D," becomes "A,B,C,D".
					if(topicsData1 != null && !topicsData1.isEmpty()) {
                    topicsData1 = topicsData1.substring(0, topicsData1.length()-1);
                }
                }

				new StringBuilder().append("onResume\u4e2d tab1\u4e0b\u65b9Home2Fragment lazyLoad() \u8bfb data1==").append(topicsData1);
				new StringBuilder().append("onResume\u4e2d tab1\u4e0b\u65b9Home2Fragment lazyLoad() \u8bfb  data2==").append(topicsData2);
				new StringBuilder().append("onResume\u4e2d tab1\u4e0b\u65b9Home2Fragment lazyLoad() \u8bfb  data3==").append(topicsData3);
				new StringBuilder().append("onResume\u4e2d tab1\u4e0b\u65b9Home2Fragment lazyLoad() \u8bfb  data4==").append(topicsData4);
				new StringBuilder().append("onResume\u4e2d tab1\u4e0b\u65b9Home2Fragment lazyLoad() \u8bfb  data5==").append(topicsData5);
				new StringBuilder().append("onResume\u4e2d tab1\u4e0b\u65b9Home2Fragment lazyLoad() \u8bfb  data6==").append(topicsData6);
				new StringBuilder().append("onResume\u4e2d tab1\u4e0b\u65b9Home2Fragment lazyLoad() \u8bfb  data2000==").append(over2000);
				new StringBuilder().append("onResume\u4e2d tab1\u4e0b\u65b9Home2Fragment lazyLoad() \u8bfb  data5000==").append(over5000);

				// The event is posted before the search list below is reordered, so a listener on
				// get_tab1_db cannot assume searchItems is final yet.
				if(dbreadyInt != 0){
					// Set before posting, so any code that reacts to "DB_OK" already sees it as
					// true.
					dbLockInMain = true;
					LiveEventBus.getDefault("get_tab1_db").post("DB_OK");
				}else{
					// Failure is posted on the same channel; the observer turns it into an
					// analytics event and leaves the cards unchanged.
					LiveEventBus.getDefault("get_tab1_db").post("DB_ERROR");
				}
				
		       // Time from the start of the read up to the post.
		       Long time = Long.valueOf(System.currentTimeMillis()) - loadStart;

               new StringBuilder().append("InitMain() ************************************************\u5e95\u90e8\u9875\u9762\u521d\u59cb\u5316\u6570\u636e\uff0c\u6240\u82b1\u65f6\u95f4==").append(time);
		       Long start_search = System.currentTimeMillis();
				
			   boolean searchInitFailed = false;
			   // An empty search list gets one placeholder entry, and searchInitFailed skips the
			   // reordering, so x_search_order_causy stays false.
			   if(searchItems != null && searchItems.size() == 0){

								Map<String, Object> errorMap2_exit = new HashMap<>();
                                errorMap2_exit.put("onclicknameerror","\u5408\u5e76\u540esearch init is old and exit");
                                MobclickAgent.onEventObject(DeviceUtils2.getContext(), "umeng_tab1_item_error_clicked", errorMap2_exit);

								HashMap<String, Object> mapTemp2 = new HashMap<String, Object>();
                                mapTemp2.put("name", "\u521d\u59cb\u5316\u5931\u8d25\uff0c\u9000\u51fa\u5e94\u7528");
                                searchItems.add(mapTemp2);
                                searchInitFailed = true;
           }
		   
		   if(searchItems != null ){
                   // singleElement2 returns a list that replaces the static reference.
                   searchItems = MainToolsFragment.singleElement2(searchItems);
		   }
		   // 按优先列表排序：先放优先标题，再放其余不在列表中的标题
		   if(!searchInitFailed){
			   // The ordered list is seeded with every title of topicsList, whether or not the
			   // database holds it.
			   ArrayList<HashMap<String, Object>> listmapSearchOrder = new ArrayList<HashMap<String, Object>>();
			   new HashMap<>();
			   listmapSearchOrder.clear();
			   String[] orderArray = topicsList.split(",");
			   if(orderArray != null){
				   for (String str : orderArray) {
					   HashMap<String, Object> entity = new HashMap<String, Object>();
					   entity.put("name", str);
					   listmapSearchOrder.add(entity);
				   }
			   }
			   new StringBuilder().append("\u641c\u7d22\u524d\u51e0\u4e2a\u987a\u5e8f listmapSearchOrder.toString()==").append(listmapSearchOrder.toString());
			   // Appends each entry whose name is not a substring of topicsList; names already
			   // covered by the seed, and any name that is part of a longer listed title, are left
			   // out.
			   for(int j = 0; j < searchItems.size(); j++) {
				   String name2 = searchItems.get(j).get("name").toString();
				   if(name2 != null && !topicsList.contains(name2)){
					   listmapSearchOrder.add(searchItems.get(j));
				   }
			   }
			   // Clears the old list in place before the swap, so any holder of the old reference
			   // sees it empty.
			   searchItems.clear();
			   // The seeded titles alone make this list non-empty, so on this path the swap and
			   // the flag always happen.
			   if(listmapSearchOrder.size() > 0){
				   searchItems = listmapSearchOrder;
				   x_search_order_causy = true;
			   }
		   }
		   
			// Timing of the search step alone, and below of the whole read from loadStart.
			Long end_search = System.currentTimeMillis();
			Long time_search = end_search - start_search;
			 new StringBuilder().append("InitMain() init search ***********************\u7ed3\u675f\uff0c\u6240\u591a\u82b1\u65f6\u95f4==").append(time_search);

			 Long time_end = end_search - loadStart;
			 new StringBuilder().append("InitMain() init \u603b\u65f6\u95f4==").append(time_end);
		 }else
			{
				
									    // Copy failure: an analytics event is sent, and no event
									    // goes to get_tab1_db, so the observer never runs;
									    // topicsData2 to topicsData6 stay at the empty values set
									    // at the start.
									    Map<String, Object> errorMap = new HashMap<>();
                                        errorMap.put("maininiterror","\u4e3b\u9875\u9762\u521d\u59cb\u5316\u62f7Db\u5931\u8d25(copyBookDatabase is false)");
                                        new StringBuilder().append("initnameerror onclick() name==").append(errorMap.toString());
                                        MobclickAgent.onEventObject(DeviceUtils2.getContext(), "umeng_tab1_item_error_clicked", errorMap);
										 // Both flags are set to true even though nothing was
										 // read, so code that waits on them does not stall.
										 dbLockInMain = true;
										  x_search_order_causy = true;

			}
                }
            });
			   // Measured right after queueing, so these timings cover the enqueue only, not the
			   // database work.
			   Long time3 = Long.valueOf(System.currentTimeMillis()) - start;
			   new StringBuilder().append("\u5728onResume\u4e2d\u8fdb\u884c\u6570\u636e\u61d2\u52a0\u8f7d tab3 home2 initLoadData()--->>lazyLoad() \u8bfb\u6570\u636e\u5e93 \u8017\u65f6time3==").append(time3);
			   Long time_end3 = Long.valueOf(System.currentTimeMillis()) - start;
			   new StringBuilder().append("\u5728onResume\u4e2d\u8fdb\u884c\u6570\u636e\u61d2\u52a0\u8f7d tab3 home2 initLoadData()--->>lazyLoad() \u603b\u8017\u65f6time3==").append(time_end3);
			   
    }
		
    /**
     * Adds nothing beyond super.onResume(); the data comes through lazyLoad2 and the event
     * observer.
     */
    @Override
    public void onResume() {
        super.onResume();

    }
}
