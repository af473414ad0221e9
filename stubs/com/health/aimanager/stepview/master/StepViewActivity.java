// Stand-in for the StepView library's demo screen (not served by a registry): shows a
// HorizontalStepView with sample steps.
package com.health.aimanager.stepview.master;

import android.app.Activity;
import android.os.Bundle;

import com.health.aimanager.stepview.lib.HorizontalStepView;

import java.util.ArrayList;
import java.util.List;

import stepview.StepItem;

public class StepViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HorizontalStepView stepView = new HorizontalStepView(this);
        List<StepItem> steps = new ArrayList<>();
        steps.add(new StepItem("1", StepItem.STEP_COMPLETED));
        steps.add(new StepItem("2", StepItem.STEP_CURRENT));
        steps.add(new StepItem("3", StepItem.STEP_UNDO));
        stepView.setStepViewTexts(steps);
        setContentView(stepView);
    }
}
