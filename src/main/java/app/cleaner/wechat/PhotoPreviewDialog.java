/*
 * Full-screen photo browser over a caller-supplied list of WxManagerFileItem. show() stores the
 * list, start index and a MediaCategory, binds the views, counts the items already checked and
 * sets up a ViewPager, then displays the dialog. Ticking a photo flips its checked flag and moves
 * both this dialog's selectedCount/selectedSize and the MediaCategory's select counters by that
 * one item. Deleting passes every checked item to WechatCleaner and removes it from the same list
 * object the caller passed in, so the caller's list and statistics change in place. Closing
 * releases the immersion bar and notifies the DismissListener.
 */
package app.cleaner.wechat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.videomanager.DeleteConfirmDialog;
import com.health.aimanager.manager.wxmanager.PhotoViewPager;
import com.health.aimanager.manager.wxmanager.photoview.ZoomImageView;

import java.util.List;

import com.gyf.immersionbar.ImmersionBar;

import androidx.viewpager.widget.PagerAdapter;

import app.util2.DeviceUtils2;
import app.util2.ImageUtils;

public class PhotoPreviewDialog extends Dialog implements View.OnClickListener {

    /**
     * Holds the caller's list object itself, as assigned in show(), so removals here are visible
     * to the caller.
     */
    public List<WxManagerFileItem> photos;
    public RelativeLayout backLayout;
    public LinearLayout deleteLayout;
    public TextView indexText;
    public RelativeLayout photoArea;
    public TextView selectedText;
    public CheckBox photoCheckBox;
    public PhotoViewPager viewPager;
    public int currentIndex;
    public ImageView deleteImage;
    public TextView deleteText;
    /**
     * Running byte total and count of checked photos; both are reset in show() and rebuilt by
     * initData(), and they are kept apart from the counters in statistics.
     */
    public long selectedSize = 0;
    public int selectedCount = 0;
    public int initialIndex = 0;
    /**
     * When true, the delete action asks for confirmation through DeleteConfirmDialog first;
     * otherwise it deletes at once.
     */
    public boolean showDeleteDialog = false;
    public DeleteConfirmDialog deleteDialog;
    public Context context;
    public DismissListener listener;
    public PhotoPagerAdapter adapter;
    public MediaCategory statistics;

    public PhotoPreviewDialog(Context context, DismissListener listener) {
        super(context, R.style.BigImageView_style);
        setContentView(R.layout.wxmanager_photo_dialog_5);
        setCanceledOnTouchOutside(false);
        this.context = context;
        this.listener = listener;
    }

    /**
     * The confirm dialog is created once and reused. On later calls only the content text is
     * refreshed, so it carries the current selectedCount, for example "3" after three photos are
     * ticked.
     */
    public final void showDeleteConfirm() {
        if (deleteDialog == null) {
            deleteDialog = new DeleteConfirmDialog(context, new DeleteConfirmDialog.ConfirmCallback() {
                @Override
                public void cancel() {
                    deleteDialog.dismiss();
                }

                @Override
                public void sure() {
                    // Deletion runs before the confirm dialog closes; if it removes the last
                    // photo, this preview dismisses as well.
                    deleteSelectedPhotos();
                    deleteDialog.dismiss();
                }
            });
            deleteDialog.setDialogTitle(Apoo00on.getInstance().getString(R.string.speedmanager_delete_picture_5));
            deleteDialog.setDialogContent(String.format(Apoo00on.getInstance().getString(R.string.speedmanager_delete_picture_5_content), "" + selectedCount));
            deleteDialog.setBtnSureText(Apoo00on.getInstance().getString(R.string.appmanager_delete_1));
            deleteDialog.setCanceledOnTouchOutside(true);
        } else {
            deleteDialog.setDialogContent(String.format(Apoo00on.getInstance().getString(R.string.speedmanager_delete_picture_5_content), "" + selectedCount));
        }
        deleteDialog.show();
    }

