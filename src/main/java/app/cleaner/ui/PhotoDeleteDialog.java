/*
 * Shows a full-screen dialog that pages through a list of photo items and lets the user tick
 * photos, with a running count and total size of the ticked ones; the actual deletion is handed to
 * an OnDeleteListener. show(photos, startPos) is the entry point: it stores the list, resets the
 * counters, binds views, builds the pager and then displays the dialog, so initView and setupPager
 * run before any click. selectedCount and selectedSize mirror the checked flags on the items: each
 * toggle adjusts them by one item, and recountSelection rebuilds them after a delete. Dismissing
 * notifies the DismissListener and resets the start position.
 */
package app.cleaner.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import com.health.aimanager.manager.videomanager.DeleteConfirmDialog;
import com.health.aimanager.manager.wxmanager.PhotoFileItem;
import com.health.aimanager.manager.wxmanager.photoview.ZoomImageView;

import java.util.List;

import com.gyf.immersionbar.ImmersionBar;

import app.util2.DeviceUtils2;
import app.util2.ImageUtils;
import app.util2.PreferenceStore;

import app.notify2.OnDeleteListener;

import app.cleaner.wechat.DismissListener;

import uk.co.senab.photoview.PhotoViewAttacher;

import androidx.viewpager.widget.PagerAdapter;

