/*
 * List adapter that shows the whitelist entries passed to its constructor. Each row shows the name
 * and number and a round badge with the name's first letter on a randomly chosen background color.
 * The date and time views in the shared row layout are hidden.
 */
package com.pridenor.whitelist;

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
import com.sm.callblock.BuildConfig;

import java.util.ArrayList;
import java.util.Random;

public class BlockWhitelistAdapter extends BaseAdapter {
    private final Activity context;

    private ArrayList<WhitelistContact> data;
    /**
     * Static, so every new adapter replaces the inflater held by earlier ones.
     */
    private static LayoutInflater inflater = null;


    public BlockWhitelistAdapter(Activity activity, ArrayList<WhitelistContact> data) {


        this.context = activity;
        this.data = data;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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
    public View getView(int position, View view, ViewGroup parent) {


        // A recycled row is reused as is; only a null view inflates a new one.
        if (view == null) view = inflater.inflate(R.layout.blocklist_row, parent, false);


        TextView textViewName = (TextView) view.findViewById(R.id.textViewName);
        TextView textViewNumber = (TextView) view.findViewById(R.id.textViewNumber);
        TextView textViewDate = (TextView) view.findViewById(R.id.textviewDate);
        TextView textViewTime = (TextView) view.findViewById(R.id.textviewtime);
        TextView namebefirstlater = (TextView) view.findViewById(R.id.namefirstlater);


        // INVISIBLE rather than GONE, so the hidden views still take their space in the row
        // layout.
        textViewTime.setVisibility(View.INVISIBLE);
        textViewDate.setVisibility(View.INVISIBLE);


        WhitelistContact item = data.get(position);

        textViewNumber.setText("" + item.getNumber());

        String name = item.getName();


        // Recolors the badge background on every bind, so a row's color can change when it scrolls
        // back into view.
        final GradientDrawable gd = (GradientDrawable) namebefirstlater.getBackground();
        gd.setColor(Color.parseColor(getRandomColor()));

        // Without a name the number is shown in its place and the badge shows "+".
        if (name == null || name.isEmpty()) {

            textViewName.setText(item.getNumber());
            namebefirstlater.setText("+");

        } else {
            textViewName.setText("" + item.getName());
            // A name "bob" gives the badge text "B".
            namebefirstlater.setText(String.valueOf(item.getName().charAt(0)).toUpperCase());

        }

        return view;
    }

    /**
     * nextInt(30) + 1 yields 1 through 30, so index 0 is never picked and colorCode needs at least
     * 31 entries. Each string must be accepted by Color.parseColor.
     */
    public static String getRandomColor() {

        Random r = new Random();


        int randomNum = r.nextInt(30) + 1;


        return BuildConfig.colorCode[randomNum];
    }

}
