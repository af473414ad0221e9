/*
 * Routes a tapped or searched template name to BookDetailSettingActivity and reports the click as
 * a Umeng analytics event. The entry points with bodies (item_search, item_1 to item_6,
 * item_discover, item_2000 and item_5000) all call item_all_onclick with a source tag.
 * item_all_onclick either ends the process for the exit entry, or sets two preference flags, opens
 * the local book database through xUtils and matches the name against BookDetailTable and then
 * BookKeyAllTable. For both tables it reuses HomeFragment2's cached lists when the row counts
 * agree. When the detail table is empty, or any database step throws, item_allOld_onclick takes
 * over and compares the name with fixed string resources and literals. dispatchItemClick turns the
 * source tag into one or more analytics events.
 */
package app.nav;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;
import com.health.aimanager.ibook.view.BookDetailSettingActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.book.table.BookDetailTable;
import app.book.table.BookVerCodeTable;
import app.book.table.BookKeyAllTable;

import app.util2.PreferenceStore;
import app.util2.DeviceUtils2;
import app.util2.FileCleaner;
import app.util2.GarbageScanner;

import app.home.HomeFragment2;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * All members are static, so the class is never instantiated. The Context passed by callers is
 * used to start activities and to read string resources, while every analytics call takes its
 * Context from DeviceUtils2.getContext() instead.
 */
public class ItemClickHandler {
    public static MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Entry point for the search list. It stamps lastSearchTime and forwards the caller's comefrom
     * unchanged, so the event that dispatchItemClick picks depends on what the caller passes, not
     * on this method's name.
     */
    public static void item_search(Context context, String name, View listView1, String comefrom) {
        LogX.d("onclick item_search name==" + name + ",comefrom==" + comefrom);
        // The timestamp is written before the lookup starts, so it is updated even when the lookup
        // ends the process or throws.
        lastSearchTime = System.currentTimeMillis(); // 记录搜索时间
        item_all_onclick(context, name, comefrom);
    }

