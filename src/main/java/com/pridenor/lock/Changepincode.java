/*
 * Acts as the app's entry screen and walks the user through three gates in order: accepted terms
 * (the ISTC flag), all four permissions from PermationChake, and then the LOCK_ENABLE flag. Once
 * both of the first two gates pass, it starts DetectorService and either shows the PIN keypad lock
 * screen, whose key handling is delegated to Buttonclick, or moves on to MainActivity. Accepting
 * the terms, or granting permissions through the dialog or the settings screen, relaunches this
 * activity so that onCreate can re-evaluate the gates from the start. The forgot-password link
 * mails the stored PIN to the stored mail id on a worker thread and reports the outcome in a
 * toast. The static changepincode field holds the most recently created instance and serves as a
 * context in other calls.
 */
package com.pridenor.lock;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.callblocker.android.games2play.R;
import com.dalvanex.designdemo.MainActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import rosenpin.androidL.dialog.AndroidLDialog;

import som.pridenor.settings.Saveboolean;
import som.pridenor.settings.SimpleEula;

/**
 * One activity shows one of three layouts (terms, permissions or lock screen), chosen in onCreate
 * from saved preferences and the current permission state.
 */
public class Changepincode extends Activity {
    Buttonclick buttonclick;
    ImageView button0, button1, button2, button3, button4, button5, button6, button7, button8, button9;
    ImageView button_cler, button_ok;
    EditText pass;
    TextView forgotpass;
    AndroidLDialog androidLDialog;

    /**
     * Set to this instance at the start of each onCreate, before anything reads it; it is the
     * context for the LOCK_ENABLE read and for the recovery dialog builder.
     */
    public static Changepincode changepincode;
    Button assessbutton;

    /**
     * Request code for the combined permission request; onRequestPermissionsResult acts only on
     * results that carry this code.
     */
    int All_PERMISSION_CODE = 123;
    PermationChake permationChake = new PermationChake();

    Saveboolean saveboolean;



