/*
 * Hosts a four-page ViewPager of chat-media cleanup lists inside WxClearActivity: images, videos
 * and voice each get a WxPicListFragment, and a WxMineFragment combines the host lists under keys
 * 7, 9, 10 and 11. initView must run before initData, because initData reads host5 and viewPager
 * and ends by filling the tab count labels. Child pages report back through the OnDeleteListener
 * callback delete. refreshChildFragment also posts message 1 to MessageHandler, which calls
 * delete(-1) to re-read every total from the host. Tab taps switch pages, and the page listener
 * recolours the tab labels to mark the current one.
 */
package app.cleaner.wechat;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.adapter.FragmentListPagerAdapter;
import app.notify2.OnDeleteListener;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.fragment.MainManagerBaseFragment;
import com.health.aimanager.manager.wxmanager.WxClearActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 聊天文件清理
 */
public class DeepCleanFragment extends MainManagerBaseFragment implements View.OnClickListener, OnDeleteListener {

    /**
     * Pages in tab order: index i belongs to tab i+1 and to case i of updateTabColors.
     */
    public ArrayList<Fragment> fragments;
    public ViewPager viewPager;
    public FragmentListPagerAdapter pagerAdapter;
    /**
     * Only initData reads this, so setStartPage must be called before initData for the chosen page
     * to be shown first.
     */
    public int startPage = 0;
    public TextView tabText1;
    public TextView countText1;
    public TextView tabText2;
    public TextView countText2;
    public TextView tabText3;
    public TextView countText3;
    public TextView tabText4;
    public TextView countText4;
    public final int defaultTab = 1;
    /**
     * Set from getActivity in initView and null until then; every list and total shown here comes
     * from it through getChirdFragmentList.
     */
    public WxClearActivity host5;
    /**
     * Kept as its own field so reFreshMineFragment can reach the fourth page without searching
     * fragments.
     */
    public WxMineFragment mediaFragment;
    /**
     * Created in initView; until then refreshChildFragment does nothing.
     */
    public MessageHandler handler;


