/*
 * Builds a two-pane category screen: a left list of top-level entries and a right two-column grid
 * of their children, both filled from one JSON asset when the view is created. Tapping a left
 * entry highlights it and smooth-scrolls the grid to the matching section, storing that target in
 * selectedPosition. While selectedPosition is set, grid scrolling does not move the left list.
 * Once the grid goes idle or is dragged, the mark resets, and each later grid scroll finds the
 * visible section title and moves the left highlight to match. Grid taps and the search card open
 * search screens only when HomeFragment2.x_search_order_causy is true.
 */
package com.health.aimanager.manager.mainmanager.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSON;
import com.google.android.material.card.MaterialCardView;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.discover.bean.DiscoverOper;
import com.health.aimanager.discover.manager.TopSnappedLayoutManager;
import com.health.aimanager.ibook.R;
import com.health.aimanager.ibook.VipPayHelper;
import com.health.aimanager.manager.mytoolmanager.DiscoverMoreActivity;
import com.health.aimanager.manager.mytoolmanager.SearchActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.discover.adapter.DiscoverIndexAdapter;
import app.discover.adapter.DiscoverLevel1Adapter;
import app.discover.base.OnItemViewClickListener;
import app.discover.bean.DiscoverIndexBean;
import app.discover.decoration.DiscoverSpacingDecoration;
import app.discover.operation.CollectionUtil;
import app.discover.operation.DiscoverOperUtils;
import app.discover.operation.ScreenUtils;
import app.home.HomeFragment2;
import app.util2.AnalyticsEvents;
import app.util2.DeviceUtils2;
import app.util2.PreferenceStore;

/**
 * 发现页
 * <p/>
 * 左侧为一级分类列表，右侧为二级列表，两侧滚动联动；
 * 数据来自assets目录下的discover_ibook.json文件。
 * 点击右侧item时跳转至DiscoverMoreActivity（标题为“全部”时跳转至SearchActivity）。
 */
public class DiscoverFragment extends MainManagerLazyFragment {

    /**
     * Two-span grid for the right pane; findVisibleTitleIndex reads its first and last visible
     * positions.
     */
    public TopSnappedLayoutManager levelTwoLayoutManager;
    public RecyclerView levelTwoRecycler;

    public DiscoverIndexAdapter levelTwoAdapter;
    public DiscoverLevel1Adapter level1Adapter;

    public MaterialCardView searchCard;

    public LinearLayoutManager levelOneLayoutManager;
    public RecyclerView levelOneRecycler;

    /**
     * -1 << 10 evaluates to -1024, which differs from every adapter position and from -1.
     */
    public final int unsetPosition = -1 << 10;//未选中时的标记值
    /**
     * Reset to unsetPosition by the grid's scroll listener whenever the grid becomes idle or is
     * dragged.
     */
    public int selectedPosition = unsetPosition;//点击左侧后记录右侧对应的位置，滚动期间不再反向同步左侧
    /**
     * 标题位置的阈值，左右列表对齐滑动的时候采用(默认是二级列表高度的一半)
     */
    public float titleOffsetThreshold = -1;

    /**
     * 因为不是每次滚动都需要对齐，所以此处记录上一次对齐的position,当遇到和上一次相同的position值则忽略
     */
    public int lastScrolledPosition;

