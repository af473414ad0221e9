/*
 * Builds and edits the list shown on the picture recovery screen. loadPictures turns the model's
 * files into one flat list: a PictureGroup header for each run of files with the same date,
 * followed by rows of up to four PhotoItems. Each group also keeps its rows as sub-items, and each
 * photo links back to its group through recoveryFile. The toggle methods keep selectedPictures,
 * selectedSize and each group's checked flag in step. openPictureDetail fills detailPictures from
 * a single group, and deleteCheckedInGroup relies on that when it rebuilds the group's rows.
 * deleteSelected and recoverSelected act on the selection, clear it, and reload.
 */
package com.health.aimanager.manager.filemanager.picturerecovery;

import android.os.Environment;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.peltator.PhotoRowItem;
import app.peltator.PhotoItem;

import app.util.TimeUtils;

import rxutil.RxHelper;
import rxutil.BaseObserver;

import app.util2.DeviceUtils2;
import app.util2.FileCleaner;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.functions.Function;

public class PictureRecoveryPresenterImpl extends PictureRecoveryContract.PictureRecoveryPresenter {
    /**
     * Headers and rows are interleaved here in display order, so an index into this list is an
     * adapter position.
     */
    public List<MultiItemEntity> groupList = new ArrayList<>();
    public List<PhotoItem> selectedPictures = new ArrayList<>();
    public List<PhotoItem> detailPictures = new ArrayList<>();
    /**
     * Sum of File.length over the selected pictures; it moves in step with every add to or remove
     * from selectedPictures.
     */
    public long selectedSize = 0;

    @Override
    public void loadPictures() {
        // Built fresh on each load and copied into groupList only when the result arrives, so the
        // old list stays visible until then.
        List<MultiItemEntity> dates = new ArrayList<MultiItemEntity>();
        disposables.add(model.getRecyclerPicture().compose(RxHelper.io_main())
                .subscribeWith(new BaseObserver<File[]>(context, false) {
            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onResult(File[] files) {
                // The starting group has a null date, so the first file always opens a real group;
                // this placeholder is never added to dates.
                PictureGroup currentGroup = new PictureGroup();
                List<PhotoRowItem> children = new ArrayList<PhotoRowItem>();
                currentGroup.setSubItems(children);
                PhotoRowItem currentRowItem = new PhotoRowItem();
                for (File file : files) {
                    // Files are grouped only while consecutive files share a date string, so dates
                    // A, A, B, A give three groups: A, B, A.
                    String date = TimeUtils.getStringByFormat(file.lastModified(), TimeUtils.DATE_FORMAT);
                    if (currentGroup.date == null || (!date.equals(currentGroup.date))) {
                        // A partly filled row is closed under the previous group before a new one
                        // starts, so a row never spans two dates. For example, six files on day A
                        // then one on day B give rows of 4 and 2 under A, then B's header.
                        if (currentRowItem.photos.size() > 0 && !children.contains(currentRowItem)) {
                            dates.add(currentRowItem);
                            children.add(currentRowItem);
                            currentRowItem = new PhotoRowItem();
                        }
                        currentGroup = new PictureGroup();
                        currentGroup.date = date;
                        currentGroup.checked = false;
                        currentGroup.setExpanded(true);
                        children = new ArrayList<PhotoRowItem>();
                        currentGroup.setSubItems(children);
                        // The header is added before any of its rows, so each group's rows follow
                        // it in the flat list.
                        dates.add(currentGroup);
                        /**
                         * 分组显示的只有日期，没有图片
                         */

                    }

                    PhotoItem item = new PhotoItem();
                    item.path = file.getAbsolutePath();
                    item.size = file.length();
                    item.selected = false;
                    int day = TimeUtils.getOffectDay(System.currentTimeMillis(), file.lastModified());
                    // The day offset is subtracted from 7, so a file modified 2 days ago is
                    // formatted with 5.
                    item.name = context.getResources().getString((R.string.picturerecovery_recycler_day_9), 7 - day);
                    // This back-link to the group is what setPictureChecked and openPictureDetail
                    // follow.
                    item.recoveryFile = currentGroup;
                    currentRowItem.photos.add(item);

                    if (currentRowItem.photos.size() == 4) {
                        dates.add(currentRowItem);
                        children.add(currentRowItem);
                        currentRowItem = new PhotoRowItem();
                    }
                }
                /**
                 * 把不足一行的图片，添加到分组中显示出来
                 */
                if (currentRowItem.photos.size() > 0) {
                    dates.add(currentRowItem);
                    children.add(currentRowItem);
                }
                // The last group's sub-items are set again here, so the trailing partial row stays
                // attached to it.
                if (currentGroup.date != null && children.size() > 0) {
                    currentGroup.setSubItems(children);
                }

                groupList.clear();
                groupList.addAll(dates);
                // Any file creates at least a header, so this is empty only when the model
                // returned no files.
                if (groupList.size() == 0) {
                    view.onEmpty();
                } else {
                    view.onLoadDatasComplete();
                }
            }
        }));
    }

