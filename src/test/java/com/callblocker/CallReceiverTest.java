/*
 * Drives the phone-state broadcast path end to end. Each test seeds block, white or contact lists
 * and preference flags, then sends a ringing or other state broadcast. It then reads the call-log
 * table, the notification shadow or the log tab to see whether the call was treated as blocked.
 * Every broadcast is followed by idle(), so the receiver finishes before any assertion reads the
 * database. Within a test the expected counts build on each other: each step's number includes
 * rows written by the rings before it.
 */
package com.callblocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.callblocker.android.games2play.R;
import com.dalvanex.designdemo.MainActivity;
import com.pridenor.whitelist.DBWhitelist;
import com.pridenor.whitelist.WhitelistContact;
import com.sm.callblock.BlockListActivity;
import com.sm.callblock.BlockLogActivity;
import com.sm.callblockdatabase.DB_Call_LogHelper;
import com.sm.callblockdatabase.DbHelperforblocklist;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import som.pridenor.settings.ScheduleTime;

public class CallReceiverTest extends AppTest {

    /**
     * Sends the same action the telephony system uses, with the state and the raw incoming number
     * as extras. idle() then lets the queued broadcast reach the receiver before the caller
     * inspects results.
     */
    private void call(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        app.sendBroadcast(intent);
        idle();
    }

    private void ring(String number) {
        call(TelephonyManager.EXTRA_STATE_RINGING, number);
    }

    private int logged() {
        // Builds a fresh helper on every call, so the count reflects whatever the receiver has
        // committed so far.
        return new DB_Call_LogHelper(app).numberOfRows();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private List<String> logTab() {
        // Opens a new main screen and switches to the third tab (index 2) so the log fragment
        // rebuilds its list; each label is read from the textViewName view of a row.
        selectTab(openMain(), 2);
        return rows(list(BlockLogActivity.blockLogActivity), R.id.textViewName);
    }

    @Test
    public void aBlacklistedCallerIsLoggedCountedNotifiedAndForgottenWithTheBlacklistEntry() {
        // The stored number is plain digits, but the ring adds a country prefix, a space and a
        // dash, so matching must tolerate that formatting. The row label is the number, two
        // spaces, then the repeat count in brackets.
        new DbHelperforblocklist(app).addBlockedNumber("9876543210", "Dan");
        ring("+91 98765-43210");
        assertEquals(Collections.singletonList("9876543210  (1)"), logTab());
        // A second call from the same number raises the count to 2 on the one existing row instead
        // of adding a row, and there is still a single notification.
        ring("+91 98765-43210");
        assertEquals(Collections.singletonList("9876543210  (2)"), logTab());
        assertEquals(1, notifications().size());
        assertEquals(app.getString(R.string.call_blocked_from, "Dan"),
                notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        MainActivity main = openMain();
        // Clicking the first blacklist row and confirming removes the entry; the following checks
        // expect that number's log rows to be gone from the table and the tab as well.
        list(BlockListActivity.newblockListActivity).performItemClick(null, 0, 0);
        confirm();
        assertEquals(0, logged());
        selectTab(main, 2);
        assertEquals(Collections.emptyList(), rows(list(BlockLogActivity.blockLogActivity), R.id.textViewName));
    }

    @Test
    public void otherStatesAndCallersOnNoListAreLeftAlone() {
        new DbHelperforblocklist(app).addBlockedNumber("555", "Eli");
        // An idle-state broadcast for a blacklisted number and a ringing call from an unlisted
        // number must both leave the log and notifications empty.
        call(TelephonyManager.EXTRA_STATE_IDLE, "555");
        ring("777");
        assertEquals(0, logged());
        assertTrue(notifications().isEmpty());
    }

    private static String hoursFromNow(int hours) {
        // Shifts the wall clock by whole hours and formats it as HH:mm:ss, the format the schedule
        // preferences hold; the 3600_000L literal keeps the multiplication in long. Near midnight
        // the result wraps, e.g. 23:30 plus 1 hour gives 00:30:00.
        return new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis() + hours * 3600_000L));
    }

