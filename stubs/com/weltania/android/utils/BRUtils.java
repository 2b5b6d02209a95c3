/* Plain stand-in for the WeltaNia platform (another product), with only what ChuDianChannel uses. */
package com.weltania.android.utils;

public class BRUtils {

    /** The number in the text, or 0 when there is none. */
    public static int fmtInt(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Non-null and, for text, not empty. */
    public static boolean isNotEmpty(Object o) {
        return o != null && (!(o instanceof CharSequence) || ((CharSequence) o).length() > 0);
    }
}
