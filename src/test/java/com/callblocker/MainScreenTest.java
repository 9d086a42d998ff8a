/*
 * Covers the tabbed main screen: the toolbar item whose title and action follow the selected tab,
 * and the floating button that shows only on the log tab. It also checks log row rendering and
 * deletion, the navigation drawer entries, and the contact rows read by the second activity. Tests
 * seed the block, white and log tables through their helpers before opening the screen. They then
 * check both the tables and the fragments' list adapters, reaching the fragments through their
 * static fields.
 */
package com.callblocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.callblocker.android.games2play.R;
import com.dalvanex.designdemo.MainActivity;
import com.dalvanex.designdemo.SecondActivity;
import com.pridenor.lock.DetectorService;
import com.sm.callblock.BlockListActivity;
import com.sm.callblock.BlockLogActivity;
import com.sm.callblockdatabase.Contact;
import com.sm.callblockdatabase.DB_Call_LogHelper;
import com.sm.callblockdatabase.DbHelperforblocklist;
import com.pridenor.whitelist.DBWhitelist;
import com.pridenor.whitelist.WhitelistContact;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import som.pridenor.settings.ScheduleTime;
import som.pridenor.settings.Setting;

public class MainScreenTest extends AppTest {

    private static MenuItem deleteAll(MainActivity main) {
        // Forces the menu to be rebuilt for the current tab and runs pending work before reading
        // action_settings, whose title depends on the selected tab.
        main.invalidateOptionsMenu();
        idle();
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_settings);
    }

    @Test
    public void fabShowsOnTheLogTabOnlyAndTheMenuClearsTheSelectedTab() {
        new DbHelperforblocklist(app).addBlockedNumber("111", "Ann");
        new DBWhitelist(app).insertContact(new WhitelistContact("Ben", "222", null, 0));
        // The log entry takes a date and a time joined by a comma, with the repeat count last.
        new DB_Call_LogHelper(app).insertContact(new Contact("Cat", "333", "2026-01-01,10:00", 1));
        MainActivity main = openMain();
        View fab = main.findViewById(R.id.fab);
        // On the first tab the button is not visible; the test only checks that it is not VISIBLE,
        // so either GONE or INVISIBLE passes.
        assertFalse(fab.getVisibility() == View.VISIBLE);

        MenuItem item = deleteAll(main);
        assertEquals("Delete all block number", item.getTitle().toString());
        // The menu action deletes only the selected tab's rows. The blacklist goes first, leaving
        // its fragment with no adapter, then the whitelist after switching to tab 1.
        main.onOptionsItemSelected(item);
        assertEquals(0, new DbHelperforblocklist(app).listBlockedNumbers().length);
        assertNull(list(BlockListActivity.newblockListActivity).getAdapter());

        selectTab(main, 1);
        item = deleteAll(main);
        assertEquals("Delete all whitelist number", item.getTitle().toString());
        main.onOptionsItemSelected(item);
        assertEquals(0, new DBWhitelist(app).numberOfRows());

        selectTab(main, 2);
        // On the log tab the button shows and the menu reads Clear Log. Tapping the button empties
        // the log table and removes the log list's adapter.
        assertEquals(View.VISIBLE, fab.getVisibility());
        assertEquals("Clear Log", deleteAll(main).getTitle().toString());
        fab.performClick();
        assertEquals(0, new DB_Call_LogHelper(app).numberOfRows());
        assertNull(list(BlockLogActivity.blockLogActivity).getAdapter());

        // Back from the main screen goes to the home screen and finishes the activity.
        main.onBackPressed();
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(main.isFinishing());
    }

    @Test
    public void logRowsShowTheirCountAndDayAndAreDeleted() {
        // Uses today's date in yyyy-MM-dd so the row renders "Today"; the time part is shown as
        // stored.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        new DB_Call_LogHelper(app).insertContact(new Contact("Dora", "444", today + ",09:15", 3));
        MainActivity main = openMain();
        selectTab(main, 2);
        ListView list = list(BlockLogActivity.blockLogActivity);
        // Builds the first row straight through the adapter so its text views can be read without
        // a layout pass.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Dora  (3)", ((TextView) row.findViewById(R.id.textViewName)).getText().toString());
        assertEquals("Today", ((TextView) row.findViewById(R.id.textviewDate)).getText().toString());
        assertEquals("09:15", ((TextView) row.findViewById(R.id.textviewtime)).getText().toString());
        DB_Call_LogHelper log = new DB_Call_LogHelper(app);
        // Both lookups are keyed by the number, and getContact_ID returns the number itself for
        // this row.
        assertEquals("Dora", log.getContactName("444"));
        assertEquals("444", log.getContact_ID("444"));

        // After the delete is confirmed the list is empty, both lookups return null and the
        // empty-state text shows.
        list.performItemClick(null, 0, 0);
        confirm();
        assertEquals(0, list.getAdapter().getCount());
        assertNull(log.getContactName("444"));
        assertNull(log.getContact_ID("444"));
        assertEquals("No Call Log Exists", ((TextView) BlockLogActivity.blockLogActivity.getView().findViewById(R.id.nodatacalllist)).getText().toString());
    }

    @Test
    public void drawerItemsOpenTheirScreensTabsAndLinks() {
        MainActivity main = openMain();
        NavigationView drawer = main.findViewById(R.id.navigation_view);
        // Pairs of drawer title and the activity class it should start, read two entries at a
        // time.
        String[] screens = {"Settings", Setting.class.getName(), "Schedule", ScheduleTime.class.getName()};
        for (int i = 0; i < screens.length; i += 2) {
            drawer.getMenu().performIdentifierAction(itemId(drawer, screens[i]), 0);
            assertEquals(screens[i + 1], nextActivity());
        }
        // The Log and Whitelist entries switch tabs in place, to positions 2 and 1, instead of
        // starting screens.
        drawer.getMenu().performIdentifierAction(itemId(drawer, "Log"), 0);
        idle();
        assertEquals(2, ((TabLayout) main.findViewById(R.id.tablayout)).getSelectedTabPosition());
        drawer.getMenu().performIdentifierAction(itemId(drawer, "Whitelist"), 0);
        idle();
        assertEquals(1, ((TabLayout) main.findViewById(R.id.tablayout)).getSelectedTabPosition());

        // Share opens a chooser; More Apps and Like open web links.
        drawer.getMenu().performIdentifierAction(itemId(drawer, "Share"), 0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
        drawer.getMenu().performIdentifierAction(itemId(drawer, "More Apps"), 0);
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().contains("developer?id="));
        drawer.getMenu().performIdentifierAction(itemId(drawer, "Like"), 0);
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith("https://www.facebook.com/"));

        // With no mobile and no wifi network info, Rate shows the no-connection toast. Clearing
        // started services first proves that the detector service start seen afterwards comes from
        // this tap.
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(app).clearStartedServices();
        drawer.getMenu().performIdentifierAction(itemId(drawer, "Rate"), 0);
        assertEquals("check your internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(DetectorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        DrawerLayout layout = main.findViewById(R.id.drawer_layout);
        layout.openDrawer(Gravity.START, false);
        idle();
        // A one-element array lets the anonymous listener record the latest state. The header's
        // back button must start closing the drawer, seen as SETTLING; the drawer was opened
        // without animation and left idle, so that transition can only come from this tap.
        final int[] state = {DrawerLayout.STATE_IDLE};
        layout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                state[0] = newState;
            }
        });
        drawer.getHeaderView(0).findViewById(R.id.backbtn).performClick();
        assertEquals(DrawerLayout.STATE_SETTLING, state[0]);
    }

    private static int itemId(NavigationView drawer, String title) {
        // Finds a drawer item id by its visible title; an unknown title fails the test with that
        // title as the message.
        for (int i = 0; i < drawer.getMenu().size(); i++) {
            if (title.equals(drawer.getMenu().getItem(i).getTitle().toString())) {
                return drawer.getMenu().getItem(i).getItemId();
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void secondActivityReadsThePhoneRows() {
        // Serves two fake phone rows. The activity's static fields are expected to hold the last
        // row, so "Bo" and "2" are checked.
        Rows.serve("com.android.contacts", Phone.DISPLAY_NAME, Phone.NUMBER).row("Al", "1").row("Bo", "2");
        Robolectric.buildActivity(SecondActivity.class).setup();
        assertEquals("Bo", SecondActivity.name);
        assertEquals("2", SecondActivity.phoneNumber);
    }
}
