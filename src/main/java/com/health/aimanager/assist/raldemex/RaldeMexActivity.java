/*
 * Runs the picture-cache clean screen in one of two modes chosen by the type extra. The overview
 * mode adds the summary fragment, registers itself in the static scanTarget and starts a worker
 * thread that scans through the shared cleaner from AdapterHolder. The worker's callbacks read
 * scanTarget each time they fire, so after the activity is recreated they redraw whichever
 * overview is current. The detail mode adds the group grid and only shows the remaining count and
 * size. It reports RESULT_OK so the starting fragment, which used the type as its request code,
 * can refresh.
 */
package com.health.aimanager.assist.raldemex;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.health.aimanager.assist.raldemex.piccache.CleanCacheItem;
import com.health.aimanager.ibook.R;

import java.util.List;

import app.clean.AdapterHolder;
import app.clean.CleanPeltaTorFragment;
import app.raldemex.PicCacheScanner;
import app.util2.DeviceUtils2;
import raldemex.PicCacheCleaner;

/**
 * Picture-cache clean. Without a type it hosts the overview (PicCacheCleanFragment) and starts the
 * scan: PicCacheScanner finds the apps' small cache pictures, the shared PicCacheCleaner groups
 * them. With type 1 (pictures without extension) or 2 (cache pictures) it hosts that group's
 * detail grid (CleanPeltaTorFragment), opened by start(fragment, type).
 */
public class RaldeMexActivity extends FragmentActivity {
    /**
     * This is the extra name for the mode. Values 1 and 2 open a detail grid, and anything else,
     * including a missing extra (read as 0), opens the overview.
     */
    public static final String KEY_TYPE = "key_param1";

    /**
     * Set once from the intent in onCreate. It is read by updateSize to pick the group, and any
     * value other than 1 counts as the cache-picture group there.
     */
    public int type;
    public TextView titleText;
    /**
     * This is null in detail mode. It is non-null only for an overview, either newly added or
     * found again in the container after a restore.
     */
    public PicCacheCleanFragment cleanFragment;
    /** The overview the running scan reports to; a recreated overview takes over. */
    public static RaldeMexActivity scanTarget;
    /** The cleaner whose scan is running, or null. */
    public static PicCacheCleaner scanningCleaner;

