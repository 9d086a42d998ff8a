/*
 * Shows a rating dialog with a rate button and a cancel button. Rate opens this app's market page
 * through the hosting activity, stores RATE as true in the "PROJECT_NAME" shared preferences and
 * dismisses the dialog; cancel only dismisses. getratepoup reads the same key, defaulting to
 * false, so a caller can skip the dialog once the user has rated.
 */
package som.pridenor.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.callblocker.android.games2play.R;

public class Settingdilog extends Dialog implements
        View.OnClickListener {

    public Activity activity;
    public Dialog d;
    public Button rate, cncl;

    public Settingdilog(Activity a) {
        super(a);
        this.activity = a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ratedilog);
        rate = (Button) findViewById(R.id.ratebutton);
        cncl = (Button) findViewById(R.id.cancelbutton1);
        rate.setOnClickListener(this);
        cncl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by view id; any other id is ignored.
        switch (v.getId()) {
            case R.id.ratebutton:
                reteapp();
                // RATE is stored as true even when no market app handles the intent, because
                // reteapp catches that case and ignores it.
                saveratepoup(true, activity);
                dismiss();
                break;
            case R.id.cancelbutton1:
                dismiss();
                break;
            default:
                break;
        }
    }

/*
 * open this app's page in the market so the user can rate it
  */
    private void reteapp() {
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
        }

    }

    public boolean getratepoup(Activity cxt) {
        SharedPreferences mPrefs = cxt.getSharedPreferences("PROJECT_NAME",
                Context.MODE_PRIVATE);
        // Stays false until saveratepoup stores a value.
        boolean retevalue = mPrefs.getBoolean("RATE", false);
        return retevalue;
    }

    public static void saveratepoup(boolean ratecount, Activity cxt) {
        SharedPreferences mPrefs = cxt.getSharedPreferences("PROJECT_NAME",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPrefs.edit();
        mEditor.putBoolean("RATE", ratecount);
        mEditor.commit();
    }
}
