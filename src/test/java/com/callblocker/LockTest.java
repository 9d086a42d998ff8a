/*
 * Exercises the PIN lock in three places: the digit keypad on the lock screen, the setup screen
 * that stores the PIN and mail id, and the service that reacts to usage events by raising the lock
 * screen when the app returns to the front. Lock state lives in preferences, written either by
 * lockWith or by the setup screen. Each test stores that state before building the activity or
 * moving apps to the front. The null checks on nextActivity() expect that no further screen has
 * been started at that point.
 */
package com.callblocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;

import com.callblocker.android.games2play.R;
import com.dalvanex.designdemo.MainActivity;
import com.pridenor.lock.Changepincode;
import com.pridenor.lock.DetectorService;
import com.pridenor.lock.Savelockdata;
import com.pridenor.lock.Setlockinfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class LockTest extends AppTest {

    private void lockWith(String pin) {
        // Saves the PIN and a mail id and sets LOCK_ENABLE with commit, so the write is done
        // before an activity built right after reads it.
        new Savelockdata().savepassword(app, pin);
        new Savelockdata().saveGmailidd(app, "me@mail.example");
        prefs().edit().putBoolean("LOCK_ENABLE", true).commit();
    }

    /**
     * Indexed by digit value, so DIGITS[4] is the key labelled 4.
     */
    private static final int[] DIGITS = {R.id.pin_btn0, R.id.pin_btn1, R.id.pin_btn2, R.id.pin_btn3, R.id.pin_btn4,
            R.id.pin_btn5, R.id.pin_btn6, R.id.pin_btn7, R.id.pin_btn8, R.id.pin_btn9};

    @Test
    public void theLockScreenOpensTheMainScreenOnlyForTheRightPin() {
        lockWith("1234");
        Changepincode lock = Robolectric.buildActivity(Changepincode.class).setup().get();
        EditText passcode = lock.findViewById(R.id.passcode);
        // A single wrong digit stays in the field and opens nothing; OK then empties the field.
        lock.findViewById(DIGITS[9]).performClick();
        assertEquals("9", passcode.getText().toString());
        assertNull(nextActivity());
        lock.findViewById(R.id.number_button_ok).performClick();
        assertEquals("", passcode.getText().toString());
        // Typing 1, 2 and 3 is not yet the full PIN 1234, so nothing opens. The fourth digit
        // completes it, and the main screen starts without pressing OK.
        for (int digit = 1; digit <= 3; digit++) {
            lock.findViewById(DIGITS[digit]).performClick();
        }
        assertNull(nextActivity());
        lock.findViewById(DIGITS[4]).performClick();
        assertEquals(MainActivity.class.getName(), nextActivity());

        // On this screen the clear key exits to the home screen, seen as an intent with the HOME
        // category.
        lock.findViewById(R.id.number_button_clear).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void afterExitTheNextLockScreenStartsEmpty() {
        lockWith("4096");
        Changepincode lock = Robolectric.buildActivity(Changepincode.class).setup().get();
        lock.findViewById(DIGITS[1]).performClick();
        lock.findViewById(DIGITS[2]).performClick();
        lock.findViewById(R.id.number_button_clear).performClick();
        // Drops the exit's home intent so the later nextActivity check sees only what the second
        // lock screen starts.
        shadowOf(app).clearNextStartedActivities();

        // The fresh lock screen must not keep the 1 and 2 typed before exit; otherwise the four
        // digits 4096 would not match.
        Changepincode again = Robolectric.buildActivity(Changepincode.class).setup().get();
        for (int digit : new int[]{4, 0, 9, 6}) {
            again.findViewById(DIGITS[digit]).performClick();
        }
        assertEquals(MainActivity.class.getName(), nextActivity());
    }

    private static void fill(Setlockinfo screen, String old, String pin, String again, String mail) {
        ((EditText) screen.findViewById(R.id.Oldpassword)).setText(old);
        ((EditText) screen.findViewById(R.id.firstpass)).setText(pin);
        ((EditText) screen.findViewById(R.id.secondpasswprd)).setText(again);
        ((EditText) screen.findViewById(R.id.gmailid)).setText(mail);
        // Sets old PIN, new PIN, repeat and mail id in that order, then taps save.
        screen.findViewById(R.id.savedata).performClick();
    }

    @Test
    public void aPinNeedsAValidMailIdAndItsChangeTheOldPin() {
        Setlockinfo setup = Robolectric.buildActivity(Setlockinfo.class).setup().get();
        // With no PIN stored the old-PIN row is hidden. An invalid mail id is refused with a
        // toast, and the stored PIN stays "0".
        assertEquals(View.GONE, setup.findViewById(R.id.oldpasslayout).getVisibility());
        fill(setup, "", "1234", "1234", "not a mail id");
        assertEquals("Please input valid id", ShadowToast.getTextOfLatestToast());
        assertEquals("0", Savelockdata.getpassword(app));

        // A valid save stores both values, turns the lock on, starts the detector service and
        // opens the main screen.
        fill(setup, "", "1234", "1234", "me@mail.example");
        assertEquals("1234", Savelockdata.getpassword(app));
        assertEquals("me@mail.example", Savelockdata.getGmailId(app));
        assertTrue(prefs().getBoolean("LOCK_ENABLE", false));
        assertEquals(DetectorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), nextActivity());

        Setlockinfo change = Robolectric.buildActivity(Setlockinfo.class).setup().get();
        // Once a PIN exists the old-PIN row is shown, and a wrong old PIN is refused, keeping
        // 1234.
        assertEquals(View.VISIBLE, change.findViewById(R.id.oldpasslayout).getVisibility());
        fill(change, "9999", "5555", "5555", "me@mail.example");
        assertEquals("Old password does not match", ShadowToast.getTextOfLatestToast());
        assertEquals("1234", Savelockdata.getpassword(app));
    }

    /** Usage access reports the package moving to the front; the task list keeps only this app's task. */
    private void foreground(String packageName) {
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE))
                .addEvent(packageName, System.currentTimeMillis() - 1, UsageEvents.Event.MOVE_TO_FOREGROUND);
    }

    @Test
    public void comingBackFromAnotherAppShowsTheLockScreenOnceAndOnlyWhileLocked() throws Exception {
        // Installs a second package and a task list whose top activity is this app's main screen,
        // then starts the service through create and startCommand.
        PackageInfo other = new PackageInfo();
        other.packageName = "com.other.app";
        shadowOf(app.getPackageManager()).installPackage(other);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app.getPackageName(), MainActivity.class.getName());
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        ServiceController<DetectorService> service = Robolectric.buildService(DetectorService.class).create().startCommand(0, 1);
        try {
            // While the lock is off, switching to the other app and back must not start the lock
            // screen.
            foreground("com.other.app");
            waitFor(() -> true);
            foreground(app.getPackageName());
            waitFor(() -> true);
            assertNull(nextActivity());

            lockWith("1234");
            foreground("com.other.app");
            // With the lock on, the test waits until the service's static previousApp records each
            // switch, so the check runs only after the service has handled both events.
            waitFor(() -> "com.other.app".equals(DetectorService.previousApp));
            foreground(app.getPackageName());
            waitFor(() -> app.getPackageName().equals(DetectorService.previousApp));
            // Returning from the other app starts the lock screen with FLAG_ACTIVITY_NEW_TASK,
            // which Android requires when an activity is started from a non-activity context. The
            // final null check expects exactly one launch.
            Intent lock = shadowOf(app).getNextStartedActivity();
            assertEquals(Changepincode.class.getName(), lock.getComponent().getClassName());
            assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            assertNull(nextActivity());
        } finally {
            // Destroying the service in finally runs even when an assertion fails, so the service
            // is not left running into later tests.
            service.destroy();
        }
    }
}
