/*
 * Opens a village from the 济南 village list and checks the detail screen: name, price, address, the
 * survey text that opens and closes, the picture banner, the map, the village's houses and the
 * 猜你喜欢 list of villages. The liked list is expected to hold six villages of the same city, which
 * is why 运河花园, a village the list tests show under 济宁, must be absent. The last steps open the
 * house list and then another liked village, whose own detail must load.
 */
package com.valdanix.yyhouse.ui.activity.village;

import static com.valdanix.yyhouse.AppTestSupport.inCity;
import static com.valdanix.yyhouse.AppTestSupport.loggedOut;
import static com.valdanix.yyhouse.AppTestSupport.next;
import static com.valdanix.yyhouse.AppTestSupport.server;
import static com.valdanix.yyhouse.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.bean.VillageBean;
import com.valdanix.yyhouse.ui.activity.HouseListActivity;
import com.valdanix.yyhouse.ui.adapter.HVillageAdapter;
import com.youth.banner.Banner;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 小区详情 from a list row: its text, pictures, map, houses and the same city's "猜你喜欢". */
@RunWith(RobolectricTestRunner.class)
public class VillageInfoActivityTest {

    @Test
    public void listRowOpensTheVillageWithItsHousesAndTheCitysVillages() {
        server();
        loggedOut();
        inCity("370100", "济南市");
        VillageListActivity list = Robolectric.buildActivity(VillageListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycleview);
        // Both the adapter count and the laid-out children are needed, since a row view is clicked
        // below.
        waitFor("济南's villages", () -> rows.getAdapter().getItemCount() > 0 && rows.getChildCount() > 0);
        assertEquals("泉城名苑", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_village_name)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.ll_village_item).performClick();
        VillageInfoActivity info = next(list, VillageInfoActivity.class);

        TextView name = info.findViewById(R.id.tv_house_title);
        RecyclerView liked = info.findViewById(R.id.super_goods_recyclerview);
        // The liked list's adapter is set later than the name, so both are awaited before any
        // check.
        waitFor("the village and the liked villages", () -> "泉城名苑".contentEquals(name.getText()) && liked.getAdapter() != null);
        // Only the start is checked: the text begins with 23500 and may carry more after it.
        assertTrue(((TextView) info.findViewById(R.id.tv_expect_price)).getText().toString().startsWith("23500"));
        assertEquals("位置:历下区泉城路100号", ((TextView) info.findViewById(R.id.tv_village_area)).getText().toString());
        TextView survey = info.findViewById(R.id.tv_village_survey);
        TextView more = info.findViewById(R.id.tv_village_survey_open);
        // Closed, the survey shows its first lines without the parking line; 展开详情 adds it at the
        // end and 收起 takes it away again.
        assertTrue(survey.getText().toString().startsWith("建筑年代:2018年建成\n建筑类型:塔楼"));
        assertFalse(survey.getText().toString().contains("停车位"));
        assertEquals("展开详情", more.getText().toString());
        more.performClick();
        assertTrue(survey.getText().toString().endsWith("停车位:700"));
        assertEquals("收起", more.getText().toString());
        more.performClick();
        assertFalse(survey.getText().toString().contains("停车位"));
        assertEquals("展开详情", more.getText().toString());

        Banner banner = info.findViewById(R.id.info_banner);
        // The banner's first child is its ViewPager, whose adapter must hold 2 pages.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        MapView map = (MapView) ((ViewGroup) info.findViewById(R.id.rl_mapview)).getChildAt(0);
        // The map holds one overlay and is centred on latitude 36.666.
        assertEquals(1, map.getMap().getOverlays().size());
        assertEquals(36.666, map.getMap().getMapStatus().target.latitude, 1e-6);
        // The village's own house list holds one house.
        assertEquals(1, ((RecyclerView) info.findViewById(R.id.recycleview)).getAdapter().getItemCount());

        List<VillageBean> likes = ((HVillageAdapter) liked.getAdapter()).getData();
        assertEquals(6, likes.size());
        assertFalse(likes.stream().map(VillageBean::getName).collect(Collectors.toList()).contains("运河花园"));

        info.findViewById(R.id.tv_house_more).performClick();
        next(info, HouseListActivity.class);
        // Idling lays out the liked list so its second child exists before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        liked.getChildAt(1).performClick();
        VillageInfoActivity other = next(info, VillageInfoActivity.class);
        TextView otherName = other.findViewById(R.id.tv_house_title);
        // likes is the adapter's data, so the clicked row's name is known without reading the
        // view.
        waitFor("the liked village", () -> likes.get(1).getName().contentEquals(otherName.getText()));
    }
}