    /**
     * Must run before initData and updateCurrentPhoto, which use these views; show() calls it on
     * every opening.
     */
    public final void bindViews() {
        backLayout = (RelativeLayout) findViewById(R.id.ixlatra_layoutid_back_8);
        deleteLayout = (LinearLayout) findViewById(R.id.ixlatra_layoutid_back_delete_8);
        indexText = (TextView) findViewById(R.id.ixlatra_layoutid_back_text_8);
        deleteImage = (ImageView) findViewById(R.id.ixlatra_layoutid_back_delete_image_8);
        deleteText = (TextView) findViewById(R.id.tv_photo_dialog_delete);
        selectedText = (TextView) findViewById(R.id.wxmanager_layoutid_photo_text_5);
        viewPager = (PhotoViewPager) findViewById(R.id.ixlatra_layoutid_back_viewpager_8);
        photoCheckBox = (CheckBox) findViewById(R.id.wxmanager_layoutid_photo_dialog_photo_5);
        photoArea = (RelativeLayout) findViewById(R.id.wxmanager_layoutid_photo_area_5);

        backLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        photoArea.setOnClickListener(this);
        // Both the checkbox and the surrounding area reach onClick, and the area forwards its tap
        // through performClick, so a tap anywhere in it toggles the box.
        photoCheckBox.setOnClickListener(this);
    }

    /**
     * Runs after the checkbox has already toggled, so isChecked gives the new state. Example: with
     * selectedCount 1 and selectedSize 1000, checking a 2048-byte photo gives 2 and 3048, and
     * statistics gain one item and 2048 bytes.
     */
    public final void onPhotoChecked() {
        if (photoCheckBox.isChecked()) {
            selectedSize += photos.get(currentIndex).getFileSize();
            statistics.setSelectSize(statistics.getSelectSize() + photos.get(currentIndex).getFileSize());
            statistics.setSelectNum(statistics.getSelectNum() + 1);
            photos.get(currentIndex).setChecked(true);
            selectedCount++;
        } else {
            statistics.setSelectSize(statistics.getSelectSize() - photos.get(currentIndex).getFileSize());
            statistics.setSelectNum(statistics.getSelectNum() - 1);
            selectedSize -= photos.get(currentIndex).getFileSize();
            photos.get(currentIndex).setChecked(false);
            selectedCount--;
        }
        updateSelectionUi();
    }

    /**
     * Syncs currentIndex, the checkbox and the "n/total" label with the pager; at index 0 of 5
     * items the label reads 1/5. It is skipped for a null or empty list so that get() is not
     * called on it.
     */
    public final void updateCurrentPhoto() {
        if (photos != null && photos.size() > 0) {
            currentIndex = viewPager.getCurrentItem();
            photoCheckBox.setChecked(photos.get(currentIndex).isChecked());
            indexText.setText((currentIndex + 1) + "/" + photos.size());
        }
    }

    /**
     * The delete icon and text colour show whether anything is selected; the labels show the byte
     * total formatted by DeviceUtils2.formetFileSize and the count in parentheses.
     */
    public final void updateSelectionUi() {
        if (selectedCount > 0) {
            deleteImage.setImageResource(R.drawable.wxmanager_delete_select_5);
            deleteText.setTextColor(Color.parseColor("#333333"));
        } else {
            deleteImage.setImageResource(R.drawable.wxmanager_delete_unselect_5);
            deleteText.setTextColor(Color.parseColor("#999999"));
        }
        selectedText.setText(Apoo00on.getInstance().getString(R.string.speedmanager_had_choosed_5)
                + "(" + DeviceUtils2.formetFileSize(selectedSize, false) + ")");
        deleteText.setText("(" + selectedCount + ")");
    }

    /**
     * Walks the list once and removes each checked item. The counters restart at zero because
     * every checked item is removed and the remaining ones are unchecked. Statistics shrink by
     * each file's current length, read before WechatCleaner.deleteFileWithTemp is called for it.
     */
    public final void deleteSelectedPhotos() {
        if (photos != null) {
            selectedCount = 0;
            selectedSize = 0;
            for (int i = 0; i < photos.size(); i++) {
                if (photos.get(i).isChecked()) {
                    statistics.setTotalNum(statistics.getTotalNum() - 1);
                    statistics.setTotalSize(statistics.getTotalSize() - photos.get(i).getFile().length());
                    statistics.setSelectNum(statistics.getSelectNum() - 1);
                    statistics.setSelectSize(statistics.getSelectSize() - photos.get(i).getFile().length());
                    WechatCleaner.deleteFileWithTemp(photos.get(i), false);
                    photos.remove(i);
                    // the next item has moved into index i, so check it again
                    i--;
                }
            }
            // getItemPosition invalidates every page, so this rebuilds all pages from the
            // shortened list; an empty list closes the preview instead.
            adapter.notifyDataSetChanged();
            if (photos.size() <= 0) {
                dismiss();
            } else {
                updateSelectionUi();
                updateCurrentPhoto();
            }
        }
    }

