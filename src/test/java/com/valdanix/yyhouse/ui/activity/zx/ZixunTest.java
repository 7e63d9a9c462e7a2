/*
 * Walks the news screens while logged out: from Home's news entry to the paged list, into an
 * article, and on to one of its related articles. The first page holds 10 articles, and scrolling
 * to the last row loads a second page that brings the total to 11. An opened article shows its
 * title and body and five related articles that leave out id "1". Clicking a related article
 * finishes the current screen and opens that article. The share test taps share before and after
 * the article loads and checks that the screen stays open and nothing else starts.
 */
package com.valdanix.yyhouse.ui.activity.zx;

import static com.valdanix.yyhouse.AppTestSupport.loggedOut;
import static com.valdanix.yyhouse.AppTestSupport.next;
import static com.valdanix.yyhouse.AppTestSupport.server;
import static com.valdanix.yyhouse.AppTestSupport.waitFor;
import static com.valdanix.yyhouse.ui.Steps.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valdanix.yyhouse.MainActivity;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.bean.ZixunBean;
import com.valdanix.yyhouse.ui.adapter.ZixunListAdapter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 资讯: the paged list from Home, an article with its related articles, and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class ZixunTest {

    @Test
    public void homeListsTheNewsPagedAndARelatedArticleOpensThatArticle() {
        server();
        loggedOut();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_home_zx).performClick();
        ZixunListActivity list = next(main, ZixunListActivity.class);
        RecyclerView rows = list(list.findViewById(R.id.fl_content));
        waitFor("the first page", () -> articles(rows).size() == 10);
        // Scrolling to the last adapter position triggers the next page. The total goes from 10 to
        // 11, so the second page holds one article.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        waitFor("the second page", () -> articles(rows).size() == 11);
        assertEquals("购房须知：二手房交易流程一览", articles(rows).get(0).getTitle());

        rows.scrollToPosition(0);
        // The list is scrolled back to the top and the looper drained, so row 0 is laid out as
        // child 0 before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        rows.getChildAt(0).performClick();
        ZixunInfoActivity info = next(list, ZixunInfoActivity.class);
        RecyclerView related = info.findViewById(R.id.recycleview);
        TextView title = info.findViewById(R.id.tv_info_title);
        // contentEquals is used because getText returns a CharSequence, not a String.
        waitFor("the article", () -> "购房须知：二手房交易流程一览".contentEquals(title.getText()));
        assertEquals("二手房交易一般分为看房、签约、网签、缴税、过户五个步骤。",
                ((TextView) info.findViewById(R.id.tv_info_content)).getText().toString().trim());
        List<ZixunBean> others = info.zixunList;
        assertEquals(5, others.size());
        assertFalse(others.stream().anyMatch(a -> "1".equals(a.getId())));

        related.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        // After scrolling and draining the looper, the holder at position 2 exists. Without that,
        // findViewHolderForAdapterPosition could return null.
        related.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Opening a related article finishes the current one instead of stacking screens.
        assertTrue(info.isFinishing());
        ZixunInfoActivity second = next(info, ZixunInfoActivity.class);
        TextView secondTitle = second.findViewById(R.id.tv_info_title);
        // Adapter position 2 shows others.get(1), so the related adapter places one item ahead of
        // its first article.
        waitFor("the related article", () -> others.get(1).getTitle().contentEquals(secondTitle.getText()));
    }

    @Test
    public void sharingAnArticleSharesNothingAndKeepsTheScreen() {
        server();
        loggedOut();
        ZixunInfoActivity info = Robolectric.buildActivity(ZixunInfoActivity.class,
                new Intent().putExtra("id", "2")).setup().get();
        // Share is tapped once before the article has loaded and again after, and neither tap may
        // close the screen or start another.
        info.findViewById(R.id.iv_bar_right).performClick();
        TextView title = info.findViewById(R.id.tv_info_title);
        waitFor("the article", () -> "济宁公积金贷款额度调整".contentEquals(title.getText()));
        info.findViewById(R.id.iv_bar_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(info.isFinishing());
        // A null next started activity means neither tap launched a share screen.
        assertEquals(null, shadowOf(info).getNextStartedActivity());
    }

    private static List<ZixunBean> articles(RecyclerView rows) {
        return ((ZixunListAdapter) rows.getAdapter()).getData();
    }
}
