/*
 * Robolectric tests for the house detail screen, HouseInfoActivity, and the nearby-places map,
 * VillageBaiduMapActivity, run against the test server. open builds the detail screen for a
 * houseId and waits until the title shows. logIn completes the login round-trip that a locked
 * action started: it checks that LoginActivity was requested for a result, switches the session,
 * returns result 1 and waits for the detail screen to reload. follows counts the server's follow
 * rows for one user and house, and shown reads a TextView's text.
 */
package com.valdanix.yyhouse.ui.activity.house;

import static com.valdanix.yyhouse.AppTestSupport.loggedInAs;
import static com.valdanix.yyhouse.AppTestSupport.inCity;
import static com.valdanix.yyhouse.AppTestSupport.loggedOut;
import static com.valdanix.yyhouse.AppTestSupport.next;
import static com.valdanix.yyhouse.AppTestSupport.server;
import static com.valdanix.yyhouse.AppTestSupport.waitFor;
import static com.valdanix.yyhouse.AppTestSupport.waitForToast;
import static com.valdanix.yyhouse.ui.Steps.row;
import static com.valdanix.yyhouse.ui.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.valdanix.yyhouse.MainActivity;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.bean.HouseBean;
import com.valdanix.yyhouse.ui.activity.login.LoginActivity;
import com.valdanix.yyhouse.ui.activity.user.OpenVipActivity;
import com.valdanix.yyhouse.ui.adapter.ShopListAdapter;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 房源详情: its facts and map, following, the owner's phone, the VIP panel and the nearby places. */
@RunWith(RobolectricTestRunner.class)
public class HouseInfoActivityTest {

    @Test
    public void homeRowOpensTheDetailWithPicturesFactsFeesMapAndSimilarHouses() {
        server();
        loggedOut();
        inCity("370800", "济宁市");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = main.findViewById(R.id.recycleview);
        // The test waits for more than one item because it taps row 1, which is the second row of
        // the feed.
        waitFor("the feed", () -> feed.getAdapter().getItemCount() > 1);
        row(feed, 1).findViewById(R.id.ll_house).performClick();
        HouseInfoActivity house = next(main, HouseInfoActivity.class);
        // A non-empty title is used as the sign that the house has loaded.
        waitFor("the house", () -> !shown(house, R.id.tv_house_title).isEmpty());

        // Banner URLs are the server's base URL followed by the static picture paths the server
        // holds for house 1.
        assertEquals(Arrays.asList(server().url() + "/static/house-1a.png", server().url() + "/static/house-1b.png"), house.mBannerImages);
        assertEquals("运河花园 南北通透三居室", shown(house, R.id.tv_house_title));
        assertEquals("150.0万", shown(house, R.id.tv_expect_price));
        assertEquals("3室2厅1卫", shown(house, R.id.tv_room));
        assertEquals("120.5㎡", shown(house, R.id.tv_house_acreage));
        // For this listing the owner's phone is shown masked as 138****0001.
        assertEquals("138****0001", shown(house, R.id.tv_tv_user_phone));
        assertNotNull(text((View) house.findViewById(R.id.LL_biaoqian_left), "运河花园"));
        assertNotNull(text((View) house.findViewById(R.id.LL_biaoqian_right), "精装"));
        // The saving text, the banner, the facts and the similar-houses list all come from the
        // same loaded house.
        assertEquals("预计省中介费￥39280", shown(house, R.id.tv_house_sh_price));
        assertEquals(Arrays.asList("运河花园 小户型公寓", "运河花园 经纪人推荐三居"), ((ShopListAdapter) ((RecyclerView) house.findViewById(R.id.recycleview))
                .getAdapter()).getData().stream().map(HouseBean::getHouseTitle).collect(Collectors.toList()));

        ViewGroup map = house.findViewById(R.id.rl_mapview);
        assertEquals(View.VISIBLE, map.getVisibility());
        ((MapView) map.getChildAt(0)).performClick();
        Intent nearby = shadowOf(house).getNextStartedActivity();
        assertEquals(VillageBaiduMapActivity.class.getName(), nearby.getComponent().getClassName());
        assertEquals(35.4154, nearby.getDoubleExtra("h_ordinate", 0), 1e-9);
        assertEquals(116.5871, nearby.getDoubleExtra("v_ordinate", 0), 1e-9);
    }

