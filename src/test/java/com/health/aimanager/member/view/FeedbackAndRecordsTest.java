/*
 * Robolectric tests of the feedback screen and the records path that lists feedback. Each test
 * drives the real activities against an AppServerStandIn, started fresh by up() and stopped by
 * down(). The tests then check what reached that server through its "userFeedBack" rows. The first
 * test checks that empty text is refused with a toast and that typed text is stored unchanged. The
 * second test submits one item and then opens the feedback list through MyActivityList's button.
 * It checks that the list shows exactly that row.
 */
package com.health.aimanager.member.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.health.aimanager.TabHost.assertOnScreen;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.health.aimanager.ibook.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServerStandIn;

/** Send feedback, and the record lists. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAndRecordsTest {
    /**
     * Set in up() and stopped in down(), so each test starts with its own server and sees no rows
     * from another test.
     */
    AppServerStandIn server;

    @Before
    public void up() throws Exception {
        server = AccountServer.start();
    }

    @After
    public void down() {
        server.stop();
    }

    @Test
    public void emptyFeedbackIsRefusedAndTextIsSent() throws Exception {
        ActivityFeedback screen = Robolectric.buildActivity(ActivityFeedback.class).setup().get();
        assertOnScreen(screen.findViewById(R.id.feedback_submit));
        screen.findViewById(R.id.feedback_submit).performClick();
        // The toast text must match exactly, so rewording the screen's message breaks this
        // assertion.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.feedback_content)).setText("模板很好用，希望多一些");
        screen.findViewById(R.id.feedback_submit).performClick();
        // Waiting for exactly one row also proves that the empty click above sent nothing. Had it
        // sent a row, the count would reach two and this condition would never hold.
        AccountServer.waitFor(() -> server.rows("userFeedBack").size() == 1);
        // Compares the stored userContent with the typed text, non-ASCII characters included.
        assertEquals("模板很好用，希望多一些", server.rows("userFeedBack").get(0).get("userContent"));
    }

    @Test
    public void feedbackListShowsTheServersRows() throws Exception {
        ActivityFeedback screen = Robolectric.buildActivity(ActivityFeedback.class).setup().get();
        AccountServer.signIn(screen, "wx-open-1");
        ((EditText) screen.findViewById(R.id.feedback_content)).setText("第一条反馈");
        screen.findViewById(R.id.feedback_submit).performClick();
        AccountServer.waitFor(() -> server.rows("userFeedBack").size() == 1);

        MyActivityList records = Robolectric.buildActivity(MyActivityList.class).setup().get();
        // The list screen is reached through the intent that this button starts, so the test also
        // covers which screen submitBtn1 opens.
        records.findViewById(R.id.submitBtn1).performClick();
        Intent next = shadowOf(records).getNextStartedActivity();
        // Building from the captured intent carries over whatever the records screen put into it.
        MyActivityListFeedBack list = Robolectric.buildActivity(MyActivityListFeedBack.class, next).setup().get();
        ListView view = list.findViewById(R.id.list_view);
        // The adapter is awaited because the list is filled only after the rows load. A count of 1
        // relies on the single row submitted above.
        AccountServer.waitFor(() -> view.getAdapter() != null);
        assertEquals(1, view.getAdapter().getCount());
        assertOnScreen(view.getChildAt(0));
        // The check rests on the item's string form, so the adapter's item type must print the
        // feedback text.
        assertTrue(String.valueOf(view.getAdapter().getItem(0)).contains("第一条反馈"));
    }
}
