/*
 * Lists music files found by a background media scan and lets the user delete the checked ones.
 * startScan runs VideoScanner on a worker thread. MusicInfo events reach onEvent, which posts them
 * through MusicCleanHandler to the main thread, where onMessage appends them to musicList, the
 * list handed to MusicCleanAdapter. A MusicInfo whose album equals typeMusicFinish ends the scan
 * and sets scanFinished, which gates select-all. Paths containing "sdcard1" can be deleted only
 * with a document-tree URI stored under "clean_sd_uri"; it comes from an ACTION_OPEN_DOCUMENT_TREE
 * picker, and onActivityResult retries the checked files with it.
 */
package com.health.aimanager.manager.filemanager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.activity.BaseActivity;
import com.health.aimanager.manager.videomanager.DeleteConfirmDialog;
import com.health.aimanager.manager.videomanager.VideoScanner;
import com.health.aimanager.manager.videomanager.VideoScanner.MusicInfo;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.adapter.MusicCleanAdapter;

import app.stat.AnalyticsTracker;

import app.util2.DeviceUtils2;
import app.util2.DocumentDeleter;
import app.util2.PreferenceStore;
import app.util2.TaskExecutor;

import app.clean.ui2.ToastWindow;
import app.util.ToastUtils2;
import dialog.TwoButtonDialog;

/**
 * @Description:  音乐清理
 */

public class MusicCleanActivity extends BaseActivity implements View.OnClickListener, MusicCleanAdapter.ChildListEventListener {

    /**
     * Built on the first clean request and reused afterwards; its callbacks delete the checked
     * files or just dismiss.
     */
    public DeleteConfirmDialog cleanConfirmDialog;
    public CheckBox selectAllCheckBox;

    public TextView checkedCountText;
    public RelativeLayout bottomBar, selectAllLayout;
    public View bottomLine, emptyView;
    public TextView cleanButtonText;
    public MusicCleanAdapter cleanListAdapter;
    /**
     * Given to the adapter in initViewAndData; after each change here the code calls
     * notifyDataSetChanged and, where counts matter, refreshUI.
     */
    public List<MusicInfo> musicList = new ArrayList<>();
    public ListView musicListView;
    public Button cleanButton;
    /**
     * Created lazily the first time an SD card file is deleted with no stored tree URI, then
     * reused.
     */
    public TwoButtonDialog sdPermissionDialog;

    @Override
    public int getContentViewId() {
        return R.layout.filemanager_music_7;
    }



    @Override
    public void initViewAndData() {
        setBackTitle(getString(R.string.filemanager_musicclean_7));
        // Registration happens before startScan so that no scan event posted through EventBus
        // arrives before this activity listens.
        EventBus.getDefault().register(this);
        this.selectAllCheckBox = (CheckBox) findViewById(R.id.filemanager_layoutid_music_all_checkbox_7);
        bottomLine = findViewById(R.id.filemanager_layoutid_document_line_bottom_7);
        bottomLine.setVisibility(View.GONE);
        emptyView = findViewById(R.id.appmanager_big_empty_1);
        checkedCountText = (TextView) findViewById(R.id.filemanager_layoutid_music_all_select_7);
        selectAllLayout = (RelativeLayout) findViewById(R.id.filemanager_layoutid_music_all_7);
        bottomBar = (RelativeLayout) findViewById(R.id.appmanager_buttom_button_1);
        cleanButton = (Button) findViewById(com.health.aimanager.ibook.R.id.appmanager_quick_clean_1);
        cleanButtonText = (TextView) findViewById(R.id.appmanager_button_text_1);
        cleanButtonText.setText(getString(R.string.appmanager_dialog_clean_1));
        // Stays disabled until refreshUI sees a nonzero total size of checked items.
        cleanButton.setEnabled(false);

        musicListView = (ListView) findViewById(R.id.filemanager_layoutid_music_all_list_view_7);
        cleanButton.setOnClickListener(this);
        selectAllCheckBox.setOnClickListener(this);
        cleanListAdapter = new MusicCleanAdapter(MusicCleanActivity.this, musicList);
        cleanListAdapter.setChildListEventListener(this);
        musicListView.setAdapter(cleanListAdapter);


        // The handler must exist before startScan, because onEvent posts every scan result to it.
        handler = new MusicCleanHandler(this);
        startScan();
    }

