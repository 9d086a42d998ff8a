package com.sm.callblock;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract.PhoneLookup;
import android.support.v4.app.NotificationCompat;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import com.callblocker.android.games2play.R;
import com.pridenor.whitelist.DBWhitelist;
import com.sm.callblockdatabase.Contact;
import com.sm.callblockdatabase.DB_Call_LogHelper;
import com.sm.callblockdatabase.DbHelperforblocklist;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import som.pridenor.settings.Saveboolean;
import som.pridenor.settings.ScheduleTime;

/**
 * Receives the phone state and ends an incoming call when the settings say to block it; a
 * blocked call is logged and notified as the settings say.
 */
public class CallReceiver extends BroadcastReceiver {

	static final String CHANNEL_ID = "blocked_calls";

	@Override
	public void onReceive(Context context, Intent intent) {
		String incoming = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
		if (!TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))
				|| incoming == null) {
			return;
		}
		// Normalized as FromCallLog.tochakeunikenumber does before numbers are stored.
		String number = incoming.replaceFirst("\\+", "").replaceFirst("^0*", "")
				.replaceAll("[-+.^:,]", "").replace(" ", "");

		Saveboolean saveboolean = new Saveboolean();
		if (saveboolean.getbooleandata(context, "SCHUDELTIME") && !inSchedule(context)) {
			return;
		}
		DbHelperforblocklist blacklist = new DbHelperforblocklist(context);
		boolean inBlacklist = blacklist.isNumberAvl(number);
		boolean block = saveboolean.getbooleandata(context, "BLOCK_ALL_CALL")
				|| (saveboolean.getbooleandata(context, "BLOCK_BLACKLIST") && inBlacklist)
				|| (saveboolean.getbooleandata(context, "ALLOW_WHITELIST")
						&& !new DBWhitelist(context).isNumberAvl_in_Whitelist(number))
				|| (saveboolean.getbooleandata(context, "ALLOW_CONTACT") && isContact(context, incoming));
		if (!block) {
			return;
		}
		((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();

		// The log deletes its rows by name and the blacklist removes a number's log rows by the
		// number it stores, so a caller is logged under that number, or under its own if on no list.
		// The notification names a blacklisted caller.
		String name = inBlacklist && DbHelperforblocklist.name_indb != null ? DbHelperforblocklist.name_indb : number;
		if (saveboolean.getbooleandata(context, "ENABLE_LOG")) {
			log(context, number, inBlacklist ? DbHelperforblocklist.number_in_db : number);
		}
		if (saveboolean.getbooleandata(context, "NOTIFACTION")) {
			notifyBlocked(context, number, name);
		}
	}

	/** The From and To times are read as the Schedule screen shows them, the current time by default. */
	private boolean inSchedule(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
		String now = new SimpleDateFormat("HH:mm:ss").format(new Date());
		try {
			return ScheduleTime.isTimeBetweenTwoTime(prefs.getString("FROMTIME", now), prefs.getString("TOTIME", now), now);
		} catch (ParseException e) {
			return false;
		}
	}

	private boolean isContact(Context context, String incoming) {
		Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(incoming));
		Cursor cursor = context.getContentResolver().query(uri, new String[]{PhoneLookup._ID}, null, null, null);
		boolean found = cursor != null && cursor.moveToFirst();
		if (cursor != null) {
			cursor.close();
		}
		return found;
	}

	/** One row per number: a repeated call raises its count; the time is stored as yyyy-MM-dd,HH:mm. */
	private void log(Context context, String number, String name) {
		DB_Call_LogHelper db = new DB_Call_LogHelper(context);
		String time = new SimpleDateFormat("yyyy-MM-dd,HH:mm").format(new Date());
		if (db.isNumberAvl(number)) {
			db.updateContact(new Contact(db.call_log_name, number, time, db.updatecalltime + 1), db.idnumber);
		} else {
			db.insertContact(new Contact(name, number, time, 1));
		}
	}

	private void notifyBlocked(Context context, String number, String who) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.call_blocked), NotificationManager.IMPORTANCE_DEFAULT));
		}
		manager.notify(number.hashCode(), new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(R.mipmap.blist)
				.setContentTitle(context.getString(R.string.call_blocked))
				.setContentText(context.getString(R.string.call_blocked_from, who))
				.build());
	}
}
