/*
 * Lists the root paths passed in the launching intent, fills in each one's size in the background,
 * and opens FileManagerActivity for a tapped entry. onCreate runs initContent, which binds views
 * and creates the handler, then reads the extras and builds one GarbageItem per path, then starts
 * the size task and attaches the adapter. The background task writes sizes into the shared
 * pathItems objects and posts message 23. The handler holds the activity weakly and refreshes the
 * list on the main thread only while the activity is still reachable.
 */
package com.health.aimanager.manager.filemanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.wxmanager.GarbageItem;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.adapter.RootPathAdapter;

import app.util2.FileUtils;
import app.util2.TaskExecutor;
import app.util2.FileCleaner;

public class RootPathDeleteActivity extends Activity implements View.OnClickListener {

	public List<GarbageItem> pathItems = new ArrayList<GarbageItem>();
	public RootPathAdapter listAdapter;
	public RelativeLayout backLayout;

	public WeakActivityHandler handler;

	public ListView listView;
	public GarbageItem rootUninstallInfo;
	
	public ArrayList<String> rootPaths = new ArrayList<String>();
	public long allSize = 0;
	public final int refreshWhat = 23;

	
	/**
	 * Static with a WeakReference, so queued messages do not keep a finished activity alive.
	 */
	public static class WeakActivityHandler extends Handler {

		public WeakReference<RootPathDeleteActivity> activityRef;

		public WeakActivityHandler(RootPathDeleteActivity activity) {
			activityRef = new WeakReference<RootPathDeleteActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (activityRef != null && activityRef.get() != null) {
				activityRef.get().handleRefreshMessage(msg);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filemanager_delete_rootpath_7);
		initContent();
	}
	/**
	 * The order matters: bindViews creates the handler and listView used later, and setupListView
	 * needs pathItems filled by readIntentData.
	 */
	public final void initContent() {
		bindViews();
		readIntentData();
		setupListView();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.filemanager_layout_allfie_back_1:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * A directory's size comes from FileCleaner's scan result and a plain file's from its length;
	 * a path that is neither, such as a missing one, yields 0.
	 */
	public final long calculatePathSize(String path) {
		long size = 0;
		File file = new File(path);
		if (file.isDirectory()) {
			size += FileCleaner
					.listFiles(file, false).getGarbageSize();
		} else if (file.isFile()) {
			size += file.length();
		}
		return size;
	}
	
	
	public final void computeAllSizes() {
		// The work runs on a background thread, and the refresh is sent only when at least one
		// item exists.
		TaskExecutor.executeNormalTask("-FileManagerDeteleRootPathListActivity7-getGarbageSize-152--", new Runnable() {
			@Override
			public void run() {
				if (pathItems != null && pathItems.size() > 0) {
					for (GarbageItem item : pathItems) {
						// Each item gets the size of its own root path; allSize is overwritten per
						// item, so after the loop it holds the last item's size.
						allSize = calculatePathSize(item.getRootPath());
						item.setAllSize(allSize);
					}
					handler.sendEmptyMessage(refreshWhat);
				}
			}
		});
	}    

	/**
	 * Messages with any other what value are ignored.
	 */
	public final void handleRefreshMessage(Message msg) {
		if (msg.what == refreshWhat) {
			if (listAdapter != null){
				listAdapter.notifyDataSetChanged();
			}
		}
	}
	
	public final void readIntentData() {
		Intent intent = getIntent();
		if (null != intent) {
			// getStringArrayListExtra returns null when the extra is absent, and buildPathItems
			// accepts that.
			rootPaths = intent.getStringArrayListExtra("rootdata");
			rootUninstallInfo = (GarbageItem) getIntent().getSerializableExtra("rootUninstallInfo");
		}
		buildPathItems();
	}

	public final void setupListView() {
		// The task starts before the adapter exists, but the refresh is handled on the main thread
		// after this method returns, by which time listAdapter is set.
		computeAllSizes();
		listAdapter = new RootPathAdapter(this);
		listAdapter.setList(pathItems);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				Intent intent = new Intent(RootPathDeleteActivity.this, FileManagerActivity.class);
				// Passes the path from the item built by getCurrentPathData, not the raw root path
				// string.
				intent.putExtra("folderPath", pathItems.get(position).getPath());
				intent.putExtra("from", "uninstallFile");
				Bundle bundle = new Bundle();
				// An exception here is swallowed, so the screen still opens without that extra.
				try {
					bundle.putSerializable("rootUninstallInfo", rootUninstallInfo);
				} catch (Exception e) {
				}
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
	}
	
	
	public final void bindViews() {

		handler = new WeakActivityHandler(RootPathDeleteActivity.this);
		backLayout = (RelativeLayout) findViewById(R.id.filemanager_layout_allfie_back_1);
		backLayout.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.filemanager_layout_delete_more_list_7);
	}

	/**
	 * setRootPath keeps each original string on its item so calculatePathSize can measure it
	 * later.
	 */
	public final void buildPathItems() {
		if (null != rootPaths && rootPaths.size() > 0) {
			for (String path : rootPaths) {
				GarbageItem fileData = new GarbageItem();
				fileData = FileUtils.getCurrentPathData(path);
				fileData.setRootPath(path);
				pathItems.add(fileData);
			}
		}
	}
}
