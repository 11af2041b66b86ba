/*
 * Builds and shows the room's popups and dialogs, choosing the variant from the global
 * AppConfig.retryTimes: 0 and 1 select a class, and any other value shows nothing. The status and
 * claw methods return the popup they showed so the caller can dismiss it, or null when nothing was
 * shown. Listeners are attached before showing, so clicks reach the caller. The guide dialog also
 * saves a preference flag when it closes.
 */
package com.hi.pejvv.ui.game.help;

import android.app.Dialog;
import android.content.Context;
import android.widget.PopupWindow;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.R;
import com.hi.pejvv.app.PreferenceConfig;
import com.hi.pejvv.ui.game.listener.ClawStatusListener;
import com.hi.pejvv.ui.game.listener.GameStatusListener;
import com.hi.pejvv.ui.game.widget.ClawStatusDialogNew;
import com.hi.pejvv.ui.game.widget.GameRoomStatusDialogMain;
import com.hi.pejvv.ui.game.widget.GameRoomStatusDialogNew;
import com.hi.pejvv.ui.game.widget.GameStartAnimDialog;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.dialog.guide.GuideRoomDialog;
import com.hi.pejvv.widget.popupwindow.FatherPop;

/**
 * 处理游戏中的各种Dialog 房间中启动游戏,开始动画, 游戏中状态栏, 抓取成功,抓取失败
 */
public class GameDialogHelper {
	private Context context;

	public GameDialogHelper(Context context) {
		this.context = context;
	}

	/**
	 * 显示游戏房间中状态栏
	 */
	public PopupWindow showGameRoomStatus(int status, String value, boolean showTxt, GameStatusListener listener) {
		FatherPop fatherPop = null;
		// retryTimes 0 uses GameRoomStatusDialogMain with a hint text, and 1 uses
		// GameRoomStatusDialogNew without one. Any other value leaves fatherPop null.
		if (AppConfig.retryTimes == 0) {
			String hold = null;
			// Only STATUS_HOLD gets the hold prompt; every other status gets the start prompt, and
			// only the Main popup shows it.
			if (status == GameStatusListener.STATUS_HOLD) {
				hold = UIUtils.getString(R.string.click_my_hold_game);
			} else {
				hold = UIUtils.getString(R.string.click_my_start_game);
			}
			GameRoomStatusDialogMain gameRoomStatusDialogMain = new GameRoomStatusDialogMain(context, status, value, showTxt, hold);
			fatherPop = gameRoomStatusDialogMain;
			gameRoomStatusDialogMain.setOnClickGameStatusListener(listener);
			gameRoomStatusDialogMain.showGameRoomStatusPopupWindow();
		} else if (AppConfig.retryTimes == 1) {
			GameRoomStatusDialogNew gameRoomStatusDialogNew = new GameRoomStatusDialogNew(context, status, value, showTxt);
			fatherPop = gameRoomStatusDialogNew;
			gameRoomStatusDialogNew.setOnClickGameStatusListener(listener);
			gameRoomStatusDialogNew.showGameRoomStatusDialog();
		}
		return fatherPop;
	}

	/**
	 * 显示游戏开始动画
	 */
	public void showGameStartAnim(int from) {
		// Both branches show the same animation, so retryTimes 0 and 1 behave alike; any other
		// value skips the animation.
		if (AppConfig.retryTimes == 0) {
			GameStartAnimDialog gameStartAnimDialog = new GameStartAnimDialog(context, from);
			gameStartAnimDialog.showStartGameAnim();
		} else if (AppConfig.retryTimes == 1) {
			GameStartAnimDialog gameStartAnimDialog = new GameStartAnimDialog(context, from);
			gameStartAnimDialog.showStartGameAnim();
		}
	}

	/**
	 * 显示游戏抓取成功与失败
	 */
	public PopupWindow showClawStatus(int status,int fromType, String money, ClawStatusListener clawListener) {
		FatherPop fatherPop = null;
		// retryTimes 0 and 1 get identical ClawStatusDialogNew setups, with fromType forwarded
		// before showing. Any other value returns null.
		if (AppConfig.retryTimes == 0) {
			ClawStatusDialogNew clawStatusDialogNew = new ClawStatusDialogNew(context, status, money);
			fatherPop = clawStatusDialogNew;
			clawStatusDialogNew.setOnClickClawStatusListener(clawListener);
			clawStatusDialogNew.setFromType(fromType);
			clawStatusDialogNew.showPopupWindowClawStatus();
		} else if (AppConfig.retryTimes == 1) {
			ClawStatusDialogNew clawStatusDialogNew = new ClawStatusDialogNew(context, status, money);
			fatherPop = clawStatusDialogNew;
			clawStatusDialogNew.setOnClickClawStatusListener(clawListener);
			clawStatusDialogNew.setFromType(fromType);
			clawStatusDialogNew.showPopupWindowClawStatus();
		}
		return fatherPop;
	}

	/**
	 * 展示房间引导页
	 */
	public void showGuideRoom(int type) {
		GuideRoomDialog guideRoomDialog = new GuideRoomDialog(context, type);
		// Neither back nor an outside touch dismisses the guide, so the user must go through the
		// guide's own controls.
		guideRoomDialog.setCancelable(false);
		guideRoomDialog.setCanceledOnTouchOutside(false);
		guideRoomDialog.show();
		// The callback is attached after show and refers to the dialog through the captured local.
		guideRoomDialog.setGuideRoomNextCallBack(new GuideRoomDialog.GuideRoomNextCallBack() {
			@Override
			public void onGuideRoomNext(Dialog dialog, int step) {
				// Steps 301 and 302 advance to background 306, and step 306 advances to 304. Any
				// other step leaves the background unchanged.
				if (step == 301 || step == 302) {
					guideRoomDialog.changeGuideBG(306);
				}
				if (step == 306) {
					guideRoomDialog.changeGuideBG(304);
				}
			}

			@Override
			public void onClose(Dialog dialog, int type) {
				// Closing stores true under flag 3 through PreferenceConfig, whatever type the
				// dialog reports.
				PreferenceConfig.saveFlag(context, true, 3);
			}
		});
	}
}
