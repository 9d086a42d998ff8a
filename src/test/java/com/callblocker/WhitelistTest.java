/*
 * Runs the whitelist tab end to end under Robolectric: it serves two call-log rows, adds a number
 * by hand and then an equivalent one, imports the call-log rows through FromCallLog, returns to
 * MainActivity, and deletes one listed entry. The expected values show that stored numbers lose
 * leading zeros and non-digit characters, so "+44 20-7946" becomes "44207946".
 */
package com.callblocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.provider.CallLog;
import android.support.design.widget.TabLayout;
import android.widget.CheckBox;
import android.widget.ListView;

import com.callblocker.android.games2play.R;
import com.dalvanex.designdemo.MainActivity;
import com.pridenor.whitelist.DBWhitelist;
import com.pridenor.whitelist.WhitelistListActivity;
import com.sm.calllog.FromCallLog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class WhitelistTest extends AppTest {

    @Test
    public void numbersAddedByHandAndFromTheCallLogAreListedOnceAndDeleted() {
        Rows.serve(CallLog.AUTHORITY, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE,
                        CallLog.Calls.DATE, CallLog.Calls.DURATION)
                .row("+44 20-7946", "Zoe", "1", System.currentTimeMillis(), "30")
                .row("0123", "", "1", System.currentTimeMillis(), "10");
        MainActivity main = openMain();
        selectTab(main, 1);
        addByHand(WhitelistListActivity.whitelistListActivity, "0098765", "Mum");
        assertEquals(app.getString(R.string.Numberaddtoblocklist), ShadowToast.getTextOfLatestToast());
        // This add is rejected as a duplicate because "98765" matches "0098765" once the leading
        // zeros are gone.
        addByHand(WhitelistListActivity.whitelistListActivity, "98765", "Mum again");
        assertEquals(app.getString(R.string.alreadydon), ShadowToast.getTextOfLatestToast());

        pick(WhitelistListActivity.whitelistListActivity, "Call log");
        assertEquals(FromCallLog.class.getName(), nextActivity());
        FromCallLog log = Robolectric.buildActivity(FromCallLog.class).setup().get();
        ListView calls = log.findViewById(R.id.list);
        // Ticking the checkbox on every row marks both call-log entries before the floating button
        // is clicked.
        for (int i = 0; i < calls.getAdapter().getCount(); i++) {
            find(calls.getAdapter().getView(i, null, calls), CheckBox.class).performClick();
        }
        log.findViewById(R.id.fabcalllog).performClick();

        // The floating button is expected to start MainActivity, which is built from that intent
        // and must reopen on tab index 1.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        assertEquals(1, ((TabLayout) main.findViewById(R.id.tablayout)).getSelectedTabPosition());
        ListView list = list(WhitelistListActivity.whitelistListActivity);
        // Rows are expected in name order, and the call-log row with an empty name shows its
        // number "123" as the name.
        assertEquals(Arrays.asList("123", "Mum", "Zoe"), rows(list, R.id.textViewName));
        assertEquals(Arrays.asList("123", "98765", "44207946"), rows(list, R.id.textViewNumber));

        // Position 1 is the Mum row, and it is removed only after the confirmation step.
        list.performItemClick(null, 1, 1);
        confirm();
        assertEquals(Arrays.asList("123", "Zoe"), rows(list, R.id.textViewName));
        assertEquals("Zoe", new DBWhitelist(app).getContactName("44207946"));
        assertNull(new DBWhitelist(app).getContactName("98765"));
    }
}
