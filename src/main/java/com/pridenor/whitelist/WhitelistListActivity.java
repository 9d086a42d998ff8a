/*
 * A fragment page lists the rows of DBWhitelist and deletes a row once the user taps Yes in a
 * confirmation dialog. Its floating menu opens the call log screen, the contacts screen or a
 * manual-entry popup, after it sets All_Poup.Activitytype. The method that adds a number
 * normalizes and deduplicates it before inserting. The menu's layout and helper are kept in
 * MainActivity's static fields, so the page built last owns them.
 */
package com.pridenor.whitelist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.callblocker.android.games2play.R;
import com.dalvanex.designdemo.MainActivity;
import com.pridenor.contact.ContactList;
import com.sm.callblock.All_Poup;
import com.sm.calllog.FromCallLog;
import com.startapp.android.publish.banner.Banner;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionHelper;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RFACLabelItem;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RapidFloatingActionContentLabelList;
import com.wangjie.rapidfloatingactionbutton.util.RFABTextUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rosenpin.androidL.dialog.AndroidLDialog;

/**
 * Shows the whitelist, the numbers that may always call, and lets the user add or delete entries.
 * Numbers reach it under the list type "SmsBlockListActivity".
 */
public class WhitelistListActivity extends Fragment implements RapidFloatingActionContentLabelList.OnRapidFloatingActionContentLabelListListener {
	/**
	 * Holds the most recently constructed instance. All_Poup, FromCallLog and ContactList add
	 * numbers through this field.
	 */
	public static WhitelistListActivity whitelistListActivity;

	/**
	 * Opened in onCreateView; every load, lookup, insert and delete here goes through it, so none
	 * of them works before the view exists.
	 */
	DBWhitelist db;
	AndroidLDialog androidLDialog;
	TextView nodatextview;
	View rootView;
	ListView list;
	/**
	 * The rows last loaded; the delete dialog turns a list position into a row id through this
	 * list, so it must match what the adapter shows.
	 */
	ArrayList<WhitelistContact> whitelist;

	public WhitelistListActivity() {
		// Each new instance overwrites the static field, so callers always reach the page built
		// last.
		whitelistListActivity = this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.blocklistlistview, container, false);

		db = new DBWhitelist(getActivity());
		// Needs rootView, which is set just above, and must run before the list is loaded.
		newbutton();
		nodatextview = (TextView) rootView.findViewById(R.id.nodatacalllist);

		ImageButton addButton = (ImageButton) rootView.findViewById(R.id.addbuttonforblock);
		// Numbers are added through the floating action menu instead.
		addButton.setVisibility(View.INVISIBLE);
		baneraddstartapp();

