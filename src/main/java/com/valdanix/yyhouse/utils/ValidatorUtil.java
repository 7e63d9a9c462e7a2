package com.valdanix.yyhouse.utils;

import java.util.regex.Pattern;

/**
 * The formats the forms accept before they send anything.
 */
public class ValidatorUtil {
    /** 6-16位字母或数字 (the 6-digit cash password fits too). */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");
    /** The SMS code: 6 digits. */
    private static final Pattern CODE = Pattern.compile("^\\d{6}$");
    /**
     * An amount with at most two decimals and no leading zero. A trailing point ("12.") passes, so
     * the withdrawal field can be typed into digit by digit.
     */
    private static final Pattern MONEY = Pattern.compile("^(0|[1-9]\\d*)(\\.\\d{0,2})?$");

    public static boolean isPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isCode(String code) {
        return code != null && CODE.matcher(code).matches();
    }

    public static boolean isMoney(String money) {
        return money != null && MONEY.matcher(money).matches();
    }
}
