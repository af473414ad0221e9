/*
 * Receives scan results grouped by media kind: documents as FileInfo, video and music both as
 * VideoScanner.MusicInfo lists, APK entries as MediaFileItem, and photos as IxlaTraBucket groups.
 */
package app.ixlatra;

import com.health.aimanager.manager.filemanager.MediaFileItem;
import com.health.aimanager.manager.filemanager.ixlatra.IxlaTraBucket;
import com.health.aimanager.manager.videomanager.VideoScanner;

import java.util.List;

import app.filemanager.photo.FileInfo;

public interface ScanResultListener {

    void callBackDocumentInfo(List<FileInfo> documentInfo);

    void callBackVideoInfo(List<VideoScanner.MusicInfo> videoInfo);

    void callBackMusicInfo(List<VideoScanner.MusicInfo> musicInfos);

    void callBackApkInfo(List<MediaFileItem> apkInfo);

    void callBackPhotoInfo(List<IxlaTraBucket> photoInfo);
}
