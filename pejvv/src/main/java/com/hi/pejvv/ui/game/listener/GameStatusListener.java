/*
 * Callbacks for the room status popup, plus status codes, where STATUS_HOLD selects the hold hint,
 * and action codes.
 */
package com.hi.pejvv.ui.game.listener;

public interface GameStatusListener {
	int STATUS_READY = 11001;
	int STATUS_START = 11002;
	int STATUS_HOLD = 11003;
	int STATUS_LOSE = 11004;

	int ACTION_CLAW_START = 12001;
	int ACTION_CLAW_RESULT = 12002;
	int ACTION_RECHARGE = 12003;

	void doStartGame();

	void doHoldGame();

	void doStartGameFailure(int status);

	void doHoldGameFailure(int status);

	void doCountDownFinish();

	void doClose();

}