    @Test
    public void blockAllWhitelistContactsAndScheduleEachDecide() {
        // With block-all on, even an unlisted number is logged. After that log row is deleted, a
        // new ring logs again, so clearing the log does not suppress later blocks.
        prefs().edit().putBoolean("BLOCK_ALL_CALL", true).commit();
        ring("100");
        assertEquals(Collections.singletonList("100  (1)"), logTab());
        ListView log = list(BlockLogActivity.blockLogActivity);
        log.performItemClick(null, 0, 0);
        confirm();
        assertEquals(0, logged());
        ring("100");
        assertEquals(1, logged());

        // Whitelist mode: the listed 200 passes and the count stays at 1, while the unlisted 300
        // is logged, raising it to 2.
        prefs().edit().putBoolean("BLOCK_ALL_CALL", false).putBoolean("ALLOW_WHITELIST", true).commit();
        new DBWhitelist(app).insertContact(new WhitelistContact("Fay", "200", null, 0));
        ring("200");
        assertEquals(1, logged());
        ring("300");
        assertEquals(2, logged());

        prefs().edit().putBoolean("ALLOW_WHITELIST", false).putBoolean("ALLOW_CONTACT", true).commit();
        // Serves a fake contacts lookup holding only 400. The test expects ringing 500 to leave
        // the count at 2 and ringing 400 to raise it to 3.
        Rows.serve("com.android.contacts", PhoneLookup._ID, PhoneLookup.NUMBER).row(1, "400");
        ring("500");
        assertEquals(2, logged());
        ring("400");
        assertEquals(3, logged());

        // Schedule mode with the blacklisted 600. A window starting one hour ahead leaves the
        // count at 3, while a window from one hour ago to one hour ahead logs the call and makes
        // it 4.
        prefs().edit().putBoolean("ALLOW_CONTACT", false).putBoolean("SCHUDELTIME", true)
                .putString("FROMTIME", hoursFromNow(1)).putString("TOTIME", hoursFromNow(2)).commit();
        new DbHelperforblocklist(app).addBlockedNumber("600", "Gus");
        ring("600");
        assertEquals(3, logged());
        prefs().edit().putString("FROMTIME", hoursFromNow(-1)).putString("TOTIME", hoursFromNow(1)).commit();
        ring("600");
        assertEquals(4, logged());
    }

    @Test
    public void noLogAndNoNotificationWhenBothAreOff() {
        // With both the log and notification switches off, a blacklisted call leaves no row and
        // posts no notification.
        prefs().edit().putBoolean("ENABLE_LOG", false).putBoolean("NOTIFACTION", false).commit();
        new DbHelperforblocklist(app).addBlockedNumber("700", "Hal");
        ring("700");
        assertEquals(0, logged());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void theWindowHoldsDayAndOvernightTimes() throws Exception {
        // Covers both window shapes. The same-day 09:00–17:00 window includes noon but excludes
        // 08:00 and 18:00. The overnight 22:00–06:00 window wraps past midnight, so 23:00 and
        // 03:00 are inside and noon is outside.
        assertTrue(ScheduleTime.isTimeBetweenTwoTime("09:00:00", "17:00:00", "12:00:00"));
        assertFalse(ScheduleTime.isTimeBetweenTwoTime("09:00:00", "17:00:00", "08:00:00"));
        assertFalse(ScheduleTime.isTimeBetweenTwoTime("09:00:00", "17:00:00", "18:00:00"));
        assertTrue(ScheduleTime.isTimeBetweenTwoTime("22:00:00", "06:00:00", "23:00:00"));
        assertTrue(ScheduleTime.isTimeBetweenTwoTime("22:00:00", "06:00:00", "03:00:00"));
        assertFalse(ScheduleTime.isTimeBetweenTwoTime("22:00:00", "06:00:00", "12:00:00"));
    }
}
