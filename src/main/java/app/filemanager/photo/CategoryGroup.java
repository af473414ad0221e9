/*
 * Mutable holder for one photo category: its display strings, its flat row list, and totals for
 * all rows and for the selected rows. Nothing here keeps the four counters in step with list. Code
 * that edits the rows or the selection must also update totalNum, totalSize, selectNum and
 * selectSize.
 */
package app.filemanager.photo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One category card of the photo clean (screenshots, similar photos, old photos). list holds the
 * category's rows flat: each MonthSectionItem header followed by its PhotoFileItem photos.
 */
public class CategoryGroup {
    public String title;
    public String realName;
    public String desc;
    /**
     * Starts as an empty list, so getList is non-null unless setList(null) is called.
     */
    public List<MultiItemEntity> list = new ArrayList<>();
    public int totalNum;
    public long totalSize;
    public int selectNum;
    public long selectSize;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<MultiItemEntity> getList() {
        return list;
    }

    public void setList(List<MultiItemEntity> list) {
        // Stores the caller's list reference without copying it, so later changes to that list
        // show up here.
        this.list = list;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public long getSelectSize() {
        return selectSize;
    }

    public void setSelectSize(long selectSize) {
        this.selectSize = selectSize;
    }
}
