/*
 * Shows a full-screen, swipeable preview of a list of photo items and lets the user mark items and
 * delete the marked ones through a listener. show(list, index) stores the list, looks up the
 * views, adds up the items already checked, installs the pager and then opens the dialog. Ticking
 * the checkbox flips the current item's flag and adjusts the running count and size. The delete
 * area calls the delete listener, either directly or after a confirmation dialog. The dialog
 * removes no items itself: after that call it re-reads the same list to rebuild totals and pages,
 * and it closes once the list is empty.
 */
package com.health.aimanager.assist.raldemex.piccache;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.wxmanager.photoview.ZoomImageView;

import java.io.File;
import java.util.List;

import app.image.ImageLoader;

import app.cleaner.wechat.DismissListener;
import app.notify2.OnDeleteListener;

import com.gyf.immersionbar.ImmersionBar;

import app.util2.DeviceUtils2;

import uk.co.senab.photoview.PhotoViewAttacher;

import androidx.viewpager.widget.PagerAdapter;

/**
 * 照片大图预览弹框
 */
public class BigPhotoDialog<T extends BigPhotoDialog.PhotoItem> extends Dialog
        implements View.OnClickListener {
    /**
     * 从哪个界面进来(方便使用公共部分删除逻辑)
     */
    public int comeFrom;
    /**
     * Values for comeFrom; only SOURCE_CACHE, SOURCE_SIMILAR and SOURCE_WX_SIMILAR pick their own
     * confirmation text, and every other value gets the generic text.
     */
    public static final int SOURCE_CACHE = 2;
    public static final int SOURCE_ALBUM = 1;
    public static final int SOURCE_SIMILAR = 3;
    public static final int SOURCE_WX_SIMILAR = 4;
    public static final int SOURCE_NONE = 0;

    /**
     * Pager position last copied by updateCurrentPage; toggleCurrentSelection reads the item at
     * this index.
     */
    public int currentIndex;
    public RelativeLayout backLayout;
    public LinearLayout deleteLayout;
    public TextView titleText;
    public TextView bottomText;
    public ViewPager viewPager;
    public CheckBox checkBox;
    public RelativeLayout checkboxArea;
    public List<T> photos;
    public Context context;
    public TextView deleteText;
    public ImageView deleteIcon;
    public BigPhotoDialog<T>.PhotoPagerAdapter pagerAdapter;
    public OnDeleteListener deleteListener;
    /**
     * Running totals of checked items, which feed the bottom bar and the delete check; show zeroes
     * them, setupPager and recountSelection rebuild them, and toggleCurrentSelection changes them
     * one item at a time.
     */
    public long selectedSize = 0;
    public int selectedCount = 0;
    /**
     * Page the pager opens on in setupPager; dismiss resets it to 0.
     */
    public int startIndex = 0;
    public DismissListener dismissListener;
    public DeleteConfirmDialog deleteDialog;
    // 是否显示二次删除弹框
    public boolean showDeleteDialog = false;

    /**
     * The layout is inflated here, but the view fields stay null until bindViews runs from show.
     */
    public BigPhotoDialog(Context context, OnDeleteListener itemDeleteListener,
                          DismissListener itemDismissListener) {
        super(context, R.style.Dialog_Fullscreen);
        setContentView(R.layout.clean_photo_dialog);
        setCanceledOnTouchOutside(false);
        getWindow().setWindowAnimations(R.style.SlideInRightDialogAnimation);
        this.context = context;
        this.deleteListener = itemDeleteListener;
        this.dismissListener = itemDismissListener;
    }

    /**
     * Runs on every show; the checkbox and the area around it both route their clicks to onClick.
     */
    public final void bindViews() {
        backLayout = (RelativeLayout) findViewById(R.id.rl_photo_dialog_back);
        deleteLayout = (LinearLayout) findViewById(R.id.ll_photo_dialog_delete);
        titleText = (TextView) findViewById(R.id.tv_photo_dialog_title_text);
        deleteIcon = (ImageView) findViewById(R.id.iv_photo_dialog_delete);
        deleteText = (TextView) findViewById(R.id.tv_photo_dialog_delete);
        bottomText = (TextView) findViewById(R.id.tv_photo_dialog_bottom_text);
        viewPager = (ViewPager) findViewById(R.id.vp_photo_dialog);
        checkBox = (CheckBox) findViewById(R.id.cb_photo_dialog);
        checkboxArea = (RelativeLayout) findViewById(R.id.checkbox_photo_dialog_area);

        backLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        checkboxArea.setOnClickListener(this);
        checkBox.setOnClickListener(this);
    }

    /**
     * "已选择"后的item
     */
    public final void refreshBottomBar() {
        // With two items checked totalling a formatted size S, the bar shows the "had_choose" text
        // plus "(S)" and the delete label "(2)"; with none, the delete icon and text turn grey.
        if (selectedCount > 0) {
            deleteIcon.setImageResource(R.drawable.delete_select);
            deleteText.setTextColor(Color.parseColor("#333333"));
        } else {
            deleteIcon.setImageResource(R.drawable.delete_unselect);
            deleteText.setTextColor(Color.parseColor("#999999"));
        }
        String fileSize = DeviceUtils2.formetFileSize(selectedSize, false);
        bottomText.setText(context.getString(R.string.had_choose)+ "(" + fileSize + ")");
        deleteText.setText("(" + selectedCount + ")");
    }

    /**
     * "已选择"选择事件
     */
    public final void toggleCurrentSelection() {
        // A CheckBox has already flipped its state before its click listener runs, so isChecked
        // here is the new state.
        if (checkBox.isChecked()) {
            // If getSize throws, the size total is skipped but the flag and count still change.
            try {
                selectedSize += photos.get(currentIndex).getSize();
            } catch (Exception e) {
                e.printStackTrace();
            }
            photos.get(currentIndex).setChecked(true);
            selectedCount++;
        } else {
            try {
                selectedSize -= photos.get(currentIndex).getSize();
            } catch (Exception e) {
                e.printStackTrace();
            }
            photos.get(currentIndex).setChecked(false);
            selectedCount--;
        }

        refreshBottomBar();
    }

    /**
     * Adds to the current totals rather than resetting them, so show must zero them first.
     */
    public final void setupPager() {
        if (null != photos && photos.size() > 0) {
            for (int i = 0; i < photos.size(); i++) {
                if (photos.get(i).isChecked()) {
                    selectedCount = selectedCount + 1;
                    selectedSize = selectedSize + photos.get(i).getSize();
                }
            }
        }

        refreshBottomBar();
        pagerAdapter = new PhotoPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(startIndex);
        // Each scroll callback re-reads the current item, so the title and checkbox follow the
        // page during a swipe.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                updateCurrentPage();
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every attached ZoomImageView, not just the selected one, is reset to its minimum
                // scale, so a page swiped back to is not still zoomed.
                int count = viewPager.getChildCount();

                int index;
                for (index = 0; index < count; index++) {
                    View view = viewPager.getChildAt(index);
                    if (view instanceof ZoomImageView) {
                        PhotoViewAttacher mAttacher = ((ZoomImageView) view).getAttacher();
                        mAttacher.setScale(mAttacher.getMinimumScale(), 0f, 0f, true);
                    }
                }

            }
        });
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * With currentIndex 2 and five photos the title reads "3/5"; the checkbox mirrors that item's
     * flag.
     */
    public final void updateCurrentPage() {
        if (null != photos && photos.size() > 0) {
            currentIndex = viewPager.getCurrentItem();
            checkBox.setChecked(photos.get(currentIndex).isChecked());
            titleText.setText((currentIndex + 1) + "/" + photos.size());
        }
    }

    /**
     * The listener is always called with 0, then the pages and title are refreshed from the list.
     */
    public final void performDelete() {
        if (null != deleteListener) {
            deleteListener.delete(0);
            refreshAdapter();
        }
    }

    /**
     * Totals are recounted from scratch because the delete listener may have changed the list; a
     * null or empty list closes the dialog instead of redrawing the bar.
     */
    public final void recountSelection() {
        selectedCount = 0;
        selectedSize = 0;
        if (photos != null) {
            for (int i = 0; i < photos.size(); i++) {
                if (photos.get(i).isChecked()) {
                    selectedCount = selectedCount + 1;
                    selectedSize = selectedSize + photos.get(i).getSize();
                }
            }

            if (photos.size() <= 0) {
                dismiss();
            } else {
                refreshBottomBar();
            }

        } else {
            dismiss();
        }

        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * The confirmation dialog is built once and reused; its body text is rebuilt on each call so
     * it shows the current selectedCount.
     */
    public final void showDeleteConfirm() {
        if (deleteDialog == null) {
            deleteDialog = new DeleteConfirmDialog(context, new DeleteConfirmDialog.ConfirmListener() {

                @Override
                public void sure() {
                    // Confirming runs the same delete-then-recount sequence as the direct path in
                    // onClick.
                    performDelete();
                    recountSelection();
                    deleteDialog.dismiss();
                }

                @Override
                public void cancel() {
                    deleteDialog.dismiss();
                }
            });

            deleteDialog.setDialogTitle(context.getString(R.string.delete_pic));
            deleteDialog.setBtnSureText(context.getString(R.string.clean_delete));
            deleteDialog.setBtnSureHighlight(false);
            deleteDialog.setCanceledOnTouchOutside(true);
        }

        // The three source-specific strings are formatted with the count and parsed as HTML; the
        // generic string is formatted with the count as text and set as plain text.
        if (comeFrom == SOURCE_CACHE) {
            deleteDialog.setDialogContent(Html.fromHtml(String.format(getContext().getString(R.string.clean_pic_cache_delete_dialog), selectedCount)));
        } else if (comeFrom == SOURCE_SIMILAR) {
            deleteDialog.setDialogContent(Html.fromHtml(String.format(getContext().getString(R.string.clean_similar_pic_delete_dialog), selectedCount)));
        } else if (comeFrom == SOURCE_WX_SIMILAR) {
            deleteDialog.setDialogContent(Html.fromHtml(String.format(getContext().getString(R.string.clean_wx_similar_pic_delete_dialog), selectedCount)));
        } else {
            deleteDialog.setDialogContent(String.format(context.getString(R.string.delete_pic_content), selectedCount + ""));
        }
        // A failure to show the dialog is printed and swallowed.
        try {
            deleteDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the ImmersionBar state bound to this dialog, reports 0 to the dismiss listener and
     * resets startIndex before closing.
     */
    @Override
    public void dismiss() {
        ImmersionBar.destroy((Activity) context, this);
        if (dismissListener != null) {
            dismissListener.dismiss(0);
        }
        startIndex = 0;
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_photo_dialog_back) {
            dismiss();
        } else if (id == R.id.checkbox_photo_dialog_area) {
            // Clicking the area forwards to the checkbox, which flips its state and then reaches
            // toggleCurrentSelection through its own click.
            checkBox.performClick();
        } else if (id == R.id.cb_photo_dialog) {
            toggleCurrentSelection();
        } else if (id == R.id.ll_photo_dialog_delete) {
            // With nothing selected a toast asks the user to choose pictures, and no delete
            // happens.
            if (selectedCount == 0) {
                Toast.makeText(context, context.getString(R.string.choose_needs_clean) + context.getString(R.string.picture), Toast.LENGTH_SHORT).show();
            } else {
                // showDeleteDialog decides whether deletion waits for confirmation.
                if (showDeleteDialog) {
                    showDeleteConfirm();
                } else {
                    performDelete();
                    recountSelection();
                }
            }
        }

    }

    /**
     * Page count follows the shared photos list, and each page is a new ZoomImageView loaded from
     * the item's file path.
     */
    public class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            if (photos == null) {
                return 0;
            }
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Creating a page also refreshes the title and checkbox, which sets them on first
            // display before any scroll.
            updateCurrentPage();

            ZoomImageView photoImage = new ZoomImageView(context);
            // Horizontal padding of 15 pixels on each side keeps adjacent photos apart.
            photoImage.setPadding(15, 0, 15, 0);
            photoImage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoader.displayAlbumBigPhoto(photoImage, new File(photos.get(position).getFilePath()),
                    R.drawable.clean_wxclean_default, R.drawable.clean_wxclean_default, context);
            container.addView(photoImage);

            return photoImage;
        }

        /**
         * Returning POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all pages,
         * so items removed from the list disappear.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE; // 防止删除之后刷新不成功
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    /**
     * Does nothing before setupPager has created the adapter.
     */
    public void refreshAdapter() {
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
            updateCurrentPage();
        }
    }

    /**
     * 需要什么来源就设置
     */
    public void setComeFrom(int comeFrom) {
        this.comeFrom = comeFrom;
    }

    public void setShowDeleteDialog(boolean showDeleteDialog) {
        this.showDeleteDialog = showDeleteDialog;
    }

    /**
     * Walks the chain of base contexts until it reaches an Activity; returns null when it reaches
     * a context that is not a ContextWrapper without finding one.
     */
    private static Activity findActivity(Context ctx) {
        while (ctx instanceof ContextWrapper) {
            if (ctx instanceof Activity) {
                return (Activity) ctx;
            }
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        return null;
    }

    /**
     * Contract for previewed items: the checked flag is read and written by the dialog, the path
     * feeds image loading, and the size feeds the selected-size total.
     */
    public interface PhotoItem {
        boolean isChecked();

        void setChecked(boolean paramBoolean);

        String getFilePath();

        long getSize();
    }

    public void show(List<T> listImage, int startIndex) {
        photos = listImage;
        this.startIndex = startIndex;
        // Totals are zeroed before setupPager adds up the checked items, so reopening the dialog
        // does not count them twice.
        selectedCount = 0;
        selectedSize = 0;
        bindViews();
        setupPager();
        // In the else branch the Activity is looked up through any wrapping contexts; with none
        // found, the status bar is left as it is.
        if(context instanceof Activity){
            // The context is an Activity here, so the status bar is set directly without the
            // lookup.
            DeviceUtils2.setStatuBarState((Activity) context,  true, R.color.white);
        }else {
            Activity activity = findActivity(context);
            if (activity != null) {
                DeviceUtils2.setStatuBarState(activity, this, "big",  true, R.color.white);
            }
        }
        // As with the confirmation dialog, a failure to show is printed and swallowed.
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
