/*
 * Lets the user pick phone contacts from a checklist and pass them to the block list or the
 * whitelist. onCreate loads every phone row from the contacts provider into the static
 * MainActivity.contactList. It then drops duplicates, sorts by name and sizes
 * MainActivity.checkedRows before binding contactlistadpter to that same list. The adapter records
 * ticks in checkedRows by row position. The floating button reads those positions back and,
 * depending on the static All_Poup.Activitytype string, passes each chosen number and name to
 * BlockListActivity or WhitelistListActivity, and the cursor kept in cur is closed in onDestroy.
 */
package com.pridenor.contact;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.callblocker.android.games2play.R;
import com.dalvanex.designdemo.MainActivity;
import com.pridenor.whitelist.WhitelistListActivity;
import com.sm.callblock.All_Poup;
import com.sm.callblock.BlockListActivity;
import com.startapp.android.publish.banner.Banner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

public class ContactList extends AppCompatActivity {
    /**
     * Last cursor opened by getcontact or readContacts; it stays open until onDestroy closes it.
     */
    Cursor cur;
    ContentResolver cr;
    ListView lv_addcontacts;
    /**
     * Positions in contactList whose checkedRows entry was true at the last floating button press;
     * rebuilt on each press.
     */
    ArrayList<Integer> posSel;

    FloatingActionButton fab;

