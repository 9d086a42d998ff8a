/*
 * Lets the user pick a From and a To time of day and turn a schedule switch on or off. All three
 * values are stored in the "PROJECT_NAME" shared preferences that Saveboolean also uses. onCreate
 * loads the saved times, or the current time when none is saved, and the SCHUDELTIME flag. A tap
 * on either time row opens a 24-hour TimePickerDialog only while the switch is on, and
 * from_Or_todecide records which row asked. onTimeSet formats the pick as HH:mm:ss, shows and
 * saves it, then checks the current time against the window with isTimeBetweenTwoTime and prints
 * the result.
 */
package som.pridenor.settings;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.callblocker.android.games2play.R;
import com.material.widget.Switch;
import com.startapp.android.publish.banner.Banner;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ScheduleTime extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener{
    Calendar calendar;
    TextView fromTextview,ToTextview;
    LinearLayout feombtnclick,tobtnclick;
    /**
     * True while the From row opened the picker and false for the To row; onTimeSet reads it to
     * choose which text view and key get the result.
     */
    boolean from_Or_todecide=true;
    Switch switchbutton;
    /**
     * Mirrors the schedule switch; the row taps refuse to open the picker while it is false.
     */
    boolean timehandel=false;
    Saveboolean saveboolean;
    long diffmillisec;
    /**
     * Set in onCreate so the switch listener can pass this activity to
     * Saveboolean.savebooleandata.
     */
    static ScheduleTime scheduleTime;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);setContentView(R.layout.custamtimepic);
        scheduleTime=this;
        saveboolean=new Saveboolean();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Schedule");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.bcb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        feombtnclick=(LinearLayout)findViewById(R.id.Fromtimeclick);
        tobtnclick=(LinearLayout)findViewById(R.id.totimeclick);
        fromTextview=(TextView)findViewById(R.id.fromtextview);
        ToTextview=(TextView)findViewById(R.id.totextview);
        startappbaner();
        // SCHUDELTIME defaults to false in Saveboolean, so the rows stay locked until the switch
        // is first turned on.
        timehandel=saveboolean.getbooleandata(getApplicationContext(),"SCHUDELTIME");
        // The keys TOTIME and FROMTIME hold HH:mm:ss strings written by savetime; with none saved,
        // both rows show the current time.
        ToTextview.setText(getTime(this,"TOTIME"));
        fromTextview.setText(getTime(this,"FROMTIME"));
        switchbutton=(Switch)findViewById(R.id.switchView);
        feombtnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(timehandel){
                    from_Or_todecide=true;
                    showTimePicker();}else{Toast.makeText(getApplicationContext(),"kindly Enable Schedule Button",Toast.LENGTH_SHORT).show();
                }
            }
        });
        tobtnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(timehandel){
                    from_Or_todecide=false;
                    showTimePicker();}else{Toast.makeText(getApplicationContext(),"kindly Enable Schedule Button",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The switch is set from the stored flag before its listener is attached, so restoring the
        // state does not write it back.
        switchbutton.setChecked(saveboolean.getbooleandata(getApplicationContext(),"SCHUDELTIME"));
        switchbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Updates the in-memory flag and the stored one together, so the rows unlock at
                // once and the state survives a restart.
                timehandel=isChecked;
                Saveboolean.savebooleandata(scheduleTime,"SCHUDELTIME",isChecked);
                }
        });
    }
    private void showTimePicker() {

        // The picker opens at the current hour and minute, and its last argument selects 24-hour
        // mode to match the HH format used for storage.
        Calendar timnow = Calendar.getInstance();
        final TimePickerDialog timePickerDialog =
                TimePickerDialog.newInstance(this,timnow.get(Calendar.HOUR_OF_DAY),
                        timnow.get(Calendar.MINUTE),true);
        timePickerDialog.setThemeDark(true);
        timePickerDialog.setAccentColor(Color.parseColor("#00887A"));
        timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                }
        );

        // This tag is what onResume uses to find the dialog again.
        timePickerDialog.show(getFragmentManager(), "Timepickerdialog");


    }
    @Override
    public void onResume() {
        super.onResume();
        // A picker restored by the fragment manager, for example after rotation, is found by its
        // tag and given this activity as listener, so the chosen time still reaches onTimeSet.
        TimePickerDialog tpd = (TimePickerDialog) getFragmentManager().findFragmentByTag("Timepickerdialog");

        if(tpd != null) tpd.setOnTimeSetListener(this);
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        // Each part is zero-padded to two digits, so 9:5:0 becomes "09:05:00", the form
        // isTimeBetweenTwoTime parses.
        String hourString = hourOfDay < 10 ? "0"+hourOfDay : ""+hourOfDay;
        String minuteString = minute < 10 ? "0"+minute : ""+minute;
        String secondString = second < 10 ? "0"+second : ""+second;
        String time = hourString+":"+minuteString+":"+secondString;
        if(from_Or_todecide){
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            // SimpleDateFormat.parse reads only the leading HH:mm and ignores the rest of the
            // string. The full HH:mm:ss text is what gets shown and saved, and a ParseException
            // skips both.
            sdf.parse(time);
            fromTextview.setText(time);
            savetime("FROMTIME", fromTextview.getText().toString(),this);
            CalculateDifferebcetiming();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        }else
        {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            try {
                sdf.parse(time);
                ToTextview.setText(time);
                savetime("TOTIME", ToTextview.getText().toString(),this);
                CalculateDifferebcetiming();

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


    }
    private void CalculateDifferebcetiming() throws ParseException {
            // Compares the current clock time, formatted as HH:mm:ss, against the From and To
            // texts on screen; the result is only printed.
            boolean iss=isTimeBetweenTwoTime(fromTextview.getText().toString(),ToTextview.getText().toString(),
                    new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis())));
            System.out.println("is"+iss);

    }
    /*
   * save a string value under the given key in shared pref
   */
    public void savetime(String skey, String value, Activity cxt) {
        SharedPreferences mPrefs1 = cxt.getSharedPreferences("PROJECT_NAME",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor1 = mPrefs1.edit();
        mEditor1.putString(skey, value);
        mEditor1.commit();
    }
    /*
       * retrieve the saved time, or the current time if none is saved
       *
       * @parm Activity name
       *
       * @parm string value
       */

    public static String getTime(Activity cxt, String key) {

        // Fallback value: the current time as HH:mm:ss, returned when the key has never been
        // saved.
        String startTime=new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis()));
        SharedPreferences mPrefs = cxt.getSharedPreferences("PROJECT_NAME",
                Context.MODE_PRIVATE);

        String time = mPrefs.getString(key,startTime);
        return time;
    }
    /*
  * check whether a time lies between a start time and an end time; a window whose end is not
  * after its start, such as 22:00:00 to 06:00:00, runs overnight
  *
  @parm String starttime
  * @parm String endtime
  * @parm String checktime
   */
    public static boolean isTimeBetweenTwoTime(String strStartTime, String strEndTime, String strCheckTime) throws ParseException {

            // All three strings are parsed as HH:mm:ss onto the same base date, so only the time
            // of day counts. A string that fails to parse is logged and gives false.
            try {
                java.util.Date dateStart = new SimpleDateFormat("HH:mm:ss").parse(strStartTime);
                Calendar calendarStartTime = Calendar.getInstance();
                calendarStartTime.setTime(dateStart);

                java.util.Date dateStop = new SimpleDateFormat("HH:mm:ss").parse(strEndTime);
                Calendar calendarEndTime = Calendar.getInstance();
                calendarEndTime.setTime(dateStop);
                // A window that ends at or before its start runs overnight into the next day.
                if (!dateStop.after(dateStart))
                    calendarEndTime.add(Calendar.DATE, 1);

                // Example: for a window of 22:00:00 to 06:00:00, the end moves to 06:00 of the
                // next day. A check time of 02:00:00 lies before the start and also moves to the
                // next day, so it falls inside and the result is true.
                java.util.Date d = new SimpleDateFormat("HH:mm:ss").parse(strCheckTime);
                Calendar calendarCheckedTime = Calendar.getInstance();
                calendarCheckedTime.setTime(d);
                // A time before the start can only fall in an overnight window's next day.
                if (d.before(dateStart))
                    calendarCheckedTime.add(Calendar.DATE, 1);

                java.util.Date current = calendarCheckedTime.getTime();
                // Both comparisons are strict, so a check time equal to the start or the end gives
                // false. For 09:00:00 to 17:00:00, a check of 12:00:00 gives true. A check of
                // 08:00:00 is moved to the next day, is not before 17:00 of the base day, and
                // gives false.
                if (current.after(calendarStartTime.getTime()) && current.before(calendarEndTime.getTime())) {
                    return true;
                } else {
                    return false;
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
            return false;
    }
private void startappbaner(){
    // The banner is added to the btmadd container at its wrap-content size, pinned to the bottom
    // centre.
    LinearLayout baner=(LinearLayout)findViewById(R.id.btmadd);
    Banner start_apdBanner=new Banner(this);
    LinearLayout.LayoutParams params=
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    params.gravity= Gravity.BOTTOM| Gravity.CENTER_HORIZONTAL;
    baner.addView(start_apdBanner,params);
}

}
