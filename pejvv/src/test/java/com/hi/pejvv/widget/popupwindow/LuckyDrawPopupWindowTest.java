/*
 * Requests the flop lottery through CommonRequest.requestLuckyDraw while MyAccountActivity is
 * shown. draw(n) gives the fixture account a lottery record with n earlier draws and no rewards,
 * then returns the popup that opens; flop(popup, i) taps card i, waits for the popup to close and
 * returns whatever opens next. The draw count selects the reward: 0 wins 10 diamonds, shown on the
 * tapped card and in a notice, and makes the balance 110; 1 opens ClawStatusDialogNew; 2 a cash
 * coupon; 3 the discounted prices at half; 4 WrapMailPopupwindow. The dismissed flag records the
 * RequestLuckyDraw callback.
 */
package com.hi.pejvv.widget.popupwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hi.pejvv.PayFixture;
import com.hi.pejvv.R;
import com.hi.pejvv.adpter.LimitedAdapter;
import com.hi.pejvv.Screens;
import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.ui.account.MyAccountActivity;
import com.hi.pejvv.ui.game.widget.ClawStatusDialogNew;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.widget.luckyDraw.RequestLuckyDraw;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The flop lottery, asked for the way the sign-in success popup asks for it (room 0, scene 1). */
@RunWith(RobolectricTestRunner.class)
public class LuckyDrawPopupWindowTest {
    /**
     * Index 0 to 3 for flop() maps to the four cards in layout order.
     */
    private static final int[] CARDS = {R.id.popupFlop01, R.id.popupFlop02, R.id.popupFlop03, R.id.popupFlop04};
    @Rule
    public final PayFixture fixture = new PayFixture();
    private Activity screen;
    /**
     * Set by onDismisi; JUnit builds a fresh instance per test, so it starts false in each test.
     */
    private boolean dismissed;

    @Before
    public void setUp() throws Exception {
        screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MyAccountActivity.class));
    }

    /** The account's next draw, as the given draw of the server's rewards; returns its popup. */
    private PopupWindow draw(int draws) throws Exception {
        // The "draws" count before the request decides which reward this draw gives.
        fixture.account.put("lottery", new JSONObject().put("draws", draws).put("rewards", new JSONArray()));
        // The popup showing now, so nextPopup returns only one opened by this request.
        PopupWindow before = PayFixture.popup();
        // Room 0 and scene "1", as the sign-in success popup asks.
        CommonRequest.getInstance().requestLuckyDraw(screen, 0, "1", false, new RequestLuckyDraw() {
            @Override
            public void onDismisi(Object obj) {
                dismissed = true;
            }
        });
        return PayFixture.nextPopup(before);
    }

    /** Taps the card and waits until the popup has closed; returns what opened next. */
    private PopupWindow flop(PopupWindow popup, int card) throws Exception {
        popup.getContentView().findViewById(CARDS[card]).performClick();
        Screens.waitFor(() -> !popup.isShowing());
        return PayFixture.nextPopup(popup);
    }

    @Test
    public void theTappedCardTurnsToTheWonRewardTheOthersFollowAndTheBalanceUpdates() throws Exception {
        PopupWindow popup = draw(0);
        View cards = popup.getContentView();
        cards.findViewById(R.id.popupFlop03).performClick();
        Screens.waitFor(() -> "钻石 X 10".equals(((TextView) cards.findViewById(R.id.popupFlop03)).getText().toString()));
        // The other cards are filled after the tapped one; the last reads "充值5折", a half-price
        // recharge.
        Screens.waitFor(() -> ((TextView) cards.findViewById(R.id.popupFlop01)).getText().length() > 0);
        assertEquals("充值5折", ((TextView) cards.findViewById(R.id.popupFlop04)).getText().toString());
        // 110 is the fixture's 100 plus the 10 diamonds won.
        assertEquals(110, UserSession.balance);
        Screens.waitFor(() -> !popup.isShowing());
        // After the cards close, a notice repeats the prize; its OK button fires onDismisi.
        PopupWindow notice = PayFixture.nextPopup(popup);
        assertEquals("钻石 X 10", ((TextView) notice.getContentView().findViewById(R.id.popupSuccessSucContinu)).getText().toString());
        notice.getContentView().findViewById(R.id.popupSuccessSucBtnOk).performClick();
        assertTrue(dismissed);
    }

    @Test
    public void theWonRewardDecidesWhatOpensNext() throws Exception {
        // Each flop uses a fresh draw with one more earlier draw, so each reward type is reached
        // once.
        assertTrue(flop(draw(1), 0) instanceof ClawStatusDialogNew);
        PopupWindow coupon = flop(draw(2), 1);
        assertEquals("现金券", ((TextView) coupon.getContentView().findViewById(R.id.popupSuccessGrade02Text)).getText().toString());
        // The coupon popup is closed by hand so the next draw's nextPopup is not confused by it.
        coupon.dismiss();
        PopupWindow preferential = flop(draw(3), 2);
        RecyclerView prices = preferential.getContentView().findViewById(R.id.limitedRecyclerView);
        Screens.waitFor(() -> prices.getAdapter().getItemCount() == 4);
        // the won preferential: the prices at half
        assertEquals("3.0", ((LimitedAdapter) prices.getAdapter()).getData().get(0).getNowPrice());
        preferential.dismiss();
        // dismissed is true here; it is never reset during the test.
        assertTrue(dismissed);
        assertTrue(flop(draw(4), 3) instanceof WrapMailPopupwindow);
    }
}
