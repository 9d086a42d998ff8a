/*
 * Fragment that shows the blocked-call log from DB_Call_LogHelper through BlockLogAdapter. It
 * reuses the block list layout with the floating menu hidden and the add button invisible. Tapping
 * a row asks to delete it; the entry is deleted by name, then the static calllog_array_list is
 * reloaded and a fresh adapter is set. The static deletcalllog lets BlockListActivity clear log
 * rows when a number leaves the block list. The constructor publishes the instance in
 * blockLogActivity.
 */
package com.sm.callblock;

import android.app.Activity;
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

import com.callblocker.android.games2play.R;
import com.dalvanex.designdemo.MainActivity;
import com.sm.callblockdatabase.Contact;
import com.sm.callblockdatabase.DB_Call_LogHelper;
import com.sm.callblockdatabase.DbHelperforblocklist;
import com.startapp.android.publish.banner.Banner;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;

import java.util.ArrayList;

import rosenpin.androidL.dialog.AndroidLDialog;

/**
 * Shows the log of blocked calls and lets the user delete entries.
 */
@SuppressWarnings("ResourceType")
public class BlockLogActivity extends Fragment {
	public static BlockLogActivity blockLogActivity;
	AndroidLDialog androidLDialog;
	DbHelperforblocklist db;
	
	TextView nodatextview;
	View rootView;
  /**
   * Static list the rows are built from; a tapped position indexes it, and it is replaced after
   * each delete.
   */
  public static ArrayList<Contact> calllog_array_list;
	private String[] blocklog_array = {};
	FrameLayout linearLayout;

	ListView list;
	public BlockLogActivity() {
		blockLogActivity = this;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.blocklistlistview, container,
				false);
		
		// Points MainActivity's shared layout field at this view and hides it, so this screen
		// shows no floating menu.
		MainActivity.rfaLayout = (RapidFloatingActionLayout) rootView.findViewById(R.id.activity_main_rfal);
		MainActivity.rfaLayout.setVisibility(View.GONE);
		db = new DbHelperforblocklist(getActivity());
		nodatextview = (TextView) rootView.findViewById(R.id.nodatacalllist);
		
		baneraddstartapp();
		ImageButton addButton = (ImageButton) rootView
				.findViewById(R.id.addbuttonforblock);
		addButton.setVisibility(View.INVISIBLE);
		
		DB_Call_LogHelper db = new DB_Call_LogHelper(getActivity());
		calllog_array_list  = db.getAllContacts();

		list = (ListView) rootView.findViewById(R.id.blocklist);

		BlockLogAdapter adapter = new BlockLogAdapter(getActivity(),calllog_array_list);
		
		list.setAdapter(adapter);
		if (calllog_array_list.size() == 0) {
			// The empty text is "Call Log will be listed here" on first load and becomes "No Call
			// Log Exists" once the last entry has been deleted.
			nodatextview.setText("Call Log will be listed here");
			nodatextview.setVisibility(View.VISIBLE);
		}
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				dialogExample(position, list);

			}
		});
		return rootView;
	}

	/**
	 * Deletes the call log entries stored under the given name.
	 */
	public static void deletcalllog(final int position ,Activity  activity,String name) {
		DB_Call_LogHelper db = new DB_Call_LogHelper(activity);
		 db.deleteContact(name);   	
	}

	

	/** Shows the dialog that asks whether to delete the call log entry **/
	private void dialogExample(final int position, final  ListView listView) {
		if (androidLDialog != null){
			if (androidLDialog.isShowing()){
				androidLDialog.dismiss();
			}
		}
		 androidLDialog = new AndroidLDialog.Builder(getActivity())
				.Title("Call Log")
				.Message("Do you want to Delete?")
				.setPositiveButton("Yes", new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						
						DB_Call_LogHelper db = new DB_Call_LogHelper(getActivity());
						// Deletion is keyed by the tapped row's name, not its position, so the
						// list is reloaded from the database afterwards.
						db.deleteContact(calllog_array_list.get(position).getName());
                       calllog_array_list  = db.getAllContacts();
					// A new adapter over the reloaded list replaces the old one, whose list
					// reference is now stale.
					BlockLogAdapter adapter = new BlockLogAdapter(getActivity(),calllog_array_list);
						
					listView.setAdapter(adapter);
					if (calllog_array_list.size() == 0) {
						nodatextview.setText("No Call Log Exists");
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
	
	/**
	 * Detaches the adapter, leaving the log list empty until an adapter is set again.
	 */
	public  void refre_blocklog_adpter() {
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
