/*
 * Fragment that lists the blocked numbers from DbHelperforblocklist, where each entry is a
 * "number;name" string. It hands BlockListAdapter a list in which every element is the same full
 * array, and the row position picks the entry. It builds the floating action menu into
 * MainActivity's static rfaLayout and rfabHelper: the call log and contacts items set All_Poup's
 * tag and start those screens, and the custom item opens All_Poup's manual form. A picked contact
 * and a manual entry both go through Unike_number_chakefrom_contact, which normalizes the number
 * and rejects duplicates. Tapping a row asks to delete it, which also clears the matching call log
 * rows and rebuilds the list.
 */
package com.sm.callblock;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.callblocker.android.games2play.R;
import com.dalvanex.designdemo.MainActivity;
import com.pridenor.contact.ContactList;
import com.sm.callblockdatabase.DbHelperforblocklist;
import com.sm.calllog.FromCallLog;
import com.startapp.android.publish.banner.Banner;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionHelper;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RFACLabelItem;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RapidFloatingActionContentLabelList;
import com.wangjie.rapidfloatingactionbutton.util.RFABTextUtil;

import java.util.ArrayList;
import java.util.List;

import rosenpin.androidL.dialog.AndroidLDialog;

import som.pridenor.settings.Settingdilog;

/**
 * Shows the list of numbers whose incoming calls are blocked and lets the
 * user add or delete entries.
 */

@SuppressWarnings("ResourceType")
public class BlockListActivity extends Fragment implements RapidFloatingActionContentLabelList.OnRapidFloatingActionContentLabelListListener {
     /**
      * Most recently constructed instance. All_Poup and the static addBlockedNumber call through
      * it, so it must be set before either runs.
      */
     public static BlockListActivity newblockListActivity;
	/**
	 * Request code passed with the contact picker intent.
	 */
	static final int PICK_CONTACT = 1;

	DbHelperforblocklist db;
	AndroidLDialog androidLDialog; 

	TextView nodatextview;
	public   static boolean IsblocklistActivite = false;
	FrameLayout linearLayout;
    public   static DisplayMetrics metrics;
   public RelativeLayout relativeLayout;
	Settingdilog rateDialog;
	String[] blocklist;
	View rootView;
	int i = -1;
	ListView list;
	BlockListAdapter adapter;
	ImageButton Addbutton;

	/**
	 * Current snapshot of "number;name" entries; a row position indexes it directly, and it is
	 * reloaded after each delete.
	 */
	private String[] blocklist_array = {};
	/**
	 * Every element is the same blocklist_array reference; only its size matters, as the row
	 * count.
	 */
	private ArrayList<String[]> block_No_ArrayList;
	private boolean p = true;
private RapidFloatingActionButton rfaBtn;
	
