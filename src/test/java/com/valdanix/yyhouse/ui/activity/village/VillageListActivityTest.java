/*
 * Exercises the village list as home and a direct launch open it: district and price filters from
 * its pick dialog, the city picker, paging by scrolling, keyword search and retrying a failed
 * page. names drains the main looper and reads village names from the adapter's data, so every
 * check sees the list after pending work has run; the tests poll it with waitFor because each
 * answer comes later. Filters are applied with the dialog's positive button and cleared with its
 * negative one, and clearing brings back the city's full first page.
 */
package com.valdanix.yyhouse.ui.activity.village;

import static com.valdanix.yyhouse.AppTestSupport.inCity;
import static com.valdanix.yyhouse.AppTestSupport.loggedOut;
import static com.valdanix.yyhouse.AppTestSupport.next;
import static com.valdanix.yyhouse.AppTestSupport.server;
import static com.valdanix.yyhouse.AppTestSupport.waitFor;
import static com.valdanix.yyhouse.ui.Steps.aFailedNextPageIsAskedForAgain;
import static com.valdanix.yyhouse.ui.Steps.click;
import static com.valdanix.yyhouse.ui.Steps.hand;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valdanix.yyhouse.MainActivity;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.bean.VillageBean;
import com.valdanix.yyhouse.ui.activity.SearchActivity;
import com.valdanix.yyhouse.ui.activity.about.AreaCheckActivity;
import com.valdanix.yyhouse.ui.adapter.VillageListAdapter;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 小区列表: opened from Home's "更多", filtered by district and price, by keyword and by city, paged. */
@RunWith(RobolectricTestRunner.class)
public class VillageListActivityTest {

    @Test
    public void homeOpensTheListAndTheDistrictAndPriceFiltersNarrowIt() {
        server();
        loggedOut();
        // The city is set before MainActivity is built, so the list opened from home starts in 济宁
        // with three villages.
        inCity("370800", "济宁市");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_village_more).performClick();
        VillageListActivity list = next(main, VillageListActivity.class);
        waitFor("济宁's villages", () -> names(list).size() == 3);

        list.findViewById(R.id.ll_search_1).performClick();
        // click picks the dialog row with that text; positive applies it, and the tab label then
        // shows the choice.
        click(list.myDialog.lv_list, "兖州区");
        list.myDialog.positive.performClick();
        waitFor("the district's villages", () -> names(list).equals(Arrays.asList("兖州新城")));
        assertEquals("兖州区", ((TextView) list.findViewById(R.id.tv_search_1)).getText().toString());

        list.findViewById(R.id.ll_search_1).performClick();
        // negative clears the district, bringing back all three villages before the price filter
        // is tried on its own.
        list.myDialog.negative.performClick();
        waitFor("济宁's villages again", () -> names(list).size() == 3);
        list.findViewById(R.id.ll_search_2).performClick();
        click(list.myDialog.lv_list, "1万-2万");
        list.myDialog.positive.performClick();
        // The list must hold exactly these two villages, in this order.
        waitFor("the villages priced 1万-2万", () -> names(list).equals(Arrays.asList("运河花园", "太白湖畔")));
        assertEquals("1万-2万", ((TextView) list.findViewById(R.id.tv_search_2)).getText().toString());
    }

    @Test
    public void cityChangePagesAndKeywordSearch() {
        server();
        loggedOut();
        // No city is set here, so the first page only needs to be non-empty.
        VillageListActivity list = Robolectric.buildActivity(VillageListActivity.class).setup().get();
        waitFor("the first page", () -> !names(list).isEmpty());

        list.findViewById(R.id.tv_area).performClick();
        AreaCheckActivity area = next(list, AreaCheckActivity.class);
        ListView cities = area.findViewById(R.id.country_lvcountry);
        // The city list is ready once its adapter holds two cities.
        waitFor("the cities", () -> cities.getAdapter() != null && cities.getAdapter().getCount() == 2);
        click(cities, "济南市");
        // After 济南市 is chosen, the picker's answer is handed to the list, which reloads.
        hand(list, area);
        // A first page holds 10 villages; 运河花园 being gone shows the 济宁 list was replaced, not
        // added to.
        waitFor("济南's first page", () -> names(list).size() == 10 && !names(list).contains("运河花园"));
        assertEquals("济南市", ((TextView) list.findViewById(R.id.tv_area)).getText().toString());

        RecyclerView rv = list.findViewById(R.id.recycleview);
        // Scrolling far past the end asks for the next page; 济南 has 11 villages, so the second
        // page adds one.
        rv.scrollBy(0, 100_000);
        waitFor("济南's second page", () -> names(list).size() == 11);
        // This extra scroll, with all 11 loaded, comes before the district filter, which must
        // still replace the list.
        rv.scrollBy(0, 100_000);
        list.findViewById(R.id.ll_search_1).performClick();
        click(list.myDialog.lv_list, "历下区");
        list.myDialog.positive.performClick();
        // Fewer than 10 shows the district filter replaced the paged list.
        waitFor("历下区's villages", () -> names(list).size() < 10);
        list.findViewById(R.id.ll_search_1).performClick();
        list.myDialog.negative.performClick();
        // Clearing the filter goes back to page one, so paging starts over and the second page
        // must load again.
        waitFor("济南's first page again", () -> names(list).size() == 10);
        rv.scrollBy(0, 100_000);
        waitFor("its second page again", () -> names(list).size() == 11);

        list.findViewById(R.id.tv_search_keyword).performClick();
        SearchActivity search = next(list, SearchActivity.class);
        EditText keyword = search.findViewById(R.id.ev_search);
        keyword.setText("泉城");
        // The search is fired through the editor's search action, as the keyboard would, and its
        // result is then handed back to the list.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        hand(list, search);
        // Only 泉城名苑 matches the keyword 泉城.
        waitFor("the keyword's villages", () -> names(list).equals(Arrays.asList("泉城名苑")));
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgainAndThePagesLoadedStay() throws IOException {
        server();
        loggedOut();
        inCity("370100", "济南市");
        VillageListActivity list = Robolectric.buildActivity(VillageListActivity.class).setup().get();
        waitFor("济南's first page", () -> names(list).size() == 10);
        // The shared step gets a count of loaded names, so it can check that pages already loaded
        // stay while a failed next page is asked for again.
        aFailedNextPageIsAskedForAgain(list, () -> names(list).size());
    }

    private static List<String> names(VillageListActivity list) {
        RecyclerView rv = list.findViewById(R.id.recycleview);
        // Idling first runs pending adapter updates, so the names reflect the latest answer.
        shadowOf(Looper.getMainLooper()).idle();
        return ((VillageListAdapter) rv.getAdapter()).getData().stream().map(VillageBean::getName).collect(Collectors.toList());
    }
}
