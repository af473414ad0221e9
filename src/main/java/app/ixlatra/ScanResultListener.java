package app.ixlatra;

import app.ixlatra.FileItem;
import com.health.aimanager.manager.filemanager.ixlatra.PhotoInfo;
import com.health.aimanager.manager.videomanager.MediaModel;

import java.util.List;

import app.filemanager.photo.FileInfo;

/**
 * Receives the results of a file scan, one callback per media category; each delivers that
 * category's whole list at once.
 */
public interface ScanResultListener {

    void callBackDocumentInfo(List<FileInfo> documentInfo);

    void callBackVideoInfo(List<MediaModel.MusicInfo> videoInfo);

    void callBackMusicInfo(List<MediaModel.MusicInfo> musicInfos);

    void callBackApkInfo(List<FileItem> apkInfo);

    void callBackPhotoInfo(List<PhotoInfo> photoInfo);
}
