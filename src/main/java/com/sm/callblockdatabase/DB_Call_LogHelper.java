package com.sm.callblockdatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps call log rows (name, number, time, call count) in the contacts table of MyDBName.db.
 */
public class DB_Call_LogHelper extends SQLiteOpenHelper {

	public static final String CONTACTS_COLUMN_NAME = "name";
	public static final String CONTACTS_COLUMN_Number = "number";
	public static final String CONTACTS_COLUMN_time = "time";
	public static final String CONTACTS_COLUMN_Calltime = "calltime";

	private HashMap hp;
	public int updatecalltime;
	public int idnumber;

	public String call_log_name;

	public static final String DATABASE_NAME = "MyDBName.db";
	public static final String CONTACTS_TABLE_NAME = "contacts";
	public static final String CONTACTS_COLUMN_ID = "id";

	public DB_Call_LogHelper(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + CONTACTS_TABLE_NAME + "(" + CONTACTS_COLUMN_ID + " INTEGER PRIMARY KEY," + CONTACTS_COLUMN_NAME + " TEXT,"
				+ CONTACTS_COLUMN_Number + " TEXT," + CONTACTS_COLUMN_time + " TEXT," + CONTACTS_COLUMN_Calltime + "  TEXT )");
	}

	/**
	 * Any version change drops the table and discards every stored row.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS contacts");
		onCreate(db);
	}

	/**
	 * Inserts a call log entry (name, number, time and call count).
	 * 
	 * @param instanceCtn
	 *            : the entry to store
	 * @return always TRUE
	 */

	public boolean insertContact(Contact instanceCtn) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("name", instanceCtn.name);
		contentValues.put("number", instanceCtn.number);
		contentValues.put("time", instanceCtn.Time);
		contentValues.put("calltime", instanceCtn.calltimecounter);
		db.insert("contacts", null, contentValues);

		return true;
	}

	/**
	 * Returns a cursor over the row with the given id.
	 * 
	 * @param id
	 *            : row id
	 * @return Cursor with the matching row
	 */
	public Cursor getData(int id) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor res = db.rawQuery("select * from contacts where id=" + id + "", null);
		return res;
	}

	/**
	 * Counts the rows in the contacts table.
	 * 
	 * @return number of rows
	 */
	public int numberOfRows() {
		SQLiteDatabase db = this.getReadableDatabase();
		int numRows = (int) DatabaseUtils.queryNumEntries(db, CONTACTS_TABLE_NAME);
		return numRows;
	}

	/**
	 * Writes c into the row with the given id and sets c.id to that id as a side effect.
	 */
	public boolean updateContact(Contact c, int id) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("name", c.name);
		contentValues.put("number", c.number);
		contentValues.put("time", c.Time);
		contentValues.put("calltime", c.calltimecounter);
		c.id = id;

		db.update("contacts", contentValues, "id = ? ", new String[] { Integer.toString(c.getId()) });
		return true;
	}

	/**
	 * Removes every row with this exact name and returns how many were deleted.
	 */
	public Integer deleteContact(String n) {
		SQLiteDatabase db = this.getWritableDatabase();
		return db.delete("contacts", "name = ? ", new String[] { n });
	}

	/**
	 * Rows come back sorted by name, and the database is closed before returning.
	 */
	public ArrayList<Contact> getAllContacts() {
		ArrayList<Contact> array_list = new ArrayList<Contact>();

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor res = db.rawQuery("SELECT  * FROM " + CONTACTS_TABLE_NAME + "" + " ORDER BY " + CONTACTS_COLUMN_NAME, null);
		if (res.moveToFirst()) {
			do {
				Contact obj = new Contact();
				// Adding data from database to Array list.
				obj.setName(res.getString(1));
				obj.setNumber(res.getString(2));
				obj.setTime(res.getString(3));
				obj.setCalltimecounter(res.getInt(4));
				obj.setId(Integer.parseInt(res.getString(0)));
				array_list.add(obj);

			} while (res.moveToNext());
		}
		res.close();
		db.close();
		return array_list;
	}

	/**
	 * Finds the stored name for a number.
	 * 
	 * @param Number
	 * @return String the stored name, or null when no row holds the number
	 */
	public String getContactName(String Number) {
		String selectQuery = "SELECT * FROM contacts WHERE number=?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { Number });
		String name = null;
		if (cursor.moveToFirst())
			name = cursor.getString(cursor.getColumnIndex("name"));
		cursor.close();

		System.out.println();
		return name;
	}

	/**
	 * Returns the third column of the row matching the number.
	 * 
	 * @param Number
	 * @return String value of the third column, or null when no row holds the number
	 */
	public String getContact_ID(String Number) {
		String selectQuery = "SELECT * FROM contacts WHERE number=?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { Number });
		String id = null;
		if (cursor.moveToFirst())
			id = cursor.getString(2);
		cursor.close();
		return id;
	}

	/**
	 * Deletes all call log entries.
	 * 
	 */
	public void clear_log() {
		SQLiteDatabase db = this.getWritableDatabase();

		db.delete(CONTACTS_TABLE_NAME, null, null);
	}

	/**
	 * On a match, fills call_log_name, updatecalltime and idnumber from the first matching row. On
	 * a miss these fields keep their previous values. The country prefix is fixed here.
	 */
	public boolean isNumberAvl(String PhoneNumber) {
		SQLiteDatabase db = this.getWritableDatabase();
		String countryIso = "91";
		Cursor cursor = getListDataByNumber(PhoneNumber, countryIso);

		if (cursor.moveToFirst()) {
			call_log_name = cursor.getString(1);
			updatecalltime = cursor.getInt(4);
			idnumber = Integer.parseInt(cursor.getString(0));
			cursor.close();
			return true;
		} else {
			cursor.close();
			db.close();
			return false;
		}
	}

	/**
	 * Matches the number as given, with the country removed, or with it prepended. For "9112345"
	 * and "91" it tries "9112345", "12345" and "919112345". The country is removed only from the
	 * front. The caller owns the returned cursor.
	 */
	public synchronized Cursor getListDataByNumber(String number, String country) {

		SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
		// Matches the number as given, without the country prefix, and with it prepended
		Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + CONTACTS_TABLE_NAME + " where " + CONTACTS_COLUMN_Number + " = ? OR "
				+ CONTACTS_COLUMN_Number + " = ? OR " + CONTACTS_COLUMN_Number + " = ?",
				new String[] { number, number.replaceFirst("^" + country, ""), country + number });
		return cursor;
	}

}
