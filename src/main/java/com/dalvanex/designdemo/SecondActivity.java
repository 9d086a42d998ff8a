/*
 * Reads every phone entry from the contacts provider when the screen is created, sorted by display
 * name regardless of case, and prints each name with its number to standard output. The static
 * name and phoneNumber fields are overwritten per row, so they keep the last row read, or keep
 * their earlier values when there are no rows.
 */
package com.dalvanex.designdemo;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.callblocker.android.games2play.R;

public class SecondActivity extends AppCompatActivity {
    public static String name;
    public static String phoneNumber;
    ContentResolver cr;
    Cursor cur;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getcontact();

    }

    private void getcontact() {

        cr = getContentResolver();


        // A null projection returns every column; the sort string is an SQL expression that the
        // provider applies.
        cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                null,
                null,
                "upper(display_name) ASC");

        if ((cur.moveToFirst() || cur.equals(null) || cur.getCount() == 0) && cur.getCount() > 0) {
            cur.moveToFirst();
        }

        for (int i = 0; i < cur.getCount(); i++) {
            cur.moveToPosition(i);

            name = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            phoneNumber = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            System.out.println("nameeee=" + name + phoneNumber);
        }
        cur.close();
    }
}
