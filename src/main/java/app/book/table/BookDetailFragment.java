/*
 * Drives a picker screen where the user chooses a 场景 scene and a 字数 count for a template, then
 * either opens BookFinishActivity, shows a VIP purchase dialog, or asks for login.
 * loadFilterGroups reads the saved KeyType, KeyName, Scene and comefrom preferences and queries
 * BookKeyAllTable or BookDetailTable through the static helpers. It fills filterGroups with a
 * scene group followed by a count group; setupAdapter binds that list to PropertyAdapter and
 * rebuilds the count group when a scene is tapped. The choice lives in selectedKeyName and
 * selectedAllCount, which the initial load, scene taps, the get_bookdetail_count_change event and
 * the show-button click each overwrite. onClick settles the final key for openFinishBook, which
 * gates on membership, free-key lists and a count threshold; chooseVip turns the dialog's plan
 * into a payment request, and FragmentHandler carries messages back to handleMessage4 through a
 * weak reference.
 */
package app.book.table;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SpanUtils;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;
import com.health.aimanager.ibook.VipPayHelper;
import com.health.aimanager.ibook.httpdemo.http.api.AliAppPayInfo;
import com.health.aimanager.ibook.httpdemo.http.api.AliAppPayInfo3;
import com.health.aimanager.ibook.httpdemo.http.api.UserLoginApi;
import com.health.aimanager.ibook.httpdemo.http.api.UserOpenDataApi;
import com.health.aimanager.ibook.httpdemo.http.api.WxAppPayInfo;
import com.health.aimanager.ibook.httpdemo.http.api.WxAppPayInfo3;
import com.health.aimanager.ibook.httpdemo.http.util.MoneyUtils;
import com.health.aimanager.ibook.popupwindowlibrary.view.CustomHeightListView;
import com.health.aimanager.ibook.view.BookFinishActivity;
import com.health.aimanager.manager.mainmanager.activity.MainTabActivity;
import com.health.aimanager.manager.mainmanager.fragment.MainManagerBaseFragment;
import com.health.aimanager.my.AgreementActivity;
import com.health.aimanager.my.badgeview.BadgeTextView;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kyle.radiogrouplib.NestedRadioGroup;
import com.kyle.radiogrouplib.NestedRadioLayout;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;

import app.util2.SpKeys;
import app.util2.PreferenceStore;
import app.util2.AppPreferences;
import app.util2.AnalyticsEvents;
import app.util.TimeUtils;
import app.util2.DeviceUtils2;
import app.util2.FileCleaner;
import app.util2.GarbageScanner;

import app.home.HomeFragment2;

import app.nav.ItemClickHandler;

import app.wechat.WxAuthHelper;

import app.gson.GsonHelper;

import toast.ToastUtil;

import com.kongzue.dialogx.dialogs.PopTip;

import org.xutils.DbManager;
import db.DbFactory;

import eventbus.EventObserver;
import eventbus.LiveEventBus;

import app.emptyfolder.DeleteFileAdapter;

import app.filemanager.photo.FileInfo;

import app.filter.FilterGroup;
import app.filter.PropertyEvent;

import screen.PropertyAdapter;

import org.xutils.ex.DbException;

/**
 * Implements View.OnClickListener for showButton, uninstallLayout and selectAllCheckBox, which
 * initView all point at this object, and DeleteFileAdapter.FileActionListener, whose
 * changeHeadSelect and unInstall callbacks are overridden further down. Most state is public
 * mutable fields shared by the load path, the list callbacks, the event observers and the two
 * dialogs, so a change to one field's meaning has to be checked against each of those writers.
 */
public class BookDetailFragment extends MainManagerBaseFragment implements View.OnClickListener, DeleteFileAdapter.FileActionListener {
    /**
     * Message code that handleMessage4 answers by recounting selected filter items and setting the
     * header checkbox from apkInfoList. Codes 2 and 100 (reloadMessageWhat) are the other codes it
     * handles; any other code is ignored.
     */
    public static final int MSG_CHECK_STATE = 99;
    public static final int REQUEST_CODE_DETAIL = 33;
    public static final int REQUEST_CODE_SCENE = 9;
    public CustomHeightListView listView;
    public PropertyAdapter adapter;
    public RelativeLayout bottomLayout;
    public RelativeLayout noInfoLayout;
    public TextView memoryText;
    public LinearLayout uninstallLayout;
    public CheckBox selectAllCheckBox;
    public RelativeLayout headTitleLayout;
    public DeleteFileAdapter selectionManager;
    /**
     * Set to true when getContentViewId supplies the layout; lazyLoad requires it together with
     * userVisible before it marks data as loaded.
     */
    public boolean isViewReady;
    /**
     * Written only by lazyLoad, and only to true; nothing in this class reads it back or resets
     * it, so it flips once per fragment instance.
     */
    public boolean isDataLoaded;
    /**
     * Created in initView around a weak reference to this fragment. loadData posts onto it, so
     * loadData must not run before initView or the post hits a null handler.
     */
    public FragmentHandler handler;
    /**
     * Holds the scene group (type name 场景:) first and the count group (字数:) last. loadFilterGroups
     * replaces the whole list, setupAdapter passes it to PropertyAdapter, and onTypeClick edits it
     * in place before calling notifyDataSetChanged. It is null before the first load and empty
     * after an early return for a blank KeyType.
     */
    public List<FilterGroup> filterGroups;
    public TextView selectTipText;
    /**
     * Every setText call on this button in the class passes the same label 立即查看模版, so selection
     * and VIP state show only through the right-hand compound drawable that updateSceneAndVipText
     * sets or clears.
     */
    public BadgeTextView showButton;
    public EventObserver<Object> wxLoginObserver;
    /**
     * savedKeyName and savedScene come from the KeyName and Scene preferences in loadFilterGroups
     * and default to the string no when unset. They are in decrypt2Db form: loadFilterGroups
     * compares them with decoded names and passes them through encrypt2Db before querying.
     */
    public String savedKeyName;
    public String savedScene;
    /**
     * Copy of the comefrom preference read by loadFilterGroups. KeyType, KeyName and Scene each
     * pick a different default scene and count query, and any other value, including the default
     * no, behaves like KeyType. onTypeClick writes the preference but not this field, so the field
     * keeps the value seen at the last load.
     */
    public String comeFrom;
    public String onClickComeFrom;
    /**
     * Pay button of the most recent VIP dialog, captured in showVipDailog's onBind; chooseVip
     * hides its badge after posting a payment request and skips that while it is still null.
     */
    public BadgeTextView payButton;
    /**
     * Set to the VIP dialog instance when its pay button is tapped, just before chooseVip runs.
     */
    public CustomDialog dialog;
    /**
     * Title line of the most recent VIP dialog. It stays null until showVipDailog binds, so
     * get_paystatement_vippaystatus events that arrive earlier change nothing.
     */
    public TextView titleInfoText;
    public String keyType;
    public com.health.aimanager.manager.filemanager.ConfirmDeleteDialog fileManager;
    /**
     * Number of selected items across all filter groups, recomputed from zero by
     * updateSelectionCount; lastCount receives the same value after each recount.
     */
    public int selectedCount = 0;
    public List<FileInfo> selectedFiles = new ArrayList<>();
    public final int reloadMessageWhat = 100;
    /**
     * Scene key in decrypt2Db form that is currently chosen, starting as an empty string.
     * loadFilterGroups, onTypeClick, updateSceneAndVipText and onClick rewrite it, and it is what
     * openFinishBook and the analytics payloads receive.
     */
    public String selectedKeyName = "";
    /**
     * Chosen count as a decimal string such as 1000, set from the count group, from PropertyEvent
     * content, or in onClick. updateSceneAndVipText and openFinishBook parse it with
     * Integer.parseInt and treat null or empty as 200; onClick parses any non-null selected value.
     */
    public String selectedAllCount = "";
    /**
     * Local copy of set_book_login_count_local, which defaults to 1; onClick raises it by one each
     * time the daily check passes while it is below 4.
     */
    public int loginAttempts = 0;
    /**
     * Taken from the isFirstDB preference by loadFilterGroups. True routes the queries through
     * BookKeyAllTable, false through BookDetailTable with the extra multi-type and Rhetoric
     * matches; openFinishBook forwards it as the DbStr extra.
     */
    public Boolean isFirstDb = false;
    /**
     * position and finalX come from the last PropertyEvent on get_bookdetail_count_change and
     * start at 0. They are only passed on to VipPayHelper.vipConfig, which picks the VIP branch in
     * updateSceneAndVipText, onClick and openFinishBook.
     */
    public int position = 0;
    public int finalX = 0;
    /**
     * Single-element arrays let the dialog's anonymous listeners replace the chosen price, pay
     * type and order description through final references; chooseVip reads element 0 of each.
     * showVipDailog overwrites price and description from the checked plan row and the pay type
     * from the checked payment row, so these initial values apply only if no such row reports
     * checked.
     */
    public final String[] priceArray = {"0.01"};
    public final String[] payTypeArray = {"wx"};
    public final String[] payContentArray = {"打赏"};
    public Long lastAccessTime = 0L;
    /**
     * Read by the MSG_CHECK_STATE case to set the header checkbox and returned as is by
     * queryFiles; this class only reads it, and it starts as an empty list.
     */
    public List<FileInfo> apkInfoList = new ArrayList<>();
    public List<FileInfo> fileList = new ArrayList<>();
    public int sceneIndex = 0;
    public int keyIndex = 0;
    public List<FileInfo> tempList = new ArrayList<>();
    /**
     * Mirrors selectedCount after each updateSelectionCount.
     */
    public int lastCount = 0;

