/*
 * Throttles repeated clicks with static state shared by every caller. isFastDoubleClick remembers
 * only the last accepted button id and its time, and isFastDoubleClickNor keeps a separate timer
 * with no id. A true result means the click falls inside the window and should be ignored.
 */
package com.hi.pejvv.util;

import android.text.TextUtils;

import com.hi.pejvv.R;
import com.hi.pejvv.debug.LogUtil;

public class ButtonUtils {

    private static long lastClickTime;
    private static int clickNumber;
    private static String lastButtonId;
    private static long DIFF = 1500;
    private static long DIFFNor = 1500;
    private static int clickNumberNor;
    private static long lastClickTimeNor;


    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(null, DIFF);
    }

    public static boolean isFastDoubleClick(int buttonId) {
        return isFastDoubleClick(String.valueOf(buttonId));
    }

    public static boolean isFastDoubleClick(int buttonId, long diff) {
        return isFastDoubleClick(String.valueOf(buttonId), diff);
    }

    public static boolean isFastDoubleClick(int buttonId, long diff, int maxClickNumber) {
        return isFastDoubleClick(String.valueOf(buttonId), diff, maxClickNumber);
    }

    public static boolean isFastDoubleClick(String buttonId) {
        return isFastDoubleClick(buttonId, DIFF);
    }

    public static boolean isFastDoubleClick(String buttonId, long diff) {
        return isFastDoubleClick(buttonId, diff, 3);
    }

    /**
     * An empty id is never throttled. A repeat of the same id within diff ms of the last accepted
     * click returns true without moving lastClickTime, so the window runs from the accepted click:
     * with diff 1500, clicks at 0, 1000 and 1600 give false, true, false. Any other id is accepted
     * at once and takes over the slot.
     */
    public static boolean isFastDoubleClick(String buttonId, long diff, int maxClickNumber) {
        if (TextUtils.isEmpty(buttonId)) {
            return false;
        }
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (!TextUtils.isEmpty(lastButtonId) && lastButtonId.equals(buttonId) && lastClickTime > 0 && timeD < diff) {

            // Only logs once more than maxClickNumber clicks in a row were rejected; the result
            // stays true.
            if (clickNumber > maxClickNumber) {
                LogUtil.debug("urlTimeGap", "请求频繁:" + buttonId);
            }
            clickNumber++;
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        clickNumber = 0;
        return false;
    }

    public static boolean isFastDoubleClickNor(long diff, int maxClickNumber) {

        long time = System.currentTimeMillis();
        // Same window rule without an id; past maxClickNumber rejections a toast is shown.
        if (lastClickTimeNor > 0 && time - lastClickTimeNor < diff) {
            if (clickNumberNor > maxClickNumber) {
                UIUtils.showToast(R.string.toast_in_often);
            }
            clickNumberNor++;
            return true;
        }

        lastClickTimeNor = time;
        clickNumberNor = 0;
        return false;

    }

}