		list = (ListView) rootView.findViewById(R.id.blocklist);
		// Runs after list and nodatextview are found, because it uses both.
		loadwhitelist();
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				dialogExample(position);
			}
		});
		return rootView;
	}

	private void loadwhitelist() {
		whitelist = db.getAllContacts();
		list.setAdapter(new BlockWhitelistAdapter(getActivity(), whitelist));
		// Only shows the empty-list text; nothing in this class hides it again.
		if (whitelist.size() == 0) {
			nodatextview.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Normalizes the number as BlockListActivity.Unike_number_chakefrom_contact does, then adds it
	 * unless the whitelist already holds it.
	 */
	public void Unike_number_chakefrom_contact_for_whitelist(String num, String name) {
		// For "+91-98765 43210", the first step gives "  91-98765 43210" (^0* also matches empty,
		// adding a space), and the next line gives "919876543210"; "0044 555" becomes "44555".
		String number = num.replaceFirst("\\+", " ").replaceFirst("^0*", " ");
		number = number.replaceAll("[-+.^:,]", "").replace(" ", "");

		// The check runs on the normalized number, so "0044 555" and "44555" count as the same
		// entry.
		if (!db.isNumberAvl_in_Whitelist(number)) {
			String time = new SimpleDateFormat("yyyy-MM-dd,HH:mm").format(new Date());
			db.insertContact(new WhitelistContact(name, number, time, 0));
			Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.Numberaddtoblocklist), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alreadydon), Toast.LENGTH_LONG).show();
		}
	}

	/** Shows the dialog that asks whether to delete the number; Yes deletes the row by its id. */
	private void dialogExample(final int position) {
		// Closes a dialog still open from an earlier tap, so androidLDialog only ever holds one
		// dialog.
		if (androidLDialog != null && androidLDialog.isShowing()) {
			androidLDialog.dismiss();
		}
		androidLDialog = new AndroidLDialog.Builder(getActivity())
				.Title("Call Blocker")
				.Message("Do you want to delete number")
				.setPositiveButton("Yes", new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// The position is fixed when the dialog opens; the row id comes from
						// whitelist, and the list is then reloaded from the database.
						db.deleteContact(whitelist.get(position).getId());
						loadwhitelist();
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

	@Override
	public void onRFACItemLabelClick(int position, RFACLabelItem item) {
		// Positions follow the item order in newbutton: 0 is Call log, 1 is Contacts, 2 is Custom.
		All_Poup.Activitytype = "SmsBlockListActivity";
		if (position == 0) {
			getActivity().startActivity(new Intent(getActivity(), FromCallLog.class));
		} else if (position == 1) {
			getActivity().startActivity(new Intent(getActivity(), ContactList.class));
		} else if (position == 2) {
			// The manual popup gets the same list type passed to it directly.
			new All_Poup().getmanually_Number(getActivity(), "SmsBlockListActivity");
		}
		// Closes the menu through MainActivity's static helper, which the latest call to newbutton
		// set.
		MainActivity.rfabHelper2.toggleContent();
	}

	@Override
	public void onRFACItemIconClick(int position, RFACLabelItem item) {
		// A tap on an icon does the same as a tap on its label.
		onRFACItemLabelClick(position, item);
	}

	private void newbutton() {
		// Stored in MainActivity's static fields, so building another page replaces them.
		MainActivity.rfaLayout2 = (RapidFloatingActionLayout) rootView.findViewById(R.id.activity_main_rfal);
		RapidFloatingActionButton rfaBtn = (RapidFloatingActionButton) rootView.findViewById(R.id.activity_main_rfab);

		RapidFloatingActionContentLabelList rfaContent = new RapidFloatingActionContentLabelList(getActivity());
		rfaContent.setOnRapidFloatingActionContentLabelListListener(this);
		List<RFACLabelItem> items = new ArrayList<>();
		// The colours are ARGB values with a full alpha; the label colour matches the icon's
		// normal colour.
		items.add(new RFACLabelItem().setLabel("Call log").setResId(R.mipmap.fclog)
				.setIconNormalColor(0xffd84315).setIconPressedColor(0xffbf360c).setLabelColor(0xffd84315));
		items.add(new RFACLabelItem().setLabel("Contacts").setResId(R.mipmap.fcon)
				.setIconNormalColor(0xff056f00).setIconPressedColor(0xff0d5302).setLabelColor(0xff056f00));
		items.add(new RFACLabelItem().setLabel("Custom").setResId(R.mipmap.mnul)
				.setIconNormalColor(0xff283593).setIconPressedColor(0xff1a237e).setLabelColor(0xff283593));
		// The shadow radius and offset are converted from 5 dp to pixels for the current screen.
		rfaContent.setItems(items)
				.setIconShadowRadius(RFABTextUtil.dip2px(getActivity(), 5))
				.setIconShadowColor(0xff888888)
				.setIconShadowDy(RFABTextUtil.dip2px(getActivity(), 5));

		MainActivity.rfabHelper2 = new RapidFloatingActionHelper(getActivity(), MainActivity.rfaLayout2, rfaBtn, rfaContent).build();
	}

	/**
	 * Detaches the adapter, as BlockListActivity.refreshadpter does.
	 */
	public void refre_whitelist_adpter() {
		// The list stays empty until loadwhitelist sets a new adapter. That happens only in
		// onCreateView and after a delete.
		list.setAdapter(null);
	}

	private void baneraddstartapp() {
		FrameLayout firstLayout = (FrameLayout) rootView.findViewById(R.id.mainlayout);
		FrameLayout.LayoutParams bannerParameters =
				new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Places the full-width banner at the top of the page's main layout.
		bannerParameters.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		firstLayout.addView(new Banner(getActivity()), bannerParameters);
	}
}
