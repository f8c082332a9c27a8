/*
 * Checks the account-name and ID-card rules of AccountValidator on sample strings, including null.
 */
package com.brivonex.marriage.platform.util;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AccountValidatorTest {

    @Test
    public void accountNames() {
        // Letters, digits and an underscore are accepted; an empty string, null, a space, a hyphen
        // or Chinese characters are refused.
        assertTrue(AccountValidator.isValid("Abc_123"));
        assertFalse(AccountValidator.isValid(""));
        assertFalse(AccountValidator.isValid(null));
        assertFalse(AccountValidator.isValid("ab c12"));
        assertFalse(AccountValidator.isValid("abc-12"));
        assertFalse(AccountValidator.isValid("张三abc"));
    }

    @Test
    public void idCards() {
        // Eighteen characters ending in a digit or in X of either case pass, as do fifteen digits;
        // changing only the last character of a valid number fails, as do 17 or 19 characters and
        // a letter in the middle.
        assertTrue(AccountValidator.isValidIdCard("440301199003070019"));
        assertTrue(AccountValidator.isValidIdCard("11010519491231002X"));
        assertTrue(AccountValidator.isValidIdCard("11010519491231002x"));
        assertTrue(AccountValidator.isValidIdCard("110105491231002"));
        assertFalse(AccountValidator.isValidIdCard("440301199003070018"));
        assertFalse(AccountValidator.isValidIdCard("110105194912310020"));
        assertFalse(AccountValidator.isValidIdCard("44030119900307001"));
        assertFalse(AccountValidator.isValidIdCard("4403011990030700191"));
        assertFalse(AccountValidator.isValidIdCard("44030119900307A019"));
        assertFalse(AccountValidator.isValidIdCard(null));
    }
}