    /**
     * Left empty: the data is loaded from initView, so the one-time lazy load has nothing left to
     * do.
     */
    @Override
    public void lazyLoad2() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_main_discovery_fragment;
    }

    @Override
    public void initView() {
        ButterKnife.bind(getActivity());
        initViews();

    }

    /**
     * Reads an asset from the application's assets into a String using the platform default
     * charset. The buffer is sized from available() and filled by one read; any IOException gives
     * an empty string.
     */
    public final String getJson(String fileName) {
        String json = "";
        try {
            InputStream is = Apoo00on.getInstance().getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer);
        } catch (IOException ex) {
            ex.printStackTrace();
            return "";
        }
        return json;
    }

    /**
     * The order matters: both adapters are created in initLevel1 and initLevel2 before
     * loadDiscoverData hands them data, and bind calls on a null adapter would throw.
     */
    public final void initViews() {
        // 设置监听
        searchCard =  obtainView(R.id.search_view);
        searchCard.setOnClickListener(view -> onSearchClick(view));

        // 1 左侧 一级列表
        initLevel1();
        // 2 右侧 二级列表
        initLevel2();
        // 3 加载本地数据
        loadDiscoverData();
    }

    private void onSearchClick(View v) {
        //确保搜索已经初始化成功
        String str = "isInitSearch==" + HomeFragment2.x_search_order_causy;
         // Search opens only once x_search_order_causy is true. Otherwise an error event is logged
         // and a wait toast is shown.
         if(HomeFragment2.x_search_order_causy==true){
             // The flag is stored before the login check, so this branch runs only while the
             // stored preference is false; every later tap goes straight to SearchActivity.
             if(PreferenceStore.getInstance().getBoolean("set_first_login_local", false)==false){
                 PreferenceStore.getInstance().putBoolean("set_first_login_local", true);
                 AnalyticsEvents.onEvent("umeng_tab1_first_login_insearch");

                 Boolean x=VipPayHelper.getUserLoginedStatusLocal();
                 if (x)
                 {
                    //执行转页直接
                     Intent intent = new Intent(getActivity(), SearchActivity.class);
                    intent.putExtra("comefrom","discover-search");
                     getActivity().startActivity(intent);
                 }
                 else
                 {
                     // A user who is not logged in gets the login flow through a new MyFragment
                     // instead of the search screen.
                     MyFragment fragment=new MyFragment();
                     fragment.logoIn();
                 }

             }else{
                 Intent intent = new Intent(getActivity(), SearchActivity.class);
                 intent.putExtra("comefrom","discover-search");
                 getActivity().startActivity(intent);
             }
            // Logged for every tap that passes the initialization check, whether or not it was the
            // first one.
            AnalyticsEvents.onEvent("umeng_tab1_search_clicked");
        }else{


             str = "isInitSearch==" + HomeFragment2.x_search_order_causy;
            AnalyticsEvents.onEventObject("umeng_init_search_error",DeviceUtils2.getContext().getString(R.string.versionName)
                    ,"点击isInitSearch_search合并在一起初始化等待中"+HomeFragment2.x_search_order_causy);
            Toast.makeText(DeviceUtils2.getContext(), "请稍等，正在初始化...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 初始化一级别选项 (行业，热门...)
     */
    public final void initLevel1() {

        levelOneRecycler = (RecyclerView) obtainView(R.id.ervLevel1);

        level1Adapter = new DiscoverLevel1Adapter();
        level1Adapter.setOnExRvItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onExRvItemViewClick(View v, int position) {
                selectLevel1Item(position);
            }
        });
        levelOneLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        String str=  "mErvLevel1=="+levelOneRecycler+",mLevel1LayoutMgr=="+levelOneLayoutManager+",mLevel1Adapter=="+level1Adapter;

        levelOneRecycler.setLayoutManager(levelOneLayoutManager);
        levelOneRecycler.setAdapter(level1Adapter);

        ViewGroup.LayoutParams pagerLayoutParams2 = levelOneRecycler.getLayoutParams();
        // The left pane takes 20% of the screen width, and initLevel2 gives the grid 80%, so
        // together they span the screen.
        pagerLayoutParams2.width = (int) (ScreenUtils.screenWidth * 0.2);
    }

    /**
     * 加载assets目录下discover_ibook.json中的发现数据
     */
    public final void loadDiscoverData() {

        // Parses the asset into DiscoverIndexBean, drops null entries, and builds the flat grid
        // list from the remaining entries. Only JSONException is caught. If both lists end up
        // empty, neither adapter receives data and both lists stay blank.
        List<DiscoverOper> discoverList;//一级发现

        try {
            String strJson=  getJson("discover_ibook.json");
            DiscoverIndexBean indexBean = JSON.parseObject(strJson, DiscoverIndexBean.class);

            discoverList = indexBean.getDiscoverList();//一级发现
            //过滤一级发现中为空的item
            DiscoverOperUtils.filterNullOperList(discoverList);

            // The merged list holds the section titles and their children in grid order. Later
            // lookups by element id, isTypeTitle and getParentPosition all read this list.
            indexBean.setLocalLevel2List(DiscoverOperUtils.merageOperLevel2List(discoverList));
            if (CollectionUtil.isEmpty(indexBean.getDiscoverList()) && CollectionUtil.isEmpty(indexBean.getLocalLevel2List())) {
                return;
            }
            bindLevel1Data(indexBean.getDiscoverList());//一级
            bindLevel2Data(indexBean.getLocalLevel2List());//二级
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * 初始化二级别选项 (TOP50,一线小城...)
     */
    public final void initLevel2() {

        levelTwoRecycler = (RecyclerView) obtainView(R.id.ervLevel2);

        levelTwoAdapter = new DiscoverIndexAdapter();
        levelTwoAdapter.setOnExRvItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onExRvItemViewClick(View v, int position) {
                openLevel2More(position);
            }
        });
        levelTwoLayoutManager = new TopSnappedLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        // Returns the grid's children to the shared recycled-view pool when the RecyclerView is
        // detached from its window.
        levelTwoLayoutManager.setRecycleChildrenOnDetach(true);
        // Type 0 and 2 items return span 2 and fill a whole row. Any other type returns 1, so two
        // such items share a row.
        levelTwoLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {//SpanSizeLookup这个类的主要作用是设置某个索引的Item横跨几个单位格
                int itemType = levelTwoAdapter.getDataItemViewType(position);
                //类型0和2占满两列
                return (itemType != 0 && itemType != 2) ? 1 : 2;
            }
        });
        levelTwoRecycler.setLayoutManager(levelTwoLayoutManager);
        levelTwoRecycler.setItemViewCacheSize(10);
        levelTwoRecycler.addItemDecoration(new DiscoverSpacingDecoration());
        levelTwoRecycler.setAdapter(levelTwoAdapter);
        levelTwoRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // SETTLING, the state a smooth scroll runs in, keeps the mark. A grid scroll
                // started by a left-list tap therefore does not push the left highlight back while
                // it moves.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    selectedPosition = unsetPosition;//撤销当前的点击
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Resyncs the left list only when the user moved the grid, not after a left-list
                // tap.
                if (selectedPosition == unsetPosition) {
                    syncLevel1WithLevel2Title();
                }
            }
        });
        // Type 1 items take one span each, so many fit on screen; the pool keeps up to 20 spare
        // views of that type.
        levelTwoRecycler.getRecycledViewPool().setMaxRecycledViews(1, 20);

        ViewGroup.LayoutParams pagerLayoutParams = levelTwoRecycler.getLayoutParams();
        pagerLayoutParams.width = (int) (ScreenUtils.screenWidth * 0.8);//设置二级列表宽度
    }

    public final void bindLevel1Data(List<DiscoverOper> discoverList) {

        // Replaces the left adapter's data and redraws the whole list.
        level1Adapter.setData(discoverList);
        level1Adapter.notifyDataSetChanged();

    }

    public final void bindLevel2Data(final List<DiscoverOper> discoverList) {

        levelTwoAdapter.setData(discoverList);
        levelTwoAdapter.notifyDataSetChanged();
    }

    /**
     * Matches the tapped left entry to the grid by element id. selectedPosition is assigned before
     * the range check, so even a negative result stays different from unsetPosition until the grid
     * next goes idle or is dragged.
     */
    public final void scrollLevel2ToSelected(final int position) {

        Object level1obj = level1Adapter.getDataItem(position);


        if (level1obj instanceof DiscoverOper) {

            DiscoverOper operation1 = (DiscoverOper) level1obj;

            selectedPosition = levelTwoAdapter.getSelectPosition(operation1.getElement_id());
            if (selectedPosition > -1) {
                levelTwoRecycler.smoothScrollToPosition(selectedPosition);
            }
        }
    }

    /**
     * 点击了左面列表的某一项
     *
     * @param position 左侧列表中的位置
     */
    public final void selectLevel1Item(final int position) {

        // The left highlight is applied first. Then the grid scroll sets selectedPosition, which
        // keeps that scroll from moving the left list again.
        scrollLevel1To(position);
        scrollLevel2ToSelected(position);
    }

    /**
     * getChildAt counts only laid-out children, so the index is offset by the first visible
     * position; an entry that is off screen gives null and is not scrolled. Example: child top 600
     * in an 800-pixel list gives dy = 600 - 400 = 200, which brings the child's top to the middle.
     */
    public final void scrollLevel1To(final int position) {
        try {
            //将即将选中的item滚动到列表中间
            View childView = levelOneRecycler.getChildAt(position - levelOneLayoutManager.findFirstVisibleItemPosition());
            if (null != childView) {
                final int top = childView.getTop();
                int dx = 0;
                int dy = top - levelOneRecycler.getHeight() / 2;
                levelOneRecycler.smoothScrollBy(dx, dy);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            level1Adapter.setSelectPos(position);//即使getChildAt出现异常，仍会设置选中位置
        }
    }

    /**
     * Does nothing unless the tapped grid item is a DiscoverOper. The title "全部" opens
     * SearchActivity. Any other title, including null, opens DiscoverMoreActivity with the parent
     * section's small_id, keywords and dataStr.
     */
    public final void openLevel2More(final int position) {

        Object level2Obj = levelTwoAdapter.getDataItem(position);
        if (level2Obj instanceof DiscoverOper) {
            final DiscoverOper operation2 = (DiscoverOper) level2Obj;
            if(HomeFragment2.x_search_order_causy==true) {
                String str = "点击更多" + operation2.getTitle() + "," + operation2.getParentsmall_id() + "," + operation2.getParentkeywords() + "," + operation2.getParentdataStr();

                if (operation2.getTitle() != null && operation2.getTitle().equals("全部")) {
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    intent.putExtra("comefrom","discover-search");
                    getActivity().startActivity(intent);
                } else {
                        Intent intent = new Intent(getActivity(), DiscoverMoreActivity.class);
                        intent.putExtra("title", operation2.getTitle());
                        intent.putExtra("small_id", operation2.getParentsmall_id());
                        intent.putExtra("keywords", operation2.getParentkeywords());
                        intent.putExtra("dataStr", operation2.getParentdataStr());
                        intent.putExtra("comefrom","discover-more-search");
                        getActivity().startActivity(intent);
                }
            }else{
                // Same fallback as onSearchClick: an error event is logged with the version name
                // and a wait toast is shown.
                String str = "isInitSearch==" + HomeFragment2.x_search_order_causy;
                AnalyticsEvents.onEventObject("umeng_init_search_error", DeviceUtils2.getContext().getString(R.string.versionName)
                        , "点击isInitSearch_search合并在一起初始化等待中" + HomeFragment2.x_search_order_causy);
                Toast.makeText(DeviceUtils2.getContext(), "请稍等，正在初始化...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 寻找右侧当前可见的标题对应的左侧位置
     *
     * @return 左侧位置，未找到时返回-1
     */
    public final int findVisibleTitleIndex() {

        int firstVisiblePosition = levelTwoLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = levelTwoLayoutManager.findLastVisibleItemPosition();

        // Computed once from the grid height at the first call and kept, so later height changes
        // do not affect it.
        if (titleOffsetThreshold == -1) {
            titleOffsetThreshold = levelTwoRecycler.getHeight() * 0.5f;
        }

        for (int i = firstVisiblePosition; i <= lastVisibleItemPosition; i++) {

            Object obj = levelTwoAdapter.getDataItem(i);
            if (obj instanceof DiscoverOper) {
                DiscoverOper operation2 = (DiscoverOper) obj;
                if (operation2.isTypeTitle()) {
                    // Converts the adapter position to a child index, the same way scrollLevel1To
                    // does.
                    View childView = levelTwoRecycler.getChildAt(i - firstVisiblePosition);
                    int relative2Zero = childView.getTop();
                    if (relative2Zero > titleOffsetThreshold) {
                        return operation2.getParentPosition() - 1;
                    } else {
                        return operation2.getParentPosition();
                    }
                }
            }
        }
        return -1;
    }

    /**
     * 同步左侧的列表滚动位置，尽量和右侧的可见tag一致
     */
    public final void syncLevel1WithLevel2Title() {

        try {
            int currentLevel2Position = findVisibleTitleIndex();
            if (currentLevel2Position == -1) {
                return;
            }

            // 如果到底了, 就是选中的就是最后一项
            if (!levelTwoRecycler.canScrollVertically(1)) {
                // At the bottom of the grid, the last sections may never reach the threshold, so
                // the last left entry is selected directly.
                currentLevel2Position = level1Adapter.getDataLastItemPosition();
            }

            // 判断左侧需要滚动的方向
            if (levelOneLayoutManager.findFirstVisibleItemPosition() > currentLevel2Position) {
                // This first scroll brings the target into view so that scrollLevel1To can find
                // its child view.
                levelOneRecycler.smoothScrollToPosition(currentLevel2Position);
            } else if (levelOneLayoutManager.findLastVisibleItemPosition() < currentLevel2Position) {
                levelOneRecycler.smoothScrollToPosition(currentLevel2Position);
            }

            if (lastScrolledPosition == currentLevel2Position) {
                return;
            }
            scrollLevel1To(currentLevel2Position);
            lastScrolledPosition = currentLevel2Position;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
