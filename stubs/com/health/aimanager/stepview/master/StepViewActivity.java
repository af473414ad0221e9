// Stand-in for the StepView library's demo screen (not served by a registry). Its one caller
// (MainActivityBageView) only starts it, with no extras, so it is a plain screen.
package com.health.aimanager.stepview.master;

import android.app.Activity;

/**
 * No layout is set, so this screen stays blank, unlike the library's demo screen.
 */
public class StepViewActivity extends Activity {
}
