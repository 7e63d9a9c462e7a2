/*
 * Tests the Home tab with Geocoder shadowed so that any location resolves to 济南市. The first test
 * grants fine location and sets a last-known network fix. It then checks the city shown, the area
 * id saved in "areaInfo", the five houses, the village list and the news flipper. Tapping change
 * swaps in five other houses and fresh news views, with the same number of news items. The second
 * test starts in 济宁市, opens the city list, and checks its letter headers and its side-bar letter
 * touch. It then picks 济南市 and checks that the feed, the label and the saved area id all switch.
 */
package com.valdanix.yyhouse.ui.fragment;

import static com.valdanix.yyhouse.AppTestSupport.inCity;
import static com.valdanix.yyhouse.AppTestSupport.loggedOut;
import static com.valdanix.yyhouse.AppTestSupport.next;
import static com.valdanix.yyhouse.AppTestSupport.server;
import static com.valdanix.yyhouse.AppTestSupport.waitFor;
import static com.valdanix.yyhouse.ui.Steps.hand;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.valdanix.yyhouse.MainActivity;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.bean.AreaBean;
import com.valdanix.yyhouse.bean.HouseBean;
import com.valdanix.yyhouse.ui.activity.about.AreaCheckActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Home: the located city is verified and the feed loads and changes; a city chosen from the list replaces it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeFragmentTest.JinanGeocoder.class)
public class HomeFragmentTest {

    /** The device's geocoder, which places every fix in 济南市. */
    @Implements(Geocoder.class)
    public static class JinanGeocoder {
        /**
         * Ignores the coordinates and maxResults and returns a single address with only the
         * locality set. The shown city therefore comes from the locality alone.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("济南市");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void locatedCityIsVerifiedAndTheFeedLoadsAndChanges() {
        server();
        loggedOut();
        Application app = RuntimeEnvironment.getApplication();
        // The permission and the fix are both set before MainActivity is built, so Home finds them
        // when it first starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(36.65);
        fix.setLongitude(117.0);
        // The exact latitude and longitude don't matter, because the shadowed geocoder ignores
        // them.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getFragmentManager().findFragmentById(R.id.main_container);
        ViewFlipper news = main.findViewById(R.id.vf);
        // A filled news flipper is the sign that the feed has loaded; the assertions that follow
        // rely on it.
        waitFor("the news", () -> news.getChildCount() > 0);
        assertEquals("济南市", home.tv_area.getText().toString());
        // The located name is matched to an area, and that area's id "370100" is saved under
        // "areaId" in the "areaInfo" preferences.
        assertEquals("370100", app.getSharedPreferences("areaInfo", 0).getString("areaId", ""));
        assertEquals(Arrays.asList("万达广场南向两居", "二七新村南北三居", "马鞍山路北向两居", "六里山南向三居", "玉函路西向四居"), titles(home));
        RecyclerView villages = main.findViewById(R.id.super_goods_recyclerview);
        assertTrue(villages.getAdapter().getItemCount() > 0);
        assertEquals("购房须知：二手房交易流程一览", ((TextView) news.getChildAt(0)).getText().toString());
        // The item count is kept so it can be compared after the change.
        int items = news.getChildCount();

        View firstItem = news.getChildAt(0);
        main.findViewById(R.id.tv_change).performClick();
        // The test waits on the identity of the first view, because change replaces the flipper's
        // views rather than editing them.
        waitFor("the news again", () -> news.getChildAt(0) != firstItem);
        assertEquals(Arrays.asList("大观园南向两居", "杆石桥南向一居", "英雄山南北三居", "经七路东向两居", "舜耕路南向三居"), titles(home));
        assertEquals(items, news.getChildCount());
    }

    @Test
    public void aCityChosenFromTheSortedListReplacesTheFeed() {
        server();
        loggedOut();
        // The starting city is set before MainActivity is built, so Home's first feed is 济宁市's.
        inCity("370800", "济宁市");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getFragmentManager().findFragmentById(R.id.main_container);
        waitFor("济宁's houses", () -> titles(home).contains("运河花园 南北通透三居室"));

        home.tv_area.performClick();
        AreaCheckActivity cities = next(main, AreaCheckActivity.class);
        ListView list = cities.findViewById(R.id.country_lvcountry);
        // The city list loads asynchronously and holds exactly two cities.
        waitFor("the cities", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("J", ((TextView) first.findViewById(R.id.catalog)).getText().toString());
        // The second row's letter header is GONE, so it falls in the same letter group as the
        // first row, whose header shows "J".
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.catalog).getVisibility());
        View sideBar = cities.findViewById(R.id.sidrbar);
        long now = SystemClock.uptimeMillis();
        // y = height × 9.5 / 27 is the middle of the tenth of 27 equal bands, and x = 5 lies just
        // inside the left edge. The dialog then reports that band as "J".
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, sideBar.getHeight() * 9.5f / 27, 0));
        assertEquals("J", ((TextView) cities.findViewById(R.id.dialog)).getText().toString());

        // The list is sorted, so 济南市's position is looked up by name rather than assumed.
        int jinan = cityNames(list).indexOf("济南市");
        list.performItemClick(list.getAdapter().getView(jinan, null, list), jinan, jinan);
        hand(main, cities);
        waitFor("济南's houses", () -> titles(home).contains("万达广场南向两居"));
        assertEquals("济南市", home.tv_area.getText().toString());
        // Choosing the city saves its id "370100", just as locating does in the first test.
        assertEquals("370100", RuntimeEnvironment.getApplication().getSharedPreferences("areaInfo", 0).getString("areaId", ""));
    }

    private static List<String> titles(HomeFragment home) {
        return home.houselist.stream().map(HouseBean::getHouseTitle).collect(Collectors.toList());
    }

    private static List<String> cityNames(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((AreaBean) list.getAdapter().getItem(i)).getAreaName());
        }
        return names;
    }
}
