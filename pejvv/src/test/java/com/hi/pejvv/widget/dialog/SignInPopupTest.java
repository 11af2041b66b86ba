/*
 * Opens the home through PayFixture and follows the daily sign-in: the SignInPopup lists six days
 * and shows a streak of "0", and tapping sign in closes it and opens SignInSuccessPopup with a
 * one-day streak and a reward of 10. The reward shows in UserSession and on the server as 110, the
 * fixture's 100 plus 10. Its OK button then opens the LuckyDrawPopupWindow, and the server has
 * counted one lottery draw.
 */
package com.hi.pejvv.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.PayFixture;
import com.hi.pejvv.R;
import com.hi.pejvv.Screens;
import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.widget.popupwindow.LuckyDrawPopupWindow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The daily sign-in popup the home shows, its success popup and the flop lottery after it. */
@RunWith(RobolectricTestRunner.class)
public class SignInPopupTest {
    @Rule
    public final PayFixture fixture = new PayFixture();

    @Test
    public void signingInShowsTheStreakAndRewardThenTheFlopLottery() throws Exception {
        // the home offers the sign-in once per login; an earlier test's home may have shown it
        AppConfig.isGameOver = false;
        PayFixture.openHome();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SignInPopup);
        Dialog signIn = ShadowDialog.getLatestDialog();
        // Six day entries in the sign-in list.
        assertEquals(6, ((RecyclerView) signIn.findViewById(R.id.signInRecycler)).getAdapter().getItemCount());
        // The streak reads 0 before this sign-in.
        assertEquals("0", ((TextView) signIn.findViewById(R.id.signInContineText02)).getText().toString());
        signIn.findViewById(R.id.signInClick).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SignInSuccessPopup);
        // The sign-in popup closes when its success popup opens.
        assertFalse(signIn.isShowing());
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("连续成功签到1天", ((TextView) success.findViewById(R.id.signInSucContinu)).getText().toString());
        assertEquals("钻石奖励:10", ((TextView) success.findViewById(R.id.signInSuBoxReward)).getText().toString());
        // Checking the session and the server both proves the app took up the server's new
        // balance.
        assertEquals(110, UserSession.balance);
        assertEquals(110, fixture.account.getLong("balance"));
        success.findViewById(R.id.signInSucBtnOk).performClick();
        // The lottery popup may open after a delay, so this waits until PayFixture's current popup
        // is one and is showing.
        Screens.waitFor(() -> PayFixture.popup() instanceof LuckyDrawPopupWindow && PayFixture.popup().isShowing());
        assertEquals(1, fixture.account.getJSONObject("lottery").getInt("draws"));
    }
}
