/*
 * Stores and reads the PIN and the recovery mail id in the PROJECT_NAME preferences; the writers
 * need an instance, while the static readers return "0" when nothing has been saved.
 */
package com.pridenor.lock;

import android.content.Context;
import android.content.SharedPreferences;

public class Savelockdata {

    public void savepassword(Context context, String password) {

        SharedPreferences prefs = context.getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("PASSWORDcon", password);
        editor.commit();
    }

    /**
     * Returns "0" when no PIN has been saved; the recovery mail then carries that value.
     */
    public static String getpassword(Context context) {

        SharedPreferences prefs = context.getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
        return prefs.getString("PASSWORDcon", "0");

    }

    public void saveGmailidd(Context context, String gmailid) {

        SharedPreferences prefs = context.getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("GMAIL", gmailid);
        editor.commit();
    }

    /**
     * Returns "0" when no mail id has been saved, and the forgot-password dialog and the mail
     * recipient both show that value.
     */
    public static String getGmailId(Context context) {

        SharedPreferences prefs = context.getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
        return prefs.getString("GMAIL", "0");

    }

}
