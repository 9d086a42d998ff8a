/*
 * Shows the device call log as a checkable list and adds the checked callers to a block list or a
 * whitelist. onCreate registers the static fromCallLog instance and the button handler. Each
 * onResume queries the call log, refills callLogSet and installs a new CallLogListAdapter, which
 * resets checkedRows and fills arrlist as rows are drawn. On a button press the checked positions
 * are read from checkedRows, looked up in arrlist, and handled according to All_Poup.Activitytype.
 */
package com.sm.calllog;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.callblocker.android.games2play.R;
import com.dalvanex.designdemo.MainActivity;
import com.pridenor.whitelist.WhitelistListActivity;
import com.sm.callblock.All_Poup;
import com.sm.callblockdatabase.DbHelperforblocklist;
import com.startapp.android.publish.banner.Banner;

import java.sql.Date;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class FromCallLog extends AppCompatActivity {
	private boolean enabled = true;
	Set<CallLogData> callLogSet = new HashSet<CallLogData>();
	/**
	 * Set in onCreate; the adapter reaches arrlist and checkedRows through this reference.
	 */
	public static FromCallLog fromCallLog;
	/**
	 * Filled by the adapter in the set's iteration order, so index i is the entry drawn at row i.
	 */
	public ArrayList<CallLogData> arrlist = new ArrayList<CallLogData>();
	DbHelperforblocklist db;
	String[] blocklist;
	public static boolean showWhitelistTab = false;
	FloatingActionButton fab;
	CallLogData callLogData;
	ArrayList<Integer> posSel;
	public static boolean[] checkedRows;
	TextView nodata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calllog_elist);
		fromCallLog = this;
		nodata = (TextView) findViewById(R.id.textView1);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("Call Log");
		toolbar.setTitleTextColor(Color.WHITE);
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.bcb);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		startappbaner();
		db = new DbHelperforblocklist(
				getApplicationContext());
		blocklist = db.listBlockedNumbers();
		fab = (FloatingActionButton) findViewById(R.id.fabcalllog);
		fab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MainActivity.fulladd_startapp(FromCallLog.this);
				
				posSel = new ArrayList<Integer>();
				boolean seleted=false;
				// Collects the checked positions; an empty selection only shows a toast.
				for (int i = 0; i < checkedRows.length; i++) {
					if (checkedRows[i]) {
						posSel.add(i);
						seleted = true;
					}
				}
				
				if (!seleted) {
					
					Toast.makeText(FromCallLog.this, "Please Select Item!", Toast.LENGTH_SHORT).show();
				}
				else{
				for (int i = 0; i < posSel.size(); i++) {
					// callLogData is a field so that tochakeunikenumber can read the caller's name
					// from it, so it must be assigned before that call.
					callLogData =arrlist.get(posSel.get(i));
					// For each entry, "BlockListActivity" stores the number in the local database
					// and "SmsBlockListActivity" passes the number and name to the whitelist
					// screen's static instance. Each entry also switches MainActivity's fragment.
					if (All_Poup.Activitytype.equalsIgnoreCase("BlockListActivity")){
						tochakeunikenumber(callLogData.phNum);
						MainActivity.mainActivity.call_frgement_blacklist();
					}
					else if (All_Poup.Activitytype.equalsIgnoreCase("SmsBlockListActivity")) {
						WhitelistListActivity.whitelistListActivity.Unike_number_chakefrom_contact_for_whitelist(callLogData.phNum,callLogData.Name);
						MainActivity.mainActivity.call_frgement_whitelist();
					}
					else if (All_Poup.Activitytype.equalsIgnoreCase("BLOCKSMS")){
						
					}
				}
				
				// After the loop, block-list mode returns to MainActivity.
				if (All_Poup.Activitytype.equalsIgnoreCase("BlockListActivity")){
					Intent in = new Intent(getApplicationContext(), MainActivity.class);
					startActivity(in);	
				}
				else if (All_Poup.Activitytype.equalsIgnoreCase("SmsBlockListActivity")) {
					
				}
			}
			}
		});
	}

	// Get the Call Log History
	private void getCallDetails() {

		// The query returns the newest calls first, and the null projection requests every column.
		Cursor managedCursor = managedQuery(CallLog.Calls.CONTENT_URI, null,
				null, null, CallLog.Calls.DATE + " DESC");
		int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
		int name = managedCursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
		int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
		int duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
		callLogSet.clear();
		while (managedCursor.moveToNext()) {
			String phNum = managedCursor.getString(number);
			String callDate = managedCursor.getString(date);
			String Name = managedCursor.getString(name);

			// The DATE column holds epoch milliseconds as text, and java.sql.Date prints it as
			// yyyy-mm-dd in the default time zone, the form the adapter compares with today and
			// yesterday.
			Date callDayTime = new Date(Long.parseLong(callDate));
			String callDuration = managedCursor.getString(duration);

			CallLogData pdata = new CallLogData();

			pdata.setPhNum(phNum);
			pdata.setName(Name);
			pdata.setCallDate(callDayTime + "");
			pdata.setCallDuration(callDuration);
			// callLogSet is a HashSet, so its iteration order does not follow the DESC sort. It is
			// emptied first, so an earlier resume leaves no entries behind.
			callLogSet.add(pdata);

		}
		managedCursor.close();
		// A new adapter on each resume also reallocates checkedRows.
		CallLogListAdapter adapter = new CallLogListAdapter(fromCallLog,
				callLogSet);
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(adapter);
		// The empty-state text is made visible only when no calls were read.
		if(callLogSet.size()==0){
			nodata.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Normalises the number before the duplicate check: for "+1 555-123.4567" the first plus is
	 * dropped, leading zeros are stripped, the characters - + . ^ : , are removed and then spaces,
	 * giving "15551234567". Only a number not yet present is stored, with the name taken from
	 * callLogData.
	 */
	public void tochakeunikenumber(String number) {
		String replace = number.replaceFirst("\\+", "");
		String replace2 = replace.replaceFirst("^0*", "");
		String phonenumber = replace2.replaceAll("[-+.^:,]", "");
		String phone = phonenumber.replace(" ", "");
		if (!db.isNumberAvl(phone)) {
			db.addBlockedNumber(phone,callLogData.Name);
			Toast.makeText(
					getApplicationContext(),
					getApplicationContext().getResources().getString(
							R.string.Numberaddtoblocklist), Toast.LENGTH_LONG)
					.show();
		} else {
			Toast.makeText(getApplicationContext(),
					getApplicationContext().getResources().getString(R.string.alreadydon),
					Toast.LENGTH_LONG).show();

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here makes the list show calls made while the activity was in the background,
		// and it clears earlier selections.
		getCallDetails();
	}

	/**
	 * Adds a banner ad view, centred at the bottom of the layout with id log.
	 */
	private void startappbaner() {

		RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.log);
		Banner bannerad = new Banner(this);
		RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		relativeLayout.addView(bannerad, bannerParameters);

	}
}
