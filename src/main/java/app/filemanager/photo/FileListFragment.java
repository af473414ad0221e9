/*
 * Lists the children of one directory (currentPath) in a RecyclerView, attaches notes to some
 * entries from path-depth rules and database lookups, and supports sorting, multi-select, deletion
 * with a progress dialog, and directory size totals. Listing runs on TaskExecutor worker threads,
 * and results reach the UI through FragmentHandler: MSG_REFRESH redraws the adapter and
 * MSG_PROGRESS advances the delete dialog. fileItems is the shared list that the adapter shows and
 * that the sort, refresh, selection and delete methods read or rewrite. Each sort method records
 * its key in sortOrder so later loads and refreshes reapply it, and each ends with moveFilesToEnd.
 * Deletion needs dealDeleteList to fill deleteList before startDelete walks it.
 */
package app.filemanager.photo;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.filemanager.FileInfoItem;
import com.health.aimanager.manager.filemanager.FileListAdapter;
import com.health.aimanager.manager.filemanager.FileManagerActivity;
import com.health.aimanager.manager.mainmanager.fragment.MainManagerBaseFragment;
import com.health.aimanager.manager.videomanager.DeleteConfirmDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.notify2.OnItemClickListener;
import app.util2.AesUtils;
import app.util2.AppPreferences;
import app.util2.FileCleaner;
import app.util2.GarbageScanner;
import app.util2.TaskExecutor;

import app.cleaner.wechat.OneButtonProgressDialog;

import app.clean.model.CleanAppInfo;
import app.clean.model.ResidueAppInfo;

import org.xutils.DbManager;

public class FileListFragment extends MainManagerBaseFragment implements View.OnClickListener,OnItemClickListener {
    /**
     * Set to true in getContentViewId; no code here reads it.
     */
    public boolean contentViewReady=false;
    /**
     * Created in initView. loadData and refreshData check it for null before posting, while
     * startDelete's worker uses it directly.
     */
    public FragmentHandler handler;
    /**
     * Values of msg.what handled in handleWorkerMessage: MSG_PROGRESS is sent by startDelete's
     * worker after each deletion, and MSG_REFRESH after each load or refresh.
     */
    public final int MSG_PROGRESS = 1;
    public final int MSG_REFRESH = 2;

    /**
     * Set by loadData so a later initData does not append the same listing a second time.
     */
    public boolean dataLoaded=false;
    public FileManagerActivity host3;


    public RecyclerView recyclerView;
    /**
     * Directory whose children are listed. An empty string makes getFileList return null, so
     * loadData adds nothing and refreshData treats the listing as empty.
     */
    public String currentPath = "";

    //文件列表
    public List<FileInfoItem> fileItems=new ArrayList<>();
    /**
     * Filled by dealDeleteList from checked items, then walked by startDelete's worker;
     * MSG_PROGRESS compares deleteProgress with its size to detect the end.
     */
    public List<FileInfoItem> deleteList=new ArrayList<>();
    //文件夹列表的适配器
    public FileListAdapter fileAdapter;
    //为空的视图
    public View emptyView;

    //删除的dialog
    public DeleteConfirmDialog deleteDialog;
    public  OneButtonProgressDialog progressDialog;
    /**
     * Key of the last sort applied; loadData and refreshData switch on it. The default key selects
     * sortByDateAscending, which puts the newest entries first.
     */
    public String sortOrder="按日期顺序";
    /**
     * Count of items deleted so far. It is incremented on the worker thread and read by
     * handleWorkerMessage.
     */
    public int deleteProgress=0;
    /**
     * Reaches the fragment through a WeakReference so queued messages do not keep a discarded
     * fragment alive; messages that arrive after it is collected are dropped.
     */
    public static class FragmentHandler extends Handler {
        public WeakReference<FileListFragment> fragmentRef;

