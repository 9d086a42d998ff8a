/*
 * Hosts the app's three-tab screen (block list, whitelist, call log) under a toolbar and
 * navigation drawer, and shows ads through the StartApp SDK. onCreate builds the drawer and a
 * ViewPager fed by DesignDemoPagerAdapter, then setupTabIcons gives each tab a custom view and
 * ties tab selection to the floating button. The options menu item changes both its title and its
 * clear action with the selected tab, and refreshes the matching fragment through that fragment's
 * static instance field. Static fields such as startAppAd, poupcounter and mainActivity are shared
 * across the process; DetectorService is stopped before the user leaves for outside pages and is
 * started again on every resume.
 */
package com.dalvanex.designdemo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.callblocker.android.games2play.R;
import com.pridenor.contact.ContactUtility;
import com.pridenor.lock.DetectorService;
import com.pridenor.whitelist.DBWhitelist;
import com.pridenor.whitelist.WhitelistListActivity;
import com.sm.callblock.All_Poup;
import com.sm.callblock.BlockListActivity;
import com.sm.callblock.BlockLogActivity;
import com.sm.callblockdatabase.DB_Call_LogHelper;
import com.sm.callblockdatabase.DbHelperforblocklist;
import com.sm.calllog.FromCallLog;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionHelper;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;

import java.util.ArrayList;

import rosenpin.androidL.dialog.AndroidLDialog;

import som.pridenor.settings.Saveboolean;
import som.pridenor.settings.ScheduleTime;
import som.pridenor.settings.Setting;
import som.pridenor.settings.Settingdilog;

public class MainActivity extends AppCompatActivity {


    public DrawerLayout mDrawerLayout;

    /**
     * Raised by counter() on create, on each tab selection and on the drawer's back arrow;
     * counter() stops adding once the value passes 10, so the highest it reaches is 11.
     */
    public static int poupcounter = 0;
    ImageView arrowbtn;
    int backcount = 0;
    public static boolean checkedRows[];
    String s;
    public static boolean splshAdd = true;
    Settingdilog rateDialog;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Static so the static fulladd_startapp can replace it from any activity; onPause and onResume
     * use whichever instance that left here.
     */
    public static StartAppAd startAppAd;
    /**
     * Static, but only read in this class; it starts invisible and is shown only while the Log
     * tab, position 2, is selected.
     */
    static android.support.design.widget.FloatingActionButton fab;
    public static RapidFloatingActionHelper rfabHelper;
    public static RapidFloatingActionHelper rfabHelper2;
    public static RapidFloatingActionLayout rfaLayout;
    public static RapidFloatingActionLayout rfaLayout2;
    Menu mOptionsMenu;
    AndroidLDialog androidLDialog;
    MenuItem clearListItem;
    public static ArrayList<ContactUtility> contactList = new ArrayList<>();

    /**
     * Holds the most recently created instance; onCreate passes it to the splash call.
     */
    public static MainActivity mainActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mainActivity = this;
        counter();

        rateDialog = new Settingdilog(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Non-null here because setSupportActionBar was just given the layout's toolbar; the home
        // indicator opens the drawer through the android.R.id.home case of onOptionsItemSelected.
        final ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.ic_menu);
        ab.setDisplayHomeAsUpEnabled(true);
        ///*********************************************************************************
        ///******************************STAR-APP-Ad****************************************
        StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", true);
        // This instance is later replaced by fulladd_startapp, so onPause and onResume
        // forward to whichever ad was created last.
        startAppAd = new StartAppAd(this);
        // The splash ad is shown only once per process
        if (splshAdd) {
            splshAdd = false;
            StartAppAd.showSplash(mainActivity, savedInstanceState,
                    new SplashConfig()
                            .setTheme(SplashConfig.Theme.DEEP_BLUE)
                            .setLogo(R.drawable.startappicon)
                            .setAppName(getString(R.string.app_name)));
        }
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        // Chooses the action by the item's displayed title, ignoring case, so renaming a title in
        // the menu resource breaks the match; a title matching no branch, like "SMS Block", only
        // checks the item and closes the drawer.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                menuItem.setChecked(true);

