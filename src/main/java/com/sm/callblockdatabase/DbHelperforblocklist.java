/*
 * Stores blocked numbers with nicknames in an SQLite table and checks whether a number is blocked.
 * Numbers are saved without leading zeros. Lookups match the number as given, without a leading
 * 91, or with 91 prepended. A successful lookup copies the first matching row's name and number
 * into static fields, so callers read those fields after isNumberAvl returns true. onCreate also
 * creates a log table with the same columns plus a timestamp, and onUpgrade drops both tables.
 */
package com.sm.callblockdatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DbHelperforblocklist extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "blockDb";
	private static final int DATABASE_VERSION = 1;

	private static final String TABLE_BLOCKLIST = "blocklist";
	private static final String TABLE_BLOCKLOG = "blocklog";

	private static final String BLOCKLIST_ID = "id";
	private static final String BLOCKLIST_NUMBER = "number";
	private static final String BLOCKLIST_NAME = "name";

	/**
	 * These start as the text "null", not a null reference, and keep their old values after a
	 * miss.
	 */
	public static String name_indb = "null";
	public static String number_in_db = "null";

	private static final String LOG_TIMESTAMP = "timestamp";

	public DbHelperforblocklist(Context c) {
		super(c, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_BLOCKLIST + "(" + BLOCKLIST_ID + " INTEGER PRIMARY KEY," + BLOCKLIST_NUMBER + " TEXT," + BLOCKLIST_NAME
				+ " TEXT)");
		db.execSQL("CREATE TABLE " + TABLE_BLOCKLOG + "(" + BLOCKLIST_ID + " INTEGER PRIMARY KEY," + BLOCKLIST_NUMBER + " TEXT," + BLOCKLIST_NAME
				+ " TEXT, " + LOG_TIMESTAMP + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_BLOCKLIST);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_BLOCKLOG);
		onCreate(db);
	}

	public void addBlockedNumber(String number, String nickname) {
		// Strips every leading zero, so "00123" is stored as "123".
		number = number.replaceFirst("^0*", "");

		SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(BLOCKLIST_NUMBER, number);
		values.put(BLOCKLIST_NAME, nickname);
		sqLiteDatabase.insert(TABLE_BLOCKLIST, null, values);
		sqLiteDatabase.close();
	}

	public String[] listBlockedNumbers() {
		ArrayList<String> numberList = new ArrayList<String>();

		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = this.getWritableDatabase();
		} catch (Exception e) {
			System.out.println("e" + e);
		}
		Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_BLOCKLIST, null);
		if (cursor.moveToFirst()) {
			do {
				// Each entry is "number;name"; a null name is concatenated as the text null.
				numberList.add(cursor.getString(cursor.getColumnIndex(BLOCKLIST_NUMBER)) + ";" + cursor.getString(cursor.getColumnIndex(BLOCKLIST_NAME)));
			} while (cursor.moveToNext());
		}
		cursor.close();
		String[] numbersArray = numberList.toArray(new String[0]);
		try {
			sqLiteDatabase.close();
		} catch (Exception e) {

		}
		return numbersArray;
	}

	public void deleteEntry(String number) {
		String selectQuery = "DELETE FROM " + TABLE_BLOCKLIST + " WHERE " + BLOCKLIST_NUMBER + "=?";
		SQLiteDatabase db = this.getWritableDatabase();
		// The number is matched exactly as passed, without the zero stripping done by
		// addBlockedNumber, so callers must pass the stored form.
		db.execSQL(selectQuery, new Object[] { number });
	}

	public boolean isNumberAvl(String PhoneNumber) {

		SQLiteDatabase db = this.getWritableDatabase();

		String countryIso = "91";
		Cursor cursor = getListDataByNumber(PhoneNumber, countryIso);

		if (cursor.moveToFirst()) {

			// Column 2 is the name and column 1 the number, following the column order in
			// onCreate.
			name_indb = cursor.getString(2);
			number_in_db = cursor.getString(1);
			cursor.close();
			return true;
		} else {
			cursor.close();
			db.close();
			return false;
		}
	}

	public synchronized Cursor getListDataByNumber(String number, String country) {

		// The country is used in a regex anchored at the start. For "9112345" and "91", the three
		// candidates are "9112345", "12345" and "919112345". The caller closes the returned
		// cursor.
		SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
		// Matches the number as given, without the country prefix, and with it prepended
		Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_BLOCKLIST + " where " + BLOCKLIST_NUMBER + " = ? OR "
				+ BLOCKLIST_NUMBER + " = ? OR " + BLOCKLIST_NUMBER + " = ?",
				new String[] { number, number.replaceFirst("^" + country, ""), country + number });
		return cursor;
	}

	public void clear_blacklist() {
		SQLiteDatabase db = this.getWritableDatabase();

		// Empties only the block list table; the log table keeps its rows.
		db.delete(TABLE_BLOCKLIST, null, null);
	}

}
