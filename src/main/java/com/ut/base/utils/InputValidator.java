package com.ut.base.utils;

import android.util.Patterns;

/**
 * Checks of what the user types at login: an account (a phone number), an email, a password.
 */
public class InputValidator {

    public static boolean isAccountValid(String text) {
        // Patterns.PHONE is loose: digits with spaces, dashes, dots, parentheses or a leading plus
        // all pass.
        return text != null && Patterns.PHONE.matcher(text).matches();
    }

    public static boolean isEmailValid(String text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /** 6 to 20 characters. */
    public static boolean isPasswordValid(String text) {
        // The length is counted in UTF-16 units.
        return text != null && text.length() >= 6 && text.length() <= 20;
    }
}
