/*
 * Supplies the rows of the contact picker, each with a name, a number, a coloured initial badge
 * and a checkbox. Its constructor resets MainActivity.checkedRows to one false entry per contact.
 * getView reads the contact at a position from MainActivity.contactList and stores that position
 * as the checkbox's view id. A click flips both the box and checkedRows at that index, and every
 * bind sets the box from checkedRows. Badge colours are a random pick from BuildConfig.colorCode.
 */
package com.pridenor.contact;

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
import com.dalvanex.designdemo.MainActivity;
import com.sm.callblock.BuildConfig;

import java.util.ArrayList;
import java.util.Random;

/**
 * Binds contactList rows. The checked state is kept in MainActivity.checkedRows, indexed
 * by position, rather than in the recycled views.
 */
public class contactlistadpter extends BaseAdapter {

    private Activity activity;
    private ArrayList<ContactUtility> data;
    private LayoutInflater inflater = null;
    private String label;
    /**
     * Size at construction, used only to size checkedRows; getCount reads data each time instead.
     */
    private int count;

    public contactlistadpter(Activity a,
                             ArrayList<ContactUtility> contacts) {
        activity = a;
        data = contacts;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        count = data.size();
        // Building a new adapter therefore clears all selections.
        MainActivity.checkedRows =
                new boolean[count];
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
        // The position doubles as the id, as rows carry no stable id.
        return position;
    }

    @Override
    public View getView(final int id, View convertView,
                        final ViewGroup parent) {
        final ViewHolder holder;

        // A null convertView means no recycled row, so one is inflated and its views cached in a
        // holder stored as the tag.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.custam, parent,
                    false);

            holder.txtViewContactName = (TextView) convertView
                    .findViewById(R.id.txtView_addcontact_contactname);
            holder.txtViewPhoneNumber = (TextView) convertView
                    .findViewById(R.id.txtview_addcontact_phonenumber);
            holder.checkbox = (CheckBox) convertView
                    .findViewById(R.id.checkBox11);

            holder.nameTital = (TextView) convertView
                    .findViewById(R.id.namefirstlater);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The cast needs the namefirstlater background to be a GradientDrawable. A new random
        // colour is set on each bind, so a badge can change colour when its row scrolls back into
        // view.
        GradientDrawable bgShape = (GradientDrawable) holder.nameTital.getBackground();
        bgShape.setColor(Color.parseColor(getRandomColor()));


        holder.checkbox.setId(id);
        // Reads the shared list rather than data; both are the same list when the caller passes
        // MainActivity.contactList.
        ContactUtility contact = MainActivity.contactList
                .get(id);
        // A contact without a name shows its number as the title and a + badge instead of an
        // initial.
        if (contact.getName() != null) {
            holder.txtViewContactName.setText(contact.getName());
            String mTitleFirstChar = String.valueOf(contact.getName().charAt(0)).toUpperCase();
            holder.nameTital.setText(mTitleFirstChar);

        } else {
            holder.txtViewContactName.setText(contact.getPhNum());
            holder.nameTital.setText("+");
        }

        if (contact.getPhNum() != null) {
            holder.txtViewPhoneNumber
                    .setText(contact.getPhNum());
        } else {
            holder.txtViewPhoneNumber.setText("Unknown");
        }

        // The view id carries the row position to the click listener, which reads it back with
        // getId rather than capturing a position.
        holder.checkbox.setId(id);
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.checkbox = (CheckBox) v;
                int id = holder.checkbox.getId();
                if (MainActivity.checkedRows[id]) {
                    holder.checkbox.setChecked(false);
                    MainActivity.checkedRows[id] = false;
                } else {
                    holder.checkbox.setChecked(true);


                    MainActivity.checkedRows[id] = true;
                }
            }
        });
        // Set after the listener is attached and taken from checkedRows, so a recycled checkbox
        // does not keep another row's tick.
        holder.checkbox
                .setChecked(MainActivity.checkedRows[id]);
        holder.id = id;
        activity.getAssets();

        return convertView;
    }

    class ViewHolder {
        TextView txtViewContactName;
        TextView txtViewPhoneNumber;
        CheckBox checkbox;
        TextView nameTital;
        int id;
    }

    /**
     * Picks one of entries 0 to 29 of BuildConfig.colorCode, which must therefore hold at least 30
     * colour strings that Color.parseColor accepts.
     */
    public static String getRandomColor() {
        int code = randam(0, 30);
        return BuildConfig.colorCode[code];

    }

    /**
     * Returns a value from min up to max minus one. For example randam(0, 30) with a raw value of
     * 12345 gives 12345 % 30 = 15. max must be greater than min, since equal values divide by
     * zero.
     */
    public static int randam(int min, int max) {

        int random = new Random().nextInt();

        random = Math.abs(random);
        /**
         * random will be within range 0, n-1
         */
        random = random % (max - min);

        /**
         * now random is between 0,max-min
         */
        random = min + random;

        return random;
    }


}