    /**
     * 按 keyName 查检讨书表中的字数，并追加 Rhetoric 指向该 keyName 的记录
     */
    public static List<BookDetailTable> getBookAllCount(String keyName) {
        // Each of the six query helpers in this class begins with this copyBookDatabase call and
        // the same file-name choice, so a change to the naming rule must be made in every copy or
        // the helpers will read different files.
        FileCleaner.copyBookDatabase(Apoo00on.getInstance());
        // key_db_version selects the file: any value other than 1 gives
        // com.health.aimanager.ibook_<version>.db, so version 4 reads the _4.db file, while 1,
        // which is also the default when the key is absent, maps to the fixed _3550.db name rather
        // than _1.db.
        int dbVersion = PreferenceStore.getInstance().getInt("key_db_version", 1);
        DbManager.DaoConfig daoConfig;
        if (dbVersion != 1) {
            daoConfig = new DbManager.DaoConfig().setDbName("com.health.aimanager.ibook_" + dbVersion + ".db").setDbVersion(1);
        } else {
            daoConfig = new DbManager.DaoConfig().setDbName("com.health.aimanager.ibook_3550.db").setDbVersion(1);
        }
        new StringBuilder().append("getBookKeyName,daoConfig==").append(daoConfig);
        List<BookDetailTable> result = new ArrayList<>();
        try {
            // Any exception from DbFactory.getDb, the count, findAll or the loops is caught at the
            // bottom and printed, and the method returns whatever it had added so far.
            DbManager db = DbFactory.getDb(daoConfig);
            long count = db.selector(BookDetailTable.class).count();
            new StringBuilder().append("11115,getDbcount==").append(count).append(",listFirstDb.size()==")
                    .append(HomeFragment2.causyEntries.size());
            List rows;
            // The cached HomeFragment2.causyEntries is reused only when its size equals the table's
            // row count. Matching size is the only staleness check, so a cache with the same
            // number of different rows would still be used.
            if (count == HomeFragment2.causyEntries.size()) {
                rows = HomeFragment2.causyEntries;
            } else {
                rows = db.selector(BookDetailTable.class).findAll();
            }
            // When rows is null both passes are skipped, the Rhetoric pass included, so the result
            // is empty even if HomeFragment2.rhetoricEntries holds matching rows.
            if (rows != null) {
                for (int i = 0; i < rows.size(); i++) {
                    BookDetailTable row = (BookDetailTable) rows.get(i);
                    // keyName is compared to the stored value as is, so callers must pass the
                    // encrypted form (see GarbageScanner.encrypt2Db at the call sites).
                    if (keyName.equals(row.getkeyName())) {
                        String rowKeyName = row.getkeyName();
                        new StringBuilder().append("BookKeyValue.getkeyType()==").append(row.getkeyType())
                                .append(",BookKeyValue.getkeyName()==").append(rowKeyName)
                                .append(",BookKeyValue.getAllCount()==").append(row.getAllCount());
                        // Every matching row is added, so a key stored with several counts yields
                        // several entries in table order; callers turn their allCount values into
                        // the count choices.
                        result.add(row);
                    }
                }
                new StringBuilder().append("keyListBookDetail.size()==").append(HomeFragment2.rhetoricEntries.size());
                // Second pass over the shared HomeFragment2.rhetoricEntries list: rows whose
                // Rhetoric field, after decrypt2Db, points at this key are appended after the
                // direct matches, so their counts appear among this key's choices too.
                List<BookDetailTable> rhetoricEntries = HomeFragment2.rhetoricEntries;
                if (rhetoricEntries != null && rhetoricEntries.size() > 0) {
                    for (int j = 0; j < HomeFragment2.rhetoricEntries.size(); j++) {
                        BookDetailTable entry = HomeFragment2.rhetoricEntries.get(j);
                        new StringBuilder().append("keyListBookDetail.get(i)==").append(entry);
                        String deRhetoric = GarbageScanner.decrypt2Db(entry.getRhetoric());
                        new StringBuilder().append("deRhetoric==").append(deRhetoric).append(",keyname==").append(keyName);
                        // A Rhetoric value with a comma names several keys and is tested with
                        // contains, a substring test: with Rhetoric A,B and a keyName that decodes
                        // to A the row is added, and any value holding the key's text anywhere
                        // matches the same way.
                        if (deRhetoric != null && deRhetoric.contains(",")) {
                            // 同时兼容多个指向
                            if (deRhetoric.contains(GarbageScanner.decrypt2Db(keyName))) {
                                new StringBuilder().append("Rhetoric同时兼容多个指向OK deRhetoric==")
                                        .append(deRhetoric).append(",keyname==").append(GarbageScanner.decrypt2Db(keyName));
                                result.add(entry);
                            }
                        } else if (deRhetoric != null && deRhetoric.equals(GarbageScanner.decrypt2Db(keyName))) {
                            new StringBuilder().append("Rhetoric只有一个指向 deRhetoric==")
                                    .append(deRhetoric).append(",keyname==").append(GarbageScanner.decrypt2Db(keyName));
                            result.add(entry);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Failures are only printed: callers receive the partial or empty list and cannot tell
            // a database error from a key that simply has no rows.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same direct lookup as getBookAllCount but over BookKeyAllTable and with no Rhetoric pass.
     * loadFilterGroups uses it when isFirstDb is true, and onTypeClick falls back to it when the
     * detail table returns nothing for the tapped key.
     */
    public static List<BookKeyAllTable> getBookAllCount_Table_all(String keyName) {
        FileCleaner.copyBookDatabase(Apoo00on.getInstance());
        int dbVersion = PreferenceStore.getInstance().getInt("key_db_version", 1);
        DbManager.DaoConfig daoConfig;
        if (dbVersion != 1) {
            daoConfig = new DbManager.DaoConfig().setDbName("com.health.aimanager.ibook_" + dbVersion + ".db").setDbVersion(1);
        } else {
            daoConfig = new DbManager.DaoConfig().setDbName("com.health.aimanager.ibook_3550.db").setDbVersion(1);
        }
        new StringBuilder().append("getBookKeyName,daoConfig==").append(daoConfig);
        List<BookKeyAllTable> result = new ArrayList<>();
        try {
            DbManager db = DbFactory.getDb(daoConfig);
            long count = db.selector(BookKeyAllTable.class).count();
            new StringBuilder().append("11115,getDbcount==").append(count).append(",listFirstDb.size()==")
                    .append(HomeFragment2.causyEntries.size());
            List rows;
            // This table's cache is HomeFragment2.listCausy, not causyEntries, and again equal
            // size is the only test for reusing it; when the sizes differ every row is read from
            // the database.
            if (count == HomeFragment2.listCausy.size()) {
                rows = HomeFragment2.listCausy;
            } else {
                rows = db.selector(BookKeyAllTable.class).findAll();
            }
            if (rows != null) {
                for (int i = 0; i < rows.size(); i++) {
                    BookKeyAllTable row = (BookKeyAllTable) rows.get(i);
                    // keyName must already be in encrypt2Db form because it is compared with the
                    // stored column by equals; callers either pass it through encrypt2Db or pass a
                    // getkeyName value read from this same table.
                    if (keyName.equals(row.getkeyName())) {
                        String rowKeyName = row.getkeyName();
                        new StringBuilder().append("BookKeyValue.getkeyType()==").append(row.getkeyType())
                                .append(",BookKeyValue.getkeyName()==").append(rowKeyName)
                                .append(",BookKeyValue.getAllCount()==").append(row.getAllCount());
                        result.add(row);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 按 keyType 查检讨书表中的场景，并追加 keyType 同时兼容多个系列的记录
     */
    public static List<BookDetailTable> getBookKeyName(String keyType) {
        // Returns every BookDetailTable row whose stored keyType equals the argument, which must
        // be in encrypt2Db form, followed by HomeFragment2.multiNameEntries rows whose decoded
        // keyType lists several types including this one. The System.currentTimeMillis readings
        // around each phase only measure durations.
        long time1 = System.currentTimeMillis();
        FileCleaner.copyBookDatabase(Apoo00on.getInstance());
        int dbVersion = PreferenceStore.getInstance().getInt("key_db_version", 1);
        DbManager.DaoConfig daoConfig;
        if (dbVersion != 1) {
            daoConfig = new DbManager.DaoConfig().setDbName("com.health.aimanager.ibook_" + dbVersion + ".db").setDbVersion(1);
        } else {
            daoConfig = new DbManager.DaoConfig().setDbName("com.health.aimanager.ibook_3550.db").setDbVersion(1);
        }
        long time2 = System.currentTimeMillis();
        new StringBuilder().append("getBookKeyName,daoConfig==").append(daoConfig)
                .append(",初始化耗时time3212==").append(time2 - time1);
        List<BookDetailTable> result = new ArrayList<>();
        int index = 0;
        try {
            long dbStart = System.currentTimeMillis();
            DbManager db = DbFactory.getDb(daoConfig);
            long dbEnd = System.currentTimeMillis();
            new StringBuilder().append(",初始化db耗时 t time32125==").append(dbEnd - dbStart);
            long count = db.selector(BookDetailTable.class).count();
            new StringBuilder().append("11114,getDbcount==").append(count).append(",listFirstDb.size()==")
                    .append(HomeFragment2.causyEntries.size());
            List rows;
            // Same size-only cache rule as getBookAllCount, reusing HomeFragment2.causyEntries
            // when its size equals the table's row count.
            if (count == HomeFragment2.causyEntries.size()) {
                rows = HomeFragment2.causyEntries;
            } else {
                rows = db.selector(BookDetailTable.class).findAll();
            }
            long queryTime = System.currentTimeMillis() - dbEnd;
            new StringBuilder().append(",初始化db耗时 t time321256==").append(queryTime);
            if (rows != null) {
                new StringBuilder().append("getBookKeyName,list.size()==").append(rows.size());
                for (int i = 0; i < rows.size(); i++) {
                    BookDetailTable row = (BookDetailTable) rows.get(i);
                    // A scene stored with several count rows appears once per row here;
                    // loadFilterGroups decodes the names and removes the repeats while keeping
                    // first-seen order.
                    if (keyType.equals(row.getkeyType())) {
                        String rowKeyName = row.getkeyName();
                        new StringBuilder().append("1111 BookKeyValue.getkeyType()==")
                                .append(GarbageScanner.decrypt2Db(row.getkeyType())).append(",BookKeyValue.getkeyName()==")
                                .append(GarbageScanner.decrypt2Db(rowKeyName)).append(",BookKeyValue.getAllCount()==")
                                .append(row.getAllCount());
                        result.add(row);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long loopTime = System.currentTimeMillis() - time2;
        new StringBuilder().append("keyListBookDetail.size()==").append(HomeFragment2.multiNameEntries.size())
                .append(",for耗时time32123==").append(loopTime);
        long time3 = System.currentTimeMillis();
        List<BookDetailTable> keyTypeEntries = HomeFragment2.multiNameEntries;
        // This second pass runs even if the database part failed, because it sits outside the try
        // block. It adds entries from HomeFragment2.multiNameEntries whose decrypted keyType holds a
        // comma and contains the decrypted argument.
        if (keyTypeEntries != null && keyTypeEntries.size() > 0) {
            for (; index < HomeFragment2.multiNameEntries.size(); index++) {
                BookDetailTable entry = HomeFragment2.multiNameEntries.get(index);
                String deKeyType = GarbageScanner.decrypt2Db(entry.getkeyType());
                // keytype 同时兼容多个系列
                if (deKeyType != null && deKeyType.contains(",") && deKeyType.contains(GarbageScanner.decrypt2Db(keyType))) {
                    // Example: a decoded keyType X,Y lands in the results for both X and Y. A
                    // decoded value without a comma is not added here even when it equals the
                    // argument; such rows come only from the first pass.
                    result.add(entry);
                }
            }
        }
        long time4 = System.currentTimeMillis();
        new StringBuilder().append("keytype同时兼容多个系列 getBookKeyName(), time3333==").append(time4 - time3);
        new StringBuilder().append("keytype同时兼容多个系列 getBookKeyName(), 总耗时time3==").append(time4 - time1);
        return result;
    }

    /**
     * Type lookup over BookKeyAllTable for the isFirstDb path. Unlike getBookKeyName it has no
     * multi-type pass, so a row whose keyType lists several types is found only by an argument
     * equal to that whole stored value.
     */
    public static List<BookKeyAllTable> getBookKeyName_Table_all(String keyType) {
        long time1 = System.currentTimeMillis();
        FileCleaner.copyBookDatabase(Apoo00on.getInstance());
        int dbVersion = PreferenceStore.getInstance().getInt("key_db_version", 1);
        DbManager.DaoConfig daoConfig;
        if (dbVersion != 1) {
            daoConfig = new DbManager.DaoConfig().setDbName("com.health.aimanager.ibook_" + dbVersion + ".db").setDbVersion(1);
        } else {
            daoConfig = new DbManager.DaoConfig().setDbName("com.health.aimanager.ibook_3550.db").setDbVersion(1);
        }
        long initTime = System.currentTimeMillis() - time1;
        new StringBuilder().append("getBookKeyName,daoConfig==").append(daoConfig)
                .append(",初始化耗时time3212==").append(initTime);
        List<BookKeyAllTable> result = new ArrayList<>();
        try {
            long dbStart = System.currentTimeMillis();
            DbManager db = DbFactory.getDb(daoConfig);
            long dbEnd = System.currentTimeMillis();
            new StringBuilder().append(",初始化db耗时 t time32125==").append(dbEnd - dbStart);
            long count = db.selector(BookKeyAllTable.class).count();
            new StringBuilder().append("11114,getDbcount==").append(count).append(",listFirstDb.size()==")
                    .append(HomeFragment2.causyEntries.size());
            List rows;
            // Reuses HomeFragment2.listCausy when its size equals the BookKeyAllTable row count,
            // the same rule getBookAllCount_Table_all applies.
            if (count == HomeFragment2.listCausy.size()) {
                rows = HomeFragment2.listCausy;
            } else {
                rows = db.selector(BookKeyAllTable.class).findAll();
            }
            long queryTime = System.currentTimeMillis() - dbEnd;
            new StringBuilder().append(",初始化db耗时 t time321256==").append(queryTime);
            if (rows != null) {
                new StringBuilder().append("getBookKeyName,list.size()==").append(rows.size());
                for (int i = 0; i < rows.size(); i++) {
                    BookKeyAllTable row = (BookKeyAllTable) rows.get(i);
                    // The stored keyType is compared with the argument as is, which is why
                    // loadFilterGroups passes KeyType through encrypt2Db before calling.
                    if (keyType.equals(row.getkeyType())) {
                        String rowKeyName = row.getkeyName();
                        new StringBuilder().append("1111 BookKeyValue.getkeyType()==")
                                .append(GarbageScanner.decrypt2Db(row.getkeyType())).append(",BookKeyValue.getkeyName()==")
                                .append(GarbageScanner.decrypt2Db(rowKeyName)).append(",BookKeyValue.getAllCount()==")
                                .append(row.getAllCount());
                        result.add(row);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.currentTimeMillis();
        long time3 = System.currentTimeMillis();
        long time4 = System.currentTimeMillis();
        new StringBuilder().append("keytype同时兼容多个系列 getBookKeyName(), time3333==").append(time4 - time3);
        new StringBuilder().append("keytype同时兼容多个系列 getBookKeyName(), 总耗时time3==").append(time4 - time1);
        return result;
    }

    /**
     * Records the first time the view is ready and visible by setting isDataLoaded; it starts no
     * loading itself, since initData already calls setupAdapter, which loads the filter groups.
     */
    @Override
    public void lazyLoad() {
        if (isViewReady && userVisible && !isDataLoaded) {
            isDataLoaded = true;
        }
    }

    /**
     * Recounts selected items across all groups into selectedCount and lastCount. initView calls
     * it, and while filterGroups is still null the count is simply 0; the MSG_CHECK_STATE case
     * calls it before updating the header checkbox.
     */
    public final void updateSelectionCount() {
        selectedCount = 0;
        List<String> initValues = new ArrayList<>();
        if (filterGroups != null) {
            for (FilterGroup group : filterGroups) {
                List<FilterGroup.FilterItem> items = group.getChildren();
                for (int i = 0; i < items.size(); i++) {
                    FilterGroup.FilterItem item = items.get(i);
                    if (item.isSelected()) {
                        selectedCount++;
                        initValues.add(item.getValue());
                    }
                }
            }
        }
        new StringBuilder().append("mNumber==").append(selectedCount);

        if (selectedCount == 0) {
            showButton.setText("立即查看模版");
            String getTheme = AppPreferences.getInstance().getString("update_evenbus_main_theme_save", SpKeys.themeColor);
            new StringBuilder().append("getTheme==").append(getTheme);
        } else {
            showButton.setText("立即查看模版");
        }
        lastCount = selectedCount;
    }

    public final void onResetSelection() {
    }

    /**
     * 把实际字数归整到可选的字数档位
     */
    public final String formatCountLabel(int realcount) {
        // Buckets are picked by strict greater-than tests from the top: 20001 gives 20000, 8000
        // gives 5000, 2001 gives 2000, every value from 1001 to 2000 gives 1000, 1000 gives 800
        // and 501 gives 500. getBookDetailCount uses these labels as the count of each generated
        // template.
        String result = "";
        if (realcount > 20000) {
            result = "20000";
        } else if (realcount > 15000) {
            result = "15000";
        } else if (realcount > 10000) {
            result = "10000";
        } else if (realcount > 8000) {
            result = "8000";
        } else if (realcount > 5000) {
            result = "5000";
        } else if (realcount > 3000) {
            result = "3000";
        } else if (realcount > 2000) {
            result = "2000";
        } else if (realcount > 1800) {
            result = "1000";
        } else if (realcount > 1600) {
            result = "1000";
        } else if (realcount > 1400) {
            result = "1000";
        } else if (realcount > 1200) {
            result = "1000";
        } else if (realcount > 1000) {
            result = "1000";
        } else if (realcount > 800) {
            result = "800";
        } else if (realcount > 700) {
            result = "700";
        } else if (realcount > 500) {
            result = "500";
        } else {
            // Values of 500 or less come back exactly as text, so 320 gives 320 and 0 gives 0;
            // negative numbers pass through the same way.
            result = "" + realcount;
        }

        return result;
    }

    /**
     * Runs for every message FragmentHandler delivers. It returns at once when the fragment has no
     * activity, because each case touches views or reloads data.
     */
    public final void handleMessage4(Message msg) {
        if (getActivity() == null) {
            return;
        }
        switch (msg.what) {
            // Message 2 makes the bottom bar, the list and the no-info layout all visible
            // together.
            case 2: {
                bottomLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                noInfoLayout.setVisibility(View.VISIBLE);
                break;
            }
            // Recounts selections, then sets the header checkbox to checked only if every usable
            // apkInfoList entry is checked. Example: three titled entries with the second
            // unchecked clear the box and stop the scan at the second; an empty or null list
            // leaves allChecked true and checks the box.
            case MSG_CHECK_STATE:
                updateSelectionCount();
                boolean allChecked = true;
                if (apkInfoList != null) {
                    for (int i = 0; i < apkInfoList.size(); i++) {
                        // Null entries and entries with an empty title are skipped, so they never
                        // clear the header checkbox.
                        if (apkInfoList.get(i) != null && !TextUtils.isEmpty(apkInfoList.get(i).getFileTitle())) {
                            // 有未选中的，则表头为非全选状态
                            if (!apkInfoList.get(i).isChecked()) {
                                allChecked = false;
                                new StringBuilder().append("apkInfoList.get(i).getFileTitle()==")
                                        .append(apkInfoList.get(i).getFileTitle());
                                break;
                            }
                        }
                    }
                }
                selectAllCheckBox.setChecked(allChecked);
                break;
            // 100 equals reloadMessageWhat. loadData posts loadFilterGroups back onto the same
            // handler, so the rebuild happens on a later turn of the queue, not inside this call.
            case 100: {
                if (getActivity() != null) {
                    loadData();
                }
                break;
            }
        }
    }

    /**
     * 按 keyName 拼出首段、中间段和尾段组合成的各档模板及其字数
     */
    public final List<BookDetailTable> getBookDetailCount(String keyName) {
        // Builds template previews for each BookDetailTable row whose stored keyName equals the
        // argument, which must be in encrypt2Db form. Rows come from the cache or the database
        // under the same size rule as getBookAllCount, and no Rhetoric or multi-type matches are
        // added.
        FileCleaner.copyBookDatabase(Apoo00on.getInstance());
        int dbVersion = PreferenceStore.getInstance().getInt("key_db_version", 1);
        DbManager.DaoConfig daoConfig;
        if (dbVersion != 1) {
            daoConfig = new DbManager.DaoConfig().setDbName("com.health.aimanager.ibook_" + dbVersion + ".db").setDbVersion(1);
        } else {
            daoConfig = new DbManager.DaoConfig().setDbName("com.health.aimanager.ibook_3550.db").setDbVersion(1);
        }
        new StringBuilder().append("getBookDetailCount,daoConfig==").append(daoConfig);
        List<BookDetailTable> result = new ArrayList<>();
        try {
            DbManager db = DbFactory.getDb(daoConfig);
            long count = db.selector(BookDetailTable.class).count();
            new StringBuilder().append("11116,getDbcount==").append(count).append(",listFirstDb.size()==")
                    .append(HomeFragment2.causyEntries.size());
            List rows;
            if (count == HomeFragment2.causyEntries.size()) {
                rows = HomeFragment2.causyEntries;
            } else {
                rows = db.selector(BookDetailTable.class).findAll();
            }
            // A null row list returns the empty result before any row is examined.
            if (rows == null) {
                return result;
            }
            for (int i = 0; i < rows.size(); i++) {
                BookDetailTable row = (BookDetailTable) rows.get(i);
                if (!keyName.equals(row.getkeyName())) {
                    continue;
                }
                // Every segment and note is read and measured without null checks; a null value
                // throws NullPointerException, which the catch at the bottom turns into returning
                // the items built so far.
                String first = row.getFirst();
                String end = row.getEnd();
                String middle1 = row.getMiddle1();
                String middle2 = row.getMiddle2();
                String middle3 = row.getMiddle3();
                String middle4 = row.getMiddle4();
                String middle5 = row.getMiddle5();
                String middle6 = row.getMiddle6();
                String middle7 = row.getMiddle7();
                String middle8 = row.getMiddle8();
                String middle9 = row.getMiddle9();
                String middle10 = row.getMiddle10();
                String firstNote = row.getFirstNote();
                String endNote = row.getEndNote();
                String middle1Note = row.getMiddle1Note();
                String middle2Note = row.getMiddle2Note();
                String middle3Note = row.getMiddle3Note();
                String middle4Note = row.getMiddle4Note();
                String middle5Note = row.getMiddle5Note();
                String middle6Note = row.getMiddle6Note();
                String middle7Note = row.getMiddle7Note();
                String middle8Note = row.getMiddle8Note();
                String middle9Note = row.getMiddle9Note();
                String middle10Note = row.getMiddle10Note();
                String allCount = row.getAllCount();
                String allBook = row.getAllBook();
                new StringBuilder().append("find Book BookKeyValue.getkeyType()==").append(row.getkeyType())
                        .append(",BookKeyValue.getkeyName()==").append(row.getkeyName())
                        .append(",BookKeyValue.getFirst()==").append(first).append(",getFirst.length==")
                        .append(first.length());
                int realCount = Integer.parseInt(String.valueOf(first.length()))
                        + Integer.parseInt(String.valueOf(end.length()))
                        + Integer.parseInt(String.valueOf(middle1.length()))
                        + Integer.parseInt(String.valueOf(middle1.length()))
                        + Integer.parseInt(String.valueOf(middle2.length()))
                        + Integer.parseInt(String.valueOf(middle3.length()));
                String realLabel = formatCountLabel(realCount);
                new StringBuilder().append("getAllCount==").append(realCount).append(",getRealAllcount==").append(realLabel)
                        .append(",getDbAllCount==").append(allCount).append(",getDbAllBook==").append(allBook);
                int firstLength = first.length();
                int endLength = end.length();
                int middle1Length = middle1.length();
                int middle2Length = middle2.length();
                int middle3Length = middle3.length();
                int middle4Length = middle4.length();
                int middle5Length = middle5.length();
                int middle6Length = middle6.length();
                int middle7Length = middle7.length();
                int middle8Length = middle8.length();
                int middle9Length = middle9.length();
                int middle10Length = middle10.length();
                firstNote.length();
                endNote.length();
                middle1Note.length();
                middle2Note.length();
                middle3Note.length();
                middle4Note.length();
                middle5Note.length();
                middle6Note.length();
                middle7Note.length();
                middle8Note.length();
                middle9Note.length();
                middle10Note.length();
                // Builds up to ten cumulative templates per matching row: item n joins first,
                // middle1 through middleN and end, takes id n, and gets its count label from
                // formatCountLabel. Example: first 100, middle1 600, middle2 500 and end 200
                // characters give id 1 with 900 labelled 800 and id 2 with 1400 labelled 1000.
                if (middle1Length > 0) {
                    BookDetailTable item = new BookDetailTable();
                    item.setId(1L);
                    int itemCount = firstLength + middle1Length + endLength;
                    String label = formatCountLabel(itemCount);
                    item.setAllCount(label);
                    item.setAllBook(first + middle1 + end);
                    // Several rows with the same key each append their own set, so ids 1 to 10 can
                    // repeat in the result.
                    result.add(item);
                    new StringBuilder().append("OK getAllCount==").append(itemCount).append(",===").append(label);
                }
                // Each level checks only its own segment, so an empty middle2 with a non-empty
                // middle3 still produces id 3, whose text simply has nothing for middle2, while id
                // 2 is skipped.
                if (middle2Length > 0) {
                    BookDetailTable item = new BookDetailTable();
                    item.setId(2L);
                    int itemCount = firstLength + middle1Length + middle2Length + endLength;
                    String label = formatCountLabel(itemCount);
                    item.setAllCount(label);
                    item.setAllBook(first + middle1 + middle2 + end);
                    result.add(item);
                    new StringBuilder().append("OK getAllCount==").append(itemCount).append(",===").append(label);
                }
                if (middle3Length > 0) {
                    BookDetailTable item = new BookDetailTable();
                    item.setId(3L);
                    int itemCount = firstLength + middle1Length + middle2Length + middle3Length + endLength;
                    String label = formatCountLabel(itemCount);
                    item.setAllCount(label);
                    item.setAllBook(first + middle1 + middle2 + middle3 + end);
                    result.add(item);
                    new StringBuilder().append("OK getAllCount==").append(itemCount).append(",===").append(label);
                }
                if (middle4Length > 0) {
                    BookDetailTable item = new BookDetailTable();
                    item.setId(4L);
                    int itemCount = firstLength + middle1Length + middle2Length + middle3Length + middle4Length + endLength;
                    String label = formatCountLabel(itemCount);
                    item.setAllCount(label);
                    item.setAllBook(first + middle1 + middle2 + middle3 + middle4 + end);
                    result.add(item);
                    new StringBuilder().append("OK getAllCount==").append(itemCount).append(",===").append(label);
                }
                if (middle5Length > 0) {
                    BookDetailTable item = new BookDetailTable();
                    item.setId(5L);
                    int itemCount = firstLength + middle1Length + middle2Length + middle3Length + middle4Length
                            + middle5Length + endLength;
                    String label = formatCountLabel(itemCount);
                    item.setAllCount(label);
                    item.setAllBook(first + middle1 + middle2 + middle3 + middle4 + middle5 + end);
                    result.add(item);
                    new StringBuilder().append("OK getAllCount==").append(itemCount).append(",===").append(label);
                }
                if (middle6Length > 0) {
                    BookDetailTable item = new BookDetailTable();
                    item.setId(6L);
                    int itemCount = firstLength + middle1Length + middle2Length + middle3Length + middle4Length
                            + middle5Length + middle6Length + endLength;
                    String label = formatCountLabel(itemCount);
                    item.setAllCount(label);
                    item.setAllBook(first + middle1 + middle2 + middle3 + middle4 + middle5 + middle6 + end);
                    result.add(item);
                    new StringBuilder().append("OK getAllCount==").append(itemCount).append(",===").append(label);
                }
                if (middle7Length > 0) {
                    BookDetailTable item = new BookDetailTable();
                    item.setId(7L);
                    int itemCount = firstLength + middle1Length + middle2Length + middle3Length + middle4Length
                            + middle5Length + middle6Length + middle7Length + endLength;
                    String label = formatCountLabel(itemCount);
                    item.setAllCount(label);
                    item.setAllBook(first + middle1 + middle2 + middle3 + middle4 + middle5 + middle6 + middle7 + end);
                    result.add(item);
                    new StringBuilder().append("OK getAllCount==").append(itemCount).append(",===").append(label);
                }
                if (middle8Length > 0) {
                    BookDetailTable item = new BookDetailTable();
                    item.setId(8L);
                    int itemCount = firstLength + middle1Length + middle2Length + middle3Length + middle4Length
                            + middle5Length + middle6Length + middle7Length + middle8Length + endLength;
                    String label = formatCountLabel(itemCount);
                    item.setAllCount(label);
                    item.setAllBook(first + middle1 + middle2 + middle3 + middle4 + middle5 + middle6 + middle7
                            + middle8 + end);
                    result.add(item);
                    new StringBuilder().append("OK getAllCount==").append(itemCount).append(",===").append(label);
                }
                if (middle9Length > 0) {
                    BookDetailTable item = new BookDetailTable();
                    item.setId(9L);
                    int itemCount = firstLength + middle1Length + middle2Length + middle3Length + middle4Length
                            + middle5Length + middle6Length + middle7Length + middle8Length + middle9Length + endLength;
                    String label = formatCountLabel(itemCount);
                    item.setAllCount(label);
                    item.setAllBook(first + middle1 + middle2 + middle3 + middle4 + middle5 + middle6 + middle7
                            + middle8 + middle9 + end);
                    result.add(item);
                    new StringBuilder().append("OK getAllCount==").append(itemCount).append(",===").append(label);
                }
                if (middle10Length > 0) {
                    BookDetailTable item = new BookDetailTable();
                    item.setId(10L);
                    int itemCount = firstLength + middle1Length + middle2Length + middle3Length + middle4Length
                            + middle5Length + middle6Length + middle7Length + middle8Length + middle9Length
                            + middle10Length + endLength;
                    String label = formatCountLabel(itemCount);
                    item.setAllCount(label);
                    item.setAllBook(first + middle1 + middle2 + middle3 + middle4 + middle5 + middle6 + middle7
                            + middle8 + middle9 + middle10 + end);
                    result.add(item);
                    new StringBuilder().append("OK getAllCount==").append(itemCount).append(",===").append(label);
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null segment, ends the scan and returns the items built
            // before it.
            e.printStackTrace();
            return result;
        }
        return result;
    }

    /**
     * Formats epoch milliseconds in the default time zone. The pattern uses hh, the 1 to 12 hour,
     * with no AM/PM marker, so 13:05 and 01:05 both print as 01:05.
     */
    public final String formatTime(long time) {
        SimpleDateFormat sdff = new SimpleDateFormat("yyyy-MM-dd-hh:mm:ss");
        String fdate_normal = sdff.format(new Date(time));
        return fdate_normal;
    }

    /**
     * 更新场景和VIP相关文字
     */
    public final void updateSceneAndVipText() {
        // The tip text is rebuilt only when selectTipText exists; the VIP drawable logic below
        // runs either way.
        if (selectTipText != null) {
            if (filterGroups != null) {
                for (FilterGroup group : filterGroups) {
                    List<FilterGroup.FilterItem> items = group.getChildren();
                    // The scene group is found by the substring 场景 in its type name; scanning all
                    // its items keeps the last selected one, and with none selected
                    // selectedKeyName keeps its earlier value.
                    if (group.getTypeName().contains("场景")) {
                        for (int i = 0; i < items.size(); i++) {
                            FilterGroup.FilterItem item = items.get(i);
                            if (item.isSelected()) {
                                selectedKeyName = item.getValue();
                            }
                        }
                    }
                }
            }

            // Both ClickableSpans have empty onClick bodies and selectTipText gets no movement
            // method here, so the spans only color the scene and the count in dialogxIOSBlue.
            selectTipText.setText(
                    new SpanUtils()
                            .append("您选择场景是:")
                            .append(selectedKeyName)
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                                }

                                @Override
                                public void onClick(@NonNull View widget) {

                                }

                            })
                            .append("，字数:")
                            .append(selectedAllCount)
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                                }

                                @Override
                                public void onClick(@NonNull View widget) {

                                }

                            })
                            .append(" 字")
                            .create()
            );
        }

        // The button's drawable changes only while VipPayHelper.getVipOpen is true; otherwise it
        // keeps whatever drawable it already had.
        if (VipPayHelper.getVipOpen()) {
            // With the service config on, the drawable depends on the selected count against
            // set_vip_service_contentValue2_count, default 400: 500 shows vip_right, 400 or 300
            // clears it, and an empty count is treated as 200, which clears it under the default.
            if (VipPayHelper.vipServiceConfig()) {
                int getServiceContentvalue2 = PreferenceStore.getInstance().getInt("set_vip_service_contentValue2_count", 400);

                int getSelectCount;
                if (selectedAllCount != null && !selectedAllCount.isEmpty()) {
                    getSelectCount = Integer.parseInt(selectedAllCount);
                } else {
                    getSelectCount = 200;
                }
                new StringBuilder().append("getSelectCount==").append(getSelectCount).append(",getServiceContentvalue2==")
                        .append(getServiceContentvalue2);

                if (getSelectCount > getServiceContentvalue2) {
                    showButton.setText("立即查看模版");
                    Drawable drawable = Apoo00on.getAppContext().getResources().getDrawable(R.drawable.vip_right);
                    // Bounds left -30, top -68, right 40, bottom -25 make a 70 by 43 pixel box
                    // raised above the baseline position; every place in this class that sets
                    // vip_right uses this same rectangle, so the badge looks alike in each case.
                    drawable.setBounds(-30, -68, 40, -25);
                    showButton.setCompoundDrawables(null, null, drawable, null);//左上右下
                } else {
                    showButton.setCompoundDrawables(null, null, null, null);
                    showButton.setText("立即查看模版");
                }
            } else if (VipPayHelper.vipConfig(position, finalX)) {
                showButton.setText("立即查看模版");
                Drawable drawable = Apoo00on.getAppContext().getResources().getDrawable(R.drawable.vip_right);
                drawable.setBounds(-30, -68, 40, -25);
                showButton.setCompoundDrawables(null, null, drawable, null);//左上右下
            } else {
                showButton.setCompoundDrawables(null, null, null, null);
                showButton.setText("立即查看模版");
            }

            // These two checks run after the branches above and override them: isAllNoFree forces
            // the drawable on, then isAllFree clears it, so a key for which both are true ends
            // with no drawable.
            if (VipPayHelper.isAllNoFree(selectedKeyName)) {
                showButton.setText("立即查看模版");
                Drawable drawable = Apoo00on.getAppContext().getResources().getDrawable(R.drawable.vip_right);
                drawable.setBounds(-30, -68, 40, -25);
                showButton.setCompoundDrawables(null, null, drawable, null);//左上右下
            }
            if (VipPayHelper.isAllFree(selectedKeyName)) {
                showButton.setCompoundDrawables(null, null, null, null);
                showButton.setText("立即查看模版");
            }
        }
    }

    /**
     * 取 keyName 在检讨书表中的字数，查不到时为 500
     */
    public final String getBookCount(String keyName) {
        // Looks up one count string for a key in encrypt2Db form, reading the cache or the table
        // under the same size rule as the other BookDetailTable helpers.
        FileCleaner.copyBookDatabase(Apoo00on.getInstance());
        int dbVersion = PreferenceStore.getInstance().getInt("key_db_version", 1);
        DbManager.DaoConfig daoConfig;
        if (dbVersion != 1) {
            daoConfig = new DbManager.DaoConfig().setDbName("com.health.aimanager.ibook_" + dbVersion + ".db").setDbVersion(1);
        } else {
            daoConfig = new DbManager.DaoConfig().setDbName("com.health.aimanager.ibook_3550.db").setDbVersion(1);
        }
        new StringBuilder().append("getBookKeyName,daoConfig==").append(daoConfig);
        String bookCount;
        try {
            DbManager db = DbFactory.getDb(daoConfig);
            long count = db.selector(BookDetailTable.class).count();
            new StringBuilder().append("11117,getDbcount==").append(count).append(",listFirstDb.size()==")
                    .append(HomeFragment2.causyEntries.size());
            List rows;
            if (count == HomeFragment2.causyEntries.size()) {
                rows = HomeFragment2.causyEntries;
            } else {
                rows = db.selector(BookDetailTable.class).findAll();
            }
            // 500 is the answer when no row matches; with several matches the last row in table
            // order wins.
            bookCount = "500";
            if (rows != null) {
                for (int i = 0; i < rows.size(); i++) {
                    BookDetailTable row = (BookDetailTable) rows.get(i);
                    if (keyName.equals(row.getkeyName())) {
                        new StringBuilder().append("BookKeyValue.getAllCount()==").append(row.getAllCount());
                        bookCount = row.getAllCount();
                    }
                }
            }
        } catch (DbException e) {
            // Unlike the other helpers, a DbException here is rethrown unchecked, so a database
            // failure propagates to the caller instead of yielding a default; other exception
            // types are not caught here at all.
            throw new RuntimeException(e);
        }
        new StringBuilder().append("getCount==").append(bookCount);
        return bookCount;
    }

    /**
     * 设置场景、字数列表的适配器
     */
    public final void setupAdapter() {
        // loadFilterGroups runs first so the adapter is created with the filled list; the
        // listeners registered below are what make scene taps rebuild the count choices.
        loadFilterGroups();
        adapter = new PropertyAdapter(getActivity(), filterGroups);
        listView.setAdapter(adapter);
        // Arrow taps are only logged; nothing in this callback changes state.
        adapter.setArrowListener(new PropertyAdapter.ArrowClickListener() {
            @Override
            public void onArrowClick(String content) {
                new StringBuilder().append("content==").append(content);
            }
        });
        // A scene tap picks the key, swaps the count group for one built from that key's rows,
        // preselects its smallest count and refreshes the tip and VIP drawable.
        adapter.setTypeListener(new PropertyAdapter.TypeClickListener() {

            @Override
            public void onTypeClick(String content) {
                new StringBuilder().append("onTypeClick()---->>>>>前content==").append(content).append(",getKeyName==")
                        .append(savedKeyName).append(",nkeyName==").append(selectedKeyName);

                // 带场景时传的是组
                if (comeFrom.equals("Scene") && content.equals(savedScene)) {
                    // Opening from a Scene and tapping that same scene label uses savedKeyName as
                    // the key; any other tap uses the tapped text. The comefrom preference is
                    // updated to match, while the comeFrom field read in the test stays unchanged.
                    selectedKeyName = savedKeyName;
                    AppPreferences.getInstance().setString("comefrom", "Scene");
                } else {
                    selectedKeyName = content;
                    AppPreferences.getInstance().setString("comefrom", "KeyName");
                }
                new StringBuilder().append("onTypeClick()---->>>>>后content==").append(content).append(",getKeyName==")
                        .append(savedKeyName).append(",nkeyName==").append(selectedKeyName);

                if (filterGroups != null) {
                    for (FilterGroup group : filterGroups) {
                        group.getChildren();
                        if (group.getTypeName().contains("字数")) {
                            // The count group is located by the substring 字数 in its name, removed,
                            // rebuilt and appended again, so it stays the last group.
                            filterGroups.remove(group);

                            // getBookAllCount returns an empty list rather than null on no match
                            // or error, so the BookKeyAllTable fallback below is reached through
                            // the size() == 0 check.
                            List<BookDetailTable> getcount = getBookAllCount(GarbageScanner.encrypt2Db(selectedKeyName));
                            new StringBuilder().append("切换场景 getcount==").append(getcount);

                            ArrayList<String> rootAllCountList = new ArrayList<String>();
                            ArrayList<Integer> rootAllCountListInt = new ArrayList<Integer>();
                            rootAllCountList.clear();
                            int nCount = 0;
                            if (getcount != null) {
                                new StringBuilder().append("检讨书表查，getcount.size==").append(getcount.size())
                                        .append(",getcount.isEmpty()==").append(getcount.isEmpty());
                                for (int i = 0; i < getcount.size(); i++) {
                                    new StringBuilder().append("检讨书表 切换场景 getAllCount()==")
                                            .append(getcount.get(i).getAllCount());
                                    rootAllCountList.add(getcount.get(i).getAllCount());
                                    // Blank counts stay in the string list but are left out of the
                                    // integer list; a non-blank value that is not an integer
                                    // throws NumberFormatException from parseInt.
                                    if (!getcount.get(i).getAllCount().isEmpty()) {
                                        rootAllCountListInt.add(Integer.parseInt(getcount.get(i).getAllCount()));
                                    }
                                }
                                if (getcount.size() == 0) {
                                    List<BookKeyAllTable> getkeyListBookAllTableName = getBookAllCount_Table_all(GarbageScanner.encrypt2Db(selectedKeyName));
                                    for (int j = 0; j < getkeyListBookAllTableName.size(); j++) {
                                        new StringBuilder().append("第一个表演讲表 切换场景 getAllCount()==")
                                                .append(getkeyListBookAllTableName.get(j).getAllCount());
                                        rootAllCountList.add(getkeyListBookAllTableName.get(j).getAllCount());
                                        if (!getkeyListBookAllTableName.get(j).getAllCount().isEmpty()) {
                                            rootAllCountListInt.add(Integer.parseInt(getkeyListBookAllTableName.get(j).getAllCount()));
                                        }
                                    }
                                }
                            } else {
                                List<BookKeyAllTable> getkeyListBookAllTableName = getBookAllCount_Table_all(GarbageScanner.encrypt2Db(selectedKeyName));
                                for (int j = 0; j < getkeyListBookAllTableName.size(); j++) {
                                    new StringBuilder().append("第一个表演讲表 切换场景 getAllCount()==")
                                            .append(getkeyListBookAllTableName.get(j).getAllCount());
                                    rootAllCountList.add(getkeyListBookAllTableName.get(j).getAllCount());
                                    if (!getkeyListBookAllTableName.get(j).getAllCount().isEmpty()) {
                                        rootAllCountListInt.add(Integer.parseInt(getkeyListBookAllTableName.get(j).getAllCount()));
                                    }
                                }
                            }

                            for (int i = 0; i < rootAllCountList.size(); i++) {
                                new StringBuilder().append("排序前 rootAllCountList.get(i).getAllCount()==")
                                        .append(rootAllCountList.get(i).toString());
                            }
                            // Once any count has parsed, the string list is rebuilt from the
                            // sorted integers, which drops blanks and keeps duplicates. Example:
                            // 1000, blank and 500 become 500 and 1000; if every count is blank the
                            // raw strings stay in table order.
                            if (rootAllCountListInt.size() > 0) {
                                Collections.sort(rootAllCountListInt);
                                rootAllCountList.clear();
                                for (int i = 0; i < rootAllCountListInt.size(); i++) {
                                    rootAllCountList.add("" + rootAllCountListInt.get(i).toString());
                                    new StringBuilder().append("排序后 rootAllCountList.get(i).getAllCount()==")
                                            .append(rootAllCountListInt.get(i).toString());
                                }
                            }

                            FilterGroup mGroup = new FilterGroup();
                            mGroup.setTypeName("字数:");
                            List<FilterGroup.FilterItem> mChildren = new ArrayList<>();
                            for (String filterValue : rootAllCountList) {
                                FilterGroup.FilterItem item = new FilterGroup.FilterItem();
                                item.setValue(filterValue);

                                // nCount is 0 only for the first value, so the smallest count is
                                // preselected and copied into selectedAllCount; an empty list
                                // leaves selectedAllCount at its previous value.
                                if (nCount == 0) {
                                    item.setSelected(true);
                                    selectedAllCount = filterValue;
                                    new StringBuilder().append("切换场景 默认值nAllCount==").append(selectedAllCount);
                                }

                                mChildren.add(item);
                                nCount++;
                            }
                            mGroup.setChildren(mChildren);
                            filterGroups.add(mGroup);
                            // The new key is stored under get_selected_keyName before the list is
                            // redrawn.
                            AppPreferences.getInstance().setString("get_selected_keyName", selectedKeyName);

                            // notifyDataSetChanged redraws from the edited filterGroups;
                            // updateSceneAndVipText then reads the selected scene back from the
                            // list and shows the new default count.
                            adapter.notifyDataSetChanged();
                            updateSceneAndVipText();
                        }
                    }
                }
            }
        });
    }

    /**
     * 加载场景、字数
     */
    public final void loadFilterGroups() {
        // A new list is made before the checks below, so an early return for a blank KeyType
        // leaves filterGroups empty rather than null.
        filterGroups = new ArrayList<>();

        // KeyType defaults to 迟到场景系列 and the other text keys to no; comeFrom together with the
        // saved key and scene decides what starts selected.
        keyType = AppPreferences.getInstance().getString("KeyType", "迟到场景系列");
        savedKeyName = AppPreferences.getInstance().getString("KeyName", "no");
        savedScene = AppPreferences.getInstance().getString("Scene", "no");
        comeFrom = AppPreferences.getInstance().getString("comefrom", "no");
        isFirstDb = AppPreferences.getInstance().getBoolean("isFirstDB");
        onClickComeFrom = AppPreferences.getInstance().getString("onclickcomefrom", "no");

        new StringBuilder().append("进入页面 KeyTypeComeFrom==").append(keyType)
                .append(",getKeyName==").append(savedKeyName).append(",getScene==").append(savedScene)
                .append(",getIsFirstDb==").append(isFirstDb);
        long time1 = System.currentTimeMillis();

        int nCount = 0;

        // isFirstDb chooses between the BookKeyAllTable queries and the BookDetailTable queries;
        // only the second path inserts the saved scene into the scene list and reads counts
        // through it.
        if (isFirstDb) {
            // 检查参数是否合法
            if (keyType == null || keyType.isEmpty()) {
                return;
            }

            // KeyType is stored in encrypt2Db form, so it is converted before the equality match;
            // the names returned are decoded next for display.
            List<BookKeyAllTable> getkeyListBookAllTableName = getBookKeyName_Table_all(GarbageScanner.encrypt2Db(keyType));

            long time12 = System.currentTimeMillis();
            new StringBuilder().append("得到getkey用的时间，需要优化 time12==").append(time12 - time1);

            ArrayList<String> newAl = new ArrayList<String>();
            newAl.clear();

            new StringBuilder().append("getKey.size()==").append(getkeyListBookAllTableName.size())
                    .append(",getcomefrom==").append(comeFrom);
            for (int i = 0; i < getkeyListBookAllTableName.size(); i++) {
                newAl.add(GarbageScanner.decrypt2Db(getkeyListBookAllTableName.get(i).getkeyName()));
            }

            long time2111 = System.currentTimeMillis() - time12;
            new StringBuilder().append("time2111==").append(time2111);

            // 去重并保持原有顺序
            Set<String> hashSet = new HashSet<>();
            ArrayList<String> newKeyNameList = new ArrayList<String>();
            for (String keyLoop : newAl) {
                // HashSet.add returns false for a repeat, so only first occurrences reach
                // newKeyNameList. Example: A, B, A becomes A, B, keeping the order the rows came
                // in.
                if (hashSet.add(keyLoop)) {
                    newKeyNameList.add(keyLoop);
                }
            }

            FilterGroup group01 = new FilterGroup();
            group01.setTypeName("场景:");
            List<FilterGroup.FilterItem> items01 = new ArrayList<>();
            int nSceneCount = 0;
            for (String key : newKeyNameList) {
                FilterGroup.FilterItem item = new FilterGroup.FilterItem();
                item.setValue(key);
                // Selection rule: KeyType, and any unknown comeFrom, selects the first scene;
                // KeyName selects the scene equal to savedKeyName, or none if it is absent; Scene
                // selects the scene equal to savedScene but sets selectedKeyName to savedKeyName.
                if (comeFrom.equals("KeyType")) {
                    if (nSceneCount == 0) {
                        item.setSelected(true);
                        new StringBuilder().append("初始化默认值 第一个==").append(key);
                        selectedKeyName = key;
                    }
                } else if (comeFrom.equals("KeyName")) {
                    if (key.equals(savedKeyName)) {
                        item.setSelected(true);
                        new StringBuilder().append("初始化默认值 getKeyName==").append(key);
                        selectedKeyName = key;
                    }
                } else if (comeFrom.equals("Scene")) {
                    // On this path no entry is added for the saved scene, so it is selected only
                    // if the table's own names include it.
                    if (key.equals(savedScene)) {
                        item.setSelected(true);
                        new StringBuilder().append("初始化默认值 getScene==").append(key)
                                .append(",getKeyName==").append(savedKeyName);
                        selectedKeyName = savedKeyName;
                    }
                } else if (nSceneCount == 0) {
                    item.setSelected(true);
                    new StringBuilder().append("初始化默认值 第一个==").append(key);
                    selectedKeyName = key;
                }
                items01.add(item);
                nSceneCount++;
            }

            group01.setChildren(items01);
            filterGroups.add(group01);

            long sceneTime = System.currentTimeMillis() - time12;
            new StringBuilder().append("场景显示所需总时间==").append(sceneTime);
            long time14 = System.currentTimeMillis();
            new StringBuilder().append("getKey.size==").append(getkeyListBookAllTableName.size())
                    .append(",newKeyNameList.size==").append(newKeyNameList.size());

            List<BookKeyAllTable> getcount = null;
            // Chooses the rows behind the count group. For Scene this loop only logs, so getcount
            // stays null and this path ends with an empty count group.
            for (int i = 0; i < newKeyNameList.size(); i++) {
                String deckeyName = newKeyNameList.get(i).toString();

                if (comeFrom.equals("KeyType")) {
                    if (i == 0) {
                        // Row 0 of the raw list is the row behind newKeyNameList's first entry,
                        // since the dedupe keeps first occurrences in order, and its getkeyName is
                        // already in stored form, so no encrypt2Db call is needed.
                        getcount = getBookAllCount_Table_all(getkeyListBookAllTableName.get(i).getkeyName());
                    }
                } else if (comeFrom.equals("KeyName")) {
                    if (deckeyName != null && deckeyName.equals(savedKeyName)) {
                        // The decoded savedKeyName is converted back with encrypt2Db before it is
                        // matched against the stored column.
                        getcount = getBookAllCount_Table_all(GarbageScanner.encrypt2Db(savedKeyName));
                    }
                } else if (comeFrom.equals("Scene")) {
                    new StringBuilder().append("203,getdeckeyName==").append(deckeyName).append(",getKeyName==").append(savedKeyName);
                } else if (i == 0) {
                    getcount = getBookAllCount_Table_all(getkeyListBookAllTableName.get(i).getkeyName());
                }
            }

            long time15 = System.currentTimeMillis() - time14;
            new StringBuilder().append("字数:getBookAllCount时间==").append(time15);

            ArrayList<String> rootAllCountList = new ArrayList<String>();
            ArrayList<Integer> rootAllCountListInt = new ArrayList<Integer>();
            rootAllCountList.clear();

            // Each count string is kept as text and, when not blank, also parsed to an int for
            // sorting.
            if (getcount != null) {
                for (int i = 0; i < getcount.size(); i++) {
                    new StringBuilder().append("getcount.get(i).getAllCount()==").append(getcount.get(i).getAllCount());
                    rootAllCountList.add(getcount.get(i).getAllCount());
                    if (!getcount.get(i).getAllCount().isEmpty()) {
                        rootAllCountListInt.add(Integer.parseInt(getcount.get(i).getAllCount()));
                    }
                }
            }

            for (int i = 0; i < rootAllCountList.size(); i++) {
                new StringBuilder().append("排序前 rootAllCountList.get(i).getAllCount()==")
                        .append(rootAllCountList.get(i).toString());
            }
            // Sorting the parsed values puts the smallest count first, so it becomes the default
            // selection below.
            if (rootAllCountListInt.size() > 0) {
                Collections.sort(rootAllCountListInt);
                rootAllCountList.clear();
                for (int i = 0; i < rootAllCountListInt.size(); i++) {
                    rootAllCountList.add("" + rootAllCountListInt.get(i).toString());
                    new StringBuilder().append("排序后 rootAllCountList.get(i).getAllCount()==")
                            .append(rootAllCountListInt.get(i).toString());
                }
            }

            // If no scene was selected, selectedKeyName keeps its earlier value, which starts as
            // an empty string.
            AppPreferences.getInstance().setString("get_selected_keyName", selectedKeyName);

            FilterGroup group02 = new FilterGroup();
            group02.setTypeName("字数:");
            List<FilterGroup.FilterItem> items02 = new ArrayList<>();
            for (String filterValue : rootAllCountList) {
                FilterGroup.FilterItem item = new FilterGroup.FilterItem();
                item.setValue(filterValue);

                // nCount was set to 0 at the top of the method and is only advanced here, so just
                // the first, smallest value is preselected.
                if (nCount == 0) {
                    item.setSelected(true);
                    new StringBuilder().append("初始化默认值==").append(filterValue);
                    selectedAllCount = filterValue;
                }

                items02.add(item);
                nCount++;
            }

            group02.setChildren(items02);
            filterGroups.add(group02);

            long time17 = System.currentTimeMillis() - time14;
            new StringBuilder().append("字数:所需的总时间==").append(time17);
        } else {
            // 检查参数是否合法
            if (keyType == null || keyType.isEmpty()) {
                return;
            }

            // getBookKeyName also appends rows whose decoded keyType lists several types, so the
            // scene list can include keys shared between types.
            List<BookDetailTable> getkeyListBookDetail = getBookKeyName(GarbageScanner.encrypt2Db(keyType));

            long time12 = System.currentTimeMillis();
            new StringBuilder().append("得到getkey用的时间，需要优化 time12==").append(time12 - time1);

            ArrayList<String> newAl = new ArrayList<String>();
            newAl.clear();

            new StringBuilder().append("getKey.size()==").append(getkeyListBookDetail.size())
                    .append(",getcomefrom==").append(comeFrom);
            for (int i = 0; i < getkeyListBookDetail.size(); i++) {
                newAl.add(GarbageScanner.decrypt2Db(getkeyListBookDetail.get(i).getkeyName()));
            }

            long time2111 = System.currentTimeMillis() - time12;
            new StringBuilder().append("time2111==").append(time2111);

            // 去重并保持原有顺序
            Set<String> hashSet = new HashSet<>();
            ArrayList<String> newKeyNameList = new ArrayList<String>();
            for (String keyLoop : newAl) {
                if (hashSet.add(keyLoop)) {
                    newKeyNameList.add(keyLoop);
                }
            }

            String sceneKeys;
            // With a saved scene, the saved key is removed from the list and the scene label is
            // appended at the end in its place. Example: A, K, B with key K and scene S becomes A,
            // B, S, and sceneKeys becomes S,K.
            if (comeFrom.equals("Scene") && savedScene != null && !savedScene.isEmpty()) {//有场景
                for (int i = 0; i < newKeyNameList.size(); i++) {
                    String getdeckeyName = newKeyNameList.get(i).toString();
                    if (getdeckeyName.equals(savedKeyName)) {
                        new StringBuilder().append("有Scene场景 删除本身getkeyName()==").append(savedKeyName);
                        // Removing at i shifts the next element into slot i, which the loop then
                        // skips; because the dedupe left at most one copy of savedKeyName, no
                        // second copy can be missed.
                        newKeyNameList.remove(i);
                    }
                }

                // The scene is appended even if the list already held it, which then gives it two
                // entries.
                newKeyNameList.add(savedScene);
                new StringBuilder().append("有Scene场景 增加 getScene()==").append(savedScene);
                sceneKeys = savedScene + "," + savedKeyName;
            } else {
                sceneKeys = "";
            }
            FilterGroup group01 = new FilterGroup();
            group01.setTypeName("场景:");
            List<FilterGroup.FilterItem> items01 = new ArrayList<>();
            int nSceneCount = 0;
            for (String key : newKeyNameList) {
                FilterGroup.FilterItem item = new FilterGroup.FilterItem();
                item.setValue(key);
                if (comeFrom.equals("KeyType")) {
                    if (nSceneCount == 0) {
                        item.setSelected(true);
                        new StringBuilder().append("初始化默认值 第一个==").append(key);
                        selectedKeyName = key;
                    }
                } else if (comeFrom.equals("KeyName")) {
                    if (key.equals(savedKeyName)) {
                        item.setSelected(true);
                        new StringBuilder().append("初始化默认值 getKeyName==").append(key);
                        selectedKeyName = key;
                    }
                } else if (comeFrom.equals("Scene")) {
                    // The scene label is what shows as selected, but the key used for counts and
                    // for opening the book stays savedKeyName.
                    if (key.equals(savedScene)) {
                        item.setSelected(true);
                        new StringBuilder().append("初始化默认值 getScene==").append(key)
                                .append(",getKeyName==").append(savedKeyName);
                        selectedKeyName = savedKeyName;
                    }
                } else if (nSceneCount == 0) {
                    item.setSelected(true);
                    new StringBuilder().append("初始化默认值 第一个==").append(key);
                    selectedKeyName = key;
                }
                items01.add(item);
                nSceneCount++;
            }

            group01.setChildren(items01);
            filterGroups.add(group01);

            long sceneTime = System.currentTimeMillis() - time12;
            new StringBuilder().append("场景显示所需总时间==").append(sceneTime);
            long time14 = System.currentTimeMillis();
            new StringBuilder().append("getKey.size==").append(getkeyListBookDetail.size())
                    .append(",newKeyNameList.size==").append(newKeyNameList.size());

            List<BookDetailTable> getcount = null;
            for (int i = 0; i < newKeyNameList.size(); i++) {
                String deckeyName = newKeyNameList.get(i).toString();

                if (comeFrom.equals("KeyType")) {
                    if (i == 0) {
                        // Row 0 of the raw list backs the first scene entry, so its stored name
                        // goes straight to getBookAllCount, whose Rhetoric pass can add more
                        // counts.
                        getcount = getBookAllCount(getkeyListBookDetail.get(i).getkeyName());
                    }
                } else if (comeFrom.equals("KeyName")) {
                    if (deckeyName != null && deckeyName.equals(savedKeyName)) {
                        getcount = getBookAllCount(GarbageScanner.encrypt2Db(savedKeyName));
                    }
                } else if (comeFrom.equals("Scene")) {
                    new StringBuilder().append("203,getdeckeyName==").append(deckeyName).append(",getKeyName==").append(savedKeyName);

                    // sceneKeys.contains is a substring pre-check; the split then needs an exact
                    // match with the scene or key part. Either way counts are read for
                    // savedKeyName, so the scene label shows that key's counts.
                    if (sceneKeys != null && !sceneKeys.isEmpty() && sceneKeys.contains(deckeyName)) {
                        String[] arr = sceneKeys.split(",");
                        if (arr != null) {
                            for (String str : arr) {
                                new StringBuilder().append("203,str==").append(str).append(",getdeckeyName==").append(deckeyName);
                                if (deckeyName != null && deckeyName.equals(str)) {
                                    getcount = getBookAllCount(GarbageScanner.encrypt2Db(savedKeyName));
                                }
                            }
                        }
                    }
                } else if (i == 0) {
                    getcount = getBookAllCount(getkeyListBookDetail.get(i).getkeyName());
                }
            }

            long time15 = System.currentTimeMillis() - time14;
            new StringBuilder().append("字数:getBookAllCount时间==").append(time15);

            ArrayList<String> rootAllCountList = new ArrayList<String>();
            ArrayList<Integer> rootAllCountListInt = new ArrayList<Integer>();
            rootAllCountList.clear();
            if (getcount != null) {
                for (int i = 0; i < getcount.size(); i++) {
                    new StringBuilder().append("getcount.get(i).getAllCount()==").append(getcount.get(i).getAllCount());
                    rootAllCountList.add(getcount.get(i).getAllCount());
                    if (!getcount.get(i).getAllCount().isEmpty()) {
                        rootAllCountListInt.add(Integer.parseInt(getcount.get(i).getAllCount()));
                    }
                }
            }

            for (int i = 0; i < rootAllCountList.size(); i++) {
                new StringBuilder().append("排序前 rootAllCountList.get(i).getAllCount()==")
                        .append(rootAllCountList.get(i).toString());
            }
            if (rootAllCountListInt.size() > 0) {
                Collections.sort(rootAllCountListInt);
                rootAllCountList.clear();
                for (int i = 0; i < rootAllCountListInt.size(); i++) {
                    rootAllCountList.add("" + rootAllCountListInt.get(i).toString());
                    new StringBuilder().append("排序后 rootAllCountList.get(i).getAllCount()==")
                            .append(rootAllCountListInt.get(i).toString());
                }
            }

            AppPreferences.getInstance().setString("get_selected_keyName", selectedKeyName);

            FilterGroup group02 = new FilterGroup();
            group02.setTypeName("字数:");
            List<FilterGroup.FilterItem> items02 = new ArrayList<>();
            for (String filterValue : rootAllCountList) {
                FilterGroup.FilterItem item = new FilterGroup.FilterItem();
                item.setValue(filterValue);

                if (nCount == 0) {
                    item.setSelected(true);
                    new StringBuilder().append("初始化默认值==").append(filterValue);
                    selectedAllCount = filterValue;
                }

                items02.add(item);
                nCount++;
            }

            group02.setChildren(items02);
            filterGroups.add(group02);

            long time17 = System.currentTimeMillis() - time14;
            new StringBuilder().append("字数:所需的总时间==").append(time17);
        }

        // Runs after either branch, though not after an early return, refreshing the tip and VIP
        // drawable from the groups just built.
        updateSceneAndVipText();

        long time17 = System.currentTimeMillis();
        new StringBuilder().append("全部用的总时间==").append(time17 - time1);
        long testOpentime = time17 - ItemClickHandler.lastSearchTime;
        new StringBuilder().append("testFirstTime to全部用的总时间==").append(testOpentime);
    }

    /**
     * Shown by the login dialog when its agreement checkbox is not ticked; the text lists the same
     * six documents as that dialog's links.
     */
    public final void showAgreementTip() {
        ToastUtil.show("请先勾选同意\"《隐私政策》、《用户协议》、《会员服务协议》、《第三方（SDK）信息共享清单》、《个人信息采集清单》和《儿童隐私保护声明》\"");
    }

    public final void onFilesLoaded(List<FileInfo> files) {
    }

    /**
     * DeleteFileAdapter callback: sets the header checkbox to the state passed in, without
     * recounting apkInfoList.
     */
    @Override
    public void changeHeadSelect(boolean checked) {
        selectAllCheckBox.setChecked(checked);
    }

    /**
     * Starts a payment for the plan chosen in the VIP dialog: total is a yuan string such as 5.99,
     * pay holds wx or zfb, and content is the order text. Null arguments return after the first
     * analytics event; a user who is not logged in gets a toast and the login dialog instead of a
     * payment.
     */
    public void chooseVip(String total, String pay, String content) {
        AnalyticsEvents.onEvent("umeng_tab1_book_finish_vip_clicked");
        if (total == null || pay == null || content == null) {
            return;
        }
        int choosetotal = 1;
        // Only a wx payment converts the amount: MoneyUtils.yuan2Fen gives the integer sent as the
        // wx total, and if it yields 0, MoneyUtils.changeY2F is tried and parsed. zfb requests
        // send the yuan string unchanged, and the final else branch sends a wx request with
        // choosetotal still at 1.
        if (pay.contains("wx") && !total.isEmpty()) {
            choosetotal = MoneyUtils.yuan2Fen(total);
            new StringBuilder().append("choose pay wx choosetotal==").append(choosetotal);
            if (choosetotal == 0) {
                String realtotal = MoneyUtils.changeY2F(total);
                if (realtotal != null && !realtotal.isEmpty()) {
                    choosetotal = Integer.parseInt(realtotal);
                    new StringBuilder().append("choose pay wx choosetotal changeY2F==").append(choosetotal);
                }
            }
        }

        if (VipPayHelper.getUserLoginedStatusLocal()) {//是否登录
            AnalyticsEvents.onEventObject("umeng_vip_button_clicked", DeviceUtils2.getContext().getString(R.string.versionName),
                    "vip_bookdetail_logined_clicked");
            // Records where the payment started as onClickComeFrom plus -detail, for example
            // no-detail when onclickcomefrom was never set.
            PreferenceStore.getInstance().putString("set_vip_where_payed", onClickComeFrom + "-detail");
            if (selectedKeyName != null && selectedAllCount != null) {

                Date date = new Date();
                String UmengtimeStamp = "" + new Timestamp(date.getTime());

                new StringBuilder().append("开通点击带KeyName==").append(selectedKeyName).append("{")
                        .append(selectedAllCount).append("}");
                if (pay.contains("wx")) {
                    // Analytics payload key{count,amount,time}: wx sends the integer amount
                    // computed above, other types the yuan string.
                    AnalyticsEvents.onEventObject("umeng_vip_button_clicked_bykeyname", DeviceUtils2
                                    .getContext().getString(R.string.versionName),
                            selectedKeyName + "{" + selectedAllCount + "," + choosetotal + "," + UmengtimeStamp + "}");
                } else {
                    AnalyticsEvents.onEventObject("umeng_vip_button_clicked_bykeyname", DeviceUtils2
                                    .getContext().getString(R.string.versionName),
                            selectedKeyName + "{" + selectedAllCount + "," + total + "," + UmengtimeStamp + "}");
                }

                // This map has two entries, payingKeyName and one keyed by the app's versionCode
                // string, both holding the key; it goes straight to MobclickAgent.
                Map mdata = new HashMap<>();
                mdata.put("payingKeyName", "" + selectedKeyName);
                mdata.put("" + DeviceUtils2.getContext().getString(R.string.versionCode), "" + selectedKeyName);
                new StringBuilder().append("onEventObject music.toString()==").append(mdata.toString());
                MobclickAgent.onEventObject(DeviceUtils2.getContext(), "umeng_vip_button_clicked_bykeyname_only", mdata);
            }

            // VIP_ENABLED_ALIAS selects the request classes and post methods with the 3 suffix;
            // both variants get the same description, amount and attach text.
            if (pay.contains("wx")) {
                if (VipPayHelper.VIP_ENABLED_ALIAS) {
                    WxAppPayInfo3 wxAppPayInfo = new WxAppPayInfo3();
                    wxAppPayInfo.setDescription(content);
                    wxAppPayInfo.setTotal(choosetotal);
                    wxAppPayInfo.setAttach(content);
                    VipPayHelper.postWxPayData3((AppCompatActivity) getActivity(), true, wxAppPayInfo);
                } else {
                    WxAppPayInfo wxAppPayInfo = new WxAppPayInfo();
                    wxAppPayInfo.setDescription(content);
                    wxAppPayInfo.setTotal(choosetotal);
                    wxAppPayInfo.setAttach(content);
                    VipPayHelper.postWxPayData((AppCompatActivity) getActivity(), true, wxAppPayInfo);
                }

                // The badge is hidden once the request is posted, whatever the payment's outcome.
                if (payButton != null)
                    payButton.setBadgeShown(false);

            } else if (pay.contains("zfb")) {
                if (VipPayHelper.VIP_ENABLED_ALIAS) {
                    AliAppPayInfo3 aliAppPayInfo = new AliAppPayInfo3();
                    aliAppPayInfo.setSubject(content);
                    aliAppPayInfo.setTotal(total);
                    aliAppPayInfo.setBody(content);
                    VipPayHelper.postAliPayData3((AppCompatActivity) getActivity(), true, aliAppPayInfo);
                } else {
                    AliAppPayInfo aliAppPayInfo = new AliAppPayInfo();
                    aliAppPayInfo.setSubject(content);
                    aliAppPayInfo.setTotal(total);
                    aliAppPayInfo.setBody(content);
                    VipPayHelper.postAliPayData((AppCompatActivity) getActivity(), true, aliAppPayInfo);
                }
                if (payButton != null)
                    payButton.setBadgeShown(false);
            } else {
                // A pay type that is neither wx nor zfb still sends a wx request.
                if (VipPayHelper.VIP_ENABLED_ALIAS) {
                    WxAppPayInfo3 wxAppPayInfo = new WxAppPayInfo3();
                    wxAppPayInfo.setDescription(content);
                    wxAppPayInfo.setTotal(choosetotal);
                    wxAppPayInfo.setAttach(content);
                    VipPayHelper.postWxPayData3((AppCompatActivity) getActivity(), true, wxAppPayInfo);
                } else {
                    WxAppPayInfo wxAppPayInfo = new WxAppPayInfo();
                    wxAppPayInfo.setDescription(content);
                    wxAppPayInfo.setTotal(choosetotal);
                    wxAppPayInfo.setAttach(content);
                    VipPayHelper.postWxPayData((AppCompatActivity) getActivity(), true, wxAppPayInfo);
                }
                if (payButton != null)
                    payButton.setBadgeShown(false);
            }

        } else {//没登录
            ToastUtil.show("请先登录");
            wxLogIn();
        }
    }

    public boolean fileIsExists(String strFile) {
        return true;
    }

    /**
     * Besides returning the layout, this sets isViewReady, which lazyLoad checks.
     */
    @Override
    public int getContentViewId() {
        isViewReady = true;
        return R.layout.book_detail_setting_layout;
    }

    /**
     * Refreshes the remote VIP display level only when TimeUtils.isAfterAHour allows it for its
     * key, then builds the list and registers four LiveEventBus observers with this fragment.
     */
    @Override
    public void initData() {
        if (TimeUtils.isAfterAHour("test_vip_service_config_minute")) {
            // The channel_id string resource selects which vip_show_level key is requested; an
            // unmatched value falls back to plain vip_show_level.
            String channelCode = DeviceUtils2.getContext().getString(R.string.channel_id);
            if (channelCode != null) {
                if (channelCode.equals("20230421")) {  //huawei
                    VipPayHelper.getVipSearchAppCodingOpen((AppCompatActivity) getActivity(), true, "vip_show_level_huawei");
                } else if (channelCode.equals("20230426")) {  //荣耀
                    VipPayHelper.getVipSearchAppCodingOpen((AppCompatActivity) getActivity(), true, "vip_show_level_honor");
                } else if (channelCode.equals("20230211")) {  //oppo
                    VipPayHelper.getVipSearchAppCodingOpen((AppCompatActivity) getActivity(), true, "vip_show_level_oppo");
                } else if (channelCode.equals("20230422")) {  //vivo
                    VipPayHelper.getVipSearchAppCodingOpen((AppCompatActivity) getActivity(), true, "vip_show_level_vivo");
                } else if (channelCode.equals("20230423")) {  //xiaomi
                    VipPayHelper.getVipSearchAppCodingOpen((AppCompatActivity) getActivity(), true, "vip_show_level_xiaomi");
                } else if (channelCode.equals("20230425")) {  //baidu
                    VipPayHelper.getVipSearchAppCodingOpen((AppCompatActivity) getActivity(), true, "vip_show_level_baidu");
                } else {  //default
                    VipPayHelper.getVipSearchAppCodingOpen((AppCompatActivity) getActivity(), true, "vip_show_level");
                }
            }
        }
        // setupAdapter loads the filter groups synchronously here, before any of the observers
        // below is registered.
        setupAdapter();

        // A login result whose wxqq field contains wx shows the login-success feedback and logs an
        // event; other event types are ignored.
        LiveEventBus.getDefault("get_wxlogin_ok").observe(this, new EventObserver<Object>() {
            @Override
            public void onChanged(Object event) {
                if (event != null) {
                    new StringBuilder().append("BookDetail GET_WXLOGIN_OK onChanged--->>>").append(event.toString());

                    if (event instanceof UserLoginApi.Bean) {
                        UserLoginApi.Bean results = (UserLoginApi.Bean) event;

                        if (results.getWxqq() != null && results.getWxqq().contains("wx")) {
                            VipPayHelper.showWxLoginOk();
                            AnalyticsEvents.onEvent("umeng_tab1_book_wxlogin_OK");
                        }
                    }
                }
            }
        });

        // Payment status text is prefixed with 您已经开通VIP会员， unless it contains 还不是会员, in which case
        // it is shown as received.
        LiveEventBus.getDefault("get_paystatement_vippaystatus").observe(this, new EventObserver<Object>() {
            @Override
            public void onChanged(Object event) {
                if (event != null) {
                    new StringBuilder().append("配置页 GET_PAYSTATEMENT_VIPPAYSTATUS onChanged--->>>").append(event.toString());

                    if (titleInfoText != null) {
                        if (!event.toString().contains("还不是会员")) {
                            titleInfoText.setText("您已经开通VIP会员，" + event.toString());
                        } else {
                            titleInfoText.setText(event.toString());
                        }
                    }
                }
            }
        });

        // Expects a PropertyEvent: its content becomes selectedAllCount and its position and
        // finalX feed vipConfig, then the tip and drawable are refreshed. Any other non-null type
        // fails the cast with ClassCastException.
        LiveEventBus.getDefault("get_bookdetail_count_change").observe(this, new EventObserver<Object>() {
            @Override
            public void onChanged(Object event) {
                if (event != null) {
                    new StringBuilder().append("BookDetail GET_BOOKDETAIL_COUNT_CHANGE onChanged--->>>").append(event.toString());
                    PropertyEvent resultEvent = (PropertyEvent) event;
                    selectedAllCount = resultEvent.getContent().toString();
                    position = resultEvent.getPosition();
                    finalX = resultEvent.getFinalX();

                    new StringBuilder().append("BookDetail GET_BOOKDETAIL_COUNT_CHANGE onChanged--->>> position==")
                            .append(position).append(",finalX==").append(finalX).append(",nAllCount==")
                            .append(selectedAllCount);
                    updateSceneAndVipText();
                }
            }
        });

        LiveEventBus.getDefault("get_vip_service_config").observe(this, new EventObserver<Object>() {
            @Override
            public void onChanged(Object event) {
                if (event != null) {
                    new StringBuilder().append("service配置 GET_VIP_SERVICE_CONFIG onChanged--->>>").append(event.toString());
                    if (event instanceof UserOpenDataApi.Bean) {
                        String resultJson = GsonHelper.getSingletonGson().toJson(event);
                        new StringBuilder().append("GET_VIP_SERVICE_CONFIG onChanged- getVipSearchAllOpen resultJson==")
                                .append(resultJson);
                        String configFreeAll = com.kongzue.baseokhttp.util.JsonBean.setBean(event).getString("appCodingOnOff");
                        new StringBuilder().append("GET_VIP_SERVICE_CONFIG onChanged- getVipSearchAllOpen getappCodingOnOff==")
                                .append(configFreeAll);
                        // The whole event object is stored under vip_service_config_local for
                        // later reads through PreferenceStore.
                        PreferenceStore.getInstance().putObject("vip_service_config_local", event);

                        AnalyticsEvents.onEvent("umeng_vip_show_level_getservice_ok");
                    }
                }
            }
        });
    }

    /**
     * Registers this object with the greenrobot EventBus, which onDestroy undoes, binds the views
     * and click listeners, and creates the handler that loadData and the message cases depend on.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        listView = (CustomHeightListView) obtainView(R.id.listview);
        bottomLayout = (RelativeLayout) obtainView(R.id.appmanager_buttom_button_1);
        bottomLayout.setVisibility(View.VISIBLE);
        showButton = (BadgeTextView) obtainView(R.id.tv_book_detail);
        showButton.setOnClickListener(this);
        selectTipText = (TextView) obtainView(R.id.select_tip);
        memoryText = (TextView) obtainView(R.id.filemanager_layout_uninstall_textview_memory_1);
        uninstallLayout = (LinearLayout) obtainView(R.id.filemanager_layout_uninstall_appmanager_1);
        selectAllCheckBox = (CheckBox) obtainView(R.id.filemanager_layout_uninstall_appmanager_checkbox_1);
        uninstallLayout.setOnClickListener(this);
        selectAllCheckBox.setOnClickListener(this);
        noInfoLayout = (RelativeLayout) obtainView(R.id.appmanager_uninstall_noinfo_1);
        headTitleLayout = (RelativeLayout) obtainView(R.id.appmanager_head_title_layout_1);

        // Must exist before anything calls loadData, because loadData posts onto it.
        handler = new FragmentHandler(this);
        updateSelectionCount();
        AnalyticsEvents.onEvent("umeng_tab1_book_show");
    }

    /**
     * Called when message 100 arrives; the rebuild itself is posted, so it runs after the current
     * message finishes.
     */
    public final void loadData() {
        // loadFilterGroups sets the text under the list and replaces filterGroups, which clicks
        // read, so it runs on the main thread like setupAdapter's call.
        handler.post(new TimerTask() {
            @Override
            public void run() {
                loadFilterGroups();
            }
        });
    }

    /**
     * Returns false, leaving back handling to the host.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Only the show button is handled here. It re-reads the chosen scene and count from
     * filterGroups, may swap the key through the Rhetoric list, logs analytics, and then opens the
     * book or asks for login.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_book_detail) {
            if (filterGroups != null) {
                int nDigCount = 0;
                for (FilterGroup group : filterGroups) {
                    List<FilterGroup.FilterItem> items = group.getChildren();
                    if (group.getTypeName().contains("场景")) {
                        for (int i = 0; i < items.size(); i++) {
                            FilterGroup.FilterItem item = items.get(i);
                            if (item.isSelected()) {
                                new StringBuilder().append("选中场景 传值==").append(item.getValue())
                                        .append(",getDigCount==").append(nDigCount);
                                selectedKeyName = item.getValue();
                            }
                        }
                    }

                    // The count group is matched by 字数: including the colon, and its selected
                    // value is also parsed into nDigCount for the threshold below.
                    if (group.getTypeName().contains("字数:")) {
                        for (int i = 0; i < items.size(); i++) {
                            FilterGroup.FilterItem item = items.get(i);
                            if (item.isSelected()) {
                                selectedAllCount = item.getValue();
                                new StringBuilder().append("选中字数 传值 nAllCount==").append(item.getValue());
                                if (selectedAllCount != null) {
                                    nDigCount = Integer.parseInt(selectedAllCount);
                                    new StringBuilder().append("选中字数 传值 getDigCount==").append(nDigCount);
                                }
                            }
                        }
                    }
                }
                // Only counts of 2000 or more consult HomeFragment2.rhetoricEntries; smaller
                // counts keep the scene's own key.
                if (nDigCount != 0 && nDigCount > 1999) {
                    List<BookDetailTable> rhetoricEntries = HomeFragment2.rhetoricEntries;
                    if (rhetoricEntries != null && rhetoricEntries.size() > 0) {
                        for (int i = 0; i < HomeFragment2.rhetoricEntries.size(); i++) {
                            BookDetailTable listBookDetail = HomeFragment2.rhetoricEntries.get(i);
                            new StringBuilder().append("keyListBookDetail.get(i)==").append(listBookDetail);

                            String deRhetoric = GarbageScanner.decrypt2Db(listBookDetail.getRhetoric());
                            String dbCount = listBookDetail.getAllCount();
                            new StringBuilder().append("deRhetoric==").append(deRhetoric).append(",keyname==")
                                    .append(selectedKeyName).append(",getDbCount==").append(dbCount);

                            // A row that points at the current key and stores the same count
                            // replaces selectedKeyName with that row's decoded keyName. Example:
                            // key A with count 3000 and a row with Rhetoric A,B and allCount 3000
                            // switch the key to that row's name. Later rows are compared with the
                            // new key, so matches can chain.
                            if (deRhetoric != null && dbCount != null && selectedAllCount != null) {
                                if (deRhetoric.contains(",")) {//同时兼容多个指向
                                    if (deRhetoric.contains(selectedKeyName) && dbCount.equals(selectedAllCount)) {
                                        selectedKeyName = GarbageScanner.decrypt2Db(listBookDetail.getkeyName());
                                        new StringBuilder().append("keyListBookDetail.get(i) getkeyName==").append(selectedKeyName);
                                    }
                                } else if (deRhetoric.equals(selectedKeyName) && dbCount.equals(selectedAllCount)) {//只有一个指向
                                    selectedKeyName = GarbageScanner.decrypt2Db(listBookDetail.getkeyName());
                                    new StringBuilder().append("keyListBookDetail.get(i) getkeyName==").append(selectedKeyName);
                                }
                            }
                        }
                    }
                }
            }
            new StringBuilder().append("nkeyName==").append(selectedKeyName);

            String vipHit;
            // The analytics payload ends with VIP when vipConfig is true for the current position
            // and finalX, and with an empty field otherwise.
            if (VipPayHelper.vipConfig(position, finalX)) {
                vipHit = "VIP";
                AnalyticsEvents.onEventObject("umeng_vip_count_and_buttonclicked_withvip",
                        DeviceUtils2.getContext().getString(R.string.versionName),
                        selectedKeyName + "," + savedScene + "," + selectedAllCount + ",VIP");
            } else {
                vipHit = "";
            }
            AnalyticsEvents.onEventObject("umeng_vip_count_and_buttonclicked",
                    DeviceUtils2.getContext().getString(R.string.versionName),
                    selectedKeyName + "," + savedScene + "," + selectedAllCount + "," + vipHit);

            if (VipPayHelper.getUserLoginedStatusLocal()) {//已经登录
                openFinishBook(selectedKeyName, selectedAllCount, savedScene, comeFrom);
            } else {
                // Login is prompted only while the stored count is below 4 and
                // TimeUtils.isAfterADay returns true; starting from the default 1 that gives at
                // most three prompts, raising the count to 2, 3 and 4. After that, or whenever
                // isAfterADay is false, the book opens without login.
                loginAttempts = PreferenceStore.getInstance().getInt("set_book_login_count_local", 1);
                new StringBuilder().append("book login count==").append(loginAttempts);

                if (loginAttempts < 4) {
                    if (TimeUtils.isAfterADay("bookdetail_logoIn_count")) {
                        loginAttempts += 1;
                        PreferenceStore.getInstance().putInt("set_book_login_count_local", loginAttempts);

                        if (VipPayHelper.getUserLoginedStatusLocal()) {//已经登录
                            openFinishBook(selectedKeyName, selectedAllCount, savedScene, comeFrom);
                        } else {
                            wxLogIn();
                        }
                    } else {
                        openFinishBook(selectedKeyName, selectedAllCount, savedScene, comeFrom);
                    }
                } else {
                    openFinishBook(selectedKeyName, selectedAllCount, savedScene, comeFrom);
                }
            }
        }
    }

    /**
     * Undoes the EventBus registration made in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Removes wxLoginObserver from get_wxlogin_ok when it is set, before the view is torn down.
     */
    @Override
    public void onDestroyView() {
        if (wxLoginObserver != null) {
            new StringBuilder().append("书配置中间页面 onDestroy() 常驻事件要自己取消注册，避免内存泄露==").append(wxLoginObserver);
            LiveEventBus.getDefault("get_wxlogin_ok").removeObserver(wxLoginObserver);
        }
        super.onDestroyView();
    }

    /**
     * greenrobot EventBus finds this handler by its onEventMainThread name and delivers FileInfo
     * events posted to the default bus on the main thread while this fragment is registered.
     */
    public void onEventMainThread(FileInfo info) {
        "empty".equals(info.getFileFlag());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Opens BookFinishActivity with the key, count, scene, origin and DbStr extras, or shows the
     * VIP dialog. Order: members and isAllFree keys open at once; isAllNoFree keys get the dialog;
     * with VIP on, the vipConfig or service-config path compares the count with the threshold;
     * every other case opens.
     */
    public void openFinishBook(String nKeyName, String nAllCount, String nScene, String newcomeFrom) {
        // This path also clears set_two_free_local and set_no_free_local; the other opening paths
        // leave them unchanged.
        if (VipPayHelper.getVipStatusLocal() || VipPayHelper.isAllFree(nKeyName)) {
            PreferenceStore.getInstance().putBoolean("set_two_free_local", false);
            PreferenceStore.getInstance().putBoolean("set_no_free_local", false);
            Intent intent = new Intent(getActivity(), BookFinishActivity.class);
            intent.putExtra("keyName", nKeyName);
            intent.putExtra("bookCount", nAllCount);
            intent.putExtra("Scene", nScene);
            intent.putExtra("comefrom", newcomeFrom);//KeyName、KeyType、Scene
            intent.putExtra("DbStr", isFirstDb);
            getActivity().startActivity(intent);
        } else {
            // isAllNoFree shows the dialog whatever the count, and is checked only after
            // membership and isAllFree.
            if (VipPayHelper.isAllNoFree(nKeyName)) {
                showVipDailog();
                return;
            }
            new StringBuilder().append("openFinishBook() position==").append(position).append(",finalX==").append(finalX);
            if (VipPayHelper.getVipOpen()) {//vip功能开
                if (VipPayHelper.vipConfig(position, finalX)) {
                    if (VipPayHelper.getVipStatusLocal()) {
                        Intent intent = new Intent(getActivity(), BookFinishActivity.class);
                        intent.putExtra("keyName", nKeyName);
                        intent.putExtra("bookCount", nAllCount);
                        intent.putExtra("Scene", nScene);
                        intent.putExtra("comefrom", newcomeFrom);//KeyName、KeyType、Scene
                        intent.putExtra("DbStr", isFirstDb);
                        getActivity().startActivity(intent);
                    } else {
                        int getServiceContentvalue2 = PreferenceStore.getInstance().getInt("set_vip_service_contentValue2_count", 400);

                        int getSelectCount = 200;
                        if (nAllCount != null && !nAllCount.isEmpty()) {
                            getSelectCount = Integer.parseInt(nAllCount);
                        }
                        new StringBuilder().append("getSelectCount==").append(getSelectCount)
                                .append(",getServiceContentvalue2==").append(getServiceContentvalue2);
                        // With the default threshold 400, a count of 500 shows the dialog and logs
                        // the key joined with the count, 400 opens the book, and null or empty is
                        // taken as 200 and opens it.
                        if (getSelectCount > getServiceContentvalue2) {
                            AnalyticsEvents.onEvent("umeng_vip_show_level");
                            AnalyticsEvents.onEventObject("umeng_vip_show_level_getkey",
                                    DeviceUtils2.getContext().getString(R.string.versionName),
                                    nKeyName + nAllCount);
                            showVipDailog();
                        } else {
                            Intent intent = new Intent(getActivity(), BookFinishActivity.class);
                            intent.putExtra("keyName", nKeyName);
                            intent.putExtra("bookCount", nAllCount);
                            intent.putExtra("Scene", nScene);
                            intent.putExtra("comefrom", newcomeFrom);//KeyName、KeyType、Scene
                            intent.putExtra("DbStr", isFirstDb);
                            getActivity().startActivity(intent);
                        }
                    }
                } else if (VipPayHelper.vipServiceConfig()) {
                    if (VipPayHelper.getVipStatusLocal()) {
                        Intent intent = new Intent(getActivity(), BookFinishActivity.class);
                        intent.putExtra("keyName", nKeyName);
                        intent.putExtra("bookCount", nAllCount);
                        intent.putExtra("Scene", nScene);
                        intent.putExtra("comefrom", newcomeFrom);//KeyName、KeyType、Scene
                        intent.putExtra("DbStr", isFirstDb);
                        getActivity().startActivity(intent);
                    } else {
                        int getServiceContentvalue2 = PreferenceStore.getInstance().getInt("set_vip_service_contentValue2_count", 400);

                        int getSelectCount = 200;
                        if (nAllCount != null && !nAllCount.isEmpty()) {
                            getSelectCount = Integer.parseInt(nAllCount);
                        }
                        new StringBuilder().append("getSelectCount==").append(getSelectCount)
                                .append(",getServiceContentvalue2==").append(getServiceContentvalue2);
                        if (getSelectCount > getServiceContentvalue2) {
                            AnalyticsEvents.onEvent("umeng_vip_show_level");
                            AnalyticsEvents.onEventObject("umeng_vip_show_level_getkey",
                                    DeviceUtils2.getContext().getString(R.string.versionName),
                                    nKeyName + nAllCount);
                            showVipDailog();
                        } else {
                            Intent intent = new Intent(getActivity(), BookFinishActivity.class);
                            intent.putExtra("keyName", nKeyName);
                            intent.putExtra("bookCount", nAllCount);
                            intent.putExtra("Scene", nScene);
                            intent.putExtra("comefrom", newcomeFrom);//KeyName、KeyType、Scene
                            intent.putExtra("DbStr", isFirstDb);
                            getActivity().startActivity(intent);
                        }
                    }
                } else {
                    // VIP is on but neither config is active, so the book opens without a count
                    // check.
                    Intent intent = new Intent(getActivity(), BookFinishActivity.class);
                    intent.putExtra("keyName", nKeyName);
                    intent.putExtra("bookCount", nAllCount);
                    intent.putExtra("Scene", nScene);
                    intent.putExtra("comefrom", newcomeFrom);//KeyName、KeyType、Scene
                    intent.putExtra("DbStr", isFirstDb);
                    getActivity().startActivity(intent);
                }
            } else {
                Intent intent = new Intent(getActivity(), BookFinishActivity.class);
                intent.putExtra("keyName", nKeyName);
                intent.putExtra("bookCount", nAllCount);
                intent.putExtra("Scene", nScene);
                intent.putExtra("comefrom", newcomeFrom);//KeyName、KeyType、Scene
                intent.putExtra("DbStr", isFirstDb);
                getActivity().startActivity(intent);
            }
        }
    }

    /**
     * Returns the field itself, not a copy, so callers change the same list the MSG_CHECK_STATE
     * case reads.
     */
    public List<FileInfo> queryFiles() {
        return apkInfoList;
    }

    /**
     * 重置/清空属性信息
     */
    public void reset() {
        // Requires filterGroups to be non-null. Only selection flags change; the groups,
        // selectedKeyName and selectedAllCount keep their values and the adapter is not told to
        // redraw.
        for (int i = 0; i < filterGroups.size(); i++) {
            List<FilterGroup.FilterItem> mChildren = filterGroups.get(i).getChildren();
            for (int j = 0; j < mChildren.size(); j++) {
                if (mChildren.get(j).isSelected()) {
                    mChildren.get(j).setSelected(false);
                }
            }
        }
    }

    /**
     * Shows the purchase dialog: three plans whose labels and prices are set in code, a plan group
     * and a payment group whose listeners write priceArray, payContentArray and payTypeArray, and
     * a pay button that passes element 0 of each to chooseVip.
     */
    public void showVipDailog() {
        AnalyticsEvents.onEvent("umeng_tab1_book_finish_vip_show");
        AnalyticsEvents.onEventObject("umeng_vip_showed", DeviceUtils2
                        .getContext().getString(R.string.versionName),
                "vip_bookdetail_showed");
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_vippay_main) {
            @Override
            public void onBind(CustomDialog dialog, View v) {

                TextView tv_month_pay3 = (TextView) v.findViewById(R.id.tv_month_pay3);
                TextView tv_count_pay3 = (TextView) v.findViewById(R.id.tv_count_pay3);
                TextView tv_price_normal3 = (TextView) v.findViewById(R.id.tv_price_normal3);
                TextView tv_price_spare3 = (TextView) v.findViewById(R.id.tv_price_spare3);

                // Labels for the rl_1month row; the price shown here must agree with the
                // priceArray value set further down for the same row.
                tv_month_pay3.setText("1个月会员");
                tv_count_pay3.setText("¥5.99");
                tv_price_normal3.setText("原价:¥9.98");
                tv_price_spare3.setText("新人特惠");

                TextView tv_3month_pay2 = (TextView) v.findViewById(R.id.tv_3month_pay2);
                TextView tv_count_pay2 = (TextView) v.findViewById(R.id.tv_count_pay2);
                TextView tv_price_normal2 = (TextView) v.findViewById(R.id.tv_price_normal2);
                TextView tv_price_spare2 = (TextView) v.findViewById(R.id.tv_price_spare2);

                tv_3month_pay2.setText("1年会员");
                tv_count_pay2.setText("¥9.99");
                tv_price_normal2.setText("原价:¥19.98");
                tv_price_spare2.setText("限时再送12个月");

                TextView tv_year_info = (TextView) v.findViewById(R.id.tv_year_info);
                TextView tv_year_count = (TextView) v.findViewById(R.id.tv_year_count);
                TextView tv_price_normal1 = (TextView) v.findViewById(R.id.tv_price_normal1);
                TextView tv_year_price_spare1 = (TextView) v.findViewById(R.id.tv_year_price_spare1);

                tv_year_info.setText("3年会员");
                tv_year_count.setText("¥19.99");
                tv_price_normal1.setText("原价:¥59.98");
                tv_year_price_spare1.setText("限时再送36个月");

                LinearLayout title_warning = v.findViewById(R.id.title_warning);
                // Kept in the field so the get_paystatement_vippaystatus observer can update this
                // dialog's title later.
                titleInfoText = (TextView) v.findViewById(R.id.title_info);
                title_warning.setVisibility(View.VISIBLE);
                titleInfoText.setVisibility(View.VISIBLE);
                int isTrial = PreferenceStore.getInstance().getInt("set_vip_service_count", 1);
                if (isTrial == 1) {
                    titleInfoText.setText("此模板为付费模板，您还不是VIP会员.");
                } else if (VipPayHelper.getVipOpen() && VipPayHelper.vipServiceConfig()) {
                    titleInfoText.setText("此模板为付费模板，您还不是VIP会员.");
                } else {
                    titleInfoText.setText("此模板为付费模板，您还不是VIP会员.");
                }

                TextView tv_top_title = (TextView) v.findViewById(R.id.tv_top_title);
                tv_top_title.setText("VIP会员特权");

                TextView my_info_vip = v.findViewById(R.id.my_info_vip);
                String serviceInfo = "　　" +
                        "任何软件都需要盈利才能坚持下去。以前作者的软件一直采用免费加广告的模式，从中赚取一些广告费来维持。但是很多人不喜欢广告，作者也不喜欢。而软件还需承担服务器、人力、办公室等办公成本，作者希望做一些改变。\n" +
                        "　　" + "我们公平的交易，若您试用后觉得软件不错，请付费开通VIP会员支持软件。";

                my_info_vip.setText(serviceInfo);
                // Array so the radio listener can replace the plan text shown in select_tip2.
                final String[] chooseMonthVip = {"1个月会员"};
                ImageView btn_close = v.findViewById(R.id.btn_close);
                btn_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // Kept in the field so chooseVip can hide this button's badge after posting.
                payButton = (BadgeTextView) v.findViewById(R.id.button_paygo);
                NestedRadioGroup nested = (NestedRadioGroup) v.findViewById(R.id.nestedGroup);
                TextView select_tip2 = (TextView) v.findViewById(R.id.select_tip2);
                // 原价加删除线
                tv_price_normal1.setPaintFlags(tv_price_normal1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_price_normal2.setPaintFlags(tv_price_normal2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_price_normal3.setPaintFlags(tv_price_normal3.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                NestedRadioLayout nested_rl_year = (NestedRadioLayout) v.findViewById(R.id.rl_year);
                NestedRadioLayout nested_rl_3month = (NestedRadioLayout) v.findViewById(R.id.rl_3month);
                NestedRadioLayout nested_rl_1month = (NestedRadioLayout) v.findViewById(R.id.rl_1month);

                // vipServiceMenberDefault picks the preselected plan: 1 or any unknown value
                // checks rl_1month, 2 checks rl_3month, labelled 1年会员, and 3 checks rl_year,
                // labelled 3年会员.
                int servicePrice = VipPayHelper.vipServiceMenberDefault();
                if (servicePrice == 1) {
                    nested_rl_year.setChecked(false);
                    nested_rl_3month.setChecked(false);
                    nested_rl_1month.setChecked(true);
                } else if (servicePrice == 2) {
                    nested_rl_year.setChecked(false);
                    nested_rl_3month.setChecked(true);
                    nested_rl_1month.setChecked(false);
                } else if (servicePrice == 3) {
                    nested_rl_year.setChecked(true);
                    nested_rl_3month.setChecked(false);
                    nested_rl_1month.setChecked(false);
                } else {
                    nested_rl_year.setChecked(false);
                    nested_rl_3month.setChecked(false);
                    nested_rl_1month.setChecked(true);
                }

                // Price and description follow the checked plan: rl_year 19.99, rl_3month 9.99,
                // rl_1month 5.99. The same table appears in the radio listener and in the labels
                // above, so a price change has to be made in all three places.
                if (nested_rl_year.isChecked()) {
                    priceArray[0] = "19.99";
                    payContentArray[0] = "万能检讨书(3年会员-再送36个月)";
                    chooseMonthVip[0] = "3年会员-再送36个月，共6年(72个月)";
                }
                if (nested_rl_3month.isChecked()) {
                    priceArray[0] = "9.99";
                    payContentArray[0] = "万能检讨书(1年会员-再送12个月)";
                    chooseMonthVip[0] = "1年会员-再送12个月，共2年(24个月)";
                }
                if (nested_rl_1month.isChecked()) {
                    priceArray[0] = "5.99";
                    payContentArray[0] = ("万能检讨书(1个月会员)");
                    chooseMonthVip[0] = "1个月会员";
                }

                new StringBuilder().append("init total==").append(priceArray[0])
                        .append("，payContentStr[0]==").append(payContentArray[0]);
                // The tip spans only color the plan and the price; their onClick bodies are empty.
                select_tip2.setText(
                        new SpanUtils()
                                .append("您开通的是:")
                                .append(chooseMonthVip[0])
                                .setClickSpan(new ClickableSpan() {
                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                                    }

                                    @Override
                                    public void onClick(@NonNull View widget) {

                                    }

                                })
                                .append("，支付:")
                                .append(priceArray[0])
                                .setClickSpan(new ClickableSpan() {
                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                                    }

                                    @Override
                                    public void onClick(@NonNull View widget) {

                                    }

                                })
                                .append("元")
                                .create()
                );

                // Keeps the three values and the tip in step with the plan the user picks; an
                // unknown checkedId leaves the previous choice in place and only redraws the tip.
                nested.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
                        new StringBuilder().append("onCheckedChanged==").append(checkedId).append("");
                        if (checkedId == R.id.rl_year) {
                            priceArray[0] = "19.99";
                            payContentArray[0] = ("万能检讨书(3年会员-再送36个月)");
                            chooseMonthVip[0] = "3年会员-再送36个月，共6年(72个月)";
                        } else if (checkedId == R.id.rl_3month) {
                            priceArray[0] = "9.99";
                            payContentArray[0] = ("万能检讨书(1年会员-再送12个月)");
                            chooseMonthVip[0] = "1年会员-再送12个月，共2年(24个月)";
                        } else if (checkedId == R.id.rl_1month) {
                            priceArray[0] = "5.99";
                            payContentArray[0] = ("万能检讨书(1个月会员)");
                            chooseMonthVip[0] = "1个月会员";
                        }

                        new StringBuilder().append("onCheckedChanged total==").append(priceArray[0])
                                .append("，payContentStr[0]==").append(payContentArray[0]);
                        if (select_tip2 != null)
                            select_tip2.setText(
                                    new SpanUtils()
                                            .append("您开通的是:")
                                            .append(chooseMonthVip[0])
                                            .setClickSpan(new ClickableSpan() {
                                                @Override
                                                public void updateDrawState(@NonNull TextPaint ds) {
                                                    ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                                                }

                                                @Override
                                                public void onClick(@NonNull View widget) {

                                                }

                                            })
                                            .append("，支付:")
                                            .append(priceArray[0])
                                            .setClickSpan(new ClickableSpan() {
                                                @Override
                                                public void updateDrawState(@NonNull TextPaint ds) {
                                                    ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                                                }

                                                @Override
                                                public void onClick(@NonNull View widget) {

                                                }

                                            })
                                            .append("元")
                                            .create()
                            );
                    }
                });
                payButton.setText("立即开通会员");
                NestedRadioGroup groupPayChildType = (NestedRadioGroup) v.findViewById(R.id.nestedGroup2);
                NestedRadioLayout nested_rl_wx = (NestedRadioLayout) v.findViewById(R.id.rl_wxpay);
                // wx starts checked and zfb unchecked, so payTypeArray starts as wx until the
                // payment listener reports another row.
                nested_rl_wx.setChecked(true);
                NestedRadioLayout nested_rl_zfb = (NestedRadioLayout) v.findViewById(R.id.rl_alipay);
                nested_rl_zfb.setChecked(false);
                if (nested_rl_wx.isChecked()) {
                    payTypeArray[0] = "wx";
                }
                if (nested_rl_zfb.isChecked()) {
                    payTypeArray[0] = ("zfb");
                }

                new StringBuilder().append("init pay==").append(payTypeArray[0]);

                groupPayChildType.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
                        new StringBuilder().append("onCheckedChanged==").append(checkedId).append("");
                        if (checkedId == R.id.rl_wxpay) {
                            payTypeArray[0] = ("wx");
                        } else if (checkedId == R.id.rl_alipay) {
                            payTypeArray[0] = ("zfb");
                        }
                        new StringBuilder().append("onCheckedChanged groupPay pay==").append(payTypeArray[0]);
                    }
                });

                // DeviceUtils2.isFastClick drops a repeated tap; otherwise the dialog is stored
                // and chooseVip runs with the current choices. The dialog is not dismissed here.
                payButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        //防止多次连击
                        if (DeviceUtils2.isFastClick()) {
                            return;
                        }
                        BookDetailFragment.this.dialog = dialog;
                        chooseVip(priceArray[0], payTypeArray[0], payContentArray[0]);
                    }
                });
                TextView vipTip = (TextView) v.findViewById(R.id.vip_tip);
                String channelCode = DeviceUtils2.getContext().getString(R.string.channel_id);
                if (channelCode != null) {
                    if (channelCode.equals("20230211")) {
                        vipTip.setVisibility(View.VISIBLE);
                    } else {
                        vipTip.setVisibility(View.VISIBLE);
                    }
                }

                if (vipTip != null) {
                    // LinkMovementMethod is what lets a ClickableSpan receive taps; without it the
                    // agreement link would draw but not respond.
                    vipTip.setMovementMethod(LinkMovementMethod.getInstance());

                    vipTip.setText(
                            new SpanUtils()
                                    .append("点开通即视为阅读并同意")
                                    .append("《会员服务协议》").setClickSpan(new ClickableSpan() {
                                        @Override
                                        public void onClick(@NonNull View widget) {
                                            Intent intent = new Intent(BookDetailFragment.this.getActivity(), AgreementActivity.class);
                                            // 06 is an octal literal in Java, equal to 6; the
                                            // codes 02 to 06 used in this class all equal their
                                            // decimal values, while 08 or 09 would not compile.
                                            intent.putExtra("code", 06);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            BookDetailFragment.this.startActivity(intent);
                                        }

                                        @Override
                                        public void updateDrawState(@NonNull TextPaint ds) {
                                            ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                                        }
                                    }).append("。").create()
                    );
                }
            }

        }).setMaskColor(getResources().getColor(com.kongzue.dialogx.R.color.black30));
    }

    /**
     * Order-preserving dedupe by equals. contains makes it quadratic: 1000 distinct items cost
     * 499500 comparisons, whereas loadFilterGroups uses a HashSet for the same job.
     */
    public ArrayList singleElement2(ArrayList al) {
        ArrayList newAl = new ArrayList();
        for (Object obj : al) {
            if (!newAl.contains(obj)) {
                newAl.add(obj);
            }
        }
        return newAl;
    }

    /**
     * Checks for the com.tencent.mm package before sending the auth request; without it a PopTip
     * explains that login cannot proceed. No result comes back here; the get_wxlogin_ok observer
     * in initData is where this class reacts to a login event.
     */
    public void startWxLogin() {
        if (DeviceUtils2.hasInstalled(DeviceUtils2.getContext(), "com.tencent.mm")) {//是否安装微信
            WxAuthHelper.getInstance().send2wx(DeviceUtils2.getContext());
        } else {
            PopTip.show("您没有安装微信,无法使用微信登录");
        }
    }

    @Override
    public void unInstall(String name, boolean newandroid) {

    }

    /**
     * Shows the login dialog. Its buttons start login only after the agreement box is ticked, and
     * each document name in the text opens AgreementActivity.
     */
    public void wxLogIn() {
        Context context;
        // Without an attached activity the dialog's mask color is read from
        // MainTabActivity.currentActivity, which must then be non-null.
        if (getActivity() == null) {
            context = MainTabActivity.currentActivity;
        } else {
            context = getActivity();
        }

        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_wxlogin_main) {

            @Override
            public void onBind(CustomDialog dialog, View v) {
                CheckBox cb_click = v.findViewById(R.id.cb_member_check);
                TextView tv_member_login_agreement_content = v.findViewById(R.id.tv_member_login_agreement_content);
                Button btn_wx = (Button) v.findViewById(R.id.button_wx);
                Button btn_qq = (Button) v.findViewById(R.id.button_qq);

                ImageView button_wx = (ImageView) v.findViewById(R.id.button_wx_img);
                ImageView button_qq = (ImageView) v.findViewById(R.id.button_qq_img);
                ImageView close = (ImageView) v.findViewById(R.id.btn_close);
                btn_wx.setText("微信授权登录");
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                btn_wx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ticked box: a fast-click guard, then login, an analytics event and
                        // dismissal; unticked box: showAgreementTip's toast, and the dialog stays
                        // open.
                        if (cb_click.isChecked()) {
                            //防止多次连击
                            if (DeviceUtils2.isFastClick()) {
                                return;
                            }

                            startWxLogin();
                            AnalyticsEvents.onEvent("umeng_tab1_book_wxlogin");

                            dialog.dismiss();
                        } else {
                            showAgreementTip();
                        }
                    }
                });

                // The image repeats the button's behavior exactly, so a change to one must be
                // copied to the other.
                button_wx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cb_click.isChecked()) {
                            //防止多次连击
                            if (DeviceUtils2.isFastClick()) {
                                return;
                            }

                            startWxLogin();
                            AnalyticsEvents.onEvent("umeng_tab1_book_wxlogin");

                            dialog.dismiss();
                        } else {
                            showAgreementTip();
                        }
                    }
                });

                // LinkMovementMethod lets the document spans below receive taps.
                tv_member_login_agreement_content.setMovementMethod(LinkMovementMethod.getInstance());
                tv_member_login_agreement_content.setText(new SpanUtils().append("我已阅读并同意")
                        .append("《隐私政策》").setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                        ds.setUnderlineText(true);//有下划线
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        // Each link falls back to MainTabActivity.currentActivity when the
                        // fragment has no activity, and adds FLAG_ACTIVITY_NEW_TASK before
                        // starting AgreementActivity.
                        Activity runtimeActivity;
                        if (BookDetailFragment.this.getActivity() == null) {
                            runtimeActivity = MainTabActivity.currentActivity;
                        } else {
                            runtimeActivity = BookDetailFragment.this.getActivity();
                        }

                        Intent intent = new Intent(runtimeActivity, AgreementActivity.class);
                        // Each document link passes its own code extra to AgreementActivity: 02
                        // here, then 06, 03, 04 and 05 for the later links.
                        intent.putExtra("code", 02);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        runtimeActivity.startActivity(intent);
                    }

                }).append("、").append("《用户协议》").setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                        ds.setUnderlineText(true);//有下划线
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        Activity runtimeActivity;
                        if (BookDetailFragment.this.getActivity() == null) {
                            runtimeActivity = MainTabActivity.currentActivity;
                        } else {
                            runtimeActivity = BookDetailFragment.this.getActivity();
                        }

                        // This link starts AgreementActivity with no code extra, unlike the other
                        // five links.
                        Intent intent = new Intent(runtimeActivity, AgreementActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        runtimeActivity.startActivity(intent);
                    }

                }).append("、")
                        .append("《会员服务协议》").setClickSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);//有下划线
                            }

                            @Override
                            public void onClick(@NonNull View widget) {
                                Activity runtimeActivity;
                                if (BookDetailFragment.this.getActivity() == null) {
                                    runtimeActivity = MainTabActivity.currentActivity;
                                } else {
                                    runtimeActivity = BookDetailFragment.this.getActivity();
                                }

                                Intent intent = new Intent(runtimeActivity, AgreementActivity.class);
                                intent.putExtra("code", 06);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                runtimeActivity.startActivity(intent);
                            }

                        })
                        .append("、")
                        .append("《第三方（SDK）信息共享清单》").setClickSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);//有下划线
                            }

                            @Override
                            public void onClick(@NonNull View widget) {
                                Activity runtimeActivity;
                                if (BookDetailFragment.this.getActivity() == null) {
                                    runtimeActivity = MainTabActivity.currentActivity;
                                } else {
                                    runtimeActivity = BookDetailFragment.this.getActivity();
                                }

                                Intent intent = new Intent(runtimeActivity, AgreementActivity.class);
                                intent.putExtra("code", 03);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                runtimeActivity.startActivity(intent);
                            }

                        })
                        .append("、")
                        .append("《个人信息采集清单》").setClickSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);//有下划线
                            }

                            @Override
                            public void onClick(@NonNull View widget) {
                                Activity runtimeActivity;
                                if (BookDetailFragment.this.getActivity() == null) {
                                    runtimeActivity = MainTabActivity.currentActivity;
                                } else {
                                    runtimeActivity = BookDetailFragment.this.getActivity();
                                }

                                Intent intent = new Intent(runtimeActivity, AgreementActivity.class);
                                intent.putExtra("code", 04);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                runtimeActivity.startActivity(intent);
                            }

                        })
                        .append("和")
                        .append("《儿童隐私保护声明》").setClickSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);//有下划线
                            }

                            @Override
                            public void onClick(@NonNull View widget) {
                                Activity runtimeActivity;
                                if (BookDetailFragment.this.getActivity() == null) {
                                    runtimeActivity = MainTabActivity.currentActivity;
                                } else {
                                    runtimeActivity = BookDetailFragment.this.getActivity();
                                }

                                Intent intent = new Intent(runtimeActivity, AgreementActivity.class);
                                intent.putExtra("code", 05);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                runtimeActivity.startActivity(intent);
                            }

                        }).append("。").create());
            }
        }).setMaskColor(context.getResources().getColor(com.kongzue.dialogx.R.color.black30));
    }

    /**
     * Static with a WeakReference so a queued message does not keep the fragment reachable;
     * messages arriving after the fragment is collected are dropped. The no-argument Handler
     * constructor binds to the Looper of the creating thread, the one running initView.
     */
    public static class FragmentHandler extends Handler {

        public WeakReference<BookDetailFragment> fragment;

        public FragmentHandler(BookDetailFragment f) {
            fragment = new WeakReference<>(f);
        }

        @Override
        public void handleMessage(Message msg) {
            // Checks both the reference and its target, so a cleared reference ends the message
            // without any call.
            if (fragment != null && fragment.get() != null) {
                fragment.get().handleMessage4(msg);
            }
        }
    }
}
