/*
 * Callbacks for the claw result popup, plus the result codes and the FROM_ values passed to it as
 * fromType.
 */
package com.hi.pejvv.ui.game.listener;

public interface ClawStatusListener {
	// 游戏抓取成功或失败点击事件
	int CLAW_SUCCESS = 10;
	int CLAW_FAILED = 11;
	int FROM_PLAY = 0;
	int FROM_ROOM = 1;

	void doCallFriend(String msg);

	void doGameOneMoreTime(String unCode);

	void doUpdateUI(Object speed);

	void doShareWX(String shareBut);

	void doEnterRecharge();

	void doDisimiss();

	void doClose();
}