    /**
     * The lookup runs these steps in order: exit check, preference flags, database copy, the
     * BookDetailTable pass (or the fallback), then the BookKeyAllTable pass. unicodeResult is
     * null-checked only in the exit test and the flag tests. The table passes call equals on it
     * directly, so callers must pass a non-null name. comefrom must also be non-null once
     * dispatchItemClick is reached.
     */
    public static void item_all_onclick(Context context, String unicodeResult, String comefrom) {
        LogX.d("item_all_onclick 来自==" + comefrom);
        // This is a substring test, so any name that contains the exit label takes this branch,
        // not only an exact match of it.
        if (unicodeResult != null && unicodeResult.contains("退出应用")) {
            // 退出应用：上报事件，按需清理本地数据库文件，然后结束进程
            LogX.d("退出应用 name==" + unicodeResult);
            DbManager.DaoConfig daoConfigVerCode;
            // The exit name is reported under the search-error event before any database work, so
            // the event call is made even if the query below fails.
            Map<String, Object> test_data = new HashMap<>();
            test_data.put("onclicknameerror", unicodeResult);
            MobclickAgent.onEventObject(DeviceUtils2.getContext(), "umeng_tab1_search_error_clicked", test_data);
            // The database name and version 1 must stay identical to the configuration at 102.
            // Otherwise the exit cleanup and the normal lookup would work on different files.
            daoConfigVerCode = new DbManager.DaoConfig().setDbName("com.health.aimanager.ibook_3550.db").setDbVersion(1);
            try {
                DbManager dbManager = x.getDb(daoConfigVerCode);
                List<BookVerCodeTable> list = dbManager.selector(BookVerCodeTable.class).findAll();
                LogX.d("item_all_onclick list 清理db list==" + list);
                // The file is deleted only when findAll returns null. A non-null list, even one
                // with zero rows, leaves the database file untouched.
                if (list == null) {
                    try {
                        // The databases directory is built as a sibling of the app's files
                        // directory. It is created when missing, before the database path is
                        // formed from it.
                        String database_parent_file = context.getFilesDir().getParent() + "/databases";

                        File file = new File(database_parent_file);
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        // This path names the same file that the DaoConfig above opened, so the
                        // delete targets the database that was just queried. The DbManager handle
                        // is only closed afterwards, at 74.
                        File assets_book = new File(file + "/com.health.aimanager.ibook_3550.db");
                        LogX.d("item_all_onclick清理前 file==" + assets_book.getAbsolutePath() + ",file.length()==" + assets_book.length());
                        if (assets_book.exists()) {
                            // A failed delete falls into the inner catch and is ignored. The outer
                            // try continues to the close and then to the exit.
                            FileCleaner.deleteDirectoryDb(assets_book);
                        }
                        LogX.d("item_all_onclick清理后 file==" + assets_book.getAbsolutePath() + ",file.length()==" + assets_book.length() + ",文件存在 file.exists()==" + assets_book.exists());
                    } catch (Exception exception) {
                        // 清理失败时忽略，继续退出
                    }
                }
                // The handle is closed only when the query succeeded. If the selector throws,
                // control jumps to the outer catch, which logs the error and skips this close.
                dbManager.close();

            } catch (Exception e) {
                LogX.d("item_all_onclick 初始化VerCode e ==" + e);
                e.printStackTrace();
            }
            // The exit sits after the outer try/catch, so it runs whether the query, cleanup or
            // close succeeded or failed. Status 1 is passed in every case, and the return below
            // only marks that nothing after this branch runs.
            System.exit(1);
            return; //点击了退出应用没必要继续啦
        }

        // 按名称关键字设置本地标记
        if (unicodeResult != null && (unicodeResult.contains("迟到") || unicodeResult.contains("入团") || unicodeResult.contains("写作业"))) {
            // Both flags are rewritten on every non-exit call, so a click on a name without any
            // keyword resets a flag left true by an earlier click. Example: "上课迟到检讨书" contains
            // "迟到", so set_two_free_local becomes true.
            PreferenceStore.getInstance().putBoolean("set_two_free_local", true);
        } else {
            PreferenceStore.getInstance().putBoolean("set_two_free_local", false);
        }

        // This uses the same substring rule, independently of the previous flag. One name can
        // therefore set both flags, for example a name containing both "迟到" and "卫生".
        if (unicodeResult != null && (unicodeResult.contains("2000字") || unicodeResult.contains("5000字") || unicodeResult.contains("上课说话") || unicodeResult.contains("上课讲话") || unicodeResult.contains("卫生") || unicodeResult.contains("值日") || unicodeResult.contains("内务") || unicodeResult.contains("丢分原因"))) {
            PreferenceStore.getInstance().putBoolean("set_no_free_local", true);
        } else {
            PreferenceStore.getInstance().putBoolean("set_no_free_local", false);
        }

        // Runs on every non-exit click, before the book database is opened below. It is given the
        // application instance from Apoo00on, not the caller's context.
        FileCleaner.copyBookDatabase(Apoo00on.getInstance());


        DbManager.DaoConfig daoConfigVerCode;
        DbManager dbManager;
        // Same database name and version as the exit path. Both the detail pass and the key pass
        // below share this one DbManager.
        daoConfigVerCode = new DbManager.DaoConfig().setDbName("com.health.aimanager.ibook_3550.db").setDbVersion(1);

        try {
            dbManager = x.getDb(daoConfigVerCode);
            // 条数与缓存一致时直接使用缓存列表
            long getDbcount = dbManager.selector(BookDetailTable.class).count();
            LogX.d("11119,getDbcount==" + getDbcount + ",listFirstDb.size()==" + HomeFragment2.causyEntries.size());
            List<BookDetailTable> book_list_all;
            if (getDbcount == HomeFragment2.causyEntries.size()) {
                book_list_all = HomeFragment2.causyEntries;
            } else {
                book_list_all = dbManager.selector(BookDetailTable.class).findAll();
            }
            LogX.d("item_all list.size() ==" + book_list_all.size());

            // A zero-size list skips matching entirely and hands the name to the resource-based
            // fallback. This happens when the table is empty, whether the cache came from the
            // count match or from findAll. The BookKeyAllTable pass below still runs after that
            // fallback returns.
            if (book_list_all.size() > 0) {
                // Rows are scanned in list order and the first row with any match wins. Every
                // match path starts one activity and then breaks out of this loop, so later rows
                // are never considered once a match is found.
                for (int i = 0; i < book_list_all.size(); i++) {

                    BookDetailTable user1 = book_list_all.get(i);
                    // All three fields are decoded with GarbageScanner.decrypt2Db before any
                    // comparison. The comparisons below are exact String.equals tests against the
                    // decoded values, not substring tests.
                    String keyType = GarbageScanner.decrypt2Db(user1.getkeyType());
                    String keyName = GarbageScanner.decrypt2Db(user1.getkeyName());
                    String scene = GarbageScanner.decrypt2Db(user1.getScene());
                    if (keyType != null) {
                        // An exact keyType match has priority over the comma split, and the whole
                        // keyType goes into the KeyType extra. When keyType is null, both keyType
                        // tests are skipped, but the keyName and scene tests below still run for
                        // the row.
                        if (unicodeResult.equals(keyType) && !keyType.isEmpty()) {
                            dispatchItemClick(unicodeResult, comefrom);
                            Intent intent = new Intent(context, BookDetailSettingActivity.class);
                            intent.putExtra("KeyType", keyType);
                            intent.putExtra("KeyName", keyName);
                            intent.putExtra("Scene", scene);
                            intent.putExtra("comefrom", "KeyType");
                            intent.putExtra("onclickcomefrom", comefrom);
                            context.startActivity(intent);
                            break;
                        } else if (keyType.contains(",")) {
                            String[] strarray = keyType.split(",");
                            // The inner break leaves only the loop over pieces, so judge_contain
                            // carries the match out. Without the check at 152, the row would go on
                            // to the keyName test and could start a second activity.
                            Boolean judge_contain = false;
                            for (String item0 : strarray) {
                                if (unicodeResult.equals(item0)) {
                                    judge_contain = true;
                                    dispatchItemClick(unicodeResult, comefrom);
                                    Intent intent = new Intent(context, BookDetailSettingActivity.class);
                                    intent.putExtra("KeyType", item0);
                                    intent.putExtra("KeyName", keyName);
                                    intent.putExtra("Scene", scene);
                                    intent.putExtra("comefrom", "KeyType");
                                    intent.putExtra("onclickcomefrom", comefrom);
                                    context.startActivity(intent);
                                    break;
                                }
                            }
                            // Leaves the row loop after a piece of keyType matched. This keeps the
                            // keyName and scene tests, and later rows, from starting further
                            // screens.
                            if (judge_contain == true) {
                                break;
                            }

                        }
                    }
                    // Reached only when neither keyType test matched in this row. The comefrom
                    // extra records "KeyName" as the field that matched, and the decoded keyType,
                    // which may be null, is passed through.
                    if (keyName != null && !keyName.isEmpty() && unicodeResult.equals(keyName)) {
                        dispatchItemClick(unicodeResult, comefrom);
                        Intent intent = new Intent(context, BookDetailSettingActivity.class);
                        intent.putExtra("KeyType", keyType);
                        intent.putExtra("KeyName", keyName);
                        intent.putExtra("Scene", scene);
                        intent.putExtra("comefrom", "KeyName");
                        intent.putExtra("onclickcomefrom", comefrom);
                        context.startActivity(intent);
                        break;
                    }
                    // Scene is split on commas even when it holds no comma, which gives a single
                    // piece. The matching piece replaces Scene in the extras, while KeyType and
                    // KeyName are passed whole.
                    if (scene != null && !scene.isEmpty()) {
                        String[] strarray = scene.split(",");
                        Boolean judge_contain = false;
                        for (String item0 : strarray) {
                            if (unicodeResult.equals(item0)) {
                                judge_contain = true;
                                dispatchItemClick(unicodeResult, comefrom);
                                Intent intent = new Intent(context, BookDetailSettingActivity.class);
                                intent.putExtra("KeyType", keyType);
                                intent.putExtra("KeyName", keyName);
                                intent.putExtra("Scene", item0);
                                intent.putExtra("comefrom", "Scene");
                                intent.putExtra("onclickcomefrom", comefrom);
                                context.startActivity(intent);
                                break;
                            }
                        }
                        // Same carry-out as at 152, for the inner loop over scene pieces.
                        if (judge_contain == true) {
                            break;
                        }
                    }
                }
            } else {
                // The fallback runs only for an empty list. A non-empty list with no matching row
                // starts nothing in this pass and does not reach the fallback.
                item_allOld_onclick(context, unicodeResult, comefrom);
            }

            // The second pass runs whatever the first pass did, including when it already started
            // an activity or sent the name to the fallback. It applies its own count-versus-cache
            // test against HomeFragment2.listCausy.
            long getDbcount2 = dbManager.selector(BookKeyAllTable.class).count();
            LogX.d("11119BookKeyTable_all(),getDbcount==" + getDbcount + ",listFirstDb_search_BookKey_all.size()==" + HomeFragment2.listCausy.size());
            List<BookKeyAllTable> book_keyName_list;
            if (getDbcount2 == HomeFragment2.listCausy.size()) {
                book_keyName_list = HomeFragment2.listCausy;
            } else {
                book_keyName_list = dbManager.selector(BookKeyAllTable.class).findAll();
            }
            LogX.d("item_all list.size() ==" + book_keyName_list.size());
            // Only keyName is compared in this pass, and keyType is decoded only after a hit.
            // Unlike the first pass, a match here does not call dispatchItemClick, reuses the key
            // name as Scene and adds DbStr "First".
            if (book_keyName_list.size() > 0) {
                for (int i = 0; i < book_keyName_list.size(); i++) {

                    BookKeyAllTable user1 = book_keyName_list.get(i);
                    String keyName0 = GarbageScanner.decrypt2Db(user1.getkeyName());
                    if (keyName0 != null && !keyName0.isEmpty() && unicodeResult.equals(keyName0)) {
                        String keyType0 = GarbageScanner.decrypt2Db(user1.getkeyType());
                        Intent intent = new Intent(context, BookDetailSettingActivity.class);
                        intent.putExtra("KeyType", keyType0);
                        intent.putExtra("KeyName", keyName0);
                        intent.putExtra("Scene", keyName0);
                        intent.putExtra("comefrom", "KeyName");
                        intent.putExtra("DbStr", "First");
                        intent.putExtra("onclickcomefrom", comefrom);
                        context.startActivity(intent);

                        break;
                    }

                }

            }


        } catch (Exception e) {
            // Any exception from a query or from the matching ends both table passes and sends the
            // name to item_allOld_onclick. An activity started before the failure stays started,
            // so one click can reach the detail screen by both routes.
            LogX.d("e ==" + e);
            item_allOld_onclick(context, unicodeResult, comefrom);
            e.printStackTrace();
        }
    }

