/*
 * Checks and requests READ_CONTACTS, READ_PHONE_STATE, READ_CALL_LOG and ANSWER_PHONE_CALLS as one
 * group, and stores the DONT_ASK_AGAIN flag in the PROJECT_NAME preferences used by the rest of
 * the app.
 */
package com.pridenor.lock;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermationChake {


    public void requestAllPermationPermission(Activity activity, int REQUEST_ALL_PERMISSION_CODE) {

        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS) && !(ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE))) {
            ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CALL_LOG);
        }


        // All four permissions are requested in one dialog; the grant results come back in this
        // array order, which Changepincode relies on when it reads indexes 0 and 1.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG, Manifest.permission.ANSWER_PHONE_CALLS},
                REQUEST_ALL_PERMISSION_CODE);

    }


    /**
     * Returns true only when all four permissions are granted; a single denied permission makes it
     * false.
     */
    public boolean isAllPermationAllowed(Context context) {

        int contect = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS);
        int Phone_Code = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        int call_Log = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG);
        int answer_Calls = ContextCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS);

        if (contect == PackageManager.PERMISSION_GRANTED && Phone_Code == PackageManager.PERMISSION_GRANTED && call_Log == PackageManager.PERMISSION_GRANTED && answer_Calls == PackageManager.PERMISSION_GRANTED) {

            return true;

        } else {

            return false;
        }


    }

    /**
     * Only the DONT_ASK_AGAIN key, matched without regard to case, is read from storage; any other
     * key returns false, so "LOCK_ENABLE" here always gives false.
     */
    public static boolean getbooleandata(Context context, String Key) {

        SharedPreferences prefs = context.getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);

        if (Key.equalsIgnoreCase("DONT_ASK_AGAIN")) {
            return prefs.getBoolean(Key, false);

        }
        return false;

    }

    /**
     * Writes any key given; commit stores it synchronously in the shared PROJECT_NAME file.
     */
    public static void savebooleandata(Context context, String Key, boolean value) {


        SharedPreferences prefs = context.getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(Key, value);
        editor.commit();
    }

}
