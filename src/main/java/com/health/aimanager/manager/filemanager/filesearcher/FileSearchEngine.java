/*
 * Finds files whose names contain a keyword, in two ways. start runs queryFiles in a background
 * task: a MediaStore query over external files that matches the keyword against display name or
 * title, newest first. It posts each hit that still exists to onFinded on the UI thread, then
 * posts onFinish. startDeepSearch makes a fresh cancel signal, and scanExternalStorage splits the
 * storage root's entries across parallel FileSearchTask tasks; their hits go into the shared
 * results, which the last task to finish sorts and passes to onFinish. cancel fires the signal,
 * drops the callback and cancels running tasks. context must be an Activity, since results are
 * posted with runOnUiThread.
 */
package com.health.aimanager.manager.filemanager.filesearcher;

import androidx.core.content.ContentResolverCompat;

import androidx.core.os.CancellationSignal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.filesearch.FileSearchCallback;
import app.filesearch.FileSearchTask;

import app.util2.TaskExecutor;

public class FileSearchEngine {
	/** 普通模式查找结果回调接口 */
	public static interface SearchCallback {
		/**
		 * 单个查找完成后回调
		 */
		void onFinded(FileSearchEngine finder, FileSearchItem finded);

		/**
		 * 全部查找完成后回调此方法并返回查找结果
		 * 
		 * @param finder
		 *            查找器
		 * @param results
		 *            查找结果集
		 */
		void onFinish(FileSearchEngine finder, ArrayList<FileSearchItem> results);

	}

	public final static int MODE_DEEP = 1;
	public final static int MODE_NORMAL = 0;
	/**
	 * Sets how many slices the root's entries are split into; with the root task and a remainder
	 * task, up to seven tasks run.
	 */
	public final static int THREAD_COUNT = 5; // 深度查找线程数

	/**
	 * Replaced by both queryFiles and startDeepSearch, so cancel fires whichever search started
	 * last.
	 */
	public CancellationSignal cancelSignal; // 取消信号量
	public Context context;
	public String keyword; // 关键词
	public final String searchWhereClause = MediaStore.MediaColumns.DISPLAY_NAME
			+ " like ? or " + MediaStore.Files.FileColumns.TITLE + " like ?"; // 搜索语句,两个?(占位符)
	public SearchCallback searchCallBack; // 回调接口

	public boolean searching; // 正在查找中
	public int searchMode = MODE_NORMAL; // 搜索模式
	public long startTime;

	public long finishTime;

	public final String tag = this.getClass().getSimpleName();

	public ArrayList<FileSearchItem> results = new ArrayList<>(); // 查找结果
	/**
	 * Tracks the deep search tasks still running; it is empty once the last one has called
	 * onFinished or cancel has run.
	 */
	public volatile List<FileSearchTask> threads = new ArrayList<>();

	public FileSearchEngine(Context context, String keyword) {
		this.context = context;
		this.keyword = keyword;
	}

