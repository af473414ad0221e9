/*
 * An Activity that shows the activity_main_running layout and, on creation, adds three startup
 * tasks to a new TaskRunner and starts it.
 */
package com.health.aimanager.performance;

import android.app.Activity;
import android.os.Bundle;

import com.health.aimanager.ibook.R;

import app.init.ApkNameCheckTask;
import app.init.BaiduMapInitTask;
import app.init.BuglyInitTask;
import task.TaskRunner;

public class MainRunningActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_running);
        // The runner is not kept in a field, so nothing here can reach it after start.
        new TaskRunner().addTask(new BaiduMapInitTask())
                .addTask(new BuglyInitTask())
                .addTask(new ApkNameCheckTask())
                .start();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
