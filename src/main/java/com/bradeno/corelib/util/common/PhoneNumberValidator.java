/*
 * Validates after trimming: a 1, then 3 to 9, then nine digits. A 12-digit number or a second
 * digit of 2 fails.
 */
package com.bradeno.corelib.util.common;

import java.util.regex.Pattern;

public class PhoneNumberValidator {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * An 11-digit mainland mobile number.
     */
    public static boolean isValid(String number) {
        return number != null && MOBILE.matcher(number.trim()).matches();
    }
}
