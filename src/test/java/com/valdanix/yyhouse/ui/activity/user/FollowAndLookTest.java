/*
 * Covers the profile tab's follow and viewing-record entries. followedHousesOpenTheirDetail
 * compares the houses listed for user 10002 with the follows rows the server stores for that user,
 * then opens the first row's detail. viewingRecordsStopAtTheVipCheck expects the viewing-record
 * entry to lead to the VIP screen, and listsOfTheProfileAskToLogInFirst expects four profile
 * entries to lead to login when nobody is logged in. Every test goes through me, which grants
 * permissions before opening the profile tab.
 */
package com.valdanix.yyhouse.ui.activity.user;

import static com.valdanix.yyhouse.AppTestSupport.loggedInAs;
import static com.valdanix.yyhouse.AppTestSupport.loggedOut;
import static com.valdanix.yyhouse.AppTestSupport.next;
import static com.valdanix.yyhouse.AppTestSupport.personTab;
import static com.valdanix.yyhouse.AppTestSupport.server;
import static com.valdanix.yyhouse.AppTestSupport.waitFor;
import static com.valdanix.yyhouse.ui.Steps.grantPermissions;
import static com.valdanix.yyhouse.ui.Steps.list;
import static com.valdanix.yyhouse.ui.Steps.rowWhere;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdanix.yyhouse.MainActivity;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.bean.HouseBean;
import com.valdanix.yyhouse.ui.activity.house.HouseInfoActivity;
import com.valdanix.yyhouse.ui.activity.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 关注 lists the followed houses and opens their detail; 看房记录 stops at the VIP check. */
@RunWith(RobolectricTestRunner.class)
public class FollowAndLookTest {

    @Test
    public void followedHousesOpenTheirDetail() {
        server();
        loggedInAs("10002", "13800000002");
        MainActivity main = me();
        main.findViewById(R.id.ll_user_follow).performClick();
        UserFollowActivity follows = next(main, UserFollowActivity.class);
        View content = follows.findViewById(R.id.fl_content);
        // Any house matches, so this takes the first row; it is clicked only after the list
        // contents are checked.
        View first = rowWhere(content, (HouseBean h) -> true);

        List<String> shown = new ArrayList<>();
        // Reads the adapter's data instead of the visible rows, so houses scrolled off screen
        // still count.
        for (Object h : ((BaseQuickAdapter<?, ?>) list(content).getAdapter()).getData()) {
            shown.add(((HouseBean) h).getHouseId());
        }
        List<String> followed = new ArrayList<>();
        // The expected houses come from the stored follows rows filtered by userId, so the test
        // does not hard-code what 10002 follows.
        for (Map<String, Object> f : server().rows("follows")) {
            if ("10002".equals(f.get("userId"))) {
                followed.add(f.get("houseId").toString());
            }
        }
        // Equal sizes plus containsAll mean every followed house is shown and, unless a house is
        // listed twice, nothing else is.
        assertEquals(followed.size(), shown.size());
        assertTrue(shown.containsAll(followed));

        first.findViewById(R.id.ll_house).performClick();
        HouseInfoActivity detail = next(follows, HouseInfoActivity.class);
        // The detail screen learns its house from the houseId extra, which must be that of the
        // first listed house.
        assertEquals(shown.get(0), detail.getIntent().getStringExtra("houseId"));
    }

    @Test
    public void viewingRecordsStopAtTheVipCheck() {
        server();
        loggedInAs("10002", "13800000002");
        MainActivity main = me();
        // Waits until the latest dialog is no longer showing before clicking, so the click does
        // not land while the profile is still loading.
        waitFor("the profile", () -> !ShadowDialog.getLatestDialog().isShowing());
        main.findViewById(R.id.ll_user_look).performClick();
        // User 10002 is sent to the VIP screen rather than to a list of viewing records.
        next(main, OpenVipActivity.class);
    }

    @Test
    public void listsOfTheProfileAskToLogInFirst() {
        server();
        loggedOut();
        MainActivity main = me();
        // The same main activity is used for all four entries; each click must start LoginActivity
        // while logged out.
        for (int id : new int[]{R.id.ll_user_house, R.id.ll_user_follow, R.id.ll_er_follow, R.id.ll_user_look}) {
            main.findViewById(id).performClick();
            next(main, LoginActivity.class);
        }
    }

    private static MainActivity me() {
        // Permissions are granted before the tab opens.
        grantPermissions();
        return personTab();
    }
}