    public MusicCleanHandler handler;
    /**
     * Message codes sent by onEvent and switched on in onMessage.
     */
    public  final int MSG_ADD_MUSIC = 10;
    public  final int MSG_SCAN_FINISHED = 11;
    /**
     * Default Handler construction binds to the looper of the creating thread, here the main
     * thread, so onMessage always runs where views may be touched.
     */
    public static class MusicCleanHandler extends Handler {
        /**
         * A weak reference lets a finished activity be collected while messages are still queued;
         * such messages are then dropped in handleMessage.
         */
        public WeakReference<MusicCleanActivity> activityRef;
        public  MusicCleanHandler(MusicCleanActivity activity){
            this.activityRef = new WeakReference<MusicCleanActivity>(activity);

        }
        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                MusicCleanActivity activity = activityRef.get();
                MusicCleanActivity.dispatchMessage(activity,msg);
            }
        }
    }

    /**
     * Set once the finish marker arrives; before that, the select-all box refuses to act because
     * the list may still grow.
     */
    public boolean scanFinished = false;

    /**
     * Runs on the main thread only, so musicList is never changed from the scan thread. Each
     * MSG_ADD_MUSIC adds exactly one entry.
     */
    public final void onMessage(Message msg) {
        switch (msg.what) {
            case MSG_ADD_MUSIC:
                musicList.add((MusicInfo) msg.obj);
                cleanListAdapter.notifyDataSetChanged();
                break;
            case MSG_SCAN_FINISHED:
                onScanFinished();
                scanFinished = true;
                break;
        }
    }



    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case com.health.aimanager.ibook.R.id.filemanager_layoutid_music_all_checkbox_7:
                // Before the scan ends, the click is undone by unchecking the box and showing a
                // wait toast.
                if(scanFinished) {
                    cleanListAdapter.checkALl(selectAllCheckBox.isChecked());
                    refreshUI();
                }else{
                    selectAllCheckBox.setChecked(false);
                    ToastUtils2.show(getString(R.string.appmanager_getting_data_please_wait_1),1000);
                }
                break;
            case com.health.aimanager.ibook.R.id.appmanager_quick_clean_1: // 清理
                // refreshUI already disables the button when the checked size is zero; this branch
                // covers a click with nothing checked.
                if (cleanListAdapter.getCheckedCount() == 0) {
                    Toast.makeText(MusicCleanActivity.this, getString(com.health.aimanager.ibook.R.string.appmanager_choose_needs_clean_1) + getString(com.health.aimanager.ibook.R.string.filemanager_musictextclean_7), Toast.LENGTH_SHORT).show();
                } else {
                    showCleanConfirmDialog();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsTracker.onPause(MusicCleanActivity.this,MusicCleanActivity.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.onResume(MusicCleanActivity.this,MusicCleanActivity.class.getSimpleName());
    }


    /**
     * Shows either the list or the empty view depending on whether musicList has entries. The
     * counter reads checked/total, e.g. 2 of 5 items gives "2/5". A checked total of 0 bytes shows
     * the disabled label; otherwise the label is the clean text plus the formatted size.
     */
    public final void refreshUI() {
        if(cleanListAdapter != null) {
            if (musicList.size() > 0) {
                musicListView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                selectAllLayout.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
            } else {
                musicListView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                selectAllLayout.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);

            }
            checkedCountText.setText(cleanListAdapter.getCheckedCount()+ "/" + cleanListAdapter.getCount());
            long totalSize = cleanListAdapter.getCurrentTotalCleanSize();
            if (totalSize == 0) {
                cleanButtonText.setText(getResources().getString(R.string.videomanager_music_video_3));
                cleanButton.setEnabled(false);
            } else {
                cleanButtonText.setText(getResources().getString(R.string.appmanager_dialog_clean_1) + " " + DeviceUtils2.formetFileSize(totalSize, false));
                cleanButton.setEnabled(true);
            }
        }
    }


    /**
     * count and totalSize include every checked entry, even one whose file survived the delete
     * attempt and stays in the list.
     */
    public final void deleteCheckedFiles() {
        if (cleanListAdapter.getCheckedCount() > 0) {
            long totalSize = 0;
            int count = 0;
            for (int i = 0; i < musicList.size(); i++) {
                if (musicList.get(i).isChecked()) {
                    count++;
                    totalSize += musicList.get(i).getSize();
                    try {
                        // A checked entry whose file is already missing skips the delete call and
                        // is simply removed below.
                        if (new File(musicList.get(i).getUrl()).exists()) {
                            deleteOnSdCardOrOnPhone(musicList.get(i));
                        }
                        // The file still exists when the SD card path only showed the permission
                        // dialog or failed; the entry is kept for a later try.
                        if (new File(musicList.get(i).getUrl()).exists()) {
                            continue;
                        }
                        // The entry leaves the list only once its file is gone. When the SD card
                        // helper only showed a prompt or a failure toast, the entry stays checked
                        // so a later retry can delete it. Decrementing i keeps the loop on the element that slid
                        // into this index. For example, with checked entries at 2 and 3, removing
                        // 2 moves the old 3 into slot 2, and i-- makes the loop look at slot 2
                        // again.
                        musicList.remove(i);
                        i--;
                    } catch (Exception e) {
                        // An exception leaves the entry in the list, and the loop goes on with the
                        // next index.
                        e.printStackTrace();
                    }
                }
            }
            cleanListAdapter.notifyDataSetChanged();
            // The summary toast appears only when a tree URI has been stored; without one, no
            // summary is shown.
            String pathSDUri = PreferenceStore.getInstance().getString("clean_sd_uri");
            if (!TextUtils.isEmpty(pathSDUri)){
                Toast.makeText(MusicCleanActivity.this,"释放内存"+ DeviceUtils2.formetFileSize(totalSize,false)+"，"+"成功删除"+count+"个文件",Toast.LENGTH_SHORT).show();
            }
            refreshUI();
        }
    }

    // 开始扫描
    public final void startScan(){
        // The scanner's results are not returned here; the list fills only through onEvent and the
        // handler.
        TaskExecutor.executeNormalTask("-FileManagerMusicActivity7-initData-126--", new Runnable() {
            @Override
            public void run() {
                // Asks the media scanner to refresh external storage before the content resolver
                // is queried.
                sendSdcardScanFileBroadcast(MusicCleanActivity.this);
                ContentResolver contentResolver = getContentResolver();
                VideoScanner iVideo =  new VideoScanner(1);
                iVideo.getMusicOrVideoList(true, true, 0, contentResolver);
            }
        });
    }

    public final void onScanFinished(){
        refreshUI();
    }


    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * The dialog and its callbacks are created once; later calls only reset the message before
     * showing it again.
     */
    public final void showCleanConfirmDialog() {
        String msg;
        if (cleanConfirmDialog == null) {
            cleanConfirmDialog = new DeleteConfirmDialog(this, new DeleteConfirmDialog.ConfirmCallback() {
                @Override
                public void cancel() {
                    cleanConfirmDialog.dismiss();
                }

                @Override
                public void sure() {
                    deleteCheckedFiles();
                    cleanConfirmDialog.dismiss();
                }
            });
            cleanConfirmDialog.setDialogTitle(getString(R.string.videomanager_areok_3));
            msg = getString(R.string.videomanager_file_delete_confirm_3);
            cleanConfirmDialog.setDialogContent(msg);
            cleanConfirmDialog.setBtnSureText(getString(R.string.appmanager_delete_1));
            cleanConfirmDialog.setCanceledOnTouchOutside(true);
        } else {
            msg = getString(R.string.videomanager_file_delete_confirm_3);
            cleanConfirmDialog.setDialogContent(msg);
        }
        cleanConfirmDialog.show();
    }


    // 通知媒体库更新
    public void sendSdcardScanFileBroadcast(Context context) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri scanUri = Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath());
        intent.setData(scanUri);
        context.sendBroadcast(intent);
    }

    /**
     * The select-all box is checked only when the adapter reports every item checked; none or some
     * both clear it.
     */
    @Override
    public void noCheckAll() {
        selectAllCheckBox.setChecked(false);
    }

    @Override
    public void checkHalf() {
        selectAllCheckBox.setChecked(false);
    }

    @Override
    public void checkAll() {
        selectAllCheckBox.setChecked(true);
    }

    /**
     * Called by the adapter when a checkbox changes, so the counter and button label follow the
     * selection.
     */
    @Override
    public void checkNotify() {
        refreshUI();
    }

    @Override
    public void removeLastItem() {

    }
    /**
     * EventBus delivers onEvent on the posting thread, which may be the scan thread, so work is
     * handed to the handler. The album field serves as a marker: typeMusic adds an item,
     * typeMusicFinish ends the scan, and any other value is ignored.
     */
    public void onEvent(MusicInfo videoInfo) {
        if(videoInfo != null) {
            // 音频
            if(videoInfo != null && MusicInfo.typeMusic.equals(videoInfo.getAlbum())){
                Message message = handler.obtainMessage();
                message.obj = videoInfo;
                message.what = MSG_ADD_MUSIC;
                handler.sendMessage(message);
            }
            if(videoInfo != null && MusicInfo.typeMusicFinish.equals(videoInfo.getAlbum())) {
                handler.sendEmptyMessage(MSG_SCAN_FINISHED);
            }
        }
    }


    /**
     * Static bridge from the handler's weakly held activity to onMessage.
     */
    public static void dispatchMessage(MusicCleanActivity activity,Message msg) {
        activity.onMessage(msg);
    }
    @Override
    public void onDestroy() {
        // Unregistering stops new scan events; messages already queued still pass through the weak
        // reference.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }


    public ToastWindow permissionSession;
    /**
     * Paths containing "sdcard1" are deleted through DocumentDeleter with the stored tree URI.
     * Without a URI, only the permission dialog is shown, and the file stays. Other paths use
     * File.delete; its result is ignored, since the caller checks existence afterwards.
     */
    public void deleteOnSdCardOrOnPhone(MusicInfo videoInfo) {
        if (videoInfo == null) {
            return;
        }
        if (videoInfo.getUrl().contains("sdcard1")) {
            String pathSDUri = PreferenceStore.getInstance().getString("clean_sd_uri");
            if (!TextUtils.isEmpty(pathSDUri)) {
                Uri uri = Uri.parse(pathSDUri);
                if (!DocumentDeleter.deleteFiles(new File(videoInfo.getUrl()), uri, MusicCleanActivity.this)) {
                    Toast.makeText(MusicCleanActivity.this, getString(R.string.appmanager_delete_false_1), Toast.LENGTH_SHORT).show();
                } else {
                    refreshUI();
                }
            } else {
                if (sdPermissionDialog == null) {
                    sdPermissionDialog = new TwoButtonDialog(MusicCleanActivity.this, new TwoButtonDialog.TwoButtonListener() {
                        @Override
                        public void sure() {
                            // The ToastWindow opened here is closed in onActivityResult when the
                            // picker returns OK.
                            permissionSession = new ToastWindow();
                            permissionSession.show();
                            try {
                                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                                // Request code 1 is not checked in onActivityResult, which treats
                                // any result as this picker's.
                                startActivityForResult(intent, 1);
                            } catch (Exception e) {
                            }
                            sdPermissionDialog.dismiss();
                        }

                        @Override
                        public void cancel() {
                            Toast.makeText(MusicCleanActivity.this, getString(R.string.appmanager_delete_false_1), Toast.LENGTH_SHORT).show();
                        }
                    });
                    sdPermissionDialog.setDialogTitle(getString(R.string.appmanager_delete_false_1));
                    sdPermissionDialog.setDialogContent(getString(R.string.appmanager_sd_delete_content_1));
                    sdPermissionDialog.setBtnSureText(getString(R.string.appmanager_go_open_1));
                    sdPermissionDialog.setCanceledOnTouchOutside(true);
                }
                // One cleaning pass may call this for several SD card files; the isShowing check
                // keeps a second copy from being opened on top.
                if (sdPermissionDialog != null && !sdPermissionDialog.isShowing()) {
                    sdPermissionDialog.show();
                }
            }
        } else {
            new File(videoInfo.getUrl()).delete();
            // The scan broadcast for the deleted path lets the media store drop its entry.
            sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + videoInfo.getUrl())));
            refreshUI();
        }
    }

    /**
     * On an OK result, stores the picked tree URI, retries every checked file that still exists,
     * and then keeps the URI grant. This loop removes no entries; a later clean pass drops those
     * whose files are gone.
     */
    @TargetApi(19)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        try {
            if (resultCode == Activity.RESULT_OK && result != null) {
                if (permissionSession != null) {
                    permissionSession.close();
                }
                if (result.getData() != null) {
                    PreferenceStore.getInstance().putString("clean_sd_uri", result.getData().toString());
                }

                // The retry uses the returned URI directly, not the stored string, so it works
                // even if saving to PreferenceStore was skipped because getData was null.
                if (cleanListAdapter.getCheckedCount() > 0) {
                    for (int i = 0; i < musicList.size(); i++) {
                        if (musicList.get(i).isChecked() && new File(musicList.get(i).getUrl()).exists()) {
                            if (!DocumentDeleter.deleteFiles(new File(musicList.get(i).getUrl()), result.getData(), MusicCleanActivity.this)
                            ) {
                                Toast.makeText(MusicCleanActivity.this, getString(R.string.appmanager_delete_false_1), Toast.LENGTH_SHORT).show();
                            } else {
                                refreshUI();
                            }
                        }
                    }
                }
                // Keeps only the read and write grant bits from the result flags; e.g. flags
                // holding read, write and other bits yield just read|write for
                // takePersistableUriPermission.
                int takeFlags = result.getFlags() &
                        (Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Taking the persistable permission keeps the stored URI usable after the app
                // restarts.
                getContentResolver().takePersistableUriPermission(result.getData(), takeFlags);
            } else {
                // A cancelled picker or a missing result gives the same delete-failed toast as a
                // thrown exception below.
                Toast.makeText(MusicCleanActivity.this, getString(R.string.appmanager_delete_false_1), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(MusicCleanActivity.this, getString(R.string.appmanager_delete_false_1), Toast.LENGTH_SHORT).show();
        }
    }
}