public class PhotoDeleteDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public RelativeLayout viewBack;
    public LinearLayout viewBackDelete;
    public TextView tvPhotoCount;
    public TextView tvPhotoDelete;
    public TextView tvSelectedSize;
    public ImageView ivPhotoDeleteStatus;
    public ViewPager photoPager;
    public CheckBox cbSelectCurrent;
    public RelativeLayout photoArea;//cb area
    public OnDeleteListener deleter;
    public DismissListener dismissCallback;
    public PhotoPagerAdapter pagerAdapter;
    public DeleteConfirmDialog deleteDialog;
    public List<PhotoFileItem> photos;
    /**
     * Sum of getSize() over the checked photos, formatted into the bottom bar by refreshBottomBar.
     */
    public long selectedSize = 0;
    public int selectedCount = 0;
    /**
     * Index of the photo on screen, read back from the pager in updateCounter; selection toggles
     * act on this item.
     */
    public int currentPosition;
    public int startPosition = 0;
    /**
     * When true, the delete button goes through a confirmation dialog; otherwise it deletes right
     * away.
     */
    public boolean showDeleteDialog = false;


    public PhotoDeleteDialog(Context context, OnDeleteListener deleter, DismissListener dismissCallback) {
        // Uses a full-screen style that slides in from the right, and touching outside does not
        // close it.
        super(context, R.style.Dialog_Fullscreen);
        setContentView(R.layout.wxmanager_photo_dialog_5);
        setCanceledOnTouchOutside(false);
        getWindow().setWindowAnimations(R.style.SlideInRightDialogAnimation);
        this.context = context;
        this.deleter = deleter;
        this.dismissCallback = dismissCallback;
    }


    public final void initView() {
        viewBack = (RelativeLayout) findViewById(R.id.ixlatra_layoutid_back_8);
        viewBackDelete = (LinearLayout) findViewById(R.id.ixlatra_layoutid_back_delete_8);
        tvPhotoCount = (TextView) findViewById(R.id.ixlatra_layoutid_back_text_8);
        ivPhotoDeleteStatus = (ImageView) findViewById(R.id.ixlatra_layoutid_back_delete_image_8);
        tvPhotoDelete = (TextView) findViewById(R.id.tv_photo_dialog_delete);
        tvSelectedSize = (TextView) findViewById(R.id.wxmanager_layoutid_photo_text_5);
        photoPager = (ViewPager) findViewById(R.id.ixlatra_layoutid_back_viewpager_8);
        cbSelectCurrent = (CheckBox) findViewById(R.id.wxmanager_layoutid_photo_dialog_photo_5);
        photoArea = (RelativeLayout) findViewById(R.id.wxmanager_layoutid_photo_area_5);
        viewBack.setOnClickListener(this);
        viewBackDelete.setOnClickListener(this);
        photoArea.setOnClickListener(this);
        cbSelectCurrent.setOnClickListener(this);
    }

    /**
     * Reads the checkbox after its click has already flipped it, then updates the current item and
     * the totals to match; e.g. checking a 2048-byte photo with one already selected gives count 2
     * and adds 2048 to the size.
     */
    public final void toggleCurrentSelection() {
        if (cbSelectCurrent.isChecked()) {
            selectedSize += photos.get(currentPosition).getSize();
            photos.get(currentPosition).setChecked(true);
            selectedCount++;
        } else {
            selectedSize -= photos.get(currentPosition).getSize();
            photos.get(currentPosition).setChecked(false);
            selectedCount--;
        }
        refreshBottomBar();
    }

    public final void setupPager() {
        // The totals start from zero only because show() resets them first; calling setupPager
        // again without that reset would count the checked items twice.
        if (photos != null && photos.size() > 0) {
            for (int i = 0; i < photos.size(); i++) {
                if (photos.get(i).isChecked()) {
                    selectedCount++;
                    selectedSize += photos.get(i).getSize();
                }
            }
        }
        refreshBottomBar();
        pagerAdapter = new PhotoPagerAdapter();
        photoPager.setAdapter(pagerAdapter);
        // The start page is set before the page listener is attached, so the first counter value
        // comes from instantiateItem rather than from the listener.
        photoPager.setCurrentItem(startPosition);
        photoPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The counter and checkbox refresh on every scroll frame, so they follow whichever
                // item the pager reports as current.
                updateCounter();
            }

            @Override
            public void onPageSelected(int position) {
                // On a page change, every zoomable child is animated back to its minimum scale, so
                // a photo does not stay zoomed when the user returns to it.
                int childCount = photoPager.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View view = photoPager.getChildAt(i);
                    if (view instanceof ZoomImageView) {
                        PhotoViewAttacher photoViewAttacher = ((ZoomImageView) view).getAttacher();
                        photoViewAttacher.setScale(photoViewAttacher.getMinimumScale(), 0.0f, 0.0f, true);
                    }
                }
            }
        });
        pagerAdapter.notifyDataSetChanged();
    }

    public final void updateCounter() {
        // Shows a 1-based position, e.g. index 2 of 10 shows 3/10.
        if (photos != null && photos.size() > 0) {
            currentPosition = photoPager.getCurrentItem();
            // setChecked does not fire the click listener, so syncing the checkbox here leaves the
            // totals untouched.
            cbSelectCurrent.setChecked(photos.get(currentPosition).isChecked());
            tvPhotoCount.setText((currentPosition + 1) + "/" + photos.size());
        }
    }

    /**
     * Recounts from the item flags after a delete; an empty or null list closes the dialog instead
     * of refreshing the bar, and the pager is told to rebuild in every case.
     */
    public final void recountSelection() {
        selectedCount = 0;
        selectedSize = 0;
        if (photos != null) {
            for (int i = 0; i < photos.size(); i++) {
                if (photos.get(i).isChecked()) {
                    selectedCount++;
                    selectedSize += photos.get(i).getSize();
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

    public final void refreshBottomBar() {
        // The delete icon and label switch between active and grey depending on whether anything
        // is selected.
        if (selectedCount > 0) {
            ivPhotoDeleteStatus.setImageResource(R.drawable.wxmanager_delete_select_5);
            tvPhotoDelete.setTextColor(Color.parseColor("#333333"));
        } else {
            ivPhotoDeleteStatus.setImageResource(R.drawable.wxmanager_delete_unselect_5);
            tvPhotoDelete.setTextColor(Color.parseColor("#999999"));
        }
        // The size is formatted by DeviceUtils2.formetFileSize, and the count appears in
        // parentheses on the delete label.
        tvSelectedSize.setText(context.getString(R.string.speedmanager_had_choosed_5) + "(" + DeviceUtils2.formetFileSize(selectedSize, false) + ")");
        tvPhotoDelete.setText("(" + selectedCount + ")");
    }

    public final void deleteCurrent() {
        if (deleter != null) {
            // The listener does the deletion, called with 0; the dialog does not remove items from
            // photos itself and only refreshes its pages afterwards.
            deleter.delete(0);
            refreshAdapter();
        }
    }

    public final void showConfirmDialog() {
        // The confirmation dialog is built once and reused; only its content text is set again on
        // each show.
        if (deleteDialog == null) {
            deleteDialog = new DeleteConfirmDialog(context, new DeleteConfirmDialog.ConfirmCallback() {
                @Override
                public void sure() {
                    // On confirm, deletion runs first so that recountSelection sees the list after
                    // the change.
                    deleteCurrent();
                    recountSelection();
                    deleteDialog.dismiss();
                }

                @Override
                public void cancel() {
                    deleteDialog.dismiss();
                }
            });
            deleteDialog.setDialogTitle(context.getString(R.string.speedmanager_delete_picture_5));
            deleteDialog.setBtnSureText(context.getString(R.string.appmanager_delete_1));
            deleteDialog.setCanceledOnTouchOutside(true);
        }
        // The message text depends on the stored flag clean_open_photo_recycler, read with default
        // false, and includes the current selectedCount.
        if (PreferenceStore.getInstance().getBoolean("clean_open_photo_recycler", false)) {
            deleteDialog.setDialogContent(Html.fromHtml(String.format(context.getString(R.string.picturerecovery_recycler_selected_9), selectedCount)) + "");
        } else {
            deleteDialog.setDialogContent(String.format(context.getString(R.string.speedmanager_delete_picture_5_content), selectedCount + ""));
        }
        deleteDialog.show();
    }

    public void dismiss() {
        ImmersionBar.destroy((Activity) context, this);// stop image loading bound to this dialog
        if (dismissCallback != null) {
            dismissCallback.dismiss(0);
        }
        // Resetting startPosition means the next show has to pass its own start index.
        startPosition = 0;
        super.dismiss();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ixlatra_layoutid_back_8:
                dismiss();
                break;
            case R.id.ixlatra_layoutid_back_delete_8:
                // With nothing selected the button only shows a toast and returns.
                if (selectedCount == 0) {
                    Toast.makeText(context, context.getString(R.string.appmanager_choose_needs_clean_1) + context.getString(R.string.picture), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (showDeleteDialog) {
                        showConfirmDialog();
                    } else {
                        deleteCurrent();
                        recountSelection();
                    }
                }
                break;
            case R.id.wxmanager_layoutid_photo_area_5:
                // Tapping the area around the checkbox clicks the checkbox itself, which flips it
                // and reaches toggleCurrentSelection through the checkbox case.
                cbSelectCurrent.performClick();
                break;
            case R.id.wxmanager_layoutid_photo_dialog_photo_5:
                toggleCurrentSelection();
                break;
        }
    }

    /**
     * Does nothing until setupPager has created the adapter.
     */
    public void refreshAdapter() {
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
            updateCounter();
        }
    }

    public void setShowDeleteDialog(boolean b) {
        this.showDeleteDialog = b;
    }

    /**
     * Each show binds the views and listeners again and zeroes the totals, so setupPager recounts
     * them from the items' flags.
     */
    public void show(List<PhotoFileItem> photos, int startPos) {
        this.photos = photos;
        this.startPosition = startPos;
        selectedCount = 0;
        selectedSize = 0;
        initView();
        setupPager();
        DeviceUtils2.setStatuBarState((Activity) context, this, "big", true, R.color.mainmanager_white_0);
        show();
    }

    public class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // A null list yields zero pages.
            return photos == null ? 0 : photos.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            // position none: pages are rebuilt on every data change
            return -2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Refreshes the counter whenever a page is created, which covers the first display
            // before any scroll.
            updateCounter();
            ZoomImageView iv = new ZoomImageView(context);
            iv.setPadding(15, 0, 15, 0);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            ImageUtils.displayImageWithNoDefalutPicIdWithFail(iv, "file://" + photos.get(position).getFilePath(), context);
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
