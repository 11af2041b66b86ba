/*
 * Formats counts as grouped text, with a thousands "K" suffix past a length threshold. Length is
 * measured on the decimal string, so a minus sign counts.
 */
package com.hi.pejvv.util;

import java.text.DecimalFormat;

public class MoneyUtil {

    public static String turnToMoney(long money) {
        String strMoney = String.valueOf(money);
        String result = "";
        // Below 7 characters the full grouped value is shown, e.g. 123456 gives "123,456"; 1234567
        // becomes 1234 and gives "1,234 K".
        if (strMoney.length() < 7) {
            result = turnToMoneyCommon(money);
        } else {
            money = money / 1000;
            result = turnToMoneyCommon(money) + " K";
        }
        return result;
    }

    public static String turnToMoneyCommon(long money) {
        DecimalFormat df = new DecimalFormat();
        // Groups digits in threes.
        String style = "##,###";
        df.applyPattern(style);
        return df.format(money);
    }

    public static String turnToShortMoney(long money) {
        String strMoney = String.valueOf(money);
        // 5 or more characters are truncated to thousands with no grouping: 12345 gives "12K",
        // 9999 stays "9999".
        if (strMoney.length() >= 5) {
            money = money / 1000;
            return money + "K";
        } else {
            return strMoney;
        }
    }
}
