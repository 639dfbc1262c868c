/*
 * Text helpers for display formatting of counts, ages, sizes and titles, and for checking phone
 * numbers, passwords and XML character ranges.
 */
package com.garrorex.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.garrorex.yueya.R;

import java.util.regex.Pattern;

/**
 * String process util
 *
 */
public final class StringUtils {

    public static String positiveIntToString(int num) {
        // Zero and negative numbers give an empty string.
        if (num > 0) {
            return String.valueOf(num);
        }
        return "";
    }

    public static String wrapBookTitle(String title) {
        return "《" + title + "》";
    }

    public static String fitAgeText(Context context, int minAge, int maxAge) {
        String ageText = minAge + "-" + maxAge;
        // Ages 3 and 6 pass 3-6 into the fitAge string resource.
        return context.getString(R.string.fitAge, ageText);
    }

    public static String formatCount(int count) {
        String ret;
        // Integer division: 9999 stays 9999, while 25000 becomes 2万, dropping the remainder.
        switch (count / 10000) {
            case 0:
                ret = String.valueOf(count);
                break;
            default:
                ret = count / 10000 + "万";
                break;
        }
        return ret;
    }

    public static String smsResendText(Context context, int seconds) {
        if (context == null) return null;
        // The seconds come first, then the resource text.
        return seconds + context.getString(R.string.sign_smscode_no_resend);
    }

    public static String wrapFullWidthParens(int number) {
        return "（" + number + "）";
    }

    public static String ageRangeText(Context context, int min, int max) {
        String rangeAge = min + "-" + max;
        return context.getString(R.string.ageRange, rangeAge);
    }

    public static String formatMbPair(long usedSize, long totalSize) {
        // Bytes to megabytes with two decimals in the default locale: 1572864 gives 1.50.
        String used = String.format("%.2f", usedSize / 1024f / 1024f);
        String total = String.format("%.2f", totalSize / 1024f / 1024f);
        return used + "MB" + "/" + total + "MB";
    }

    public static boolean isValidPhone(String mobiles) {
        // Eleven digits starting with 1 and a listed second and third digit, such as 13812345678;
        // spaces or a country prefix do not match.
        String telRegex = "^1(3[0-9]|5[0-35-9]|7[0-9]|8[025-9])\\d{8}$";
        return Pattern.compile(telRegex).matcher(mobiles).matches();
    }

    public static boolean isValidPassword(String password) {
        // Only length is checked: 6 to 20 characters, any characters allowed.
        return !TextUtils.isEmpty(password) && password.length() >= 6 && password.length() <= 20;
    }

    // Returns true when the text contains a character outside the accepted XML ranges
    public static boolean hasInvalidXmlChar(String text) {
        int end = text.length();

        for (int i = 0; i < end; i++) {
            char c = text.charAt(i);
            // NUL, tab, LF and CR are accepted; a character beyond U+FFFF arrives as two surrogate
            // chars in 0xD800 to 0xDFFF, which no range accepts, so such text returns true.
            boolean validCharacterRange =
                    (c == 0x0) || (c == 0x9) || (c == 0xA) || (c == 0xD) || ((c >= 0x20) && (c <= 0xD7FF)) || ((c >= 0xE000) && (c <= 0xFFFD)) || ((c >= 0x10000) && (c <= 0x10FFFF));
            if (!validCharacterRange) return true;
        }
        return false;
    }
}
