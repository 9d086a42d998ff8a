/*
 * Binds blocked-list entries to rows. Each data element is the full "number;name" array, and the
 * position picks both the element and the string inside it. Each row hides the date and time
 * fields and shows the name (or the number when no name is stored), the number, and a letter badge
 * whose color is drawn at random from BuildConfig.colorCode on every bind.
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

import java.util.ArrayList;
import java.util.Random;

/**
 * This Adapter class inflates the rows that show the list of blocked
 * numbers.
 */

public class BlockListAdapter extends BaseAdapter {
	/**
	 * Static, so each new adapter replaces the inflater for all of them.
	 */
	private static LayoutInflater inflater = null;
	private Activity activity;
	private ArrayList<String[]> data;
	private final Activity context;

	public BlockListAdapter(Activity context, ArrayList<String[]> d) {
		this.context = context;

		data = d;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		String name=null;
		String phoneNumber=null;

			// Recycled rows are reused as they are; every field is set below, so nothing stale
			// stays on screen.
			if (rowView == null)
				rowView = inflater.inflate(R.layout.blocklist_row, parent, false);
			TextView textViewName = (TextView) rowView
					.findViewById(R.id.textViewName);
			TextView textViewNumber = (TextView) rowView
					.findViewById(R.id.textViewNumber);
			TextView datetextView = (TextView) rowView
					.findViewById(R.id.textviewDate);
			TextView timetextView = (TextView) rowView
					.findViewById(R.id.textviewtime);
			TextView namefirstlater = (TextView) rowView
					.findViewById(R.id.namefirstlater);
			
			timetextView.setVisibility(View.INVISIBLE);
			datetextView.setVisibility(View.INVISIBLE);
			String[] items;
			items = data.get(position);
			// entries are stored as "number;name"
			// The limit -1 keeps an empty name, so "123;" yields "123" and "".
			String[] tempString = items[position].split(";", -1);
			 phoneNumber = tempString[0];
			 name = tempString[1];
			
	
		GradientDrawable gd = (GradientDrawable) namefirstlater.getBackground();
		 // A new color is picked on each bind, so a badge can change color as rows scroll. The
		 // badge background must be a GradientDrawable for this cast.
		 gd.setColor(Color.parseColor(getRandomColor()));
			// A name stored as the literal text "null", or an empty one, shows the number and a "+" badge.
			if (name.equalsIgnoreCase("null") || name.isEmpty()) {
				textViewName.setText(phoneNumber);
				namefirstlater.setText("+");
			
				
			} else {
				textViewName.setText(name);
				// The badge shows the uppercased first character, e.g. "alice" shows "A".
				String firstChar = String.valueOf(name.charAt(0));
				firstChar = firstChar.toUpperCase();
				namefirstlater.setText(firstChar);
			}
		
		textViewNumber.setText(phoneNumber);
		
		return rowView;

	}

	
	
	public static String getRandomColor(){
         /* This method will generate random
        integer between 1 to 30 */
		Random random = new Random();
   // nextInt(30) + 1 gives 1 to 30, so index 0 is never used and colorCode needs at least 31
   // entries.
   int c = random.nextInt(30)+1;           
     return BuildConfig.colorCode[c];

	}

}
