/*
 * Runs the app's consent and runtime-permission flow for an activity. It shows the
 * privacy-agreement dialogs, then storage-permission explanation dialogs, requests permissions
 * through PermissionRequester, and reports each outcome to one PermissionListener. Permissions the
 * system reports as permanently denied are kept in deniedPermissions and persisted under
 * "key_denied_permission" in PreferenceStore, so later requests for them open the settings screen
 * instead of asking again. Each such settings redirect sets pendingNotify, and the next ON_PAUSE
 * lifecycle event then posts a delayed launch of PermissionGuideActivity through handler. Android
 * 11 all-files and data-folder access are handed to a PermissionHelper created on demand.
 */
package com.health.aimanager.manager.target26;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;
import com.health.aimanager.my.AgreementActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.image.MobileStorageHelper;

import app.util.TimeUtils;

import app.util.SystemRomDetector;

import app.util2.PreferenceStore;
import app.util2.AppPreferences;
import app.util2.DeviceUtils2;

import app.storage.SafUtils;

import permission.IntegrityChecker;
import permission.PrivacyHelper;

import runtimepermission.ActionCallback;
import runtimepermission.PermissionRequester;

import permissionconfig.PermissionConfig;

/**
 * Registers itself as a lifecycle observer only when built with an AppCompatActivity. With any
 * other context onPause is never called, so a flagged guide launch is never posted.
 */
public class PermissionHelper2 implements LifecycleObserver {
    /**
     * Used for dialogs, resources and intents. Many methods cast it to Activity, so those methods
     * need an Activity here, and some of the casts sit outside any try block.
     */
    public final Context context;
    /**
     * The one explanation dialog shared by showUsefulInfoPermissionDialog,
     * showMultiPermissionDialog and showStoragePermissionDialog. Each of them skips building a new
     * dialog while this one is showing, and dismissDialog clears it. The Android 11, first-install
     * and agreement dialogs use their own local Dialog and never touch this field.
     */
    public Dialog dialog;
    /**
     * Nulled by clearHandlerCallBack and recreated lazily by showNotifyPermissionNotify, so it may
     * be null between those calls.
     */
    public Handler handler;
    /**
     * Permissions the system reported as permanently denied, mirrored in preferences under
     * "key_denied_permission". It is null until isAlwaysDenied or addDeniedPermissions first runs,
     * and isAlwaysDenied replaces it with the stored copy on every call.
     */
    public ArrayList<String> deniedPermissions;
    /**
     * Set whenever the user is sent to the permission settings screen. onPause consumes it to post
     * the guide activity once per redirect.
     */
    public boolean pendingNotify;
    /**
     * Read only by unRegisterBroadCast, which unregisters each entry. When it is null or empty
     * that call does nothing.
     */
    public List<BroadcastReceiver> receivers;
    /**
     * Replaced by each Android 11 dialog method. The dialog's open button reads this field when it
     * is clicked, so it uses whichever instance was created most recently.
     */
    public PermissionHelper android11Helper;
    /**
     * Single receiver of outcomes. Every call site here checks it for null, so callbacks are
     * simply skipped until setPermissionListener has been called.
     */
    public PermissionListener listener;
    /**
     * Request code for the runtime-permission settings screen opened after a permanent denial, and
     * the flag argument passed by checkStoragePermission and checkStoragePermissionForAppDownload.
     */
    public static final int REQUEST_CODE_DEFAULT = 1;
    /**
     * Passed to requestAllFilePermission by the home-page all-files dialog.
     */
    public static final int REQUEST_CODE_ALL_FILES = 65;

