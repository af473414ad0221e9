/*
 * Full-screen dialog that pages through a list of PhotoItem images, lets the user tick each one
 * and deletes the ticked ones after a confirm dialog. show(list, index) is the entry point: it
 * resets the counters, binds the views, builds the pager, counts photos already selected and then
 * displays the dialog. selectedCount and selectedSize follow each PhotoItem.selected flag, changed
 * by onCheckChanged and rebuilt by recountSelection, and updateDeleteButton shows them. Deletion
 * itself is left to the OnDeleteListener; the list is the caller's own object, so after it the
 * selection is recounted and the dialog closes once the list is empty.
 */
package app.peltator;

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

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.videomanager.DeleteConfirmDialog;
import com.health.aimanager.manager.wxmanager.photoview.ZoomImageView;

import java.util.List;

import app.cleaner.wechat.DismissListener;
import app.notify2.OnDeleteListener;
import app.notify2.OnItemClickListener;
import app.util2.DeviceUtils2;
import app.util2.ImageUtils;

import com.gyf.immersionbar.ImmersionBar;

import uk.co.senab.photoview.PhotoViewAttacher;

import androidx.viewpager.widget.PagerAdapter;

/**
 * 图片查看Dialog
 */
public class PhotoViewerDialog extends Dialog implements View.OnClickListener {
    /**
     * Cast to Activity in show and dismiss, so it must be an Activity.
     */
    public Context context;
    public RelativeLayout backLayout;
    public ViewPager viewPager;
    public List<PhotoItem> photos;
    public CheckBox selectCheckBox;
    public TextView selectedText, deleteText, pageCounter;
    /**
     * Running totals of ticked photos; show sets both to 0 before initPager adds the preselected
     * ones.
     */
    public long selectedSize = 0;
    public int selectedCount = 0;
    /**
     * Pager position last read by updatePageInfo; onCheckChanged and the checkbox click use it.
     */
    public int currentIndex;
    public int startIndex = 0;
    public RelativeLayout selectArea;
    public boolean showDeleteDialog = false;
    public DeleteConfirmDialog confirmDialog;
    public LinearLayout deleteLayout;
    public ImageView deleteImage;

    public PhotoPagerAdapter pagerAdapter;
    public DismissListener dialogHandler;
    public OnItemClickListener clickListener;
    public OnDeleteListener deleteCallback;


    /**
     * The layout is set here, so the findViewById calls in findViews work later; clickListener is
     * called in onClick without a null check and must be set.
     */
    public PhotoViewerDialog(Context activity, OnDeleteListener onDeleteListener, DismissListener dismissListener, OnItemClickListener onItemClickListener) {
        super(activity, R.style.Dialog_Fullscreen);
        setContentView(R.layout.wxmanager_photo_dialog_5);
        this.setCanceledOnTouchOutside(false);
        this.getWindow().setWindowAnimations(R.style.SlideInRightDialogAnimation);
        this.context = activity;
        this.deleteCallback = onDeleteListener;
        this.dialogHandler = dismissListener;
        this.clickListener = onItemClickListener;
    }

    public final void findViews() {
        backLayout = (RelativeLayout) findViewById(R.id.ixlatra_layoutid_back_8);
        deleteLayout = (LinearLayout) findViewById(R.id.ixlatra_layoutid_back_delete_8);
        pageCounter = (TextView) findViewById(R.id.ixlatra_layoutid_back_text_8);
        deleteImage = (ImageView) findViewById(R.id.ixlatra_layoutid_back_delete_image_8);
        deleteText = (TextView) findViewById(R.id.tv_photo_dialog_delete);
        selectedText = (TextView) findViewById(R.id.wxmanager_layoutid_photo_text_5);
        viewPager = (ViewPager) findViewById(R.id.ixlatra_layoutid_back_viewpager_8);
        selectCheckBox = (CheckBox) findViewById(R.id.wxmanager_layoutid_photo_dialog_photo_5);
        selectArea = (RelativeLayout) findViewById(R.id.wxmanager_layoutid_photo_area_5);

        backLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        selectArea.setOnClickListener(this);
        selectCheckBox.setOnClickListener(this);
    }

    /**
     * Runs after the checkbox has already toggled, so its new state tells which way to adjust.
     * E.g. with selectedSize 300 and a 200 photo, ticking gives 500 and count +1, unticking goes
     * back to 300.
     */
    public final void onCheckChanged() {
        if (selectCheckBox.isChecked()) {
            selectedSize += photos.get(currentIndex).size;
            photos.get(currentIndex).selected = true;
            selectedCount += 1;
        } else {
            selectedSize = selectedSize - photos.get(currentIndex).size;
            photos.get(currentIndex).selected = false;
            selectedCount -= 1;
        }
        updateDeleteButton();
    }

