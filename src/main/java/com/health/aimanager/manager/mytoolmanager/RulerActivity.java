/*
 * Loads the ruler layout and wires the unit button. Each tap flips the RulerView to the other
 * unit. In centimetres the button gets the inch string, and in inches it gets the cm string.
 */
package com.health.aimanager.manager.mytoolmanager;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mytoolmanager.widget.RulerView;

/**
 * On-screen ruler: RulerView draws the ticks and measures between fingers; the button switches
 * between inches and centimetres.
 */
public class RulerActivity extends AppCompatActivity {
    public RulerView rulerView;
    public Button unitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruler);
        rulerView = findViewById(R.id.ruler_view);
        unitButton = findViewById(R.id.ruler_unit);
        unitButton.setOnClickListener(v -> {
            // The current unit is read back from the view rather than kept here, so button and
            // view cannot drift apart. Any unit other than INCH_UNIT is treated as centimetres and
            // switches to inches.
            boolean toCm = rulerView.getUnitType() == RulerView.UnitConverter.INCH_UNIT;
            rulerView.setUnitType(toCm ? RulerView.UnitConverter.CM_UNIT : RulerView.UnitConverter.INCH_UNIT);
            unitButton.setText(toCm ? R.string.tools_ruler_unit_inch : R.string.tools_ruler_unit_cm);
        });
    }
}
