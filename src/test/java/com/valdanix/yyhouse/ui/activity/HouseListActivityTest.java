/*
 * Drives the second-hand house list through Robolectric against a stub backend. Each test starts
 * from a fresh, logged-out Home whose city is set in homeInJinan. It reaches HouseListActivity
 * either by a keyword search or by Home's first icon. The list is read back through titles, which
 * idles the main looper before reading the adapter's data. choose opens a filter tab's dialog,
 * taps a choice and confirms it, and tabs reads the four tab labels so a test can check what the
 * bar shows after filtering or reset.
 */
package com.valdanix.yyhouse.ui.activity;

import static com.valdanix.yyhouse.AppTestSupport.inCity;
import static com.valdanix.yyhouse.AppTestSupport.loggedOut;
import static com.valdanix.yyhouse.AppTestSupport.next;
import static com.valdanix.yyhouse.AppTestSupport.server;
import static com.valdanix.yyhouse.AppTestSupport.waitFor;
import static com.valdanix.yyhouse.ui.Steps.aFailedNextPageIsAskedForAgain;
import static com.valdanix.yyhouse.ui.Steps.click;
import static com.valdanix.yyhouse.ui.Steps.hand;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.valdanix.yyhouse.MainActivity;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.bean.HouseBean;
import com.valdanix.yyhouse.ui.adapter.ShopListAdapter;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 二手房: the keyword search from Home, and the list's filters, reset and paging, in the user's city 济南. */
@RunWith(RobolectricTestRunner.class)
public class HouseListActivityTest {
    private MainActivity main;

    /**
     * Server, session and city are all set before MainActivity is built, so the activity starts
     * with that state already in place.
     */
    @Before
    public void homeInJinan() {
        server();
        loggedOut();
        inCity("370100", "济南市");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void keywordSearchFiltersTheListAndAnEmptyOneClearsIt() {
        main.findViewById(R.id.tv_search_keyword).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        // The keyword has spaces on both sides, and the assertion below expects the list's bar to
        // show it trimmed.
        search(search, " 英雄山 ");
        HouseListActivity list = next(search, HouseListActivity.class);
        waitFor("the keyword's houses", () -> titles(list).equals(Arrays.asList("英雄山南北三居")));
        assertEquals("英雄山", ((TextView) list.findViewById(R.id.tv_search_keyword)).getText().toString());

        list.findViewById(R.id.tv_search_keyword).performClick();
        SearchActivity again = next(list, SearchActivity.class);
        // Reopening the search from the list brings back the current keyword in the input field.
        assertEquals("英雄山", ((EditText) again.findViewById(R.id.ev_search)).getText().toString());
        // A keyword of only spaces clears the filter: the list goes back to all ten first-page
        // houses and the bar shows its hint text again.
        search(again, "   ");
        hand(list, again);
        waitFor("every house of 济南", () -> titles(list).size() == 10);
        assertEquals("输入区域/小区名称", ((TextView) list.findViewById(R.id.tv_search_keyword)).getText().toString());
    }

    @Test
    public void filtersNarrowTheListResetWidensItAndItPages() {
        HouseListActivity list = fromHomeIcon();
        RecyclerView rv = list.findViewById(R.id.recycleview);
        // Scrolling far past the end asks for the next page; the first page holds 10 houses and
        // the second adds one, so a count of 11 means both are loaded.
        rv.scrollBy(0, 100_000);
        waitFor("the second page", () -> titles(list).size() == 11);
        rv.scrollBy(0, 100_000);

        // Each choice narrows the previous one: 历下区 gives one house, 市中区 replaces the district and
        // gives ten, then 南 leaves five, 三室 two and 精装 one.
        choose(list, R.id.ll_search_1, "历下区");
        waitFor("the district's houses", () -> titles(list).equals(Arrays.asList("泉城名苑 地铁口三居")));
        choose(list, R.id.ll_search_1, "市中区");
        waitFor("the other district's houses", () -> titles(list).size() == 10);
        choose(list, R.id.ll_search_2, "南");
        waitFor("the south-facing houses", () -> titles(list).size() == 5);
        choose(list, R.id.ll_search_3, "三室");
        waitFor("the south-facing three-room houses", () -> titles(list).equals(Arrays.asList("六里山南向三居", "舜耕路南向三居")));
        choose(list, R.id.ll_search_4, "精装");
        waitFor("one house left", () -> titles(list).equals(Arrays.asList("舜耕路南向三居")));
        // Each tab shows the chosen label in place of its default name.
        assertEquals(Arrays.asList("市中区", "南", "三室", "精装"), tabs(list));

        list.findViewById(R.id.ll_search_1).performClick();
        // The dialog's negative button clears every filter, not only the district, as the four
        // default tab names asserted below show.
        list.myDialog.negative.performClick();
        waitFor("the whole city again", () -> titles(list).size() == 10);
        assertEquals(Arrays.asList("区域", "朝向", "房型", "更多"), tabs(list));
        // Paging works again after the reset and reaches the same 11 houses.
        rv.scrollBy(0, 100_000);
        waitFor("its second page again", () -> titles(list).size() == 11);
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgainAndThePagesLoadedStay() throws IOException {
        HouseListActivity list = fromHomeIcon();
        // The shared paging-failure check is given a way to count the loaded titles.
        aFailedNextPageIsAskedForAgain(list, () -> titles(list).size());
    }

    /** 二手房, Home's first icon, with its first page of 济南's houses. */
    private HouseListActivity fromHomeIcon() {
        ViewPager icons = main.findViewById(R.id.viewpager);
        GridView firstPage = (GridView) icons.getChildAt(0);
        // Clicks the first cell of the icon pager's first grid page.
        firstPage.performItemClick(firstPage.getChildAt(0), 0, 0);
        HouseListActivity list = next(main, HouseListActivity.class);
        waitFor("the first page", () -> titles(list).size() == 10);
        return list;
    }

    private static void search(SearchActivity search, String keyword) {
        EditText field = search.findViewById(R.id.ev_search);
        field.setText(keyword);
        // Fires the keyboard's search action as the input method would, and the search screen must
        // finish in response.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(search.isFinishing());
    }

    /** Opens a filter tab, taps the choice showing {@code label} and confirms. */
    private static void choose(HouseListActivity list, int tab, String label) {
        list.findViewById(tab).performClick();
        click(list.myDialog.lv_list, label);
        list.myDialog.positive.performClick();
    }

    private static List<String> titles(HouseListActivity list) {
        // Runs pending main-looper work first, so updates posted to the main thread reach the
        // adapter before it is read; waitFor conditions call this repeatedly.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = list.findViewById(R.id.recycleview);
        // Reads the adapter's data rather than the views, so rows not laid out on screen are
        // counted too.
        return ((ShopListAdapter) rv.getAdapter()).getData().stream().map(HouseBean::getHouseTitle).collect(Collectors.toList());
    }

    private static List<String> tabs(HouseListActivity list) {
        // Tabs are read in order 1 to 4, matching the label lists asserted above.
        return Arrays.stream(new int[]{R.id.tv_search_1, R.id.tv_search_2, R.id.tv_search_3, R.id.tv_search_4})
                .mapToObj(id -> ((TextView) list.findViewById(id)).getText().toString()).collect(Collectors.toList());
    }
}
