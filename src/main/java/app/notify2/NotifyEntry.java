/*
 * Holds the data of one notification entry for a multi-type list adapter: two RemoteViews, two
 * icon bitmaps, title, subtitle and body text, a time value, an id, the source package name and a
 * PendingIntent. Every field is public and also has a plain getter and setter, so both routes read
 * and write the same state. Nothing is validated or defaulted, so unset objects stay null and
 * unset numbers stay 0.
 */
package app.notify2;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class NotifyEntry implements MultiItemEntity {

    public RemoteViews viewS;
    public RemoteViews viewL;
    public Bitmap      smallIcon;
    public Bitmap      largeIcon;
    public String      title;
    public String      subText;
    public String      text;
    public long        time;
    /**
     * notifyId and time read as 0 when never set, which cannot be told apart from a real zero.
     */
    public int             notifyId;
    public String          packageName;
    public PendingIntent   pendingIntent;

    @Override
    public int getItemType() {
        // Every entry reports view type 1, so an adapter keyed on item type treats all entries
        // alike.
        return 1;
    }

    /**
     * The object getters are nullable because no constructor fills any field, so each returns null
     * until its setter or field is assigned.
     */
    @Nullable
    public Bitmap getLargeIcon() {
        return largeIcon;
    }

    public int getNotifyId() {
        return notifyId;
    }

    @Nullable
    public String getPackageName() {
        return packageName;
    }

    @Nullable
    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    @Nullable
    public Bitmap getSmallIcon() {
        return smallIcon;
    }

    @Nullable
    public String getSubText() {
        return subText;
    }

    @Nullable
    public String getText() {
        return text;
    }

    public long getTime() {
        return time;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public RemoteViews getViewL() {
        return viewL;
    }

    @Nullable
    public RemoteViews getViewS() {
        return viewS;
    }

    public void setLargeIcon(@Nullable Bitmap largeIcon) {
        this.largeIcon = largeIcon;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public void setPackageName(@Nullable String packageName) {
        this.packageName = packageName;
    }

    public void setPendingIntent(@Nullable PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public void setSmallIcon(@Nullable Bitmap smallIcon) {
        this.smallIcon = smallIcon;
    }

    public void setSubText(@Nullable String subText) {
        this.subText = subText;
    }

    public void setText(@Nullable String text) {
        this.text = text;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
    }

    public void setViewL(@Nullable RemoteViews viewL) {
        this.viewL = viewL;
    }

    public void setViewS(@Nullable RemoteViews viewS) {
        this.viewS = viewS;
    }
}
