/*
 * Finds the chat app's cache and media files on external storage, measures their total size and
 * can delete them, and also places scanned file items into day sections of an adapter list.
 * scanFilePathDb supplies folder paths tagged with a numeric type. The easy scans walk types 1 to
 * 4 and the deep scans walk types 5 to 10; before each walk, a path's "ssssss" token is replaced
 * by every folder name of at least 30 characters found directly under /tencent/MicroMsg, and each
 * existing folder is passed to calcFileSize or its CompatFile twin. SafUtils.aboveAndroid11
 * decides whether plain File or CompatFile paths, and which path list, are used. insertFileToList
 * reads WxClearActivity.todayStamp and changes the caller's list in place, so the caller must own
 * that list while it runs.
 */
package app.cleaner.wechat;

import android.os.Environment;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.manager.wxmanager.WxClearActivity;
import com.health.aimanager.manager.wxmanager.WxGarbageDayEntity;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.storage.SafUtils;
import app.storage.CompatFile;
import app.util2.FileCleaner;
import app.util2.DeviceUtils2;

/**
 * Has no fields, so the four instance scan methods give the same result on any instance; every
 * other member is static.
 */
public class WechatCleaner {


        //如果文件下有不小于10b的文件，返回true
        public static boolean hasCleanableFile(File dir, boolean sizeOnly, int type) {
            // listFiles returns null for a path that is not a readable directory; a null and an
            // empty listing both fall through to false.
            File[] files = dir.listFiles();

            if (files != null && files.length > 0) {
                for (File file : files) {
                    // Array slots that are null are skipped rather than dereferenced.
                    if (file == null) {
                        continue;
                    }
                    // The first subdirectory met decides the answer: its recursive result is
                    // returned at once, and the entries after it are never examined. An empty
                    // first subdirectory therefore yields false even when later files would
                    // qualify.
                    if (file.isDirectory()) {
                        return hasCleanableFile(file, sizeOnly, type);
                    }
                    // Files shorter than 10 bytes never count toward a true result, whatever the
                    // type.
                    if (file.length() < 10) {
                        continue;
                    }
                    //cover type == 2
                    if (type == 2) {
                        // For type 2, a file whose path ends in "_cover" is skipped. A file that
                        // has a sibling named "<path>_cover" is also skipped, so only unpaired
                        // files can count. Example: with a.dat and a.dat_cover in the folder,
                        // neither counts, while a lone b.dat does.
                        if (file.getAbsolutePath().endsWith("_cover")) {
                            continue;
                        }
                        if (new File(file.getAbsolutePath() + "_cover").exists()) {
                            continue;
                        }
                        // An unpaired type 2 file returns true only when sizeOnly is set.
                        // Otherwise the loop simply goes on and can finish with false.
                        if (sizeOnly) {
                            return true;
                        }
                    } else if (type == 6) {
                        // Type 6 never returns true from a plain file. Instead, any name
                        // containing ".jpg" is deleted when the same path with ".jpg" swapped for
                        // ".mp4" does not exist. Example: clip.jpg is removed if clip.mp4 is
                        // absent, even though this method only reports.
                        if (file.getName().contains(".jpg")) {
                            if (!new File(file.getAbsolutePath().replace(".jpg", ".mp4")).exists()) {
                                file.delete();
                            }
                        }

                    } else {
                        // For every other type, the first file of 10 bytes or more gives true.
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Removes an item's file and, depending on its file type, the sibling files derived from
         * its name. Every removal goes through FileCleaner.deleteAllForAndroid11, with the flag
         * true on the CompatFile branch and false on the File branch. The sizeOnly argument plays
         * no part in either branch.
         */
        public static void deleteFileWithTemp(WxManagerFileItem itemInfo, boolean sizeOnly) {
            if (SafUtils.aboveAndroid11()) {

                // On this branch the name comes from the CompatFile; the other branch reads
                // getFile() instead, so the item must carry the object that matches the platform
                // check.
                String fileName = itemInfo.getCompatFilefile().getName();
                new StringBuilder().append("itemInfo.getCompatFilefile()==").append(itemInfo.getCompatFilefile().getAbsolutePath());

                switch (itemInfo.getFileType()) {
                    case 5:
                        if (fileName != null) {
                            // Type 5 strips the th_, .jpg and .png parts and then a trailing "hd"
                            // to reach the shared base name. Example: th_abc123hd becomes abc123hd
                            // and then abc123.
                            fileName = fileName.replaceAll("th_", "").replaceAll(".jpg", "").replaceAll(".png", "");
                            if (fileName.endsWith("hd")) {
                                fileName = fileName.substring(0, fileName.length() - 2);
                            }
                            if (itemInfo.getCompatFilefile() != null) {
                                if (itemInfo.getCompatFilefile().getAbsolutePath() != null) {
                                    // The folder prefix is the absolute path with the file's own
                                    // name removed. Five variants are built from the base:
                                    // th_base, th_basehd, base.jpg, base.png and base. Example:
                                    // dir/th_abc123hd leads to deleting dir/th_abc123,
                                    // dir/th_abc123hd, dir/abc123.jpg, dir/abc123.png and
                                    // dir/abc123.
                                    String thumbPathFileName = itemInfo.getCompatFilefile().getAbsolutePath().replaceAll(itemInfo.getCompatFilefile().getName(), "") + "th_" + fileName;
                                    String hdPathFileName = itemInfo.getCompatFilefile().getAbsolutePath().replaceAll(itemInfo.getCompatFilefile().getName(), "") + "th_" + fileName + "hd";
                                    String jpgPathFileName = itemInfo.getCompatFilefile().getAbsolutePath().replaceAll(itemInfo.getCompatFilefile().getName(), "") + fileName + ".jpg";
                                    String pngPathFileName = itemInfo.getCompatFilefile().getAbsolutePath().replaceAll(itemInfo.getCompatFilefile().getName(), "") + fileName + ".png";
                                    String filePathFileName = itemInfo.getCompatFilefile().getAbsolutePath().replaceAll(itemInfo.getCompatFilefile().getName(), "") + fileName;
                                    FileCleaner.deleteAllForAndroid11(thumbPathFileName, true);
                                    FileCleaner.deleteAllForAndroid11(hdPathFileName, true);
                                    FileCleaner.deleteAllForAndroid11(jpgPathFileName, true);
                                    FileCleaner.deleteAllForAndroid11(pngPathFileName, true);
                                    FileCleaner.deleteAllForAndroid11(filePathFileName, true);
                                }
                            }
                        }
                        break;
                    case 6:
                        // For type 6, the stem is the text before the first dot of the name. The
                        // stem is replaced in the absolute path by stem + ".jpg", and that path is
                        // deleted. Names without a dot skip this step.
                        if (fileName.indexOf(".") != -1) {
                            String thumbname = fileName.substring(0, fileName.indexOf("."));
                            String thumbNail = thumbname + ".jpg";
                            FileCleaner.deleteAllForAndroid11(itemInfo.getCompatFilefile().getAbsolutePath().replace(thumbname, thumbNail), true);
                        }
                        break;
                    case 4:
                        if (fileName != null) {
                            // Type 4 strips the snsb_, snsu_ and snst_ prefixes to get the common
                            // base. All three prefixed variants are then deleted from the same
                            // folder. Example: snst_xyz gives the base xyz, so snsb_xyz, snsu_xyz
                            // and snst_xyz are all deleted.
                            fileName = fileName.replaceAll("snsb_", "").replaceAll("snsu_", "").replaceAll("snst_", "");
                            if (itemInfo.getCompatFilefile() != null) {
                                if (itemInfo.getCompatFilefile().getAbsolutePath() != null) {
                                    String bigPathFileName = itemInfo.getCompatFilefile().getAbsolutePath().replaceAll(itemInfo.getCompatFilefile().getName(), "") + "snsb_" + fileName;
                                    String uSmallPathFileName = itemInfo.getCompatFilefile().getAbsolutePath().replaceAll(itemInfo.getCompatFilefile().getName(), "") + "snsu_" + fileName;
                                    String tSmallPathFileName = itemInfo.getCompatFilefile().getAbsolutePath().replaceAll(itemInfo.getCompatFilefile().getName(), "") + "snst_" + fileName;
                                    FileCleaner.deleteAllForAndroid11(bigPathFileName, true);
                                    FileCleaner.deleteAllForAndroid11(uSmallPathFileName, true);
                                    FileCleaner.deleteAllForAndroid11(tSmallPathFileName, true);
                                }
                            }
                        }
                        break;

                }
                // The item's own path is always deleted after the typed siblings. For types 4 and
                // 5 this can repeat a deletion already made above, and other types remove only
                // this file.
                FileCleaner.deleteAllForAndroid11(itemInfo.getCompatFilefile().getAbsolutePath(), true);

            } else {
                // Follows the same per-type derivations with java.io.File and flag false. This
                // branch has none of the null guards used on the Android 11 branch.
                String fileName = itemInfo.getFile().getName();
                new StringBuilder().append("itemInfo.getFile()==").append(itemInfo.getFile().getAbsolutePath());

                switch (itemInfo.getFileType()) {
                    case 5:
                        // The same base-name reduction as the Android 11 branch. Example:
                        // th_photo01hd.jpg is reduced to photo01.
                        fileName = fileName.replaceAll("th_", "").replaceAll(".jpg", "").replaceAll(".png", "");
                        if (fileName.endsWith("hd")) {
                            fileName = fileName.substring(0, fileName.length() - 2);
                        }
                        // The same five variants in the item's folder: th_base, th_basehd,
                        // base.jpg, base.png and base.
                        String thumbPathFileName = itemInfo.getFile().getAbsolutePath().replaceAll(itemInfo.getFile().getName(), "") + "th_" + fileName;
                        String hdPathFileName = itemInfo.getFile().getAbsolutePath().replaceAll(itemInfo.getFile().getName(), "") + "th_" + fileName + "hd";
                        String jpgPathFileName = itemInfo.getFile().getAbsolutePath().replaceAll(itemInfo.getFile().getName(), "") + fileName + ".jpg";
                        String pngPathFileName = itemInfo.getFile().getAbsolutePath().replaceAll(itemInfo.getFile().getName(), "") + fileName + ".png";
                        String filePathFileName = itemInfo.getFile().getAbsolutePath().replaceAll(itemInfo.getFile().getName(), "") + fileName;
                        FileCleaner.deleteAllForAndroid11(thumbPathFileName, false);
                        FileCleaner.deleteAllForAndroid11(hdPathFileName, false);
                        FileCleaner.deleteAllForAndroid11(jpgPathFileName, false);
                        FileCleaner.deleteAllForAndroid11(pngPathFileName, false);
                        FileCleaner.deleteAllForAndroid11(filePathFileName, false);
                        break;
                    case 6:
                        if (fileName.indexOf(".") != -1) {
                            String thumbname = fileName.substring(0, fileName.indexOf("."));
                            String thumbNail = thumbname + ".jpg";
                            File dataSrc = new File(itemInfo.getFile().getAbsolutePath().replace(thumbname, thumbNail));
                            FileCleaner.deleteAllForAndroid11(itemInfo.getFile().getAbsolutePath().replace(thumbname, thumbNail), false);
                        }
                        break;
                    case 4:
                        // The same snsb_/snsu_/snst_ reduction, with the three siblings deleted
                        // through the plain File path.
                        fileName = fileName.replaceAll("snsb_", "").replaceAll("snsu_", "").replaceAll("snst_", "");
                        String bigPathFileName = itemInfo.getFile().getAbsolutePath().replaceAll(itemInfo.getFile().getName(), "") + "snsb_" + fileName;
                        String uSmallPathFileName = itemInfo.getFile().getAbsolutePath().replaceAll(itemInfo.getFile().getName(), "") + "snsu_" + fileName;
                        String tSmallPathFileName = itemInfo.getFile().getAbsolutePath().replaceAll(itemInfo.getFile().getName(), "") + "snst_" + fileName;
                        FileCleaner.deleteAllForAndroid11(bigPathFileName, false);
                        FileCleaner.deleteAllForAndroid11(uSmallPathFileName, false);
                        FileCleaner.deleteAllForAndroid11(tSmallPathFileName, false);
                        break;

                }
                // Deletes the item's own file last, as on the other branch.
                FileCleaner.deleteAllForAndroid11(itemInfo.getFile().getAbsolutePath(), false);
            }
        }

        //获取替换的文件夹名
        public static List<String> getReplaceNameList(File[] fileList) {
            // Keeps each entry name of at least 30 characters, in listing order; the scans
            // substitute these names for the "ssssss" token. A null array gives an empty list, but
            // the elements themselves must not be null. Example: a 32-character folder name is
            // kept, while "Download" is dropped.
            List<String> nameList = new ArrayList<String>();
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {
                    if (fileList[i].getName().length() >= 30) {
                        nameList.add(fileList[i].getName());
                    }
                }
            }
            return nameList;

        }

        //获取替换的文件夹名
        public static List<String> getReplaceNameListForAndroid11(CompatFile[] fileList) {
            // CompatFile twin of getReplaceNameList, with the same 30-character rule and the same
            // empty result for a null array.
            List<String> nameList = new ArrayList<String>();
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {
                    if (fileList[i].getName().length() >= 30) {
                        nameList.add(fileList[i].getName());
                    }
                }
            }
            return nameList;

        }


        /**
         * Inserts the item into a flat list of WxGarbageDayEntity headers keyed by getDays(). Each
         * header owns WxManagerDayGroup rows of up to four items, and those rows appear right
         * after it while it is expanded. Any exception in either stage is swallowed without a
         * message.
         */
        public static void insertFileToList(List<MultiItemEntity> currentList, WxManagerFileItem itemInfo) {
            try {
                //设置每个itemInfo 的string 标签
                if (WxClearActivity.todayStamp == itemInfo.getDays()) {
                    // Equal to todayStamp gives the "today" label, and exactly one less gives
                    // "yesterday". Anything else shows the file's lastModified date in the default
                    // locale's medium date format. Example: with todayStamp 100, days 99 is
                    // labelled yesterday and days 97 gets a date.
                    itemInfo.setStringDay("今天");
                } else if (WxClearActivity.todayStamp - itemInfo.getDays() == 1) {
                    itemInfo.setStringDay("昨天");
                } else {
                    DateFormat mediumFormat = DateFormat.getDateInstance();
                    itemInfo.setStringDay(mediumFormat.format(new Date(itemInfo.getFile().lastModified())));
                }
                //首先查找是否有day 标签
                for (int i = 0; i < currentList.size(); i++) {
                    if (currentList.get(i) instanceof WxGarbageDayEntity) {
                        WxGarbageDayEntity dayEntity = (WxGarbageDayEntity) currentList.get(i);
                        if (dayEntity.getDays() != itemInfo.getDays()) {
                            continue;
                        }

                        //查看四图这条是否占满
                        for (int k = 0; k < dayEntity.getSubItems().size(); k++) {
                            // The item joins the first group under the header that still has fewer
                            // than four items, and the header's total goes up by one. Example:
                            // groups holding 4 and 2 items give the item to the second group.
                            if (dayEntity.getSubItems().get(k).getFourItem().size() < 4) {
                                dayEntity.getSubItems().get(k).getFourItem().add(itemInfo);
                                dayEntity.setTotalNum(dayEntity.getTotalNum() + 1);
                                return;
                            }
                        }
                        // All groups are full, so a new group is started. Items of file type 8 or
                        // 10 mark the group with item type 12, and other groups keep the default
                        // type.
                        WxManagerDayGroup dayGroup = new WxManagerDayGroup();
                        if (itemInfo.getFileType() == 8 || itemInfo.getFileType() == 10) {
                            dayGroup.setItemType(12);
                        }
                        dayGroup.setDays(itemInfo.getDays());
                        dayGroup.getFourItem().add(itemInfo);
                        dayEntity.setTotalNum(dayEntity.getTotalNum() + 1);
                        dayEntity.addSubItem(dayGroup);

                        // While the header is expanded, the new group is inserted at i +
                        // subItems.size(), just after the header's earlier visible groups.
                        // Example: a header at index 3 with two groups already shown now has three
                        // sub-items, so the group lands at index 6, after rows 4 and 5. A
                        // collapsed header only records it as a sub-item.
                        if (dayEntity.isExpanded()) {
                            currentList.add(i + dayEntity.getSubItems().size(), dayGroup);
                        }

                        return;
                    }
                }
            } catch (Exception e) {
            }
            // Reached when no header has this day, or when the first stage threw. The new header
            // starts expanded and copies the item's checked state and the day label set above.
            try {

                //如果没有day 标签
                WxGarbageDayEntity dayEntity = new WxGarbageDayEntity();
                dayEntity.setDays(itemInfo.getDays());
                dayEntity.setChecked(itemInfo.isChecked());
                dayEntity.setExpanded(true);
                dayEntity.setStringDay(itemInfo.getStringDay());
                WxManagerDayGroup dayGroup = new WxManagerDayGroup();
                if (itemInfo.getFileType() == 8 || itemInfo.getFileType() == 10) {
                    dayGroup.setItemType(12);
                }
                dayGroup.setDays(itemInfo.getDays());
                dayGroup.getFourItem().add(itemInfo);
                dayEntity.setTotalNum(dayEntity.getTotalNum() + 1);
                dayGroup.setDays(itemInfo.getDays());
                dayEntity.addSubItem(dayGroup);

                //遍历列表，插入到day 的前头
                for (int i = 0; i < currentList.size(); i++) {
                    if (currentList.get(i) instanceof WxGarbageDayEntity) {
                        WxGarbageDayEntity dayEntityIns = (WxGarbageDayEntity) currentList.get(i);
                        if (dayEntity.getDays() > dayEntityIns.getDays()) {
                            currentList.add(i, dayEntity);
                            if (dayEntity.isExpanded()) {
                                currentList.add(i + 1, dayGroup);
                            }

                            return;
                        }

                    }
                }
                // No smaller header exists, so the header and its group are appended at the end.
                currentList.add(dayEntity);
                if (dayEntity.isExpanded()) {
                    currentList.add(dayGroup);
                }
            } catch (Exception e) {
            }
        }


        public static List<FileEntry> scanFilePathDb() {
            // Builds a new list on every call. Each FileEntry pairs a type with a path relative to
            // the external storage root, and any "ssssss" segment is expanded later by the scans.
            // One path can appear under several types, such as .../ssssss/image under 1 and 3, or
            // emoji under 7 and 2; the scans walk each entry separately, so such a folder is
            // walked once per entry.
            List<FileEntry> mFileList = new ArrayList<>();
            //#1.直接作为整个文件夹进行清理 T_cache
            mFileList.add(new FileEntry(1, "/Tencent/MicroMsg/.tmp"));
            mFileList.add(new FileEntry(1, "/Tencent/MicroMsg/crash"));

            mFileList.add(new FileEntry(1, "/Tencent/MicroMsg/Cache"));
            mFileList.add(new FileEntry(1, "/Tencent/MicroMsg/CDNTemp"));
            mFileList.add(new FileEntry(1, "/Tencent/MicroMsg/CheckResUpdate"));
            mFileList.add(new FileEntry(1, "/Tencent/MicroMsg/diskcache"));
            mFileList.add(new FileEntry(1, "/Tencent/MicroMsg/FailMsgFileCache"));
            mFileList.add(new FileEntry(1, "/Tencent/MicroMsg/handler"));
            mFileList.add(new FileEntry(1, "/Tencent/MicroMsg/locallog"));
            mFileList.add(new FileEntry(1, "/Tencent/MicroMsg/spltrace"));
            mFileList.add(new FileEntry(1, "/Tencent/MicroMsg/sns_ad_landingpages"));
            mFileList.add(new FileEntry(1, "/Tencent/MicroMsg/vusericon"));
            mFileList.add(new FileEntry(1, "/Tencent/MicroMsg/wallet"));
            mFileList.add(new FileEntry(1, "/Tencent/MicroMsg/WebviewCache"));
            mFileList.add(new FileEntry(1, "/Tencent/MicroMsg/xlog"));
            mFileList.add(new FileEntry(1, "/Tencent/MicroMsg/ssssss/bizmsg"));
            mFileList.add(new FileEntry(1, "/Tencent/MicroMsg/ssssss/openapi"));
            mFileList.add(new FileEntry(1, "/Tencent/MicroMsg/ssssss/favorite"));
            mFileList.add(new FileEntry(1, "/Tencent/MicroMsg/ssssss/avatar"));
            mFileList.add(new FileEntry(1, "/Tencent/MicroMsg/ssssss/brandicon"));
            mFileList.add(new FileEntry(1, "/Tencent/MicroMsg/ssssss/image"));
            //#2.还有部分ssssss路径下的文件
            mFileList.add(new FileEntry(3, "/Tencent/MicroMsg/wxacache"));
            mFileList.add(new FileEntry(3, "/Tencent/MicroMsg/wxafiles"));
            //#2.1 ssssss/image需要单独列出
            mFileList.add(new FileEntry(3, "/Tencent/MicroMsg/ssssss/image"));
            //#7.T_moment 收录 sns 某个文件夹
            mFileList.add(new FileEntry(4, "/Tencent/MicroMsg/ssssss/sns"));
            //#9.T_video 收录 微信视频 ssssss 下收录
            mFileList.add(new FileEntry(6, "/Tencent/MicroMsg/ssssss/video"));
            //#8.T_image 收录 /微信图片
            mFileList.add(new FileEntry(5, "/Tencent/MicroMsg/ssssss/image2"));
            mFileList.add(new FileEntry(9, "/Tencent/MicroMsg/WeiXin"));//新文件清理
            mFileList.add(new FileEntry(9, "/Pictures/Weixin"));//新文件图片清理
            //#10.T_music 收录 微信音频
            mFileList.add(new FileEntry(8, "/Tencent/MicroMsg/ssssss/voice2"));
            //#12.T_emoji 收集 /表情文件夹
            mFileList.add(new FileEntry(7, "/Tencent/MicroMsg/ssssss/emoji"));

            //查缓存
            mFileList.add(new FileEntry(2, "/Tencent/MicroMsg/ssssss/emoji"));
            mFileList.add(new FileEntry(10, "/Tencent/MicroMsg/Download"));
            mFileList.add(new FileEntry(10, "/Tencent/MicroMsg/game"));
            mFileList.add(new FileEntry(10, "/Tencent/MicroMsg/music"));//音乐缓存清理

            //Android/data 下的微信路径
            if (SafUtils.aboveAndroid11()) {
                mFileList.add(new FileEntry(1, "/Android/data/com.tencent.mm/MicroMsg/wallet"));
                mFileList.add(new FileEntry(1, "/Android/data/com.tencent.mm/MicroMsg/xlog"));
                mFileList.add(new FileEntry(1, "/Android/data/com.tencent.mm/MicroMsg/ssssss/bizimg"));
                mFileList.add(new FileEntry(1, "/Android/data/com.tencent.mm/MicroMsg/ssssss/openapi"));
                mFileList.add(new FileEntry(1, "/Android/data/com.tencent.mm/MicroMsg/ssssss/favorite"));
                mFileList.add(new FileEntry(1, "/Android/data/com.tencent.mm/MicroMsg/ssssss/avatar"));
                mFileList.add(new FileEntry(1, "/Android/data/com.tencent.mm/cache/sns_ad_landingpages"));
                mFileList.add(new FileEntry(1, "/Android/data/com.tencent.mm/MicroMsg/checkresupdate"));
                mFileList.add(new FileEntry(1, "/Android/data/com.tencent.mm/MicroMsg/.tmp"));
                mFileList.add(new FileEntry(1, "/Android/data/com.tencent.mm/MicroMsg/ssssss/recbiz"));
                mFileList.add(new FileEntry(1, "/Android/data/com.tencent.mm/MicroMsg/Vusericon"));
                mFileList.add(new FileEntry(1, "/Android/data/com.tencent.mm/files/onelog"));
                mFileList.add(new FileEntry(1, "/Android/data/com.tencent.mm/files/tbslog"));
                mFileList.add(new FileEntry(1, "/Android/data/com.tencent.mm/download/appbrand"));
                mFileList.add(new FileEntry(1, "/Android/data/com.tencent.mm/MicroMsg/game"));
                mFileList.add(new FileEntry(1, "/Android/data/com.tencent.mm/MicroMsg/ssssss/brandicon"));
                mFileList.add(new FileEntry(1, "/Android/data/com.tencent.mm/MicroMsg/ssssss/image"));
                mFileList.add(new FileEntry(3, "/Android/data/com.tencent.mm/MicroMsg/ssssss/image"));
                mFileList.add(new FileEntry(3, "/Android/data/com.tencent.mm/MicroMsg/wxanewfiles"));
                mFileList.add(new FileEntry(3, "/Android/data/com.tencent.mm/MicroMsg/wxacache"));
                mFileList.add(new FileEntry(3, "/Android/data/com.tencent.mm/MicroMsg/ssssss/record"));
                mFileList.add(new FileEntry(3, "/Android/data/com.tencent.mm/MicroMsg/ssssss/bizing"));
                mFileList.add(new FileEntry(4, "/Android/data/com.tencent.mm/MicroMsg/ssssss/sns"));
                mFileList.add(new FileEntry(4, "/Android/data/com.tencent.mm/cache/ssssss/sns"));
                mFileList.add(new FileEntry(6, "/Android/data/com.tencent.mm/files/VideoCache"));
                mFileList.add(new FileEntry(6, "/Android/data/com.tencent.mm/MicroMsg/ssssss/video"));
                mFileList.add(new FileEntry(6, "/Android/data/com.tencent.mm/MicroMsg/video"));
                mFileList.add(new FileEntry(5, "/Android/data/com.tencent.mm/MicroMsg/ssssss/image2"));
                mFileList.add(new FileEntry(5, "/Android/data/com.tencent.mm/MicroMsg/ssssss/package"));
                mFileList.add(new FileEntry(5, "/Android/data/com.tencent.mm/MicroMsg/video"));
                mFileList.add(new FileEntry(5, "/Android/data/com.tencent.mm/MicroMsg/download/appbrand"));
                mFileList.add(new FileEntry(5, "/Android/data/com.tencent.mm/MicroMsg/game/ONE_WEEK"));//卡片游戏缓存清理
                mFileList.add(new FileEntry(8, "/Android/data/com.tencent.mm/MicroMsg/ssssss/voice2"));
                mFileList.add(new FileEntry(7, "/Android/data/com.tencent.mm/MicroMsg/ssssss/emoji"));
                mFileList.add(new FileEntry(7, "/Android/data/com.tencent.mm/MicroMsg/card"));//卡包缓存清理
                mFileList.add(new FileEntry(2, "/Android/data/com.tencent.mm/MicroMsg/ssssss/emoji"));
                mFileList.add(new FileEntry(2, "/Android/data/com.tencent.mm/MicroMsg/card"));//卡包缓存清理
                mFileList.add(new FileEntry(10, "/Android/data/com.tencent.mm/MicroMsg/Download"));
                mFileList.add(new FileEntry(10, "/Android/data/com.tencent.mm/MicroMsg/music"));
                return mFileList;
            } else {
                // The other list uses mostly lowercase "/android/data" paths. Some folders appear
                // in both spellings, which on a case-sensitive file system are different paths.
                mFileList.add(new FileEntry(1, "/android/data/com.tencent.mm/MicroMsg/wallet"));
                mFileList.add(new FileEntry(1, "/android/data/com.tencent.mm/MicroMsg/xlog"));
                mFileList.add(new FileEntry(1, "/Android/data/com.tencent.mm/MicroMsg/ssssss/bizimg"));
                mFileList.add(new FileEntry(1, "/android/data/com.tencent.mm/MicroMsg/ssssss/openapi"));
                mFileList.add(new FileEntry(1, "/android/data/com.tencent.mm/MicroMsg/ssssss/favorite"));
                mFileList.add(new FileEntry(1, "/android/data/com.tencent.mm/MicroMsg/ssssss/avatar"));
                mFileList.add(new FileEntry(1, "/Android/data/com.tencent.mm/cache/sns_ad_landingpages"));
                mFileList.add(new FileEntry(1, "/android/data/com.tencent.mm/MicroMsg/checkresupdate"));
                mFileList.add(new FileEntry(1, "/android/data/com.tencent.mm/MicroMsg/.tmp"));
                mFileList.add(new FileEntry(1, "/android/data/com.tencent.mm/MicroMsg/ssssss/recbiz"));
                mFileList.add(new FileEntry(1, "/android/data/com.tencent.mm/MicroMsg/Vusericon"));
                mFileList.add(new FileEntry(1, "/android/data/com.tencent.mm/files/onelog"));
                mFileList.add(new FileEntry(1, "/android/data/com.tencent.mm/files/tbslog"));
                mFileList.add(new FileEntry(1, "/android/data/com.tencent.mm/download/appbrand"));
                mFileList.add(new FileEntry(1, "/android/data/com.tencent.mm/MicroMsg/game"));
                mFileList.add(new FileEntry(1, "/android/data/com.tencent.mm/MicroMsg/ssssss/brandicon"));
                mFileList.add(new FileEntry(1, "/android/data/com.tencent.mm/MicroMsg/ssssss/image"));
                mFileList.add(new FileEntry(3, "/android/data/com.tencent.mm/MicroMsg/ssssss/image"));
                mFileList.add(new FileEntry(3, "/android/data/com.tencent.mm/MicroMsg/wxanewfiles"));
                mFileList.add(new FileEntry(3, "/android/data/com.tencent.mm/MicroMsg/wxacache"));
                mFileList.add(new FileEntry(3, "/android/data/com.tencent.mm/MicroMsg/ssssss/record"));
                mFileList.add(new FileEntry(3, "/android/data/com.tencent.mm/MicroMsg/ssssss/bizing"));
                mFileList.add(new FileEntry(4, "/android/data/com.tencent.mm/MicroMsg/ssssss/sns"));
                mFileList.add(new FileEntry(4, "/android/data/com.tencent.mm/cache/ssssss/sns"));
                mFileList.add(new FileEntry(6, "/Android/data/com.tencent.mm/files/VideoCache"));
                mFileList.add(new FileEntry(6, "/android/data/com.tencent.mm/files/VideoCache"));
                mFileList.add(new FileEntry(6, "/android/data/com.tencent.mm/MicroMsg/ssssss/video"));
                mFileList.add(new FileEntry(6, "/Android/data/com.tencent.mm/MicroMsg/video"));
                mFileList.add(new FileEntry(6, "/android/data/com.tencent.mm/MicroMsg/video"));
                mFileList.add(new FileEntry(5, "/android/data/com.tencent.mm/MicroMsg/ssssss/image2"));
                mFileList.add(new FileEntry(5, "/android/data/com.tencent.mm/MicroMsg/ssssss/package"));
                mFileList.add(new FileEntry(5, "/Android/data/com.tencent.mm/MicroMsg/video"));
                mFileList.add(new FileEntry(5, "/android/data/com.tencent.mm/MicroMsg/video"));
                mFileList.add(new FileEntry(5, "/Android/data/com.tencent.mm/MicroMsg/download/appbrand"));
                mFileList.add(new FileEntry(5, "/android/data/com.tencent.mm/MicroMsg/download/appbrand"));
                mFileList.add(new FileEntry(5, "/Android/data/com.tencent.mm/MicroMsg/game/ONE_WEEK"));//卡片游戏缓存清理
                mFileList.add(new FileEntry(5, "/android/data/com.tencent.mm/MicroMsg/game/ONE_WEEK"));//卡片游戏缓存清理
                mFileList.add(new FileEntry(8, "/android/data/com.tencent.mm/MicroMsg/ssssss/voice2"));
                mFileList.add(new FileEntry(7, "/android/data/com.tencent.mm/MicroMsg/ssssss/emoji"));
                mFileList.add(new FileEntry(7, "/android/data/com.tencent.mm/MicroMsg/card"));//卡包缓存清理
                mFileList.add(new FileEntry(2, "/android/data/com.tencent.mm/MicroMsg/ssssss/emoji"));
                mFileList.add(new FileEntry(2, "/android/data/com.tencent.mm/MicroMsg/card"));//卡包缓存清理
                mFileList.add(new FileEntry(10, "/android/data/com.tencent.mm/MicroMsg/Download"));
                mFileList.add(new FileEntry(10, "/android/data/com.tencent.mm/MicroMsg/music"));
                return mFileList;
            }


        }

        /**
         * Sums types 1 to 4 with add set to true. When sizeOnly is true, calcFileSize also deletes
         * every file it counts, so this call both measures and cleans.
         */
        public long getEasyCleanBackGround(boolean sizeOnly) {
            //扫描微信存放目录
            File scanDirMicroMsg = new File(Environment.getExternalStorageDirectory() + "/tencent/MicroMsg");
            File scanDirMicroMsgAndroid11 = new File(Environment.getExternalStorageDirectory() + "/android/data/com.tencent.mm/MicroMsg");
            long size = 0;

            //没有目录，返回 0
            if (!scanDirMicroMsg.exists() && !scanDirMicroMsgAndroid11.exists()) {
                return size;
            }

            //从目录下获取文件名
            List<String> replaceNameList = getReplaceNameList(scanDirMicroMsg.listFiles());

            //获取所有待扫描路径
            List<FileEntry> fileEntryList = scanFilePathDb();

            //遍历
            for (int i = 0; i < fileEntryList.size(); i++) {
                if (fileEntryList.get(i).getType() == 1 || fileEntryList.get(i).getType() == 3 || fileEntryList.get(i).getType() == 4 || fileEntryList.get(i).getType() == 2) {
                    String path = fileEntryList.get(i).getFilePath();
                    // Empty paths are skipped.
                    if (TextUtils.isEmpty(path)) {

                    } else if (path.contains("ssssss") && replaceNameList.size() > 0) {
                        for (String replaceName : replaceNameList) {
                            String fullPath = path.replace("ssssss", replaceName);
                            File scnaFolder = new File(Environment.getExternalStorageDirectory() + fullPath);
                            if (scnaFolder.exists()) {
                                // Folders that do not exist are skipped, so a missing account
                                // folder adds nothing to the total.
                                size += calcFileSize(scnaFolder, true, fileEntryList.get(i).getType(), sizeOnly);
                            }
                        }
                    } else {
                        //通过path 获得了微信某个清理文件的path
                        File scanFolder = new File(Environment.getExternalStorageDirectory() + path);
                        if (scanFolder.exists()) {
                            size += calcFileSize(scanFolder, true, fileEntryList.get(i).getType(), sizeOnly);
                        }
                    }

                }
            }
            return size;

        }

        //获取易清理文件Android 11
        public long getEasyCleanBackGroundForAndroid11(boolean sizeOnly) {
            //扫描微信存放目录
            CompatFile scanDirMicroMsg = new CompatFile(Environment.getExternalStorageDirectory() + "/tencent/MicroMsg", DeviceUtils2.getContext());
            // Runs the same flow as getEasyCleanBackGround, but every path is a CompatFile built
            // with DeviceUtils2's context, and sizes come from calcFileSizeForAndroid11.
            CompatFile scanDirMicroMsgAndroid11 = new CompatFile(Environment.getExternalStorageDirectory() + "/android/data/com.tencent.mm/MicroMsg", DeviceUtils2.getContext());
            long size = 0;

            //没有目录，返回 0
            if (!scanDirMicroMsg.exists() && !scanDirMicroMsgAndroid11.exists()) {
                return size;
            }

            //从目录下获取文件名
            List<String> replaceNameList = getReplaceNameListForAndroid11(scanDirMicroMsg.listFiles(DeviceUtils2.getContext()));

            //获取所有待扫描路径
            List<FileEntry> fileEntryList = scanFilePathDb();

            //遍历
            for (int i = 0; i < fileEntryList.size(); i++) {
                // Only types 1 to 4 are counted here, matching the plain File variant.
                if (fileEntryList.get(i).getType() == 1 || fileEntryList.get(i).getType() == 3 || fileEntryList.get(i).getType() == 4 || fileEntryList.get(i).getType() == 2) {
                    String path = fileEntryList.get(i).getFilePath();
                    if (TextUtils.isEmpty(path)) {

                    } else if (path.contains("ssssss") && replaceNameList.size() > 0) {
                        // Each long name yields one candidate folder per token path, and only the
                        // ones that exist are walked.
                        for (String replaceName : replaceNameList) {
                            String fullPath = path.replace("ssssss", replaceName);
                            CompatFile scnaFolder = new CompatFile(Environment.getExternalStorageDirectory() + fullPath, DeviceUtils2.getContext());
                            if (scnaFolder.exists()) {
                                size += calcFileSizeForAndroid11(scnaFolder, true, fileEntryList.get(i).getType(), sizeOnly);
                            }
                        }
                    } else {
                        //通过path 获得了微信某个清理文件的path
                        CompatFile scanFolder = new CompatFile(Environment.getExternalStorageDirectory() + path, DeviceUtils2.getContext());
                        if (scanFolder.exists()) {

                            // With add true and sizeOnly passed through, this walk deletes the
                            // counted files when sizeOnly is true.
                            size += calcFileSizeForAndroid11(scanFolder, true, fileEntryList.get(i).getType(), sizeOnly);
                        }
                    }

                }
            }
            return size;

        }


        /**
         * Sums types 5 to 10 with add and sizeOnly both false, so no counted file is deleted. Type
         * 6 walks can still delete .jpg files that have no .mp4 partner.
         */
        public long getDeepCleanBackGround() {
            //扫描微信存放目录
            File scanDirMicroMsg = new File(Environment.getExternalStorageDirectory() + "/tencent/MicroMsg");
            long size = 0;

            //没有目录，返回 0
            if (!scanDirMicroMsg.exists()) {
                return size;
            }

            //从目录下获取文件名
            List<String> replaceNameList = getReplaceNameList(scanDirMicroMsg.listFiles());

            //获取所有待扫描路径
            List<FileEntry> fileEntryList = scanFilePathDb();

            //遍历
            for (int i = 0; i < fileEntryList.size(); i++) {
                // The six deep types are exactly those the easy scans leave out, so together the
                // two scan kinds cover types 1 to 10.
                if (fileEntryList.get(i).getType() == 5 || fileEntryList.get(i).getType() == 6 || fileEntryList.get(i).getType() == 7 || fileEntryList.get(i).getType() == 8 || fileEntryList.get(i).getType() == 9 || fileEntryList.get(i).getType() == 10) {
                    String path = fileEntryList.get(i).getFilePath();
                    if (TextUtils.isEmpty(path)) {

                    } else if (path.contains("ssssss") && replaceNameList.size() > 0) {
                        for (String replaceName : replaceNameList) {
                            String fullPath = path.replace("ssssss", replaceName);
                            File scnaFolder = new File(Environment.getExternalStorageDirectory() + fullPath);
                            if (scnaFolder.exists()) {
                                // Passes add as false, so type 2 rules would count cover pairs.
                                // Type 2 never reaches this method, though, since it only takes
                                // types 5 to 10.
                                size += calcFileSize(scnaFolder, false, fileEntryList.get(i).getType(), false);
                            }
                        }
                    } else {
                        //通过path 获得了微信某个清理文件的path
                        File scanFolder = new File(Environment.getExternalStorageDirectory() + path);
                        if (scanFolder.exists()) {
                            size += calcFileSize(scanFolder, false, fileEntryList.get(i).getType(), false);
                        }
                    }

                }
            }
            return size;

        }

        //获取深度清理Size安卓11
        public long getDeepCleanBackGroundForAndroid11() {
            //扫描微信存放目录
            CompatFile scanDirMicroMsg = new CompatFile(Environment.getExternalStorageDirectory() + "/tencent/MicroMsg", DeviceUtils2.getContext());
            long size = 0;

            //没有目录，返回 0
            if (!scanDirMicroMsg.exists()) {
                return size;
            }

            //从目录下获取文件名
            List<String> replaceNameList = getReplaceNameListForAndroid11(scanDirMicroMsg.listFiles(DeviceUtils2.getContext()));

            //获取所有待扫描路径
            List<FileEntry> fileEntryList = scanFilePathDb();

            //遍历
            for (int i = 0; i < fileEntryList.size(); i++) {
                // Filters to the same six deep types as getDeepCleanBackGround.
                if (fileEntryList.get(i).getType() == 5 || fileEntryList.get(i).getType() == 6 || fileEntryList.get(i).getType() == 7 || fileEntryList.get(i).getType() == 8 || fileEntryList.get(i).getType() == 9 || fileEntryList.get(i).getType() == 10) {
                    String path = fileEntryList.get(i).getFilePath();
                    if (TextUtils.isEmpty(path)) {

                    } else if (path.contains("ssssss") && replaceNameList.size() > 0) {
                        for (String replaceName : replaceNameList) {
                            String fullPath = path.replace("ssssss", replaceName);
                            CompatFile scnaFolder = new CompatFile(Environment.getExternalStorageDirectory() + fullPath, DeviceUtils2.getContext());
                            if (scnaFolder.exists()) {
                                size += calcFileSizeForAndroid11(scnaFolder, false, fileEntryList.get(i).getType(), false);
                            }
                        }
                    } else {
                        //通过path 获得了微信某个清理文件的path
                        CompatFile scanFolder = new CompatFile(Environment.getExternalStorageDirectory() + path, DeviceUtils2.getContext());
                        if (scanFolder.exists()) {
                            // Measures without deleting, apart from the type 6 .jpg handling
                            // inside calcFileSizeForAndroid11.
                            size += calcFileSizeForAndroid11(scanFolder, false, fileEntryList.get(i).getType(), false);
                        }
                    }

                }
            }
            return size;

        }

        //7.计算微信文件的大小
        //add 为 true 时统计可清理文件，sizeOnly 同时为 true 时删除这些文件
        public final long calcFileSize(File externalDirectory, boolean add, int type, boolean sizeOnly) {
            long size = 0;

            // A folder that cannot be listed, or an empty one, adds 0.
            File[] files = externalDirectory.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    // Subfolders are summed recursively with the same flags, so deletion can reach
                    // any depth.
                    if (file.isDirectory()) {
                        //递归计算大小
                        size += calcFileSize(file, add, type, sizeOnly);
                    } else {
                        //cover type == 2
                        if (type == 2) {
                            // For type 2, files ending in "_cover" and files that have a "_cover"
                            // sibling count only when add is false. Unpaired files count only when
                            // add is true, and are deleted when sizeOnly is also true. Example:
                            // with a, a_cover and b, add true counts b only, while add false
                            // counts a and a_cover.
                            if (file.getAbsolutePath().endsWith("_cover")) {
                                if (!add) {
                                    size += file.length();
                                }
                                continue;
                            }
                            if (new File(file.getAbsolutePath() + "_cover").exists()) {
                                if (!add) {
                                    size += file.length();
                                }
                                continue;
                            }
                            if (add) {
                                size += file.length();
                                if (sizeOnly) {
                                    file.delete();
                                }
                            }
                            continue;
                        }
                        // For type 6, no name containing ".jpg" is ever counted. Such a file is
                        // deleted when its ".mp4" counterpart is missing, whatever the flags, so
                        // even a measuring-only walk removes it.
                        if (type == 6) {
                            if (file.getName().contains(".jpg")) {
                                if (!new File(file.getAbsolutePath().replace(".jpg", ".mp4")).exists()) {
                                    file.delete();
                                }
                                continue;
                            }

                        }
                        // Every other file is counted, and it is deleted only when add and
                        // sizeOnly are both true.
                        size += file.length();
                        if (add && sizeOnly) {
                            file.delete();
                        }
                    }
                }
            }
            // The long sum avoids int overflow when the folder holds more than 2 GB.
            return size;

        }

