/*
 * Drives a page that previews four groups of the user's media: received files, collected emoji,
 * saved pictures and saved videos, each held in a MediaCategory given through the setters.
 * Pictures and videos get a small grid of up to four and eight thumbnails. Their checkboxes adjust
 * the category's selected count and size, and a slide-in bottom bar shows the combined selected
 * size. Confirming a delete, or a successful export, moves checked items into selectedItems and
 * calls startDelete, which removes the files on a background task. All view updates run through
 * MineHandler, so messages posted from that worker are handled by processMessage on the handler's
 * thread.
 */
package app.cleaner.wechat;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.fragment.MainManagerBaseFragment;
import com.health.aimanager.manager.videomanager.DeleteConfirmDialog;
import com.health.aimanager.manager.wxmanager.WxClearActivity;
import com.health.aimanager.manager.wxmanager.WxGarbageDayEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.notify2.OnDeleteListener;
import app.util2.DeviceUtils2;
import app.util2.ImageUtils;
import app.util2.PreferenceStore;
import app.util2.SpKeys;
import app.util2.TaskExecutor;

public class WxMineFragment extends MainManagerBaseFragment implements View.OnClickListener, DismissListener {

    /**
     * Set by the four setters further down. Most methods read pictureData and videoData without a
     * null check, so both must be set before the page is used.
     */
    public MediaCategory receiveFileData, collectData, pictureData, videoData;
    /**
     * The hosting activity, cast in initView. The full-list fragments opened from this page are
     * pushed onto it with addFragmentNoAmin.
     */
    public WxClearActivity host6;
    /**
     * Created by startDelete only for batches over 200 files, and advanced by progressCode
     * messages.
     */
    public OneButtonProgressDialog progressDialog;
    /**
     * Preview opened from a picture thumbnail. This fragment is passed as its listener, so dismiss
     * runs when the preview closes.
     */
    public PhotoPreviewDialog fileDialog;

    /**
     * contentReady turns true once getContentViewId has supplied the layout. dataRequested lets
     * lazyLoad post its first refresh only once.
     */
    public boolean contentReady, dataRequested = false;
    public String subTitle = "";
    /**
     * Passed on to every list fragment opened from this page.
     */
    public OnDeleteListener totalNumListener;
    public WxPicListFragment receiveFragment, emojiFragment, picFragment, videoFragment;

    public TextView picCountText, videoCountText, bottomButtonText;
    public DeleteConfirmDialog deleteDialog;
    public ConfirmCheckDialog exportDialog;
    public PhotoExportDialog exportProgressDialog;
    public LinearLayout picContainer, videoTopLayout, videoBottomLayout;
    public RelativeLayout bottomButtonLayout;
    public Button sendButton, quickCleanButton;

    /**
     * Carries refresh and progress messages. View work from the delete task reaches the views only
     * through this handler.
     */
    public MineHandler messageHandler;
    /**
     * Loaded on first use and reused by later calls to updateBottomBar.
     */
    public Animation slideInAnim, slideOutAnim;
    public FrameLayout picFrame1, picFrame2, picFrame3, picFrame4;
    public FrameLayout videoFrame1, videoFrame2, videoFrame3, videoFrame4, videoFrame5, videoFrame6, videoFrame7, videoFrame8;

    /**
     * picFrames holds 4 frames and videoFrames holds 8, in on-screen order. Entry i of picItems or
     * videoItems is bound into frame i.
     */
    public List<FrameLayout> picFrames = new ArrayList<>();
    public List<FrameLayout> videoFrames = new ArrayList<>();
    public List<WxManagerFileItem> picItems = new ArrayList<>();
    public List<WxManagerFileItem> videoItems = new ArrayList<>();
    /**
     * Queue of files waiting for deletion. moveCheckedToSelected fills it and the startDelete task
     * empties it.
     */
    public List<WxManagerFileItem> selectedItems = new ArrayList<>();

    /**
     * Message codes for processMessage: code 1 refreshes the count labels, code 2 rebuilds the
     * grids and the bottom bar, and code 3 advances the delete progress.
     */
    public final int refreshCountCode = 1;
    public final int refreshDataCode = 2;
    public final int progressCode = 3;

