/*
 * Base class for the app's Robolectric tests. Before each test it resets the app's static fields,
 * grants the contacts, phone state, call log and answer-calls permissions, and calls
 * Changepincode.saveuse_TC(true, app). Its helpers drive the UI as a user would: they reach the
 * main screen through Changepincode, switch tabs, and use a page's floating menu and Custom popup.
 * Results are read back from list adapters, toasts and started intents, and Rows supplies fixed
 * rows to the call log and contacts queries.
 */
package com.callblocker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.callblocker.android.games2play.R;
import com.dalvanex.designdemo.MainActivity;
import com.pridenor.lock.Buttonclick;
import com.pridenor.lock.Changepincode;
import com.pridenor.lock.DetectorService;
import com.sm.callblock.All_Poup;
import com.sm.calllog.FromCallLog;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Plays the phone for the app's tests: permissions, stored state, content providers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    Application app;

    @Before
    public void preparePhone() {
        app = RuntimeEnvironment.getApplication();
        // The app keeps these in static fields, which outlive a test.
        MainActivity.splshAdd = true;
        MainActivity.poupcounter = 0;
        MainActivity.contactList.clear();
        FromCallLog.showWhitelistTab = false;
        All_Poup.whitelistOpen = false;
        All_Poup.Activitytype = "";
        Buttonclick.passset_offscreen = "";
        DetectorService.previousApp = "";
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.ANSWER_PHONE_CALLS);
        Changepincode.saveuse_TC(true, app);
    }

    SharedPreferences prefs() {
        // The same preference file that CallReceiver reads its schedule times from; mode 0 is
        // MODE_PRIVATE.
        return app.getSharedPreferences("PROJECT_NAME", 0);
    }

    /** The main screen that openMain reached, to take it through its lifecycle. */
    ActivityController<MainActivity> mainScreen;

    /** Starts the app from its launcher and follows it to the main screen. */
    MainActivity openMain() {
        // setup takes the first screen through create, start and resume. The intent it starts next
        // becomes MainActivity's launch intent.
        Changepincode gate = Robolectric.buildActivity(Changepincode.class).setup().get();
        mainScreen = Robolectric.buildActivity(MainActivity.class, shadowOf(gate).getNextStartedActivity()).setup();
        idle();
        // Empties the queue of started intents, so nextActivity in a test sees only what was
        // started after openMain.
        shadowOf(app).clearNextStartedActivities();
        return mainScreen.get();
    }

    static void idle() {
        // Runs the tasks already queued on the main looper, such as posted view work and dialog
        // shows, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void selectTab(MainActivity main, int position) {
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(position).select();
        idle();
    }

    /** The list of a tab's page. */
    static ListView list(Fragment page) {
        // Each list page uses the same list id, so this works for any tab.
        return page.getView().findViewById(R.id.blocklist);
    }

    /** Opens a list page's floating menu and picks an item. */
    static void pick(Fragment page, String item) {
        page.getView().findViewById(R.id.activity_main_rfab).performClick();
        // withText returns null when no label shows the text, so an unknown item name fails here
        // with a NullPointerException.
        withText(page.getView().findViewById(R.id.activity_main_rfal), item).performClick();
        idle();
    }

    /** Adds a number through the page's Custom popup. */
    void addByHand(Fragment page, String number, String name) {
        pick(page, "Custom");
        // The latest popup window is the one the Custom item has just opened.
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.number)).setText(number);
        ((EditText) popup.findViewById(R.id.name)).setText(name);
        popup.findViewById(R.id.addnumber1).performClick();
        idle();
    }

    /** The texts of a list's rows, as the adapter binds them. */
    static List<String> rows(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        // The adapter is checked on every pass, so a list without one gives an empty result.
        // getView with a null convertView builds a fresh row each time.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Lets the main looper run until the condition holds, then a little longer. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of 20 ms, about 5 seconds, before the assertion below fails.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
        // The extra pause and idle let work that follows the condition finish before the test
        // reads results.
        Thread.sleep(300);
        idle();
    }

    /** Taps the positive button of the dialog on top. */
    static void confirm() {
        // android.R.id.button1 is the id the platform's alert dialog layout gives its positive
        // button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
    }

    /** The first view below root that shows the given text. */
    static View withText(View root, String text) {
        // contentEquals compares characters, so a styled text showing the same characters also
        // matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view below root of the given type. */
    static <T extends View> T find(View root, Class<T> type) {
        // The search is depth first and checks root itself before its children.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    String nextActivity() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Returns null when nothing has been started since the queue was last cleared.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Serves fixed rows as the phone's call log or contacts; phone_lookup answers the rows holding that number. */
    public static class Rows extends ContentProvider {
        String[] columns;
        List<Object[]> rows = new ArrayList<>();

        static Rows serve(String authority, String... columns) {
            // Registers the provider under the authority, so content resolver queries for that
            // authority reach it.
            Rows provider = Robolectric.setupContentProvider(Rows.class, authority);
            provider.columns = columns;
            return provider;
        }

        Rows row(Object... values) {
            rows.add(values);
            return this;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Object[] row : rows) {
                // A path like /phone_lookup/777 returns only the rows holding a value equal to
                // "777". Any other path returns every row; projection, selection and sort are
                // ignored.
                if (!uri.getPath().startsWith("/phone_lookup/") || Arrays.asList(row).contains(uri.getLastPathSegment())) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider was created.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The write methods change nothing and report no row.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
