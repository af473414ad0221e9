/*
 * Opens the colour-choosing screen twice in Robolectric: the first instance taps the second colour
 * card and checks the hex string saved in AppPreferences, and the second, a fresh activity, must
 * read that saved value back and mark the same card. The second half depends on the preference
 * written by the first, so the order of the two halves matters.
 */
package com.health.aimanager.manager.minemanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.health.aimanager.ibook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util2.AppPreferences;

/** A theme colour from color.json is saved and shown as chosen when the screen opens again (VIP-gated screen, started directly). */
@RunWith(RobolectricTestRunner.class)
public class BjszActivityTest {

    /**
     * Drains the main looper, then forces a measure and layout at 1080×1920, because RecyclerView
     * creates view holders only during layout; without it findViewHolderForAdapterPosition returns
     * null.
     */
    static RecyclerView colours(BjszActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = screen.findViewById(R.id.rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    @Test
    public void chosenColourIsSavedAndReadBack() {
        RecyclerView rv = colours(Robolectric.buildActivity(BjszActivity.class).setup().get());
        assertEquals(6, rv.getAdapter().getItemCount());
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cardview1).performClick();
        assertEquals("#2BB673", AppPreferences.getInstance().getString("update_evenbus_main_theme_save", ""));

        RecyclerView again = colours(Robolectric.buildActivity(BjszActivity.class).setup().get());
        // tp1 is the chosen-mark view: visible on the saved card at position 1, gone on card 0.
        assertEquals(View.VISIBLE, again.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tp1).getVisibility());
        assertEquals(View.GONE, again.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tp1).getVisibility());
    }
}
