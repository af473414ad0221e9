/*
 * Opens CleanFinishActivity with the given extras and optional intent flags. The config and
 * preload methods have empty bodies and do nothing when called.
 */
package app.preload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.health.aimanager.assist.clear.CleanFinishActivity;

public class PreloadLauncher {
    public Context context;

    public PreloadLauncher(Context context) {
        this.context = context;
    }

    public void preloadNewsAndAdByConfig(final int percent, final int future) {
    }

    public void preloadNewsAndAd(final int percent) {
    }

    public void startFinishActivityByConfig(final Bundle params, final int flag) {
    }

    public void startFinishActivity(Bundle params) {
        // A flag of 0 means no intent flags are added.
        startFinishActivity(params, 0);
    }

    public void startFinishActivity(Bundle params, int flag) {
        Intent intent = new Intent();
        // Zero is skipped, and any other value is OR-ed into the intent's flags.
        if (0 != flag) {
            intent.addFlags(flag);
        }
        intent.setClass(context, CleanFinishActivity.class);
        intent.putExtras(params);
        context.startActivity(intent);
    }

    public void startFinishActivityByConfig(Bundle params, int flag, int showWay) {
    }
}
