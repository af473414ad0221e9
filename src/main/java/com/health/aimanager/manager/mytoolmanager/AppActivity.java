/*
 * Lists the user-installed apps in a searchable RecyclerView and offers per-app actions from a
 * dialog. onCreate shows a loading dialog, fills allApps through getAllApk inside a
 * BackgroundTask, and builds the adapter over that list only in onPostExecute. The search box
 * swaps the adapter's list for a name-filtered one. Tapping a row opens a single-choice dialog
 * whose checked index picks the action: launch, uninstall, copy package name, extract the APK,
 * open system details, or share the APK file. The extract action reads filteredApps by the tapped
 * row's position, while the other actions read the adapter's own list.
 */
package com.health.aimanager.manager.mytoolmanager;

import androidx.core.view.MenuItemCompat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.health.aimanager.ibook.R;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.common.AppInfo;
import app.common.BackgroundTask;
import app.util2.FileCleaner;

import image.slicer.DialogUtils;
import image.slicer.StoragePaths;

import alert.AlertBanner;

public class AppActivity extends AppCompatActivity {

    @BindView(R.id.root)
    ViewGroup root;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Holds every loaded app; it is final and filled in place, so the adapter and filteredApps can
     * share this one list object when no search is active.
     */
    public final ArrayList<AppInfo> allApps = new ArrayList<>();
    public AppAdapter adapter;

    public int appCount;
    /**
     * Points at the list the last search produced, or at allApps before any search and after the
     * query is cleared; the extract action indexes into it with the row position.
     */
    public ArrayList<AppInfo> filteredApps;

    /**
     * Rebuilt by getAllApk in step with allApps; filter only runs its match when the two lists
     * have the same size.
     */
    public List<PackageInfo> packageInfos;

    public final List<AppInfo> selectedApps = new ArrayList<>();
    public final List<AppInfo> pendingApps = new ArrayList<>();

