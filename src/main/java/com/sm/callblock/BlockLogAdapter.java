/*
 * Shows call log entries in a list view, one row per Contact in the list given to the constructor.
 * Each row shows the name (or the number when no name is stored) with the call count, the number,
 * a coloured initial badge, and the stored time split into a date part and a clock part. The
 * adapter only reads the list.
 */
package com.sm.callblock;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callblocker.android.games2play.R;
import com.sm.callblockdatabase.Contact;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class BlockLogAdapter extends BaseAdapter {

	private final Activity context;
	private ArrayList<Contact> data;
	/**
	 * Static, so each new adapter replaces the inflater used by every instance.
	 */
	private static LayoutInflater inflater = null;

	public BlockLogAdapter(Activity context, ArrayList<Contact> data) {
		super();
		this.context = context;
		this.data = data;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Rows are recycled, so every field below is set again on each call; otherwise text from
		// an earlier row would remain.
		if (convertView == null)
			vi = inflater.inflate(R.layout.blocklist_row, parent, false);

		TextView nametextView = (TextView) vi.findViewById(R.id.textViewName);
		TextView numbertextView = (TextView) vi
				.findViewById(R.id.textViewNumber);
		TextView datetextView = (TextView) vi.findViewById(R.id.textviewDate);
		TextView timetextView = (TextView) vi.findViewById(R.id.textviewtime);
		TextView namefirstlater = (TextView) vi.findViewById(R.id.namefirstlater);

		Contact entry = data.get(position);
		GradientDrawable gd = (GradientDrawable) namefirstlater.getBackground();
		// The colour is drawn again on every bind, so a row can change colour when it scrolls back
		// into view.
		gd.setColor(Color.parseColor(getRandomColor()));

		String number;
		String date;
		String time;

		number = entry.getName();

		if (number == null) {
			number = entry.getNumber();
		}

		nametextView.setText(number + "  (" + entry.getCalltimecounter() + ")");

		String s = entry.getTime();

		// The stored time must contain a comma, with the date before it and the clock time after
		// it; without a comma the second index fails.
		String datetime[] = s.split(",");
		date = datetime[0];
		time = datetime[1];

		// A named entry shows its upper-cased first letter; an unnamed one shows its number in
		// both lines and a plus sign in the badge.
		if (entry.getName() != null) {
			namefirstlater.setText(String.valueOf(entry.getName().charAt(0))
					.toUpperCase());
			numbertextView.setText(entry.getNumber());

		} else {
			numbertextView.setText(number);
			namefirstlater.setText("+");
		}

		datetextView.setText(get_toda_yessterday(date));
		timetextView.setText(time);

		return vi;
	}

	/**
	 * Formats today's and yesterday's device dates as yyyy-MM-dd and compares them with the given
	 * date; any other value is returned unchanged.
	 */
	private String get_toda_yessterday(String date) {

		Calendar c = Calendar.getInstance(); // starts with today's date and time
		SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd");
		String today = date_format.format(c.getTime()); // converts calendar
														// to string
		c.add(Calendar.DATE, -1); // changes calendar back by 1 day

		String yessterday = date_format.format(c.getTime());

		String result = date;
		if (today.equalsIgnoreCase(date)) {
			result = "Today";
		} else if (yessterday.equalsIgnoreCase(date)) {
			result = "Yesterday";
		}

		System.out.println("today" + result + "==" + date);
		return result;
	}

	public static String getRandomColor() {

		Random rand = new Random();

		// nextInt(30) yields 0 to 29, so the index runs from 1 to 30.
		int random = rand.nextInt(30) + 1;

		return BuildConfig.colorCode[random];

	}
}
