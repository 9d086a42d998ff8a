package com.callblocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.callblocker.android.games2play.R;
import com.dalvanex.designdemo.MainActivity;
import com.pridenor.contact.ContactList;
import com.sm.callblock.BlockListActivity;
import com.sm.callblockdatabase.Contact;
import com.sm.callblockdatabase.DB_Call_LogHelper;
import com.sm.callblockdatabase.DbHelperforblocklist;
import com.sm.calllog.FromCallLog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import som.pridenor.settings.Settingdilog;

/**
 * Tests the blacklist tab from end to end. Numbers come in through the Custom popup, the call log
 * screen and the contacts screen, and each test checks what DbHelperforblocklist stores and what
 * the list shows. It also covers deleting an entry together with its call log rows, and the rating
 * dialog driven by MainActivity.poupcounter.
 */
public class BlacklistTest extends AppTest {

    @Test
    public void customNumbersAreListedRefusedTwiceAndDeletedWithTheirLog() {
        openMain();
        // An empty number closes the popup and stores nothing.
        addByHand(BlockListActivity.newblockListActivity, "", "Nobody");
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        assertEquals(0, new DbHelperforblocklist(app).listBlockedNumbers().length);

        // Stored as 919876543210; with no name, the row shows the number, and MainActivity is
        // started afterwards.
        addByHand(BlockListActivity.newblockListActivity, "+91-98765 43210", "");
        assertEquals(MainActivity.class.getName(), nextActivity());
        // "0044 555" normalizes to 44555, so the second try under another name is refused as a
        // duplicate.
        addByHand(BlockListActivity.newblockListActivity, "0044 555", "Eve");
        addByHand(BlockListActivity.newblockListActivity, "0044 555", "Eve again");
        assertEquals(app.getString(R.string.alreadydon), ShadowToast.getTextOfLatestToast());

        // A fresh main screen, so the rows shown come from the database.
        MainActivity main = openMain();
        ListView list = list(BlockListActivity.newblockListActivity);
        assertEquals(Arrays.asList("919876543210", "Eve"), rows(list, R.id.textViewName));

        // Two log rows for 44555: one named 44555 and one named Eve. Deleting the entry removes
        // only the first, because the blacklist stores the number 44555.
        new DB_Call_LogHelper(app).insertContact(new Contact("44555", "44555", "2026-01-01,10:00", 2));
        new DB_Call_LogHelper(app).insertContact(new Contact("Eve", "44555", "2026-01-01,10:00", 2));
        // Position 1 is the Eve row.
        list.performItemClick(null, 1, 1);
        confirm();
        assertEquals(Collections.singletonList("919876543210"), rows(list, R.id.textViewName));
        assertEquals(1, new DB_Call_LogHelper(app).getAllContacts().size());
        assertEquals("Eve", new DB_Call_LogHelper(app).getAllContacts().get(0).getName());
    }

    @Test
    public void callLogRowsAreListedAfreshOnResumeAndTickedOnesAdded() {
        // In CallLog.Calls, type 1 is an incoming call and type 3 a missed call.
        Rows calls = Rows.serve(CallLog.AUTHORITY, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE,
                        CallLog.Calls.DATE, CallLog.Calls.DURATION)
                .row("+1 555-0100", "Alice", "1", System.currentTimeMillis(), "65")
                .row("555-0199", null, "3", System.currentTimeMillis(), "5");
        openMain();
        pick(BlockListActivity.newblockListActivity, "Call log");
        assertEquals(FromCallLog.class.getName(), nextActivity());
        ActivityController<FromCallLog> screen = Robolectric.buildActivity(FromCallLog.class).setup();
        FromCallLog log = screen.get();
        idle();
        // With nothing ticked, the button only shows a toast.
        log.findViewById(R.id.fabcalllog).performClick();
        assertEquals("Please Select Item!", ShadowToast.getTextOfLatestToast());

        ListView rows = log.findViewById(R.id.list);
        // Reads the rows once before a call is added, so only a reload on resume can show the new
        // row.
        rows(rows, R.id.nameyanumber);
        calls.row("555-0142", "", "1", System.currentTimeMillis(), "20");
        screen.pause().resume();
        List<String> shown = rows(rows, R.id.nameyanumber);
        Collections.sort(shown);
        // A row shows the cached name, or the number when the name is null or empty; sorting
        // removes the order from the check.
        assertEquals(Arrays.asList("555-0142", "555-0199", "Alice"), shown);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (withText(row, "Alice") != null || withText(row, "555-0142") != null) {
                find(row, CheckBox.class).performClick();
            }
        }
        log.findViewById(R.id.fabcalllog).performClick();
        List<String> added = Arrays.asList(new DbHelperforblocklist(app).listBlockedNumbers());
        Collections.sort(added);
        // Stored as number;name: "+1 555-0100" becomes "15550100;Alice", and the empty name stays
        // empty.
        assertEquals(Arrays.asList("15550100;Alice", "5550142;"), added);
        openMain();
        List<String> listed = rows(list(BlockListActivity.newblockListActivity), R.id.textViewName);
        Collections.sort(listed);
        // The list shows the name, or the number when there is none.
        assertEquals(Arrays.asList("5550142", "Alice"), listed);
    }

    @Test
    public void contactsAreListedOnceAndTickedOnesAdded() {
        Rows.serve("com.android.contacts", Phone.DISPLAY_NAME, Phone.NUMBER)
                .row("bob", "555 1234").row("Amy", "777").row("bob", "555 1234");
        openMain();
        pick(BlockListActivity.newblockListActivity, "Contacts");
        assertEquals(ContactList.class.getName(), nextActivity());
        ContactList contacts = Robolectric.buildActivity(ContactList.class).setup().get();
        ListView list = contacts.findViewById(R.id.blocklistsms);
        // The two equal bob rows collapse into one.
        assertEquals(Arrays.asList("Amy", "bob"), rows(list, R.id.txtView_addcontact_contactname));

        // Position 1 is the bob row.
        View bob = list.getAdapter().getView(1, null, list);
        find(bob, CheckBox.class).performClick();
        contacts.findViewById(R.id.fab).performClick();
        // "555 1234" is stored as 5551234 with bob's name.
        assertEquals(Collections.singletonList("5551234;bob"), Arrays.asList(new DbHelperforblocklist(app).listBlockedNumbers()));
    }

    @Test
    public void theBlacklistTabAsksForARatingAtEachEleventhCountUntilRated() {
        // With the counter at 10, opening the main screen shows the Settingdilog, and Cancel
        // closes it.
        MainActivity.poupcounter = 10;
        openMain();
        Settingdilog first = (Settingdilog) ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        first.findViewById(R.id.cancelbutton1).performClick();
        assertFalse(first.isShowing());

        MainActivity.poupcounter = 11;
        // A full stop and restart, with the counter now at 11, brings the dialog back.
        mainScreen.pause().stop().restart().start().resume();
        Settingdilog rate = (Settingdilog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.ratebutton).performClick();
        assertTrue(rate.getratepoup(rate.activity));
        // Rating opens the app's store page through a market URI built from the package name.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
    }
}
