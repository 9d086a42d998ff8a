/*
 * Drives a numeric PIN pad: allbuttonclick attaches listeners to ten digit images, a cancel image
 * and a home image, all writing into the given EditText. Each digit press is appended to the
 * static passset_offscreen and shown in the field, then compared with the PIN from
 * Savelockdata.getpassword. On a match the field and buffer are cleared and MainActivity is
 * started. Cancel trims the last digit, and home clears the buffer and opens the launcher. Because
 * the buffer is static, digits typed through one instance remain when another instance wires a new
 * pad.
 */
package com.pridenor.lock;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalvanex.designdemo.MainActivity;

public class Buttonclick {


    /**
     * Set by allbuttonclick and written by passwordcode and the cancel listener, so allbuttonclick
     * must run before any press.
     */
    EditText passwordField;
    Savelockdata savelockdata;
    Context context;
    String activityName = "";
    /**
     * Static fields, so typed digits survive across instances until a match or Exit clears them or
     * cancel removes them.
     */
    public static String passset = "";
    public static String passset_offscreen = "";

    public Buttonclick() {


    }

    public void allbuttonclick(ImageView button0, ImageView button1,
                               ImageView button2, ImageView button3, ImageView button4,
                               ImageView button5, ImageView button6, ImageView button7,
                               ImageView button8, ImageView button9, ImageView homeButton,
                               ImageView cancelButton, final EditText passwordField,
                               final Context appContext, String activityName) {
        this.passwordField = passwordField;
        this.context = appContext;

        this.activityName = activityName;

        // Each digit listener first replaces the field with just its digit, reads that single
        // character back and passes it on; passwordcode then rewrites the field with the whole
        // buffer.
        button0.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                passwordField.setText("0");
                String txt = passwordField.getText().toString();

                passwordcode(txt, appContext);
            }
        });

        button1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                passwordField.setText("1");
                String txt = passwordField.getText().toString();
                passwordcode(txt, appContext);
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                passwordField.setText("2");
                String txt = passwordField.getText().toString();
                passwordcode(txt, appContext);
            }
        });
        button3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                passwordField.setText("3");
                String txt = passwordField.getText().toString();
                passwordcode(txt, appContext);
            }
        });
        button4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                passwordField.setText("4");
                String txt = passwordField.getText().toString();
                passwordcode(txt, appContext);
            }
        });
        button5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                passwordField.setText("5");

                String txt = passwordField.getText().toString();
                passwordcode(txt, appContext);
            }
        });
        button6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                passwordField.setText("6");

                String txt = passwordField.getText().toString();
                passwordcode(txt, appContext);
            }
        });
        button7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                passwordField.setText("7");

                String txt = passwordField.getText().toString();
                passwordcode(txt, appContext);
            }
        });
        button8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                passwordField.setText("8");

                String txt = passwordField.getText().toString();
                passwordcode(txt, appContext);
            }
        });
        button9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                passwordField.setText("9");

                String txt = passwordField.getText().toString();
                passwordcode(txt, appContext);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // remove the last entered digit
                if (Buttonclick.this.passwordField.length() > 0) {
                    // Deletes the final character of the field and copies the rest back into the
                    // buffer, keeping the two in step. For example a buffer of 123 becomes 12.
                    Buttonclick.this.passwordField.getText().delete(
                            Buttonclick.this.passwordField.length() - 1,
                            Buttonclick.this.passwordField.length());
                    passset_offscreen = Buttonclick.this.passwordField.getText()
                            .toString();
                }

            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                passset_offscreen = "";
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                // NEW_TASK is needed because appContext may not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);

            }
        });

    }


    /**
     * The check runs after every digit, so with a stored PIN of 1234 the match fires on the fourth
     * press. An entry that does not match is kept and extended by the next digit.
     */
    private void passwordcode(String txt, Context appc) {

        passset_offscreen = passset_offscreen + txt;
        passwordField.setText(passset_offscreen);


        if (passset_offscreen.equalsIgnoreCase(Savelockdata.getpassword(appc))) {

            passwordField.setText("");
            passset_offscreen = "";
            // The intent is built from the static Changepincode.changepincode context but started
            // through appc, with NEW_TASK for the same reason as the home button.
            Intent intent = new Intent(Changepincode.changepincode, MainActivity.class);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appc.startActivity(intent);
        }

    }


}