        //8.计算微信文件的大小Android 11
        //add 为 true 时统计可清理文件，sizeOnly 同时为 true 时删除这些文件
        public final long calcFileSizeForAndroid11(CompatFile externalDirectory, boolean add, int type, boolean sizeOnly) {
            // CompatFile twin of calcFileSize with the same counting and deletion rules. Listings
            // and sibling checks go through DeviceUtils2's context.
            long size = 0;

            // A null or empty listing returns 0.
            CompatFile[] files = externalDirectory.listFiles(DeviceUtils2.getContext());
            if (files != null && files.length > 0) {
                for (CompatFile file : files) {
                    if (file.isDirectory() ) {
                        //递归计算大小
                        size += calcFileSizeForAndroid11(file, add, type, sizeOnly);
                    } else {
                        //cover type == 2
                        if (type == 2) {
                            // Applies the same type 2 cover-pair rule: paired files count only
                            // when add is false, and unpaired ones count only when add is true.
                            if (file.getAbsolutePath().endsWith("_cover")) {
                                if (!add) {
                                    size += file.length();
                                }
                                continue;
                            }
                            if (new CompatFile(file.getAbsolutePath() + "_cover", DeviceUtils2.getContext()).exists()) {
                                if (!add) {
                                    size += file.length();
                                }
                                continue;
                            }
                            // Unpaired type 2 files are counted and deleted only when add and
                            // sizeOnly are both true.
                            if (add) {
                                size += file.length();
                                if (sizeOnly) {
                                    file.delete();
                                }
                            }
                            continue;
                        }
                        if (type == 6) {
                            // Applies the same type 6 rule: .jpg names are never counted and are
                            // deleted when no .mp4 sits beside them.
                            if (file.getName().contains(".jpg")) {
                                if (!new CompatFile(file.getAbsolutePath().replace(".jpg", ".mp4"), DeviceUtils2.getContext()).exists()) {
                                    file.delete();
                                }
                                continue;
                            }

                        }
                        // Every remaining file is counted, and it is deleted only when add and
                        // sizeOnly are both true.
                        size += file.length();
                        if (add && sizeOnly) {
                            file.delete();
                        }
                    }
                }
            }
            return size;

        }


}
//end class
