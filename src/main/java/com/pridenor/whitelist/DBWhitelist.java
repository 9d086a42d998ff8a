/*
 * SQLite store for whitelisted contacts: one table whose rows hold a name, a number, a time text
 * and a call-time count. Writers take a WhitelistContact, and getAllContacts rebuilds
 * WhitelistContact objects from rows by column position. The number lookups match either exactly
 * or under three country-code forms. Cursors returned by getData and getListDataByNumber are left
 * open for the caller.
 */
package com.pridenor.whitelist;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class DBWhitelist extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "MyDBName2.db";
    public static final String CONTACTS_TABLE_NAME = "contacts2";
    public static final String CONTACTS_COLUMN_ID = "id";
    public static final String CONTACTS_COLUMN_NAME = "name";
    public static final String CONTACTS_COLUMN_Number = "number";
    public static final String CONTACTS_COLUMN_time = "time";
    public static final String CONTACTS_COLUMN_Calltime = "calltime";
    private HashMap hp;

    public DBWhitelist(Context context) {
        // Schema version 1; raising it runs onUpgrade.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String query = "CREATE TABLE " + CONTACTS_TABLE_NAME + "(" + CONTACTS_COLUMN_ID + " INTEGER PRIMARY KEY," + CONTACTS_COLUMN_NAME + " TEXT,"
                + CONTACTS_COLUMN_Number + " TEXT,"
                + CONTACTS_COLUMN_time + " TEXT," + CONTACTS_COLUMN_Calltime + "  TEXT" + " )";
        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table and recreates it, so every stored row is lost.
        db.execSQL("DROP TABLE IF EXISTS " + CONTACTS_TABLE_NAME);
        onCreate(db);
    }


    /**
     * Always returns true, whatever db.insert reports.
     */
    public boolean insertContact(WhitelistContact whitelistContact) {


        // Strip leading zeros from the number before storing it.
        String num = whitelistContact.number.replaceFirst("^0*", "");



        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(CONTACTS_COLUMN_NAME, whitelistContact.name);
        contentValues.put(CONTACTS_COLUMN_Number, num);
        contentValues.put(CONTACTS_COLUMN_time, whitelistContact.Time);
        contentValues.put(CONTACTS_COLUMN_Calltime, whitelistContact.calltimecounter);

        db.insert(CONTACTS_TABLE_NAME, null, contentValues);



        return true;
    }

    public Cursor getData(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The caller must close the returned cursor.
        Cursor res = db.rawQuery("select * from contacts2 where id=" + id + "", null);
        return res;
    }


    public int numberOfRows() {
        SQLiteDatabase db = this.getReadableDatabase();
        int numRows = (int) DatabaseUtils.queryNumEntries(db, CONTACTS_TABLE_NAME);
        return numRows;
    }

    /**
     * Stores the number exactly as given, without the zero stripping that insertContact applies,
     * and always returns true.
     */
    public boolean updateContact(WhitelistContact whitelistContact, int id) {


        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(CONTACTS_COLUMN_NAME, whitelistContact.name);
        contentValues.put(CONTACTS_COLUMN_Number, whitelistContact.number);
        contentValues.put(CONTACTS_COLUMN_time, whitelistContact.Time);
        contentValues.put(CONTACTS_COLUMN_Calltime, whitelistContact.calltimecounter);


        // Writes the id into the passed object, so the caller's contact is changed and getId then
        // supplies the WHERE argument.
        whitelistContact.id= id;


        db.update(CONTACTS_TABLE_NAME, contentValues, CONTACTS_COLUMN_ID + " = ? ", new String[]{Integer.toString(whitelistContact.getId())});

        return true;
    }

    /**
     * Returns the number of rows deleted, which is 0 when no row has that id.
     */
    public Integer deleteContact(Integer id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(CONTACTS_TABLE_NAME,
                CONTACTS_COLUMN_ID + " = ? ",
                new String[]{Integer.toString(id)});
    }

    public ArrayList<WhitelistContact> getAllContacts() {
        ArrayList<WhitelistContact> array_list = new ArrayList<WhitelistContact>();

        SQLiteDatabase db = this.getWritableDatabase();
        // Sorted by name. The indexes below follow the column order in onCreate: 0 id, 1 name, 2
        // number, 3 time, 4 calltime.
        Cursor res = db.rawQuery("SELECT  * FROM " + CONTACTS_TABLE_NAME + " ORDER BY " + CONTACTS_COLUMN_NAME, null);

        if (res.moveToFirst()) {
            do {

                WhitelistContact contact = new WhitelistContact();
                contact.setName(res.getString(1));
                contact.setNumber(res.getString(2));
                contact.setTime(res.getString(3));
                contact.setCalltimecounter(res.getInt(4));

                contact.setId(Integer.parseInt(res.getString(0)));


                array_list.add(contact);
            } while (res.moveToNext());
        }
        res.close();

        db.close();
        return array_list;
    }

    /* Returns the name stored for the given number, or null when no row holds it.
     */
    public String getContactName(String forname) {
        // Exact match only, with none of the country-code forms used by getListDataByNumber; only
        // the first row's name is returned.
        String selectQuery = "SELECT * FROM " + CONTACTS_TABLE_NAME + " WHERE " + CONTACTS_COLUMN_Number + "=?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{forname});
        String number = null;
        if (cursor.moveToFirst())
            number = cursor.getString(cursor.getColumnIndex(CONTACTS_COLUMN_NAME));
        cursor.close();
        return number;
    }

    /* Return boolean if input number available in your database
     */
    public boolean isNumberAvl_in_Whitelist(String phone_number) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = getListDataByNumber(phone_number,"91");
        if (c.moveToFirst()) {
            c.close();
            return true;
        }
        c.close();
        db.close();
        return false;
    }

    // Matches the number as given, without the country code, or with the country code prepended.
    public synchronized Cursor getListDataByNumber(String phoneNumber,String countryCode) {
        SQLiteDatabase db = this.getReadableDatabase();

        String sql ="SELECT * FROM " + CONTACTS_TABLE_NAME + " where " +CONTACTS_COLUMN_Number +
                " = ?" + " OR " + CONTACTS_COLUMN_Number + " = ?" + " OR " +
                CONTACTS_COLUMN_Number + " = ?";

        // The code is removed only from the front. For "919876543210" the arguments are
        // "919876543210", "9876543210" and "91919876543210".
        Cursor res = db.rawQuery(sql, new String[]{phoneNumber,
                phoneNumber.replaceFirst("^" + countryCode, ""), countryCode + phoneNumber});
        return res;
    }

    /**
     * Deletes every row but keeps the table.
     */
    public void clear_whitwlist() {

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(CONTACTS_TABLE_NAME, null, null);
    }

}
