/*
 * A five-page tab screen for a QQ deep-clean view, hosted by QqClearActivity. It holds video,
 * photo, emoji, voice and file pages in a ViewPager, with a row of tab labels, an underline
 * indicator and per-tab red points. initView must run before initData, because initData uses the
 * pager, labels and red points that initView looks up. setCurrentSize, setStartPage and setTitle
 * must be called before the views are built to affect the first display. Each page-selection
 * writes a day value into PreferenceStore, and initView reads it back to decide which red points
 * to show.
 */
package app.cleaner.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.appmanager.UnderlineView;
import com.health.aimanager.manager.mainmanager.fragment.MainManagerBaseFragment;
import com.health.aimanager.manager.qqmanager.QqClearActivity;

import java.util.ArrayList;

import app.adapter.FragmentListPagerAdapter;
import app.util.TimeUtils;
import app.util2.PreferenceStore;

/**
 * Field order matters: the size fields and title are read in initView, and startPage and
 * childStartPage are read in initData.
 */
public class QqDeepCleanFragment extends MainManagerBaseFragment implements View.OnClickListener {
    public ArrayList<Fragment> fragments;
    public FragmentListPagerAdapter fragmentAdapter;
    public ViewPager viewPager;
    public UnderlineView underlineView;
    /**
     * Index of the outer page shown first, from 0 (video) to 4 (file).
     */
    public int startPage = 0;
    /**
     * Passed on only to the photo and emoji tab pages when they are created in initData.
     */
    public int childStartPage = 0;
    /**
     * Item sizes per tab, set through setCurrentSize. A red point is shown only for a tab whose
     * size here is above zero.
     */
    public long videoSize = 0;
    public long picSize = 0;
    public long emojiSize = 0;
    public long talkSize = 0;
    public long fileSize = 0;
    public ImageView redPoint1;
    public ImageView redPoint2;
    public ImageView redPoint3;
    public ImageView redPoint4;
    public ImageView redPoint5;
    public String title;
    public TextView tabText1;
    public TextView tabText2;
    public TextView tabText3;
    public TextView tabText4;
    public TextView tabText5;
    public QqClearActivity hostActivity;
    @Override
    public void lazyLoad() {}
    /**
     * Removes this screen by passing it to the host activity's closeFragment. The cast assumes the
     * fragment is attached to a QqClearActivity.
     */
    public final void closeSelf() {
        QqClearActivity filemaneActivity = (QqClearActivity)getActivity();
        filemaneActivity.closeFragment(this);
    }
    /**
     * Gives the selected label the theme color and the other four the 333333 color. For example,
     * tabPosition 2 highlights only tabText3. Any value outside 0 to 4 leaves all five colors as
     * they were. The labels must already be set by initView.
     */
    public final void updateTabColors(int tabPosition) {
        switch (tabPosition) {
            case 0:
                tabText1.setTextColor(getResources().getColor(R.color.mainmanager_theme_color_0));
                tabText2.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                tabText3.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                tabText4.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                tabText5.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                break;
            case 1:
                tabText1.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                tabText2.setTextColor(getResources().getColor(R.color.mainmanager_theme_color_0));
                tabText3.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                tabText4.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                tabText5.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                break;
            case 2:
                tabText1.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                tabText2.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                tabText3.setTextColor(getResources().getColor(R.color.mainmanager_theme_color_0));
                tabText4.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                tabText5.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                break;
            case 3:
                tabText1.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                tabText2.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                tabText3.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                tabText4.setTextColor(getResources().getColor(R.color.mainmanager_theme_color_0));
                tabText5.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                break;
            case 4:
                tabText1.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                tabText2.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                tabText3.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                tabText4.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                tabText5.setTextColor(getResources().getColor(R.color.mainmanager_theme_color_0));
                break;
            default:
                break;
        }
    }
    @Override
    public int getContentViewId() {
        return R.layout.qqmanager_qqlist_bottom_6;
    }
    /**
     * Page order here defines tab indexes 0 to 4: video, photos, emoji, voice, files. The tab ids
     * in onClick, the keys in onPageSelected and the red points must stay in this same order.
     */
    @Override
    public void initData() {
        fragments = new ArrayList<>();
        QqContentFragment qqServerFragment = new QqContentFragment();
        qqServerFragment.setAttentionText("聊天中产生的视频，建议谨慎删除");
        qqServerFragment.showCopyButton(true);
        // The numeric tags 107, 111 and 108 and adapter type 1 are read by QqContentFragment. Only
        // the voice and file pages set adapter type 1.
        qqServerFragment.setFragmentTag(107);
        qqServerFragment.setShowDeleteDialog(true);
        qqServerFragment.setTypeString(getActivity().getString(R.string.clean_video));
        fragments.add(qqServerFragment);
        PhotoTabFragment fileFragment = new PhotoTabFragment();
        fragments.add(fileFragment);
        // The child start page is set after the fragment is added to the list, but before the
        // adapter is built, so the child sees it before it is created.
        fileFragment.setStartPage(childStartPage);
        EmojiTabFragment emojiTabFragment = new EmojiTabFragment();
        fragments.add(emojiTabFragment);
        emojiTabFragment.setStartPage(childStartPage);
        QqContentFragment qqLocalFragment = new QqContentFragment();
        qqLocalFragment.setFragmentTag(111);
        qqLocalFragment.setAttentionText("聊天中产生的语音，建议谨慎删除");
        qqLocalFragment.setAdapterType(1);
        qqLocalFragment.setShowDeleteDialog(true);
        qqLocalFragment.setTypeString(getActivity().getString(R.string.wxmanager_voice_5));
        fragments.add(qqLocalFragment);
        QqContentFragment qqFile = new QqContentFragment();
        qqFile.setFragmentTag(108);
        qqFile.setAttentionText("使用QQ时接收的文件，建议谨慎删除");
        qqFile.setAdapterType(1);
        qqFile.setShowDeleteDialog(true);
        qqFile.setTypeString(getActivity().getString(R.string.clean_file));
        fragments.add(qqFile);
        fragmentAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        // Keeps up to two pages on each side of the current one alive. From the middle tab, all
        // five pages stay built.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(fragmentAdapter);
        TabPageChangeListener tabPageChangeListener = new TabPageChangeListener();
        // The listener is attached before setCurrentItem so that a jump to a non-zero startPage
        // reaches it.
        viewPager.setOnPageChangeListener(tabPageChangeListener);
        viewPager.setCurrentItem(startPage, false);
        // Called by hand because the pager reports no selection when startPage equals its current
        // item, such as page 0 on a fresh adapter. Without this call the first tab would keep
        // default colors and its red point. A second call for the same page only repeats
        // idempotent work.
        tabPageChangeListener.onPageSelected(startPage);
    }
    @Override
    public void initView() {
        TextView titleTextView = (TextView) obtainView(R.id.filemanager_layoutid_document_textview_title_7);
        // A title from setTitle wins. A null or empty title falls back to the string resource.
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        } else {
            titleTextView.setText(getString(R.string.qqmanager_deepclean_6));
        }
        RelativeLayout back = (RelativeLayout) obtainView(R.id.filemanager_layout_allfie_back_1);
        back.setOnClickListener(this);
        RelativeLayout relativeLayoutTab1 = (RelativeLayout) obtainView(R.id.filemanager_layoutid_document_tab1_7);
        RelativeLayout relativeLayoutTab2 = (RelativeLayout) obtainView(R.id.filemanager_layoutid_document_tab2_7);
        RelativeLayout relativeLayoutTab3 = (RelativeLayout) obtainView(R.id.filemanager_layoutid_document_tab3_7);
        RelativeLayout relativeLayoutTab4 = (RelativeLayout) obtainView(R.id.filemanager_layoutid_document_tab4_7);
        RelativeLayout relativeLayoutTab5 = (RelativeLayout) obtainView(R.id.filemanager_layoutid_document_tab5_7);
        redPoint1 = (ImageView) obtainView(R.id.qqmanager_layoutid_qqlist_redpoint_9);
        redPoint2 = (ImageView) obtainView(R.id.qqmanager_layoutid_qqlist_redpoint2_9);
        redPoint3 = (ImageView) obtainView(R.id.qqmanager_layoutid_qqlist_redpoint3_9);
        redPoint4 = (ImageView) obtainView(R.id.qqmanager_layoutid_qqlist_redpoint4_9);
        redPoint5 = (ImageView) obtainView(R.id.qqmanager_layoutid_qqlist_redpoint5_9);
        View lineButtom = obtainView(R.id.filemanager_layoutid_document_line_bottom_7);
        lineButtom.setVisibility(View.GONE);
        hostActivity = (QqClearActivity)getActivity();
        // A tab gets a red point when it has content and was not opened yet today
        if (TimeUtils.getTimeByDay() > PreferenceStore.getInstance().getInt("clean_qq_deep_video")) {
            if (videoSize > 0)
            redPoint1.setVisibility(View.VISIBLE);
        }
        if (TimeUtils.getTimeByDay() > PreferenceStore.getInstance().getInt("clean_qq_deep_pic")) {
            if (picSize > 0)
            redPoint2.setVisibility(View.VISIBLE);
        }
        if (TimeUtils.getTimeByDay() > PreferenceStore.getInstance().getInt("clean_qq_deep_emoji")) {
            if (emojiSize > 0)
            redPoint3.setVisibility(View.VISIBLE);
        }
        if (TimeUtils.getTimeByDay() > PreferenceStore.getInstance().getInt("clean_qq_deep_talk")) {
            if (talkSize > 0)
            redPoint4.setVisibility(View.VISIBLE);
        }
        if (TimeUtils.getTimeByDay() > PreferenceStore.getInstance().getInt("clean_qq_deep_file")) {
            if (fileSize > 0)
            redPoint5.setVisibility(View.VISIBLE);
        }
        tabText1 = (TextView) obtainView(R.id.filemanager_layoutid_photo_new_tab1_7);
        tabText2 = (TextView) obtainView(R.id.tv_filemanager_layoutid_document_tab2_7);
        tabText3 = (TextView) obtainView(R.id.tv_filemanager_layoutid_document_tab3_7);
        tabText4 = (TextView) obtainView(R.id.tv_filemanager_layoutid_document_tab4_7);
        tabText5 = (TextView) obtainView(R.id.tv_filemanager_layoutid_document_tab5_7);
        // The underline is split into five slots, to match the five pages built in initData.
        underlineView = (UnderlineView) obtainView(R.id.ai_underline_view_1);
        underlineView.setCounts(5);
        // The pager is only looked up here, so initData and setStartPage rely on this having run.
        viewPager = (ViewPager) obtainView(R.id.ai_appmanager_page_1);
        relativeLayoutTab1.setOnClickListener(this);
        relativeLayoutTab2.setOnClickListener(this);
        relativeLayoutTab3.setOnClickListener(this);
        relativeLayoutTab4.setOnClickListener(this);
        relativeLayoutTab5.setOnClickListener(this);
    }
    /**
     * Always consumes the back press and closes this screen instead of letting the host handle it.
     */
    @Override
    public boolean onBackPressed() {
        closeSelf();
        return true;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filemanager_layout_allfie_back_1:
                closeSelf();
                break;
            case R.id.filemanager_layoutid_document_tab1_7:
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.filemanager_layoutid_document_tab2_7:
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.filemanager_layoutid_document_tab3_7:
                viewPager.setCurrentItem(2, false);
                break;
            case R.id.filemanager_layoutid_document_tab4_7:
                viewPager.setCurrentItem(3, false);
                break;
            case R.id.filemanager_layoutid_document_tab5_7:
                viewPager.setCurrentItem(4, false);
                break;
            default:
                break;
        }
    }
    /**
     * Forwards one refresh to every page, passing the same tabPosition and isDele to each. Content
     * pages get refreshAdapter, and the photo and emoji pages pass it on to their own children. It
     * does nothing before initData creates the list, and it skips null entries.
     */
    public void refreshChildFragment(int tabPosition, boolean isDele) {
        if (fragments != null && fragments.size() > 0)  {
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) != null) {
                    if (fragments.get(i) instanceof QqContentFragment) {
                        ((QqContentFragment) fragments.get(i)).refreshAdapter(tabPosition, isDele);
                    } else if (fragments.get(i) instanceof PhotoTabFragment) {
                        ((PhotoTabFragment) fragments.get(i)).refreshChildFragment(tabPosition,isDele);
                    } else if (fragments.get(i) instanceof EmojiTabFragment) {
                        ((EmojiTabFragment) fragments.get(i)).refreshChildFragment(tabPosition,isDele);
                    }
                }
            }
        }
    }
    /**
     * Stores the per-tab sizes in page order: video, pictures, emoji, voice, files. Only initView
     * reads them, so call this before the view is built.
     */
    public void setCurrentSize(long vS, long pS, long eS, long tS, long fS) {
        videoSize = vS;
        picSize = pS;
        emojiSize = eS;
        talkSize = tS;
        fileSize = fS;
    }
    /**
     * The two values always apply on the next initData. An immediate switch happens only if the
     * pager exists and the index is below the number of child views it currently has attached.
     * childStartPage has no effect on pages that are already created.
     */
    public void setStartPage(int start, int start2) {
        startPage = start;
        childStartPage = start2;
        if (viewPager != null && startPage < viewPager.getChildCount())
            viewPager.setCurrentItem(startPage, false);
    }
    public void setTitle(String title) {
        this.title = title;
    }
    /**
     * Keeps the underline, label colors, red points and stored day values in step with the pager.
     * It is an inner class because it reads the fragment's views directly.
     */
    public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The underline position comes from the page index plus the fraction scrolled. For
            // example, position 1 with offset 0.5 places it halfway between tabs 2 and 3.
            underlineView.setXY(position, positionOffset);
            viewPager.requestLayout();
        }
        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                PreferenceStore.getInstance().putInt("clean_qq_deep_video", TimeUtils.getTimeByDay());
                redPoint1.setVisibility(View.GONE);
                updateTabColors(0);
            } else if (position == 1) {
                PreferenceStore.getInstance().putInt("clean_qq_deep_pic", TimeUtils.getTimeByDay());
                redPoint2.setVisibility(View.GONE);
                updateTabColors(1);
            } else if (position == 2) {
                PreferenceStore.getInstance().putInt("clean_qq_deep_emoji", TimeUtils.getTimeByDay());
                redPoint3.setVisibility(View.GONE);
                updateTabColors(2);
            } else if (position == 3) {
                PreferenceStore.getInstance().putInt("clean_qq_deep_talk", TimeUtils.getTimeByDay());
                redPoint4.setVisibility(View.GONE);
                updateTabColors(3);
            } else if (position == 4) {
                PreferenceStore.getInstance().putInt("clean_qq_deep_file", TimeUtils.getTimeByDay());
                redPoint5.setVisibility(View.GONE);
                updateTabColors(4);
            }
        }
        @Override
        public void onPageScrollStateChanged(int state) {}
    }
}
