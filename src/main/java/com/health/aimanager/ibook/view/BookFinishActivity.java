/*
 * Displays a stored letter template picked elsewhere in the app, along with tip and membership
 * purchases. initView reads intent extras and preferences, bumps several view counters, binds
 * views and buttons, then calls loadBookContent. loadBookContent opens the local book database,
 * finds the row whose encrypted key name and count match, and decrypts each paragraph into its own
 * TextView with a running character count. The payment dialogs keep plan, price and pay type in
 * shared one-element arrays; choose and chooseVip read these to post an order through
 * VipPayHelper, or open a login dialog first. LiveEventBus observers handle login and membership
 * results, and a membership result reloads the content.
 */
package com.health.aimanager.ibook.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SpanUtils;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;
import com.health.aimanager.ibook.VipPayHelper;
import com.health.aimanager.ibook.httpdemo.http.api.AliAppPayInfo;
import com.health.aimanager.ibook.httpdemo.http.api.AliAppPayInfo3;
import com.health.aimanager.ibook.httpdemo.http.api.UserFeedBackApi;
import com.health.aimanager.ibook.httpdemo.http.api.UserLoginApi;
import com.health.aimanager.ibook.httpdemo.http.api.UserOpenDataApi;
import com.health.aimanager.ibook.httpdemo.http.api.WxAppPayInfo;
import com.health.aimanager.ibook.httpdemo.http.api.WxAppPayInfo3;
import com.health.aimanager.ibook.httpdemo.http.util.MoneyUtils;
import com.health.aimanager.manager.mainmanager.activity.PermissionSettingActivity;
import com.health.aimanager.manager.mainmanager.common.commonbase.BaseActivity;
import com.health.aimanager.member.view.ActivityFeedback;
import com.health.aimanager.my.AgreementActivity;
import com.health.aimanager.my.MyOneLineView;
import com.health.aimanager.my.badgeview.BadgeTextView;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kyle.radiogrouplib.NestedRadioGroup;
import com.kyle.radiogrouplib.NestedRadioLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.book.table.BookDetailTable;
import app.book.table.BookKeyAllTable;

import com.gyf.immersionbar.ImmersionBar;

import app.stat.AnalyticsTracker;

import app.util2.PreferenceStore;
import app.util2.AppPreferences;
import app.util2.AnalyticsEvents;
import app.util.TimeUtils;
import app.util2.DeviceUtils2;
import app.util2.FileCleaner;
import app.util2.GarbageScanner;

import app.home.HomeFragment2;

import app.wechat.WxAuthHelper;

import app.memory.TaskQueue;

import ui.common.DensityUtil;

import toast.ToastUtil;

import com.kongzue.dialogx.dialogs.PopTip;

import org.xutils.DbManager;
import db.DbFactory;

import eventbus.LiveEventBus;
import eventbus.EventObserver;

import app.gson.GsonHelper;

/** 完成页面 */
public class BookFinishActivity extends BaseActivity implements View.OnClickListener , CompoundButton.OnCheckedChangeListener {
    public ToggleButton recommend_news_rec_btn;
    public View oneItemView, twoItemView, thereItemView, thirdListView, collectInfoView, feedbackLayoutView,
            secretSettingView, recommendStatusView, settingLayoutView;
    public TextView twoListItem, oneListItem;

    /**
     * Observer that onDestroy removes when this field holds one. The observers registered in
     * initView are attached with observe(this, …) and are not stored here.
     */
    public EventObserver<Object> wxLoginObserver;
    public MyOneLineView newsRecItem , oneItem, twoItem,thereItem , setting_collect;
    public MyOneLineView feedbackItem , setting_item;
    /**
     * The dialog whose pay button was pressed last. It is assigned just before choose or chooseVip
     * runs, so choose can dismiss it once an order has been posted.
     */
    public CustomDialog dialog;

    /**
     * Letter parts that loadBookContent fills: the header lines, twelve main paragraphs (first,
     * middle1–10, end) and twelve matching note paragraphs, then the signature, date and closing
     * lines. titleCountText shows the character count. vipStatusText is pointed at a view inside
     * the VIP dialog once that dialog is shown.
     */
    public TextView titleText, personText, greetingText, firstText, middle1Text, middle2Text,middle3Text,middle4Text,middle5Text,middle6Text,middle7Text,middle8Text,middle9Text,middle10Text,endText,
            firstNoteText, middle1NoteText, middle2NoteText,middle3NoteText,middle4NoteText,middle5NoteText,middle6NoteText,middle7NoteText,middle8NoteText,middle9NoteText,middle10NoteText,endNoteText,
            markText, dateText, info1Text, info2Text, titleCountText, titleInfoText, vipStatusText, feedbackView;

    public ImageView closeIcon , closeIcon2;

    /**
     * Action buttons in the activity layout. Each one hides its own badge when tapped, before it
     * opens its dialog.
     */
    public BadgeTextView payButton, payVipButton, copyVipButton, goodButton;
    /**
     * Buttons inside the tip and VIP dialogs. They are looked up again each time a dialog binds,
     * and choose and chooseVip clear their badges after posting an order.
     */
    public BadgeTextView payBadge, payVipBadge;
    public boolean vipServiceFlag = false;
    /**
     * Selected payment type, either "wx" or "zfb". The radio listeners of whichever dialog is open
     * write it, and choose and chooseVip read it later. Each dialog resets it to "wx" when it
     * binds.
     */
    public final String[] payTypes = {"wx"};
    /**
     * Order label sent as the description or subject of a payment order. Each dialog overwrites it
     * with the label of its default plan as soon as it binds.
     */
    public final String[] payContentTexts = {"打赏"};
    /**
     * Price in yuan as a decimal string, for example "9.99". The initial value is replaced as soon
     * as either payment dialog binds its plan group.
     */
    public final String[] priceHolder = {"0.01"};
    /**
     * keyName selects the database row; for scene entries it is replaced by the cached KeyName
     * preference. bookCount must equal the row's count string. sceneName is the text swapped into
     * scene paragraphs. clickFrom is stored with each membership purchase.
     */
    public String keyName, bookCount, keyNameCache, sceneName, comeFrom, clickFrom;
    /**
     * Chooses which table loadBookContent reads: true reads BookKeyAllTable and false reads
     * BookDetailTable. initView sets it from the isFirstDB preference.
     */
    public Boolean isFirstDb = false;
    /**
     * Per-device view counters kept in PreferenceStore. localLookedCount feeds an analytics event.
     * serviceLookedCount is compared with a server limit that decides whether the warning dialog
     * appears.
     */
    public int localLookedCount = 0, serviceLookedCount;
    public boolean newsRecFlag, keyboardFlag;
    /**
     * Daily visit counter that initView reads and increments. It is reset to 1 whenever
     * TimeUtils.isAfterADay reports true for its key.
     */
    public final int[] freeCountHolder = {0};

    @Override
    public void applySavedTheme() {
        // The base theme is applied first, and ImmersionBar is configured afterwards so its window
        // settings come last. keyboardEnable(true) makes ImmersionBar adjust the layout when the
        // soft keyboard opens.
        super.applySavedTheme();
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.book_finish_activity;
    }

