// Stand-in for Android-PickerView 4.x's OptionsPickerView (not served by any registry): a dialog
// with cancel, title and submit above three linked wheels (android.widget.NumberPicker). Choosing
// in the first column refills the second and third, the second refills the third; submit hands
// the three indexes to the select listener. Each item shows as its toString().
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> {
    private final PickerOptions options;
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(PickerOptions pickerOptions) {
        options = pickerOptions;
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(options.context);
        bar.setBackgroundColor(options.bgColorTitle);
        Button cancel = button(options.textContentCancel, options.textColorCancel);
        TextView title = new TextView(options.context);
        title.setText(options.textContentTitle);
        title.setTextColor(options.textColorTitle);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.textSizeTitle);
        Button submit = button(options.textContentConfirm, options.textColorConfirm);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);
        LinearLayout row = new LinearLayout(options.context);
        row.setBackgroundColor(options.bgColorWheel);
        boolean[] cyclic = {options.cyclic1, options.cyclic2, options.cyclic3};
        for (int i = 0; i < 3; i++) {
            wheels[i] = new NumberPicker(options.context);
            wheels[i].setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent,
                    options.context.getResources().getDisplayMetrics()));
            wheels[i].setWrapSelectorWheel(cyclic[i]);
            final int column = i;
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (column < 2) fill(column + 1);
                    if (options.optionsSelectChangeListener != null) {
                        options.optionsSelectChangeListener.onOptionsSelectChanged(
                                wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue());
                    }
                }
            });
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view argument is always null here; the library passes the view given to its
                // show(View).
                if (options.optionsSelectListener != null) {
                    options.optionsSelectListener.onOptionsSelect(
                            wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), null);
                }
                dismiss();
            }
        });
        dialog = new Dialog(options.context);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(options.cancelable);
    }

    private Button button(String text, int color) {
        Button button = new Button(options.context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.textSizeSubmitCancel);
        return button;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        fill(0);
    }

    /** Refills column and the ones after it from the items under the current choices. */
    private void fill(int column) {
        List<?> items = options1Items;
        if (column > 0) items = at(options2Items, wheels[0].getValue());
        if (column > 1) items = at(at(options3Items, wheels[0].getValue()), wheels[1].getValue());
        String[] names = new String[items == null || items.isEmpty() ? 1 : items.size()];
        for (int i = 0; i < names.length; i++) {
            // Items that implement IPickerViewData still show by toString here, not by
            // getPickerViewText as in the library.
            names[i] = items == null || items.isEmpty() ? "" : String.valueOf(items.get(i));
        }
        NumberPicker wheel = wheels[column];
        int old = wheel.getValue();
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(options.isRestoreItem ? 0 : Math.min(old, names.length - 1));
        if (column < 2) fill(column + 1);
    }

    private static <E> E at(List<E> list, int index) {
        return list == null || index >= list.size() ? null : list.get(index);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
