/*
 * Searches directory trees off the main thread for files and folders whose names contain a
 * keyword, ignoring case, and hands the hits to a FileSearchCallback. Each File passed to execute
 * is searched in turn by searchDirectory, which adds matching absolute paths to the shared results
 * list. After each root the list is published, delivered to onFinded on the UI thread and then
 * cleared. onFinished runs at the end unless the task was cancelled, and cancellation is checked
 * before each entry so a search can stop early.
 */
package app.filesearch;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *    按文件名关键字搜索文件的任务
 *
 */
public  class FileSearchTask extends AsyncTask<File, List<String>, Void> {
	/** 文件搜索Callback： 搜索结果回调监听*/
	 public FileSearchCallback callback;

	 /** 文件搜索：需要匹配的文件名关键字Keyword*/
	 public String keyword;

	 /** 文件搜索：搜索名字*/
	 public String searchName;

	 /** 文件搜索的模式：MODE_SINGLE 单级搜索，MODE_RECURSIVE 递归搜索*/
	 public int mode;

	 //递归查询
	 public static final int MODE_RECURSIVE = 1;

	 //单级查询
	 public static final int MODE_SINGLE = 0;

	 public final String threadName = Thread.currentThread().getName();

	 /**
	  * Written by the worker in addResult and cleared by the UI thread in onProgressUpdate; both
	  * lock on the list itself.
	  */
	 public List<String>  results = new ArrayList<>();
    /**
     *
     * @param mode 查询模式
     * @param searchname 搜索名字
     * @param keyword 关键字
     * @param callback 回调监听
     * */
	public FileSearchTask(int mode,String searchname,String keyword, FileSearchCallback callback) {
		this.callback = callback;
		this.keyword=keyword;
		this.searchName=searchname;
		this.mode = mode;
	}
	
	public void addResult(String path){
		synchronized (results) {
			results.add(path);
		}
	}
	
	@Override
	public Void doInBackground(File... params) {
		for(File file : params){
			if(isCancelled()){
				return null;
			}
		    long start = System.currentTimeMillis();
		    searchDirectory(file);
		    long end = System.currentTimeMillis();
		    if(isCancelled()){
			  return null;
		    }
		    publishProgress(results);
		}
		return null;
	}

	@Override
	public void onPostExecute(Void result) {
		super.onPostExecute(result);
		if(null!=callback&&!isCancelled()){
			callback.onFinished(this);
		}
	}

	@Override
	public void onProgressUpdate(List<String>... values) {
		super.onProgressUpdate(values);
		if(null!=callback){
			synchronized (results) {
				// values[0] is this same results list, which is cleared right after onFinded
				// returns, so a callback that keeps the paths must copy them.
				callback.onFinded(values[0]);
				results.clear();
			}
		}
	}

	/**
	 *
	 * @param fileParent 搜索的目录
	 * */
	public void searchDirectory(File fileParent) {
		File[] fList = fileParent.listFiles();
		if(isCancelled()){
			return;
		}
		if(fileParent.getAbsolutePath().contains("immomo")){
		}
		if(fList!=null&&fList.length>0){
			for(File file : fList){
				if(isCancelled()){
					return;
				}
				String key = keyword.toUpperCase();
				if(file.getName().toUpperCase().contains(key)){
					if(isCancelled()){
						return;
					}
					addResult(file.getAbsolutePath());
				}
				// Any mode other than MODE_SINGLE descends into readable subfolders, and a
				// matching folder is both reported and searched. E.g. with keyword img in single
				// mode, IMG_1.jpg is reported but no subfolder is opened.
				if (file.exists() && file.canRead() && file.isDirectory()) {
					if (mode != MODE_SINGLE) {
						searchDirectory(file);
					}
				}
			}
		}
	}

    //可以根据需要重新设置callback
	public void setThreadCallBack(FileSearchCallback callBack) {
		this.callback = callBack;
	}
}
