/*
 * Fills a grid of storage categories (photos, videos, music, documents, wx, qq, apps and install
 * packages) with sizes from background scans, then flags one category to clean first and one that
 * has grown the most. It also shows overall storage use in a footer and opens a cleaning screen
 * when a category or footer row is tapped. loadData resets every ScanItem, draws the storage ring
 * and starts one background task per category. Each task writes its own size fields and ScanItem,
 * lowers the stored baseline when the total shrank, and posts its own code to ScanHandler.
 * processMessage waits until every item reports finished before it sets the flags, and
 * needsRefresh keeps a new round from starting until the current one completes. initView must run
 * first, because it creates the handler, views and items that every later step uses.
 */
package app.filemanager.photo;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.appmanager.AppGarbageItem;
import com.health.aimanager.manager.appmanager.AppManagerActivity;
import com.health.aimanager.manager.filemanager.ElviFenManagerActivity;
import com.health.aimanager.manager.filemanager.DocumentManagerActivity;
import com.health.aimanager.manager.filemanager.FileManagerActivity;
import com.health.aimanager.manager.filemanager.FileManagerUninstallRootPathActivity;
import com.health.aimanager.manager.filemanager.MusicCleanActivity;
import com.health.aimanager.manager.filemanager.ixlatra.RecentFileActivity;
import com.health.aimanager.manager.filemanager.filesearcher.FileSearchActivity;
import com.health.aimanager.manager.filemanager.other.PhotoCleanActivity;
import com.health.aimanager.manager.mainmanager.adapter.BigGarbageTopAdapter;
import com.health.aimanager.manager.mainmanager.fragment.MainManagerBaseFragment;
import com.health.aimanager.manager.mainmanager.view.RoundProgressView;
import com.health.aimanager.manager.qqmanager.QqClearActivity;
import com.health.aimanager.manager.videomanager.CleanVideoActivity;
import com.health.aimanager.manager.videomanager.VideoScanner;
import com.health.aimanager.manager.wxmanager.AppCacheInfo;
import com.health.aimanager.manager.wxmanager.WxClearActivity;

import app.clean.ui2.ApkInfo;
import app.cleaner.wechat.FileEntry;
import app.scan.model.ScanItem;
import app.stat.AnalyticsTracker;
import app.util2.AppCacheHelper;
import app.util2.DeviceUtils2;
import app.util2.PreferenceStore;
import app.util2.TaskExecutor;
import permission.PrivacyHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * 大垃圾
 */
public class BigGarbageFragment extends MainManagerBaseFragment implements View.OnClickListener {
    /**
     * The storage ring, its percent label and the used/free text belong to the footer view
     * inflated in initView, not to the fragment's own layout. Only loadData writes to them.
     */
    private RoundProgressView memoryProgress;
    private TextView memoryPercentText;
    private TextView memoryUsedText;
    /**
     * Footer rows that route through onClick. uninstallRemainLayout is made visible in initView
     * only when its preference is on.
     */
    private RelativeLayout allFileLayout;
    private RelativeLayout recentFileLayout;
    private RelativeLayout uninstallRemainLayout;
    private RelativeLayout uninstallBigLayout;
    /**
     * 存储器容量
     */
    private static long totalMemory = 1;
    /**
     * 存储器剩余容量
     */
    private static long availableMemory;
    /**
     * Search bar above the grid; a tap goes through onClick to the file search screen.
     */
    private LinearLayout searchLayout;
    private boolean viewCreated = false;

    /**
     * Codes posted to ScanHandler. Each category task posts its own code when it finishes, and
     * allDoneMessage follows once every item is finished. The codes must stay distinct, and
     * processMessage sends the literal 99 rather than allDoneMessage, so the two values have to
     * change together.
     */
    private final int pkgMessage = 5;
    private final int appMessage = 4;
    private final int musicMessage = 3;
    private final int photoMessage = 2;
    private final int videoMessage = 1;
    private final int docMessage = 6;
    private final int wxMessage = 7;
    private final int qqMessage = 8;
    private final int allDoneMessage = 99;

    /**
     * Holds the fragment only through a WeakReference, so queued scan messages do not keep it
     * reachable. Messages that arrive after it is collected are dropped. The no-argument Handler
     * constructor binds to the looper of the thread that builds it, which is the one running
     * initView, so processMessage and the adapter updates run there.
     */
    private static class ScanHandler extends Handler {
        private WeakReference<BigGarbageFragment> fragmentRef;

