/*
 * Shows a bottom-anchored dialog telling the user why a gift cannot be mailed yet, with two lines
 * of text and an optional action button chosen by the type given to the constructor. setupContent
 * inflates the view, fills it for that type and sizes the window to the full display.
 * setupListeners wires the action and close buttons, and each one calls the GiftDialogListener, if
 * one is set, before dismissing the dialog.
 */
package com.hi.pejvv.ui.account.gift;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.AppConfig;
import com.hi.pejvv.ui.account.mail.help.MailConfirmDialogHelp;

public class MailGiftHintDialog extends Dialog {
    private GiftDialogListener listener;
    private Button openBoxButton;
    private Context context;
    private LinearLayout openBoxLayout;
    private ImageView closeButton;
    private TextView firstLine, secondLine;
    /**
     * Compared against the MailConfirmDialogHelp constants; any other value leaves both text lines
     * as the layout defines them.
     */
    private int type;


    public MailGiftHintDialog(@NonNull Context context, int type) {
        super(context, R.style.BaseDialogStyle);
        this.context = context;
        this.type = type;
        // setupContent has to run before setupListeners, because the listeners are attached to the
        // buttons that setupContent looks up.
        setupContent();
        setupListeners();
    }

    public void setupContent() {
        View view = LayoutInflater.from(context).inflate(R.layout.mail_gift_no_gold_watch_dialog_view, null);
        setContentView(view);

        //get content
        openBoxButton = (Button) view.findViewById(R.id.mail_gift_no_gold_go_open_box_but);
        closeButton = (ImageView) view.findViewById(R.id.mail_gift_no_gold_cancel_but);
        firstLine = (TextView) view.findViewById(R.id.mail_gift_no_gold_content_1);
        secondLine = (TextView) view.findViewById(R.id.mail_gift_no_gold_content_2);
        openBoxLayout = (LinearLayout) view.findViewById(R.id.mail_gift_no_gold_go_open_box_layout);

        //setting typeface
        firstLine.setTypeface(AppConfig.typefaceBold);
        secondLine.setTypeface(AppConfig.typefaceBold);
        openBoxButton.setTypeface(AppConfig.typefaceBold);

        // The starting visibility depends on AppConfig.isPaused; for the NoMain type the branch
        // below overrides it to visible.
        openBoxButton.setVisibility(AppConfig.isPaused ? View.VISIBLE : View.INVISIBLE);

        // NoGift hides the whole open-box row, NoGold shows it, and NoMain keeps the row as
        // inflated but forces the button visible and relabels it.
        if (type == MailConfirmDialogHelp.NoGift) {
            openBoxLayout.setVisibility(View.GONE);
            firstLine.setText(R.string.mail_no_gift);
            secondLine.setText(R.string.quick_to_grab);
        } else if (type == MailConfirmDialogHelp.NoGold) {
            firstLine.setText(R.string.no_gold_content_1);
            secondLine.setText(R.string.no_gold_content_2);
            openBoxLayout.setVisibility(View.VISIBLE);
        } else if (type == MailConfirmDialogHelp.NoMain) {

            firstLine.setText(R.string.not_enough_diamonds);
            secondLine.setText(R.string.to_catch_one);

            openBoxButton.setVisibility(View.VISIBLE);
            openBoxButton.setText(R.string.lucky_catch);
        }


        // Anchors the window to the bottom edge and stretches it to the display's width and height
        // in pixels.
        Window window = getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        windowParams.width = dm.widthPixels;
        windowParams.height = dm.heightPixels;
        window.setAttributes(windowParams);
    }

    public void setupListeners() {
        openBoxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setListener may be called after
                // construction; with no listener the click still dismisses the dialog.
                if (listener != null) {
                    listener.onGoOpenBox();
                }
                MailGiftHintDialog.this.dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
                MailGiftHintDialog.this.dismiss();
            }
        });
    }

    public void setListener(GiftDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the two buttons, fired just before the dialog dismisses itself.
     */
    public interface GiftDialogListener {

        void onGoOpenBox();

        void onClose();
    }
}
