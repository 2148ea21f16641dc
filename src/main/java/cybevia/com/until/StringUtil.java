/*
 * Checks strings against fixed patterns for phone number, email and digits only. A null string
 * fails every check, and each pattern must match the whole string.
 */
package cybevia.com.until;

import java.util.regex.Pattern;

public class StringUtil {

    // 11-digit mainland mobile number
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /**
     * Needs at least one digit, so the empty string is not numeric, and sets no upper limit on
     * length.
     */
    private static final Pattern NUMERIC = Pattern.compile("^\\d+$");

    public static boolean isPhoneNumber(String str) {
        return str != null && PHONE.matcher(str).matches();
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }

    public static boolean isNumeric(String str) {
        return str != null && NUMERIC.matcher(str).matches();
    }
}
