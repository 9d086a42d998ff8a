/*
 * Builds the settings screen: an array of Weather rows (description and title) is fed to
 * WeatherAdapter and shown in a ListView, which Helper.getListViewSize stretches to fit every row,
 * with a banner below. Row clicks are dispatched by position to the schedule screen, the lock and
 * passcode screens, the market page, sharing, the email composer, the privacy policy link or the
 * EULA dialog. The static setting field holds the live instance, which getPackageInfo, the dialog
 * builder and the EULA read, and onDestroy clears it. Network and Gmail checks guard the market
 * and feedback actions.
 */
package som.pridenor.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.callblocker.android.games2play.R;
import com.dalvanex.designdemo.MainActivity;
import com.pridenor.lock.Savelockdata;
import com.pridenor.lock.Setlockinfo;
import com.startapp.android.publish.banner.Banner;

import java.util.List;

import rosenpin.androidL.dialog.AndroidLDialog;

public class Setting extends AppCompatActivity {
    private ListView listView1;
    /**
     * Live instance, set in onCreate before getPackageInfo reads it and cleared in onDestroy.
     */
    public static Setting setting;

    public static boolean adshow = true;
    public static boolean isofflockscreen;
    public static boolean splshAdd = true;
    public static boolean ischangepass;
    public static boolean showprom = true;
    public static boolean ispasscodecurrenttext;
    AndroidLDialog androidLDialog;
    private static final int DIALOG_LOGIN = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Settings");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.bcb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must be set before getPackageInfo runs, because that method reaches the package manager
        // through this field.
        setting = this;
        PackageInfo packageInfo = getPackageInfo();
        // The click handler relies on this row order. Positions 0, 5, 8 and 11 hold the "space"
        // entries, 6 is Lock App, 7 Change Passcode, 12 Submit Review, 13 Share, 14 Email, 16
        // Check for update, 17 Privacy Policy and 18 EULA. Inserting or removing a row shifts
        // every position after it.
        Weather[] weather = {
                new Weather("ss", "space"),
                new Weather("Block all incoming calls", "Block All Calls"),
                new Weather("Block incoming calls from Blacklist", "Block Blacklist"),
                new Weather("Allow only specific contacts to call you", "Allow Whitelist"),
                new Weather("Block all contacts", "Block Contacts"),
                new Weather("ss", "space"),
                new Weather("Lock Call Blocker", "Lock App"),
                new Weather("Change Call Blocker Password", "Change Passcode"),
                new Weather("ss", "space"),
                new Weather("Show notification ", "Notification"),
                new Weather("Enable blacklist numbers call log", "Enable Log"),
                new Weather("ss", "space"),
                new Weather("Please support it with your good rating.", "Submit Review"),
                new Weather("Do you want to share this app with your friends?", "Share"),
                new Weather("Kindly send your feedback ", "Email"),
                new Weather(packageInfo.versionName, "Version"),
                new Weather("Current Version " + packageInfo.versionName, "Check for update"),
                new Weather("Call Blocker privacy policy", "Privacy Policy"),
                new Weather("Licence Agreement", "EULA")
        };
        // WeatherAdapter gets this activity twice, once through the static setting reference and
        // once as this.
        WeatherAdapter adapter = new WeatherAdapter(setting, this, R.layout.listview_item_row, weather);
        listView1 = (ListView) findViewById(R.id.listView1);
        listView1.setFocusable(false);
        /*
           * add start app banner
           */
        startappbaner();
        listView1.setAdapter(adapter);

