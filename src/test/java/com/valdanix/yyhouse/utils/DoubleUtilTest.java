/*
 * Checks that DoubleUtil's arithmetic gives exact decimal results and how its formatters round,
 * with null and empty text falling back to zero.
 */
package com.valdanix.yyhouse.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The house page's unit price and fee comparison, and the balances of the wealth screen. */
public class DoubleUtilTest {

    @Test
    public void feeComparisonAndUnitPrice() {
        Double price = 100.0; // 万元
        // left = 100 × 270 + 3500 = 30500 and right = 100 × 20 + 1720 = 3720, so the difference is
        // 26780.
        Double left = DoubleUtil.add(DoubleUtil.mul(price, 270.0), 3500.0);
        Double right = DoubleUtil.add(DoubleUtil.mul(price, 20.0), 1720.0);
        assertEquals("30500", DoubleUtil.toString0(left));
        assertEquals("26780", DoubleUtil.toString0(DoubleUtil.sub(left, right)));
        assertEquals("15000", DoubleUtil.mulString0(price, 150.0));
        // The delta is 0, so 0.1 + 0.2 must equal 0.3 exactly, which plain double addition, giving
        // 0.30000000000000004, does not.
        assertEquals(0.3, DoubleUtil.add(0.1, 0.2), 0.0);
        assertEquals(15000.0, DoubleUtil.divide(150 * 10000.0, 100.0), 0.0);
        // 1000000 / 89.5 = 11173.1843…, cut to two decimals as 11173.18.
        assertEquals(11173.18, DoubleUtil.divide(100 * 10000.0, 89.5), 0.0);
    }

    @Test
    public void balancesWithTwoDecimals() {
        assertEquals("5.00", DoubleUtil.toString("5"));
        // The third decimal 5 rounds the second decimal up, so 12.345 becomes 12.35.
        assertEquals("12.35", DoubleUtil.toString("12.345"));
        assertEquals("0.00", DoubleUtil.toString(null));
        assertEquals(12.5, DoubleUtil.strToDouble("12.50"), 0.0);
        assertEquals(0.0, DoubleUtil.strToDouble(""), 0.0);
    }
}