    @Override
    public void toggleGroupChecked(int position) {
        // A position that points to a row rather than a header changes nothing, but the view still
        // gets the current size.
        MultiItemEntity entity = groupList.get(position);
        if (entity instanceof PictureGroup) {
            PictureGroup grop = (PictureGroup)entity;
            grop.checked = !grop.checked;

            List<PhotoRowItem> rowItems = grop.getSubItems();
            for (PhotoRowItem rowItem : rowItems) {
                List<PhotoItem> children = rowItem.photos;
                for (PhotoItem item : children) {
                    // Only pictures whose state actually changes adjust the tallies. Checking a
                    // group of three with one already selected adds two sizes and two entries.
                    if (item.selected != grop.checked) {
                        item.selected = grop.checked;
                        if (item.selected) {
                            selectedSize += item.size;
                            selectedPictures.add(item);
                        } else {
                            selectedSize -= item.size;
                            selectedPictures.remove(item);
                        }
                    }
                }
            }
        }

        view.onCheckComplete(selectedSize);
    }

    @Override
    public void setPictureChecked(PhotoItem item, boolean isInGroup) {
        // With isInGroup true the caller has already flipped item.selected, and this method only
        // updates the tallies and the group flag.
        if (!isInGroup) {
            item.selected = !item.selected;
        }
        if (item.selected) {
            selectedSize += item.size;
            selectedPictures.add(item);
        } else {
            selectedSize -= item.size;
            selectedPictures.remove(item);
        }

        // The group counts as checked only if every photo in every row is selected, and the scan
        // stops at the first unselected one.
        boolean isGroupSelected = true;
        List<PhotoRowItem> groupChildren = item.recoveryFile.getSubItems();
        for (PhotoRowItem iCheckable : groupChildren) {
            List<PhotoItem> children = iCheckable.photos;
            for (PhotoItem cItem : children) {
                if (!cItem.selected) {
                    isGroupSelected = false;
                    break;
                }
            }
            if (!isGroupSelected) {
                break;
            }
        }

        item.recoveryFile.checked = isGroupSelected;

        view.onCheckComplete(selectedSize);
    }

    @Override
    public void deleteCheckedInGroup() {
        AbstractExpandableItem item = null;
        int i = 0;
        while (i < detailPictures.size()) {
            PhotoItem pictureItem = detailPictures.get(i);
            if (item == null) {
                // The group is taken from the first detail picture, since openPictureDetail fills
                // detailPictures from one group only.
                item = detailPictures.get(i).recoveryFile;
            }
            if ((pictureItem.selected)) {
                File file = new File(pictureItem.path);
                // A selected picture whose file is already gone stays in the lists and the index
                // moves past it.
                if (new File(pictureItem.path).exists()) {
                    file.delete();
                    detailPictures.remove(pictureItem);
                    selectedPictures.remove(pictureItem);
                    selectedSize -= pictureItem.size;
                    // The removal shifts the next picture into index i, so i is not advanced.
                    continue;
                }
            }
            i++;
        }

        //更新recyclerview数据
        //将原来所有的child数据全部清空
        if (item != null) {
            // Every old row of the group is taken out of both the group and the flat list before
            // rows are rebuilt from what is left.
            while (item.getSubItems().size() > 0) {
                MultiItemEntity rowItem = (MultiItemEntity) item.getSubItem(0);
                item.getSubItems().remove(rowItem);
                groupList.remove(rowItem);
            }
        }
        //重新整理数据
        if (detailPictures.size() == 0) {
            //所有的数据被清空
            if (item != null) {
                // Once no picture is left, the header goes too, so no empty group remains on
                // screen.
                groupList.remove(item);
            }
        } else {
            //用剩余的图片重新创建分组中的行
            int groupIndex = groupList.indexOf(item);
            // The new rows are inserted directly after the group's header, in order.
            groupIndex++;

            List<PhotoRowItem> newGroupChildren = new ArrayList<>();
            item.setSubItems(newGroupChildren);

            PhotoRowItem currentRowItem = new PhotoRowItem();
            for (PhotoItem pictureItem : detailPictures) {
                currentRowItem.photos.add(pictureItem);

                // Uses the same four-per-row layout as loadPictures, so five remaining pictures
                // become rows of 4 and 1.
                if (currentRowItem.photos.size() == 4) {
                    groupList.add(groupIndex, currentRowItem);
                    newGroupChildren.add(currentRowItem);
                    groupIndex++;

                    currentRowItem = new PhotoRowItem();
                }
            }
            /**
             * 把不足一行的图片，添加到分组中显示出来
             */
            if (currentRowItem.photos.size() > 0) {
                groupList.add(groupIndex, currentRowItem);
                newGroupChildren.add(currentRowItem);
            }
        }

        view.onCheckComplete(selectedSize);
    }