    @Test
    public void eachNearbyCategoryAnswersThatNothingWasFound() {
        // This test needs no server: the map screen is built straight from an Intent that holds
        // the two coordinates.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VillageBaiduMapActivity.class)
                .putExtra("h_ordinate", 35.4154).putExtra("v_ordinate", 116.5871);
        VillageBaiduMapActivity map = Robolectric.buildActivity(VillageBaiduMapActivity.class, intent).setup().get();
        RecyclerView categories = map.findViewById(R.id.recycleview);
        assertEquals(7, categories.getAdapter().getItemCount());
        for (int i = 0; i < 7; i++) {
            // Toasts are reset before each row so the toast checked belongs to that row. Idling
            // the main looper runs the search answer posted for the click.
            ShadowToast.reset();
            row(categories, i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("未找到结果", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void followingAsksToLogInThenFollowsAndUnfollows() {
        server();
        loggedOut();
        HouseInfoActivity house = open("2");
        house.findViewById(R.id.iv_house_follow).performClick();
        // Following while logged out first asks for the login screen; logIn asserts that request
        // and answers it.
        logIn(house, "10004", "13800000004");

        house.findViewById(R.id.iv_house_follow).performClick();
        waitForToast("关注房源成功");
        // Each tap toggles one row in the server's follows table and swaps the icon resource
        // between ic_follow_red and ic_follow_white.
        assertEquals(1, follows("10004", "2"));
        assertEquals(R.mipmap.ic_follow_red, shadowOf(((ImageView) house.findViewById(R.id.iv_house_follow)).getDrawable()).getCreatedFromResId());
        house.findViewById(R.id.iv_house_follow).performClick();
        waitForToast("取消关注成功");
        assertEquals(0, follows("10004", "2"));
        assertEquals(R.mipmap.ic_follow_white, shadowOf(((ImageView) house.findViewById(R.id.iv_house_follow)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aFreeListingDialsAndAPaidOneAsksToLogInThenStopsAtTheVipCheck() {
        server();
        loggedOut();
        HouseInfoActivity free = open("10");
        // House 10 is a free listing: its full number is shown, and tapping call starts an
        // ACTION_DIAL intent with "tel:" plus that number.
        assertEquals("13900000010", shown(free, R.id.tv_tv_user_phone));
        free.findViewById(R.id.tv_call_phone).performClick();
        Intent dial = shadowOf(free).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000010", dial.getDataString());

        HouseInfoActivity paid = open("1");
        paid.findViewById(R.id.tv_call_phone).performClick();
        // On the paid listing 1, the first tap asks the user to log in. The second tap, by the
        // non-VIP user 10002, only toasts the VIP notice.
        logIn(paid, "10002", "13800000002");
        paid.findViewById(R.id.tv_call_phone).performClick();
        assertEquals("您还不是会员，请先开通会员！", ShadowToast.getTextOfLatestToast());
        assertEquals("138****0001", shown(paid, R.id.tv_tv_user_phone));
        // The loop drains every started intent, so a dial intent queued anywhere among them fails
        // the test.
        for (Intent started; (started = shadowOf(paid).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_DIAL, started.getAction());
        }
    }

    @Test
    public void theReportAsksToLogInThenStopsAtTheVipPanel() {
        server();
        loggedOut();
        HouseInfoActivity house = open("1");
        // Logged out, the report panel shows the not-logged-in view and hides the VIP view.
        assertEquals(View.VISIBLE, house.findViewById(R.id.not_user_login).getVisibility());
        assertEquals(View.GONE, house.findViewById(R.id.ll_isvip_user).getVisibility());
        house.findViewById(R.id.tv_open_vip).performClick();
        logIn(house, "10002", "13800000002");

        // After login, non-VIP user 10002 still sees the same panel. A second tap then opens
        // OpenVipActivity for a result.
        assertEquals(View.VISIBLE, house.findViewById(R.id.not_user_login).getVisibility());
        assertEquals(View.GONE, house.findViewById(R.id.ll_isvip_user).getVisibility());
        house.findViewById(R.id.tv_open_vip).performClick();
        Intent vip = shadowOf(house).getNextStartedActivityForResult().intent;
        assertEquals(OpenVipActivity.class.getName(), vip.getComponent().getClassName());
    }

    /** The detail screen as a list row opens it, once the house has loaded. */
    private static HouseInfoActivity open(String houseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseInfoActivity.class).putExtra("houseId", houseId);
        HouseInfoActivity house = Robolectric.buildActivity(HouseInfoActivity.class, intent).setup().get();
        waitFor("the house", () -> !shown(house, R.id.tv_house_title).isEmpty());
        return house;
    }

    /** The detail screen asked for the login screen; the user logs in there and it answers 1, as it does. */
    private static void logIn(HouseInfoActivity house, String uid, String phone) {
        // This reads the latest activity started for a result, which must be the login screen.
        Intent login = shadowOf(house).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        loggedInAs(uid, phone);
        // The view count is recorded before the result is delivered. The reload is detected only
        // when this text changes, so the helper relies on each load showing a different count.
        String views = shown(house, R.id.tv_click_num);
        shadowOf(house).receiveResult(login, 1, new Intent());
        waitFor("the house again", () -> !views.equals(shown(house, R.id.tv_click_num)));
    }

    private static long follows(String uid, String houseId) {
        // This counts rows whose userId and houseId both match, giving 1 after following and 0
        // after unfollowing.
        return server().rows("follows").stream().filter(f -> uid.equals(f.get("userId")) && houseId.equals(f.get("houseId"))).count();
    }

    private static String shown(HouseInfoActivity house, int id) {
        return ((TextView) house.findViewById(id)).getText().toString();
    }
}