    @Override
    public void initView() {

        // The cast throws ClassCastException if this fragment is attached to any other activity.
        host5 = (WxClearActivity) getActivity();
        handler = new MessageHandler(this);

        // 返回
        RelativeLayout btnBack = (RelativeLayout) obtainView(R.id.filemanager_layout_allfie_back_1);
        btnBack.setOnClickListener(this);

        // Each tab layout sends clicks to onClick, which maps its id to a page index.
        LinearLayout tab1Layout = (LinearLayout) obtainView(R.id.filemanager_layoutid_document_tab1_7);
        LinearLayout tab2Layout = (LinearLayout) obtainView(R.id.filemanager_layoutid_document_tab2_7);
        LinearLayout tab3Layout = (LinearLayout) obtainView(R.id.filemanager_layoutid_document_tab3_7);
        LinearLayout tab4Layout = (LinearLayout) obtainView(R.id.filemanager_layoutid_document_tab4_7);

        tabText1 = (TextView) obtainView(R.id.filemanager_layoutid_photo_new_tab1_7);
        tabText2 = (TextView) obtainView(R.id.tv_filemanager_layoutid_document_tab2_7);
        tabText3 = (TextView) obtainView(R.id.tv_filemanager_layoutid_document_tab3_7);
        tabText4 = (TextView) obtainView(R.id.tv_filemanager_layoutid_document_tab4_7);

        countText1 = (TextView) obtainView(R.id.filemanager_layoutid_photo_new_tab1_7_num);
        countText2 = (TextView) obtainView(R.id.tv_filemanager_layoutid_document_tab2_7_num);
        countText3 = (TextView) obtainView(R.id.tv_filemanager_layoutid_document_tab3_7_num);
        countText4 = (TextView) obtainView(R.id.tv_filemanager_layoutid_document_tab4_7_num);

        viewPager = (ViewPager) obtainView(R.id.ai_appmanager_page_1);

        tab1Layout.setOnClickListener(this);
        tab2Layout.setOnClickListener(this);
        tab3Layout.setOnClickListener(this);
        tab4Layout.setOnClickListener(this);
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public int getContentViewId() {
        return R.layout.wxmanager_wxlist_bottom_5;
    }

    public String title;

    @Override
    public void initData() {

        // Pages are built in the same order as the tab labels, so list position and tab number
        // must stay aligned.
        fragments = new ArrayList<>();

        WxPicListFragment imageFragment = new WxPicListFragment();
        imageFragment.setSubTitle("聊天的图片");
        // Key 5 feeds the image page, and delete(-1) reads the same key for countText1; the page
        // list and its tab count agree only while both use the same key.
        imageFragment.setFragmentList(host5.getChirdFragmentList(5));
        imageFragment.setShowCopyButton(true);
        imageFragment.setShowDeleteDialog(true);
        imageFragment.setTotalNumChangedListener(this);
        imageFragment.setTypeString(getActivity().getString(R.string.picture));
        fragments.add(imageFragment);

        WxPicListFragment videoFragment = new WxPicListFragment();
        videoFragment.setShowCopyButton(true);
        videoFragment.setFragmentList(host5.getChirdFragmentList(6));
        videoFragment.setSubTitle("聊天的视频");
        videoFragment.setShowDeleteDialog(true);
        videoFragment.setTotalNumChangedListener(this);
        videoFragment.setTypeString(getActivity().getString(R.string.clean_video));
        fragments.add(videoFragment);

        // The voice page gets no copy button, unlike the image and video pages.
        WxPicListFragment voiceFragment = new WxPicListFragment();
        voiceFragment.setFragmentList(host5.getChirdFragmentList(8));
        voiceFragment.setSubTitle("聊天语音");
        voiceFragment.setShowDeleteDialog(true);
        voiceFragment.setTotalNumChangedListener(this);
        voiceFragment.setTypeString(getActivity().getString(R.string.wxmanager_voice_5));
        fragments.add(voiceFragment);

        // The fourth page is fed from four host lists, and its tab count in delete(-1) is the sum
        // of those same four totals.
        mediaFragment = new WxMineFragment();
        mediaFragment.setCameraAndSaveMp4Data(host5.getChirdFragmentList(11));
        mediaFragment.setCameraAndSavePicData(host5.getChirdFragmentList(9));
        mediaFragment.setCollectData(host5.getChirdFragmentList(7));
        mediaFragment.setReceiveFileData(host5.getChirdFragmentList(10));
        mediaFragment.setTotalNumChangedListener(this);
        fragments.add(mediaFragment);

        // Uses the child fragment manager because the pages are nested inside this fragment.
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        // With four pages and a limit of 2, pages 1 and 2 keep all others alive, while from page 0
        // or 3 the far page can be released.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        PageChangeListener mOnPageChangeListener = new PageChangeListener();
        viewPager.setOnPageChangeListener(mOnPageChangeListener);

        viewPager.setCurrentItem(startPage, false);
        // Called directly so the tab colours match startPage at once instead of waiting for a
        // listener event.
        mOnPageChangeListener.onPageSelected(startPage);
        // Fills all four tab counts on first display.
        delete(-1);
    }


    /**
     * 更改tablayout 字体颜色
     */
    public final void updateTabColors(int selectId) {
        // Each case gives one label the theme colour and fake bold and sets the other three to
        // grey and regular weight; values outside 0 to 3 change nothing.
        switch (selectId) {
            case 0: {
                tabText1.setTextColor(getResources().getColor(R.color.mainmanager_theme_color_0));
                tabText2.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                tabText3.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                tabText4.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));

                tabText1.getPaint().setFakeBoldText(true);
                tabText2.getPaint().setFakeBoldText(false);
                tabText3.getPaint().setFakeBoldText(false);
                tabText4.getPaint().setFakeBoldText(false);
            }
            break;
            case 1: {
                tabText1.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                tabText2.setTextColor(getResources().getColor(R.color.mainmanager_theme_color_0));
                tabText3.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                tabText4.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));

