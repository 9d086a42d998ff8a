package som.pridenor.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes booleans in the "PROJECT_NAME" preferences file, which other screens here also
 * share.
 */
public class Saveboolean {
    /*
     * get boolean data from shared pref, with a default depending on the key
     * @parm Context name and string
     */
    public boolean getbooleandata(Context mContext, String key) {

        SharedPreferences mPrefs = mContext.getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
        boolean value = false;

        // Matching ignores case, but the lookup uses key exactly as passed, so a differently
        // cased key is a separate entry.
        if (key.equalsIgnoreCase("BLOCK_ALL_CALL")) {
            value = mPrefs.getBoolean(key, false);
        } else if (key.equalsIgnoreCase("BLOCK_BLACKLIST")) {
            // Only BLOCK_BLACKLIST, NOTIFACTION and ENABLE_LOG default to true; an unknown key
            // returns false without reading prefs.
            value = mPrefs.getBoolean(key, true);
        } else if (key.equalsIgnoreCase("ALLOW_WHITELIST")) {
            value = mPrefs.getBoolean(key, false);
        } else if (key.equalsIgnoreCase("ALLOW_CONTACT")) {
            value = mPrefs.getBoolean(key, false);
        } else if (key.equalsIgnoreCase("NOTIFACTION")) {
            value = mPrefs.getBoolean(key, true);
        } else if (key.equalsIgnoreCase("ENABLE_LOG")) {
            value = mPrefs.getBoolean(key, true);
        } else if (key.equalsIgnoreCase("SCHUDELTIME")) {
            value = mPrefs.getBoolean(key, false);
        } else if (key.equalsIgnoreCase("LOCK_ENABLE")) {
            value = mPrefs.getBoolean(key, false);
        }
        return value;
    }

    /*
     * save boolean data to shared pref
     * @parm Activity, key and value
     */
    public static void savebooleandata(Activity cxt, String skey,
                                       boolean value) {
        SharedPreferences mPrefs = cxt.getSharedPreferences("PROJECT_NAME",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPrefs.edit();
        mEditor.putBoolean(skey, value);
        // commit() writes synchronously, so the value is stored before this method returns.
        mEditor.commit();
    }
}