        ScanHandler(BigGarbageFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // get() is called twice; both checks only skip delivery when the reference was never
            // set or has been cleared.
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().processMessage(msg);
            }
        }
    }

    /**
     * Created in initView. Every scan task, onResume and lazyLoad post to it, so they rely on
     * initView having run.
     */
    private ScanHandler handler;

    private BigGarbageTopAdapter adapter;
    /**
     * Grid order equals list order, and onItemClick looks items up by adapter position. Inserting
     * or removing an item shifts every later position.
     */
    private ArrayList<ScanItem> garbageItems;

    /**
     * These are the same objects that are held in garbageItems, so scan threads update grid
     * entries directly. appItem stays null when the app-uninstall preference is off.
     */
    private ScanItem photoItem;
    private ScanItem videoItem;
    private ScanItem musicItem;
    private ScanItem documentItem;
    private ScanItem wxItem;
    private ScanItem qqItem;
    private ScanItem appItem;
    private ScanItem pkgItem;

    /**
     * Per-category byte totals. Each scan task resets its own fields and then accumulates into
     * them on its worker thread. onItemClick reads the wx and qq fields on the UI thread to pick a
     * start page and build the sizeString extra.
     */
    private long pkgSize = 0, appSize = 0, musicSize = 0, videoSize = 0, photoSize = 0, docSize = 0;
    private long wxVideoCacheSize = 0, wxImageSize = 0, wxWeiXinSize = 0, wxVoiceSize = 0, wxEmojiSize = 0, wxDownloadSize = 0;
    private long qqShortVideoSize = 0, qqDiskCacheSize = 0, qqImagesSize = 0, qqFavoriteSize = 0, qqEmoticonSize = 0, qqVoiceSize = 0, qqFileRecvSize = 0;
    /**
     * Names of 32-character entries under the wx main folder. Each name stands in for the
     * placeholder segment of a path when a round expands the path list.
     */
    private List<String> wxFolderNames;
    private boolean isFirstLoad = false;
    /**
     * Posted by onResume and lazyLoad to ask for a new scan round; processMessage decides whether
     * one starts.
     */
    private final int refreshMessage = 100;
    private boolean dataLoading = false;
    /**
     * Starts true so the first refresh loads. A refresh sets it false and allDoneMessage sets it
     * true again, so refresh requests that arrive while scans are still running are ignored.
     */
    private boolean needsRefresh = true;

    /**
     * Runs on the handler thread. A category code only triggers a completion check. allDoneMessage
     * recomputes both notice flags. refreshMessage starts loadData when allowed. Every path,
     * including unknown codes, ends in a full adapter refresh.
     */
    private void processMessage(Message msg) {
        switch (msg.what) {
            case photoMessage:
            case videoMessage:
            case musicMessage:
            case appMessage:
            case pkgMessage:
            case docMessage:
            case wxMessage:
            case qqMessage:
                // Any one finished category triggers a check over all items. The item that
                // finishes last therefore decides when 99 is sent, whatever order the threads end
                // in.
                boolean isAllScanFinished = true;
                for (ScanItem item : garbageItems) {
                    if (!item.isScanFinish()) {
                        isAllScanFinished = false;
                        break;
                    }
                }

                if (isAllScanFinished) {
                    // When several tasks finish before their messages are handled, each of those
                    // messages sees every item finished and sends 99 again. Both marking methods
                    // clear their own flag value before recomputing, so repeated runs set the same
                    // marks.
                    handler.sendEmptyMessage(99);
                }
                break;
            case allDoneMessage:
                // Re-arming here means the next onResume or lazyLoad can start a fresh round only
                // after this one has fully completed.
                needsRefresh = true;
                // The order matters. markLargestItem runs second, so when one item is both the
                // recommendation and the biggest grower, its notice ends as 2.
                markRecommendedItem();
                markLargestItem();
                adapter.notifyDataSetChanged();
                break;
            case refreshMessage:
                // Both conditions must hold. A missing activity leaves needsRefresh true, so a
                // later request can still load.
                if (getActivity() != null && needsRefresh) {
                    needsRefresh = false;
                    loadData();
                }
                break;
            default:
                break;
        }

        // This refresh also follows the explicit one in the allDoneMessage branch. It shows
        // per-item progress as each category finishes.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getContentViewId() {
        viewCreated = true;
        return R.layout.mainmanager_fragment_file_big_garbage_0;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // The handler must exist before anything posts to it. onResume and lazyLoad post to it, so
        // initView has to run before them.
        handler = new ScanHandler(this);
        searchLayout = obtainView(R.id.mainmanger_layoutid_fragment_big_search_0);
        RecyclerView rvUuusefullApk = obtainView(R.id.mainmanger_layoutid_fragment_big_gigarbage_0);
        // With no item animator, the frequent full refreshes from processMessage redraw the cells
        // without change animations.
        rvUuusefullApk.setItemAnimator(null);
        searchLayout.setOnClickListener(this);

        // The footer is inflated without a parent and later attached as the adapter footer, so its
        // views are reachable only through bottomView.
        View bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.mainmanager_biggarbage_bottom_0, null);
        allFileLayout = bottomView.findViewById(R.id.rl_mainmanager_all_file_0);
        memoryUsedText = bottomView.findViewById(R.id.tv_use_memrsize);
        recentFileLayout = bottomView.findViewById(R.id.rl_mainmanager_recent_file_0s);
        memoryProgress = bottomView.findViewById(R.id.mainmanger_layoutid_biggargage_rp_0);
        memoryPercentText = bottomView.findViewById(R.id.mainmanger_layoutid_biggargage_rp_text_0);
        uninstallRemainLayout = bottomView.findViewById(R.id.mainmanger_layoutid_biggargage_uninstall_remain_0);
        uninstallBigLayout = bottomView.findViewById(R.id.mainmanger_layoutid_biggargage_uninstall_big_files_0);

        allFileLayout.setOnClickListener(this);
        recentFileLayout.setOnClickListener(this);
        uninstallRemainLayout.setOnClickListener(this);
        uninstallBigLayout.setOnClickListener(this);

        // The list is created only once and the items below are appended to it, not replaced, so a
        // second initView on the same instance would add a second set.
        if (garbageItems == null) {
            garbageItems = new ArrayList<>();
        }

        // Each item takes its last stored total as its baseline, or -1 when nothing has been
        // stored. markLargestItem measures growth against this baseline, and each scan task
        // replaces -1 on its first run.
        photoItem = new ScanItem("photo", "相册", 0, false, 0, R.drawable.mainmanager_photo_0,
                PreferenceStore.getInstance().getLong("clean_biggarbage_photo_last_shot_size", -1));
        // The photo item shows a red point until it has been tapped once, because that tap stores
        // "gone" under the same key.
        if (PreferenceStore.getInstance().getString("hoticon", "").equals("gone")) {
            photoItem.setRed_point(false);
        } else {
            photoItem.setRed_point(true);
        }
        garbageItems.add(photoItem);

        videoItem = new ScanItem("video", "视频", 0, false, 0, R.drawable.mainmanager_filemanager_video_0,
                PreferenceStore.getInstance().getLong("clean_biggarbage_video_last_shot_size", -1));
        garbageItems.add(videoItem);

        musicItem = new ScanItem("music", "音乐", 0, false, 0, R.drawable.mainmanager_music_clean_0,
                PreferenceStore.getInstance().getLong("clean_biggarbage_music_last_shot_size", -1));
        garbageItems.add(musicItem);

        documentItem = new ScanItem("file", "文档", 0, false, 0, R.drawable.mainmanager_cleanfile_0,
                PreferenceStore.getInstance().getLong("clean_biggarbage_file_last_shot_size", -1));
        garbageItems.add(documentItem);

        wxItem = new ScanItem("wx", "微信", 0, false, 0, R.drawable.mainmanager_big_garbage_wx_0,
                PreferenceStore.getInstance().getLong("clean_biggarbage_wx_last_shot_size", -1));
        garbageItems.add(wxItem);

        qqItem = new ScanItem("qq", "QQ", 0, false, 0, R.drawable.mainmanager_big_garbage_qq_0,
                PreferenceStore.getInstance().getLong("clean_biggarbage_qq_last_shot_size", -1));
        garbageItems.add(qqItem);

        // Same key and default as in scanUninstallApps. When it is off, the grid has seven items
        // and pkgItem moves up one position.
        if (PreferenceStore.getInstance().getBoolean("clean_main_appmanager_mainmanager_app_uninstall_0_1", true)) {
            appItem = new ScanItem("app", "应用", 0, false, 0, R.drawable.mainmanager_app_uninstall_0,
                    PreferenceStore.getInstance().getLong("clean_biggarbage_app_last_shot_size", -1));
            garbageItems.add(appItem);
        }

        pkgItem = new ScanItem("pkg", "安装包", 0, false, 0, R.drawable.mainmanager_file_app_manager_0,
                PreferenceStore.getInstance().getLong("clean_biggarbage_pkg_last_shot_size", -1));
        garbageItems.add(pkgItem);

        adapter = new BigGarbageTopAdapter(getActivity(), garbageItems);
        // Four columns. Eight items fill two rows, while seven leave the second row one short
        // before the full-width footer.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        rvUuusefullApk.setAdapter(adapter);
        // Added as a footer, bottomView is not part of garbageItems. The span lookup below
        // stretches it across all four columns.
        adapter.addFooterView(bottomView);
        rvUuusefullApk.setLayoutManager(manager);

        // Only shows the row. Nothing here hides it when the preference is false.
        if (PreferenceStore.getInstance().getBoolean("clean_uninstall_garbage_key", false))
            uninstallRemainLayout.setVisibility(View.VISIBLE);

        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Footer positions take the full span count; every category cell takes one column.
                return adapter.getItemViewType(position) == BigGarbageTopAdapter.FOOTER_VIEW ? manager.getSpanCount() : 1;
            }
        });

        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards a missing list or a null entry at the tapped position before the tag
                // switch.
                if (garbageItems == null || garbageItems.get(position) == null) {
                    return;
                }

                // Dispatch is by tag, not position, so the app item being absent does not change
                // what each tap opens.
                switch (garbageItems.get(position).getTag()) {
                    case "wx":
                        Intent intent = new Intent(getActivity(), WxClearActivity.class);
                        // The wx screen opens on the first tab that has data, checked in this
                        // order: image, video cache, voice, then WeiXin plus Download. If
                        // wxImageSize is positive the page stays 0. With image 0, video cache 0
                        // and voice 5 MB, the page is 2. Emoji size never affects the choice.
                        int page = 0;
                        if (wxImageSize <= 0) {
                            if (wxVideoCacheSize > 0) {
                                page = 1;
                            } else if (wxVoiceSize > 0) {
                                page = 2;
                            } else if (wxWeiXinSize + wxDownloadSize > 0) {
                                page = 3;
                            }
                        }
                        intent.putExtra("setPage", page);
                        // Five comma-separated byte counts in the order video cache, image plus
                        // WeiXin, voice, emoji, download. For example, 10,20,0,3,0 means video
                        // cache 10, image plus WeiXin 20, voice 0, emoji 3 and download 0.
                        intent.putExtra("sizeString", wxVideoCacheSize + "," + (wxImageSize + wxWeiXinSize) + "," + wxVoiceSize + "," + wxEmojiSize + "," + wxDownloadSize);
                        intent.putExtra("deepTitle", "微信文件");
                        intent.putExtra("clean_comefrom", "bigGarbageFragment");
                        startActivity(intent);
                        // Storing the current total as the new baseline makes this item's growth
                        // zero in markLargestItem, so its "clean most" flag goes away until the
                        // size grows again. The preference keeps the baseline across restarts.
                        garbageItems.get(position).setLastSize(garbageItems.get(position).getTotalSize());
                        PreferenceStore.getInstance().putLong("clean_biggarbage_wx_last_shot_size", garbageItems.get(position).getTotalSize());
                        break;

                    case "qq":
                        Intent intent1 = new Intent(getActivity(), QqClearActivity.class);
                        int page4 = 0;
                        int smallPage4 = 0;
                        // The empty first branch keeps page 0 and small page 0 when short videos
                        // exist. Otherwise the first non-empty folder decides, for example: short
                        // video 0, disk cache 0 and images 8 MB give page 1 with small page 1.
                        if (qqShortVideoSize > 0) {
                        } else if (qqDiskCacheSize > 0) {
                            page4 = 1;
                        } else if (qqImagesSize > 0) {
                            page4 = 1;
                            smallPage4 = 1;
                        } else if (qqFavoriteSize > 0) {
                            page4 = 2;
                        } else if (qqEmoticonSize > 0) {
                            page4 = 2;
                            smallPage4 = 1;
                        } else if (qqVoiceSize > 0) {
                            page4 = 3;
                        } else if (qqFileRecvSize > 0) {
                            page4 = 4;
                        }
                        intent1.putExtra("setPage", page4);
                        intent1.putExtra("setSmallPage", smallPage4);
                        // Five fields again, pairing disk cache with images and favorites with
                        // emoticons, which matches how those pairs share a page in the selection
                        // above.
                        intent1.putExtra("sizeString", qqShortVideoSize + "," + (qqDiskCacheSize + qqImagesSize) + "," + (qqFavoriteSize + qqEmoticonSize) + "," + qqVoiceSize + "," + qqFileRecvSize);
                        intent1.putExtra("deepTitle", "QQ文件");
                        intent1.putExtra("clean_comefrom", "bigGarbageFragment");
                        startActivity(intent1);
                        garbageItems.get(position).setLastSize(garbageItems.get(position).getTotalSize());
                        PreferenceStore.getInstance().putLong("clean_biggarbage_qq_last_shot_size", garbageItems.get(position).getTotalSize());
                        break;

                    case "app":
                        Intent uninstallAppIntent = new Intent(getActivity(), AppManagerActivity.class);
                        uninstallAppIntent.putExtra("clean_action", 0);
                        startActivity(uninstallAppIntent);
                        garbageItems.get(position).setLastSize(garbageItems.get(position).getTotalSize());
                        // Only the app, pkg, video and photo taps write these two keys; the music,
                        // file, wx and qq taps do not.
                        PreferenceStore.getInstance().putLong("isHomeTime", System.currentTimeMillis());
                        PreferenceStore.getInstance().putBoolean("isPressHomeKey", false);
                        PreferenceStore.getInstance().putLong("clean_biggarbage_app_last_shot_size", garbageItems.get(position).getTotalSize());
                        break;

                    case "pkg":
                        Intent uninstallPkgIntent = new Intent(getActivity(), AppManagerActivity.class);
                        uninstallPkgIntent.putExtra("clean_action", 1);
                        startActivity(uninstallPkgIntent);
                        garbageItems.get(position).setLastSize(garbageItems.get(position).getTotalSize());
                        PreferenceStore.getInstance().putLong("isHomeTime", System.currentTimeMillis());
                        PreferenceStore.getInstance().putBoolean("isPressHomeKey", false);
                        PreferenceStore.getInstance().putLong("clean_biggarbage_pkg_last_shot_size", garbageItems.get(position).getTotalSize());
                        break;

                    case "video":
                        startActivity(new Intent(getActivity(), CleanVideoActivity.class));
                        garbageItems.get(position).setLastSize(garbageItems.get(position).getTotalSize());
                        PreferenceStore.getInstance().putLong("isHomeTime", System.currentTimeMillis());
                        PreferenceStore.getInstance().putBoolean("isPressHomeKey", false);
                        PreferenceStore.getInstance().putLong("clean_biggarbage_video_last_shot_size", garbageItems.get(position).getTotalSize());
                        break;

                    case "photo":
                        Log.e("jms", "photo 1");
                        // Stored before the activity starts, so the red point stays off on the
                        // next initView even if this screen is closed right away.
                        PreferenceStore.getInstance().putString("hoticon", "gone");
                        startActivity(new Intent(getActivity(), PhotoCleanActivity.class));
                        PreferenceStore.getInstance().putLong("isHomeTime", System.currentTimeMillis());
                        PreferenceStore.getInstance().putBoolean("isPressHomeKey", false);
                        garbageItems.get(position).setRed_point(false);
                        garbageItems.get(position).setLastSize(garbageItems.get(position).getTotalSize());
                        PreferenceStore.getInstance().putLong("clean_biggarbage_photo_last_shot_size", garbageItems.get(position).getTotalSize());
                        Log.e("jms", "photo 2");
                        break;

                    case "music":
                        startActivity(new Intent(getActivity(), MusicCleanActivity.class));
                        garbageItems.get(position).setLastSize(garbageItems.get(position).getTotalSize());
                        PreferenceStore.getInstance().putLong("clean_biggarbage_music_last_shot_size", garbageItems.get(position).getTotalSize());
                        break;

                    case "file":
                        Intent intentFile = new Intent(getActivity(), DocumentManagerActivity.class);
                        startActivity(intentFile);
                        garbageItems.get(position).setLastSize(garbageItems.get(position).getTotalSize());
                        PreferenceStore.getInstance().putLong("clean_biggarbage_file_last_shot_size", garbageItems.get(position).getTotalSize());
                        break;

                    default:
                        break;
                }
                // Clears any notice flag on the tapped item. The default branch opens nothing but
                // still clears the flag.
                garbageItems.get(position).setNotice(0);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void loadData() {
        // Resetting every item to unfinished makes processMessage wait for all of this round's
        // tasks before it sends the all-done message.
        dataLoading = false;
        if (garbageItems != null) {
            for (ScanItem item : garbageItems) {
                item.setScanFinish(false);
                item.setNotice(0);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        // External storage is measured when DeviceUtils2 reports it available, and internal
        // storage otherwise. totalMemory is static, so the value is shared by every instance and
        // also sets the threshold in markRecommendedItem.
        if (DeviceUtils2.externalMemoryAvailable()) {
            totalMemory = DeviceUtils2.getTotalExternalMemorySize();
            availableMemory = DeviceUtils2.getAvailableExternalMemorySize();
        } else {
            totalMemory = DeviceUtils2.getTotalInternalMemorySize();
            availableMemory = DeviceUtils2.getAvailableInternalMemorySize();
        }

        memoryUsedText.setText("已用" + DeviceUtils2.formetFileSize(totalMemory - availableMemory, false)
                + ", 剩余" + DeviceUtils2.formetFileSize(availableMemory, false));
        // Integer arithmetic truncates. With a total of 64 GB and 16 GB available, used is 48 GB,
        // so 48 × 100 / 64 gives 75.
        int memoryUsedPercent = (int) ((totalMemory - availableMemory) * 100 / totalMemory);
        memoryProgress.setProgerss(memoryUsedPercent);
        // Values up to and including 60 percent use the first color set; 61 and above use the
        // second.
        if (memoryUsedPercent <= 60) {
            memoryPercentText.setTextColor(0xff32bd7b);
            memoryProgress.setBgColor(0xffc1ebd7);
            memoryProgress.setPerColor(0xff32bd7b);
        } else {
            memoryPercentText.setTextColor(0xffff9900);
            memoryProgress.setBgColor(0xffffe0b2);
            memoryProgress.setPerColor(0xffff9900);
        }
        memoryPercentText.setText(memoryUsedPercent + "%");

        // Each call queues its own background task, except scanUninstallApps when its preference
        // is off. The tasks run independently and may finish in any order, and processMessage
        // collects their results.
        startPhotoScan();
        scanVideos();
        scanMusicFiles();
        scanDocuments();
        scanWeChatFiles();
        getQqDeepSize();
        scanUninstallApps();
        scanUnusedPackages();
    }

    // 标记“推荐清理”
    private void markRecommendedItem() {
        // Flag 1 goes to the largest category when it exceeds one twentieth of storage. Otherwise
        // it goes to the app item when apps take at least a third. Any earlier flag 1 is cleared
        // first, and flag 2 is left alone.
        if (garbageItems == null) {
            return;
        }
        long maxSize = 0;
        String itemTag = "";
        String recommendTag = "";
        for (ScanItem item : garbageItems) {
            if (item.getNotice() == 1) {
                item.setNotice(0);
            }
            // Apps are left out of the size race so they can only be recommended through the
            // one-third rule below.
            if ("app".equals(item.getTag())) {
                continue;
            }
            // A strict greater-than keeps the earlier item on ties, and items of size 0 never win
            // because maxSize starts at 0.
            if (item.getTotalSize() > maxSize) {
                maxSize = item.getTotalSize();
                itemTag = item.getTag();
            }
        }

        // With 128 GB total, the cut is 6.4 GB. A largest category of 7 GB is recommended, while
        // one of 5 GB falls through to the app check.
        if (maxSize > (totalMemory / 20)) {
            recommendTag = itemTag;
        } else if (appItem != null && appItem.getTotalSize() >= (totalMemory / 3)) {
            recommendTag = "app";
        }
        if (!TextUtils.isEmpty(recommendTag)) {
            for (ScanItem item : garbageItems) {
                if (recommendTag.equals(item.getTag())) {
                    item.setNotice(1);
                }
            }
        }
    }

    // 标记“清理最多”
    private void markLargestItem() {
        // Flag 2 goes to the item whose total grew most past its baseline, and only when that
        // growth is at least 50 MiB. Only earlier flag 2 values are cleared.
        if (garbageItems == null) {
            return;
        }
        long maxSize = 0;
        String itemTag = "";
        for (ScanItem item : garbageItems) {
            if (item.getNotice() == 2) {
                item.setNotice(0);
            }
            // Negative or zero growth never wins. Because each scan lowers the baseline when the
            // total shrinks, growth is never negative after a scan.
            if ((item.getTotalSize() - item.getLastSize()) > maxSize) {
                maxSize = item.getTotalSize() - item.getLastSize();
                itemTag = item.getTag();
            }
        }

        // Shifting by 20 gives whole MiB. Totals of 300 MiB against a baseline of 200 MiB give
        // 100, which passes; a growth of 49.9 MiB truncates to 49 and does not.
        if ((maxSize >> 20) >= 50) {
            if (!TextUtils.isEmpty(itemTag)) {
                for (ScanItem item : garbageItems) {
                    if (itemTag.equals(item.getTag())) {
                        item.setNotice(2);
                    }
                }
            }
        }
    }

    private void startPhotoScan() {
        // All category tasks follow the same pattern: reset the sizes, measure, mark the item
        // finished, store the total, adjust the baseline and post the category code. A missing
        // step would stall or skew the all-done check.
        TaskExecutor.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                // scanPhotoSize only adds, so the field must be cleared here before each round.
                photoSize = 0;
                scanPhotoSize();
                photoItem.setScanFinish(true);
                photoItem.setTotalSize(photoSize);
                // The baseline only moves down during a scan. A stored 500 MB with a new total of
                // 300 MB lowers it to 300 MB, so later growth is measured from there. Only a tap
                // raises it.
                if (photoItem.getLastSize() == -1 || photoItem.getTotalSize() < photoItem.getLastSize()) {
                    photoItem.setLastSize(photoItem.getTotalSize());
                    PreferenceStore.getInstance().putLong("clean_biggarbage_photo_last_shot_size", photoItem.getTotalSize());
                }
                handler.sendEmptyMessage(photoMessage);
            }
        });
    }

    private void scanVideos() {
        // An exception anywhere in the query, including a missing activity, is caught. The item is
        // still marked finished and the message posted, with whatever sum had been reached.
        TaskExecutor.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                videoSize = 0;
                try {
                    ContentResolver resolver = getActivity().getContentResolver();
                    // The second boolean is false here and true in scanMusicFiles; the other
                    // arguments are the same.
                    List<VideoScanner.MusicInfo> list = new VideoScanner().getMusicOrVideoList(true, false, 0, resolver);
                    videoSize = list.size();
                    for (int i = 0; i < list.size(); i++) {
                        // Null list entries are skipped rather than ending the loop.
                        if (list.get(i) == null) {
                            continue;
                        }
                        videoSize = videoSize + list.get(i).getSize();
                    }
                    list.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                videoItem.setScanFinish(true);
                videoItem.setTotalSize(videoSize);
                if (videoItem.getLastSize() == -1 || videoItem.getTotalSize() < videoItem.getLastSize()) {
                    videoItem.setLastSize(videoItem.getTotalSize());
                    PreferenceStore.getInstance().putLong("clean_biggarbage_video_last_shot_size", videoItem.getTotalSize());
                }
                handler.sendEmptyMessage(videoMessage);
            }
        });
    }

    private void scanMusicFiles() {
        // Same flow as scanVideos, with only the list request and the target fields changed.
        TaskExecutor.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                musicSize = 0;
                try {
                    ContentResolver resolver = getActivity().getContentResolver();
                    List<VideoScanner.MusicInfo> list = new VideoScanner().getMusicOrVideoList(true, true, 0, resolver);
                    musicSize = list.size();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) == null) {
                            continue;
                        }
                        musicSize = musicSize + list.get(i).getSize();
                    }
                    list.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                musicItem.setScanFinish(true);
                musicItem.setTotalSize(musicSize);
                if (musicItem.getLastSize() == -1 || musicItem.getTotalSize() < musicItem.getLastSize()) {
                    musicItem.setLastSize(musicItem.getTotalSize());
                    PreferenceStore.getInstance().putLong("clean_biggarbage_music_last_shot_size", musicItem.getTotalSize());
                }
                handler.sendEmptyMessage(musicMessage);
            }
        });
    }

    private void scanDocuments() {
        // The size is the sum of MediaStore rows with seven document MIME types, plus .ppt and
        // .pptx files found under two fixed folders. Every failure is swallowed by the outer
        // catch.
        TaskExecutor.executeNormalTask(new TimerTask() {
            @Override
            public void run() {
                try {
                    docSize = 0;
                    // This return happens before the item is marked finished and before docMessage
                    // is posted, so the all-done check for this round waits on it.
                    if (getActivity() == null || getActivity().getContentResolver() == null) {
                        return;
                    }

                    ContentResolver resolver = getActivity().getContentResolver();
                    Cursor cursor = null;
                    // Each extension is mapped to a MIME type through the platform MimeTypeMap;
                    // the selection below compares the column against these exact strings.
                    String pdf = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf".toLowerCase());
                    String text = MimeTypeMap.getSingleton().getMimeTypeFromExtension("text".toLowerCase());
                    String txt = MimeTypeMap.getSingleton().getMimeTypeFromExtension("txt".toLowerCase());
                    String doc = MimeTypeMap.getSingleton().getMimeTypeFromExtension("doc".toLowerCase());
                    String docx = MimeTypeMap.getSingleton().getMimeTypeFromExtension("docx".toLowerCase());
                    String xls = MimeTypeMap.getSingleton().getMimeTypeFromExtension("xls".toLowerCase());
                    String xlsx = MimeTypeMap.getSingleton().getMimeTypeFromExtension("xlsx".toLowerCase());

                    // The array order only has to supply seven values for the seven placeholders
                    // in the selection.
                    String[] selectionArgs = new String[7];
                    selectionArgs[0] = pdf;
                    selectionArgs[1] = text;
                    selectionArgs[2] = txt;
                    selectionArgs[3] = doc;
                    selectionArgs[4] = docx;
                    selectionArgs[5] = xls;
                    selectionArgs[6] = xlsx;

                    String[] projection = new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_MODIFIED};
                    Uri uriExternal = MediaStore.Files.getContentUri("external");
                    // Seven equality tests joined by OR, one per placeholder.
                    String selection = MediaStore.Files.FileColumns.MIME_TYPE + " = ? OR " + MediaStore.Files.
                            FileColumns.MIME_TYPE + " = ? OR " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? OR " +
                            MediaStore.Files.FileColumns.MIME_TYPE + " = ? OR " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? OR " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? OR " + MediaStore.Files.FileColumns.MIME_TYPE + " = ?";
                    try {
                        // A failed query is swallowed, and the folder walk below still runs and
                        // adds its sizes.
                        cursor = resolver.query(uriExternal, projection, selection, selectionArgs, null);
                        sumCursorSizes(cursor);
                    } catch (Exception e) {
                    }

                    // PowerPoint types are not among the seven MIME types queried, so these files
                    // are not counted twice by the MediaStore sum.
                    String TencentMicroMsg = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tencent/MicroMsg/Download";
                    String QQ_file_recv = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tencent/QQfile_recv";
                    getSomePathPPT(TencentMicroMsg);
                    getSomePathPPT(QQ_file_recv);
                    documentItem.setScanFinish(true);
                    documentItem.setTotalSize(docSize);
                    // As in the other scans, a last size of -1 means none has been stored yet, and
                    // the baseline is lowered whenever the total shrinks.
                    if (documentItem.getLastSize() == -1 || documentItem.getTotalSize() < documentItem.getLastSize()) {
                        documentItem.setLastSize(documentItem.getTotalSize());
                        PreferenceStore.getInstance().putLong("clean_biggarbage_file_last_shot_size", documentItem.getTotalSize());
                    }
                    handler.sendEmptyMessage(docMessage);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Adds every row's SIZE to docSize. Callers must zero docSize first, as scanDocuments does,
     * because this method never resets it.
     */
    private void sumCursorSizes(Cursor cursor) {
        if (cursor == null) {
            return;
        }

        if (cursor.moveToFirst()) {
            int indexSize = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
            do {
                // The SIZE column is read as a string and parsed; a null counts as 0, a
                // non-numeric row throws. The caller catches the exception and keeps the partial
                // sum. The cursor is only closed when it has at least one row.
                docSize += cursor.isNull(indexSize) ? 0 : Long.parseLong(cursor.getString(indexSize));
            } while (cursor.moveToNext());
            cursor.close();
        }
    }

    /**
     * Runs only when the wx main folder exists; otherwise every wx field stays 0 and the item
     * still reports finished. Each path entry carries a type that accumulateSizes maps to one of
     * the six wx fields.
     */
    private void scanWeChatFiles() {
        TaskExecutor.executeNormalTask(new Runnable() {
            public void run() {
                wxVideoCacheSize = 0;
                wxImageSize = 0;
                wxWeiXinSize = 0;
                wxVoiceSize = 0;
                wxEmojiSize = 0;
                wxDownloadSize = 0;

                // 微信主目录
                File wxFolder = new File(Environment.getExternalStorageDirectory() + "/Tencent/MicroMsg");
                if (wxFolder.exists()) {
                    // 微信扫描目标子路径
                    List<FileEntry> list = new ArrayList<>();
                    // The type numbers are the ones switched on in accumulateSizes with action 7,
                    // for example 6 for wxVideoCacheSize and 10 for wxDownloadSize.
                    list.add(new FileEntry(6, "/Android/data/com.tencent.mm/files/VideoCache"));
                    list.add(new FileEntry(6, "/Tencent/MicroMsg/ssssss/video"));
                    list.add(new FileEntry(5, "/Tencent/MicroMsg/ssssss/image2"));
                    list.add(new FileEntry(9, "/Tencent/MicroMsg/WeiXin"));
                    list.add(new FileEntry(8, "/Tencent/MicroMsg/ssssss/voice2"));
                    list.add(new FileEntry(2, "/Tencent/MicroMsg/ssssss/emoji"));
                    list.add(new FileEntry(10, "/Tencent/MicroMsg/Download"));
                    list.add(new FileEntry(10, "/Tencent/MicroMsg/game"));
                    list.add(new FileEntry(10, "/Tencent/MicroMsg/music"));

                    // The list is reused across rounds, so it is cleared to drop names from an
                    // earlier scan.
                    if (wxFolderNames == null) {
                        wxFolderNames = new ArrayList<>();
                    } else {
                        wxFolderNames.clear();
                    }
                    File[] wxFolderFiles = wxFolder.listFiles();
                    if (wxFolderFiles != null) {
                        for (int i = 0; i < wxFolderFiles.length; i++) {
                            // Only entries whose name is exactly 32 characters long are used.
                            // Files as well as folders qualify, since the check is on the name
                            // alone.
                            if (wxFolderFiles[i].getName().length() == 32) {
                                wxFolderNames.add(wxFolderFiles[i].getName());
                            }
                        }
                    }

                    // Each entry that contains the placeholder is expanded into one entry per
                    // collected name, appended at the end, and the template itself is then
                    // removed. With the names A and B, image2 becomes two entries. With no names,
                    // the template is only dropped.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getFilePath().contains("ssssss")) {
                            if (wxFolderNames != null && wxFolderNames.size() > 0) {
                                for (String dir : wxFolderNames) {
                                    String removedDir = list.get(i).getFilePath().replace("ssssss", dir);
                                    list.add(new FileEntry(list.get(i).getType(), removedDir));
                                }
                            }
                            // Removing the entry shifts the next one into index i, so i is stepped
                            // back to visit it. The loop bound is re-read each time, so the
                            // appended entries are visited as well and kept.
                            list.remove(i);
                            i--;
                        }
                    }

                    // Every listed path is measured relative to external storage, including the
                    // one outside the main folder. A path that does not exist adds nothing.
                    for (int i = 0; i < list.size(); i++) {
                        File file = new File(Environment.getExternalStorageDirectory() +
                                list.get(i).getFilePath());
                        accumulateSizes(file, 7, list.get(i));
                    }
                }

                wxItem.setScanFinish(true);
                // The total is the sum of all six fields, so a file that reaches no wx field (an
                // unknown type or a skipped name) is not counted.
                wxItem.setTotalSize(wxVideoCacheSize + wxImageSize + wxWeiXinSize + wxVoiceSize + wxEmojiSize + wxDownloadSize);
                if (wxItem.getLastSize() == -1 || wxItem.getTotalSize() < wxItem.getLastSize()) {
                    wxItem.setLastSize(wxItem.getTotalSize());
                    PreferenceStore.getInstance().putLong("clean_biggarbage_wx_last_shot_size", wxItem.getTotalSize());
                }
                handler.sendEmptyMessage(wxMessage);
            }
        });
    }

    /**
     * Recursively walks the folder and adds the length of each file whose lowercased path ends in
     * .ppt or .pptx to docSize. A missing or empty folder adds nothing.
     */
    public void getSomePathPPT(String path) {
        File file = new File(path);
        File[] array = null;
        if (file.exists()) {
            array = file.listFiles();
        }
        if (array != null && array.length > 0) {
            for (int i = 0; i < array.length; i++) {
                if (array[i] != null) {
                    if (array[i].isDirectory()) {
                        getSomePathPPT(array[i].getAbsolutePath());
                    } else {
                        // Lowercasing makes the match case-insensitive, so REPORT.PPTX counts too.
                        if (array[i].getAbsolutePath().toLowerCase().endsWith(".ppt") || array[i].getAbsolutePath().toLowerCase().endsWith(".pptx")) {
                            docSize = docSize + array[i].length();
                        }
                    }
                }
            }
        }
    }

    /**
     * Like scanWeChatFiles, but entries are typed 105 to 111, folder names come from qqRootFolder,
     * and accumulateSizes runs with action 8. The scan starts when either root exists.
     */
    public void getQqDeepSize() {
        TaskExecutor.executeNormalTask("-FileManagerBigPictureFragmentMainManager-getQqDeepSize-935--", new Runnable() {
            @Override
            public void run() {
                qqShortVideoSize = 0;
                qqDiskCacheSize = 0;
                qqImagesSize = 0;
                qqFavoriteSize = 0;
                qqEmoticonSize = 0;
                qqVoiceSize = 0;
                qqFileRecvSize = 0;
                File qqRootFolder = new File(Environment.getExternalStorageDirectory() + "/Tencent/MobileQQ");
                File qqRootFolder_Android = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.tencent.mobileqq/Tencent/MobileQQ");
                if (qqRootFolder.exists() || qqRootFolder_Android.exists()) {
                    List<FileEntry> list = new ArrayList<>();
                    list.add(new FileEntry(107, "/Tencent/MobileQQ/shortvideo"));
                    list.add(new FileEntry(107, "/Tencent/MobileQQ/shortvideo/Android/data/com.tencent.mobileqq/Tencent/MobileQQ/shortvideo"));
                    list.add(new FileEntry(107, "/Android/data/com.tencent.mobileqq/cache/superplayer/ssssss"));
                    list.add(new FileEntry(105, "/Tencent/MobileQQ/diskcache"));
                    list.add(new FileEntry(106, "/Tencent/QQ_Images"));
                    list.add(new FileEntry(109, "/Tencent/QQ_Favorite"));
                    list.add(new FileEntry(110, "/Tencent/MobileQQ/.emotionsm"));
                    list.add(new FileEntry(111, "/Tencent/MobileQQ/ssssss/ptt"));
                    list.add(new FileEntry(108, "/Tencent/QQfile_recv"));
                    list.add(new FileEntry(108, "/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv"));
                    List<String> QQFolders = new ArrayList<>();
                    // matches() requires the whole name to be digits, and the length check keeps
                    // only names of 5 to 16 characters, which also excludes the empty match.
                    // "12345" qualifies; "1234" and "12a45" do not.
                    Pattern pattern = Pattern.compile("[0-9]*");
                    // Only the first root is listed. When it does not exist, listFiles returns
                    // null, no names are collected and the placeholder entries are dropped.
                    File[] qqCachePath = qqRootFolder.listFiles();
                    if (qqCachePath != null) {
                        for (int i = 0; i < qqCachePath.length; i++) {
                            if (!TextUtils.isEmpty(qqCachePath[i].getName()) && qqCachePath[i].getName().length() >= 5 && qqCachePath[i].getName().length() <= 16 && pattern.matcher(qqCachePath[i].getName()).matches()) {
                                QQFolders.add(qqCachePath[i].getName());
                            }
                        }
                    }
                    // The same expand-then-remove loop as in the wx scan, with the same index
                    // step-back.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getFilePath().contains("ssssss")) {
                            if (QQFolders.size() > 0) {
                                for (String dir : QQFolders) {
                                    String removeDir = list.get(i).getFilePath().replace("ssssss", dir);
                                    list.add(new FileEntry(list.get(i).getType(), removeDir));
                                }
                            }
                            list.remove(i);
                            i--;
                        }
                    }

                    for (int i = 0; i < list.size(); i++) {
                        File file = new File(Environment.getExternalStorageDirectory() +
                                list.get(i).getFilePath());
                        // Any action other than 7 goes to the qq branch of accumulateSizes.
                        accumulateSizes(file, 8, list.get(i));
                    }
                }
                qqItem.setScanFinish(true);
                // All seven qq fields are added; only files that reached one of them are counted.
                qqItem.setTotalSize(qqShortVideoSize + qqVoiceSize + qqImagesSize + qqFavoriteSize + qqEmoticonSize + qqDiskCacheSize + qqFileRecvSize);
                if (qqItem.getLastSize() == -1 || qqItem.getTotalSize() < qqItem.getLastSize()) {
                    qqItem.setLastSize(qqItem.getTotalSize());
                    PreferenceStore.getInstance().putLong("clean_biggarbage_qq_last_shot_size", qqItem.getTotalSize());
                }
                handler.sendEmptyMessage(qqMessage);
            }
        });
    }

    /**
     * The refresh is posted only while the fragment is marked visible. processMessage still gates
     * it on needsRefresh, so resuming during a running round does not restart the scans.
     */
    @Override
    public void onResume() {
        if (userVisible) {
            handler.sendEmptyMessage(refreshMessage);
        }
        AnalyticsTracker.onResume(getActivity(), BigGarbageFragment.class.getSimpleName());
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsTracker.onPause(getActivity(), BigGarbageFragment.class.getSimpleName());
    }

    /**
     * Sums getTotalSize over the entries that AppCacheHelper returns for argument 3, skipping
     * nulls, and reports the result as the pkg item total.
     */
    private void scanUnusedPackages() {
        TaskExecutor.executeNormalTask("-FileManagerBigPictureFragmentMainManager-getUnusedPkgListSize-758--", new Runnable() {
            @Override
            public void run() {
                try {
                    // The application instance is passed rather than the activity, so this call
                    // does not depend on the fragment being attached.
                    List<AppGarbageItem> pkgList = new AppCacheHelper(Apoo00on.getInstance()).QueryAPkFile(3);
                    pkgSize = 0;
                    if (pkgList != null) {
                        for (AppGarbageItem item : pkgList) {
                            if (item == null) {
                                continue;
                            }
                            pkgSize = pkgSize + item.getTotalSize();
                        }
                        pkgList.clear();
                    }
                } catch (Exception e) {
                }
                // The item is marked finished whether or not the query succeeded, so the all-done
                // check is never held up by this category.
                pkgItem.setScanFinish(true);
                pkgItem.setTotalSize(pkgSize);
                if (pkgItem.getLastSize() == -1 || pkgItem.getTotalSize() < pkgItem.getLastSize()) {
                    pkgItem.setLastSize(pkgItem.getTotalSize());
                    PreferenceStore.getInstance().putLong("clean_biggarbage_pkg_last_shot_size", pkgItem.getTotalSize());
                }
                handler.sendEmptyMessage(pkgMessage);
            }
        });
    }

    private void scanUninstallApps() {
        // The same preference and default as in initView. When it is off, or the item was not
        // built, the item is marked finished, if it exists, and the message is posted right away,
        // so the all-done check is not held up.
        if (appItem != null && PreferenceStore.getInstance().getBoolean("clean_main_appmanager_mainmanager_app_uninstall_0_1", true)) {
            TaskExecutor.executeNormalTask("-FileManagerBigPictureFragmentMainManager-getUninstallAppListSize-794--", new Runnable() {
                @Override
                public void run() {
                    // getUserApp runs on this worker thread; it returns 0 until the user agreement
                    // is accepted.
                    appSize = getUserApp();
                    appItem.setScanFinish(true);
                    appItem.setTotalSize(appSize);
                    if (appItem.getLastSize() == -1 || appItem.getTotalSize() < appItem.getLastSize()) {
                        appItem.setLastSize(appItem.getTotalSize());
                        PreferenceStore.getInstance().putLong("clean_biggarbage_app_last_shot_size", appItem.getTotalSize());
                    }
                    handler.sendEmptyMessage(appMessage);
                }
            });
        } else {
            if (appItem != null) {
                appItem.setScanFinish(true);
            }
            handler.sendEmptyMessage(appMessage);
        }
    }

    /**
     * Each app's total is its size plus its garbage size. The garbage size comes from the first
     * cache entry with the same package name and is stored on the ApkInfo through setDownCount
     * before the sum. For example, an app of 50 MB with a 10 MB cache entry adds 60 MB.
     */
    public long getUserApp() {
        if (!PrivacyHelper.isAuthUserAgreement()) {
            return 0;
        }
        long realSzie = 0;
        try {
            List<ApkInfo> list = new DeviceUtils2().getUserApp(getActivity());
            List<AppCacheInfo> clist = new AppCacheHelper(Apoo00on.getInstance()).getAppCache(-1);
            // The nested loop stops at the first matching package for each app. Apps with no match
            // keep whatever down count they already had.
            if (list != null && clist != null && clist.size() > 0) {
                for (int k = 0; k < list.size(); k++) {
                    for (int i = 0; i < clist.size(); i++) {
                        if (list.get(k).getPackName().equals(clist.get(i).getPackageName())) {
                            list.get(k).setDownCount(clist.get(i).getGarbageSize());
                            break;
                        }
                    }
                }
            }
            // Every app in the list is summed, whether or not it had a cache match. An exception
            // ends the sum and returns what was added so far.
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    realSzie = realSzie + (long) list.get(i).getSize();
                    realSzie = realSzie + list.get(i).getDownCount();
                }
            }
            list.clear();
        } catch (Exception e) {
        }
        return realSzie;
    }

    /**
     * Footer rows and the search bar each open one screen. Taps are ignored when the fragment is
     * detached or when DeviceUtils2 reports a tap as too quick.
     */
    @Override
    public void onClick(View v) {
        if (getActivity() == null) {
            return;
        }
        if (DeviceUtils2.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.rl_mainmanager_all_file_0:
                startActivity(new Intent(getActivity(), FileManagerActivity.class));
                break;

            case R.id.rl_mainmanager_recent_file_0s:
                startActivity(new Intent(getActivity(), RecentFileActivity.class));
                break;

            case R.id.mainmanger_layoutid_biggargage_uninstall_remain_0:
                Intent intent = new Intent(getActivity(), FileManagerUninstallRootPathActivity.class);
                // Only the uninstall-remain row passes a source extra; the other rows start their
                // screens with plain intents.
                intent.putExtra("clean_comefrom", "FileManagerBigPictureFragmentMainManager");
                startActivity(intent);
                break;

            case R.id.mainmanger_layoutid_biggargage_uninstall_big_files_0:
                startActivity(new Intent(getActivity(), ElviFenManagerActivity.class));
                break;

            case R.id.mainmanger_layoutid_fragment_big_search_0:
                startActivity(new Intent(getActivity(), FileSearchActivity.class));
                break;

            default:
                break;
        }
    }

    /**
     * Same request as in onResume. Since both go through needsRefresh, a round triggered twice
     * still loads only once.
     */
    @Override
    public void lazyLoad() {
        if (userVisible) {
            handler.sendEmptyMessage(refreshMessage);
        }
    }

    // action 7 sums WeChat folders, any other value sums QQ folders
    private void accumulateSizes(File baseDir, int action, FileEntry entry) {
        // The recursion checks for an attached activity at entry and before each file, so a
        // detached fragment ends the walk. A return ends only the current level; each caller stops
        // at its own next check.
        if (getActivity() == null) {
            return;
        }

        // Any path containing this thumbs folder is skipped along with everything beneath it.
        if (baseDir == null || baseDir.getAbsolutePath().contains("/MobileQQ/shortvideo/thumbs")) {
            return;
        }

        // listFiles returns null for a missing path or a plain file, which ends this branch.
        File[] files = baseDir.listFiles();
        if (files == null) {
            return;
        }

        for (File file : files) {
            if (getActivity() == null) {
                return;
            }

            if (file == null) {
                continue;
            }

            if (file.isDirectory()) {
                accumulateSizes(file, action, entry);
                continue;
            }

            // .nomedia markers and files shorter than 5 bytes are never counted, whatever the
            // entry type.
            if (".nomedia".equals(file.getName()) || file.length() < 5) {
                continue;
            }

            // The entry passed down from the top call keeps its type through the recursion, so
            // every file under a listed folder lands in the same field.
            if (action == 7) {
                switch (entry.getType()) {
                    case 9:
                        wxWeiXinSize += file.length();
                        break;
                    case 10:
                        wxDownloadSize += file.length();
                        break;
                    case 6:
                        // Any name containing .jpg anywhere, not only as a suffix, is left out of
                        // the video cache total; qq type 107 uses the same test.
                        if (!file.getName().contains(".jpg")) {
                            wxVideoCacheSize += file.length();
                        }
                        break;
                    case 5:
                        wxImageSize += file.length();
                        break;
                    case 2:
                        // A file is counted when its own path ends in _cover, or when a sibling
                        // with _cover appended exists. With abc and abc_cover both present, both
                        // are counted; a lone xyz is not.
                        if (file.getAbsolutePath().endsWith("_cover")) {
                            wxEmojiSize += file.length();
                        } else {
                            File coverFile = new File(file.getAbsolutePath() + "_cover");
                            if (coverFile.exists()) {
                                wxEmojiSize += file.length();
                            }
                        }
                        break;
                    case 8:
                        wxVoiceSize += file.length();
                        break;
                    default:
                        break;
                }
            } else {
                // The qq types map one-to-one onto the seven qq fields; any other type is ignored.
                switch (entry.getType()) {
                    case 107:
                        if (!file.getName().contains(".jpg")) {
                            qqShortVideoSize += file.length();
                        }
                        break;
                    case 110:
                        qqEmoticonSize += file.length();
                        break;
                    case 109:
                        qqFavoriteSize += file.length();
                        break;
                    case 105:
                        qqDiskCacheSize += file.length();
                        break;
                    case 106:
                        qqImagesSize += file.length();
                        break;
                    case 111:
                        qqVoiceSize += file.length();
                        break;
                    case 108:
                        qqFileRecvSize += file.length();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Adds the SIZE of each image row whose DATA path still exists on disk to photoSize. A failing
     * row is skipped, and a failing query leaves the sum as it was. The cursor is closed only when
     * it has at least one row.
     */
    private void scanPhotoSize() {
        try {
            String[] imageProjection = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE};
            Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageProjection,
                    null, null, "date_modified desc");
            if (cursor != null && cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int sizeIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
                do {
                    try {
                        String imagePath = cursor.getString(dataIndex);
                        // Rows whose file is gone are skipped, so stale MediaStore entries do not
                        // inflate the total.
                        if (imagePath != null && new File(imagePath).exists()) {
                            photoSize += cursor.getLong(sizeIndex);
                        }
                    } catch (Exception e) {
                    }
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception e) {
        }
    }

}
