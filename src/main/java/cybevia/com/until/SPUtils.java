/*
 * Reads and writes string and boolean values in private SharedPreferences. Writes use apply(), so
 * they return before the change reaches disk, while later reads in the process already see it.
 */
package cybevia.com.until;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value storage in one preferences file, whatever Context is passed.
 */
public class SPUtils {

    private static final String SP_NAME = "cybevia_sp";

    private static SharedPreferences getSP(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getSharedStringData(Context context, String key) {
        // A missing key reads as the empty string, not null, so callers cannot tell a stored empty
        // string from no value.
        return getSP(context).getString(key, "");
    }

    /**
     * A null value removes the key.
     */
    public static void setSharedStringData(Context context, String key, String value) {
        getSP(context).edit().putString(key, value).apply();
    }

    public static boolean getSharedBooleanData(Context context, String key) {
        // A missing key reads as false.
        return getSP(context).getBoolean(key, false);
    }

    public static void setSharedBooleanData(Context context, String key, boolean value) {
        getSP(context).edit().putBoolean(key, value).apply();
    }
}