    /**
     * Attaching as an observer here is what makes onPause run. A caller that passes a plain
     * Context gets no lifecycle callbacks.
     */
    public PermissionHelper2(Context context) {
        this.context = context;
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).getLifecycle().addObserver(this);
        }
        // The no-argument Handler binds to the calling thread's Looper and throws if that thread
        // has none, so the helper must be built on a Looper thread such as the main thread.
        this.handler = new Handler();
    }

    // Opens the vendor permission screen, falling back to the application list settings.
    public static void openSystemPermissionManager(Context context) {
        // Any failure to launch a vendor screen lands in the catch, for example an
        // ActivityNotFoundException when that component is not installed. The method then falls
        // back to the generic application list.
        try {
            // The ROM checks run in order and the first match wins. Each check queries the
            // SystemRomDetector singleton again.
            if (SystemRomDetector.getInstance().isEMUI()) {
                openHuaweiPermissionManager(context);
            } else if (SystemRomDetector.getInstance().isMIUI()) {
                openMiuiPermissionEditor(context);
            } else if (SystemRomDetector.getInstance().IsVIVO()) {
                openVivoPermissionManager(context);
            } else if (SystemRomDetector.getInstance().IsOPPO()) {
                openColorOsPermissionManager(context);
            } else {
                openAppSettings(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            openAppSettings(context);
        }
    }

    /**
     * Starts an explicit component with a fixed package name in the "packageName" extra. It does
     * not catch its own exceptions, so a missing component throws up to
     * openSystemPermissionManager, which then falls back.
     */
    public static void openHuaweiPermissionManager(Context context2) {
        Intent intent = new Intent();
        intent.setFlags(268435456);
        intent.putExtra("packageName", "com.health.aimanager");
        intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
        context2.startActivity(intent);
    }

    /**
     * Serves as the final fallback. Unlike the vendor launchers it catches its own failure, so
     * when no settings screen is found the error is only logged.
     */
    public static void openAppSettings(Context context2) {
        Intent intent = new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS");
        intent.setFlags(268435456);
        try {
            context2.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same explicit-component pattern as the other vendor launcher above. It throws if
     * the component is absent, which the caller catches.
     */
    public static void openColorOsPermissionManager(Context context2) {
        Intent intent = new Intent();
        intent.setFlags(268435456);
        intent.putExtra("packageName", "com.health.aimanager");
        intent.setComponent(new ComponentName("com.color.safecenter", "com.color.safecenter.permission.PermissionManagerActivity"));
        context2.startActivity(intent);
    }

    /**
     * Unlike the other vendor launchers it sets no launch flags and takes the package from the
     * context rather than a fixed string. The package goes in the lowercase "packagename" extra.
     */
    public static void openVivoPermissionManager(Context context2) {
        Intent intent = new Intent();
        intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
        intent.setAction("secure.intent.action.softPermissionDetail");
        intent.putExtra("packagename", context2.getPackageName());
        context2.startActivity(intent);
    }

    /**
     * Combines a custom action with an explicit component. The package is passed in
     * "extra_pkgname".
     */
    public static void openMiuiPermissionEditor(Context context2) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setFlags(268435456);
        intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity"));
        intent.putExtra("extra_pkgname", "com.health.aimanager");
        context2.startActivity(intent);
    }

    /**
     * Runs when the user confirms an agreement dialog. On API 21 and below, or when
     * IntegrityChecker passes, it records acceptance through PrivacyHelper and calls
     * onAuthAgreement. Otherwise it shows a blocking alert whose only button finishes the
     * activity.
     */
    public final void checkAgreementAndAuth() {
        // The SDK test comes first and short-circuits, so on those old releases the checker is
        // never constructed.
        if (Build.VERSION.SDK_INT <= 21 || new IntegrityChecker(this.context).check()) {
            PrivacyHelper.authUserAgreement();
            PermissionListener permissionListener = this.listener;
            if (permissionListener != null) {
                permissionListener.onAuthAgreement();
                return;
            }
            return;
        }
        // The alert cannot be cancelled with back, so its confirm button is the only way out and
        // it ends the activity. If building or showing the alert throws, the catch finishes the
        // activity directly.
        try {
            // The message text comes from AppPreferences.getHttpTempoolooloo applied to a fixed
            // string, so it is not readable from this code.
            new AlertDialog.Builder(this.context, com.health.aimanager.R.style.Theme_AppCompat_Light_Dialog).setMessage(AppPreferences.getHttpTempoolooloo("Vwg9Wl/CsAa9n0nqoepvEPAZzYTjnIMDRD1yKvhuXx7OcAEs6OmHEot/ffu87u8v/fSoaU7WwpqfZ1dP8vw0TA==")).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ((Activity) PermissionHelper2.this.context).finish();
                }
            }).setCancelable(false).create().show();
        } catch (Throwable e) {
            ((Activity) this.context).finish();
            e.printStackTrace();
        }
    }

    /**
     * Returns true on the first permission that is both in the stored denied list and still
     * reported as always denied by PermissionRequester. Example: stored [A], request [B, A], A
     * still denied gives true. If A has since been granted, the stored entry alone is not enough
     * and the result is false. An empty request list gives false.
     */
    public final boolean isAlwaysDenied(List<String> permissions) {
        // Reloads the persisted list on every call, overwriting any in-memory edits to
        // deniedPermissions that were not saved.
        this.deniedPermissions = PreferenceStore.getInstance().getListString("key_denied_permission");
        for (String permission : permissions) {
            ArrayList<String> arrayList = this.deniedPermissions;
            // Both checks are needed because the stored list can be stale after the user grants a
            // permission in settings.
            if (arrayList != null && arrayList.contains(permission) && PermissionRequester.hasAlwaysDeniedPermission(this.context, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the field only after dismiss succeeds. If dismiss throws, the stale reference stays,
     * and the show methods then rely on isShowing to decide whether to build a new dialog.
     */
    public final void dismissDialog() {
        try {
            if (this.dialog != null) {
                this.dialog.dismiss();
                this.dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the first-install layout. It sets the welcome title from the app-name string, hides
     * the phone-info row whatever isNeedPhone is, and hides the storage row once storage
     * permission is held.
     */
    public final void setupDeviceInfoDialog(Dialog mDialog, boolean isNeedPhone) {
        TextView tvPermissionDevice = mDialog.findViewById(R.id.tv_permission_device);
        TextView tvDevice = mDialog.findViewById(R.id.tv_device);
        TextView tvPermissionStorage = mDialog.findViewById(R.id.tv_permission_storage);
        TextView tvStorage = mDialog.findViewById(R.id.tv_storage);

        TextView tvTitle = mDialog.findViewById(R.id.tv_title);
        String app_name = context.getString(R.string.mainmanager_app_name_0);
        tvTitle.setText("欢迎使用" + app_name);


        ConstraintLayout layoutPhone = mDialog.findViewById(R.id.layout_mobile_info);
        ConstraintLayout layoutStorage = mDialog.findViewById(R.id.layout_mobile_storage);
        String channel_id = DeviceUtils2.getContext().getString(R.string.channel_id);
        // Hidden unconditionally, so the storage row is the only permission row that can appear.
        layoutPhone.setVisibility(View.GONE);
        // Rows for permissions already held are hidden, leaving only what is still missing.
        if (hasStoragePermission()) {
            layoutStorage.setVisibility(View.GONE);
        }

    }

    /**
     * Adapts the Android 11 layout for the all-files-access prompt: a notice title, a description
     * asking the user to grant all-files access in the settings page, and the storage row hidden.
     */
    public final void setupAllFileAccessDialog(Dialog mDialog, boolean isNeedPhone) {
        TextView tvPermissionStorage = mDialog.findViewById(R.id.tv_permission_storage);
        TextView tvStorage = mDialog.findViewById(R.id.tv_storage);
        TextView tvTitle = mDialog.findViewById(R.id.tv_title);
        TextView tvDesc = mDialog.findViewById(R.id.tv_desc);
        tvTitle.setText("温馨提示");
        tvDesc.setText("由于安卓11+系统的限制，为了更好的文件操作性能，您需要手动为万能检讨书授予【所有文件访问】的权限，点击立即开启进入设置界面，选择【万能检讨书】开启授权");
        ((ConstraintLayout) mDialog.findViewById(R.id.layout_mobile_storage)).setVisibility(View.GONE);
    }

    /**
     * Uses the same layout as the all-files prompt. The description instead walks through granting
     * access to the Android/data folder: tap the authorize button, then tap the "use this folder"
     * button at the bottom of the next screen.
     */
    public final void setupAndroidDataDialog(Dialog mDialog, boolean isNeedPhone) {
        TextView tvPermissionStorage = mDialog.findViewById(R.id.tv_permission_storage);
        TextView tvStorage = mDialog.findViewById(R.id.tv_storage);
        TextView tvTitle = mDialog.findViewById(R.id.tv_title);
        TextView tvDesc = mDialog.findViewById(R.id.tv_desc);
        tvTitle.setText("温馨提示");
        tvDesc.setText("由于安卓11+系统权限原因，请开启瞅瞅Android/data目录权限，开启后会瞅瞅到更多东东，操作步骤如下：\n【1】点击下面'去授权'按钮\n【2】进入新界面后点击底部蓝色【使用此文件夹】按钮");
        ((ConstraintLayout) mDialog.findViewById(R.id.layout_mobile_storage)).setVisibility(View.GONE);
    }

    /**
     * Merges newly denied permissions into deniedPermissions. Only entries the system reports as
     * always denied are kept, duplicates are skipped, and then the whole list is persisted.
     * Example: stored [A], denied [A, B, C], with only B always denied, gives [A, B]. An empty
     * deniedList still persists the current list.
     */
    public final void addDeniedPermissions(List<String> deniedList) {
        if (this.deniedPermissions == null) {
            this.deniedPermissions = new ArrayList<>();
        }
        for (String permission : deniedList) {
            if (PermissionRequester.hasAlwaysDeniedPermission(this.context, permission) && !this.deniedPermissions.contains(permission)) {
                this.deniedPermissions.add(permission);
            }
        }
        // Saves even when nothing was added, so this also writes back a list that isAlwaysDenied
        // has just reloaded.
        PreferenceStore.getInstance().putListString("key_denied_permission", this.deniedPermissions);
    }

    /**
     * Runs on the observed activity's ON_PAUSE. If a settings redirect was flagged, it schedules
     * the guide activity launch and clears the flag, so each redirect produces one launch.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (this.pendingNotify) {
            showNotifyPermissionNotify();
            this.pendingNotify = false;
        }
        LogUtils.iTag("target", "Lifecycle.Event.ON_PAUSE");
    }

    /**
     * Fixed false, so callers treat phone-state permission as missing. isGuidePhonePermission
     * therefore always reaches its counter, and the resetPendingState branches in
     * requestPermission do not run.
     */
    public boolean hasReadPhoneStatePermission() {
        return false;
    }

    /**
     * Reports location as granted without querying the system.
     */
    public boolean hasLocationPermission() {
        return true;
    }

    /**
     * Shows the shared explanation dialog with one highlighted label. The permission list handed
     * to requestPermission is the empty list built here. The open button dismisses the dialog and
     * starts that request; the close button dismisses it and reports onDenied.
     */
    public final void showUsefulInfoPermissionDialog() {
        List<String> permissionName = new ArrayList<>();
        List<String> list = new ArrayList<>();
        permissionName.add("有用信息");
        try {
            // Reuse guard: while the shared dialog is showing, nothing new is built and the call
            // does nothing.
            if (this.dialog == null || !this.dialog.isShowing()) {
                this.dialog = new Dialog(this.context, R.style.MyDialog);
                this.dialog.setContentView(R.layout.dp_target28_permission);
                this.dialog.setCancelable(false);
                this.dialog.setCanceledOnTouchOutside(false);
                Window window = this.dialog.getWindow();
                if (window != null) {
                    window.setLayout(-1, -2);
                }
                TextView tvDesc = this.dialog.findViewById(R.id.dialog_content);
                int colorHighlight = Color.parseColor("#33A4FB");
                // SpanUtils applies setForegroundColor to the most recent append, so only the
                // label is coloured, not the surrounding sentence.
                SpannableStringBuilder spannableString = new SpanUtils()
                        .append(context.getString(R.string.mainmanager_app_name_0))
                        .append("需要获取\"").append(permissionName.get(0)).setForegroundColor(colorHighlight)
                        .append("\"权限,能够更好保护手机安全，提升手机性能。")
                        .create();
                tvDesc.setText(spannableString);
                // The dialog is dismissed first, so dismissDialog has cleared the shared field
                // before the system permission prompt appears.
                this.dialog.findViewById(R.id.dialog_open).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        PermissionHelper2.this.dismissDialog();
                        PermissionHelper2.this.requestPermission(list, (String[]) list.toArray(new String[0]));
                        PermissionHelper2.this.onPermissionsGranted(list);
                    }
                });
                this.dialog.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        PermissionHelper2.this.dismissDialog();
                        if (PermissionHelper2.this.listener != null) {
                            PermissionHelper2.this.listener.onDenied();
                        }
                    }
                });
                this.dialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the shared explanation dialog from up to three labels in permissionName. The actual
     * permission strings in permissions are requested when the user taps open. A single label has
     * its own sentence only for the device-info and storage labels. Any other single label, an
     * empty list, or four or more labels leaves the layout's default text.
     */
    public final void showMultiPermissionDialog(List<String> permissionName, List<String> permissions, int flag) {
        try {
            if (this.dialog == null || !this.dialog.isShowing()) {
                this.dialog = new Dialog(this.context, R.style.MyDialog);
                this.dialog.setContentView(R.layout.dp_target28_permission);
                this.dialog.setCancelable(false);
                this.dialog.setCanceledOnTouchOutside(false);
                Window window = this.dialog.getWindow();
                if (window != null) {
                    window.setLayout(-1, -2);
                }
                TextView tvDesc = this.dialog.findViewById(R.id.dialog_content);
                int permissionNum = permissionName.size();
                int colorHighlight = Color.parseColor("#33A4FB");
                String app_name = context.getString(R.string.mainmanager_app_name_0);
                String prefix = app_name + "需要获取";
                SpannableStringBuilder info = null;
                // The wording depends on the label count. Example: labels [X, Y] produce "<app>
                // needs X and Y permissions…" with X and Y highlighted. Three labels are joined
                // with an enumeration comma followed by "and".
                if (permissionNum == 1) {
                    String permission1 = permissionName.get(0);
                    if ("设备信息".equals(permission1)) {
                        info = new SpanUtils()
                                .append("为了确保您能安全使用\"")
                                .append(context.getString(R.string.mainmanager_app_name_0))
                                .append("\",需要您允许\"").append(permissionName.get(0)).setForegroundColor(colorHighlight)
                                .append("\"权限（实际为校验设备信息）。")
                                .create();
                    } else if ("存储大大".equals(permission1)) {
                        info = new SpanUtils()
                                .append("为了确保您能安全使用\"")
                                .append(context.getString(R.string.mainmanager_app_name_0))
                                .append("\",需要您允许\"").append(permissionName.get(0)).setForegroundColor(colorHighlight)
                                .append("\"权限（确保能瞅瞅到手机里的东东文件）。")
                                .create();
                    }
                } else if (permissionNum == 2) {
                    info = new SpanUtils()
                            .append(prefix).append(permissionName.get(0)).setForegroundColor(colorHighlight)
                            .append("和").append(permissionName.get(1)).setForegroundColor(colorHighlight)
                            .append("权限，以保证能瞅瞅到手机里的东东，可以正常使用删除功能。").create();
                } else if (permissionNum == 3) {
                    info = new SpanUtils()
                            .append(prefix).append(permissionName.get(0)).setForegroundColor(colorHighlight)
                            .append("、").append(permissionName.get(1)).setForegroundColor(colorHighlight)
                            .append("和").append(permissionName.get(2)).setForegroundColor(colorHighlight)
                            .append("权限，以保证能瞅瞅到手机里的东东，可以正常使用删除功能。").create();
                }
                // Null means no case matched, so the text already in the layout stays.
                if (info != null) {
                    tvDesc.setText(info);
                }
                // The open button dismisses the dialog, then requests exactly the strings in
                // permissions. A permanent denial among them is routed to settings by
                // requestPermission's denied callback.
                this.dialog.findViewById(R.id.dialog_open).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        PermissionHelper2.this.dismissDialog();
                        PermissionHelper2.this.requestPermission(permissions, (String[]) permissions.toArray(new String[0]));
                        PermissionHelper2.this.onPermissionsGranted(permissions);
                    }
                });
                this.dialog.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        PermissionHelper2.this.dismissDialog();
                        if (PermissionHelper2.this.listener != null) {
                            PermissionHelper2.this.listener.onDenied();
                        }
                    }
                });
                this.dialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Variant of the shared dialog for the PermissionConfig storage set, with one highlighted
     * label. Open requests those permissions; close reports onDenied.
     */
    public final void showStoragePermissionDialog() {
        List<String> permissionName = new ArrayList<>();
        // Copied into a mutable ArrayList, which the click listener captures and passes to
        // requestPermission.
        List<String> list = new ArrayList<>(Arrays.asList(PermissionConfig.StoragePermissions.STORAGE));
        permissionName.add("存储");
        try {
            if (this.dialog == null || !this.dialog.isShowing()) {
                this.dialog = new Dialog(this.context, R.style.MyDialog);
                this.dialog.setContentView(R.layout.dp_target28_permission);
                this.dialog.setCancelable(false);
                this.dialog.setCanceledOnTouchOutside(false);
                Window window = this.dialog.getWindow();
                if (window != null) {
                    window.setLayout(-1, -2);
                }
                TextView tvDesc = this.dialog.findViewById(R.id.dialog_content);
                int colorHighlight = Color.parseColor("#33A4FB");
                SpannableStringBuilder spannableString = new SpanUtils()
                        .append(context.getString(R.string.mainmanager_app_name_0))
                        .append("需要获取\"").append(permissionName.get(0)).setForegroundColor(colorHighlight)
                        .append("\"权限,以保证能瞅瞅到手机里的东东，可以正常使用删除功能。")
                        .create();
                tvDesc.setText(spannableString);
                this.dialog.findViewById(R.id.dialog_open).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        PermissionHelper2.this.dismissDialog();
                        PermissionHelper2.this.requestPermission(list, (String[]) list.toArray(new String[0]));
                        PermissionHelper2.this.onPermissionsGranted(list);
                    }
                });
                this.dialog.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        PermissionHelper2.this.dismissDialog();
                        if (PermissionHelper2.this.listener != null) {
                            PermissionHelper2.this.listener.onDenied();
                        }
                    }
                });
                this.dialog.show();
            }
        } catch (Exception e) {
        }
    }

    // Stores the current count without incrementing it.
    public boolean shouldGuideStoragePermission() {
        // Returns false at once when storage is already granted. Otherwise it returns true while
        // fewer than two prompts are recorded for the current period.
        if (hasStoragePermission()) {
            return false;
        }
        int storagePermissionShowCount = 0;
        // When isTimeToGetData returns true for this key, the stored count is ignored and treated
        // as zero, which starts a fresh period.
        if (!TimeUtils.isTimeToGetData("key_storage_permission_next_day")) {
            storagePermissionShowCount = AppPreferences.getInstance().getInteger("key_storage_permission_show_count", 0);
        }
        if (storagePermissionShowCount < 2) {
            AppPreferences.getInstance().setInteger("key_storage_permission_show_count", storagePermissionShowCount);
            return true;
        }
        return false;
    }

    /**
     * Applies the same two-prompt limit as shouldGuideStoragePermission, but also shows the
     * storage dialog and records the prompt. Example: stored count 1 within the period shows the
     * dialog, saves 2 and returns true. The next call reads 2 and returns false until
     * isTimeToGetData starts a new period.
     */
    public boolean isGuideStoragePermission() {
        if (hasStoragePermission()) {
            return false;
        }
        int storagePermissionShowCount = 0;
        if (!TimeUtils.isTimeToGetData("key_storage_permission_next_day")) {
            storagePermissionShowCount = AppPreferences.getInstance().getInteger("key_storage_permission_show_count", 0);
        }
        if (storagePermissionShowCount < 2) {
            // The count is incremented even when the shared dialog is already showing and no new
            // one appears.
            this.showStoragePermissionDialog();
            storagePermissionShowCount++;
            AppPreferences.getInstance().setInteger("key_storage_permission_show_count", storagePermissionShowCount);
            return true;
        }
        return false;
    }

    /**
     * Decides whether to prompt for phone state, allowing one prompt per period. It uses the
     * isTimeToGetData_2 gate and a PreferenceStore counter, and it only decides and records; it
     * shows nothing itself.
     */
    public boolean isGuidePhonePermission() {
        if (hasReadPhoneStatePermission()) {
            return false;
        }

        int phonePermissionShowCount = 0;
        if (!TimeUtils.isTimeToGetData_2("key_phone_permission_next_day")) {
            phonePermissionShowCount = PreferenceStore.getInstance().getInt("key_phone_permission_show_count", 0);
        }
        // The limit is one: the first call in a period saves 1 and returns true, and later calls
        // return false.
        if (phonePermissionShowCount < 1) {
            phonePermissionShowCount++;
            PreferenceStore.getInstance().putInt("key_phone_permission_show_count", phonePermissionShowCount);
            return true;
        }
        return false;
    }

    /**
     * Returns true at most once per period while PrivacyHelper has not recorded Android 11
     * authorization. The period gate uses the phone permission's key while the count has its own
     * key, so this counter starts over whenever the phone counter does.
     */
    public boolean isFirstShowAndroid11Permission() {
        if (!PrivacyHelper.isAuthUserAndroid11()) {
            int phonePermissionShowCount = 0;
            if (!TimeUtils.isTimeToGetData_2("key_phone_permission_next_day")) {
                phonePermissionShowCount = PreferenceStore.getInstance().getInt("key_android11_permission_show_count", 0);
            }
            if (phonePermissionShowCount < 1) {
                phonePermissionShowCount++;
                PreferenceStore.getInstance().putInt("key_android11_permission_show_count", phonePermissionShowCount);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when nothing needs asking: below Android 11, or when the helper already has
     * access. Returns false when it has shown the Android/data prompt or when building the prompt
     * failed.
     */
    public boolean showAndroid11PermissionDialog() {
        if (!SafUtils.aboveAndroid11()) {
            return true;
        }
        // This cast sits outside the try block, so a non-Activity context throws
        // ClassCastException to the caller.
        this.android11Helper = new PermissionHelper((Activity) this.context, 11);
        try {
            if (this.android11Helper.isPermissions()) {
                return true;
            }
            Dialog mDialog = new Dialog(this.context, R.style.MyDialog);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setContentView(R.layout.dp_first_install_android11_permission);
            setupAndroidDataDialog(mDialog, false);
            // Open dismisses the dialog and hands off to the helper's requestPermission. Close
            // only dismisses and reports nothing to listener.
            mDialog.findViewById(R.id.dialog_open).setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    mDialog.dismiss();
                    PermissionHelper2.this.android11Helper.requestPermission();
                }
            });
            mDialog.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setLayout(-1, -1);
            }
            mDialog.show();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Unlike the data-folder variants, it does not check SafUtils.aboveAndroid11 first; the
     * decision rests entirely on isAllFilePermission. Returns true when access is held and false
     * when the prompt is shown or building it fails.
     */
    public boolean showHomePageAndroid11AllFilePermissionDialog() {
        this.android11Helper = new PermissionHelper((Activity) this.context, 11);
        try {
            if (this.android11Helper.isAllFilePermission()) {
                return true;
            }
            Dialog mDialog = new Dialog(this.context, R.style.MyDialog);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setContentView(R.layout.dp_first_install_android11_permission);
            setupAllFileAccessDialog(mDialog, false);
            mDialog.findViewById(R.id.dialog_open).setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    mDialog.dismiss();
                    PermissionHelper2.this.android11Helper.requestAllFilePermission(PermissionHelper2.REQUEST_CODE_ALL_FILES);
                }
            });
            mDialog.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setLayout(-1, -1);
            }
            mDialog.show();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Home-page version of showAndroid11PermissionDialog that also consults
     * isFirstShowAndroid11Permission. When this period's quota is used up it returns true, the
     * same result as when nothing is needed.
     */
    public boolean showHomePageAndroid11DataPermissionDialog() {
        if (!SafUtils.aboveAndroid11()) {
            return true;
        }
        this.android11Helper = new PermissionHelper((Activity) this.context, 11);
        try {
            if (this.android11Helper.isPermissions()) {
                return true;
            }
            // The counter is only consumed when access is actually missing, because the
            // isPermissions check above returns first.
            if (!isFirstShowAndroid11Permission()) {
                return true;
            }
            Dialog mDialog = new Dialog(this.context, R.style.MyDialog);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setContentView(R.layout.dp_first_install_android11_permission);
            setupAndroidDataDialog(mDialog, false);
            mDialog.findViewById(R.id.dialog_open).setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    mDialog.dismiss();
                    PermissionHelper2.this.android11Helper.requestPermission();
                }
            });
            mDialog.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setLayout(-1, -1);
            }
            mDialog.show();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds a first-install dialog for missing storage permissions and returns true when none are
     * missing. Open either requests them normally or, if they were recorded as always denied,
     * opens the runtime settings screen and calls goSetting. In that case it also records
     * "key_go_setting" and sets pendingNotify so the guide launches on pause.
     */
    public boolean showHomePagePermissionDialog() {
        try {
            List<String> list = new ArrayList<>();
            String channel_id = DeviceUtils2.getContext().getString(R.string.channel_id);
            DeviceUtils2.isXiaoer();
            // Storage is the only group gathered, so the list is either empty or the full
            // PermissionConfig storage set.
            if (!hasStoragePermission()) {
                list.addAll(Arrays.asList(PermissionConfig.StoragePermissions.STORAGE));
            }
            if (list.size() == 0) {
                return true;
            }
            Dialog mDialog = new Dialog(this.context, R.style.MyDialog);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            if (list.size() == 0) {
                PermissionListener permissionListener = this.listener;
                if (permissionListener != null) {
                    permissionListener.onGranted();
                }
            } else {
                mDialog.setContentView(R.layout.dp_first_install_target28_permission);
                TextView tvDesc = (TextView) mDialog.findViewById(R.id.tv_desc);
                tvDesc.setText(R.string.first_install_desc2);
                setupDeviceInfoDialog(mDialog, false);
            }
            mDialog.findViewById(R.id.dialog_open).setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    mDialog.dismiss();
                    if (list.size() > 0) {
                        // A permanently denied permission cannot be prompted for again by the
                        // system, so that case goes to the settings screen instead of issuing a
                        // request.
                        if (!isAlwaysDenied(list)) {
                            requestPermission(list, (String[]) list.toArray(new String[0]));
                        } else {
                            // "O0o0o0o0o" is set to the package name here, as it is in both
                            // requestPermission callbacks.
                            AppPreferences.getInstance().setString("O0o0o0o0o", Apoo00on.getInstance().getPackageName());
                            PermissionRequester.with(context).runtime().setting().start(REQUEST_CODE_DEFAULT);
                            if (listener != null) {
                                listener.goSetting();
                                // The go-setting flag is written only when a listener exists.
                                PreferenceStore.getInstance().putBoolean("key_go_setting", true);
                            }
                            // Set whether or not a listener exists, so the next ON_PAUSE always
                            // posts the guide activity.
                            pendingNotify = true;
                        }
                        onPermissionsGranted(list);
                    } else {
                        if (listener != null) {
                            listener.onGranted();
                        }
                    }
                }
            });
            mDialog.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    mDialog.dismiss();
                    // Closing with permissions still missing reports onDenied. The else branch
                    // covers an empty list.
                    if (list.size() > 0) {
                        if (listener != null) {
                            listener.onDenied();
                        }
                    } else {
                        if (listener != null) {
                            listener.onGranted();
                        }
                    }
                }
            });
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setLayout(-1, -1);
            }
            mDialog.show();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Shows the same storage dialog as showHomePagePermissionDialog, but its open button always
     * issues a runtime request, with no always-denied redirect. A permanent denial is still routed
     * to settings by requestPermission's denied callback.
     */
    public boolean showFirstInstallPermissionDialog() {
        try {
            List<String> deniedList = new ArrayList<>();
            // Side effect: unless isXiaoer is true, isGuidePhonePermission increments and saves
            // the phone counter. This happens even when storage is already granted and the method
            // returns true.
            boolean isNeedPhone = DeviceUtils2.isXiaoer() ? false : isGuidePhonePermission();
            if (!hasStoragePermission()) {
                deniedList.addAll(Arrays.asList(PermissionConfig.StoragePermissions.STORAGE));
            }
            if (deniedList.size() == 0) {
                return true;
            }
            Dialog mDialog = new Dialog(this.context, R.style.MyDialog);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            if (deniedList.size() == 0) {
                PermissionListener permissionListener = this.listener;
                if (permissionListener != null) {
                    permissionListener.onGranted();
                }
            } else {
                mDialog.setContentView(R.layout.dp_first_install_target28_permission);
                String channel_id = DeviceUtils2.getContext().getString(R.string.channel_id);

                TextView tvDesc = (TextView) mDialog.findViewById(R.id.tv_desc);
                tvDesc.setText(R.string.first_install_desc2);
                setupDeviceInfoDialog(mDialog, isNeedPhone);
            }
            mDialog.findViewById(R.id.dialog_open).setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    mDialog.dismiss();
                    if (deniedList.size() > 0) {
                        requestPermission(deniedList, (String[]) deniedList.toArray(new String[0]));
                        onPermissionsGranted(deniedList);
                    } else {
                        if (listener != null) {
                            listener.onGranted();
                        }
                    }
                }
            });
            mDialog.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    mDialog.dismiss();
                    if (deniedList.size() > 0) {
                        if (listener != null) {
                            listener.onDenied();
                        }
                    } else {
                        if (listener != null) {
                            listener.onGranted();
                        }
                    }
                }
            });
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setLayout(-1, -1);
            }
            mDialog.show();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Informational dialog that can be dismissed with back or an outside touch. Both buttons only
     * dismiss, and no listener is notified.
     */
    public void showPermissionDialog() {
        final Dialog mDialog = new Dialog(this.context, R.style.MyDialog);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(R.layout.dialog_permission);
        mDialog.findViewById(R.id.dialog_open).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setLayout(-1, -1);
        }
        mDialog.show();
    }

    /**
     * Read-only restatement of the agreement, with the cancel button hidden. Confirm only
     * dismisses and does not call checkAgreementAndAuth, so nothing is recorded.
     */
    public void showPermissionDialogForSetting() {
        try {
            final Dialog mDialog = new Dialog(this.context, R.style.MyDialog);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setContentView(R.layout.dp_user_agreement2_used);
            TextView tvTitle = mDialog.findViewById(R.id.dialog_user_title);
            TextView tvContent = mDialog.findViewById(R.id.dialog_user_content);
            // LinkMovementMethod is what lets the ClickableSpans receive taps. A highlight colour
            // of 0 is fully transparent, so a pressed link shows no highlight.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setHighlightColor(0);

            mDialog.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);

            String app_name = context.getString(R.string.mainmanager_app_name_0);
            tvTitle.setText("欢迎使用" + app_name);
            SpannableStringBuilder spanAgreement = new SpanUtils()
                    .append("尊敬的用户，\n我们将通过本")
                    .append("《隐私政策》").setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            // Each agreement link opens AgreementActivity. The "code" extra
                            // selects the document: 2 on the privacy-policy link, none on the
                            // user-agreement link, and 3 to 5 on the other links in the later
                            // dialogs.
                            Intent intent = new Intent(context, AgreementActivity.class);
                            intent.putExtra("code", 2);
                            // NEW_TASK is required if context is not an Activity, because starting
                            // an activity from a non-Activity context needs it.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }
                    }).append("、")
                   .append("《用户服务协议》").setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(context, AgreementActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }
                    })
                    .append("帮助您了解我们收集、使用、存储和共享个人信息的情况，开始使用代表您已阅读并同意。\n\n")
                    .append("存储权限：为您提供存储文档服务;\n")
                    .append("设备信息权限：为您识别设备进行手机安全保障。\n\n您也可以在相关界面管理您的授权。\n")
                    .create();
            tvContent.setText(spanAgreement);

            mDialog.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
                public void onClick (View v){
                    mDialog.dismiss();
                }
            });

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setLayout(-1, -1);
            }
            mDialog.show();
            Log.e("showUserAgreementDialog", "showUserAgreementDialog-- mDialog.show();-");
        } catch (Exception e) {
            Log.e("showUserAgreementDialog", "showUserAgreementDialog---" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * First-run consent dialog. Confirm runs checkAgreementAndAuth and then dismisses; cancel
     * dismisses and finishes the activity. The text lists five documents, each a link into
     * AgreementActivity.
     */
    public void showUserAgreementDialog() {
        try {
            final Dialog mDialog = new Dialog(this.context, R.style.MyDialog);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setContentView(R.layout.dp_user_agreement2);
            TextView tvTitle = mDialog.findViewById(R.id.dialog_user_title);
            TextView tvContent = mDialog.findViewById(R.id.dialog_user_content);
            // The second setMovementMethod call replaces the first, so only link handling stays in
            // effect.
            tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setHighlightColor(0);

            String app_name = context.getString(R.string.mainmanager_app_name_0);
            tvTitle.setText("欢迎使用" + app_name);
            SpannableStringBuilder spanAgreement = new SpanUtils()
                    .append("尊敬的用户，\n使用万能检讨书前需要仔细阅读我们的")
                    .append("《隐私政策》").setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(context, AgreementActivity.class);
                            intent.putExtra("code", 2);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }
                    }).append("、")
                    .append("《用户协议》").setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(context, AgreementActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }
                    }).append("、")
                    .append("《第三方(SDK)信息共享清单》").setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(context, AgreementActivity.class);
                            intent.putExtra("code", 3);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }
                    }).append("、")
                    .append("《个人信息采集清单》").setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(context, AgreementActivity.class);
                            intent.putExtra("code", 4);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }
                    }).append("和").append("《儿童隐私保护声明》").setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(context, AgreementActivity.class);
                            intent.putExtra("code", 5);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }
                    }).append("全部条款。本应用会按照隐私政策的规定使用和披露您的个人信息，我们将尽全力保障您的合法权益，通过隐私政策向您说明以下内容：\n一、我们收集的信息\n二、我们如何使用收集的信息\n三、信息分享、转移和披露\n四、信息存储和交换\n五、您的权利\n六、信息安全\n七、权限说明\n八、未成年人的个人信息保护\n九、隐私政策的生效和更新\n十、如何联系我们\n")
                    .create();
            tvContent.setText(spanAgreement);

            mDialog.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // checkAgreementAndAuth runs before the dismiss. If the integrity check fails,
                    // it shows its own blocking alert, which finishes the activity.
                    checkAgreementAndAuth();
                    mDialog.dismiss();
                }
            });
            mDialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    mDialog.dismiss();
                    ((Activity) context).finish();
                }
            });
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setLayout(-1, -2);
            }
            mDialog.show();
            Log.e("showUserAgreementDialog", "showUserAgreementDialog-- mDialog.show();-");
        } catch (Exception e) {
            Log.e("showUserAgreementDialog", "showUserAgreementDialog---" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Shown when the policy has changed. Confirm runs checkAgreementAndAuth and copies the stored
     * agreement number. Cancel dismisses the dialog and ends the process.
     */
    public void showUserUpdateDialog() {
        try {
            final Dialog mDialog = new Dialog(this.context, R.style.MyDialog);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
Log.e("agreement","dialog_user_agreement");
            mDialog.setContentView(R.layout.dp_user_agreement2);
            TextView tvTitle = mDialog.findViewById(R.id.dialog_user_title);
            TextView tvContent = mDialog.findViewById(R.id.dialog_user_content);
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setHighlightColor(0);

            tvTitle.setText("隐私政策更新提示");
            SpannableStringBuilder spanAgreement = new SpanUtils()
                    .append("尊敬的用户，\n由于我们隐私政策有更新，请仔细阅读并了解")
                    .append("《隐私政策》").setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(context, AgreementActivity.class);
                            intent.putExtra("code", 2);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }
                    }).append("、")
                    .append("《用户服务协议》").setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(context, AgreementActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }
                    }).append("和").append("《第三方sdk信息公示》").setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(context, AgreementActivity.class);
                            intent.putExtra("code", 3);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }
                    })
                    .append("全部条款，如您同意并接受全部条款。\n隐私政策全文详见链接内具体条款。\n如您对本次变更内容有任何问题、意见或建议，可以通过隐私政策中的公示的联系方式向我们反馈。\n如您同意并接受全部条款，请点击同意并开始使用我们的产品和服务。")
                    .create();
            tvContent.setText(spanAgreement);

            mDialog.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    checkAgreementAndAuth();
                    // Copies "mobile_service_agreement_number" into
                    // "mobile_current_agreement_number". Example: a stored service number of 7
                    // makes the current number 7; with none stored it becomes 0.
                    MobileStorageHelper.put("mobile_current_agreement_number", MobileStorageHelper.getLong("mobile_service_agreement_number", 0L));
                    mDialog.dismiss();
                }
            });
            mDialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    mDialog.dismiss();
                    // System.exit ends the whole process, not just this activity, unlike the
                    // cancel buttons of the other agreement dialogs.
                    System.exit(0);
                }
            });
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setLayout(-1, -1);
            }
            mDialog.show();
            Log.e("showUserAgreementDialog", "showUserAgreementDialog-- mDialog.show();-");
        } catch (Exception e) {
            Log.e("showUserAgreementDialog", "showUserAgreementDialog---" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Shorter consent confirmation built on dp_user_confirm with the same five document links.
     * Confirm and cancel behave as in showUserAgreementDialog.
     */
    public void showUserConfirmDialog() {
        try {
            final Dialog mDialog = new Dialog(this.context, R.style.MyDialog);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setContentView(R.layout.dp_user_confirm);
            TextView tvContent = mDialog.findViewById(R.id.dialog_confirm_content);
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setHighlightColor(0);

            String app_name = context.getString(R.string.mainmanager_app_name_0);
            SpannableStringBuilder spanAgreement = new SpanUtils()
                    .append("使用" + app_name + "前需要先同意我们的")
                    .append("《隐私政策》").setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(context, AgreementActivity.class);
                            intent.putExtra("code", 2);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }
                    }).append("、")
                    .append("《用户协议》").setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(context, AgreementActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }
                    }).append("、")
                    .append("第三方（SDK）信息共享清单").setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(context, AgreementActivity.class);
                            intent.putExtra("code", 3);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }
                    }).append("、")
                    .append("《个人信息采集清单》").setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(context, AgreementActivity.class);
                            intent.putExtra("code", 4);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }
                    }).append("和").append("《儿童隐私保护声明》").setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(context, AgreementActivity.class);
                            intent.putExtra("code", 5);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.mobile_them_color));
                            ds.setUnderlineText(true);
                        }
                    }).append("全部条款。点击“同意”视为您已同意上述协议的全部内容。")
                    .create();
            tvContent.setText(spanAgreement);

            mDialog.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    checkAgreementAndAuth();
                    mDialog.dismiss();
                }
            });
            mDialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    mDialog.dismiss();
                    ((Activity) context).finish();
                }
            });
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setLayout(-1, -1);
            }
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Teardown step. It drops every posted callback, including a pending guide launch, nulls
     * handler and dismisses the shared dialog. It only acts when handler is non-null, so a second
     * call does not dismiss the dialog again.
     */
    public void clearHandlerCallBack() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
            dismissDialog();
        }
    }

    /**
     * Shows the storage dialog only when storage is recorded and still always denied. Otherwise it
     * removes the storage entries from the in-memory denied list without persisting them, and
     * because isAlwaysDenied reloads the stored list first, that removal lasts only until the next
     * reload.
     */
    public void checkStoragePermission() {
        List<String> permissionLabels = new ArrayList<>();
        List<String> permissions = new ArrayList<>();
        String[] storagePermissions = PermissionConfig.StoragePermissions.STORAGE;
        if (isAlwaysDenied(Arrays.asList(storagePermissions))) {
            permissionLabels.add("存储大大");
            permissions.addAll(Arrays.asList(storagePermissions));
        } else if (this.deniedPermissions != null) {
            this.deniedPermissions.removeAll(Arrays.asList(storagePermissions));
        }
        if (permissions.size() > 0) {
            showMultiPermissionDialog(permissionLabels, permissions, REQUEST_CODE_DEFAULT);
        }
    }

    /**
     * Always shows the storage dialog, whatever the current grant state. It still does nothing if
     * the shared dialog is already showing.
     */
    public void checkStoragePermissionForAppDownload() {
        List<String> permissionLabels = new ArrayList<>();
        List<String> permissions = new ArrayList<>();
        permissionLabels.add("存储大大");
        permissions.addAll(Arrays.asList(PermissionConfig.StoragePermissions.STORAGE));
        showMultiPermissionDialog(permissionLabels, permissions, REQUEST_CODE_DEFAULT);
    }

    /**
     * When storage is now granted, removes the storage entries from the denied list and persists
     * the result, so isAlwaysDenied stops matching them and later requests prompt normally.
     */
    public void refreshStoragePermissionState() {
        if (hasStoragePermission() && this.deniedPermissions != null) {
            this.deniedPermissions.removeAll(Arrays.asList(PermissionConfig.StoragePermissions.STORAGE));
            PreferenceStore.getInstance().putListString("key_denied_permission", this.deniedPermissions);
        }
    }

    /**
     * Writes the stored list back unchanged when phone-state permission is held. Since
     * hasReadPhoneStatePermission returns false, the write does not happen.
     */
    public void refreshPhonePermissionState() {
        if (hasReadPhoneStatePermission() && this.deniedPermissions != null) {
            PreferenceStore.getInstance().putListString("key_denied_permission", this.deniedPermissions);
        }
    }

    /**
     * Posts a launch of PermissionGuideActivity 300 ms later, carrying deniedPermissions under
     * "key_denied_permission". The launch goes through a PendingIntent that is sent immediately
     * after it is built.
     */
    public void showNotifyPermissionNotify() {
        // Recreated here because clearHandlerCallBack may have nulled it.
        if (this.handler == null) {
            this.handler = new Handler();
        }
        try {
            this.handler.postDelayed(new Runnable() {

                public void run() {
                    Intent intent = new Intent(context, PermissionGuideActivity.class);
                    intent.setFlags(268468224);
                    // The field is read when the runnable runs, not when it is posted, so changes
                    // made during the 300 ms delay are included.
                    intent.putExtra("key_denied_permission", deniedPermissions);
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
                    try {
                        pendingIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
                }
            }, 300);
        } catch (Throwable t) {
        }
    }

    public void setPermissionListener(PermissionListener permissionListener) {
        this.listener = permissionListener;
    }

    /**
     * Unregisters each receiver in order. The first failure leaves the loop, so later receivers
     * stay registered, and the error is logged under the "target" tag.
     */
    public void unRegisterBroadCast() {
        try {
            if (this.receivers != null && this.receivers.size() > 0) {
                for (BroadcastReceiver receiver : this.receivers) {
                    this.context.unregisterReceiver(receiver);
                }
            }
        } catch (Throwable t) {
            LogUtils.eTag("target", t.getMessage());
        }
    }

    /**
     * No-op hook that requestPermission calls when phone-state permission is held.
     */
    public final void resetPendingState() {
    }

    /**
     * No-op, called right after each dialog's open button starts a request.
     */
    public final void onPermissionsGranted(List<String> list) {
    }

    public void statisticAuthorizationUser() {
    }

    /**
     * Asks PermissionRequester whether the PermissionConfig storage set is held. Most dialog and
     * counter methods branch on this result.
     */
    public boolean hasStoragePermission() {
        return PermissionRequester.hasPermissions(this.context, PermissionConfig.StoragePermissions.STORAGE);
    }

    /**
     * No-op, called at the end of both requestPermission result callbacks.
     */
    public final void onPermissionsDenied(List<String> deniedList) {

    }

    /**
     * Starts a runtime request for permissons through PermissionRequester; myPermission is only
     * forwarded to the onPermissionsDenied hook. On grant it stores the package under "O0o0o0o0o",
     * flags a storage request when the granted list contains the group name, and calls onGranted.
     * On denial it either redirects to settings or reports onDenied, then records the denial.
     */
    public void requestPermission(final List<String> myPermission, final String... permissons) {
        PermissionRequester.with(this.context).runtime().permission(permissons).onGranted(new ActionCallback<List<String>>() {

            public void onAction(List<String> data) {
                AppPreferences.getInstance().setString("O0o0o0o0o", Apoo00on.getInstance().getPackageName());
                // Compares against a literal group-name string, so the flag is set only if the
                // granted list contains exactly that entry.
                if (data.contains("Permission.Group.STORAGE")) {
                    MobileStorageHelper.put("mobile_storage_permiss_request", true);
                }
                Boolean hasStoragePermission = PermissionHelper2.this.hasStoragePermission();
                if (PermissionHelper2.this.hasReadPhoneStatePermission()) {
                    resetPendingState();
                }
                if (PermissionHelper2.this.listener != null) {
                    PermissionHelper2.this.listener.onGranted();
                }
                PermissionHelper2.this.onPermissionsDenied(myPermission);
            }
        }).onDenied(new ActionCallback<List<String>>() {

            public void onAction(@NonNull List<String> deniedList) {
                AppPreferences.getInstance().setString("O0o0o0o0o", Apoo00on.getInstance().getPackageName());
                if (PermissionHelper2.this.hasReadPhoneStatePermission()) {
                    resetPendingState();
                }
                // isAlwaysDenied reloads deniedPermissions from storage before
                // addDeniedPermissions merges in the new denials, so the saved list reflects both.
                if (isAlwaysDenied(deniedList)) {
                    PermissionRequester.with(context).runtime().setting().start(REQUEST_CODE_DEFAULT);
                    if (PermissionHelper2.this.listener != null) {
                        PermissionHelper2.this.listener.goSetting();
                        PreferenceStore.getInstance().putBoolean("key_go_setting", true);
                    }
                    PermissionHelper2.this.pendingNotify = true;
                } else if (PermissionHelper2.this.listener != null) {
                    PermissionHelper2.this.listener.onDenied();
                }
                // Runs after the branch above, so a first-time permanent denial only affects later
                // calls. In this call isAlwaysDenied checked the older stored list, reported
                // onDenied, and only now is the permission added, so the next request goes to
                // settings.
                PermissionHelper2.this.addDeniedPermissions(deniedList);
                PermissionHelper2.this.onPermissionsDenied(myPermission);

            }
        }).start();
    }

    /**
     * Callbacks through which this helper reports outcomes. Which one fires depends on the dialog
     * button tapped and the permission result.
     */
    public static interface PermissionListener {
        /**
         * Sent when the user is redirected to the permission settings screen after a permanent
         * denial.
         */
        void goSetting();

        /**
         * Sent after an agreement is confirmed and checkAgreementAndAuth accepts it.
         */
        void onAuthAgreement();

        /**
         * Sent when an explanation dialog is closed, or when a request is denied but not
         * permanently.
         */
        void onDenied();

        /**
         * Sent after a successful runtime request, or when a first-install dialog button is tapped
         * with nothing left to ask.
         */
        void onGranted();
    }
}
