/*
 * Checks the main screen's bottom tabs and the 我的 tab. With pay enabled there are three tabs
 * mapped to their fragments, 我的 shows the user, and each 我的 row starts its activity. When the
 * server's auditingVersion equals the app's own VERSION_NAME, the pay tab and both coin rows
 * disappear.
 */
package com.ixlanix.dollmachine;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.ixlanix.dollmachine.views.activity.MainActivity;
import com.ixlanix.dollmachine.views.activity.MineCatchRecordActivity;
import com.ixlanix.dollmachine.views.activity.MineDollCoinActivity;
import com.ixlanix.dollmachine.views.activity.MinePayRecordActivity;
import com.ixlanix.dollmachine.views.activity.SettingActivity;
import com.ixlanix.dollmachine.views.fragment.DollFragment;
import com.ixlanix.dollmachine.views.fragment.MineFragment;
import com.ixlanix.dollmachine.views.fragment.PayFragment;

import org.junit.Test;

import android.content.Intent;

import de.hdodenhof.circleimageview.CircleImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTabsTest extends AppTest {

    @Test
    public void eachTabShowsItsFragmentAndMineShowsTheUser() throws Exception {
        MainActivity main = openMain("ann", 30);
        // The three tabs are 首页, 充值 and 我的.
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.bottomTabView)).getChildCount());
        assertTrue(tab(main, "首页") instanceof DollFragment);
        assertTrue(tab(main, "充值") instanceof PayFragment);
        Fragment mine = tab(main, "我的");
        assertTrue(mine instanceof MineFragment);
        String shown = texts(mine.getView());
        int id = server.accountOf("token-ann").id;
        // The ID line uses a full-width colon, so the expected text is ID： followed by the
        // server's id for ann.
        assertTrue(shown, shown.contains("ann") && shown.contains("ID：" + id) && shown.contains("30"));
        assertTrue(mine.getView().findViewById(R.id.avatarImage) instanceof CircleImageView);

        // Each row pairs a view id in the 我的 tab with the activity its click must start.
        Object[][] rows = {{R.id.myCoinLayout, MineDollCoinActivity.class}, {R.id.payRecordLayout, MinePayRecordActivity.class},
                {R.id.recordLayout, MineCatchRecordActivity.class}, {R.id.settingLayout, SettingActivity.class}};
        for (Object[] row : rows) {
            mine.getView().findViewById((Integer) row[0]).performClick();
            // getNextStartedActivity consumes the intent, so each loop pass sees only the one its
            // own click started.
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), opened.getComponent().getClassName());
        }
    }

    @Test
    public void theVersionUnderReviewHasNoPay() throws Exception {
        // Setting auditingVersion to the build's own VERSION_NAME is what turns payment off for
        // this run.
        server.auditingVersion = BuildConfig.VERSION_NAME;
        MainActivity main = openMain("bob", 5);
        // Only two tabs remain once 充值 is dropped.
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.bottomTabView)).getChildCount());
        View mine = tab(main, "我的").getView();
        assertEquals(View.GONE, mine.findViewById(R.id.myCoinLayout).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.payRecordLayout).getVisibility());
    }
}
