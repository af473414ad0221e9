package com.health.aimanager.assist.clear;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.health.aimanager.ibook.R;

/**
 * One-tap junk clean screen: hosts ScanGarbageDetailFragment, which scans, lists and cleans.
 */
public class CleanDetailActivity extends AppCompatActivity {
    public ScanGarbageDetailFragment detailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_detail);
        // After a recreate the fragment manager has already restored the fragment. Reusing it
        // avoids a second copy in the container.
        detailFragment = (ScanGarbageDetailFragment) getSupportFragmentManager().findFragmentById(R.id.clean_detail_container);
        if (detailFragment == null) {
            detailFragment = new ScanGarbageDetailFragment();
            // commitNow attaches the fragment before onCreate returns.
            getSupportFragmentManager().beginTransaction().add(R.id.clean_detail_container, detailFragment).commitNow();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the scan runs the fragment keeps the screen open; once it reports done, back closes it.
        if (keyCode == KeyEvent.KEYCODE_BACK && detailFragment != null) {
            if (detailFragment.isKeyBack(keyCode)) {
                finish();
            }
            // Back is consumed even when the screen stays open, so the default handling cannot
            // close it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