    /**
     * The fallback first reports an item-error event with the value name_comefrom, then tests the
     * name against fixed strings. The blocks are separate ifs, not else-ifs, so every block is
     * evaluated. Each hit reports one category event and starts the detail screen with only the
     * KeyType extra.
     */
    public static void item_allOld_onclick(Context context, String music_name0, String comefrom) {
        String unicodeResult = music_name0;
        if (unicodeResult != null) {
            Map<String, Object> test_data = new HashMap<>();
            test_data.put("onclicknameerror", unicodeResult + "_" + comefrom);
            LogX.d("item_error onclick() name==" + test_data.toString());
            MobclickAgent.onEventObject(DeviceUtils2.getContext(), "umeng_tab1_item_error_clicked", test_data);
        }

        // The null guard above covers only the report. This comparison calls equals on the name,
        // so a null name fails here. The lateness aliases are folded into the series resource
        // value: the event carries the original name, then unicodeResult is rewritten, so every
        // later block compares against the rewritten value.
        if (unicodeResult.equals(context.getString(R.string.迟到场景系列)) || unicodeResult.equals("上课迟到检讨书")
                || unicodeResult.equals("开会迟到检讨书")
                || unicodeResult.equals("早读迟到检讨书")
                || unicodeResult.equals("学生会迟到检讨书")
                || unicodeResult.equals("军训迟到检讨书")
                || unicodeResult.equals("晚自习迟到检讨书")
                || unicodeResult.equals("团建迟到检讨书")
                || unicodeResult.equals("旅游迟到检讨书")) {
            reportItem1Click(unicodeResult);

            unicodeResult = context.getString(R.string.迟到场景系列);
            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }

        // Same folding for the dormitory list. For example, "夜不归宿检讨书" is rewritten to the
        // dormitory series value before the test at 537, so that later test sees the series value
        // rather than the original name.
        if (unicodeResult.equals(context.getString(R.string.宿舍违规系列)) || unicodeResult.equals("违规用电饭锅检讨书")
                || unicodeResult.equals("违规用烧水棒检讨书")
                || unicodeResult.equals("违规用电检讨书")
                || unicodeResult.equals("宿舍卫生不合格检讨书")
                || unicodeResult.equals("宿舍违反纪律检讨书")
                || unicodeResult.equals("宿舍不关灯检讨书")
                || unicodeResult.equals("夜不归宿检讨书")
                || unicodeResult.equals("宿舍吃火锅检讨书")
                || unicodeResult.equals("宿舍内务不合格检讨书")
                || unicodeResult.equals("熄灯后说话检讨书")
                || unicodeResult.equals("违规用火检讨书")) {
            reportItem1Click(unicodeResult);

            unicodeResult = context.getString(R.string.宿舍违规系列);
            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        // From here on, each block matches one resource string exactly and passes it through
        // unchanged as KeyType. Every block up to the one at 735 reports under the item_1 event,
        // whatever the click's source was.
        if (unicodeResult.equals(context.getString(R.string.学生上课睡觉检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.放学不关门窗检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.未写作业检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.带手机进校检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.伪造假条检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.点外卖检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.学生打架检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.上课玩手机检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.考试作弊检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.校园酗酒检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.学生旷课检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.学生会缺勤检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.校园霸凌检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.殴打老师检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.欺负女同学检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.学生吸烟检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.学生翻墙外出检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.学生不归宿检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.早自习缺席检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.违规禁品进校检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.辱骂老师检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        // This block also accepts the short literal, and passes it as typed as KeyType, without
        // rewriting it to the resource value the way the alias blocks do.
        if (unicodeResult.equals(context.getString(R.string.抄袭作业检讨)) || unicodeResult.equals("抄作业")) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.走廊玩闹检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.团课缺席检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.上课不认真检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.劳动缺席检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.学生盗窃检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.校园拉帮结派检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.上课吃零食检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.学习态度不端正检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.不文明语言检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.内务卫生检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.上课迟到检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.违法校纪校规检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.查寝不合格检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.学生损外公物检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.学生擅自离校检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.夜不归宿检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.学生消费反思检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.扰乱课堂检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.早恋检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.学生部门犯错检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.反省自己检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.违反纪律检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.乱扔垃圾检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        // The two literal variants are folded into the resource value. The event is sent with the
        // name as clicked, and KeyType receives the folded value.
        if (unicodeResult.equals(context.getString(R.string.传纸条检讨)) || unicodeResult.equals("上课传纸条检讨书") || unicodeResult.equals("考试传纸条检讨书")) {
            reportItem1Click(unicodeResult);

            unicodeResult = context.getString(R.string.传纸条检讨);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.考试不及格检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.上课看小说检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.给作业别人抄检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.给某人取花名))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.叠纸飞机检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.上课磕瓜子检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.跑操说话检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.自习课玩狼人杀检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.上某某课做另外一课的作业))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.没叠被子检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.忘了打卡检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.上课带个耳机检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.打扑克牌检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.抽烟检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.上课没交手机检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.体育课逃课))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.上体育课穿裙子))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.不上体育课检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.谈恋爱检讨))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.摔倒没有扶))) {
            reportItem1Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        // The exam-related blocks start here and report under the item_2 event instead of item_1.
        if (unicodeResult.equals(context.getString(R.string.期中考试检讨))) {
            reportItem2Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.考试成绩下滑))) {
            reportItem2Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        // The school-level aliases for each subject are folded into that subject's resource value,
        // in the same way as the lateness series. The two blocks below repeat this for the other
        // two subjects.
        if (unicodeResult.equals(context.getString(R.string.语文考试不理想检讨)) || unicodeResult.equals("小学生语文考差检讨书")
                || unicodeResult.equals("初中生语文考差检讨书")
                || unicodeResult.equals("高中生语文考差检讨书")) {
            reportItem2Click(unicodeResult);

            unicodeResult = context.getString(R.string.语文考试不理想检讨);
            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.数学考试不理想检讨)) || unicodeResult.equals("小学生数学考差检讨书")
                || unicodeResult.equals("初中生数学考差检讨书")
                || unicodeResult.equals("高中生数学考差检讨书")) {
            reportItem2Click(unicodeResult);

            unicodeResult = context.getString(R.string.数学考试不理想检讨);
            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.英语考试不理想检讨)) || unicodeResult.equals("小学生英语考差检讨书")
                || unicodeResult.equals("初中生英语考差检讨书")
                || unicodeResult.equals("高中生英语考差检讨书")) {
            reportItem2Click(unicodeResult);

            unicodeResult = context.getString(R.string.英语考试不理想检讨);
            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.物理考试不理想检讨))) {
            reportItem2Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.化学考试不理想检讨))) {
            reportItem2Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.历史考试不理想检讨))) {
            reportItem2Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.思想品德考试不理想检讨))) {
            reportItem2Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.地理考试不理想检讨))) {
            reportItem2Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.英语口语考试不理想检讨))) {
            reportItem2Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }

        // The relationship blocks start here and report under the item_3 event.
        if (unicodeResult.equals(context.getString(R.string.给女友道歉))) {
            reportItem3Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.给男友道歉))) {
            reportItem3Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.说了分手检讨))) {
            reportItem3Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.女生约会迟到检讨))) {
            reportItem3Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.男生约会迟到检讨))) {
            reportItem3Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.忘记重要日子检讨))) {
            reportItem3Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.说慌检讨))) {
            reportItem3Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.不做家务检讨))) {
            reportItem3Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.不打电话检讨))) {
            reportItem3Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.不主动检讨))) {
            reportItem3Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }


        // The training blocks start here and report under the item_4 event.
        if (unicodeResult.equals(context.getString(R.string.军训说话检讨))) {
            reportItem4Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.军训内务不合规检讨))) {
            reportItem4Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.军训顶撞教官检讨))) {
            reportItem4Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.军训迟到检讨))) {
            reportItem4Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.军训懒散检讨))) {
            reportItem4Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        if (unicodeResult.equals(context.getString(R.string.军训逃训检讨))) {
            reportItem4Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }

        // 以逗号分隔的名称列表，按子串匹配
        String str0 = "工作任务不达标检讨书,忘记写工作总结检讨书,没关车门检讨书,工作不仔细检讨书,工作做错事检讨书,工作失误检讨书,巡警不认真检讨书,火车司机因信号突变采取措施不当检讨书,请假未按时回单位检讨书,警务工作自我反省检讨书,工作中把公司东西丢失检讨书,交通违法检讨书,上班打游戏检讨书,逾期影响征信检讨书,客户投诉检讨书";
        // str0 and str1 are single comma-joined strings, not lists. The tests below are substring
        // tests on them, so the commas do not limit what can match.
        String str1 = "欺骗家长检讨书,跟姐姐皮的检讨书,不听话检讨书,没参加线上家长会检讨书,与家长吵架检讨书,吼奶奶检讨书,偷拿妈妈的钱检讨书,骗妈妈的检讨书,出去玩没跟家长说检讨书,骂姐姐检讨书,和妈妈顶嘴检讨书,气到父母检讨书,骂人系列检讨书,不懂事检讨书,惹爸爸生气检讨书,骗家人检讨书";

        // String.contains makes any substring a hit. Example: "工作失误" is part of "工作失误检讨书" and
        // matches, then reaches the detail screen as typed. A name found in both strings, such as
        // "检讨书", passes both tests and starts two activities.
        if (str0.contains(unicodeResult)) {
            reportItem5Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
        // This is a separate if, so it can fire after the block at 948 for the same name. It
        // reports under the item_6 event.
        if (str1.contains(unicodeResult)) {
            reportItem6Click(unicodeResult);

            Intent intent = new Intent(context, BookDetailSettingActivity.class);
            intent.putExtra("KeyType", unicodeResult);
            context.startActivity(intent);
        }
    }

    /**
     * Holds the System.currentTimeMillis() value of the latest item_search call. It is static, so
     * it is shared by all callers in the process.
     */
    public static long lastSearchTime;

    // 按点击来源上报友盟事件
    public static void dispatchItemClick(String unicodeResult, String comefrom) {
        // Picks events from comefrom by exact string comparison. Only the first chain is else-if.
        // Then come independent tests for item_6 and item_2000, and a final if/else in which every
        // tag other than item_5000 also sends the search event. Examples: "item_1" sends item_1
        // plus search, "item_search" sends search twice, "item_5000" sends only item_5000, and
        // "item_discover" sends only search.
        if (comefrom.equals("item_search")) {
            reportItemSearchClick(unicodeResult);
        } else if (comefrom.equals("item_1")) {
            reportItem1Click(unicodeResult);
        } else if (comefrom.equals("item_2")) {
            reportItem2Click(unicodeResult);
        } else if (comefrom.equals("item_3")) {
            reportItem3Click(unicodeResult);
        } else if (comefrom.equals("item_4")) {
            reportItem4Click(unicodeResult);
        } else if (comefrom.equals("item_5")) {
            reportItem5Click(unicodeResult);
        } // item_6
        // Sits outside the first chain, but because tags are compared for equality only one of
        // these tests can be true for a given comefrom.
        if (comefrom.equals("item_6")) {
            reportItem6Click(unicodeResult);
        }
        // item_2000
        if (comefrom.equals("item_2000")) {
            reportItem2000Click(unicodeResult);
        }
        // The else branch pairs with this test only, so the tags handled above still reach it and
        // also report a search event.
        if (comefrom.equals("item_5000")) {
            reportItem5000Click(unicodeResult);
        } else {
            reportItemSearchClick(unicodeResult);
        }
    }

    /**
     * Null names are dropped without any event. Otherwise a one-entry map keyed "name1" is logged
     * and sent as umeng_tab1_item_1_clicked. The Context comes from DeviceUtils2, not from the
     * caller.
     */
    public static void reportItem1Click(String unicodeResult) {
        if (unicodeResult != null) {
            Map<String, Object> test_data = new HashMap<>();
            test_data.put("name1", unicodeResult);
            LogX.d("item_1 onclick() name==" + test_data.toString());
            MobclickAgent.onEventObject(DeviceUtils2.getContext(), "umeng_tab1_item_1_clicked", test_data);
        }
    }

    /**
     * Same shape as reportItem1Click, with key "name2" and event umeng_tab1_item_2_clicked. It is
     * used by the exam blocks and by dispatchItemClick for item_2.
     */
    public static void reportItem2Click(String unicodeResult) {
        if (unicodeResult != null) {
            Map<String, Object> test_data = new HashMap<>();
            test_data.put("name2", unicodeResult);
            LogX.d("item_2 onclick() name==" + test_data.toString());
            MobclickAgent.onEventObject(DeviceUtils2.getContext(), "umeng_tab1_item_2_clicked", test_data);
        }
    }

    /**
     * Same shape, with key "name3" and event umeng_tab1_item_3_clicked, used by the relationship
     * blocks and for item_3.
     */
    public static void reportItem3Click(String unicodeResult) {
        if (unicodeResult != null) {
            Map<String, Object> test_data = new HashMap<>();
            test_data.put("name3", unicodeResult);
            LogX.d("item_3 onclick() name==" + test_data.toString());
            MobclickAgent.onEventObject(DeviceUtils2.getContext(), "umeng_tab1_item_3_clicked", test_data);
        }
    }

    /**
     * Same shape, with key "name4" and event umeng_tab1_item_4_clicked, used by the training
     * blocks and for item_4.
     */
    public static void reportItem4Click(String unicodeResult) {
        if (unicodeResult != null) {
            Map<String, Object> test_data = new HashMap<>();
            test_data.put("name4", unicodeResult);
            LogX.d("item_4 onclick() name==" + test_data.toString());
            MobclickAgent.onEventObject(DeviceUtils2.getContext(), "umeng_tab1_item_4_clicked", test_data);
        }
    }

    // item_5000
    public static void reportItem5000Click(String unicodeResult) {
        // Same shape, with key "name5000" and event umeng_tab1_item_5000_clicked. It is called
        // only from dispatchItemClick, and only for the item_5000 tag.
        if (unicodeResult != null) {
            Map<String, Object> test_data = new HashMap<>();
            test_data.put("name5000", unicodeResult);
            LogX.d("item_5000 onclick() name==" + test_data.toString());
            MobclickAgent.onEventObject(DeviceUtils2.getContext(), "umeng_tab1_item_5000_clicked", test_data);
        }
    }

    /**
     * Same shape, with key "name2000" and event umeng_tab1_item_2000_clicked. dispatchItemClick
     * calls it for item_2000, and the search event follows it.
     */
    public static void reportItem2000Click(String unicodeResult) {
        if (unicodeResult != null) {
            Map<String, Object> test_data = new HashMap<>();
            test_data.put("name2000", unicodeResult);
            LogX.d("item_2000 onclick() name==" + test_data.toString());
            MobclickAgent.onEventObject(DeviceUtils2.getContext(), "umeng_tab1_item_2000_clicked", test_data);
        }
    }

    /**
     * Same shape, with key "name5" and event umeng_tab1_item_5_clicked, used by the str0 block and
     * for item_5.
     */
    public static void reportItem5Click(String unicodeResult) {
        if (unicodeResult != null) {
            Map<String, Object> test_data = new HashMap<>();
            test_data.put("name5", unicodeResult);
            LogX.d("item_5 onclick() name==" + test_data.toString());
            MobclickAgent.onEventObject(DeviceUtils2.getContext(), "umeng_tab1_item_5_clicked", test_data);
        }
    }

    // item_6
    public static void reportItem6Click(String unicodeResult) {
        // Same shape, with key "name6" and event umeng_tab1_item_6_clicked, used by the str1 block
        // and for item_6.
        if (unicodeResult != null) {
            Map<String, Object> test_data = new HashMap<>();
            test_data.put("name6", unicodeResult);
            LogX.d("item_6 onclick() name==" + test_data.toString());
            MobclickAgent.onEventObject(DeviceUtils2.getContext(), "umeng_tab1_item_6_clicked", test_data);
        }
    }

    /**
     * Same shape, with key "namesearch" and event umeng_tab1_item_search_clicked.
     * dispatchItemClick calls it for every tag except item_5000, and twice for item_search.
     */
    public static void reportItemSearchClick(String unicodeResult) {
        if (unicodeResult != null) {
            Map<String, Object> test_data = new HashMap<>();
            test_data.put("namesearch", unicodeResult);
            LogX.d("ItemSearch onclick() name==" + test_data.toString());
            MobclickAgent.onEventObject(DeviceUtils2.getContext(), "umeng_tab1_item_search_clicked", test_data);
        }
    }

    /**
     * Tags the click as "item_1", so a table match reports both the item_1 event and the search
     * event.
     */
    public static void item_1(Context context, String music_name0, View listView2) {
        LogX.d("onclick item_1 name==" + music_name0);

        item_all_onclick(context, music_name0, "item_1");
    }

    public static void item_2(Context context, String music_name0) {
        LogX.d("onclick item_2 name==" + music_name0);

        item_all_onclick(context, music_name0, "item_2");
    }

    public static void item_3(Context context, String music_name0) {
        LogX.d("onclick item_3 name==" + music_name0);

        item_all_onclick(context, music_name0, "item_3");
    }

    public static void item_4(Context context, String music_name0) {
        LogX.d("onclick item_4 name==" + music_name0);

        item_all_onclick(context, music_name0, "item_4");
    }

    /**
     * Same as the other list entries but without the click log. A table match reports both the
     * item_5 event and the search event.
     */
    public static void item_5(Context context, String music_name0) {
        item_all_onclick(context, music_name0, "item_5");
    }

    /**
     * A table match reports the item_6 event, then the search event from the final if/else in
     * dispatchItemClick.
     */
    public static void item_6(Context context, String music_name0) {
        item_all_onclick(context, music_name0, "item_6");
    }


    public static void item_7(Context context, String music_name0) {
    }

    public static void item_8(Context context, String music_name0) {
    }

    public static void item_9(Context context, String music_name0) {
    }

    public static void item_10(Context context, String music_name0) {
    }

    public static void item_vip(Context context, String music_name0) {
    }

    public static void item_jz(Context context, String music_name0) {
    }

    public static void item_kjfs(Context context, String music_name0) {
    }

    public static void item_yellow(Context context, String music_name0) {
    }

    /**
     * The "item_discover" tag matches none of the named branches in dispatchItemClick, so a table
     * match reports only the search event.
     */
    public static void item_discover(Context context, String music_name0) {
        LogX.d("onclick item_discover name==" + music_name0);

        item_all_onclick(context, music_name0, "item_discover");
    }

    /**
     * A table match reports the item_2000 event followed by the search event, because the tag is
     * not item_5000.
     */
    public static void item_2000(Context context, String music_name0, View listView2) {
        LogX.d("onclick item_2000 name==" + music_name0);

        item_all_onclick(context, music_name0, "item_2000");
    }

    /**
     * The only tag for which a table match sends a single event, item_5000, with no search event.
     */
    public static void item_5000(Context context, String music_name0, View listView2) {
        LogX.d("onclick item_5000 name==" + music_name0);

        item_all_onclick(context, music_name0, "item_5000");
    }
}