    @Override
    public void dismiss() {
        // Releases the immersion bar that setStatuBarState set up for this dialog before the
        // listener runs; context must be an Activity or the cast fails.
        ImmersionBar.destroy((Activity) context, this);
        if (listener != null) {
            // The listener always receives 0, however the dialog was closed.
            listener.dismiss(0);
        }
        initialIndex = 0;

        super.dismiss();
    }

    /**
     * Expects show() to have zeroed the counters and bindViews() to have run. It adds up the
     * checked items, so two checked photos of 100 and 300 bytes give selectedCount 2 and
     * selectedSize 400. It then attaches a fresh adapter and jumps to initialIndex.
     */
    public void initData() {
        if (photos != null && photos.size() > 0) {
            for (int i = 0; i < photos.size(); i++) {
                if (photos.get(i).isChecked()) {
                    selectedCount++;
                    selectedSize += photos.get(i).getFileSize();
                }
            }
        }
        updateSelectionUi();
        adapter = new PhotoPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(initialIndex);
        adapter.notifyDataSetChanged();

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // On each page change, every zoomable child is reset to its minimum scale so that
                // a page scrolled back into view is not left zoomed.
                int count = viewPager.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = viewPager.getChildAt(i);
                    if (child instanceof ZoomImageView) {
                        ((ZoomImageView) child).getAttacher().setScale(((ZoomImageView) child).getAttacher().getMinimumScale(), 0, 0, true);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // Updating on every scroll step keeps the index label and checkbox matched to the
                // item the pager reports as current.
                updateCurrentPhoto();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return photos == null ? 0 : photos.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // -2: item position no longer valid, forces the page to be recreated
            return -2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Refreshes the label and checkbox each time a page is built, including the rebuilds
            // after notifyDataSetChanged.
            updateCurrentPhoto();
            ZoomImageView photoView = new ZoomImageView(Apoo00on.getInstance());
            photoView.setPadding(15, 0, 15, 0);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            ImageUtils.displayImageWithNoDefalutPicIdWithFail(photoView, "file://" + photos.get(position).getFile().getAbsolutePath(), Apoo00on.getInstance());
            container.addView(photoView);
            return photoView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.ixlatra_layoutid_back_8:
                dismiss();
                break;
            case R.id.ixlatra_layoutid_back_delete_8:
                // With nothing selected, a toast is shown and nothing is deleted or confirmed.
                if (selectedCount == 0) {
                    Toast.makeText(Apoo00on.getInstance(), Apoo00on.getInstance().getString(R.string.appmanager_choose_needs_clean_1)
                            + Apoo00on.getInstance().getString(R.string.picture), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (showDeleteDialog) {
                    showDeleteConfirm();
                    return;
                }
                deleteSelectedPhotos();
                break;
            case R.id.wxmanager_layoutid_photo_dialog_photo_5:
                onPhotoChecked();
                break;
            case R.id.wxmanager_layoutid_photo_area_5:
                photoCheckBox.performClick();
                break;
            default:
                break;
        }
    }

    public void setShowDeleteDialog(boolean showDeleteDialog) {
        this.showDeleteDialog = showDeleteDialog;
    }

    public void show(MediaCategory media, List<WxManagerFileItem> photos, int index) {
        this.photos = photos;
        this.initialIndex = index;
        this.selectedCount = 0;
        this.selectedSize = 0;
        statistics = media;
        bindViews();
        initData();
        // The status bar set up here is released again in dismiss(); both places cast context to
        // Activity.
        DeviceUtils2.setStatuBarState((Activity) context, this, "big", true, R.color.mainmanager_white_0);
        show();
    }
}
