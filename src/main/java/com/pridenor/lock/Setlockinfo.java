/*
 * Screen where the user sets a lock password and an email ID, or changes an existing password.
 * onCreate reads the stored password; unless it is "0" it shows the old-password field and sets
 * changepin. The save button's listener later reads changepin to choose between the first-time
 * path and the change path. Each path validates the fields in a fixed order, showing one Toast per
 * failure. On success it stores the data through Savelockdata, sets the LOCK_ENABLE flag, starts
 * DetectorService and returns to MainActivity.
 */
package com.pridenor.lock;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.callblocker.android.games2play.R;
import com.dalvanex.designdemo.MainActivity;

import som.pridenor.settings.Saveboolean;

public class Setlockinfo extends AppCompatActivity {

    /**
     * Set once in onCreate and read on every save tap; true means a password already exists and
     * the old one must be confirmed.
     */
    boolean changepin = false;
    EditText password, conformpass, gmailid,oldpass;
    Button savebutton;
    /**
     * Created in onCreate, but the password lookups use Savelockdata's static getpassword while
     * the saves go through this instance.
     */
    Savelockdata savelockdata;

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.setlockinfo);

         oldpass        = (EditText) findViewById(R.id.Oldpassword);
        password       = (EditText) findViewById(R.id.firstpass);
         conformpass   = (EditText) findViewById(R.id.secondpasswprd);
         gmailid        = (EditText) findViewById(R.id.gmailid);
         savebutton     = (Button) findViewById(R.id.savedata);

        usefontontext();

        savelockdata = new Savelockdata();


        // Hidden by default so first-time users see only the new-password fields.
        LinearLayout enterold_passwordlayout = (LinearLayout) findViewById(R.id.oldpasslayout);
        enterold_passwordlayout.setVisibility(View.GONE);

        // A password is already stored, so the old one must be entered to change it.
        if (!Savelockdata.getpassword(getApplicationContext()).equalsIgnoreCase("0")) {

            enterold_passwordlayout.setVisibility(View.VISIBLE);
            changepin=true;

        }


        // Toolbar setup.

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Pssword");
        toolbar.setTitleTextColor(Color.WHITE);

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.bcb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        savebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Runs on every tap, before any field is checked, so it happens even when
                // validation fails.
                MainActivity.fulladd_startapp(Setlockinfo.this);

                String fristpass = password.getText().toString();
                String secondpasss = conformpass.getText().toString();
                String id = gmailid.getText().toString();
                String enterold_pss = oldpass.getText().toString();


                // First-time path: the checks run as empty password, then mismatch, then bad
                // email, and only the first failure is reported.
                if (!changepin) {

                    // Only the first field is tested for emptiness; an empty confirmation then
                    // fails the equality check below.
                    if (!fristpass.equalsIgnoreCase("")) {

                        // Case-sensitive comparison, so "Abc" and "abc" count as different.
                        if (fristpass.equals(secondpasss)) {


                            if (id.matches("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {

                                savelockdata.savepassword(getApplicationContext(), fristpass);
                                savelockdata.saveGmailidd(getApplicationContext(),  id);
                                // Stores the lock-enabled flag only after the password and ID are
                                // saved, so the flag is never set without stored data.
                                Saveboolean.savebooleandata(Setlockinfo.this,   "LOCK_ENABLE", true);

                                startService();

                                Toast.makeText(getApplicationContext(), "Password set successfully", Toast.LENGTH_LONG).show();

                                // Returns to MainActivity and finishes this screen, so Back does
                                // not reopen the form.
                                Intent igo = new Intent(Setlockinfo.this, MainActivity.class);
                                startActivity(igo);
                                finish();

                            } else {

                                Toast.makeText(getApplicationContext(), "Please input valid id", Toast.LENGTH_LONG).show();

                            }


                        } else {
                            Toast.makeText(getApplicationContext(), "Password not match", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "Enter password and gmail ID", Toast.LENGTH_LONG).show();
                    }


                } else {

                    // Change an existing password.
                    if (!fristpass.equalsIgnoreCase("")) {

                        // Exact, case-sensitive match against the currently stored password,
                        // checked before the new pair is compared.
                        if (enterold_pss.equals(Savelockdata.getpassword(getApplicationContext()))) {
                            if (fristpass.equals(secondpasss)) {


                                // The same email pattern as the first-time path, so an ID is also
                                // required when changing the password.
                                if (id.matches("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {

                                    savelockdata.savepassword(getApplicationContext(), fristpass);

                                    if (!id.equalsIgnoreCase(""))
                                        savelockdata.saveGmailidd(getApplicationContext(),  id);

                                    Saveboolean.savebooleandata(Setlockinfo.this,   "LOCK_ENABLE", true);

                                    startService();

                                    Toast.makeText(getApplicationContext(), "Password changed successfully", Toast.LENGTH_LONG).show();

                                    Intent igo = new Intent(Setlockinfo.this, MainActivity.class);
                                    startActivity(igo);
                                    finish();

                                } else {

                                    Toast.makeText(getApplicationContext(), "Please input valid id", Toast.LENGTH_LONG).show();

                                }


                            } else {

                                Toast.makeText(getApplicationContext(), "Password not match", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Old password does not match", Toast.LENGTH_LONG).show();
                        }

                    } else {

                        Toast.makeText(getApplicationContext(), "Enter password and gmail ID", Toast.LENGTH_LONG).show();
                    }

                }

            }
        });


    }

    private void stopService() {
        Intent intent = new Intent(Setlockinfo.this, DetectorService.class);
        stopService(intent);

    }

    /**
     * Starts DetectorService with an explicit intent; it is called after each successful save.
     */
    private void startService() {
        Intent intent = new Intent(Setlockinfo.this, DetectorService.class);
        startService(intent);
    }

    /**
     * Loads fonts/fnt.ttf from the assets and applies it to the four field labels. It must run
     * after setContentView, or the findViewById lookups find nothing.
     */
    private void usefontontext() {

        TextView oldpaswordtext = (TextView) findViewById(R.id.textView1);
        TextView newpasswor = (TextView) findViewById(R.id.texefdjtView1);
        TextView confornpass = (TextView) findViewById(R.id.textView2);
        TextView gmailidtext = (TextView) findViewById(R.id.textView3);


        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/fnt.ttf");

        oldpaswordtext.setTypeface(myTypeface);
        newpasswor.setTypeface(myTypeface);
        confornpass.setTypeface(myTypeface);
        gmailidtext.setTypeface(myTypeface);

    }
}
