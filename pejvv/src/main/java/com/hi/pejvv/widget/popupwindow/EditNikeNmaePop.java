/*
 * Edits a nickname in a popup: it pre-fills the current name, keeps the text at 10 characters or
 * fewer while typing, and on OK dismisses itself and passes the trimmed text to OnEditNikeName. It
 * takes FatherPop's defaults, so it is focusable, closes on outside touch, and dims the host
 * window to 0.7 when shown through FatherPop.
 */
package com.hi.pejvv.widget.popupwindow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.hi.pejvv.R;
import com.hi.pejvv.debug.LogManager.Logger2;
import com.hi.pejvv.util.UIUtils;

public class EditNikeNmaePop extends FatherPop {
    private EditText mNmaeEdit;
    private Context mContext;

    public EditNikeNmaePop(String name, @NonNull Context context, final OnEditNikeName onSwitchClick) {
        super(context);

        View v = LayoutInflater.from(context).inflate(R.layout.dialog_edit_nike_name, null);
        initPopWindow(v);
        mNmaeEdit = (EditText) v.findViewById(R.id.editNikeNmae);
        View editBtn = v.findViewById(R.id.editOk);
        if (!TextUtils.isEmpty(name)) {
            mNmaeEdit.setText(name);
            Logger2.log("EditNikeName", "0.name:" + name + "\tname.lengt:" + name.length());
            // The cursor goes to the end of the pre-filled name.
            mNmaeEdit.setSelection(name.length());
        }
        mNmaeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = mNmaeEdit.getText();
                Logger2.log("EditNikeName", "2.s.lengt:" + editable.length());
                int len = editable.length();
                // Example: a paste that makes 13 characters with the cursor at 13 cuts the text to
                // its first 10 and moves the cursor to 10. setText re-enters this watcher, but at
                // length 10 this check fails, so it stops after one pass.
                if (len > 10) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 10);
                    mNmaeEdit.setText(newStr);
                    editable = mNmaeEdit.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                    UIUtils.showToast("最多可以输入10个字符");

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be non-null; because the text is trimmed, a name made only of
                // spaces arrives as an empty string.
                dismiss();
                onSwitchClick.onFinish(v, mNmaeEdit.getText().toString().trim());
            }
        });
    }

    public interface OnEditNikeName {
        void onFinish(View view, String content);
    }
}