	/** 查找文件 */
	public final ArrayList<FileSearchItem> queryFiles() {

		ContentResolver cr = context.getContentResolver();
		Uri uri = MediaStore.Files.getContentUri("external");
		cancelSignal = new CancellationSignal();

		if (cancelSignal != null && cancelSignal.isCanceled()) {
			return null;
		}
		Cursor cursor = null;
		try {
			String sortOrder = MediaStore.MediaColumns.DATE_MODIFIED + "  desc"; // 排序方式
			// The keyword is placed into the LIKE patterns as given, so a % or _ in it acts as a
			// wildcard. A cancel during the query throws OperationCanceledException, which the
			// catch below turns into null.
			cursor = ContentResolverCompat.query(cr, uri, null, searchWhereClause,
					new String[] { "%" + keyword + "%", "%" + keyword + "%" },
					sortOrder, cancelSignal);

			if (cancelSignal != null && cancelSignal.isCanceled()) {
				if (cursor != null) {
					cursor.close();
				}
				return null;
			}

			ArrayList<FileSearchItem> result = new ArrayList<FileSearchItem>();

			// A null cursor fails here with an exception that is caught, so the search ends as a
			// failure with no results.
			while (cursor.moveToNext()) {

				if (cancelSignal != null && cancelSignal.isCanceled()) {
					cursor.close();
					return null;
				}

				String path = cursor.getString(cursor
						.getColumnIndex(MediaStore.Files.FileColumns.DATA)); // 实际Sdcard卡片路径

				File file = new File(path);
				// Index rows whose file no longer exists on disk are skipped.
				if (file.exists()) {
					final FileSearchItem item = new FileSearchItem();
					item.setFile(file);
					result.add(item);
					// Each hit is posted separately; the posts run in order, ahead of the onFinish
					// that start posts afterward.
					if (context != null) {
						((Activity) context).runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (searchCallBack != null) {
									searchCallBack.onFinded(
											FileSearchEngine.this, item); // 查找完成回调
								}

							}
						});
					}
				}

			}
			cursor.close();
			return result;

		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			// Null means cancelled or failed; start() sends onFinish with no results only on failure.
			return null;
		} catch (Throwable e) {
			if (cursor != null) {
				cursor.close();
			}
			throw e;
		}
	}
	
	/** 扫描外部存储 */
	public final void scanExternalStorage() {
		// 注册子线程扫描目录
		File sdcard = Environment.getExternalStorageDirectory();
		// Returning here starts no task, so searching stays true and no onFinish arrives.
		if (!sdcard.exists() || !sdcard.canRead()) {
			return;
		}
		// The root goes to one task in mode 0, and the slices go to tasks in mode 1.
		doStartThread(0, "thread root", sdcard);

		File[] children = sdcard.listFiles(); // 文件列表
		// Example: 23 entries give step 4, slices [0,4) to [16,20), and a sixth task gets [20,23).
		// With fewer than 5 entries, step is 0, so the five slices are empty and the last task
		// gets all of them.
		int step = children.length / THREAD_COUNT; // 每个线程处理子文件数量

		for (int i = 0; i < THREAD_COUNT; i++) {
			File[] files = Arrays.copyOfRange(children, i * step, (i + 1)
					* step);
            doStartThread(1, "thread n = "+ i, files);
		}
		if (children.length % THREAD_COUNT > 0) {
			File[] files = Arrays.copyOfRange(children, step * THREAD_COUNT,
					children.length);
			doStartThread(1, "thread n = 6", files);
		}
	}

	/**
	 * 取消搜索任务
	 */
	public void cancel() {
		// A fired signal also sends any later onFinished to the cancelled branch, so no onFinish
		// is sent.
		if (cancelSignal != null) {
			cancelSignal.cancel(); // 取消 query task
		}
		if (searchCallBack != null) { // removeCallback
			searchCallBack = null;
		}
		// Tasks that are finished or already cancelled are left alone; the others are cancelled
		// and detached from their callback.
		for (FileSearchTask task : threads) { // cancel threads
			if (task.getStatus() != AsyncTask.Status.FINISHED
					&& !task.isCancelled()) {
				task.cancel(true);
				task.setThreadCallBack(null);
			}
		}
		threads.clear();
	}

	/**
	 * 立即开启线程执行搜索
	 */
	public void doStartThread(int mode, String rootPath, File... rootAndChildren) {
		FileSearchTask thread = new FileSearchTask(mode, rootPath, keyword, new FileSearchCallback() {

			@Override
			@SuppressLint("StringFormatMatches")
			public void onFinded(List<String> datas) {
				for (String path : datas) {
					FileSearchItem item = new FileSearchItem();
					item.setFile(new File(path));
					results.add(item);
					searchCallBack.onFinded(FileSearchEngine.this, item);
				}
			}

			@Override
			public void onFinished(FileSearchTask task) {
				// Removing this task first lets the size check below tell whether it was the last
				// one.
				threads.remove(task);

				// cancelSignal is created in queryFiles and in startDeepSearch.
				if (cancelSignal != null && !cancelSignal.isCanceled()) {
					if (threads.size() == 0) {
						final ArrayList<FileSearchItem> finalResults = results;
						sortData(finalResults);
						finishTime = System.currentTimeMillis();
						if (searchCallBack != null) {
							searchCallBack.onFinish(FileSearchEngine.this, finalResults);
						}

						searching = false;
					}
				} else {
					/** 搜索取消 */
					searching = false;
				}
			}
		});
		// THREAD_POOL_EXECUTOR runs the tasks in parallel, instead of one after another on
		// AsyncTask's default serial executor.
		thread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, rootAndChildren);
		threads.add(thread);
	}

	/**
	 * 获取搜索关键词
     */
	public String getKeyword() {
		return keyword;
	}

	/**
	 * 获取当前搜索模式
	 * @return {@link #MODE_NORMAL}
     * 		{@link #MODE_DEEP}
     */
	public int getSearchMode() {
		return searchMode;
	}

	public boolean isSearching() {
		return searching;
	}

	/** 设置回调 */
	public FileSearchEngine setSearchCallBack(SearchCallback callback) {
		this.searchCallBack = callback;
		return this;
	}

	/**
	 * 对搜索结果进行重排序(按修改日期降序)
     */
	public void sortData(List<FileSearchItem> queryResult) {
		// Newest first: 300 against 100 gives -1, so 300 comes first. Missing files read as 0 and
		// sink to the end, and equal times keep their order because Collections.sort is stable.
		Collections.sort(queryResult, new Comparator<FileSearchItem>() { // 内部重排序
					@Override
					public int compare(FileSearchItem item1, FileSearchItem item2) {
						if(item1.getFile().lastModified() > item2.getFile().lastModified()){
							return -1;
						}else if(item1.getFile().lastModified() == item2.getFile().lastModified()){
							return 0;
						}
						return 1;
					}
				});
	}

	/** 以异步方式启动查找器，查找结果将在回调callback中得到
	 * @see {@link #setSearchCallBack(SearchCallback)}
	 */
	public void start() {
		/** 普通单线程搜索 */
		TaskExecutor.executeNormalTask("-FileManagerSearchEngine7-start-73--", new Runnable() {
			@Override
			public void run() {
				searching = true;
				searchMode = MODE_NORMAL;

				final ArrayList<FileSearchItem> found = queryFiles();

				if (found == null && (cancelSignal == null || cancelSignal.isCanceled())) {
					// On cancel, no onFinish is sent and searching is reset.
					searching = false;
					return;
				}
				// A failed query finishes with no results.
				final ArrayList<FileSearchItem> results = found != null ? found : new ArrayList<FileSearchItem>();

				// Without a context no onFinish is posted, but searching is still reset.
				if (context != null) {
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (searchCallBack != null) {
								searchCallBack.onFinish(FileSearchEngine.this,
										results);
							}
						}
					});
				}
				searching = false;
			}
		});
	}
	
	public void startDeepSearch() {
		// No query runs first here, so a fresh signal is made for this search.
		cancelSignal = new CancellationSignal();
		searchMode = MODE_DEEP;
		searching = true;

		// The root listing and task start-up happen on the calling thread.
		scanExternalStorage(); 
	}
}
