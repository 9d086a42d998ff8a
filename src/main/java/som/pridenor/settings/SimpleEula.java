/*
 * Builds an AlertDialog on the given activity, with the title, text and close label taken from
 * string resources. Each call to show builds and shows a new dialog.
 */
package som.pridenor.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.callblocker.android.games2play.R;

/**
 * Shows the app's licence agreement in a dialog with a button that closes it.
 */
public class SimpleEula {

    private final Activity mActivity;

    public SimpleEula(Activity context) {
        mActivity = context;
    }

    public void show() {
        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.eula_title)
                .setMessage(R.string.eula_text)
                .setPositiveButton(R.string.eula_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only closes the dialog; nothing records that it was seen.
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
