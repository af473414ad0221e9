/*
 * Activity that only sets R.layout.activity_main_test as its content in onCreate.
 */
package com.health.aimanager.manager.mainmanager.mainline;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.health.aimanager.ibook.R;

public class M0o0o0o0o0one extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_test);
    }
}
