/*
 * Drives the settings list, where each switch row saves a boolean under its own key and other rows
 * open screens, dialogs or toasts. It also drives the schedule screen, whose time pickers respond
 * only while its switch is on. Rows are addressed by adapter position and converted to a child
 * index by subtracting the first visible position, so a row scrolled off screen has no child to
 * return. Values are read back through Saveboolean and the preferences to confirm each switch
 * writes through immediately.
 */
package com.callblocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.callblocker.android.games2play.R;
import com.pridenor.lock.Setlockinfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import som.pridenor.settings.Saveboolean;
import som.pridenor.settings.ScheduleTime;
import som.pridenor.settings.Setting;

public class SettingsTest extends AppTest {

    private static CompoundButton switchAt(ListView list, int position) {
        // getChildAt counts only laid-out views, so the position is offset by the first visible
        // one; position 1 with first visible 0 is child 1.
        return list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.switchView);
    }

    private static void tapRow(ListView list, int position) {
        // Passes the row view with a matching position and id, as a real tap would, then idles so
        // any started screen or dialog is recorded.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        idle();
    }

    @Test
    public void switchesStoreTheirKeysAndRowsOpenTheirScreens() {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        idle();
        ListView list = setting.findViewById(R.id.listView1);
        Saveboolean saved = new Saveboolean();
        String[] keys = {"BLOCK_ALL_CALL", "BLOCK_BLACKLIST", "ALLOW_WHITELIST", "ALLOW_CONTACT", "NOTIFACTION", "ENABLE_LOG"};
        // Adapter positions of the switch rows, in the same order as keys.
        int[] positions = {1, 2, 3, 4, 9, 10};
        for (int i = 0; i < keys.length; i++) {
            // Each switch must first show the saved state, then flip exactly its own key.
            boolean before = saved.getbooleandata(app, keys[i]);
            assertEquals(keys[i], before, switchAt(list, positions[i]).isChecked());
            switchAt(list, positions[i]).performClick();
            assertEquals(keys[i], !before, saved.getbooleandata(app, keys[i]));
        }

        // The lock switch at row 6 stays off, and LOCK_ENABLE stays unset when tapped. Confirming
        // the dialog that follows opens PIN setup instead.
        switchAt(list, 6).performClick();
        assertFalse(switchAt(list, 6).isChecked());
        assertFalse(saved.getbooleandata(app, "LOCK_ENABLE"));
        confirm();
        assertEquals(Setlockinfo.class.getName(), nextActivity());

        // Row 7 opens PIN setup, row 14 shows the install toast and row 15 shows the version text.
        tapRow(list, 7);
        assertEquals(Setlockinfo.class.getName(), nextActivity());
        tapRow(list, 14);
        assertEquals("Kindly Install Gmail", ShadowToast.getTextOfLatestToast());
        // getChildAt(15) has no first-visible offset, so this line relies on the list starting at
        // position 0.
        assertEquals("1.0", ((TextView) list.getChildAt(15).findViewById(R.id.discrption)).getText().toString());

        // A switch row rebound at another position takes that position's state and saves nothing.
        boolean blockAll = saved.getbooleandata(app, "BLOCK_ALL_CALL");
        // Setting BLOCK_BLACKLIST to the opposite of BLOCK_ALL_CALL makes the two states differ,
        // so the check shows which key the rebound switch read.
        Saveboolean.savebooleandata(setting, "BLOCK_BLACKLIST", !blockAll);
        View row = list.getAdapter().getView(2, list.getChildAt(1 - list.getFirstVisiblePosition()), list);
        assertEquals(!blockAll, ((CompoundButton) row.findViewById(R.id.switchView)).isChecked());
        assertEquals(blockAll, saved.getbooleandata(app, "BLOCK_ALL_CALL"));
    }

    @Test
    public void theEulaRowShowsTheLicenceUntilClosed() {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        idle();
        // Row 18 opens the licence dialog, and its positive button dismisses it.
        tapRow(setting.findViewById(R.id.listView1), 18);
        AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(eula.isShowing());
        assertEquals(app.getString(R.string.eula_text), ((TextView) eula.findViewById(android.R.id.message)).getText().toString());
        eula.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(eula.isShowing());
    }

    @Test
    public void theGeneralHeaderOpensTheScheduleWhereTimesArePickedOnlyWhileItIsOn() {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        idle();
        ListView list = setting.findViewById(R.id.listView1);
        // Taps the General header at position 8 with a raw down and up touch at its centre instead
        // of performItemClick. The looper is then advanced one second so any delayed click
        // handling runs before the started screen is checked.
        View general = list.getChildAt(8 - list.getFirstVisiblePosition());
        float x = general.getWidth() / 2f, y = general.getTop() + general.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ScheduleTime.class.getName(), nextActivity());

        ScheduleTime schedule = Robolectric.buildActivity(ScheduleTime.class).setup().get();
        // With the schedule off, tapping the from-time only shows a toast.
        schedule.findViewById(R.id.Fromtimeclick).performClick();
        assertEquals("kindly Enable Schedule Button", ShadowToast.getTextOfLatestToast());

        // Turning the switch on saves SCHUDELTIME. The to-time tap then adds a dialog fragment
        // tagged Timepickerdialog, which is only findable after the pending fragment transactions
        // are executed.
        schedule.findViewById(R.id.switchView).performClick();
        assertTrue(new Saveboolean().getbooleandata(app, "SCHUDELTIME"));
        schedule.findViewById(R.id.totimeclick).performClick();
        schedule.getFragmentManager().executePendingTransactions();
        TimePickerDialog picker = (TimePickerDialog) ((DialogFragment) schedule.getFragmentManager()
                .findFragmentByTag("Timepickerdialog")).getDialog();
        // Picking 7:05 and pressing OK writes 07:05:00 to both the label and TOTIME, zero-padded
        // to the HH:mm:ss form the schedule window compares.
        picker.updateTime(7, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("07:05:00", ((TextView) schedule.findViewById(R.id.totextview)).getText().toString());
        assertEquals("07:05:00", prefs().getString("TOTIME", null));
    }
}