    @Override
    public void deleteSelected() {
        if (selectedPictures.size() == 0) {
            return;
        }
        for (PhotoItem item : selectedPictures) {
            File file = new File(item.path);
            if (new File(item.path).exists()) {
                file.delete();
            }
        }
        selectedPictures.clear();
        selectedSize = 0;
        // loadPictures is asynchronous, so onDeleteSuccess reaches the view before the rebuilt
        // list arrives.
        loadPictures();

        view.onDeleteSuccess();
    }

    @Override
    public List<MultiItemEntity> getGroupList() {
        return groupList;
    }

    @Override
    public List<PhotoItem> getSelectedPictures() {
        return selectedPictures;
    }

    @Override
    public void openPictureDetail(PhotoItem item) {
        List<PhotoItem> picturesItems = new ArrayList<>();
        // Each of the group's rows is emitted in order and its photos are appended, giving the
        // group's pictures as one flat list.
        Observable.fromIterable(item.recoveryFile.getSubItems()).map(new Function<PhotoRowItem, List<PhotoItem>>() {
            @Override
            public List<PhotoItem> apply(PhotoRowItem picturesRow) throws Exception {
                return picturesRow.photos;
            }
        }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseObserver<List<PhotoItem>>(context, false) {
                    @Override
                    public void onFailure(String message) {
                    }

                    @Override
                    public void onResult(List<PhotoItem> list) {
                        picturesItems.addAll(list);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        detailPictures.clear();
                        detailPictures.addAll(picturesItems);
                        view.toOpenPicDetail(detailPictures, detailPictures.indexOf(item));
                    }
                });
    }

    @Override
    public List<PhotoItem> getDetailPictures() {
        return detailPictures;
    }

    @Override
    public void recoverSelected() {
        if (selectedPictures.size() == 0) {
            return;
        }

        for (PhotoItem item : selectedPictures) {
            File file = new File(item.path);
            String fileName = file.getName();
            String cmFileName = fileName;
            // The ".cmrec" suffix is 6 characters long and is cut off to get the restored file
            // name, e.g. "a.jpg.cmrec" becomes "a.jpg"; a name without it is kept.
            if (fileName.indexOf(".cmrec") > 0) {
                cmFileName = fileName.substring(0, fileName.length() - 6);
            }
            file.getParent();
            //先判断是否有SD卡：有则复制到外部存储的相册目录，没有则复制到应用files目录下的相册目录

            String preFix = "";

            if (DeviceUtils2.haveSDCard()) {
                preFix = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/万能检讨书相册/";
            } else {
                preFix = Apoo00on.getInstance().getFilesDir().getAbsolutePath() + "/DCIM/万能检讨书相册/";
            }

            File recoveryFile = new File(preFix + cmFileName);
            // Each picture is copied to the album folder, reported to the view, and then its
            // recycled file is deleted.
            FileCleaner.copyFile(file, recoveryFile);
            view.onpicturerecovery_recycler_restore_9PicItem(recoveryFile);
            file.delete();

        }
        selectedPictures.clear();
        selectedSize = 0;
        // As in deleteSelected, the success callback runs before the asynchronous reload delivers
        // the new list.
        loadPictures();

        view.onpicturerecovery_recycler_restore_9Success();
    }


    /**
     * Matches on path rather than object identity; a null item always gives false.
     */
    public boolean containsPicture(PhotoItem item) {
        boolean isContains = false;
        for (PhotoItem pItem : selectedPictures) {
            if (item != null && pItem.path.equals(item.path)) {
                isContains = true;
                break;
            }
        }
        return isContains;
    }
}
