/*
 * Builds the rows of the call-log list from a set of call entries, filling one view holder per
 * recycled row with the name or number, an initial on a randomly coloured circle, a day label and
 * a formatted duration. Each row's checkbox toggles a shared boolean array held statically by
 * FromCallLog. The constructor resizes that array to the set's size, so a new adapter drops
 * earlier selections. getView refills FromCallLog's shared list so the activity can map checked
 * positions back to entries.
 */
package com.sm.calllog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.callblocker.android.games2play.R;
import com.sm.callblock.BuildConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Adapter over a set of call entries. Row positions index FromCallLog.fromCallLog.arrlist and
 * FromCallLog.checkedRows, so both must cover every position up to getCount().
 */
public class CallLogListAdapter extends BaseAdapter {
	private Activity activity;
	private Set<CallLogData> data;
	private LayoutInflater inflater = null;
	private String label;
    private int count;
	public CallLogListAdapter(Activity a, Set<CallLogData> callLogs) {
		activity = a;
		data =callLogs;
		inflater =  (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		count = data.size();
		
		
		// A fresh all-false array per adapter, one flag per row position.
		FromCallLog.checkedRows = new boolean[count];
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data;
	}

	public long getItemId(int position) {
		return position;
	}
	
	class ViewHolder {
		TextView name_or_number;
		TextView call_dutration;
		TextView day;
		TextView time;
		int id;
		CheckBox checkbox;
		TextView nameTital;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final View vi;
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			vi = inflater.inflate(R.layout.calllogadpter, parent, false);
			holder.name_or_number = (TextView) vi
					.findViewById(R.id.nameyanumber);
			holder.call_dutration = (TextView)vi.findViewById(R.id.calldutration);
			holder.day = (TextView) vi.findViewById(R.id.day);
			holder.time = (TextView) vi.findViewById(R.id.time);
			holder.checkbox = (CheckBox) vi.findViewById(R.id.checkBox1);
			holder.nameTital =(TextView)vi.findViewById(R.id.namefirstlater);
			vi.setTag(holder);
		} 
		
		else{
			holder = (ViewHolder) convertView.getTag();
			vi=convertView;
		}
		holder.checkbox.setId(position);
		// The initial's background drawable is recoloured on every bind, so a row can show a
		// different colour each time it is redrawn.
		GradientDrawable bgShape = (GradientDrawable)holder.nameTital.getBackground();
	    
	    bgShape.setColor(Color.parseColor(getRandomColor()));
		
		// arrlist is refilled in the set's current order, so positions match the rows shown.
		FromCallLog.fromCallLog.arrlist.clear();
		for (CallLogData callLogData : data) {
			FromCallLog.fromCallLog.arrlist.add(callLogData);
		}
		// The position indexes arrlist rather than the set, since a Set gives no positional
		// access.
		final CallLogData entry =FromCallLog.fromCallLog.arrlist.get(position);
		
		if (entry.Name!=null && !entry.Name.isEmpty()) {
			holder.name_or_number.setText(entry.Name);
			
			// The first letter of the name, upper-cased, is shown as the initial.
			label = String.valueOf(entry.Name.charAt(0)).toUpperCase();
			holder.nameTital.setText(label);
		}
		else{
			holder.name_or_number.setText(entry.phNum);
			holder.nameTital.setText("+");
		}
		holder.day.setText(get_toda_yessterday(entry.callDate));
		// callDuration holds whole seconds as text, e.g. "125" is shown as "Call Duration:2:05".
		holder.call_dutration.setText("Call Duration:"+calculateTime(Long.parseLong(entry.callDuration)));
		holder.checkbox.setId(position);
		holder.checkbox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				holder.checkbox = (CheckBox) v;
				int id = holder.checkbox.getId();
				// The view id was set to the row position, so it indexes checkedRows, and the
				// stored flag and the box are flipped together.
				if (FromCallLog.checkedRows[id]){
					holder.checkbox.setChecked(false);
					FromCallLog.checkedRows[id] = false;
				} else {
					holder.checkbox.setChecked(true);
					FromCallLog.checkedRows[id] = true;
				}
			}

		
		});
		// Restores the stored state, because a recycled view still carries the checkbox state of
		// the row it showed before.
		holder.checkbox.setChecked(FromCallLog.checkedRows[position]);
		holder.id = position;
		return vi;
		
	}
	/**
	 * Splits the seconds into minutes within the hour and leftover seconds, padding seconds to two
	 * digits: for 125, min = 2 - 0*60 = 2 and sec = 125 - 2*60 = 5, giving "2:05".
	 */
	public String calculateTime(long seconds) {
	     long min = TimeUnit.SECONDS.toMinutes(seconds) - TimeUnit.SECONDS.toHours(seconds) * 60;
	    long sec = seconds - TimeUnit.SECONDS.toMinutes(seconds) * 60;
	    String n ;
	    if (sec<10) {
	    	
	    	n= min + ":0" + sec;
	    	
		}
	    else {
	    	 n= min + ":" + sec;
		}
	 return n;
	}
	
	/**
	 * Formats today and yesterday as yyyy-MM-dd, the same text form that java.sql.Date gives the
	 * dates stored by FromCallLog. A matching date becomes a word, and any other date is returned
	 * unchanged.
	 */
	private String get_toda_yessterday(String time) {
		Calendar cal = Calendar.getInstance();
			SimpleDateFormat sm = new SimpleDateFormat("yyyy-MM-dd");
			String today = sm.format(cal.getTime());
			cal.add(Calendar.DATE, -1);
			String yesterday = sm.format(cal.getTime());
			
			if(today.equals(time)){
				time = "Today";
			} else if(yesterday.equals(time)){
				time = "Yesterday";
			}
		
		return time;
	}
	  /**
	   * randam(0, 30) picks an index below 30 into BuildConfig.colorCode, so that array needs at
	   * least 30 entries that Color.parseColor accepts.
	   */
	  public static String getRandomColor() {
		    int random = randam(0, 30);
		    return BuildConfig.colorCode[random];
		  }
	

		/**
		 * Adds min to the remainder of the absolute random value by max - min. max must exceed
		 * min, or the remainder divides by zero.
		 */
		public static int randam(int min, int max) {
			return min + Math.abs(new Random().nextInt())
					% (max - min);

		}
}