	/**
	 * Publishes this instance for static access as soon as it is constructed.
	 */
	public BlockListActivity() {
		newblockListActivity = this;
	}
  

	
	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.blocklistlistview, container, false);
		
		db = new DbHelperforblocklist(getActivity());
		rateDialog = new Settingdilog(getActivity());
	    // Must run after rootView is inflated, because it looks up the floating menu views inside
	    // it.
	    newbutton();
		nodatextview = (TextView) rootView.findViewById(R.id.nodatacalllist);

		blocklist = db.listBlockedNumbers();

		Addbutton = (ImageButton) rootView.findViewById(R.id.addbuttonforblock);
		// The add button is kept invisible, so adding goes through the floating menu instead of
		// the chooser popup below.
		Addbutton.setVisibility(View.INVISIBLE);
		baneraddstartapp();
		Addbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				All_Poup aPoup = new All_Poup();
				aPoup.initiatePopupWindow(getActivity(), "BlockListActivity");

			}
		});

		block_No_ArrayList = new ArrayList<String[]>();
		blocklist_array = db.listBlockedNumbers();
		int size = blocklist_array.length;
		// every row holds the whole array; the adapter picks the entry by position
		for (int i = 0; i < size; i++) {
			block_No_ArrayList.add(blocklist_array);
		}
	
		list = (ListView) rootView.findViewById(R.id.blocklist);

		adapter = new BlockListAdapter(getActivity(), block_No_ArrayList);
		
		list.setAdapter(adapter);
		// The empty message is only ever made visible here; nothing in this method hides it again.
		if (block_No_ArrayList.size() == 0) {
			nodatextview.setVisibility(View.VISIBLE);
		}
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked position is later used as an index into blocklist_array.
				dialogExample(position, list);

			}
		});
		return rootView;
	}

	/**
	 * add Blocked Number to the list
	 */
	public static void addBlockedNumber() {
		// Asks the system for a picker of phone data items; the result comes back to
		// onActivityResult on the static instance.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
		newblockListActivity.startActivityForResult(intent, PICK_CONTACT);
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int reqCode, int resultCode,
			Intent data) {
		new DbHelperforblocklist(getActivity());
		// Any result that carries a data URI is handled; the request and result codes are not
		// examined.
		if (data != null) {
			Uri contactData = data.getData();
			if (contactData != null) {
				Cursor c = null;
				try {
					// Columns come back in projection order, so index 0 is the number and index 1
					// is the display name.
					c = getActivity().getContentResolver().query(contactData,
							new String[] { Phone.NUMBER, Phone.DISPLAY_NAME },
							null, null, null);
					if (c != null && c.moveToFirst()) {
						String number = c.getString(0);
						String name = c.getString(1);

						// Spaces are removed before the length check, so "98765 43210" (10 digits)
						// passes, while "+1 555" becomes "+1555" and is rejected with a toast.
						String phone = number.replace(" ", "");

						if (phone.length() >= 10) {

							Unike_number_chakefrom_contact(phone, name);
							Intent Mainact = new Intent(getActivity(), MainActivity.class);
							startActivity(Mainact);
						} else {
							Toast.makeText(getActivity(), "This number not valid",
									Toast.LENGTH_SHORT).show();
						}

					}
				} finally {
					// The cursor is closed in finally even if reading it throws.
					if (c != null) {
						c.close();
					}
				}
			}
		}
	}

	
	/**
	 * Normalizes a number, adds it with the name if it is not already stored, and toasts either
	 * result.
	 */
	public void Unike_number_chakefrom_contact(String num,String name) {
		// Step one: the first "+" becomes a space.
		String telNum = num.replaceFirst("\\+", " ");
		// Step two: leading zeros become one space. When step one left a leading space, this only
		// inserts a space, so "+0091" keeps its zeros while "0091" loses them.
		String  number = telNum.replaceFirst("^0*", " ");
		String pattern="[-+.^:,]";
 number = 	number.replaceAll(pattern,"");
 // Worked example: "+91-98765-43210" becomes " 91-98765-43210", then "  91-98765-43210", then
 // "919876543210".
 number  = number.replace(" ","");

		// The duplicate check uses the normalized number, so "+91 98765 43210" and "0919876543210"
		// count as the same entry.
		if (!db.isNumberAvl(number)) {
	
			db.addBlockedNumber(number, name);	
			Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.Numberaddtoblocklist),Toast.LENGTH_LONG).show();
		}else{
			Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.alreadydon),Toast.LENGTH_LONG).show();
			
		}
	}

	/** Shows the dialog that asks whether to delete the number **/
	

	private void dialogExample(final int position, final ListView listView) {

		// Any dialog still showing is closed, so a second tap never stacks two delete prompts.
		if (androidLDialog != null){
			if (androidLDialog.isShowing()){
				androidLDialog.dismiss();
			}
		}
		 androidLDialog = new AndroidLDialog.Builder(getActivity())
				 .Title("Call Blocker")
				.Message("Do you want to delete number")
				.setPositiveButton("Yes", new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// Takes the number part before ";" from the entry at the tapped position.
						String[] tempblocklist_array = blocklist_array[position]
								.split(";");
						String tempno = tempblocklist_array[0];
					db.deleteEntry(tempno);
					// Also removes the call log rows stored under this number, through
					// BlockLogActivity's static helper.
					BlockLogActivity.deletcalllog(position,getActivity(), tempno);
						// The array is reloaded and a new adapter is set rather than notifying the
						// old one, because every row holds a reference to the old array.
						blocklist_array = db.listBlockedNumbers();
						block_No_ArrayList = new ArrayList<String[]>();
						int size = blocklist_array.length;
						for (int i = 0; i < size; i++) {
							block_No_ArrayList.add(blocklist_array);
						}

						BlockListAdapter adapter = new BlockListAdapter(getActivity(), block_No_ArrayList);
						listView.setAdapter(adapter);

						if (block_No_ArrayList.size() == 0) {
							nodatextview.setVisibility(View.VISIBLE);
						}
						androidLDialog.dismiss();
					}
				})

				.setNegativeButton("No", new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						androidLDialog.dismiss();
					}
				})

				.show();

	}
	
	@SuppressLint("NewApi")
	@Override
	public void onRFACItemLabelClick(int position, RFACLabelItem item) {
 // Positions follow the item order added in newbutton: 0 is call log, 1 is contacts and 2 is
 // custom. The tag is set before the screen opens so the target list is known.
 if (position == 0) {
			
			All_Poup.Activitytype = "BlockListActivity";
			Intent it = new Intent(getActivity(), FromCallLog.class);
			getActivity().startActivity(it);

		} else if (position == 1) {
			All_Poup.Activitytype = "BlockListActivity";

			Intent intent = new Intent(getActivity(),ContactList.class);
			getActivity().startActivity(intent);

		} else if (position == 2) {
			All_Poup.Activitytype = "BlockListActivity";

			All_Poup aPoup = new All_Poup();
			aPoup.getmanually_Number(getActivity(), "BlockListActivity");

		}
		// Closes the expanded menu after any item tap.
		MainActivity.rfabHelper.toggleContent();
	}
	@SuppressLint("NewApi")
	@Override
	public void onRFACItemIconClick(int position, RFACLabelItem item) {
		
		// Same dispatch as onRFACItemLabelClick, so tapping an icon or its label behaves alike.
		if (position == 0) {
			
			All_Poup.Activitytype = "BlockListActivity";
			Intent it = new Intent(getActivity(), FromCallLog.class);
			getActivity().startActivity(it);

		} else if (position == 1) {
			All_Poup.Activitytype = "BlockListActivity";

			Intent intent = new Intent(getActivity(),ContactList.class);
			getActivity().startActivity(intent);

		} else if (position == 2) {
			All_Poup.Activitytype = "BlockListActivity";

			All_Poup aPoup = new All_Poup();
			aPoup.getmanually_Number(getActivity(), "BlockListActivity");

		}
		
        MainActivity.rfabHelper.toggleContent();


	}
	
	private void newbutton() {
		// Stores this view's layout in MainActivity's static field, so the shared menu state
		// points at this fragment's views.
		MainActivity.rfaLayout = (RapidFloatingActionLayout) rootView.findViewById(R.id.activity_main_rfal);
		rfaBtn = (RapidFloatingActionButton) rootView.findViewById(R.id.activity_main_rfab);
	
		RapidFloatingActionContentLabelList rfaContent = new RapidFloatingActionContentLabelList(getActivity());
		rfaContent.setOnRapidFloatingActionContentLabelListListener(this);
		List<RFACLabelItem> items = new ArrayList<>();
		// The order of these three adds fixes the positions handled in the click callbacks.
		items.add(new RFACLabelItem().
				setLabel("Call log")
				.setResId(R.mipmap.fclog)
				.setIconNormalColor(0xffd84315)
				.setIconPressedColor(0xffbf360c)
				.setLabelColor(0xffd84315)
				.setWrapper(0)
		);
		items.add(new RFACLabelItem().
				setLabel("Contacts")
				.setResId(R.mipmap.fcon)
				.setIconNormalColor(0xff056f00)
				.setIconPressedColor(0xff0d5302)
				.setLabelColor(0xff056f00)
				.setWrapper(3)
		);
		items.add(new RFACLabelItem()
				.setLabel("Custom")
				.setResId(R.mipmap.mnul)
				.setIconNormalColor(0xff283593)
				.setIconPressedColor(0xff1a237e)
				.setLabelColor(0xff283593)
				.setWrapper(3)
		);

		// Shadow radius and vertical offset are 5 dp, converted to pixels for this device.
		rfaContent
				.setItems(items)
				.setIconShadowRadius(RFABTextUtil.dip2px(getActivity(), 5))
				.setIconShadowColor(0xff888888)
				.setIconShadowDy(RFABTextUtil.dip2px(getActivity(), 5))
		;

		// The helper is rebuilt on every onCreateView, binding it to the newest layout, button and
		// listener.
		MainActivity.rfabHelper = new RapidFloatingActionHelper(
				getActivity(),
				MainActivity.rfaLayout,
				rfaBtn,
				rfaContent
		).build();

	}

	@Override
	public void onPause() {

		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();
		// The rating prompt appears only while getratepoup returns false and the shared counter is
		// exactly 11; the counter is then reset to 0.
		if (!rateDialog.getratepoup(getActivity())) {
			if (MainActivity.poupcounter == 11) {
				MainActivity.poupcounter = 0;
				// requestFeature must come before show, otherwise the window throws once its
				// content has been added; so each prompt gets a dialog not yet shown.
				rateDialog = new Settingdilog(getActivity());
				rateDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
				rateDialog.show();
				rateDialog.setCanceledOnTouchOutside(false);
				rateDialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
			}
		}

	}

	public  void refreshadpter() {
		// Detaches the adapter, leaving the list empty until an adapter is set again.
		list.setAdapter(null);
	}
	
	/**
	 * Adds a full-width, content-height banner view at the top of the mainlayout frame, once per
	 * onCreateView.
	 */
	private void baneraddstartapp() 
	  {
		  
		  FrameLayout firstLayout = (FrameLayout) rootView.findViewById(R.id.mainlayout);
		  	Banner banner=new Banner(getActivity());
		 FrameLayout.LayoutParams bannerParameters =
		            new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
		                    LayoutParams.WRAP_CONTENT);
		 bannerParameters.gravity = Gravity.TOP |Gravity.CENTER_HORIZONTAL;
			firstLayout.addView(banner, bannerParameters);
		  
		  }
}
