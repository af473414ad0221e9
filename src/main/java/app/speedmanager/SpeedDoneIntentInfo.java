/*
 * Plain holder for four values (comeFrom, garbageSize, mContent, mWxData), kept in public fields
 * that also have getters and setters. None of the fields is checked on set. garbageSize is a boxed
 * Long, so it stays null until it is assigned.
 */
package app.speedmanager;

public class SpeedDoneIntentInfo {
   public String comeFrom;
   public Long garbageSize;
   public String mContent;
   public String mWxData;

    public String getComeFrom() {
        return comeFrom;
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    public Long getGarbageSize() {
        return garbageSize;
    }

    public void setGarbageSize(Long garbageSize) {
        this.garbageSize = garbageSize;
    }

    public String getmContent() {
        return mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

    public String getmWxData() {
        return mWxData;
    }

    public void setmWxData(String mWxData) {
        this.mWxData = mWxData;
    }

    @Override
    public String toString() {
        return "SpeedManagerDoneIntentDataInfo4{" +
                "comeFrom='" + comeFrom + '\'' +
                ", garbageSize=" + garbageSize +
                ", mContent='" + mContent + '\'' +
                ", mWxData='" + mWxData + '\'' +
                '}';
    }
}
