package com.hi.pejvv.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Checks a mainland resident ID card number: 15 digits (old form), or 17 digits and a check
 * character (digit or X), with a real birth date and, for 18 characters, the right check character.
 */
public class IdcardValidator {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECKS = "10X98765432";

    public boolean isValidatedAllIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        if (idcard.matches("\\d{15}")) {
            return isDate("19" + idcard.substring(6, 12));
        }
        if (!idcard.matches("\\d{17}[0-9Xx]") || !isDate(idcard.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(idcard.charAt(17)) == CHECKS.charAt(sum % 11);
    }

    private boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            format.parse(yyyyMMdd);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
