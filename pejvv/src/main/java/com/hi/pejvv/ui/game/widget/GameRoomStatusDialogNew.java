package com.hi.pejvv.ui.game.widget;

import android.content.Context;

/**
 * The newer style of the turn offer (AppConfig.retryTimes 1): the same offer, with the start
 * button's own text.
 */
public class GameRoomStatusDialogNew extends GameRoomStatusDialogMain {

    public GameRoomStatusDialogNew(Context context, int status, String value, boolean showTxt) {
        super(context, status, value, showTxt, null);
    }

    public void showGameRoomStatusDialog() {
        showGameRoomStatusPopupWindow();
    }
}
