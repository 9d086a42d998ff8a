/*
 * Shows two full-screen popups for adding a number to a list: a chooser (call log, contacts,
 * manual entry, cancel) and a manual entry form. The caller passes a screen tag such as
 * "BlockListActivity" or "SmsBlockListActivity". The chooser copies that tag into the static
 * Activitytype before starting the call log or contact screen, so the tag outlives this object.
 * Manual entry strips punctuation and spaces from the typed number and hands it, with a name, to
 * the static instance of BlockListActivity or WhitelistListActivity, then opens MainActivity. Each
 * show method catches and prints any exception instead of passing it on.
 */
package com.sm.callblock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.callblocker.android.games2play.R;
import com.dalvanex.designdemo.MainActivity;
import com.pridenor.contact.ContactList;
import com.pridenor.whitelist.WhitelistListActivity;
import com.sm.calllog.FromCallLog;

public class All_Poup {

	/**
	 * Chooser popup, replaced on every initiatePopupWindow call; all four chooser buttons dismiss
	 * the most recent one.
	 */
	public PopupWindow pwindo;
	Button fromcalllog, fromcontact, manually, camcelbtn;
	/**
	 * Tag for which list the next pick targets. It is written by the chooser buttons here and by
	 * BlockListActivity's floating menu, and read elsewhere through the class.
	 */
	public static String Activitytype = "";
/**
 * Set to true after a manual add to the whitelist; nothing in this class clears it.
 */
public  static   boolean whitelistOpen=false;
	/**
	 * Manual entry popup built by getmanually_Number.
	 */
	public PopupWindow pwindo2;

	@SuppressLint("NewApi")
	public void initiatePopupWindow(Activity activity, String activitytype) {
		View layout;
		try {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			layout = inflater.inflate(R.layout.numberpicoptionpoup,
					(ViewGroup) activity.findViewById(R.id.popup_element));
			// Fills the screen, and focusable is true so the popup takes key input and the entry
			// fields can get the keyboard.
			pwindo = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);

			pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);

			fromcalllog = (Button) layout.findViewById(R.id.fromcalllog);
			fromcontact = (Button) layout.findViewById(R.id.fromcontact);
			manually = (Button) layout.findViewById(R.id.manually);
			camcelbtn = (Button) layout.findViewById(R.id.camcelpoupbtn);

			fromcalllog.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tag is published only at the moment the button is pressed, not when the
					// popup opens.
					Activitytype = activitytype;
					Intent it = new Intent(activity, FromCallLog.class);
					activity.startActivity(it);
					pwindo.dismiss();

				}
			});
			fromcontact.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The contact screen opens only for the two list tags; for any other tag the
					// tap does nothing and the chooser stays open.
					if (activitytype.equalsIgnoreCase("SmsBlockListActivity")) {
						Activitytype = activitytype;
						Intent intent = new Intent(activity,ContactList.class);
						activity.startActivity(intent);
						pwindo.dismiss();
					} else if (activitytype.equalsIgnoreCase("BlockListActivity")) {
						Activitytype = activitytype;
						Intent intent = new Intent(activity,ContactList.class);
						activity.startActivity(intent);
						pwindo.dismiss();
					} else if (activitytype.equalsIgnoreCase("BLOCKSMS")) {

					}
				}
			});
			manually.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The chooser is dismissed before the form is built, so only one popup is on
					// screen at a time.
					pwindo.dismiss();
					getmanually_Number(activity, activitytype);

				}
			});
			camcelbtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					pwindo.dismiss();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds and shows the manual entry form; activitytype decides which list gets the number.
	 */
	public void getmanually_Number(final Activity activity,
			final String activitytype) {

		try {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View layout = inflater.inflate(R.layout.manuallynumber,
					(ViewGroup) activity.findViewById(R.id.manualynumberlayout));
			pwindo2 = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);

                 pwindo2.showAtLocation(layout, Gravity.CENTER, 0, 0);

			final TextView numberTextview = (TextView) layout
					.findViewById(R.id.number);
			final TextView nameTextview = (TextView) layout
					.findViewById(R.id.name);

			Button addNumberButton = (Button) layout
					.findViewById(R.id.addnumber1);
			Button cancelButton = (Button) layout
					.findViewById(R.id.cancelbutton1);

			addNumberButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					String number = numberTextview.getText().toString();
					String name = nameTextview.getText().toString();
					// Character class that removes - + . ^ : and commas; e.g. "+91-98765 43210"
					// becomes "9198765 43210" and then "919876543210" once whitespace goes.
					String pattern="[-+.^:,]";
			    	String cleanNumber = 	number.replaceAll(pattern,"");
			    	cleanNumber  = cleanNumber.replaceAll("\\s+","");
					// Emptiness is tested on the raw text, so input made only of removed
					// characters, such as "--", still passes with an empty cleaned number.
					if (!number.equalsIgnoreCase("")) {

						// A blank name falls back to the cleaned number.
						if (name.equalsIgnoreCase("")) {
							name = cleanNumber;
						}
						if (activitytype
								.equalsIgnoreCase("BlockListActivity")) {
							// Relies on the static instance that BlockListActivity's constructor
							// sets; that method normalizes again and skips duplicates.
							BlockListActivity.newblockListActivity
									.Unike_number_chakefrom_contact(cleanNumber,name);
									Intent Mainact = new Intent(activity,MainActivity.class); 
						     		activity.startActivity(Mainact);		     
					   		    pwindo2.dismiss();
						} else if (activitytype
								.equalsIgnoreCase("SmsBlockListActivity")) {
							WhitelistListActivity.whitelistListActivity
									.Unike_number_chakefrom_contact_for_whitelist(
											cleanNumber, name);
											whitelistOpen = true;
											Intent Mainact = new Intent(activity,MainActivity.class); 
						     		activity.startActivity(Mainact);		     
					   		    pwindo2.dismiss();
						} else if (activitytype
								.equalsIgnoreCase("BLOCKSMS")) {

						}
					} else {
						// Pressing add with an empty number just closes the form.
						pwindo2.dismiss();
					}

				}
			});
			cancelButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					pwindo2.dismiss();

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