    /**
     * No presenter is created; all logic for this screen lives in the activity itself.
     */
    @Override
    public void initPresenter() {

    }
    /**
     * Can run more than once: the membership status event and the copy-help dialog both call it
     * again. Each call rewrites the header, the date and every paragraph's text and visibility
     * from the database, then reapplies selection for members.
     */
    public final void loadBookContent() {
        // When an hour has passed for this key, asks VipPayHelper to refresh the
        // "vip_menber_default" server setting before any content is read.
        if (TimeUtils.isAfterAHour("vip_menber_default_service_config")) {
            VipPayHelper.getVipSearchAppCodingOpen(this, true, "vip_menber_default");
        }
        // Once a day, resets the stored view counter to 1 and refreshes the "warning_looked_book"
        // setting. initView has already read and incremented that counter before it calls this
        // method, so the reset only shows on the next visit.
        if (TimeUtils.isAfterADay("vip_looked_book_service_config")) {
            PreferenceStore.getInstance().putInt("vip_service_looked_book_count_local", 1);
            VipPayHelper.getVipSearchAppCodingOpen(this, true, "warning_looked_book");
        }
        // Runs before the DaoConfig below is used, so the database is opened only after
        // FileCleaner has processed the book database for the application context.
        FileCleaner.copyBookDatabase(Apoo00on.getInstance());
        DbManager.DaoConfig daoConfig;
        // key_db_version picks the database file. A value of 1, which is also the default, uses
        // the fixed name. Any other value v uses com.health.aimanager.ibook_v.db, so 5 gives
        // ibook_5.db. Both files are opened at schema version 1.
        int dbVersion = PreferenceStore.getInstance().getInt("key_db_version", 1);
        if (dbVersion != 1) {
            daoConfig = new DbManager.DaoConfig()
                    .setDbName("com.health.aimanager.ibook_" + dbVersion + ".db")
                    .setDbVersion(1);
        } else {
            daoConfig = new DbManager.DaoConfig()
                    .setDbName("com.health.aimanager.ibook_3550.db")
                    .setDbVersion(1);
        }
        // Without a key name or a count no row can match, so the method returns here. The header,
        // date and body are then left exactly as they were.
        if (keyName == null) return;
        if (bookCount == null) return;
        // The header lines depend on the keyword the key name contains. Review letters get a fixed
        // title, salutation, greeting, closing and signature. Speeches get an audience greeting
        // and lose the closing lines. All other titles get a salutation and signature chosen by
        // further keywords.
        if (keyName != null && keyName.contains("检讨书")) {
            titleText.setText("检讨书");
            personText.setText("尊敬的某某：");
            greetingText.setText("\u3000\u3000" + "您好！");
            info1Text.setText("此致");
            info2Text.setText("敬礼！");
            markText.setText("检讨人:万能检讨书");
        } else if (keyName != null && keyName.contains("演讲稿")) {
            titleText.setText(keyName);
            // Among speeches, only titles containing 考得好 address teachers and classmates; every
            // other speech uses the formal placeholder salutation.
            if (keyName.contains("考得好")) {
                personText.setText("尊敬的老师，亲爱的同学们：");
            } else {
                personText.setText("尊敬的某某：");
            }
            greetingText.setText("\u3000\u3000" + "大家好！");
            info1Text.setVisibility(View.GONE);
            info2Text.setVisibility(View.GONE);
            markText.setText("演讲人:万能检讨书");
        } else if (keyName != null) {
            titleText.setText(keyName);
            // Salutation rules: titles with 表白 get an affectionate form, titles with 丢分原因 hide the
            // line entirely, and every other title gets the formal placeholder.
            if (keyName.contains("表白")) {
                personText.setText("亲爱的某某：");
            } else if (keyName.contains("丢分原因")) {
                personText.setVisibility(View.GONE);
            } else {
                personText.setText("尊敬的某某：");
            }
            // Lost-point analyses (丢分原因) also hide the greeting. Every other title gets a greeting
            // that starts with the same two-character full-width indent used for the paragraphs.
            if (keyName.contains("丢分原因")) {
                greetingText.setVisibility(View.GONE);
            } else {
                greetingText.setText("\u3000\u3000" + "您好！");
            }
            // The closing lines 此致 and 敬礼 are hidden here, so only review letters show them.
            info1Text.setVisibility(View.GONE);
            info2Text.setVisibility(View.GONE);
            // Signature line: titles with 申请书 get a placeholder applicant, titles with 考试 get the
            // review signature, and everything else gets a bare placeholder. The 申请书 check comes
            // first, so a title containing both keywords gets the applicant line.
            if (keyName.contains("申请书")) {
                markText.setText("申请人：xxx");
            } else if (keyName.contains("考试")) {
                markText.setText("检讨人：万能检讨书");
            } else {
                markText.setText("xxx");
            }
        }
        // Shrinks long titles by length, checking from longest down so each title gets exactly one
        // size. A length of 20 gives 16sp, 12 gives 18sp and 8 gives 20sp. Titles of 7 or fewer
        // characters keep the size set in the layout.
        if (titleText != null && titleText.getText().toString() != null && titleText.getText().length() > 0) {
            // 标题越长字号越小
            if (titleText.getText().length() > 18) {
                titleText.setTextSize(16);
            } else if (titleText.getText().length() > 10) {
                titleText.setTextSize(18);
            } else if (titleText.getText().length() > 7) {
                titleText.setTextSize(20);
            }
        }
        // The date line comes from FileCleaner and is rewritten on every call, even when no
        // database row matches later.
        dateText.setText(FileCleaner.getMyDateForBook());
        // Rows store encrypted key names, so keyName is encrypted once here and compared with each
        // row as it is. A null result ends the method before any paragraph is touched and before
        // selection is applied.
        String getkeyNamecrypt = GarbageScanner.encrypt2Db(keyName);
        if (getkeyNamecrypt == null) return;
        // Any exception from the database query or decryption is printed and swallowed. Views
        // filled before the failure keep their new values, and setTextsSelectable still runs after
        // the catch.
        try {
            DbManager db;
            long dbcount;
            String getkeyNametemp;
            String getgetScenetemp;
            String getFirst;
            String getMiddle1;
            String getMiddle2;
            String getMiddle3;
            String getMiddle4;
            String getMiddle5;
            String getMiddle6;
            String getMiddle7;
            String getMiddle8;
            String getMiddle9;
            String getMiddle10;
            String getEnd;
            String getFirstNote;
            String getMiddle1Note;
            String getMiddle2Note;
            String getMiddle3Note;
            String getMiddle4Note;
            String getMiddle5Note;
            String getMiddle6Note;
            String getMiddle7Note;
            String getMiddle8Note;
            String getMiddle9Note;
            String getMiddle10Note;
            String getEndNote;
            // Running character total across all shown paragraphs. It is reset to 0 for each
            // matching row and drives both the per-paragraph labels and the heading count.
            int allCount;
            // The two branches are identical apart from the table class they query and the
            // HomeFragment2 list they may reuse.
            if (isFirstDb) {
                db = DbFactory.getDb(daoConfig);
                // The row count is used only to decide whether the list cached in HomeFragment2
                // can stand in for a full query.
                dbcount = db.selector(BookKeyAllTable.class).count();

                List<BookKeyAllTable> listFirstDb;
                // If the cached list has the same size as the table, it is reused and no findAll
                // is run. Equal size is the only check made before the cache is used.
                if (dbcount == HomeFragment2.listCausy.size()) {
                    listFirstDb = HomeFragment2.listCausy;
                } else {
                    listFirstDb = db.selector(BookKeyAllTable.class).findAll();
                }
                if (listFirstDb != null) {
                    // Every row is scanned and the loop has no early exit. If several rows match,
                    // each one rewrites the views in turn, and the last match is what stays on
                    // screen.
                    for (int i = 0; i < listFirstDb.size(); i++) {
                        BookKeyAllTable BookKeyValue = listFirstDb.get(i);
                        // A row matches when its key name equals the encrypted keyName and its
                        // count string equals bookCount exactly. For example, "800" matches "800"
                        // but not "0800" or "800 ".
                        if (getkeyNamecrypt.equals(BookKeyValue.getkeyName()) && bookCount.equals(BookKeyValue.getAllCount())) {
                            allCount = 0;
                            getkeyNametemp = keyName;
                            getgetScenetemp = sceneName;
                            // For scene entries, the 检讨书 suffix is stripped from both names so
                            // that the generic topic inside each paragraph can be swapped for the
                            // scene. For example, keyName 迟到检讨书 and sceneName 上课迟到检讨书 give the
                            // replacement 迟到 → 上课迟到.
                            if (comeFrom != null && comeFrom.equals("Scene")) {
                                getkeyNametemp = keyName.replace("检讨书", "");
                                getgetScenetemp = sceneName.replace("检讨书", "");
                            }
                            // First paragraph. Each block follows the same steps: decrypt the
                            // field; if it is null or empty, hide the view; otherwise substitute
                            // the scene text, show the view, prefix the indent, set plain text,
                            // add the length and attach the count label.
                            String getFirst_De = GarbageScanner.decrypt2Db(BookKeyValue.getFirst());
                            if (getFirst_De != null && !getFirst_De.isEmpty()) {
                                // The substitution happens before the length is counted, so the
                                // totals count the substituted text. Each 迟到 replaced by 上课迟到 adds
                                // 2 characters.
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getFirst_De = getFirst_De.replace(getkeyNametemp, getgetScenetemp);
                                }

                                // The view is made visible again explicitly, because an earlier
                                // call or an earlier matching row may have hidden it.
                                firstText.setVisibility(View.VISIBLE);
                                getFirst = "\u3000\u3000" + getFirst_De;
                                // Plain text is set first so that the paragraph still appears if
                                // building the count label throws, since that exception is
                                // ignored.
                                firstText.setText(getFirst);
                                // Only the decrypted text is counted. A 30-character paragraph
                                // adds 30, not the 32 it would have with the indent.
                                allCount = allCount + getFirst_De.length();
                                try {
                                    // The label shows the total so far, not this paragraph alone.
                                    // If this paragraph has 30 characters and middle1 has 45, the
                                    // labels read [30字] and then [75字].
                                    appendCountSpan(firstText, getFirst, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }

                            } else {
                                // Hidden instead of keeping stale text, so an entry with fewer
                                // paragraphs than the previous load shows no leftovers.
                                firstText.setVisibility(View.GONE);
                            }

                            // Middle1 is read from getMiddle1(). Its label reports the combined
                            // length of first and middle1, or of middle1 alone when first was
                            // hidden.
                            String getMiddle1_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle1());
                            if (getMiddle1_De != null && !getMiddle1_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle1_De = getMiddle1_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle1Text.setVisibility(View.VISIBLE);
                                getMiddle1 = "\u3000\u3000" + getMiddle1_De;
                                middle1Text.setText(getMiddle1);
                                allCount = allCount + getMiddle1_De.length();
                                try {
                                    appendCountSpan(middle1Text, getMiddle1, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }

                            } else {
                                middle1Text.setVisibility(View.GONE);
                            }


                            // Middle2. A hidden paragraph adds nothing, so the label here covers
                            // only the shown paragraphs from first through middle2.
                            String getMiddle2_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle2());
                            if (getMiddle2_De != null && !getMiddle2_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle2_De = getMiddle2_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle2Text.setVisibility(View.VISIBLE);
                                getMiddle2 = "\u3000\u3000" + getMiddle2_De;
                                middle2Text.setText(getMiddle2);
                                allCount = allCount + getMiddle2_De.length();
                                try {
                                    appendCountSpan(middle2Text, getMiddle2, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                middle2Text.setVisibility(View.GONE);
                            }

                            // Middle3 follows the same steps. Its running-total label includes
                            // every shown paragraph up to and including this one.
                            String getMiddle3_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle3());
                            if (getMiddle3_De != null && !getMiddle3_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle3_De = getMiddle3_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle3Text.setVisibility(View.VISIBLE);
                                getMiddle3 = "\u3000\u3000" + getMiddle3_De;
                                middle3Text.setText(getMiddle3);
                                allCount = allCount + getMiddle3_De.length();
                                try {
                                    appendCountSpan(middle3Text, getMiddle3, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                middle3Text.setVisibility(View.GONE);
                            }

                            // Middle4. With paragraphs of 30, 45, 20, 10 and 25 characters, this
                            // label reads [130字].
                            String getMiddle4_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle4());
                            if (getMiddle4_De != null && !getMiddle4_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle4_De = getMiddle4_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle4Text.setVisibility(View.VISIBLE);
                                getMiddle4 = "\u3000\u3000" + getMiddle4_De;
                                middle4Text.setText(getMiddle4);
                                allCount = allCount + getMiddle4_De.length();
                                try {
                                    appendCountSpan(middle4Text, getMiddle4, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                middle4Text.setVisibility(View.GONE);
                            }

                            // Middle5. A null or empty decryption result hides the view and leaves
                            // allCount unchanged.
                            String getMiddle5_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle5());
                            if (getMiddle5_De != null && !getMiddle5_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle5_De = getMiddle5_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle5Text.setVisibility(View.VISIBLE);
                                getMiddle5 = "\u3000\u3000" + getMiddle5_De;
                                middle5Text.setText(getMiddle5);
                                allCount = allCount + getMiddle5_De.length();
                                try {
                                    appendCountSpan(middle5Text, getMiddle5, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                middle5Text.setVisibility(View.GONE);
                            }

                            // Middle6. The scene replacement uses the stripped names computed once
                            // for this row.
                            String getMiddle6_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle6());
                            if (getMiddle6_De != null && !getMiddle6_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle6_De = getMiddle6_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle6Text.setVisibility(View.VISIBLE);
                                getMiddle6 = "\u3000\u3000" + getMiddle6_De;
                                middle6Text.setText(getMiddle6);
                                allCount = allCount + getMiddle6_De.length();
                                try {
                                    appendCountSpan(middle6Text, getMiddle6, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                middle6Text.setVisibility(View.GONE);
                            }

                            // Middle7, read from getMiddle7(). The same indent prefix is stored in
                            // the TextView, but it is excluded from the count.
                            String getMiddle7_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle7());
                            if (getMiddle7_De != null && !getMiddle7_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle7_De = getMiddle7_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle7Text.setVisibility(View.VISIBLE);
                                getMiddle7 = "\u3000\u3000" + getMiddle7_De;
                                middle7Text.setText(getMiddle7);
                                allCount = allCount + getMiddle7_De.length();
                                try {
                                    appendCountSpan(middle7Text, getMiddle7, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                middle7Text.setVisibility(View.GONE);
                            }

                            // Middle8. Any exception thrown while attaching its label is ignored,
                            // and the plain text set just before it remains.
                            String getMiddle8_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle8());
                            if (getMiddle8_De != null && !getMiddle8_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle8_De = getMiddle8_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle8Text.setVisibility(View.VISIBLE);
                                getMiddle8 = "\u3000\u3000" + getMiddle8_De;
                                middle8Text.setText(getMiddle8);
                                allCount = allCount + getMiddle8_De.length();
                                try {
                                    appendCountSpan(middle8Text, getMiddle8, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                middle8Text.setVisibility(View.GONE);
                            }

                            // Middle9. Its label continues the same running total that started at
                            // the first paragraph of this row.
                            String getMiddle9_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle9());
                            if (getMiddle9_De != null && !getMiddle9_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle9_De = getMiddle9_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle9Text.setVisibility(View.VISIBLE);
                                getMiddle9 = "\u3000\u3000" + getMiddle9_De;
                                middle9Text.setText(getMiddle9);
                                allCount = allCount + getMiddle9_De.length();
                                try {
                                    appendCountSpan(middle9Text, getMiddle9, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                middle9Text.setVisibility(View.GONE);
                            }

                            // Middle10, the last middle paragraph. Its label gives the total of
                            // all shown paragraphs before the ending.
                            String getMiddle10_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle10());
                            if (getMiddle10_De != null && !getMiddle10_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle10_De = getMiddle10_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle10Text.setVisibility(View.VISIBLE);
                                getMiddle10 = "\u3000\u3000" + getMiddle10_De;
                                middle10Text.setText(getMiddle10);
                                allCount = allCount + getMiddle10_De.length();
                                try {
                                    appendCountSpan(middle10Text, getMiddle10, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                middle10Text.setVisibility(View.GONE);
                            }


                            // End paragraph of the main text. Its label equals the full main-text
                            // length, as long as no earlier label step failed to attach.
                            String getEnd_De = GarbageScanner.decrypt2Db(BookKeyValue.getEnd());
                            if (getEnd_De != null && !getEnd_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getEnd_De = getEnd_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                endText.setVisibility(View.VISIBLE);
                                getEnd = "\u3000\u3000" + getEnd_De;
                                endText.setText(getEnd);
                                allCount = allCount + getEnd_De.length();
                                try {
                                    appendCountSpan(endText, getEnd, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                endText.setVisibility(View.GONE);
                            }


                            // Notes follow the main text, and allCount is not reset. The first
                            // note's label therefore includes every shown main paragraph plus this
                            // note.
                            String getFirstNote_De = GarbageScanner.decrypt2Db(BookKeyValue.getFirstNote());
                            if (getFirstNote_De != null && !getFirstNote_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getFirstNote_De = getFirstNote_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                firstNoteText.setVisibility(View.VISIBLE);
                                getFirstNote = "\u3000\u3000" + getFirstNote_De;
                                firstNoteText.setText(getFirstNote);
                                allCount = allCount + getFirstNote_De.length();
                                try {
                                    appendCountSpan(firstNoteText, getFirstNote, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                firstNoteText.setVisibility(View.GONE);
                            }


                            // Middle1 note. It is decrypted from getMiddle1Note() and follows the
                            // same show, substitute, count and label steps as the main paragraphs.
                            String getMiddle1Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle1Note());
                            if (getMiddle1Note_De != null && !getMiddle1Note_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle1Note_De = getMiddle1Note_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle1NoteText.setVisibility(View.VISIBLE);
                                getMiddle1Note = "\u3000\u3000" + getMiddle1Note_De;
                                middle1NoteText.setText(getMiddle1Note);
                                allCount = allCount + getMiddle1Note_De.length();
                                try {
                                    appendCountSpan(middle1NoteText, getMiddle1Note, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                middle1NoteText.setVisibility(View.GONE);
                            }


                            // Middle2 note. Its label continues the combined total of the main
                            // text and the notes before it.
                            String getMiddle2Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle2Note());
                            if (getMiddle2Note_De != null && !getMiddle2Note_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle2Note_De = getMiddle2Note_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle2NoteText.setVisibility(View.VISIBLE);
                                getMiddle2Note = "\u3000\u3000" + getMiddle2Note_De;
                                middle2NoteText.setText(getMiddle2Note);
                                allCount = allCount + getMiddle2Note_De.length();
                                try {
                                    appendCountSpan(middle2NoteText, getMiddle2Note, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                middle2NoteText.setVisibility(View.GONE);
                            }

                            // Middle3 note. An empty field hides this view, so a shorter entry
                            // does not keep a previous note.
                            String getMiddle3Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle3Note());
                            if (getMiddle3Note_De != null && !getMiddle3Note_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle3Note_De = getMiddle3Note_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle3NoteText.setVisibility(View.VISIBLE);
                                getMiddle3Note = "\u3000\u3000" + getMiddle3Note_De;
                                middle3NoteText.setText(getMiddle3Note);
                                allCount = allCount + getMiddle3Note_De.length();
                                try {
                                    appendCountSpan(middle3NoteText, getMiddle3Note, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                middle3NoteText.setVisibility(View.GONE);
                            }

                            // Middle4 note, read from getMiddle4Note(). Scene text is substituted
                            // before its length is counted.
                            String getMiddle4Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle4Note());
                            if (getMiddle4Note_De != null && !getMiddle4Note_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle4Note_De = getMiddle4Note_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle4NoteText.setVisibility(View.VISIBLE);
                                getMiddle4Note = "\u3000\u3000" + getMiddle4Note_De;
                                middle4NoteText.setText(getMiddle4Note);
                                allCount = allCount + getMiddle4Note_De.length();
                                try {
                                    appendCountSpan(middle4NoteText, getMiddle4Note, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                middle4NoteText.setVisibility(View.GONE);
                            }

                            // Middle5 note. A failure while building its count label leaves the
                            // plain text without a label.
                            String getMiddle5Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle5Note());
                            if (getMiddle5Note_De != null && !getMiddle5Note_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle5Note_De = getMiddle5Note_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle5NoteText.setVisibility(View.VISIBLE);
                                getMiddle5Note = "\u3000\u3000" + getMiddle5Note_De;
                                middle5NoteText.setText(getMiddle5Note);
                                allCount = allCount + getMiddle5Note_De.length();
                                try {
                                    appendCountSpan(middle5NoteText, getMiddle5Note, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                middle5NoteText.setVisibility(View.GONE);
                            }

                            // Middle6 note. It uses the same two-character indent prefix, and the
                            // prefix is left out of the total.
                            String getMiddle6Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle6Note());
                            if (getMiddle6Note_De != null && !getMiddle6Note_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle6Note_De = getMiddle6Note_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle6NoteText.setVisibility(View.VISIBLE);
                                getMiddle6Note = "\u3000\u3000" + getMiddle6Note_De;
                                middle6NoteText.setText(getMiddle6Note);
                                allCount = allCount + getMiddle6Note_De.length();
                                try {
                                    appendCountSpan(middle6NoteText, getMiddle6Note, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                middle6NoteText.setVisibility(View.GONE);
                            }

                            // Middle7 note. Each shown note raises the total that the heading
                            // shows at the end.
                            String getMiddle7Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle7Note());
                            if (getMiddle7Note_De != null && !getMiddle7Note_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle7Note_De = getMiddle7Note_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle7NoteText.setVisibility(View.VISIBLE);
                                getMiddle7Note = "\u3000\u3000" + getMiddle7Note_De;
                                middle7NoteText.setText(getMiddle7Note);
                                allCount = allCount + getMiddle7Note_De.length();
                                try {
                                    appendCountSpan(middle7NoteText, getMiddle7Note, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                middle7NoteText.setVisibility(View.GONE);
                            }

                            // Middle8 note, read from getMiddle8Note(). A null value from
                            // decryption hides the view.
                            String getMiddle8Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle8Note());
                            if (getMiddle8Note_De != null && !getMiddle8Note_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle8Note_De = getMiddle8Note_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle8NoteText.setVisibility(View.VISIBLE);
                                getMiddle8Note = "\u3000\u3000" + getMiddle8Note_De;
                                middle8NoteText.setText(getMiddle8Note);
                                allCount = allCount + getMiddle8Note_De.length();
                                try {
                                    appendCountSpan(middle8NoteText, getMiddle8Note, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                middle8NoteText.setVisibility(View.GONE);
                            }

                            // Middle9 note. Its label includes all shown main paragraphs and all
                            // shown notes up to this one.
                            String getMiddle9Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle9Note());
                            if (getMiddle9Note_De != null && !getMiddle9Note_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle9Note_De = getMiddle9Note_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle9NoteText.setVisibility(View.VISIBLE);
                                getMiddle9Note = "\u3000\u3000" + getMiddle9Note_De;
                                middle9NoteText.setText(getMiddle9Note);
                                allCount = allCount + getMiddle9Note_De.length();
                                try {
                                    appendCountSpan(middle9NoteText, getMiddle9Note, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                middle9NoteText.setVisibility(View.GONE);
                            }

                            // Middle10 note. Same steps as the other notes, applied to
                            // getMiddle10Note().
                            String getMiddle10Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle10Note());
                            if (getMiddle10Note_De != null && !getMiddle10Note_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle10Note_De = getMiddle10Note_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle10NoteText.setVisibility(View.VISIBLE);
                                getMiddle10Note = "\u3000\u3000" + getMiddle10Note_De;
                                middle10NoteText.setText(getMiddle10Note);
                                allCount = allCount + getMiddle10Note_De.length();
                                try {
                                    appendCountSpan(middle10NoteText, getMiddle10Note, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                middle10NoteText.setVisibility(View.GONE);
                            }

                            // End note, the last field. After this block, allCount holds the full
                            // length of everything shown for this row.
                            String getEndNote_De = GarbageScanner.decrypt2Db(BookKeyValue.getEndNote());
                            if (getEndNote_De != null && !getEndNote_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getEndNote_De = getEndNote_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                endNoteText.setVisibility(View.VISIBLE);
                                getEndNote = "\u3000\u3000" + getEndNote_De;
                                endNoteText.setText(getEndNote);
                                allCount = allCount + getEndNote_De.length();
                                try {
                                    appendCountSpan(endNoteText, getEndNote, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                endNoteText.setVisibility(View.GONE);
                            }
                            // The heading count is replaced only when something was shown. If
                            // every field is empty, the bookCount value set in initView stays in
                            // the heading.
                            if (titleCountText != null && allCount > 0) {
                                titleCountText.setText("字数：" + allCount);
                            }
                        }
                    }
                }
            } else {
                // Second branch: the same steps over BookDetailTable. It reuses
                // HomeFragment2.causyEntries when that list's size equals the table count.
                db = DbFactory.getDb(daoConfig);
                dbcount = db.selector(BookDetailTable.class).count();
                List<BookDetailTable> listFirstDb;
                if (dbcount == HomeFragment2.causyEntries.size()) {
                    listFirstDb = HomeFragment2.causyEntries;
                } else {
                    listFirstDb = db.selector(BookDetailTable.class).findAll();
                }
                if (listFirstDb != null) {
                    for (int i = 0; i < listFirstDb.size(); i++) {
                        BookDetailTable BookKeyValue = listFirstDb.get(i);
                        // Match rule as in the first branch: encrypted key name and exact count
                        // string. Every matching row is applied, and the last one wins.
                        if (getkeyNamecrypt.equals(BookKeyValue.getkeyName()) && bookCount.equals(BookKeyValue.getAllCount())) {
                            allCount = 0;
                            getkeyNametemp = keyName;
                            getgetScenetemp = sceneName;
                            // Scene entries strip 检讨书 from both names before substituting, exactly
                            // as in the BookKeyAllTable branch.
                            if (comeFrom != null && comeFrom.equals("Scene")) {
                                getkeyNametemp = keyName.replace("检讨书", "");
                                getgetScenetemp = sceneName.replace("检讨书", "");
                            }
                            // First paragraph of a BookDetailTable row. If it is empty, the view
                            // is hidden and the total stays at 0.
                            String getFirst_De = GarbageScanner.decrypt2Db(BookKeyValue.getFirst());
                            if (getFirst_De != null && !getFirst_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getFirst_De = getFirst_De.replace(getkeyNametemp, getgetScenetemp);
                                }

                                firstText.setVisibility(View.VISIBLE);
                                getFirst = "\u3000\u3000" + getFirst_De;
                                firstText.setText(getFirst);
                                // The indent is excluded here as well; only the decrypted length
                                // is added.
                                allCount = allCount + getFirst_De.length();
                                try {
                                    // The label starts the running total, for example [30字] for a
                                    // 30-character opening paragraph.
                                    appendCountSpan(firstText, getFirst, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }

                            } else {
                                firstText.setVisibility(View.GONE);
                            }

                            // Middle1 of the detail row. Its label covers first and middle1
                            // together.
                            String getMiddle1_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle1());
                            if (getMiddle1_De != null && !getMiddle1_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle1_De = getMiddle1_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle1Text.setVisibility(View.VISIBLE);
                                getMiddle1 = "\u3000\u3000" + getMiddle1_De;
                                middle1Text.setText(getMiddle1);
                                allCount = allCount + getMiddle1_De.length();
                                try {
                                    appendCountSpan(middle1Text, getMiddle1, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }

                            } else {
                                middle1Text.setVisibility(View.GONE);
                            }


                            // Middle2. A paragraph hidden earlier in this row contributes nothing
                            // to the total.
                            String getMiddle2_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle2());
                            if (getMiddle2_De != null && !getMiddle2_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle2_De = getMiddle2_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle2Text.setVisibility(View.VISIBLE);
                                getMiddle2 = "\u3000\u3000" + getMiddle2_De;
                                middle2Text.setText(getMiddle2);
                                allCount = allCount + getMiddle2_De.length();
                                try {
                                    appendCountSpan(middle2Text, getMiddle2, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                middle2Text.setVisibility(View.GONE);
                            }

                            // Middle3, read from getMiddle3() of the detail row.
                            String getMiddle3_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle3());
                            if (getMiddle3_De != null && !getMiddle3_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle3_De = getMiddle3_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle3Text.setVisibility(View.VISIBLE);
                                getMiddle3 = "\u3000\u3000" + getMiddle3_De;
                                middle3Text.setText(getMiddle3);
                                allCount = allCount + getMiddle3_De.length();
                                try {
                                    appendCountSpan(middle3Text, getMiddle3, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                middle3Text.setVisibility(View.GONE);
                            }

                            // Middle4. The count label is attached after the plain text has been
                            // set.
                            String getMiddle4_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle4());
                            if (getMiddle4_De != null && !getMiddle4_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle4_De = getMiddle4_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle4Text.setVisibility(View.VISIBLE);
                                getMiddle4 = "\u3000\u3000" + getMiddle4_De;
                                middle4Text.setText(getMiddle4);
                                allCount = allCount + getMiddle4_De.length();
                                try {
                                    appendCountSpan(middle4Text, getMiddle4, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                middle4Text.setVisibility(View.GONE);
                            }

                            // Middle5. The scene substitution is applied before counting, so
                            // replaced text changes the total.
                            String getMiddle5_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle5());
                            if (getMiddle5_De != null && !getMiddle5_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle5_De = getMiddle5_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle5Text.setVisibility(View.VISIBLE);
                                getMiddle5 = "\u3000\u3000" + getMiddle5_De;
                                middle5Text.setText(getMiddle5);
                                allCount = allCount + getMiddle5_De.length();
                                try {
                                    appendCountSpan(middle5Text, getMiddle5, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                middle5Text.setVisibility(View.GONE);
                            }

                            // Middle6. An exception while building its label is ignored.
                            String getMiddle6_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle6());
                            if (getMiddle6_De != null && !getMiddle6_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle6_De = getMiddle6_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle6Text.setVisibility(View.VISIBLE);
                                getMiddle6 = "\u3000\u3000" + getMiddle6_De;
                                middle6Text.setText(getMiddle6);
                                allCount = allCount + getMiddle6_De.length();
                                try {
                                    appendCountSpan(middle6Text, getMiddle6, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                middle6Text.setVisibility(View.GONE);
                            }

                            // Middle7, read from getMiddle7() of the detail row.
                            String getMiddle7_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle7());
                            if (getMiddle7_De != null && !getMiddle7_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle7_De = getMiddle7_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle7Text.setVisibility(View.VISIBLE);
                                getMiddle7 = "\u3000\u3000" + getMiddle7_De;
                                middle7Text.setText(getMiddle7);
                                allCount = allCount + getMiddle7_De.length();
                                try {
                                    appendCountSpan(middle7Text, getMiddle7, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                middle7Text.setVisibility(View.GONE);
                            }

                            // Middle8. It follows the same visibility rule: shown only when
                            // decryption yields non-empty text.
                            String getMiddle8_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle8());
                            if (getMiddle8_De != null && !getMiddle8_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle8_De = getMiddle8_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle8Text.setVisibility(View.VISIBLE);
                                getMiddle8 = "\u3000\u3000" + getMiddle8_De;
                                middle8Text.setText(getMiddle8);
                                allCount = allCount + getMiddle8_De.length();
                                try {
                                    appendCountSpan(middle8Text, getMiddle8, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                middle8Text.setVisibility(View.GONE);
                            }

                            // Middle9. Its label continues the total from the opening paragraph
                            // onward.
                            String getMiddle9_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle9());
                            if (getMiddle9_De != null && !getMiddle9_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle9_De = getMiddle9_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle9Text.setVisibility(View.VISIBLE);
                                getMiddle9 = "\u3000\u3000" + getMiddle9_De;
                                middle9Text.setText(getMiddle9);
                                allCount = allCount + getMiddle9_De.length();
                                try {
                                    appendCountSpan(middle9Text, getMiddle9, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                middle9Text.setVisibility(View.GONE);
                            }

                            // Middle10, the last middle paragraph of the detail row.
                            String getMiddle10_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle10());
                            if (getMiddle10_De != null && !getMiddle10_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle10_De = getMiddle10_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle10Text.setVisibility(View.VISIBLE);
                                getMiddle10 = "\u3000\u3000" + getMiddle10_De;
                                middle10Text.setText(getMiddle10);
                                allCount = allCount + getMiddle10_De.length();
                                try {
                                    appendCountSpan(middle10Text, getMiddle10, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                middle10Text.setVisibility(View.GONE);
                            }


                            // End paragraph. Its label gives the full main-text length for this
                            // row.
                            String getEnd_De = GarbageScanner.decrypt2Db(BookKeyValue.getEnd());
                            if (getEnd_De != null && !getEnd_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getEnd_De = getEnd_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                endText.setVisibility(View.VISIBLE);
                                getEnd = "\u3000\u3000" + getEnd_De;
                                endText.setText(getEnd);
                                allCount = allCount + getEnd_De.length();
                                try {
                                    appendCountSpan(endText, getEnd, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                endText.setVisibility(View.GONE);
                            }


                            // The first note continues the running total; it is not reset after
                            // the main text.
                            String getFirstNote_De = GarbageScanner.decrypt2Db(BookKeyValue.getFirstNote());
                            if (getFirstNote_De != null && !getFirstNote_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getFirstNote_De = getFirstNote_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                firstNoteText.setVisibility(View.VISIBLE);
                                getFirstNote = "\u3000\u3000" + getFirstNote_De;
                                firstNoteText.setText(getFirstNote);
                                allCount = allCount + getFirstNote_De.length();
                                try {
                                    appendCountSpan(firstNoteText, getFirstNote, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                firstNoteText.setVisibility(View.GONE);
                            }


                            // Middle1 note, read from getMiddle1Note() of the detail row.
                            String getMiddle1Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle1Note());
                            if (getMiddle1Note_De != null && !getMiddle1Note_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle1Note_De = getMiddle1Note_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle1NoteText.setVisibility(View.VISIBLE);
                                getMiddle1Note = "\u3000\u3000" + getMiddle1Note_De;
                                middle1NoteText.setText(getMiddle1Note);
                                allCount = allCount + getMiddle1Note_De.length();
                                try {
                                    appendCountSpan(middle1NoteText, getMiddle1Note, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                middle1NoteText.setVisibility(View.GONE);
                            }


                            // Middle2 note. Hidden when it is empty, so stale notes from earlier
                            // loads are cleared.
                            String getMiddle2Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle2Note());
                            if (getMiddle2Note_De != null && !getMiddle2Note_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle2Note_De = getMiddle2Note_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle2NoteText.setVisibility(View.VISIBLE);
                                getMiddle2Note = "\u3000\u3000" + getMiddle2Note_De;
                                middle2NoteText.setText(getMiddle2Note);
                                allCount = allCount + getMiddle2Note_De.length();
                                try {
                                    appendCountSpan(middle2NoteText, getMiddle2Note, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                middle2NoteText.setVisibility(View.GONE);
                            }

                            // Middle3 note. Same steps as the first branch.
                            String getMiddle3Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle3Note());
                            if (getMiddle3Note_De != null && !getMiddle3Note_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle3Note_De = getMiddle3Note_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle3NoteText.setVisibility(View.VISIBLE);
                                getMiddle3Note = "\u3000\u3000" + getMiddle3Note_De;
                                middle3NoteText.setText(getMiddle3Note);
                                allCount = allCount + getMiddle3Note_De.length();
                                try {
                                    appendCountSpan(middle3NoteText, getMiddle3Note, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                middle3NoteText.setVisibility(View.GONE);
                            }

                            // Middle4 note. Scene text is substituted before counting.
                            String getMiddle4Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle4Note());
                            if (getMiddle4Note_De != null && !getMiddle4Note_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle4Note_De = getMiddle4Note_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle4NoteText.setVisibility(View.VISIBLE);
                                getMiddle4Note = "\u3000\u3000" + getMiddle4Note_De;
                                middle4NoteText.setText(getMiddle4Note);
                                allCount = allCount + getMiddle4Note_De.length();
                                try {
                                    appendCountSpan(middle4NoteText, getMiddle4Note, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                middle4NoteText.setVisibility(View.GONE);
                            }

                            // Middle5 note. The plain text stays if attaching its label throws.
                            String getMiddle5Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle5Note());
                            if (getMiddle5Note_De != null && !getMiddle5Note_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle5Note_De = getMiddle5Note_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle5NoteText.setVisibility(View.VISIBLE);
                                getMiddle5Note = "\u3000\u3000" + getMiddle5Note_De;
                                middle5NoteText.setText(getMiddle5Note);
                                allCount = allCount + getMiddle5Note_De.length();
                                try {
                                    appendCountSpan(middle5NoteText, getMiddle5Note, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                middle5NoteText.setVisibility(View.GONE);
                            }

                            // Middle6 note, read from getMiddle6Note() of the detail row.
                            String getMiddle6Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle6Note());
                            if (getMiddle6Note_De != null && !getMiddle6Note_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle6Note_De = getMiddle6Note_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle6NoteText.setVisibility(View.VISIBLE);
                                getMiddle6Note = "\u3000\u3000" + getMiddle6Note_De;
                                middle6NoteText.setText(getMiddle6Note);
                                allCount = allCount + getMiddle6Note_De.length();
                                try {
                                    appendCountSpan(middle6NoteText, getMiddle6Note, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                middle6NoteText.setVisibility(View.GONE);
                            }

                            // Middle7 note. Its label includes all shown content before it.
                            String getMiddle7Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle7Note());
                            if (getMiddle7Note_De != null && !getMiddle7Note_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle7Note_De = getMiddle7Note_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle7NoteText.setVisibility(View.VISIBLE);
                                getMiddle7Note = "\u3000\u3000" + getMiddle7Note_De;
                                middle7NoteText.setText(getMiddle7Note);
                                allCount = allCount + getMiddle7Note_De.length();
                                try {
                                    appendCountSpan(middle7NoteText, getMiddle7Note, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                middle7NoteText.setVisibility(View.GONE);
                            }

                            // Middle8 note. A null decryption result hides the view.
                            String getMiddle8Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle8Note());
                            if (getMiddle8Note_De != null && !getMiddle8Note_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle8Note_De = getMiddle8Note_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle8NoteText.setVisibility(View.VISIBLE);
                                getMiddle8Note = "\u3000\u3000" + getMiddle8Note_De;
                                middle8NoteText.setText(getMiddle8Note);
                                allCount = allCount + getMiddle8Note_De.length();
                                try {
                                    appendCountSpan(middle8NoteText, getMiddle8Note, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                middle8NoteText.setVisibility(View.GONE);
                            }

                            // Middle9 note, with the same running-total label.
                            String getMiddle9Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle9Note());
                            if (getMiddle9Note_De != null && !getMiddle9Note_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle9Note_De = getMiddle9Note_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle9NoteText.setVisibility(View.VISIBLE);
                                getMiddle9Note = "\u3000\u3000" + getMiddle9Note_De;
                                middle9NoteText.setText(getMiddle9Note);
                                allCount = allCount + getMiddle9Note_De.length();
                                try {
                                    appendCountSpan(middle9NoteText, getMiddle9Note, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                middle9NoteText.setVisibility(View.GONE);
                            }

                            // Middle10 note, read from getMiddle10Note() of the detail row.
                            String getMiddle10Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle10Note());
                            if (getMiddle10Note_De != null && !getMiddle10Note_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getMiddle10Note_De = getMiddle10Note_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                middle10NoteText.setVisibility(View.VISIBLE);
                                getMiddle10Note = "\u3000\u3000" + getMiddle10Note_De;
                                middle10NoteText.setText(getMiddle10Note);
                                allCount = allCount + getMiddle10Note_De.length();
                                try {
                                    appendCountSpan(middle10NoteText, getMiddle10Note, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                middle10NoteText.setVisibility(View.GONE);
                            }

                            // End note. After this block, allCount holds the full shown length for
                            // the row.
                            String getEndNote_De = GarbageScanner.decrypt2Db(BookKeyValue.getEndNote());
                            if (getEndNote_De != null && !getEndNote_De.isEmpty()) {
                                if (comeFrom != null && comeFrom.equals("Scene")) {
                                    getEndNote_De = getEndNote_De.replace(getkeyNametemp, getgetScenetemp);
                                }
                                endNoteText.setVisibility(View.VISIBLE);
                                getEndNote = "\u3000\u3000" + getEndNote_De;
                                endNoteText.setText(getEndNote);
                                allCount = allCount + getEndNote_De.length();
                                try {
                                    appendCountSpan(endNoteText, getEndNote, "[" + allCount + "字]");
                                } catch (Exception e) {

                                }
                            } else {
                                endNoteText.setVisibility(View.GONE);
                            }
                            // As in the first branch, the heading keeps bookCount unless at least
                            // one character was shown.
                            if (titleCountText != null && allCount > 0) {
                                titleCountText.setText("字数：" + allCount);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only printed. The method then falls through to setTextsSelectable.
            e.printStackTrace();
        }

        // Runs even after a failure. It enables selection only for members, and for a non-member
        // it changes nothing.
        setTextsSelectable(true);
    }
    /**
     * Tip dialog that shows struck-through plan prices and two radio groups. Its button posts a
     * fixed tip amount through choose, using the payment type selected in the dialog.
     */
    public final void showNoVipPayDialog() {
        AnalyticsEvents.onEvent("umeng_tab1_book_finish_5");
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_novippay_main) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                ImageView btn_close = v.findViewById(R.id.btn_close);
                btn_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                final TextView tvPriceNormal1 = v.findViewById(R.id.tv_price_normal1);
                final TextView tvPriceNormal2 = v.findViewById(R.id.tv_price_normal2);
                final TextView tvPriceNormal3 = v.findViewById(R.id.tv_price_normal3);
                // payBadge now refers to the button inside this dialog, so choose can clear its
                // badge after posting the order.
                payBadge = v.findViewById(R.id.tv_pay_5);
                final TextView tv_vip_info = v.findViewById(R.id.tv_pay_info);
                tv_vip_info.setText("我不是白嫖党，支付：");
                NestedRadioGroup nestedGroup = v.findViewById(R.id.nestedGroup);
                // Strike-through marks these labels as former prices. OR-ing the flag keeps any
                // paint flags that are already set.
                tvPriceNormal1.setPaintFlags(tvPriceNormal1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvPriceNormal2.setPaintFlags(tvPriceNormal2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvPriceNormal3.setPaintFlags(tvPriceNormal3.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                NestedRadioLayout rlYear = v.findViewById(R.id.rl_year);
                // The year plan is preselected, so the checks below set priceHolder to "19.99" and
                // the matching label before the user touches anything.
                rlYear.setChecked(true);
                NestedRadioLayout rl3month = v.findViewById(R.id.rl_3month);
                rl3month.setChecked(false);
                NestedRadioLayout rl1month = v.findViewById(R.id.rl_1month);
                rl1month.setChecked(false);
                if (rlYear.isChecked()) {
                    priceHolder[0] = "19.99";
                    payContentTexts[0] = "万能检讨书(3年会员)";
                }
                if (rl3month.isChecked()) {
                    priceHolder[0] = "9.99";
                    payContentTexts[0] = "万能检讨书(1年会员)";
                }
                if (rl1month.isChecked()) {
                    priceHolder[0] = "5.99";
                    payContentTexts[0] = "万能检讨书(1个月会员)";
                }
                // Later taps on the plan group overwrite the shared price and label. An id outside
                // the three plans leaves both unchanged.
                nestedGroup.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
                        if (checkedId == R.id.rl_year) {
                            priceHolder[0] = "19.99";
                            payContentTexts[0] = "万能检讨书(3年会员)";
                        } else if (checkedId == R.id.rl_3month) {
                            priceHolder[0] = "9.99";
                            payContentTexts[0] = "万能检讨书(1年会员)";
                        } else if (checkedId == R.id.rl_1month) {
                            priceHolder[0] = "5.99";
                            payContentTexts[0] = "万能检讨书(1个月会员)";
                        }
                    }
                });
                final NestedRadioGroup nestedGroup2 = v.findViewById(R.id.nestedGroup2);
                NestedRadioLayout rlWxpay = v.findViewById(R.id.rl_wxpay);
                // The default pay type is "wx". Only the listener on the second group can switch
                // it to "zfb".
                rlWxpay.setChecked(true);
                NestedRadioLayout rlAlipay = v.findViewById(R.id.rl_alipay);
                rlAlipay.setChecked(false);
                if (rlWxpay.isChecked()) {
                    payTypes[0] = "wx";
                }
                if (rlAlipay.isChecked()) {
                    payTypes[0] = "zfb";
                }
                nestedGroup2.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(NestedRadioGroup group, int checkedId) {

                        if (checkedId == R.id.rl_wxpay) {
                            payTypes[0] = "wx";
                        } else if (checkedId == R.id.rl_alipay) {
                            payTypes[0] = "zfb";
                        }

                    }
                });
                // Records this dialog so it can be dismissed, then sends a fixed 0.50 with the tip
                // label. Only the payment type is taken from the dialog's selections.
                payBadge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BookFinishActivity.this.dialog = dialog;
                        choose("0.50", payTypes[0], "万能检讨书(打赏)");
                    }
                });
            }
        }).setMaskColor(getResources().getColor(R.color.black30));
    }

    /**
     * Appends count to content and renders count as a small grey bitmap through an ImageSpan. The
     * label therefore keeps its own 9sp size and colour inside the paragraph. The view's whole
     * text is replaced.
     */
    public final void appendCountSpan(TextView textView, String content, String count) {

        // Null or empty content becomes an empty string, so the span offsets below stay within the
        // text.
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        // For example, content of length 20 plus "[75字]" (5 characters) gives a string of length
        // 25.
        content = content + count;
        // Off-screen layout that is never attached to a window. It exists only to be measured and
        // drawn into a bitmap.
        LinearLayout ll = new LinearLayout(this);
        TextView tv = new TextView(this);
        tv.setText(count);
        tv.setTextColor(Color.parseColor("#969696"));
        tv.setTextSize(9); // 字数大小为9sp
        tv.setIncludeFontPadding(false); // 去掉字体上下留白
        tv.setHeight(DensityUtil.dip2px(12)); // 控制字数高度为12dp
        tv.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DensityUtil.dip2px(0);
        layoutParams.bottomMargin = DensityUtil.dip2px(0);
        ll.addView(tv, layoutParams);

        // 把字数视图绘制成图片，以ImageSpan形式追加在段落末尾
        ll.setDrawingCacheEnabled(true);
        // UNSPECIFIED specs let the label take its natural size. The layout call is needed before
        // the drawing cache has anything to draw.
        ll.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ll.layout(0, 0, tv.getMeasuredWidth() + DensityUtil.dip2px(0), tv.getMeasuredHeight());
        // The bitmap is created from the cache before destroyDrawingCache releases it, because the
        // span keeps using the bitmap after this method returns.
        Bitmap bitmap = Bitmap.createBitmap(ll.getDrawingCache());
        ll.destroyDrawingCache();

        ImageSpan imageSpan = new ImageSpan(this, bitmap);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        // The span covers exactly the appended count, offsets 20 to 25 in the example above. The
        // bracketed characters remain in the text beneath the image.
        spannableString.setSpan(imageSpan, content.length() - count.length(), content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        textView.setText(spannableString);
    }

    /**
     * Empty method; calling it has no effect.
     */
    public final void noOp() {
    }
    /**
     * Runs after the layout is set. It updates counters, reads the intent and preferences, binds
     * views and buttons, loads the letter and then registers event observers. Views must be bound
     * before loadBookContent, which writes to them directly.
     */
    @Override
    public void initView() {
        // The counter is reset to 1 after a day, then incremented and written back, so right after
        // a reset the stored value is 2.
        if (TimeUtils.isAfterADay("set_vip_free_count_local_time")) {
            PreferenceStore.getInstance().putInt("set_vip_free_count", 1);
        }
        freeCountHolder[0] = PreferenceStore.getInstance().getInt("set_vip_free_count", 1);
        freeCountHolder[0] = freeCountHolder[0] + 1;
        PreferenceStore.getInstance().putInt("set_vip_free_count", freeCountHolder[0]);
        // keyName comes from the intent extra. For scene entries it is replaced below by the
        // cached KeyName preference, which defaults to "no".
        keyName = getIntent().getStringExtra("keyName");
        keyNameCache = AppPreferences.getInstance().getString("KeyName", "no");
        sceneName = AppPreferences.getInstance().getString("Scene", "no");
        comeFrom = AppPreferences.getInstance().getString("comefrom", "no");
        // isFirstDB decides which table loadBookContent reads.
        isFirstDb = AppPreferences.getInstance().getBoolean("isFirstDB");
        clickFrom = AppPreferences.getInstance().getString("onclickcomefrom", "no");
        if (comeFrom != null && comeFrom.equals("Scene")) {
            keyName = keyNameCache;
        }

        // Requires a non-null keyName at this point. Scene entries are titled with the scene name
        // and others with the key name; an empty key name gets a generic template title.
        if (!this.keyName.isEmpty()) {
            if (this.comeFrom.equals("Scene")) {
                setBackTitle(sceneName);
            } else {
                setBackTitle(this.keyName);
            }
        } else {
            setBackTitle("模版检讨书");
        }

        // bookCount must exactly equal a row's count string for any paragraph to load.
        bookCount = getIntent().getStringExtra("bookCount");


        // The analytics and counter updates are wrapped so that an exception there is dropped and
        // view setup continues.
        try {
            String vipPrefix = "novip";
            if (VipPayHelper.getVipStatusLocal()) {
                vipPrefix = "vip";
                AnalyticsEvents.onEvent("umeng_tab1_vip_finish_looked");
            } else {
                AnalyticsEvents.onEvent("umeng_tab1_novip_finish_looked");
            }
            // The content event carries the version code and the scene or key name with the count
            // and prefix, for example "迟到检讨书(800),novip".
            if (this.comeFrom.equals("Scene")) {
                AnalyticsEvents.onEventObject("umeng_tab1_booK_looked_content",
                        DeviceUtils2.getContext().getString(R.string.versionCode),
                        sceneName+"("+bookCount+"),"+vipPrefix);
            } else {
                AnalyticsEvents.onEventObject("umeng_tab1_booK_looked_content",
                        DeviceUtils2.getContext().getString(R.string.versionCode),
                        keyName+"("+bookCount+"),"+vipPrefix);
            }
            // A second event records the opened key name, once under lookedKeyName and once under
            // the version code.
            if (keyName != null) {
                Map<String, Object> music = new HashMap<>();
                music.put("lookedKeyName", keyName + "");
                music.put(DeviceUtils2.getContext().getString(R.string.versionCode) + "",
                        keyName + "");
                MobclickAgent.onEventObject(DeviceUtils2.getContext(), "umeng_tab1_booK_looked_content_keyname", music);
            }
            // The counter defaults to 1 on first use and grows by 1 per visit. From a stored value
            // of 5 onward, each visit also sends an event with the device id.
            localLookedCount = PreferenceStore.getInstance().getInt("set_info_book_looked_count_local", 1);
            if (localLookedCount > 4) {
                AnalyticsEvents.onEventObject("umeng_tab1_booK_looked_count",
                        DeviceUtils2.getContext().getString(R.string.versionName),
                        VipPayHelper.getDId());
            }
            localLookedCount = localLookedCount + 1;
            PreferenceStore.getInstance().putInt("set_info_book_looked_count_local", localLookedCount);
        } catch (Exception e) {
        }

        // If the stored count exceeds VipPayHelper.vipServiceLookedBook(), the warning dialog is
        // posted 1000 ms later, and that dialog closes the activity. With a limit of 20, a stored
        // value of 21 triggers it. The count is incremented and saved either way.
        serviceLookedCount = PreferenceStore.getInstance().getInt("vip_service_looked_book_count_local", 1);

        if (serviceLookedCount > VipPayHelper.vipServiceLookedBook()) {
            TaskQueue.executeScheduledTask(new Runnable() {
                @Override
                public void run() {
                    showWarningDialog();
                }
            }, 1000);
        }
        serviceLookedCount = serviceLookedCount + 1;
        PreferenceStore.getInstance().putInt("vip_service_looked_book_count_local", serviceLookedCount);
        // Every letter view is bound here, before loadBookContent and setTextsSelectable run.
        titleText = findViewById(R.id.title_tv);
        personText = findViewById(R.id.person_tv);
        greetingText = findViewById(R.id.hi_tv);
        firstText = findViewById(R.id.first_tv);
        middle1Text = findViewById(R.id.middle1_tv);
        middle2Text = findViewById(R.id.middle2_tv);
        middle3Text = findViewById(R.id.middle3_tv);
        middle4Text = findViewById(R.id.middle4_tv);
        middle5Text = findViewById(R.id.middle5_tv);
        middle6Text = findViewById(R.id.middle6_tv);
        middle7Text = findViewById(R.id.middle7_tv);
        middle8Text = findViewById(R.id.middle8_tv);
        middle9Text = findViewById(R.id.middle9_tv);
        middle10Text = findViewById(R.id.middle10_tv);
        endText = findViewById(R.id.end_tv);
        firstNoteText = findViewById(R.id.firstNote_tv);
        middle1NoteText = findViewById(R.id.middle1Note_tv);
        middle2NoteText = findViewById(R.id.middle2Note_tv);
        middle3NoteText = findViewById(R.id.middle3Note_tv);
        middle4NoteText = findViewById(R.id.middle4Note_tv);
        middle5NoteText = findViewById(R.id.middle5Note_tv);
        middle6NoteText = findViewById(R.id.middle6Note_tv);
        middle7NoteText = findViewById(R.id.middle7Note_tv);
        middle8NoteText = findViewById(R.id.middle8Note_tv);
        middle9NoteText = findViewById(R.id.middle9Note_tv);
        middle10NoteText = findViewById(R.id.middle10Note_tv);
        endNoteText = findViewById(R.id.endNote_tv);
        markText = this.findViewById(R.id.mark_tv);
        dateText = this.findViewById(R.id.date_tv);
        info1Text = this.findViewById(R.id.info1_tv);
        info2Text = this.findViewById(R.id.info2_tv);
        titleCountText = findViewById(R.id.title_count);
        // Visible from the start. Its text comes from bookCount below and may then be replaced
        // with the computed total.
        titleCountText.setVisibility(View.VISIBLE);
        titleInfoText = findViewById(R.id.title_info);
        // Members, or any user when FALSE_VALUE is true, see a plain dot. Other users get an
        // underlined, clickable link.
        if (VipPayHelper.getVipStatusLocal() || VipPayHelper.FALSE_VALUE) {
            titleInfoText.setVisibility(View.VISIBLE);
            titleInfoText.setText(".");
            titleInfoText.setTextColor(-5412);
        } else {
            titleInfoText.setVisibility(View.VISIBLE);
            titleInfoText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            titleInfoText.getPaint().setAntiAlias(true);//抗锯齿
            titleInfoText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // VIP status is checked again at tap time, so a purchase made while the screen
                    // is open changes what the link opens.
                    if (VipPayHelper.getVipStatusLocal()) {
                        showCopyHelpDialog();
                    } else {
                        showVipDailog();
                    }
                }
            });
        }
        // Requires a non-null bookCount. It shows the expected count until loadBookContent
        // computes the actual total.
        if (!bookCount.isEmpty()) {
            titleCountText.setText("字数：" + bookCount);
        }

        payButton = findViewById(R.id.tv_pay);
        // The tip button clears its badge and opens the tip dialog, whatever the membership
        // status.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payButton.setBadgeShown(false);
                showNoVipPayDialog();
            }
        });
        payVipButton = findViewById(R.id.tv_pay_vip);
        // Members still see a toast, and the membership dialog opens anyway.
        payVipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payVipButton.setBadgeShown(false);
                if (VipPayHelper.getVipStatusLocal()) {
                    ToastUtil.show("你已经是会员了");
                }
                showVipDailog();
            }
        });
        copyVipButton = findViewById(R.id.tv_copy_vip);
        // Members get the copy help dialog; everyone else gets the membership dialog.
        copyVipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyVipButton.setBadgeShown(false);
                if (VipPayHelper.getVipStatusLocal()) {
                    showCopyHelpDialog();
                } else {
                    showVipDailog();
                }
            }
        });
        goodButton = findViewById(R.id.tv_good);
        // Rating dialog. The button wording depends on the build's channel id, and the secondary
        // link opens the feedback screen instead.
        goodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goodButton.setBadgeShown(false);
                AnalyticsEvents.onEvent("umeng_tab1_book_finish_good_show");
                CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_good_main) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        ImageView btn_close = v.findViewById(R.id.btn_close);
                        TextView tv_info = v.findViewById(R.id.tv_info);
                        TextView tv_sure = v.findViewById(R.id.tv_sure);
                        TextView tv_error = v.findViewById(R.id.tv_error);
                        tv_info.setText("\n" +
                                "任何软件都要经历孕育、诞生、成长、成熟阶段，" +
                                "目前正处于成长阶段，哪怕每天工作到凌晨一两点，也尽最大努力做好这个产品。" +
                                "不久将来，它将会是越来越好的软件。\n" +
                                "\n" +
                                "喜欢就给个好评吧，祝您开心快乐！\n" +
                                "\n" +
                                "(点击下方按钮即将会跳转到应用市场写评论)");
                        // The channel id is read from resources. Three listed ids get alternative
                        // store wording, and any other value gets the default wording.
                        String channel_id = DeviceUtils2.getContext().getString(R.string.channel_id);
                        if (channel_id != null) {
                            if (channel_id.equals("20230421")) {
                                tv_sure.setText("前往应用市场给好评");
                            } else if (channel_id.equals("20230211")) {
                                tv_sure.setText("前往软件商店给好评");
                            } else if (channel_id.equals("20230422")
                                    || channel_id.equals("20230423")) {
                                tv_sure.setText("前往应用商店给好评");
                            } else {
                                tv_sure.setText("前往应用市场给好评");
                            }
                        }

                        tv_error.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                        tv_error.getPaint().setAntiAlias(true);//抗锯齿
                        btn_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        tv_sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AnalyticsEvents.onEvent("umeng_tab1_book_finish_good_show_clicked");
                                // Hands off to DeviceUtils2.goodShow with this activity as
                                // context, then closes the dialog.
                                DeviceUtils2.goodShow(BookFinishActivity.this);
                                dialog.dismiss();
                            }
                        });
                        tv_error.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(BookFinishActivity.this, ActivityFeedback.class);
                                BookFinishActivity.this.startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                    }
                }).setMaskColor(getResources().getColor(R.color.black30));
            }
        });

        TextView finish_tip3_tv = this.findViewById(R.id.finish_tip3);
        // Members do not see the membership tip or button. The rate button is visible for
        // everyone.
        if (VipPayHelper.getVipStatusLocal()) {
            finish_tip3_tv.setVisibility(View.GONE);
            payVipButton.setVisibility(View.GONE);
            goodButton.setVisibility(View.VISIBLE);
        } else {
            finish_tip3_tv.setVisibility(View.VISIBLE);
            payVipButton.setVisibility(View.VISIBLE);
            goodButton.setVisibility(View.VISIBLE);
        }
        TextView tipTv = this.findViewById(R.id.finish_tip2);
        // When FALSE_VALUE is true, every purchase and rating button is hidden, along with the
        // membership tip.
        if (VipPayHelper.FALSE_VALUE) {
            finish_tip3_tv.setVisibility(View.GONE);
            payVipButton.setVisibility(View.GONE);
            copyVipButton.setVisibility(View.GONE);
            goodButton.setVisibility(View.GONE);
            payButton.setVisibility(View.GONE);
        }
        if (keyName != null && keyName.contains("申请书")) {
            tipTv.setText("【申请书应由本人根据自身实际情况书写，以上模版仅供参考。】");
        }
        // Speech titles get the speech tip; every other title ends up with the review-letter tip.
        if (keyName != null && keyName.contains("演讲稿")) {
            tipTv.setText("【专注每一份演讲稿的场景化演讲,内容诚恳不空洞,仅供参考】");
        } else {
            tipTv.setText("【专注每一份检讨书的场景化反思,内容诚恳不空洞,仅供参考】");
        }
        // Content loads only after every view above has been bound.
        loadBookContent();
        // Login event from the authorisation flow. Only beans whose wxqq contains "wx" trigger the
        // success message, and other payload types are ignored.
        LiveEventBus.getDefault("get_wxlogin_ok").observe(this, new EventObserver<Object>() {
            @Override
            public void onChanged(Object o) {
                if (o != null) {
                    if (o instanceof UserLoginApi.Bean) {
                        UserLoginApi.Bean bean;
                        bean = (UserLoginApi.Bean) o;
                        if (bean.getWxqq() != null && bean.getWxqq().contains("wx")) {
                            VipPayHelper.showWxLoginOk();
                        }
                    }
                }
            }
        });
        AnalyticsEvents.onEvent("umeng_tab1_book_finish");
        // Any status text that does not contain 还不是会员 counts as active. It updates the dialog's
        // status line and reloads the content, which enables member-only selection. Nothing
        // happens until the membership dialog has set vipStatusText.
        LiveEventBus.getDefault("get_paystatement_vippaystatus").observe(this,
                new EventObserver<Object>() {
                    @Override
                    public void onChanged(Object o) {
                        if (o != null) {
                            if (vipStatusText != null) {
                                if (!o.toString().contains("还不是会员")) {
                                    vipStatusText.setText("您已经开通VIP会员，" + o.toString());
                                    loadBookContent();
                                } else {
                                    vipStatusText.setText(o.toString());
                                }
                            }

                        }
                    }
                });
        // Caches a received UserOpenDataApi.Bean in PreferenceStore under
        // vip_service_menber_default_local; any other payload is ignored.
        LiveEventBus.getDefault("get_vip_service_menber_default").observe(this,
                new EventObserver<Object>() {
                    @Override
                    public void onChanged(Object o) {
                        if (o != null) {
                            if (o instanceof UserOpenDataApi.Bean) {
                                String resultJson = GsonHelper.getSingletonGson().toJson(o);
                                String appCodingOnOff = com.kongzue.baseokhttp.util.JsonBean.setBean(o).getString("appCodingOnOff");
                                PreferenceStore.getInstance().putObject("vip_service_menber_default_local", o);
                            }
                        }
                    }
                });
        // Caches a received UserOpenDataApi.Bean under vip_service_looked_book_local; any other
        // payload is ignored.
        LiveEventBus.getDefault("get_vip_service_looked_book").observe(this,
                new EventObserver<Object>() {
                    @Override
                    public void onChanged(Object o) {
                        if (o != null) {
                            if (o instanceof UserOpenDataApi.Bean) {
                                String resultJson = GsonHelper.getSingletonGson().toJson(o);
                                String appCodingOnOff = com.kongzue.baseokhttp.util.JsonBean.setBean(o).getString("appCodingOnOff");
                                PreferenceStore.getInstance().putObject("vip_service_looked_book_local", o);
                            }
                        }
                    }
                });

    }
    /**
     * Reuses the rating dialog layout to explain copying paragraph by paragraph. Both buttons
     * reload the content before closing.
     */
    public final void showCopyHelpDialog() {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_good_main) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                ImageView btn_close = v.findViewById(R.id.btn_close);
                TextView btn_title = v.findViewById(R.id.btn_title);
                btn_title.setText("复制使用说明");
                TextView tv_info = v.findViewById(R.id.tv_info);
                TextView tv_sure = v.findViewById(R.id.tv_sure);
                tv_sure.setText("我已学会");
                TextView tv_error = v.findViewById(R.id.tv_error);
                // The feedback link from the shared layout is hidden, because this dialog only
                // needs the confirm button.
                tv_error.setVisibility(View.GONE);
                tv_info.setText("\n" +
                        "由于文本内容篇幅较长，采取段落复制：\n" +
                        "1）长按文本中段落的文字，" +
                        "选择你需要复制的文字内容; \n" +
                        "2）弹出框，选择“全选”，然后选择“复制”，即复制此段落; \n" +
                        "3）如果需要复制全部正文，依次复制每一段落即可。\n");
                btn_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reloading reapplies setTextsSelectable, so members can select the
                        // paragraphs right after the help closes.
                        loadBookContent();
                        dialog.dismiss();
                    }
                });
                tv_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadBookContent();
                        dialog.dismiss();
                    }
                });
            }
        }).setMaskColor(getResources().getColor(R.color.black30));
    }
    /**
     * Shown when the view counter is over the limit. Both buttons dismiss the dialog, send the
     * frequent-use report and finish the activity.
     */
    public final void showWarningDialog() {
        AnalyticsEvents.onEvent("umeng_warning_looked_book");
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_personal_warning) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView tv_content_vip1 = v.findViewById(R.id.tv_content_vip1);
                tv_content_vip1.setVisibility(View.VISIBLE);
                tv_content_vip1.setText("警告：过于频繁查看检讨书，会被拉进小黑屋哦");
                TextView tv_warning = v.findViewById(R.id.tv_warning);
                tv_warning.setText("查看检讨书过于频繁，超过系统限制次数，请改日再查看");


                TextView tv_sure = v.findViewById(R.id.tv_sure);
                tv_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The report is sent before finish. It uses serviceLookedCount, which
                        // initView has already incremented.
                        submitFrequentFeedback();
                        finish();
                    }
                });
                TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        submitFrequentFeedback();
                        finish();
                    }
                });

            }
        }).setMaskColor(getResources().getColor(R.color.black30));
    }

    /**
     * Toast used by the login dialog when the agreement checkbox is unchecked.
     */
    public final void showAgreementTip() {
        ToastUtil.show("请先勾选同意\"《隐私政策》、《用户协议》、《会员服务协议》、《第三方（SDK）信息共享清单》、《个人信息采集清单》和《儿童隐私保护声明》\"");
    }

    /**
     * Reports frequent viewing at most once per five-minute window for the put_info_warning key.
     * The product union id is the content, and the current view count is the info field.
     */
    public final void submitFrequentFeedback() {
        if (TimeUtils.isAfter5Minute("put_info_warning")) {
            UserFeedBackApi.Bean userBean = new UserFeedBackApi.Bean();
            String deviceModel = "" + VipPayHelper.getMyProductUnionId();
            String userKind = "频繁";
            userBean.setUserContent(deviceModel);
            userBean.setUserKind(userKind);
            userBean.setUserInfo(serviceLookedCount + "");
            VipPayHelper.postFeedBackToDb(this, true, userBean);
        }

    }

    /**
     * Enables long-press selection on every letter view, for members only. Passing false, or
     * calling it for a non-member, changes nothing, so it never turns selection off. The null
     * checks let it run before views are bound.
     */
    public final void setTextsSelectable(boolean isSelectable) {
        if (VipPayHelper.getVipStatusLocal() && isSelectable) {
            if (titleText != null) {
                titleText.setTextIsSelectable(isSelectable);
            }
            if (personText != null) {
                personText.setTextIsSelectable(isSelectable);
            }
            if (greetingText != null) {
                greetingText.setTextIsSelectable(isSelectable);
            }
            if (firstText != null) {
                firstText.setTextIsSelectable(isSelectable);
            }
            if (middle1Text != null) {
                middle1Text.setTextIsSelectable(isSelectable);
            }
            if (middle2Text != null) {
                middle2Text.setTextIsSelectable(isSelectable);
            }
            if (middle3Text != null) {
                middle3Text.setTextIsSelectable(isSelectable);
            }
            if (middle4Text != null) {
                middle4Text.setTextIsSelectable(isSelectable);
            }
            if (middle5Text != null) {
                middle5Text.setTextIsSelectable(isSelectable);
            }
            if (middle6Text != null) {
                middle6Text.setTextIsSelectable(isSelectable);
            }
            if (middle7Text != null) {
                middle7Text.setTextIsSelectable(isSelectable);
            }
            if (middle8Text != null) {
                middle8Text.setTextIsSelectable(isSelectable);
            }
            if (middle9Text != null) {
                middle9Text.setTextIsSelectable(isSelectable);
            }
            if (middle10Text != null) {
                middle10Text.setTextIsSelectable(isSelectable);
            }
            if (endText != null) {
                endText.setTextIsSelectable(isSelectable);
            }
            if (firstNoteText != null) {
                firstNoteText.setTextIsSelectable(isSelectable);
            }
            if (middle1NoteText != null) {
                middle1NoteText.setTextIsSelectable(isSelectable);
            }
            if (middle2NoteText != null) {
                middle2NoteText.setTextIsSelectable(isSelectable);
            }
            if (middle3NoteText != null) {
                middle3NoteText.setTextIsSelectable(isSelectable);
            }
            if (middle4NoteText != null) {
                middle4NoteText.setTextIsSelectable(isSelectable);
            }
            if (middle5NoteText != null) {
                middle5NoteText.setTextIsSelectable(isSelectable);
            }
            if (middle6NoteText != null) {
                middle6NoteText.setTextIsSelectable(isSelectable);
            }
            if (middle7NoteText != null) {
                middle7NoteText.setTextIsSelectable(isSelectable);
            }
            if (middle8NoteText != null) {
                middle8NoteText.setTextIsSelectable(isSelectable);
            }
            if (middle9NoteText != null) {
                middle9NoteText.setTextIsSelectable(isSelectable);
            }
            if (middle10NoteText != null) {
                middle10NoteText.setTextIsSelectable(isSelectable);
            }
            if (endNoteText != null) {
                endNoteText.setTextIsSelectable(isSelectable);
            }
            if (markText != null) {
                markText.setTextIsSelectable(isSelectable);
            }
            if (info1Text != null) {
                info1Text.setTextIsSelectable(isSelectable);
            }
            if (info2Text != null) {
                info2Text.setTextIsSelectable(isSelectable);
            }
            if (dateText != null) {
                dateText.setTextIsSelectable(isSelectable);
            }
        }
    }
    /**
     * Membership purchase dialog. It labels three plans, picks the default from the server
     * setting, mirrors the selection in a summary line and starts chooseVip with the shared price,
     * pay type and label.
     */
    public void showVipDailog() {

        AnalyticsEvents.onEvent("umeng_tab1_book_finish_vip_show");
        AnalyticsEvents.onEventObject("umeng_vip_showed",
                DeviceUtils2.getContext().getString(R.string.versionName),
                "vip_bookfinish_showed");
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_vippay_main) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                // Each card's plan name, price and struck original price are written here, not
                // taken from the layout.
                TextView tvMonth1 = v.findViewById(R.id.tv_month_pay3);
                TextView tvCount1 = v.findViewById(R.id.tv_count_pay3);

                TextView tvtvPriceNormal1 = v.findViewById(R.id.tv_price_normal3);
                TextView tvPriceSpare1 = v.findViewById(R.id.tv_price_spare3);
                tvMonth1.setText("1个月会员");
                tvCount1.setText("¥5.99");
                tvtvPriceNormal1.setText("原价:¥9.98");
                tvPriceSpare1.setText("新人特惠");

                TextView tvMonth2 = v.findViewById(R.id.tv_3month_pay2);
                TextView tvCount2 = v.findViewById(R.id.tv_count_pay2);
                TextView tvPriceNormal2 = v.findViewById(R.id.tv_price_normal2);
                TextView tvPriceSpare2 = v.findViewById(R.id.tv_price_spare2);
                tvMonth2.setText("1年会员");
                tvCount2.setText("¥9.99");
                tvPriceNormal2.setText("原价:¥19.98");
                tvPriceSpare2.setText("限时再送12个月");

                TextView tvYear = v.findViewById(R.id.tv_year_info);
                TextView tvCount = v.findViewById(R.id.tv_year_count);
                TextView tvPriceNormal = v.findViewById(R.id.tv_price_normal1);
                TextView tvPriceSpare = v.findViewById(R.id.tv_year_price_spare1);
                tvYear.setText("3年会员");
                tvCount.setText("¥19.99");
                tvPriceNormal.setText("原价:¥59.98");
                tvPriceSpare.setText("限时再送36个月");

                final LinearLayout title_ll_vip = v.findViewById(R.id.title_warning);
                // vipStatusText is pointed at this dialog's status line, so the payment status
                // observer can update it while the dialog is open.
                vipStatusText = v.findViewById(R.id.title_info);
                // The warning header is shown only to non-members.
                if (VipPayHelper.getVipStatusLocal()) {
                    title_ll_vip.setVisibility(View.GONE);
                } else {
                    title_ll_vip.setVisibility(View.VISIBLE);
                }
                vipStatusText.setVisibility(View.VISIBLE);
                vipStatusText.setText("开通VIP会员后解锁全部功能，您还不是VIP会员.");
                TextView titleTv = v.findViewById(R.id.tv_top_title);
                titleTv.setText("VIP会员特权");

                TextView myInfoVip_tv = v.findViewById(R.id.my_info_vip);

                // Explanatory text built from escaped literals. Each paragraph starts with the
                // same two-character indent used for the letter paragraphs.
                String myInfoVipStr = "\u3000\u3000"
                        + "\u4efb\u4f55\u8f6f\u4ef6\u90fd\u9700\u8981\u76c8\u5229\u624d\u80fd\u575a\u6301\u4e0b\u53bb\u3002\u4ee5\u524d\u4f5c\u8005\u7684\u8f6f\u4ef6\u4e00\u76f4\u91c7\u7528\u514d\u8d39\u52a0\u5e7f\u544a\u7684\u6a21\u5f0f\uff0c\u4ece\u4e2d\u8d5a\u53d6\u4e00\u4e9b\u5e7f\u544a\u8d39\u6765\u7ef4\u6301\u3002\u4f46\u662f\u5f88\u591a\u4eba\u4e0d\u559c\u6b22\u5e7f\u544a\uff0c\u4f5c\u8005\u4e5f\u4e0d\u559c\u6b22\u3002\u800c\u8f6f\u4ef6\u8fd8\u9700\u627f\u62c5\u670d\u52a1\u5668\u3001\u4eba\u529b\u3001\u529e\u516c\u5ba4\u7b49\u529e\u516c\u6210\u672c\uff0c\u4f5c\u8005\u5e0c\u671b\u505a\u4e00\u4e9b\u6539\u53d8\u3002\n"
                        + "\u3000\u3000"
                        + "\u6211\u4eec\u516c\u5e73\u7684\u4ea4\u6613\uff0c\u82e5\u60a8\u8bd5\u7528\u540e\u89c9\u5f97\u8f6f\u4ef6\u4e0d\u9519\uff0c\u8bf7\u4ed8\u8d39\u5f00\u901aVIP\u4f1a\u5458\u652f\u6301\u8f6f\u4ef6\u3002";
                myInfoVip_tv.setText(myInfoVipStr);


                // A local variable must be effectively final to be used inside the anonymous
                // listeners. The one-element array lets them overwrite the summary label anyway.
                String[] payContentStr = {"1个月会员"};

                ImageView btn_close = v.findViewById(R.id.btn_close);
                btn_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // payVipBadge now refers to this dialog's pay button, which chooseVip clears after
                // posting an order.
                payVipBadge = v.findViewById(R.id.button_paygo);
                NestedRadioGroup nestedGroup = v.findViewById(R.id.nestedGroup);
                TextView selectTipTv2 = v.findViewById(R.id.select_tip2);
                tvPriceNormal.setPaintFlags(tvPriceNormal.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvPriceNormal2.setPaintFlags(tvPriceNormal2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvtvPriceNormal1.setPaintFlags(tvtvPriceNormal1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                NestedRadioLayout rlYear = v.findViewById(R.id.rl_year);
                NestedRadioLayout rl3month = v.findViewById(R.id.rl_3month);
                NestedRadioLayout rl1month = v.findViewById(R.id.rl_1month);
                // 1 默认选中rl_1month，2 默认选中rl_3month，3 默认选中rl_year，其余值默认选中rl_1month
                if (VipPayHelper.vipServiceMenberDefault() == 1) {
                    rlYear.setChecked(false);
                    rl3month.setChecked(false);
                    rl1month.setChecked(true);
                } else if (VipPayHelper.vipServiceMenberDefault() == 2) {
                    rlYear.setChecked(false);
                    rl3month.setChecked(true);
                    rl1month.setChecked(false);
                } else if (VipPayHelper.vipServiceMenberDefault() == 3) {
                    rlYear.setChecked(true);
                    rl3month.setChecked(false);
                    rl1month.setChecked(false);
                } else {
                    rlYear.setChecked(false);
                    rl3month.setChecked(false);
                    rl1month.setChecked(true);
                }
                // Once the default plan is checked, exactly one of these blocks sets price, order
                // label and summary. A server default of 2 selects 9.99 with the one-year label.
                if (rlYear.isChecked()) {
                    priceHolder[0] = "19.99";
                    payContentTexts[0] = "万能检讨书(3年会员-再送36个月)";
                    payContentStr[0] = "3年会员-再送36个月，共6年(72个月)";
                }
                if (rl3month.isChecked()) {
                    priceHolder[0] = "9.99";
                    payContentTexts[0] = "万能检讨书(1年会员-再送12个月)";
                    payContentStr[0] = "1年会员-再送12个月，共2年(24个月)";
                }
                if (rl1month.isChecked()) {
                    priceHolder[0] = "5.99";
                    payContentTexts[0] = "万能检讨书(1个月会员)";
                    payContentStr[0] = "1个月会员";
                }
                // Summary in the form 您开通的是:<plan>，支付:<price>元. The click spans only colour the
                // plan and price; their onClick does nothing.
                selectTipTv2.setText(new SpanUtils()
                        .append("您开通的是:")
                        .append(payContentStr[0])
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));//设置文字颜色
                            }

                            @Override
                            public void onClick(@NonNull View widget) {

                            }
                        })
                        .append("，支付:")
                        .append(priceHolder[0])
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));//设置文字颜色
                            }

                            @Override
                            public void onClick(@NonNull View widget) {

                            }
                        })
                        .append("元")
                        .create()
                );
                // Keeps price, order label and summary in step with the selected plan, then
                // rebuilds the summary line from the new values.
                nestedGroup.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
                        if (checkedId == R.id.rl_year) {
                            priceHolder[0] = "19.99";
                            payContentTexts[0] = "万能检讨书(3年会员-再送36个月)";
                            payContentStr[0] = "3年会员-再送36个月，共6年(72个月)";
                        } else if (checkedId == R.id.rl_3month) {
                            priceHolder[0] = "9.99";
                            payContentTexts[0] = "万能检讨书(1年会员-再送12个月)";
                            payContentStr[0] = "1年会员-再送12个月，共2年(24个月)";
                        } else if (checkedId == R.id.rl_1month) {
                            priceHolder[0] = "5.99";
                            payContentTexts[0] = "万能检讨书(1个月会员)";
                            payContentStr[0] = "1个月会员";
                        }

                        if (selectTipTv2 != null) {
                            selectTipTv2.setText(new SpanUtils()
                                    .append("您开通的是:")
                                    .append(payContentStr[0])
                                    .setClickSpan(new ClickableSpan() {
                                        @Override
                                        public void updateDrawState(@NonNull TextPaint ds) {
                                            ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));//设置文字颜色
                                        }

                                        @Override
                                        public void onClick(@NonNull View widget) {

                                        }
                                    })
                                    .append("，支付:")
                                    .append(priceHolder[0])
                                    .setClickSpan(new ClickableSpan() {
                                        @Override
                                        public void updateDrawState(@NonNull TextPaint ds) {
                                            ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));//设置文字颜色
                                        }

                                        @Override
                                        public void onClick(@NonNull View widget) {

                                        }
                                    })
                                    .append("元")
                                    .create()
                            );
                        }
                    }
                });

                payVipBadge.setText("立即开通会员");

                // The pay type is reset to "wx" each time this dialog binds, overriding any choice
                // made in the tip dialog.
                final NestedRadioGroup nestedGroup2 = v.findViewById(R.id.nestedGroup2);
                NestedRadioLayout rlWxpay = v.findViewById(R.id.rl_wxpay);
                rlWxpay.setChecked(true);
                NestedRadioLayout rlAlipay = v.findViewById(R.id.rl_alipay);
                rlAlipay.setChecked(false);
                if (rlWxpay.isChecked()) {
                    payTypes[0] = "wx";
                }
                if (rlAlipay.isChecked()) {
                    payTypes[0] = "zfb";
                }
                nestedGroup2.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(NestedRadioGroup group, int checkedId) {

                        if (checkedId == R.id.rl_wxpay) {
                            payTypes[0] = "wx";
                        } else if (checkedId == R.id.rl_alipay) {
                            payTypes[0] = "zfb";
                        }

                    }
                });
                // Fast repeat taps are ignored. Otherwise the dialog is recorded and the current
                // shared values go to chooseVip.
                payVipBadge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (DeviceUtils2.isFastClick())
                            return;
                        BookFinishActivity.this.dialog = dialog;
                        chooseVip(priceHolder[0], payTypes[0], payContentTexts[0]);
                    }
                });


                TextView vipTipTv = v.findViewById(R.id.vip_tip);
                // The agreement tip ends up visible for every channel id.
                String channel_id = DeviceUtils2.getContext().getString(R.string.channel_id);
                if (channel_id != null) {
                    if (channel_id.equals("20230211")) {
                        vipTipTv.setVisibility(View.VISIBLE);
                    } else {
                        vipTipTv.setVisibility(View.VISIBLE);
                    }
                }
                if (vipTipTv != null) {
                    // LinkMovementMethod is needed for the agreement ClickableSpan to receive
                    // taps.
                    vipTipTv.setMovementMethod(LinkMovementMethod.getInstance());
                    vipTipTv.setText(new SpanUtils()
                            .append("点开通即视为阅读并同意")
                            .append("《会员服务协议》")
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));//设置文字颜色
                                }

                                @Override
                                public void onClick(@NonNull View widget) {
                                    Intent intent = new Intent(BookFinishActivity.this, AgreementActivity.class);
                                    // Passes code 6, the same code the login dialog uses for its
                                    // membership agreement link.
                                    intent.putExtra("code", 6);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    BookFinishActivity.this.startActivity(intent);
                                }
                            })
                            .append("。")
                            .create()
                    );
                }
            }
        }).setMaskColor(getResources().getColor(R.color.black30));
    }

    /**
     * Posts a tip order. Null arguments do nothing. A logged-in user gets an order through
     * VipPayHelper; otherwise a login prompt appears and the order is not sent.
     */
    public void choose(String price, String payType, String payContentStr) {
        if (price == null || payType == null || payContentStr == null) {
            return;
        }
        // 非微信支付时金额固定为1分
        int choosetotal = 1;
        // For "wx" with a non-empty price, the total comes from MoneyUtils.yuan2Fen. If that
        // returns 0, the changeY2F string is parsed instead, and Integer.parseInt throws on a
        // string that is not an integer.
        if (payType.contains("wx") && !price.isEmpty()) {
            choosetotal = MoneyUtils.yuan2Fen(price);
            if (choosetotal == 0 && MoneyUtils.changeY2F(price) != null && !MoneyUtils.changeY2F(price).isEmpty()) {
                choosetotal = Integer.parseInt(MoneyUtils.changeY2F(price));
            }
        }
        if (VipPayHelper.getUserLoginedStatusLocal()) {
            AnalyticsEvents.onEvent("umeng_tab1_book_finish_5_OK");
            if (payType.contains("wx")) {
                // VIP_ENABLED_ALIAS picks which pair of order type and VipPayHelper call is used.
                // Both variants carry the label as description and attach.
                if (VipPayHelper.VIP_ENABLED_ALIAS) {
                    WxAppPayInfo3 bean3 = new WxAppPayInfo3();
                    bean3.setDescription(payContentStr);
                    bean3.setTotal(choosetotal);
                    bean3.setAttach(payContentStr);
                    VipPayHelper.postWxPayData3(BookFinishActivity.this, true, bean3);
                } else {
                    WxAppPayInfo bean = new WxAppPayInfo();
                    bean.setDescription(payContentStr);
                    bean.setTotal(choosetotal);
                    bean.setAttach(payContentStr);
                    VipPayHelper.postWxPayData(BookFinishActivity.this, true, bean);
                }
                // After the order is posted, the tip badge is cleared and the dialog recorded
                // before the call is dismissed.
                if (payBadge != null) {
                    payBadge.setBadgeShown(false);
                }
                if (BookFinishActivity.this.dialog != null) {
                    BookFinishActivity.this.dialog.dismiss();
                }
            } else if (payType.contains("zfb")) {
                // Alipay orders send the price string exactly as given, for example "0.50", not
                // the integer total.
                if (VipPayHelper.VIP_ENABLED_ALIAS) {
                    AliAppPayInfo3 bean3 = new AliAppPayInfo3();
                    bean3.setSubject(payContentStr);
                    bean3.setTotal(price);
                    bean3.setBody(payContentStr);
                    VipPayHelper.postAliPayData3(BookFinishActivity.this, true, bean3);
                } else {
                    AliAppPayInfo bean = new AliAppPayInfo();
                    bean.setSubject(payContentStr);
                    bean.setTotal(price);
                    bean.setBody(payContentStr);
                    VipPayHelper.postAliPayData(BookFinishActivity.this, true, bean);
                }
                if (payBadge != null) {
                    payBadge.setBadgeShown(false);
                }
                if (BookFinishActivity.this.dialog != null) {
                    BookFinishActivity.this.dialog.dismiss();
                }
            } else {
                // Any other pay type posts the wx-style order with the computed total, which stays
                // at the default of 1 here.
                if (VipPayHelper.VIP_ENABLED_ALIAS) {
                    WxAppPayInfo3 bean3 = new WxAppPayInfo3();
                    bean3.setDescription(payContentStr);
                    bean3.setTotal(choosetotal);
                    bean3.setAttach(payContentStr);
                    VipPayHelper.postWxPayData3(BookFinishActivity.this, true, bean3);
                } else {
                    WxAppPayInfo bean = new WxAppPayInfo();
                    bean.setDescription(payContentStr);
                    bean.setTotal(choosetotal);
                    bean.setAttach(payContentStr);
                    VipPayHelper.postWxPayData(BookFinishActivity.this, true, bean);
                }
                if (payBadge != null) {
                    payBadge.setBadgeShown(false);
                }
                if (BookFinishActivity.this.dialog != null) {
                    BookFinishActivity.this.dialog.dismiss();
                }
            }
        } else {
            // When no user is logged in, a toast appears and the login dialog opens.
            ToastUtil.show("请先登录");
            wxLogIn();
        }
    }



    /**
     * Same order flow as choose, but for memberships. It logs the click, records the purchase
     * origin and clears payVipBadge; it does not dismiss a dialog.
     */
    public void chooseVip(String price, String payType, String payContentStr) {
        // Logged before the null check, so calls rejected for missing arguments still count as
        // clicks.
        AnalyticsEvents.onEvent("umeng_tab1_book_finish_vip_clicked");
        if (price == null || payType == null || payContentStr == null) {
            return;
        }
        // 非微信支付时金额固定为1分
        int choosetotal = 1;
        // For example, "wx" with "5.99" uses the yuan2Fen result, with the changeY2F fallback only
        // when that result is 0.
        if (payType.contains("wx") && !price.isEmpty()) {
            choosetotal = MoneyUtils.yuan2Fen(price);
            if (choosetotal == 0 && MoneyUtils.changeY2F(price) != null && !MoneyUtils.changeY2F(price).isEmpty()) {
                choosetotal = Integer.parseInt(MoneyUtils.changeY2F(price));
            }
        }
        if (VipPayHelper.getUserLoginedStatusLocal()) {
            AnalyticsEvents.onEventObject("umeng_vip_button_clicked",
                    DeviceUtils2.getContext().getString(R.string.versionName),
                    "vip_bookfinish_logined_clicked");
            // Saved before any order is posted. A clickFrom of "no" is stored as "no-finish".
            PreferenceStore.getInstance().putString("set_vip_where_payed", clickFrom + "-finish");
            if (payType.contains("wx")) {
                if (VipPayHelper.VIP_ENABLED_ALIAS) {
                    WxAppPayInfo3 bean3 = new WxAppPayInfo3();
                    bean3.setDescription(payContentStr);
                    bean3.setTotal(choosetotal);
                    bean3.setAttach(payContentStr);
                    VipPayHelper.postWxPayData3(BookFinishActivity.this, true, bean3);
                } else {
                    WxAppPayInfo bean = new WxAppPayInfo();
                    bean.setDescription(payContentStr);
                    bean.setTotal(choosetotal);
                    bean.setAttach(payContentStr);
                    VipPayHelper.postWxPayData(BookFinishActivity.this, true, bean);
                }
                if (payVipBadge != null) {
                    payVipBadge.setBadgeShown(false);
                }
            } else if (payType.contains("zfb")) {
                // Alipay membership orders also send the price string unchanged.
                if (VipPayHelper.VIP_ENABLED_ALIAS) {
                    AliAppPayInfo3 bean3 = new AliAppPayInfo3();
                    bean3.setSubject(payContentStr);
                    bean3.setTotal(price);
                    bean3.setBody(payContentStr);
                    VipPayHelper.postAliPayData3(BookFinishActivity.this, true, bean3);
                } else {
                    AliAppPayInfo bean = new AliAppPayInfo();
                    bean.setSubject(payContentStr);

                    bean.setTotal(price);
                    bean.setBody(payContentStr);

                    VipPayHelper.postAliPayData(BookFinishActivity.this, true, bean);
                }

                if (payVipBadge != null) {
                    payVipBadge.setBadgeShown(false);
                }
            } else {
                // An unrecognised pay type falls back to the wx-style order with the default total
                // of 1.
                if (VipPayHelper.VIP_ENABLED_ALIAS) {
                    WxAppPayInfo3 bean3 = new WxAppPayInfo3();
                    bean3.setDescription(payContentStr);
                    bean3.setTotal(choosetotal);
                    bean3.setAttach(payContentStr);
                    VipPayHelper.postWxPayData3(BookFinishActivity.this, true, bean3);
                } else {
                    WxAppPayInfo bean = new WxAppPayInfo();
                    bean.setDescription(payContentStr);
                    bean.setTotal(choosetotal);
                    bean.setAttach(payContentStr);
                    VipPayHelper.postWxPayData(BookFinishActivity.this, true, bean);
                }
                if (payVipBadge != null) {
                    payVipBadge.setBadgeShown(false);
                }
            }
        } else {
            // When no user is logged in, a toast appears and the login dialog opens; the purchase
            // is not resumed.
            ToastUtil.show("请先登录");
            wxLogIn();
        }
    }


    /**
     * Required by CompoundButton.OnCheckedChangeListener. It reads the id and takes no further
     * action.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
    }

    /**
     * Starts authorisation only when the com.tencent.mm package is installed, and otherwise shows
     * a tip. The result arrives later through the get_wxlogin_ok event.
     */
    public void startWxLogin() {
        if (DeviceUtils2.hasInstalled(DeviceUtils2.getContext(), "com.tencent.mm")) {
            WxAuthHelper.getInstance().send2wx(DeviceUtils2.getContext());
        } else {
            PopTip.show("您没有安装微信,无法使用微信登录");
        }
    }

    /**
     * Login dialog. Both login buttons need the agreement checkbox, ignore fast repeat taps, start
     * authorisation and close. The agreement text links each document to AgreementActivity by
     * code.
     */
    public void wxLogIn() {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_wxlogin_main) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                CheckBox cb_member_check = v.findViewById(R.id.cb_member_check);
                TextView tv_member_login_agreement_content = v.findViewById(R.id.tv_member_login_agreement_content);
                Button button_wx = v.findViewById(R.id.button_wx);
                Button button_qq = v.findViewById(R.id.button_qq);
                ImageView button_wx_img = v.findViewById(R.id.button_wx_img);
                ImageView button_qq_img = v.findViewById(R.id.button_qq_img);
                ImageView btn_close = v.findViewById(R.id.btn_close);
                button_wx.setText("微信授权登录");
                btn_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                button_wx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the box is unchecked, the agreement toast appears and the dialog
                        // stays open.
                        if (cb_member_check.isChecked()) {
                            if (DeviceUtils2.isFastClick()) {
                                return;
                            } else {
                                startWxLogin();
                                dialog.dismiss();
                            }
                        } else {
                            showAgreementTip();
                        }
                    }
                });
                button_wx_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cb_member_check.isChecked()) {
                            if (DeviceUtils2.isFastClick()) {
                                return;
                            } else {
                                startWxLogin();
                                dialog.dismiss();
                            }
                        } else {
                            showAgreementTip();
                        }
                    }
                });
                // LinkMovementMethod lets the agreement spans receive taps.
                tv_member_login_agreement_content.setMovementMethod(LinkMovementMethod.getInstance());
                tv_member_login_agreement_content.setText(new SpanUtils()
                        .append("我已阅读并同意")
                        .append("《隐私政策》")
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));//设置文字颜色
                                ds.setUnderlineText(true);//设置下划线
                            }

                            @Override
                            public void onClick(@NonNull View widget) {
                                Intent intent = new Intent(BookFinishActivity.this, AgreementActivity.class);
                                // Codes used in this text: 2 for the privacy policy, none for the
                                // user agreement, 6 for membership, 3 for the SDK list, 4 for the
                                // personal information list and 5 for children's privacy.
                                intent.putExtra("code", 2);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                BookFinishActivity.this.startActivity(intent);
                            }
                        })
                        .append("、")
                        .append("《用户协议》")
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));//设置文字颜色
                                ds.setUnderlineText(true);//设置下划线
                            }

                            @Override
                            public void onClick(@NonNull View widget) {
                                // The user agreement link starts AgreementActivity without a code
                                // extra.
                                Intent intent = new Intent(BookFinishActivity.this, AgreementActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                BookFinishActivity.this.startActivity(intent);
                            }
                        })
                        .append("、")
                        .append("《会员服务协议》")
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));//设置文字颜色
                                ds.setUnderlineText(true);//设置下划线
                            }

                            @Override
                            public void onClick(@NonNull View widget) {
                                Intent intent = new Intent(BookFinishActivity.this, AgreementActivity.class);
                                intent.putExtra("code", 6);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                BookFinishActivity.this.startActivity(intent);
                            }
                        })
                        .append("、")
                        .append("《第三方（SDK）信息共享清单》")
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));//设置文字颜色
                                ds.setUnderlineText(true);//设置下划线
                            }

                            @Override
                            public void onClick(@NonNull View widget) {
                                Intent intent = new Intent(BookFinishActivity.this, AgreementActivity.class);
                                intent.putExtra("code", 3);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                BookFinishActivity.this.startActivity(intent);
                            }
                        })
                        .append("、")
                        .append("《个人信息采集清单》")
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));//设置文字颜色
                                ds.setUnderlineText(true);//设置下划线
                            }

                            @Override
                            public void onClick(@NonNull View widget) {
                                Intent intent = new Intent(BookFinishActivity.this, AgreementActivity.class);
                                intent.putExtra("code", 4);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                BookFinishActivity.this.startActivity(intent);
                            }
                        })
                        .append("和")
                        .append("《儿童隐私保护声明》")
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));//设置文字颜色
                                ds.setUnderlineText(true);//设置下划线
                            }

                            @Override
                            public void onClick(@NonNull View widget) {
                                Intent intent = new Intent(BookFinishActivity.this, AgreementActivity.class);
                                intent.putExtra("code", 5);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                BookFinishActivity.this.startActivity(intent);
                            }
                        })
                        .append("。")
                        .create()
                );
            }
        }).setMaskColor(getResources().getColor(R.color.black30));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tracking ends after the base pause and pairs with the call in onResume.
        AnalyticsTracker.onPause(this, BookFinishActivity.class.getSimpleName());
    }

    @Override
    public void onResume() {

        // Tracking starts before the base resume and pairs with the call in onPause.
        AnalyticsTracker.onResume(this, BookFinishActivity.class.getSimpleName());
        super.onResume();

    }

    /**
     * Click handler for settings-style rows. Every action except the recommend-status case ignores
     * fast repeat taps.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent;
        switch (v.getId()) {
            case R.id.setting_recommend_status:
                break;

            case R.id.mainmanger_layoutid_mine_feedback_0:
                if (DeviceUtils2.isFastClick())
                    return;
                // feedbackView must be bound before this case can run.
                feedbackView.setVisibility(View.VISIBLE);
                break;

            case R.id.one_item:
            case R.id.third_list:
                if (DeviceUtils2.isFastClick())
                    return;
                intent = new Intent(BookFinishActivity.this, AgreementActivity.class);
                // Both rows open AgreementActivity with code 3, the code the login dialog pairs
                // with the SDK list.
                intent.putExtra("code", 3);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BookFinishActivity.this.startActivity(intent);
                break;
            case R.id.two_item:
            case R.id.collect_info:
                if (DeviceUtils2.isFastClick())
                    return;
                intent = new Intent(BookFinishActivity.this, AgreementActivity.class);
                // Both rows open AgreementActivity with code 4, the code the login dialog pairs
                // with the personal information list.
                intent.putExtra("code", 4);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BookFinishActivity.this.startActivity(intent);
                break;
            case R.id.there_item:
            case R.id.mainmanger_layoutid_mine_setting2_secret:
                if (DeviceUtils2.isFastClick())
                    return;
                // Both rows open the permission settings screen without extras.
                intent = new Intent(BookFinishActivity.this, PermissionSettingActivity.class);
                startActivity(intent);

                break;

        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Removes only an observer held in wxLoginObserver. The observers registered with
        // observe(this, …) in initView are not removed here.
        if (wxLoginObserver != null) {
            // 常驻事件要自己取消注册，避免内存泄露
            LiveEventBus.getDefault("get_wxlogin_ok").removeObserver(wxLoginObserver);
        }
        super.onDestroy();
    }

}
