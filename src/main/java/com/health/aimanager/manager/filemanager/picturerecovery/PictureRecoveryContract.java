/*
 * Declares the contract for the picture recovery screen. The presenter is bound to the view and
 * model through BasePresenter. The model supplies the recycled picture files as an Observable of
 * File arrays, and the presenter turns them into groups and reports back through the view's
 * callbacks.
 */
package com.health.aimanager.manager.filemanager.picturerecovery;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.File;
import java.util.List;

import app.peltator.PhotoItem;

import io.reactivex.rxjava3.core.Observable;

import base.BaseModel;
import base.BasePresenter;
import base.BaseView;

public interface PictureRecoveryContract {

    abstract class PictureRecoveryPresenter extends BasePresenter<PictureRecoveryView, PictureRecoveryModel> {
        public abstract void loadPictures();

        public abstract void toggleGroupChecked(int position);

        public abstract void setPictureChecked(PhotoItem photo, boolean isInGroup);

        public abstract void deleteCheckedInGroup();

        public abstract void deleteSelected();

        public abstract List<MultiItemEntity> getGroupList();

        public abstract List<PhotoItem> getSelectedPictures();

        public abstract void openPictureDetail(PhotoItem info);

        public abstract List<PhotoItem> getDetailPictures();

        public abstract void recoverSelected();
    }

    interface PictureRecoveryModel extends BaseModel {
        /**
         * Emits the raw recycled files, which the presenter groups by modification date.
         */
        Observable<File[]> getRecyclerPicture();
    }

    interface PictureRecoveryView extends BaseView {

        void onLoadDatasComplete();

        void onEmpty();

        /**
         * Receives the running total of the selected pictures' sizes, in bytes as given by
         * File.length.
         */
        void onCheckComplete(long selectedSize);

        void onDeleteSuccess();

        /**
         * The index is the opened picture's position within the list it is passed with.
         */
        void toOpenPicDetail(List<PhotoItem> list, int index);
        /*每恢复一张图片回调一次*/
        void onpicturerecovery_recycler_restore_9PicItem(File file);
        /*选中的图片全部恢复完成*/
        void onpicturerecovery_recycler_restore_9Success();
    }
}
