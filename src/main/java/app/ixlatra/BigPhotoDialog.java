/*
 * Shows a caller-supplied list of MediaFileItem photos in a full-screen ViewPager that opens at
 * the page of a chosen item, with a position title and back and delete controls. show(list, file)
 * stores the list, counts startIndex up to the matching item, binds views, attaches
 * PhotoPagerAdapter and only then shows the dialog, so the views exist before the pager is set up.
 * Deleting removes the current item from that same list and passes it to the DeleteCallback. That
 * happens either at once or after a DeleteConfirmDialog when showDeleteDialog is set. currentIndex
 * is re-read from the pager on each title update, and deletion acts on that index.
 */
package app.ixlatra;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.filemanager.MediaFileItem;
import com.health.aimanager.manager.videomanager.DeleteConfirmDialog;

import java.util.List;

import androidx.viewpager.widget.PagerAdapter;
import app.filemanager.photo.DeleteCallback;
import app.util2.ImageUtils;

/**
 * Full-screen pager over a list of MediaFileItem photos, with an optional confirm step before deleting
 * the page being shown.
 */
public class BigPhotoDialog
        extends Dialog
        implements View.OnClickListener{

    /**
     * Page shown when the title last updated; deleteFromDialog removes the item at this index.
     */
    public int currentIndex;

    public Context appContext;

    public RelativeLayout backLayout;

    public LinearLayout deleteLayout;

    public ViewPager photoPager;

    public TextView titleView;

    /**
     * Page opened by show; it is counted up from its current value in show(list, file) and reset
     * to 0 by dismiss.
     */
    public int startIndex = 0;

    /**
     * The caller's list object itself is stored here, so deletions remove items from that list
     * directly.
     */
    public List<MediaFileItem> fileList;

    public PhotoPagerAdapter photoAdapter;

    public MediaFileItem selectedFile = null;

    /**
     * When true, the delete button asks for confirmation first; it stays false unless
     * setShowDeleteDialog is called.
     */
    public boolean showDeleteDialog = false;

    public DeleteCallback fileDeleter;


    public BigPhotoDialog(Context context, DeleteCallback fileDeleter){
        super(context, R.style.Dialog_Fullscreen);
        setContentView(R.layout.ixlatra_file_big_photo_dialog_8);
        setCanceledOnTouchOutside(false);
        this.appContext = context;
        this.fileDeleter = fileDeleter;
    }

    /**
     * Does nothing without a callback, with a null or empty list, or when currentIndex is past the
     * end. remove(Object) drops the first equal element, then the adapter redraws and the dialog
     * closes once the list is empty.
     */
    public final void deleteFromDialog(){
    if(this.fileDeleter != null && fileList != null && fileList.size() > 0){
            if(fileList.size() > currentIndex){
                MediaFileItem file = fileList.get(currentIndex);
                fileList.remove(file);
                fileDeleter.delete(file);
                refreshAdapter();
                if(fileList.size()==0){
                    dismiss();
                }
            }
        }
    }

    public final void bindViews(){

        backLayout = (RelativeLayout) findViewById(R.id.ixlatra_layoutid_back_8);
        deleteLayout = (LinearLayout)findViewById(R.id.ixlatra_layoutid_back_delete_8);
        titleView = (TextView) findViewById(R.id.ixlatra_layoutid_back_text_8);
        photoPager = (ViewPager) findViewById(R.id.ixlatra_layoutid_back_viewpager_8);

        backLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);

    }

    /**
     * Needs bindViews first so that photoPager is set. The title is refreshed on every
     * onPageScrolled callback rather than in onPageSelected.
     */
    public final void setupPager(){
        photoAdapter = new PhotoPagerAdapter();
        photoPager.setAdapter(photoAdapter);
        photoPager.setCurrentItem(startIndex);

        photoPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                updateTitle();
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        photoAdapter.notifyDataSetChanged();
    }


    /**
     * Example: with the pager on item 2 of a five-item list, currentIndex becomes 2 and the title
     * reads "3/5". A null or empty list leaves the old title text.
     */
    public final void updateTitle(){
        if (fileList!=null && fileList.size()>0){
            currentIndex = photoPager.getCurrentItem();
            titleView.setText((currentIndex + 1) + "/" + fileList.size());
        }
    }

    public DeleteConfirmDialog deleteDialog;

    /**
     * The confirm dialog is built once and reused, and its content is re-formatted with a count of
     * "1" on every call. Confirming deletes the photo before dismissing the confirm dialog.
     */
    public final void showDeleteConfirm(){

        if(deleteDialog == null){

            deleteDialog = new DeleteConfirmDialog(
                    appContext,
                    new DeleteConfirmDialog.ConfirmCallback() {
                        @Override
                        public void cancel() {
                            deleteDialog.dismiss();
                        }

                        @Override
                        public void sure() {
                            deleteFromDialog();
                            deleteDialog.dismiss();
                        }
                    }
            );

            deleteDialog.setDialogTitle(appContext.getString(R.string.speedmanager_delete_picture_5));
            deleteDialog.setDialogContent(String.format(appContext.getString(R.string.speedmanager_delete_picture_5_content), "1"));
            deleteDialog.setBtnSureText(appContext.getString(R.string.appmanager_delete_1));
            deleteDialog.setCanceledOnTouchOutside(true);

        }else{
            deleteDialog.setDialogContent(String.format(appContext.getString(R.string.speedmanager_delete_picture_5_content), "1"));
        }

        deleteDialog.show();
    }

    /**
     * Resetting startIndex lets the next show(list, file) count from zero again.
     */
    @Override
    public void dismiss() {
        startIndex = 0;

        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.ixlatra_layoutid_back_8:
                dismiss();
                break;

            case R.id.ixlatra_layoutid_back_delete_8:
                if(showDeleteDialog){
                    showDeleteConfirm();
                }else{
                    deleteFromDialog();
                }
                break;

            default:
                break;

        }
    }

    /**
     * The back key dismisses the dialog here and is still passed on to the default key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Because getItemPosition reports every page as changed, this rebuilds the pages and then
     * re-reads the title.
     */
    public void refreshAdapter(){
        if(photoAdapter!=null){
            photoAdapter.notifyDataSetChanged();
            updateTitle();
        }
    }

    public void setShowDeleteDialog(boolean showDeleteDialog){
        this.showDeleteDialog = showDeleteDialog;
    }


    /**
     * Each page is a plain ImageView created per position and returned as its own key object,
     * which isViewFromObject compares by identity.
     */
    public class PhotoPagerAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            updateTitle();

            ImageView imageview = new ImageView(appContext);

            imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);

            imageview.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

            ImageUtils.displayImageWithNoDefalutPicIdWithFail(imageview, "file://" + fileList.get(position).getFileUrl(), appContext);
            container.addView(imageview);

            return imageview;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // every item is reported as changed so pages are rebuilt on refresh
            return -2;
        }
    }


    /**
     * startIndex becomes the index of the first item equal to file, and if none matches it ends at
     * the list size. The list and the selected item are stored before the views are bound.
     */
    public void show(List<MediaFileItem> fileList,MediaFileItem file){

        this.fileList = fileList;
        this.selectedFile = file;

        if(fileList!=null && fileList.size()>0){
            for(MediaFileItem each: fileList){
                if(each.equals(file)){
                    break;
                }
                startIndex++ ;
            }
        }

        bindViews();

        setupPager();

        show();
    }
}