    private void onNavigationClick(@NonNull View view) {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.appbarColor)
                .init();
        toolbar.setTitle(getString(R.string.应用管理));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        // Rows scrolled off screen stay in a cache of up to 9999 views, so they can come back
        // without being recycled through the shared pool.
        rv.setItemViewCacheSize(9999);
        // This loading dialog is the one dismissed through DialogUtils.dialog in onPostExecute, so
        // the open and the dismiss must stay paired.
        DialogUtils.LoadingDialog(AppActivity.this);
        new BackgroundTask(this) {
            @Override
            public void doInBackground() {
                //后台任务
                getAllApk();
            }

            @Override
            public void onPostExecute() {
                //加载数据
                DialogUtils.dialog.dismiss();
                // The delayed transition animates the list appearing once the adapter is attached
                // a few lines below.
                TransitionManager.beginDelayedTransition(root, new AutoTransition());
                adapter = new AppAdapter(allApps);
                // filteredApps starts as the same list object as allApps, not a copy, so an
                // extract before any search indexes the full list.
                filteredApps = allApps;
                rv.setAdapter(adapter);
            }
        }.execute();

    }

    /**
     * Loads the user-installed apps (system apps left out) into packageInfos and allApps, in the
     * same order, so the search filter can match them index by index.
     */
    public void getAllApk() {
        PackageManager pm = getPackageManager();
        packageInfos = new ArrayList<>();
        allApps.clear();
        // Flags 0 asks only for basic package data; label, icon and source path are then read from
        // applicationInfo.
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            // Packages with no applicationInfo, or with the system flag set, are skipped, so
            // system apps never reach the list.
            if (info.applicationInfo == null || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            AppInfo app = new AppInfo();
            app.setAppName(String.valueOf(info.applicationInfo.loadLabel(pm)));
            app.setAppPackageName(info.packageName);
            app.setAppVersion(info.versionName);
            app.setAppIcon(info.applicationInfo.loadIcon(pm));
            app.setApkPath(info.applicationInfo.sourceDir);
            // Size is the byte length of the base APK at sourceDir, or 0 when there is no path; a
            // 5,242,880-byte file is stored as 5242880.
            app.setAppSize(info.applicationInfo.sourceDir == null ? 0 : new File(info.applicationInfo.sourceDir).length());
            packageInfos.add(info);
            allApps.add(app);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        getMenuInflater().inflate(R.menu.menu_app, menu);
        // The search widget is the action view of the app_bar_search menu item; its text listener
        // filters on every change of the query.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.app_bar_search));
        searchView.setQueryHint(getString(R.string.请输入关键字));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling, since
                // filtering has already happened as the text changed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty query restores the full list directly instead of running filter.
                if (!TextUtils.isEmpty(newText)) {
                    filter(newText);
                } else {
                    adapter.filteredList(allApps);
                    filteredApps=allApps;
                }
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Builds a new list of apps whose name contains text, ignoring case, so "CAL" keeps
     * "Calculator", and hands it to the adapter; allApps itself is not changed. When allApps and
     * packageInfos differ in size, filteredApps is left as a new empty list and the adapter keeps
     * its current list.
     */
    public void filter(String text) {
        filteredApps = new ArrayList<>();
        if (allApps.size() == packageInfos.size()) {
            for (int i = 0; i < allApps.size(); i++) {
                if (allApps.get(i).getAppName().toLowerCase().contains(text.toLowerCase())) {
                    filteredApps.add(allApps.get(i));
                }
            }

            adapter.filteredList(filteredApps);
            filteredApps.size();
        }
    }

    /**
     * Shares a file through the system chooser with a wildcard MIME type. From API 24 a
     * FileProvider content URI under the app's authority is sent with a read grant for the
     * receiving app, because file URIs may not be exposed to other apps there; older releases get
     * a plain file URI.
     */
    public void sendFile(File file) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("*/*");//多种格式时 建议写*/*
        Uri contentUri = null;
        if (Build.VERSION.SDK_INT >= 24) {
            contentUri = FileProvider.getUriForFile(
                    this,
                    "com.health.aimanager.ibook.fileprovider",
                    file);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            contentUri = Uri.fromFile(file);
        }

        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        startActivity(Intent.createChooser(shareIntent, null));
    }

    /**
     * Writes bfile to filePath/fileName, creating missing folders and deleting any old file first
     * so the write starts from empty. Exceptions are printed and swallowed, so the caller gets no
     * signal of failure; the finally block closes whichever streams were opened.
     */
    public static void saveFile(byte[] bfile, String filePath, String fileName) {

        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        File file = null;
        try {
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(filePath, fileName);
            if (file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bfile);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }


    /**
     * Reads a whole file into memory by copying 1000-byte chunks into a growing buffer, returning
     * the bytes or null on an I/O error. The entire file is held in the heap, so a large APK needs
     * that much free memory.
     */
    public final byte[] readFileBytes(String apkPath) {
        byte[] buffer = null;
        try {
            File file = new File(apkPath);
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
            byte[] b = new byte[1000];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
            return buffer;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adapter over a swappable list reference; each row shows name, version, size and icon, and
     * tapping its card opens the action dialog for that row position.
     */
    public class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {

        /**
         * Replaced wholesale by filteredList; the dialog actions index this list, except extract,
         * which uses filteredApps.
         */
        public List<AppInfo> apps;

        public AppAdapter(List<AppInfo> apps) {
            this.apps = apps;
        }

        @NonNull
        @Override
        public AppViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            final LayoutInflater inflater = (LayoutInflater)
                    viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent drops the layout params from the item XML, so they are
            // set by hand here: full width, height wrapping the content.
            View view = inflater.inflate(R.layout.item_apk, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.FILL_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new AppViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull AppViewHolder appViewHolder, int i) {
            View itemView = appViewHolder.itemView;
            MaterialCardView materialCardView = itemView.findViewById(R.id.cardview1);
            ImageView img_icon = itemView.findViewById(R.id.img_icon);
            TextView textTitile = itemView.findViewById(R.id.song);
            TextView textVersion = itemView.findViewById(R.id.packagename);
            TextView textSize = itemView.findViewById(R.id.size);
            textTitile.setText(apps.get(i).getAppName());
            textVersion.setText("V " + apps.get(i).getAppVersion());
            img_icon.setImageDrawable(apps.get(i).getAppIcon());
            DecimalFormat df = new DecimalFormat("0.00");
            // Bytes are divided twice by 1024 to give megabytes. Any positive size takes the MB
            // branch with two decimals, so 5,242,880 bytes shows "5.00MB" and 500 bytes shows
            // "0.00MB"; only a size of 0 reaches the KB branch and shows "0.00KB".
            double size = (double) apps.get(i).getAppSize() / 1024 / 1024;
            if (size > 0) {
                textSize.setText(df.format(size) + "MB");
            } else {
                size = size * 1024;
                textSize.setText(df.format(size) + "KB");
            }
            // The lambda captures the bound position i, so the dialog acts on the row index as it
            // was when this row was bound.
            materialCardView.setOnClickListener(v -> showActionDialog(i, v));
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

        public class AppViewHolder extends RecyclerView.ViewHolder {

            public AppViewHolder(@NonNull View itemView) {
                super(itemView);
            }

        }

        /**
         * Swaps in a new list and redraws every row; the list is held by reference, not copied.
         */
        public void filteredList(ArrayList<AppInfo> filterApkList) {
            this.apps=filterApkList;
            notifyDataSetChanged();
        }

        /**
         * Builds the action dialog for row i. The order of items must match the index checks in
         * the OK handler: 0 launch, 1 uninstall, 2 copy package name, 3 extract, 4 details, 5
         * share.
         */
        private void showActionDialog(int i, View view) {
            CharSequence[] items = new CharSequence[]{getString(R.string.打开软件), getString(R.string.卸载软件), getString(R.string.复制包名), getString(R.string.提取APK),getString(R.string.软件详情),getString(R.string.分享软件)};
            // Item 3 is preselected by setSingleChoiceItems, so pressing OK without touching the
            // list runs the extract action.
            AlertDialog dialog = new MaterialAlertDialogBuilder(AppActivity.this)
                    .setPositiveButton(R.string.确定, (dialog12, which) -> {
                        // The choice is read only when OK is pressed, since the list items have no
                        // listener of their own; -1 means nothing is checked and the dialog closes
                        // with no action.
                        int sss = ((AlertDialog) dialog12).getListView().getCheckedItemPosition();
                        if (sss==-1)
                            return;
                        if (sss == 0) {
                            try {
                                // The package's launch intent is copied into a new Intent; any
                                // exception here, such as for a package with no launch entry, is
                                // swallowed.
                                startActivity(new Intent(getPackageManager().getLaunchIntentForPackage(apps.get(i).getAppPackageName())));
                            }catch(Exception e){}

                        }
                        if (sss == 1) {
                            try {
                                // ACTION_DELETE with a package: URI asks the system to uninstall
                                // that package, and the user confirms on the system screen.
                                startActivity(new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", apps.get(i).getAppPackageName(), null)));
                            }catch(Exception e){}
                        }
                        if (sss == 2) {
                            try {
                                ClipboardManager cmb = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                // The package name goes on the primary clip as plain text, then a
                                // success banner is shown on the activity behind the dialog.
                                ClipData mClipData = ClipData.newPlainText("clipboard", apps.get(i).getAppPackageName());
                                cmb.setPrimaryClip(mClipData);
                                AlertBanner.create((Activity) view.getContext())
                                        .setTitle(R.string.复制成功)
                                        .setText(R.string.已成功将内容复制到剪切板)
                                        .setBackgroundColorInt(getResources().getColor(R.color.success))
                                        .show();
                            }catch(Exception e){}
                        }
                        if (sss == 3) {
                            try {
                                // Paired the same way as in onCreate: this loading dialog is
                                // dismissed in the task's onPostExecute.
                                DialogUtils.LoadingDialog(AppActivity.this);
                                new BackgroundTask(AppActivity.this) {
                                    @Override
                                    public void doInBackground() {
                                        //后台任务
                                        // The file is named "name-version.apk" under a fixed
                                        // folder on external storage. It is copied in chunks, so
                                        // a large APK is never held in the heap.
                                        File apkDir = new File(StoragePaths.getExternalStorageDir().concat("/万能检讨书/应用管理/安装包/"));
                                        apkDir.mkdirs();
                                        // The source is the installed base APK at its stored path,
                                        // and the entry is taken from filteredApps at index i
                                        // rather than from the adapter's list.
                                        FileCleaner.copyFile(new File(filteredApps.get(i).getApkPath()), new File(apkDir, filteredApps.get(i).getAppName() + "-" + filteredApps.get(i).getAppVersion() + ".apk"));
                                    }

                                    @Override
                                    public void onPostExecute() {
                                        // The success toast is shown even when the copy failed,
                                        // because copyFile's result is not checked.
                                        DialogUtils.dialog.dismiss();
                                        AlertBanner.create(AppActivity.this)
                                                .setTitle(R.string.提取成功)
                                                .setText(getString(R.string.已保存到) + StoragePaths.getExternalStorageDir().concat("/万能检讨书/应用管理/安装包/") + filteredApps.get(i).getAppName() + "-" + filteredApps.get(i).getAppVersion() + ".apk")
                                                .setBackgroundColorInt(getResources().getColor(R.color.success))
                                                .show();
                                    }
                                }.execute();
                            } catch (Exception e) {

                            }
                        }
                        if (sss == 4) {
                            try {
                                // Opens the system app-details settings screen for the package.
                                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", apps.get(i).getAppPackageName(), null)));
                            } catch (Exception e) {

                            }
                        }
                    if(sss==5){
                        try {
                            // Shares the installed APK straight from its stored path through
                            // sendFile, with no copy made first.
                            sendFile(new File(apps.get(i).getApkPath()));
                        }catch (Exception e){

                        }
                    }

                    })
                    .setNegativeButton(R.string.取消, null)
                    .setSingleChoiceItems(items, 3, null)
                    .create();
            dialog.setTitle(apps.get(i).getAppName());
            dialog.show();
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            // Integer math gives nine tenths of the screen width, e.g. 1080 / 10 * 9 = 972 pixels,
            // applied to the dialog window after show.
            layoutParams.width = getResources().getDisplayMetrics().widthPixels / 10 * 9;
            dialog.getWindow().setAttributes(layoutParams);
        }
    }
}
