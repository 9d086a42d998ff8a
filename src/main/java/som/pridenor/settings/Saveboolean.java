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
    public boolean getbooleandata(Context mContext, String Value) {

        SharedPreferences mPrefs = mContext.getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
        boolean SHOW_RETURN_THEMES = false;

        // Matching ignores case, but the lookup uses Value exactly as passed, so a differently
        // cased key is a separate entry.
        if (Value.equalsIgnoreCase("BLOCK_ALL_CALL")) {
            SHOW_RETURN_THEMES = mPrefs.getBoolean(Value, false);
        } else if (Value.equalsIgnoreCase("BLOCK_BLACKLIST")) {
            // Only BLOCK_BLACKLIST, NOTIFACTION and ENABLE_LOG default to true; an unknown key
            // returns false without reading prefs.
            SHOW_RETURN_THEMES = mPrefs.getBoolean(Value, true);
        } else if (Value.equalsIgnoreCase("ALLOW_WHITELIST")) {
            SHOW_RETURN_THEMES = mPrefs.getBoolean(Value, false);
        } else if (Value.equalsIgnoreCase("ALLOW_CONTACT")) {
            SHOW_RETURN_THEMES = mPrefs.getBoolean(Value, false);
        } else if (Value.equalsIgnoreCase("NOTIFACTION")) {
            SHOW_RETURN_THEMES = mPrefs.getBoolean(Value, true);
        } else if (Value.equalsIgnoreCase("ENABLE_LOG")) {
            SHOW_RETURN_THEMES = mPrefs.getBoolean(Value, true);
        } else if (Value.equalsIgnoreCase("SCHUDELTIME")) {
            SHOW_RETURN_THEMES = mPrefs.getBoolean(Value, false);
        } else if (Value.equalsIgnoreCase("LOCK_ENABLE")) {
            SHOW_RETURN_THEMES = mPrefs.getBoolean(Value, false);
        }
        return SHOW_RETURN_THEMES;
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
