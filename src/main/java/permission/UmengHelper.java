package permission;

import android.content.Context;

import com.health.aimanager.ibook.R;
import com.umeng.commonsdk.UMConfigure;

/**
 * Full Umeng start, run once the user has accepted the agreement (UmengInitTask).
 */
public class UmengHelper {
    public void UMinit(Context context) {
        // The app key and channel are read from resources, so each build can carry its own.
        UMConfigure.init(context, context.getString(R.string.umeng_appkey),
                context.getString(R.string.channel_id), UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
