/*
 * A configurable notice popup built on FatherPop. The setters store the text, button labels, type,
 * touch flag, tag and listener, and showView inflates the layout, fills it from those fields and
 * hands it to initPopWindow. Values set after showView don't reach the popup, because the fields
 * are read only there. Both buttons dismiss the popup before the listener hears which one was
 * pressed.
 */
package com.hi.pejvv.widget.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.listener.ConfirmListener;

/**
 * The common notice popup: a text with an OK button, and a cancel button beside it for types 2
 * and 4 (type 3 has OK alone). Set it up with the setters, build it with showView, then show it.
 */
public class CommenBackgroundPopup extends FatherPop {
    private Context mContext;
    /**
     * The default type 2 shows both buttons; only type 3 hides cancel.
     */
    private int mType = 2;
    private String mOk;
    private String mCancel;
    private CharSequence mText;
    private boolean mTouch;
    private String mTag;
    private ConfirmListener mListener;

    public CommenBackgroundPopup(Context context, String analysePage) {
        super(context, 0.7f, analysePage);
        mContext = context;
    }

    public CommenBackgroundPopup setType(int type) {
        mType = type;
        return this;
    }

    public CommenBackgroundPopup setOk(String ok) {
        mOk = ok;
        return this;
    }

    public CommenBackgroundPopup setCancel(String cancel) {
        mCancel = cancel;
        return this;
    }

    public CommenBackgroundPopup setText(CharSequence text) {
        mText = text;
        return this;
    }

    /** Whether a touch outside or back closes it. */
    public CommenBackgroundPopup setTouch(boolean touch) {
        mTouch = touch;
        return this;
    }

    /** The tag the listener is given. */
    public CommenBackgroundPopup setTag(String tag) {
        mTag = tag;
        return this;
    }

    public CommenBackgroundPopup setOnSwitchTypeClick(ConfirmListener listener) {
        mListener = listener;
        return this;
    }

    public CommenBackgroundPopup showView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_common_background, null);
        ((TextView) view.findViewById(R.id.commonBackgroundText)).setText(mText);
        TextView ok = (TextView) view.findViewById(R.id.commonBackgroundOk);
        TextView cancel = (TextView) view.findViewById(R.id.commonBackgroundCancel);
        // A label left unset is null, which leaves that button without text.
        ok.setText(mOk);
        cancel.setText(mCancel);
        // Any type but 3 shows cancel, so types such as 1 or 4 show it too.
        cancel.setVisibility(mType == 3 ? View.GONE : View.VISIBLE);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the listener runs, so anything the listener opens
                // comes after this popup has been dismissed.
                dismiss();
                if (mListener != null) {
                    // The listener gets the tag from setTag, or null if none was set, along with
                    // the pressed button.
                    mListener.onOk(mTag, v);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(mTag, v);
                }
            }
        });
        // showView only builds the popup; the caller still has to show it.
        initPopWindow(view, mTouch);
        return this;
    }
}
