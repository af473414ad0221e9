package app.cleaner.ui;

import java.util.ArrayList;
import java.util.List;

import app.cleaner.wechat.FileEntry;

/**
 * Scan targets of the QQ clean screen: folders relative to external storage, each with the
 * QqClearActivity type it is listed under. "ssssss" stands for each QQ account folder (a number).
 * Every type the screen waits for has at least one entry, so each type's scan reports finished;
 * short videos (112) and the .filedesc garbage are found inside the space-cache folders.
 */
public class CleanPathDb {

    /**
     * Builds a new list on every call, so a caller may change it without affecting the next
     * caller.
     */
    public static List<FileEntry> scanFilePathDb() {
        List<FileEntry> list = new ArrayList<>();
        // 101 garbage files: logs and crash reports
        list.add(new FileEntry(101, "/Tencent/MobileQQ/log"));
        list.add(new FileEntry(101, "/Tencent/msflogs"));
        list.add(new FileEntry(101, "/Android/data/com.tencent.mobileqq/Tencent/MobileQQ/log"));
        // 102 temporary cache
        list.add(new FileEntry(102, "/Tencent/MobileQQ/.tmp"));
        list.add(new FileEntry(102, "/Tencent/MobileQQ/thumb"));
        list.add(new FileEntry(102, "/Android/data/com.tencent.mobileqq/cache"));
        // 103 head images
        list.add(new FileEntry(103, "/Tencent/MobileQQ/head"));
        list.add(new FileEntry(103, "/Android/data/com.tencent.mobileqq/Tencent/MobileQQ/head"));
        // 104 space (qzone) cache; its tencent_sdk_download part holds the sdk videos
        list.add(new FileEntry(104, "/Tencent/MobileQQ/qzone"));
        // The sdk-download folder is searched for short videos (112), which have no folder of
        // their own here.
        list.add(new FileEntry(104, "/Android/data/com.tencent.mobileqq/cache/tencent_sdk_download"));
        // deep clean: the same folders the big-garbage page sizes
        list.add(new FileEntry(107, "/Tencent/MobileQQ/shortvideo"));
        list.add(new FileEntry(107, "/Android/data/com.tencent.mobileqq/Tencent/MobileQQ/shortvideo"));
        list.add(new FileEntry(105, "/Tencent/MobileQQ/diskcache"));
        list.add(new FileEntry(106, "/Tencent/QQ_Images"));
        list.add(new FileEntry(109, "/Tencent/QQ_Favorite"));
        list.add(new FileEntry(110, "/Tencent/MobileQQ/.emotionsm"));
        // ssssss is matched against each QQ account folder, so keep it as written rather than
        // turning it into a real path.
        list.add(new FileEntry(111, "/Tencent/MobileQQ/ssssss/ptt"));
        list.add(new FileEntry(108, "/Tencent/QQfile_recv"));
        list.add(new FileEntry(108, "/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv"));
        return list;
    }
}
