/*
 * Opens WxClearActivity with a fixed source tag in the clean_comefrom extra, then finishes itself.
 */
package com.health.aimanager.manager.wxmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WxShortcutActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent startAddponActiivity = new Intent(this, WxClearActivity.class);
        startAddponActiivity.putExtra("clean_comefrom", "clean_comefrom_desk_wxclean_shortcust");
        startActivity(startAddponActiivity);
        // Finishing here means Back from the cleaner does not return to this empty screen.
        finish();
    }
}
