package com.brivonex.marriage.platform.util;

/** Input rules: account names and ID card numbers. */
public class AccountValidator {

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECKS = "10X98765432";

    /** Letters, digits and "_" only (the length is checked by the caller). */
    public static boolean isValid(String account) {
        return account != null && account.matches("[A-Za-z0-9_]+");
    }

    /** A 15-digit number, or 17 digits and the check character of the 18-digit ID card. */
    public static boolean isValidIdCard(String id) {
        if (id == null) {
            return false;
        }
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == ID_CHECKS.charAt(sum % 11);
    }
}