                tabText1.getPaint().setFakeBoldText(false);
                tabText2.getPaint().setFakeBoldText(true);
                tabText3.getPaint().setFakeBoldText(false);
                tabText4.getPaint().setFakeBoldText(false);
            }
            break;
            case 2: {
                tabText1.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                tabText2.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                tabText3.setTextColor(getResources().getColor(R.color.mainmanager_theme_color_0));
                tabText4.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));

                tabText1.getPaint().setFakeBoldText(false);
                tabText2.getPaint().setFakeBoldText(false);
                tabText3.getPaint().setFakeBoldText(true);
                tabText4.getPaint().setFakeBoldText(false);
            }
            break;
            case 3: {
                tabText1.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                tabText2.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                tabText3.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                tabText4.setTextColor(getResources().getColor(R.color.mainmanager_theme_color_0));

                tabText1.getPaint().setFakeBoldText(false);
                tabText2.getPaint().setFakeBoldText(false);
                tabText3.getPaint().setFakeBoldText(false);
                tabText4.getPaint().setFakeBoldText(true);
            }
            break;
        }
    }

    public final void closeSelf() {
        // The host removes this fragment, both for the back button in the layout and for the
        // system back key.
        host5.closeFragment(this);
    }

    @Override
    public boolean onBackPressed() {
        closeSelf();
        // Returning true marks the back press as handled here, so the host does not act on it
        // further.
        return true;
    }


    // position 为 -1 时刷新全部标签的数量
    @Override
    public void delete(int position) {
        // Positions other than -1 change no label. For example, totals 3, 1, 2 and 4 under keys
        // 10, 7, 9 and 11 give a fourth-tab count of 10.
        if (position == -1) {
            countText1.setText(String.valueOf(host5.getChirdFragmentList(5).getTotalNum()));
            countText2.setText(String.valueOf(host5.getChirdFragmentList(6).getTotalNum()));
            countText3.setText(String.valueOf(host5.getChirdFragmentList(8).getTotalNum()));
            int size = host5.getChirdFragmentList(10).getTotalNum()
                    + host5.getChirdFragmentList(7).getTotalNum()
                    + host5.getChirdFragmentList(9).getTotalNum()
                    + host5.getChirdFragmentList(11).getTotalNum();
            countText4.setText(String.valueOf(String.valueOf(size)));
        }
    }

    /**
     * ViewPager监听事件
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Asks the pager for a new layout on every scroll callback, so it runs many times
            // during one swipe.
            viewPager.requestLayout();
        }

        @Override
        public void onPageSelected(int position) {
            // Page indices map one to one onto tab indices; any other position leaves the colours
            // as they were.
            if (position == 0) {
                updateTabColors(0);
            } else if (position == 1) {
                updateTabColors(1);
            } else if (position == 2) {
                updateTabColors(2);
            } else if (position == 3) {
                updateTabColors(3);
            }
        }
    }

    /**
     * 设置整理的子页面
     */
    public void setStartPage(int position) {
        startPage = position;
    }

    /**
     * 刷新图片，视频，语音列表调用
     */

    public void refreshChildFragment(int position, boolean isAll) {
        // Before initView the handler is null and the whole call is ignored. The count refresh
        // from message 1 runs later from the handler queue, after this method returns.
        if (handler != null) {
            handler.sendEmptyMessage(1);
            if (null != fragments && fragments.size() > 0) {
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i) != null) {
                        if (fragments.get(i) instanceof WxPicListFragment) {
                            // With isAll every page refreshes; otherwise only pages whose
                            // isVisible returns true do.
                            if (isAll)
                                ((WxPicListFragment) fragments.get(i)).refreshAdapter(position, isAll);
                            else {
                                if (fragments.get(i).isVisible()) {
                                    ((WxPicListFragment) fragments.get(i)).refreshAdapter(position, isAll);
                                }
                            }
                        } else if (fragments.get(i) instanceof WxMineFragment) {
                            if (isAll)
                                ((WxMineFragment) fragments.get(i)).refreshData(isAll);
                            else {
                                if (fragments.get(i).isVisible()) {
                                    ((WxMineFragment) fragments.get(i)).refreshData(isAll);
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * 刷新我的页面
     */
    public void reFreshMineFragment() {
        // Needs initData to have run first, since mediaFragment is only assigned there.
        mediaFragment.refreshAllData();
    }


    @Override
    public void onClick(View v) {
        // Tab jumps skip the scroll animation; the page listener then recolours the tabs.
        switch (v.getId()) {
            case R.id.filemanager_layout_allfie_back_1: {
                closeSelf();
            }
            break;
            case R.id.filemanager_layoutid_document_tab1_7: {
                viewPager.setCurrentItem(0, false);

            }
            break;
            case R.id.filemanager_layoutid_document_tab2_7: {
                viewPager.setCurrentItem(1, false);
            }
            break;
            case R.id.filemanager_layoutid_document_tab3_7: {
                viewPager.setCurrentItem(2, false);
            }
            break;
            case R.id.filemanager_layoutid_document_tab4_7: {
                viewPager.setCurrentItem(3, false);
            }
            break;
        }
    }

    public final void onHandlerMessage(Message msg) {
        // Only message 1, sent by refreshChildFragment, is handled; it recomputes all tab counts.
        if (msg.what == 1) {
            delete(-1);
        }
    }

    @Override
    public void onDestroy() {
        // Passes seven of the host's lists to replayOneList before the fragment is torn down.
        host5.replayOneList(host5.videoList);
        host5.replayOneList(host5.emojiList);
        host5.replayOneList(host5.miscList);
        host5.replayOneList(host5.thumbList);
        host5.replayOneList(host5.mineList);
        host5.replayOneList(host5.videoFileList);
        host5.replayOneList(host5.cacheFileList);
        super.onDestroy();
    }

    /**
     * Static with a weak reference, so a queued message does not keep the fragment alive; if the
     * fragment is gone, handleMessage drops the message.
     */
    public static class MessageHandler extends Handler {

        public WeakReference<DeepCleanFragment> activityRef;

        public MessageHandler(DeepCleanFragment activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DeepCleanFragment host = activityRef.get();
            if (host != null) {
                host.onHandlerMessage(msg);
            }
        }
    }

}
