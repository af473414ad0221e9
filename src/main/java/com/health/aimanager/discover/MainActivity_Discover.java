/*
 * Builds a two-pane discover screen from a JSON asset: a narrow vertical list of groups on the
 * left and a three-column grid of their entries on the right. onCreate binds the two
 * RecyclerViews. setupLists then creates both adapters and layout managers before loadDiscoverData
 * parses the asset and passes the level-1 list and the merged level-2 list to them. Tapping a
 * level-1 item scrolls the grid to that group and stores the target in syncedLevel2Position. While
 * that field holds unsetPosition, each grid scroll works out which group is at the top and moves
 * the level-1 selection to match.
 */
package com.health.aimanager.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.health.aimanager.discover.bean.DiscoverOper;
import com.health.aimanager.discover.manager.TopSnappedLayoutManager;
import com.health.aimanager.ibook.R;

import app.discover.adapter.DiscoverIndexAdapter;
import app.discover.adapter.DiscoverLevel1Adapter;
import app.discover.base.OnItemViewClickListener;
import app.discover.decoration.DiscoverSpacingDecoration;
import app.discover.operation.CollectionUtil;
import app.discover.operation.ScreenUtils;
import app.discover.operation.DiscoverOperUtils;

import app.discover.bean.DiscoverIndexBean;
import app.discover.item.DiscoverIndexItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class MainActivity_Discover extends AppCompatActivity {


  /**
   * Assigned by ButterKnife.bind in onCreate and set back to null by the unbinder in onDestroy, so
   * they are only usable between those two calls.
   */
  @BindView(R.id.ervLevel1)
  RecyclerView mErvLevel1;
  @BindView(R.id.ervLevel2)
  RecyclerView mErvLevel2;
  /**
   * Kept so onDestroy can release the bindings made in onCreate.
   */
  public Unbinder unbinder;
  //一级列表
  public DiscoverLevel1Adapter level1Adapter;
  //二级列表
  public DiscoverIndexAdapter level2Adapter;

  /**
   * findTopGroupPosition reads the grid's visible range from this manager.
   */
  public TopSnappedLayoutManager level2LayoutManager;
  public LinearLayoutManager level1LayoutManager;
  /**
   * Half the grid height in pixels, measured on the first findTopGroupPosition call and never
   * updated after that; -1 means not yet measured. For example, a 1600 px grid caches 800.
   */
  public float level2HalfHeight = -1f;
  //当前一级列表选中的item位置
  public int level1SelectedPosition;
  //未有状态
  public final int unsetPosition = -1024;
  //同步后二级栏目选中的位置
  public int syncedLevel2Position = unsetPosition;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main_discovery);
    //绑定黄油刀
    unbinder = ButterKnife.bind(this);
    // initData has an empty body. setupLists must run after bind because it dereferences
    // mErvLevel1 and mErvLevel2.
    initData();
    //加载列表和数据
    setupLists();
  }

  /**
   * 初始化数据
   */
  public final void initData() {
  }

  /**
   * 从资源文件中读数据
   *
   * @param fileName 文件名
   */
  public final String readAssetText(String fileName) {
    // Returns an empty string when the asset cannot be opened or read, so callers get "" instead
    // of an exception.
    String result = "";
    try {
      InputStream is = getAssets().open(fileName);
      int lenght = is.available();
      byte[] buffer = new byte[lenght];
      is.read(buffer);
      is.close();
      // Decodes the bytes with the platform default charset.
      result = new String(buffer);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * 加载列表和数据
   */
  public final void setupLists() {
    // Both adapters must exist before loadDiscoverData, which calls setData on them.
    setupLevel1List();
    setupLevel2List();
    loadDiscoverData();
  }

  /**
   * 加载数据
   */
  public final void loadDiscoverData() {
    try {
      String json = readAssetText("discover_ibook.json");
      DiscoverIndexBean discoverIndex = JSON.parseObject(json, DiscoverIndexBean.class);
      // The level-1 list is filtered before it is merged, so both panes are built from the same
      // entries.
      List<DiscoverOper> discoverList = discoverIndex.getDiscoverList();
      //过滤数据
      DiscoverOperUtils.filterNullOperList(discoverList);
      //合并生成二级列表数据
      discoverIndex.setLocalLevel2List(DiscoverOperUtils.merageOperLevel2List(discoverList));
      //两个列表都为空时直接返回
      if (CollectionUtil.isEmpty(discoverIndex.getDiscoverList()) &&
          CollectionUtil.isEmpty(discoverIndex.getLocalLevel2List())) {
        // When both lists are empty, neither adapter is touched.
        return;
      }
      //设置一级列表数据
      setLevel1Data(discoverIndex.getDiscoverList());
      //设置二级列表数据
      setLevel2Data(discoverIndex.getLocalLevel2List());
    } catch (JSONException e) {
      // A malformed asset is only logged, and neither list receives data.
      e.printStackTrace();
    }
  }

  /**
   * 设置一级列表数据
   */
  public final void setLevel1Data(List<DiscoverOper> discoverList) {
    // Replaces the adapter data and redraws every row through notifyDataSetChanged.
    level1Adapter.setData(discoverList);
    level1Adapter.notifyDataSetChanged();
  }

  /**
   * 设置二级列表数据
   */
  public final void setLevel2Data(List<DiscoverOper> discoverList) {
    level2Adapter.setData(discoverList);
    level2Adapter.notifyDataSetChanged();
  }

  /**
   * 初始化一级列表
   */
  public final void setupLevel1List() {
    //创建adapter并绑定
    level1Adapter = new DiscoverLevel1Adapter();
    // Level-1 taps drive both lists through syncLevelsTo.
    level1Adapter.setOnExRvItemViewClickListener(new OnItemViewClickListener() {
      @Override
      public void onExRvItemViewClick(View v, int position) {
        //点击一级列表
        syncLevelsTo(position);
      }
    });
    level1LayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
    mErvLevel1.setLayoutManager(level1LayoutManager);
    mErvLevel1.setAdapter(level1Adapter);
    // Makes the level-1 list a quarter of ScreenUtils.screenWidth. Together with the grid's 0.75
    // the two panes fill the width; for example, 1080 px gives 270 and 810.
    mErvLevel1.getLayoutParams().width = (int) (ScreenUtils.screenWidth * 0.25);
  }

  /**
   * 同步一级列表和二级列表数据
   */
  public final void syncLevelsTo(int position) {
    //一级列表滚动到指定的item
    scrollLevel1ToItem(position);
    //需要二级列表滚动到对应的item
    scrollLevel2ToItem(position);
  }

  /**
   * 滚动二级列表到指定位置
   */
  public final void scrollLevel2ToItem(int position) {
    //获取对应的一级数据
    Object level1Item = level1Adapter.getDataItem(position);
    // Looks up the tapped group's element_id in the level-2 adapter and stores the result in
    // syncedLevel2Position. That value makes onScrolled skip selection updates while this smooth
    // scroll runs.
    if (level1Item instanceof DiscoverOper) {
      DiscoverIndexItem discoverOper = (DiscoverOper) level1Item;
      //根据id滑动到对应位置
      syncedLevel2Position = level2Adapter.getSelectPosition(discoverOper.getElement_id());
      // A negative result means no match, so no scroll is started.
      if (syncedLevel2Position > -1) {
        //开始滑动
        mErvLevel2.smoothScrollToPosition(syncedLevel2Position);
      }
    }
  }

  /**
   * 展示消息
   */
  public final void showClickToast(int position) {
    // The position comes from the grid's click callback; data items that are not DiscoverOper are
    // ignored.
    Object itemModel = level2Adapter.getDataItem(position);
    if (itemModel instanceof DiscoverOper) {
      DiscoverOper discoverOper = (DiscoverOper) itemModel;
      Toast.makeText(this, String.format("点击%s", discoverOper.getTitle()), Toast.LENGTH_LONG).show();
    }
  }

  /**
   * 找到当前最上面的item(组)
   */
  public final int findTopGroupPosition() {
    //二级列表可见范围
    int firstVisiblePos = level2LayoutManager.findFirstVisibleItemPosition();
    // Only the rows currently on screen are scanned, from first to last visible.
    int lastVisiblePos = level2LayoutManager.findLastVisibleItemPosition();
    //中间
    if (level2HalfHeight == -1) {
      // Measured once; later changes to the grid height are not picked up.
      level2HalfHeight = mErvLevel2.getHeight() * 0.5f;
    }
    for (int position = firstVisiblePos; position <= lastVisiblePos; position++) {
      //获取每个位置的item(自己设置的数据类型)
      Object itemModel = level2Adapter.getDataItem(position);
      if (itemModel instanceof DiscoverOper) {
        DiscoverOper discoverOper = (DiscoverOper) itemModel;
        //标题项,返回所属组的位置
        if (discoverOper.isTypeTitle()) {
          // getChildAt counts from the first visible item, hence the subtraction. The first
          // visible title decides the result. If its top is below the midpoint, the group above it
          // still fills the top, so parentPosition minus one is returned. For example, in a 1600
          // px grid a title at top 900 with parentPosition 3 gives 2, while top 300 gives 3.
          if (mErvLevel2.getChildAt(position - firstVisiblePos).getTop() > level2HalfHeight) {
            return discoverOper.getParentPosition() - 1;
          } else {
            return discoverOper.getParentPosition();
          }
        }
      }
    }

    // Returned when no title row is visible; updateLevel1Selection treats it as no change.
    return -1;
  }

  /**
   * 滑动一级列表
   */
  public final void scrollLevel1ToItem(int position) {
    try {
      // 获取指定位置的子View
      View childItem = mErvLevel1.getChildAt(position - level1LayoutManager.findFirstVisibleItemPosition());
      if (childItem != null) {
        // 计算切换Tab时需要滚动的距离，使点击的Tab显示在列表比较居中的位置
        int chidlItemTop = childItem.getTop();
        int levleListCenter = mErvLevel1.getHeight() / 2;
        // Scrolling by the item top minus half the list height moves that top to the list's
        // centre. For example, top 900 in a 1200 px list scrolls by 300; negative values scroll
        // up.
        int offectY = chidlItemTop - levleListCenter;
        //平滑
        mErvLevel1.smoothScrollBy(0, offectY);
      }
    } catch (Throwable throwable) {
      // A failure is only logged. The finally block still marks the position as selected, so the
      // highlight changes even when no scroll took place.
      throwable.printStackTrace();
    } finally {
      //设置为选中position
      level1Adapter.setSelectPos(position);
    }
  }

  /**
   * 更新一级列表状态
   */
  public final void updateLevel1Selection() {
    try {
      // Runs on each scroll step of the grid that was not started by a level-1 tap.
      int groupPosition = findTopGroupPosition();
      //非法值直接退返回
      if (groupPosition == -1) {
        return;
      }
      //如果到底了,选中一级列表最后一项
      if (!mErvLevel2.canScrollVertically(1)) {
        // When the grid cannot scroll further down, the last level-1 item is selected, even though
        // the last group's title may never reach the top.
        groupPosition = level1Adapter.getDataLastItemPosition();
      }
      //当前显示的第一个Item位置
      int firstVisiblePos = level1LayoutManager.findFirstVisibleItemPosition();
      //不在可见范围内时,滚动到该位置
      if (firstVisiblePos > groupPosition) {
        // Brings a group that lies outside the visible level-1 range into view, because
        // scrollLevel1ToItem only scrolls items that already have a child view.
        mErvLevel1.smoothScrollToPosition(groupPosition);
      } else if (level1LayoutManager.findLastVisibleItemPosition() < groupPosition) {
        mErvLevel1.smoothScrollToPosition(groupPosition);
      }
      //位置不相同时更新选中
      if (level1SelectedPosition != groupPosition) {
        scrollLevel1ToItem(groupPosition);
        // Remembering the selection means scrollLevel1ToItem runs only when the top group changes,
        // not on every scroll callback.
        level1SelectedPosition = groupPosition;
      }
    } catch (Throwable tr) {
      tr.printStackTrace();
    }
  }

  /**
   * 初始化二级列表
   */
  public final void setupLevel2List() {
    level2Adapter = new DiscoverIndexAdapter();
    //注册点击
    level2Adapter.setOnExRvItemViewClickListener(new OnItemViewClickListener() {
      @Override
      public void onExRvItemViewClick(View v, int position) {
        //展示消息
        MainActivity_Discover.this.showClickToast(position);
      }
    });

    //  设置网格布局管理器，设置尺寸查询监听，在onDetachedFromWindow时回收子item
    level2LayoutManager = new TopSnappedLayoutManager(this, 3,
        GridLayoutManager.VERTICAL, false);
    // The grid's child views go back to the recycled pool when the RecyclerView is detached.
    level2LayoutManager.setRecycleChildrenOnDetach(true);
    level2LayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // View types 0 and 2 fill a whole row; every other type takes one of the three columns.
        final int viewType = level2Adapter
            .getDataItemViewType(position);
        // banner或title占据3个flag即一横行
        if (viewType == 0 ||
            viewType == 2) {
          return 3;
        }

        return 1;
      }
    });

    mErvLevel2.setLayoutManager(level2LayoutManager);
    // Keeps up to ten off-screen rows cached before they go to the recycled pool.
    mErvLevel2.setItemViewCacheSize(10);
    // 设置Level2的条目内间距
    mErvLevel2.addItemDecoration(new DiscoverSpacingDecoration());
    //设置adapter
    mErvLevel2.setAdapter(level2Adapter);
    //滑动监听
    mErvLevel2.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // A tap-driven smooth scroll passes through the settling state, so syncedLevel2Position
        // stays set until that scroll stops. An idle or dragging state clears it, and onScrolled
        // starts syncing the selection again.
        if (newState == RecyclerView.SCROLL_STATE_IDLE ||
            newState == RecyclerView.SCROLL_STATE_DRAGGING) {
          //停止或手动拖动时,清除同步状态
          syncedLevel2Position = unsetPosition;
        }
      }

      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        //不是点击一级列表引起的滚动时,更新一级列表选中状态
          if (syncedLevel2Position == unsetPosition) {
              updateLevel1Selection();
          }
      }
    });

    // 设置类型1的回收池大小
    mErvLevel2.getRecycledViewPool().setMaxRecycledViews(1, 20);
    // 设置Level2的宽度,占据屏幕的0.75
    mErvLevel2.getLayoutParams().width = (int) (ScreenUtils.screenWidth * 0.75);

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unbinding sets both list fields to null, so no list code may run after this.
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

}
