package app.clean.ui2;

/**
 * What is ticked in a clean list: how many rows, their total size, and whether all rows are ticked.
 */
public class SelectionInfo {
    /**
     * Readers use these public fields directly; there are no getters. seleteNum counts rows and
     * seleteSize sums their sizes.
     */
    public boolean allCheck;
    public int seleteNum;
    public long seleteSize;

    public void setAllCheck(boolean allCheck) {
        this.allCheck = allCheck;
    }

    public void setSeleteNum(int seleteNum) {
        this.seleteNum = seleteNum;
    }

    public void setSeleteSize(long seleteSize) {
        this.seleteSize = seleteSize;
    }
}