                mDrawerLayout.closeDrawers();
                // Assumes the menu title is a plain String; a styled title would make this cast
                // throw ClassCastException.
                String title = (String) menuItem.getTitle();
                if (title.equalsIgnoreCase("Settings")) {
                    Intent intent = new Intent(MainActivity.this, Setting.class);
                    startActivity(intent);
                } else if (title.equalsIgnoreCase("Blacklist")) {

                    // Indices 0, 1 and 2 are the pager adapter's block list, whitelist and log
                    // positions; selecting a tab moves the pager through the listener set in
                    // setupTabIcons.
                    tabLayout.getTabAt(0).select();


                } else if (title.equalsIgnoreCase("Whitelist")) {
                    tabLayout.getTabAt(1).select();

                } else if (title.equalsIgnoreCase("Log")) {

                    tabLayout.getTabAt(2).select();

                } else if (title.equalsIgnoreCase("More Apps")) {
                    // DetectorService is stopped before leaving for the store, rate or like pages,
                    // and onResume starts it again when the user comes back; Share does not stop
                    // it.
                    stopservs();
                    moreapps();
                } else if (title.equalsIgnoreCase("Share")) {


                    shareapp();

                } else if (title.equalsIgnoreCase("Rate")) {
                    stopservs();
                    reteapp();
                } else if (title.equalsIgnoreCase("Like")) {
                    stopservs();
                    fblike();

                } else if (title.equalsIgnoreCase("Schedule")) {
                    // Requests a full ad and opens the schedule screen at once; the ad appears
                    // later, and only if loading succeeds.
                    fulladd_startapp(MainActivity.this);
                    Intent intent = new Intent(MainActivity.this, ScheduleTime.class);
                    startActivity(intent);

                } else if (title.equalsIgnoreCase("SMS Block")) {

                }
                return true;
            }

        });
        View headerLayout = navigationView.getHeaderView(0);
        arrowbtn = (ImageView) headerLayout.findViewById(R.id.backbtn);
        arrowbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header's back arrow also counts toward poupcounter before closing the
                // drawer.
                counter();
                mDrawerLayout.closeDrawers();
            }
        });

        fab = (android.support.design.widget.FloatingActionButton) findViewById(R.id.fab);


        fab.setVisibility(View.INVISIBLE);

        DesignDemoPagerAdapter pageradapter = new DesignDemoPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pageradapter);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        // setupWithViewPager creates one tab per adapter page, so setupTabIcons must run after it,
        // because it calls getTabAt(0) to getTabAt(2).
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();

    }

    private void setupTabIcons() {
        // Each tab inflates its own custom_tab layout, and only the inner TextView becomes the
        // tab's custom view.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        // One typeface from the assets folder is shared by all three tab labels.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/fnt.ttf");

        TextView tab = (TextView) linearLayout.findViewById(R.id.tab);
        tab.setText("Blacklist");
        tab.setTypeface(typeface);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.blist, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tab);
        tab.setPadding(0, 15, 0, 0);


        linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tab = (TextView) linearLayout.findViewById(R.id.tab);
        tab.setPadding(0, 15, 0, 0);
        tab.setText("Whitelist");
        tab.setTypeface(typeface);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.wlist, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tab);

        linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tab = (TextView) linearLayout.findViewById(R.id.tab);
        tab.setText("Log");
        tab.setPadding(0, 15, 0, 0);
        tab.setTypeface(typeface);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.clog, 0, 0);
        tabLayout.getTabAt(2).setCustomView(tab);

        // This replaces the listener that setupWithViewPager installed, which is why onTabSelected
        // moves the pager itself with setCurrentItem.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                viewPager.setCurrentItem(position);
                // Position 0 returns early, so only the other positions reach the rfab collapse
                // calls at the end of this method.
                if (position == 0) {
                    fab.hide();
                    counter();
                    return;
                } else if (position == 1) {
                    fab.hide();
                    counter();
                } else if (position == 2) {
                    // Only the Log tab shows the button; each selection sets a new
                    // whitelistbuttonclick, whose click clears the call log.
                    fab.setVisibility(View.VISIBLE);
                    counter();
                    fab.show();
                    fab.setClickable(true);
                    fab.setOnClickListener(new whitelistbuttonclick());


                } else {
                    fab.hide();
                    if (rfabHelper2 != null)
                        rfabHelper2.collapseContent();
                    if (rfabHelper != null)
                        rfabHelper.collapseContent();

                }

                // The rfab helpers are static and may still be null, so each is checked before
                // collapsing.
                if (rfabHelper2 != null)
                    rfabHelper2.collapseContent();
                if (rfabHelper != null)
                    rfabHelper.collapseContent();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // TabLayout calls this for the old tab before onTabSelected for the new one, so
                // the button is hidden first and shown again only when the Log tab is selected.
                fab.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            class whitelistbuttonclick implements View.OnClickListener {

                @Override
                public void onClick(View v) {
                    // With rows in BlockLogActivity's list it wipes the log table and refreshes
                    // the log fragment; with none it shows a toast and leaves the database
                    // untouched.
                    if (BlockLogActivity.calllog_array_list.size() > 0) {
                        DB_Call_LogHelper db_call_logHelper = new DB_Call_LogHelper(getApplicationContext());
                        db_call_logHelper.clear_log();
                        // Depends on the static blockLogActivity having been set by a created log
                        // fragment.
                        BlockLogActivity.blockLogActivity.refre_blocklog_adpter();
                    } else {
                        Toast.makeText(getApplicationContext(), "No call log to delete", Toast.LENGTH_SHORT).show();
                    }

                }


            }

        });

        // Tab 0 is selected right after setup, so the button starts with Blocklistbuttonclick
        // until the Log tab replaces its listener.
        if (tabLayout.getSelectedTabPosition() == 0) {

            fab.setOnClickListener(new Blocklistbuttonclick());
        }

        // call_frgement_whitelist sets this flag just after starting a new MainActivity; it is
        // read here once and cleared, so that activity opens on the whitelist tab.
        if (FromCallLog.showWhitelistTab) {
            tabLayout.getTabAt(1).select();
            FromCallLog.showWhitelistTab = false;
        }
        // One-shot flag, cleared after use like showWhitelistTab.
        if (All_Poup.whitelistOpen) {
            tabLayout.getTabAt(1).select();
            All_Poup.whitelistOpen = false;
        }

    }

    class Blocklistbuttonclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The action_settings item is kept so onPrepareOptionsMenu can retitle it for the current
        // tab.
        clearListItem = menu.findItem(R.id.action_settings);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, so the title follows the tab: 0 for the block list,
        // 1 for the whitelist, any other position for the log.
        if (tabLayout.getSelectedTabPosition() == 0) {
            clearListItem.setTitle("Delete all block number");
        } else if (tabLayout.getSelectedTabPosition() == 1) {
            clearListItem.setTitle("Delete all whitelist number");

        } else {
            clearListItem.setTitle("Clear Log");
        }
        mOptionsMenu = menu;
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                mDrawerLayout.openDrawer(android.view.Gravity.START);

                return true;

            // Each branch requests a full ad, clears the database table for the selected tab
            // without asking for confirmation, and refreshes that tab's fragment through its
            // static instance.
            case R.id.action_settings:

                // Clears the list shown in the selected tab
                if (tabLayout.getSelectedTabPosition() == 0) {
                    fulladd_startapp(this);
                    DbHelperforblocklist dbHelperforblocklist = new DbHelperforblocklist(getApplicationContext());
                    dbHelperforblocklist.clear_blacklist();

                    BlockListActivity.newblockListActivity.refreshadpter();
                } else if (tabLayout.getSelectedTabPosition() == 1) {
                    fulladd_startapp(this);
                    DBWhitelist dbWhitelist = new DBWhitelist(getApplicationContext());
                    dbWhitelist.clear_whitwlist();
                    WhitelistListActivity.whitelistListActivity.refre_whitelist_adpter();
                } else {
                    fulladd_startapp(this);
                    DB_Call_LogHelper db_call_logHelper = new DB_Call_LogHelper(getApplicationContext());
                    db_call_logHelper.clear_log();
                    BlockLogActivity.blockLogActivity.refre_blocklog_adpter();
                }

                return true;

        }

        // Items not handled above, such as menu entries other than home and action_settings, go to
        // the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the market link for this package; offline it only shows a toast and restarts
     * DetectorService, which the drawer handler stopped before calling this.
     */
    private void reteapp() {
        if (isNetworkAvaliable(getApplicationContext())) {
            Uri uri = Uri.parse("market://details?id=" + this.getPackageName());

            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

            try {
                startActivity(goToMarket);
                // This activity finishes only if the store screen starts; if no app handles the
                // market link, the user stays here and DetectorService starts again.
                finish();
            } catch (ActivityNotFoundException e) {
                startdes();
            }
        } else {
            Toast.makeText(getApplicationContext(), "check your internet connection", Toast.LENGTH_SHORT).show();
            startdes();
        }
    }

    /**
     * Checks mobile first, then Wi-Fi, and returns true as soon as either reports CONNECTED; any
     * exception while querying is treated as connected, so callers go ahead.
     */
    public static boolean isNetworkAvaliable(Context ctx) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null &&
                    connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() ==
                            NetworkInfo.State.CONNECTED) {
                return true;
            }
            if (connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null &&
                    connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() ==
                            NetworkInfo.State.CONNECTED) {
                return true;
            }

        } catch (Exception e) {
            return true;
        }
        return false;
    }

    /**
     * Shares a plain-text store link for this package through a chooser titled with the app name;
     * the package lookup's result is not used in building the message.
     */
    private void shareapp() {

        final PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        final String applicationName = getString(R.string.app_name);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "Download the app for free and enjoy" + " https://play.google.com/store/apps/details?id=" + this.getPackageName());
        this.startActivity(Intent.createChooser(intent, applicationName));
    }

    /**
     * Opens the developer's store page in whatever app handles the https link.
     */
    private void moreapps() {
        final Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper&hl=en"));
        startActivity(mIntent);
    }

    private void fblike() {
        final Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example-page-0000000000000000/?skip_nax_wizard=true"));
        startActivity(mIntent);
    }

    /**
     * Starts a new MainActivity on top, which opens on tab 0, the block list.
     */
    public void call_frgement_blacklist() {
        Intent intent = new Intent(this, MainActivity.class);
        this.startActivity(intent);

    }

    public void call_frgement_whitelist() {
        Intent intent = new Intent(this, MainActivity.class);
        this.startActivity(intent);
        // Setting the flag after startActivity still works, because the new activity's onCreate
        // runs later on the main thread and reads it there.
        FromCallLog.showWhitelistTab = true;

    }


    /**
     * Sends the user to the home screen and finishes this activity instead of returning to the
     * previous one.
     */
    @Override
    public void onBackPressed() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(home);
        this.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (androidLDialog != null) {
            androidLDialog.dismiss();
            androidLDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startAppAd.onResume();
        new Saveboolean();
        // Runs on every resume, so DetectorService is started again after stopservs or after any
        // return to this screen.
        startdes();


    }

    /**
     * Replaces the shared startAppAd with one bound to the given activity and loads it in the
     * background; onReceiveAd shows whatever instance the static field holds at that time, so a
     * later call replaces which ad is shown, and a failed load is ignored.
     */
    public static void fulladd_startapp(Activity activity) {
        startAppAd = new StartAppAd(activity);
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                startAppAd.showAd();
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {

            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        startAppAd.onPause();
    }


    /**
     * getItem builds a new fragment for each position it is asked for; the "Tab n" titles are
     * drawn over by the custom views from setupTabIcons.
     */
    static class DesignDemoPagerAdapter extends FragmentStatePagerAdapter {

        public DesignDemoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return new BlockListActivity();
                case 1:
                    return new WhitelistListActivity();
                case 2:
                    return new BlockLogActivity();
                default:
                    return new BlockLogActivity();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "Tab " + position;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    private void stopservs() {
        stopService(new Intent(MainActivity.this, DetectorService.class));
    }

    private void startdes() {
        startService(new Intent(MainActivity.this, DetectorService.class));
    }

    /**
     * Increments only while the value is at most 10: from 10 it goes to 11, and from 11 it stays
     * at 11.
     */
    public static void counter() {
        if (poupcounter <= 10)
            poupcounter = poupcounter + 1;
    }

}
