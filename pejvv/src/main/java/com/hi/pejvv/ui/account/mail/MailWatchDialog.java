/*
 * Builds a dialog from one layout resource that holds all three panels, and picks which panel is
 * visible from the int given to the constructor. The constructor stores the context and type, then
 * calls initView. initView looks up the views on the inflated root, applies the bold typeface,
 * sets the panel visibility, makes the back image dismiss the dialog, and stretches the window to
 * the display size.
 */
package com.hi.pejvv.ui.account.mail;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.R;

/**
 * Full-screen dialog that shows one of three layouts, chosen by the status passed to the
 * constructor.
 */
public class MailWatchDialog extends Dialog {
    /**
     * These are the values initView compares type against: 1 shows the available panel, 0 the
     * unavailable panel and -1 the no-watch panel.
     */
    public static final int STATUS_AVAILABLE = 1;
    public static final int STATUS_UNAVAILABLE = 0;

    public static final int STATUS_NO_WATCH = -1;

    /**
     * Used both to inflate the layout and to read the display metrics that size the window.
     */
    private Context context;
    private LinearLayout unavailableLayout;
    private LinearLayout availableLayout;
    private LinearLayout noWatchLayout;
    private ImageView backButton;

    private TextView availableText1;
    private TextView availableText2;
    private TextView availableText3;
    private TextView availableText4;
    private TextView noWatchText1;
    private TextView noWatchText2;

    private TextView unavailableText1;
    private TextView unavailableText2;
    private TextView unavailableText3;
    private TextView spareText1;
    private TextView spareText2;

    /**
     * Read only by initView's visibility branch.
     */
    private int type;

    /**
     * initView runs here, so the views and layout choice are set as soon as the dialog is
     * constructed. The type cannot change afterwards.
     */
    public MailWatchDialog(Context context, int type) {
        super(context, R.style.BaseDialogStyle);
        this.context = context;
        this.type = type;
        initView();
    }

    /**
     * This is public, so calling it again inflates a fresh layout, replaces the content view and
     * rebinds every field, using the same type.
     */
    public void initView() {
        // Inflating with a null root drops the root's XML layout params, so the window attributes
        // set at the end decide the size.
        View v = LayoutInflater.from(context).inflate(R.layout.account_gift_mail_watch_popwindow, null);
        setContentView(v);
        backButton = (ImageView) v.findViewById(R.id.account_gift_mail_go_back);

        unavailableLayout = (LinearLayout) v.findViewById(R.id.account_gift_mail_unavailable_layout);
        availableLayout = (LinearLayout) v.findViewById(R.id.account_gift_mail_available_layout);
        noWatchLayout = (LinearLayout) v.findViewById(R.id.account_no_gift_mail_watch_layout);

        availableText1 = (TextView) v.findViewById(R.id.account_gift_mail_available_content1);
        availableText2 = (TextView) v.findViewById(R.id.account_gift_mail_available_content2);
        availableText3 = (TextView) v.findViewById(R.id.account_gift_mail_available_content3);

        availableText4 = (TextView) v.findViewById(R.id.account_gift_mail_available_content4);

        unavailableText1 = (TextView) v.findViewById(R.id.account_gift_mail_unavailable_content1);
        unavailableText2 = (TextView) v.findViewById(R.id.account_gift_mail_unavailable_content2);
        unavailableText3 = (TextView) v.findViewById(R.id.account_gift_mail_unavailable_content3);

        noWatchText1 = (TextView) v.findViewById(R.id.account_no_gift_mail_watch_content1);
        noWatchText2 = (TextView) v.findViewById(R.id.account_no_gift_mail_watch_content2);

        // Every visible text in the three layouts uses the app's bold typeface.
        availableText1.setTypeface(AppConfig.typefaceBold);
        availableText2.setTypeface(AppConfig.typefaceBold);
        availableText3.setTypeface(AppConfig.typefaceBold);
        availableText4.setTypeface(AppConfig.typefaceBold);

        unavailableText1.setTypeface(AppConfig.typefaceBold);
        unavailableText2.setTypeface(AppConfig.typefaceBold);
        unavailableText3.setTypeface(AppConfig.typefaceBold);

        noWatchText1.setTypeface(AppConfig.typefaceBold);
        noWatchText2.setTypeface(AppConfig.typefaceBold);

        // A type other than the three constants changes no visibility, so the layouts keep their
        // inflated state.
        if (type == STATUS_AVAILABLE) {
            availableLayout.setVisibility(View.VISIBLE);
            unavailableLayout.setVisibility(View.GONE);
            noWatchLayout.setVisibility(View.GONE);
        } else if (type == STATUS_UNAVAILABLE) {
            availableLayout.setVisibility(View.GONE);
            noWatchLayout.setVisibility(View.GONE);
            unavailableLayout.setVisibility(View.VISIBLE);
        } else if (type == STATUS_NO_WATCH) {
            availableLayout.setVisibility(View.GONE);
            unavailableLayout.setVisibility(View.GONE);
            noWatchLayout.setVisibility(View.VISIBLE);
        }

        // Dismissing only closes the dialog and reports nothing back to the code that created it.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Sized after setContentView to the full screen width and height in pixels, so the dialog
        // covers the whole display.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        // For example, a display that reports 1080 by 2340 pixels gives lp a width of 1080 and a
        // height of 2340, taken from the context's resources at the time initView runs.
        lp.width = d.widthPixels;
        lp.height = d.heightPixels;
        dialogWindow.setAttributes(lp);
    }
}