    /**
     * Scratch fields overwritten for each cursor row in getcontact, so after loading they hold the
     * last row read.
     */
    public String phoneNumber;
    public String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.contactlist);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Contact");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.bcb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        startappbaner();
        fab = (FloatingActionButton) findViewById(R.id.fab);

        // Must run before the adapter is built, because it fills MainActivity.contactList and
        // sizes checkedRows to match.
        getcontact();

        // The adapter gets the shared static list rather than a copy, so row positions and
        // checkedRows indexes refer to the same entries.
        contactlistadpter adapter = new contactlistadpter(ContactList.this, MainActivity.contactList);
        lv_addcontacts = (ListView) findViewById(R.id.blocklistsms);
        lv_addcontacts.setAdapter(adapter);


        lv_addcontacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.fulladd_startapp(ContactList.this);

                // Scans checkedRows in index order, so contacts are passed on in list order. For
                // example checkedRows [false, true, true] gives posSel [1, 2].
                posSel = new ArrayList<Integer>();
                boolean somethingcheck_added = false;
                for (int i = 0; i < MainActivity.checkedRows.length; i++) {
                    if (MainActivity.checkedRows[i]) {
                        posSel.add(i);
                        somethingcheck_added = true;
                    }
                }
                if (!somethingcheck_added) {
                    Toast.makeText(getApplicationContext(), "Please Select Item!",
                            Toast.LENGTH_SHORT).show();
                } else {

                    ContactUtility contact;
                    for (int i = 0; i < posSel.size(); i++) {
                        // posSel values are positions in contactList. They are valid because
                        // checkedRows has the same length as contactList.
                        contact = MainActivity.contactList.get(posSel.get(i));


                        // The target depends on the shared All_Poup.Activitytype string, compared
                        // without regard to case, and a value matching none of the three branches
                        // passes the contacts nowhere. The fragment call sits inside the loop, so
                        // it runs once per selected contact.
                        if (All_Poup.Activitytype.equalsIgnoreCase("BlockListActivity")) {

                            BlockListActivity.newblockListActivity.Unike_number_chakefrom_contact(contact.getPhNum(), contact.getName());
                            MainActivity.mainActivity.call_frgement_blacklist();
                        } else if (All_Poup.Activitytype.equalsIgnoreCase("SmsBlockListActivity")) {

                            WhitelistListActivity.whitelistListActivity.Unike_number_chakefrom_contact_for_whitelist(contact.phNum, contact.Name);
                            MainActivity.mainActivity.call_frgement_whitelist();
                        } else if (All_Poup.Activitytype.equalsIgnoreCase("BLOCKSMS")) {


                        }
                    }

                }
            }
        });


    }

    /**
     * Reads every row of the phone-number table, so a contact with two numbers yields two entries.
     * Rows are appended to the shared list without clearing it first. The set pass then drops
     * entries that ContactUtility's equals and hashCode treat as equal, which also loses the
     * provider's order, so the list is sorted again by name ignoring case.
     */
    private void getcontact() {
        cr = getContentResolver();
        // A null projection returns all columns. The order clause sorts by display name ignoring
        // case, though the set pass below discards that order.
        cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
                null, "upper(display_name) ASC");
        int m = cur.getCount();
        System.out.println("ww" + m);
        for (int i = 0; i < cur.getCount(); i++) {
            cur.moveToPosition(i);
            name = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            phoneNumber = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

            ContactUtility utility = new ContactUtility();
            utility.setPhNum(phoneNumber);
            utility.setName(name);
            utility.setIschaked(false);

            MainActivity.contactList.add(utility);
            System.out.println("nameeee=" + name + MainActivity.contactList.size());

        }

        Set<ContactUtility> s = new HashSet<ContactUtility>();
        s.addAll(MainActivity.contactList);
        MainActivity.contactList.clear();
        MainActivity.contactList.addAll(s);
        System.out.println("sizeee=" + MainActivity.contactList.size());

        // For example names bob, Alice and carl end up as Alice, bob, carl.
        Collections.sort(MainActivity.contactList, new Comparator<ContactUtility>() {
            @Override
            public int compare(ContactUtility object1, ContactUtility object2) {
                return object1.getName().compareToIgnoreCase(object2.getName());
            }
        });
        // A new array, so every entry starts false and any earlier ticks are lost.
        MainActivity.checkedRows =
                new boolean[MainActivity.contactList.size()];

    }


    // get thumbnail image

    public Uri getPhotoUri(long contactId) {
        // Returns a URI only when the contact has a photo data row; the query serves just to test
        // that and is closed at once. A null cursor, an empty result or any exception gives null.
        ContentResolver contentResolver = getContentResolver();
        try {
            Cursor cursor = contentResolver
                    .query(ContactsContract.Data.CONTENT_URI,
                            null,
                            ContactsContract.Data.CONTACT_ID
                                    + "="
                                    + contactId
                                    + " AND "
                                    + ContactsContract.Data.MIMETYPE
                                    + "='"
                                    + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE
                                    + "'", null, null);

            if (cursor != null) {
                boolean found = cursor.moveToFirst();
                cursor.close();
                if (!found) {
                    return null; // no photo
                }
            } else {
                return null; // error in cursor process
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


        // Builds the contact's photo sub-URI; for example contactId 42 becomes the Contacts
        // content URI followed by /42/photo.
        Uri person = ContentUris.withAppendedId(
                ContactsContract.Contacts.CONTENT_URI, contactId);
        return Uri.withAppendedPath(person,
                ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);


    }


    /**
     * Looks a number up through PhoneLookup and returns the _ID of the first matching contact as a
     * string, or an empty string when nothing matches.
     */
    public String fetchContactIdFromPhoneNumber(String phoneNumber) {

        // Uri.encode escapes characters such as + or spaces so the number forms a single path
        // segment.
        Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phoneNumber));

        Cursor cursor = getContentResolver().query(uri,
                new String[]{PhoneLookup.DISPLAY_NAME, PhoneLookup._ID},
                null, null, null);

        String contactId = "";
        if (cursor.moveToFirst()) {
            cursor.moveToFirst();
            int nameFieldColumnIndex = cursor
                    .getColumnIndex(PhoneLookup._ID);
            contactId = cursor.getString(nameFieldColumnIndex);
        }
        cursor.close();

        System.out.println(contactId);
        return contactId;
    }


    /*
     * read all contacts
     */
    private void readContacts() {
        // Opens the same sorted phone query as getcontact and keeps it in cur without reading it;
        // onDestroy closes it.
        cr = getContentResolver();
        cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
                null, "upper(display_name) ASC");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cur != null) {
            cur.close();
        }
    }

    private void startappbaner() {
        // Adds an ad banner centred at the bottom of the contact_ID view, so that view must be a
        // RelativeLayout in the contactlist layout.
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.contact_ID);
        Banner banner = new Banner(this);
        RelativeLayout.LayoutParams bannerParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout.addView(banner, bannerParameters);

    }


}