        // Runs after setAdapter because it measures rows through the adapter; with no adapter it
        // returns and leaves the height unchanged. It sets the height to the sum of all row
        // heights plus one divider per row, so the list shows every entry without scrolling on its
        // own.
        Helper.getListViewSize(listView1);
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 8 first shows a full-screen ad through MainActivity and then opens
                // ScheduleTime.
                if(i==8){MainActivity.fulladd_startapp(Setting.this);
                    Intent myIntent = new Intent(Setting.this, ScheduleTime.class);
                    startActivity(myIntent);
                }else if (i == 12) {
                    reteapp();
                } else if (i == 14) {
                    feedback();
                } else if (i == 13) {
                    shareapp();
                }else if(i==6){
                    // For Lock App, a stored password equal to "0", compared ignoring case, means
                    // no PIN is set, and the alert offers to create one. When a PIN is set, this
                    // tap does nothing here.
                    boolean nopassword = Savelockdata.getpassword(getApplicationContext()).equalsIgnoreCase("0");
                   if (nopassword){
                      alartview();
                   }
                }
                else if (i == 7) {
                    // Change Passcode opens Setlockinfo after the same full-screen ad call.
                    MainActivity.fulladd_startapp(Setting.this);
                    Intent myIntent = new Intent(Setting.this, Setlockinfo.class);
                    startActivity(myIntent);
                }else if (i == 16) {
                    // Check for update reuses the rating flow, which opens this app's market page.
                    reteapp();
                }else if(i==17){
                    Intent myIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://www.privacy-host.example/privacypolicy.php"));
                    startActivity(myIntent);
                }else if(i==18){
                    // SimpleEula is built on the static setting reference, which is this same
                    // instance.
                    new SimpleEula(setting).show();
                }

            }
        });
    }

    private void reteapp() {
        // Without a mobile or Wi-Fi connection only a toast is shown, and a missing market app is
        // caught and ignored.
        if (isNetworkAvaliable(getApplicationContext())) {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
            }
        } else {
            Toast.makeText(getApplicationContext(), "check your internet connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void opengallerpro() {
        // Same flow as reteapp, but it opens the market page of a fixed package instead of this
        // one.
        if (isNetworkAvaliable(getApplicationContext())) {
            Uri uri = Uri
                    .parse("market://details?id=com.whatsapplock.gallerylock.games2play");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
            }
        } else {
            Toast.makeText(getApplicationContext(), "check your internet connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /*
     * show the program logic of check internet connection
     */
    public static boolean isNetworkAvaliable(Context mContext) {
        try {
            ConnectivityManager conMgr = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Mobile is checked first; if it is absent or not connected, the result is whether
            // Wi-Fi is connected. getNetworkInfo is called twice per type, once for the null check
            // and once for the state.
            if (conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
                    && conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) {
                return true;
            } else return conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    .getState() == NetworkInfo.State.CONNECTED;
        } catch (Exception ex) {
            // Any exception is treated as connected, so callers go on to start their intent.
            return true;
        }
    }

    /*
     * showing the program logic of share application
     */
    private void shareapp() {
        final PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The app name becomes the chooser title, and the body is a Play Store link built from
        // this package name.
        final String applicationName = getString(R.string.app_name);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        String shareBody = "Download the app for free and enjoy https://play.google.com/store/apps/details?id="
                + getPackageName();
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, applicationName));
    }

    /*
     * showing the program logic of feedback
     */
    public void feedback() {
        // The composer is offered only when Gmail's package has a launcher activity, and it starts
        // only when some activity resolves the mailto intent. Without Gmail, a toast asks the user
        // to install it.
        if (GetInstalledAppList()) {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setType("text/html");
            emailIntent.setData(Uri.parse("mailto:feedback@mail.example"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, "feedback@mail.example");
            String subject = "Call Blocker";
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            if (emailIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(emailIntent);
            }
        } else {
            Toast.makeText(this, "Kindly Install Gmail", Toast.LENGTH_SHORT).show();
        }

    }

    /*
   * get this app's package info, used for the version name
   */
    private PackageInfo getPackageInfo() {
        PackageInfo pi = null;
        try {
            // GET_ACTIVITIES asks for activity data that is not read here, since onCreate uses
            // only versionName. On NameNotFoundException the method logs the error and returns
            // null.
            pi = setting.getPackageManager().getPackageInfo(setting.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    private void alartview() {
        // Both buttons hide the dialog. Yes first opens Setlockinfo so the user can set the PIN
        // that Lock App checks for.
        androidLDialog = new AndroidLDialog.Builder(setting)
                .Title("Alert")
                .Message("please set pin to enable lock")
                .setPositiveButton("Yes", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent myIntent = new Intent(setting, Setlockinfo.class);
                        startActivity(myIntent);
                        androidLDialog.hide();

                    }
                })
                .setNegativeButton("No", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        androidLDialog.hide();

                    }
                }).show();
    }

    private void startappbaner() {
        // The banner is added to the root RelativeLayout, centred horizontally and aligned to the
        // parent's bottom.
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.setting);
        Banner startapbanner = new Banner(this);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout.addView(startapbanner, params);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Shows the full-screen ad after the default back handling has begun finishing this
        // activity.
        MainActivity.fulladd_startapp(setting);
    }

    private boolean isPackageInstalled(String packagename, Context context) {
        // Returns true when the package manager knows the name and false on NameNotFoundException.
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private boolean GetInstalledAppList() {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Lists every launcher activity and returns true at the first one whose package is
        // Gmail's; if none matches, the result is false.
        List<ResolveInfo> packageslist = this.getPackageManager()
                .queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : packageslist) {
            if (resolveInfo.activityInfo.applicationInfo.packageName
                    .equals("com.google.android.gm")) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference, so a closed screen is not kept alive.
        if (setting == this)
            setting = null;
    }
}