    /**
     * Each relaunch through startActivity comes back here and re-runs every gate, so this method
     * is the single place that decides which screen appears.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        changepincode = this;



        // Both checks have to pass before the monitoring service is started, so DetectorService
        // never runs before the terms are accepted and all four permissions are granted.
        if (get_TC(getApplicationContext()) && permationChake.isAllPermationAllowed(getApplication())) {
            saveboolean = new Saveboolean();
            startService();
            if (saveboolean.getbooleandata(Changepincode.changepincode, "LOCK_ENABLE")) {
                // Window features must be requested before setContentView adds content, so these
                // two calls have to stay ahead of the layout inflation below.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

                saveboolean = new Saveboolean();
                setContentView(R.layout.lockscreen);

                buttonclick = new Buttonclick();

                button0 = (ImageView) findViewById(R.id.pin_btn0);
                button1 = (ImageView) findViewById(R.id.pin_btn1);
                button2 = (ImageView) findViewById(R.id.pin_btn2);
                button3 = (ImageView) findViewById(R.id.pin_btn3);
                button4 = (ImageView) findViewById(R.id.pin_btn4);
                button5 = (ImageView) findViewById(R.id.pin_btn5);
                button6 = (ImageView) findViewById(R.id.pin_btn6);
                button7 = (ImageView) findViewById(R.id.pin_btn7);
                button8 = (ImageView) findViewById(R.id.pin_btn8);
                button9 = (ImageView) findViewById(R.id.pin_btn9);
                button_cler = (ImageView) findViewById(R.id.number_button_clear);
                button_ok = (ImageView) findViewById(R.id.number_button_ok);
                pass = (EditText) findViewById(R.id.passcode);
                forgotpass = (TextView) findViewById(R.id.forgetpassword);

                // All ten digit keys, the clear and OK keys, the passcode field and the
                // application context go to Buttonclick, together with the caller name
                // "Changepincode"; PIN entry and checking happen there and not in this class.
                buttonclick.allbuttonclick(button0, button1, button2, button3, button4, button5, button6, button7, button8, button9, button_cler, button_ok, pass, getApplicationContext(), "Changepincode");

                forgotpass.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        forgetpass();
                    }
                });

            } else {
                // The lock is disabled, so the app goes straight to MainActivity; finishing here
                // keeps this activity off the back stack.
                Intent startMain = new Intent(this, MainActivity.class);
                startActivity(startMain);
                finish();
            }
        } else {

            // Terms are checked before permissions, so the permission screen appears only after
            // the terms have been accepted. For example, with ISTC true and READ_CALL_LOG denied,
            // permationlayout is shown.
            if (!get_TC(getApplicationContext())) {
                setContentView(R.layout.terme_and_condation);
                privacy_policy_layout();
            } else if (!permationChake.isAllPermationAllowed(getApplication())) {
                setContentView(R.layout.permationlayout);
                permation_Button_Handler();
            }

        }


    }

    /**
     * After the default back handling, this launches the home screen in a new task and finishes,
     * so pressing back on the lock screen goes to the launcher and not to the screen behind.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);

        finish();
    }


    /**
     * Hashes each signing certificate with the "SHA" digest and Base64-encodes the result, logging
     * each hash. The key from the last signature is returned, so with two signatures the second
     * one's hash wins. If an exception occurs before the first assignment, null is returned.
     * Base64.DEFAULT output ends with a newline.
     */
    public static String printKeyHash(Activity context) {
        PackageInfo packageInfo;
        String key = null;
        try {
            //getting application package name, as defined in manifest
            String packageName = context.getApplicationContext().getPackageName();

            //Retriving package info
            packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);

            Log.e("Package Name=", context.getApplicationContext().getPackageName());

            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                key = new String(Base64.encode(md.digest(), Base64.DEFAULT));

                Log.e("Key Hash=", key);
            }
        } catch (PackageManager.NameNotFoundException e1) {
            Log.e("Name not found", e1.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("No such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }

        return key;
    }

    /**
     * Asks for confirmation before mailing the password. The shown id comes from Savelockdata, so
     * it reads "0" when no mail id was ever saved.
     */
    private void forgetpass() {

        String gmailid = Savelockdata.getGmailId(getApplicationContext());

        String message = "You'r current email id is  " + gmailid + ".Your password will be send on this  " + gmailid + " ID";

        androidLDialog = new AndroidLDialog.Builder(changepincode)
                .Title("Recovery Password")        //Title of the message header (Optional)
                .Message(message)       //Message user received (Mandatory)
                .setPositiveButton("Yes", new View.OnClickListener() {   //On click listener
                    @Override
                    public void onClick(View view) {
                        // "Yes" starts the send and then closes the dialog; the send continues on
                        // its own thread after the dialog hides.
                        open();
                        androidLDialog.hide();
                    }
                })
                .setNegativeButton("No", new View.OnClickListener() {    //On click listener
                    @Override
                    public void onClick(View view) {
                        androidLDialog.hide();
                    }
                }).show();

    }

    /**
     * The mail is sent on a new thread, and the outcome is posted to a Handler. That Handler is
     * created here, on the calling thread, so the toast is shown on that thread's looper; open is
     * reached from a click listener on the UI thread.
     */
    public void open() {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // what is 0 once the mail is sent, 1 when sending failed.
                Toast toast = Toast.makeText(getApplicationContext(), msg.what == 0 ? "Password Send Successfully" : "Password could not be sent", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        };

        Thread sender = new Thread() {
            @Override
            public void run() {
                super.run();
                // The result code starts at 0 and becomes 1 if either the sender constructor or
                // sendMail throws; the finally block posts exactly one message whichever path is
                // taken.
                int what = 0;
                try {
                    GMailSender sender = new GMailSender("noreply@mail.example", "YOUR_MAIL_PASSWORD");
                    try {
                        sender.sendMail("Call Blocker Password",
                                "Your Current Call Blocker password is " + Savelockdata.getpassword(getApplicationContext()),
                                "noreply@mail.example", "" + Savelockdata.getGmailId(getApplicationContext()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        what = 1;
                    }
                } catch (Exception e2) {
                    what = 1;
                } finally {
                    handler.sendEmptyMessage(what);
                }

            }
        };

        sender.start();
    }


    /**
     * Every call delivers a new start command to DetectorService, and each start command replaces
     * its monitor thread.
     */
    private void startService() {
        Intent service = new Intent(this, DetectorService.class);
        startService(service);

    }


    /**
     * Wires the terms screen. The terms text and its box both open the SimpleEula dialog, the
     * privacy text and its box both open the policy page in a browser, exit finishes without
     * saving anything, and accept stores ISTC as true and relaunches this activity.
     */
    private void privacy_policy_layout() {

        Button assessbutton = (Button) findViewById(R.id.eccessbutton);
        TextView exittext = (TextView) findViewById(R.id.exittext);

        TextView tc = (TextView) findViewById(R.id.tc);
        TextView pp = (TextView) findViewById(R.id.pp);

        View bpp = findViewById(R.id.bpp);
        View btc = findViewById(R.id.btc);

        btc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SimpleEula(Changepincode.this).show();
            }
        });
        tc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SimpleEula(Changepincode.this).show();
            }
        });
        pp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.policy.example/privacypolicy.php"));
                startActivity(browserIntent);
            }
        });
        bpp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.policy.example/privacypolicy.php"));
                startActivity(browserIntent);
            }
        });

        exittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        assessbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag must be written before the relaunch, because the new onCreate reads it
                // through get_TC to get past the terms gate.
                saveuse_TC(true, getApplicationContext());
                Intent intent = new Intent(Changepincode.this, Changepincode.class);
                startActivity(intent);
                finish();

            }
        });

    }

    private void showPrivacyPolicyPoup(View btnClose) {

    }

    /**
     * Stored under ISTC in the PROJECT_NAME preferences, the same file that PermationChake and
     * Savelockdata use; commit writes synchronously.
     */
    public static void saveuse_TC(Boolean b, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("PROJECT_NAME", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("ISTC", b);
        editor.commit();
    }

    /**
     * Defaults to false, so a fresh install always shows the terms screen first.
     */
    public static boolean get_TC(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("PROJECT_NAME", MODE_PRIVATE);

        return prefs.getBoolean("ISTC", false);
    }

    /**
     * The button's label is picked from the stored DONT_ASK_AGAIN flag, and the click handler then
     * branches on that label text, so the label itself records which action the button performs.
     */
    private void permation_Button_Handler() {
        assessbutton = (Button) findViewById(R.id.eccessbutton);

        if (PermationChake.getbooleandata(Changepincode.this, "DONT_ASK_AGAIN")) {
            assessbutton.setText(getResources().getString(R.string.GOTOSETTINGS));

        } else {
            assessbutton.setText(getResources().getString(R.string.allow));

        }


        assessbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When the label matches the allow string, the runtime dialog is requested;
                // otherwise the user is sent to this app's system details page, because the dialog
                // is no longer expected to appear.
                if (assessbutton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.allow))) {

                    if (!permationChake.isAllPermationAllowed(getApplicationContext())) {
                        permationChake.requestAllPermationPermission(Changepincode.this, All_PERMISSION_CODE);
                    }
                } else {


                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    // Request code 7 is matched in onActivityResult when the user returns from the
                    // settings page.
                    startActivityForResult(intent, 7);
                }


            }
        });

    }


    /**
     * A success is judged on the first two results, which are READ_CONTACTS and READ_PHONE_STATE
     * in PermationChake's request order, and it relaunches this activity. When neither of those
     * two still wants a rationale, the button switches to the settings label and DONT_ASK_AGAIN is
     * saved, so later screens start with the settings label.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == All_PERMISSION_CODE) {
            // request Permission
            if (requestCode == All_PERMISSION_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Intent i = new Intent(this, Changepincode.class);
                startActivity(i);
                finish();

            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS) && !(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE))) {


                if (requestCode == All_PERMISSION_CODE) {
                    assessbutton.setText(getResources().getString(R.string.GOTOSETTINGS));
                    PermationChake.savebooleandata(Changepincode.this, "DONT_ASK_AGAIN", true);

                }
            }
        }

    }

    /**
     * On return from the settings page, the activity relaunches only if all four permissions are
     * now granted; DONT_ASK_AGAIN is cleared first so the allow label is used again if access is
     * ever lost. Otherwise the permission screen stays as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 7) {

            if (permationChake.isAllPermationAllowed(getApplicationContext())) {
                PermationChake.savebooleandata(Changepincode.this, "DONT_ASK_AGAIN", false);
                startActivity(new Intent(Changepincode.this, Changepincode.class));
                finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
