package com.valdanix.yyhouse.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money arithmetic in decimal (BigDecimal), so that e.g. 0.1 + 0.2 gives 0.3, and the formats the
 * screens show: whole yuan for the fee comparison, two decimals for balances.
 */
public class DoubleUtil {

    private static BigDecimal dec(double v) {
        return new BigDecimal(Double.toString(v));
    }

    public static Double add(Double v1, double v2) {
        return dec(v1).add(dec(v2)).doubleValue();
    }

    public static Double sub(Double v1, Double v2) {
        return dec(v1).subtract(dec(v2)).doubleValue();
    }

    public static Double mul(Double v1, double v2) {
        return dec(v1).multiply(dec(v2)).doubleValue();
    }

    /** v1 / v2 rounded half up to two decimals, e.g. 1000000 / 89.5 gives 11173.18. */
    public static double divide(double v1, Double v2) {
        return dec(v1).divide(dec(v2), 2, RoundingMode.HALF_UP).doubleValue();
    }

    /** v1 * v2 in whole units, e.g. 100 * 150 gives "15000". */
    public static String mulString0(Double v1, double v2) {
        return dec(v1).multiply(dec(v2)).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    /** In whole units, e.g. 26780.0 gives "26780". */
    public static String toString0(Double v) {
        return dec(v).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    /** An amount as text with two decimals, e.g. "5" gives "5.00"; no amount (null or empty) gives "0.00". */
    public static String toString(String v) {
        if (v == null || v.trim().isEmpty()) {
            return "0.00";
        }
        return new BigDecimal(v.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** No amount (null or empty) gives 0. */
    public static Double strToDouble(String v) {
        if (v == null || v.trim().isEmpty()) {
            return 0.0;
        }
        return Double.valueOf(v.trim());
    }
}
