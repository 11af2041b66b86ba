/*
 * A transparent dialog showing the start or hold text. It closes itself SHOW_TIME milliseconds
 * after showStartGameAnim.
 */
package com.hi.pejvv.ui.game.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.hi.pejvv.R;

/**
 * The "ready, go" shown as a game starts (from 1) or a hold starts (from 2); it closes itself.
 */
public class GameStartAnimDialog extends Dialog {

    private static final long SHOW_TIME = 1800L;

    /**
     * A from of 2 shows the hold text; any other value shows the start text.
     */
    public GameStartAnimDialog(Context context, int from) {
        super(context, R.style.MainTransparentStyle);
        setContentView(R.layout.game_start_anim_dialog_view);
        ((TextView) findViewById(R.id.game_start_anim_text)).setText(from == 2 ? R.string.game_start_anim_hold : R.string.game_start_anim_start);
    }

    public void showStartGameAnim() {
        show();
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread. The isShowing check skips dismiss if the dialog
        // was already closed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
            }
        }, SHOW_TIME);
    }
}