    @Override
    public void lazyLoad() {
        // Runs only when the layout exists, the page is visible to the user (userVisible comes
        // from the base fragment) and no refresh has been posted yet. Later calls do nothing.
        if (contentReady && userVisible && !dataRequested) {
            dataRequested = true;
            messageHandler.sendEmptyMessage(refreshCountCode);
            messageHandler.sendEmptyMessage(refreshDataCode);
        }
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Checks or unchecks every file under each day header. It sets the selected counters straight
     * to the category totals or to zero, so no files are summed. Only files reached through
     * WxGarbageDayEntity rows are touched; the header's own checked flag is left as it is.
     */
    public final void setItemsChecked(boolean isChecked, MediaCategory mediaCategory) {
        if (isChecked) {
            mediaCategory.setSelectSize(mediaCategory.getTotalSize());
            mediaCategory.setSelectNum(mediaCategory.getTotalNum());
        } else {
            mediaCategory.setSelectSize(0);
            mediaCategory.setSelectNum(0);
        }
        for (int i = 0; i < mediaCategory.getList().size(); i++) {
            if (mediaCategory.getList().get(i) instanceof WxGarbageDayEntity) {
                WxGarbageDayEntity entity = (WxGarbageDayEntity) mediaCategory.getList().get(i);
                for (WxManagerDayGroup dayGroup : entity.getSubItems()) {
                    for (WxManagerFileItem item : dayGroup.getFourItem()) {
                        item.setChecked(isChecked);
                    }
                }
            }
        }
    }

    /**
     * Shows the combined selected bytes of pictures and videos in the bottom bar. The bar slides
     * in when the selection goes from zero to some, and slides out when it drops back to zero.
     */
    public final void updateBottomBar() {
        if (pictureData != null) {
            if (pictureData.getSelectSize() + videoData.getSelectSize() > 0) {
                bottomButtonText.setText(String.format(getActivity().getString(R.string.speedmanager_music_content_5),
                        DeviceUtils2.formetFileSize(videoData.getSelectSize() + pictureData.getSelectSize(), false)));
                // The slide-in runs only when the bar is not already visible.
                if (bottomButtonLayout.getVisibility() != View.VISIBLE) {
                    if (slideInAnim == null) {
                        slideInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.videomanager_bottom_btn_in_3);
                    }
                    bottomButtonLayout.startAnimation(slideInAnim);
                    slideInAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            bottomButtonLayout.setVisibility(View.VISIBLE);
                            // Runs again once the bar is visible, so a selection cleared during
                            // the animation slides the bar back out. With the bar now visible,
                            // this call does not restart the slide-in.
                            updateBottomBar();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
            } else if (bottomButtonLayout.getVisibility() != View.GONE) {
                if (slideOutAnim == null) {
                    slideOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.videomanager_bottom_btn_out_3);
                }
                bottomButtonLayout.startAnimation(slideOutAnim);
                // The bar is set GONE straight away while the slide-out plays. The slide-in, by
                // contrast, waits for its animation to end before showing the bar.
                bottomButtonLayout.setVisibility(View.GONE);
                slideOutAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        }
    }

    /**
     * With selectZero, clears the counters and the checked flag of every header and file. Either
     * way, items held in the temp list go back into the main list. refreshAllData passes false for
     * pictures and videos, so their selection is kept.
     */
    public final void resetSelection(MediaCategory mediaCategory, boolean selectZero) {
        if (selectZero) {
            mediaCategory.setSelectSize(0);
            mediaCategory.setSelectNum(0);
            for (MultiItemEntity item : mediaCategory.getList()) {
                if (item instanceof WxGarbageDayEntity) {
                    WxGarbageDayEntity entity = (WxGarbageDayEntity) item;
                    entity.setChecked(false);
                    for (WxManagerDayGroup dayGroup : entity.getSubItems()) {
                        for (WxManagerFileItem fileItem : dayGroup.getFourItem()) {
                            fileItem.setChecked(false);
                        }
                    }
                } else if (item instanceof WxManagerDayGroup) {
                    WxManagerDayGroup dayGroup = (WxManagerDayGroup) item;
                    for (WxManagerFileItem fileItem : dayGroup.getFourItem()) {
                        fileItem.setChecked(false);
                    }
                }
            }
        }
        // put back the items that were held aside in the temp list
        for (WxManagerFileItem item : mediaCategory.getTempList()) {
            WechatCleaner.insertFileToList(mediaCategory.getList(), item);
        }
        // Emptied after reinsertion, so a second call does not insert the same items again.
        mediaCategory.getTempList().clear();
    }

    /**
     * Drops every file whose path no longer exists on disk and rebuilds each day header's rows
     * from the files that remain. Headers left with no files are removed. The survivors are placed
     * back through WechatCleaner.insertFileToList.
     */
    public final void removeMissingFiles(MediaCategory mediaCategory) {
        for (int i = 0; i < mediaCategory.getList().size(); i++) {
            if (mediaCategory.getList().get(i) instanceof WxGarbageDayEntity) {
                WxGarbageDayEntity currentEntity = (WxGarbageDayEntity) mediaCategory.getList().get(i);
                // Reset to zero before the survivors are reinserted below.
                currentEntity.setTotalNum(0);
                // Starts true and turns false at the first remaining file that is unchecked, so a
                // header ends up checked only if every remaining file is. A header with no files
                // left keeps true, but it is removed below.
                boolean isChecked = true;
                for (int j = 0; j < currentEntity.getSubItems().size(); j++) {
                    for (int k = 0; k < currentEntity.getSubItems().get(j).getFourItem().size(); k++) {
                        if (!currentEntity.getSubItems().get(j).getFourItem().get(k).getFile().exists()) {
                            currentEntity.getSubItems().get(j).getFourItem().remove(k);
                            // Step back after a removal, so the file that shifts into slot k is
                            // not skipped.
                            k--;
                        } else if (isChecked && !currentEntity.getSubItems().get(j).getFourItem().get(k).isChecked()) {
                            isChecked = false;
                        }
                    }
                    if (currentEntity.getSubItems().get(j).getFourItem().size() == 0) {
                        currentEntity.getSubItems().remove(j);
                        // An empty day group is removed the same way, with j stepping back.
                        j--;
                    }
                }
                currentEntity.setChecked(isChecked);
                // drop the expanded rows that follow this day header
                for (int j = i + 1; j < mediaCategory.getList().size(); j++) {
                    // Stops at the next header, so only rows belonging to this header are removed.
                    if (mediaCategory.getList().get(j) instanceof WxGarbageDayEntity) {
                        break;
                    } else {
                        mediaCategory.getList().remove(j);
                        j--;
                    }
                }
                if (currentEntity.getSubItems().size() == 0) {
                    // i steps back so the row that shifts into this slot, the next header, is
                    // still visited.
                    mediaCategory.getList().remove(i);
                    i--;
                } else {
                    // The remaining files are pulled out of their groups in order, the groups are
                    // emptied, and each file is handed back to insertFileToList. Example: groups
                    // of 4 and 2 files with one file gone give five files to reinsert.
                    List<WxManagerFileItem> tempItems = new ArrayList<>();
                    while (currentEntity.getSubItems().size() > 0) {
                        while (currentEntity.getSubItems().get(0).getFourItem().size() > 0) {
                            tempItems.add(currentEntity.getSubItems().get(0).getFourItem().get(0));
                            currentEntity.getSubItems().get(0).getFourItem().remove(0);
                        }
                        currentEntity.getSubItems().remove(0);
                    }
                    for (WxManagerFileItem item : tempItems) {
                        WechatCleaner.insertFileToList(mediaCategory.getList(), item);
                    }
                    tempItems.clear();
                }
            }
        }
    }

    /**
     * Builds the phrase used in the dialogs from the selected counts, and joins the two parts only
     * when both are non-zero. For example, 3 pictures and 2 videos give "3个图片和2个视频", while 0
     * pictures and 2 videos give "2个视频".
     */
    public final String describeSelection() {
        String message = "";
        if (pictureData.getSelectNum() > 0) {
            message += pictureData.getSelectNum() + "个图片";
        }
        if (videoData.getSelectNum() > 0) {
            if (!TextUtils.isEmpty(message)) {
                message += "和";
            }
            message += videoData.getSelectNum() + "个视频";
        }
        return message;
    }

    /**
     * Moves every checked entry of the mine list into selectedItems and rebuilds the list from
     * what is left. It subtracts the moved count and bytes from the category totals and from the
     * stored clean_wx_total_size value. Sizes are read with File.length() here, before startDelete
     * removes the files; once a file is gone it reports 0. Example: checked files of 300 and 700
     * bytes lower the total size by 1000 and the count by 2.
     */
    public final void moveCheckedToSelected(MediaCategory mediaCategory) {
        long totalSize = 0;
        int totalNum = 0;
        for (int i = 0; i < mediaCategory.getMineList().size(); i++) {
            if (mediaCategory.getMineList().get(i).isChecked()) {
                selectedItems.add(mediaCategory.getMineList().get(i));
                totalSize += mediaCategory.getMineList().get(i).getFile().length();
                totalNum++;
                // Removing shifts the next entry into slot i, so i steps back to check it too.
                mediaCategory.getMineList().remove(i);
                i--;
            }
        }
        // The list is cleared and refilled from the remaining mine-list items through
        // insertFileToList, so no row for a moved file is left behind.
        mediaCategory.getList().clear();
        for (WxManagerFileItem item : mediaCategory.getMineList()) {
            WechatCleaner.insertFileToList(mediaCategory.getList(), item);
        }
        mediaCategory.setTotalSize(mediaCategory.getTotalSize() - totalSize);
        mediaCategory.setTotalNum(mediaCategory.getTotalNum() - totalNum);
        // Selection is zeroed because every checked item has just been moved out.
        mediaCategory.setSelectSize(0);
        mediaCategory.setSelectNum(0);
        PreferenceStore.getInstance().putLong("clean_wx_total_size",
                PreferenceStore.getInstance().getLong("clean_wx_total_size") - totalSize);
    }

    /**
     * Removes from each mine list any item that no longer appears under a day header of the same
     * category's list, comparing with equals. This keeps refreshPic from showing files that
     * removeMissingFiles has taken out. The search is linear over every file for each mine-list
     * entry.
     */
    public final void pruneMineLists() {
        for (int i = 0; i < pictureData.getMineList().size(); i++) {
            boolean isFound = false;
            for (MultiItemEntity item : pictureData.getList()) {
                if (item instanceof WxGarbageDayEntity) {
                    WxGarbageDayEntity entity = (WxGarbageDayEntity) item;
                    for (WxManagerDayGroup dayGroup : entity.getSubItems()) {
                        for (WxManagerFileItem fileItem : dayGroup.getFourItem()) {
                            if (fileItem.equals(pictureData.getMineList().get(i))) {
                                isFound = true;
                                // The three breaks end the search at the first match, one nesting
                                // level at a time.
                                break;
                            }
                        }
                        if (isFound) {
                            break;
                        }
                    }
                }
                if (isFound) {
                    break;
                }
            }
            if (!isFound) {
                pictureData.getMineList().remove(i);
                i--;
            }
        }
        // The same pass for videos.
        for (int i = 0; i < videoData.getMineList().size(); i++) {
            boolean isFound = false;
            for (MultiItemEntity item : videoData.getList()) {
                if (item instanceof WxGarbageDayEntity) {
                    WxGarbageDayEntity entity = (WxGarbageDayEntity) item;
                    for (WxManagerDayGroup dayGroup : entity.getSubItems()) {
                        for (WxManagerFileItem fileItem : dayGroup.getFourItem()) {
                            if (fileItem.equals(videoData.getMineList().get(i))) {
                                isFound = true;
                                break;
                            }
                        }
                        if (isFound) {
                            break;
                        }
                    }
                }
                if (isFound) {
                    break;
                }
            }
            if (!isFound) {
                videoData.getMineList().remove(i);
                i--;
            }
        }
    }

    public final void processMessage(Message message) {
        // Messages that arrive after the fragment has lost its activity are dropped here.
        if (getActivity() == null) {
            return;
        }
        switch (message.what) {
            case refreshCountCode:
                // Returns early if the views or data sets are not ready yet, for example when a
                // message comes before initView or before the setters.
                if (picCountText == null || videoCountText == null || pictureData == null || videoData == null) {
                    return;
                }
                picCountText.setText(pictureData.getTotalNum() + "项");
                videoCountText.setText(videoData.getTotalNum() + "项");
                // The large hint shows when saved pictures exist and the small one when there are
                // none. Videos only have a small empty hint.
                if (pictureData.getTotalNum() > 0) {
                    obtainView(R.id.v_camera_and_save_big_hint).setVisibility(View.VISIBLE);
                    obtainView(R.id.wxmanager_layoutid_mine_smallhint_5).setVisibility(View.GONE);
                } else {
                    obtainView(R.id.v_camera_and_save_big_hint).setVisibility(View.GONE);
                    obtainView(R.id.wxmanager_layoutid_mine_smallhint_5).setVisibility(View.VISIBLE);
                }
                if (videoData.getTotalNum() > 0) {
                    obtainView(R.id.wxmanager_layoutid_mine_save_video_smallhint_5).setVisibility(View.GONE);
                } else {
                    obtainView(R.id.wxmanager_layoutid_mine_save_video_smallhint_5).setVisibility(View.VISIBLE);
                }
                // Updates the overflow tile on the fourth picture frame. With 10 pictures it reads
                // +7, because three frames show thumbnails. The exception is swallowed when the
                // frame or its inflated tile is not there yet.
                try {
                    ((TextView) picFrames.get(3).findViewById(R.id.tv_wx_mine_num)).setText("+" + (pictureData.getTotalNum() - 3));
                } catch (Exception e) {
                }
                // The same for the eighth video frame, which comes after seven thumbnails: 12
                // videos read +5.
                try {
                    ((TextView) videoFrames.get(7).findViewById(R.id.tv_wx_mine_num)).setText("+" + (videoData.getTotalNum() - 7));
                } catch (Exception e) {
                }
                break;
            case refreshDataCode:
                refreshPic();
                updateBottomBar();
                break;
            case progressCode:
                // obj is the zero-based index of the file just deleted, so num + 1 is the number
                // done. If the dialog's maximum is 250, the last message carries 249, and 249 + 1
                // = 250 closes the dialog.
                int num = (int) message.obj;
                if (progressDialog != null) {
                    progressDialog.setDialogCurrentPb(num + 1);
                    if (num + 1 >= progressDialog.getDialogMaxProgress()) {
                        progressDialog.dismiss();
                    }
                }
                break;
        }
    }

    /**
     * Collects checked files found under day headers, in list order, into a new list. The list is
     * empty when nothing is checked.
     */
    public final List<WxManagerFileItem> getCheckedItems(MediaCategory mediaCategory) {
        List<WxManagerFileItem> list = new ArrayList<>();
        for (int i = 0; i < mediaCategory.getList().size(); i++) {
            if (mediaCategory.getList().get(i) instanceof WxGarbageDayEntity) {
                WxGarbageDayEntity entity = (WxGarbageDayEntity) mediaCategory.getList().get(i);
                for (WxManagerDayGroup dayGroup : entity.getSubItems()) {
                    for (WxManagerFileItem item : dayGroup.getFourItem()) {
                        if (item.isChecked()) {
                            list.add(item);
                        }
                    }
                }
            }
        }
        return list;
    }

    public final void closeSelf() {
        ((WxClearActivity) getActivity()).closeFragment(this);
    }

    /**
     * Binds picItems[index] into picFrames[index]. Frames holding padding items are hidden.
     * Otherwise the frame shows either a checkable thumbnail or, at the overflow slot, a +N tile
     * that opens the full picture list.
     */
    public final void bindPicItem(int index) {
        if (index > picFrames.size() - 1) {
            return;
        }
        // With more than four pictures, the frame at index 3 becomes the overflow tile. With four
        // or fewer, the boundary of 5 is above every index 0..3, so all four frames are
        // thumbnails. Example: 10 pictures give thumbnails at 0, 1 and 2, and +7 at 3.
        int boundary = 3;
        if (pictureData.getTotalNum() <= 4) {
            boundary = 5;
        }
        // Inflated once per frame; later binds reuse the child views.
        if (picFrames.get(index).getChildCount() == 0) {
            picFrames.get(index).addView(View.inflate(getActivity(), R.layout.wxmanager_mine_pic_5_dead, null));
        }
        // Padding items added by refreshPic have no file, so their frame is hidden.
        if (picItems.get(index) == null || picItems.get(index).getFile() == null) {
            picFrames.get(index).setVisibility(View.GONE);
            return;
        }
        FrameLayout frameLayout = picFrames.get(index);
        frameLayout.setVisibility(View.VISIBLE);
        ImageView photo = frameLayout.findViewById(R.id.iv_photo_mouth);
        CheckBox checkBox = frameLayout.findViewById(R.id.filemanager_layoutid_head_photo_check_item_7);
        checkBox.setChecked(picItems.get(index).isChecked());
        TextView numText = frameLayout.findViewById(R.id.tv_wx_mine_num);
        frameLayout.findViewById(R.id.v_photo_checked).setVisibility(picItems.get(index).isChecked() ? View.VISIBLE : View.GONE);
        ImageUtils.displayImageNoAnim(photo, "file://" + picItems.get(index).getFile().getAbsolutePath(), R.drawable.wxmanager_pic_isnot_show_5, getActivity());
        if (index < boundary) {
            numText.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // index is captured at bind time, and picItems may have been rebuilt with
                    // fewer entries since. This check stops a read past its end.
                    if (index >= picItems.size()) {
                        return;
                    }
                    WxManagerFileItem item = picItems.get(index);
                    CheckBox box = (CheckBox) view;
                    // Adjusts the counters by one file and its current length instead of
                    // recounting the category. Unchecking subtracts the same length.
                    item.setChecked(box.isChecked());
                    if (box.isChecked()) {
                        pictureData.setSelectNum(pictureData.getSelectNum() + 1);
                        pictureData.setSelectSize(pictureData.getSelectSize() + picItems.get(index).getFile().length());
                        picFrames.get(index).findViewById(R.id.v_photo_checked).setVisibility(View.VISIBLE);
                    } else {
                        pictureData.setSelectNum(pictureData.getSelectNum() - 1);
                        pictureData.setSelectSize(pictureData.getSelectSize() - picItems.get(index).getFile().length());
                        picFrames.get(index).findViewById(R.id.v_photo_checked).setVisibility(View.GONE);
                    }
                    updateBottomBar();
                }
            });
            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getActivity() == null) {
                        return;
                    }
                    // The preview opens only once the category has finished loading; until then a
                    // please-wait toast appears instead.
                    if (pictureData.isFinished()) {
                        if (DeviceUtils2.isFastClick()) {
                            return;
                        }
                        fileDialog = new PhotoPreviewDialog(getActivity(), WxMineFragment.this);
                        fileDialog.setShowDeleteDialog(true);
                        // Passes the whole mine list, with this index as the starting position.
                        fileDialog.show(pictureData, pictureData.getMineList(), index);
                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.appmanager_getting_data_please_wait_1), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            checkBox.setVisibility(View.GONE);
            numText.setVisibility(View.VISIBLE);
            // Counts the pictures not shown as thumbnails; three are shown here.
            numText.setText("+" + (pictureData.getTotalNum() - 3));
            numText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (DeviceUtils2.isFastClick()) {
                        return;
                    }
                    // A new list fragment is built on each tap, set up with the picture category,
                    // titles, delete dialog and copy button. It is pushed onto the host without
                    // animation.
                    picFragment = new WxPicListFragment();
                    picFragment.setFragmentList(pictureData);
                    picFragment.setSubTitle("拍摄及保存的图片");
                    picFragment.setHeadTitle("拍摄及保存的图片");
                    picFragment.setShowDeleteDialog(true);
                    picFragment.setTotalNumChangedListener(totalNumListener);
                    picFragment.setShowCopyButton(true);
                    picFragment.setVisible(true);
                    host6.addFragmentNoAmin(picFragment);
                }
            });
        }
    }

    /**
     * Creates the export confirmation once and reuses it. Later calls only rebuild its content
     * from the current selection before showing it.
     */
    public final void showSendDialog() {
        if (exportDialog == null) {
            exportDialog = new ConfirmCheckDialog(getActivity(), new ConfirmCheckDialog.ConfirmListener() {
                @Override
                public void sure(boolean isDeleteAfterSend) {
                    // Gathers checked videos first, then pictures, and starts the export with the
                    // user's delete-after-send choice.
                    List<WxManagerFileItem> list = new ArrayList<>();
                    list.addAll(getCheckedItems(videoData));
                    list.addAll(getCheckedItems(pictureData));
                    showExportDialog(list, isDeleteAfterSend);
                }

                @Override
                public void cancel() {
                }
            });
            exportDialog.setDialogTitle(getString(R.string.wxmanager_comfiresend_5));
            exportDialog.setDialogContent("您勾选了" + describeSelection() + ",导出后将保存至系统相册");
            exportDialog.setCheckBoxText(getString(R.string.wxmanager_sendedafter_5) + describeSelection());
            exportDialog.setBtnSureText(getActivity().getString(R.string.wxmanager_sendout_5));
            exportDialog.setCanceledOnTouchOutside(false);
        } else {
            exportDialog.setDialogContent("您勾选了" + describeSelection() + ",导出后将保存至系统相册");
        }
        exportDialog.show();
    }

    /**
     * Shows the export progress for the given files. The dialog is created once; its title is set
     * only then, while its content is rebuilt on every call.
     */
    public final void showExportDialog(List<WxManagerFileItem> list, boolean isDeleteAfterSend) {
        if (exportProgressDialog == null) {
            exportProgressDialog = new PhotoExportDialog(getActivity(), new PhotoExportDialog.Callback2() {
                @Override
                public void dialogDoFinish(boolean isSuccess) {
                    // On success the checked items are moved to selectedItems, then the grids and
                    // bar refresh and startDelete runs. Moving comes first because startDelete
                    // works only from selectedItems.
                    if (isSuccess) {
                        moveCheckedToSelected(pictureData);
                        moveCheckedToSelected(videoData);
                        refreshData(true);
                        updateBottomBar();
                        startDelete();
                    } else {
                        // On failure nothing is removed. Every picture and video is unchecked and
                        // the counters are zeroed, which slides the bar out.
                        setItemsChecked(false, pictureData);
                        setItemsChecked(false, videoData);
                        updateBottomBar();
                    }
                }

                @Override
                public void cancel() {
                    exportProgressDialog.dismiss();
                }
            });
            exportProgressDialog.setDialogTitle(describeSelection());
            exportProgressDialog.setDialogContent("正在导出" + describeSelection() + ",请稍等...");
            exportProgressDialog.setBtnShow(false);
            exportProgressDialog.setCanceledOnTouchOutside(false);
        } else {
            exportProgressDialog.setDialogContent("正在导出" + describeSelection() + ",请稍等...");
        }
        exportProgressDialog.show(list, isDeleteAfterSend);
    }

    /**
     * Same scheme as bindPicItem over eight frames. Video thumbnails also show the file size and a
     * mask, and tapping one hands the file to FileOpener instead of a preview.
     */
    public final void bindVideoItem(int index) {
        if (index > videoFrames.size() - 1) {
            return;
        }
        // With more than eight videos, the frame at index 7 becomes the +N tile. With eight or
        // fewer, the boundary of 9 makes every frame a thumbnail. Example: 12 videos give
        // thumbnails at 0..6 and +5 at 7.
        int boundary = 7;
        if (videoData.getTotalNum() <= 8) {
            boundary = 9;
        }
        if (videoFrames.get(index).getChildCount() == 0) {
            videoFrames.get(index).addView(View.inflate(getActivity(), R.layout.wxmanager_mine_pic_5_dead, null));
        }
        if (videoItems.get(index) == null || videoItems.get(index).getFile() == null) {
            videoFrames.get(index).setVisibility(View.GONE);
            return;
        }
        FrameLayout frameLayout = videoFrames.get(index);
        frameLayout.setVisibility(View.VISIBLE);
        ImageView photo = frameLayout.findViewById(R.id.iv_photo_mouth);
        CheckBox checkBox = frameLayout.findViewById(R.id.filemanager_layoutid_head_photo_check_item_7);
        checkBox.setChecked(videoItems.get(index).isChecked());
        TextView numText = frameLayout.findViewById(R.id.tv_wx_mine_num);
        TextView sizeText = frameLayout.findViewById(R.id.tv_wx_video_text);
        RelativeLayout sizeLayout = frameLayout.findViewById(R.id.videomanager_layoutid_list_text_3);
        View maskView = frameLayout.findViewById(R.id.v_item_video_bg);
        sizeText.setVisibility(View.VISIBLE);
        // The size is read from disk at bind time.
        sizeText.setText(DeviceUtils2.formetFileSize(videoItems.get(index).getFile().length(), false));
        frameLayout.findViewById(R.id.v_photo_checked).setVisibility(videoItems.get(index).isChecked() ? View.VISIBLE : View.GONE);
        ImageUtils.displayImageNoAnim(photo, "file://" + videoItems.get(index).getFile().getAbsolutePath(), R.drawable.wxmanager_pic_isnot_show_5, getActivity());
        if (index < boundary) {
            sizeLayout.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.VISIBLE);
            numText.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The same stale-index check as for pictures.
                    if (index >= videoItems.size()) {
                        return;
                    }
                    WxManagerFileItem item = videoItems.get(index);
                    CheckBox box = (CheckBox) view;
                    item.setChecked(box.isChecked());
                    if (box.isChecked()) {
                        videoData.setSelectNum(videoData.getSelectNum() + 1);
                        videoData.setSelectSize(videoData.getSelectSize() + videoItems.get(index).getFile().length());
                        videoFrames.get(index).findViewById(R.id.v_photo_checked).setVisibility(View.VISIBLE);
                    } else {
                        videoData.setSelectNum(videoData.getSelectNum() - 1);
                        videoData.setSelectSize(videoData.getSelectSize() - videoItems.get(index).getFile().length());
                        videoFrames.get(index).findViewById(R.id.v_photo_checked).setVisibility(View.GONE);
                    }
                    updateBottomBar();
                }
            });
            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getActivity() == null) {
                        return;
                    }
                    // Opening the video is handed to whatever app takes its content URI.
                    try {
                        // Any exception thrown while opening is ignored, so a tap may do nothing.
                        FileOpener.openFileWithIntent("video/*", getActivity(), videoItems.get(index).getFile().getPath());
                    } catch (Exception e) {
                    }
                }
            });
        } else {
            checkBox.setVisibility(View.GONE);
            numText.setVisibility(View.VISIBLE);
            // Counts the videos beyond the seven thumbnails.
            numText.setText("+" + (videoData.getTotalNum() - 7));
            numText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (DeviceUtils2.isFastClick()) {
                        return;
                    }
                    // Built fresh on each tap, like the picture list, with "视频" as its type
                    // string.
                    videoFragment = new WxPicListFragment();
                    videoFragment.setFragmentList(videoData);
                    videoFragment.setSubTitle("拍摄及保存的视频");
                    videoFragment.setHeadTitle("拍摄及保存的视频");
                    videoFragment.setTypeString("视频");
                    videoFragment.setShowDeleteDialog(true);
                    videoFragment.setShowCopyButton(true);
                    videoFragment.setVisible(true);
                    videoFragment.setTotalNumChangedListener(totalNumListener);
                    host6.addFragmentNoAmin(videoFragment);
                }
            });
        }
    }

    @Override
    public void dismiss(int index) {
        removeMissingFiles(pictureData);
        removeMissingFiles(videoData);
        pruneMineLists();
        messageHandler.sendEmptyMessage(refreshCountCode);
        messageHandler.sendEmptyMessage(refreshDataCode);
    }

    @Override
    public int getContentViewId() {
        // Setting this as the base class asks for the layout is what later lets lazyLoad run its
        // first refresh.
        contentReady = true;
        return R.layout.wxmanager_mine_page_5;
    }

    @Override
    public void initData() {
        // Posts both refresh messages; does nothing while messageHandler is still null.
        refreshData(true);
    }

    @Override
    public void initView() {
        // Created first, because refreshData and lazyLoad post to it. It binds to the looper of
        // the thread running initView.
        messageHandler = new MineHandler(this);
        host6 = (WxClearActivity) getActivity();
        RelativeLayout mineReceive = obtainView(R.id.wxmanager_layoutid_mine_receivefile_5);
        RelativeLayout mineEmoji = obtainView(R.id.mainmanger_layoutid_mine_collect_0_emoji);
        picCountText = obtainView(R.id.wxmanager_layoutid_mine_save_num_5);
        videoCountText = obtainView(R.id.wxmanager_layoutid_mine_save_video_num_5);
        picContainer = obtainView(R.id.wxmanager_layoutid_mine_layout_5);
        videoTopLayout = obtainView(R.id.wxmanager_layoutid_mine_video_top_5);
        videoBottomLayout = obtainView(R.id.wxmanager_layoutid_mine_video_bottom_5);
        picFrame1 = obtainView(R.id.fl_pic_1);
        picFrame2 = obtainView(R.id.fl_pic_2);
        picFrame3 = obtainView(R.id.fl_pic_3);
        picFrame4 = obtainView(R.id.fl_pic_4);
        // Added in on-screen order; bindPicItem and processMessage address these frames by index
        // 0..3.
        picFrames.add(picFrame1);
        picFrames.add(picFrame2);
        picFrames.add(picFrame3);
        picFrames.add(picFrame4);
        videoFrame1 = obtainView(R.id.wxmanager_layoutid_mine_video_fl_51);
        videoFrame2 = obtainView(R.id.wxmanager_layoutid_mine_video_fl_52);
        videoFrame3 = obtainView(R.id.wxmanager_layoutid_mine_video_fl_53);
        videoFrame4 = obtainView(R.id.wxmanager_layoutid_mine_video_fl_54);
        videoFrame5 = obtainView(R.id.wxmanager_layoutid_mine_video_fl_55);
        videoFrame6 = obtainView(R.id.wxmanager_layoutid_mine_video_fl_56);
        videoFrame7 = obtainView(R.id.wxmanager_layoutid_mine_video_fl_57);
        videoFrame8 = obtainView(R.id.wxmanager_layoutid_mine_video_fl_58);
        // Index 7 of this list is the video overflow tile.
        videoFrames.add(videoFrame1);
        videoFrames.add(videoFrame2);
        videoFrames.add(videoFrame3);
        videoFrames.add(videoFrame4);
        videoFrames.add(videoFrame5);
        videoFrames.add(videoFrame6);
        videoFrames.add(videoFrame7);
        videoFrames.add(videoFrame8);
        mineReceive.setOnClickListener(this);
        mineEmoji.setOnClickListener(this);
        quickCleanButton = obtainView(R.id.appmanager_quick_clean_1);
        obtainView(R.id.filemanager_layoutid_disk_photo_album_send_7).setVisibility(View.VISIBLE);
        quickCleanButton.setOnClickListener(this);
        bottomButtonText = obtainView(R.id.appmanager_button_text_1);
        bottomButtonLayout = obtainView(R.id.appmanager_buttom_button_1);
        sendButton = obtainView(R.id.filemanager_layoutid_disk_photo_photo_send2_7);
        sendButton.setOnClickListener(this);
        // Counts show at once if the data sets were set before the view was built; otherwise a
        // refreshCountCode message fills them in later.
        if (picCountText != null && videoCountText != null) {
            if (pictureData != null) {
                picCountText.setText(pictureData.getTotalNum() + "项");
            }
            if (videoData != null) {
                videoCountText.setText(videoData.getTotalNum() + "项");
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back closes this fragment and reports the event as handled.
        closeSelf();
        return true;
    }

    @Override
    public void onClick(View v) {
        // One fast-click check covers every button on the page.
        if (DeviceUtils2.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.filemanager_layout_allfie_back_1:
                closeSelf();
                break;
            case R.id.wxmanager_layoutid_mine_receivefile_5:
                receiveFragment = new WxPicListFragment();
                receiveFragment.setFragmentList(receiveFileData);
                receiveFragment.setSubTitle("接收的文件");
                receiveFragment.setHeadTitle("接收的文件");
                receiveFragment.setTypeString("文件");
                receiveFragment.setShowDeleteDialog(true);
                receiveFragment.setTotalNumChangedListener(totalNumListener);
                receiveFragment.setVisible(true);
                receiveFragment.setShowCopyButton(true);
                host6.addFragmentNoAmin(receiveFragment);
                break;
            case R.id.appmanager_quick_clean_1:
                // Delete needs both categories loaded and at least one picture or video selected.
                // Otherwise the please-wait toast is shown.
                if (pictureData.isFinished() && videoData.isFinished() &&
                        (pictureData.getSelectNum() > 0 || videoData.getSelectNum() > 0)) {
                    showDeleteDialog();
                } else {
                    Toast.makeText(Apoo00on.getInstance(), Apoo00on.getInstance().getString(R.string.appmanager_getting_data_please_wait_1), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.mainmanger_layoutid_mine_collect_0_emoji:
                emojiFragment = new WxPicListFragment();
                emojiFragment.setFragmentList(collectData);
                emojiFragment.setSubTitle("收藏的表情");
                emojiFragment.setHeadTitle("收藏的表情");
                emojiFragment.setTypeString("表情");
                emojiFragment.setShowDeleteDialog(true);
                emojiFragment.setTotalNumChangedListener(totalNumListener);
                emojiFragment.setShowCopyButton(true);
                emojiFragment.setVisible(true);
                host6.addFragmentNoAmin(emojiFragment);
                break;
            case R.id.filemanager_layoutid_disk_photo_photo_send2_7:
                // Export needs both categories loaded. With nothing selected, a different toast
                // asks the user to choose videos or pictures.
                if (pictureData.isFinished() && videoData.isFinished()) {
                    if (pictureData.getSelectNum() + videoData.getSelectNum() > 0) {
                        showSendDialog();
                    } else {
                        Toast.makeText(Apoo00on.getInstance(),
                                Apoo00on.getInstance().getString(R.string.wxmanager_needsendtophoto_5) + "视频或图片", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Apoo00on.getInstance(), Apoo00on.getInstance().getString(R.string.appmanager_getting_data_please_wait_1), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Puts held-aside items back into every category, clearing selection only for received files
     * and collected emoji. It then trims the mine lists and redraws counts and grids.
     */
    public void refreshAllData() {
        resetSelection(receiveFileData, true);
        resetSelection(collectData, true);
        resetSelection(pictureData, false);
        resetSelection(videoData, false);
        pruneMineLists();
        messageHandler.sendEmptyMessage(refreshCountCode);
        messageHandler.sendEmptyMessage(refreshDataCode);
    }

    /**
     * With isPic false, only the count labels are updated.
     */
    public void refreshData(boolean isPic) {
        if (messageHandler != null) {
            messageHandler.sendEmptyMessage(refreshCountCode);
            if (isPic) {
                messageHandler.sendEmptyMessage(refreshDataCode);
            }
        }
    }

    /**
     * Fills picItems with the first four distinct files of the picture mine list and videoItems
     * with the first eight of the video one, comparing by File, then binds every frame. A category
     * with no items hides its grid; a null category or mine list leaves its grid unchanged.
     */
    public void refreshPic() {
        if (pictureData != null && pictureData.getMineList() != null) {
            picItems.clear();
            for (int i = 0; i < pictureData.getMineList().size(); i++) {
                // Once four items are taken, the remaining entries are scanned but skipped.
                if (picItems.size() < 4) {
                    boolean isExist = false;
                    for (int j = 0; j < picItems.size(); j++) {
                        if (picItems.get(j).getFile().equals(pictureData.getMineList().get(i).getFile())) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        picItems.add(pictureData.getMineList().get(i));
                    }
                }
            }
            if (picItems.size() > 0) {
                // pad with empty items so every frame gets bound
                while (picItems.size() < 4) {
                    picItems.add(new WxManagerFileItem());
                }
                picContainer.setVisibility(View.VISIBLE);
                for (int i = 0; i < picItems.size(); i++) {
                    bindPicItem(i);
                }
            } else {
                picContainer.setVisibility(View.GONE);
            }
        }
        if (videoData != null && videoData.getMineList() != null) {
            videoItems.clear();
            for (int i = 0; i < videoData.getMineList().size(); i++) {
                if (videoItems.size() < 8) {
                    boolean isExist = false;
                    for (int j = 0; j < videoItems.size(); j++) {
                        if (videoItems.get(j).getFile().equals(videoData.getMineList().get(i).getFile())) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        videoItems.add(videoData.getMineList().get(i));
                    }
                }
            }
            if (videoItems.size() > 0) {
                // The bottom row shows videos five to eight, so it appears only when there are
                // more than four.
                if (videoItems.size() <= 4) {
                    videoTopLayout.setVisibility(View.VISIBLE);
                    videoBottomLayout.setVisibility(View.GONE);
                } else {
                    videoTopLayout.setVisibility(View.VISIBLE);
                    videoBottomLayout.setVisibility(View.VISIBLE);
                }
                // Padding to eight lets bindVideoItem hide the unused frames.
                while (videoItems.size() < 8) {
                    videoItems.add(new WxManagerFileItem());
                }
                for (int i = 0; i < videoItems.size(); i++) {
                    bindVideoItem(i);
                }
            } else {
                videoTopLayout.setVisibility(View.GONE);
                videoBottomLayout.setVisibility(View.GONE);
            }
        }
    }

    public void setCameraAndSaveMp4Data(MediaCategory mediaCategory) {
        // Supplies the video category read by the grid, counters and dialogs.
        videoData = mediaCategory;
    }

    public void setCameraAndSavePicData(MediaCategory mediaCategory) {
        // Supplies the picture category; updateBottomBar does nothing while it is null.
        pictureData = mediaCategory;
    }

    public void setCollectData(MediaCategory mediaCategory) {
        collectData = mediaCategory;
    }

    public void setReceiveFileData(MediaCategory mediaCategory) {
        receiveFileData = mediaCategory;
    }

    public void setTotalNumChangedListener(OnDeleteListener listener) {
        // Stored here and passed to each list fragment opened later.
        totalNumListener = listener;
    }

    /**
     * Creates the delete confirmation once; later calls only refresh its content with the current
     * counts. Confirming moves checked pictures and videos into selectedItems, refreshes the page,
     * starts deletion and closes the dialog.
     */
    public final void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new DeleteConfirmDialog(getActivity(), new DeleteConfirmDialog.ConfirmCallback() {
                @Override
                public void sure() {
                    moveCheckedToSelected(pictureData);
                    moveCheckedToSelected(videoData);
                    refreshData(true);
                    updateBottomBar();
                    startDelete();
                    deleteDialog.dismiss();
                }

                @Override
                public void cancel() {
                    deleteDialog.dismiss();
                }
            });
            deleteDialog.setDialogTitle(getString(R.string.videomanager_areok_3));
            deleteDialog.setDialogContent("您勾选了" + describeSelection() + ",删除后将无法找回，谨慎删除");
            deleteDialog.setBtnSureText(getActivity().getString(R.string.appmanager_delete_1));
            // Unlike the export dialogs, this one closes on a tap outside.
            deleteDialog.setCanceledOnTouchOutside(true);
        } else {
            deleteDialog.setDialogContent("您勾选了" + describeSelection() + ",删除后将无法找回，谨慎删除");
        }
        deleteDialog.show();
    }

    public final void startDelete() {
        // only large batches get a progress dialog
        if (getActivity() != null && selectedItems != null && selectedItems.size() > 200) {
            // A dialog is made for 201 files or more, with the batch size as its total. Smaller
            // batches still post progress messages, and processMessage skips them while
            // progressDialog is null.
            progressDialog = new OneButtonProgressDialog(getActivity(), null);
            progressDialog.setDialogCurrentPb(0);
            progressDialog.setCancelable(false);
            progressDialog.setDialogTitle("正在删除文件");
            progressDialog.setDialogContent("正在删除,请稍后");
            progressDialog.setDialogTotalPb(selectedItems.size());
            progressDialog.setDontShowBtn();
            progressDialog.show();
        }
        // The worker goes through selectedItems in order, deletes each file and posts its index as
        // a progressCode message to the handler.
        TaskExecutor.executeNormalTask("-WxManagerMineFragment05MainManager-startDelete-745--", new Runnable() {
            @Override
            public void run() {
                if (selectedItems == null || selectedItems.size() <= 0) {
                    return;
                }
                for (int i = 0; i < selectedItems.size(); i++) {
                    if (selectedItems.get(i) != null) {
                        // Each file is deleted through deleteFileWithTemp with the pendingFlagB
                        // key.
                        WechatCleaner.deleteFileWithTemp(selectedItems.get(i), SpKeys.pendingFlagB);
                        Message message = messageHandler.obtainMessage();
                        message.what = progressCode;
                        message.obj = i;
                        messageHandler.sendMessage(message);
                        // A 2 ms pause per file spaces out the progress messages; 1000 files add
                        // about 2 seconds.
                        SystemClock.sleep(2);
                    }
                }
                // Cleared after the loop, so the next moveCheckedToSelected starts from an empty
                // queue.
                selectedItems.clear();
            }
        });
    }

    /**
     * Holds the fragment through a WeakReference, so queued messages do not keep a destroyed
     * fragment in memory. Once the fragment is collected, messages are dropped.
     */
    public static class MineHandler extends Handler {

        public WeakReference<WxMineFragment> fragmentRef;

        public MineHandler(WxMineFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().processMessage(msg);
            }
        }
    }
}
