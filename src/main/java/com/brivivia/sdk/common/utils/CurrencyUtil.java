package com.brivivia.sdk.common.utils;

import android.content.Context;

import com.brivivia.framework.FwManager;
import com.brivivia.sdk.common.utils.ResourceIds.StringIds;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额格式化与常用资源工具
 */
public final class CurrencyUtil {

    /**
     * Rounds half up to maxDigits decimals and drops trailing zeros: 6.0 gives "6", 6.50 gives
     * "6.5". Never uses exponent notation.
     */
    public static String formatNumber(double value, int maxDigits) {
        // BigDecimal.valueOf works from the double's shortest decimal text, so 2.675 rounds to
        // 2.68, not the 2.67 that new BigDecimal(2.675) gives. NaN or infinity throws
        // NumberFormatException.
        return BigDecimal.valueOf(value).setScale(maxDigits, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    public static String formatMoney(double value) {
        return formatNumber(value, 2);
    }

    /**
     * Returns 0 for null or text that is not a number.
     */
    public static double parseMoney(String text) {
        try {
            // Surrounding whitespace is ignored, and "NaN" and "Infinity" are accepted and
            // returned as they are.
            return Double.parseDouble(text);
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Cash channels take only a positive whole number of fen, so 0 and 0.005 yuan are refused.
     */
    public static boolean isCashUnsupported(double yuan) {
        // 12.34 yuan is 1234 fen (scale 0) and passes; 0.005 yuan is 0.5 fen (scale 1) and is
        // refused, as is any value at or below zero.
        BigDecimal fen = BigDecimal.valueOf(yuan).movePointRight(2);
        return fen.signum() <= 0 || fen.stripTrailingZeros().scale() > 0;
    }

    public static int dpToPx(float dp) {
        float density = FwManager.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive values to the nearest pixel: 1 dp at density 2.75 gives 3 px,
        // where truncating would give 2.
        return (int) (dp * density + 0.5f);
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getResString(int id) {
        return FwManager.getContext().getString(id);
    }

    /**
     * Strings that name the platform currency carry "%s", which is filled with the gold name.
     * Text without "%s" comes back unchanged.
     */
    public static String formatText(String text) {
        // Every "%s" is replaced, not only the first; a null text throws.
        return text.replace("%s", getResString(StringIds.gold_name));
    }
}
