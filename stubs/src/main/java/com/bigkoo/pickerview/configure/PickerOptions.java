// Stand-in for Android-PickerView 4.x's PickerOptions: what the builder hands to the picker view.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    /**
     * Empty texts stay blank here; the library shows its own submit and cancel words instead.
     */
    public String textContentConfirm = "", textContentCancel = "", textContentTitle = "";
    public int textColorConfirm = 0xFF000000, textColorCancel = 0xFF000000, textColorTitle = 0xFF000000;
    public int bgColorTitle = 0xFFFFFFFF, bgColorWheel = 0xFFFFFFFF;
    public int textSizeSubmitCancel = 18, textSizeTitle = 18, textSizeContent = 18;
    public boolean cyclic1, cyclic2, cyclic3, cancelable = true, isRestoreItem;
}
