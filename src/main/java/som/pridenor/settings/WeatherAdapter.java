/*
 * Builds the rows of a fixed-order settings list from an array of Weather items, where the row
 * position alone decides each row's controls. Positions 0, 5, 8 and 11 show a captioned section
 * button, and positions 1, 2, 3, 4, 6, 9 and 10 show a switch. Each switch is set from a stored
 * boolean and writes its key back when toggled. Turning on the lock switch at position 6 first
 * checks the saved pin and, if none is set, opens a dialog that can launch Setlockinfo.
 */
package som.pridenor.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.callblocker.android.games2play.R;
import com.material.widget.Switch;
import com.pridenor.lock.Savelockdata;
import com.pridenor.lock.Setlockinfo;

import rosenpin.androidL.dialog.AndroidLDialog;

public class WeatherAdapter extends ArrayAdapter<Weather> {
	int layoutResourceId;
	Context context;
	/**
	 * Indexed directly by list position in getView, so item order must match the hard-coded
	 * position checks.
	 */
	Weather data[] = null;
	Saveboolean sav;
	Activity activity;
	AndroidLDialog androidLDialog;
	public LayoutInflater inflater;
	public WeatherAdapter(Activity activity,Context context, int layoutResourceId,
			Weather[] data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		sav=new Saveboolean();
		this.context = context;
		this.data = data;
		this.activity=activity;
		// Fetched once here and reused for every row inflation in getView.
		inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A non-null convertView is a recycled row whose holder already caches its child views, so
		// only new rows pay for inflation and findViewById.
		View row = convertView;
		final WeatherHolder holder;
		if (row == null) {
			holder = new WeatherHolder();
			row = inflater.inflate(R.layout.listview_item_row,null);
			holder.txtTitle = (TextView) row.findViewById(R.id.txtTitle);
			holder.discptration=(TextView)row.findViewById(R.id.discrption);
			holder.button1=(Button)row.findViewById(R.id.button1);
			holder.button1.setVisibility(View.INVISIBLE);
			holder.switchbutton=(Switch)row.findViewById(R.id.switchView);
			holder.switchbutton.setVisibility(View.INVISIBLE);
			row.setTag(holder);
		} else {
			holder = (WeatherHolder) row.getTag();
		}
		// Switch rows; each of these positions maps to one stored key, read in setchaked_unchaked
		// and written in the listener below.
		if(position==1||position==2||position==3||position==4||position==9||position==10 ||position==6){
			holder.switchbutton.setVisibility(View.VISIBLE);
			// The previous row's listener is dropped first, so restoring the state saves nothing.
			holder.switchbutton.setOnCheckedChangeListener(null);
			setchaked_unchaked(position,holder);
		}else{
			// A recycled row may come from a switch row, so visibility is reset explicitly for
			// every other position.
			holder.switchbutton.setVisibility(View.INVISIBLE);
		}
		Weather weather = data[position];
		holder.txtTitle.setText(weather.title);
		holder.discptration.setText(weather.discpration);
		// Section header rows; the caption is chosen here because the same recycled button serves
		// all four headers.
		if(position==0||position==5||position==8||position==11){
			holder.button1.setVisibility(View.VISIBLE);
			if(position==0){
				holder.button1.setText("   Block Mode");
			}else if(position==5){
				holder.button1.setText("   Security");
			}else if(position==8){
				holder.button1.setText("   General");
			}else{
				holder.button1.setText("   About");
			}
		}else{
			holder.button1.setVisibility(View.INVISIBLE); 
		}
		// Installed after the checked state is restored, and it captures this call's position and
		// holder, so a toggle always writes the key for the row currently bound.
		holder.switchbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(position==1){
					Saveboolean.savebooleandata(activity,"BLOCK_ALL_CALL",isChecked);
				}else if(position==2){
					Saveboolean.savebooleandata(activity,"BLOCK_BLACKLIST",isChecked);
				}else if(position==3){
					Saveboolean.savebooleandata(activity,"ALLOW_WHITELIST",isChecked);
				}else if(position==4){
					Saveboolean.savebooleandata(activity,"ALLOW_CONTACT",isChecked);
				}else if(position==9){
					Saveboolean.savebooleandata(activity,"NOTIFACTION",isChecked);
				}else if(position==10){
					Saveboolean.savebooleandata(activity,"ENABLE_LOG",isChecked);
				}else if(position==6){
					// Lock can only be enabled once a pin has been set
					if(Savelockdata.getpassword(context).equalsIgnoreCase("0")){
						holder.switchbutton.setChecked(false);
						alartview();
					}else{
						Saveboolean.savebooleandata(activity,"LOCK_ENABLE",isChecked);
					}
				}

			}
		});
		return row;
	}
	/**
	 * Every branch ends in a setChecked call, including the final false case, because a recycled
	 * switch may still show the previous row's checked state.
	 */
	private void setchaked_unchaked(int position,WeatherHolder holder){
		if(position==1&& sav.getbooleandata(context,"BLOCK_ALL_CALL")){
			holder.switchbutton.setChecked(true);
		}else if(position==2&&sav.getbooleandata(activity,"BLOCK_BLACKLIST")){
			holder.switchbutton.setChecked(true);
		}else if(position==3&&sav.getbooleandata(activity,"ALLOW_WHITELIST")){
			holder.switchbutton.setChecked(true);
		}else if(position==4&&sav.getbooleandata(activity,"ALLOW_CONTACT")){
			holder.switchbutton.setChecked(true);
		}else if(position==9&&sav.getbooleandata(activity,"NOTIFACTION")){
			holder.switchbutton.setChecked(true);
		}else if(position==10&&sav.getbooleandata(activity,"ENABLE_LOG")){
			holder.switchbutton.setChecked(true);
		}else if(position==6&&sav.getbooleandata(activity,"LOCK_ENABLE")){
			holder.switchbutton.setChecked(true);
		}else{
			holder.switchbutton.setChecked(false);
		}

	}
	/**
	 * Caches a row's child views in its tag, so findViewById runs only when a row is first
	 * inflated.
	 */
	public class WeatherHolder {
		TextView txtTitle;
		Button button1;
		TextView discptration;
		Switch switchbutton;

	}
	/**
	 * Kept in a field so both click handlers can hide the dialog; Yes also opens Setlockinfo,
	 * where the pin can be set.
	 */
	private void alartview(){
		androidLDialog=new AndroidLDialog.Builder(activity)
		.Title("Alart")
		.Message("Plase set pin to enable lock")
		.setPositiveButton("Yes", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent it=new Intent(activity,Setlockinfo.class);
				activity.startActivity(it);
				androidLDialog.hide();
			}
		}).setNegativeButton("No", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				androidLDialog.hide();
			}
		})
		.show();
	}

}
