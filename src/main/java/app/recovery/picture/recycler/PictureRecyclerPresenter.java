/*
 * Builds and edits the state behind a grouped picture-recycler screen. loadPictures turns the
 * model's file array into a flat node list of date headers, each followed by rows of pictures. The
 * check methods keep selectedPictures and selectedSize in step as the view toggles groups or
 * items. openPicDetail copies one group's pictures into pictures, which deleteChecked then edits
 * and re-rows in place within displayNodes. deleteSelectedPictures and restorePictures act on the
 * selection on disk, then clear it and call loadPictures to rebuild everything, with results going
 * back through view callbacks.
 */
package app.recovery.picture.recycler;

import OooO.OooO00o.o0000Oo0.o00O0O;

import OooO0oO.OooO0Oo.OooO00o.OooOo0.OooO00o.OooO0Oo.OooO0o_2;

import android.os.Environment;

import app.junk.common.DateUtils;
import app.junk.common.rx.BaseObserver;
import app.junk.common.rx.RxSchedulers;
import app.util2.DeviceUtils2;
import app.util2.FileCleaner;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.R;
import com.health.aimanager.manager.filemanager.picturerecovery.PictureGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureRecyclerPresenter extends PictureRecyclerContract.Presenter {

    /**
     * Flat list in display order: each date header is followed directly by its rows, and positions
     * from the view index into it.
     */
    public List<OooO0o_2> displayNodes = new ArrayList<>();
    public List<PictureItem> selectedPictures = new ArrayList<>();
    /**
     * Holds the pictures of one date group once openPicDetail has run; deleteChecked reads and
     * edits only this list.
     */
    public List<PictureItem> pictures = new ArrayList<>();
    /**
     * Sum of the sizes of the pictures in selectedPictures; every method that adds or removes a
     * selection adjusts it by that item's size.
     */
    public long selectedSize = 0L;

    @Override
    public void loadPictures() {

        // Built separately and copied into displayNodes only on success, so a failed load leaves
        // the old nodes in place.
        final List totalDisplayNodes = new ArrayList<>();

        disposables.add(((PictureRecyclerContract.Model) model).getRecyclerPicture()
                .compose(RxSchedulers.io_main())
                .subscribeWith(new BaseObserver<File[]>(context,false) {
                    @Override
                    public void onSuccess(File[] files) {
                        // Group the files by date, each date split into rows of four pictures
                        PictureGroup parent = new PictureGroup();
                        List <PictureRow> pictureRows = new ArrayList<>();
                        parent.setSubItems(pictureRows);
                        PictureRow row = new PictureRow();
                        // Only consecutive files with the same date share a group, so the file
                        // order decides the grouping: dates A, A, B give header A, a row of two,
                        // header B, a row of one; a date that appears again later starts a second
                        // header.
                        for(File file : files) {
                            String date = DateUtils.getStringByFormat(file
                                    .lastModified(), DateUtils.DATE_FORMAT);
                            // The initial group has no date, so the first file always opens a real
                            // group; any partial row of the previous date is flushed first so a
                            // row never mixes dates.
                            if(parent.date == null || !date.equals(parent.date)) {
                                if(row.items.size() > 0 && !pictureRows.contains(row)) {
                                    totalDisplayNodes.add(row);
                                    pictureRows.add(row);
                                    row = new PictureRow();
                                }
                                parent = new PictureGroup();
                                parent.date = date;
                                parent.checked = false;
                                parent.setExpanded(true);
                                pictureRows = new ArrayList<>();
                                parent.setSubItems(pictureRows);
                                totalDisplayNodes.add(parent);
                            }
                            PictureItem item = new PictureItem();
                            item.path = file.getAbsolutePath();
                            item.size = file.length();
                            item.checked = false;
                            // The remaining-days text gets 7 minus the day offset, e.g. a file
                            // changed two days ago shows 5.
                            int daysFromSaved = DateUtils.getOffectDay(System.currentTimeMillis(), file.lastModified());
                            item.remain = PictureRecyclerPresenter.this.context.getResources().getString(R.string.picturerecovery_recycler_day_9, 7 - daysFromSaved);
                            item.parent = parent;
                            row.items.add(item);
                            // A full row of four is closed at once and goes into both the flat
                            // list and the current group's rows.
                            if(row.items.size() == 4) {
                                totalDisplayNodes.add(row);
                                pictureRows.add(row);
                                row = new PictureRow();
                            }
                        }
                        //需要补充进去
                        if(row.items.size() > 0) {
                            totalDisplayNodes.add(row);
                            pictureRows.add(row);
                        }
                        if(parent.date != null && pictureRows.size() > 0) {
                            parent.setSubItems(pictureRows);
                        }
                        displayNodes.clear();
                        displayNodes.addAll(totalDisplayNodes);

                        // An empty array yields no nodes and reports onEmpty instead of
                        // completion.
                        if(displayNodes.size() == 0) {
                            PictureRecyclerPresenter.this.view.onEmpty();
                        } else {
                            PictureRecyclerPresenter.this.view.onLoadDatasComplete();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                }));
    }

    @Override
    public void onGroupCheckChanged(int position) {
        // Only a header node toggles; for a row node nothing changes and the view still gets the
        // current size.
        OooO0o_2 displayNode = displayNodes.get(position);

        if(displayNode instanceof PictureGroup) {
            PictureGroup group = (PictureGroup) displayNode;
            group.checked = !group.checked;
            for(PictureRow row : group.getSubItems()) {
                for(PictureItem item : row.items) {
                    // Items already in the new state are skipped, so a toggle never counts an
                    // item's size twice or adds it twice to the selection.
                    if(item.checked != group.checked) {
                        item.checked = group.checked;
                        if(item.checked) {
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

    /**
     * Matches by path rather than by object, so another instance with the same path counts as
     * selected; a null item gives false.
     */
    public boolean containsItem(PictureItem item) {
        boolean isContain = false;
        for(PictureItem picItem : selectedPictures) {
            if(item != null && picItem.path.equals(item.path)) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    @Override
    public void onItemCheckChanged(PictureItem item, boolean itemTakeOn) {
        // When itemTakeOn is true the caller has already set item.checked, so only the bookkeeping
        // below follows its current value.
        if(!itemTakeOn) {
            item.checked = !item.checked;
        }
        if(item.checked) {
            selectedSize += item.size;
            selectedPictures.add(item);
        } else {
            selectedSize -= item.size;
            selectedPictures.remove(item);
        }

        //判断父亲的状态
        boolean checkAll = true;
        // The header is checked only if every item in its group is; the scan stops at the first
        // unchecked item.
        for(PictureRow row : item.parent.getSubItems()) {
            for(PictureItem pictureItem : row.items) {
                checkAll = pictureItem.checked;
                if(!checkAll) {
                    break;
                }
            }
            if(!checkAll) {
                break;
            }
        }
        item.parent.checked = checkAll;
        view.onCheckComplete(selectedSize);
    }

    @Override
    public void deleteChecked() {
        PictureGroup group = null;

        // The group is taken from the first picture, since openPicDetail fills pictures from a
        // single group.
        for(int index = 0; index < pictures.size(); index ++ ) {
            PictureItem item = pictures.get(index);
            if(group == null) {
                group = pictures.get(index).parent;
            }
            if(item.checked) {
                File file = new File(item.path);
                // A checked item whose file no longer exists stays in pictures and in the
                // selection.
                if(new File(item.path).exists()) {
                    file.delete();
                    pictures.remove(item);
                    selectedPictures.remove(item);
                    selectedSize -= item.size;
                    // the next item moved into this index
                    index --;
                }
            }

        }
        if(group != null) {
           // Every old row of the group leaves both the group and displayNodes, while the header
           // stays, before the remaining pictures are re-rowed.
           while ( group.getSubItems().size() > 0) {
               OooO0o_2 row = (OooO0o_2) group.getSubItem(0);
               group.getSubItems().remove(row);
               displayNodes.remove(row);
           }
        }

        // With no pictures left the header goes too, so no empty date group is shown.
        if(pictures.size() == 0) {
            if(group != null) {
                displayNodes.remove(group);
            }
        } else {
            // Rows go in right after the header: six remaining pictures give a row of four at
            // start and a row of two at start + 1.
            int start = displayNodes.indexOf(group) + 1;

            List<PictureRow> pictureRows = new ArrayList<>();
            group.setSubItems(pictureRows);
            PictureRow row = new PictureRow();
            for(PictureItem item : pictures) {
                row.items.add(item);
                if(row.items.size() == 4) {
                    displayNodes.add(start,row);
                    start ++;
                    pictureRows.add(row);
                    row = new PictureRow();
                }
            }
            if(row.items.size() > 0) {
                displayNodes.add(start,row);
                pictureRows.add(row);
            }
        }
        view.onCheckComplete(selectedSize);
    }

    @Override
    public void deleteSelectedPictures() {
        if(selectedPictures.size() == 0) {
            return;
        }
        // Files already gone are skipped, but their items still leave the selection when it is
        // cleared below.
        for(PictureItem item : selectedPictures) {
            File file = new File(item.path);
            if(new File(item.path).exists()) {
                file.delete();
            }
        }
        selectedPictures.clear();
        selectedSize = 0L;
        // Rebuilds displayNodes from the model so the deleted files drop out of every group.
        loadPictures();
        view.onDeleteSuccess();
    }

    @Override
    public List<OooO0o_2> getDisplayNodes() {
        return displayNodes;
    }

    @Override
    public List<PictureItem> getSelectedPictures() {
        return selectedPictures;
    }

    @Override
    public void openPicDetail(PictureItem item) {
        // Collects the items of every row in the tapped item's group, in row order, then replaces
        // pictures with them.
        final List <PictureItem> nodes = new ArrayList<>();
        //将当前日期组内的所对应的的图片全部放到一个开启到效果中
        OooO.OooO00o.OooOOOO
                .fromIterable(item.parent.getSubItems())
                .map(new o00O0O<PictureRow, List<PictureItem>>() {
                    @Override
                    public List<PictureItem> apply(PictureRow pictureRow) throws Exception {
                        return pictureRow.items;
                    }
                })
                .subscribeOn(OooO.OooO00o.o0000oOO.OooOO0O_2.io())
                .observeOn(OooO.OooO00o.o0000OO0.OooO0Oo.OooO0O0_2.mainThread())
                .subscribeWith(new BaseObserver<List<PictureItem>>(context, false) {
                    @Override
                    public void onSuccess(List<PictureItem> pictureItems) {
                        nodes.addAll(pictureItems);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                        pictures.clear();
                        pictures.addAll(nodes);
                        // The tapped item belongs to this group's list, so indexOf finds it and
                        // the detail view opens at that picture.
                        PictureRecyclerPresenter.this.view.toOpenPicDetail(pictures,pictures.indexOf(item));
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });

    }

    @Override
    public List<PictureItem> getPictures() {
        return pictures;
    }

    @Override
    public void restorePictures() {
        if(selectedPictures.size() == 0) {
            return;
        }
        for(PictureItem item : selectedPictures) {
            File file = new File(item.path);
            String fileName = file.getName();
            // strip the ".cmrec" suffix of recycled files
            String restoreName = fileName;
            // E.g. "a.jpg.cmrec" drops its last six characters and becomes "a.jpg".
            if(fileName.indexOf(".cmrec") > 0) {
                restoreName = fileName.substring(0,fileName.length() - 6);
            }
            String fileParent = file.getParent();
            // Restored files go to a fixed folder under external storage when an SD card is
            // present, and otherwise under the app's files directory.
            String sdDirUrl = DeviceUtils2.haveSDCard() ? (Environment.getExternalStorageDirectory().getAbsolutePath() + "" +
                    "/DCIM/万能检讨书相册/") :
                    Apoo00on.getInstance().getFilesDir().getAbsolutePath() + "/DCIM/万能检讨书相册/";
            // For a name without the suffix, restoreName keeps the original file name.
            File restorePic = new File(sdDirUrl + "" + restoreName);

            // The copy is made before the recycled file is deleted, and the view is told of each
            // restored file in turn.
            FileCleaner.copyFile(file,restorePic);
            view.onRestorePicItem(restorePic);
            file.delete();

        }
        selectedPictures.clear();
        selectedSize = 0L;
        // Clearing the selection first keeps selectedSize at zero for the rebuilt list, whose
        // items all start unchecked.
        loadPictures();
        view.onRestoreSuccess();
    }

}