    /**
     * Adds preselected photos to the totals. E.g. three photos with two selected of sizes 100 and
     * 50 give count 2 and size 150.
     */
    public final void initPager() {
        if (photos != null && photos.size() > 0) {
            for (int i = 0; i < photos.size(); i++) {
                if (photos.get(i).selected) {
                    selectedCount += 1;
                    selectedSize += photos.get(i).size;
                }
            }
        }
        updateDeleteButton();
        pagerAdapter = new PhotoPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(startIndex);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Resets every page view the pager holds to minimum zoom, so a page swiped back to
                // is not left zoomed.
                int pageCount = viewPager.getChildCount();
                for (int i = 0; i < pageCount; i++) {
                    View view = viewPager.getChildAt(i);
                    if (view instanceof ZoomImageView) {
                        PhotoViewAttacher photoViewer = ((ZoomImageView) view).getAttacher();
                        photoViewer.setScale(photoViewer.getMinimumScale(), 0, 0, true);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called during swipes, so the counter and checkbox follow the page being shown.
                updatePageInfo();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Syncs the checkbox to the current photo's flag and shows a 1-based counter, e.g. index 0 of
     * 5 photos shows 1/5; with no photos nothing changes.
     */
    public final void updatePageInfo() {
        if (photos != null && photos.size() > 0) {
            currentIndex = viewPager.getCurrentItem();
            selectCheckBox.setChecked(photos.get(currentIndex).selected);
            pageCounter.setText((currentIndex + 1) + "/" + photos.size());
        }
    }

    /**
     * Rebuilds the totals from the flags instead of adjusting them, since the delete listener may
     * have removed items; a null or empty list closes the dialog.
     */
    public final void recountSelection() {
        selectedCount = 0;
        selectedSize = 0;
        if (photos != null) {
            for (int i = 0; i < photos.size(); i++) {
                if (photos.get(i).selected) {
                    selectedCount += 1;
                    selectedSize += photos.get(i).size;
                }
            }
            if (photos.size() <= 0) { // 全部删除完了
                dismiss();
            } else {
                updateDeleteButton();
            }

        } else {
            dismiss();
        }
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * With at least one ticked photo the delete icon and text take the active look, otherwise the
     * grey one; the label shows the formatted total size and the count in parentheses, e.g. (2).
     */
    public final void updateDeleteButton() {
        if (selectedCount > 0) {
            deleteImage.setImageResource(R.drawable.wxmanager_delete_select_5);
            deleteText.setTextColor(Color.parseColor("#333333"));
        } else {
            deleteImage.setImageResource(R.drawable.wxmanager_delete_unselect_5);
            deleteText.setTextColor(Color.parseColor("#999999"));
        }
        selectedText.setText(context.getString(R.string.speedmanager_had_choosed_5) + "(" + DeviceUtils2.formetFileSize(selectedSize, false) + ")");
        deleteText.setText("(" + selectedCount + ")");
    }

    /**
     * Passes 0 to the listener and then redraws pages; without a listener nothing happens.
     */
    public final void deletePhotos() {
        if (deleteCallback != null) {
            deleteCallback.delete(0);
            refreshAdapter();
        }
    }

    /**
     * The confirm dialog is built once and reused; only its message is refilled with the current
     * count on each call.
     */
    public final void showDeleteConfirm() {
        if (confirmDialog == null) {
            confirmDialog = new DeleteConfirmDialog(context, new DeleteConfirmDialog.ConfirmCallback() {

                @Override
                public void sure() {
                    // Delete first, then recount, so the totals and the close-on-empty check see
                    // the shortened list.
                    deletePhotos();
                    recountSelection();
                    confirmDialog.dismiss();
                }

                @Override
                public void cancel() {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.setDialogTitle(context.getString(R.string.speedmanager_delete_picture_5));
            confirmDialog.setBtnSureText(context.getString(R.string.appmanager_delete_1));
            confirmDialog.setCanceledOnTouchOutside(true);
        }
        confirmDialog.setDialogContent(String.format(context.getString(R.string.speedmanager_delete_picture_5_content), "" + selectedCount));
        confirmDialog.show();
    }

    public class PhotoPagerAdapter extends PagerAdapter {

        public PhotoPagerAdapter() {
        }

        @Override
        public int getItemPosition(Object object) {
            // -2 is PagerAdapter.POSITION_NONE, so every notifyDataSetChanged rebuilds all pages;
            // this keeps pages right after photos are removed.
            return -2;
        }

        @Override
        public int getCount() {
            return photos == null ? 0 : photos.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Runs on each page build so the counter and checkbox stay in step after rebuilds.
            updatePageInfo();
            ZoomImageView imageView = new ZoomImageView(context);
            imageView.setPadding(15, 0, 15, 0);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            ImageUtils.displayImageWithNoDefalutPicIdWithFail(imageView, "file://" + photos.get(position).path, context);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    /**
     * Does nothing before initPager has created the adapter.
     */
    public void refreshAdapter() {
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
            updatePageInfo();
        }
    }

    public void setShowDeleteDialog(boolean show) {
        showDeleteDialog = show;
    }

    /**
     * Frees the ImmersionBar state for this dialog, tells the dismiss listener with 0 and resets
     * startIndex so the next show starts from its own index.
     */
    @Override
    public void dismiss() {
        ImmersionBar.destroy((Activity) context, this);
        if (dialogHandler != null) {
            dialogHandler.dismiss(0);
        }
        startIndex = 0;
        super.dismiss();
    }

    public void show(List<PhotoItem> photos, int startPositionIndex) {
        this.photos = photos;
        this.startIndex = startPositionIndex;
        this.selectedCount = 0;
        this.selectedSize = 0;
        findViews();
        initPager();
        // Styles the status bar before the dialog appears.
        DeviceUtils2.setStatuBarState((Activity) context, this, "big", true, R.color.mainmanager_white_0);
        show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wxmanager_layoutid_photo_area_5:
                // performClick toggles the checkbox and fires its own click, which lands in the
                // next case, so tapping the area and tapping the box behave the same.
                selectCheckBox.performClick();
                break;
            case R.id.wxmanager_layoutid_photo_dialog_photo_5:
                onCheckChanged();
                clickListener.click(currentIndex);
                break;
            case R.id.ixlatra_layoutid_back_8:
                dismiss();
                break;
            case R.id.ixlatra_layoutid_back_delete_8:
                // With nothing ticked a toast asks the user to choose pictures instead of opening
                // the confirm dialog.
                if (selectedCount == 0) {
                    Toast.makeText(context, context.getString(R.string.appmanager_choose_needs_clean_1) + context.getString(R.string.picture), Toast.LENGTH_SHORT).show();
                } else {
                    showDeleteConfirm();
                }
                break;
        }
    }
}
