package app.cleaner.wechat;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One scanned WeChat category (garbage, face cache, videos...): its day-grouped display list, the
 * buffer the scanner fills, the "mine" list of saved files, running totals and the selection.
 * tag is the WxClearActivity.TYPE_* constant; checked says whether found files start selected.
 */
public class MediaCategory {
    public int tag;
    /**
     * Fixed at construction (no setter); it decides whether newly found files start selected.
     */
    public boolean checked;
    public boolean finished;
    public long totalSize;
    public int totalNum;
    public long selectSize;
    public int selectNum;
    /**
     * Created here with no setters, so a list returned by a getter is the live one and later
     * changes show through it.
     */
    public List<MultiItemEntity> list = new ArrayList<>();
    /**
     * The scanner's buffer; list holds the day-grouped rows that are shown.
     */
    public List<WxManagerFileItem> tempList = new ArrayList<>();
    /**
     * Saved files, kept apart from the scan results.
     */
    public List<WxManagerFileItem> mineList = new ArrayList<>();

    public MediaCategory(int tag, boolean checked) {
        this.tag = tag;
        this.checked = checked;
    }

    public int getTag() {
        return tag;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public long getSelectSize() {
        return selectSize;
    }

    public void setSelectSize(long selectSize) {
        this.selectSize = selectSize;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public List<MultiItemEntity> getList() {
        return list;
    }

    public List<WxManagerFileItem> getTempList() {
        return tempList;
    }

    public List<WxManagerFileItem> getMineList() {
        return mineList;
    }
}
