/*
 * A popup offering a turn or a hold with a price and a countdown. The constructor inflates the
 * view, fills the price, wires the two buttons and builds a 10-second CountDownTimer. Nothing runs
 * until showGameRoomStatusPopupWindow shows the popup in the center and starts the timer. Start,
 * cancel and timeout each dismiss the popup. The dismiss listener then cancels the timer and calls
 * doClose, so doClose comes with every outcome. The GameStatusListener must be set before any
 * button or timer callback fires.
 */
package com.hi.pejvv.ui.game.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.ui.game.listener.GameStatusListener;
import com.hi.pejvv.widget.popupwindow.FatherPop;

/**
 * The offer of a turn (READY) or of a hold (SLOT): the price and a countdown. The start button
 * plays, cancel passes the turn, and a countdown that runs out lets it go.
 */
public class GameRoomStatusDialogMain extends FatherPop {

    /**
     * Total offer time in milliseconds; with the 1000 ms tick the label counts down whole seconds.
     */
    private static final long OFFER_TIME = 10000L;

    private int status;
    private GameStatusListener listener;
    private CountDownTimer countDown;

    public GameRoomStatusDialogMain(Context context, int status, String value, boolean showTxt, String hold) {
        super(context);
        this.status = status;
        View view = LayoutInflater.from(context).inflate(R.layout.game_room_status_dialog_view, null);
        initPopWindow(view, false);
        ((TextView) view.findViewById(R.id.game_room_status_price)).setText(value);
        final TextView timeView = (TextView) view.findViewById(R.id.game_room_status_time);
        Button startBut = (Button) view.findViewById(R.id.game_room_status_start_but);
        // A null hold keeps the start text from the layout; GameRoomStatusDialogNew always passes
        // null.
        if (hold != null) {
            startBut.setText(hold);
        }
        startBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Only STATUS_HOLD takes the hold path; any other status is handled as a game
                // start.
                if (GameRoomStatusDialogMain.this.status == GameStatusListener.STATUS_HOLD) {
                    listener.doHoldGame();
                } else {
                    listener.doStartGame();
                }
            }
        });
        view.findViewById(R.id.game_room_status_cancel_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (GameRoomStatusDialogMain.this.status == GameStatusListener.STATUS_HOLD) {
                    // Both refusals pass ACTION_CLAW_RESULT as the action.
                    listener.doHoldGameFailure(GameStatusListener.ACTION_CLAW_RESULT);
                } else {
                    listener.doStartGameFailure(GameStatusListener.ACTION_CLAW_RESULT);
                }
            }
        });
        countDown = new CountDownTimer(OFFER_TIME, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down; for example, 7400 ms left shows "7s".
                timeView.setText(millisUntilFinished / 1000L + "s");
            }

            @Override
            public void onFinish() {
                // On timeout, dismiss runs the dismiss listener, so the already-finished timer is
                // cancelled and doClose is called along with doCountDownFinish.
                dismiss();
                listener.doCountDownFinish();
            }
        };
    }

    public void setOnClickGameStatusListener(GameStatusListener listener) {
        this.listener = listener;
    }

    /**
     * The dismiss listener is registered when shown, and the timer starts right after, so the
     * countdown begins only once the popup is on screen.
     */
    public void showGameRoomStatusPopupWindow() {
        showCenterPopWindow(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                countDown.cancel();
                listener.doClose();
            }
        });
        countDown.start();
    }
}