    public static void start(Fragment fragment, int type) {
        Intent intent = new Intent(fragment.getActivity(), RaldeMexActivity.class);
        intent.putExtra(KEY_TYPE, type);
        // The type doubles as the request code, so the caller's onActivityResult can tell which
        // group's grid returned. The caller receives RESULT_OK once updateSize has run.
        fragment.startActivityForResult(intent, type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dp_activity_raldemex);
        titleText = findViewById(R.id.raldemex_title);
        type = getIntent().getIntExtra(KEY_TYPE, 0);
        // On a restore the fragment manager re-adds the old fragment by itself. Adding a new one
        // here would stack two fragments in the container, so this branch only picks up the
        // restored fragment and returns early.
        if (savedInstanceState != null) {
            Fragment restored = getSupportFragmentManager().findFragmentById(R.id.raldemex_container);
            if (restored instanceof PicCacheCleanFragment) {
                cleanFragment = (PicCacheCleanFragment) restored;
                // The new instance takes over as the report target before any scan starts, so
                // callbacks from a scan still running on the old worker redraw this activity's
                // fragment.
                scanTarget = this;
                // A scan is started again only if none is recorded as running for the current
                // shared cleaner. For example, scanningCleaner is null after a scan has finished
                // or when the process is new. startScan then also returns at once if the cleaner
                // already reports it is finished.
                if (scanningCleaner != AdapterHolder.getInstance()) {
                    startScan();
                }
            }
            return;
        }
        // Types 1 and 2 show a detail grid. No scan is started in this mode, because the grid
        // reads the groups the overview's scan already filled in the shared cleaner.
        if (type == 1 || type == 2) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.raldemex_container, CleanPeltaTorFragment.getInstance(type)).commit();
            // Called right after the commit so the title and RESULT_OK are in place even before
            // the user removes anything. It reads only the cleaner's data, not the fragment, so it
            // works before the fragment is attached.
            updateSize();
        } else {
            cleanFragment = new PicCacheCleanFragment();
            String comeFrom = getIntent().getStringExtra("clean_comefrom");
            // The clean_comefrom extra is passed on only when present, so the fragment keeps its
            // own default otherwise.
            if (comeFrom != null) {
                cleanFragment.setComeFrom(comeFrom);
            }
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.raldemex_container, cleanFragment).commit();
            scanTarget = this;
            startScan();
        }
    }

    /** Scans on a worker; the overview is redrawn as pictures come in and once the scan ends. */
    public void startScan() {
        final PicCacheCleaner cleaner = AdapterHolder.getInstance();
        // A cleaner that has already finished loading is not scanned again. In that case
        // scanningCleaner keeps its last value.
        if (cleaner.isFinish()) {
            return;
        }
        // Recorded before the thread starts. This lets a restore that happens while the scan runs
        // see that this cleaner is already scanning and avoid starting a second scan.
        scanningCleaner = cleaner;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The scanner's list is cleared before it is fetched again, so the items passed to
                // startLoad belong to this run.
                PicCacheScanner.getInstance().clearCachePicList();
                List<CleanCacheItem> items = PicCacheScanner.getInstance().getPicCacheList();
                cleaner.startLoad(RaldeMexActivity.this, new PicCacheCleaner.LoadCallback() {
                    @Override
                    public void onFakeImgsLoadFinish() {
                    }

                    @Override
                    public void onFinish() {
                        // Cleared before the UI post. Once the scan has ended, a later restore may
                        // start a new scan even if no activity is alive to receive this finish.
                        scanningCleaner = null;
                        // The target is read once into a local, so the same activity is used for
                        // both the null check and the UI post even if scanTarget changes in
                        // between.
                        final RaldeMexActivity target = scanTarget;
                        if (target == null) {
                            return;
                        }
                        // The fragment is touched only on the UI thread. The isAdded check skips a
                        // fragment that has been detached, which happens while its activity is
                        // going away.
                        target.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (target.cleanFragment != null && target.cleanFragment.isAdded()) {
                                    target.cleanFragment.loadDataComplete();
                                    target.cleanFragment.adapterNotify();
                                }
                            }
                        });
                    }

                    @Override
                    public void onLoadSomeImgs() {
                        // Progress reports follow the same pattern as onFinish. They only refresh
                        // the adapter and do not mark the load complete, so the overview keeps
                        // showing that loading is in progress.
                        final RaldeMexActivity target = scanTarget;
                        if (target == null) {
                            return;
                        }
                        target.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (target.cleanFragment != null && target.cleanFragment.isAdded()) {
                                    target.cleanFragment.adapterNotify();
                                }
                            }
                        });
                    }
                }, items);
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if this instance is still the target. A recreated instance that has already
        // registered is not unhooked when an older instance is destroyed.
        if (scanTarget == this) {
            scanTarget = null;
        }
    }

    /** Called by the detail grid after pictures were removed: shows what is left, tells the overview. */
    public void updateSize() {
        PicCacheCleaner cleaner = AdapterHolder.getInstance();
        // Type 1 reads the group of pictures without an extension, and every other type reads the
        // cache-picture group. Both the count and the size come from the same group's data and
        // wrapper.
        int count = type == 1 ? cleaner.getNoExtensionData().size() : cleaner.getCachePicData().size();
        long size = type == 1 ? cleaner.getNoExtensionDataWrapper().getTotalSize()
                : cleaner.getCachePicDataWrapper().getTotalSize();
        // The title is filled with the count and the size formatted by formetFileSize with false
        // as its second argument.
        titleText.setText(getString(R.string.raldemex_detail_size, count, DeviceUtils2.formetFileSize(size, false)));
        // The result is set on every call, including the first one in onCreate. So the starting
        // fragment always receives RESULT_OK for its request code, even if nothing was removed.
        setResult(RESULT_OK);
    }
}