        public FragmentHandler(FileListFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().handleWorkerMessage(msg);
            }
        }
    }
    /**
     * Runs on the handler's looper. MSG_PROGRESS moves the bar to deleteProgress and, once that
     * reaches deleteList.size() (e.g. 3 of 3), dismisses the dialog half a second later and asks
     * the host to hide its copy/paste controls.
     */
    public final void handleWorkerMessage(Message msg) {
        switch (msg.what) {
            case MSG_PROGRESS:
                if (progressDialog!=null){
                    progressDialog.setDialogCurrentPb(deleteProgress);
                    if (deleteProgress>=deleteList.size()){
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                if (host3!=null)
                                    host3.hideBothCopyOrPaste();
                            }
                        },500);
                    }
                }
                break;
            case MSG_REFRESH:
                if (fileAdapter != null) {
                    // The empty view is set before the redraw. The notify is posted, so it runs on
                    // a later turn of the same looper rather than inside this message.
                    fileAdapter.setEmptyView(emptyView);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            fileAdapter.notifyDataSetChanged();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void initView() {
        // Handler's no-argument constructor binds to the calling thread's looper, so messages are
        // delivered on the thread that runs initView.
        handler = new FileListFragment.FragmentHandler(this);
        recyclerView = obtainView(R.id.filemanager_layoutid_disk_photo_recyclerview_7);
        // With no item animator, list changes redraw without animation.
        recyclerView.setItemAnimator(null);
    }
    @Override
    public int getContentViewId() {
        contentViewReady=true;
        return R.layout.filemanager_file_manager_list_7;
    }
    @Override
    public void initData() {
        // The cast ties this fragment to FileManagerActivity; any other host throws
        // ClassCastException here.
        host3=(FileManagerActivity) getActivity();
        host3.setTvAbsolutpath(currentPath);
        // 设置空布局的 View
        emptyView = (View) getActivity().getLayoutInflater().inflate(R.layout.appmanager_view_empty_1, (ViewGroup) recyclerView.getParent(), false);
        //使用适配器初始化
        fileAdapter = new FileListAdapter(getActivity(), fileItems,this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setAdapter(fileAdapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Prevents a repeated initData from appending the same listing again.
        if (!dataLoaded) {
            loadData();
        }
    }
    /**
     * getFileList runs on a worker, while appending, sorting and MSG_REFRESH run on the handler's
     * thread. New items are appended and existing entries are never removed, so this suits the
     * first load only.
     */
    public void loadData() {
        dataLoaded=true;
        TaskExecutor.executeNormalTask("-FileManagerFileContentFragment07MainManager-loadData-156--", new Runnable() {
            @Override
            public void run() {
                if (fileItems == null) {
                    fileItems = new ArrayList<>();
                }
                final List<FileInfoItem> fileItemList = getFileList();
                // Without a handler the listing is discarded and nothing is shown.
                if (handler == null) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (fileItemList != null) {
                            fileItems.addAll(fileItemList);
                        }

                        // An unknown key leaves the items in listing order.
                        switch (sortOrder) {
                            case "按名称（A-Z）":
                                sortByNameAscending();
                                break;
                            case "按名称（Z-A）":
                                sortByNameDescending();
                                break;
                            case "按日期顺序":
                                sortByDateAscending();
                                break;
                            case "按日期倒序":
                                sortByDateDescending();
                                break;
                            default:
                                break;
                        }
                        handler.sendEmptyMessage(MSG_REFRESH);
                    }
                });
            }
        });

    }
    //手动刷新数据
    public void refreshData() {
        // Reconciles fileItems with the disk on a worker thread. It first removes entries whose
        // file no longer exists, then appends new entries whose name matches none already listed.
        // Example: list [a, b], disk now [b, c] → a is removed, c is appended → [b, c] before
        // sorting.
        TaskExecutor.executeNormalTask("-FileManagerFileContentFragment07MainManager-refreshData-189--", new Runnable() {
            @Override
            public void run() {
                // getFileList can return null, for example when currentPath is empty, which is
                // treated as an empty listing.
                List<FileInfoItem> newFileList = getFileList();
                if (newFileList == null) newFileList = new ArrayList<>();
                for (FileInfoItem fileItem : newFileList) {
                }

                // 如果原列表为空，直接全部添加
                if (fileItems == null) {
                    fileItems = new ArrayList<>();
                }

                if (fileItems.size() == 0) {
                    fileItems.addAll(newFileList);
                } else {

                    //根据当前路径找出没有反应在原列表中的文件增加到原列表。这里只要文件同名就不做任何处理，比如文件内容修改，属性等，都不会处理的。
                    int i = 0;
                    // The i-- after each removal keeps the index on the element that shifted into
                    // slot i.
                    for (; i < fileItems.size(); i++) {
                        if (!fileItems.get(i).getFile().exists()) {
                            fileItems.remove(i);
                            i--;
                        }
                    }

                    if (newFileList.size()>0)
                    for (i = 0; i < newFileList.size(); i++) {
                        boolean flag = false;
                        for (int j = 0; j < fileItems.size(); j++) {

                            // Matching is by name only, so a kept entry keeps its old FileInfoItem
                            // and note even if the file changed.
                            if (newFileList.get(i).getFile().getName().equals(fileItems.get(j).getFile().getName())) {
                                flag = true;
                                break;
                            }
                        }
                        if (!flag) {
                            fileItems.add(newFileList.get(i));
                            newFileList.remove(i);
                            i--;
                        }
                    }
                }

                // The list is re-sorted because appended items land at the end.
                switch (sortOrder) {
                    case "按名称（A-Z）":
                        sortByNameAscending();
                        break;
                    case "按名称（Z-A）":
                        sortByNameDescending();
                        break;
                    case "按日期顺序":
                        sortByDateAscending();
                        break;
                    case "按日期倒序":
                        sortByDateDescending();
                        break;
                }
                if (handler!=null)
                    handler.sendEmptyMessage(MSG_REFRESH);
            }
        });
    }


    /**
     * Scratch buffer for moveFilesToEnd; it is empty between calls.
     */
    public List<FileInfoItem> tempList=new ArrayList<>();
    /**
     * Builds one FileInfoItem per existing child of currentPath, with an optional note chosen from the
     * path depth and the database lookups.
     */
    public List<FileInfoItem> getFileList(){

        List<FileInfoItem> list=new ArrayList<>();


        // Returns null, not an empty list, for an empty path, a missing path, a regular file, or a
        // failed listFiles; callers treat null as nothing to show.
        if (TextUtils.isEmpty(currentPath)) return null;

        File file2=new File(currentPath);
        if (file2.exists() && !file2.isFile()) {

            File file = new File(currentPath);
            if(file.exists()){
                // listFiles returns null on an I/O error, which gives a null result here.
                File[] fs = file.listFiles();
                if(fs != null){
                    for (int i = 0; i < fs.length; i++) {
                        if (fs[i] != null && fs[i].exists()) {
                            int level=0;
                            FileInfoItem fileItem = new FileInfoItem();
                            File f1 = fs[i];

                            fileItem.setFile(f1);
                            //判断文件/文件夹层级,设置文件备注信息
                            if (f1.getAbsolutePath()!=null)
                                level=f1.getAbsolutePath().length()-(f1.getAbsolutePath().replaceAll("/","").length());


                            // level counts the '/' characters in the absolute path, so "/a/b/c/d"
                            // gives 4. Level-4 entries are first looked up by name in
                            // ResidueAppInfo; if the whole path holds two or more dots (e.g.
                            // "/a/b/c/x.y.z"), FileCleaner.selectOneAppedDb supplies the note
                            // instead.
                            if (level==4){
                                String backupName=getFileBackupName(f1.getName());
                                if (getCount(f1.getAbsolutePath(),".")>=2){
                                    backupName=FileCleaner.selectOneAppedDb(f1.getName());
                                }
                                if (backupName!=null) {
                                    fileItem.setShowInfo(true);
                                    if (f1.isHidden())
                                        fileItem.setInfo("隐藏文件：" + backupName);
                                    else fileItem.setInfo(backupName);
                                }else {
                                    if (f1.isHidden()){
                                        fileItem.setShowInfo(true);
                                        fileItem.setInfo("隐藏文件");
                                    }else  fileItem.setShowInfo(false);
                                }
                            }else {
                                fileItem.setShowInfo(false);
                            }
                            // Level-5 entries under the external storage "/android/" folder get a
                            // fixed note when their name contains "data" or "pictures", and no
                            // note otherwise. Level-5 entries elsewhere keep the
                            // setShowInfo(false) set above.
                            if (level==5){

                                // Only the entry path is lowercased; the storage root prefix is
                                // compared exactly as returned.
                                if (f1.getAbsolutePath().toLowerCase().contains(Environment.getExternalStorageDirectory().getAbsolutePath()+"/android/")){
                                    String backupName=null;
                                    if (f1.getName().toLowerCase().contains("data")){
                                        backupName="软件数据，不要删除";
                                    }else if (f1.getName().toLowerCase().contains("pictures")){
                                        backupName="图片相关，不要删除";
                                    }
                                    if (backupName!=null){
                                        fileItem.setShowInfo(true);
                                        fileItem.setInfo(backupName);
                                    }else{
                                        fileItem.setShowInfo(false);
                                    }
                                }


                            }
                            // Level-6 entries under android/data take their note from
                            // selectOneAppedDb, keyed by folder name.
                            if (level==6){
                                if (f1.getAbsolutePath().toLowerCase().contains(Environment.getExternalStorageDirectory().getAbsolutePath()+"/android/data/")){
                                    String backupName=FileCleaner.selectOneAppedDb(f1.getName());
                                    if (backupName!=null){
                                        fileItem.setShowInfo(true);
                                        fileItem.setInfo(backupName);
                                    }else{
                                        fileItem.setShowInfo(false);
                                    }
                                }
                            }
                            // Runs last for every entry, so any hidden entry ends with the plain
                            // hidden label, replacing a "hidden: name" note or a database note set
                            // above.
                            if (f1.isHidden()){
                                fileItem.setShowInfo(true);
                                fileItem.setInfo("隐藏文件");
                            }
                            list.add(fileItem);

                        }
                    }
                    return list;
                }else return null;
            }else return null;
        }else {
            return null;
        }

    }

    //根据单个文件创建列表项，并设置文件备注信息
    public final FileInfoItem createFileItem(File file){
        // Returns an item with no file set for a null or missing file. Unlike getFileList, level-4
        // dotted paths use getFileBackupNamePkg, any path containing "android/data" at any depth
        // gets a CleanAppInfo note, and no final hidden override is applied.
        FileInfoItem fileItem = new FileInfoItem();
        if (file != null && file.exists()) {
            fileItem.setFile(file);
            int level = file.getAbsolutePath() != null
                    ? file.getAbsolutePath().length() - file.getAbsolutePath().replaceAll("/", "").length() : 0;
            if (level==4){
                String backupName=getFileBackupName(file.getName());
                if (getCount(file.getAbsolutePath(),".")>=2){
                    backupName=getFileBackupNamePkg(file.getName());
                }
                if (backupName!=null) {
                    fileItem.setShowInfo(true);
                    if (file.isHidden())
                        fileItem.setInfo("隐藏文件：" + backupName);
                    else fileItem.setInfo(backupName);
                }else {
                    if (file.isHidden()){
                        fileItem.setShowInfo(true);
                        fileItem.setInfo("隐藏文件");
                    }else  fileItem.setShowInfo(false);
                }
            }else {
                fileItem.setShowInfo(false);
            }
            // Runs after the level check, so for a level-4 path under android/data its result
            // replaces the earlier note.
            if (file.getAbsolutePath().toLowerCase().contains("android/data")){
                String backupName=getFileBackupNamePkg(file.getName());
                if (backupName!=null){
                    fileItem.setShowInfo(true);
                    fileItem.setInfo(backupName);
                }else{
                    fileItem.setShowInfo(false);
                }
            }
        }
        return fileItem;
    }

    //文件相关的方法，获取list并排序
    public final void sortByNameAscending() {
        // Names are compared with a Collator for Locale.CHINA, so ordering follows that locale's
        // collation rules rather than raw char values.
        sortOrder = "按名称（A-Z）";
        Collections.sort(fileItems, new Comparator<FileInfoItem>() {
            @Override
            public int compare(FileInfoItem o1, FileInfoItem o2) {
                // 对中文字符进行排序
                Collator collator = Collator.getInstance(Locale.CHINA);
                // Names that collate as equal return 0; Collections.sort is stable, so those items
                // keep their previous relative order.
                int result = collator.compare(o1.getFile().getName(), o2.getFile().getName());
                return result;
            }
        });
        moveFilesToEnd();


    }
    public final void sortByNameDescending() {
        sortOrder = "按名称（Z-A）";
        // Sets the JDK property that requests the legacy merge sort. Three of the sort methods set
        // it before sorting; the A-Z sort does not.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        Collections.sort(fileItems, new Comparator<FileInfoItem>() {
            @Override
            public int compare(FileInfoItem o1, FileInfoItem o2) {
                // 对中文字符进行排序
                Collator collator = Collator.getInstance(Locale.CHINA);
                int result = collator.compare(o2.getFile().getName(), o1.getFile().getName());
                return result;
            }
        });
        moveFilesToEnd();

    }

    /**
     * The comparator returns -1 when f1 is newer, so the newest lastModified comes first: times
     * 300, 100, 200 become 300, 200, 100.
     */
    public final void sortByDateAscending() {
        sortOrder = "按日期顺序";
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        Collections.sort(fileItems, new Comparator<FileInfoItem>() {
            public int compare(FileInfoItem f1, FileInfoItem f2) {
                if (f1.getFile().lastModified() > f2.getFile().lastModified()) {
                    return -1;
                } else if (f1.getFile().lastModified() == f2.getFile().lastModified()) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        moveFilesToEnd();
    }

    /**
     * The reverse of the method above, so the oldest entries come first: times 300, 100, 200
     * become 100, 200, 300.
     */
    public final void sortByDateDescending() {
        sortOrder = "按日期倒序";
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        Collections.sort(fileItems, new Comparator<FileInfoItem>() {
            public int compare(FileInfoItem f1, FileInfoItem f2) {
                if (f1.getFile().lastModified() > f2.getFile().lastModified()) {
                    return 1;
                } else if (f1.getFile().lastModified() == f2.getFile().lastModified()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        moveFilesToEnd();

    }
    // 用线程池逐层统计文件夹中文件的大小，最多统计两层
    public long getTotalSizeOfFilesInDir(final File file) {
        // Sums file sizes breadth-first over two levels: the first pass scans file itself, the
        // second pass its direct subdirectories, with each directory on its own pool task.
        // Example: dir holds a (10 bytes) and sub/; sub holds b (5) and deep/c (7) → result 15,
        // and c is not counted. A task that fails contributes nothing. A new 100-thread pool is
        // created per call and shut down at the end.
        final ExecutorService executor = Executors.newFixedThreadPool(100);
        List<Future<DirScanResult>> list;
        List<File> dirs = new ArrayList<File>();
        dirs.add(file); // 初始路径

        long sum = 0;

        int lev = 2;
        while (!dirs.isEmpty() && lev > 0) {
            lev--;
            list = new ArrayList<Future<DirScanResult>>();
            for (final File dir : dirs) { // 扫描所有文件夹
                list.add(executor.submit(new Callable<DirScanResult>() {
                    @Override
                    public DirScanResult call() throws Exception {
                        return scanDirectory(dir);
                    }
                }));
            }
            // Cleared before collecting results, so the next pass holds only the subdirectories
            // just found.
            dirs.clear();



            for (Future<DirScanResult> future : list) {
                try {
                    // get blocks until each task finishes, so the two passes never overlap.
                    DirScanResult result = future.get();
                    sum += result.totalSize;
                    dirs.addAll(result.subDirectories);
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }
        executor.shutdown();
        return sum;
    }

    /**
     * A non-directory yields size 0 and an empty list. Every entry that is not a regular file is
     * queued as a subdirectory.
     */
    public final DirScanResult scanDirectory(File dir) {
        long totalSize = 0;
        List<File> files = new LinkedList<File>();
        if (dir.isDirectory()) {
            File[] listFiles = dir.listFiles();
            if (listFiles != null)
                for (File file : listFiles) {
                    if (file.isFile()) {
                        totalSize += file.length();
                    } else {
                        files.add(file);
                    }
                }
        }
        return new DirScanResult(totalSize, files);
    }

    /**
     * Inner, non-static class; it exposes a read-only view of the list it is given.
     */
    public class DirScanResult {
        public final List<File> subDirectories;
        public final long totalSize;

        public DirScanResult(long totalSize, List<File> subDirectories) {
            this.totalSize = totalSize;
            this.subDirectories = Collections.unmodifiableList(subDirectories);
        }
    }

    /**
     * Stable partition that moves regular files behind everything else, keeping relative order:
     * [f1, d1, f2, d2] becomes [d1, d2, f1, f2]. Because every sort method ends here, directories
     * are listed before files.
     */
    public final void moveFilesToEnd(){
        if (tempList==null)
            tempList=new ArrayList<>();
        if (fileItems!=null){
            for (int i = 0; i < fileItems.size(); i++) {
                if (fileItems.get(i).getFile().isFile()){
                    tempList.add(fileItems.get(i));
                    fileItems.remove(i);
                    i--;
                }
            }
            fileItems.addAll(tempList);
            tempList.clear();
        }
    }
    //删除任务
    public void startDelete() {
        // dealDeleteList must run first. The dialog is created once and reused, and it is shown
        // only with an activity and a non-empty deleteList, using the list size as its total. The
        // worker deletes in list order, increments deleteProgress and sends MSG_PROGRESS after
        // each item, then sleeps 2 ms.
        deleteProgress=0;
        if (getActivity()!=null&& deleteList!=null && deleteList.size()>0){
            if (progressDialog==null){
                progressDialog=new OneButtonProgressDialog(getActivity(),null) {
                };
            }
            progressDialog.setDialogCurrentPb(0);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setDialogTitle("文件管理");
            progressDialog.setDialogContent("正在删除中，请稍等...");
            progressDialog.setDialogTotalPb(deleteList.size());
            progressDialog.setDontShowBtn();
            progressDialog.show();
        }
        if (deleteList != null) {
            TaskExecutor.executeNormalTask("-FileManagerFileContentFragment07MainManager-startDelete-423--", new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < deleteList.size(); i++) {
                        FileCleaner.deleteFileAndFolder(deleteList.get(i).getFile());
                        deleteProgress++;
                        handler.sendEmptyMessage(MSG_PROGRESS);
                        SystemClock.sleep(2);
                    }

                }
            });
        }


    }
    //统计件数
    @Override
    public void click(int po) {
        // Only position -1 is handled: it counts checked items and reports the count to the host.
        // Other positions are ignored here.
        if (po == -1) {//统计件数
            int count = 0;
            if (fileItems != null) {
                for (int i = 0; i < fileItems.size(); i++) {

                    if (fileItems.get(i).isChecked()) {
                        count++;
                    }
                }
                if (host3!=null)
                    host3.setCheckedNum(count);
            }
        }
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Only stores the path; the listing changes on the next loadData or refreshData. It must be
     * set before initData for the first load to list anything.
     */
    public void setCurrentPath(String path) {
        currentPath = path;
    }

    public String getCurrentPath() {
        return currentPath;
    }

    /**
     * Counts checked entries as files or directories; an entry that is neither is not counted.
     * With nothing counted it shows a toast. The dialog is built once, and later calls only
     * rewrite its text, e.g. 2 folders and 3 files give "您勾选了2个文件夹3个文件,...".
     */
    public void showDeleteDialog(){
        int fileCount=0;
        int dirCount=0;
        if (fileItems != null) {
            for (int i = 0; i < fileItems.size(); i++) {

                if (fileItems.get(i).isChecked()) {
                    if (fileItems.get(i).getFile().isFile()) {
                        fileCount++;
                    } else if (fileItems.get(i).getFile().isDirectory()) {
                        dirCount++;
                    }

                }

            }
        }
        if (fileCount==0&&dirCount==0) Toast.makeText(getActivity(),"您还没有选中项目！",Toast.LENGTH_SHORT).show();
        else {
            int finalFileCount = fileCount;
            int finalDirCount = dirCount;
            if (deleteDialog==null) {
                deleteDialog = new DeleteConfirmDialog(getActivity(), new DeleteConfirmDialog.ConfirmCallback() {
                    @Override
                    public void cancel() {
                        deleteDialog.dismiss();
                    }

                    @Override
                    public void sure() {
                        // Order matters: dealDeleteList fills deleteList and removes the items
                        // from view before startDelete walks the list.
                        dealDeleteList();
                        startDelete();
                        deleteDialog.dismiss();
                    }
                });
                deleteDialog.setDialogTitle(getString(R.string.videomanager_areok_3));
                String tempDirCount="";
                if (finalDirCount>0) tempDirCount=finalDirCount+"个文件夹";
                String tempFileCount="";
                if (finalFileCount >0) tempFileCount=finalFileCount +"个文件";
                deleteDialog.setDialogContent("您勾选了" + tempDirCount+tempFileCount + ",删除后将无法找回，谨慎删除");
                deleteDialog.setBtnSureText(getActivity().getString(R.string.appmanager_delete_1));
                deleteDialog.setCanceledOnTouchOutside(true);
            }else {
                String tempDirCount="";
                if (finalDirCount>0) tempDirCount=finalDirCount+"个文件夹";
                String tempFileCount="";
                if (finalFileCount >0) tempFileCount=finalFileCount +"个文件";
                deleteDialog.setDialogContent("您勾选了" + tempDirCount+tempFileCount + ",删除后将无法找回，谨慎删除");
            }
            deleteDialog.show();
        }
    }

    /**
     * Clears the previous batch, then moves checked items from fileItems into deleteList in list
     * order. The i-- keeps the scan on the element that shifted down.
     */
    public void dealDeleteList(){
        deleteList.clear();
        if (fileItems != null) {
            for (int i = 0; i < fileItems.size(); i++) {
                if (fileItems.get(i).isChecked()) {
                    deleteList.add(fileItems.get(i));
                    fileItems.remove(i);
                    i--;
                }
            }
        }
        if (fileAdapter!=null) fileAdapter.notifyDataSetChanged();
    }
    /**
     * Returns a new list of the checked items; fileItems is unchanged, and the item objects are
     * shared.
     */
    public List<FileInfoItem> getCopyList(){
        List<FileInfoItem> list=new ArrayList<>();
        if (fileItems != null) {
            for (int i = 0; i < fileItems.size(); i++) {
                if (fileItems.get(i).isChecked()) {
                    list.add(fileItems.get(i));
                }
            }
        }
        return list;
    }

    /**
     * Unchecks every item and hides every checkbox, leaving selection mode.
     */
    public void clearCheckState(){
        if (fileItems != null) {
            for (int i = 0; i < fileItems.size(); i++) {
                fileItems.get(i).setChecked(false);
                fileItems.get(i).setShowCheckBox(false);
            }
        }
        if (fileAdapter!=null) fileAdapter.notifyDataSetChanged();
    }

    /**
     * An unknown name leaves the order unchanged but still redraws. A null name throws
     * NullPointerException.
     */
    public void sortWithConditon(String sortOrdername){
        if (sortOrdername.equals("按名称（A-Z）")){
            sortByNameAscending();
        }else if (sortOrdername.equals("按名称（Z-A）")){
            sortByNameDescending();
        }else if (sortOrdername.equals("按日期顺序")){
            sortByDateAscending();
        }else if (sortOrdername.equals("按日期倒序")){
            sortByDateDescending();
        }
        if (fileAdapter!=null)
        fileAdapter.notifyDataSetChanged();
    }


    @Override
    public boolean onBackPressed() {

        // Returns false for every press.
        return false;
    }


    /**
     * Encrypts the name with AesUtils and the stored key, matches it against column OO00O of
     * ResidueAppInfo, and decrypts the stored appName with GarbageScanner.decrypt2. With no match,
     * a fixed label is returned for names containing a fixed lowercase substring, and null
     * otherwise; any exception also yields null.
     */
    public String getFileBackupName(String apkName){
        String fileBackupName=null;
        try {
            DbManager db = GarbageScanner.getDB();
            List<ResidueAppInfo> list = db.findAll(ResidueAppInfo.class);
            // Returns null when findAll yields null, before any query is made.
            if (list==null) return null;

            String temp=AesUtils.encrypt(AppPreferences.getEncryptKey(), apkName);
            ResidueAppInfo note =db
                    .selector(ResidueAppInfo.class)
                    .where("OO00O", "=", temp)
                    .findFirst();
            if (note!=null){
                fileBackupName=GarbageScanner.decrypt2(note.getAppName());
                return fileBackupName;
            }else if (apkName.toLowerCase().contains("tencent")){
                fileBackupName="腾讯文件";
            }
            return fileBackupName;


        }catch (Exception e){
        }
        return fileBackupName;
    }

    /**
     * Same lookup against CleanAppInfo, but with the plain name, no encryption and no fallback
     * label; no match or an exception yields null.
     */
    public String getFileBackupNamePkg(String apkName){
        String fileBackupName=null;
        try {
            DbManager db = GarbageScanner.getDB();
            List<CleanAppInfo> list = db.findAll(CleanAppInfo.class);
            if (list==null) return null;

            CleanAppInfo note =db
                    .selector(CleanAppInfo.class)
                    .where("OO00O", "=", apkName)
                    .findFirst();
            if (note!=null){
                fileBackupName=note.getAppName();
                return fileBackupName;
            }


        }catch (Exception e){
        }
        return fileBackupName;
    }

    /**
     * Counts non-overlapping occurrences: index advances by the substring length, so "aaaa" with
     * "aa" gives 2. Null or blank input returns 0.
     */
    public int getCount(String source, String substring){
        if(source == null || substring == null
                || "".equals(source.trim()) || "".equals(substring.trim())) return 0;
        int cnt = 0;
        int index = 0;
        while((index = source.indexOf(substring, index)) != -1)
        {
            index += substring.length();
            cnt++;
        }
        return cnt;
    }

}
