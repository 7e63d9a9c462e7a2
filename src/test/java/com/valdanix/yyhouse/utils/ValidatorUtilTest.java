/*
 * Checks what each validator accepts. Passwords pass at 6 and 16 characters but fail at 5 and 17,
 * and also fail with a space, non-ASCII characters or null. A code must be exactly six digits. A
 * money amount may have up to two decimals and no leading zero or sign.
 */
package com.valdanix.yyhouse.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The formats the login, register, password and withdrawal forms accept. */
public class ValidatorUtilTest {

    @Test
    public void passwordsAndSmsCodes() {
        for (String ok : new String[]{"a123456", "123456", "Abcdef12345678xy"}) {
            assertTrue(ok, ValidatorUtil.isPassword(ok));
        }
        // A null input returns false rather than throwing.
        for (String bad : new String[]{"a1234", "a1234567890123456", "abc 1234", "密码123456", null}) {
            assertFalse(bad, ValidatorUtil.isPassword(bad));
        }
        // A leading zero is accepted, so the code is checked as text, not as a number.
        assertTrue(ValidatorUtil.isCode("012345"));
        for (String bad : new String[]{"12345", "1234567", "12345a", null}) {
            assertFalse(bad, ValidatorUtil.isCode(bad));
        }
    }

    @Test
    public void moneyAcceptsWhatTheWithdrawalFieldParsesAndNoMoreThanTwoDecimals() {
        for (String ok : new String[]{"0", "12", "12.", "12.5", "12.50", "0.05"}) {
            assertTrue(ok, ValidatorUtil.isMoney(ok));
            // Double.valueOf throws NumberFormatException on text it can't parse, so this line
            // proves each accepted string parses, including "12.".
            Double.valueOf(ok); // WealthMagActivity parses every accepted entry
        }
        // ".5" is refused although Double.valueOf could parse it, and "01" is refused while "0"
        // and "0.05" pass, so only a lone zero may start the integer part.
        for (String bad : new String[]{"12.505", ".5", "01", "1.2.3", "-1", "abc"}) {
            assertFalse(bad, ValidatorUtil.isMoney(bad));
        }
    }
}
